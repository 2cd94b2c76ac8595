/*
 * Lists one strategy's stocks and keeps their quotes fresh by polling every three seconds while
 * the screen is visible. onCreate turns the serialized stock items into StockListItem rows.
 * onCreateView starts the first AttentionTask, which asks for quotes of all rows and attaches
 * them. It then sorts the rows by change rate, descending, and hands them to StockListAdapter
 * behind a "title" header row. Each finished task posts the next one on mHandler. onStop cancels
 * the pending post and drops the handler, and onResume posts it again.
 */
package com.dorvolin.a1.attention;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseFragment;
import com.dorvolin.a1.common.CollectionUtils;
import com.dorvolin.a1.stock.StockActivity;
import com.dorvolin.a1.stock.adapter.StockListAdapter;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.attention.AttentionStockItem;
import com.stock.rador.model.request.selfstock.StockRequest;
import com.stock.rador.model.request.stock.StockInstInfoProto.StockInstInfoResult;
import com.stock.rador.model.request.stock.StockListItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AttentionDetailsFragment extends BaseFragment {
	private ListView attentionList;
	private ArrayList<AttentionStockItem> stock_info;
    private StockListAdapter adapter;
    private String instructions;
    /**
     * Set to null in onStop; a null handler is what stops a finishing task from scheduling the
     * next poll.
     */
    private Handler mHandler = new Handler();
	/**
	 * The pending next poll, kept so onStop can remove it and onResume can post it again.
	 */
	private Runnable mRunnable;
	private List<StockListItem> stockList = new ArrayList<StockListItem>();
	/**
	 * True from view creation until the first onStop, so the onResume that follows creation does
	 * not start a second polling chain.
	 */
	private boolean isFirstOpen;
	/**
	 * True while a request is running; that request will post the next poll itself when it ends.
	 */
	private boolean isRequesting;
	
	/**
	 * Passes the stocks and instructions through arguments so the system can rebuild the fragment
	 * with them.
	 */
	public static AttentionDetailsFragment newInstance(ArrayList<AttentionStockItem> stock_info,String instructions){
		AttentionDetailsFragment attentionDetailsFragment = new AttentionDetailsFragment();
        Bundle args = new Bundle();
        args.putString("instructions", instructions);
        args.putSerializable("stock_info", stock_info);
        attentionDetailsFragment.setArguments(args);
        return attentionDetailsFragment;
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instructions = getArguments().getString("instructions");
        stock_info = (ArrayList<AttentionStockItem>) getArguments().getSerializable("stock_info");
        // Fills stockList here so it is ready before the first request is built in onCreateView.
        convertToSampleStockList(stock_info);
    }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_attention_details, null);
		attentionList = (ListView)view.findViewById(R.id.attentionList);
		attentionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				//点击事件减1首先因为有个header		
				// Row 0 is the "title" row and the footer comes after the stocks: both open nothing.
				if(i>0 && i<=stockList.size()) {
					Intent intent = new Intent(getActivity(), StockActivity.class);
					StockListItem stock = stockList.get(i-1);
					intent.putExtra("stock_name", stock.getStockName());
					intent.putExtra("stock_id", stock.getStockId());
					getActivity().startActivity(intent);
				}
			}
		});
		// Polling starts here, not in onResume, and keeps going through the task chain.
		isFirstOpen = true;
		if (getActivity() != null) {
			AttentionTask stockTask = new AttentionTask();
			stockTask.execute();
		}
		// The footer shows the strategy's instructions and a button that opens the recommendation
		// history.
		View footer_view = LayoutInflater.from(getActivity()).inflate(R.layout.footer_view, null);
		TextView stock_instructions = (TextView)footer_view.findViewById(R.id.stock_instructions);
		stock_instructions.setText(instructions);
		footer_view.findViewById(R.id.footer_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getActivity(), AttentionHistoryActivity.class);
				getActivity().startActivity(intent);
			}
		});
		// The footer is added before any adapter is set, which older ListView versions require.
		attentionList.addFooterView(footer_view);
		// An adapter is already present when the view is rebuilt after a request has finished, so
		// the rows reappear at once.
		if (adapter != null) {
			attentionList.setAdapter(adapter);
		}
		return view;
	}

	public class AttentionTask extends
			AsyncTask<Void, Void, StockInstInfoResult> {

		@Override
		protected void onPreExecute() {
			isRequesting = true;
		}

		@Override
		protected StockInstInfoResult doInBackground(Void... params) {
			// Joins the stock ids in list order with commas, e.g. ids 600000 and 000001 give
			// "600000,000001".
			StringBuilder stockListStr = new StringBuilder();
			for (int i = 0; i < stockList.size(); i++) {
				StockListItem stock = stockList.get(i);
				stockListStr.append(stock.getStockId());
				if (i < stockList.size() - 1) {
					stockListStr.append(",");
				}
			}

			StockInstInfoResult stockInfoResults = null;
			try {
				// A network error leaves the result null; onPostExecute then skips the update but
				// still schedules the next poll.
				stockInfoResults = new StockRequest(stockListStr.toString(),
						"medium").execute(Request.Origin.NET);

			} catch (IOException e) {
			}
			
			return stockInfoResults;
		}

		@Override
		protected void onPostExecute(StockInstInfoResult stockInfoResult) {
			isRequesting = false;
			if (getActivity() != null && stockInfoResult != null  && !getActivity().isFinishing()
					&& !CollectionUtils.isEmpty(stockInfoResult.getStockInfoList())) {
				// Result entry i is attached to row i, which relies on the server answering in
				// request order. Because the sort below reorders stockList, the next request is
				// built in the sorted order, so the indexes still line up.
				for (int i = 0; i < stockInfoResult.getStockInfoList().size(); i++) {
					stockList.get(i).setInfo(
							stockInfoResult.getStockInfo(i));
				}

				List<Object> objectList = new ArrayList<Object>();
				// A leading "title" entry is the header row, which is why a tapped row index is
				// reduced by one.
				objectList.add("title");

				if (stockList != null) {
					Collections.sort(stockList,
							new Comparator<StockListItem>() {
								@Override
								public int compare(StockListItem lhs,
										StockListItem rhs) {
									// A missing or unparsable rate counts as 0. The comparison
									// puts higher rates first, e.g. 2.5 sorts before 0 and 0 sorts
									// before -1.0.
									double lValue = 0;
									double rValue = 0;
									
									try {
										lValue = Double.valueOf(lhs.getInfo()
												.getChgRate());
									} catch (Exception e) {
									}

									try {
										rValue = Double.valueOf(rhs.getInfo()
												.getChgRate());
									} catch (Exception e) {
									}

									if ((lValue - rValue) > 0) {
										return -1;
									} else if ((lValue - rValue) == 0) {
										return 0;
									} else if ((lValue - rValue) < 0) {
										return 1;
									}

									return 0;
								}

							});
				}

				objectList.addAll(stockList);

				if (adapter == null) {
					adapter = new StockListAdapter(
							getActivity(), objectList, true);
					attentionList.setAdapter(adapter);
				} else {
					adapter.clear();
					adapter.setData(objectList);
					adapter.notifyDataSetChanged();
				}

			}

			// Each finished request posts exactly one follow-up after 3000 ms, so only one polling
			// chain runs at a time.
			mRunnable = new Runnable() {
				public void run() {
					if (getActivity() != null) {
						AttentionTask stockTask = new AttentionTask();
						stockTask.execute();
					}
				}
			};
			if (mHandler != null) {
				mHandler.postDelayed(mRunnable, 3000);
			}

		}
	}
	
	@Override
	public void onResume() {
		super.onResume();

		// After the screen has been stopped, this posts the saved poll again on a new handler.
		if (!isFirstOpen) {
			if (mHandler == null) {
				mHandler = new Handler();
			}

			// A request still in flight posts the next poll itself on the new handler.
			if (mRunnable != null && !isRequesting) {
				mHandler.postDelayed(mRunnable, 3000);
			}
		}
	}

	@Override
	public void onStop() {
		super.onStop();

		// Clearing the flag lets the next onResume restart polling; nulling the handler stops any
		// running task from rescheduling.
		isFirstOpen = false;
		if (mHandler != null) {
			if (mRunnable != null) {
				mHandler.removeCallbacks(mRunnable);
			}
			mHandler = null;
		}
	}
	
	/**
	 * Copies only the code and name of each item; quote data is added later by AttentionTask.
	 */
	private void convertToSampleStockList(ArrayList<AttentionStockItem> stock_info){
		if(stockList != null){
			stockList.clear();
		}
		for (AttentionStockItem attentionStockItem : stock_info) {
			StockListItem simpleStock = new StockListItem();
			simpleStock.setStockId(attentionStockItem.getCode());
			simpleStock.setStockName(attentionStockItem.getStock_name());
			stockList.add(simpleStock);
		}
	}
}
