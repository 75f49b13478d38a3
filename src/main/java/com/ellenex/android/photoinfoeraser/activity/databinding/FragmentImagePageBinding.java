/*
 * Abstract binding that holds the list, image and title views of fragment_image_page as final
 * fields, filled by the subclass constructor. The 0 given to ViewDataBinding means no observable
 * fields are tracked. bind returns whatever binding DataBindingUtil gives for a view inflated from
 * this layout.
 */
package com.ellenex.android.photoinfoeraser.activity.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * レイアウト fragment_image_page のバインディング
 */
public abstract class FragmentImagePageBinding extends ViewDataBinding {
    public final StickyListHeadersListView exifList;
    public final ImageView realImage;
    public final TextView titleView;

    protected FragmentImagePageBinding(DataBindingComponent bindingComponent, View root, StickyListHeadersListView exifList, ImageView realImage, TextView titleView) {
        super(bindingComponent, root, 0);
        this.exifList = exifList;
        this.realImage = realImage;
        this.titleView = titleView;
    }

    public static FragmentImagePageBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
