/*
 * Builds the rows of the home screen list from two parallel lists of names and counts, using one
 * of two row layouts. A row whose name equals the new-list string becomes a header that opens the
 * add-list dialog and toggles an edit mode held in isShowRightIcon. Every other row shows a name
 * and a count; in edit mode it also offers edit and delete buttons that hand the row to
 * PopupWindowManager along with this adapter. Toggling the flag calls notifyDataSetChanged, so all
 * rows are rebuilt to match.
 */
package com.sydenix.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydenix.activity.ActivityAddlistDialog;
import com.sydenix.activity.ActivityHome;
import com.sydenix.common.PopupWindowManager;
import com.sydenix.common.SharePreferenceManager;

import java.util.List;

import mp3.music.R;

public class AdapterActivityHome extends BaseAdapter {
	Context context;
	List<String> listname;
	List<Integer> listcount;
	private LayoutInflater mInflater;
	/**
	 * Edit-mode flag shared by all rows: false shows the right arrow on list rows, and true shows
	 * the edit and delete buttons instead.
	 */
	boolean isShowRightIcon = false;

	public AdapterActivityHome(Context context, List<String> listname,
			List<Integer> listcount) {
		this.context = context;
		this.listname = listname;
		this.listcount = listcount;
		this.mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return listname.size();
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
		// Rows are inflated fresh on every call and convertView is never reused, so a header view
		// is never rebound as a list row or the reverse.
		if (listname.get(position).equals(
				context.getString(R.string.activityhome_newlist))) {
			convertView = mInflater.inflate(
					R.layout.item_activitymain_newlist, null);
			final ImageView item_activitymain_newlist_edittext = (ImageView) convertView
					.findViewById(R.id.item_activitymain_newlist_edittext);
			convertView.findViewById(R.id.item_activitymain_newlist)
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							Intent intent = new Intent(context,
									ActivityAddlistDialog.class);
							// FLAG_ACTIVITY_NEW_TASK lets the dialog activity start from a Context
							// that may not be an Activity.
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(intent);
						}
					});
			// Only the first element of the stored playlist data is read, as a list of names; the
			// edit toggle is shown only when it holds at least one entry.
			List<String> newplaylist = (List<String>) SharePreferenceManager
					.Load_playlist(context).get(0);
			if (newplaylist.size() != 0) {
				item_activitymain_newlist_edittext.setVisibility(View.VISIBLE);
			} else {
				item_activitymain_newlist_edittext.setVisibility(View.GONE);
			}

			if (isShowRightIcon) {
				item_activitymain_newlist_edittext
						.setImageResource(R.drawable.viewsong_edittext_press);
			} else {
				item_activitymain_newlist_edittext
						.setImageResource(R.drawable.viewsong_edittext_normal);
			}

			item_activitymain_newlist_edittext
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							// Flips edit mode, rebuilds every row through notifyDataSetChanged,
							// then scrolls the home list held by ActivityHome to row 4.
							isShowRightIcon = !isShowRightIcon;
							notifyDataSetChanged();
							ActivityHome.activityHome.activityhome_listview
									.setSelection(4);
						}
					});
		} else {
			convertView = mInflater.inflate(R.layout.item_activitymain_listview,
					null);
			final View mView = convertView;
			TextView item_activitymain_listname = (TextView) convertView
					.findViewById(R.id.item_activitymain_listname);
			TextView item_activitymain_musiccount = (TextView) convertView
					.findViewById(R.id.item_activitymain_musiccount);
			ImageView item_activitymian_edit = (ImageView) convertView
					.findViewById(R.id.item_activitymian_edit);
			ImageView item_activitymian_delete = (ImageView) convertView
					.findViewById(R.id.item_activitymian_delete);
			ImageView item_activitymian_right = (ImageView) convertView
					.findViewById(R.id.item_activitymian_right);

			ImageView item_activitymain_icon = (ImageView) convertView
					.findViewById(R.id.item_activitymain_icon);
			// Positions 0 to 3 get fixed icons; any later row keeps the icon set in the layout.
			if (position == 1) {
				item_activitymain_icon
						.setImageResource(R.drawable.activityhome_bestlove);
			}
			if (position == 0) {
				item_activitymain_icon
						.setImageResource(R.drawable.item_activitymain_icon_allmusic);
			}
			if (position == 2) {
				item_activitymain_icon
						.setImageResource(R.drawable.activityhome_singer);
			}
			if (position == 3) {
				item_activitymain_icon
						.setImageResource(R.drawable.activityhome_ablums);
			}

			if (isShowRightIcon) {
				item_activitymian_right.setVisibility(View.GONE);
				item_activitymian_edit.setVisibility(View.VISIBLE);
				item_activitymian_delete.setVisibility(View.VISIBLE);
			} else {
				item_activitymian_right.setVisibility(View.VISIBLE);
				item_activitymian_edit.setVisibility(View.GONE);
				item_activitymian_delete.setVisibility(View.GONE);
			}
			// The four built-in lists, matched by their localized names, always show the arrow and
			// never the edit or delete buttons, overriding the edit-mode choice made just above.
			if (listname.get(position).equals(context.getString(R.string.allmusic))) {
				item_activitymian_right.setVisibility(View.VISIBLE);
				item_activitymian_edit.setVisibility(View.GONE);
				item_activitymian_delete.setVisibility(View.GONE);
			}
			if (listname.get(position)
					.equals(context.getString(R.string.bestlove))) {
				item_activitymian_right.setVisibility(View.VISIBLE);
				item_activitymian_edit.setVisibility(View.GONE);
				item_activitymian_delete.setVisibility(View.GONE);
			}
			if (listname.get(position)
					.equals(context.getString(R.string.singers))) {
				item_activitymian_right.setVisibility(View.VISIBLE);
				item_activitymian_edit.setVisibility(View.GONE);
				item_activitymian_delete.setVisibility(View.GONE);
			}
			if (listname.get(position).equals(context.getString(R.string.ablums))) {
				item_activitymian_right.setVisibility(View.VISIBLE);
				item_activitymian_edit.setVisibility(View.GONE);
				item_activitymian_delete.setVisibility(View.GONE);
			}

			item_activitymian_edit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					PopupWindowManager popupWindowManager = new PopupWindowManager(
							context);
					// Both edit and delete pass the row position minus 5, so row 5 maps to 0 and
					// row 7 to 2. The popup also receives the lists and this adapter so it can
					// change them and refresh.
					popupWindowManager.ViewIsEditListName(mView, position - 5,
							listname, AdapterActivityHome.this);
				}
			});
			item_activitymian_delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					PopupWindowManager popupWindowManager = new PopupWindowManager(
							context);
					popupWindowManager.ViewIsDeleteList(mView, position - 5,
							listname, listcount, AdapterActivityHome.this);
				}
			});

			item_activitymain_listname.setText("" + listname.get(position));
			// Prefixing "" makes the Integer count a String, so setText shows the number as text
			// instead of treating it as a resource id.
			item_activitymain_musiccount.setText("" + listcount.get(position));
		}

		return convertView;
	}
}
