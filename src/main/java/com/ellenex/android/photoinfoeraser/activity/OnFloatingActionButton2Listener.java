/*
 * Implemented by a fragment that wants clicks on the activity's second floating button.
 */
package com.ellenex.android.photoinfoeraser.activity;

import android.view.View;

/**
 * フローティングボタン2の押下をFragmentに渡すためのリスナー
 */
public interface OnFloatingActionButton2Listener {
    void onFloatingActionButton2Click(View view);
}
