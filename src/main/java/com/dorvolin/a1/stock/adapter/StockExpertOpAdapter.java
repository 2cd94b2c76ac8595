/*
 * Draws one row per StockExpertOp: its content, operation time, a trend marker and a round user
 * picture. Rows are reused through a Holder kept in the view tag. Each branch below sets both
 * images explicitly, so a recycled row never keeps the previous item's picture. The user picture
 * loads asynchronously through Picasso into the ImageView, with the user_top drawable shown on
 * failure.
 */
package com.dorvolin.a1.stock.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseListAdapter;
import com.dorvolin.a1.view.CircleImageTransaction;
import com.stock.rador.model.request.stock.StockExpertOp;

public class StockExpertOpAdapter extends BaseListAdapter<StockExpertOp>{
    public StockExpertOpAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if(convertView == null){
            convertView = mInflater.inflate(R.layout.stock_expert_op_item, null);
            holder = new Holder();
            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.date = (TextView) convertView.findViewById(R.id.date);
            holder.userImage = (ImageView) convertView.findViewById(R.id.user_image);
            holder.trendImage = (ImageView) convertView.findViewById(R.id.trend_image);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        StockExpertOp op = getItem(position);
        holder.content.setText(op.getContent());
        holder.date.setText(op.getOpttime());
        // Unlike the other trend branches, an empty trend here clears the image entirely rather
        // than showing the background colour. A non-empty trend must be integer text, or
        // Integer.valueOf throws NumberFormatException.
        if(!TextUtils.isEmpty(op.getTrend())){
            switch (Integer.valueOf(op.getTrend())){
                case 1:
                    holder.trendImage.setImageResource(R.drawable.up);
                    break;
                case 2:
                    holder.trendImage.setImageResource(R.drawable.down);
                    break;
                default:
                    holder.trendImage.setImageResource(R.color.window_bg);
                    break;
            }
        } else {
            holder.trendImage.setImageDrawable(null);
        }
        if(!TextUtils.isEmpty(op.getImageUrl())){
            picasso.load(op.getImageUrl())
                    .error(R.drawable.user_top)
                    .transform(new CircleImageTransaction(20))
                    .into(holder.userImage);
        } else {
            // Cancelling first stops an earlier Picasso load, started for this recycled ImageView,
            // from later overwriting the placeholder.
            picasso.cancelRequest(holder.userImage);
            holder.userImage.setImageResource(R.drawable.user_top);
        }
        return convertView;
    }

    /**
     * Keeps the four child views that were looked up once at inflation.
     */
    private static class Holder{
        TextView content;
        TextView date;
        ImageView trendImage;
        ImageView userImage;
    }
}
