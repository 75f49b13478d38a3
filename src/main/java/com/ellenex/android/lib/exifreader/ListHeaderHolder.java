/*
 * Keeps a header row's title view for a RecyclerView list, found once by the tag_title id, and
 * gives it an elevation of 4 so it casts a shadow.
 */
package com.ellenex.android.lib.exifreader;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ellenex.android.photoinfoeraser.activity.R;

/**
 * リストのヘッダ行用 ViewHolder
 */
public class ListHeaderHolder extends RecyclerView.ViewHolder {

    TextView tagNameTextView;

    public ListHeaderHolder(View view) {
        super(view);
        tagNameTextView = (TextView) view.findViewById(R.id.tag_title);
        ViewCompat.setElevation(tagNameTextView, 4.0F);
    }
}
