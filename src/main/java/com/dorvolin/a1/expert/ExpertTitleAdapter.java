/*
 * Fills grid cells for expert categories, each showing an ExpertTitle's full name, its reward text
 * and a status badge. A new cell view is inflated on every getView call.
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
import com.stock.rador.model.request.expert.ExpertTitle;

import java.util.List;

public class ExpertTitleAdapter extends BaseListAdapter<ExpertTitle> {


    public ExpertTitleAdapter(Context context, List<ExpertTitle> data) {
        super(context, data);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        view = mInflater.inflate(R.layout.expert_title_item, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.expert_title);
        ImageView imageView = (ImageView) view.findViewById(R.id.image);
        ExpertTitle title = getItem(position);
        // An empty or null reward sets empty text rather than leaving the layout's default.
        if(!TextUtils.isEmpty(title.getReward())){
            ((TextView) view.findViewById(R.id.reward)).setText(title.getReward());
        }else{
            ((TextView) view.findViewById(R.id.reward)).setText("");
        }
        // Status 1 shows the hot badge, status 2 shows the new badge, and any other value hides
        // the image.
        if (title.getStatus() == 1) {
            imageView.setImageResource(R.drawable.hot);
            imageView.setVisibility(View.VISIBLE);
        } else if (title.getStatus() == 2) {
            imageView.setImageResource(R.drawable.ic_new);
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
        tvTitle.setText(title.getFullName());
        return view;

    }


}
