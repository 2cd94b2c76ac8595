package com.dorvolin.a1.dragSortListView;

/**
 * Called when a row is flung out of the list sideways: the listener removes that adapter position.
 */
public interface RemoveListener {
    void remove(int which);
}
