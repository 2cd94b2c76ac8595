/*
 * Lists expert plans in three tabs shown as a header of the list. The tab index from newInstance,
 * read in onCreate and changed by tab taps, is the plan type that onCreateRequest sends, so each
 * tab switch reloads the list for that type through the base class's loading. A tapped row opens
 * PlanStateActivity with the plan's id.
 */
package com.dorvolin.a1.plan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseListAdapter;
import com.dorvolin.a1.base.BaseListFragment;
import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.plan.ExpertPlan;
import com.stock.rador.model.request.plan.ExpertPlanListRequest;

import java.util.ArrayList;

/**
 * The plan marketplace: one tab per plan type (0 on sale, 1 running, 2 ended), each a paged list
 * of ExpertPlan. A row opens the plan's PlanStateActivity.
 */
public class MasterPlanFragment extends BaseListFragment<ArrayList<ExpertPlan>> {

    /**
     * The position in this array is the tab index and so the type sent to the server: first tab 0,
     * second 1, third 2.
     */
    private static final int[] TAB_IDS = { R.id.first_tab, R.id.second_tab, R.id.third_tab };

    int tabIndex;
    int fromCoin;
    private View tabs;

    public static MasterPlanFragment newInstance(int tabIndex, int fromCoin) {
        MasterPlanFragment fragment = new MasterPlanFragment();
        Bundle args = new Bundle();
        args.putInt("tab", tabIndex);
        args.putInt("fromCoin", fromCoin);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults when an argument is missing: tab 0, fromCoin 2.
        tabIndex = getArguments().getInt("tab", 0);
        fromCoin = getArguments().getInt("fromCoin", 2);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base view is created first so getListView can take the tabs; they are inflated with
        // no parent and added as a list header, so they scroll with the rows.
        View list = super.onCreateView(inflater, container, savedInstanceState);
        tabs = inflater.inflate(R.layout.master_plan_tabs, null);
        for (int id : TAB_IDS) {
            tabs.findViewById(id).setOnClickListener(this);
        }
        getListView().addHeaderView(tabs);
        selectTab(tabIndex);
        return list;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load starts here, after the view and header exist, for the tab read in
        // onCreate.
        startLoading();
    }

    private void selectTab(int index) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            tabs.findViewById(TAB_IDS[i]).setSelected(i == index);
        }
    }

    @Override
    public void onClick(View v) {
        // A tap on the tab already shown does nothing; another tab becomes tabIndex and is marked
        // selected, and a reload starts with refreshing set, whose request onCreateRequest builds
        // with the new type.
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (v.getId() == TAB_IDS[i] && i != tabIndex) {
                tabIndex = i;
                selectTab(i);
                refreshing = true;
                startLoading();
            }
        }
    }

    @Override
    public BaseRequest onCreateRequest() {
        // The type goes as a string ("0", "1" or "2") with an empty second argument and the base
        // class's paging parameter.
        return new ExpertPlanListRequest(String.valueOf(tabIndex), "", getRequestParam());
    }

    @Override
    public BaseAdapter onCreateAdapter() {
        return new PlanAdapter(getActivity());
    }

    @Override
    public void onLoadFinished(Loader<ArrayList<ExpertPlan>> loader, ArrayList<ExpertPlan> data) {
        // A null result is passed on as an empty list, so the base class never receives null.
        super.onLoadFinished(loader, data == null ? new ArrayList<ExpertPlan>() : data);
    }

    @Override
    public void onItemClicked(ListView l, View v, int position, long id) {
        Object item = getListAdapter().getItem(position);
        // Only an ExpertPlan item opens a screen; anything else at that position is ignored.
        if (item instanceof ExpertPlan) {
            Intent intent = new Intent(getActivity(), PlanStateActivity.class);
            intent.putExtra("plan_id", ((ExpertPlan) item).getPlan_id());
            startActivity(intent);
        }
    }

    @Override
    protected CharSequence getEmptyText() {
        return "暂无计划";
    }

    /** One plan: name, author, target yield and, for a running or ended plan, its yield. */
    static class PlanAdapter extends BaseListAdapter<ExpertPlan> {
        PlanAdapter(android.content.Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as it is; every field is set again below, so nothing of an
            // earlier plan stays visible.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_expert_plan, parent, false);
            }
            // Type 1 shows the expected yield titled 目标收益; every other type shows the reality
            // yield titled 实际收益, e.g. a plan of type 2 shows its reality yield.
            ExpertPlan plan = getItem(position);
            ((TextView) convertView.findViewById(R.id.plan_name)).setText(plan.getPlan_name());
            ((TextView) convertView.findViewById(R.id.user_name)).setText(plan.getUser_name());
            ((TextView) convertView.findViewById(R.id.profit_value)).setText(plan.getPlan_type() == 1 ? plan.getExpected_yield() : plan.getReality_yield());
            ((TextView) convertView.findViewById(R.id.profit_title)).setText(plan.getPlan_type() == 1 ? "目标收益" : "实际收益");
            return convertView;
        }
    }
}
