/*
 * Hosts the message list as a child fragment and offers a clear button that, after confirmation,
 * asks for all messages to be cleared and then swaps in a fresh list. The list fragment is added
 * only on first creation; after a restore the child manager keeps its restored one. showClearBtn
 * and hideClearBtn let other code toggle the button, which is only usable once the view has been
 * injected.
 */
package com.dorvolin.a1;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.dorvolin.a1.account.UserCenter;
import com.dorvolin.a1.base.BaseFragment;
import com.dorvolin.a1.message.MessageListFragment;
import com.google.inject.Inject;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.message.ClearMessageRequest;

import java.io.IOException;

import roboguice.inject.InjectView;

public class MessageCenterFragment extends BaseFragment{
	@InjectView(R.id.btn_clear)
	private View clearBtn;
	
	@Inject
	private UserCenter userCenter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {        
    	super.onCreate(savedInstanceState);
    	// A non-null state means the child fragment manager restores the list itself; adding it
    	// again would stack a second list.
    	if(savedInstanceState == null) {
        	getChildFragmentManager().beginTransaction()
        			.add(R.id.message_list, new MessageListFragment()).commitAllowingStateLoss();
    	}
    }
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.message_cneter, null);
	}
	
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
        clearBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The clear runs only from the positive button; the negative button just
				// dismisses.
				new AlertDialog.Builder(getActivity()).setMessage("确定清空消息？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						new ClearTask().execute();
					}
				}).setNegativeButton("取消", null).show();
			}
		});
	}
	
	public void showClearBtn() {
		clearBtn.setVisibility(View.VISIBLE);
	}
	
	public void hideClearBtn() {
		clearBtn.setVisibility(View.GONE);
	}
	
	private class ClearTask extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected Boolean doInBackground(Void... params) {
			try {
				Boolean result;
				// A logged-in user's uid is sent; otherwise "-1" is sent in its place.
				if(userCenter.isLogin()) {
					result = new ClearMessageRequest(String.valueOf(userCenter.getLoginUser().getUid())).execute(Request.Origin.BOTH);
				} else {
					result = new ClearMessageRequest("-1").execute(Request.Origin.BOTH);
				}
				return result;
			} catch (IOException e) {
			}
			// An IOException is reported as false, so onPostExecute shows the failure toast.
			return false;
		}
		
		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// The list is replaced only when the clear succeeded; otherwise the user is told. The check
			// skips this if the fragment's view is already gone.
			if(getView() != null) {
				if(Boolean.TRUE.equals(result)) {
					getChildFragmentManager().beginTransaction()
							.replace(R.id.message_list, new MessageListFragment()).commitAllowingStateLoss();
				} else {
					Toast.makeText(getActivity(), "清空消息失败", Toast.LENGTH_SHORT).show();
				}
			}
		}
		
	}
}
