/*
 * Groups transfer records into days by the first ten characters of created_at, which relies on the
 * list arriving ordered so that one day's records sit next to each other. Section numbers are
 * counted rather than stored: a row opens a section when its day differs from the row above, and
 * getSectionForPosition and sectionDay both rescan from the top, so each call costs time linear in
 * the position.
 */
package com.dorvolin.a1.trade;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseListAdapter;
import com.dorvolin.a1.view.PinnedHeaderListView;
import com.stock.rador.model.request.realstock.TransLog;

/**
 * The transfer log of TransferHistoryFragment, one section per day: the first row of a day shows
 * the day above it, and the list pins the header of the day at the top.
 */
public class TransLogAdapter extends BaseListAdapter<TransLog> implements PinnedHeaderListView.PinnedSectionedHeaderAdapter {

    public TransLogAdapter(Context context) {
        super(context);
    }

    private static String day(TransLog log) {
        String at = log.getCreated_at();
        // A missing or short timestamp yields the empty day, so such records group together as one
        // day.
        return at == null || at.length() < 10 ? "" : at.substring(0, 10);
    }

    @Override
    public boolean isSectionHeader(int position) {
        // E.g. days A, A, B, A make positions 0, 2 and 3 headers; a day that comes back later
        // opens a new section.
        return position == 0 || !day(getItem(position)).equals(day(getItem(position - 1)));
    }

    @Override
    public int getSectionForPosition(int position) {
        int section = 0;
        for (int i = 1; i <= position; i++)
            if (isSectionHeader(i))
                section++;
        return section;
    }

    private String sectionDay(int section) {
        // s counts the headers seen so far; the prefix increment matches the section-th header,
        // section 0 being position 0, and an out-of-range section falls through to "".
        for (int i = 0, s = -1; i < getCount(); i++) {
            if (isSectionHeader(i) && ++s == section)
                return day(getItem(i));
        }
        return "";
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = mInflater.inflate(R.layout.trans_log_header, parent, false);
        ((TextView) convertView).setText(sectionDay(section));
        return convertView;
    }

    @Override
    public int getSectionHeaderViewType(int section) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = mInflater.inflate(R.layout.trans_log_item, null);
        TransLog log = getItem(position);
        TextView header = (TextView) convertView.findViewById(R.id.trans_day);
        // Visibility is set on every bind because rows are recycled; without it a reused row would
        // keep the header state of its last position.
        header.setVisibility(isSectionHeader(position) ? View.VISIBLE : View.GONE);
        header.setText(day(log));
        ((TextView) convertView.findViewById(R.id.trans_direction)).setText("1".equals(log.getDirection()) ? "证券转银行" : "银行转证券");
        ((TextView) convertView.findViewById(R.id.trans_money)).setText(log.getMoney());
        ((TextView) convertView.findViewById(R.id.trans_bank)).setText(log.getBank_name());
        ((TextView) convertView.findViewById(R.id.trans_time)).setText(log.getCreated_at());
        return convertView;
    }
}
