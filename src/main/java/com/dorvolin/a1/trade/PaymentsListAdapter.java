/*
 * Fills item_payments rows in one of two forms chosen at construction: the ledger form shows the
 * comment as title and the signed coin text as value, the recharge form shows the coin text as
 * title and the paid money in yuan as value. In both, the time comes from ctime in seconds, and
 * the row view is tagged with the entry it shows.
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
import com.stock.rador.model.request.util.StockCodeUtil;

/**
 * Rows of the coin ledger (PaymentsDetailFragment) and of the recharge history
 * (PayCoinHistoryFragment, payHistory true). Each row keeps its PaymentsDetailInfo under the tag
 * key R.id.tag_payment_info (R.id.tag_payment_info), which PayCoinHistoryFragment reads on a tap.
 */
public class PaymentsListAdapter extends BaseListAdapter<PaymentsDetailInfo> {
    private final boolean payHistory;

    public PaymentsListAdapter(Context context, boolean payHistory) {
        super(context);
        this.payHistory = payHistory;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = mInflater.inflate(R.layout.item_payments, parent, false);
        PaymentsDetailInfo info = getItem(position);
        TextView title = (TextView) convertView.findViewById(R.id.payments_title);
        TextView time = (TextView) convertView.findViewById(R.id.payments_time);
        TextView value = (TextView) convertView.findViewById(R.id.payments_value);
        long ctime = 0;
        try {
            // Seconds to milliseconds; a null or non-numeric ctime throws NumberFormatException,
            // which is swallowed and leaves 0.
            ctime = Long.parseLong(info.ctime) * 1000;
        } catch (NumberFormatException e) {
        }
        time.setText(DateUtils.formatTime(ctime, "yyyy-MM-dd HH:mm"));
        if (payHistory) {
            // money is in hundredths of a yuan, as in PaymentsDetailInfoActivity
            title.setText(info.coinsText);
            // Example: money 1250 becomes 12.5 before formatting, then gets the 元 suffix.
            value.setText(StockCodeUtil.formatMoney(info.money / 100D) + "元");
            // Status 2 is shown in red, every other status in black1.
            value.setTextColor(getColor(info.status == 2 ? R.color.red : R.color.black1));
        } else {
            title.setText(info.comment);
            value.setText(info.coinsText);
            value.setTextColor(getColor(info.coinsText != null && info.coinsText.startsWith("-") ? R.color.sold : R.color.buy));
        }
        // Set on every call, for recycled rows too, so the tag always matches the entry now on
        // screen.
        convertView.setTag(R.id.tag_payment_info, info);
        return convertView;
    }
}
