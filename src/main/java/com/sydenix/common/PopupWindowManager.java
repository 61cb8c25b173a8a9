/*
 * Builds and shows the app's popup dialogs: a list of collected singers or albums, a ringtone
 * menu, adding songs to a user playlist, and confirmations for deleting a song or a playlist or
 * renaming a playlist. Each method inflates a layout, wires click listeners that do the work and
 * then dismiss, and shows a focusable popup anchored on the given parent view. Playlists are read
 * and written through SharePreferenceManager as a two-element list: index 0 holds the playlist
 * names and index 1 a parallel list of song-id lists, so both must change at the same index. The
 * delete and rename methods also edit caller-owned display lists in which the user playlists sit
 * five entries later than in storage.
 */
package com.sydenix.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.sydenix.activity.ActivityAddlistDialog;
import com.sydenix.activity.ActivityAllMusic;
import com.sydenix.activity.ActivityBestLove;
import com.sydenix.activity.ActivityMyPlayList;
import com.sydenix.activity.ActivitySearchMusic;
import com.sydenix.adapter.AdapterAddlist;
import com.sydenix.application.MyApplication;
import com.sydenix.bean.Music;
import com.sydenix.bean.Singer;
import com.sydenix.db.MyDatabaseHelper;

import fastjianlibrary.tool.SystemUtils;
import fastjianlibrary.tool.WindowUtils;

import java.util.ArrayList;
import java.util.List;

import mp3.music.R;

public class PopupWindowManager {
	/**
	 * Used for inflating, toasts, storage access and starting activities; ViewisAddList shadows it
	 * with its own parameter.
	 */
	Context context;
	/**
	 * Shared application object: it builds the singer and album lists, deletes files, and its
	 * bitchFlags and myplaylistFlags fields steer what the delete confirmation does.
	 */
	MyApplication myApplication = MyApplication.getInstance();

	public PopupWindowManager(Context context) {
		this.context = context;
	}

	/**
	 * Reads singer rows from the database as Music objects, groups them into Singer entries
	 * through the application, and shows them with CommonCollect.
	 */
	public void ViewIsCollectSinger(View parent) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.popupwindow_collect, null);
		List<Music> musiclist = MyDatabaseHelper.getSingerList(context);
		List<Singer> singerlist = myApplication.getSinger(musiclist);
		CommonCollect(parent, singerlist, view);
	}

	/**
	 * Same as the singer view but for albums, which are also carried as Singer objects so
	 * CommonCollect can show them.
	 */
	public void ViewIsCollectAblums(View parent) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.popupwindow_collect, null);
		List<Music> musiclist = MyDatabaseHelper.getAblumList(context);
		List<Singer> singerlist = myApplication.getAblums(musiclist);
		CommonCollect(parent, singerlist, view);
	}

	/**
	 * Appends one inflated item per entry to the container inside view, then shows view in a
	 * wrap-content popup centred on parent; an empty list yields a popup with no items.
	 */
	public void CommonCollect(View parent, List<Singer> singerlist, View view) {
		LinearLayout popupwindow_collect_linearlayout = (LinearLayout) view
				.findViewById(R.id.popupwindow_collect_linearlayout);

		// One listener is shared by every item image and only shows a toast, so it does not know
		// which entry was tapped.
		OnClickListener onClickListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(context, "选择了", Toast.LENGTH_SHORT)
						.show();
			}
		};

		for (int i = 0; i < singerlist.size(); i++) {
			View collectitem = LayoutInflater.from(context).inflate(
					R.layout.popupwindow_colloct_item, null);
			ImageView collect_item_imageview = (ImageView) collectitem
					.findViewById(R.id.collect_item_imageview);
			collect_item_imageview.setOnClickListener(onClickListener);
			TextView textView = (TextView) collectitem
					.findViewById(R.id.collect_item_textview);
			// Concatenating with an empty string turns a null name into the text "null" instead of
			// throwing.
			textView.setText("" + singerlist.get(i).getName());
			popupwindow_collect_linearlayout.addView(collectitem);
		}

		// The final true makes the popup focusable, so touches and keys go to it while it is
		// shown.
		PopupWindow popupWindow = new PopupWindow(view,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);

		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(false);
		// A non-null background is set so the popup can handle the back key and be dismissed by
		// it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);

	}

	// 设置铃声
	public void ViewIsAddRing(View parent, final Music music) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.popupwindow_ringlayout, null);
		TextView popupwindowring_addringtoall = (TextView) view
				.findViewById(R.id.popupwindowring_addringtoall);
		TextView popupwindowring_addringtophone = (TextView) view
				.findViewById(R.id.popupwindowring_addringtophone);
		TextView popupwindowring_addringtonocation = (TextView) view
				.findViewById(R.id.popupwindowring_addringtonocation);
		TextView popupwindowring_addringtoclock = (TextView) view
				.findViewById(R.id.popupwindowring_addringtoclock);
		TextView popupwindowring_cancal = (TextView) view
				.findViewById(R.id.popupwindowring_cancal);
		final SystemUtils tool_System = new SystemUtils(context);
		// The height is given in dp and converted to pixels for the screen density.
		final PopupWindow popupWindow = new PopupWindow(view,
				ViewGroup.LayoutParams.MATCH_PARENT, WindowUtils.dip2px(context,240),
				true);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(false);
		popupWindow.setAnimationStyle(R.style.popupAnimation);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// Listeners are attached after showing; no click can arrive before this method returns on
		// the UI thread.
		popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		//设置所有
		popupwindowring_addringtoall.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The "all" option applies the alarm, notification and phone settings in that
				// order and shows one toast for all three.
				tool_System.Ring_setClock(music.getPath());
				tool_System.Ring_setNotification(music.getPath());
				tool_System.Ring_setPhone(music.getPath());
				Toast.makeText(context, R.string.settingringsuccess,
						Toast.LENGTH_SHORT).show();
				popupWindow.dismiss();
			}
		});
		//设置电话
		popupwindowring_addringtophone.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tool_System.Ring_setPhone(music.getPath());
				Toast.makeText(context, R.string.settingphonesuccess,
						Toast.LENGTH_SHORT).show();
				popupWindow.dismiss();
			}
		});
		//设置消息
		popupwindowring_addringtonocation
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						tool_System.Ring_setNotification(music.getPath());
						Toast.makeText(context,
								R.string.settingnocationsuccess,
								Toast.LENGTH_SHORT).show();
						popupWindow.dismiss();
					}
				});
		//设置闹钟
		popupwindowring_addringtoclock.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tool_System.Ring_setClock(music.getPath());
				Toast.makeText(context, R.string.settingclocksuccess,
						Toast.LENGTH_SHORT).show();
				popupWindow.dismiss();
			}
		});
		//取消
		popupwindowring_cancal.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
	}
	//添加部分歌单
	public void ViewisAddMusicList(View parent, final List<Music> musiclist) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.popupwindow_addlist, null);
		LinearLayout popupwindowaddlist_newlist = (LinearLayout) view
				.findViewById(R.id.popupwindowaddlist_newlist);
		ListView popupwindowaddlist_listview = (ListView) view
				.findViewById(R.id.popupwindowaddlist_listview);
		LinearLayout popupwindowaddlist_cancal = (LinearLayout) view
				.findViewById(R.id.popupwindowaddlist_cancal);
		final PopupWindow popupWindow = new PopupWindow(view,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(false);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		//数据显示
		final List<Object> objectlist = SharePreferenceManager
				.Load_playlist(context);
		// Unchecked casts: the two stored lists are index-aligned, so list row position names
		// playlist position and owns childslist at the same index.
		final List<String> groupslist = (List<String>) objectlist.get(0);
		final List<List<Integer>> childslist = (List<List<Integer>>) objectlist
				.get(1);
		AdapterAddlist adapterAddlist = new AdapterAddlist(context, groupslist);
		popupwindowaddlist_listview.setAdapter(adapterAddlist);
		//取消
		popupwindowaddlist_cancal.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		//选择歌单添加
		popupwindowaddlist_listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// child is the stored list itself, so appending here changes childslist directly;
				// the later set writes the same reference back.
				List<Integer> child = childslist.get(position);
				for (int i = 0; i < musiclist.size(); i++) {
					child.add(musiclist.get(i).getId());
				}
				//去重复
				for (int i = 0; i < child.size() - 1; i++) {
					for (int j = child.size() - 1; j > i; j--) {
						if (child.get(j).equals(child.get(i))) {
							child.remove(j);
						}
					}
				}
				childslist.set(position, child);
				// Rebuilt in the names-then-ids layout that Save_playlist expects.
				List<Object> object = new ArrayList<Object>(2);
				object.add(groupslist);
				object.add(childslist);
				SharePreferenceManager.Save_playlist(context, object);
				Toast.makeText(context, R.string.addsuccess,
						Toast.LENGTH_SHORT).show();
				popupWindow.dismiss();
			}
		});
		//创建新歌单
		popupwindowaddlist_newlist.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// FLAG_ACTIVITY_NEW_TASK is needed because context may not be an Activity; a
				// playlist created there does not appear in this popup, which is dismissed.
				Intent i = new Intent(context, ActivityAddlistDialog.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i.putExtra("isAddlist", 1);
				context.startActivity(i);
				popupWindow.dismiss();
			}
		});
	}
	//添加单首歌到歌单
	public void ViewisAddList(Context context, View parent, final Music music) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.popupwindow_addlist, null);
		LinearLayout popupwindowaddlist_newlist = (LinearLayout) view
				.findViewById(R.id.popupwindowaddlist_newlist);
		ListView popupwindowaddlist_listview = (ListView) view
				.findViewById(R.id.popupwindowaddlist_listview);
		LinearLayout popupwindowaddlist_cancal = (LinearLayout) view
				.findViewById(R.id.popupwindowaddlist_cancal);
		final PopupWindow popupWindow = new PopupWindow(view,
				ViewGroup.LayoutParams.MATCH_PARENT, WindowUtils.dip2px(context,288),
				true);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(false);
		popupWindow.setAnimationStyle(R.style.popupAnimation);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		popupwindowaddlist_cancal.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		final List<Object> objectlist = SharePreferenceManager
				.Load_playlist(context);
		final List<String> groupslist = (List<String>) objectlist.get(0);
		final List<List<Integer>> childslist = (List<List<Integer>>) objectlist
				.get(1);
		AdapterAddlist adapterAddlist = new AdapterAddlist(context, groupslist);
		popupwindowaddlist_listview.setAdapter(adapterAddlist);
		popupwindowaddlist_listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Linear scan of the chosen playlist for the song's id; intValue() compares
				// numbers rather than Integer object identity.
				boolean isSame = false;
				for (int i = 0; i < childslist.get(position).size(); i++) {
					if (childslist.get(position).get(i).intValue() == music
							.getId()) {
						isSame = true;
					}
				}
				// Only a new id is appended and saved, and the popup closes; on a duplicate a
				// toast is shown and the popup stays open so another playlist can be picked.
				if (isSame == false) {
					childslist.get(position).add(music.getId());
					Toast.makeText(context, R.string.addsuccess,
							Toast.LENGTH_SHORT).show();
					objectlist.set(1, childslist);
					SharePreferenceManager.Save_playlist(context, objectlist);
					popupWindow.dismiss();
				} else {
					Toast.makeText(context, R.string.alreadyexistslist,
							Toast.LENGTH_SHORT).show();
				}
			}

		});
		//创建新歌单
		popupwindowaddlist_newlist.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(context, ActivityAddlistDialog.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i.putExtra("isAddlist", 1);
				context.startActivity(i);
				popupWindow.dismiss();
			}
		});
	}
	//删除单首歌
	public void ViewIsDelete(View parent, final Music music,
			final List<Music> musiclist, final BaseAdapter adapter,
			final int position) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.popupwindow_isdelete, null);
		TextView isdelete_name = (TextView) view
				.findViewById(R.id.isdelete_name);
		TextView isdelete_sure = (TextView) view
				.findViewById(R.id.isdelete_sure);
		TextView isdelete_cancal = (TextView) view
				.findViewById(R.id.isdelete_cancal);
		// Builds the prompt as the localized question text followed by the song name and "?".
		isdelete_name.setText(context.getString(R.string.isdelete)
				+ music.getName() + "?");
		final PopupWindow popupWindow = new PopupWindow(view,
				ViewGroup.LayoutParams.MATCH_PARENT, WindowUtils.dip2px(context,100),
				true);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(false);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
		isdelete_sure.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 0 deletes the file and removes the row, 1 edits the favourites through the
				// database, 2 removes the id from the playlist at myplaylistFlags; any other value
				// only dismisses.
				switch (myApplication.bitchFlags) {
				case 0:
					//删除文件
					myApplication.deleteMusicFile(music);
					// position must still index this music in the caller's list, otherwise a
					// different row is removed from the display.
					musiclist.remove(position);
					adapter.notifyDataSetChanged();
					Toast.makeText(context,
							context.getString(R.string.deletesuccess),
							Toast.LENGTH_SHORT).show();
					// These activities expose static instances that are null when not created, so
					// each is refreshed only if present.
					if (ActivityAllMusic.activityAllMusic != null) {
						ActivityAllMusic.activityAllMusic.getData();
					}
					if (ActivitySearchMusic.activitySearchMusic != null) {
						ActivitySearchMusic.activitySearchMusic
								.changerefresh();
					}
					break;
				case 1:
					//编辑喜爱列表
					MyDatabaseHelper.EditLove(context, music.getId());
					ActivityBestLove.activityBestLove.getdate();
					break;
				case 2:
					//编辑歌单
					List<Object> objectlist = SharePreferenceManager.Load_playlist(context);
					List<List<Integer>> childs = (List<List<Integer>>) objectlist.get(1);
					List<Integer> child = childs.get(myApplication.myplaylistFlags);
					for (int i = 0; i < child.size(); i++) {
						// equals compares the stored Integer with the song id boxed to Integer.
						if (child.get(i).equals(music.getId())) {
							child.remove(i);
						}
					}
					childs.set(myApplication.myplaylistFlags, child);
					objectlist.set(1, childs);
					SharePreferenceManager.Save_playlist(context, objectlist);
					ActivityMyPlayList.activityMyPlayList.refresh();
					break;
				default:
					break;

				}
				popupWindow.dismiss();
			}
		});
		isdelete_cancal.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
	}
	//删除歌单(注意position要加上默认的5)
	public void ViewIsDeleteList(View parent, final int position,
			final List<String> listname, final List<Integer> listcount,
			final BaseAdapter baseAdapter) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.popupwindow_isdelete, null);
		TextView isdelete_name = (TextView) view
				.findViewById(R.id.isdelete_name);
		TextView isdelete_sure = (TextView) view
				.findViewById(R.id.isdelete_sure);
		TextView isdelete_cancal = (TextView) view
				.findViewById(R.id.isdelete_cancal);
		final List<Object> objectlist = SharePreferenceManager
				.Load_playlist(context);
		final List<String> groupslist = (List<String>) objectlist.get(0);
		final List<List<Integer>> childslist = (List<List<Integer>>) objectlist
				.get(1);
		isdelete_name.setText(context.getString(R.string.isdelete)
				+ groupslist.get(position) + " " + context.getString(R.string.list) + "?");
		final PopupWindow popupWindow = new PopupWindow(view,
				ViewGroup.LayoutParams.MATCH_PARENT, WindowUtils.dip2px(context,100),
				true);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(false);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
		isdelete_sure.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The display lists are changed and the adapter notified before the stored lists
				// are edited and saved.
				listname.remove(position + 5);
				listcount.remove(position + 5);
				baseAdapter.notifyDataSetChanged();
				groupslist.remove(position);
				childslist.remove(position);
				// The set calls write back the same list references, keeping the two-element
				// layout Save_playlist expects.
				objectlist.set(0, groupslist);
				objectlist.set(1, childslist);
				SharePreferenceManager.Save_playlist(context, objectlist);
				popupWindow.dismiss();
			}
		});
		isdelete_cancal.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
	}
	//编辑歌单名字（注意position要加上默认的5）
	public void ViewIsEditListName(View parent, final int position,
			final List<String> listname, final BaseAdapter baseAdapter) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.popupwindow_iseditlistname, null);
		// 设置皮肤
		final LinearLayout activityaddlistdialog_all = (LinearLayout) view
				.findViewById(R.id.activityaddlistdialog_all);
		// Colours the popup with the skin colour picked from SkinManager.AppSkin by the saved skin
		// position.
		activityaddlistdialog_all.setBackgroundColor(context.getResources().getColor(SkinManager.AppSkin[SharePreferenceManager.Load_SkinPosition(context)]));

		ImageView editlistname_sure = (ImageView) view
				.findViewById(R.id.editlistname_sure);
		ImageView editlistname_cancal = (ImageView) view
				.findViewById(R.id.editlistname_cancal);
		final EditText editlistname_edittext = (EditText) view
				.findViewById(R.id.editlistname_edittext);
		final List<Object> objectlist = SharePreferenceManager
				.Load_playlist(context);
		final List<String> groupslist = (List<String>) objectlist.get(0);
		List<List<Integer>> childslist = (List<List<Integer>>) objectlist
				.get(1);
		// 设置输入框默认信息
		String values = groupslist.get(position);
		// Prefills the current name and puts the cursor at its end; for a four-letter name the
		// selection is 4.
		if (null != values) {
			editlistname_edittext.setText(groupslist.get(position));
			editlistname_edittext.setSelection(values.length());
		}
		final PopupWindow popupWindow = new PopupWindow(view,
				ViewGroup.LayoutParams.MATCH_PARENT, WindowUtils.dip2px(context,64),
				true);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(false);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// 弹出键盘
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
		editlistname_sure.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The text is taken as typed, so an empty name is stored and shown as is.
				String newlistname = editlistname_edittext.getText().toString();
				// The display list at position + 5 and the stored names at position are both
				// updated before saving, keeping screen and storage in step.
				listname.set(position + 5, newlistname);
				groupslist.set(position, newlistname);
				objectlist.set(0, groupslist);
				SharePreferenceManager.Save_playlist(context, objectlist);
				baseAdapter.notifyDataSetChanged();
				popupWindow.dismiss();
			}
		});
		editlistname_cancal.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
	}

}
