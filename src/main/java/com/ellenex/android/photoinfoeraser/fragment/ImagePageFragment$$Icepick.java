/*
 * Saves the fragment's adapterArray tag list into a Bundle and reads it back, using keys prefixed
 * by this class's name. Restore does nothing when the bundle is null.
 */
package com.ellenex.android.photoinfoeraser.fragment;

import android.os.Bundle;

import icepick.Injector;

public class ImagePageFragment$$Icepick<T extends ImagePageFragment> extends Injector.Object<T> {
    private static final Injector.Helper H = new Injector.Helper("com.ellenex.android.photoinfoeraser.fragment.ImagePageFragment$$Icepick.");
    @Override public void restore(T target, Bundle state) {
        if (state == null) return;
        target.adapterArray = H.getParcelableArrayList(state, "adapterArray");
        super.restore(target, state);
    }
    @Override public void save(T target, Bundle state) {
        // The parent injector saves first, and this list is added to the same bundle after it.
        super.save(target, state);
        H.putParcelableArrayList(state, "adapterArray", target.adapterArray);
    }
}
