/*
 * Keeps vertical swipes away from the auto-scrolling pager. Each gesture's start point is saved on
 * down. Later move or up events that drift mainly vertically are swallowed before the superclass
 * dispatch runs.
 */
package com.dorvolin.a1.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HomeAutoScrollViewPager extends AutoScrollViewPager {
	/**
	 * Screen (raw) coordinates of the last down event, so the deltas do not depend on where the
	 * pager sits.
	 */
	int lastX;
	int lastY;
	
	

	public HomeAutoScrollViewPager(Context paramContext) {
		super(paramContext);
	}

	public HomeAutoScrollViewPager(Context paramContext,
			AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastX = (int) ev.getRawX();
			lastY = (int) ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			int dealtX = (int) ev.getRawX() - lastX;
			int dealtY = (int) ev.getRawY() - lastY;
			// An event is swallowed once vertical travel beats horizontal travel by more than 50
			// px. From a down at (100,100), a move to (110,170) gives 70 − 10 = 60 and returns
			// true; a move to (160,170) gives 10 and passes on.
			if (Math.abs(dealtY) - Math.abs(dealtX) > 50) {
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
			int dealtX1 = (int) ev.getRawX() - lastX;
			int dealtY1 = (int) ev.getRawY() - lastY;
			if (Math.abs(dealtY1) - Math.abs(dealtX1) > 50) {
				return true;
			}
			break;
		default:
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

}
