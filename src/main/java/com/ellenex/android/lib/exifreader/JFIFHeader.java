/*
 * Parses the fixed fields that follow a JFIF identifier out of a byte array already in memory. A
 * cursor walks from offset 0 through version, unit, X and Y density, and thumbnail width and
 * height, then an optional RGB thumbnail. Each field is copied by ReadData.readByteArray, which
 * reverses that field's bytes when ExifValues.endian is false, so that flag must be set before
 * read is called.
 */
package com.ellenex.android.lib.exifreader;

import android.util.Log;

/**
 * Classes that handle JFIF headers
 */
public class JFIFHeader {
    public byte[] version = new byte[2];
    public byte[] U = new byte[1];
    public byte[] Xd = new byte[2];
    public byte[] Yd = new byte[2];
    public byte[] Xt = new byte[1];
    public byte[] Yt = new byte[1];
    public byte[] RGB = null;

    /**
     * Returns the number of bytes consumed: 9 with no thumbnail, or 9 plus width times height
     * times 3. A field that runs past the end of the array is only partly copied and keeps its
     * earlier bytes.
     */
    public int read ( byte[] dataByteArray ) {

        int byteCount = 0;

        // example: JFIF (FF D8 FF E0 00 10 4A 46 49 46 00 01 01 00 00 48 00 48 00 00)

        // version (ex. 01 02)
        ReadData.readByteArray(version, dataByteArray, byteCount, version.length);
        byteCount += version.length;

        //U (ex. 01)
        ReadData.readByteArray(U, dataByteArray, byteCount, U.length);
        byteCount += U.length;

        //Xd (ex. 00 48)
        ReadData.readByteArray(Xd, dataByteArray, byteCount, Xd.length);
        byteCount += Xd.length;

        //Yd (ex. 00 48)
        ReadData.readByteArray(Yd, dataByteArray, byteCount, Yd.length);
        byteCount += Yd.length;

        //Xt (ex. 00)
        ReadData.readByteArray(Xt, dataByteArray, byteCount, Xt.length);
        byteCount += Xt.length;

        //Yt (ex. 00)
        ReadData.readByteArray(Yt, dataByteArray, byteCount, Yt.length);
        byteCount += Yt.length;

        // thumb rgb
        long thumb_x = ReadData.changeByteToLong(Xt);
        long thumb_y = ReadData.changeByteToLong(Yt);
        // A thumbnail is read only when both sizes are non-zero; for Xt 2 and Yt 3 this allocates
        // 18 bytes and read returns 27.
        if ( thumb_x > 0 && thumb_y > 0 ) {
            // 3 bytes (RGB) per pixel
            RGB = new byte[(int) (thumb_x * thumb_y * 3)];
            ReadData.readByteArray(RGB, dataByteArray, byteCount, RGB.length);
            byteCount += RGB.length;
        }

        return byteCount;
    }

    /**
     * デバッグ用
     */
    public void debug () {
        Log.d("TIFFHeader DEBUG", "*** TIFF Header ***");
        Log.d("TIFFHeader DEBUG", "[" + String.format("%02x,%02x", version[0], version[1]) + "]");
        Log.d("TIFFHeader DEBUG", "[" + String.format("%02x", U[0]) + "]");
        Log.d("TIFFHeader DEBUG", "[" + String.format("%02x,%02x", Xd[0], Xd[1]) + "]");
        Log.d("TIFFHeader DEBUG", "[" + String.format("%02x,%02x", Yd[0], Yd[1]) + "]");
        Log.d("TIFFHeader DEBUG", "[" + String.format("%02x", Xt[0]) + "]");
        Log.d("TIFFHeader DEBUG", "[" + String.format("%02x", Yt[0]) + "]");
        if ( RGB != null ) {
            for (int i = 0; i < RGB.length; i+= 3) {
                Log.d("TIFFHeader DEBUG", "[" + String.format("%02x,%02x,%02x", RGB[i], RGB[i+1],RGB[i+2]) + "]");
            }
        }
    }

}
