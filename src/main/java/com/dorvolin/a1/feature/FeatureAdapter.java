/*
 * Binds each Feature held by BaseListAdapter to a feature_list_item row, inflating a row only when
 * the list has none to recycle.
 */
package com.dorvolin.a1.feature;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseListAdapter;
import com.stock.rador.model.request.feature.Feature;

/**
 * Rows of FeatureListFragment: a feature's title, publication date and read count.
 */
public class FeatureAdapter extends BaseListAdapter<Feature> {

    public FeatureAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // With a null parent the layout's root layout parameters are not applied.
            convertView = mInflater.inflate(R.layout.feature_list_item, null);
        }
        Feature feature = getItem(position);
        ((TextView) convertView.findViewById(R.id.title)).setText(feature.title);
        ((TextView) convertView.findViewById(R.id.date)).setText(feature.pubDate);
        ((TextView) convertView.findViewById(R.id.count)).setText(String.valueOf(feature.count));
        return convertView;
    }
}
