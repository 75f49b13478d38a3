/*
 * Static byte helpers for rewriting Exif data and writing the result out. Both overwrite methods
 * change the given array itself and return it, and overwriteByteValueType follows the byte order
 * in the shared ExifValues.endian.
 */
package com.ellenex.android.lib.exiferaser;

import com.ellenex.android.lib.exifreader.ExifValues;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Exif削除アクションクラス
 *
 */
public class EraseData {

	/**
	 * データを０にする
	 */
	public static byte[] overwriteByte(byte[] readByte, int valueStart, int valueSize){
		// valueStart + valueSize must not pass the array length, or the loop throws
		// ArrayIndexOutOfBoundsException; a size of 0 leaves the array unchanged.
		for(int w=0;w<valueSize;w++){
			readByte[valueStart+w]=0;
		}
		return readByte;
	}
	/**
	 * 上でデータ０にした値のデータタイプを２（char）に書き換える。
	 */
	public static byte[] overwriteByteValueType(byte[] readByte, int valueStart, int valueSize){
		// 2=valuetype.char
		if(ExifValues.endian){
			// With endian true the pair becomes 0, 2 and otherwise 2, 0: the value 2 as a two-byte
			// number in big- or little-endian order.
			readByte[valueStart]=0;
			readByte[valueStart+1] = 2;//valuetype
		}else{
			readByte[valueStart]=2;//valuetype
			readByte[valueStart+1] = 0;
		}
		return readByte;
	}

	/**
	 * バイト配列をファイル出力クラスに書き込む
	 */
	public static void writeByteArray(FileOutputStream outputFile, byte writeData[])throws IOException {
		for(byte writeByte: writeData){
			outputFile.write(writeByte);
		}
	}

}
