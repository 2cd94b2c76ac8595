/*
 * Lets the user pick one broker. The list arrives as JSON in the "brokers" extra and is parsed
 * with Gson into Broker objects for BrokerAdapter; a tap turns the tapped Broker back into JSON,
 * returns it as the "broker" extra with RESULT_OK and finishes.
 */
package com.dorvolin.a1.realstock;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseActivity;
import com.dorvolin.a1.base.BaseListAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.stock.rador.model.request.realstock.Broker;

import java.util.List;

/**
 * Broker chooser of BindRealStockActivity: lists the brokers of the "brokers" extra (JSON) and
 * hands the tapped one back as the "broker" extra (JSON).
 */
public class BrokerListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.broker_list_layout);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The anonymous TypeToken subclass keeps the generic type List<Broker> for Gson; a missing
        // extra makes fromJson return null.
        List<Broker> brokers = new Gson().fromJson(getIntent().getStringExtra("brokers"),
                new TypeToken<List<Broker>>() {
                }.getType());
        ListView listView = (ListView) findViewById(R.id.broker_listview);
        listView.setAdapter(new BrokerAdapter(brokers));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                // The item is taken from the parent's adapter and serialized again, so the caller
                // parses the same shape it sent.
                data.putExtra("broker", new Gson().toJson(parent.getAdapter().getItem(position)));
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    private class BrokerAdapter extends BaseListAdapter<Broker> {

        BrokerAdapter(List<Broker> brokers) {
            super(BrokerListActivity.this, brokers);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Inflated without a parent; a recycled row is reused and each of its fields is
                // set again below.
                convertView = mInflater.inflate(R.layout.broker_choose_item, null);
            }
            Broker broker = getItem(position);
            ImageView brokerImage = (ImageView) convertView.findViewById(R.id.broker_image);
            if (!TextUtils.isEmpty(broker.getImage())) {
                picasso.load(broker.getImage()).into(brokerImage);
            } else {
                picasso.cancelRequest(brokerImage);
                brokerImage.setImageDrawable(null);
            }
            ((TextView) convertView.findViewById(R.id.broker_name)).setText(broker.getTitle());
            return convertView;
        }
    }
}
