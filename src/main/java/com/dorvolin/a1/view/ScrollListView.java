/*
 * A ListView that keeps a surrounding ScrollView, set through setScrollView, from intercepting
 * touches once a gesture starts on the list, so the list can scroll inside it.
 */
package com.dorvolin.a1.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.ScrollView;

public class ScrollListView extends ListView {
	ScrollView parentScrollView;

	public ScrollListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollListView(Context context) {
		super(context);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch(event.getAction()){
		case MotionEvent.ACTION_DOWN:
			// On down the parent is told not to intercept; on up or cancel it may intercept again.
			// Without setScrollView both calls do nothing.
			setParentScrollAble(false);
			break;
			
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			setParentScrollAble(true);
			break;
		}
		// The list's own intercept decision is left to ListView; this method only changes the
		// parent's state.
		return super.onInterceptTouchEvent(event);
	}

	private void setParentScrollAble(boolean flag){
		if(parentScrollView != null)
			parentScrollView.requestDisallowInterceptTouchEvent(!flag);
	}
	
	public void setScrollView(ScrollView scrollView){
		this.parentScrollView = scrollView;
	}
}
