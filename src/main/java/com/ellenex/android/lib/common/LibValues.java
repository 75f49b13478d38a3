/*
 * Holds shared constants: the parts of the output folder name, start-mode codes, a fragment tag, a
 * permission request code, preference keys and values, and ad unit IDs. EraserLoad joins
 * ellenexDir and exiferaserDir under the storage root to place erased copies, and LibCommons reads
 * the preference key, checkbox modes and native ad IDs.
 */
package com.ellenex.android.lib.common;

/** 共通定数はここに追加してください */
public class LibValues {

    /** 出力先の親ディレクトリ */
    public static final String ellenexDir = "Appmaker/";
    /** Exifを削除したアプリのディレクトリ */
    public static final String exiferaserDir = "PIEraser";

    /** 読み込み時のModeを指定（通常） */
    public static final int START_MODE_NORMAL = 0;
    /** 読み込み時のModeを指定（ストレージ取得） */
    public static final int START_MODE_GET_CONTENT = 1;
    /** 読み込み時のModeを指定（ピック） */
    public static final int START_MODE_PICK = 2;
    /** 読み込み時のModeを指定（１つのファイルを起動から送信） */
    public static final int START_MODE_SEND = 3;
    /** 読み込み時のModeを指定（複数のファイルを起動から送信） */
    public static final int START_MODE_SEND_MULTI = 4;

    /** Fragmentのタグ */
    public static final String FRAGMENT_TAG_CONTENTS = "fragment_contents";

    /** 画像のMimeTypeを指定 */
    public static final int MIME_TYPE_JPG = 1;

    /** permission要求時のrequestId */
    public static final int REQUEST_PERMISSION_STRAGE = 1;

    /** 全画面共通：ユニットID */
    public static final String AD_UNIT_ID		= "AD_UNIT_ID_PLACEHOLDER";

    /** Preference:削除チェックメッセージ表示フラグ */
    public static final String PREFERENCE_DELETE_CHECK_MSG_FLAG		= "delete_check_msg_flag";
    /** Preference:削除チェックメッセージ表示フラグ 表示 */
    public static final int CHECKBOX_SHOW_ON_MODE		= 0;
    /** Preference:削除チェックメッセージ表示フラグ 非表示 */
    public static final int CHECKBOX_SHOW_OFF_MODE		= 1;

    /** リスナー付広告のユニットID*/
    public static final String AD_NATIVE_LIGHT		= "AD_NATIVE_LIGHT_PLACEHOLDER";
    public static final String AD_NATIVE_DARK		= "AD_NATIVE_DARK_PLACEHOLDER";
}
