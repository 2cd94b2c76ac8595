/*
 * Contract for tracking a selection of T items: test, select, deselect, clear, list and check for
 * any.
 */
package com.dorvolin.a1.base.adapter;

import java.util.List;

public interface ItemSelectable<T> {
    public boolean itemSelected(T t);
    public void selectItem(T t);
    public void cancelSelectedItem(T t);
    public void clearSelectedItems();
    public List<T> getSelectedItems();
    public boolean anySelectedItem();
}
