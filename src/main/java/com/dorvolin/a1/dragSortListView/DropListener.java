package com.dorvolin.a1.dragSortListView;

/**
 * Called when a dragged row is let go: it moved from one adapter position to another. The listener reorders the adapter.
 */
public interface DropListener {
    void drop(int from, int to);
}
