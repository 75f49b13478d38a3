package com.ellenex.android.lib.exifreader;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/** Builds small JPEG files for the tests: SOI, the given segments, then a real 16x8 image. */
public final class TestJpeg {
    private TestJpeg() {
    }

    /** SOI + segments + the image's own segments (from DQT to EOI). */
    public static byte[] jpeg(byte[]... segments) throws IOException {
        // SOI is written first, then the given segments, so they come before anything from the
        // image writer.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0xFF);
        out.write(0xD8);
        for (byte[] segment : segments) {
            out.write(segment);
        }
        out.write(imageBody());
        return out.toByteArray();
    }

    /** An APPn segment: marker, length (counting itself) and payload. */
    public static byte[] segment(int marker, byte[] payload) {
        // The 4 bytes are the 0xFF marker prefix, the marker and a 2-byte length. The length
        // counts itself but not the marker. A 14-byte payload gives 16 (0x00 0x10). Payloads over
        // 65533 bytes overflow the 16-bit field.
        byte[] s = new byte[4 + payload.length];
        s[0] = (byte) 0xFF;
        s[1] = (byte) marker;
        // The length is big-endian. The byte cast keeps only the low 8 bits of each half.
        s[2] = (byte) ((payload.length + 2) >> 8);
        s[3] = (byte) (payload.length + 2);
        System.arraycopy(payload, 0, s, 4, payload.length);
        return s;
    }

    /** The APP1 Exif segment holding the given TIFF data. */
    public static byte[] exif(byte[] tiff) {
        // "Exif\0\0" takes 6 bytes, so the TIFF data starts at payload offset 6, which is segment
        // offset 10.
        byte[] payload = new byte[6 + tiff.length];
        System.arraycopy("Exif\0\0".getBytes(), 0, payload, 0, 6);
        System.arraycopy(tiff, 0, payload, 6, tiff.length);
        return segment(0xE1, payload);
    }

    /** A JFIF APP0 segment without a thumbnail. */
    public static byte[] jfif() {
        // JFIF identifier with its NUL, version 1.1, density units 0, density 72x72 and a 0x0
        // thumbnail: 14 bytes, length field 16.
        return segment(0xE0, new byte[]{'J', 'F', 'I', 'F', 0, 1, 1, 0, 0, 72, 0, 72, 0, 0});
    }

    /**
     * Big-endian TIFF data with a 0th IFD of Make "Cam" (erasable) and Orientation 6 (kept).
     */
    public static byte[] simpleTiff() {
        // 8-byte header, then the IFD: a count of 2, two 12-byte entries and a 4-byte next-IFD
        // offset of 0, 38 bytes in all. "Cam\0" fits the 4-byte field, so it is inline. The SHORT
        // 6 sits in the first two bytes of its field.
        return new byte[]{
                'M', 'M', 0, 42, 0, 0, 0, 8,
                0, 2,
                0x01, 0x0F, 0, 2, 0, 0, 0, 4, 'C', 'a', 'm', 0,
                0x01, 0x12, 0, 3, 0, 0, 0, 1, 0, 6, 0, 0,
                0, 0, 0, 0};
    }

    private static byte[] imageBody() throws IOException {
        BufferedImage image = new BufferedImage(16, 8, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 16; x++) {
            for (int y = 0; y < 8; y++) {
                image.setRGB(x, y, x < 8 ? 0xFF0000 : 0x0000FF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        byte[] all = out.toByteArray();
        // skip SOI and the writer's own APP0, so that the given segments come first
        int start = 2;
        // Byte 3 is the first marker after SOI. The APP0 length at bytes 4-5 counts itself, so a
        // 16-byte APP0 gives start = 2 + 2 + 16 = 20. Only one APP0 is skipped; without one, start
        // stays 2.
        if ((all[3] & 0xFF) == 0xE0) {
            start += 2 + ((all[4] & 0xFF) << 8 | (all[5] & 0xFF));
        }
        byte[] body = new byte[all.length - start];
        System.arraycopy(all, start, body, 0, body.length);
        return body;
    }
}
