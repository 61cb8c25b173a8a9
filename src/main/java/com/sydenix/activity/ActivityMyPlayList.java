/*
 * Shows the songs of one saved playlist, picked by the index in the myplaylist extra, and switches
 * between a play mode and a batch selection mode. refresh reloads the playlist from preferences on
 * every resume, resolves each stored id to a song and rebuilds the adapter. The adapter is given
 * the per-row flag lists and the one-element IsLotSizelist, so flipping an entry here and calling
 * notifyDataSetChanged changes how the rows are drawn.
 */
package com.sydenix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sydenix.adapter.AdapterBaseMusicList;
import com.sydenix.application.MyApplication;
import com.sydenix.bean.Music;
import com.sydenix.common.SharePreferenceManager;

import java.util.ArrayList;
import java.util.List;

import mp3.music.R;

public class ActivityMyPlayList extends BaseActivity {
	public static ActivityMyPlayList activityMyPlayList=null;
	
	ImageView activitymyplaylist_add,activitymyplaylist_edit;
	TextView activitymyplaylist_addtextview;
	ListView activitymyplaylist_listview;
	AdapterBaseMusicList adapterBaseMusicList;
	boolean isEdit = false;
	/**
	 * Holds one entry per row; bitchoperationlist marks the rows selected in batch mode.
	 */
	List<Boolean> isshowmorelist = new ArrayList<Boolean>();
	List<Boolean> bitchoperationlist = new ArrayList<Boolean>();
	/**
	 * Holds a single boolean that is true while batch mode is on, and is passed to the adapter
	 * along with the flag lists.
	 */
	List<Boolean> IsLotSizelist=new ArrayList<Boolean>(1);
	List<Music> musiclist = new ArrayList<Music>();
	MyApplication myApplication = MyApplication.getInstance();
	int myplaylist_position = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activityMyPlayList=this;
		addsetContentView(R.layout.activity_myplaylist);
		IsBack(true);
		IsLotSizelist.add(false);
		// Defaults to 0, the first saved playlist, when the extra is missing.
		myplaylist_position = getIntent().getIntExtra("myplaylist", 0);
		myApplication.bitchFlags=2;
		myApplication.myplaylistFlags=myplaylist_position;
	}
	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.activitymyplaylist_add:
			startActivity(new Intent(this, ActivityAddSelectMusic.class).putExtra("myplaylist_position", myplaylist_position));
			break;
		// The icon follows isEdit, but the mode follows IsLotSizelist. Leaving batch mode shows
		// the add controls, resets every flag to false and makes a tap play the row. Entering
		// batch mode hides the add controls and makes a tap flip that row's selection.
		case R.id.activitymyplaylist_edit:
			if (isEdit) {
				isEdit = false;
				activitymyplaylist_edit.setImageResource(R.drawable.activityhome_opeartion_edit_normal);
			} else {
				isEdit = true;
				activitymyplaylist_edit.setImageResource(R.drawable.activityhome_opeartion_edit_press);
			}
			if (IsLotSizelist.get(0)) {
				activitymyplaylist_add.setVisibility(View.VISIBLE);
				activitymyplaylist_addtextview.setVisibility(View.VISIBLE);
				IsShowBatchOperation(false);
				IsLotSizelist.set(0, false);
				isshowmorelist.clear();
				bitchoperationlist.clear();
				for (Music music : musiclist) {
					isshowmorelist.add(false);
					bitchoperationlist.add(false);
				}
				activitymyplaylist_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						myApplication.PlayFromPlayList(musiclist, position);
					}
				});
			} else {
				isshowmorelist.clear();
				bitchoperationlist.clear();
				for (Music music : musiclist) {
					isshowmorelist.add(false);
					bitchoperationlist.add(false);
				}
				IsShowBatchOperation(true);
				activitymyplaylist_add.setVisibility(View.GONE);
				activitymyplaylist_addtextview.setVisibility(View.GONE);
				IsLotSizelist.set(0, true);
				activitymyplaylist_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						boolean isBitch = bitchoperationlist.get(position);
						bitchoperationlist.set(position, !isBitch);
						adapterBaseMusicList.notifyDataSetChanged();
					}
				});
			}
			adapterBaseMusicList.notifyDataSetChanged();
			break;
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		refresh();
	}
	public void refresh(){
		// All three lists are cleared because refresh runs on each resume.
		musiclist.clear();
		isshowmorelist.clear();
		bitchoperationlist.clear();
		List<Object> objectlist = SharePreferenceManager.Load_playlist(this);
		// Assumes the stored playlists have an entry at myplaylist_position in both the name list
		// and the list of id lists.
		List<String> groups = (List<String>) objectlist.get(0);
		setMyTitle(groups.get(myplaylist_position));
		List<List<Integer>> childs=(List<List<Integer>>) objectlist.get(1);
		List<Integer> musicidlist=childs.get(myplaylist_position);
		for(int i=0;i<musicidlist.size();i++){
			// Ids with no matching song in the library are skipped, so musiclist can be shorter
			// than the stored ids.
			Music music=myApplication.haveMusicfromAllmusicUseId(musicidlist.get(i));
			if(music!=null){
				musiclist.add(music);
			}
		}
		activitymyplaylist_addtextview = (TextView) findViewById(R.id.activitymyplaylist_addtextview);
		activitymyplaylist_add = (ImageView) findViewById(R.id.activitymyplaylist_add);
		activitymyplaylist_edit = (ImageView) findViewById(R.id.activitymyplaylist_edit);
		activitymyplaylist_listview = (ListView) findViewById(R.id.activitymyplaylist_listview);
		for (int i = 0; i < musicidlist.size(); i++) {
			isshowmorelist.add(false);
			bitchoperationlist.add(false);
		}
		adapterBaseMusicList = new AdapterBaseMusicList(this, musiclist,isshowmorelist, bitchoperationlist,IsLotSizelist);
		activitymyplaylist_listview.setAdapter(adapterBaseMusicList);
		activitymyplaylist_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 批量操作中只切换选中状态
				if (IsLotSizelist.get(0)) {
					bitchoperationlist.set(position, !bitchoperationlist.get(position));
					adapterBaseMusicList.notifyDataSetChanged();
					return;
				}
				// Outside batch mode, the song at the tapped position of the resolved list is
				// played and the rows are redrawn.
				myApplication.PlayFromPlayList(musiclist, position);
				adapterBaseMusicList.notifyDataSetChanged();
			}
		});
		activitymyplaylist_add.setOnClickListener(this);
		activitymyplaylist_edit.setOnClickListener(this);
		myApplication.bitchFlags=2;
	}
}
