/*
 * Lets the user pick songs from the application's music list to add to a stored playlist, whose
 * index arrives in the intent extra "myplaylist_position". Playlists come from
 * SharePreferenceManager.Load_playlist as a list whose element 1 holds one list of song ids per
 * playlist. For an existing playlist, songs already in it are left out of the choices. The
 * selection is a boolean list indexed like the rows and shared with the adapter. On add, the
 * ticked ids are appended to that playlist, or with index -1 they replace the last playlist's ids,
 * and the whole structure is saved before the screen closes.
 */
package com.sydenix.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sydenix.adapter.AdapterAddSelectMusic;
import com.sydenix.application.MyApplication;
import com.sydenix.bean.Music;
import com.sydenix.common.SharePreferenceManager;
import com.sydenix.common.SkinManager;

import java.util.ArrayList;
import java.util.List;

import mp3.music.R;

/**
 * 添加选择歌曲
 */
public class ActivityAddSelectMusic extends Activity {
	
	
	/**
	 * Set in onCreate before the skin call, which passes this field.
	 */
	public static ActivityAddSelectMusic activityAddSelectMusic=null;
	
	//底部的控件
	public LinearLayout addselectmusic_bottom;
	public FrameLayout addselectmusic_framelayout;
	TextView addselect_music_textview;
	LinearLayout addselectmusic_add;
	LinearLayout addselectmusic_cancal;
	ListView addselectmusic_listview;
	ImageView addselectmusic_selectallmusic;
	
	AdapterAddSelectMusic adapterAddSelectMusic;//添加选择歌曲的适配器
	
	/**
	 * One flag per entry in musiclist, at the same index. The adapter holds this same list, so it
	 * is only changed in place.
	 */
	List<Boolean>selectlist = new ArrayList<Boolean>();
	List<Music>musiclist=new ArrayList<Music>();//歌曲信息列表
	List<Integer>positionlist=new ArrayList<Integer>();//需要添加的音乐在该列表中的位置
	
	MyApplication myApplication=MyApplication.getInstance();
	boolean isAllSelect = false;	//判断是否为全选
	
	int myplaylist_position=-1;//歌单位置，-1表示新建的歌单
	/**
	 * Ids already in the chosen playlist. It stays empty for -1, so no songs are filtered out.
	 */
	List<Integer>nowmusiclist=new ArrayList<Integer>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.activity_addselectmusic);
		activityAddSelectMusic=this;
		// Falls back to -1 when the extra is absent, and the code then treats the playlist as a
		// new one.
		myplaylist_position=getIntent().getIntExtra("myplaylist_position", -1);
		findView();
		SkinManager.LoadSkin(activityAddSelectMusic);
		//获取该歌单的歌曲列表
		if(myplaylist_position!=-1){
			// Element 1 is cast to the per-playlist id lists; myplaylist_position must be within
			// that list's size.
			List<Object> list = SharePreferenceManager.Load_playlist(ActivityAddSelectMusic.this);
			List<List<Integer>> childslist = (List<List<Integer>>) list.get(1);
			nowmusiclist.addAll(childslist.get(myplaylist_position));
		}

		
		// Copied into a separate list, so the removals below leave the application's list
		// unchanged.
		musiclist.addAll(myApplication.musiclist);
		
		//去掉已经在该歌单中的歌曲
		if(nowmusiclist.size()!=0){
			// After a removal, i is stepped back because the next song has shifted into index i;
			// break ends the search once a match is found.
			for(int i=0;i<musiclist.size();i++){
				for(int j=0;j<nowmusiclist.size();j++){
					if(musiclist.get(i).getId()==nowmusiclist.get(j)){
						musiclist.remove(i);
						i--;
						break;
					}
				}
			}
		}
		

		
		//初始化选择列表
		for(int i=0;i<musiclist.size();i++){
			selectlist.add(false);
		}
		
		//动态加载选择音乐列表
		adapterAddSelectMusic=new AdapterAddSelectMusic(ActivityAddSelectMusic.this,musiclist,selectlist);
		addselectmusic_listview.setAdapter(adapterAddSelectMusic);
		
		addselectmusic_listview.setOnItemClickListener(new OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				//点击该item之后就把他的状态置反
				selectlist.set(position, !selectlist.get(position));
				adapterAddSelectMusic.notifyDataSetChanged();
				
				// Counts all flags again on each click. Example: two ticked rows give the label
				// add(2).
				int count=0;
				
				//判断选择列表里边有几首歌被选择
				for(int i=0;i<selectlist.size();i++){
					if(selectlist.get(i)==true){
						count++;
					}
				}
				
				addselect_music_textview.setText(getString(R.string.add)+"("+count+")");
			}
			
		});
	}
	
	/**
	 * Called once from onCreate; it binds the views and wires the four buttons.
	 */
	private void findView(){
		findViewById(R.id.addselectmusic_back).setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}
			
		});
		addselectmusic_bottom=(LinearLayout)findViewById(R.id.addselectmusic_bottom);
		addselectmusic_framelayout=(FrameLayout)findViewById(R.id.addselectmusic_framelayout);
		
		addselect_music_textview=(TextView)findViewById(R.id.addselect_music_textview);
		addselectmusic_add=(LinearLayout)findViewById(R.id.addselectmusic_add);
		addselectmusic_cancal=(LinearLayout)findViewById(R.id.addselectmusic_cancal);
		addselectmusic_listview=(ListView)findViewById(R.id.addselectmusic_listview);
		addselectmusic_selectallmusic=(ImageView)findViewById(R.id.addselectmusic_selectallmusic);
		
		addselectmusic_add.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				//把选中的歌曲的位置放到列表中
				int count=0;
				// Cleared on each press so that positions from an earlier press are not carried
				// over.
				positionlist.clear();
				for(int i=0;i<selectlist.size();i++){
					if(selectlist.get(i)==true){
						positionlist.add(i);
						count++;
					}
				}
				
				// When nothing is ticked, a toast is shown and the method returns before any
				// playlist data is read or saved.
				if(count==0){
					Toast.makeText(ActivityAddSelectMusic.this, R.string.pleaseselectmusic, Toast.LENGTH_SHORT).show();
					return;
				}

				// The playlists are read again at the time of the click, and that copy plus the
				// new ids is what gets saved.
				List<Object> list = SharePreferenceManager.Load_playlist(ActivityAddSelectMusic.this);
				List<List<Integer>> childs = (List<List<Integer>>) list.get(1);
				List<Integer>positionchlids=new ArrayList<Integer>();
				for(int i=0;i<positionlist.size();i++){
					// Positions index the filtered musiclist, so the ids are taken from it and not
					// from the application's list.
					int id=musiclist.get(positionlist.get(i)).getId();
					positionchlids.add(id);
				}
				//已有歌单追加歌曲，新建歌单则替换最后一个歌单的歌曲
				if(myplaylist_position!=-1){
					childs.get(myplaylist_position).addAll(positionchlids);
				}else{
					childs.set(childs.size()-1, positionchlids);
				}
					// Puts the changed id lists back as element 1 before the whole list is saved.
					list.set(1, childs);
					SharePreferenceManager.Save_playlist(ActivityAddSelectMusic.this, list);
				Toast.makeText(ActivityAddSelectMusic.this, R.string.addsuccess, Toast.LENGTH_SHORT).show();
				finish();
			}
			
		});
		
		addselectmusic_cancal.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}
			
		});
		
		
		addselectmusic_selectallmusic.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				
				// When the flag is true, every row is unticked and the label shows add(0).
				// Otherwise every row is ticked and the label shows musiclist.size().
				if(isAllSelect==true){
					//如果是全选的
					addselectmusic_selectallmusic.setImageResource(R.drawable.allselect);
					// Refilled to musiclist.size() entries so the indexes stay aligned with the
					// rows.
					selectlist.clear();
					for(int i=0;i<musiclist.size();i++){
						selectlist.add(false);
					}
					adapterAddSelectMusic.notifyDataSetChanged();
					addselect_music_textview.setText(getString(R.string.add)+"("+0+")");
					isAllSelect=false;		//设置全选标记为false
				}else{
					addselectmusic_selectallmusic.setImageResource(R.drawable.allselect_press);
					selectlist.clear();
					for(int i=0;i<musiclist.size();i++){
						selectlist.add(true);
					}
					adapterAddSelectMusic.notifyDataSetChanged();
					addselect_music_textview.setText(getString(R.string.add)+"("+musiclist.size()+")");
					isAllSelect=true;		//设置全选标记为true
				}
			}
			
		});
	}
	@Override
	protected void onResume() {
		// Only calls super; in this screen the skin is loaded once, in onCreate.
		super.onResume();
	}

}
