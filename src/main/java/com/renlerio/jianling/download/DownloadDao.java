/*
 * Keeps download bookkeeping in a local SQLite database with two tables: one row per video, and
 * one row per segment file linked to its video through the vid column. DBOpenHelper creates both
 * tables the first time the database is opened. On a version change it drops and recreates them,
 * losing every stored row. Each public method gets a database from the one shared helper, runs its
 * query or writes, and closes it before returning, so no handle is held between calls. Video
 * totals come from segments: updateVideoSize sums segment sizes, and deleteVideo removes segments
 * before the video row.
 */
package com.renlerio.jianling.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class DownloadDao {
	
	private static final String TAG = "DownloadsDao";
	
	private Context context;
	/**
	 * Created once in the constructor; every method asks it for a fresh readable or writable
	 * database and closes that database itself.
	 */
	private DBOpenHelper dbHelper;
	
	/**
	 * Table and column names shared by the schema, the queries and outside callers; for example,
	 * the manager reads segment file paths through TABLE_2_FIELD_FILEPATH.
	 */
	public interface DbConst {
		final String DATABASE_NAME = "downloads.db";
		final int DATABASE_VERSION = 1;
		//VIDEO表常数
		final String TABLE_1_NAME = "video";
		final String TABLE_1_FIELD_ID = "id";
		final String TABLE_1_FIELD_ICO = "ico";
		final String TABLE_1_FIELD_DES = "des";
		final String TABLE_1_FIELD_TITLE = "title";
		final String TABLE_1_FIELD_DATETIME = "datetime";
		final String TABLE_1_FIELD_DOWNLOADTIME = "downloadtime";
		final String TABLE_1_FIELD_DOWNLOADED = "downloaded";
		final String TABLE_1_FIELD_SIZE = "size";
		final String TABLE_1_FIELD_STATUS = "status";
		//SEGMENT表常数
		final String TABLE_2_NAME = "segment";
		final String TABLE_2_FIELD_ID = "id";
		final String TABLE_2_FIELD_VID = "vid";
		final String TABLE_2_FIELD_URL = "url";
		final String TABLE_2_FIELD_FILEPATH = "filepath";
		final String TABLE_2_FIELD_SECONDS = "seconds";
		final String TABLE_2_FIELD_DOWNLOADED = "downloaded";
		final String TABLE_2_FIELD_SIZE = "size";
		final String TABLE_2_FIELD_STATUS = "status";
	}
	
	/**
	 * Opens downloads.db at DATABASE_VERSION, creating the schema on first use.
	 */
	public class DBOpenHelper extends SQLiteOpenHelper {
	    
		public DBOpenHelper(Context context){
	    	super(context, 
	    			DbConst.DATABASE_NAME, 
	    			null, 
	    			DbConst.DATABASE_VERSION);
	    }
	    
	    @Override
	    public void onCreate(SQLiteDatabase db) {
	    	//create table table_1
			String table_1_sql = "CREATE TABLE IF NOT EXISTS "+ DbConst.TABLE_1_NAME + " ( ";
			// The video id is a plain primary key, not autoincrement, so the caller supplies it;
			// saveVideoInfo takes it from the incoming values.
			table_1_sql += DbConst.TABLE_1_FIELD_ID + " integer primary key , ";
			table_1_sql += DbConst.TABLE_1_FIELD_ICO + " TEXT, ";
			table_1_sql += DbConst.TABLE_1_FIELD_DES + " TEXT, ";
			table_1_sql += DbConst.TABLE_1_FIELD_TITLE + " TEXT, ";
			table_1_sql += DbConst.TABLE_1_FIELD_DATETIME + " TEXT, ";
			// Filled by saveVideoInfo with milliseconds from Date.getTime(); both list queries
			// sort on it, newest first.
			table_1_sql += DbConst.TABLE_1_FIELD_DOWNLOADTIME + " NUMERIC, ";
			table_1_sql += DbConst.TABLE_1_FIELD_DOWNLOADED + " INTEGER default 0, ";
			table_1_sql += DbConst.TABLE_1_FIELD_SIZE + " INTEGER default 0, ";
			table_1_sql += DbConst.TABLE_1_FIELD_STATUS + " INTEGER default 0 ";
			table_1_sql += " )";
			db.execSQL(table_1_sql);
	    	//create table table_2
			String table_2_sql = "CREATE TABLE IF NOT EXISTS "+ DbConst.TABLE_2_NAME + " ( ";
			// Segment ids are generated, and vid holds the owning video's id with no declared
			// constraint, so removing a video's segments is done in code by deleteSegmentByVid.
			table_2_sql += DbConst.TABLE_2_FIELD_ID + " integer primary key autoincrement, ";
			table_2_sql += DbConst.TABLE_2_FIELD_VID + " INTEGER, ";
			table_2_sql += DbConst.TABLE_2_FIELD_URL + " TEXT, ";
			table_2_sql += DbConst.TABLE_2_FIELD_FILEPATH + " TEXT, ";
			table_2_sql += DbConst.TABLE_2_FIELD_SECONDS + " INTEGER, ";
			table_2_sql += DbConst.TABLE_2_FIELD_DOWNLOADED + " INTEGER default 0, ";
			table_2_sql += DbConst.TABLE_2_FIELD_SIZE + " INTEGER default 0, ";
			table_2_sql += DbConst.TABLE_2_FIELD_STATUS + " INTEGER default 0 ";
			table_2_sql += " )";
			db.execSQL(table_2_sql);
	    }
	    
	    @Override
	    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	    	// Every version change discards all download records and rebuilds empty tables.
	    	db.execSQL("DROP TABLE IF EXISTS "+ DbConst.TABLE_1_NAME);
	    	db.execSQL("DROP TABLE IF EXISTS "+ DbConst.TABLE_2_NAME);
	        onCreate(db);
	    }
	}
	
	public DownloadDao(Context context){
		this.context = context;
		dbHelper = new DBOpenHelper(this.context);
	}
	
	/**
	 * Returns null when no video has this id; otherwise all columns of the single matching row are
	 * copied into the ContentValues.
	 */
	public ContentValues findVideo(long id) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String sqlWhere = DbConst.TABLE_1_FIELD_ID+" = "+id;
		Cursor cursor = db.query(DbConst.TABLE_1_NAME, null, sqlWhere, null, null, null, null);
		ContentValues v = null;
		if(cursor.getCount()>0){
			v = new ContentValues();
			cursor.moveToFirst();
			DatabaseUtils.cursorRowToContentValues(cursor, v);
		}
		cursor.close();
		db.close();
		return v;
	}
	
	/**
	 * Returns one page of 20 videos of any status, newest download first; a page of 0 or less is
	 * treated as page 1.
	 */
	public JSONArray getVideoList(int page) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String sqlWhere = null;
		String sqlOrderBy = DbConst.TABLE_1_FIELD_DOWNLOADTIME+" DESC ";
		
		if(page<=0)
			page = 1;
		//每页条数
		int pagesize = 20;
		
		// SQLite "offset,count" form, e.g. page 3 gives offset (3-1)*20 = 40 and limit "40,20",
		// i.e. rows 41 to 60.
		String limit = String.valueOf((page-1)*pagesize);
		limit += ","+String.valueOf(pagesize);
		Cursor cursor = db.query(DbConst.TABLE_1_NAME, null, sqlWhere, null, null, null, sqlOrderBy,limit);
		JSONArray arr = new JSONArray();
		if(cursor.getCount()>0){
			while(cursor.moveToNext()){
				try{
					JSONObject json = new JSONObject();
					for(int i=0;i<cursor.getColumnCount();i++){
						// Every column, numeric ones included, is read with getString, so callers
						// receive all values as strings keyed by column name.
						json.put(cursor.getColumnName(i), cursor.getString(i));
					}
					arr.put(json);
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		cursor.close();
		db.close();
		return arr;
	}
	
	/**
	 * Same paging as getVideoList(int), filtered by status: complete=true keeps rows whose status
	 * equals STATUS_VIDEO_COMPLETED (3), and false keeps every other status.
	 */
	public JSONArray getVideoList(int page,boolean complete) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String sqlWhere = DbConst.TABLE_1_FIELD_STATUS;
		
		if(complete){
			sqlWhere += "="+DownloadManger.STATUS_VIDEO_COMPLETED;
		}else{
			sqlWhere += "<>"+DownloadManger.STATUS_VIDEO_COMPLETED;
		}
		String sqlOrderBy = DbConst.TABLE_1_FIELD_DOWNLOADTIME+" DESC ";
		
		if(page<=0)
			page = 1;
		//每页条数
		int pagesize = 20;
		
		String limit = String.valueOf((page-1)*pagesize);
		limit += ","+String.valueOf(pagesize);
		Cursor cursor = db.query(DbConst.TABLE_1_NAME, null, sqlWhere, null, null, null, sqlOrderBy,limit);
		JSONArray arr = new JSONArray();
		if(cursor.getCount()>0){
			while(cursor.moveToNext()){
				try{
					JSONObject json = new JSONObject();
					for(int i=0;i<cursor.getColumnCount();i++){
						json.put(cursor.getColumnName(i), cursor.getString(i));
					}
					arr.put(json);
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		cursor.close();
		db.close();
		return arr;
	}
	
	/**
	 * 保存视频信息到数据表
	 * @param v
	 */
	public void saveVideoInfo(ContentValues v){
		// The values must contain id and title; an id of 0 or an empty title saves nothing.
		long vid = v.getAsLong(DbConst.TABLE_1_FIELD_ID);
		if(vid==0 || v.getAsString(DbConst.TABLE_1_FIELD_TITLE).length()==0)
			return;
		// Looks the row up before opening the writable database; findVideo opens and closes its
		// own connection.
		ContentValues row = findVideo(vid);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if(row!=null && row.size()>0){
			//update
			v.put(DbConst.TABLE_1_FIELD_DOWNLOADTIME,new Date().getTime());
			String sqlWhere = DbConst.TABLE_1_FIELD_ID + " = " + vid;
			// Only the columns present in v are overwritten; downloaded, size and status keep
			// their stored values unless v carries them.
			db.update(DbConst.TABLE_1_NAME, v, sqlWhere, null);
		}else{
			//insert
			v.put(DbConst.TABLE_1_FIELD_DOWNLOADTIME,new Date().getTime());
			db.insert(DbConst.TABLE_1_NAME, null, v);
		}
		db.close();
	}
	
	/**
	 * 更新视频下载大小
	 * @param vid 视频id
	 * @param downloaded 已下载大小
	 */
	public void updateVideoDownloaded(int vid, long downloaded) {
		// Non-positive ids are ignored.
		if(vid>0){
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			String sqlWhere = DbConst.TABLE_1_FIELD_ID + " = " + vid;
			ContentValues v = new ContentValues();
			v.put(DbConst.TABLE_1_FIELD_DOWNLOADED, downloaded);
			db.update(DbConst.TABLE_1_NAME, 
					v, 
					sqlWhere, 
					null);
			db.close();
		}
	}
	
	/**
	 * 更新视频总大小
	 * @param vid
	 */
	public void updateVideoSize(int vid) {
		if(vid>0){
			long size = 0;
			// findSegments returns null when the video has no segments, and the size written is
			// then 0; segments of 1000 and 2500 bytes give 3500.
			ArrayList<ContentValues> list = findSegments(vid);
			if(list!=null){
				for(ContentValues v:list){
					size += v.getAsLong(DbConst.TABLE_2_FIELD_SIZE);
				}
			}
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			String sqlWhere = DbConst.TABLE_1_FIELD_ID + " = " + vid;
			ContentValues v = new ContentValues();
			v.put(DbConst.TABLE_1_FIELD_SIZE, size);
			db.update(DbConst.TABLE_1_NAME, 
					v, 
					sqlWhere, 
					null);
			db.close();
		}
	}
	
	/**
	 * 更新视频下载状态
	 * @param vid
	 * @param status
	 */
	public void updateVideoStatus(int vid,int status) {
		// Writes the status to the row matching vid; the list queries compare this column with
		// STATUS_VIDEO_COMPLETED.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		String sqlWhere = DbConst.TABLE_1_FIELD_ID + " = " + vid;
		ContentValues v = new ContentValues();
		v.put(DbConst.TABLE_1_FIELD_STATUS, status);
		db.update(DbConst.TABLE_1_NAME, 
				v, 
				sqlWhere, 
				null);
		db.close();
	}
	
	/**
	 * 删除视频
	 * @param vid
	 */
	public void deleteVideo(int vid) {
		if(vid>0){
			// Segments go first; once the video row is gone, its segments can only be found by
			// vid.
			deleteSegmentByVid(vid);
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			String sqlWhere = DbConst.TABLE_1_FIELD_ID + " = " + vid;
			db.delete(DbConst.TABLE_1_NAME, sqlWhere, null);
			db.close();
		}
	}
	
	/**
	 * Returns null when no segment has this id.
	 */
	public ContentValues findSegment(long id) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String sqlWhere = DbConst.TABLE_2_FIELD_ID+" = "+id;
		Cursor cursor = db.query(DbConst.TABLE_2_NAME, null, sqlWhere, null, null, null, null);
		ContentValues v = null;
		if(cursor.getCount()>0){
			v = new ContentValues();
			cursor.moveToFirst();
			DatabaseUtils.cursorRowToContentValues(cursor, v);
		}
		cursor.close();
		db.close();
		return v;
	}
	
	/**
	 * Returns null, not an empty list, when the video has no segments; callers check for null
	 * before iterating.
	 */
	public ArrayList<ContentValues> findSegments(long vid) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String sqlWhere = DbConst.TABLE_2_FIELD_VID+" = "+vid;
		Cursor cursor = db.query(DbConst.TABLE_2_NAME, null, sqlWhere, null, null, null, null);
		ArrayList<ContentValues> list = null;
		while(cursor.moveToNext()){
			if(list == null)
				list = new ArrayList<ContentValues>();
			ContentValues v = new ContentValues();
			DatabaseUtils.cursorRowToContentValues(cursor, v);
			list.add(v);
		}
		cursor.close();
		db.close();
		return list;
	}
	
	/**
	 * 保存片段信息到数据表中
	 * @param vid
	 * @param arr 片断里的文章信息，存放的是每个片断的url和时长
	 */
	public void saveSegmentsInfo(long vid,JSONArray arr) {
		// Nothing is written for a non-positive vid or a null or empty array.
		if(vid<=0 || arr==null || arr.length()<=0)
			return;
		//已经存在则只更新url
		ArrayList<ContentValues> list = this.findSegments(vid);
		
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try{
			// Segments already stored are matched to the array by position: the i-th row gets the
			// url of the i-th JSON entry, and entries beyond the shorter of the two are ignored.
			// File path, seconds, size and progress keep their stored values.
			if(list!=null && list.size()>0){
				for(int i=0;i<list.size() && i<arr.length();i++){
					long sid = list.get(i).getAsLong(DbConst.TABLE_2_FIELD_ID);
					if(sid>0){
						JSONObject json = arr.getJSONObject(i);
						ContentValues v = new ContentValues();
						v.put(DbConst.TABLE_2_FIELD_URL, json.getString("url"));
						String sqlWhere = DbConst.TABLE_2_FIELD_ID + " = " + sid;
						db.update(DbConst.TABLE_2_NAME, v, sqlWhere, null);
					}
				}
			}else{
				// One random prefix is shared by all files of a new video, giving names such as
				// prefix-1.mp4, prefix-2.mp4 under the downloads directory. Each JSON entry must
				// contain url, seconds and size.
				String file_pre = UUID.randomUUID().toString();
				for(int i=0;i<arr.length();i++){
					JSONObject json = arr.getJSONObject(i);
						
					ContentValues v = new ContentValues();
					v.put(DbConst.TABLE_2_FIELD_VID, vid);
					v.put(DbConst.TABLE_2_FIELD_URL, json.getString("url"));
					String filepath = DownloadTask.getDownloadsPath(context)+file_pre+"-"+String.valueOf(i+1)+".mp4";
					v.put(DbConst.TABLE_2_FIELD_FILEPATH, filepath);
					v.put(DbConst.TABLE_2_FIELD_SECONDS, json.getInt("seconds"));
					v.put(DbConst.TABLE_2_FIELD_SIZE, json.getLong("size"));
					db.insert(DbConst.TABLE_2_NAME, null, v);
				}
			}
		}catch (Exception e) {
			// A JSON error ends the loop; rows already written stay, later entries are skipped,
			// and the database is still closed below.
			e.printStackTrace();
		}
		db.close();
	}
	
	/**
	 * 更新片断文件下载大小
	 * @param sid 片断id
	 * @param downloaded 已下载大小
	 */
	public void updateSegmentDownloaded(int sid, long downloaded) {
		// Stores the byte count downloaded so far for one segment; non-positive ids are ignored.
		if(sid>0){
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			String sqlWhere = DbConst.TABLE_2_FIELD_ID + " = " + sid;
			ContentValues v = new ContentValues();
			v.put(DbConst.TABLE_2_FIELD_DOWNLOADED, downloaded);
			db.update(DbConst.TABLE_2_NAME, 
					v, 
					sqlWhere, 
					null);
			db.close();
		}
	}
	
	/**
	 * 更新片断总大小
	 * @param sid
	 * @param size
	 */
	public void updateSegmentSize(int sid, long size) {
		// Stores a segment's total size, which updateVideoSize later sums into the video row.
		if(sid>0){
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			String sqlWhere = DbConst.TABLE_2_FIELD_ID + " = " + sid;
			ContentValues v = new ContentValues();
			v.put(DbConst.TABLE_2_FIELD_SIZE, size);
			db.update(DbConst.TABLE_2_NAME, 
					v, 
					sqlWhere, 
					null);
			db.close();
		}
	}
	
	/**
	 * 更新片断文件下载状态
	 * @param sid
	 * @param status
	 */
	public void updateSegmentStatus(int sid,int status) {
		// Writes the status to the segment row matching sid.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		String sqlWhere = DbConst.TABLE_2_FIELD_ID + " = " + sid;
		ContentValues v = new ContentValues();
		v.put(DbConst.TABLE_2_FIELD_STATUS, status);
		db.update(DbConst.TABLE_2_NAME, 
				v, 
				sqlWhere, 
				null);
		db.close();
	}
	
	/**
	 * 根据视频id删除所有片断
	 * @param vid
	 */
	public void deleteSegmentByVid(long vid) {
		// Removes every segment row of the video; the files on disk are not touched here.
		if(vid>0){
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			String sqlWhere = DbConst.TABLE_2_FIELD_VID + " = " + vid;
			db.delete(DbConst.TABLE_2_NAME, sqlWhere, null);
			db.close();
		}
	}
}
