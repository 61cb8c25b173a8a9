/*
 * Saves and restores app state in shared preferences through PreferencesUtils, one fixed key per
 * value, with a Save_ method and a matching Load_ method for each. Flags and positions are stored
 * as plain booleans and ints. The last play queue is stored as a JSON list of song ids.
 * Load_EndMusicList turns those ids back into Music objects by matching them against
 * MyApplication's in-memory musiclist, so that list must be filled before it runs. Named playlists
 * are stored as one JSON array of group names plus the id list of each group. JSON errors are
 * printed, and the load methods return whatever they had built so far.
 */
package com.sydenix.common;

import android.content.Context;

import com.sydenix.application.MyApplication;
import com.sydenix.bean.Music;

import fastjianlibrary.tool.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * SharePreference 的存储和读取 的公共方法  key,values(json)
 *
 * 方法格式：Save_？ 存储
 * 方法格式：Load_？ 读取
 */
public class SharePreferenceManager {

	/**
	 * Read with a default of false, so the app reads false until Save_FristStartApp runs.
	 */
	private static final String FristStartApp="fristStartApp";
	public static void Save_FristStartApp(Context context,boolean values){
		PreferencesUtils.putBoolean(context, FristStartApp, values);
	}
	
	public static boolean Load_FristStartApp(Context context){
		return PreferencesUtils.getBoolean(context,FristStartApp,false);
	}
	
	private static final String FristNoSelectMusic="fristNoselectMusic";
	
	
	
	private static final String ENDSELECTEFFECT="endselecteffect";
	public static void Save_endselectEffect(Context context,int effectposition){
		PreferencesUtils.putInt(context, ENDSELECTEFFECT, effectposition);
	}
	
	public static int Load_endselectEffect(Context context){
		// Returns 2 when no effect position has been saved yet.
		return PreferencesUtils.getInt(context, ENDSELECTEFFECT, 2);
	}
	
	
	
	private static final String EndMusicList="endmusiclist";
	//播放列表，退出app前的播放列表
	private static final String Endmusiclistjsonarray="endmusiclistjsonarray";
	/**
	 * Only each song's id is written, in list order, and it replaces the previous value; for songs
	 * with ids 5 and 9 the stored string is {"endmusiclistjsonarray":[5,9]}.
	 */
	public static void Save_EndMusicList(Context context,List<Music> musiclist){
		JSONObject jsonObject=new JSONObject();
		JSONArray jsonArray=new JSONArray();
		for(int i=0;i<musiclist.size();i++){
			jsonArray.put(musiclist.get(i).getId());
		}
		try {
			jsonObject.put(Endmusiclistjsonarray, jsonArray);
			PreferencesUtils.putString(context, EndMusicList, jsonObject.toString().trim());	
		} catch (JSONException e) {
			e.printStackTrace();
		}	
	}
	
	public static List<Music> Load_EndMusicList(Context context){
		List<Music> musiclist=new ArrayList<Music>();
		List<Integer> idlist=new ArrayList<Integer>();
		// Before the first save the default is an empty string, which the JSONObject constructor
		// rejects with a JSONException, so the method returns an empty list.
		String result=PreferencesUtils.getString(context,EndMusicList,"");
		try {
			JSONObject jsonObject=new JSONObject(result);
			JSONArray jsonArray=jsonObject.getJSONArray(Endmusiclistjsonarray);
			for(int i=0;i<jsonArray.length();i++){
				idlist.add(jsonArray.getInt(i));
			}
			MyApplication myApplication=MyApplication.getInstance();
			// The outer loop runs over the saved ids, so the saved order is kept and ids missing
			// from musiclist are dropped; saved ids [9,5] with only song 5 in musiclist give just
			// song 5.
			for(int i=0;i<idlist.size();i++){
				for(int j=0;j<myApplication.musiclist.size();j++){
					if(idlist.get(i)==myApplication.musiclist.get(j).getId()){
						musiclist.add(myApplication.musiclist.get(j));
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return musiclist;
	}
	
	
	private static final String EndMusicPosition="endmusicposition";
	//播放歌曲，退出app前的播放歌曲位置
	public static void Save_EndMusicPosition(Context context,int position){
		PreferencesUtils.putInt(context, EndMusicPosition, position);
	}
	
	public static int Load_EndMusicPosition(Context context){
		return PreferencesUtils.getInt(context, EndMusicPosition, 0);
	}
	
	
	private static final String Lock="lock";
	public static void Save_IsOpenLock(Context context,boolean values){
		PreferencesUtils.putBoolean(context, Lock, values);
	}
	/**
	 * No default is passed, so a never-saved key returns whatever the two-argument
	 * PreferencesUtils.getBoolean gives.
	 */
	public static Boolean Load_IsOpenLock(Context context){
		return PreferencesUtils.getBoolean(context,Lock);
	}
	
	private static final String Skin="skin";
	public static void Save_SkinPosition(Context context,int values){
		PreferencesUtils.putInt(context, Skin, values);
	}
	/**
	 * SkinManager uses this as an index into four-entry arrays, so saved values must stay within 0
	 * to 3.
	 */
	public static int Load_SkinPosition(Context context){
		return PreferencesUtils.getInt(context,Skin,0);
	}
	
	
	private static final String PlayLists="playlists";
	private static final String Playlistsjsonkey="playlistsjsonkey";
	private static final String Playlistsjsongroupkey="playlistsjsongroupkey";
	private static final String Playlistsjsonchildkey="playlistsjsonchildkey";
	/**
	 * objectlist must hold the group names at index 0 and the per-group id lists at index 1; the
	 * casts are unchecked. Groups and id lists are paired only by position, so groups [A] with ids
	 * [[1,2]] are stored as [{"playlistsjsongroupkey":["A"]},{"playlistsjsonchildkey":[[1,2]]}].
	 */
	public static void Save_playlist(Context context,List<Object> objectlist){
		List<String> groups=(List<String>) objectlist.get(0);
		List<List<Integer>> childs=( List<List<Integer>>)objectlist.get(1);
		try {
			JSONArray jsonArray=new JSONArray();
			JSONObject jsonObjectGroups=new JSONObject();
			JSONObject jsonObjectChilds=new JSONObject();
			
			JSONArray jsonArrayGroups=new JSONArray();
			for(int i=0;i<groups.size();i++){
				jsonArrayGroups.put(groups.get(i));
			}
			jsonObjectGroups.put(Playlistsjsongroupkey, jsonArrayGroups);
			jsonArray.put(jsonObjectGroups);
			
			
			JSONArray jsonArraychilds=new JSONArray();
			for(int i=0;i<childs.size();i++){
				JSONArray jsonArray2=new JSONArray();
				for(int j=0;j<childs.get(i).size();j++){
					jsonArray2.put(childs.get(i).get(j));
				}
				jsonArraychilds.put(jsonArray2);
			}
			jsonObjectChilds.put(Playlistsjsonchildkey,jsonArraychilds);
			jsonArray.put(jsonObjectChilds);
			
			
			PreferencesUtils.putString(context, PlayLists, jsonArray.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Always returns a two-entry list, group names then id lists, in the shape Save_playlist
	 * takes. With nothing saved, JSONArray throws on the empty default and both lists come back
	 * empty; a failure partway keeps whatever was read before it.
	 */
	@SuppressWarnings("unchecked")
	public static List<Object> Load_playlist(Context context){
		List<Object> objectlist=new ArrayList<Object>();
		List<String> grouplist=new ArrayList<String>();
		List<List<Integer>> childslist=new ArrayList<List<Integer>>();
		
		String result=PreferencesUtils.getString(context, PlayLists, "");
		try {
			JSONArray jsonArray=new JSONArray(result);
			JSONObject jsonObject=jsonArray.getJSONObject(0);
			JSONObject jsonObject2=jsonArray.getJSONObject(1);
			
			JSONArray jsonArray2=jsonObject.getJSONArray(Playlistsjsongroupkey);
			for(int i=0;i<jsonArray2.length();i++){
				grouplist.add(jsonArray2.get(i).toString());
			}
			
			JSONArray jsonArray3=jsonObject2.getJSONArray(Playlistsjsonchildkey);
			for(int i=0;i<jsonArray3.length();i++){
				JSONArray jsonArray4=jsonArray3.getJSONArray(i);
				List<Integer> list=new ArrayList<Integer>();
				for(int j=0;j<jsonArray4.length();j++){
					list.add(Integer.valueOf(jsonArray4.get(j).toString()));
				}
				childslist.add(list);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}

		objectlist.add(grouplist);
		objectlist.add(childslist);
		
		return objectlist;
	}
	
}
