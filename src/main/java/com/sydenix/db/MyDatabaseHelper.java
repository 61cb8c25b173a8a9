/*
 * Keeps the music library in a single SQLite table and turns its rows into Music objects. Each
 * static helper creates its own MyDatabaseHelper, opens the database and runs one query or
 * statement. For reads, it hands the cursor to getData, which builds the list and closes the
 * cursor. Queries cover all songs, substring search by name or singer, lists sorted by album or
 * singer, and the loved songs; updates toggle or clear the islove flag. The insert method only
 * builds an SQL string, while insertMusic writes a row through ContentValues.
 */
package com.sydenix.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sydenix.bean.Music;

import java.util.ArrayList;
import java.util.List;

public class MyDatabaseHelper extends SQLiteOpenHelper {
	/**
	 * Passed to SQLiteOpenHelper, which runs onCreate once, when the database file is first
	 * created.
	 */
	private static final int DATABASE_VERSION=1;
	private static final String DATABASE_NAME="SydeNix.db";
	//表名
	private static final String TABLE_NAME="music";	
	//字段名
	private static final String ID="id";
	/**
	 * onCreate, the queries, insertMusic and getData all use these column names; insert relies on
	 * the order in which onCreate declares them.
	 */
	private static final String NAME="name";
	private static final String ISLOVE="islove";
	private static final String ABLUMSID="ablumsid";
	private static final String PATH="path";
	private static final String PINYINGHEAR="pinyinhead";
	private static final String SINGER="singer";
	private static final String ABLUMS="ablums";
	private static final String TIME="time";
	private static final String LRCNAME="lrcname";
	

	public MyDatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * id is the primary key, so a second row with the same id is rejected; islove is 0 when an
	 * insert does not give it.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// 表格的创建
		String sql = "CREATE TABLE " +TABLE_NAME+" ("
				+ID+" INT PRIMARY KEY NOT NULL UNIQUE,"
				+NAME+" TEXT,"
				+ISLOVE+" INT DEFAULT 0,"
				+ABLUMSID+" INT,"
				+PATH+" TEXT,"
				+PINYINGHEAR+" TEXT,"
				+SINGER+" TEXT,"
				+ABLUMS+" TEXT,"
				+TIME+" TEXT,"
				+LRCNAME+" Text);";
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
	/*
	 * 删除表中所有元素
	 */
	public static void DeleteAllData(Context context){
		MyDatabaseHelper myDatabaseHelper=new MyDatabaseHelper(context);
		SQLiteDatabase db=myDatabaseHelper.getWritableDatabase();
		// Removes every row but keeps the table.
		db.execSQL("delete from "+TABLE_NAME+";");
	}
	
	/*
	 * 搜索界面  根据搜索的内容查询歌曲List
	 */
	public static List<Music> getSearchResult(Context context,String values){
		MyDatabaseHelper myDatabaseHelper=new MyDatabaseHelper(context);
		SQLiteDatabase db=myDatabaseHelper.getReadableDatabase();
		// Matches the text anywhere in the name or the singer and sorts by album; searching "lo"
		// finds "Hello". Percent and underscore in the input also act as LIKE wildcards.
		Cursor cursor=db.query(TABLE_NAME, null, NAME+" like ?"+" or "+SINGER +" like ?"
				, new String[]{"%"+values+"%","%"+values+"%"}, null, null, ABLUMS);
		return getData(cursor);
	}
	
	
	/*
	 * 歌手界面  根据歌手名查询该歌手下的所有歌曲List
	 */
	public static List<Music> getMusicListFromSingerName(Context context,String name){
		MyDatabaseHelper myDatabaseHelper=new MyDatabaseHelper(context);
		SQLiteDatabase db=myDatabaseHelper.getReadableDatabase();
		// Substring match, so a name that is part of a longer singer name also matches that
		// singer.
		Cursor cursor=db.query(TABLE_NAME, null,SINGER+" like ?" , new String[]{"%"+name+"%"}, null, null, null);
		return getData(cursor);
	}
	/*
	 * 唱片界面  根据专辑名查询该专辑下的所有歌曲List
	 */
	public static List<Music> getMusicListFromAblumName(Context context,String name){
		MyDatabaseHelper myDatabaseHelper=new MyDatabaseHelper(context);
		SQLiteDatabase db=myDatabaseHelper.getReadableDatabase();
		Cursor cursor=db.query(TABLE_NAME, null,ABLUMS+" like ?" , new String[]{"%"+name+"%"}, null, null, null);
		return getData(cursor);
	}
	/*
	 * 唱片界面 查询按照专辑名进行的排序List
	 */
	public static List<Music> getAblumList(Context context){
		MyDatabaseHelper myDatabaseHelper=new MyDatabaseHelper(context);
		SQLiteDatabase db=myDatabaseHelper.getReadableDatabase();
		// All songs sorted by album name, so the songs of one album come out next to each other.
		Cursor cursor=db.query(TABLE_NAME, null, null, null, null, null, ABLUMS);
		return getData(cursor);
	}
	/*
	 * 歌手界面  查询按照歌手名字进行排序的List
	 */
	public static List<Music> getSingerList(Context context){
		MyDatabaseHelper myDatabaseHelper=new MyDatabaseHelper(context);
		SQLiteDatabase db=myDatabaseHelper.getReadableDatabase();
		// Same as getAblumList but sorted by singer name.
		Cursor cursor=db.query(TABLE_NAME, null, null, null, null, null, SINGER);
		return getData(cursor);
	}
	
	/*
	 * 查询出是我喜欢的音乐列表
	 */
	public static List<Music> getLovelist(Context context){
		MyDatabaseHelper myDatabaseHelper=new MyDatabaseHelper(context);
		SQLiteDatabase db=myDatabaseHelper.getReadableDatabase();
		// Loved songs are the rows with islove set to 1, the value EditLove writes.
		Cursor cursor=db.query(TABLE_NAME, null, ISLOVE+"=1", null, null, null, null);
		List<Music> musiclist=getData(cursor);
		cursor.close();
		db.close();
		return musiclist;
	}
	
	/**
	 * 点击收藏 喜欢的音乐判断是否我喜欢
	 * true:喜欢  false:不喜欢
	 */
	public static boolean isLove(Context context,int id){
		MyDatabaseHelper myDatabaseHelper=new MyDatabaseHelper(context);
		SQLiteDatabase db=myDatabaseHelper.getReadableDatabase();
		Cursor cursor=db.query(TABLE_NAME, null, ID+"="+id, null, null, null, null);
		// The id must exist: with no matching row the list is empty and get(0) throws
		// IndexOutOfBoundsException.
		Music m=getData(cursor).get(0);
		return (m.getIslove()==1)?true:false;
	}
	
	/**
	 * 点击收藏 喜欢的音乐 修改该音乐的islove 喜欢/不喜欢
	 */
	public static void EditLove(Context context,int id){
		MyDatabaseHelper myDatabaseHelper=new MyDatabaseHelper(context);
		SQLiteDatabase db=myDatabaseHelper.getWritableDatabase();
		// Toggles the flag by reading it first through isLove, which opens its own connection; a
		// loved song gets 0, and any other gets 1.
		if(isLove(context,id)==true){
			db.execSQL("update "+TABLE_NAME+" set "+ISLOVE+"=? where "+ID+"=?",
					new Object[]{0,id});
		}else{
			db.execSQL("update "+TABLE_NAME+" set "+ISLOVE+"=? where "+ID+"=?",
					new Object[]{1,id});
		}
	}
	
	/*
	 *  喜欢的音乐列表  取消喜欢  方法(将喜欢音乐的islove在数据库查询退出列表 修改为0即可)
	 */
	public static void cancalLove(Context context,List<Integer> list){
		MyDatabaseHelper myDatabaseHelper=new MyDatabaseHelper(context);
		SQLiteDatabase db=myDatabaseHelper.getWritableDatabase();	
		StringBuffer stringBuffer=new StringBuffer();
		for(int i=0;i<list.size();i++){
			stringBuffer.append(list.get(i));
			stringBuffer.append(",");
		}
		// Drops the trailing comma, so ids [3,7] give "3,7" and the statement ends with id in
		// (3,7). The list must not be empty, or substring(0,-1) throws.
		String value=stringBuffer.substring(0, stringBuffer.length()-1);
		db.execSQL("update "+TABLE_NAME+" set islove=0 where id in ("+value+");");
	}
	
	/*
	 * 删除单条数据
	 */
	public static void deleteFormId(Context context,int id){
		MyDatabaseHelper myDatabaseHelper=new MyDatabaseHelper(context);
		SQLiteDatabase db=myDatabaseHelper.getWritableDatabase();
		// Deletes at most one row, since id is the primary key.
		db.execSQL("delete from "+TABLE_NAME+" where id="+id+";");
	}
	
	/*
	 * 插入单条数据
	 */
	public static void insertMusic(Context context,Music music){
		MyDatabaseHelper myDatabaseHelper=new MyDatabaseHelper(context);
		SQLiteDatabase db=myDatabaseHelper.getWritableDatabase();
		ContentValues cv=new ContentValues();
		cv.put(ID, music.getId());
		cv.put(NAME, music.getName());
		cv.put(ISLOVE, music.getIslove());
		cv.put(ABLUMSID, music.getAblumsid());
		cv.put(PATH, music.getPath());
		cv.put(PINYINGHEAR,music.getPinyinhead());
		cv.put(SINGER, music.getSinger());
		cv.put(ABLUMS, music.getAblums());
		cv.put(TIME, music.getTime());
		cv.put(LRCNAME, music.getLrcname());
		// SQLiteDatabase.insert reports a rejected row, such as one with a duplicate id, by
		// returning -1 instead of throwing.
		db.insert(TABLE_NAME, null, cv);
	}
	
	/**
	 * Builds an INSERT without running it. It has no column list, so the values must follow the
	 * column order in onCreate: id, name, islove, ablumsid, path, pinyinhead, singer, ablums,
	 * time, lrcname. Text values are quoted and escaped, null text is NULL, and numbers are
	 * written as they are.
	 */
	public static String insert(Music music){
		String sql = "INSERT INTO "+TABLE_NAME+" VALUES ("
				+music.getId()+","
				+escape(music.getName())+","
				+music.getIslove()+","
				+music.getAblumsid()+","
				+escape(music.getPath())+","
				+escape(music.getPinyinhead())+","
				+escape(music.getSinger())+","
				+escape(music.getAblums())+","
				+escape(music.getTime())+","
				+escape(music.getLrcname())+");";
		return sql;
	}
	
	// 单引号转义，用于拼接SQL字符串常量
	private static String escape(String value){
		// Doubles single quotes inside a quoted SQL string literal, e.g. it's becomes 'it''s'.
		return value==null?"NULL":"'"+value.replace("'", "''")+"'";
	}
	
	
	/*
	 * 播放界面  查询所有数据List
	 */
	public static List<Music> getMusicList(Context context){
		MyDatabaseHelper myDatabaseHelper=new MyDatabaseHelper(context);
		SQLiteDatabase db=myDatabaseHelper.getReadableDatabase();
		// There is no ORDER BY, so rows come in whatever order SQLite returns them.
		Cursor cursor=db.query(TABLE_NAME, null, null, null, null, null, null);
		List<Music> musiclist=getData(cursor);
		db.close();
		return musiclist;
	}
	/**
	 * Looks up the column indexes once, then turns each row, from first to last, into a new Music.
	 * isAfterLast is true at once on an empty cursor, so an empty result gives an empty list. The
	 * cursor is closed here, so callers must not read it afterwards.
	 */
	private static List<Music> getData(Cursor cursor){
		List<Music> musiclist=new ArrayList<Music>();
		int loveindex=cursor.getColumnIndex(ISLOVE);
		int idIndex=cursor.getColumnIndex(ID);
		int nameIndex=cursor.getColumnIndex(NAME);
		int ablumsidIndex=cursor.getColumnIndex(ABLUMSID);
		int pathIndex=cursor.getColumnIndex(PATH);
		int pinyinghearIndex=cursor.getColumnIndex(PINYINGHEAR);
		int singerIndex=cursor.getColumnIndex(SINGER);
		int ablumsIndex=cursor.getColumnIndex(ABLUMS);
		int timeIndex=cursor.getColumnIndex(TIME);
		int lrcnameIndex=cursor.getColumnIndex(LRCNAME);
		cursor.moveToFirst();
		while(!cursor.isAfterLast()){
			Music music2=new Music();
			music2.setIslove(cursor.getInt(loveindex));
			music2.setId(cursor.getInt(idIndex));
			music2.setName(cursor.getString(nameIndex));
			music2.setAblumsid(cursor.getInt(ablumsidIndex));
			music2.setPath(cursor.getString(pathIndex));
			music2.setPinyinhead(cursor.getString(pinyinghearIndex));
			music2.setSinger(cursor.getString(singerIndex));
			music2.setAblums(cursor.getString(ablumsIndex));
			music2.setTime(cursor.getString(timeIndex));
			music2.setLrcname(cursor.getString(lrcnameIndex));
			musiclist.add(music2);
			cursor.moveToNext();
		}
		cursor.close();
		return musiclist;
	}

	/**
	 * 根据Id从数据库  读取音乐
	 */
	public static Music getMusicFromId(Context context,int id){
		MyDatabaseHelper myDatabaseHelper=new MyDatabaseHelper(context);
		SQLiteDatabase db=myDatabaseHelper.getReadableDatabase();
		// id is the primary key, so at most one row matches and the loop fills the single Music.
		// With no match, the method returns a new Music whose fields were never set.
		Cursor cursor=db.query(TABLE_NAME, null, ID+"="+id, null, null, null, null);
		int loveindex=cursor.getColumnIndex(ISLOVE);
		int idIndex=cursor.getColumnIndex(ID);
		int nameIndex=cursor.getColumnIndex(NAME);
		int ablumsidIndex=cursor.getColumnIndex(ABLUMSID);
		int pathIndex=cursor.getColumnIndex(PATH);
		int pinyinghearIndex=cursor.getColumnIndex(PINYINGHEAR);
		int singerIndex=cursor.getColumnIndex(SINGER);
		int ablumsIndex=cursor.getColumnIndex(ABLUMS);
		int timeIndex=cursor.getColumnIndex(TIME);
		int lrcnameIndex=cursor.getColumnIndex(LRCNAME);
		Music music2=new Music();
		cursor.moveToFirst();
		while(!cursor.isAfterLast()){
			
			music2.setIslove(cursor.getInt(loveindex));
			music2.setId(cursor.getInt(idIndex));
			music2.setName(cursor.getString(nameIndex));
			music2.setAblumsid(cursor.getInt(ablumsidIndex));
			music2.setPath(cursor.getString(pathIndex));
			music2.setPinyinhead(cursor.getString(pinyinghearIndex));
			music2.setSinger(cursor.getString(singerIndex));
			music2.setAblums(cursor.getString(ablumsIndex));
			music2.setTime(cursor.getString(timeIndex));
			music2.setLrcname(cursor.getString(lrcnameIndex));
			cursor.moveToNext();
		}
		cursor.close();
		db.close();
		return music2;
	}
	
}
