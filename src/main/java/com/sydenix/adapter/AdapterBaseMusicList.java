/*
 * Displays a song list whose rows carry a name, a singer, a favourite heart, a batch-selection box
 * and an expandable bar with delete, share, add-to-list and ringtone actions. Three Boolean lists
 * drive the state: showmorelist marks expanded rows, batchoperationlist holds per-row batch
 * selection, and the first entry of IsLotSizelist switches the whole list into batch mode. Each
 * getView also publishes the song and batch lists to the MyApplication singleton, and highlights
 * the song whose id matches the current song stored there. Actions go to PopupWindowManager,
 * SystemUtils or MyDatabaseHelper, and state changes end in notifyDataSetChanged.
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

import com.sydenix.application.MyApplication;
import com.sydenix.bean.Music;
import com.sydenix.common.PopupWindowManager;
import com.sydenix.db.MyDatabaseHelper;

import fastjianlibrary.tool.SystemUtils;

import java.io.File;
import java.util.List;

import mp3.music.R;

public class AdapterBaseMusicList extends BaseAdapter {
	Context context;
	List<Music> musiclist;
	/**
	 * Per-row expanded flags, indexed like musiclist; opening one row through the more button
	 * clears all the others.
	 */
	List<Boolean> showmorelist;
	List<Boolean> batchoperationlist;
	List<Boolean> IsLotSizelist;
	private LayoutInflater mInflater;
	SystemUtils tool_System;
	/**
	 * Application singleton shared with the rest of the app; getView writes the lists into it and
	 * reads the current song from it.
	 */
	MyApplication myApplication = MyApplication.getInstance();

	public AdapterBaseMusicList(Context context, List<Music> musiclist,
			List<Boolean> showmorelist, List<Boolean> batchoperationlist,
			List<Boolean> IsLotSizelist) {
		this.context = context;
		this.musiclist = musiclist;
		this.IsLotSizelist = IsLotSizelist;
		this.batchoperationlist = batchoperationlist;
		this.showmorelist = showmorelist;
		this.mInflater = LayoutInflater.from(context);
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
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.item_basemusiclist_listview, null);
			viewHolder = new ViewHolder();
			viewHolder.item_basemusiclist_delete = (LinearLayout) convertView
					.findViewById(R.id.item_basemusiclist_delete);
			viewHolder.item_basemusiclist_share = (LinearLayout) convertView
					.findViewById(R.id.item_basemusiclist_share);
			viewHolder.item_basemusiclist_add = (LinearLayout) convertView
					.findViewById(R.id.item_basemusiclist_add);
			viewHolder.item_basemusiclist_ring = (LinearLayout) convertView
					.findViewById(R.id.item_basemusiclist_ring);
			viewHolder.item_basemusiclist_morelinearlayout = (LinearLayout) convertView
					.findViewById(R.id.item_basemusiclist_morelinearlayout);
			viewHolder.item_basemusiclist_more = (ImageView) convertView
					.findViewById(R.id.item_basemusiclist_more);
			viewHolder.item_basemusiclist_bitch = (ImageView) convertView
					.findViewById(R.id.item_basemusiclist_bitch);
			viewHolder.item_basemusiclist_mylove = (ImageView) convertView
					.findViewById(R.id.item_basemusiclist_mylove);

			viewHolder.item_basemusiclist_musicname = (TextView) convertView
					.findViewById(R.id.item_basemusiclist_musicname);
			viewHolder.item_basemusiclist_singer = (TextView) convertView
					.findViewById(R.id.item_basemusiclist_singer);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final View mView = convertView;
		// These assignments run on every row bind, so the application always points at the lists
		// this adapter is currently showing.
		myApplication.bitchopeartionlist = batchoperationlist;
		myApplication.bitchoperation = musiclist;
		final Music music = musiclist.get(position);
		// A null entry skips all binding and listener setup, and the row is returned as it is.
		if (music != null) {
			boolean isShowMore = showmorelist.get(position);
			boolean EacBatchItem = batchoperationlist.get(position);

			// A new listener is built on each bind so it captures this row's position, song and
			// view. Setting it on the holder's views replaces the one left from the row's previous
			// use.
			android.view.View.OnClickListener onClickListener = new android.view.View.OnClickListener() {
				@Override
				public void onClick(View v) {
					switch (v.getId()) {
					case R.id.item_basemusiclist_delete:
						PopupWindowManager popupWindowManager2 = new PopupWindowManager(
								context);
						popupWindowManager2.ViewIsDelete(mView, music,
								musiclist, AdapterBaseMusicList.this, position);
						break;
					case R.id.item_basemusiclist_share:
						tool_System
								.Intent_share(new File(music.getPath()));
						break;
					case R.id.item_basemusiclist_add:
						PopupWindowManager popupWindowManager = new PopupWindowManager(
								context);
						popupWindowManager.ViewisAddList(context, mView, music);
						break;
					case R.id.item_basemusiclist_ring:
						PopupWindowManager popupWindowManager3 = new PopupWindowManager(
								context);
						popupWindowManager3.ViewIsAddRing(mView, music);
						break;
					case R.id.item_basemusiclist_more:
						// Opening a row first resets every flag to false, so only that row ends up
						// expanded; closing a row just flips its own flag. For example, with flags
						// [F,T,F], tapping row 0 resets them to [F,F,F] and then sets row 0,
						// giving [T,F,F]. Tapping row 1 instead would give [F,F,F].
						boolean tag = showmorelist.get(position);
						if (!tag) {
							int size = showmorelist.size();
							showmorelist.clear();
							for (int i = 0; i < size; i++) {
								showmorelist.add(false);
							}
						}
						showmorelist.set(position, !tag);
						notifyDataSetChanged();
						break;
					case R.id.item_basemusiclist_mylove:
						// Toggles the favourite in the database and mirrors it on the in-memory
						// song by swapping 1 and 0. The same object is then put back at its
						// position before redrawing.
						MyDatabaseHelper.EditLove(context, music.getId());
						if (music.getIslove() == 1) {
							music.setIslove(0);
						} else {
							music.setIslove(1);
						}
						musiclist.remove(position);
						musiclist.add(position, music);
						notifyDataSetChanged();
						break;
					default:
						break;
					}
				}
			};

			viewHolder.item_basemusiclist_delete
					.setOnClickListener(onClickListener);
			viewHolder.item_basemusiclist_share
					.setOnClickListener(onClickListener);
			viewHolder.item_basemusiclist_add.setOnClickListener(onClickListener);
			viewHolder.item_basemusiclist_ring.setOnClickListener(onClickListener);
			viewHolder.item_basemusiclist_more.setOnClickListener(onClickListener); // 更多
			viewHolder.item_basemusiclist_mylove.setOnClickListener(onClickListener); // 添加到我喜欢的列表
			// Only the first element is read: true hides the more button and shows the selection
			// box on every row.
			if (IsLotSizelist.get(0)) {
				viewHolder.item_basemusiclist_more.setVisibility(View.GONE);
				viewHolder.item_basemusiclist_bitch.setVisibility(View.VISIBLE);
			} else {
				viewHolder.item_basemusiclist_more.setVisibility(View.VISIBLE);
				viewHolder.item_basemusiclist_bitch.setVisibility(View.GONE);
			}
			if (EacBatchItem) {
				viewHolder.item_basemusiclist_bitch
						.setImageResource(R.drawable.select_true);
			} else {
				viewHolder.item_basemusiclist_bitch
						.setImageResource(R.drawable.select_false);
			}
			if (isShowMore) {
				viewHolder.item_basemusiclist_morelinearlayout
						.setVisibility(View.VISIBLE);
				viewHolder.item_basemusiclist_more
						.setImageResource(R.drawable.item_basemusiclist_more_dowm);
			} else {
				viewHolder.item_basemusiclist_morelinearlayout
						.setVisibility(View.GONE);
				viewHolder.item_basemusiclist_more
						.setImageResource(R.drawable.item_basemusiclist_more_up);
			}
			// A value of 1 shows the normal heart drawable, and anything else shows the pressed
			// one.
			if (music.getIslove() == 1) {
				viewHolder.item_basemusiclist_mylove
						.setImageResource(R.drawable.activitymain_bestlove_normal);
			} else {
				viewHolder.item_basemusiclist_mylove
						.setImageResource(R.drawable.activitymain_bestlove_press);
			}

			// Text colours change only when a current song is set; with none, a reused row keeps
			// its previous colours.
			if (myApplication.music != null) {
				if (music.getId() == myApplication.music.getId()) {
					viewHolder.item_basemusiclist_musicname.setTextColor(context
							.getResources().getColor(R.color.main_progress_progress));
					viewHolder.item_basemusiclist_singer.setTextColor(context
							.getResources().getColor(R.color.main_progress_progress));
				} else {
					viewHolder.item_basemusiclist_musicname.setTextColor(context
							.getResources().getColor(R.color.musiclist_textcolor));
					viewHolder.item_basemusiclist_singer.setTextColor(context
							.getResources().getColor(R.color.musiclist_textcolor));
				}
			}
			viewHolder.item_basemusiclist_musicname.setText(music.getName());
			viewHolder.item_basemusiclist_singer.setText(music.getSinger());
		}
		return convertView;
	}

	class ViewHolder {
		public TextView item_basemusiclist_musicname;
		public TextView item_basemusiclist_singer;

		public ImageView item_basemusiclist_bitch;
		public ImageView item_basemusiclist_more;
		public ImageView item_basemusiclist_mylove;
		public LinearLayout item_basemusiclist_share;
		public LinearLayout item_basemusiclist_add;
		public LinearLayout item_basemusiclist_ring;
		public LinearLayout item_basemusiclist_delete;
		public LinearLayout item_basemusiclist_morelinearlayout;
	}
}
