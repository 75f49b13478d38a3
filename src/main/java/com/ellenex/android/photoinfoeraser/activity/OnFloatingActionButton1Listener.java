/*
 * Implemented by a fragment that wants clicks on the activity's first floating button.
 */
package com.ellenex.android.photoinfoeraser.activity;

import android.view.View;

/**
 * フローティングボタン1の押下をFragmentに渡すためのリスナー
 */
public interface OnFloatingActionButton1Listener {
    void onFloatingActionButton1Click(View view);
}
