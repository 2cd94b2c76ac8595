package com.dorvolin.a1.dragSortListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * A list whose rows are reordered by dragging: a long press picks a row up (PopListener), moving
 * the finger carries it, and letting go over another row drops it there (DropListener with the
 * two adapter positions). A row picked up and moved sideways by more than half the list's width
 * is removed instead (RemoveListener).
 */
public class DragSortListView extends ListView {

    private DropListener dropListener;
    private RemoveListener removeListener;
    private PopListener popListener;

    /** Adapter position of the row being dragged, or -1. */
    private int dragFrom = -1;
    private float downX;
    private View dragView;

    public DragSortListView(Context context) {
        this(context, null);
    }

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                int which = position - getHeaderViewsCount();
                if (which < 0 || getAdapter() == null || which >= getAdapter().getCount() - getHeaderViewsCount() - getFooterViewsCount())
                    return false;
                dragFrom = which;
                dragView = view;
                view.setAlpha(0.5f);
                if (popListener != null)
                    popListener.pop(which);
                return true;
            }
        });
    }

    public void setDropListener(DropListener l) {
        dropListener = l;
    }

    public void setRemoveListener(RemoveListener l) {
        removeListener = l;
    }

    public void setPopListener(PopListener l) {
        popListener = l;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN)
            downX = ev.getX();
        if (dragFrom < 0)
            return super.onTouchEvent(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (dragView != null)
                    dragView.setTranslationX(ev.getX() - downX);
                return true;
            case MotionEvent.ACTION_UP:
                int from = dragFrom;
                endDrag();
                if (Math.abs(ev.getX() - downX) > getWidth() / 2 && Math.abs(ev.getX() - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    if (removeListener != null)
                        removeListener.remove(from);
                } else {
                    // Let go above the list: first row; below it: last row.
                    int pos = pointToPosition((int) ev.getX(), (int) ev.getY());
                    int count = getAdapter().getCount() - getHeaderViewsCount() - getFooterViewsCount();
                    int to = pos == INVALID_POSITION ? (ev.getY() < 0 ? 0 : count - 1)
                            : Math.max(0, Math.min(count - 1, pos - getHeaderViewsCount()));
                    if (to != from && dropListener != null)
                        dropListener.drop(from, to);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                endDrag();
                return true;
        }
        return true;
    }

    private void endDrag() {
        if (dragView != null) {
            dragView.setAlpha(1f);
            dragView.setTranslationX(0);
        }
        dragView = null;
        dragFrom = -1;
    }
}
