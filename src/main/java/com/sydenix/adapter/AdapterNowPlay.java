/*
 * Lists the now-playing queue as rows, marking the song whose id matches the application's current
 * music with a now-playing image and highlight colour instead of its number. Each row's delete
 * button removes the song at that row's index from both this adapter's list and the application's
 * shared list, saves the adapter's list through SharePreferenceManager and redraws. Deleting the
 * current song also adjusts the application's cursor in order mode and asks the application to
 * change track. Listeners are rebuilt on every bind, so each holds the index its row was last
 * drawn at.
 */
package com.sydenix.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydenix.application.MyApplication;
import com.sydenix.bean.Music;
import com.sydenix.common.SharePreferenceManager;

import java.util.List;

import mp3.music.R;

public class AdapterNowPlay extends BaseAdapter {

	Context context;
	List<Music> currentlist;
	private LayoutInflater mInflater;
	/**
	 * Shared application singleton holding the queue, the current music, the play mode and the
	 * cursor that both delete paths read or update.
	 */
	MyApplication myApplication = MyApplication.getInstance();
	Handler handler = new Handler();
	public AdapterNowPlay(Context context,List<Music> currentlist){
		this.context = context;
		this.currentlist = currentlist;
		mInflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		// Row count comes from the adapter's own list, which the delete paths keep in step with
		// the application's list by removing from both.
		return currentlist.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the index itself rather than the Music, the same value getItemId gives.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A recycled row already carries its ViewHolder as a tag, so views are looked up only when
		// a row is first inflated.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_activitynowplaylist_listview, null);
			viewHolder = new ViewHolder();
			viewHolder.item_activityhome_delete = (ImageView) convertView.findViewById(R.id.item_activityhome_delete);
			viewHolder.item_nowplaylist_nowplayimage = (ImageView) convertView.findViewById(R.id.item_nowplaylist_nowplayimage);
			viewHolder.item_nowplaylist_position = (TextView) convertView.findViewById(R.id.item_nowplaylist_position);
			viewHolder.item_nowplaylist_musicname = (TextView) convertView.findViewById(R.id.item_nowplaylist_musicname);
			viewHolder.item_nowplaylist_singer = (TextView) convertView.findViewById(R.id.item_nowplaylist_singer);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();

		}

		View.OnClickListener deletenowOnClick = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both lists are cut at the same index, which relies on them holding the songs in
				// the same order.
				currentlist.remove(position);
				myApplication.currentlist.remove(position);
				SharePreferenceManager.Save_EndMusicList(context, currentlist);
				// the next song now sits at the removed index, one before where order play steps to
				if (myApplication.playmode == 0) myApplication.musicCursor--;
				// Called only after the queue and the cursor have been updated.
				myApplication.ChanceMusic(true);
				AdapterNowPlay.this.notifyDataSetChanged();
			}
		};
		
		View.OnClickListener deleteOnClick = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Removing a song that is not playing leaves the cursor and the current track
				// untouched.
				currentlist.remove(position);
				myApplication.currentlist.remove(position);
				SharePreferenceManager.Save_EndMusicList(context, currentlist);
				AdapterNowPlay.this.notifyDataSetChanged();
			}
		};
		
		Music music = currentlist.get(position);
		if (music == null) {
			return null;
		} else {
			// Ids are compared rather than objects, so the current song is found even when the
			// queue holds a different Music instance; only the matching row gets the delete
			// listener that also changes track.
			if(music.getId() == myApplication.music.getId()){
				viewHolder.item_nowplaylist_nowplayimage.setVisibility(View.VISIBLE);
				viewHolder.item_nowplaylist_position.setVisibility(View.GONE);
				viewHolder.item_nowplaylist_musicname.setTextColor(context.getResources().getColor(R.color.main_progress_progress));
				viewHolder.item_nowplaylist_singer.setTextColor(context.getResources().getColor(R.color.main_progress_progress));
				viewHolder.item_nowplaylist_position.setTextColor(context.getResources().getColor(R.color.main_progress_progress));
				viewHolder.item_activityhome_delete.setOnClickListener(deletenowOnClick);
			}else{
				viewHolder.item_nowplaylist_position.setVisibility(View.VISIBLE);
				viewHolder.item_nowplaylist_nowplayimage.setVisibility(View.GONE);
				viewHolder.item_nowplaylist_musicname.setTextColor(context.getResources().getColor(R.color.nowplaylist_textcolor_normal));
				viewHolder.item_nowplaylist_singer.setTextColor(context.getResources().getColor(R.color.nowplaylist_textcolor_normal));
				viewHolder.item_nowplaylist_position.setTextColor(context.getResources().getColor(R.color.nowplaylist_textcolor_normal));
				viewHolder.item_activityhome_delete.setOnClickListener(deleteOnClick);
			}

			// Shown numbers are one-based: the row at index 0 reads 1.
			viewHolder.item_nowplaylist_position.setText(""+(position+1));
			viewHolder.item_nowplaylist_musicname.setText(music.getName());
			viewHolder.item_nowplaylist_singer.setText(music.getSinger());
			return convertView;
		}
	}
	
	public void refresh(){
		this.notifyDataSetChanged();
	}
	
	class ViewHolder {
		public ImageView item_nowplaylist_nowplayimage,item_activityhome_delete;
		public TextView item_nowplaylist_position,item_nowplaylist_musicname,item_nowplaylist_singer;
	}

}
