/*
 * Creates the message table through SQLiteOpenHelper; UDbUtils uses it when it falls back to the
 * app's internal database.
 */
package com.dramerio.jpush.databases;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dramerio.jpush.constant.HConstant;

public class UDbHelper extends SQLiteOpenHelper{

	public UDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version){
		super(context, name, factory, version);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(HConstant.SQL_CREATE_TB_MESSAGE_LISTS);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// On a version change, the create statement runs here and then again through onCreate.
		db.execSQL(HConstant.SQL_CREATE_TB_MESSAGE_LISTS);
		onCreate(db);
	}

}
