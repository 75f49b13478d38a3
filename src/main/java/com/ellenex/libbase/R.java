package com.ellenex.libbase;

/**
 *
 * 子ライブリが持つリソースを集めるだけのクラスです。
 *
 */
public final class R {
    public static final class string {
        public static final int open=0x7f06004e;
        public static final int close=0x7f060039;

        public static final int import_dialog_message=0x7f060047;
        public static final int import_dialog_failed=0x7f060046;
        public static final int import_dialog_success=0x7f060048;
        public static final int import_dialog_execute_message=0x7f060045;

        public static final int export_dialog_message=0x7f060043;
        public static final int export_dialog_failed=0x7f060042;
        public static final int export_dialog_success=0x7f060044;
        public static final int export_dialog_execute_message=0x7f060041;
    }
    public static final class drawable {
        public static final int drawer_shadow=0x7f02006e;
    }
}
