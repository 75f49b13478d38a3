package com.ellenex.android.lib.exifreader;

public class ExifValues {

	public ExifValues() {
	}

	/**
	 * Mutable static shared by every user of this class.
	 */
	public static int INPUTSTREAM_COUNT = 0;
	
	/*
	 * Endian
	 */
	/** BIG_ENDIAN=true */
	public static final boolean BIG_ENDIAN = true;
	/** LITTLE_ENDIAN=false */
	public static final boolean LITTLE_ENDIAN = false;
	/** default BIG_ENDIAN */
	public static boolean endian = BIG_ENDIAN;
	
	/*
	 * Type
	 */
	/** type BYTE */
	public static final int TYPE_BYTE			= 1;
	/** type ASCII */
	public static final int TYPE_ASCII			= 2;
	/** type SHORT */
	public static final int TYPE_SHORT			= 3;
	/** type LONG */
	public static final int TYPE_LONG			= 4;
	/** type RATIONAL */
	public static final int TYPE_RATIONAL		= 5;
	/** type UNDEFINED */
	public static final int TYPE_UNDEFINED		= 7;
	/** type SLONG */
	public static final int TYPE_SLONG			= 9;
	/** type SRATIONAL */
	public static final int TYPE_SRATIONAL		= 10;
	
	/*
	 * JPEG Maker Code
	 */
	public static final int JPEG_MAKER_NO		= 0x0000;
	public static final int JPEG_MAKER_SOI		= 0xFFD8;
	public static final int JPEG_MAKER_FFDB		= 0xFFDB;
	/**
	 * 0x8769, 0x8825, 0xA005 and 0xC4A5 are tag IDs of pointer tags found inside an IFD, not JPEG
	 * markers, despite the group heading.
	 */
	public static final int JPEG_EXIF_IFD		= 0x8769;	// Exif IFD at JPEG file
	public static final int JPEG_GPS			= 0x8825;
	public static final int JPEG_INTEROPERABILITY = 0xA005;
	public static final int JPEG_PRINTIM		= 0xC4A5;
	
	/*
	 * Tag Flag
	 */
	public static final int TAGFLAG_0TH			= 0;
	/**
	 * These flags tell TagGroupModel.read which IFD it is parsing.
	 */
	public static final int TAGFLAG_EXIF		= 1;
	public static final int TAGFLAG_GPS			= 2;
	public static final int TAGFLAG_INTER		= 3;
	public static final int TAGFLAG_PRINTIMIFD	= 4;
	
	/*
	 * Header
	 */
	public static final String HEADER_PRINTIM = "PrintIM";
}
