/*
 * Keeps patient records (name, sex, age) in the patient table of test.db. The name acts as the
 * key: addOne refuses a name already stored, and deleteOne removes by name. One lazily created
 * instance holds a single helper. Each method opens the writable database when isOpening is false
 * and closes it and clears the flag before returning, so calls do not share a connection.
 */
package com.valtatix.DB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.valtatix.bean.Patient;
import com.valtatix.module.home.HomeActivity;

import java.util.ArrayList;
import java.util.List;

public class PatientDao {
	private static PatientDao ad=null;
	/**
	 * Only read and written through getContext and setContext; the database is opened with the
	 * context given at construction.
	 */
	private static Context context;
	private DBOpenHelper mHelper;
	private SQLiteDatabase db;	
	private boolean isOpening = false;
	
	private PatientDao(Context context) {
		super();
		mHelper=new DBOpenHelper(context);
	}
	
	
	/**
	 * Uses whatever HomeActivity.getInstance() returns on the first call as the helper's context.
	 */
	public static PatientDao getInstance(){		
		if(ad==null){
			ad=new PatientDao(HomeActivity.getInstance());			
		}
		return ad;
	}	
	
	
	/**
	 * Returns an empty list for an empty table; age may be null because its column allows it.
	 */
	public List<Patient> getAll() {
		
		List<Patient> list = null;
		if(!isOpening){
			db = mHelper.getWritableDatabase();
			isOpening = true;
		}
		String sql = "select * from patient";
		Cursor cursor = db.rawQuery(sql,null);
		
		if(cursor != null)
		{
			list = new ArrayList<Patient>();
			while(cursor.moveToNext())
			{
				Patient a= new Patient();
				a.setName(cursor.getString(cursor.getColumnIndex(DBOpenHelper.NAME)));		
				a.setSex(cursor.getString(cursor.getColumnIndex(DBOpenHelper.SEX)));
				a.setAge(cursor.getString(cursor.getColumnIndex(DBOpenHelper.AGE)));					
				list.add(a);
			}
			cursor.close();
		}
		db.close();
		isOpening = false;
		return list;
	}

	/**
	 * Returns 0 when the name is already stored, otherwise the row id from insert (-1 on failure).
	 * Adding "A" twice gives a row id first and then 0.
	 */
	public long addOne(Patient a) {
		if(!isOpening){
			db = mHelper.getWritableDatabase();
			isOpening = true;
		}

		Cursor cursor = db.rawQuery("select * from patient where name = ?", new String[]{String.valueOf(a.getName())});
		// The count is read before the cursor is closed, so the cursor is released on both the
		// duplicate and the insert paths.
		boolean exists = cursor!=null && cursor.getCount()>0;
		if(cursor!=null)
		{
			cursor.close();
		}
		if(exists)
		{
			db.close();
			isOpening = false;
			return 0;
		}				
		ContentValues values = new ContentValues();
		values.put(DBOpenHelper.NAME, a.getName());
		values.put(DBOpenHelper.SEX, a.getSex());
		values.put(DBOpenHelper.AGE, a.getAge());				
		long rowId = db.insert(DBOpenHelper.TAB_PATIENT, null, values);
		db.close();
		isOpening = false;
		return rowId;
	}
	
	/**
	 * A null name returns before the database is opened; otherwise every row with an equal name is
	 * deleted.
	 */
	public void deleteOne(Patient a) {
		if(a.getName() == null)
		{
			return;
		}		
		if(!isOpening){
			db = mHelper.getWritableDatabase();
			isOpening = true;
		}
		String sql = "delete from patient where name = ?";
		db.execSQL(sql, new Object[]{a.getName()});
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
