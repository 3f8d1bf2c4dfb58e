/*
 * Stores and reads saved addresses (city, area, latitude, longitude) in the adress table of
 * test.db, which DBOpenHelper creates. One lazily created instance owns a single helper. Each
 * public method opens the writable database when isOpening is false, runs one query or write, then
 * closes the database and clears the flag, so no connection stays open between calls. Latitude
 * acts as the row key: addOne skips a latitude already stored, and deleteOne removes rows by
 * latitude.
 */
package com.valtatix.DB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.valtatix.bean.AddressModel;
import com.valtatix.module.home.HomeActivity;

import java.util.ArrayList;
import java.util.List;

public class AddressDao {
	/**
	 * Shared instance, created on the first getInstance call and reused afterwards.
	 */
	private static AddressDao ad=null;
	private static Context context;
	private DBOpenHelper mHelper;
	private SQLiteDatabase db;	
	/**
	 * True while db holds an opened connection; every method sets it after opening and clears it
	 * after closing.
	 */
	private boolean isOpening = false;
	
	private AddressDao(Context context) {
		super();
		mHelper=new DBOpenHelper(context);
	}
	
	
	/**
	 * The context is whatever HomeActivity.getInstance() returns at the first call; later calls
	 * ignore HomeActivity.
	 */
	public static AddressDao getInstance(){		
		if(ad==null){
			ad=new AddressDao(HomeActivity.getInstance());			
		}
		return ad;
	}	
	
	
	/**
	 * Builds one AddressModel per row and returns an empty list when the table has no rows; it
	 * returns null only if rawQuery returns null.
	 */
	public List<AddressModel> getAll() {
		
		List<AddressModel> list = null;
		if(!isOpening){
			db = mHelper.getWritableDatabase();
			isOpening = true;
		}
		String sql = "select * from adress";
		Cursor cursor = db.rawQuery(sql,null);
		
		if(cursor != null)
		{
			list = new ArrayList<AddressModel>();
			while(cursor.moveToNext())
			{
				AddressModel a= new AddressModel();
				a.setCity(cursor.getString(cursor.getColumnIndex(DBOpenHelper.Adress_City)));		
				a.setArea(cursor.getString(cursor.getColumnIndex(DBOpenHelper.Adress_Area)));
				a.setLat(cursor.getString(cursor.getColumnIndex(DBOpenHelper.Adress_Lat)));
				a.setLng(cursor.getString(cursor.getColumnIndex(DBOpenHelper.Adress_Lng)));					
				list.add(a);
			}
			cursor.close();
		}
		db.close();
		isOpening = false;
		return list;
	}

	/**
	 * Returns 0 without inserting when a row with the same alat text exists, otherwise the row id
	 * from insert (-1 if SQLite rejects it). For example, adding latitude "31.2" twice gives a row
	 * id first and 0 second.
	 */
	public long addOne(AddressModel a) {
		if(!isOpening){
			db = mHelper.getWritableDatabase();
			isOpening = true;
		}

		Cursor cursor = db.rawQuery("select * from adress where alat = ?", new String[]{String.valueOf(a.getLat())});
		if(cursor!=null && cursor.getCount()>0)
		{
			cursor.close();
			db.close();
			isOpening = false;
			return 0;
		}				
		if(cursor!=null)
		{
			cursor.close();
		}
		ContentValues values = new ContentValues();
		values.put(DBOpenHelper.Adress_City, a.getCity());
		values.put(DBOpenHelper.Adress_Area, a.getArea());
		values.put(DBOpenHelper.Adress_Lat, a.getLat());
		values.put(DBOpenHelper.Adress_Lng, a.getLng());				
		long rowId = db.insert(DBOpenHelper.TAB_Adress, null, values);
		db.close();
		isOpening = false;
		return rowId;
	}
	
	/**
	 * A null latitude returns before the database is opened; otherwise every row whose alat equals
	 * it is deleted.
	 */
	public void deleteOne(AddressModel a) {
		if(a.getLat() == null)
		{
			return;
		}		
		if(!isOpening){
			db = mHelper.getWritableDatabase();
			isOpening = true;
		}
		String sql = "delete from adress where alat = ?";		
		db.execSQL(sql, new Object[]{a.getLat()});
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
