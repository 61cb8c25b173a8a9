/*
 * A scrolling lyrics view that reads a timed lyric file, builds one centred TextView per lyric
 * inside a caller-supplied LinearLayout, and highlights and scrolls to the line matching the
 * MediaPlayer position. init(path, layout, player) parses the file into index-aligned time and
 * text lists, adds the rows with blank padding, then after 300 ms measures the drag range and
 * starts a single-thread polling loop. That loop updates currentLine every 300 ms and posts a
 * message so the Handler restyles rows and scrolls on its own thread. A touch blocks that refresh;
 * on release, a short tap toggles play/pause, a fast long horizontal swipe changes track, and
 * polling resumes one second later.
 */
package com.sydenix.lrc;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.sydenix.activity.ActivityMain;
import com.sydenix.application.MyApplication;

import fastjianlibrary.tool.WindowUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mp3.music.R;

public class JLrcView extends ScrollView {

	private Context context;
    /**
     * Delayed-resume thread started on ACTION_UP; the next ACTION_DOWN interrupts it, so its
     * resume never runs while a finger is down.
     */
    Thread touchThread;
	/** 刷新当前高亮显示的TextView的消息 */
	private final int CURRENT_TEXTVIEW = 5203344;
	/**
	 * Message code whose handler case restyles and scrolls even while isTouch is set.
	 */
	private final int TOUCH_REFRESH_TEXTVIEW = 5201314;
	/**
	 *  歌词前后空白TextView的数量
	 *  使当前行能够居中
	 */
	private final int nullTextViewCount = 6;
	
	/** LinearLayout对象 这个是针对用户自定义布局文件当中的LinearLayout对象的 */
	private LinearLayout linearLayout;
	
	/** 当前点击获取的y值 */
	private int currentY = 0;
	
	/** 正在触摸 */
	private volatile boolean isTouch = false;
	
	/**
	 * Application singleton used for screen width, play/pause, track changes and its own player in
	 * the hide runnable.
	 */
	MyApplication myApplication = MyApplication.getInstance();
	
	/** 判断切歌的距离 */
	private final float TouchWidth = myApplication.scrrenWidht / 3;
	
	/** 存放歌词的集合，以句为单位 */
	private List<String> lrclist;
	/** 存放的是每句歌词对应的时间 */
	private List<Long> timelist;
	/** 当前播放时间每句歌词对应的行数 */
	private volatile int currentLine = 0;
	/**
	 * Start time in ms of the lyric after currentLine, stored when FindLineFromTime finds a
	 * bracketing pair.
	 */
	private long mNextTime = 0;
	/** Mediaplayer对象 */
	private MediaPlayer mediaPlayer;
	
	/** 设置TextView的高度 */
	private int textview_height = 0;
	
	/** 播放时间 */
	private long currentTime = 0;
	
	/** 所有TextView的一个集合 */
	private List<TextView> textviewlist;
	
	/** TextView正常字体的大小  */
	private int TextNormalSize;
	/** TextView正中间当前播放歌词的字体大小  */
	private int TextCurrentSize;
	/** TextView正常情况下字体的显示颜色 */
	private int TextNormalColor;
	/** TextView当前字体的显示颜色 */
	private int TextCurrentColor;
	
	/** ScorllView 触摸事件 */
	private float downY = 0;
	private float upY = 0;
	private float moveY = 0;
	
	/** 手指放下的x坐标 */
	private float downX = 0;
	/** 手指抬起的X坐标 */
	private float upX = 0;
	
	/** 滚动条的高度 */
	private int ScrollHeight = 0;
	
	/**
	 * Set when a drag moves currentLine to a different line.
	 */
	private boolean isScroll;
	
	
	/**
	 * 根据播放进度滚动歌词的线程
	 */
	private ExecutorService executorService;
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	public JLrcView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public JLrcView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	public JLrcView(Context context) {
		super(context);
		init(context);
	}
	
	private void init(Context context) {
		// One worker thread, so a polling loop queued by startScroll waits until any earlier loop
		// has returned.
		executorService = Executors.newSingleThreadExecutor();
		lrclist = new ArrayList<String>();
		timelist = new ArrayList<Long>();
		textviewlist = new ArrayList<TextView>();
		
		this.context = context;
		
		// Every row gets this fixed height, so row i's top is always textview_height * i, which
		// the scroll maths relies on.
		textview_height = WindowUtils.dip2px(context, 24);
		
		TextNormalColor = context.getResources().getColor(android.R.color.white);
		TextCurrentColor = context.getResources().getColor(R.color.main_progress_progress);
		
		// Plain setTextSize(float) treats these values as scaled pixels.
		TextNormalSize = 15;
		TextCurrentSize = 16;
	}
	
	/** 
	 * 设置字体的大小
	 * @param normalvalues 普通情况下字体的大小
	 * @param currentvalues 当前文本字体大小
	 */
	public void setTextSize(int normalvalues,int currentvalues) {
		
		TextNormalSize = normalvalues;
		TextCurrentSize = currentvalues;
	}
	
	/**
	 * 设置字体的颜色
	 * @param normalcolor 普通情况下字体颜色
	 * @param currentcolor 当前文本字体颜色
	 */
	public void setTextColor(int normalcolor,int currentcolor) {
		TextNormalColor = normalcolor;
		TextCurrentColor = currentcolor;
	}
	
	/**
	 * 获取所有的歌词
	 * @return 歌词集合
	 */
	public List<String> getLrcList() {
		return lrclist;
	}
	
	/**
	 * Polling interval in ms for the lyric refresh loop.
	 */
	private final int TIME = 300;
	
	/** 播放期间按播放进度定时刷新当前歌词行 */
	public void startScroll() {
		executorService.execute(new Runnable() {

			@Override
			public void run() {
				// The loop ends as soon as playback stops; it starts again only when startScroll
				// is called again.
				while(mediaPlayer.isPlaying()) {
					// Runs on the worker thread; currentLine is volatile so the handler thread
					// sees the new value.
					FindLineFromTime(mediaPlayer.getCurrentPosition());
					Message msg = new Message();
					msg.what = CURRENT_TEXTVIEW;
					// The Handler is bound to the looper of the thread that built this view, so
					// all view changes happen there.
					handler.sendMessage(msg);
					
					try {
						Thread.sleep(TIME);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
			
		});
	}
	
	/**
	 * Needs linearLayout set and lrclist filled; lyric i ends up at child index i +
	 * nullTextViewCount.
	 */
	public void initlrcView() {
		// Adds blank rows before and after the lyrics, so lyric i sits at child i + nullTextViewCount.
		for (int i = 0; i < nullTextViewCount; i++) {
			linearLayout.addView(initTextView(""));
		}
		
		for (int i = 0; i < lrclist.size(); i++) {
			String lrc = lrclist.get(i);
			linearLayout.addView(initTextView(lrc));
		}
		
		for (int i = 0; i < nullTextViewCount; i++) {
			linearLayout.addView(initTextView(""));
		}
	}

	/**
	 * 根据规则，设置TextView的信息
	 * @param lrc 歌词内容
	 * @return 处理好之后的返回值
	 */
	public TextView initTextView(String lrc) {
		TextView textview = new TextView(context);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, textview_height);
		textview.setLayoutParams(layoutParams);
		textview.setGravity(Gravity.CENTER);			// 设置居中
		textview.setTextSize(TextNormalSize);			// 设置默认字体大小
		textview.setTextColor(TextNormalColor);
		
		// Trimming drops leftover whitespace such as a trailing carriage return.
		textview.setText(lrc.trim());
		// Each created row, blank or lyric, is also recorded here.
		textviewlist .add(textview);
		return textview;
	}
	
	/**
	 * 设置存放歌词的LinearLayout对象 
	 * @param linearLayout LinearLayout对象
	 */
	public void setLinearLayout(LinearLayout linearLayout) {
		this.linearLayout = linearLayout;
	}
	
	/**
	 * 设置Mediaplayer对象 
	 * @param mediaPlayer MediaPlayer对象
	 */
	public void setMediaplayer(MediaPlayer mediaPlayer) {
		this.mediaPlayer = mediaPlayer;
		
	}
	
	long downTime = 0;

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		
		mediaPlayer.getCurrentPosition();
		int y = 0;
		int num;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			this.downTime = System.currentTimeMillis();
			isTouch = true;
			downY = ev.getY();
			downX = ev.getX();
			
			if (touchThread != null) {
				touchThread.interrupt();
				touchThread = null;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			isTouch = true;
			moveY = ev.getY();
			// The 60 px offset matches the one subtracted when ScrollHeight is computed.
			y=getScrollY()-60;
			if (y<ScrollHeight) {
				// Maps scroll position to a lyric by proportion: with 40 lyrics, ScrollHeight 1000
				// and y 250, num = 40 * 0.25 = 10.
				num=(int) (lrclist.size()*(y*100.0/(ScrollHeight*100.0)));
				if (currentLine!=num) {
					isScroll = true;
				}
				
				currentLine=num;
				
			}else {
				// Past the range, the last lyric is chosen.
				currentLine=lrclist.size()-1;
			}
			break;
		case MotionEvent.ACTION_UP:
			upY = ev.getY();
			upX = ev.getX();
			// Travel under 30 px both ways counts as a tap, which toggles play/pause and shows the
			// centre button.
			if (Math.abs(upY - downY) < 30 && Math.abs(downX - upX) < 30) {
				myApplication.PlayOrPause();
				LrcOnClick();
			}
			
			// After one second, clears isTouch and restarts polling; if an earlier loop is still
			// running, the new one waits in the executor queue behind it.
			touchThread = new Thread(new Runnable() {
				
				@Override
				public void run() {
					try {
						Thread.sleep(1000);
						isTouch = false;
						startScroll();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			});
			touchThread.start();
			
			//如果是从左边向右边
			if (upX - downX > TouchWidth) {
				if (System.currentTimeMillis() - this.downTime < 1500) {
					ActivityMain.activityMain.isNextMusic = false;
					myApplication.ChanceMusic(ActivityMain.activityMain.isNextMusic);
				}
			}else if (downX - upX > TouchWidth) {
				if (System.currentTimeMillis() - this.downTime < 1500) {
					ActivityMain.activityMain.isNextMusic = true;
					myApplication.ChanceMusic(ActivityMain.activityMain.isNextMusic);
				}
			}
			
			break;

		default:
			break;
		}
		// Passing the event on keeps the ScrollView's own scrolling.
		return super.onTouchEvent(ev);
	}
	
	/** 点击事件 */
	public void LrcOnClick() {
		// Shows the centre button and restarts its 2 s hide timer, so repeated taps keep it
		// visible.
		if (ActivityMain.activityMain != null) {
			ActivityMain.activityMain.activitymain_cently_play.setVisibility(View.VISIBLE);
			handler.removeCallbacks(runnable);
			handler.postDelayed(runnable, 2000);
		}
	}
	
	/** 播放中时以动画隐藏播放按钮 */
	Runnable runnable = new Runnable() {
		
		@Override
		public void run() {
			Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.changemusic_disappear);
			animation.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					ActivityMain.activityMain.activitymain_cently_play.setVisibility(View.GONE);
				}
			});
			// The button is hidden only while playing; when paused it stays shown.
			if (myApplication.mediaPlayer.isPlaying()) {
				ActivityMain.activityMain.activitymain_cently_play.startAnimation(animation);
			}
		}
	};
	
	/** 配置歌词同步 */
	public void init(String path,LinearLayout templinearlayout,MediaPlayer mediaPlayer) throws Exception {
		// 先设置播放器，歌词读取失败时触摸也可用
		setMediaplayer(mediaPlayer);
		// Clearing first means a second init replaces the lyrics rather than adding to them.
		lrclist.clear();
		timelist.clear();
		
		File file = new File(path);
		
		// A missing file throws before the layout is touched, so the rows already shown stay.
		if (!file.exists()) {
			throw new Exception("lrc not found...");
		}
		
		BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				String[] arr = parseLine(line);
				if (arr != null) {
					if (1 == arr.length) {
						// 说明这一句歌词没有时间
						String last = lrclist.remove(lrclist.size()-1);
						lrclist.add(last+arr[0]);
					}else {
						// The time and text lists are filled together, so index i in one matches
						// index i in the other.
						timelist.add(Long.parseLong(arr[0]));
						lrclist.add(arr[1]);
					}
				}	
			}
		} finally {
			reader.close();
		}
		
		setLinearLayout(templinearlayout);
		
		linearLayout.removeAllViews();
		
		initlrcView();
		
		// The delay lets a layout pass measure the new rows; e.g. 52 rows of 72 px give 3744 -
		// 1152 - 60 = 2532.
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				ScrollHeight=(linearLayout.getMeasuredHeight()
						- textview_height * 16)-60;
				startScroll();
			}
		}, 300);
	}
	
	/**
	 * 根据时间找到演唱到了第多少句歌词
	 * @param time 时间
	 */
	private synchronized void FindLineFromTime(long time) {
		// No timed lines posts the error message, so each poll while playing shows the toast
		// again.
		if (timelist == null || timelist.size() == 0) {
			handler.sendEmptyMessage(0);
		}else {
			// Example with times [0, 5000, 12000] and time 7000: i = 0 fails 5000 > 7000, i = 1
			// passes 12000 > 7000, so currentLine = 1. Time 20000 reaches the last entry and gives
			// 2.
			for (int i = 0; i < timelist.size(); i++) {
				if (timelist.get(i) <= time) {
					if (i < timelist.size() - 1) {
						// 判断一下是不是包括这一句歌词 
						if (timelist.get(i+1) > time) {
							mNextTime = timelist.get(i+1);
							currentLine = i;
							break;
						}
					}else {
						// 赋值在最后
						currentLine = timelist.size() -1;
					}
				}else {
					// 在第一行的位置赋值
					
					currentLine = 0;
				}
			}
		}
	}
	
	/** 解析每行 */
	private String[] parseLine(String line) {
		// A line must have a bracketed part followed by at least one character; other lines are
		// logged and give null, so they are skipped.
		Matcher matcher = Pattern.compile("\\[.+\\].+").matcher(line);
		String[] result = null;
		if (!matcher.matches()) {
			System.out.println("throws " + line);
		} else {
			// Removing '[' and splitting on ']' turns "[01:23.45]text" into {"01:23.45", "text"};
			// the time is then replaced by its millisecond value.
			result = line.replaceAll("\\[", "").split("\\]");
			result[0] = String.valueOf(parseTime(result[0]));
		}
		return result;
	}
	
	/** 解析时间 */
	private Long parseTime(String time) {
		String[] min = time.split(":");
		String[] sec = min[1].split("\\.");

		// Non-digits are stripped before parsing each part.
		long minInt = Long.parseLong(min[0].replaceAll("\\D+", "").replaceAll("\r", "").replaceAll("\n", "").trim());
		long secInt = Long.parseLong(sec[0].replaceAll("\\D+", "").replaceAll("\r", "").replaceAll("\n", "").trim());
		long milInt = Long.parseLong(sec[1].replaceAll("\\D+", "").replaceAll("\r", "").replaceAll("\n", "").trim());

		// The fraction is read as hundredths: "01:23.45" gives 60000 + 23000 + 450 = 83450 ms.
		return minInt * 60 * 1000 + secInt * 1000 + milInt*10;
	}
	
	Handler handler = new Handler() {
		
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case CURRENT_TEXTVIEW:
				// While a finger is down, the polled line is neither drawn nor scrolled to.
				if (!isTouch) {
					// 先把所有行恢复成普通样式
					for (int i = 0; i < linearLayout.getChildCount(); i++) {
						TextView tv = (TextView) linearLayout.getChildAt(i);
						tv.setTextColor(TextNormalColor);
						tv.setTextSize(TextNormalSize);
					}
					
					// Bound check so a line index past the last row highlights nothing.
					if (currentLine+nullTextViewCount < linearLayout.getChildCount()) {
						TextView textview = (TextView) linearLayout.getChildAt(currentLine+nullTextViewCount);
						textview.setTextColor(TextCurrentColor);
						textview.setTextSize(TextCurrentSize);
					}
					
					
					// Scrolls to textview_height * (currentLine + 2); lyric i's top is at
					// textview_height * (i + 6), so the current line sits four rows below the top
					// edge.
					scrollTo(0, (textview_height * currentLine) +
					(textview_height * nullTextViewCount/ 3));
				}
				
				break;
			case TOUCH_REFRESH_TEXTVIEW:
				// 先把所有行恢复成普通样式
				for (int i = 0; i < linearLayout.getChildCount(); i++) {
					TextView tv = (TextView) linearLayout.getChildAt(i);
					tv.setTextColor(TextNormalColor);
					tv.setTextSize(TextNormalSize);
				}
				
				if (currentLine+nullTextViewCount < linearLayout.getChildCount()) {
					TextView textview = (TextView) linearLayout.getChildAt(currentLine+nullTextViewCount);
					textview.setTextColor(TextCurrentColor);
					textview.setTextSize(TextCurrentSize);
				}
				
				
				scrollTo(0, (textview_height * currentLine) +
				(textview_height * nullTextViewCount/ 3));
				break;
			// Sent by FindLineFromTime when no timed lyric lines were parsed.
			case 0:
				Toast.makeText(context, "LRC Error", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		};
	};
	
}
