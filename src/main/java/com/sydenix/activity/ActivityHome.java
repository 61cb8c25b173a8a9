/*
 * Home screen listing five fixed library rows, then one row per saved playlist, each with a song
 * count. listname and listcount are rebuilt together on every onResume, and a row's position
 * decides which screen a tap opens.
 */
package com.sydenix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.sydenix.adapter.AdapterActivityHome;
import com.sydenix.application.MyApplication;
import com.sydenix.bean.Music;
import com.sydenix.common.Common;
import com.sydenix.common.SharePreferenceManager;
import com.sydenix.db.MyDatabaseHelper;

import java.util.ArrayList;
import java.util.List;

import mp3.music.R;

public class ActivityHome extends BaseActivity {
	public static ActivityHome activityHome=null;
	public ListView activityhome_listview;
	AdapterActivityHome adapterActivityHome;
	RelativeLayout activityhome_gotosearch;
	MyApplication myApplication = MyApplication.getInstance();
	/**
	 * Parallel to listcount: entry i of each list describes row i of the list view.
	 */
	List<String> listname = new ArrayList<String>();
	List<Integer> listcount = new ArrayList<Integer>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addsetContentView(R.layout.activity_home);
		setMyTitle(getString(R.string.app_name));
		IsBack(true);
		activityHome=this;

	}

	@Override
	protected void onResume() {
		super.onResume();
		initListView();
	}

	private void initListView() {
		// Both lists are cleared first because this runs on every resume and would otherwise
		// append duplicate rows.
		listcount.clear();
		listname.clear();

		listname.add(getString(R.string.allmusic));
		listcount.add(myApplication.musiclist.size());

		listname.add(getString(R.string.bestlove));
		listcount.add(MyDatabaseHelper.getLovelist(this).size());

		listname.add(getString(R.string.singers));
		List<Music> singerlist = MyDatabaseHelper.getSingerList(this);
		// The count is the size of what getSinger returns for the database rows, not the number of
		// rows.
		listcount.add(myApplication.getSinger(singerlist).size());

		listname.add(getString(R.string.ablums));
		List<Music> ablumlist = MyDatabaseHelper.getAblumList(this);
		listcount.add(myApplication.getAblums(ablumlist).size());

		// Row 4 always shows a count of 0, and tapping it does nothing.
		listname.add(getString(R.string.activityhome_newlist));
		listcount.add(0);

		// An empty result leaves only the five fixed rows. Names come from index 0 and counts from
		// the sizes of the id lists at index 1, so the rows line up only while both have the same
		// length.
		List<Object> objectlist = SharePreferenceManager.Load_playlist(this);
		if (objectlist.size() != 0) {
			List<String> groups = (List<String>) objectlist.get(0);
			if (groups.size() != 0) {
				List<List<Integer>> childs = (List<List<Integer>>) objectlist.get(1);
				for (int i = 0; i < groups.size(); i++) {
					listname.add(groups.get(i));
				}
				for (int i = 0; i < childs.size(); i++) {
					listcount.add(childs.get(i).size());
				}
			}
		}

		// The views and a new adapter are set up on each resume so that the counts shown are
		// current.
		activityhome_listview = (ListView) findViewById(R.id.activityhome_listview);
		activityhome_gotosearch = (RelativeLayout) findViewById(R.id.activityhome_gotosearch);
		activityhome_gotosearch.setOnClickListener(this);

		adapterActivityHome = new AdapterActivityHome(this, listname, listcount);
		activityhome_listview.setAdapter(adapterActivityHome);
		activityhome_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				Intent intent=null;
				switch (position) {
				case 0:
					// 所有音乐
					intent=new Intent(ActivityHome.this,ActivityAllMusic.class).putExtra(Common.ALLMusicActivityFlags,0);
					startActivity(intent);
					break;
				case 1:
					// 我的收藏
					intent=new Intent(ActivityHome.this,ActivityBestLove.class);
					startActivity(intent);
					break;
				case 2:
					// 演唱歌手
					intent=new Intent(ActivityHome.this,ActivityAllMusic.class).putExtra(Common.ALLMusicActivityFlags,1);
					startActivity(intent);
					break;
				case 3:
					// 专辑
					intent=new Intent(ActivityHome.this,ActivityAllMusic.class).putExtra(Common.ALLMusicActivityFlags,2);
					startActivity(intent);
					break;
				case 4:
					// 新建歌单
					break;
				// Positions from 5 on are playlists, so position 6 opens playlist index 1.
				default:
					intent=new Intent(ActivityHome.this,ActivityMyPlayList.class).putExtra("myplaylist", position-5);
					startActivity(intent);
					break;
				}
			}
		});
	}
	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.activityhome_gotosearch:
			startActivity(new Intent(ActivityHome.this, ActivitySearchMusic.class));
			break;
		}
	}
}
