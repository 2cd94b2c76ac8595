/*
 * Runs one step of a customer questionnaire: it reads a CustomerInfo from the launching intent,
 * loads the questions through a loader, and shows them in a ListView whose footer button submits.
 * Answers live in the adapter's map, and the footer handler accepts the form only when each
 * question's entry equals its number joined by "&" to its default answer. It then joins those
 * entries with "|" and restarts loader 0 with the submit callbacks. An empty-string reply clears
 * the answers and starts the status query on loader 8, whose non-empty result goes to
 * Utility.optionStatus.
 */
package com.dorvolin.a1.startaccount;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvolin.a1.MainActivity;
import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseActivity;
import com.dorvolin.a1.base.RequestLoader;
import com.dorvolin.a1.common.CollectionUtils;
import com.dorvolin.a1.util.Utility;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.startaccount.CustomerInfo;
import com.stock.rador.model.request.startaccount.QueryStatusRequest;
import com.stock.rador.model.request.startaccount.Question;
import com.stock.rador.model.request.startaccount.QuestionHuiFangRequest;
import com.stock.rador.model.request.startaccount.SubmitHuiFangRequest;

import java.util.List;
import java.util.Map;

public class QuestionHuiFangActivity extends BaseActivity implements View.OnClickListener {

	private TextView tv_title;
	private ListView list;
	/**
	 * Stays null until the first non-empty question list arrives; the footer handler and the
	 * submit callback both read it.
	 */
	private QuestionHuiFangAdapter adapter;
	private CustomerInfo customerInfo;
	private boolean fromPush=false;//判断是否来自消息推送
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_questionnaire);
		// Must run before initView, because initView starts the questionnaire loader and that
		// loader's request reads customerInfo.
		getData();
		initView();
	}

	private void getData() {
		customerInfo = (CustomerInfo) getIntent().getSerializableExtra("customerInfo");
	}

	private void initView() {
		TextView tv_step_three=(TextView)findViewById(R.id.top_con).findViewById(R.id.step_three);
		tv_step_three.setTextColor(getResources().getColor(R.color.red));
		tv_title = (TextView) findViewById(R.id.question_title);
		tv_title.setText("问卷回访");
		list = (ListView) findViewById(R.id.list);
		// The submit button is a list footer, so it scrolls in below the last question.
		View footer_view = LayoutInflater.from(this).inflate(R.layout.question_footer, null);
		footer_view.findViewById(R.id.footer_button).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Map<String, String> resultMap = adapter.getResultMap();
						// The adapter pre-fills one entry per question number, so this size test
						// normally passes once questions are loaded; the loop below still rejects
						// entries that were cleared to null or empty.
						if (resultMap.size() >= adapter.getList().size()) {
							StringBuilder answer = new StringBuilder();
							for (int i = 0; i < adapter.getList().size(); i++) {
								final Question question = adapter.getList().get(i);
								// A question numbered "3" with default answer "2" passes only when
								// its entry is exactly "3&2"; any other value, including a
								// multiple-choice "3&1^2", stops the loop and names that
								// question's 1-based position in the toast.
								String string = resultMap.get(question.getQuestion_no());
								
								if (TextUtils.isEmpty(string)) {
									Toast.makeText(QuestionHuiFangActivity.this, "请您完成问卷回访", Toast.LENGTH_LONG).show();
									return;
								} else if (!string.equals(question.getQuestion_no()
										+ "&" + question.getDefault_answer())) {//判断是否有错误答案
									Toast.makeText(
											QuestionHuiFangActivity.this,
											"您选择的第" + (i + 1) + "题，不符合证监会规定的开户要求，请选择正确答案",
											Toast.LENGTH_SHORT).show();
									return;
								}
								// With two questions whose defaults are 2 and 1, this builds
								// "1&2|2&1|", and each entry keeps its trailing "|".
								answer.append(string + "|");
							}
							Bundle bundle = new Bundle();
							bundle.putString("answer", answer.toString());
							// Reuses id 0, so this replaces the questionnaire loader with the
							// submit callbacks and passes the joined answers in the Bundle that
							// onCreateLoader reads.
							getSupportLoaderManager().restartLoader(0, bundle,
									submitEligLoader);
						} else {
							Toast.makeText(QuestionHuiFangActivity.this, "请您完成问卷回访",
									Toast.LENGTH_LONG).show();
						}
					}
				});
		list.addFooterView(footer_view);
		getSupportLoaderManager().restartLoader(0, null, questionnaireLoader);
	}

	/**
	 * A null or empty list changes nothing; the first list creates and attaches the adapter, and
	 * later lists replace its data, which also resets every answer to its default.
	 */
	private void convertToQuestionsList(List<Question> questions) {
		if (!CollectionUtils.isEmpty(questions)) {
			if (adapter == null) {
				adapter = new QuestionHuiFangAdapter(QuestionHuiFangActivity.this, questions);
				list.setAdapter(adapter);
			} else {
				adapter.setList(questions);
				adapter.notifyDataSetChanged();
			}
		}
	}

	private LoaderManager.LoaderCallbacks questionnaireLoader = new LoaderManager.LoaderCallbacks<List<Question>>() {
		@Override
		public Loader onCreateLoader(int id, Bundle args) {
			// customerInfo must be non-null here, or building the request throws.
			return new RequestLoader<List<Question>>(QuestionHuiFangActivity.this,
					new QuestionHuiFangRequest(customerInfo.getTrade_type(),
							customerInfo.getCookie(), customerInfo.getMobile(),
							customerInfo.getClient_id()), Request.Origin.BOTH);
		}

		@Override
		public void onLoadFinished(Loader<List<Question>> listLoader,
				List<Question> questions) {
			convertToQuestionsList(questions);
		}

		@Override
		public void onLoaderReset(Loader loader) {
		}
	};

	private LoaderManager.LoaderCallbacks submitEligLoader = new LoaderManager.LoaderCallbacks<String>() {// 提交回访问卷

		@Override
		public Loader onCreateLoader(int id, Bundle args) {
			// args is the Bundle from the footer handler, and its "answer" string is sent along
			// with the customer fields.
			return new RequestLoader<String>(QuestionHuiFangActivity.this,
					new SubmitHuiFangRequest(customerInfo.getTrade_type(),
							customerInfo.getCookie(), customerInfo
									.getClient_id(), args.getString("answer"),
							customerInfo.getMobile()), Request.Origin.NET);
		}

		@Override
		public void onLoadFinished(Loader<String> listLoader, String submitElig) {
			
			// 提交成功后查询开户状态
			if (!"".equals(submitElig)) {
				// A message is the server's refusal and is shown as is; no answer at all (null, e.g.
				// no network) is a failed step. Nothing is cleared, so the user can submit again.
				Toast.makeText(QuestionHuiFangActivity.this, submitElig == null ? "本步骤操作失败，请重新操作" : submitElig, Toast.LENGTH_SHORT).show();
			}else {
				// An empty-string reply is taken as success, so the stored answers are dropped
				// before the status query runs.
				adapter.getResultMap().clear();
				getSupportLoaderManager().restartLoader(8, null, queryStatuLoader);
			}
		}

		@Override
		public void onLoaderReset(Loader loader) {
		}
	};

	private LoaderManager.LoaderCallbacks queryStatuLoader = new LoaderManager.LoaderCallbacks<String>() {

		@Override
		public Loader<String> onCreateLoader(int id, Bundle args) {
			return new RequestLoader<String>(QuestionHuiFangActivity.this,
					new QueryStatusRequest(customerInfo
							.getClient_id(), customerInfo.getCookie(),customerInfo.getTrade_type(),customerInfo.getMobile()), Request.Origin.NET);
		}

		@Override
		public void onLoadFinished(Loader<String> loader, String data) {
			// Null or empty status data shows the retry toast; anything else is handed on together
			// with customerInfo.
			if (!TextUtils.isEmpty(data)) {
				Utility.optionStatus(data, QuestionHuiFangActivity.this, customerInfo);
			} else {
				Toast.makeText(QuestionHuiFangActivity.this, "本步骤操作失败，请重新操作", Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void onLoaderReset(Loader<String> loader) {
		}

	};
	@Override
	public void onBackPressed() {
		// Starts MainActivity without calling super, so Back does not finish this activity by
		// itself.
		startActivity(new Intent(QuestionHuiFangActivity.this,MainActivity.class));
	}
	private void exit() {
		if (fromPush) {
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);    
		List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);    
		// getRunningTasks(1) returns at most the front task; MainActivity is started when that
		// list is empty or the task's root class name lacks "MainActivity".
		if(CollectionUtils.isEmpty(list)||!list.get(0).baseActivity.getClassName().contains("MainActivity"))
		{    
		startActivity(new Intent(this,MainActivity.class));    
		} 
		}
		// The answers are cleared before finishing because the adapter's map is static and
		// outlives this activity.
		Map<String, String> resultMap = adapter.getResultMap();
		resultMap.clear();
		finish();	
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		v.getId();
	}
	
	
}
