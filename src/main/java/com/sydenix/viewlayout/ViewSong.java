/*
 * Lists every song sorted by pinyin, with a header letter that follows the first visible row and a
 * button that toggles batch edit mode. Two flag lists, one entry per song, are kept in step with
 * musiclist. They are handed to AdapterBaseMusicList together with ActivityAllMusic's one-element
 * IsLotSizelist, which holds the edit-mode flag. In normal mode a row tap plays the list from that
 * row; in edit mode it flips that row's selection flag. The constructor reads
 * ActivityAllMusic.activityAllMusic.IsLotSizelist, so that activity instance must exist before
 * this view is built.
 */
package com.sydenix.viewlayout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sydenix.activity.ActivityAllMusic;
import com.sydenix.adapter.AdapterBaseMusicList;
import com.sydenix.application.MyApplication;
import com.sydenix.bean.Music;
import com.sydenix.common.Common;
import com.sydenix.db.MyDatabaseHelper;

import java.util.ArrayList;
import java.util.List;

import mp3.music.R;

/**
 * 歌曲
 *
 */
public class ViewSong extends LinearLayout{
	
	ListView viewsong_listview;
	Context context;
	TextView viewsong_toptextview;
	ImageView viewsong_edittext;
	/**
	 * Only chooses the edit button icon; whether edit mode is entered or left is decided by
	 * IsLotSizelist.get(0).
	 */
	boolean isEdit=false;
	AdapterBaseMusicList adapterBaseMusicList;
	/**
	 * Row flag lists, one entry per song; each mode change clears and refills them in place, so
	 * the list objects passed to the adapter constructor stay in use.
	 */
	List<Boolean> isshowmorelist=new ArrayList<Boolean>();
	List<Boolean> bitchoperationlist=new ArrayList<Boolean>();
	MyApplication myApplication=MyApplication.getInstance();
	public ViewSong( Context context) {
		super(context);
		this.context=context;
		LayoutInflater.from(context).inflate(R.layout.view_song,this);
		viewsong_listview=(ListView)findViewById(R.id.viewsong_listview);
		viewsong_toptextview=(TextView)findViewById(R.id.viewsong_toptextview);
		viewsong_edittext=(ImageView)findViewById(R.id.viewsong_edittext);
		
		final List<Music>  musiclist=MyDatabaseHelper.getMusicList(context);
		 // Sorting runs before the flag lists and adapter are built, so list view positions match
		 // indexes into musiclist.
		 Common.sortPinyin(musiclist);
		for (Music music : musiclist) {
			isshowmorelist.add(false);
			bitchoperationlist.add(false);
		}
		   // ActivityAllMusic.activityAllMusic is read here without a check, so it must be
		   // non-null at construction.
		   adapterBaseMusicList=new AdapterBaseMusicList(context, musiclist,isshowmorelist,bitchoperationlist,ActivityAllMusic.activityAllMusic.IsLotSizelist);
		   viewsong_listview.setAdapter(adapterBaseMusicList);
		   
		  
		   viewsong_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Plays the whole sorted list starting at the tapped row, then refreshes the rows.
				myApplication.PlayFromPlayList(musiclist, position);
				adapterBaseMusicList.notifyDataSetChanged();
			}
		});
		   
		   viewsong_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				if (firstVisibleItem >= musiclist.size()) {//列表为空时没有可显示的字母
					return;
				}
				Music m=musiclist.get(firstVisibleItem);
				// Only the first character of the pinyin head is shown, e.g. a head of "ai" gives
				// "A" after the upper-casing below.
				String string=m.getPinyinhead().substring(0,1);//头部只显示一个字母
				viewsong_toptextview.setText(string.toUpperCase().trim());//转换成大写字母
			}
		});
		   
		   viewsong_edittext.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The icon is toggled first; the mode change below is handled separately.
				if (isEdit) {//编辑模式退出的情况
					isEdit=false;
					viewsong_edittext.setImageResource(R.drawable.activityhome_opeartion_edit_normal);
				}
				else {//进入编辑模式的情况
					isEdit=true;
					viewsong_edittext.setImageResource(R.drawable.activityhome_opeartion_edit_press);
				}
				if (ActivityAllMusic.activityAllMusic!=null) {
					// Chooses by the shared flag, not by isEdit.
					if (ActivityAllMusic.activityAllMusic.IsLotSizelist.get(0)) {//当前已是进入编辑模式的情况，退出
						ActivityAllMusic.activityAllMusic.IsShowBatchOperation(false);
						ActivityAllMusic.activityAllMusic.IsLotSizelist.set(0, false);
						isshowmorelist.clear();
						bitchoperationlist.clear();
						for (Music music : musiclist) {
							isshowmorelist.add(false);
							bitchoperationlist.add(false);
						}
						// The normal-mode listener plays from the tapped row but, unlike the
						// constructor's listener, does not refresh the rows itself; the refresh
						// after the branch covers this switch.
						viewsong_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
								myApplication.PlayFromPlayList(musiclist, position);
							}
						});
					}
					else {//进入编辑模式
						// Selections are also reset on entering, so each edit session starts with
						// no rows selected.
						isshowmorelist.clear();
						bitchoperationlist.clear();
						for (Music music : musiclist) {
							isshowmorelist.add(false);
							bitchoperationlist.add(false);
						}
						ActivityAllMusic.activityAllMusic.IsShowBatchOperation(true);
						ActivityAllMusic.activityAllMusic.IsLotSizelist.set(0, true);
						viewsong_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
								// A tap flips that row's selection flag, false to true, and a
								// second tap clears it; position indexes the flag list filled to
								// musiclist's size.
								boolean boo=bitchoperationlist.get(position);
								bitchoperationlist.set(position, !boo);
								adapterBaseMusicList.notifyDataSetChanged();
							}
						});
					}
					// One refresh after either branch redraws the rows with the new flags and
					// mode.
					adapterBaseMusicList.notifyDataSetChanged();
				}
			}
		});
	}

}
