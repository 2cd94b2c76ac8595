/*
 * A pull-to-refresh list view that changes only how its start-edge loading layout is built; the
 * four constructors pass straight through to the superclass.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dorvolin.a1.base.BaseActivity;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;

public class RadarPullToRefresh extends PullToRefreshListView {
	public RadarPullToRefresh(Context context) {
		super(context);
	}

	public RadarPullToRefresh(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RadarPullToRefresh(Context context, Mode mode) {
		super(context, mode);
	}

	public RadarPullToRefresh(Context context, Mode mode, AnimationStyle animStyle) {
		super(context, mode, animStyle);
	}

	@Override
	protected LoadingLayout createLoadingLayout(Context context, Mode mode, TypedArray attrs) {
		LoadingLayout layout = super.createLoadingLayout(context, mode, attrs);
		// Only the start-edge layout is touched; the end-edge layout keeps the superclass text
		// colour.
		if (mode == Mode.PULL_FROM_START) {
			TextView textView = (TextView) layout.findViewById(R.id.pull_to_refresh_text);
			// The label is lightened only when it exists and the context is a BaseActivity in dark
			// theme; any other context keeps the default colour.
			if (textView != null && getContext() instanceof BaseActivity && ((BaseActivity) getContext()).isDarkTheme()) {
				textView.setTextColor(getResources().getColor(R.color.white_60));
			}
		}
		return layout;
	}
}
