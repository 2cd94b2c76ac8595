/*
 * Shows every deal or every holding of one plan. onCreate reads plan_more_type, plan_id and
 * plan_name, sets the title, and on a first start adds a GenderCheckListener fragment built with
 * the id and type. That fragment loads a PlanDetailsRequest through BaseListFragment, then hands
 * its RowAdapter the trade list for type 0 or the hold list for any other type. RowAdapter fills
 * each row according to the item's class.
 */
package com.dorvolin.a1.plan;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseActivity;
import android.support.v4.content.Loader;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import butterknife.ButterKnife;
import com.dorvolin.a1.base.BaseListAdapter;
import com.dorvolin.a1.base.BaseListFragment;
import com.stock.rador.model.request.BaseRequest;
import com.stock.rador.model.request.plan.PlanDetails;
import com.stock.rador.model.request.plan.PlanDetailsRequest;
import java.util.ArrayList;


public class PlanMoreListActivity extends BaseActivity {


    @BindView(R.id.home_title)
    TextView home_title;

    private String planId;
    private String planName;
    /**
     * 0 shows deals with the record title; any other value shows holdings with the holdings title.
     */
    private int planMoreType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_record_more);
        ButterKnife.bind(this);
        if(getIntent()==null){finish();}
        planMoreType = getIntent().getIntExtra("plan_more_type", 0);
        planId = getIntent().getStringExtra("plan_id");
        planName = getIntent().getStringExtra("plan_name");
        if(planMoreType==0){
            home_title.setText(planName+"的记录");
        }else{
            home_title.setText(planName+"的持仓");
        }
        findViewById(R.id.back).setOnClickListener(this);
        // Only on a first start: after re-creation the fragment manager restores the existing
        // fragment, and adding another would stack a second list.
        if (savedInstanceState == null) {
            GenderCheckListener planRecordMoreFragment = GenderCheckListener.newInstance(planId,planMoreType);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.content_frameLayout, planRecordMoreFragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * The list of the screen (the decompiler named it GenderCheckListener): all deals (type 0) or
     * all holdings (type 1) of the plan, from its details.
     */
    public static class GenderCheckListener extends BaseListFragment<PlanDetails> {
        String planId;
        int type;

        /**
         * Passes the values as arguments rather than fields, so planId and type survive the
         * fragment being re-created from saved state.
         */
        public static GenderCheckListener newInstance(String planId, int type) {
            GenderCheckListener fragment = new GenderCheckListener();
            Bundle args = new Bundle();
            args.putString("plan_id", planId);
            args.putInt("plan_more_type", type);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            planId = getArguments().getString("plan_id");
            // A missing type falls back to 0, the deals list.
            type = getArguments().getInt("plan_more_type", 0);
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // Loading begins only once the hosting activity exists.
            startLoading();
        }

        @Override
        public BaseRequest onCreateRequest() {
            // Both types use the same details request; type only selects which of its lists is
            // shown.
            return new PlanDetailsRequest(planId);
        }

        @Override
        public BaseAdapter onCreateAdapter() {
            return new RowAdapter(getActivity(), type);
        }

        @Override
        public void onLoadFinished(Loader<PlanDetails> loader, PlanDetails data) {
            // super runs first. setData is called only when both data and data.getData() are
            // present.
            super.onLoadFinished(loader, data);
            if (data != null && data.getData() != null) {
                // Type 0 takes trade_info and any other type takes hold_info; a null list is
                // replaced by an empty one before setData.
                ArrayList<?> rows = type == 0 ? data.getData().getTrade_info() : data.getData().getHold_info();
                ((RowAdapter) getListAdapter()).setData(rows == null ? new ArrayList<Object>() : rows);
            }
        }
    }

    /** A deal (TradeInfo) or a holding (HoldInfo) in the item_holding row. */
    static class RowAdapter extends BaseListAdapter<Object> {
        private final int type;

        RowAdapter(android.content.Context context, int type) {
            super(context);
            this.type = type;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is reused when one is given, so every view below is set on each call to
            // stop old values from showing.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_holding, parent, false);
            }
            // The encrypt marker is hidden on every row.
            convertView.findViewById(R.id.plan_holding_encrypt).setVisibility(View.GONE);
            TextView name = (TextView) convertView.findViewById(R.id.stock_name);
            TextView code = (TextView) convertView.findViewById(R.id.stock_code);
            TextView price = (TextView) convertView.findViewById(R.id.stock_price);
            TextView count = (TextView) convertView.findViewById(R.id.stock_count);
            TextView holdCount = (TextView) convertView.findViewById(R.id.stock_hold_count);
            TextView positions = (TextView) convertView.findViewById(R.id.stock_positions_count);
            Object item = getItem(position);
            // Rows are told apart by class, not by type: any item that is not a TradeInfo is cast
            // to HoldInfo.
            if (item instanceof PlanDetails.Data.TradeInfo) {
                PlanDetails.Data.TradeInfo deal = (PlanDetails.Data.TradeInfo) item;
                ((TextView) convertView.findViewById(R.id.stock_input_price)).setText(deal.getOp() == 0 ? "卖出价" : "买入价");
                name.setText(deal.getStock_name());
                code.setText(deal.getStock_id());
                price.setText(deal.getPrice());
                // The columns are reused: for a deal, count shows the time, holdCount the quantity
                // and positions the scale with a percent sign.
                count.setText(deal.getTime());
                holdCount.setText(deal.getNum());
                positions.setText(deal.getScale() + "%");
            } else {
                PlanDetails.Data.HoldInfo hold = (PlanDetails.Data.HoldInfo) item;
                ((TextView) convertView.findViewById(R.id.stock_input_price)).setText("成本价");
                name.setText(hold.getStock_name());
                code.setText(hold.getStock_id());
                price.setText(hold.getPrice());
                // For a holding, the same views show the scale, the hold profit and the earnings,
                // so a column's meaning depends on the row type.
                count.setText(hold.getScale() + "%");
                holdCount.setText(hold.getHold_profit());
                positions.setText(hold.getEarn() + "%");
            }
            return convertView;
        }
    }
}
