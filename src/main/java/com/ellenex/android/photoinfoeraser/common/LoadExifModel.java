/*
 * Plain holder of one image's load result, with public mutable fields and no logic; whoever fills
 * it sets each field directly.
 */
package com.ellenex.android.photoinfoeraser.common;

import android.graphics.Bitmap;

import com.ellenex.android.lib.exifreader.TagModel;

import java.util.ArrayList;

/**
 * 1枚の画像の読み込み結果（画像、向き、Exif情報）
 */
public class LoadExifModel {
    public Bitmap bitmap;
    public int orgWidth;
    public int orgHeight;
    /** 1:JPEG、0:それ以外 */
    public int imageMimeType;
    /** 右回りの90度回転の回数 */
    public int direction;
    public String fileName;
    public ArrayList<TagModel> adapterArray;
}
