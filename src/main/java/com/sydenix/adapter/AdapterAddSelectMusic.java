/*
 * Shows a list of songs with name, singer and a check mark, reading each row's selection state
 * from a Boolean list kept parallel to the song list. Rows are reused through a ViewHolder in the
 * view tag. The adapter only displays the flags, so whoever changes booleanlist must call
 * notifyDataSetChanged to refresh the marks.
 */
package com.sydenix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydenix.bean.Music;

import java.util.List;

import mp3.music.R;

public class AdapterAddSelectMusic extends BaseAdapter {
	Context context;
	List<Music> musiclist;
	private LayoutInflater mInflater;
	/**
	 * Must hold at least as many entries as musiclist, since getView reads the same position from
	 * both.
	 */
	List<Boolean> booleanlist;

	public AdapterAddSelectMusic(Context context, List<Music> musiclist,
			List<Boolean> booleanlist) {
		this.context = context;
		this.musiclist = musiclist;
		this.booleanlist = booleanlist;
		this.mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return musiclist.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.item_addselectmusic_listview, null);
			viewHolder = new ViewHolder();
			viewHolder.itemaddselectmusic_name = (TextView) convertView
					.findViewById(R.id.itemaddselectmusic_name);
			viewHolder.itemaddselectmusic_singer = (TextView) convertView
					.findViewById(R.id.itemaddselectmusic_singer);
			viewHolder.itemaddselectmusic_select = (ImageView) convertView
					.findViewById(R.id.itemaddselectmusic_select);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		Music music = musiclist.get(position);
		boolean isSelected = booleanlist.get(position);
		// Concatenating with "" shows a null name or singer as "null" instead of passing null to
		// setText.
		viewHolder.itemaddselectmusic_name.setText("" + music.getName());
		viewHolder.itemaddselectmusic_singer.setText("" + music.getSinger());
		// Both branches set an image, so a reused row never keeps the previous row's check mark.
		if (isSelected) {
			viewHolder.itemaddselectmusic_select
					.setImageResource(R.drawable.select_true);
		} else {
			viewHolder.itemaddselectmusic_select
					.setImageResource(R.drawable.select_false);
		}
		return convertView;
	}

	class ViewHolder {
		public TextView itemaddselectmusic_name;
		public TextView itemaddselectmusic_singer;
		public ImageView itemaddselectmusic_select;
	}
}
