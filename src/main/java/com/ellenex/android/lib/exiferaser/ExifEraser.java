/*
 * Copies a JPEG stream to an output stream while blanking its Exif metadata. eraser reads the SOI
 * marker, then walks up to 16 marker segments through JpegHeader.readAppX. An Exif APP1 is parsed
 * with TIFFHeader and passed through TagEraser for the 0th, Exif, Interoperability and GPS IFDs
 * before being written, and other segments are copied. The walk stops at an EOI or FFDB marker,
 * and everything after it is copied byte for byte. ExifValues.endian is shared static state read
 * while decoding and rewriting, so it is set at the start and reset after the Exif block. The
 * caller owns and closes the output stream.
 */
package com.ellenex.android.lib.exiferaser;

import android.content.Context;

import com.ellenex.android.lib.exifreader.ExifValues;
import com.ellenex.android.lib.exifreader.JFIFHeader;
import com.ellenex.android.lib.exifreader.JpegHeader;
import com.ellenex.android.lib.exifreader.ReadData;
import com.ellenex.android.lib.exifreader.TIFFHeader;
import com.ellenex.android.lib.exifreader.TagModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * 画像ファイルからExif情報を削除するクラス
 *
 */
public class ExifEraser {
  /**
   * Left set after eraser returns, so a caller can read the headers parsed from the last file.
   */
  public JpegHeader jpegheader;
  public TIFFHeader tiffheader;
  public JFIFHeader jfifheader;

  /**
   * JPEGファイルからExifを削除するメソッド
   *
   * @param context  親コンテキスト
   * @param outputFile 削除後ファイル
   * @param file JPEGファイル
   * @return タグリスト
   * @throws IOException 読み込み・書き込みに失敗した時（途中で切れたファイルを含む）
   */
  public ArrayList<TagModel> eraser(Context context,FileOutputStream outputFile, File file) throws IOException {
    InputStream inputFile = null;
    //エンディアン
    ExifValues.endian=ExifValues.BIG_ENDIAN;//true:Motorola,false:Intel
    ArrayList<TagModel> retArray = new ArrayList<TagModel>();
    try {
      inputFile = new FileInputStream(file);
      //jpegヘッダの受け皿
      jpegheader = new JpegHeader();
      jpegheader.readSoi(context, inputFile);
      // Each IFD gets its own TagEraser, whose tagList is read after its eraser call; the 0th list
      // is then searched for the pointer tags.
      TagEraser tag0th		 = new TagEraser();
      TagEraser tagExif		 = new TagEraser();
      TagEraser interoperability= new TagEraser();
      TagEraser tagGPS		 = new TagEraser();
      //SOI
      EraseData.writeByteArray(outputFile, jpegheader.soi);

      // At most 16 segments are examined; if none of them is EOI or FFDB, the copy loop below
      // still passes on the rest of the input from wherever reading stopped.
      for(int k=0;k<16;k++){
        int jpegheaderLength = jpegheader.readAppX(context, inputFile);
        if(jpegheader.nowCodeStr.equals("Exif")){
          // For example, an app1size of 4096 with 8 header bytes already read leaves 4088 bytes,
          // read into exifByte as the whole TIFF block.
          tiffheader=new TIFFHeader();

          // 余り＝APP1の長さ－APPXヘッダ
          // APPXヘッダーはここまでに読み込んだ分
          long readLength = ReadData.changeByte2ToLong(jpegheader.app1size) - jpegheaderLength;
          // ApP1のバイト列
          byte exifByte[] = ReadData.getReadData(inputFile,	(int)readLength);

          // TIFFヘッダを解析し、次に読み込む位置を返す
          int tiffheaderBeginAddress = tiffheader.read(exifByte);

          //ヘッダ出力
          EraseData.writeByteArray(outputFile, jpegheader.app1);
          // The original size bytes are written, so the erased block must keep exactly the length
          // that was read.
          EraseData.writeByteArray(outputFile, jpegheader.app1size);
          EraseData.writeByteArray(outputFile, jpegheader.exifcode);

          //0th IFDの削除
          exifByte = tag0th.eraser(exifByte,tiffheaderBeginAddress, ExifValues.TAGFLAG_0TH);

          //tag0thの解析
          for(int i=0;i<tag0th.tagList.size();i++){
            TagModel tm = tag0th.tagList.get(i);
            // The 0th IFD entries give the offsets of the Exif and GPS IFDs, so those are erased
            // only when their pointer tag is present. valueStr holds the offset in decimal, and a
            // non-numeric value makes Integer.valueOf throw NumberFormatException, which escapes
            // the IOException catch but still runs finally.
            if(tm.tagid_long==ExifValues.JPEG_EXIF_IFD){

              int readOffset		= Integer.valueOf(tm.valueStr);
              // The result replaces exifByte, so each later pass works on the output of the one
              // before.
              exifByte = tagExif.eraser(exifByte,readOffset, ExifValues.TAGFLAG_EXIF);

              //tagExif内の削除タグリストの確認
              for(int j=0;j<tagExif.tagList.size();j++){
                TagModel tm2 = tagExif.tagList.get(j);
                //interoperability IFDへのオフセットを持つタグ
                if(tm2.tagid_long==ExifValues.JPEG_INTEROPERABILITY){

                  // The Interoperability IFD is reached only through the Exif IFD, so it is erased
                  // inside that pass.
                  int interoperabilityOffset		= Integer.valueOf(tm2.valueStr);
                  exifByte = interoperability.eraser(exifByte,interoperabilityOffset, ExifValues.TAGFLAG_INTER);
                }
              }
            //tagGPSの確認
            } else if (tm.tagid_long==ExifValues.JPEG_GPS) {
              //GPSIFDへのオフセットが含まれるtag0thが存在した場合処理
              int gpsOffset	= Integer.valueOf(tm.valueStr);
              exifByte = tagGPS.eraser(exifByte,gpsOffset, ExifValues.TAGFLAG_GPS);
            } else if (tm.tagid_long==ExifValues.JPEG_PRINTIM) {

            }
          }
          //Exif以降のバイト列を、追加
          EraseData.writeByteArray(outputFile, exifByte);
          // The segments after the TIFF data are read in their own (big endian) order again
          ExifValues.endian = ExifValues.BIG_ENDIAN;
        }	else if(jpegheader.app1[1] == (byte) 0xE1){
          // an APP1 that is not Exif (XMP) is copied whole: its code and the rest of its payload
          EraseData.writeByteArray(outputFile, jpegheader.app1);
          EraseData.writeByteArray(outputFile, jpegheader.app1size);
          EraseData.writeByteArray(outputFile, jpegheader.exifcode);
          // The remaining payload length is computed as for Exif, so the next readAppX starts at
          // the following marker; the Exif test runs first, so only non-Exif APP1 segments arrive
          // here.
          EraseData.writeByteArray(outputFile, ReadData.getReadData(inputFile,
                  (int)(ReadData.changeByte2ToLong(jpegheader.app1size) - jpegheaderLength)));
        }	else if(jpegheader.nowCodeStr.equals("JFIF")){
          EraseData.writeByteArray(outputFile, jpegheader.app1);
          EraseData.writeByteArray(outputFile, jpegheader.app1size);
          EraseData.writeByteArray(outputFile, jpegheader.jfifcode);
          jfifheader=new JFIFHeader();
          // 余り＝APP1の長さ－APPXヘッダ
          // APPXヘッダーはここまでに読み込んだ分
          long readLength = ReadData.changeByte2ToLong(jpegheader.app1size) - jpegheaderLength;
          // ApP1のバイト列
          byte jfifByte[] = ReadData.getReadData(inputFile,	(int)readLength);
          // The payload is written before jfifheader.read parses it, so the parse cannot change
          // what goes to the output.
          outputFile.write(jfifByte);
          jfifheader.read(jfifByte);
        }	else if(jpegheader.nowCodeStr.equals("Other")){
          EraseData.writeByteArray(outputFile, jpegheader.app1);
          EraseData.writeByteArray(outputFile, jpegheader.app1size);
          EraseData.writeByteArray(outputFile, jpegheader.app2code);
        }	else if(jpegheader.nowCodeStr.equals("APP3")){
          // For these APPn segments the marker, length and the payload that readAppX read are
          // written unchanged.
          EraseData.writeByteArray(outputFile, jpegheader.app1);
          EraseData.writeByteArray(outputFile, jpegheader.app1size);
          EraseData.writeByteArray(outputFile, jpegheader.app3code);
        }	else if(jpegheader.nowCodeStr.equals("APP4")){
          EraseData.writeByteArray(outputFile, jpegheader.app1);
          EraseData.writeByteArray(outputFile, jpegheader.app1size);
          EraseData.writeByteArray(outputFile, jpegheader.app4code);
        }	else if(jpegheader.nowCodeStr.equals("APP5")){
          EraseData.writeByteArray(outputFile, jpegheader.app1);
          EraseData.writeByteArray(outputFile, jpegheader.app1size);
          EraseData.writeByteArray(outputFile, jpegheader.app5code);
        }	else if(jpegheader.nowCodeStr.equals("APP6")){
          EraseData.writeByteArray(outputFile, jpegheader.app1);
          EraseData.writeByteArray(outputFile, jpegheader.app1size);
          EraseData.writeByteArray(outputFile, jpegheader.app6code);
        }	else if(jpegheader.nowCodeStr.equals("APP7")){
          EraseData.writeByteArray(outputFile, jpegheader.app1);
          EraseData.writeByteArray(outputFile, jpegheader.app1size);
          EraseData.writeByteArray(outputFile, jpegheader.app7code);
        }	else if(jpegheader.nowCodeStr.equals("APP8")){
          EraseData.writeByteArray(outputFile, jpegheader.app1);
          EraseData.writeByteArray(outputFile, jpegheader.app1size);
          EraseData.writeByteArray(outputFile, jpegheader.app8code);
        }	else if(jpegheader.nowCodeStr.equals("APP9")){
          EraseData.writeByteArray(outputFile, jpegheader.app1);
          EraseData.writeByteArray(outputFile, jpegheader.app1size);
          EraseData.writeByteArray(outputFile, jpegheader.app9code);
        }	else if(jpegheader.nowCodeStr.equals("APP10")){
          EraseData.writeByteArray(outputFile, jpegheader.app1);
          EraseData.writeByteArray(outputFile, jpegheader.app1size);
          EraseData.writeByteArray(outputFile, jpegheader.app10code);
        }	else if(jpegheader.nowCodeStr.equals("APP11")){
          EraseData.writeByteArray(outputFile, jpegheader.app1);
          EraseData.writeByteArray(outputFile, jpegheader.app1size);
          EraseData.writeByteArray(outputFile, jpegheader.app11code);
        }	else if(jpegheader.nowCodeStr.equals("Ducky")){
          EraseData.writeByteArray(outputFile, jpegheader.app1);
          EraseData.writeByteArray(outputFile, jpegheader.app1size);
          EraseData.writeByteArray(outputFile, jpegheader.duckycode);
        }	else if(jpegheader.nowCodeStr.equals("Photo")){
          EraseData.writeByteArray(outputFile, jpegheader.app1);
          EraseData.writeByteArray(outputFile, jpegheader.app1size);
          EraseData.writeByteArray(outputFile, jpegheader.photocode);
        }	else if(jpegheader.nowCodeStr.equals("Adobe")){
          EraseData.writeByteArray(outputFile, jpegheader.app1);
          EraseData.writeByteArray(outputFile, jpegheader.app1size);
          EraseData.writeByteArray(outputFile, jpegheader.adobecode);
        }	else if(jpegheader.nowCodeStr.equals("Unknown")){
          EraseData.writeByteArray(outputFile, jpegheader.app1);
          EraseData.writeByteArray(outputFile, jpegheader.app1size);
          // its payload is copied as it is, so the next marker is read where it starts
          EraseData.writeByteArray(outputFile, ReadData.getReadData(inputFile,
                  jpegheader.segmentLength(ReadData.changeByte2ToLong(jpegheader.app1size))));
        } else if (jpegheader.nowCodeStr.equals("EOI")) {
          // EOI and FFDB end the walk after their marker and size bytes are written; the copy loop
          // below then passes on the rest of the file unchanged.
          EraseData.writeByteArray(outputFile, jpegheader.app1);
          EraseData.writeByteArray(outputFile, jpegheader.app1size);
          break;
        } else if (jpegheader.nowCodeStr.equals("FFDB")) {
          EraseData.writeByteArray(outputFile, jpegheader.app1);
          EraseData.writeByteArray(outputFile, jpegheader.app1size);
          break;
        }
      }
      // Copies the remaining input in 1024-byte chunks until read returns -1 at end of stream.
      byte []buf = new byte[1024];
      int loadLength;
      loadLength = inputFile.read(buf,0,buf.length);
      for(;0 < loadLength;) {
        outputFile.write(buf, 0, loadLength);
        loadLength = inputFile.read(buf,0,buf.length);
      }
    } catch (IOException e) {
      e.printStackTrace();
      // Rethrown after logging so EraserLoad.load can delete the partial output; the input stream
      // is closed in finally either way.
      throw e;
    } finally {
      if (inputFile != null) {
        try {
          inputFile.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
    return retArray;
  }
}
