/*
 * Lets the user type a query and, on each text change, asks MyDatabaseHelper for matching songs,
 * rebuilds the list adapter with the results and three per-row flag lists, and plays a tapped song
 * from the result list shown at that moment. onCreate binds the views, the click listener and a
 * scroll listener that hides the keyboard. onResume applies the skin and calls refresh, which
 * attaches the text watcher. changerefresh then sizes the flag lists to the new results before
 * telling the adapter to redraw.
 */
package com.sydenix.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.sydenix.adapter.AdapterBaseMusicList;
import com.sydenix.application.MyApplication;
import com.sydenix.bean.Music;
import com.sydenix.common.SkinManager;
import com.sydenix.db.MyDatabaseHelper;

import java.util.ArrayList;
import java.util.List;

import mp3.music.R;

//搜索音乐
public class ActivitySearchMusic extends Activity implements
		View.OnClickListener {
	MyApplication myApplication = MyApplication.getInstance();
	/**
	 * Set to the current instance in onCreate; onResume hands it to SkinManager.LoadSkin.
	 */
	public static  ActivitySearchMusic activitySearchMusic =null;
	public LinearLayout searchmusic_cently;
	public FrameLayout searchmusic_top;
	public FrameLayout searchmusic_framelayout;
	ImageView activitysearchmusic_back;
	ImageView activitysearchmusic_clear;
	EditText activitysearchmusic_edittext;
	ListView activitysearchmusic_listview;
	AdapterBaseMusicList adapterBaseMusicList;
	/**
	 * Per-row flag lists shared with the adapter; changerefresh refills showmorelist and
	 * batchoperationlist with one false per result, while IsLotSizelist always ends up holding a
	 * single false.
	 */
	List<Boolean> showmorelist = new ArrayList<Boolean>();
	List<Boolean> batchoperationlist = new ArrayList<Boolean>();
	List<Boolean> IsLotSizelist = new ArrayList<Boolean>();
	List<Music> musiclist =  new ArrayList<Music>();
	ImageView activitysearchmusic_search;
	InputMethodManager imm;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_searchmusic);
		activitySearchMusic = this;
		imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE); 
		
		activitysearchmusic_search = (ImageView)findViewById(R.id.activitysearchmusic_search);
		searchmusic_cently = (LinearLayout) findViewById(R.id.searchmusic_cently);
		searchmusic_top = (FrameLayout) findViewById(R.id.searchmusic_top);
		searchmusic_framelayout = (FrameLayout) findViewById(R.id.searchmusic_framelayout);
		activitysearchmusic_clear = (ImageView) findViewById(R.id.activitysearchmusic_clear);
		activitysearchmusic_edittext = (EditText) findViewById(R.id.activitysearchmusic_edittext);
		activitysearchmusic_back = (ImageView) findViewById(R.id.activitysearchmusic_back);
		activitysearchmusic_listview = (ListView) findViewById(R.id.activitysearchmusic_listview);
		activitysearchmusic_back.setOnClickListener(this);
		activitysearchmusic_clear.setOnClickListener(this);
		activitysearchmusic_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Only the start of a finger drag hides the keyboard; idle and fling states leave
				// it as it is.
				if(AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL==scrollState){
					imm.hideSoftInputFromWindow(view.getWindowToken(),0);
				} 
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
			case R.id.activitysearchmusic_back:
				finish();
			case R.id.activitysearchmusic_clear:
				activitysearchmusic_edittext.setText("");
				break;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		SkinManager.LoadSkin(activitySearchMusic);
		refresh();
	}

	public void refresh() {
		// Resets the shared application flag to 0 before the text watcher is attached.
		myApplication.bitchFlags=0;
		activitysearchmusic_edittext.addTextChangedListener(new TextWatcher() {
	         
           @Override
           public void onTextChanged(CharSequence s, int start, int before, int count) {
               // Empty text shows the search icon and hides the clear button and the list, and any
               // other text reverses all three; the database query below still runs for empty
               // text.
               if (s.length() == 0) {
            	   activitysearchmusic_search.setVisibility(View.VISIBLE);
            	   activitysearchmusic_clear.setVisibility(View.GONE);
            	   activitysearchmusic_listview.setVisibility(View.GONE);
               } else {
                   activitysearchmusic_search.setVisibility(View.GONE);
                   activitysearchmusic_clear.setVisibility(View.VISIBLE);
                   activitysearchmusic_listview.setVisibility(View.VISIBLE);
               }
               musiclist.clear();
               // The returned list replaces musiclist, so typing "ab" and then "abc" runs two
               // queries, and the second result replaces the first.
               musiclist = MyDatabaseHelper.getSearchResult(ActivitySearchMusic.this, s.toString());
   			   adapterBaseMusicList = new AdapterBaseMusicList(ActivitySearchMusic.this, musiclist, showmorelist,batchoperationlist,IsLotSizelist);
   			   activitysearchmusic_listview.setAdapter(adapterBaseMusicList);
   			 // This final local fixes the list the click listener will use, so a tapped position
   			 // indexes into the results that were on screen when the listener was built.
   			 final List<Music> msiclist = musiclist;
			  activitysearchmusic_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			    	@Override
			    	public void onItemClick(AdapterView<?> parent, View view, int position,
			    			long id) {
			    		myApplication.PlayFromPlayList(msiclist, position);
			    	}
			    });
   			   // Must run after musiclist is reassigned and the new adapter is set, because it
   			   // sizes the flag lists from musiclist and notifies adapterBaseMusicList.
   			   changerefresh();
           }
           
           @Override
           public void beforeTextChanged(CharSequence s, int start, int count, int after) {
           }
           
           @Override
           public void afterTextChanged(Editable s) {
           }
      });
		
	}
	
	public void changerefresh() {
		IsLotSizelist.clear();
		showmorelist.clear();
		batchoperationlist.clear();
		IsLotSizelist.add(false);
		// For example, 3 results leave showmorelist and batchoperationlist each as [false, false,
		// false].
		for(int i=0;i<musiclist.size();i++){
			showmorelist.add(false);
			batchoperationlist.add(false);
		}
		adapterBaseMusicList.notifyDataSetChanged();
   }

}
