/*
 * Tests two PhotoInfoEraserCommons helpers: turning a photo Uri into a file path, and building the
 * matrix that turns, scales and centres an image in a view. Media is a minimal provider registered
 * under the media store authority, so content Uris resolve without a gallery. The fitting test
 * maps the four corners of a 40x20 image through the matrix and compares where they land.
 */
package com.ellenex.android.photoinfoeraser.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PhotoInfoEraserCommonsTest {
    /** A media store that knows one image, number 7, and gives only the columns asked for. */
    public static class Media extends ContentProvider {
        /**
         * Returns a cursor with exactly the requested columns. For id 7 it holds one row whose
         * DATA column is the path and whose other columns are "x"; for any other id it holds no
         * rows.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            if (uri.getLastPathSegment().equals("7")) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < row.length; i++) {
                    row[i] = projection[i].equals(MediaStore.Images.Media.DATA) ? "/sdcard/DCIM/p7.jpg" : "x";
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void imagePathOfFileAndContentUris() {
        Context context = RuntimeEnvironment.getApplication();
        // A file Uri gives its path with the space decoded.
        assertEquals("/sdcard/a b.jpg",
                PhotoInfoEraserCommons.getImageModel(context, Uri.fromFile(new File("/sdcard/a b.jpg"))));

        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        assertEquals("/sdcard/DCIM/p7.jpg", PhotoInfoEraserCommons.getImageModel(context,
                Uri.parse("content://media/external/images/media/7")));
        // An unknown id yields an empty cursor and so a null path.
        assertNull(PhotoInfoEraserCommons.getImageModel(context,
                Uri.parse("content://media/external/images/media/8")));
    }

    @Test
    public void fitImageToWindowTurnsScalesAndCentres() {
        // The corners as x,y pairs, clockwise from the top left.
        float[] corners = {0, 0, 40, 0, 40, 20, 0, 20};

        // 40x20 unturned in a 100x100 view: scaled by 2.5 to 100x50, centred from y 25
        float[] plain = corners.clone();
        PhotoInfoEraserCommons.fitImageToWindow(0, 100, 100, 40, 20, 160, 80).mapPoints(plain);
        assertArrayEquals(new float[]{0, 25, 100, 25, 100, 75, 0, 75}, plain, 0.01f);

        // turned a quarter clockwise it stands 20x40: scaled by 2.5 to 50x100, centred from x 25;
        // its top left corner goes to the top right
        float[] turned = corners.clone();
        Matrix matrix = PhotoInfoEraserCommons.fitImageToWindow(1, 100, 100, 40, 20, 160, 80);
        matrix.mapPoints(turned);
        // The top left (0,0) lands at (75,0) and the top right (40,0) at (75,100), so image x runs
        // down the view and image y runs from right to left.
        assertArrayEquals(new float[]{75, 0, 75, 100, 25, 100, 25, 0}, turned, 0.01f);
    }
}
