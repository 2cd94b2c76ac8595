/*
 * Pages the user's messages through PullToRefreshListFragment, which calls createAdapter for rows
 * and getRequest for each page and passes results to onLoadFinished. The type filter runs on the
 * client over each loaded page before the base class sees it. A page can therefore show fewer rows
 * than were fetched, or none.
 */
package com.dorvolin.a1.message;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseListAdapter;
import com.dorvolin.a1.base.PullToRefreshListFragment;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.message.Message;
import com.stock.rador.model.request.message.MessageRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's messages, 20 a page; with a type (argument "msg_type") only the messages of that type.
 */
public class MessageListFragment extends PullToRefreshListFragment<List<Message>> {

    public static MessageListFragment newInstance(String msgType) {
        MessageListFragment fragment = new MessageListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("msg_type", msgType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public BaseAdapter createAdapter() {
        return new BaseListAdapter<Message>(getActivity()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses the recycled row when there is one; otherwise it inflates with no parent.
                View view = convertView == null ? mInflater.inflate(R.layout.message_item, null) : convertView;
                Message message = getItem(position);
                ((TextView) view.findViewById(R.id.title)).setText(message.title);
                ((TextView) view.findViewById(R.id.time)).setText(message.createDate);
                return view;
            }
        };
    }

    @Override
    public Request getRequest() {
        // A logged-out user still gets a request, with uid "-1".
        String uid = userCenter.isLogin() ? userCenter.getLoginUid() : "-1";
        return new MessageRequest(getOffset(), uid);
    }

    @Override
    public void onLoadFinished(Loader<List<Message>> loader, List<Message> data) {
        // With no arguments or no type, the whole page passes through unfiltered.
        String msgType = getArguments() == null ? null : getArguments().getString("msg_type");
        if (data != null && msgType != null) {
            List<Message> ofType = new ArrayList<Message>();
            for (Message message : data) {
                // Calling equals on msgType drops messages whose own type is null. For example,
                // type "2" keeps only messages with msgType "2".
                if (msgType.equals(message.msgType)) ofType.add(message);
            }
            data = ofType;
        }
        // The base class receives the filtered list in place of the fetched one.
        super.onLoadFinished(loader, data);
    }

    @Override
    protected CharSequence getEmptyText() {
        // Text the list shows when it has no rows.
        return "暂无消息";
    }
}
