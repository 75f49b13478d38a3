/*
 * Runs table-specific SQL against one shared SQLiteDatabase, with each ITable building the
 * statements and this class executing them. Each write method asks the table for a compiled
 * statement, executes it, closes it, and turns an SQLException into a logged false (or -1 for
 * insertCv). Transactions follow Android's pattern: call beginTransaction, then commitTransaction
 * to mark success, and finally endTransaction, which commits only if success was marked. The
 * import methods empty the table and then insert one row per tab-separated line of the table's
 * .dat file. The class is abstract, so concrete subclasses must supply onExport.
 */
package com.ellenex.libbase.db;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.ellenex.libbase.common.Commons;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

abstract public class AbstDatabaseExecute implements ImplDatabaseExecute {

	private final String TAG = AbstDatabaseExecute.class.getSimpleName();
	/**
	 * Set once by the constructor; every method here runs on this connection, so transactions
	 * begun here cover the other calls made on it.
	 */
	public SQLiteDatabase db;

	public AbstDatabaseExecute (final SQLiteDatabase mdb){
		db = mdb;
	}

	@Override
	public void beginTransaction(){
		db.beginTransaction();
	}
	
	@Override
	public void commitTransaction(){
		// This only marks the transaction as successful; nothing is written until endTransaction,
		// and without this mark endTransaction rolls back.
		db.setTransactionSuccessful();
	}
	
	@Override
	public void endTransaction(){
		db.endTransaction();
	}
	
	// データ挿入
	@Override
	public boolean insert(final ITable table, final int updateNumber){
		// Only a thrown SQLException turns the result to false; the statement is closed in finally
		// whether or not execution succeeded.
		boolean isSuccess = true;
		SQLiteStatement stmt = null;
		try {
			stmt = table.insert(db, updateNumber);
			stmt.executeInsert();
		} catch (SQLException e) {
			// The log message is the method name from the top frame of the exception's stack
			// trace, with the exception attached.
			Log.e(TAG, e.getStackTrace()[0].getMethodName(), e);
			isSuccess = false;
		} finally {
			if(stmt != null){
				stmt.close();
			}
		}
		return isSuccess;
	}
	
	// データ挿入(ContentValues)
	@Override
	public long insertCv(final ITable table, final int updateNumber, final String nullColumnHack) {
		// The -1 default is returned when an exception is caught; SQLiteDatabase.insert itself
		// also returns -1 when the row cannot be inserted.
		long colId = -1;
		try {
			colId = db.insert(table.getName(), nullColumnHack, table.insertCv(updateNumber));
		} catch (SQLException e) {
			Log.e(TAG, e.getStackTrace()[0].getMethodName(), e);
		}
		return colId;
	}
	
	// データ更新
	@Override
	public boolean update(final ITable table, final int updateNumber){
		boolean isSuccess = true;
		SQLiteStatement stmt = null;
		try {
			stmt = table.update(db, updateNumber);
			stmt.execute();
		} catch (SQLException e) {
			Log.e(TAG, e.getStackTrace()[0].getMethodName(), e);
			isSuccess = false;
		} finally {
			if(stmt != null){
				stmt.close();
			}
		}
		return isSuccess;
	}
	
	// データ削除
	@Override
	public boolean delete(final ITable table, final int updateNumber){
		boolean isSuccess = true;
		SQLiteStatement stmt = null;
		try {
			stmt = table.delete(db, updateNumber);
			stmt.execute();
		} catch (SQLException e) {
			Log.e(TAG, e.getStackTrace()[0].getMethodName(), e);
			isSuccess = false;
		} finally {
			if(stmt != null){
				stmt.close();
			}
		}
		return isSuccess;
	}
	
	// テーブル削除
	@Override
	public boolean dropTable(final ITable table){
		boolean isSuccess = true;
		SQLiteStatement stmt = null;
		try {
			stmt = table.dropTable(db);
			stmt.execute();
		} catch (SQLException e) {
			Log.e(TAG, e.getStackTrace()[0].getMethodName(), e);
			isSuccess = false;
		} finally {
			if(stmt != null){
				stmt.close();
			}
		}
		return isSuccess;
	}
	
	// インデックス削除
	@Override
	public boolean dropIndex(final ITable table){
		boolean isSuccess = true;
		SQLiteStatement stmt = null;
		try {
			stmt = table.dropIndex(db);
			stmt.execute();
		} catch (SQLException e) {
			Log.e(TAG, e.getStackTrace()[0].getMethodName(), e);
			isSuccess = false;
		} finally {
			if(stmt != null){
				stmt.close();
			}
		}
		return isSuccess;
	}
	
	/**
	 * 対象フォルダよりテーブル名.datファイルを取り込む。
	 * @param exportPath エクスポートパス
	 * @param table データベース情報のテーブルクラス
	 * @return 取込成功・失敗（true/false）
	 */
	@Override
	public boolean onImport(final String exportPath, final ITable table) {
		
		boolean isSuccess = true;
		// A missing export file returns false before the table is touched, so existing rows are
		// kept.
		if (Commons.isExportFileExists(table.getExportFileName(exportPath))) {

			String sLine = "";

			FileReader 		fr = Commons.openFileReader(table.getExportFileName(exportPath));
			BufferedReader 	br = Commons.openBufferdReader(fr);
			SQLiteStatement stmt = null;
			try {
				// All rows are deleted before any line is read; if a later line fails, the table
				// stays partly filled unless the caller wraps the call in a transaction.
				stmt = table.deleteImport(db);
				stmt.execute();
				// A statement that throws during execute is closed in finally.
				stmt.close();
				while (true) {
					sLine = br.readLine();
					if (sLine == null) break;
					String[] values;
					// String.split drops trailing empty fields, so "a\tb\t\t" gives two values,
					// not four.
					values = sLine.split("\t");
					// Each line compiles its own statement, which is closed right after the
					// insert.
					stmt = table.insertImport(db, values);
					stmt.executeInsert();
					stmt.close();
				}
			} catch (SQLException e) {
				Log.e(TAG, e.getStackTrace()[0].getMethodName(), e);
				isSuccess = false;
			} catch (IOException e) {
				Log.e(TAG, e.getStackTrace()[0].getMethodName(), e);
				isSuccess = false;
			} finally {
				if (stmt != null) {
					stmt.close();
				}
			}
			// The readers are closed after the try block, so they are also closed after a caught
			// SQLException or IOException.
			Commons.closeBufferdReader(br);
			Commons.closeFileReader(fr);
		} else {
			isSuccess = false;
		}
		
		return isSuccess;
	}
	
	/**
	 * 対象フォルダよりテーブル名.datファイルを取り込む。(ContentValues利用)
	 * @param exportPath エクスポートパス
	 * @param table データベース情報のテーブルクラス
	 * @return 取込成功・失敗（true/false）
	 */
	@Override
	public boolean onImportCv(final String exportPath, final ITable table) {
		
		boolean isSuccess = true;
		if (Commons.isExportFileExists(table.getExportFileName(exportPath))) {

			String sLine = "";

			FileReader 		fr = Commons.openFileReader(table.getExportFileName(exportPath));
			BufferedReader 	br = Commons.openBufferdReader(fr);

			SQLiteStatement stmt = null;
			try {
				stmt = table.deleteImport(db);
				stmt.execute();
				while (true) {
					sLine = br.readLine();
					if (sLine == null) break;
					String[] values;
					values = sLine.split("\t");
					// SQLiteDatabase.insert reports a rejected row by returning -1 rather than
					// throwing; that value is not read here, so the loop carries on and isSuccess
					// stays true.
					db.insert(table.getName(), null, table.insertImportCv(values));
				}
			} catch (SQLException e) {
				Log.e(TAG, e.getStackTrace()[0].getMethodName(), e);
				isSuccess = false;
			} catch (IOException e) {
				Log.e(TAG, e.getStackTrace()[0].getMethodName(), e);
				isSuccess = false;
			} finally {
				// Here the delete statement stays open through the loop and is closed only at this
				// point.
				if (stmt != null) {
					stmt.close();
				}
			}
			Commons.closeBufferdReader(br);
			Commons.closeFileReader(fr);
		} else {
			isSuccess = false;
		}
		
		return isSuccess;
	}
	
	/**
	 * テーブル毎の最終レコード取得
	 * @param table データベース情報のテーブルクラス
	 * @return 最終レコードID
	 */
	@Override
	public int lastUpdateRowid(final ITable table) {

		int _id = 0;
		Cursor c = null;
		try {
			// The query matches the row whose ROWID equals SQLite's last_insert_rowid(), a
			// per-connection value, so it only finds a row after an insert into this table on this
			// same db.
			c = db.rawQuery(table.lastUpdateRowid(), null);
			if (c == null) {
				_id = 0;
			} else {
				c.moveToFirst();
				// select * returns columns in declared order, so this reads the first column of
				// the matched row as an int; when no row matched, the result stays 0.
				if (c.getCount() > 0)					_id = c.getInt(0);
			}
		} catch (SQLException e) {
			Log.e(TAG, e.getStackTrace()[0].getMethodName(), e);
			_id = 0;
		} finally {
			if(c != null){
				c.close();
			}
		}
		return _id;
	}
	
	// データベース最適化
	@Override
	public void vacuum(){
		// SQLite rejects VACUUM inside an open transaction, so this must run outside
		// beginTransaction and endTransaction.
		db.execSQL("vacuum");
	}
	
	// インデックス再構築
	@Override
	public void reindex(){
		// REINDEX with no argument rebuilds every index in the database.
		db.execSQL("reindex");
	}



}
