/*
 * An ImageView used as one collection tile: it draws its picture and then its title centred below
 * it. It can also load its image asynchronously through the application's Universal Image Loader,
 * with a few retries. init reads the styled attributes and sets up the title paint and the loader,
 * and onLayout records the size that setText uses to place the title. Setters for the drawing
 * counts and the debug flag store the value and post a redraw.
 */
package com.sydenix.collectview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.sydenix.application.MyApplication;

import fastjianlibrary.tool.WindowUtils;

import mp3.music.R;

@SuppressLint("DrawAllocation")
public class MovieView extends ImageView{
	private int cornerRadiusPixels=10;
	private String TAG="MovieView";
	private ImageLoader mImageLoader;
	private Animation scaleBigAnimation;
	private Animation scaleSmallAnimation;	
	private int mDrawGYCount=2;
	private int mDrawGYPading=0;
	MyApplication myApplication=MyApplication.getInstance();
	private int mChildCount=2;
	private boolean debugDraw=false;
	Paint paint = new Paint();
   
	float width = 0, height = 0;
	int heightbottom=0;
	private String mImageFile;
	private DisplayImageOptions mShadowOptions=null;
	private DisplayImageOptions options=null;
	/**
	 * Number of load starts since the last successful load; loadImageAysn's failure handler
	 * retries only while it is below 4.
	 */
	int count=0;
	/**
	 * 影片集合名称
	 */
	public String titlename;

	public String getTitlename() {
		return titlename;
	}


	public void setTitlename(String titlename) {
		this.titlename = titlename;
	}


	public MovieView(Context context) {
		super(context);
		init(null, 0);
	}


	public MovieView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs, 0);
	}


	public MovieView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs, defStyle);
		
	}
	    
	 private void init(AttributeSet attrs, int defStyle) {
		 	if(attrs!=null){			 
	        	// mDrawGYPading defaults to 65 on both paths.
	        	final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MoviceView, defStyle, 0);
	        	mDrawGYCount=a.getInt(R.styleable.MoviceView_drawGYCount,2);
	        	mDrawGYPading=a.getInt(R.styleable.MoviceView_drawGYPading, 65);
	        	mChildCount=a.getInt(R.styleable.MoviceView_childCount, 2);
	        	a.recycle();
		 	}else{
		 		mDrawGYCount=2;
		 		mDrawGYPading=65;
		 	}
		 	
	        paint.setTextAlign(Paint.Align.CENTER); 
	        // The 14 dp text size is turned into pixels so the title keeps its size across screen
	        // densities.
	        int size=WindowUtils.dip2px(getContext(), 14);
	        paint.setTextSize(size); 
	        paint.setColor(getResources().getColor(R.color.activitymain_textcolor));
	        // Focusable in both key and touch mode, so a tile can take focus when tapped.
	        setFocusable(true);
			setFocusableInTouchMode(true);
			
			// The loader is taken only when the application instance exists; otherwise
			// mImageLoader stays null and loadImageAysn does nothing.
			if(MyApplication.getInstance()!=null){
	         	mImageLoader=MyApplication.getInstance().getImageLoader(); 
			}
			buildImageShadowOptionis();
	    }
	    
	 @Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		width = right - left;
		// height is the view's height plus 20 dp, and setText uses it as the title baseline, so
		// the text sits 20 dp below the view's bottom edge.
		heightbottom=WindowUtils.dip2px(getContext(), 20);
		height = bottom - top + heightbottom;
	}
	 
	 @Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

	}
	 
	 @Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	
	}
	
	
	 @Override
	protected void onDraw(Canvas canvas) {
		 if(canvas!=null){
			 // The filter clears no flags and adds anti-aliasing and bitmap filtering for
			 // everything drawn on this canvas; it is allocated on each draw, which the
			 // DrawAllocation suppression covers.
			 canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG)); 
		 }
		 super.onDraw(canvas);
		 // The title is drawn after the image so it paints over it; titlename must be set before
		 // the first draw, because setText calls length() on it.
		 setText(canvas,titlename);
	}
	
	 public void setText(Canvas canvas,String temp){
		 int length=temp.length();
		 // Titles longer than eight characters are cut to eight plus "..", so "Collection" becomes
		 // "Collecti..".
		 if(length>8){
			 temp=temp.substring(0, 8)+"..";
			 length=temp.length();
		 }
		 canvas.drawText(temp, width/2,height,paint); 
	 }
	 

	 
	 @Override
	protected void onAnimationEnd() {
		super.onAnimationEnd();
		// Redraws once an animation on this view finishes.
		invalidate();
	}
	 private void buildImageShadowOptionis(){
		 if(mShadowOptions==null){
			// Memory-only cache, no disk cache, view reset before loading and 32-bit ARGB bitmaps;
			// built once and reused.
			mShadowOptions = new DisplayImageOptions.Builder()
					.cacheOnDisk(false)
					.cacheInMemory(true)
					.resetViewBeforeLoading(true)
				   .bitmapConfig(Bitmap.Config.ARGB_8888).build();
		 }
	}
	
	 
	 private void zoomIn(View _view){
		// Each scale animation is loaded on first use and reused afterwards.
		if(scaleSmallAnimation==null)
			scaleSmallAnimation = AnimationUtils.loadAnimation(getContext(),
				 R.anim.anim_scale_small);
		 _view.startAnimation(scaleSmallAnimation);
	 }
	 
	 private void zoomOut(View _view){
		 if(scaleBigAnimation==null)
			scaleBigAnimation = AnimationUtils.loadAnimation(getContext(),
				R.anim.anim_scale_big);
		 _view.startAnimation(scaleBigAnimation);
	 }
	
	public int getCornerRadiusPixels() {
		return cornerRadiusPixels;
	}


	public void setCornerRadiusPixels(int cornerRadiusPixels) {
		this.cornerRadiusPixels = cornerRadiusPixels;
	}
	
	private void buildImageOptionis(){
		if(options==null){
			// Memory-only cache and ARGB_8888 bitmaps, with corners rounded to radius 10 by the
			// displayer; built on the first load and reused.
			options = new DisplayImageOptions.Builder()
					.cacheOnDisk(false)
					.cacheInMemory(true)
					.displayer(new RoundedBitmapDisplayer(10))
				   .bitmapConfig(Bitmap.Config.ARGB_8888).build();
		}
	}

  public String getImageFile() {
		return mImageFile;
	}


	/**
	 * Stores the path and starts loading it into this view straight away.
	 */
	public void setImageFile(String mImageFile) {
		this.mImageFile = mImageFile;
		loadImageAysn(mImageFile);
	}
	
	
	
	public void loadImageAysn(final String file){
		if(mImageLoader!=null){
			buildImageOptionis();
			mImageLoader.displayImage(file, this,options,new SimpleImageLoadingListener(){
				public void onLoadingComplete(String imageUri, View view,
						Bitmap loadedImage) {
					super.onLoadingComplete(imageUri, view, loadedImage);
					setDrawingCacheEnabled(true);
					count=0;
				}
				
				
				public void onLoadingStarted(String imageUri, View view) {
					super.onLoadingStarted(imageUri, view);
					count++;
				}
				
				public void onLoadingFailed(String imageUri, View view,
						FailReason failReason) {
					super.onLoadingFailed(imageUri, view, failReason);
					// Each start adds 1 to count and success resets it to 0. So from count 0, a
					// file that keeps failing is tried four times: the first three failures retry
					// and the fourth stops.
					if(count<4)
						loadImageAysn(file);
				}
			});
		}
		
	}


	public int getDrawGYCount() {
		return mDrawGYCount;
	}


	public void setDrawGYCount(int mDrawGYCount) {
		this.mDrawGYCount = mDrawGYCount;
		// postInvalidate requests a redraw and may be called from a thread other than the UI
		// thread.
		postInvalidate();
	}


	public boolean isDebugDraw() {
		return debugDraw;
	}


	public void setDebugDraw(boolean debugDraw) {
		this.debugDraw = debugDraw;
		postInvalidate();
	}


	/**
	 * Returns the childCount attribute read in init, or 2 when no attributes were given.
	 */
	public int getChildCount() {
		return mChildCount;
	}
	
	public void setChildCount(int mChildCount) {
		this.mChildCount = mChildCount;
		postInvalidate();
	}
	
	
}
