/*
 * Returns one self_stock_feed_item layout per row, inflating it only when no view is recycled; the
 * String data is never bound to the view.
 */
package com.dorvolin.a1.selfstock;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseListAdapter;

public class SelfFeedAdapter extends BaseListAdapter<String> {
    public SelfFeedAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView == null ?  mInflater.inflate(R.layout.self_stock_feed_item, null) : convertView;
    }
}
