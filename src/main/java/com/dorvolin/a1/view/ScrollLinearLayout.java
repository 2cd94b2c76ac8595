/*
 * A ScrollView whose first child can also be dragged sideways to dismiss it. dispatchTouchEvent
 * records the down point and marks a slide once the finger moves horizontally past the touch slop
 * while staying inside it vertically. onTouchEvent then cancels the ScrollView's own handling and
 * moves the child with the finger. On release it either notifies the OnDimmissListener or snaps
 * the child back.
 */
package com.dorvolin.a1.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ScrollView;
import android.widget.Scroller;

public class ScrollLinearLayout extends ScrollView {

	/** 按下时的坐标 */
	private int downX, downY;

	private Scroller scroller;

	/** 认为是滑动的临界值 */
	private int mTouchSlop;

	/** 判断是否正在滑动 */
	private boolean isSlide = false;

	/** 快速滑动的速度 */
	private static final int SNAP_VELOCITY = 600;

	/** 滑出屏幕的距离 */
	private int screenWidth;

	/** 速度追踪对象 */
	private VelocityTracker velocityTracker;

	public OnDimmissListener listener;

	public ScrollLinearLayout(Context context, AttributeSet attrs,
			int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		// Display width is read once here; half of it is the dismiss distance used in
		// scrollByDistanceX.
		screenWidth = ((WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
				.getWidth();
		scroller = new Scroller(context);

		ViewConfiguration configuration = ViewConfiguration.get(getContext());
		mTouchSlop = configuration.getScaledTouchSlop();// 任意的最小滑动距离
	}

	public ScrollLinearLayout(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		screenWidth = ((WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
				.getWidth();
		scroller = new Scroller(context);

		ViewConfiguration configuration = ViewConfiguration.get(getContext());
		mTouchSlop = configuration.getScaledTouchSlop();// 任意的最小滑动距离
	}

	public ScrollLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		screenWidth = ((WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
				.getWidth();
		scroller = new Scroller(context);

		ViewConfiguration configuration = ViewConfiguration.get(getContext());
		mTouchSlop = configuration.getScaledTouchSlop();// 任意的最小滑动距离
	}

	public ScrollLinearLayout(Context context) {
		super(context);
		screenWidth = ((WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
				.getWidth();
		scroller = new Scroller(context);
		mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (!scroller.isFinished()) {
				return super.dispatchTouchEvent(ev);
			}
			downX = (int) ev.getX();
			downY = (int) ev.getY();

			break;
		case MotionEvent.ACTION_MOVE:
			float deltaX = ev.getX() - downX;
			float deltaY = ev.getY() - downY;
			// With a 24 px slop, a move 30 px sideways and 10 px down starts a slide, while 30 px
			// sideways and 30 px down does not.
			if (Math.abs(deltaX) > mTouchSlop
					&& Math.abs(deltaY) < mTouchSlop) {
				// Cleared only on ACTION_UP in onTouchEvent; until then onTouchEvent treats every
				// move as a horizontal drag.
				isSlide = true;
			}
			break;
		case MotionEvent.ACTION_UP:
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	public void setOnDimmissListener(OnDimmissListener listener) {
		this.listener = listener;
	}

	/**
	 * @Description: 右滑至消失
	 */
	private void scrollRight() {

		// Neither dismiss path resets the child's scroll offset; what dismissal does is left to
		// the listener.
		if (listener != null) {
			listener.onDimmiss(this);
		}
		this.postInvalidate();
	}

	/**
	 * @Description: 左滑至消失
	 */
	private void scrollLeft() {
		if (listener != null) {
			listener.onDimmiss(this);
		}
		this.postInvalidate();
	}

	/**
	 * @Description: 根据手指滚动的距离来判断是滚动到开始位置还是滚动到消失的位置
	 */
	private void scrollByDistanceX() {
		// Dismiss once the child is scrolled at least half the screen width in either direction,
		// for example 540 on a 1080 px screen. Otherwise snap back to 0.
		if (getChildAt(0).getScrollX() >= screenWidth / 2) {
			scrollLeft();
		} else if (getChildAt(0).getScrollX() <= -screenWidth / 2) {
			scrollRight();
		} else {
			getChildAt(0).scrollTo(0, 0);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (isSlide) {
			// Stops ancestors from taking over the rest of the gesture while the child is dragged.
			requestDisallowInterceptTouchEvent(true);
			int action = event.getAction();
			int x = (int) event.getX();
			switch (action) {
			case MotionEvent.ACTION_UP:
				scrollByDistanceX();// 手指离开屏幕时的处理东西
				isSlide = false;
				break;
			case MotionEvent.ACTION_MOVE:
				// 以ACTION_CANCEL将该事件再传给onTouchEvent
				MotionEvent onTouchEvent = MotionEvent.obtain(event);
				onTouchEvent.setAction(MotionEvent.ACTION_CANCEL
						| (event.getActionIndex() << MotionEvent.ACTION_POINTER_ID_SHIFT));
				// The recursive call sees a cancel, which matches neither case below, so it
				// reaches ScrollView.onTouchEvent and ends any vertical drag that was under way.
				onTouchEvent(onTouchEvent);
				onTouchEvent.recycle();

				// A finger moving right gives a negative delta: from 200 to 230, scrollBy(-30, 0)
				// shifts the child's content 30 px right. Returning true keeps ScrollView from
				// also scrolling vertically.
				int deltaX = downX - x;
				// Reset on each move so the next delta is measured from here; once a slide starts,
				// downX no longer holds the down point.
				downX = x;
				getChildAt(0).scrollBy(deltaX, 0);// 设置移动的距离
				return true;
			}
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Receives this view itself when a horizontal drag ends at least half the screen width away.
	 */
	public interface OnDimmissListener {
		void onDimmiss(View view);
	}

}
