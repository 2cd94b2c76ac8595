/*
 * Shows the stocks from a RequestLoader in a list and opens a detail screen when a row is tapped,
 * passing the whole bean and the row position. onViewCreated restarts loader 0. onCreateLoader
 * shows the progress bar. onLoadFinished stores the bean, creates or refills the adapter, hides
 * the bar and starts a redraw that repeats every NOTIFY_TIME ms through the handler. onStop
 * removes pending NOTIFY messages, and onResume restarts the cycle only after a stop has happened
 * and once an adapter exists.
 */
package com.dorvolin.a1.attention;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseFragment;
import com.dorvolin.a1.base.RequestLoader;
import com.dorvolin.a1.common.CollectionUtils;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.attention.AttentionStockBean;
import com.stock.rador.model.request.attention.AttentionStockRequest;

public class AttentionStockFragment extends BaseFragment {

    /**
     * Latest non-empty load result, sent to the detail screen on a tap; it is null until the first
     * load returns data.
     */
    private AttentionStockBean attentionStockBean;
    private ProgressBar progressBar;
    private ListView list;
    private AttentionStockAdapter adapter;
    /**
     * True from onCreateView until the first onStop, so the first onResume leaves starting the
     * redraw loop to onLoadFinished.
     */
    private boolean isFirstOpen;
    private final int NOTIFY = 10001;
    private final int NOTIFY_TIME = 10000;

    /**
     * Each message redraws the rows and then queues the next message. One queued message therefore
     * gives a redraw every 10000 ms until removeMessages(NOTIFY) runs. msg.what is not checked.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            adapter.notifyDataSetChanged();
            handler.sendEmptyMessageDelayed(NOTIFY,NOTIFY_TIME);

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        isFirstOpen = true;
        View view = inflater.inflate(R.layout.attention_stock_list, null);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        list = (ListView) view.findViewById(R.id.list);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), AttentionDetailsActivity.class);
                intent.putExtra("attentionStockBean", attentionStockBean);
                // Index of the tapped row within getData(), which the detail screen gets along
                // with the full bean.
                intent.putExtra("position", position);
                getActivity().startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without an adapter there is nothing to redraw, and on the first resume the loop has not
        // been started yet.
        if(!isFirstOpen && null != adapter) {
            handler.sendEmptyMessageDelayed(NOTIFY,NOTIFY_TIME);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        isFirstOpen = false;
        // Ends the redraw loop while the fragment is stopped; the loop resumes in onResume.
        handler.removeMessages(NOTIFY);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // restartLoader, unlike initLoader, discards any earlier loader with id 0, so each new
        // view starts a fresh request.
        getLoaderManager().restartLoader(0,null,stockListLoader);
    }

    private LoaderManager.LoaderCallbacks stockListLoader = new LoaderManager.LoaderCallbacks<AttentionStockBean>() {

        @Override
        public Loader onCreateLoader(int id, Bundle args) {
            progressBar.setVisibility(View.VISIBLE);
            return new RequestLoader(getActivity(), new AttentionStockRequest(getActivity()), Request.Origin.BOTH);
        }

        @Override
        public void onLoadFinished(Loader<AttentionStockBean> listLoader, AttentionStockBean attentionStockBean) {
            // A null bean, null data or empty data leaves the list and the stored bean as they
            // were; only the progress bar is hidden.
            if(null != attentionStockBean && null != attentionStockBean.getData() && !CollectionUtils.isEmpty(attentionStockBean.getData())) {
                AttentionStockFragment.this.attentionStockBean = attentionStockBean;
                // The first successful load creates and attaches the adapter; later loads swap the
                // list into the same adapter.
                if(null == adapter) {
                    adapter = new AttentionStockAdapter(getActivity(),attentionStockBean.getData());
                    list.setAdapter(adapter);
                } else {
                    adapter.setList(attentionStockBean.getData());
                    adapter.notifyDataSetChanged();
                    list.setAdapter(adapter);
                }
                // Starts the periodic redraw once there are rows to redraw.
                handler.sendEmptyMessageDelayed(NOTIFY,NOTIFY_TIME);
            }
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onLoaderReset(Loader loader) {

        }
    };

}
