/*
 * Parses the 8-byte TIFF header at the start of the buffer into its byte-order bytes, two code
 * bytes and the four-byte pointer to the 0th IFD, and can log them in hex.
 */
package com.ellenex.android.lib.exifreader;

import android.util.Log;

public class TIFFHeader {
    public byte []tiff = new byte[2];           // 0-1 byte
    public byte []tiffcode = new byte[2];       // 2-3 byte
    public byte []ifd0th_pointer = new byte[4]; // 4-7 byte

    /**
     * Copies the three fields in order from offset 0 and returns 8, the offset just past the
     * header; the pointer bytes stay raw and are not converted here.
     */
    public int read(byte []data) {
        int ofs = 0;
        ReadData.readByteArray(tiff, data, ofs, tiff.length);
        // "MM" marks big endian
        if(tiff[0] == 0x4D) {
            // Any first byte other than 0x4D falls to little endian; the flag is a static field,
            // so it is shared by everything reading ExifValues.endian.
            ExifValues.endian = ExifValues.BIG_ENDIAN;
        } else {
            ExifValues.endian = ExifValues.LITTLE_ENDIAN;
        }
        ofs += tiff.length;

        ReadData.readByteArray(tiffcode, data, ofs, tiffcode.length);
        ofs += tiffcode.length;

        ReadData.readByteArray(ifd0th_pointer, data, ofs, ifd0th_pointer.length);
        ofs += ifd0th_pointer.length;

        return ofs;
    }

    public void debug() {
        final String TAG = "TIFFHeader DEBUG";
        Log.d(TAG, "*** TIFF Header ***");
        Log.d(TAG, "[" + String.format("%02x,%02x", tiff[0], tiff[1]) +  "]");
        Log.d(TAG, "[" + String.format("%02x,%02x", tiffcode[0], tiffcode[1]) +  "]");
        Log.d(TAG, "[" + String.format("%02x,%02x,%02x,%02x", ifd0th_pointer[0], ifd0th_pointer[1], ifd0th_pointer[2], ifd0th_pointer[3]) + "]");
    }
}
