/*
 * Lists the favourite songs from MyDatabaseHelper.getLovelist and lets the user play one or select
 * songs in batch mode. getdate runs on every onResume. It reloads the songs, rebuilds two Boolean
 * lists (row menu state and batch selection) with one entry per song, and passes them with the
 * one-element IsLotSizelist to a new AdapterBaseMusicList. The edit button flips batch mode: it
 * hides or shows the add controls, resets both lists, and swaps the row click listener between
 * playing a song and toggling its selection. The add button opens ActivityAddLoveSelectMusic, and
 * the reload in onResume then shows the result.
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
import com.sydenix.bean.Music;
import com.sydenix.db.MyDatabaseHelper;

import java.util.ArrayList;
import java.util.List;

import mp3.music.R;

/**
 * 我喜欢的音乐
 * 
 * 
 */
public class ActivityBestLove extends BaseActivity {
	/**
	 * Set to the current instance in onCreate so other classes can reach this screen.
	 */
	public static ActivityBestLove activityBestLove = null;
	// 把数据库组成的集合
	List<Music> musiclist = new ArrayList<Music>();
	ListView activitybestlove_listview;
	// 显示的适配器
	AdapterBaseMusicList adapterBaseMusicList;
	TextView activitybestlove_addtextview;
	// 批量操作标识（true 为开启批量操作 ； false 不开启）
	List<Boolean> IsLotSizelist = new ArrayList<Boolean>(1);
	// 编辑操作
	ImageView activitybestlove_lotsize, activitybestlove_addlove;
	/**
	 * Only drives the edit icon; batch mode itself is held in IsLotSizelist. The two flip together
	 * in onClick.
	 */
	boolean isEdit = false;
	// 每首歌的菜单状态和批量操作选中状态
	List<Boolean> isshowmorelist = new ArrayList<Boolean>();
	List<Boolean> bitchoperationlist = new ArrayList<Boolean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activityBestLove = this;
		addsetContentView(R.layout.activity_bestlove);
		IsBack(true);
		setMyTitle(getString(R.string.bestlove));
		// Added once here, before getdate (run from onResume) and the click handlers read get(0).
		IsLotSizelist.add(false);
		activitybestlove_addtextview = (TextView) findViewById(R.id.activitybestlove_addtextview);
		activitybestlove_lotsize = (ImageView) findViewById(R.id.activitybestlove_lotsize);
		activitybestlove_addlove = (ImageView) findViewById(R.id.activitybestlove_addlove);
		activitybestlove_listview = (ListView) findViewById(R.id.activitybestlove_listview);

		activitybestlove_lotsize.setOnClickListener(this);
		activitybestlove_addlove.setOnClickListener(this);
	}

	public void getdate() {
		isshowmorelist.clear();
		bitchoperationlist.clear();
		// musiclist is replaced by a fresh query result, and a new adapter is built below around
		// it.
		musiclist = MyDatabaseHelper.getLovelist(this);
		// Adds one false per song to both lists, so an empty favourites list leaves both lists
		// empty.
		for (Music music : musiclist) {
			bitchoperationlist.add(false);
			isshowmorelist.add(false);
		}
		adapterBaseMusicList = new AdapterBaseMusicList(this, musiclist, isshowmorelist, bitchoperationlist, IsLotSizelist);
		activitybestlove_listview.setAdapter(adapterBaseMusicList);
		// This listener reads IsLotSizelist at click time, so it works in either mode until
		// onClick replaces it with a listener for one mode.
		activitybestlove_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 批量操作中只切换选中状态
				if (IsLotSizelist.get(0)) {
					bitchoperationlist.set(position, !bitchoperationlist.get(position));
					adapterBaseMusicList.notifyDataSetChanged();
					return;
				}
				// Passes the whole list and the row index, so playback starts at that song within
				// the favourites.
				myApplication.PlayFromPlayList(musiclist, position);
				adapterBaseMusicList.notifyDataSetChanged();
			}

		});
		// Sets the shared application flag to 1 for this screen; ActivityAllMusic sets it to 0.
		myApplication.bitchFlags = 1;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The reload rebuilds the selection and menu lists as all false. IsLotSizelist is not
		// touched, so batch mode, if on, stays on with every selection cleared.
		getdate();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.activitybestlove_addlove:
			startActivity(new Intent(this, ActivityAddLoveSelectMusic.class));
			break;
		case R.id.activitybestlove_lotsize:
			// For example, if isEdit is false, it becomes true and the pressed edit icon is shown.
			if (isEdit) {
				isEdit = false;
				activitybestlove_lotsize.setImageResource(R.drawable.activityhome_opeartion_edit_normal);
			} else {
				isEdit = true;
				activitybestlove_lotsize.setImageResource(R.drawable.activityhome_opeartion_edit_press);
			}

			// Both branches reset isshowmorelist and bitchoperationlist to all false for the
			// current musiclist, so switching mode drops every selection and open row menu.
			if (IsLotSizelist.get(0) == true) {
				activitybestlove_addtextview.setVisibility(View.VISIBLE);
				activitybestlove_addlove.setVisibility(View.VISIBLE);
				IsLotSizelist.set(0, false);
				IsShowBatchOperation(false);
				isshowmorelist.clear();
				bitchoperationlist.clear();
				for (Music music : musiclist) {
					isshowmorelist.add(false);
					bitchoperationlist.add(false);
				}
				activitybestlove_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// In normal mode a row click only starts playback; unlike the listener set
						// in getdate, this one does not redraw the list.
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
				activitybestlove_addtextview.setVisibility(View.GONE);
				activitybestlove_addlove.setVisibility(View.GONE);
				IsLotSizelist.set(0, true);
				IsShowBatchOperation(true);
				activitybestlove_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// position is a row index; bitchoperationlist was sized to musiclist, so it
						// matches the adapter rows.
						bitchoperationlist.set(position, !bitchoperationlist.get(position));
						adapterBaseMusicList.notifyDataSetChanged();
					}
				});

			}
			// One redraw after either branch so the rows show the new mode.
			adapterBaseMusicList.notifyDataSetChanged();
			break;
		}
	}
}
