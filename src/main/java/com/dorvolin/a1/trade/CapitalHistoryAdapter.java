/*
 * Fills item_payments rows from PaymentsDetailInfo entries: the comment as title, ctime as a
 * formatted time, and coinsText as the value, coloured by its sign.
 */
package com.dorvolin.a1.trade;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseListAdapter;
import com.dorvolin.util.DateUtils;
import com.stock.rador.model.request.coin.PaymentsDetailInfo;

/**
 * Rows of FictitiousCapitalHistoryActivity: what each coin entry did (e.g. an exchange into
 * virtual money), its coins and its time.
 */
public class CapitalHistoryAdapter extends BaseListAdapter<PaymentsDetailInfo> {

    public CapitalHistoryAdapter(Context context) {
        super(context);
    }

    public void clearData() {
        clear();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = mInflater.inflate(R.layout.item_payments, parent, false);
        PaymentsDetailInfo info = getItem(position);
        long ctime = 0;
        try {
            // ctime is read as seconds and scaled to milliseconds, "1700000000" becoming
            // 1700000000000; a null or non-numeric value throws NumberFormatException, is
            // swallowed, and leaves 0 to be passed to DateUtils.formatTime.
            ctime = Long.parseLong(info.ctime) * 1000;
        } catch (NumberFormatException e) {
        }
        ((TextView) convertView.findViewById(R.id.payments_title)).setText(info.comment);
        ((TextView) convertView.findViewById(R.id.payments_time)).setText(DateUtils.formatTime(ctime, "yyyy-MM-dd HH:mm"));
        TextView value = (TextView) convertView.findViewById(R.id.payments_value);
        value.setText(info.coinsText);
        // Text starting with a minus sign takes the sold colour; anything else, null included,
        // takes the buy colour.
        value.setTextColor(getColor(info.coinsText != null && info.coinsText.startsWith("-") ? R.color.sold : R.color.buy));
        return convertView;
    }
}
