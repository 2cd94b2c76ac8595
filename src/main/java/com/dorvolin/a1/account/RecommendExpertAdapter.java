/*
 * Builds one list row per RecommendExpert, showing the avatar, nickname, a real-trade icon and
 * three rate texts, plus a checkbox tied to the expert's selected flag. Rows are recycled through
 * a Holder stored in the view tag, so each call rebinds every view from the expert at that
 * position.
 */
package com.dorvolin.a1.account;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseListAdapter;
import com.dorvolin.a1.view.CircleImageTransaction;
import com.stock.rador.model.request.user.RecommendExpert;

import java.util.List;

public class RecommendExpertAdapter extends BaseListAdapter<RecommendExpert> {
    public RecommendExpertAdapter(Context context, List<RecommendExpert> recommendExperts) {
        super(context, recommendExperts);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        // A new row inflates the layout and caches its child views in a Holder. A recycled row
        // reads them back from its tag instead.
        if (convertView == null) {
            holder = new Holder();
            convertView = mInflater.inflate(R.layout.recommend_expert_item, null);
            holder.header = (ImageView) convertView.findViewById(R.id.image);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.tradeRate = (TextView) convertView.findViewById(R.id.trade_rate);
            holder.successRate = (TextView) convertView.findViewById(R.id.success_rate);
            holder.yearRate = (TextView) convertView.findViewById(R.id.year_rate);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.check_box);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        final RecommendExpert expert = getItem(position);
        if (!TextUtils.isEmpty(expert.avatar)) {
            picasso.load(expert.avatar).resize(100, 100).transform(new CircleImageTransaction(100)).into(holder.header);
        } else {
            // When there is no avatar, any pending load into this recycled image view is cancelled
            // and the image is cleared, so a previous row's picture cannot appear.
            picasso.cancelRequest(holder.header);
            holder.header.setImageDrawable(null);
        }
        // The listener is replaced before the setChecked call below. That way the programmatic
        // check writes this expert's own value back to itself, instead of changing the expert that
        // the recycled row showed last.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                expert.selected = isChecked;
            }
        });
        //实盘图标
        if (!"10".equals(expert.trade_type)) {
            holder.name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_real_stock, 0);
        } else {
            holder.name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        holder.checkBox.setChecked(expert.selected);
        holder.name.setText(expert.nickname);
        holder.successRate.setText(expert.odds);
        holder.tradeRate.setText(expert.trans_num);
        holder.yearRate.setText(expert.year_profit);
        return convertView;
    }

    private class Holder {
        ImageView header;
        CheckBox checkBox;
        TextView name;
        TextView tradeRate;
        TextView successRate;
        TextView yearRate;
    }
}
