/*
 * Binds LotteryStatus items to list rows, recycling row views through a Holder that caches the six
 * child views. Each bind sets the title, code and end time. It then compares the current time with
 * the item's end time to choose between an in-progress look and an ended look with a win or lose
 * icon.
 */
package com.dorvolin.a1.lottery;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseListAdapter;
import com.stock.rador.model.request.ad.LotteryStatus;

import roboguice.util.Ln;

public class LotteryAdapter extends BaseListAdapter<LotteryStatus> {


    public LotteryAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A new row is inflated and its child views are cached in the tag once; recycled rows
        // reuse the cached Holder.
        if (convertView == null) {
            holder = new Holder();
            convertView = mInflater.inflate(R.layout.lottery_item_layout, null);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.code = (TextView) convertView.findViewById(R.id.lottery_code);
            holder.endTime = (TextView) convertView.findViewById(R.id.lottery_time);
            holder.lotteryResult = (ImageView) convertView.findViewById(R.id.lottery_result);
            holder.progrssTag = (LinearLayout) convertView.findViewById(R.id.progress_tag);
            holder.lotteryStatus = (ImageView) convertView.findViewById(R.id.lottery_status);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        LotteryStatus lotteryStatus = getItem(position);

        holder.title.setText(lotteryStatus.getTitle());
        holder.code.setText(lotteryStatus.getCode());
        holder.endTime.setText("抽奖时间：" + lotteryStatus.getEntTime());
        try {
            // The current time as 14 digits in yyyyMMddHHmmss form, so it can be compared as a
            // number.
            String currentTimeStamp = new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date());
            // Stripping dashes, spaces and colons gives the same 14-digit layout when the end time
            // lists year through second in that order, so numeric order matches time order.
            String endTimeStamp = lotteryStatus.getEntTime().replace("-", "").replace(" ", "").replace(":", "").trim();
            // Compares the current time with the end time. A row shows in progress until its end.
            if (Long.valueOf(currentTimeStamp) < Long.valueOf(endTimeStamp)) {
                holder.lotteryStatus.setImageResource(R.drawable.ic_lottery_progress);
                holder.progrssTag.setVisibility(View.VISIBLE);
                holder.lotteryResult.setVisibility(View.GONE);
            } else {
                holder.lotteryStatus.setImageResource(R.drawable.ic_lottery_end);
                holder.progrssTag.setVisibility(View.GONE);
                holder.lotteryResult.setVisibility(View.VISIBLE);
                // 0 means lost; any other value shows the win icon.
                if (lotteryStatus.isWinning() == 0) {
                    holder.lotteryResult.setImageResource(R.drawable.ic_lottery_lose);
                } else {
                    holder.lotteryResult.setImageResource(R.drawable.ic_lottery_win);
                }
            }
        } catch (Exception e) {
            // On any exception, such as a non-numeric end time, the status views are not updated
            // and keep what the recycled row last showed.
            Ln.d("");
        }
        return convertView;
    }

    /**
     * Holds the looked-up child views so getView skips findViewById on recycled rows.
     */
    private class Holder {
        TextView title;
        TextView code;
        ImageView lotteryStatus;
        TextView endTime;
        LinearLayout progrssTag;
        ImageView lotteryResult;
    }

}
