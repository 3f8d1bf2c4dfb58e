/*
 * Defines test.db with two tables: patient (name, sex, age), used by PatientDao, and adress (city,
 * area, latitude, longitude), used by AddressDao. The DAOs read columns through these constants.
 * Their raw SQL, however, also spells out patient, name, adress and alat directly, so those
 * literals must change together with the constants.
 */
package com.valtatix.DB;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBOpenHelper extends SQLiteOpenHelper {
	private static final int VERSION = 1;
	public static final String DBNAME = "test.db";	
	public static final String TAB_PATIENT = "patient";
	public static final String NAME = "name";
	public static final String SEX = "sex";
	public static final String AGE = "age";
	
	public static final String TAB_Adress = "adress";
	public static final String Adress_City = "acity";
	public static final String Adress_Area = "aarea";
	public static final String Adress_Lat = "alat";
	public static final String Adress_Lng = "alng";

	
	public DBOpenHelper(Context context) {
		super(context, DBNAME, null, VERSION);
	}
	
	/**
	 * The name and version arguments are ignored; DBNAME and VERSION are always used.
	 */
	public DBOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, DBNAME, factory, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		StringBuilder sql_patient = new StringBuilder();
		sql_patient.append("create table if not exists ").append(TAB_PATIENT).append("(")
		.append("_id integer primary key autoincrement,")
		.append(NAME).append(" text not null,")
		.append(SEX).append(" text not null,")			
		.append(AGE).append(" text)");
		
		db.execSQL(sql_patient.toString());
		
		StringBuilder sql_adress = new StringBuilder();
		sql_adress.append("create table if not exists ").append(TAB_Adress).append("(")
		.append("_id integer primary key autoincrement,")
		.append(Adress_City).append(" text not null,")
		.append(Adress_Area).append(" text not null,")
		.append(Adress_Lat).append(" text not null,")
		.append(Adress_Lng).append(" text)");
		
		db.execSQL(sql_adress.toString());
	}

	/**
	 * Empty, so raising VERSION would leave an existing file's tables as they are.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
