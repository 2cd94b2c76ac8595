/*
 * Binds each Profile in the expert search results to a row showing an avatar, a nickname and two
 * profit figures. Rows are recycled through a Holder kept in the view's tag. Images load through
 * the inherited picasso instance, and the layout comes from the inherited mInflater.
 */
package com.dorvolin.a1.search;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseListAdapter;
import com.dorvolin.a1.stock.StockUtils;
import com.stock.rador.model.request.account.Profile;

import roboguice.util.Ln;

public class SearchExpertAdapter extends BaseListAdapter<Profile> {
	
	public SearchExpertAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = mInflater.inflate(R.layout.search_expert_item, null, false);
			holder.image =(ImageView) convertView.findViewById(R.id.image);
			holder.name =(TextView) convertView.findViewById(R.id.name);
			holder.profit =(TextView) convertView.findViewById(R.id.profit);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		
		Profile item = getItem(position);
		// A non-empty URL is loaded with user_top as the error image. An empty or null URL cancels
		// any pending load for this ImageView first, so a load started for the row's previous
		// profile cannot replace the placeholder.
		if (!TextUtils.isEmpty(item.getImgurl())) {
			picasso.load(item.getImgurl()).error(R.drawable.user_top).into(holder.image);
		} else {
			picasso.cancelRequest(holder.image);
			holder.image.setImageResource(R.drawable.user_top);
		}
		
		holder.name.setText(item.getNickName());
		try {
			String pro = "--";
			String fore ="--";
			// A null or zero value stays "--". Otherwise the value is read as a fraction,
			// multiplied by 100 and given a percent sign, so "0.05" becomes 5.0 before formatting.
			// A non-numeric string throws NumberFormatException, which the catch below swallows,
			// and the profit text is then left as it was.
			if(item.getRateProfit() != null && 0.0 != Double.valueOf(item.getRateProfit())) {
				pro = StockUtils.getTwoValue((Double.valueOf(item.getRateProfit()) * 100.0))+"%";
			}
			if(item.getWeakProfit() != null && 0.0 != Double.valueOf(item.getWeakProfit())) {
				fore = StockUtils.getTwoValue((Double.valueOf(item.getWeakProfit()) * 100.0))+"%";
			}
			holder.profit.setText("30天收益："+pro+"  7天收益："+fore);
		}catch (Exception e) {
			Ln.d("");
		}
		return convertView;
	}
	
	private static class Holder {
		ImageView image;
		TextView name;
		TextView profit;
	}
}
