package com.ellenex.android.lib.exiferaser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.net.Uri;
import android.support.v4.util.Pair;

import com.ellenex.android.lib.common.LibCommons;
import com.ellenex.android.lib.exifreader.ExifLoad;
import com.ellenex.android.lib.exifreader.HexCodeToString;
import com.ellenex.android.lib.exifreader.TagModel;
import com.ellenex.android.lib.exifreader.TagName;
import com.ellenex.android.lib.exifreader.TestJpeg;
import com.ellenex.android.lib.exifreader.TestTiff;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ExifEraserTest {
    /**
     * T is TestTiff.START; every offset below counts from it.
     */
    private static final int T = TestTiff.START;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Application context = RuntimeEnvironment.getApplication();
    /**
     * Saved so tearDown can restore the shared static that the tests point at the temp folder.
     */
    private final String storage = LibCommons.mSdcardInternalPath;

    @Before
    public void setUp() {
        // Constructed for their side effects before each test; the instances are not kept.
        new TagName(context);
        new HexCodeToString();
    }

    @After
    public void tearDown() {
        LibCommons.mSdcardInternalPath = storage;
    }

    @Test
    public void eraserLoadWritesErasedCopy() throws IOException {
        // Ends with a slash because the output path is appended to it.
        LibCommons.mSdcardInternalPath = tmp.getRoot().getPath() + "/";
        byte[] photo = TestTiff.jpeg(TestTiff.full(false));
        File in = tmp.newFile("photo.jpg");
        Files.write(in.toPath(), photo);

        // first is the URI of the erased copy, second is its path.
        Pair<Uri, String> result = new EraserLoad().load(context, in.getPath());

        File out = new File(tmp.getRoot(), "Appmaker/PIEraser/photo_E.jpg");
        assertEquals(out.getPath(), result.second);
        assertEquals(Uri.fromFile(out), result.first);
        // full(false) is big-endian, so GPSLatitude's ASCII type 2 is written as the bytes 0, 2.
        assertArrayEquals(erased(photo, (byte) 0, (byte) 2), Files.readAllBytes(out.toPath()));

        // a photo cut short inside its Exif segment gives no copy
        File cut = tmp.newFile("cut.jpg");
        // Cutting at T + 100 ends the file inside the Exif data: no URI comes back and no _E copy
        // is left.
        Files.write(cut.toPath(), Arrays.copyOf(photo, T + 100));
        assertNull(new EraserLoad().load(context, cut.getPath()).first);
        assertFalse(new File(tmp.getRoot(), "Appmaker/PIEraser/cut_E.jpg").exists());
    }

    @Test
    public void erasesExifThatFollowsAComment() throws IOException {
        byte[] photo = TestJpeg.jpeg(TestJpeg.jfif(), TestJpeg.segment(0xFE, "hello".getBytes()),
                TestJpeg.exif(TestJpeg.simpleTiff()));
        // the TIFF data starts after SOI, JFIF (18 bytes), the comment (9) and the Exif header (10)
        int make = 2 + 18 + 9 + 10 + 18;
        // Make's value spans bytes 57 to 60. Everything else, the comment included, must be copied
        // unchanged.
        byte[] expected = photo.clone();
        Arrays.fill(expected, make, make + 4, (byte) 0);
        assertArrayEquals(expected, Files.readAllBytes(erase(photo).toPath()));
    }

    @Test
    public void copiesAnXmpSegmentAfterTheExif() throws IOException {
        byte[] photo = TestJpeg.jpeg(TestJpeg.exif(TestJpeg.simpleTiff()),
                TestJpeg.segment(0xE1, "http://ns.adobe.com/xap/1.0/\0<x:xmpmeta/>".getBytes()));
        // the TIFF data starts after SOI and the Exif header (10 bytes); Make's value is at 18
        byte[] expected = photo.clone();
        Arrays.fill(expected, 2 + 10 + 18, 2 + 10 + 22, (byte) 0);
        // The XMP segment after the Exif must come through byte for byte.
        assertArrayEquals(expected, Files.readAllBytes(erase(photo).toPath()));
    }

    @Test
    public void erasesLittleEndianExifAndItsPrintIM() throws IOException {
        byte[] photo = TestTiff.jpeg(TestTiff.full(true));
        File copy = erase(photo);
        // the RATIONAL type of GPSLatitude is rewritten as ASCII in the file's byte order
        assertArrayEquals(erased(photo, (byte) 2, (byte) 0), Files.readAllBytes(copy.toPath()));

        // In the reloaded copy no row may carry titleId 5, the PrintIM section in ExifLoadTest's
        // list.
        for (TagModel tm : new ExifLoad().load(context, Uri.fromFile(copy))) {
            assertFalse(tm.titlename, tm.titleId == 5L);
        }
    }

    @Test
    public void stopsAtOffsetsPastTheData() throws IOException {
        byte[] photo = TestTiff.jpeg(TestTiff.badOffsets());
        byte[] copy = Files.readAllBytes(erase(photo).toPath());

        // Make, and the GPS IFD that follows an Exif IFD pointer past the data, are erased...
        byte[] expected = photo.clone();
        Arrays.fill(expected, T + 18, T + 22, (byte) 0);
        Arrays.fill(expected, T + 84, T + 88, (byte) 0);
        // ...and the 0th IFD stops at XResolution, whose value is past the data: Model after it is
        // kept. (XResolution's own type field, at 48, is left out of the check.)
        assertArrayEquals(Arrays.copyOf(expected, T + 48), Arrays.copyOf(copy, T + 48));
        // Everything from T + 50 to the end must match again.
        assertArrayEquals(Arrays.copyOfRange(expected, T + 50, photo.length),
                Arrays.copyOfRange(copy, T + 50, copy.length));
    }

    private File erase(byte[] photo) throws IOException {
        File in = tmp.newFile();
        Files.write(in.toPath(), photo);
        File out = tmp.newFile();
        // The stream is closed before the copy is read back.
        try (FileOutputStream os = new FileOutputStream(out)) {
            new ExifEraser().eraser(context, os, in);
        }
        return out;
    }

    /** The photo of TestTiff.full with the erasable values zeroed; the kept entries stay. */
    private static byte[] erased(byte[] photo, byte type0, byte type1) {
        // An IFD at offset p has its first entry's value at p + 2 + 8: Make at 8 + 10 = 18, the
        // interoperability IFD at 104 gives 114, the GPS IFD at 122 gives 132.
        byte[] b = photo.clone();
        Arrays.fill(b, T + 18, T + 22, (byte) 0);   // Make
        Arrays.fill(b, T + 114, T + 118, (byte) 0); // InteroperabilityIndex
        Arrays.fill(b, T + 132, T + 136, (byte) 0); // GPSLatitudeRef
        Arrays.fill(b, T + 152, T + 218, (byte) 0); // DateTimeOriginal, GPSLatitude, PrintIM block
        // The type of GPSLatitude, in the file's byte order.
        b[T + 138] = type0;                         // GPSLatitude type
        b[T + 139] = type1;
        return b;
    }
}
