/*
 * Creates area.db with a single area table: text columns id, name, level and parentid, plus an
 * autoincrement _id. AreaDao builds its queries from these column constants.
 */
package com.valtatix.DB;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AreaDBOpenHelper extends SQLiteOpenHelper
{
	private static final int VERSION = 1;
	public static final String DBNAME = "area.db";	
	public static final String TAB_Area = "area";

    public static final String AreaID = "id";
    public static final String AreaName = "name";
    public static final String AreaLevel = "level";
    public static final String AreaParentid = "parentid";

	public AreaDBOpenHelper(Context context)
	{
		super(context, DBNAME, null, VERSION);
	}
	
	/**
	 * The name and version arguments are ignored; DBNAME and VERSION are always passed, so only
	 * the cursor factory differs from the one-argument constructor.
	 */
	public AreaDBOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version)
	{
		super(context, DBNAME, factory, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		// Only parentid may be null. Because level has TEXT affinity, AreaDao's level = 1
		// comparison converts the literal and matches the stored text '1'.
		StringBuilder sql_Area = new StringBuilder();
		sql_Area.append("create table if not exists ").append(TAB_Area).append("(")
				.append("_id integer primary key autoincrement,")
				.append(AreaID).append(" text not null,")
				.append(AreaName).append(" text not null,")
				.append(AreaLevel).append(" text not null,")
				.append(AreaParentid).append(" text)");


		db.execSQL(sql_Area.toString());
	}

	/**
	 * Does nothing, so raising VERSION would leave an existing area table unchanged.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
	}
}
