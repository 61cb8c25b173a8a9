/*
 * Shows albums as a grid; a tap swaps in a list of that album's songs, and Top() swaps back. The
 * grid data comes from MyDatabaseHelper.getAblumList, grouped by MyApplication.getAblums into
 * Singer entries. Opening an album also changes shared screen state through the static
 * ActivityAllMusic and BaseActivity instances: it hides the radio group frame, sets isCanTop,
 * passes false to setScanScroll, sets the title and points the back button at Top(). Top() and
 * onKeyDown undo these steps, so they need the same static instances to exist.
 */
package com.sydenix.viewlayout;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.sydenix.activity.ActivityAllMusic;
import com.sydenix.activity.BaseActivity;
import com.sydenix.adapter.AdapterAblum;
import com.sydenix.adapter.AdapterBaseMusicList;
import com.sydenix.application.MyApplication;
import com.sydenix.bean.Music;
import com.sydenix.bean.Singer;
import com.sydenix.db.MyDatabaseHelper;

import java.util.ArrayList;
import java.util.List;

import mp3.music.R;

public class ViewAblum extends LinearLayout{
	GridView viewablum_gridview;
	ListView viewablum_listview;
	AdapterAblum adapterAblum;
	Context context;
	
	MyApplication myApplication=MyApplication.getInstance();
	List<Singer> singerlist = new ArrayList<Singer>();
	/**
	 * Static handle to the last constructed instance, assigned in the constructor.
	 */
	public static ViewAblum viewAblum=null;
	public ViewAblum(final Context context) {
		super(context);
		this.context=context;
		this.viewAblum=this;
		LayoutInflater.from(context).inflate(R.layout.view_ablum,this);
		viewablum_listview=(ListView)findViewById(R.id.viewablum_listview);
		viewablum_gridview=(GridView)findViewById(R.id.viewablum_gridview);
		List<Music> musiclist = MyDatabaseHelper.getAblumList(context);
		// Cleared before filling so the grid holds exactly the groups built from this query.
		singerlist.clear();
		singerlist.addAll(myApplication.getAblums(musiclist));
		adapterAblum = new AdapterAblum(context, singerlist);
		viewablum_gridview.setAdapter(adapterAblum);
		
		viewablum_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				viewablum_listview.setVisibility(View.VISIBLE);
				viewablum_gridview.setVisibility(View.GONE);
				 // The album entry's name is the key used to query its songs.
				 Singer singer = singerlist.get(position);
				 final List<Music> list = MyDatabaseHelper.getMusicListFromAblumName(context, singer.getName());
				 List<Boolean> showmorelist = new ArrayList<Boolean>();
				  List<Boolean> batchoperationlist = new ArrayList<Boolean>();
				  
				   // One-element list holding false, passed to the adapter as its batch-mode flag;
				   // this view only ever adds false to it.
				   List<Boolean> IsLotSizelist = new ArrayList<Boolean>(1);
				   
				  IsLotSizelist.add(false);
				  // One false flag per song in each list, so both have the song list's length; an
				  // album with no songs gives two empty lists.
				  for (int i = 0; i < list.size(); i++) {
					  showmorelist.add(false);
					  batchoperationlist.add(false);
				  }
				  final AdapterBaseMusicList adapterBaseMusicList = new AdapterBaseMusicList(context, list, showmorelist, batchoperationlist, IsLotSizelist);
				  viewablum_listview.setAdapter(adapterBaseMusicList);
				  viewablum_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Plays the album's list starting at the tapped row, then refreshes the
						// rows so the adapter can redraw.
						myApplication.PlayFromPlayList(list, position);
						adapterBaseMusicList.notifyDataSetChanged();
					}
				});
				  // Hides the radio group frame and stops paging while the song list is open;
				  // isCanTop is set to mark that a detail list is showing.
				  if (ActivityAllMusic.activityAllMusic!=null) {
					  ActivityAllMusic.activityAllMusic.activityallmusic_radiogroup_framelayout.setVisibility(View.GONE);
					  ActivityAllMusic.activityAllMusic.isCanTop=true;
					  ActivityAllMusic.activityAllMusic.activityallmusic_viewpager.setScanScroll(false);
				   }
				  if (BaseActivity.baseActivity!=null) {//设置头部文字
					  BaseActivity.baseActivity.setMyTitle(singer.getName());
					  // The back button is rebound on each album tap, replacing its previous
					  // handler.
					  BaseActivity.baseActivity.baseactivity_back.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Top();
						}
					});
				  }
			}
		});
	}

	
	
	/**
	 * 判断是否要回到基本的listview
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event,Boolean isCanTop) {
		// Only Back is acted on. With isCanTop true it returns to the grid; otherwise it only
		// rebinds the header back button to finish the activity.
		if (keyCode==KeyEvent.KEYCODE_BACK) {
			if (isCanTop) {

				Top();
			}
			else {
				BaseActivity.baseActivity.baseactivity_back.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						BaseActivity.baseActivity.finish();
						
					}
				});
				
			}
		}
		// True is returned for every key code, including keys other than Back.
		return true;
	}
	public void Top()
	{
		
		// Unlike the tap handler, this dereferences both static activities without null checks, so
		// it requires both to exist.
		BaseActivity.baseActivity.setMyTitle(context.getString(R.string.app_name));

		ActivityAllMusic.activityAllMusic.activityallmusic_viewpager.setScanScroll(true);
		ActivityAllMusic.activityAllMusic.isCanTop=false;
		ActivityAllMusic.activityAllMusic.activityallmusic_radiogroup_framelayout.setVisibility(View.VISIBLE);
		// Hides the song list and shows the album grid again, reversing the visibility change made
		// on tap.
		viewablum_listview.setVisibility(View.GONE);
		viewablum_gridview.setVisibility(View.VISIBLE);
		// Once back at the grid, the header back button finishes the activity, matching
		// onKeyDown's non-top case.
		BaseActivity.baseActivity.baseactivity_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				BaseActivity.baseActivity.finish();
				
			}
		});
	}

}
