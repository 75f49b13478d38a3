/*
 * Parses one tag directory from a byte buffer into TagModel entries appended to tagList. read
 * expects a 2-byte count followed by 12-byte entries (tag id, type, count, then either an inline
 * value or an offset into data), loads out-of-line values from their offset and labels each tag
 * from the table chosen by tagflag. readPrintIM instead parses a PrintIM block: an 8-byte id that
 * must read "PrintIM", 6 version bytes, a count, then 6-byte entries of id plus 4 value bytes.
 * Both methods add to the same list, so repeated calls on one instance accumulate entries.
 */
package com.ellenex.android.lib.exifreader;

import android.util.Log;

import java.util.ArrayList;

public class TagGroupModel {

    /**
     * Decoded entry count of the most recent read call; tagcount keeps the raw two bytes.
     */
    public long tagCount = 0L;
    public byte []tagcount = new byte[2];

    public ArrayList<TagModel>tagList = new ArrayList<TagModel>();

    /**
     * Returns the offset just past the last parsed entry; values fetched through an offset are
     * read at that absolute position in data and never move ofs.
     */
    public int read(byte []data, int offset, int tagflag) {
        int ofs = offset;
        TagModel tm;

        ReadData.readByteArray(tagcount, data, ofs, tagcount.length);
        tagCount = ReadData.changeByte2ToLong(tagcount);
        ofs += tagcount.length;

        // Truncated data ends the loop early and keeps the entries already parsed; for example, a
        // count of 3 with only 20 bytes after it yields one 12-byte entry, then 8 remaining bytes
        // fail the check.
        for(int i = 0 ; i < tagCount ; i++) {
            tm = new TagModel();
            // Entry size is 2+2+4+4 = 12 bytes, taken from the TagModel array sizes.
            int entrySize = tm.tagid.length + tm.type.length + tm.length.length + tm.offset.length;
            if(ofs < 0 || data.length - ofs < entrySize) {
                break;
            }
            ReadData.readByteArray(tm.tagid, data, ofs, tm.tagid.length);
            tm.tagid_long = ReadData.changeByte2ToLong(tm.tagid);
            ofs += tm.tagid.length;

            ReadData.readByteArray(tm.type, data, ofs, tm.type.length);
            tm.type_long = ReadData.changeByte2ToLong(tm.type);
            ofs += tm.type.length;

            ReadData.readByteArray(tm.length, data, ofs, tm.length.length);
            tm.length_long = ReadData.changeByte4ToLong(tm.length);
            ofs += tm.length.length;

            // When isValueOrOffset returns true, the last four bytes of the entry are the value
            // itself rather than a pointer.
            if(ReadData.isValueOrOffset(tm.type_long, tm.length_long) == true) {
                // value
                tm.value = new byte[4];
                ReadData.readByteArrayToOffsetForType(tm.value, data, ofs, tm.value.length, tm.type_long);
                tm.valueStr = ReadData.getValueToString(tm.value, tm.type_long, tm.length_long);
                ofs += tm.value.length;
            } else {
                // offset
                tm.offset_flag = true;
                ReadData.readByteArray(tm.offset, data, ofs, tm.offset.length);
                tm.offset_long = ReadData.changeByte4ToLong(tm.offset);
                ofs += tm.offset.length;

                tm.value_length = ReadData.getNewValueLength(tm.type_long, tm.length_long);
                // Offsets count from the start of data; an offset past the end, or a value length
                // that would overrun data, stops the whole loop, so this tag and all later ones
                // are dropped.
                if(tm.offset_long < 0 || tm.offset_long > data.length
                        || tm.value_length < 0 || tm.value_length > data.length - tm.offset_long) {
                    break;
                }
                // The int cast is bounded because value_length was just checked against
                // data.length.
                tm.value = new byte[(int)tm.value_length];
                ReadData.readByteArrayToOffsetForType(tm.value, data, (int)tm.offset_long, tm.value.length, tm.type_long);
                tm.valueStr = ReadData.getValueToString(tm.value, tm.type_long, tm.length_long);
            }

            // set information
            if(tagflag == ExifValues.TAGFLAG_0TH) {
                tm.setTag0thInfo();
            } else if(tagflag == ExifValues.TAGFLAG_EXIF) {
                tm.setTagExifInfo();
            } else if(tagflag == ExifValues.TAGFLAG_GPS) {
                tm.setTagGpsInfo();
            } else if(tagflag == ExifValues.TAGFLAG_INTER) {
                tm.setTagInterInfo();
            } else if(tagflag == ExifValues.TAGFLAG_PRINTIMIFD) {
                ;
            } else {
                tm.setTagUnknown();
            }


            tagList.add(tm);
        }

        return ofs;
    }

    /**
     * Starts at tagflag_offset and returns it unchanged if the id is not "PrintIM", so a caller
     * can tell a missing block by comparing the result with its input.
     */
    public int readPrintIM(byte []data, int offset, int tagflag_offset, int tagflag) {
        int ofs = tagflag_offset;

        byte []printIMid = new byte[8];
        byte []version = new byte[6];
        byte []tagcount = new byte[2];

        ReadData.readPrintIM(printIMid, data, ofs, printIMid.length);
        String printidtext = ReadData.getValueToString(printIMid, ExifValues.TYPE_ASCII, printIMid.length);
        if(!printidtext.equals("PrintIM")) {
            return ofs;
        }
        ofs += printIMid.length;

        ReadData.readPrintIM(version, data, ofs, version.length);
        ReadData.getValueToString(version, ExifValues.TYPE_ASCII, version.length);
        ofs += version.length;

        // The count and the tag ids are read through readPrintIMEndian, while the id, version and
        // values go through readPrintIM.
        ReadData.readPrintIMEndian(tagcount, data, ofs, tagcount.length);
        long tagcount_int = ReadData.changeByte2ToLong(tagcount);
        ofs += tagcount.length;

        // Each entry has no type field; it is a 2-byte id plus 4 value bytes shown as ASCII, so
        // ofs advances 6 bytes per tag.
        for(int i = 0 ; i < tagcount_int ; i++) {
            TagModel tm = new TagModel();
            ReadData.readPrintIMEndian(tm.tagid, data, ofs, tm.tagid.length);
            tm.tagid_long = ReadData.changeByte2ToLong(tm.tagid);
            ofs += tm.tagid.length;

            tm.value = new byte[4];
            ReadData.readPrintIM(tm.value, data, ofs, tm.value.length);
            tm.valueStr = ReadData.getValueToString(tm.value, ExifValues.TYPE_ASCII, tm.value.length);
            ofs += tm.value.length;

            // set information
            if(tagflag == ExifValues.TAGFLAG_PRINTIMIFD) {
                tm.setTagPrintIM();
            } else {
                tm.setTagUnknown();
            }

            tagList.add(tm);


        }



        return ofs;
    }


    /**
     * Logs the raw bytes of every collected tag; for all entries only the first four value bytes
     * are printed.
     */
    public void debug() {
        final String TAG = "TagModel DEBUG";
        Log.d(TAG, "*** Tag Model Group ***");
        TagModel tm;
        for(int i = 0 ; i < tagList.size() ; i++) {
            tm = tagList.get(i);

            Log.d(TAG, i + " tagid [" + String.format("%02x,%02x", tm.tagid[0], tm.tagid[1]) +  "]");
            Log.d(TAG, i + " type  [" + String.format("%02x,%02x", tm.type[0], tm.type[1]) +  "]");
            Log.d(TAG, i + " length[" + String.format("%02x,%02x,%02x,%02x", tm.length[0], tm.length[1], tm.length[2], tm.length[3]) +  "]");

            if(tm.offset_flag) {
                Log.d(TAG, i + " offset[" + String.format("%02x,%02x,%02x,%02x", tm.offset[0], tm.offset[1], tm.offset[2], tm.offset[3]) +  "]");
                Log.d(TAG, i + " value [" + String.format("%02x,%02x,%02x,%02x", tm.value[0], tm.value[1], tm.value[2], tm.value[3]) + "]");
            } else {
                Log.d(TAG, i + " value [" + String.format("%02x,%02x,%02x,%02x", tm.value[0], tm.value[1], tm.value[2], tm.value[3]) + "]");
            }
        }
    }
}
