/*
 * Shows the subscription history as one flat list of mixed items: String entries are month headers
 * and SubscribeRecord entries are rows, so the item's class alone decides which view is built. Two
 * view types keep recycled header and row views apart. The pinned list asks getSectionForPosition
 * for the header above a row and getSectionHeaderView to draw it, the header's own list position
 * serving as its section number.
 */
package com.dorvolin.a1.stock.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseListAdapter;
import com.dorvolin.a1.stock.StockFormatter;
import com.dorvolin.a1.view.PinnedHeaderListView;
import com.stock.rador.model.request.stock.SubscribeRecord;

/**
 * The subscription history: a String item is a month's section header ("2026-12"), each
 * SubscribeRecord after it a row of that month (share, amount asked, state).
 */
public class HistoryAdapter extends BaseListAdapter<Object> implements PinnedHeaderListView.PinnedSectionedHeaderAdapter {
    public HistoryAdapter(Context context) {
        super(context);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 matches getSectionHeaderViewType, so a recycled header view is only handed back
        // to header positions.
        return isSectionHeader(position) ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (isSectionHeader(position)) {
            return getSectionHeaderView(getSectionForPosition(position), convertView, parent);
        }
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.subscribe_record_item, null);
        }
        // Any non-String item reaching here is cast to SubscribeRecord; an item of another type
        // would throw ClassCastException.
        SubscribeRecord record = (SubscribeRecord) getItem(position);
        ((TextView) convertView.findViewById(R.id.ipo_name)).setText(record.getName() + "(" + StockFormatter.format(record.getStock()) + ")");
        ((TextView) convertView.findViewById(R.id.ipo_amount)).setText(record.getAmount() + "股 " + record.getDate());
        ((TextView) convertView.findViewById(R.id.ipo_state)).setText(record.getStatus());
        return convertView;
    }

    @Override
    public boolean isSectionHeader(int position) {
        return getItem(position) instanceof String;
    }

    /** The section is the position of the header above the row. */
    @Override
    public int getSectionForPosition(int position) {
        // Walks up to the nearest header, but stops at 0 even when position 0 is not a header:
        // with a header at 3 and rows at 4 and 5, all three give section 3, while rows at 0 and 1
        // with no header give 0.
        while (position > 0 && !isSectionHeader(position)) {
            position--;
        }
        return position;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.subscribe_section_header, null);
        }
        ((TextView) convertView).setText((String) getItem(section));
        return convertView;
    }

    @Override
    public int getSectionHeaderViewType(int section) {
        return 0;
    }
}
