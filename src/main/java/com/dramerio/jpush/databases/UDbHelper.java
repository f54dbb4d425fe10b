package com.dramerio.jpush.databases;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class UDbHelper extends SQLiteOpenHelper{

	public UDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version){
		super(context, name, factory, version);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table tb_msg(_id integer primary key autoincrement,msg_id varchar,msg_title varchar, msg_type varchar,msg_format varchar,send_time varchar, msg_content  text,msg_url varchar,msg_p_url varchar,send_target varchar,if_push varchar,j_msg_id varchar,status varchar,isRead varchar,image text,extend2 varchar,extend3 varchar);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("create table tb_msg(_id integer primary key autoincrement,msg_id varchar,msg_title varchar, msg_type varchar,msg_format varchar,send_time varchar, msg_content  text,msg_url varchar,msg_p_url varchar,send_target varchar,if_push varchar,j_msg_id varchar,status varchar,isRead varchar,image text,extend2 varchar,extend3 varchar);");
		onCreate(db);
	}

}
