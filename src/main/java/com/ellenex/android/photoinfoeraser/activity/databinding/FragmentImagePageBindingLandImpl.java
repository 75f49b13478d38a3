/*
 * Binding for the landscape variant that reuses the parent's lookups unchanged, so that layout
 * needs the same ids with the same view classes.
 */
package com.ellenex.android.photoinfoeraser.activity.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

/**
 * レイアウト layout-land/fragment_image_page のバインディング実装（縦向きと同じビューを持つ）
 */
public class FragmentImagePageBindingLandImpl extends FragmentImagePageBindingImpl {
    public FragmentImagePageBindingLandImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
