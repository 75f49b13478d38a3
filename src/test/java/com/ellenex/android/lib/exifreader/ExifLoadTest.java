/*
 * Robolectric tests of ExifLoad and its helpers. Most tests write bytes built by TestTiff or
 * TestJpeg, or spelled out inline, to a temporary file, load it through a file Uri, and compare
 * the rows, reduced to strings by rows, with an expected list. Two tests call
 * TagGroupModel.readPrintIM and ReadData.getValueToString directly. setUp builds TagName and
 * HexCodeToString before every test.
 */
package com.ellenex.android.lib.exifreader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.net.Uri;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExifLoadTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Application context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The instances are dropped; only what their constructors set up is kept.
        new TagName(context);
        new HexCodeToString();
    }

    @Test
    public void listsEachSectionOfBigAndLittleEndianExif() throws IOException {
        // Section numbers follow the order in which sections appear, while titleId names the kind:
        // GPS is section 3 here but 1 in stopsAtOffsetsPastTheData, with titleId 4 both times.
        List<String> expected = Arrays.asList(
                "0 1 0th IFD Pointer|Make=Cam",
                "0 1 0th IFD Pointer|Orientation=6",
                "0 1 0th IFD Pointer|ExifIFDPointer=74",
                "0 1 0th IFD Pointer|GPSInfoIFDPointer=122",
                "0 1 0th IFD Pointer|PrintIM=PrintIM0300AB12",
                "1 2 Exif IFD Pointer|DateTimeOriginal=2020:01:02 03:04:05",
                "1 2 Exif IFD Pointer|InteroperabilityIFDPointer=104",
                "2 3 Interoperability IFD Pointer|InteroperabilityIndex=R98",
                "3 4 GPSInfo IFD Pointer|GPSLatitudeRef=N",
                "3 4 GPSInfo IFD Pointer|GPSLatitude=35,40,301/10",
                "4 5 PrintIM|PrintIM 0x0001=AB12",
                "5 6 APP3 header|=exist");
        assertEquals(expected, rows(load(TestTiff.jpeg(TestTiff.full(false)))));

        // The same rows are expected for both settings of the flag, so the byte order must not
        // change the listing.
        assertEquals(expected, rows(load(TestTiff.jpeg(TestTiff.full(true)))));
    }

    @Test
    public void listsNotExistWithoutExif() throws IOException {
        // A JPEG with only JFIF gives these two rows, with titleId 0 and an empty title.
        List<String> noExif = Arrays.asList("0 0 |Exif Header=", "0 0 |=not exist.");
        ArrayList<TagModel> jfifOnly = load(TestJpeg.jpeg(TestJpeg.jfif()));
        assertEquals(noExif, rows(jfifOnly));
        assertEquals(TagModel.SECTION, jfifOnly.get(0).getType());

        List<String> notJpeg = rows(load("GIF89a, not a JPEG".getBytes()));
        // Input that is not a JPEG adds an Unknown header row first, which pushes the no-Exif rows
        // to section 1.
        assertEquals("0 10 Unknown header|Unknown header.=", notJpeg.remove(0));
        assertEquals(Arrays.asList("1 0 |Exif Header=", "1 0 |=not exist."), notJpeg);
    }

    @Test
    public void stopsAtOffsetsPastTheData() throws IOException {
        // The Exif IFD pointer is past the data: that section is skipped, GPS is still read.
        // The XResolution value is past the data: the 0th IFD list ends before it.
        assertEquals(Arrays.asList(
                "0 1 0th IFD Pointer|Make=Cam",
                "0 1 0th IFD Pointer|ExifIFDPointer=65536",
                "0 1 0th IFD Pointer|GPSInfoIFDPointer=74",
                "1 4 GPSInfo IFD Pointer|GPSLatitudeRef=N",
                "2 6 APP3 header|=exist"),
                rows(load(TestTiff.jpeg(TestTiff.badOffsets()))));
    }

    @Test
    public void readsTheJfifThumbnailAsThreeBytesAPixel() throws IOException {
        File f = tmp.newFile();
        // The assertion expects this segment's last three bytes as the thumbnail's RGB.
        Files.write(f.toPath(), TestJpeg.jpeg(TestJpeg.segment(0xE0,
                new byte[]{'J', 'F', 'I', 'F', 0, 1, 1, 0, 0, 72, 0, 72, 1, 1, 10, 20, 30})));
        ExifLoad exifLoad = new ExifLoad();
        exifLoad.load(context, Uri.fromFile(f));
        assertArrayEquals(new byte[]{10, 20, 30}, exifLoad.jfifheader.RGB);
    }

    @Test
    public void readsAPrintIMBlockAtItsOffset() {
        // ISO_8859_1 makes each character one byte, including the \0 and \1 escapes, and the "--"
        // prefix puts the block at offset 2.
        byte[] data = ("--" + "PrintIM\0" + "0300\0\0" + "\0\1\0\1" + "AB12").getBytes(StandardCharsets.ISO_8859_1);
        TagGroupModel printIM = new TagGroupModel();
        printIM.readPrintIM(data, 0, 2, ExifValues.TAGFLAG_PRINTIMIFD);
        assertEquals(1, printIM.tagList.size());
        assertEquals("AB12", printIM.tagList.get(0).valueStr);
    }

    @Test
    public void showsSignedValuesWithTheirSign() {
        // an ExposureBiasValue of -1/3 (SRATIONAL) and an SLONG of -2
        assertEquals("-1/3", ReadData.getValueToString(new byte[]{-1, -1, -1, -1, 0, 0, 0, 3}, 10, 1));
        // 9 and 10 are the TIFF type codes for SLONG and SRATIONAL; read big-endian, FF FF FF FE
        // is -2.
        assertEquals("-2", ReadData.getValueToString(new byte[]{-1, -1, -1, -2}, 9, 1));
    }

    private ArrayList<TagModel> load(byte[] file) throws IOException {
        File f = tmp.newFile();
        Files.write(f.toPath(), file);
        // Takes the same path as the app: a file Uri to a fresh file, which TemporaryFolder
        // removes after the test.
        return new ExifLoad().load(context, Uri.fromFile(f));
    }

    /** "section titleId titlename|name=value" per row, checking that rows are numbered in order. */
    static List<String> rows(List<TagModel> list) {
        List<String> rows = new ArrayList<>();
        for (TagModel tm : list) {
            // Rows must be numbered 0, 1, 2 and so on, with no gap.
            assertEquals(rows.size(), tm.listPosition);
            // taginfo, when it is not empty, is shown in place of tagname.
            String name = tm.taginfo.isEmpty() ? tm.tagname : tm.taginfo;
            rows.add(tm.sectionPosition + " " + tm.titleId + " " + tm.titlename + "|" + name + "=" + tm.valueStr);
        }
        return rows;
    }
}
