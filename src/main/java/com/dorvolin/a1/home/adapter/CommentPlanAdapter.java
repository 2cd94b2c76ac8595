/*
 * Binds CommentPlan items to single-TextView rows and lets callers reset the list or append pages
 * to it.
 */
package com.dorvolin.a1.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseListAdapter;
import com.stock.rador.model.request.search.CommentPlanBean;

import java.util.List;

/** Plans to pick for a comment, one "plan name - author" row each. */
public class CommentPlanAdapter extends BaseListAdapter<CommentPlanBean.CommentPlan> {

    public CommentPlanAdapter(Context context) {
        super(context);
    }

    /**
     * clearItems and addItems pass straight to BaseListAdapter's clear and appendData.
     */
    public void clearItems() {
        clear();
    }

    public void addItems(List<CommentPlanBean.CommentPlan> plans) {
        appendData(plans);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = mInflater.inflate(R.layout.comment_stock_item, parent, false);
        CommentPlanBean.CommentPlan plan = getItem(position);
        ((TextView) convertView).setText(plan.getPlan_name() + (plan.getUser() == null ? "" : " - " + plan.getUser().getUser_name()));
        return convertView;
    }
}
