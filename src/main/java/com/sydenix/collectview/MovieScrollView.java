/*
 * Scrolls the row of collection tiles horizontally and selects the tile that matches how far the
 * row has been scrolled. Dragging reselects on each move. After the finger lifts, a handler keeps
 * checking until scrolling settles and then reselects once more. Selection is shared through the
 * static preId and myApplication.CollectPosition, which MainFragment also writes when a tile is
 * tapped.
 */
package com.sydenix.collectview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;

import com.sydenix.application.MyApplication;

public class MovieScrollView extends HorizontalScrollView {
	String TAG = "MovieScrollView";
	@SuppressWarnings("unused")
	private float xDistance, yDistance, xLast, yLast;
	private int lastX = 0;
	/**
	 * Message code that marks this view's settle-check messages in its handler.
	 */
	private int touchEventId = -9983761;
	/**
	 * 记录前一个获取焦点的View的id
	 */
	public static int preId=8002;
    MyApplication myApplication=MyApplication.getInstance();
    private boolean drawBothSidesLight=false;
    int viewposition=0;
    /**
     * Screen width in pixels, captured by every constructor for the edge strips.
     */
    int screenWidth=0;
	public MovieScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		screenWidth=getResources().getDisplayMetrics().widthPixels;
	}

	public MovieScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		screenWidth=getResources().getDisplayMetrics().widthPixels;
	}
	public MovieScrollView(Context context) {
		super(context);
		screenWidth=getResources().getDisplayMetrics().widthPixels;

	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}
	
	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		boolean draw=super.drawChild(canvas, child, drawingTime);
		if(drawBothSidesLight){
			drawBothSidesLight(canvas,child);
		}
		return draw;
	}
	
	/**
	 * When enabled with a single child, paints a red strip at each edge that still has content
	 * beyond it. If the clip spans scrollX to scrollX + screenWidth, the left strip ends at
	 * scrollX + 100 and the right one starts at scrollX + screenWidth - 100.
	 */
	private void drawBothSidesLight(Canvas canvas,View child){
		if(getChildCount()==1){
			if(getScrollX()>0){
				Rect _rect=canvas.getClipBounds();
				ColorDrawable left=new ColorDrawable(Color.RED);
				left.setBounds(_rect.left, _rect.top, _rect.right-(screenWidth-100), _rect.bottom);
				left.draw(canvas);
			}
			if(getScrollX()+getWidth()!=child.getWidth()){
				ColorDrawable right=new ColorDrawable(Color.RED);
				Rect _rect=canvas.getClipBounds();
				right.setBounds(screenWidth-100+getScrollX(), _rect.top, _rect.right, _rect.bottom);
				right.draw(canvas);
			}
		}
	}
	/**
	 * After the finger lifts, this polls scrollX every 50 ms, longer than a frame, until two
	 * readings match, so the selection updates once a fling stops. lastX holds the horizontal
	 * scroll offset.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (msg.what == touchEventId) {
				if (lastX == getScrollX()) {
					changeView();
					return;
				}
				// The next check compares against the offset stored on the following line, since
				// this message runs 50 ms later.
				handler.sendMessageDelayed(handler.obtainMessage(touchEventId),50);
				lastX = getScrollX();
			}
		}
	};

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_MOVE:
				changeView();
			break;
		case MotionEvent.ACTION_UP:
			// Polling starts 5 ms after the finger lifts, so a fling is followed until it stops.
			handler.sendMessageDelayed(handler.obtainMessage(touchEventId), 5);
			break;
		default:
			break;
		}

		return super.onTouchEvent(ev);
	}

	private void changeView() {
		final RelativeLayout relativeLayout = (RelativeLayout) this.getChildAt(0);
		if(relativeLayout.getChildCount()>0){
			//得到View的位置
			int[] Firstposition=new int[2];
			relativeLayout.findViewById(8000).getLocationInWindow(Firstposition);
			 // The leftmost tile's window x turns negative as the row scrolls. With 264 px tiles
			 // and x at -600, 600 / 264 is 2, plus 2 gives position 4, tile 8004, which is also
			 // stored as CollectPosition.
			 int viewposition=Math.abs(Firstposition[0])/MainFragment.MovieViewWidth+2;
			 myApplication.CollectPosition=viewposition;
			if(preId!=-1&&(preId!=viewposition+8000)&&relativeLayout.findViewById(preId)!=null){
				relativeLayout.findViewById(preId).setSelected(false);
			}
			// Selecting is delayed 100 ms, while preId is updated right away, so the next call
			// compares against the new position.
			if((preId==-1||preId!=viewposition+8000)&&relativeLayout.findViewById(viewposition+8000)!=null){
				handler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						relativeLayout.findViewById(viewposition+8000).setSelected(true);
					}
				}, 100);
			}
			preId=viewposition+8000;
		}
	}


	public boolean isDrawBothSidesLight() {
		return drawBothSidesLight;
	}

}
