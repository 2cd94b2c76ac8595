/*
 * Scroll-view variant of the same recolouring: the superclass builds each loading layout, and this
 * override adjusts only the start-edge label colour.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dorvolin.a1.base.BaseActivity;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;

public class RadarPullToRefreshScrollView extends PullToRefreshScrollView {
	public RadarPullToRefreshScrollView(Context context) {
		super(context);
	}

	public RadarPullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RadarPullToRefreshScrollView(Context context, Mode mode) {
		super(context, mode);
	}

	public RadarPullToRefreshScrollView(Context context, Mode mode, AnimationStyle animStyle) {
		super(context, mode, animStyle);
	}

	@Override
	protected LoadingLayout createLoadingLayout(Context context, Mode mode, TypedArray attrs) {
		LoadingLayout layout = super.createLoadingLayout(context, mode, attrs);
		// Layouts for other modes are returned exactly as the superclass made them.
		if (mode == Mode.PULL_FROM_START) {
			TextView textView = (TextView) layout.findViewById(R.id.pull_to_refresh_text);
			// The white_60 colour applies when the label is found and the hosting context is a
			// dark-themed BaseActivity; otherwise the label is left alone.
			if (textView != null && getContext() instanceof BaseActivity && ((BaseActivity) getContext()).isDarkTheme()) {
				textView.setTextColor(getResources().getColor(R.color.white_60));
			}
		}
		return layout;
	}
}
