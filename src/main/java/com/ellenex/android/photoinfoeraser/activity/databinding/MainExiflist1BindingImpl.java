/*
 * Finds both buttons and the fragment container by id in the inflated root, casts them and passes
 * them to the base constructor.
 */
package com.ellenex.android.photoinfoeraser.activity.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.ellenex.android.photoinfoeraser.activity.R;

/**
 * レイアウト main_exiflist_1 のバインディング実装（変数を持たないので、バインド処理は何もしない）
 */
public class MainExiflist1BindingImpl extends MainExiflist1Binding {
    public MainExiflist1BindingImpl(DataBindingComponent bindingComponent, View root) {
        // A missing id leaves its field null; a view of another class makes the cast throw
        // ClassCastException.
        super(bindingComponent, root,
                (Button) root.findViewById(R.id.floating_action_button1),
                (Button) root.findViewById(R.id.floating_action_button2),
                (FrameLayout) root.findViewById(R.id.fragment_contents));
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
