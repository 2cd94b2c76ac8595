/*
 * Turns a list of expert feed records into rows of two layouts. getView asks getItemViewType for
 * each row: types 6 and 7 go to getNewView, which builds a short sentence with one tappable span,
 * and every other type gets the detailed layout. Each layout caches its child views in its own
 * holder, stored as a view tag, so recycled rows skip the lookups. Whether a row's comment is
 * expanded is kept per position in mExpanded, so a recycled row can restore it. Taps on avatars,
 * names, stock names and trade buttons open the profile, stock or trade screens, with extras read
 * from the row's feed.
 */
package com.dorvolin.a1.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.account.ProfileActivity;
import com.dorvolin.a1.base.BaseListAdapter;
import com.dorvolin.a1.stock.StockActivity;
import com.dorvolin.a1.stock.StockUtils;
import com.dorvolin.a1.trade.TradeActivity;
import com.dorvolin.a1.view.CircleImageTransaction;
import com.dorvolin.a1.view.ExpandableTextView;
import com.dorvolin.a1.view.LinkTextView;
import com.stock.rador.model.request.home.HomeExpertFeed;

import roboguice.util.Ln;

public class HomeListAdapter extends BaseListAdapter<HomeExpertFeed> {



	/**
	 * Maps a list position to true while that row's comment is expanded; get returns false for
	 * positions never recorded, so those rows come back collapsed.
	 */
	private final SparseBooleanArray mExpanded = new SparseBooleanArray ();

	/**
	 * View type values returned by getItemViewType; both fall inside the range 0 to 2 that a count
	 * of 3 allows.
	 */
	private int TYPE_NORMAL = 1;
	
	private int TYPE_NEW = 2;


	public HomeListAdapter(Context context) {
		super(context);

	}

	
	/**
	 * Opens the trade screen for the feed's stock; it is called from both buy branches of getView.
	 */
	public void startTradeActivity(HomeExpertFeed homeExpertFeed ) {
		Intent intent = new Intent(mContext,TradeActivity.class);
		intent.putExtra("stock_id", homeExpertFeed.getStockId());
		intent.putExtra("stock_name", homeExpertFeed.getStockName());
		intent.putExtra("type", 1); //1表示买入
		mContext.startActivity(intent);
	}
	
	/**
	 * Opens the poster's profile, passing the avatar URL, id and name, and logs the launch time.
	 */
	public void startExpertActivity(HomeExpertFeed feed) {
    	Intent intent = new Intent(mContext, ProfileActivity.class);
		intent.putExtra("expert_url",feed.getImageUrl());
		intent.putExtra("expert_id",feed.getExpertId());
		intent.putExtra("expert_name",feed.getExpertName());
		Ln.d("profile " + System.currentTimeMillis());
		mContext.startActivity(intent);
    }
    
    private void startStockActivity(HomeExpertFeed feed) {
		Intent intent = new Intent(mContext, StockActivity.class);
		intent.putExtra("stock_name",feed.getStockName());
		intent.putExtra("stock_id", feed.getStockId());
		mContext.startActivity(intent);
	}
	
	
	@Override
	public int getViewTypeCount() {
		return 3;
	}
	
	@Override
	public int getItemViewType(int position) {
		HomeExpertFeed feed = getItem(position);
		// Type 7 (stock added to the watchlist) and type 6 (subscribed to someone) use the simple
		// layout.
		if(feed.getType() == 7 || feed.getType() == 6) {
			return TYPE_NEW;
		}else {
			return TYPE_NORMAL;
		}
		
	}
	
	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so they do not follow an item if the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The list recycles a convertView only into rows of the same view type, so each branch can
		// cast the tag it finds to its own holder type.
		if(getItemViewType(position) == TYPE_NEW) {
			return getNewView(position,convertView);
		}else {
			Holder holder;
			if(convertView == null ) {
				convertView = mInflater.inflate(R.layout.home_expert_feed_item, null);
				holder = new Holder();
				holder.opType = (TextView) convertView.findViewById(R.id.operation);
				holder.userImage = (ImageView)convertView.findViewById(R.id.user_image);
				holder.userName = (TextView)convertView.findViewById(R.id.user_name);
				holder.op = (TextView)convertView.findViewById(R.id.operation_type);
				holder.stockName = (TextView)convertView.findViewById(R.id.stock_name);
				holder.profitText = (TextView)convertView.findViewById(R.id.profit_text);
				holder.price = (TextView)convertView.findViewById(R.id.price);
				holder.count = (TextView)convertView.findViewById(R.id.count);
				holder.profit = (TextView)convertView.findViewById(R.id.profit);
				holder.profiltContainer = convertView.findViewById(R.id.profit_container);
				holder.date = (TextView)convertView.findViewById(R.id.date);
				holder.btnTrade = (TextView) convertView.findViewById(R.id.btn_trade);
				holder.comment = (ExpandableTextView) convertView.findViewById(R.id.comment);
				holder.tvMore = (TextView) convertView.findViewById(R.id.show_more_comment);
				holder.countContainer = convertView.findViewById(R.id.count_container);
				holder.stockContainer = (LinearLayout) convertView.findViewById(R.id.stock_container);
				holder.commentLayout = (LinearLayout) convertView.findViewById(R.id.comment_layout);
				holder.stock_center = (LinearLayout) convertView.findViewById(R.id.stock_center);

				// Stored under the R.id.tag key, because the comment view's plain tag is later set
				// to the position.
				convertView.setTag(R.id.tag,holder);
				holder.comment.setTag(R.id.tag_expandable_text_view_reused,holder.tvMore);
			}else {
				holder = (Holder) convertView.getTag(R.id.tag);
				holder.comment.setTag(R.id.tag_expandable_text_view_reused,holder.tvMore);
				// Only recycled rows restore the saved expansion state; a freshly inflated row
				// keeps the view's initial state.
				holder.comment.setExpanded(mExpanded.get(position));

			}
			holder.comment.setTag(position);

			// New listeners are set on every bind so they record the current position, not the one
			// the recycled row last showed.
			holder.comment.setOnExpandListener(new ExpandableTextView.OnExpandListener () {
				@Override
				public void onExpand(ExpandableTextView view) {
					mExpanded.put(position,true);
				}
			}).setOnCollapseListener(new ExpandableTextView.OnCollapseListener () {
				@Override
				public void onCollapse(ExpandableTextView view) {
					mExpanded.put(position,false);
				}
			});




			final HomeExpertFeed feed =getItem(position);
			// A price that parses to zero is shown as "0"; for example "0.00" is displayed as "0".
			if(!TextUtils.isEmpty(feed.getPrice()) && Double.valueOf(feed.getPrice()) == 0) {
				holder.price.setText("0");
			}else {
				holder.price.setText(""+ feed.getPrice());
			}

			// Type 1 rows show an operation; every other type reaching this branch is shown as an
			// opinion.
			if(feed.getType() == 1)  { //操作
				holder.commentLayout.setVisibility(View.GONE);
			    holder.stock_center.setVisibility(View.VISIBLE);//股票区域可见
				holder.opType.setVisibility(View.VISIBLE);
				holder.op.setVisibility(View.VISIBLE);

				holder.opType.setText("操作：");
				if(feed.getOperation() == 0 ) { //买入
					holder.op.setText("买入");
					holder.op.setTextColor(getColor(R.color.buy));
				    holder.btnTrade.setVisibility(View.VISIBLE);
					holder.btnTrade.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							startTradeActivity(feed);
						}
					});
				}else if( feed.getOperation() == 1) { //卖出
					holder.op.setText("卖出");
					holder.op.setTextColor(getColor(R.color.sold));
					holder.btnTrade.setVisibility(View.GONE);
				}
				
				// The optype check runs after the operation check and wins; for example operation
				// 0 with optype 10 shows the pre-order sell text and hides the trade button.
				if(feed.getOptype() == 10) {  //预委托卖出
					holder.op.setText("预委托卖出");
					holder.op.setTextColor(getColor(R.color.sold));
					holder.btnTrade.setVisibility(View.GONE);
				}else if(feed.getOptype() == 11) {  //预委托买入
					holder.op.setText("预委托买入");
					holder.op.setTextColor(getColor(R.color.buy));
					holder.btnTrade.setVisibility(View.VISIBLE);
					holder.btnTrade.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							startTradeActivity(feed);
						}
					});
				}
				//价格是0 表示按市价
				if(!TextUtils.isEmpty(feed.getPrice()) && Double.valueOf(feed.getPrice()) == 0) {
					// For operations this replaces the "0" set above with the market price label.
					holder.price.setText("市价");
				}else {
					holder.price.setText(""+ feed.getPrice());
				}

				holder.countContainer.setVisibility(View.VISIBLE);
				
				// A positive position flag shows the position value; otherwise the share count is
				// shown.
				if(feed.getIsPositions() > 0) {
					holder.count.setText("仓位："+ feed.getPositions());
				}else {
					holder.count.setText("数量：" + feed.getShares());
				}
				holder.count.setVisibility(View.VISIBLE);
				
				if(!TextUtils.isEmpty(feed.getProfit())) {
					// Positive profit uses the buy color; zero or negative uses the sell color.
					double value = Double.valueOf(feed.getProfit());
					if(value > 0 ) {
						holder.profit.setTextColor(getColor(R.color.buy));
					}else {
						holder.profit.setTextColor(getColor(R.color.sold));
					}
					holder.profit.setText(StockUtils.getTwoValueStr(value) +"%");
					holder.profiltContainer.setVisibility(View.VISIBLE);
				}else {
					holder.profiltContainer.setVisibility(View.GONE);
				}
			}else {
				//观点
				holder.opType.setText("观点：");
				// Opinion rows hide the profit, count and trade button and show the comment area
				// instead.
				holder.profiltContainer.setVisibility(View.GONE);
				holder.countContainer.setVisibility(View.GONE);
				holder.btnTrade.setVisibility(View.GONE);
				holder.commentLayout.setVisibility(View.VISIBLE);

				if(feed.getTrend() == 1) {
					//观点的趋势 1为看涨 2为看跌
					holder.stock_center.setVisibility(View.VISIBLE);//股票区域可见
					holder.opType.setVisibility(View.VISIBLE);
					holder.op.setVisibility(View.VISIBLE);

					holder.op.setText("看涨");
					holder.op.setTextColor(getColor(R.color.buy));
				}else if(feed.getTrend() == 2) {
					holder.stock_center.setVisibility(View.VISIBLE);//股票区域可见
					holder.opType.setVisibility(View.VISIBLE);
					holder.op.setVisibility(View.VISIBLE);
					holder.op.setText("看跌");
					holder.op.setTextColor(getColor(R.color.sold));
				}else {//啥也不是
					// With no trend, the stock area and both operation labels are hidden.
					holder.stock_center.setVisibility(View.GONE);//股票区域不可见
					holder.opType.setVisibility(View.GONE);
					holder.op.setVisibility(View.GONE);
				}
				// Only opinion rows fill the comment; operation rows hide the comment layout, so
				// whatever text a recycled row held is not seen.
				LinkTextView.extractMention2Link(holder.comment,feed.getDesc());
			}
            // A final copy is needed because the anonymous listener captures it, and holder itself
            // is assigned in two branches.
            final Holder finalHolder = holder;
            holder.tvMore.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finalHolder.comment.toggle(finalHolder.tvMore);

				}
			});


			if(!TextUtils.isEmpty(feed.getImageUrl())) {
				picasso.load(feed.getImageUrl()).error(R.drawable.user_top).transform(new CircleImageTransaction(10)).centerCrop().resize(100, 100).into(holder.userImage);
			}else {
				// Cancelling matters on recycled rows: an earlier load for this ImageView could
				// otherwise finish later and replace the default image.
				picasso.cancelRequest(holder.userImage);
				holder.userImage.setImageResource(R.drawable.user_top);
			}
			holder.userName.setText(feed.getExpertName());
            // Trade type "10" shows no badge; any other value, null included, shows the
            // ic_real_stock icon on the right. Calling equals on the literal keeps a null trade
            // type from throwing.
            if("10".equals(feed.getTradeType())) {
				holder.userName.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
			}else {
				holder.userName.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_real_stock,0);
			}
			// Rows without a stock name hide the whole stock container and clear the text left
			// from a recycled row.
			if(!TextUtils.isEmpty(feed.getStockName())) {
				holder.stockName.setText(feed.getStockName());
				holder.stockContainer.setVisibility(View.VISIBLE);
			}else {
				holder.stockName.setText("");
				holder.stockContainer.setVisibility(View.GONE);
			}
			holder.stockName.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startStockActivity(feed);
				}
			});
			holder.date.setText(feed.getOpTime());
			return convertView;
		}
	}
	
	
	/**
	 * Binds a simple row: avatar, name, date and one sentence in which only the stock or person
	 * named is tappable.
	 */
	private View getNewView(int position, View convertView) {
		final NewHolder holder;
		if(convertView == null) {
			 holder = new NewHolder();
			convertView = mInflater.inflate(R.layout.home_expert_feed_simple_item, null);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.date = (TextView) convertView.findViewById(R.id.date);
			holder.userImage = (ImageView) convertView.findViewById(R.id.user_image);
			// Uses the plain tag slot, unlike the detailed layout's R.id.tag key.
			convertView.setTag(holder);
		}else {
			holder = (NewHolder) convertView.getTag();
		}
		final HomeExpertFeed feed = getItem(position);
		if(!TextUtils.isEmpty(feed.getImageUrl())) {
			picasso.load(feed.getImageUrl()).error(R.drawable.user_top).transform(new CircleImageTransaction(10)).centerCrop().resize(100, 100).into(holder.userImage);
		}else {
			picasso.cancelRequest(holder.userImage);
			holder.userImage.setImageResource(R.drawable.user_top);
		}

		StringBuilder sb = new StringBuilder();
		// Stays null unless the type is 7 or 6, which are the only types getView sends here.
		SpannableString spanableInfo = null;
		holder.name.setText(feed.getExpertName());
		if("10".equals(feed.getTradeType())){
			holder.name.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
		}else {
			holder.name.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_real_stock,0);
		}
		//添加自选股，股票名称可点击
		if(feed.getType() == 7) {
			sb.append("添加了 ").append(feed.getStockName()).append("(").append(StockUtils.getFixedStockId(feed.getStockId())).append(")").append(" 为自选股");
			// The prefix "添加了 " is 4 characters long, so the span starts at index 4.
			int stockStart = 4;
			// The end covers the name, "(", the id and ")". For example, a 4-character name and a
			// 6-character id give 4 + 4 + 1 + 6 + 1 = 16, so " 为自选股" is left outside the span.
			int stockEnd = feed.getStockName().length() + stockStart + 1 + StockUtils.getFixedStockId(feed.getStockId()).length() + 1;
			spanableInfo = new SpannableString(
					sb.toString());
			spanableInfo.setSpan(new StyleSpan (android.graphics.Typeface.NORMAL), stockStart,stockEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			spanableInfo.setSpan(new ClickableSpan () {
				@Override
				public void onClick(View widget) {
					startStockActivity(feed);
				}

				@Override
				public void updateDrawState(TextPaint ds) {
					 // Link color comes from resources, and the underline is turned off.
					 ds.setColor(mContext.getResources().getColor(R.color.home_item_op_color));
					ds.setUnderlineText(false); // 去掉下划线
				}
			},stockStart,stockEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		//订阅了此人
		else if(feed.getType() == 6) {
			//博主的姓名
			sb.append("订阅了 ").append(feed.getfName());
			spanableInfo = new SpannableString(
					sb.toString());
			// The prefix "订阅了 " is also 4 characters long. The span runs to the end of the name,
			// e.g. a 3-character name gives 4 to 7.
			int stockStart = 4;
			int stockEnd = stockStart + feed.getfName().length();
			spanableInfo.setSpan(new StyleSpan (android.graphics.Typeface.NORMAL),stockStart,stockEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			spanableInfo.setSpan(new ClickableSpan () {
				@Override
				public void onClick(View widget) {
					// Opens the subscribed person's profile using the fUid and fName fields, with
					// no avatar URL, unlike startExpertActivity.
					Intent intent = new Intent(mContext, ProfileActivity.class);
					intent.putExtra("expert_id",feed.getfUid());
					intent.putExtra("expert_name",feed.getfName());
					mContext.startActivity(intent);
				}
				@Override
				public void updateDrawState(TextPaint ds) {
					 ds.setColor(mContext.getResources().getColor(R.color.home_item_op_color));
					ds.setUnderlineText(false); // 去掉下划线
				}
			},stockStart,stockEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		// Both the avatar and the name open the poster's profile, not the subscribed person's.
		holder.userImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startExpertActivity(feed);
			}
		});
		holder.name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startExpertActivity(feed);
			}
		});
		// Without LinkMovementMethod the ClickableSpan would not receive taps.
		holder.content.setMovementMethod(LinkMovementMethod.getInstance());
		holder.content.setText(spanableInfo);
		holder.date.setText(feed.getOpTime());
		return convertView;
	}
	
	/**
	 * Caches the child views of the detailed layout so a recycled row skips findViewById.
	 */
	public static class Holder {
		TextView opType;
	    ImageView userImage;
	    TextView userName;
	    TextView op;
	    TextView stockName;
	    TextView profitText;
	    TextView price;
	    TextView profit;
	    TextView count;
	    TextView date;
	    View profiltContainer;
	    TextView btnTrade;
	    View countContainer;
	    ExpandableTextView comment;
        TextView tvMore;
        LinearLayout stockContainer;
        LinearLayout commentLayout;
		LinearLayout stock_center;
	}
	
	/**
	 * Caches the four child views of the simple layout.
	 */
	private static class NewHolder {
		TextView content;
		TextView name;
		TextView date;
		ImageView userImage;
	}
	
}
