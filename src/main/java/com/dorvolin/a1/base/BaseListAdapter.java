package com.dorvolin.a1.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import roboguice.RoboGuice;

/**
 * Adapter over a growing list of rows; pages are appended as they arrive.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected LayoutInflater mInflater;
    protected Picasso picasso;
    private final List<T> items = new ArrayList<T>();

    public BaseListAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        picasso = RoboGuice.getInjector(context).getInstance(Picasso.class);
    }

    public BaseListAdapter(Context context, List<? extends T> data) {
        this(context);
        if (data != null)
            items.addAll(data);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    protected int getColor(int colorId) {
        return mContext.getResources().getColor(colorId);
    }

    /** The rows themselves (not a copy): a caller that changes them calls notifyDataSetChanged. */
    public List<T> getData() {
        return items;
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    /** Replaces all rows with data. */
    public void setData(List<? extends T> data) {
        items.clear();
        if (data != null)
            items.addAll(data);
        notifyDataSetChanged();
    }

    public void appendData(List<? extends T> data) {
        items.addAll(data);
        notifyDataSetChanged();
    }

    /** Puts data before the rows already there (e.g. a holdings section above a feed). */
    public void appendDataToHeader(List<? extends T> data) {
        items.addAll(0, data);
        notifyDataSetChanged();
    }
}
