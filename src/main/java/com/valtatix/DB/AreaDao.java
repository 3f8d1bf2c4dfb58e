/*
 * Reads and inserts rows of the area table in area.db, where each row carries a level:
 * getProvince, getCity and getCounty return the rows of levels 1, 2 and 3. The class is a lazily
 * created single instance whose constructor ignores its argument; each method builds a fresh
 * AreaDBOpenHelper from the static context. So setContext must be called before the first database
 * method. Like the other DAOs, each method opens the database when isOpening is false and closes
 * it and clears the flag before returning.
 */
package com.valtatix.DB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.valtatix.bean.AreaMode;

import java.util.ArrayList;

public class AreaDao {
	private static AreaDao ad=null;
	/**
	 * Static, so one context serves every caller; setContext writes it, and it is read each time a
	 * helper is built.
	 */
	private static Context context;
	private AreaDBOpenHelper mHelper;
	private SQLiteDatabase db;	
	private boolean isOpening = false;
	
	/**
	 * The argument is not stored; the helper is created later, inside each method, from the static
	 * field.
	 */
	private AreaDao(Context context) {
		super();
	}
	
	
	public static AreaDao getInstance(){		
		if(ad==null){
			ad=new AreaDao(context);
		}
		return ad;
	}
	

	/**
	 * Returns level-1 areas, or null rather than an empty list when none match. For example, a
	 * table holding only level 2 and 3 rows yields null, so callers must check for null.
	 */
	public ArrayList<AreaMode> getProvince() {		
		ArrayList<AreaMode> list = null;
		if(!isOpening){
			mHelper = new AreaDBOpenHelper(context);
			db = mHelper.getWritableDatabase();
			isOpening = true;
		}
		String sql = "select * from area where level = 1";
		Cursor cursor = db.rawQuery(sql,null);
		if(cursor != null && cursor.getCount()>0)
		{
			list = new ArrayList<AreaMode>();
			while(cursor.moveToNext())
			{
				AreaMode a= new AreaMode();
				a.setId(cursor.getString(cursor.getColumnIndex(AreaDBOpenHelper.AreaID)));		
				a.setName(cursor.getString(cursor.getColumnIndex(AreaDBOpenHelper.AreaName)));
				a.setLevel(cursor.getString(cursor.getColumnIndex(AreaDBOpenHelper.AreaLevel)));
				a.setParentid(cursor.getString(cursor.getColumnIndex(AreaDBOpenHelper.AreaParentid)));
				list.add(a);
			}
		}
		if(cursor != null)
		{
			cursor.close();
		}
		db.close();
		isOpening = false;
		return list;
	}

	/**
	 * Same steps as getProvince with level 2; parentid is copied as stored and may be null.
	 */
	public ArrayList<AreaMode> getCity() {
		ArrayList<AreaMode> list = null;
		if(!isOpening){
			mHelper = new AreaDBOpenHelper(context);
			db = mHelper.getWritableDatabase();
			isOpening = true;
		}
		String sql = "select * from area where level = 2";
		Cursor cursor = db.rawQuery(sql,null);
		if(cursor != null && cursor.getCount()>0)
		{
			list = new ArrayList<AreaMode>();
			while(cursor.moveToNext())
			{
				AreaMode a= new AreaMode();
				a.setId(cursor.getString(cursor.getColumnIndex(AreaDBOpenHelper.AreaID)));
				a.setName(cursor.getString(cursor.getColumnIndex(AreaDBOpenHelper.AreaName)));
				a.setLevel(cursor.getString(cursor.getColumnIndex(AreaDBOpenHelper.AreaLevel)));
				a.setParentid(cursor.getString(cursor.getColumnIndex(AreaDBOpenHelper.AreaParentid)));
				list.add(a);
			}
		}
		if(cursor != null)
		{
			cursor.close();
		}
		db.close();
		isOpening = false;
		return list;
	}

	/**
	 * Level-3 counterpart of getProvince and getCity; only the level in the query differs.
	 */
	public ArrayList<AreaMode> getCounty() {
		ArrayList<AreaMode> list = null;
		if(!isOpening){
			mHelper = new AreaDBOpenHelper(context);
			db = mHelper.getWritableDatabase();
			isOpening = true;
		}
		String sql = "select * from area where level = 3";
		Cursor cursor = db.rawQuery(sql,null);
		if(cursor != null && cursor.getCount()>0)
		{
			list = new ArrayList<AreaMode>();
			while(cursor.moveToNext())
			{
				AreaMode a= new AreaMode();
				a.setId(cursor.getString(cursor.getColumnIndex(AreaDBOpenHelper.AreaID)));
				a.setName(cursor.getString(cursor.getColumnIndex(AreaDBOpenHelper.AreaName)));
				a.setLevel(cursor.getString(cursor.getColumnIndex(AreaDBOpenHelper.AreaLevel)));
				a.setParentid(cursor.getString(cursor.getColumnIndex(AreaDBOpenHelper.AreaParentid)));
				list.add(a);
			}
		}
		if(cursor != null)
		{
			cursor.close();
		}
		db.close();
		isOpening = false;
		return list;
	}


	/**
	 * Returns 0 and skips the insert when a row with the same id exists; otherwise it returns
	 * insert's row id, which is -1 if SQLite rejects the row.
	 */
	public long addOne(AreaMode a) {
		long rowId = 0;
		Cursor cursor = null;
		if(!isOpening){
			mHelper = new AreaDBOpenHelper(context);
			db = mHelper.getWritableDatabase();
			isOpening = true;
		}
		try
		{
			String sql = "select * from area where id = ?";
			cursor = db.rawQuery(sql, new String[]{String.valueOf(a.getId())});
			if(cursor!=null && cursor.getCount()>0)
			{
				db.close();
				isOpening = false;
				return 0;
			}
			ContentValues values = new ContentValues();
			values.put(AreaDBOpenHelper.AreaID, a.getId());
			values.put(AreaDBOpenHelper.AreaName, a.getName());
			values.put(AreaDBOpenHelper.AreaLevel, a.getLevel());
			values.put(AreaDBOpenHelper.AreaParentid, a.getParentid());
			rowId = db.insert(mHelper.TAB_Area, null, values);
			db.close();
			isOpening = false;
		} finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}

		return rowId;
	}
	
	/**
	 * Returns without changes when the name is null; otherwise it deletes the rows whose id equals
	 * a.getId().
	 */
	public void deleteOne(AreaMode a) {
		if(a.getName() == null)
		{
			return;
		}		
		if(!isOpening){
			mHelper = new AreaDBOpenHelper(context);
			db = mHelper.getWritableDatabase();
			isOpening = true;
		}
		String sql = "delete from area where id = ?";
		db.execSQL(sql, new Object[]{a.getId()});
		db.close();
		isOpening = false;
	}
	
	
	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

}
