/*
 * Limits a TextView to COLLAPSED_LINES lines or lifts the limit, reports each toggle to the expand
 * or collapse listener, and mirrors the state in the more view's selected flag. After each layout
 * pass, onLayout shows or hides the more view to match the text's length.
 */
package com.dorvolin.a1.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.dorvolin.a1.R;

/**
 * Text that shows at most COLLAPSED_LINES lines until expanded. The "more" view that toggles it is
 * kept under the tag R.id.tag_expandable_text_view_reused; it is shown only while the text is
 * longer than the collapsed lines.
 */
public class ExpandableTextView extends TextView {

    private static final int COLLAPSED_LINES = 4;

    private boolean expanded;
    private OnExpandListener onExpandListener;
    private OnCollapseListener onCollapseListener;

    public ExpandableTextView(Context context) {
        super(context);
        setMaxLines(COLLAPSED_LINES);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(COLLAPSED_LINES);
    }

    public interface OnExpandListener {
        void onExpand(ExpandableTextView view);
    }

    public interface OnCollapseListener {
        void onCollapse(ExpandableTextView view);
    }

    public ExpandableTextView setOnExpandListener(OnExpandListener listener) {
        this.onExpandListener = listener;
        return this;
    }

    public ExpandableTextView setOnCollapseListener(OnCollapseListener listener) {
        this.onCollapseListener = listener;
        return this;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        // Integer.MAX_VALUE serves as no line limit.
        setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
    }

    /** Expands or collapses, and tells the matching listener. */
    public void toggle(View moreView) {
        // The state flips first so the listener picked below matches the new state.
        setExpanded(!expanded);
        if (expanded && onExpandListener != null) {
            onExpandListener.onExpand(this);
        } else if (!expanded && onCollapseListener != null) {
            onCollapseListener.onCollapse(this);
        }
        if (moreView != null) {
            // The selected flag follows expanded, so the more view can style itself on it.
            moreView.setSelected(expanded);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The check runs after super.onLayout, when getLayout holds the current text.
        super.onLayout(changed, left, top, right, bottom);
        Object more = getTag(R.id.tag_expandable_text_view_reused);
        if (more instanceof View && getLayout() != null) {
            // Five or more lines show the more view; four or fewer set it to GONE.
            boolean longText = getLayout().getLineCount() > COLLAPSED_LINES;
            int visibility = longText ? View.VISIBLE : View.GONE;
            // Visibility is set only when it differs, and nothing happens unless a View is stored
            // under the tag.
            if (((View) more).getVisibility() != visibility) {
                ((View) more).setVisibility(visibility);
            }
        }
    }
}
