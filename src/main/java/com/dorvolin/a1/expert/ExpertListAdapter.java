/*
 * Renders an expert list whose items may be ExpertTitle headers, Expert objects, or LinkedHashMap
 * string maps that hold the same fields under keys such as nickName, typeType, imageUrl and rate.
 * Row 0 is drawn as a header carrying the title given to the constructor, and every other row as
 * an expert with a name, an optional icon and a formatted rate. The adapter also serves
 * PinnedHeaderListView, whose pinned header shows that same title. getView inflates a new view on
 * every call and does not use convertView.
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
import com.dorvolin.a1.stock.StockUtils;
import com.dorvolin.a1.view.CircleImageTransaction;
import com.dorvolin.a1.view.PinnedHeaderListView;
import com.stock.rador.model.request.expert.Expert;
import com.stock.rador.model.request.expert.ExpertTitle;

import java.util.LinkedHashMap;
import java.util.List;

public class ExpertListAdapter extends BaseListAdapter<Object> implements PinnedHeaderListView.PinnedSectionedHeaderAdapter {

    /**
     * These are the two view type ids, and getViewTypeCount returns 2 to match them.
     */
    private static final int TITLE = 0;

    private static final int EXPERT = 1;

    /**
     * Supplies the header text for row 0 and for the pinned header; only the first constructor
     * sets it.
     */
    private ExpertTitle title;

    public ExpertListAdapter(Context context, ExpertTitle title) {
        super(context);
        this.title = title;
    }

    public ExpertListAdapter(Context context, List dataList) {
        super(context, dataList);
    }

    @Override
    public int getItemViewType(int position) {
        // The type follows the item's class, while getView chooses the header layout by position
        // alone.
        return getItem(position) instanceof ExpertTitle ? TITLE : EXPERT;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view;
        // TITLE is compared with the position here, so it acts as position 0 rather than as a view
        // type.
        if (position == TITLE) {
            view = mInflater.inflate(R.layout.expert_list_header, null);
            ((TextView) view.findViewById(R.id.title)).setText(title.getTitle());
        } else {

            view = mInflater.inflate(R.layout.expert_item_view, null);
            Object expert = getItem(position);
            if (expert instanceof Expert) {
                Expert expertItem = (Expert) expert;
                ((TextView) view.findViewById(R.id.user_name)).setText(expertItem.getNickName());
                // A typeType of "10" removes the trailing drawable. Any other value, null
                // included, puts ic_real_stock on the right of the name.
                if ("10".equals(expertItem.getTypeType())) {
                    ((TextView) view.findViewById(R.id.user_name)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                } else {
                    ((TextView) view.findViewById(R.id.user_name)).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_real_stock, 0);
                }

                ImageView imageView = (ImageView) view.findViewById(R.id.user_icon);
                // With an empty URL no load starts, so the freshly inflated icon keeps the
                // layout's own image.
                if (!TextUtils.isEmpty(expertItem.getImageUrl())) {
                    picasso.load(expertItem.getImageUrl()).
                            transform(new CircleImageTransaction(20)).error(R.drawable.user_top).into(imageView);

                }
                // rate is a string. If it parses, it is shown through StockUtils.getTwoValueStr;
                // if not, the catch shows the raw string. A null rate makes Float.valueOf throw,
                // so it also lands in the catch.
                try {
                    float rate = Float.valueOf(expertItem.getRate());
                    ((TextView) view.findViewById(R.id.user_earnings)).setText(StockUtils.getTwoValueStr(rate));
                } catch (Exception e) {
                    ((TextView) view.findViewById(R.id.user_earnings)).setText(expertItem.getRate());
                }


            } else if (expert instanceof LinkedHashMap) {
                ((TextView) view.findViewById(R.id.user_name)).setText(((LinkedHashMap<String, String>) expert).get("nickName"));
                // This branch mirrors the Expert branch field for field but reads values by key. A
                // missing key gives null and follows the same fallbacks.
                if ("10".equals(((LinkedHashMap<String, String>) expert).get("typeType"))) {
                    ((TextView) view.findViewById(R.id.user_name)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                } else {
                    ((TextView) view.findViewById(R.id.user_name)).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_real_stock, 0);
                }

                ImageView imageView = (ImageView) view.findViewById(R.id.user_icon);
                if (!TextUtils.isEmpty(((LinkedHashMap<String, String>) expert).get("imageUrl"))) {
                    picasso.load(((LinkedHashMap<String, String>) expert).get("imageUrl")).
                            transform(new CircleImageTransaction(20)).error(R.drawable.user_top).into(imageView);
                }
                try {
                    float rate = Float.valueOf(((LinkedHashMap<String, String>) expert).get("rate"));
                    ((TextView) view.findViewById(R.id.user_earnings)).setText(StockUtils.getTwoValueStr(rate));
                } catch (Exception e) {
                    ((TextView) view.findViewById(R.id.user_earnings)).setText(((LinkedHashMap<String, String>) expert).get("rate"));
                }

            }
        }

        return view;

    }

    /**
     * No row is reported as a section header.
     */
    @Override
    public boolean isSectionHeader(int position) {
        return false;
    }

    /**
     * The section number returned is the position of that title item. With titles at 0 and 5,
     * position 7 gives 5 and position 3 gives 0; when no title is found, 0 is returned as well.
     */
    @Override
    public int getSectionForPosition(int position) {
        // nearest title at or above the position
        for (int i = position; i >= 0; i--) {
            if (getItemViewType(i) == TITLE) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        // The section argument is ignored, so every pinned header shows the constructor's title.
        ExpertTitle expertTitle = title;
        View view;
        view = mInflater.inflate(R.layout.expert_list_header, null);
        ((TextView) view.findViewById(R.id.title)).setText(expertTitle.getTitle());


        return view;
    }

    /**
     * There is only one header view type.
     */
    @Override
    public int getSectionHeaderViewType(int position) {
        return 0;
    }


    private class Holder {

        private TextView tvName;
        private ImageView ivIcon;
        private TextView tvRate;

    }
}
