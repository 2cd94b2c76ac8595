/*
 * Renders Product items as list rows, each showing the product's title, intro and, when it has
 * one, its image loaded through picasso.
 */
package com.dorvolin.a1.more;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseListAdapter;
import com.stock.rador.model.request.more.Product;

public class ProduceAdapter extends BaseListAdapter<Product> {

    public ProduceAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Product product = getItem(position);
        // convertView is ignored, so every call inflates a new product_item row instead of
        // recycling one.
        final View view = mInflater.inflate(R.layout.product_item, null);
        TextView title = (TextView) view.findViewById(R.id.title);
        title.setText(product.getTitle());
        TextView content = (TextView) view.findViewById(R.id.content);
        content.setText(product.getIntro());
        // TextUtils.isEmpty is true for null as well as "", so rows without an image url keep the
        // layout's default image.
        if(!TextUtils.isEmpty(product.getImg())) {
            picasso.load(product.getImg()).into((ImageView) view.findViewById(R.id.image));
        }
        return view;
    }
}
