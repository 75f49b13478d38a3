/*
 * Abstract binding that holds the two buttons and the fragment container of main_exiflist_1, which
 * MainActivity uses to wire clicks and change the buttons. The 0 given to ViewDataBinding means no
 * observable fields are tracked. bind returns whatever binding DataBindingUtil gives for a view
 * from this layout.
 */
package com.ellenex.android.photoinfoeraser.activity.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

/**
 * レイアウト main_exiflist_1 のバインディング
 */
public abstract class MainExiflist1Binding extends ViewDataBinding {
    public final Button floatingActionButton1;
    public final Button floatingActionButton2;
    public final FrameLayout fragmentContents;

    protected MainExiflist1Binding(DataBindingComponent bindingComponent, View root, Button floatingActionButton1, Button floatingActionButton2, FrameLayout fragmentContents) {
        super(bindingComponent, root, 0);
        this.floatingActionButton1 = floatingActionButton1;
        this.floatingActionButton2 = floatingActionButton2;
        this.fragmentContents = fragmentContents;
    }

    public static MainExiflist1Binding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
