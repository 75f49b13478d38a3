/*
 * Holds app-wide settings in static fields. getSharedPreferences loads the saved version, theme
 * and delete-confirmation mode; getTheme turns the theme into a style and picks the matching
 * native ad unit; showUpdateInfoDialog compares the saved version with the current one.
 * getSharedPreferences must run before the other two, or they see the field defaults. Two helpers
 * read the Exif orientation of a file and shift a value by that orientation.
 */
package com.ellenex.android.lib.common;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.media.ExifInterface;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;

import com.ellenex.android.photoinfoeraser.activity.R;
import com.ellenex.libbase.common.Commons;

import java.io.IOException;

/**
 * 共通処理はここに追加してください
 */
public class LibCommons extends Commons {
    private static final String THEME_DARK = "dark";
    private static final String THEME_LIGHT = "light";
    private static String mThemeId = THEME_DARK;
    /**
     * Holds LibValues.CHECKBOX_SHOW_ON_MODE or CHECKBOX_SHOW_OFF_MODE once loaded.
     */
    public static int mPreferenceCheckBoxMode=LibValues.CHECKBOX_SHOW_ON_MODE;
    /**
     * Rewritten by every getTheme call, so it follows the theme last applied.
     */
    public static String AD_NATIVE_ID	= LibValues.AD_NATIVE_LIGHT;

    public static void getSharedPreferences(Context context) {
        // アプリ共通設定の取得
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        app_version = sp.getString("app_version", context.getString(R.string.version));
        mThemeId = sp.getString("theme", THEME_LIGHT);
        // The mode is stored as a string; a stored value that is not a number makes
        // Integer.valueOf throw NumberFormatException.
        mPreferenceCheckBoxMode = Integer.valueOf(sp.getString(LibValues.PREFERENCE_DELETE_CHECK_MSG_FLAG, String.valueOf(LibValues.CHECKBOX_SHOW_ON_MODE)));
    }

    /** 画面のテーマを返す */
    public static int getTheme() {
        int id = R.style.AppTheme;
        // Any theme string other than "dark" or "light" keeps R.style.AppTheme and the light ad
        // unit.
        if (mThemeId.equals(THEME_DARK)) {
            /** リスナー付広告のユニットID */
            AD_NATIVE_ID = LibValues.AD_NATIVE_DARK;
            id = R.style.AppThemeDark;
        }else if (mThemeId.equals(THEME_LIGHT)) {
            /** リスナー付広告のユニットID */
            AD_NATIVE_ID = LibValues.AD_NATIVE_LIGHT;
            id = R.style.AppTheme;
        }else{
            /** リスナー付広告のユニットID */
            AD_NATIVE_ID = LibValues.AD_NATIVE_LIGHT;
        }
        return id;
    }

    /**
     * ファイルのExifのOrientationを返す
     */
    public static int getExifOrientation(final String file) {
        // 1 is returned when the file cannot be opened or has no orientation tag; a non-numeric
        // tag value throws NumberFormatException, which the catch does not cover.
        int orientation = 1;

        ExifInterface exifInterface;
        try {
            exifInterface = new ExifInterface(file);

            String attribute = exifInterface.getAttribute(ExifInterface.TAG_ORIENTATION);
            if(attribute != null) {
                orientation = Integer.valueOf(attribute);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return orientation;
    }

    /**
     * image_directionを考慮して、y座標を返す
     */
    public static int getDirection(int y, int image_direction) {
        // For example, y = 5 with ORIENTATION_ROTATE_270 gives 8; any orientation other than the
        // three listed leaves y unchanged.
        switch (image_direction) {
            case ExifInterface.ORIENTATION_ROTATE_90: y += 1; break;
            case ExifInterface.ORIENTATION_ROTATE_270: y += 3; break;
            case ExifInterface.ORIENTATION_ROTATE_180: y += 2; break;
        }
        return y;
    }

    /**
     * Apps バージョン情報ダイアログを表示する
     */
    public static void showUpdateInfoDialog(Context context) {
        // バージョン更新情報ダイアログ
        // プリファレンスのバージョン情報が前回と違っていれば（初めてやアップデートをした場合）ダイアログを表示
        if(!context.getString(R.string.version).equals(app_version)){
            // The OK listener does nothing, so the button only dismisses the dialog.
            final AlertDialog.Builder versionalert = new AlertDialog.Builder(context);
            versionalert.setTitle(R.string.version)
                    .setMessage(R.string.new_update_info)
                    .setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .show();
            // 接続プリファレンスのバージョン情報を今のバージョンに更新しておく
            setSharedPreferences(context, "app_version", context.getString(R.string.version));
        }
    }

}
