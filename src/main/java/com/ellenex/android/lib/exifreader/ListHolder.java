/*
 * Plain holder pairing a tag's name view with its value view.
 */
package com.ellenex.android.lib.exifreader;

import android.widget.TextView;

public class ListHolder {
    public TextView tagNameTextView;
    public TextView tagValue;
}
