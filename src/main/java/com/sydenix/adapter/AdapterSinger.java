/*
 * Shows singers as rows with a name and the singer's other value in parentheses, reusing inflated
 * views through a ViewHolder tag. Image options are built once per adapter: the default singer
 * icon stands in while loading, for an empty uri and on failure, images are cached in memory but
 * not on disc, and they are drawn through RoundedBitmapDisplayer with radius 999.
 */
package com.sydenix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.sydenix.bean.Singer;
import com.sydenix.common.AnimateFirstDisplayListener;

import java.util.List;

import mp3.music.R;

public class AdapterSinger extends BaseAdapter {
	Context context;
	List<Singer> singerlist;
	private LayoutInflater mInflater;
	/**
	 * One listener instance shared by every row of this adapter.
	 */
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	private DisplayImageOptions options;

	public AdapterSinger(Context context, List<Singer> singerlist) {
		this.singerlist = singerlist;
		this.context = context;
		mInflater = LayoutInflater.from(context);
		options = new DisplayImageOptions.Builder().showStubImage(R.drawable.singer_defalut_icon).showImageForEmptyUri(R.drawable.singer_defalut_icon).showImageOnFail(R.drawable.singer_defalut_icon)
				.cacheInMemory(true).cacheOnDisc(false).displayer(new RoundedBitmapDisplayer(999)).build(); // 是否设置为圆角，弧度为多少

	}

	@Override
	public int getCount() {
		return singerlist.size();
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
		// Views are looked up only for a fresh inflate; a recycled row brings its holder as a tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_allmusic_singer_listview, null);
			viewHolder = new ViewHolder();
			viewHolder.allmusicsinger_picture = (ImageView) convertView.findViewById(R.id.allmusicsinger_picture);
			viewHolder.allmusicsinger_name = (TextView) convertView.findViewById(R.id.allmusicsinger_name);
			viewHolder.allmusicsinger_other = (TextView) convertView.findViewById(R.id.allmusicsinger_other);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		Singer singer = singerlist.get(position);
		viewHolder.allmusicsinger_name.setText(singer.getName());
		// Wraps the value in parentheses, so a singer whose other value is 12 shows (12).
		viewHolder.allmusicsinger_other.setText("(" + singer.getOther() + ")");
		
		return convertView;
	}

	class ViewHolder {
		public ImageView allmusicsinger_picture;
		public TextView allmusicsinger_name, allmusicsinger_other;
	}

}
