package com.dorvolin.a1.base.adapter;

import android.content.Context;

import com.dorvolin.a1.base.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter whose rows can be picked (multi-select). Rows are picked by item or by adapter
 * position; getSelectedItems() is the live list of picked items, in the order they were picked.
 */
public abstract class SelectableListAdapter<T> extends BaseListAdapter<T> implements ItemSelectable<T> {

    private final List<T> selectedItems = new ArrayList<T>();

    public SelectableListAdapter(Context context) {
        super(context);
    }

    public SelectableListAdapter(Context context, List<T> data) {
        super(context, data);
    }

    @Override
    public boolean itemSelected(T t) {
        return selectedItems.contains(t);
    }

    @Override
    public void selectItem(T t) {
        if (!selectedItems.contains(t)) {
            selectedItems.add(t);
            notifyDataSetChanged();
        }
    }

    /** Picks the row at adapter position. */
    public void selectItem(int position) {
        selectItem(getItem(position));
    }

    @Override
    public void cancelSelectedItem(T t) {
        if (selectedItems.remove(t))
            notifyDataSetChanged();
    }

    /** Picks the row at adapter position, or drops it when it is picked already. */
    public void toggleSelectState(int position) {
        T t = getItem(position);
        if (itemSelected(t))
            cancelSelectedItem(t);
        else
            selectItem(t);
    }

    @Override
    public void clearSelectedItems() {
        selectedItems.clear();
        notifyDataSetChanged();
    }

    @Override
    public List<T> getSelectedItems() {
        return selectedItems;
    }

    public int getSelectedItemCount() {
        return selectedItems.size();
    }

    @Override
    public boolean anySelectedItem() {
        return !selectedItems.isEmpty();
    }
}
