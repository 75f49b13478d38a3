/*
 * Abstract binding that holds the three views of fragment_exif_view as final fields; subclasses
 * find them by id and pass them up. The 0 given to ViewDataBinding means no observable fields are
 * tracked. bind returns whatever binding DataBindingUtil gives for a view inflated from this
 * layout.
 */
package com.ellenex.android.photoinfoeraser.activity.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.support.v4.view.ViewPager;
import com.ellenex.android.view.AnimationLinearLayout;
import me.relex.circleindicator.CircleIndicator;

/**
 * レイアウト fragment_exif_view のバインディング
 */
public abstract class FragmentExifViewBinding extends ViewDataBinding {
    public final AnimationLinearLayout emptyLayout;
    public final CircleIndicator indicator;
    public final ViewPager viewPager;

    protected FragmentExifViewBinding(DataBindingComponent bindingComponent, View root, AnimationLinearLayout emptyLayout, CircleIndicator indicator, ViewPager viewPager) {
        super(bindingComponent, root, 0);
        this.emptyLayout = emptyLayout;
        this.indicator = indicator;
        this.viewPager = viewPager;
    }

    public static FragmentExifViewBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
