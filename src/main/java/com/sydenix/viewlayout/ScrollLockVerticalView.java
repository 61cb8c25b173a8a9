/*
 * Implements a vertical slide-to-unlock frame. A drag that starts over the lock image sets the
 * frame's bottom padding from the finger's Y position. On release, that padding decides between
 * calling the listener and animating back down. setImageView must be called so the image height
 * and its top edge are known. The roll-back runs through down(), which lowers the shared bottom
 * field in steps and hands each value to the Handler, which applies it as padding.
 */
package com.sydenix.viewlayout;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class ScrollLockVerticalView extends FrameLayout {
    private ScrollLockVerticalView scrollOpenLock = null;

    private float moveY;// 多次滑动的Y坐标存放

    private float downY;// 手指按下时的纵坐标

    private int Height;// 控件高度

    private int Width;// 控件宽度

    /**
     * Padding value shared by onTouchEvent, down()'s runnable and the Handler. It is read back
     * from the current padding on release and lowered by 20 per roll-back step.
     */
    private int bottom;

    private int imageViewHeight;// 滑动锁ImageView的高度
    /**
     * Y above which a touch-down counts as being on the lock, set in setImageView as Height minus
     * image height, e.g. 800 - 100 = 700.
     */
    private int imageViewTopHeight;// 滑动锁ImageView所在范围内的最高高度


    /**
     * Created with no Looper argument, so it runs on the thread that constructs the view; message
     * 1 applies the current bottom value as bottom padding on that thread.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    scrollOpenLock.setPadding(scrollOpenLock.getPaddingLeft(),
                            scrollOpenLock.getPaddingTop(),
                            scrollOpenLock.getPaddingRight(), bottom);
                    // 注意这锁的padding 值为解锁位置以下的全部高度
                    break;
            }
        }
    };

    public ScrollLockVerticalView(Context context) {
        super(context);
        init();
    }

    public ScrollLockVerticalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScrollLockVerticalView(Context context, AttributeSet attrs,
                                  int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public ImageView getImageView() {
        return imageView;
    }

    /**
     * The runnable runs 400 ms later, so imageViewHeight and imageViewTopHeight stay 0 until then,
     * and Height must already have been set by onLayout when it runs.
     */
    public void setImageView(final ImageView image) {// 必须考虑这里onLayout获取“控件大小”的执行时间延时问题

       handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                imageView = image;
                imageViewHeight=imageView.getMeasuredHeight();
                imageViewTopHeight=Height-imageViewHeight;
            }
        }, 400);
    }

    /**
     * 初始化操作
     */
    private void init() {
        scrollOpenLock = this;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Height feeds both the drag formula and the unlock threshold, so touches before the first
        // layout work with 0.
        Width = right - left;
        Height = bottom - top;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:// 判断用户手指所落的位置
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // Reads back the padding left by the last ACTION_MOVE. With Height 800 and image
                // height 100 the threshold is 700, and the move formula 800 - 50 - y passes it
                // only when the last finger y was under 50.
                bottom = scrollOpenLock.getPaddingBottom();// bottom主要代表填充的高度
                // 根据滑动锁的高度和已滑动的位置确定是否回滚
                if (bottom > Height - imageViewHeight) {
                    // Called without a null check, so setOnOpenLockListener must have been called
                    // before any release that passes the threshold.
                    onOpenLockListener.onOpenTheLock(); // 接口回调，表示解锁成功
                } else
                    down();// 如果没有解锁成功，则执行下滑操作
                break;
            case MotionEvent.ACTION_MOVE:
                // While imageViewTopHeight is still 0 (before setImageView has run), any
                // touch-down inside the view passes this range test.
                if (downY > imageViewTopHeight && downY < Height) {// 确保在滑动锁的滑动范围之内
                    // The padding follows the finger so the image centre sits under it: with
                    // Height 800 and image 100, y 750 gives 0 and y 300 gives 450. Both the
                    // division and the cast truncate.
                    moveY = event.getY();
                    // 根据滑动手势，动态得设置上下padding值
                    scrollOpenLock.setPadding(scrollOpenLock.getPaddingLeft(),
                            scrollOpenLock.getPaddingTop(),
                            scrollOpenLock.getPaddingRight(),
                            (int) (Height - imageViewHeight / 2 - moveY));
                }
                break;
        }
        // Returning true for every action claims the gesture, so this view keeps receiving MOVE
        // and UP after DOWN.
        return true;
    }

    public void down() {// 解锁失败，下滑执行回滚
        // The first step runs on the new thread. handler.postDelayed(this, 10) then reschedules
        // the same runnable on the Handler's thread every 10 ms until bottom is no longer
        // positive, e.g. 60 becomes 40, 20, 0 and stops.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (bottom > 0) {
                    bottom = bottom - 20;
                    // Each step sends message 1 so the padding change is applied by the Handler
                    // rather than from this runnable.
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                    handler.postDelayed(this, 10);
                }
            }
        }).start();
    }

    ImageView imageView;//ImageView初始位置一定要在ScrollLockVerticalView控件滚动回滚范围内

    OnOpenLockListener onOpenLockListener = null;

    public OnOpenLockListener getOnOpenLockListener() {
        return onOpenLockListener;
    }

    public void setOnOpenLockListener(OnOpenLockListener onOpenLockListener) {
        this.onOpenLockListener = onOpenLockListener;
    }

    /**
     * Implemented by the owner to react when a release passes the unlock threshold.
     */
    public static interface OnOpenLockListener {
        public void onOpenTheLock();
    }


}
