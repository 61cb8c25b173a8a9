/*
 * Turns a list of playlist names into list rows. Each new row inflates item_addlist once and keeps
 * its text view in a ViewHolder stored as the view's tag, so a recycled row only gets new text.
 * Every call reads the caller's list directly, so changes to that list show once the list view
 * redraws.
 */
package com.sydenix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import mp3.music.R;

/**
 * Rows of the add-to-playlist popup, one per playlist name.
 */
public class AdapterAddlist extends BaseAdapter {
	Context context;
	List<String> namelist;
	private LayoutInflater mInflater;

	public AdapterAddlist(Context context, List<String> namelist) {
		this.context = context;
		this.namelist = namelist;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return namelist.size();
	}

	@Override
	public Object getItem(int position) {
		return namelist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id stays tied to a name only while the list order
		// is unchanged.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_addlist, null);
			viewHolder = new ViewHolder();
			viewHolder.item_addlist_textview = (TextView) convertView.findViewById(R.id.item_addlist_textview);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.item_addlist_textview.setText(namelist.get(position));
		return convertView;
	}

	class ViewHolder {
		public TextView item_addlist_textview;
	}
}
