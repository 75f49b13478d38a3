package com.ellenex.android.lib.exifreader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/** Writes TIFF data for the Exif tests in either byte order: the header, then what is added, in order. */
public final class TestTiff {
    /** Where the TIFF data starts in {@link #jpeg}: after SOI, the APP1 marker, length and "Exif\0\0". */
    public static final int START = 2 + 10;

    private final boolean le;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    private TestTiff(boolean littleEndian) {
        le = littleEndian;
        // All offsets in this class count from the "II"/"MM" byte-order mark. The 0th IFD always
        // starts right after this 8-byte header.
        raw(le ? "II" : "MM").s(42).l(8);
    }

    private TestTiff s(int v) {
        return n(v, 2);
    }

    private TestTiff l(long v) {
        return n(v, 4);
    }

    /**
     * Writes the low size bytes of v, lowest first for little-endian. So s(42) gives 2A 00 in "II"
     * order and 00 2A in "MM" order; higher bits are dropped.
     */
    private TestTiff n(long v, int size) {
        for (int i = 0; i < size; i++) {
            out.write((int) (v >> 8 * (le ? i : size - 1 - i)));
        }
        return this;
    }

    private TestTiff raw(String s) {
        // ISO-8859-1 writes one byte per char, including "\0". The hard-coded offsets rely on
        // that.
        byte[] b = s.getBytes(StandardCharsets.ISO_8859_1);
        out.write(b, 0, b.length);
        return this;
    }

    /** An IFD entry whose 4-byte field is a LONG value or an offset. */
    private TestTiff e(int tag, int type, long count, long value) {
        return s(tag).s(type).l(count).l(value);
    }

    /** An IFD entry whose 4-byte field holds these bytes as they are. */
    private TestTiff e(int tag, int type, long count, String inline) {
        // inline must be exactly 4 chars, or every later offset shifts.
        return s(tag).s(type).l(count).raw(inline);
    }

    /**
     * 0th IFD (8): Make "Cam" (value at 18), Orientation 6, Exif IFD 74, GPS IFD 122, PrintIM (22 bytes at 196).
     * Exif IFD (74): DateTimeOriginal (20 bytes at 152), Interoperability IFD 104.
     * Interoperability IFD (104): InteroperabilityIndex "R98" (value at 114).
     * GPS IFD (122): GPSLatitudeRef "N" (value at 132), GPSLatitude (type at 138; 3 RATIONALs at 172).
     * PrintIM block (196): "PrintIM\0", "0300", 2 reserved bytes, 1 entry: tag 1 = "AB12". Ends at 218.
     */
    public static byte[] full(boolean le) {
        // Each IFD is a 2-byte count, 12 bytes per entry and a 4-byte next offset of 0. The 0th
        // IFD is 2 + 5×12 + 4 = 66 bytes (8 to 74), the Exif IFD 30 (to 104), the others 18 (to
        // 122) and 30 (to 152). The date takes 20 bytes, the RATIONALs 35/1, 40/1 and 301/10 take
        // 24. Any length change moves every offset after it.
        return new TestTiff(le).s(5)
                .e(0x10F, 2, 4, "Cam\0")
                .s(0x112).s(3).l(1).s(6).s(0)
                .e(0x8769, 4, 1, 74)
                .e(0x8825, 4, 1, 122)
                .e(0xC4A5, 7, 22, 196).l(0)
                .s(2).e(0x9003, 2, 20, 152).e(0xA005, 4, 1, 104).l(0)
                .s(1).e(1, 2, 4, "R98\0").l(0)
                .s(2).e(1, 2, 2, "N\0\0\0").e(2, 5, 3, 172).l(0)
                .raw("2020:01:02 03:04:05\0")
                .l(35).l(1).l(40).l(1).l(301).l(10)
                .raw("PrintIM\0" + "0300\0\0").s(1).s(1).raw("AB12")
                .bytes();
    }

    /**
     * Big-endian 0th IFD (8): Make "Cam" (value at 18), Exif IFD at 0x10000 (past the data), GPS IFD 74,
     * XResolution at 0x7FFFFFF0 (past the data; its count field at 50), Model "Mod".
     * GPS IFD (74): GPSLatitudeRef "N" (value at 84). Ends at 92.
     */
    public static byte[] badOffsets() {
        // IFD offsets run 8 to 74 and 74 to 92. XResolution is the fourth entry, at 10 + 3×12 =
        // 46, so its count field sits at 50. In int arithmetic, adding 16 to 0x7FFFFFF0 wraps
        // negative.
        return new TestTiff(false).s(5)
                .e(0x10F, 2, 4, "Cam\0")
                .e(0x8769, 4, 1, 0x10000)
                .e(0x8825, 4, 1, 74)
                .e(0x11A, 5, 1, 0x7FFFFFF0L)
                .e(0x110, 2, 4, "Mod\0").l(0)
                .s(1).e(1, 2, 2, "N\0\0\0").l(0)
                .bytes();
    }

    /** A JPEG with the Exif segment of this TIFF data, then a JFIF and an APP3 segment. */
    public static byte[] jpeg(byte[] tiff) throws IOException {
        // The Exif segment goes first so the TIFF data starts at START.
        return TestJpeg.jpeg(TestJpeg.exif(tiff), TestJpeg.jfif(), TestJpeg.segment(0xE3, new byte[]{'x', 'y'}));
    }

    private byte[] bytes() {
        return out.toByteArray();
    }
}
