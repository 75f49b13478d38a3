/*
 * Reads JPEG markers straight from an InputStream. readSoi takes the two start bytes. Each
 * readAppX call then takes one marker and its two-byte length and, depending on the marker, either
 * the short JFIF or Exif identifier or the whole remaining segment body. The marker, length and
 * identifier arrays are overwritten on each call, and nowCodeStr tells the caller which case was
 * taken, so it must be read before the next call. Every read goes through ReadData, which adds to
 * ExifValues.INPUTSTREAM_COUNT and throws if the stream ends early.
 */
package com.ellenex.android.lib.exifreader;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

/**
 * Jpegヘッダ読み込みクラス
 */
public class JpegHeader {
    public byte[] soi = new byte[2];
    /**
     * Holds the two marker bytes of whichever segment readAppX read last, not only APP1.
     */
    public byte[] app1 = new byte[2];
    /**
     * Big-endian segment length as stored, which counts these two bytes themselves.
     */
    public byte[] app1size = new byte[2];
    public byte[] exifcode = new byte[6];
    public String exifcode_str = "";
    public byte[] jfifcode = new byte[5];
    public String jfifcode_str = "";
    /**
     * Label of the last case readAppX took: the decoded identifier for FFE0 and FFE1, a fixed name
     * such as "APP3" or "Adobe" for the others, or "EOI", "FFDB" or "Unknown".
     */
    public String nowCodeStr = "";
    public byte[] app2code;
    public byte[] app3code;
    public byte[] app4code;
    public byte[] app5code;
    public byte[] app6code;
    public byte[] app7code;
    public byte[] app8code;
    public byte[] app9code;
    public byte[] app10code;
    public byte[] app11code;
    public byte[] duckycode;
    public byte[] photocode;
    public byte[] adobecode;

    // コンストラクタ
    public JpegHeader(){}

    /**
     * Turns a stored segment length into the body length left to read by taking off the two length
     * bytes; 0x0010 (16) gives 14, and a stored value of 2 or less gives 0.
     */
    public int segmentLength(long size) {
        long length = size - app1size.length;
        return length > 0 ? (int) length : 0;
    }

    /**
     * Jpegヘッダ読み込み処理
     * @param context
     * @param in
     */
    public void readSoi(Context context, InputStream in) throws IOException {
        // Goes through ReadData.read, so the two bytes come out reversed when ExifValues.endian is
        // false.
        ReadData.read(context, soi, in, soi.length);
    }

    /**
     * Returns the bytes read after the marker: 2 for the length plus the identifier or body bytes,
     * so the marker's own 2 bytes are not counted. For FFE0 and FFE1 only the identifier is
     * consumed, and the rest of that segment is left in the stream for the caller.
     */
    public int readAppX(Context context, InputStream in) throws IOException {
        int headerLength = 0;
        // Marker and length are read without byte reversal, so the comparisons below and
        // changeByte2ToLong see them in file order.
        ReadData.readToJpegHeader(context, app1, in, app1.length);
        ReadData.readToJpegHeader(context, app1size, in, app1size.length);

        headerLength += app1size.length;

        // FFE0 reads five identifier bytes and decodes them through the ASCII table, which needs
        // HexCodeToString to have been built; bytes outside 32 to 126 drop out of the string.
        if (app1[0] == (byte) 0xFF && app1[1] == (byte) 0xE0) {
            ReadData.read(context, jfifcode, in, jfifcode.length);
            headerLength += jfifcode.length;
            jfifcode_str = ReadData.getValueToString(jfifcode, ExifValues.TYPE_ASCII, jfifcode.length);
            nowCodeStr = jfifcode_str;
        } else if (app1[0] == (byte) 0xFF && app1[1] == (byte) 0xE1) {
            ReadData.read(context, exifcode, in, exifcode.length);
            headerLength += exifcode.length;
            exifcode_str = ReadData.getValueToString(exifcode, ExifValues.TYPE_ASCII, exifcode.length);
            nowCodeStr = exifcode_str;
        } else if (app1[0] == (byte) 0xFF && app1[1] == (byte) 0xE2) {
            // From FFE2 on, each branch moves past the segment by reading its whole body into its
            // own array; a length of 0x0100 (256) reads 254 bytes.
            long size = ReadData.changeByte2ToLong(app1size);
            app2code = new byte[segmentLength(size)];
            ReadData.read(context, app2code, in, app2code.length);
            headerLength += app2code.length;
            nowCodeStr = "Other";
        } else if (app1[0] == (byte) 0xFF && app1[1] == (byte) 0xE3) {
            long size = ReadData.changeByte2ToLong(app1size);
            app3code = new byte[segmentLength(size)];
            ReadData.read(context, app3code, in, app3code.length);
            headerLength += app3code.length;
            nowCodeStr = "APP3";
        } else if (app1[0] == (byte) 0xFF && app1[1] == (byte) 0xE4) {
            long size = ReadData.changeByte2ToLong(app1size);
            app4code = new byte[segmentLength(size)];
            ReadData.read(context, app4code, in, app4code.length);
            headerLength += app4code.length;
            nowCodeStr = "APP4";
        } else if (app1[0] == (byte) 0xFF && app1[1] == (byte) 0xE5) {
            long size = ReadData.changeByte2ToLong(app1size);
            app5code = new byte[segmentLength(size)];
            ReadData.read(context, app5code, in, app5code.length);
            headerLength += app5code.length;
            nowCodeStr = "APP5";
        } else if (app1[0] == (byte) 0xFF && app1[1] == (byte) 0xE6) {
            long size = ReadData.changeByte2ToLong(app1size);
            app6code = new byte[segmentLength(size)];
            ReadData.read(context, app6code, in, app6code.length);
            headerLength += app6code.length;
            nowCodeStr = "APP6";
        }  else if (app1[0] == (byte) 0xFF && app1[1] == (byte) 0xE7) {
            long size = ReadData.changeByte2ToLong(app1size);
            app7code = new byte[segmentLength(size)];
            ReadData.read(context, app7code, in, app7code.length);
            headerLength += app7code.length;
            nowCodeStr = "APP7";
        } else if (app1[0] == (byte) 0xFF && app1[1] == (byte) 0xE8) {
            long size = ReadData.changeByte2ToLong(app1size);
            app8code = new byte[segmentLength(size)];
            ReadData.read(context, app8code, in, app8code.length);
            headerLength += app8code.length;
            nowCodeStr = "APP8";
        }  else if (app1[0] == (byte) 0xFF && app1[1] == (byte) 0xE9) {
            long size = ReadData.changeByte2ToLong(app1size);
            app9code = new byte[segmentLength(size)];
            ReadData.read(context, app9code, in, app9code.length);
            headerLength += app9code.length;
            nowCodeStr = "APP9";
        }   else if (app1[0] == (byte) 0xFF && app1[1] == (byte) 0xEA) {
            long size = ReadData.changeByte2ToLong(app1size);
            app10code = new byte[segmentLength(size)];
            ReadData.read(context, app10code, in, app10code.length);
            headerLength += app10code.length;
            nowCodeStr = "APP10";
        } else if (app1[0] == (byte) 0xFF && app1[1] == (byte) 0xEB) {
            long size = ReadData.changeByte2ToLong(app1size);
            app11code = new byte[segmentLength(size)];
            ReadData.read(context, app11code, in, app11code.length);
            headerLength += app11code.length;
            nowCodeStr = "APP11";
        } else if (app1[0] == (byte) 0xFF && app1[1] == (byte) 0xEC) {
            long size = ReadData.changeByte2ToLong(app1size);
            duckycode = new byte[segmentLength(size)];
            ReadData.read(context, duckycode, in, duckycode.length);
            headerLength += duckycode.length;
            nowCodeStr = "Ducky";
        } else if (app1[0] == (byte) 0xFF && app1[1] == (byte) 0xED) {
            Log.d("readAppX", "Other");
            long size = ReadData.changeByte2ToLong(app1size);
            photocode = new byte[segmentLength(size)];
            ReadData.read(context, photocode, in, photocode.length);
            headerLength += photocode.length;
            nowCodeStr = "Photo";
        } else if (app1[0] == (byte) 0xFF && app1[1] == (byte) 0xEE) {
            long size = ReadData.changeByte2ToLong(app1size);
            adobecode = new byte[segmentLength(size)];
            ReadData.read(context, adobecode, in, adobecode.length);
            headerLength += adobecode.length;
            nowCodeStr = "Adobe";
        } else if (app1[0] == (byte) 0xFF && app1[1] == (byte) 0xD9) {
            nowCodeStr = "EOI";
        } else if (app1[0] == (byte) 0xFF && app1[1] == (byte) 0xDB) {
            nowCodeStr = "FFDB";
        } else {
            nowCodeStr = "Unknown";
        }
        return headerLength;
    }

    /**
     * デバッグ用
     */
    public void debug () {
        Log.d("JpegHeader DEBUG", "*** JPEG Header ***");
        Log.d("JpegHeader DEBUG", "[" + String.format("%02x,%02x", soi[0], soi[1]) + "]");
        Log.d("JpegHeader DEBUG", "[" + String.format("%02x,%02x", app1[0], app1[1]) + "]");
        Log.d("JpegHeader DEBUG", "[" + String.format("%02x,%02x", app1size[0], app1size[1]) + "]");
        Log.d("JpegHeader DEBUG", "[" + String.format("%02x,%02x,%02x,%02x,%02x,%02x", exifcode[0], exifcode[1], exifcode[2], exifcode[3], exifcode[4], exifcode[5]) + "]");
        Log.d("JpegHeader DEBUG", "[" + String.format("%02x,%02x,%02x,%02x,%02x", jfifcode[0], jfifcode[1], jfifcode[2], jfifcode[3], jfifcode[4]) + "]");
    }
}
