/*
 * Binds a list of Singer entries to rows that each show a round album picture, a name and a
 * bracketed extra text. The constructor builds one shared image option set. getView reuses rows
 * through a ViewHolder kept in the view tag, then asks the Universal Image Loader singleton to
 * load the album art from a local file path.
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.sydenix.bean.Singer;
import com.sydenix.common.AnimateFirstDisplayListener;
import com.sydenix.common.Common;

import java.util.List;

import mp3.music.R;

public class AdapterAblum extends BaseAdapter {
	Context context;
	List<Singer> singerlist;
	private LayoutInflater mInflater;
	private DisplayImageOptions options;
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

	public AdapterAblum(Context context, List<Singer> singerlist) {
		this.singerlist = singerlist;
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
		// Stub, empty-URI and failure states all use the same default album drawable; images are
		// cached in memory only and drawn through a RoundedBitmapDisplayer.
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.defalut_ablums)
				.showImageForEmptyUri(R.drawable.defalut_ablums)
				.showImageOnFail(R.drawable.defalut_ablums).cacheInMemory(true)
				.cacheOnDisc(false).displayer(new RoundedBitmapDisplayer(999))
				.build();
	}

	@Override
	public int getCount() {
		return singerlist.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the Singer.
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
					R.layout.item_allmusic_ablum_listview, null);
			viewHolder = new ViewHolder();
			viewHolder.allmusicsinger_picture = (ImageView) convertView
					.findViewById(R.id.allmusicsinger_picture);
			viewHolder.allmusicsinger_name = (TextView) convertView
					.findViewById(R.id.allmusicsinger_name);
			viewHolder.allmusicsinger_other = (TextView) convertView
					.findViewById(R.id.allmusicsinger_other);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		Singer singer = singerlist.get(position);
		String strablumid = singer.getPicture();
		if (strablumid != null && !strablumid.equals("")) {
			ImageLoader imageLoader = ImageLoader.getInstance();
			imageLoader.displayImage("file://"
					+ Common.getAlbumArt(context,
							Integer.valueOf(singer.getPicture())),
					viewHolder.allmusicsinger_picture, options,
					animateFirstListener);
		}
		viewHolder.allmusicsinger_name.setText(singer.getName());
		// For example "12" shows as "(12)", and null shows as "(null)".
		viewHolder.allmusicsinger_other.setText("(" + singer.getOther() + ")");
		return convertView;
	}

	class ViewHolder {
		public ImageView allmusicsinger_picture;
		public TextView allmusicsinger_name;
		public TextView allmusicsinger_other;
	}
}
