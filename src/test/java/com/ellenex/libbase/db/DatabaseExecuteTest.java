/*
 * Tests the libbase database helpers through ItemTable and its Database executor, on a file-backed
 * SQLite database in the app's cache folder. open creates the table and its index before each
 * test, and close releases the connection afterwards. rows() reads the table back as one string,
 * so each test compares a single value. The tests cover statements that succeed and fail, drops,
 * transactions, import from a tab-separated file, VACUUM and REINDEX.
 */
package com.ellenex.libbase.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/** The libbase database helpers over the test's own ITable and AbstDatabaseExecute. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseExecuteTest {
    /**
     * A template row whose statements create, index, export and drop the item table.
     */
    private final ItemTable table = new ItemTable(0, null);
    private File dir;
    private File dbFile;
    private SQLiteDatabase db;
    private ItemTable.Database exec;

    @Before
    public void open() {
        dir = RuntimeEnvironment.getApplication().getCacheDir();
        // A real file rather than memory, because reindexRebuildsIndex closes and reopens it.
        dbFile = new File(dir, "item.db");
        db = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
        db.execSQL(table.createTable());
        db.execSQL(table.createIndex());
        exec = new ItemTable.Database(db);
    }

    @After
    public void close() {
        db.close();
    }

    /**
     * Joins rows as "id name" in id order with commas, e.g. "1 a,2 b"; an empty table gives "".
     */
    private String rows() {
        StringBuilder sb = new StringBuilder();
        try (Cursor c = db.rawQuery("select _id, name from item order by _id", null)) {
            while (c.moveToNext()) {
                sb.append(sb.length() == 0 ? "" : ",").append(c.getLong(0)).append(' ').append(c.getString(1));
            }
        }
        return sb.toString();
    }

    @Test
    public void insertUpdateDeleteAndLastRowid() {
        assertTrue(exec.insert(new ItemTable(1, "a"), ITable.INSERT));
        // lastUpdateRowid gives the rowid of the last insert, here 1.
        assertEquals(1, exec.lastUpdateRowid(table));
        // insertCv returns the new rowid instead of a boolean.
        assertEquals(2, exec.insertCv(new ItemTable(2, "b"), ITable.INSERT, null));
        assertEquals(2, exec.lastUpdateRowid(table));
        assertTrue(exec.update(new ItemTable(1, "A"), ITable.UPDATE));
        assertTrue(exec.delete(new ItemTable(2, null), ITable.DELETE));
        assertEquals("1 A", rows());
        // the last inserted row is gone: no row matches
        assertEquals(0, exec.lastUpdateRowid(table));
    }

    @Test
    public void failingStatementsAndDrops() {
        assertTrue(exec.insert(new ItemTable(1, "a"), ITable.INSERT));
        // duplicate key
        assertFalse(exec.insert(new ItemTable(1, "x"), ITable.INSERT));
        // insertCv reports the same failure as -1, and the stored row stays unchanged.
        assertEquals(-1, exec.insertCv(new ItemTable(1, "x"), ITable.INSERT, null));
        assertEquals("1 a", rows());

        assertTrue(exec.dropIndex(table));
        // A second drop of the index fails because it no longer exists.
        assertFalse(exec.dropIndex(table));
        assertTrue(exec.dropTable(table));
        // sqlite_master has no entries left for the table.
        assertEquals(0, DatabaseUtils.longForQuery(db, "select count(*) from sqlite_master where tbl_name = ?",
                new String[]{"item"}));
        // no table any more
        assertFalse(exec.dropTable(table));
        assertFalse(exec.update(new ItemTable(1, "b"), ITable.UPDATE));
        assertFalse(exec.delete(new ItemTable(1, null), ITable.DELETE));
    }

    @Test
    public void commitKeptEndAloneRollsBack() {
        // Only the committed transaction keeps its insert; ending the second one without a commit
        // discards row 2.
        exec.beginTransaction();
        exec.insert(new ItemTable(1, "a"), ITable.INSERT);
        exec.commitTransaction();
        exec.endTransaction();
        exec.beginTransaction();
        exec.insert(new ItemTable(2, "b"), ITable.INSERT);
        exec.endTransaction();
        assertEquals("1 a", rows());
    }

    @Test
    public void importFromDatFile() throws Exception {
        String path = dir.getPath() + File.separator;
        // Import reads the .dat file that the table names inside this folder.
        File dat = new File(table.getExportFileName(path));
        exec.insert(new ItemTable(9, "old"), ITable.INSERT);

        Files.writeString(dat.toPath(), "1\ta\n2\tb\n");
        assertTrue(exec.onImport(path, table));
        // The import replaced the table's contents, so row 9 is gone.
        assertEquals("1 a,2 b", rows());

        Files.writeString(dat.toPath(), "3\tc\n");
        assertTrue(exec.onImportCv(path, table));
        assertEquals("3 c", rows());

        assertTrue(dat.delete());
        // Without the file both imports fail and the rows stay as they were.
        assertFalse(exec.onImport(path, table));
        assertFalse(exec.onImportCv(path, table));
        assertEquals("3 c", rows());
    }

    @Test
    public void vacuumAppliesPendingSettings() {
        // leaving auto-vacuum takes effect only at the next VACUUM
        db.execSQL("pragma auto_vacuum = none");
        // Still nonzero, so the database was opened with an auto-vacuum mode and the new setting
        // is only pending.
        assertNotEquals(0, DatabaseUtils.longForQuery(db, "pragma auto_vacuum", null));
        // vacuum() must run a VACUUM for the pending "none" to take effect.
        exec.vacuum();
        assertEquals(0, DatabaseUtils.longForQuery(db, "pragma auto_vacuum", null));
    }

    @Test
    public void reindexRebuildsIndex() {
        // Twenty rows give the index entries whose order the integrity check compares.
        for (int i = 0; i < 20; i++) {
            db.execSQL("insert into item(name) values(?)", new Object[]{"n" + i});
        }
        // declare the index descending without rebuilding it, so its entries no longer match
        db.execSQL("pragma writable_schema = 1");
        db.execSQL("update sqlite_master set sql = ? where name = ?",
                new Object[]{"create index item_idx on item(name desc)", "item_idx"});
        // Closing and reopening makes SQLite read the edited schema.
        db.close();
        db = SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        exec = new ItemTable.Database(db);
        // The check reports problems because the stored index order no longer matches its
        // declaration.
        assertFalse("ok".equals(DatabaseUtils.stringForQuery(db, "pragma integrity_check", null)));
        exec.reindex();
        // reindex rebuilds the index to match, and the check passes again.
        assertEquals("ok", DatabaseUtils.stringForQuery(db, "pragma integrity_check", null));
    }
}
