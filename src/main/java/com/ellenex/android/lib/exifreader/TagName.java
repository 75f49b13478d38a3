/*
 * Builds lookup tables keyed by numeric tag id. There are five categories (0th, Exif, GPS,
 * Interoperability and PRINT), and each gets a map from tag id to a display name read from Android
 * string resources. The first four also get a map from tag id to a Boolean erase flag. All maps
 * are static fields, so every user of the class shares them, and they stay empty until a TagName
 * is constructed. The constructor fills the names through the given Context first, then the flags,
 * which need no Context. A second construction puts the same keys again, overwriting values
 * instead of adding entries, so the names follow the latest Context's resources.
 */
package com.ellenex.android.lib.exifreader;

import android.content.Context;

import com.ellenex.android.photoinfoeraser.activity.R;

import java.util.HashMap;

/**
 * EXIFタグ情報を管理するクラスを定義します。
 * 
 */
public class TagName {

	/** 0thタグ情報 */
    public static HashMap <Integer, String> tag0thinfo = new HashMap<Integer, String>();
    
    /** 0th消去フラグ情報 */
    public static HashMap <Integer, Boolean> tag0theraseinfo = new HashMap <Integer, Boolean>();
    
    /** Exifタグ情報 */
    public static HashMap <Integer, String> tagexifinfo = new HashMap <Integer, String>();
    
    /** Exif消去フラグ情報 */
    public static HashMap <Integer, Boolean> tagexiferaseinfo = new HashMap <Integer, Boolean>();
    
    /** GPSタグ情報 */
    public static HashMap <Integer, String> taggpsinfo = new HashMap <Integer, String>();
    
    /** GPS消去フラグ情報 */
    public static HashMap <Integer, Boolean> taggpseraseinfo = new HashMap <Integer, Boolean>();
    
    /** Interoperabilityタグ情報 */
    public static HashMap <Integer, String> taginterinfo = new HashMap <Integer, String>();
    
    /** Interoperability消去フラグ情報 */
    public static HashMap <Integer, Boolean> tagintereraseinfo = new HashMap <Integer, Boolean>();
    
    /** PRINTタグ情報 */
    public static HashMap <Integer, String> tagprintim = new HashMap <Integer, String>();
    
    
    /**
     * コンストラクタ
     * カテゴリ別にEXIFタグ情報をリソースプロパティから取得します。
     */
    public TagName(Context context) {
    	
    	// 文字列（EXIFタグ名称）をメモリ上に保管
    	this.initializeTagInfo(context);
    	// 消去ターゲットフラグをメモリ上に保管
    	this.initializeTagEraseInfo();
    }
    
	/**
     * タグ情報を処理します。
     * リソースから文字列（EXIFタグ名称）をメモリ上に保管します。
     */
    protected void initializeTagInfo(Context con) {
    	// Each key is written in hex, while the resource name carries the same number in decimal.
    	// For example, 0x100 is 256, which gives tag0thinfo_256, and 0x10E is 14*1 + 256 = 270,
    	// which gives tag0thinfo_270. Adding a tag means adding both the string resource and a put
    	// whose hex key equals that decimal suffix, or the name will be stored under a different
    	// id.
    	TagName.tag0thinfo.put(0x100, con.getString(R.string.tag0thinfo_256));
    	TagName.tag0thinfo.put(0x101, con.getString(R.string.tag0thinfo_257));
    	TagName.tag0thinfo.put(0x102, con.getString(R.string.tag0thinfo_258));
    	TagName.tag0thinfo.put(0x103, con.getString(R.string.tag0thinfo_259));
    	TagName.tag0thinfo.put(0x106, con.getString(R.string.tag0thinfo_262));
    	TagName.tag0thinfo.put(0x10E, con.getString(R.string.tag0thinfo_270));
    	TagName.tag0thinfo.put(0x10F, con.getString(R.string.tag0thinfo_271));
    	TagName.tag0thinfo.put(0x110, con.getString(R.string.tag0thinfo_272));
    	TagName.tag0thinfo.put(0x111, con.getString(R.string.tag0thinfo_273));
    	TagName.tag0thinfo.put(0x112, con.getString(R.string.tag0thinfo_274));
    	TagName.tag0thinfo.put(0x115, con.getString(R.string.tag0thinfo_277));
    	TagName.tag0thinfo.put(0x116, con.getString(R.string.tag0thinfo_278));
    	TagName.tag0thinfo.put(0x117, con.getString(R.string.tag0thinfo_279));
    	// The keys jump here from 0x117 (279) to 0x11A (282), matching suffixes 279 and 282. Ids
    	// in the gap, such as 0x118 or 0x119, get no entry, so HashMap.get returns null for them.
    	TagName.tag0thinfo.put(0x11A, con.getString(R.string.tag0thinfo_282));
    	TagName.tag0thinfo.put(0x11B, con.getString(R.string.tag0thinfo_283));
    	TagName.tag0thinfo.put(0x11C, con.getString(R.string.tag0thinfo_284));
    	TagName.tag0thinfo.put(0x128, con.getString(R.string.tag0thinfo_296));
    	TagName.tag0thinfo.put(0x12D, con.getString(R.string.tag0thinfo_301));
    	TagName.tag0thinfo.put(0x131, con.getString(R.string.tag0thinfo_305));
    	TagName.tag0thinfo.put(0x132, con.getString(R.string.tag0thinfo_306));
    	TagName.tag0thinfo.put(0x13B, con.getString(R.string.tag0thinfo_315));
    	TagName.tag0thinfo.put(0x13E, con.getString(R.string.tag0thinfo_318));
    	TagName.tag0thinfo.put(0x13F, con.getString(R.string.tag0thinfo_319));
    	TagName.tag0thinfo.put(0x201, con.getString(R.string.tag0thinfo_513));
    	TagName.tag0thinfo.put(0x202, con.getString(R.string.tag0thinfo_514));
    	TagName.tag0thinfo.put(0x211, con.getString(R.string.tag0thinfo_529));
    	TagName.tag0thinfo.put(0x212, con.getString(R.string.tag0thinfo_530));
    	TagName.tag0thinfo.put(0x213, con.getString(R.string.tag0thinfo_531));
    	TagName.tag0thinfo.put(0x214, con.getString(R.string.tag0thinfo_532));
    	// The keys leave the 0x1xx/0x2xx range here. 0x8298 is 8*4096 + 2*256 + 9*16 + 8 = 33432,
    	// which matches the resource suffix 33432.
    	TagName.tag0thinfo.put(0x8298, con.getString(R.string.tag0thinfo_33432));
    	TagName.tag0thinfo.put(0x8769, con.getString(R.string.tag0thinfo_34665));
    	TagName.tag0thinfo.put(0x8825, con.getString(R.string.tag0thinfo_34853));
    	// 0xC4A5 is 12*4096 + 4*256 + 10*16 + 5 = 50341. It is the last of the 33 name entries in
    	// the 0th map. The flag map below holds 34 keys, so the two key sets are not identical.
    	TagName.tag0thinfo.put(0xC4A5, con.getString(R.string.tag0thinfo_50341));
    	
    	// The Exif name map starts here and uses the same hex-key and decimal-suffix pairing. For
    	// example, 0x829A = 33434 and 0x829D = 33437.
    	TagName.tagexifinfo.put(0x829A, con.getString(R.string.tagexifinfo_33434));
    	TagName.tagexifinfo.put(0x829D, con.getString(R.string.tagexifinfo_33437));
    	TagName.tagexifinfo.put(0x8822, con.getString(R.string.tagexifinfo_34850));
    	TagName.tagexifinfo.put(0x8824, con.getString(R.string.tagexifinfo_34852));
    	TagName.tagexifinfo.put(0x8827, con.getString(R.string.tagexifinfo_34855));
    	TagName.tagexifinfo.put(0x8828, con.getString(R.string.tagexifinfo_34856));
    	// 0x8829, 0x882A and 0x882B (34857 to 34859) get names here, but the Exif flag map below
    	// has no keys for them.
    	TagName.tagexifinfo.put(0x8829, con.getString(R.string.tagexifinfo_34857));
    	TagName.tagexifinfo.put(0x882A, con.getString(R.string.tagexifinfo_34858));
    	TagName.tagexifinfo.put(0x882B, con.getString(R.string.tagexifinfo_34859));
    	// 0x9000 is 36864. Of this group, 0x9001 and 0x9002 (36865, 36866) are again named here
    	// but absent from the Exif flag map.
    	TagName.tagexifinfo.put(0x9000, con.getString(R.string.tagexifinfo_36864));
    	TagName.tagexifinfo.put(0x9001, con.getString(R.string.tagexifinfo_36865));
    	TagName.tagexifinfo.put(0x9002, con.getString(R.string.tagexifinfo_36866));
    	TagName.tagexifinfo.put(0x9003, con.getString(R.string.tagexifinfo_36867));
    	TagName.tagexifinfo.put(0x9004, con.getString(R.string.tagexifinfo_36868));
    	TagName.tagexifinfo.put(0x9101, con.getString(R.string.tagexifinfo_37121));
    	TagName.tagexifinfo.put(0x9102, con.getString(R.string.tagexifinfo_37122));
    	TagName.tagexifinfo.put(0x9201, con.getString(R.string.tagexifinfo_37377));
    	TagName.tagexifinfo.put(0x9202, con.getString(R.string.tagexifinfo_37378));
    	TagName.tagexifinfo.put(0x9203, con.getString(R.string.tagexifinfo_37379));
    	TagName.tagexifinfo.put(0x9204, con.getString(R.string.tagexifinfo_37380));
    	TagName.tagexifinfo.put(0x9205, con.getString(R.string.tagexifinfo_37381));
    	TagName.tagexifinfo.put(0x9206, con.getString(R.string.tagexifinfo_37382));
    	TagName.tagexifinfo.put(0x9207, con.getString(R.string.tagexifinfo_37383));
    	TagName.tagexifinfo.put(0x9208, con.getString(R.string.tagexifinfo_37384));
    	TagName.tagexifinfo.put(0x9209, con.getString(R.string.tagexifinfo_37385));
    	TagName.tagexifinfo.put(0x920A, con.getString(R.string.tagexifinfo_37386));
    	// 0x927C is 9*4096 + 2*256 + 7*16 + 12 = 37500. It sits between 0x920A (37386) and 0x9286
    	// (37510), so the keys are not contiguous in this range.
    	TagName.tagexifinfo.put(0x927C, con.getString(R.string.tagexifinfo_37500));
    	TagName.tagexifinfo.put(0x9286, con.getString(R.string.tagexifinfo_37510));
    	TagName.tagexifinfo.put(0x9290, con.getString(R.string.tagexifinfo_37520));
    	TagName.tagexifinfo.put(0x9291, con.getString(R.string.tagexifinfo_37521));
    	TagName.tagexifinfo.put(0x9292, con.getString(R.string.tagexifinfo_37522));
    	// 0xA000 is 40960. The 0xA0xx keys run contiguously to 0xA005 (40965).
    	TagName.tagexifinfo.put(0xA000, con.getString(R.string.tagexifinfo_40960));
    	TagName.tagexifinfo.put(0xA001, con.getString(R.string.tagexifinfo_40961));
    	TagName.tagexifinfo.put(0xA002, con.getString(R.string.tagexifinfo_40962));
    	TagName.tagexifinfo.put(0xA003, con.getString(R.string.tagexifinfo_40963));
    	TagName.tagexifinfo.put(0xA004, con.getString(R.string.tagexifinfo_40964));
    	TagName.tagexifinfo.put(0xA005, con.getString(R.string.tagexifinfo_40965));
    	TagName.tagexifinfo.put(0xA20B, con.getString(R.string.tagexifinfo_41483));
    	TagName.tagexifinfo.put(0xA20C, con.getString(R.string.tagexifinfo_41484));
    	TagName.tagexifinfo.put(0xA20E, con.getString(R.string.tagexifinfo_41486));
    	TagName.tagexifinfo.put(0xA20F, con.getString(R.string.tagexifinfo_41487));
    	TagName.tagexifinfo.put(0xA210, con.getString(R.string.tagexifinfo_41488));
    	TagName.tagexifinfo.put(0xA214, con.getString(R.string.tagexifinfo_41492));
    	TagName.tagexifinfo.put(0xA215, con.getString(R.string.tagexifinfo_41493));
    	TagName.tagexifinfo.put(0xA217, con.getString(R.string.tagexifinfo_41495));
    	TagName.tagexifinfo.put(0xA300, con.getString(R.string.tagexifinfo_41728));
    	TagName.tagexifinfo.put(0xA301, con.getString(R.string.tagexifinfo_41729));
    	TagName.tagexifinfo.put(0xA302, con.getString(R.string.tagexifinfo_41730));
    	// 0xA401 is 41985. From here to 0xA40C (41996) the keys are contiguous.
    	TagName.tagexifinfo.put(0xA401, con.getString(R.string.tagexifinfo_41985));
    	TagName.tagexifinfo.put(0xA402, con.getString(R.string.tagexifinfo_41986));
    	TagName.tagexifinfo.put(0xA403, con.getString(R.string.tagexifinfo_41987));
    	TagName.tagexifinfo.put(0xA404, con.getString(R.string.tagexifinfo_41988));
    	TagName.tagexifinfo.put(0xA405, con.getString(R.string.tagexifinfo_41989));
    	TagName.tagexifinfo.put(0xA406, con.getString(R.string.tagexifinfo_41990));
    	TagName.tagexifinfo.put(0xA407, con.getString(R.string.tagexifinfo_41991));
    	TagName.tagexifinfo.put(0xA408, con.getString(R.string.tagexifinfo_41992));
    	TagName.tagexifinfo.put(0xA409, con.getString(R.string.tagexifinfo_41993));
    	TagName.tagexifinfo.put(0xA40A, con.getString(R.string.tagexifinfo_41994));
    	TagName.tagexifinfo.put(0xA40B, con.getString(R.string.tagexifinfo_41995));
    	TagName.tagexifinfo.put(0xA40C, con.getString(R.string.tagexifinfo_41996));
    	// 0xA420 is 42016. The next block, 0xA430 to 0xA435, is 42032 to 42037. The flag map later
    	// marks this whole 0xA420 to 0xA435 range false.
    	TagName.tagexifinfo.put(0xA420, con.getString(R.string.tagexifinfo_42016));
    	TagName.tagexifinfo.put(0xA430, con.getString(R.string.tagexifinfo_42032));
    	TagName.tagexifinfo.put(0xA431, con.getString(R.string.tagexifinfo_42033));
    	TagName.tagexifinfo.put(0xA432, con.getString(R.string.tagexifinfo_42034));
    	TagName.tagexifinfo.put(0xA433, con.getString(R.string.tagexifinfo_42035));
    	TagName.tagexifinfo.put(0xA434, con.getString(R.string.tagexifinfo_42036));
    	TagName.tagexifinfo.put(0xA435, con.getString(R.string.tagexifinfo_42037));
    	// 0xA500 is 42240 and closes the Exif names at 68 entries. The Exif flag map holds 65
    	// keys, because it lacks 5 of these ids and adds 2 of its own.
    	TagName.tagexifinfo.put(0xA500, con.getString(R.string.tagexifinfo_42240));
    	
    	// GPS keys are written in decimal and run contiguously from 0 to 30, which is 31 entries.
    	// Here the resource suffix is the key itself, with no hex conversion.
    	TagName.taggpsinfo.put(0, con.getString(R.string.taggpsinfo_0));
    	TagName.taggpsinfo.put(1, con.getString(R.string.taggpsinfo_1));
    	TagName.taggpsinfo.put(2, con.getString(R.string.taggpsinfo_2));
    	TagName.taggpsinfo.put(3, con.getString(R.string.taggpsinfo_3));
    	TagName.taggpsinfo.put(4, con.getString(R.string.taggpsinfo_4));
    	TagName.taggpsinfo.put(5, con.getString(R.string.taggpsinfo_5));
    	TagName.taggpsinfo.put(6, con.getString(R.string.taggpsinfo_6));
    	TagName.taggpsinfo.put(7, con.getString(R.string.taggpsinfo_7));
    	TagName.taggpsinfo.put(8, con.getString(R.string.taggpsinfo_8));
    	TagName.taggpsinfo.put(9, con.getString(R.string.taggpsinfo_9));
    	TagName.taggpsinfo.put(10, con.getString(R.string.taggpsinfo_10));
    	TagName.taggpsinfo.put(11, con.getString(R.string.taggpsinfo_11));
    	TagName.taggpsinfo.put(12, con.getString(R.string.taggpsinfo_12));
    	TagName.taggpsinfo.put(13, con.getString(R.string.taggpsinfo_13));
    	TagName.taggpsinfo.put(14, con.getString(R.string.taggpsinfo_14));
    	TagName.taggpsinfo.put(15, con.getString(R.string.taggpsinfo_15));
    	TagName.taggpsinfo.put(16, con.getString(R.string.taggpsinfo_16));
    	TagName.taggpsinfo.put(17, con.getString(R.string.taggpsinfo_17));
    	TagName.taggpsinfo.put(18, con.getString(R.string.taggpsinfo_18));
    	TagName.taggpsinfo.put(19, con.getString(R.string.taggpsinfo_19));
    	TagName.taggpsinfo.put(20, con.getString(R.string.taggpsinfo_20));
    	TagName.taggpsinfo.put(21, con.getString(R.string.taggpsinfo_21));
    	TagName.taggpsinfo.put(22, con.getString(R.string.taggpsinfo_22));
    	TagName.taggpsinfo.put(23, con.getString(R.string.taggpsinfo_23));
    	TagName.taggpsinfo.put(24, con.getString(R.string.taggpsinfo_24));
    	TagName.taggpsinfo.put(25, con.getString(R.string.taggpsinfo_25));
    	TagName.taggpsinfo.put(26, con.getString(R.string.taggpsinfo_26));
    	TagName.taggpsinfo.put(27, con.getString(R.string.taggpsinfo_27));
    	TagName.taggpsinfo.put(28, con.getString(R.string.taggpsinfo_28));
    	TagName.taggpsinfo.put(29, con.getString(R.string.taggpsinfo_29));
    	TagName.taggpsinfo.put(30, con.getString(R.string.taggpsinfo_30));
    	
    	// Keys 1 and 2 also appear in taggpsinfo and tagprintim. Each map is separate, so the same
    	// number yields a different name per category, and a caller must pick the map that matches
    	// the directory the tag came from. 0x3E8, 0x3E9 and 0x3EA are 1000, 1001 and 1002.
    	TagName.taginterinfo.put(1, con.getString(R.string.taginterinfo_1));
    	TagName.taginterinfo.put(2, con.getString(R.string.taginterinfo_2));
    	TagName.taginterinfo.put(0x3E8, con.getString(R.string.taginterinfo_1000));
    	TagName.taginterinfo.put(0x3E9, con.getString(R.string.taginterinfo_1001));
    	TagName.taginterinfo.put(0x3EA, con.getString(R.string.taginterinfo_1002));
    	
    	// The PRINT map writes keys as four-digit hex and uses the decimal value as the resource
    	// suffix. For example, 0x000A gives 10 and 0x0010 gives 16. This category has no
    	// erase-flag map, so only names are stored for it.
    	TagName.tagprintim.put(0x0001, con.getString(R.string.tagprintiminfo_1));
    	TagName.tagprintim.put(0x0002, con.getString(R.string.tagprintiminfo_2));
    	TagName.tagprintim.put(0x0003, con.getString(R.string.tagprintiminfo_3));
    	TagName.tagprintim.put(0x0007, con.getString(R.string.tagprintiminfo_7));
    	TagName.tagprintim.put(0x0008, con.getString(R.string.tagprintiminfo_8));
    	TagName.tagprintim.put(0x0009, con.getString(R.string.tagprintiminfo_9));
    	TagName.tagprintim.put(0x000A, con.getString(R.string.tagprintiminfo_10));
    	TagName.tagprintim.put(0x000B, con.getString(R.string.tagprintiminfo_11));
    	TagName.tagprintim.put(0x000C, con.getString(R.string.tagprintiminfo_12));
    	TagName.tagprintim.put(0x000D, con.getString(R.string.tagprintiminfo_13));
    	TagName.tagprintim.put(0x000E, con.getString(R.string.tagprintiminfo_14));
    	TagName.tagprintim.put(0x0010, con.getString(R.string.tagprintiminfo_16));
    	// 0x0100 (256) is also a key of tag0thinfo, but with a separate map and separate resource,
    	// so the names need not match.
    	TagName.tagprintim.put(0x0100, con.getString(R.string.tagprintiminfo_256));
    	TagName.tagprintim.put(0x0101, con.getString(R.string.tagprintiminfo_257));
    	TagName.tagprintim.put(0x0102, con.getString(R.string.tagprintiminfo_258));
    	TagName.tagprintim.put(0x0103, con.getString(R.string.tagprintiminfo_259));
    	TagName.tagprintim.put(0x0104, con.getString(R.string.tagprintiminfo_260));
    	TagName.tagprintim.put(0x0105, con.getString(R.string.tagprintiminfo_261));
    	TagName.tagprintim.put(0x0106, con.getString(R.string.tagprintiminfo_262));
    	TagName.tagprintim.put(0x0107, con.getString(R.string.tagprintiminfo_263));
    	TagName.tagprintim.put(0x0110, con.getString(R.string.tagprintiminfo_272));
    	// 0x0200 is 512, and 0x0207 to 0x020B are 519 to 523. 0x020C (524) is skipped, so its get
    	// returns null.
    	TagName.tagprintim.put(0x0200, con.getString(R.string.tagprintiminfo_512));
    	TagName.tagprintim.put(0x0207, con.getString(R.string.tagprintiminfo_519));
    	TagName.tagprintim.put(0x0208, con.getString(R.string.tagprintiminfo_520));
    	TagName.tagprintim.put(0x0209, con.getString(R.string.tagprintiminfo_521));
    	TagName.tagprintim.put(0x020A, con.getString(R.string.tagprintiminfo_522));
    	TagName.tagprintim.put(0x020B, con.getString(R.string.tagprintiminfo_523));
    	TagName.tagprintim.put(0x020D, con.getString(R.string.tagprintiminfo_525));
    	// 0x0300 is 768. The keys continue at 0x0306 (774) and 0x0310 (784).
    	TagName.tagprintim.put(0x0300, con.getString(R.string.tagprintiminfo_768));
    	TagName.tagprintim.put(0x0301, con.getString(R.string.tagprintiminfo_769));
    	TagName.tagprintim.put(0x0302, con.getString(R.string.tagprintiminfo_770));
    	TagName.tagprintim.put(0x0303, con.getString(R.string.tagprintiminfo_771));
    	TagName.tagprintim.put(0x0306, con.getString(R.string.tagprintiminfo_774));
    	TagName.tagprintim.put(0x0310, con.getString(R.string.tagprintiminfo_784));
    	// 0x0400 is 1024, the last of 33 PRINT entries.
    	TagName.tagprintim.put(0x0400, con.getString(R.string.tagprintiminfo_1024));
    	
    	// Nothing here clears the maps before filling them. Keys put on an earlier run stay, and
    	// repeated keys have their values replaced.
    	return;
    }
    
    /**
     * 消去対象フラグを処理します。
     */
    protected void initializeTagEraseInfo() {
    	// Flags for the 0th category, keyed like tag0thinfo, with no resources involved. Of the 34
    	// entries, 27 are true and 7 are false. A key absent from this map makes get return null
    	// instead of false, so a caller unboxing the result to boolean would throw
    	// NullPointerException.
    	TagName.tag0theraseinfo.put(0x100, true);
    	TagName.tag0theraseinfo.put(0x101, true);
    	TagName.tag0theraseinfo.put(0x102, true);
    	TagName.tag0theraseinfo.put(0x103, true);
    	TagName.tag0theraseinfo.put(0x106, true);
    	TagName.tag0theraseinfo.put(0x10E, true);
    	TagName.tag0theraseinfo.put(0x10F, true);
    	TagName.tag0theraseinfo.put(0x110, true);
    	TagName.tag0theraseinfo.put(0x111, true);
    	// 0x112 is the only false flag among 0x100 to 0x132. Its neighbours 0x111 and 0x115 are
    	// both true.
    	TagName.tag0theraseinfo.put(0x112, false);
    	TagName.tag0theraseinfo.put(0x115, true);
    	TagName.tag0theraseinfo.put(0x116, true);
    	TagName.tag0theraseinfo.put(0x117, true);
    	TagName.tag0theraseinfo.put(0x11A, true);
    	TagName.tag0theraseinfo.put(0x11B, true);
    	TagName.tag0theraseinfo.put(0x11C, true);
    	TagName.tag0theraseinfo.put(0x128, true);
    	TagName.tag0theraseinfo.put(0x12D, true);
    	TagName.tag0theraseinfo.put(0x131, true);
    	TagName.tag0theraseinfo.put(0x132, true);
    	// 0x13B is set false while the surrounding 0x132, 0x13E and 0x13F are true.
    	TagName.tag0theraseinfo.put(0x13B, false);
    	TagName.tag0theraseinfo.put(0x13E, true);
    	TagName.tag0theraseinfo.put(0x13F, true);
    	TagName.tag0theraseinfo.put(0x201, true);
    	TagName.tag0theraseinfo.put(0x202, true);
    	TagName.tag0theraseinfo.put(0x211, true);
    	TagName.tag0theraseinfo.put(0x212, true);
    	TagName.tag0theraseinfo.put(0x213, true);
    	TagName.tag0theraseinfo.put(0x214, true);
    	// Every key from 0x8298 to the end of this category is set false. That covers 0x8298,
    	// 0x8769, 0x8825, 0xC4A5 and 0xEA1C.
    	TagName.tag0theraseinfo.put(0x8298, false);
    	TagName.tag0theraseinfo.put(0x8769, false);
    	TagName.tag0theraseinfo.put(0x8825, false);
    	TagName.tag0theraseinfo.put(0xC4A5, false);
    	// 0xEA1C has a flag here but no entry in tag0thinfo, so a name lookup for it in the 0th
    	// map returns null while a flag lookup returns false.
    	TagName.tag0theraseinfo.put(0xEA1C, false);
    	
    	// Exif flags, 65 entries. 0x8829, 0x882A, 0x882B, 0x9001 and 0x9002 are named but have no
    	// flag here. 0xEA1C and 0xEA1D have flags but no names.
    	TagName.tagexiferaseinfo.put(0x829A, true);
    	TagName.tagexiferaseinfo.put(0x829D, true);
    	TagName.tagexiferaseinfo.put(0x8822, true);
    	TagName.tagexiferaseinfo.put(0x8824, true);
    	TagName.tagexiferaseinfo.put(0x8827, true);
    	TagName.tagexiferaseinfo.put(0x8828, true);
    	// The key goes straight from 0x8828 to 0x9000 and then to 0x9003. get on 0x8829 to 0x882B
    	// or on 0x9001 and 0x9002 therefore returns null.
    	TagName.tagexiferaseinfo.put(0x9000, true);
    	TagName.tagexiferaseinfo.put(0x9003, true);
    	TagName.tagexiferaseinfo.put(0x9004, true);
    	TagName.tagexiferaseinfo.put(0x9101, true);
    	TagName.tagexiferaseinfo.put(0x9102, true);
    	TagName.tagexiferaseinfo.put(0x9201, true);
    	TagName.tagexiferaseinfo.put(0x9202, true);
    	TagName.tagexiferaseinfo.put(0x9203, true);
    	TagName.tagexiferaseinfo.put(0x9204, true);
    	TagName.tagexiferaseinfo.put(0x9205, true);
    	TagName.tagexiferaseinfo.put(0x9206, true);
    	TagName.tagexiferaseinfo.put(0x9207, true);
    	TagName.tagexiferaseinfo.put(0x9208, true);
    	TagName.tagexiferaseinfo.put(0x9209, true);
    	TagName.tagexiferaseinfo.put(0x920A, true);
    	TagName.tagexiferaseinfo.put(0x927C, true);
    	TagName.tagexiferaseinfo.put(0x9286, true);
    	TagName.tagexiferaseinfo.put(0x9290, true);
    	TagName.tagexiferaseinfo.put(0x9291, true);
    	TagName.tagexiferaseinfo.put(0x9292, true);
    	// 0xA000 is set false while 0xA001 to 0xA004 are true.
    	TagName.tagexiferaseinfo.put(0xA000, false);
    	TagName.tagexiferaseinfo.put(0xA001, true);
    	TagName.tagexiferaseinfo.put(0xA002, true);
    	TagName.tagexiferaseinfo.put(0xA003, true);
    	TagName.tagexiferaseinfo.put(0xA004, true);
    	// 0xA005 is false as well, so in the 0xA000 to 0xA005 run only the two ends are false.
    	TagName.tagexiferaseinfo.put(0xA005, false);
    	TagName.tagexiferaseinfo.put(0xA20B, true);
    	TagName.tagexiferaseinfo.put(0xA20C, true);
    	TagName.tagexiferaseinfo.put(0xA20E, true);
    	TagName.tagexiferaseinfo.put(0xA20F, true);
    	TagName.tagexiferaseinfo.put(0xA210, true);
    	TagName.tagexiferaseinfo.put(0xA214, true);
    	TagName.tagexiferaseinfo.put(0xA215, true);
    	TagName.tagexiferaseinfo.put(0xA217, true);
    	TagName.tagexiferaseinfo.put(0xA300, true);
    	TagName.tagexiferaseinfo.put(0xA301, true);
    	TagName.tagexiferaseinfo.put(0xA302, true);
    	TagName.tagexiferaseinfo.put(0xA401, true);
    	TagName.tagexiferaseinfo.put(0xA402, true);
    	TagName.tagexiferaseinfo.put(0xA403, true);
    	TagName.tagexiferaseinfo.put(0xA404, true);
    	TagName.tagexiferaseinfo.put(0xA405, true);
    	TagName.tagexiferaseinfo.put(0xA406, true);
    	TagName.tagexiferaseinfo.put(0xA407, true);
    	TagName.tagexiferaseinfo.put(0xA408, true);
    	TagName.tagexiferaseinfo.put(0xA409, true);
    	TagName.tagexiferaseinfo.put(0xA40A, true);
    	TagName.tagexiferaseinfo.put(0xA40B, true);
    	TagName.tagexiferaseinfo.put(0xA40C, true);
    	// The whole 0xA420 to 0xA435 range is false, seven entries. These match the names loaded
    	// for 42016 and 42032 to 42037.
    	TagName.tagexiferaseinfo.put(0xA420, false);
    	TagName.tagexiferaseinfo.put(0xA430, false);
    	TagName.tagexiferaseinfo.put(0xA431, false);
    	TagName.tagexiferaseinfo.put(0xA432, false);
    	TagName.tagexiferaseinfo.put(0xA433, false);
    	TagName.tagexiferaseinfo.put(0xA434, false);
    	TagName.tagexiferaseinfo.put(0xA435, false);
    	// 0xA500 returns to true after the false block.
    	TagName.tagexiferaseinfo.put(0xA500, true);
    	// 0xEA1C is true in this map but false in tag0theraseinfo. The same id can carry different
    	// flags per category, so a lookup must use the map of the directory being processed.
    	TagName.tagexiferaseinfo.put(0xEA1C, true);
    	TagName.tagexiferaseinfo.put(0xEA1D, true);
    	
    	// GPS flags mirror taggpsinfo exactly: keys 0 to 30, all 31 set true.
    	TagName.taggpseraseinfo.put(0, true);
    	TagName.taggpseraseinfo.put(1, true);
    	TagName.taggpseraseinfo.put(2, true);
    	TagName.taggpseraseinfo.put(3, true);
    	TagName.taggpseraseinfo.put(4, true);
    	TagName.taggpseraseinfo.put(5, true);
    	TagName.taggpseraseinfo.put(6, true);
    	TagName.taggpseraseinfo.put(7, true);
    	TagName.taggpseraseinfo.put(8, true);
    	TagName.taggpseraseinfo.put(9, true);
    	TagName.taggpseraseinfo.put(10, true);
    	TagName.taggpseraseinfo.put(11, true);
    	TagName.taggpseraseinfo.put(12, true);
    	TagName.taggpseraseinfo.put(13, true);
    	TagName.taggpseraseinfo.put(14, true);
    	TagName.taggpseraseinfo.put(15, true);
    	TagName.taggpseraseinfo.put(16, true);
    	TagName.taggpseraseinfo.put(17, true);
    	TagName.taggpseraseinfo.put(18, true);
    	TagName.taggpseraseinfo.put(19, true);
    	TagName.taggpseraseinfo.put(20, true);
    	TagName.taggpseraseinfo.put(21, true);
    	TagName.taggpseraseinfo.put(22, true);
    	TagName.taggpseraseinfo.put(23, true);
    	TagName.taggpseraseinfo.put(24, true);
    	TagName.taggpseraseinfo.put(25, true);
    	TagName.taggpseraseinfo.put(26, true);
    	TagName.taggpseraseinfo.put(27, true);
    	TagName.taggpseraseinfo.put(28, true);
    	TagName.taggpseraseinfo.put(29, true);
    	TagName.taggpseraseinfo.put(30, true);
    	
    	// Interoperability flags cover exactly the five keys of taginterinfo, 1, 2 and 1000 to
    	// 1002, all set true.
    	TagName.tagintereraseinfo.put(1, true);
    	TagName.tagintereraseinfo.put(2, true);
    	TagName.tagintereraseinfo.put(0x3E8, true);
    	TagName.tagintereraseinfo.put(0x3E9, true);
    	TagName.tagintereraseinfo.put(0x3EA, true);
    	
    	// No flag map is filled for the PRINT category, so tagprintim is the only category without
    	// one.
    	return;
    }
}
