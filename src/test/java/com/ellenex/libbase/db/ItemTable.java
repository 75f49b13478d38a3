/*
 * Maps one row of the item table onto id and name: the statement and ContentValues builders write
 * those fields, setCursor fills them from a query row, and getExportString renders them as a line.
 * The nested Database reads the table back through setCursor, so both rely on the column order
 * that createTable declares.
 */
package com.ellenex.libbase.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.Parcel;

import java.util.ArrayList;

/** The tests' table: item(_id integer primary key, name text), index item_idx on name. */
public class ItemTable extends AbstTable {
    public long id;
    public String name;

    public ItemTable(long id, String name) {
        setName("item");
        setIndex("item_idx");
        this.id = id;
        this.name = name;
    }

    /** The caller's database: onExport reads every row of the table, in _id order. */
    public static class Database extends AbstDatabaseExecute {
        public Database(SQLiteDatabase db) {
            super(db);
        }

        @Override
        public ArrayList<ITable> onExport(ITable table) {
            ArrayList<ITable> rows = new ArrayList<>();
            // A null column list returns every column in table order, _id then name, which
            // setCursor reads by position; try-with-resources closes the cursor even on failure.
            try (Cursor c = db.query(table.getName(), null, null, null, null, null, "_id")) {
                while (c.moveToNext()) {
                    // A new object is made per row because the list keeps each reference; one
                    // reused object would make every entry the last row.
                    ItemTable row = new ItemTable(0, null);
                    row.setCursor(c);
                    rows.add(row);
                }
            }
            return rows;
        }
    }

    @Override public String createTable() { return "create table item(_id integer primary key, name text)"; }
    @Override public String createIndex() { return "create index item_idx on item(name)"; }

    @Override
    public void setCursor(Cursor c) {
        id = c.getLong(0);
        name = c.getString(1);
    }

    @Override
    public SQLiteStatement insert(SQLiteDatabase db, int updateNumber) {
        // updateNumber is unused; id 7 binds as the text "7", which the integer primary key column
        // stores as the number 7.
        return insertImport(db, new String[]{String.valueOf(id), name});
    }

    @Override
    public ContentValues insertCv(int updateNumber) {
        return insertImportCv(new String[]{String.valueOf(id), name});
    }

    @Override
    public SQLiteStatement update(SQLiteDatabase db, int updateNumber) {
        SQLiteStatement s = db.compileStatement("update item set name = ? where _id = ?");
        // Placeholder 1 is name and 2 is _id, so the row is found by its id and only name changes.
        s.bindString(1, name);
        s.bindLong(2, id);
        return s;
    }

    @Override
    public SQLiteStatement delete(SQLiteDatabase db, int updateNumber) {
        SQLiteStatement s = db.compileStatement("delete from item where _id = ?");
        s.bindLong(1, id);
        return s;
    }

    /** One line per row: _id, tab, name, and its own line end. */
    @Override
    public String getExportString() {
        // Id 3 with name pen gives "3\tpen\n"; a null name is written as the text null.
        return id + "\t" + name + "\n";
    }

    @Override
    public SQLiteStatement insertImport(SQLiteDatabase db, String[] values) {
        SQLiteStatement s = db.compileStatement("insert into item(_id, name) values(?, ?)");
        s.bindAllArgsAsStrings(values);
        return s;
    }

    @Override
    public ContentValues insertImportCv(String[] values) {
        ContentValues cv = new ContentValues();
        cv.put("_id", values[0]);
        cv.put("name", values[1]);
        return cv;
    }

    @Override public int describeContents() { return 0; }
    @Override public void writeToParcel(Parcel dest, int flags) { writeToParcelDefault(dest, flags); }
}
