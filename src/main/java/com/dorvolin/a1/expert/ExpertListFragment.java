/*
 * Shows the experts for one ExpertTitle in a pull-to-refresh list and opens a profile when one is
 * tapped. newInstance stores the title in the arguments and onCreate reads it back, so the
 * fragment must be built through newInstance. getRequest and createAdapter both use that title,
 * and the request also takes the current offset. Tapped items may be Expert objects or string
 * maps, and both are turned into the same ProfileActivity extras.
 */
package com.dorvolin.a1.expert;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.dorvolin.a1.account.ProfileActivity;
import com.dorvolin.a1.account.UserCenter;
import com.dorvolin.a1.base.BaseListAdapter;
import com.dorvolin.a1.base.PullToRefreshListFragment;
import com.google.inject.Inject;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.expert.Expert;
import com.stock.rador.model.request.expert.ExpertListRequest;
import com.stock.rador.model.request.expert.ExpertTitle;

import java.util.LinkedHashMap;

public class ExpertListFragment extends PullToRefreshListFragment<Expert> {

    private ExpertTitle expertTitle;

    @Inject
    private UserCenter userCenter;

    public static ExpertListFragment newInstance(ExpertTitle expertTitle) {

        ExpertListFragment expertListFragment = new ExpertListFragment();
        Bundle bundle = new Bundle();
        // The key "expert_title" must match the one onCreate reads.
        bundle.putSerializable("expert_title", expertTitle);
        expertListFragment.setArguments(bundle);

        return expertListFragment;
    }

    @Override
    public void refresh() {
        super.refresh();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        expertTitle = (ExpertTitle) getArguments().getSerializable("expert_title");
        // Turns paging off and switches the base fragment into expert-list mode; both are settings
        // of the base class.
        isPaged = false;
        setIsExpertList(true);
    }


    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // Position 0 is skipped because the adapter draws row 0 as the title header.
        if (position > 0) {
            Intent intent = new Intent(getActivity(), ProfileActivity.class);
            Object object = getListAdapter().getItem(position);
            if (object instanceof Expert) {
                Expert expert = (Expert) object;
                intent.putExtra("expert_url", ((Expert) object).getImageUrl());
                intent.putExtra("expert_id", ((Expert) object).getExpertId());
                intent.putExtra("expert_name", expert.getNickName());
                // tab_type carries the title's getGoUrl value, the same in both branches.
                intent.putExtra("tab_type", expertTitle.getGoUrl());
                startActivity(intent);
            } else if (object instanceof LinkedHashMap) {
                // A map item uses the same keys the adapter reads, plus expertId.
                LinkedHashMap<String, String> linkE = (LinkedHashMap<String, String>) object;
                intent.putExtra("expert_url", linkE.get("imageUrl"));
                intent.putExtra("expert_id", linkE.get("expertId"));
                intent.putExtra("expert_name", linkE.get("nickName"));
                intent.putExtra("tab_type", expertTitle.getGoUrl());
                startActivity(intent);
            }

        }
    }

    @Override
    public Request getRequest() {
        // The offset comes from the base list fragment.
        return new ExpertListRequest(getActivity(), expertTitle, getOffset());
    }

    @Override
    public BaseListAdapter createAdapter() {
        return new ExpertListAdapter(getActivity(), expertTitle);
    }


}
