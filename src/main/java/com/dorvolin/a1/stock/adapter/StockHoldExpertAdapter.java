/*
 * Draws one row per StockHoldExpert: the user name, the holding profit as a coloured percentage,
 * the holding value and a round user picture. Rows reuse a Holder kept as the view tag. The
 * picture loads through Picasso, with user_top shown on error.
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
import com.stock.rador.model.request.stock.StockHoldExpert;

public class StockHoldExpertAdapter extends BaseListAdapter<StockHoldExpert> {
    public StockHoldExpertAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if(convertView == null){
            convertView = mInflater.inflate(R.layout.stock_hold_expert_item, null);
            holder = new Holder();
            holder.userName = (TextView) convertView.findViewById(R.id.user_name);
            holder.profit = (TextView) convertView.findViewById(R.id.selsuc);
            holder.userImage = (ImageView) convertView.findViewById(R.id.user_image);
            holder.holdvalue = (TextView) convertView.findViewById(R.id.holdvalue);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        StockHoldExpert op = getItem(position);
        holder.userName.setText(op.getUserName());
        // An empty profit clears the text and leaves the colour untouched. A non-empty one must parse as a
        // float, or Float.valueOf throws NumberFormatException.
        if(!TextUtils.isEmpty(op.getHoldProfit())){
            holder.profit.setText(op.getHoldProfit() + "%");
            // Only strictly positive values count as gains. For example, "3.5" shows "3.5%" in the
            // buy colour, while "0" or "-1.2" uses the sold colour.
            if(Float.valueOf(op.getHoldProfit()) > 0){
                holder.profit.setTextColor(getColor(R.color.buy));
            } else {
                holder.profit.setTextColor(getColor(R.color.sold));
            }
        } else {
            holder.profit.setText("");
        }
        holder.holdvalue.setText(op.getHoldValue());
        // Only a non-empty image URL starts a load; otherwise the image view is left as it was.
        if(!TextUtils.isEmpty(op.getImageUrl())){
            picasso.load(op.getImageUrl())
                    .error(R.drawable.user_top)
                    .transform(new CircleImageTransaction(20))
                    .into(holder.userImage);
        }
        return convertView;
    }

    /**
     * Keeps the views found once at inflation, so recycled rows skip findViewById.
     */
    private static class Holder{
        TextView userName;
        TextView profit;
        ImageView userImage;
        TextView holdvalue;
    }
}
