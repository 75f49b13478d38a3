/*
 * Binding for the landscape variant that reuses the parent's lookups unchanged, so that layout
 * needs the same ids and view classes.
 */
package com.ellenex.android.photoinfoeraser.activity.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

/**
 * レイアウト layout-land/main_exiflist_1 のバインディング実装（縦向きと同じビューを持つ）
 */
public class MainExiflist1BindingLandImpl extends MainExiflist1BindingImpl {
    public MainExiflist1BindingLandImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
