package com.dorvolin.a1.dragSortListView;

/**
 * Called when a row is picked up for dragging, with its adapter position.
 */
public interface PopListener {
    void pop(int which);
}
