/*
 * Low-level helpers that read Exif and JPEG bytes and turn them into numbers and text. Stream
 * reads pull exact byte counts and add them to ExifValues.INPUTSTREAM_COUNT. Array copies take
 * bytes from an in-memory buffer at an offset. Both kinds may reverse bytes when the shared
 * ExifValues.endian flag is false, so that flag must be set first. The changeByte methods read
 * bytes big-endian as unsigned values, and getValueToString builds display text using the same
 * type sizes that getNewValueLength gives.
 */
package com.ellenex.android.lib.exifreader;

import android.content.Context;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Data read class
 */
public class ReadData {

    // A read error, or an end of the stream before counter bytes, is thrown to the caller
    public static byte[] getReadData(InputStream in, int counter) throws IOException {
        byte[] tmp = new byte[counter];

        // Context is not used by readToJpegHeader, so null is passed.
        readToJpegHeader(null, tmp, in, counter);

        return tmp;
    }

    // ・Endianを修正しながら、指定バイト長分を読み込む。
    public static void read(Context context, byte[] retbyte, InputStream in, int counter) throws IOException {
        readToJpegHeader(context, retbyte, in, counter);

        // Endian処理
        if (ExifValues.endian == false) {
            // The whole span is reversed as one unit, so bytes 00 10 become 10 00; counter must
            // not exceed retbyte's length.
            byte[] tmp = new byte[counter];

            for (int i = 0; i < counter; i++) {
                tmp[counter - i - 1] = retbyte[i];
            }
            for (int i = 0; i < counter; i++) {
                retbyte[i] = tmp[i];
            }
        }
    }

    // ・Endianを修正せずに、指定バイト長分を読み込む。
    public static void readToJpegHeader(Context context, byte[] retbyte, InputStream in, int counter) throws IOException {
        // DataInputStream does not buffer, so wrapping the same stream anew on each call loses no
        // bytes; readFully blocks until counter bytes arrive or throws EOFException.
        new DataInputStream(in).readFully(retbyte, 0, counter);
        // Counted only after a full read, so the total equals the bytes consumed through these
        // helpers.
        ExifValues.INPUTSTREAM_COUNT += counter;
    }

    /**
     * Copies counter bytes of toData, starting at indexOffset, into fromData, then reverses them
     * as a whole when ExifValues.endian is false.
     */
    public static void readByteArray(byte[] fromData, byte[] toData, int indexOffset, int counter) {
        int maxData = toData.length;

        for (int i = 0; i < counter; i++) {
            // A negative offset or the end of toData stops the copy and leaves the remaining bytes
            // of fromData as they were; the reversal below still runs over all counter positions.
            if ( indexOffset < 0 || indexOffset + i >= maxData ) {
                break;
            }
            fromData[i] = toData[indexOffset + i];
        }
        if ( ExifValues.endian == false ) {
            byte[] tmp = new byte[counter];

            for (int i = 0; i < counter; i++) {
                tmp[counter - i - 1] = fromData[i];
            }
            for (int i = 0; i < counter; i++) {
                fromData[i] = tmp[i];
            }
        }
    }

    /**
     * Like readByteArray, but BYTE, ASCII and UNDEFINED data are never reversed, and other types
     * are swapped per value rather than over the whole span.
     */
    public static void readByteArrayToOffsetForType(byte[] fromData, byte[] toData, int indexOffset, int counter, long type) {
        int maxData = toData.length;

        for (int i = 0; i < counter; i++) {
            if ( indexOffset < 0 || indexOffset + i >= maxData ) {
                break;
            }
            fromData[i] = toData[indexOffset + i];
        }

        if ( type != ExifValues.TYPE_BYTE && type != ExifValues.TYPE_ASCII && type != ExifValues.TYPE_UNDEFINED) {
            if (ExifValues.endian == false) {
                // Each value is turned on its own: 2 bytes for SHORT, 4 for LONG and each half of a RATIONAL
                int unit = (type == ExifValues.TYPE_SHORT) ? 2 : 4;
                byte[] tmp = new byte[counter];

                for (int i = 0; i < counter; i++) {
                    // Mirrors i within its unit: for SHORT, bytes 01 02 03 04 become 02 01 04 03,
                    // and with unit 4, index 5 lands on 6. counter must be a multiple of unit, or
                    // tmp is indexed past its end.
                    tmp[i - i % unit + unit - 1 - i % unit] = fromData[i];
                }
                for (int i = 0; i < counter; i++) {
                    fromData[i] = tmp[i];
                }
            }
        }
    }

    /**
     * Copies with the same bounds checks as readByteArray but never reverses the bytes.
     */
    public static void readByteArrayToOffset(byte[] fromData, byte[] toData, int indexOffset, int counter) {
        for ( int i = 0; i < counter; i++ ) {
            if ( indexOffset < 0 || indexOffset + i >= toData.length ) {
                break;
            }
            fromData[i] = toData[indexOffset + i];
        }
    }

    /**
     * Bounded copy with no byte reversal.
     */
    public static void readPrintIM(byte[] fromData, byte[] toData, int indexOffset, int counter) {
        for ( int i = 0; i < counter; i++ ) {
            if ( indexOffset < 0 || indexOffset + i >= toData.length ) {
                break;
            }
            fromData[i] = toData[indexOffset + i];
        }
    }

    /**
     * Bounded copy that reverses the whole span when ExifValues.endian is false.
     */
    public static void readPrintIMEndian(byte[] fromData, byte[] toData, int indexOffset, int counter) {
        for ( int i = 0; i < counter; i++ ) {
            if ( indexOffset < 0 || indexOffset + i >= toData.length ) {
                break;
            }
            fromData[i] = toData[indexOffset + i];
        }
        if ( ExifValues.endian == false ) {
            byte[] tmp = new byte[counter];

            for (int i = 0; i < counter; i++) {
                tmp[counter - i - 1] = fromData[i];
            }
            for (int i = 0; i < counter; i++) {
                fromData[i] = tmp[i];
            }
        }
    }

    /**
     * ・4byteのbyte配列を計算してLong型にして返す。
     * @param changeValues
     * @return Long
     */
    public static Long changeByte4ToLong (byte[] changeValues) {
        // Reads the bytes big-endian as unsigned: each byte gets 256 added if negative and is
        // weighted by its position, so 00 00 01 2C gives 300 and FF FF FF FF gives 4294967295,
        // which still fits in a long.
        long return_value = 0;
        for ( int i = 0; i < changeValues.length; i++ ) {
            if ( i == 0 ) {
                long tmp = changeValues[i];
                if ( tmp  < 0 ) {
                    tmp += 256;
                }
                tmp = tmp * 256 * 256 * 256;
                return_value += tmp;
            } else if ( i == 1 ) {
                long tmp = changeValues[i];
                if ( tmp < 0 ) {
                    tmp += 256;
                }
                tmp = tmp * 256 * 256;
                return_value += tmp;
            } else if ( i == 2 ) {
                long tmp = changeValues[i];
                if ( tmp < 0 ) {
                    tmp += 256;
                }
                tmp = tmp * 256;
                return_value += tmp;
            } else {
                long tmp = changeValues[i];
                if ( tmp < 0 ) {
                    tmp += 256;
                }
                return_value += tmp;
            }
        }
        return return_value;
    }

    /**
     * ・2byteのbyte配列を計算してLong型にして返す。
     * @param changeValues
     * @return Long
     */
    public static Long changeByte2ToLong (byte[] changeValues) {
        // Big-endian unsigned value of two bytes: 01 2C gives 300 and 00 10 gives 16, and results
        // run from 0 to 65535.
        long return_value = 0;
        for ( int i = 0; i < changeValues.length; i++ ) {
            if ( i == 0 ) {
                long tmp = changeValues[i];
                if ( tmp  < 0 ) {
                    tmp += 256;
                }
                tmp = tmp * 256;
                return_value += tmp;
            } else {
                long tmp = changeValues[i];
                if ( tmp < 0 ) {
                    tmp += 256;
                }
                return_value += tmp;
            }
        }
        return return_value;
    }

    /**
     * ・1byteのbyte配列を計算してLong型にして返す。
     * @param changeValues
     * @return Long
     */
    public static Long changeByteToLong (byte[] changeValues) {
        long return_value = 0;

        // Only the first element is used, so an empty array throws; FF reads as 255 rather than
        // -1.
        long tmp = changeValues[0];
        if ( tmp  < 0 ) {
            tmp += 256;
        }
        return_value += tmp;

        return return_value;
    }

    /**
     * 値の種類と個数からバイト長を取得するメソッド
     * @param type
     * @param values
     * @return
     */
    public static long getNewValueLength (long type, long values) {
        // Bytes per value times the count; SHORT with 3 values gives 6, RATIONAL with 2 gives 16,
        // and an unknown type gives 0.
        long retNum = 0;
        if ( type == ExifValues.TYPE_BYTE ) {
            retNum = values * 1;
        } else if ( type == ExifValues.TYPE_ASCII ) {
            retNum = values * 1;
        } else if ( type == ExifValues.TYPE_SHORT ) {
            retNum = values * 2;
        } else if ( type == ExifValues.TYPE_LONG ) {
            retNum = values * 4;
        } else if ( type == ExifValues.TYPE_RATIONAL ) {
            retNum = values * 8;
        } else if ( type == ExifValues.TYPE_UNDEFINED ) {
            retNum = values * 1;
        } else if ( type == ExifValues.TYPE_SLONG ) {
            retNum = values * 4;
        } else if ( type == ExifValues.TYPE_SRATIONAL ) {
            retNum = values * 8;
        }
        return retNum;
    }


    /**
     * データ内容が Value/Offset どちらに当て嵌まるのか判定する
     * @param type
     * @param values
     * @return
     */
    public static boolean isValueOrOffset(long type, long values) {
        // True when the values fit in 4 bytes and so sit in the entry itself rather than at an
        // offset. SHORT with 2 values (4 bytes) is true and with 3 is false, RATIONAL and
        // SRATIONAL are always false, and a type not listed returns true.
        boolean ret = true;
        if (type == ExifValues.TYPE_BYTE) {
            if ( values > 4 ) {
                ret = false;
            }
        } else if (type == ExifValues.TYPE_ASCII) {
            if ( values > 4 ) {
                ret = false;
            }
        } else if (type == ExifValues.TYPE_SHORT) {
            if ( values > 2 ) {
                ret = false;
            }
        } else if (type == ExifValues.TYPE_LONG) {
            if ( values > 1 ) {
                ret = false;
            }
        } else if (type == ExifValues.TYPE_RATIONAL) {
            ret = false;
        } else if (type == ExifValues.TYPE_UNDEFINED) {
            if ( values > 4 ) {
                ret = false;
            }
        } else if (type == ExifValues.TYPE_SLONG) {
            if ( values > 1 ) {
                ret = false;
            }
        } else if (type == ExifValues.TYPE_SRATIONAL) {
            ret = false;
        }

        return ret;
    }


    /**
     * Builds display text from big-endian bytes and joins numbers with commas. getValue must hold
     * at least values times the type's size in bytes, or indexing runs past its end. An unknown
     * type yields an empty string.
     */
    public static String getValueToString ( byte[] getValue, long type, long values ) {
        StringBuilder retstr = new StringBuilder();

        if ( type == ExifValues.TYPE_BYTE ) {
            for ( int i = 0; i < values; i++ ) {
                if ( i > 0 ) {
                    retstr.append(",");
                }
                retstr.append(encodeByteToString(getValue[i]));
            }
        } else if ( type == ExifValues.TYPE_ASCII ) {
            // ASCII text passes through the shared table, so unmapped bytes, including a
            // terminating 00, add nothing.
            for ( int i = 0; i < values; i++ ) {
                retstr.append(encodeStringToString(getValue[i]));
            }
        } else if ( type == ExifValues.TYPE_SHORT ) {
            // The body adds one to i and the loop header one more, so i steps by 2. For values 2
            // and bytes 00 01 00 02 the result is "1,2", and the comma check is false only after
            // the last pair.
            for ( int i = 0; i < (2 * values); i++ ) {
                byte[] tmpval = new byte[2];
                tmpval[0] = getValue[i];
                tmpval[1] = getValue[(i + 1)];

                retstr.append(String.valueOf(changeByte2ToLong(tmpval)));

                i = i + 1;
                if ((2 * values) - i - 1 > 0) {
                    retstr.append(",");
                }
            }
        } else if ( type == ExifValues.TYPE_LONG || type == ExifValues.TYPE_SLONG ) {
            for ( int i = 0; i < (4 * values); i++ ) {
                byte[] tmpval = new byte[4];
                tmpval[0] = getValue[i];
                tmpval[1] = getValue[(i + 1)];
                tmpval[2] = getValue[(i + 2)];
                tmpval[3] = getValue[(i + 3)];

                // an SLONG (9) is signed
                long val = changeByte4ToLong(tmpval);
                // The int cast keeps the low 32 bits as two's complement, so FF FF FF FF shows as
                // -1 for SLONG and 4294967295 for LONG.
                retstr.append(String.valueOf(type == ExifValues.TYPE_SLONG ? (int) val : val));

                i = i + 3;
                if ((4 * values) - i - 1 > 0) {
                    retstr.append(",");
                }
            }
        } else if ( type == ExifValues.TYPE_RATIONAL || type == ExifValues.TYPE_SRATIONAL ) {
            for ( int i = 0; i < (8 * values); i++ ) {
                byte[] tmpval = new byte[4];
                tmpval[0] = getValue[i];
                tmpval[1] = getValue[(i + 1)];
                tmpval[2] = getValue[(i + 2)];
                tmpval[3] = getValue[(i + 3)];
                // The first 4 bytes of each 8 are the numerator and the next 4 the denominator.
                long val_bunshi = changeByte4ToLong(tmpval);

                tmpval[0] = getValue[(i + 4)];
                tmpval[1] = getValue[(i + 5)];
                tmpval[2] = getValue[(i + 6)];
                tmpval[3] = getValue[(i + 7)];
                long val_bunbo = changeByte4ToLong(tmpval);
                // both halves of an SRATIONAL (10) are signed
                if ( type == ExifValues.TYPE_SRATIONAL ) {
                    val_bunshi = (int) val_bunshi;
                    val_bunbo = (int) val_bunbo;
                }

                i = i + 7;
                // A zero denominator is replaced by 1 so the division below cannot throw; 5/0 thus
                // shows as 5.
                if ( val_bunbo == 0 ) {
                    val_bunbo = 1;
                }
                // A whole quotient is shown as it is, any other value as the fraction (e.g. 1/250)
                retstr.append(val_bunshi % val_bunbo == 0 ? String.valueOf(val_bunshi / val_bunbo) : val_bunshi + "/" + val_bunbo);
                if ( (8 * values) - i - 1 > 0) {
                    retstr.append(",");
                }
            }

        } else if ( type == ExifValues.TYPE_UNDEFINED ) {
            for ( int i = 0; i < values; i++ ) {
                retstr.append(encodeStringToString(getValue[i]));
            }
        }
        return retstr.toString();
    }

    /**
     * Character code conversion method
     * @param getValue
     * @return
     */
    public static String encodeStringToString (byte getValue) {
        // String.valueOf on a byte gives its signed decimal form, so 65 finds "A" while a byte
        // such as 0xC3 becomes "-61" and never matches.
        String retstr = HexCodeToString.codeToChar.get(String.valueOf(getValue));
        // A miss, or a table never filled by constructing HexCodeToString, yields an empty string
        // rather than null.
        if ( retstr == null ) {
            retstr = "";
        }
        return retstr;
    }

    /**
     * Number conversion method
     * @param getValue
     * @return
     */
    public static String encodeByteToString (byte getValue) {
        // Masking with 0xFF gives the unsigned value, so 0xFF shows as 255.
        String retstr = String.valueOf(getValue & 0xFF);
        if ( retstr == null ) {
            retstr = "";
        }
        return retstr;
    }
}
