/*
 * Adds two helpers to LibCommons: one turns an image Uri into a file path, and one builds a Matrix
 * that turns a bitmap in quarter steps and fits it centred in a view.
 */
package com.ellenex.android.photoinfoeraser.common;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;

import com.ellenex.android.lib.common.LibCommons;

/**
 * このアプリの共通処理
 */
public class PhotoInfoEraserCommons extends LibCommons {
    /** Exifを消去したファイルのパス（メディアスキャン用） */
    public static String[] tempFullPathFileName;
    /** Exifを消去したファイルのMimeType（メディアスキャン用） */
    public static String[] mMineType;

    /**
     * Uriの画像ファイルのパスを返す（file:はそのパス、content:はMediaStoreのDATA列）
     */
    public static String getImageModel(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        // Other schemes are queried for the MediaStore DATA column; no cursor or no row gives
        // null.
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }

    /**
     * 画像をdirection回だけ右に90度回し、Viewに収まるように縮尺して中央に置くMatrixを返す
     */
    public static Matrix fitImageToWindow(int direction, int viewWidth, int viewHeight,
                                          int bitmapWidth, int bitmapHeight, int orgWidth, int orgHeight) {
        Matrix matrix = new Matrix();
        // 5 acts as 1; a negative count keeps its sign and turns the other way.
        int turn = direction % 4;
        // 回した後の幅と高さ
        float width = (turn % 2 == 0) ? bitmapWidth : bitmapHeight;
        float height = (turn % 2 == 0) ? bitmapHeight : bitmapWidth;
        matrix.postRotate(turn * 90, bitmapWidth / 2f, bitmapHeight / 2f);
        // Example with direction 1 and a 400x300 bitmap: the turn about (200,150) spans x 50..350
        // and y -50..350, and this shift of (-50,50) puts it at the origin as 300x400.
        matrix.postTranslate((width - bitmapWidth) / 2f, (height - bitmapHeight) / 2f);
        // In a 600x1000 view the example gets min(2, 2.5) = 2, so it becomes 600x800.
        float scale = Math.min(viewWidth / width, viewHeight / height);
        matrix.postScale(scale, scale);
        // Centring then moves the example down by (1000 - 800) / 2 = 100.
        matrix.postTranslate((viewWidth - width * scale) / 2f, (viewHeight - height * scale) / 2f);
        return matrix;
    }
}
