/*
 * Supplies rows for the recommended-experts list: a header at row 0 followed by one row per
 * Expert. getCount adds one for the header, getItemViewType marks row 0 as TITLE, and getView
 * shifts the row number down by one to reach the expert, so row 1 shows item 0. Expert rows reuse
 * convertView through a ViewHolder, while the header is inflated anew each time.
 */
package com.dorvolin.a1.expert;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseListAdapter;
import com.dorvolin.a1.view.CircleImageTransaction;
import com.stock.rador.model.request.expert.Expert;

public class FollowCommendAdapter extends BaseListAdapter {


    private static final int TITLE = 0;

    /**
     * STOCK is the view type of expert rows.
     */
    private static final int STOCK = 1;

    public FollowCommendAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        // Two view types keep header views from being recycled into expert rows, which expect a
        // ViewHolder tag.
        if (getItemViewType(position) == TITLE) {
            convertView = mInflater.inflate(R.layout.follow_expert_header, null);
        } else {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.follow_expert_item, null);
                viewHolder = new ViewHolder();
                viewHolder.instruction = (TextView) convertView.findViewById(R.id.follow_expert_instruction);
                viewHolder.avatar = (ImageView) convertView.findViewById(R.id.follow_expert_avatar);
                viewHolder.nickName = (TextView) convertView.findViewById(R.id.follow_expert_name);
                viewHolder.real_icon = (ImageView) convertView.findViewById(R.id.real_icon);

                convertView.setTag(viewHolder);

            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }


            // Only rows above 0 reach this line, so the index is always position - 1: row 3 shows
            // item 2.
            Expert expert = (Expert) getItem(position > 0 ? position - 1 : position);
            if (expert != null) {
                viewHolder.nickName.setText(expert.getNickName());
                viewHolder.instruction.setText(expert.getSiteNema());
                String imageUrl = expert.getImageUrl();
                // An empty URL reaches Picasso as null; the request still carries the circle
                // transform and the user_top error image.
                picasso.load(TextUtils.isEmpty(imageUrl) ? null : imageUrl).transform(new CircleImageTransaction(20)).error(R.drawable.user_top).into(viewHolder.avatar);
                // The real icon is hidden when typeType is empty or "10" and shown otherwise.
                if (TextUtils.isEmpty(expert.getTypeType()) || expert.getTypeType().equals("10")) {
                    viewHolder.real_icon.setVisibility(View.GONE);
                } else {
                    viewHolder.real_icon.setVisibility(View.VISIBLE);
                }
            }

        }

        return convertView;
    }

    @Override
    public int getCount() {
        // One row more than the experts: the header comes first.
        return super.getCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TITLE : STOCK;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    class ViewHolder {

        TextView nickName;

        TextView instruction;

        ImageView avatar;

        ImageView real_icon;

    }


}
