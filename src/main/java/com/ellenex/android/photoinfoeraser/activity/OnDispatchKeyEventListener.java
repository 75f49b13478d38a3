package com.ellenex.android.photoinfoeraser.activity;

import android.view.KeyEvent;

/**
 * ActivityのキーイベントをFragmentに渡すためのリスナー
 */
public interface OnDispatchKeyEventListener {
    /** @return イベントを処理した場合はtrue */
    boolean dispatchKeyEvent(KeyEvent event);
}
