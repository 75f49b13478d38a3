package com.ellenex.libbase.db;

import java.util.ArrayList;

/**
 * インターフェイス
 * DatabaseExecuteリスナークラスのメソッドを定義しています。
 */
public interface ImplDatabaseExecute {

	
	/**
	 * Callers pair begin with endTransaction, calling commitTransaction first to keep the changes.
	 */
	public void beginTransaction();
	public void commitTransaction();
	public void endTransaction();
	/**
	 * データ挿入(INSERT）
	 * @param table データベース情報のテーブルクラス
	 */
	public boolean insert(final ITable table, final int updateNumber);

	/**
	 * データ挿入(INSERT）(CV版)
	 * @param table データベース情報のテーブルクラス
	 */
	public long insertCv(final ITable table, final int updateNumber, final String nullColumnHack);

	/**
	 * データ更新(UPDATE)
	 * @param table データベース情報のテーブルクラス
	 */
	public boolean update(final ITable table, final int updateNumber);

	/**
	 * データ削除(DELETE)
	 * @param table データベース情報のテーブルクラス
	 */
	public boolean delete(final ITable table, final int updateNumber);

	/**
	 * テーブル削除(DROP TABLE)
	 * @param tableDatabase データベース情報のテーブルクラス
	 */
	public boolean dropTable(final ITable tableDatabase);

	/**
	 * インデックス削除(DROP INDEX)
	 * @param tableDatabase データベース情報のテーブルクラス
	 */
	public boolean dropIndex(final ITable tableDatabase);

	/**
	 * データのインポート
	 * @param table データベース情報のテーブルクラス
	 */
	public boolean onImport(final String exportPath,final ITable table);

	/**
	 * データのインポート(CV版)
	 * @param table データベース情報のテーブルクラス
	 */
	public boolean onImportCv(final String exportPath,final ITable table);
	
	/** 
	 * 最終レコードID取得
	 * @param table データベース情報のテーブルクラス
	 */
	public int lastUpdateRowid(final ITable table);

	/** 
	 * データベースのエクスポート
	 * @param table データベース情報のテーブルクラス
	 */
	public ArrayList<ITable> onExport(final ITable table);

	/**
	 * オプション：データベースの再構成
	 */
	public void vacuum();

	/**
	 * オプション：データベースの再編成
	 */
	public void reindex();


}
