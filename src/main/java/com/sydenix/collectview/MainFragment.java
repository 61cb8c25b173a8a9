/*
 * Builds a horizontal row of collection tiles and plays the matching music when one is tapped.
 * onCreate fixes the static tile width, then onActivityCreated calls initView. initView fills the
 * image id lists from MyApplication's collectList, and addViewPanel inflates one tile per image
 * id, with view ids counting up from 8000. onResume then calls initViewForData to give each tile
 * its picture and click listener. Ids 8002 to 8005 are the fixed entries (music, favourites,
 * recently played, memory replay), and higher ids index saved playlists. A tap writes the tile id
 * to MovieScrollView.preId, and for the fixed entries it also writes id minus 8000 to
 * myApplication.CollectPosition, state that the scroll view also updates while scrolling.
 */
package com.sydenix.collectview;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.sydenix.activity.ActivityCollect;
import com.sydenix.application.MyApplication;
import com.sydenix.common.Common;
import com.sydenix.common.SharePreferenceManager;
import com.sydenix.db.MyDatabaseHelper;

import fastjianlibrary.tool.WindowUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mp3.music.R;

public class MainFragment extends TVFragment implements View.OnClickListener {

	/**
	 * 显示View的宽度
	 */
	public static int MovieViewWidth;

	MovieScrollView moviescrollview;

	Map<String, Drawable> cacheIcons = new HashMap<String, Drawable>();

	/**
	 * Holds one entry per tile: a leading entry plus one per collectList item, so its size is
	 * collectList.size() + 1.
	 */
	List<Integer> imageIds = new ArrayList<Integer>();

	/**
	 * Gains seven drawables for every collectList item that is neither among the first two nor the
	 * last; initViewForData reads it by tile position.
	 */
	List<Integer> imagebodys = new ArrayList<Integer>();

	RelativeLayout mLayout;

	View rootView;



	List<MovieView> mListMovies = new ArrayList<MovieView>();
	MyApplication myApplication = MyApplication.getInstance();
	Handler handler = new Handler();
	
	@Override 
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		// 88 dp converted to pixels for this screen; addViewPanel sizes every square tile with it
		// and MovieScrollView divides scroll distance by it, so it must be set before either runs.
		MovieViewWidth = WindowUtils.dip2px(getActivity(), 88);//显示View的宽度
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View _view = inflater.inflate(R.layout.collect_root_ft_home_r1,
				container, false);
		mLayout = (RelativeLayout) _view.findViewById(R.id.panel_layout);
		return _view;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		rootView = getView();
		initView();//初始化View
	}

	public MainFragment() {
		super();
	}

	public void initView() {
		
		//收藏集合添加图片ID
		imageIds.add(Common.CollectFlag);

		// Example with five collectList entries: positions 0, 1 and 4 add the flag image,
		// positions 2 and 3 add collect1 and push fourteen drawables into imagebodys, and imageIds
		// ends with six entries.
		for (int i = 0; i < myApplication.collectList.size(); i++) {
			if (i == myApplication.collectList.size() - 1 || i == 0||i==1) {
				imageIds.add(Common.CollectFlag);
			} else {
				imageIds.add(R.drawable.collect1);
				imagebodys.add(R.drawable.collect1);
				imagebodys.add(R.drawable.collect2);
				imagebodys.add(R.drawable.collect3);
				imagebodys.add(R.drawable.collect4);
				imagebodys.add(R.drawable.collect5);
				imagebodys.add(R.drawable.collect6);
				imagebodys.add(R.drawable.collect7);
			}
		}

		moviescrollview = (MovieScrollView) rootView
				.findViewById(R.id.moviescrollview);
		mLayout = (RelativeLayout) rootView.findViewById(R.id.panel_layout);

		mListMovies.clear();
		// Clearing first keeps the list in step with the tiles about to be added, because
		// initViewForData walks it by position.
		addViewPanel(mLayout, imageIds.size(), mListMovies);
		// The item with id 8002, the music tile, starts selected; this needs at least three tiles,
		// since ids are 8000 plus the tile position.
		MovieLayout movieLayout = (MovieLayout) mLayout.findViewById(8002);
		movieLayout.setSelected(true);

	}

	void initViewForData() {
		for (int i = 0; i < mListMovies.size(); i++) {
			final MovieView _mv = mListMovies.get(i);
			if (_mv == null) {
				continue;
			}
			// With six tiles from five entries, positions 0, 1 and 5 show the flag and positions 2
			// to 4 show imagebodys entries 2 to 4, which are collect3, collect4 and collect5.
			if (i == 0 || i == imageIds.size() - 1 || i == 1) {
				_mv.setImageResource(Common.CollectFlag);
			} else {
				_mv.setImageResource(imagebodys.get(i));
			}
			_mv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					// Taps do nothing unless ActivityCollect has published its instance in that
					// static field.
					if (ActivityCollect.activityCollect != null) {
						MovieLayout rootView = (MovieLayout) _mv.getParent();
						RelativeLayout frame = (RelativeLayout) rootView.getParent();
						// Clears the selected state on every child of the panel so only the tapped
						// tile's item ends up selected, and raises the tapped view above its
						// siblings.
						for (int i = 0; i < frame.getChildCount(); i++) {
							v.bringToFront();
							frame.getChildAt(i).setSelected(false);
						}
						rootView.setSelected(true);
						switch (rootView.getId()) {
						case 8002:// 音乐
							myApplication.CollectPosition=2;
							myApplication.PlayCollectList(myApplication.musiclist);
							ActivityCollect.activityCollect.collect_top_linearlayout
									.setVisibility(View.GONE);
							break;
						case 8003:// 最爱
							myApplication.CollectPosition=3;
							myApplication.PlayCollectList(MyDatabaseHelper.getLovelist(getActivity()));
							ActivityCollect.activityCollect.collect_top_linearlayout
									.setVisibility(View.GONE);
							break;
						case 8004://最近播放
								// Hides the top bar, starts a one-second alpha animation on it
								// from 0 to 1, then calls showDate with the activity; 8005 does
								// the same.
								myApplication.CollectPosition=4;
								ActivityCollect.activityCollect.collect_top_linearlayout
										.setVisibility(View.GONE);
								ObjectAnimator animator2 = ObjectAnimator.ofFloat(ActivityCollect.activityCollect.collect_top_linearlayout, "alpha", 0,1);
								animator2.setDuration(1000).start();
								myApplication.showDate(getActivity());
							break;
						case 8005://记忆回放
							myApplication.CollectPosition=5;
							ActivityCollect.activityCollect.collect_top_linearlayout
									.setVisibility(View.GONE);
							ObjectAnimator animator3 = ObjectAnimator.ofFloat(ActivityCollect.activityCollect.collect_top_linearlayout, "alpha", 0,1);
							animator3.setDuration(1000).start();
							myApplication.showDate(getActivity());
						// Case 8005 has no break and falls into default, which only breaks.
						default:
							break;
						}
						// Ids above 8005 are saved playlists: element 1 of the stored data is a
						// list of id lists, and tile 8006 uses index 0, so tile 8008 would play
						// the ids at index 2.
						if (rootView.getId() > 8005) {
							ActivityCollect.activityCollect.collect_top_linearlayout
									.setVisibility(View.GONE);
							List<Object> list = SharePreferenceManager.Load_playlist(getActivity());
							List<List<Integer>> intlist = (List<List<Integer>>) list.get(1);
							List<Integer> idlist = intlist.get(rootView.getId()-8006);
							myApplication.PlayCollectList(myApplication.getMusicListFromChilds(idlist));
						}
						// Recording the tapped id lets MovieScrollView.changeView clear this
						// tile's selection when scrolling picks a different one.
						MovieScrollView.preId = rootView.getId();
					}
				}
			});
		}
	}

	/**
	 * 动态设置添加显示的View
	 * 
	 * @param layout
	 * @param size
	 * @param mListView
	 */
	@SuppressLint("InflateParams")
	void addViewPanel(RelativeLayout layout, int size,
			List<MovieView> mListView) {
		LayoutInflater _in = LayoutInflater.from(getActivity());
		 int index=0;
		for (int i = 0; i < size; i++) {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					MovieViewWidth, MovieViewWidth);
			View _view = _in.inflate(R.layout.collect_item_apk_movice_r1, null);
			_view.setId(8000 + i);
			// The first tile pins to the bottom-left, and each later one is placed right of child
			// i - 1; this assumes the layout held no children before this call.
			if (i == 0) {
				params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
				params.addRule(RelativeLayout.ALIGN_PARENT_LEFT,
						RelativeLayout.TRUE);
				params.leftMargin = 0;
			} else {
				params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
				params.addRule(RelativeLayout.RIGHT_OF, layout
						.getChildAt(i - 1).getId());
				params.leftMargin = 0;
			}
			MovieView _mv = (MovieView) _view
					.findViewById(R.id.ify_item_movie_01);
			// Only the last tile, whose position equals collectList.size(), gets an empty title;
			// every other tile takes the collect name at the same position.
			if (i == myApplication.collectList.size()) {
				_mv.setTitlename("");
			} else {
				_mv.setTitlename(myApplication.collectList.get(i));
			}
			layout.addView(_view, params);
			mListView.add(_mv);
			index=i;
		}
		
		// A trailing invisible 100 px view is put right of the last tile so the row extends past
		// it; index keeps the last loop position for that rule.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				100,RelativeLayout.LayoutParams.WRAP_CONTENT);
		View _view = new View(getActivity());
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		params.addRule(RelativeLayout.RIGHT_OF, layout
				.getChildAt(index).getId());
		layout.addView(_view, params);
		_view.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onClick(View v) {}
	
	@Override
	public void onResume() {
		super.onResume();
		// Images and listeners are applied on every resume, to the tiles initView built in
		// onActivityCreated.
		initViewForData();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public void onPause() {
		super.onPause();
	}
}
