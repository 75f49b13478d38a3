/*
 * Copies the fragment's two @State fields, the start mode and the image path list, to and from a
 * Bundle for Icepick, under keys that begin with this class's full name through the shared helper.
 */
package com.ellenex.android.photoinfoeraser.fragment;

import android.os.Bundle;

import icepick.Injector;

public class ExifViewFragment$$Icepick<T extends ExifViewFragment> extends Injector.Object<T> {
    private static final Injector.Helper H = new Injector.Helper("com.ellenex.android.photoinfoeraser.fragment.ExifViewFragment$$Icepick.");
    @Override public void restore(T target, Bundle state) {
        // A null bundle, as on a first start, leaves both fields untouched and skips the
        // superclass restore as well.
        if (state == null) {
            return;
        }
        target.mActionMode = H.getInt(state, "mActionMode");
        target.mUriList = H.getStringArrayList(state, "mUriList");
        super.restore(target, state);
    }

    @Override public void save(T target, Bundle state) {
        super.save(target, state);
        H.putInt(state, "mActionMode", target.mActionMode);
        H.putStringArrayList(state, "mUriList", target.mUriList);
    }
}
