/*
 * Walks one Exif IFD entry list inside the whole file's byte array and blanks out the entries
 * chosen for erasure, editing that array in place and returning it. eraser reads a two-byte entry
 * count at start_offset. For each entry it then reads the tag ID, type, count, and the inline
 * value or the offset to the value, in that order. The per-IFD tables in TagName decide whether an
 * entry is erased, and EraseData rewrites its type bytes, inline value or pointed-to data. Every
 * fully read entry is appended to the instance field tagList, which debug dumps later, so reusing
 * one instance accumulates entries across calls.
 */
package com.ellenex.android.lib.exiferaser;

import android.util.Log;

import com.ellenex.android.lib.exifreader.ExifValues;
import com.ellenex.android.lib.exifreader.ReadData;
import com.ellenex.android.lib.exifreader.TagModel;
import com.ellenex.android.lib.exifreader.TagName;

import java.util.ArrayList;

public class TagEraser {
	
	// タグ数
	public long tagCount = 0;
	// タグ数 byte型表記
	public byte [] tagcount = new byte[2];
	// タグ情報
	public ArrayList<TagModel> tagList = new ArrayList<TagModel>();
	
	
	
	/**
	 * TIFFヘッダ・TAGを削除する
	 * @param contents ファイルの全データ
	 * @param start_offset TIFFヘッダ・TAGのスタート位置
	 * @param tagflag 何番のTagか
	 */
	public byte [] eraser(byte [] contents, int start_offset, int tagflag) {
		// タグ数
		if(start_offset < 0 || start_offset > contents.length - tagcount.length) {
			// The array comes back unchanged when the two count bytes would not fit; for example,
			// with length 10 and start_offset 9 it returns, since 9 > 10 - 2.
			return contents;
		}
		ReadData.readByteArray(tagcount, contents, start_offset, tagcount.length);
		// tagCount only bounds the loop: a count larger than the entries actually present is
		// tolerated, because each entry is bounds-checked before it is read.
		tagCount = ReadData.changeByte2ToLong(tagcount);
		// 次の位置
		int offset = start_offset + tagcount.length;
		
		boolean taginfo_flag = true;
		
		for(int i = 0; i < tagCount; i++) {
			// The flag is reset for every entry. For an unrecognised tagflag no branch below
			// assigns it, so those entries also count as erasable.
			taginfo_flag = true;
			// TagModel生成
			TagModel tm = new TagModel();
			// エントリがファイル内に収まらない場合は終了
			long entryLength = tm.tagid.length + tm.type.length + tm.length.length + tm.offset.length;
			// This ends the whole walk, not just this entry. The sum is done in long so offset
			// plus entry size cannot overflow int.
			if((long)offset + entryLength > contents.length) {
				break;
			}
			// ---- 1. Tag ID ----
			// Tag ID
			ReadData.readByteArray(tm.tagid, contents, offset, tm.tagid.length);
			// LONG型に変換
			tm.tagid_long = ReadData.changeByte2ToLong(tm.tagid);
			// セットしたのでoffsetを進める
			offset += tm.tagid.length;
			
			/////////////////////////////////////////////////////////
			// ---- TAGIDが削除対象かどうか確認 ----
			/////////////////////////////////////////////////////////
			if(tagflag == ExifValues.TAGFLAG_0TH) {
				// 0thの削除情報を読み取る。含まれている場合、taginfo_flagは各種のはず
				if(TagName.tag0theraseinfo.containsKey((int)tm.tagid_long)){
					// ある場合は情報を取得
					taginfo_flag = TagName.tag0theraseinfo.get((int)tm.tagid_long);
				}else{
					// ない場合は、TRUEとしておく
					Log.d("TAG ID" , "0th[" + (int)tm.tagid_long + "]");
					// In all four tables an ID that is absent defaults to erasure, so only IDs
					// mapped to false are kept.
					taginfo_flag = true;
				}
				
			}else if(tagflag == ExifValues.TAGFLAG_EXIF) {
				// exifの削除情報を読み取る。含まれている場合、taginfo_flagは各種のはず
				if(TagName.tagexiferaseinfo.containsKey((int)tm.tagid_long)){
					// ある場合は情報を取得
					taginfo_flag = TagName.tagexiferaseinfo.get((int)tm.tagid_long);
				}else{
					// ない場合は、TRUEとしておく
					Log.d("TAG ID" , "exif[" + (int)tm.tagid_long + "]");
					taginfo_flag = true;
				}
			
			}else if(tagflag == ExifValues.TAGFLAG_GPS) {
				// gpsの削除情報を読み取る。含まれている場合、taginfo_flagは各種のはず
				if(TagName.taggpseraseinfo.containsKey((int)tm.tagid_long)){
					// ある場合は情報を取得
					taginfo_flag = TagName.taggpseraseinfo.get((int)tm.tagid_long);
				}else{
					// ない場合は、TRUEとしておく
					Log.d("TAG ID" , "gps[" + (int)tm.tagid_long + "]");
					taginfo_flag = true;
				}
			
			}else if(tagflag == ExifValues.TAGFLAG_INTER) {
				// inteの削除情報を読み取る。含まれている場合、taginfo_flagは各種のはず
				if(TagName.tagintereraseinfo.containsKey((int)tm.tagid_long)){
					// ある場合は情報を取得
					taginfo_flag = TagName.tagintereraseinfo.get((int)tm.tagid_long);
				}else{
					// ない場合は、TRUEとしておく
					Log.d("TAG ID" , "inte[" + (int)tm.tagid_long + "]");
					taginfo_flag = true;
				}
			
			}else if(tagflag == ExifValues.TAGFLAG_PRINTIMIFD) {
				// makerは無条件で削除対象
				taginfo_flag = true;
				
			}else{
				// 未定義の場合は不明に
				tm.setTagUnknown();
			}
			
			/////////////////////////////////////////////////////////
			// ---- TYPE ----
			/////////////////////////////////////////////////////////
			// TYPE
			ReadData.readByteArray(tm.type, contents, offset, tm.type.length);
			// tm.type was already copied out of contents, so type_long below is computed from the
			// original type even after these bytes are rewritten. The link tags (Exif IFD,
			// interoperability, GPS) and JPEG_PRINTIM keep their type.
			if(taginfo_flag) {
				// 削除対象の場合TYPEを上書き
				// ただし、参照先(34665, 40965, 34853)と50341の場合はタイプ情報は上書きしない
				if(tm.tagid_long != ExifValues.JPEG_EXIF_IFD &&
						tm.tagid_long != ExifValues.JPEG_INTEROPERABILITY &&
						tm.tagid_long != ExifValues.JPEG_GPS &&
						tm.tagid_long != ExifValues.JPEG_PRINTIM) {
					
					EraseData.overwriteByteValueType(contents, offset, tm.type.length);
				}
			}
			// LONG型に変換
			tm.type_long = ReadData.changeByte2ToLong(tm.type);
			// オフセットを進める
			offset += tm.type.length;
			
			/////////////////////////////////////////////////////////
			// ---- LENGTH ----
			/////////////////////////////////////////////////////////
			// LENGTH（長さ）
			ReadData.readByteArray(tm.length, contents, offset, tm.length.length);
			// LONG型に変換
			tm.length_long = ReadData.changeByte4ToLong(tm.length);
			// オフセットを進める
			offset += tm.length.length;
			
			/////////////////////////////////////////////////////////
			// ---- VALUE または OFFSET ----
			// 値が4バイトに収まる場合は次の4バイトがVALUE
			// それ以外の時、OFFSET
			//
			///////////////////////////////////////////////////////////
			if(ReadData.isValueOrOffset(tm.type_long, tm.length_long)) {
				// VALUE
				tm.value = new byte[4];
				// The value is copied before the overwrite below, so valueStr still shows the
				// original value.
				ReadData.readByteArrayToOffsetForType(tm.value, contents, offset, tm.value.length, tm.type_long);
				// The link tags keep their inline four bytes, which in Exif hold the offset of the
				// linked IFD.
				if(taginfo_flag && tm.tagid_long != ExifValues.JPEG_EXIF_IFD && tm.tagid_long != ExifValues.JPEG_INTEROPERABILITY && tm.tagid_long != ExifValues.JPEG_GPS && tm.tagid_long != ExifValues.JPEG_PRINTIM) {
					EraseData.overwriteByte(contents, offset, tm.value.length);
				}else{
					Log.d("NOT ERASER1", "[" + tm.tagid_long + "][" + taginfo_flag + "]");
				}
				// VALUE文字列
				tm.valueStr = ReadData.getValueToString(tm.value, tm.type_long, tm.length_long);
				// オフセットを進める
				offset += tm.value.length;
			}else{
				// 次の4Byteがオフセットの場合
				tm.offset_flag = true;
				// オフセット
				ReadData.readByteArray(tm.offset, contents, offset, tm.offset.length);
				// LONG型に変換
				tm.offset_long = ReadData.changeByte4ToLong(tm.offset);
				// オフセットを進める
				offset += tm.offset.length;
				// タイプ別の長さを取得
				tm.value_length = ReadData.getNewValueLength(tm.type_long, tm.length_long);
				// オフセット先がファイル内に収まらない場合は終了
				if(tm.value_length < 0 || tm.offset_long < 0 ||
						tm.value_length > contents.length ||
						tm.offset_long + tm.value_length > contents.length) {
					// A bad offset or length ends the loop: this entry is not added to tagList and
					// later entries are not visited.
					break;
				}
				// オフセット先の領域を確保
				tm.value = new byte[(int)tm.value_length];
				// オフセット先から情報読み込み
				ReadData.readByteArrayToOffset(tm.value, contents, (int)tm.offset_long, tm.value.length);
				// オフセット先から上書き
				if(taginfo_flag) {
					// Unlike the inline case, link tags are not excluded here, so their
					// out-of-line data is erased whenever the flag is true.
					EraseData.overwriteByte(contents, (int)tm.offset_long, tm.value.length);
				}else{
					Log.d("NOT ERASER2", "[" + tm.tagid_long + "][" + taginfo_flag + "]");
				}
				// タグ50341のオフセット先は無条件で上書き
				if(tm.tagid_long == ExifValues.JPEG_PRINTIM) {
					// This also runs when the table flag for JPEG_PRINTIM is false. When the flag
					// is true, the same range is simply overwritten twice.
					EraseData.overwriteByte(contents, (int)tm.offset_long, tm.value.length);
				}
				// VALUE文字列
				tm.valueStr = ReadData.getValueToString(tm.value, tm.type_long, tm.length_long);
			}
			
			// Kept entries are listed too, with the values read before erasure.
			tagList.add(tm);
		}
		// This is the same array the caller passed, now modified.
		return contents;
	}
	
	
	/**
	 * Logs the raw bytes of each collected entry. Both branches print the first four bytes of
	 * tm.value, and offset entries also print their four offset bytes.
	 */
	public void debug(){
		Log.d("TagModel DEBUG", "*** Tag Model Group ***");
		
		for(int i=0;i<tagList.size();i++) {
			TagModel tm = tagList.get(i);
			Log.d("TagModel DEBUG", i + " tagid [" + String.format("%02x,%02x", tm.tagid[0], tm.tagid[1]) + "]");
			Log.d("TagModel DEBUG", i + " type  [" + String.format("%02x,%02x", tm.type[0], tm.type[1]) + "]");
			Log.d("TagModel DEBUG", i + " length[" + String.format("%02x,%02x,%02x,%02x", tm.length[0], tm.length[1], tm.length[2], tm.length[3]) + "]");
			if(tm.offset_flag) {
				Log.d("TagModel DEBUG", i + " offset[" + String.format("%02x,%02x,%02x,%02x", tm.offset[0], tm.offset[1], tm.offset[2], tm.offset[3]) + "]");
				Log.d("TagModel DEBUG", i + " value [" + String.format("%02x,%02x,%02x,%02x", tm.value[0], tm.value[1], tm.value[2], tm.value[3]) + "]");
			}else{
				Log.d("TagModel DEBUG", i + " value [" + String.format("%02x,%02x,%02x,%02x", tm.value[0], tm.value[1], tm.value[2], tm.value[3]) + "]");
			}
			
		}
	}
}
