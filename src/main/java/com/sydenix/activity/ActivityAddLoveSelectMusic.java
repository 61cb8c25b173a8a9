/*
 * Shows every song in the application's music list except those whose id is already in the love
 * list read from the database, and lets the user tick any of them. The selection state is a list
 * of booleans, one per row, that is shared with the adapter. Row clicks and the select-all button
 * change entries in that list and then ask the adapter to redraw. On add, the ticked rows are
 * turned into song ids, each id is passed to MyDatabaseHelper.EditLove, and the screen closes.
 * Back and cancel close it with no changes.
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
import com.sydenix.common.SkinManager;
import com.sydenix.db.MyDatabaseHelper;

import java.util.ArrayList;
import java.util.List;

import mp3.music.R;

/**
 * 添加喜欢中的选择歌曲
 */
public class ActivityAddLoveSelectMusic extends Activity {
	
	
	/**
	 * Set to the running instance in onCreate before either skin call, because both calls pass
	 * this field rather than this.
	 */
	public static ActivityAddLoveSelectMusic activityAddLoveSelectMusic=null;
	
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
	 * One flag per entry in musiclist, at the same index. The adapter holds this same list object,
	 * so it is only changed in place (set, clear, add) and never replaced.
	 */
	List<Boolean>selectlist = new ArrayList<Boolean>();
	List<Music>musiclist=new ArrayList<Music>();//歌曲信息列表
	List<Integer>positionlist=new ArrayList<Integer>();//需要添加的音乐在该列表中的位置
	
	MyApplication myApplication=MyApplication.getInstance();
	/**
	 * Only the select-all button changes this flag; it decides whether the next press clears every
	 * row or ticks every row.
	 */
	boolean isAllSelect = false;	//判断是否为全选
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.activity_addselectmusic);
		activityAddLoveSelectMusic=this;
		// Fills the view fields that the code below uses, so it must run before the adapter is
		// attached.
		findView();
		SkinManager.LoadSkin(activityAddLoveSelectMusic);

		//获取喜欢列表
		List<Music>lovelist=MyDatabaseHelper.getLovelist(this);
		// Copied into a separate list, so the removals below do not change the application's own
		// list.
		musiclist.addAll(myApplication.musiclist);
		
		//去掉已经在喜欢列表中的歌曲
		if(lovelist.size()!=0){
			// A removal shifts the next song into index i, so i is stepped back to check it again.
			// Example: ids [5,7,9] with 7 loved: 7 is removed at i=1, i drops to 0, the loop moves
			// it to 1, and 9 is checked there.
			for(int i=0;i<musiclist.size();i++){
				for(int j=0;j<lovelist.size();j++){
					if(musiclist.get(i).getId()==lovelist.get(j).getId()){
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
		adapterAddSelectMusic=new AdapterAddSelectMusic(ActivityAddLoveSelectMusic.this,musiclist,selectlist);
		addselectmusic_listview.setAdapter(adapterAddSelectMusic);
		
		addselectmusic_listview.setOnItemClickListener(new OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				//点击该item之后就把他的状态置反
				selectlist.set(position, !selectlist.get(position));
				adapterAddSelectMusic.notifyDataSetChanged();
				
				// Counts all flags again instead of keeping a running total. Example: three ticked
				// rows give the label add(3).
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
	 * Called once from onCreate; it binds the views and wires the back, add, cancel and select-all
	 * buttons.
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
				// Cleared on each press so that positions from an earlier press are not added
				// twice.
				positionlist.clear();
				for(int i=0;i<selectlist.size();i++){
					if(selectlist.get(i)==true){
						positionlist.add(i);
						count++;
					}
				}
				
				// When nothing is ticked, a toast is shown and the method returns; the screen
				// stays open and the database is not touched.
				if(count==0){
					Toast.makeText(ActivityAddLoveSelectMusic.this, R.string.pleaseselectmusic, Toast.LENGTH_SHORT).show();
					return;
				}
				
				//通过位置映射到他的ID集合中
				List<Integer>idlist=new ArrayList<Integer>();
				// Positions index the filtered musiclist, so the ids come from it. Example:
				// filtered list [id 5, id 9] with position 1 gives id 9.
				for(int i=0;i<positionlist.size();i++){
					idlist.add(musiclist.get(positionlist.get(i)).getId());
				}
				
				//添加到喜欢列表
				for(int i=0;i<idlist.size();i++){
					// Makes one EditLove call per picked id, in list order.
					MyDatabaseHelper.EditLove(ActivityAddLoveSelectMusic.this, idlist.get(i));
				}
				
				Toast.makeText(ActivityAddLoveSelectMusic.this, R.string.addsuccess, Toast.LENGTH_SHORT).show();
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
				
				// When the flag is true, every flag is reset to false and the label shows add(0).
				// Otherwise every flag is set to true and the label shows the number of rows.
				if(isAllSelect==true){
					//如果是全选的
					addselectmusic_selectallmusic.setImageResource(R.drawable.allselect);
					// Refilled to exactly musiclist.size() entries so the indexes stay aligned
					// with the rows.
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
		super.onResume();
		// Loads the skin again each time the screen comes back to the front.
		SkinManager.LoadSkin(activityAddLoveSelectMusic);
	}

}
