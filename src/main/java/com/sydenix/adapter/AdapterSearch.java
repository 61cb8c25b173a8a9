/*
 * Shows search results as rows of song names, each with a collapsible panel of actions revealed by
 * its more button. A parallel list of booleans, indexed like the music list, records which rows
 * are expanded; tapping more flips that row's flag and redraws, and getView shows or hides the
 * panel from the flag. One click listener per bind dispatches on the tapped view's id, and the
 * share case sends the song's file through SystemUtils.
 */
package com.sydenix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydenix.bean.Music;

import fastjianlibrary.tool.SystemUtils;

import java.io.File;
import java.util.List;

import mp3.music.R;

public class AdapterSearch extends BaseAdapter {

	Context context;
	List<Music> musiclist;
	/**
	 * Expanded flag per row; it must be at least as long as the music list, since getView reads it
	 * at the same index.
	 */
	List<Boolean> booleanlist;
	private LayoutInflater mInflater;
	SystemUtils tool_System;
	
	public AdapterSearch(Context context,List<Music> musiclist,List<Boolean> booleanlist){
		this.context = context;
		this.musiclist = musiclist;
		this.booleanlist = booleanlist;
		mInflater = LayoutInflater.from(context);
		// Helper built once per adapter and used by the share action.
		tool_System = new SystemUtils(context);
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_search_listview, null);
			viewHolder = new ViewHolder();
			viewHolder.item_basemusiclist_delete = (LinearLayout) convertView.findViewById(R.id.item_basemusiclist_delete);
			viewHolder.item_basemusiclist_share = (LinearLayout) convertView.findViewById(R.id.item_basemusiclist_share);
			viewHolder.item_basemusiclist_add = (LinearLayout) convertView.findViewById(R.id.item_basemusiclist_add);
			viewHolder.item_basemusiclist_ring = (LinearLayout) convertView.findViewById(R.id.item_basemusiclist_ring);
			viewHolder.item_basemusiclist_morelinearlayout = (LinearLayout) convertView.findViewById(R.id.item_basemusiclist_morelinearlayout);
			viewHolder.item_basemusiclist_more = (ImageView) convertView.findViewById(R.id.item_basemusiclist_more);
			viewHolder.item_basemusiclist_musicname = (TextView) convertView.findViewById(R.id.item_basemusiclist_musicname);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final Music music = musiclist.get(position);
		boolean isShowMore = booleanlist.get(position);
		View.OnClickListener onClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only share and more have cases; taps on delete, add and ring reach this switch
				// and match none.
				switch(v.getId()){
				case R.id.item_basemusiclist_share: tool_System.Intent_share(new File(music.getPath()));break;
				// Flags are independent, so several rows can be open at once; the redraw is what
				// applies the new flag to the panel.
				case R.id.item_basemusiclist_more: booleanlist.set(position, !booleanlist.get(position));AdapterSearch.this.notifyDataSetChanged();break;
				}
			}
		};
		
		viewHolder.item_basemusiclist_delete.setOnClickListener(onClickListener);
		viewHolder.item_basemusiclist_share.setOnClickListener(onClickListener);
		viewHolder.item_basemusiclist_add.setOnClickListener(onClickListener);
		viewHolder.item_basemusiclist_ring.setOnClickListener(onClickListener);
		viewHolder.item_basemusiclist_more.setOnClickListener(onClickListener);
		
		// Visibility is set on both branches because a recycled row may arrive with another row's
		// panel still open.
		if(isShowMore){
			viewHolder.item_basemusiclist_morelinearlayout.setVisibility(View.VISIBLE);
		}else{
			viewHolder.item_basemusiclist_morelinearlayout.setVisibility(View.GONE);
		}
		viewHolder.item_basemusiclist_musicname.setText(music.getName());
		
		return convertView;
	}
	
	class ViewHolder {
		public LinearLayout item_basemusiclist_delete,item_basemusiclist_share,item_basemusiclist_add,item_basemusiclist_ring,item_basemusiclist_morelinearlayout;
		public ImageView item_basemusiclist_more;
		public TextView item_basemusiclist_musicname;
	}

}
