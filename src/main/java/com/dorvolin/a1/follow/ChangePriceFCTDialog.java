/*
 * Shows a list dialog of price factor choices. The owner calls setItems to fill the list and
 * setListener to receive the pick. Tapping a row passes that choice to the listener and closes the
 * dialog, while cancel closes it with no call. setListener must be called before a row can be
 * tapped, because onItemClick calls the listener directly.
 */
package com.dorvolin.a1.follow;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvolin.a1.R;
import com.stock.rador.model.request.follow.PriceFactor$DataEntity$ConfEntity;

import java.util.List;

public class ChangePriceFCTDialog extends Dialog implements AdapterView.OnItemClickListener{
    Activity owner;
    ListView listView;

    private PriceFactorListener listener = null;

    public ChangePriceFCTDialog(Activity c) {
        super(c, R.style.dialog_theme);
        setContentView(R.layout.dialog_change_price_factor);
        // Full width, with height fitted to the list; set after setContentView so the window
        // already has its content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        owner = c;
        listView = (ListView) findViewById(R.id.list_view);
        listView.setOnItemClickListener(this);
        findViewById(R.id.cancel_btn).setOnClickListener(new CancelClickListener(this));
    }

    List<PriceFactor$DataEntity$ConfEntity> items;
    public void setItems(List<PriceFactor$DataEntity$ConfEntity> items) {
        this.items = items;
        // A new adapter is set on every call, so the rows follow the latest list. The adapter
        // reads items through the dialog, not from a copy.
        listView.setAdapter(new ItemsAdapter(this));
    }

    public void setListener(PriceFactorListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes items directly, since the list has no header rows.
        listener.onFactorSelected(items.get(position));
        dismiss();
    }

    /** Told which choice was tapped. */
    public interface PriceFactorListener {
        void onFactorSelected(PriceFactor$DataEntity$ConfEntity conf);
    }

    /** Cancel closes the dialog without a choice. */
    static class CancelClickListener implements View.OnClickListener {
        private final ChangePriceFCTDialog dialog;

        CancelClickListener(ChangePriceFCTDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    }

    /** One row per choice, showing its text, in the order of items. */
    static class ItemsAdapter extends BaseAdapter {
        private final ChangePriceFCTDialog dialog;

        ItemsAdapter(ChangePriceFCTDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public int getCount() {
            // A null list shows no rows instead of failing.
            return dialog.items == null ? 0 : dialog.items.size();
        }

        @Override
        public Object getItem(int position) {
            return dialog.items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The root of simple_list_item_1 is a TextView, which makes the cast below hold;
            // offered row views are reused.
            if (convertView == null)
                convertView = View.inflate(dialog.owner, android.R.layout.simple_list_item_1, null);
            ((TextView) convertView).setText(dialog.items.get(position).getTxt());
            return convertView;
        }
    }
}
