/*
 * Shows a pull-to-refresh list of experts that match a search key. The key arrives as the "key"
 * argument set by newInstance and is read in onCreate. getRequest builds a SearchExpertRequest
 * from the key and the inherited offset. The inherited loader does not start on creation;
 * setSearchKey restarts loader 100 with the new key. onLoadFinished casts the host to
 * SearchExpertActivity, so the fragment only works inside that activity.
 */
package com.dorvolin.a1.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.ListView;

import com.dorvolin.a1.account.ProfileActivity;
import com.dorvolin.a1.base.BaseListAdapter;
import com.dorvolin.a1.base.PullToRefreshListFragment;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.account.Profile;
import com.stock.rador.model.request.search.SearchExpertRequest;

public class SearchExpertFragment extends PullToRefreshListFragment {

	private String searchKey;
	
	public static SearchExpertFragment newInstance(String key) {
		SearchExpertFragment fragment = new SearchExpertFragment();
		Bundle bundle = new Bundle();
		bundle.putString("key", key);
		fragment.setArguments(bundle);
		return fragment;
	}
	@Override
	public Request getRequest() {
		// Called by the inherited loading code, so it reads whatever searchKey holds at load time.
		return new SearchExpertRequest(searchKey, getOffset());
	}
	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// The row's adapter item is a Profile, because createAdapter supplies a
		// SearchExpertAdapter.
		Profile profile = (Profile)getListAdapter().getItem(position);
		Intent intent=new Intent(getActivity(),ProfileActivity.class);
		intent.putExtra("expert_url", profile.getImgurl());
		intent.putExtra("expert_id", profile.getExpertId());
		intent.putExtra("expert_name",profile.getNickName());
		startActivity(intent);
		
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setListShown(true);
	}
	
	@Override
	public void onLoadFinished(Loader loader, Object data) {
		super.onLoadFinished(loader, data);
		((SearchExpertActivity)getActivity()).hideProgressBar();
	}
	
	@Override
	public BaseListAdapter createAdapter() {
		return new SearchExpertAdapter(getActivity());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments() is non-null only when the fragment was built by newInstance; created any
		// other way, this line throws.
		searchKey = getArguments().getString("key");
		shouldInitLoader = false;
	}
	
	public void setSearchKey(String searchKey) {
		this.searchKey = searchKey;
		this.refresh = true;
		// The refresh flag is set before the restart, so the load that restartLoader triggers sees
		// it. The restart drops the results of loader 100 and runs getRequest again with the new
		// key.
		getLoaderManager().restartLoader(100, null, this);
	}
	
	
}
