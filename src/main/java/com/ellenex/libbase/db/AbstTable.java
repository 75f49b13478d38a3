/*
 * Base for table definitions that holds a table name, an index name and an array of initial data,
 * and builds the generic SQL from them. That SQL covers dropping the table or index, deleting
 * every row, and looking up the last inserted row, plus the export file path. Subclasses supply
 * the column-specific statements and the Parcelable methods. The Parcel constructor reads fields
 * in the order writeToParcelDefault writes them: name, index, array length, array.
 */
package com.ellenex.libbase.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 各テーブルのDDL,DML定義を実装するための抽象クラス
 */
abstract public class AbstTable implements ITable, Parcelable {

	private   String   	mName;		//テーブル名
	private   String   	mIndex;		//インデックス名
	private	  String[] 	mSelectAll; //初期SelectAllデータ

	//コンストラクタ
	public AbstTable(){}

	//コンストラクタ
	public AbstTable(Parcel source) {
		this.setName(source.readString());
		this.setIndex(source.readString());
		// The length must come before the array because readStringArray fills an array already
		// sized to match.
		int size = source.readInt();
		String[] stringArray = new String[size];
		source.readStringArray(stringArray);
		this.setSelectAll(stringArray);
	}
	
	// テーブル名設定
	@Override
	public void setName(final String name){
		mName = name;
	}
	
	// テーブル名取得
	@Override
	public String getName() {
		return mName;
	}
	
	// インデックス名設定
	@Override
	public void setIndex(final String index){
		mIndex = index;
	}
	
	// インデックス名取得
	@Override
	public String getIndex() {
		return mIndex;
	}
	
	// 初期データ設定
	@Override
	public void setSelectAll(final String... selectall){
		this.mSelectAll = selectall;
	}
	
	// 初期データ取得
	@Override
	public String[] getSelectAll() {
		return mSelectAll;
	}
	
	// エクスポートファイル名を取得　
	@Override
	public String getExportFileName(final String path) {
		// The path is joined as given, so it must end with a separator; for example, "/data/exp/"
		// and table "item" give "/data/exp/item.dat".
		return path + mName + ".dat";
	}
	
	// テーブル削除
	@Override
	public SQLiteStatement dropTable(SQLiteDatabase db) {
		StringBuilder strSb = new StringBuilder();
		// The name is concatenated into the SQL text rather than bound as a parameter.
		strSb.append("drop table ").append(mName);
		return db.compileStatement(strSb.toString());
	}
	
	// インデックス削除
	@Override
	public SQLiteStatement dropIndex(SQLiteDatabase db) {
		StringBuilder strSb = new StringBuilder();
		strSb.append("drop index ").append(mIndex);
		return db.compileStatement(strSb.toString());
	}
	
	// データ削除
	@Override
	public SQLiteStatement deleteImport(SQLiteDatabase db) {
		return db.compileStatement("delete from " + getName());
	}
	
	// 最終レコードID取得
	@Override
	public String lastUpdateRowid(){
		StringBuilder strSb = new StringBuilder();
		strSb.append("select * from ").append(mName).append(" where ROWID = last_insert_rowid()");
		return strSb.toString();
	}

	public void writeToParcelDefault(Parcel dest, int flags) {
		dest.writeString(this.getName());
		dest.writeString(this.getIndex());
		// getSelectAll must not be null here, because its length is read before the array is
		// written.
		dest.writeInt(this.getSelectAll().length);
		dest.writeStringArray(this.getSelectAll());
	}
}
