/*
 * Contract that each table class fulfils so AbstDatabaseExecute can run it. It declares naming and
 * the export file path, CREATE strings, and compiled statements for insert, update, delete and
 * drop. It also declares the import hooks that turn one tab-split line into a statement or
 * ContentValues. The DML methods that take an int number pass it through unchanged from the
 * executor's callers.
 */
package com.ellenex.libbase.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

public interface ITable {

	/**
	 * Named int codes with the distinct values 0, 100, 200, 90 and 290.
	 */
	public static final int INSERT 	       = 0;
	public static final int UPDATE 	       = 100;
	public static final int DELETE 	       = 200;
	public static final int INSERT_INPORT  = 90;
	public static final int DELETE_INPORT  = 290;

	// Tableオブジェクトにカーソル設定
	void setCursor(Cursor c);
	// テーブル名設定
	void setName(final String name);
	// テーブル名取得
	String getName();
	// インデックス名設定
	void setIndex(final String index);
	// インデックス名取得
	String getIndex();
	// 初期データ設定
	void setSelectAll(final String... selectall);
	// 初期データ取得
	String[] getSelectAll();
	// 最終レコードID取得
	String lastUpdateRowid();
	// エクスポートファイル名を取得　
	String getExportFileName(final String path);

//◆　DML
	// データ挿入
	SQLiteStatement insert(SQLiteDatabase db, int updateNumber); 
	// データ挿入(ContentValues版)
	ContentValues insertCv(int updateNumber);
	// データ更新
	SQLiteStatement update(SQLiteDatabase db, int updateNumber);
	// データ削除
	SQLiteStatement delete(SQLiteDatabase db, int updateNumber);
	// テーブル削除
	SQLiteStatement dropTable(SQLiteDatabase db);
	// インデックス削除
	SQLiteStatement dropIndex(SQLiteDatabase db);

//◆　インポート機能(外部ファイルより読み込んで更新する場合に利用)
	// エクスポートファイルフォーマット取得
	String getExportString();
	// データインポート
	SQLiteStatement insertImport(SQLiteDatabase db, String[] values); 
	// インポート前のデータ削除
	SQLiteStatement deleteImport(SQLiteDatabase db);
	// データインポート(ContentValues版)
	ContentValues insertImportCv(String[] values);
	
//◆　作成SQL
	// テーブル作成
	String createTable();
	// インデックス作成
	String createIndex();


}
