/*
 * Binds Expert items to list rows: getView inflates my_expert_item_view only for a new row, keeps
 * its views in a Holder tag, then fills name, avatar, badge and two percentage fields from the
 * Expert at that position. Both percentage fields use one rule: blank, "0" or "null" shows "--" in
 * the row's original color; any other value is scaled by 100, passed through
 * StockUtils.getTwoValue, and colored red when above zero, green otherwise.
 */
package com.dorvolin.a1.expert;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseListAdapter;
import com.dorvolin.a1.stock.StockUtils;
import com.dorvolin.a1.view.CircleImageTransaction;
import com.stock.rador.model.request.expert.Expert;

public class MyExpertListAdapter extends BaseListAdapter<Expert> {

    public MyExpertListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if(convertView==null){
            holder = new Holder();
            convertView = mInflater.inflate(R.layout.my_expert_item_view,null);
            holder.earnings = (TextView) convertView.findViewById(R.id.user_earnings);
            holder.name = (TextView) convertView.findViewById(R.id.user_name);
            holder.image = (ImageView) convertView.findViewById(R.id.user_icon);
            holder.real_icon = (ImageView) convertView.findViewById(R.id.real_icon);
            holder.rate = (TextView) convertView.findViewById(R.id.exact_rate);
            // The layout's default colors are captured once per row, so a recycled row that was
            // painted red or green can be reset when it later shows "--".
            holder.rateColors = holder.rate.getTextColors();
            holder.earningsColors = holder.earnings.getTextColors();
            convertView.setTag(holder);
        } else{
            holder = (Holder) convertView.getTag();
        }
        Expert expert = getItem(position);
        holder.name.setText(expert.getNickName());
        // With a URL, Picasso loads it through a circle transform, with user_top shown on error;
        // without one, any pending load for this recycled ImageView is cancelled first so it
        // cannot later replace the placeholder.
        if (!TextUtils.isEmpty(expert.getImageUrl())) {
            picasso.load(expert.getImageUrl()).transform(new CircleImageTransaction(20)).error(R.drawable.user_top).into(holder.image);
        } else {
            picasso.cancelRequest(holder.image);
            holder.image.setImageResource(R.drawable.user_top);
        }
        // The badge is hidden when the type is empty or "10", and shown for any other value.
        if (TextUtils.isEmpty(expert.getTypeType())||expert.getTypeType().equals("10")) {
            holder.real_icon.setVisibility(View.GONE);
        } else {
            holder.real_icon.setVisibility(View.VISIBLE);
        }
        // Only the exact strings "0" and "null" count as empty; "0.00" reaches the else branch,
        // scales to 0 and is painted green.
        if (TextUtils.isEmpty(expert.getWeekProfit())||"0".equals(expert.getWeekProfit())||"null".equals(expert.getWeekProfit())) {
            holder.rate.setTextColor(holder.rateColors);
            holder.rate.setText("--");
        } else {
            // Example: "0.5" becomes 50.0 before getTwoValue and, being above zero, is shown in
            // red with "%" appended; a non-numeric string makes Double.valueOf throw
            // NumberFormatException.
            double result =StockUtils.getTwoValue(Double.valueOf(expert.getWeekProfit()) * 100);
            if (result > 0) {
                holder.rate.setTextColor(mContext.getResources().getColor(R.color.red));
            } else {
                holder.rate.setTextColor(mContext.getResources().getColor(R.color.green));
            }
            holder.rate.setText(result + "%");
        }
        if (TextUtils.isEmpty(expert.getRate())||"0".equals(expert.getRate())||"null".equals(expert.getRate())) {
            holder.earnings.setTextColor(holder.earningsColors);
            holder.earnings.setText("--");
        } else {
            double result;
            result = StockUtils.getTwoValue(Double.valueOf(expert.getRate()) * 100);
            if (result > 0) {
                holder.earnings.setTextColor(mContext.getResources().getColor(R.color.red));
            } else {
                holder.earnings.setTextColor(mContext.getResources().getColor(R.color.green));
            }
            holder.earnings.setText(result + "%");
        }
        return convertView;
    }

    /**
     * Row view cache stored as the row's tag, so findViewById runs only when a row is first
     * inflated.
     */
    private class Holder{
        TextView name;
        ImageView image;
        TextView rate;
        ColorStateList rateColors;
        ImageView real_icon;
        TextView earnings;
        ColorStateList earningsColors;
    }
}
