/*
 * Holds one parsed tag: its raw id, type, count and offset bytes, their decoded longs, the value
 * bytes with their string form, and list-display fields (item or section row, positions, title).
 * The setTag methods fill taginfo from the TagName tables by tag id and fall back to a generated
 * unknown label when the id is absent. It implements Parcelable; the Parcel constructor must read
 * fields in exactly the order writeToParcel writes them.
 */
package com.ellenex.android.lib.exifreader;

import android.os.Parcel;
import android.os.Parcelable;

public class TagModel implements Parcelable {

    // for list more view
    public int mType = 0;
    /**
     * Row kinds stored in mType by setTypeSection and returned by getType.
     */
    public static final int ITEM = 0;
    public static final int SECTION = 1;
    public int sectionPosition = 0;
    public int listPosition = 0;

    public long tagid_long = 0L;
    public long type_long = 0L;
    public long length_long = 0L;
    public long offset_long = 0L;
    public boolean offset_flag = false;
    public long titleId = 0L;
    public String titlename = "";
    public String tagname = "";
    public String taginfo = "";


    public byte []tagid = new byte[2];
    public byte []type = new byte[2];
    public byte []length = new byte[4];
    public byte []offset = new byte[4];

    /**
     * Number of value bytes for an out-of-line value; it can differ from value.length, and both
     * are written to the parcel.
     */
    public long value_length = 0L;
    /**
     * Null until a reader or initTagModel assigns it; writeToParcel writes value.length, so it
     * must be set first.
     */
    public byte []value;
    public String valueStr = "";

    public TagModel() {

    }

    public TagModel(Parcel source) {
        mType = source.readInt();
        sectionPosition = source.readInt();
        listPosition = source.readInt();

        tagid_long = source.readLong();
        type_long = source.readLong();
        length_long = source.readLong();
        offset_long = source.readLong();
        // The flag travels as a one-element boolean array, so the reader preallocates length 1 to
        // match what writeToParcel wrote.
        boolean []offset_flag_array = new boolean[1];
        source.readBooleanArray(offset_flag_array);
        offset_flag = offset_flag_array[0];
        titleId = source.readLong();
        titlename = source.readString();
        tagname = source.readString();
        taginfo = source.readString();

        // These fill the existing fixed-size arrays (2, 2, 4, 4 bytes), matching the arrays
        // writeToParcel writes.
        source.readByteArray(tagid);
        source.readByteArray(type);
        source.readByteArray(length);
        source.readByteArray(offset);

        value_length = source.readLong();
        // The value size is written before the bytes so the array can be allocated at the right
        // length before readByteArray fills it.
        int value_size = source.readInt();
        value = new byte[value_size];
        for(int i = 0 ; i < value_size; i++) {
            value[i] = 0;
        }
        source.readByteArray(value);
        valueStr = source.readString();
    }

    public static final Creator<TagModel> CREATOR = new Creator<TagModel>() {

        @Override
        public TagModel createFromParcel(Parcel source) {
            return new TagModel(source);
        }

        @Override
        public TagModel[] newArray(int size) {
            return new TagModel[size];
        }
    };

    public void setTypeSection(boolean section) {
        if(section == true) {
            mType = SECTION;
        } else {
            mType = ITEM;
        }
    }

    public int getType() {
        return mType;
    }

    /**
     * Zeroes the raw byte fields and gives value a fresh 4-byte array; the decoded longs and the
     * strings keep their current values.
     */
    public void initTagModel() {
        tagid[0] = 0;
        tagid[1] = 0;
        type[0] = 0;
        type[1] = 0;
        length[0] = 0;
        length[1] = 0;
        length[2] = 0;
        length[3] = 0;
        offset[0] = 0;
        offset[1] = 0;
        offset[2] = 0;
        offset[3] = 0;
        value = new byte[4];
        value[0] = 0;
        value[1] = 0;
        value[2] = 0;
        value[3] = 0;

    }

    public void setTag0thInfo() {
        // The id is narrowed to int to serve as the map key; a missing key gives null, which is
        // replaced by the unknown label.
        taginfo = TagName.tag0thinfo.get((int)tagid_long);
        if(taginfo == null) {
            setTagUnknown();
        }
    }

    public void setTagExifInfo() {
        taginfo = TagName.tagexifinfo.get((int)tagid_long);
        if(taginfo == null) {
            setTagUnknown();
        }
    }

    public void setTagGpsInfo() {
        taginfo = TagName.taggpsinfo.get((int)tagid_long);
        if(taginfo == null) {
            setTagUnknown();
        }
    }

    public void setTagInterInfo() {
        taginfo = TagName.taginterinfo.get((int)tagid_long);
        if(taginfo == null) {
            setTagUnknown();
        }
    }

    public void setTagPrintIM() {
        taginfo = TagName.tagprintim.get((int)tagid_long);
        if(taginfo == null) {
            setTagUnknown();
        }
    }

    public void setTagUnknown() {
        // Bytes print in stored order; for example, tagid bytes 0x01,0x0F with tagid_long 271 give
        // "unknown tag [0x010F] = 271".
        taginfo = String.format("unknown tag [0x%02X%02X] = %d", tagid[0], tagid[1], tagid_long);
    }



    @Override
    public int describeContents() {
        // Zero means no special objects such as file descriptors are in the parcel.
        return 0;
    }
	@Override
	public void writeToParcel(Parcel dest, int flags) {
        // The field order here is the wire format that the Parcel constructor reads back; adding
        // or moving a field needs the same change in both places.
        dest.writeInt(mType);
        dest.writeInt(sectionPosition);
        dest.writeInt(listPosition);
        dest.writeLong(tagid_long);
        dest.writeLong(type_long);
        dest.writeLong(length_long);
        dest.writeLong(offset_long);
        boolean []offset_flag_array = new boolean[1];
        offset_flag_array[0] = offset_flag;
        dest.writeBooleanArray(offset_flag_array);
        dest.writeLong(titleId);
        dest.writeString(titlename);
        dest.writeString(tagname);
        dest.writeString(taginfo);

        dest.writeByteArray(tagid);
        dest.writeByteArray(type);
        dest.writeByteArray(length);
        dest.writeByteArray(offset);

        dest.writeLong(value_length);
        dest.writeInt(value.length);
        dest.writeByteArray(value);
        dest.writeString(valueStr);



	}

}
