/*
 * Shows a copy of the application's currentlist, scrolls to the song now playing and plays a
 * tapped row. refresh copies the list again and can be called at any time to bring the rows back
 * in line with currentlist.
 */
package com.sydenix.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.sydenix.adapter.AdapterNowPlay;
import com.sydenix.application.MyApplication;
import com.sydenix.bean.Music;
import com.sydenix.common.SkinManager;

import java.util.ArrayList;
import java.util.List;

import mp3.music.R;

public class ActivityNowPlayList extends BaseActivity {
	public static ActivityNowPlayList activityNowPlayList=null;
	ListView activitynowplaylist_listview;
	public AdapterNowPlay adapterNowPlay;
	MyApplication myApplication=MyApplication.getInstance();
	List<Music> nowmusiclist=new ArrayList<Music>();
	public LinearLayout nowplaylist_linearLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addsetContentView(R.layout.activity_nowplaylist);
		setMyTitle(getString(R.string.currentplaylist));
		IsBack(true);
		activityNowPlayList=this;
		// finish does not return from onCreate, so the rest of the setup still runs before the
		// screen closes.
		if(myApplication.currentlist==null||myApplication.currentlist.size()==0){
			Toast.makeText(this, R.string.nowplaylistisnull, Toast.LENGTH_SHORT).show();
			finish();
		}
		//初始化布局
		nowplaylist_linearLayout=(LinearLayout) findViewById(R.id.nowplaylist_linearLayout);
		SkinManager.LoadSkin(this);
		activitynowplaylist_listview=(ListView)findViewById(R.id.activitynowplaylist_listview);
		activitynowplaylist_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				myApplication.PlayFromPlayList(nowmusiclist, position);
				adapterNowPlay.notifyDataSetChanged();
			}
		});
		// The adapter is given nowmusiclist once, and refresh refills that same list before
		// calling notifyDataSetChanged.
		adapterNowPlay=new AdapterNowPlay(this,nowmusiclist);
		activitynowplaylist_listview.setAdapter(adapterNowPlay);
		refresh();
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The fade-out animation is used for both sides of the close.
		overridePendingTransition(R.anim.activity_alpha_out, R.anim.activity_alpha_out);
		finish();
	}
	public void refresh(){
		nowmusiclist.clear();
		nowmusiclist.addAll(myApplication.currentlist);
		// Matches by id against myApplication.music, which must be non-null here; if the id
		// appears more than once, the last match sets the scroll position.
		for(int i=0;i<nowmusiclist.size();i++){
			Music music=nowmusiclist.get(i);
			if(music.getId()==myApplication.music.getId()){
				activitynowplaylist_listview.setSelection(i);
			}
		}
		adapterNowPlay.notifyDataSetChanged();
	}
	Handler handler=new Handler();
}
