/*
 * Binds Brokers to cards with logo, name and description. The one click listener given to the
 * constructor is shared by every card's open-account button; it tells the cards apart through the
 * button's tag, which getView resets to that row's Brokers on each bind.
 */
package com.dorvolin.a1.realstock;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseListAdapter;
import com.stock.rador.model.request.broker.Brokers;

import java.util.List;

/**
 * Broker cards of StartRealStockActivity: logo, name and description, and an "open account" button
 * that carries its Brokers as the tag to the listener given.
 */
public class BrokerListAdapter extends BaseListAdapter<Brokers> {

    private View.OnClickListener onStartAccountListener;

    public BrokerListAdapter(Context context, List<Brokers> data, View.OnClickListener onStartAccountListener) {
        super(context, data);
        this.onStartAccountListener = onStartAccountListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.broker_list_item, null);
        }
        Brokers broker = getItem(position);
        ImageView logo = (ImageView) convertView.findViewById(R.id.broker_image);
        // An empty logo URL cancels the pending load and clears the image, so a recycled card
        // shows no stale logo.
        if (!TextUtils.isEmpty(broker.getLogo())) {
            picasso.load(broker.getLogo()).into(logo);
        } else {
            picasso.cancelRequest(logo);
            logo.setImageDrawable(null);
        }
        ((TextView) convertView.findViewById(R.id.broker_name)).setText(broker.getName());
        ((TextView) convertView.findViewById(R.id.content)).setText(broker.getDestribe());
        View button = convertView.findViewById(R.id.start_account);
        // The tag is set on every bind, so after recycling the listener reads the broker now
        // shown, not the one first bound to the view.
        button.setTag(broker);
        button.setOnClickListener(onStartAccountListener);
        return convertView;
    }
}
