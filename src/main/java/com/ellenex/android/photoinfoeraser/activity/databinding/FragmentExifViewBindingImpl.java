/*
 * Finds the empty layout, indicator and pager by id in the inflated root, casts each one to its
 * field type and hands them to the base constructor.
 */
package com.ellenex.android.photoinfoeraser.activity.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.support.v4.view.ViewPager;
import com.ellenex.android.view.AnimationLinearLayout;
import me.relex.circleindicator.CircleIndicator;

import com.ellenex.android.photoinfoeraser.activity.R;

/**
 * レイアウト fragment_exif_view のバインディング実装（変数を持たないので、バインド処理は何もしない）
 */
public class FragmentExifViewBindingImpl extends FragmentExifViewBinding {
    public FragmentExifViewBindingImpl(DataBindingComponent bindingComponent, View root) {
        // A missing id leaves its field null, and a view of another class makes the cast throw
        // ClassCastException.
        super(bindingComponent, root,
                (AnimationLinearLayout) root.findViewById(R.id.empty_layout),
                (CircleIndicator) root.findViewById(R.id.indicator),
                (ViewPager) root.findViewById(R.id.view_pager));
        // Tags the root with this binding, so a later bind on the same root returns this instance
        // instead of making a new one.
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
