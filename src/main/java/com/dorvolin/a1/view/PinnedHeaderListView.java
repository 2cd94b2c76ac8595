package com.dorvolin.a1.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * A pull-to-refresh list that keeps the header of the section at the top of the list drawn over
 * the list while it scrolls. The owner forwards its scroll callbacks to onMyScroll together with
 * the adapter, which tells the sections apart.
 */
public class PinnedHeaderListView extends PullToRefreshListView {

    /** An adapter whose rows are grouped in sections, each with a header view. */
    public interface PinnedSectionedHeaderAdapter {

        boolean isSectionHeader(int position);

        int getSectionForPosition(int position);

        View getSectionHeaderView(int section, View convertView, ViewGroup parent);

        int getSectionHeaderViewType(int section);
    }

    private View pinnedHeader;
    private int pinnedHeaderType = -1;
    private float pinnedOffset;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Picks the header of the section holding the first visible row. When the next row starts a
     * new section, the pinned header is pushed up by it.
     */
    public void onMyScroll(AbsListView view, PinnedSectionedHeaderAdapter adapter, int firstVisibleItem,
                           int visibleItemCount, int totalItemCount) {
        ListView listView = getRefreshableView();
        int position = firstVisibleItem - listView.getHeaderViewsCount();
        if (adapter == null || position < 0 || !(adapter instanceof Adapter)
                || position >= ((Adapter) adapter).getCount() || visibleItemCount == 0) {
            if (pinnedHeader != null) {
                pinnedHeader = null;
                invalidate();
            }
            return;
        }
        int section = adapter.getSectionForPosition(position);
        int viewType = adapter.getSectionHeaderViewType(section);
        View header = adapter.getSectionHeaderView(section, viewType == pinnedHeaderType ? pinnedHeader : null, listView);
        pinnedHeaderType = viewType;
        int width = listView.getWidth() - listView.getPaddingLeft() - listView.getPaddingRight();
        if (header.getLayoutParams() == null) {
            header.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        header.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        pinnedHeader = header;

        pinnedOffset = 0;
        if (position + 1 < ((Adapter) adapter).getCount() && adapter.isSectionHeader(position + 1) && view.getChildCount() > 1) {
            int nextTop = view.getChildAt(1).getTop();
            if (nextTop < header.getMeasuredHeight()) {
                pinnedOffset = nextTop - header.getMeasuredHeight();
            }
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (pinnedHeader == null) {
            return;
        }
        View listView = getRefreshableView();
        float left = listView.getPaddingLeft();
        float top = pinnedOffset;
        for (View v = listView; v != null && v != this; v = (View) v.getParent()) {
            left += v.getLeft();
            top += v.getTop();
            if (!(v.getParent() instanceof View)) {
                break;
            }
        }
        int saved = canvas.save();
        canvas.clipRect(left, top - pinnedOffset, left + pinnedHeader.getWidth(), top - pinnedOffset + pinnedHeader.getHeight());
        canvas.translate(left, top);
        pinnedHeader.draw(canvas);
        canvas.restoreToCount(saved);
    }
}
