/*
 * Makes an Exif-erased copy of a JPEG under the app's folder on storage. load builds the output
 * path, opens the stream, hands it and the source file to ExifEraser, and returns the new file's
 * Uri with its path; the Uri is null whenever the copy failed.
 */
package com.ellenex.android.lib.exiferaser;

import android.content.Context;
import android.net.Uri;
import android.support.v4.util.Pair;
import android.util.Log;

import com.ellenex.android.lib.common.LibCommons;
import com.ellenex.android.lib.common.LibValues;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 画像ファイルからExif情報を削除するクラス（Load）
 *
 */
public class EraserLoad {
  /**
   * JPEGファイルからExifを削除し、新しいファイルに出力するメソッド
   *
   * @param context 親コンテキスト
   * @param filePath jpegファイルのパス
   * @return　削除後のファイルURIとファイルパス
   */
  public Pair<Uri, String> load(Context context, final String filePath) {
    FileOutputStream outputFile = null;
    Uri imageUri = null;
    String mOutputFilePath = "";

    File inputF = new File(filePath);
    // the name without its last extension, e.g. "a.b.jpg" gives "a.b"
    String[] filename = inputF.getName().split("\\.(?=[^.]*$)");
    String directoryPath = LibCommons.mSdcardInternalPath + LibValues.ellenexDir + LibValues.exiferaserDir;
    File directory = new File(directoryPath);
    boolean result = true;
    // A failed mkdirs is only logged; opening the stream then fails and takes the catch below.
    if (!directory.exists()) {
      result = directory.mkdirs();
      // ディレクトリの作成に失敗したとき
      if (!result) {
        Log.e("EraserLoad","directory create error!" + directoryPath);
      }
    }
    // For example, "/x/IMG.1.jpg" becomes directoryPath + "/IMG.1_E.jpg"; an existing file of that
    // name is overwritten.
    mOutputFilePath = directoryPath + "/" + filename[0] + "_E" + ".jpg";
    try {
      // 出力用ファイルクラス
      outputFile = new FileOutputStream(mOutputFilePath);
      ExifEraser eraser = new ExifEraser();
      eraser.eraser(context, outputFile, inputF);

    } catch (IOException e) {
      e.printStackTrace();
      // a copy that failed part way is not handed on
      new File(mOutputFilePath).delete();
    } finally {
      // The stream is closed here rather than by ExifEraser. The Uri is set only when the output
      // file still exists, so after a failure the returned path comes with a null Uri.
      if (outputFile != null) {
        try {
          outputFile.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
        File newFile = new File(mOutputFilePath);
        if (newFile.exists()) {
          imageUri = Uri.fromFile(newFile);
        }
      }
    }
    return new Pair<Uri, String>(imageUri, mOutputFilePath);
  }

}
