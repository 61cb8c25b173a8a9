/*
 * Fills a grid of skin swatches, one per colour resource id in the array, and marks the chosen
 * ones with a check image. A list of booleans indexed like the array says which cells are
 * selected, so it must hold at least as many entries as the array has.
 */
package com.sydenix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

import mp3.music.R;

public class ChangeskinAdapter extends BaseAdapter {

	Context context;
	Integer[] mainlayout;
	List<Boolean> IsSelect;
	private LayoutInflater mInflater;
	
	public ChangeskinAdapter(Context context,Integer[] mainlayout,List<Boolean> IsSelect){
		this.mainlayout = mainlayout;
		this.IsSelect = IsSelect;
		this.context = context;
		mInflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		// Cell count comes from the array alone; the selection list is only read by index.
		return mainlayout.length;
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
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_slidingmenuskin_gridview, null);
			viewHolder = new ViewHolder();
			viewHolder.item_changeskin_cently = (ImageView) convertView.findViewById(R.id.item_changeskin_cently);
			viewHolder.item_changeskin_select = (ImageView) convertView.findViewById(R.id.item_changeskin_select);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();

		}
		
		// Entries are colour resource ids, resolved through the context's resources before
		// painting the cell background.
		viewHolder.item_changeskin_cently.setBackgroundColor(context.getResources().getColor(mainlayout[position]));
		boolean Isselect = IsSelect.get(position);
		
		// Both branches set visibility so a recycled cell never keeps another cell's check mark.
		if(Isselect){
			viewHolder.item_changeskin_select.setVisibility(View.VISIBLE);
			viewHolder.item_changeskin_select.setImageResource(R.drawable.skin_select_true);
		}else{
			viewHolder.item_changeskin_select.setVisibility(View.GONE);
		}
		
		return convertView;
	}

	class ViewHolder {
		public ImageView item_changeskin_cently,item_changeskin_select;
	}
	
}
