/*
 * Finds the sticky-header list, image and title views by id in the inflated root, casts each one
 * and passes them to the base constructor.
 */
package com.ellenex.android.photoinfoeraser.activity.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import com.ellenex.android.photoinfoeraser.activity.R;

/**
 * レイアウト fragment_image_page のバインディング実装（変数を持たないので、バインド処理は何もしない）
 */
public class FragmentImagePageBindingImpl extends FragmentImagePageBinding {
    public FragmentImagePageBindingImpl(DataBindingComponent bindingComponent, View root) {
        // A missing id leaves its field null; a view of another class makes the cast throw
        // ClassCastException.
        super(bindingComponent, root,
                (StickyListHeadersListView) root.findViewById(R.id.exif_list),
                (ImageView) root.findViewById(R.id.real_image),
                (TextView) root.findViewById(R.id.title_view));
        // Tags the root with this binding, so binding the same root again returns this instance.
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
