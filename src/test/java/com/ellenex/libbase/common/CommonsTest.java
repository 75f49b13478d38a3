/*
 * Tests libbase Commons. Exporting a table writes a tab-separated file and keeps the previous file
 * as a .bk backup, which a restore copies back. The test also checks that timestamps are formatted
 * in the default time zone and that the screen lock holds the current orientation. The export test
 * fills an in-memory database through ItemTable, points the export folder at test storage, and
 * checks the file contents after each step.
 */
package com.ellenex.libbase.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.ellenex.libbase.db.ITable;
import com.ellenex.libbase.db.ItemTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.TimeZone;

/** Export with backup and restore, the date formats and the screen lock. */
@RunWith(RobolectricTestRunner.class)
public class CommonsTest {

    @Test
    public void exportKeepsBackupAndRestores() throws Exception {
        // create(null) opens an in-memory database that is gone once it is closed.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        ItemTable table = new ItemTable(0, null);
        db.execSQL(table.createTable());
        ItemTable.Database exec = new ItemTable.Database(db);
        exec.insert(new ItemTable(1, "a"), ITable.INSERT);
        exec.insert(new ItemTable(2, "b"), ITable.INSERT);

        // set once when Commons loads: point it at this test's storage, as a fresh process would
        Commons.mSdcardInternalPath = Environment.getExternalStorageDirectory().getPath() + "/";
        Commons.setExportDataPath("libbase-test");
        // The table derives its export file name from the export folder.
        Path file = new File(table.getExportFileName(Commons.mExportDataPath)).toPath();
        Path backup = new File(file + ".bk").toPath();

        assertTrue(Commons.execExport(exec.onExport(table), table));
        // One line per row, with id and name separated by a tab.
        assertEquals("1\ta\n2\tb\n", Files.readString(file));

        exec.delete(new ItemTable(2, null), ITable.DELETE);
        assertTrue(Commons.execExport(exec.onExport(table), table));
        assertEquals("1\ta\n", Files.readString(file));
        // The second export moved the earlier content to the .bk file before writing the new one.
        assertEquals("1\ta\n2\tb\n", Files.readString(backup));

        // The restore puts the backup's content back into the file.
        assertTrue(Commons.fileRestore(file.toString()));
        assertEquals("1\ta\n2\tb\n", Files.readString(file));
        db.close();
    }

    @Test
    public void dateFormatsUseDefaultTimeZone() {
        // The default zone is shared by the whole JVM, so finally restores it for the other tests.
        TimeZone saved = TimeZone.getDefault();
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
            long t = 1612368306000L; // 2021-02-03 16:05:06 UTC, the 4th in Tokyo (UTC+9)
            assertEquals("2021/02/04", Commons.getCalendarFormatDate(t));
            assertEquals("2021/02/04 01:05:06", Commons.getCalendarFormatDatetime(t));
        } finally {
            TimeZone.setDefault(saved);
        }
    }

    @Test
    @Config(qualifiers = "land")
    public void screenLockKeepsLandscape() {
        // With the land qualifier the activity starts in landscape, and the lock must request
        // landscape.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Commons.screanLock(activity);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
    }
}
