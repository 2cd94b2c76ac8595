/*
 * Binds a list of Question objects to rows that show a formatted title and either tappable option
 * rows or a text field, and records answers in one static map keyed by question number. The
 * constructor and setList reset that map so each question starts at its default, stored as number
 * + "&" + default answer. Option taps go through the listener set in setAnswer, which may ask for
 * confirmation, toggles the row and calls reSetOtherView to rewrite the entry. Because the map is
 * static, every adapter instance and the activity reading getResultMap share the same entries.
 */
package com.dorvolin.a1.startaccount;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvolin.a1.R;
import com.stock.rador.model.request.startaccount.Question;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class QuestionHuiFangAdapter extends BaseAdapter {
	private static final int RADIO=0;
	private static final int MULTIPLE=1;
	private static final int ANSWER=2;
	private Context context;
	private List<Question> list;
	private LayoutInflater mInflater;
	/**
	 * Static, so it outlives any one adapter; values look like "5&3" for single choice, "5&1^3"
	 * for multiple choice, raw text for kind 2, and null or "" after a choice is cleared.
	 */
	private static Map<String, String> resultMap = new HashMap<String, String>();

	public QuestionHuiFangAdapter(Context context, List<Question> list) {
		this.context = context;
		this.list = list;
		resultMap.clear();
		// For question "5" with default answer "3" this stores "5&3", the value the activity's
		// submit check expects.
		for(int i=0;i<list.size();i++){//把每道题目的答案设置默认的选择
			resultMap.put(list.get(i).getQuestion_no(), list.get(i).getQuestion_no()+"&"+list.get(i).getDefault_answer());
		}
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}
/**
 * 获取每道题目的答案
 */
	public Map<String, String> getResultMap() {
		return resultMap;
	}

	public void setList(List<Question> list){
		this.list = list;
		resultMap.clear();
		for(int i=0;i<list.size();i++){//把每道题目的答案设置默认的选择
			resultMap.put(list.get(i).getQuestion_no(), list.get(i).getQuestion_no()+"&"+list.get(i).getDefault_answer());
		}
	}
	public List<Question> getList(){
		return list;
	}
	@Override
	public int getCount() {
		
		return list.size();
	}

	@Override
	public Object getItem(int i) {

		return list.get(i);
	}

	@Override
	public long getItemId(int i) {

		return i;
	}
	@Override
	public int getViewTypeCount() {
		return 3;
	}
	@Override
	public int getItemViewType(int position) {
	// kind must parse to 0, 1 or 2, the three types getViewTypeCount declares; non-numeric text
	// throws NumberFormatException.
	return Integer.parseInt(list.get(position).getKind());
	}
	@Override
	public View getView(final int position, View view, ViewGroup parent) {

		ViewHolder holder;
		// All three kinds inflate the same row layout, so a recycled row's option container is
		// emptied and rebuilt on every bind.
		if (view == null) {
			view = mInflater.inflate(R.layout.list_item_question_huifang, null);
			holder = new ViewHolder();
			holder.question_title = (TextView) view.findViewById(R.id.question_title);
			holder.choose_layout = (LinearLayout) view.findViewById(R.id.choose_layout);
			view.setTag(holder);
		} else {
			holder = (ViewHolder)view.getTag();
		}
		switch(getItemViewType(position)){//判断question 的 type 设置不同的布局
		case RADIO:
			holder.question_title.setText(Html.fromHtml(String.format(
					context.getResources().getString(R.string.questionnaire_txt), position + 1, list.get(position).getQ_content(),"单选题")));
			setAnswer(position + 1, list.get(position), holder.choose_layout,RADIO);
			break;
		case MULTIPLE:
			holder.question_title.setText(Html.fromHtml(String.format(
					context.getResources().getString(R.string.questionnaire_txt), position + 1, list.get(position).getQ_content(),"多选题")));
			setAnswer(position + 1, list.get(position), holder.choose_layout,MULTIPLE);
			break;
		case ANSWER:
			holder.question_title.setText(Html.fromHtml(String.format(
					context.getResources().getString(R.string.questionnaire_txt), position + 1, list.get(position).getQ_content(),"简答题")));
			// The text field is created fresh on each bind, and its watcher stores the current
			// text under this question's number with no "&" prefix.
			holder.choose_layout.removeAllViews();
			EditText editview = new EditText(context);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				     LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			editview.setPadding(10, 10, 10, 10);
			editview.setMinHeight(100);
			editview.setLayoutParams(lp);
			editview.setHint("点击输入");
			editview.setBackgroundResource(R.color.black4);
			editview.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}
				@Override
				public void afterTextChanged(Editable s) {
					resultMap.put(list.get(position).getQuestion_no(), s.toString());
				}
			});
			holder.choose_layout.addView(editview);
			break;
		}
		
		return view;
	}
	//设置选项(重新布局问题选项的布局，动态添加child)
	private void setAnswer(int position, final Question question, final LinearLayout choose_layout, final int type) {
		// Runs on every bind, so old option rows are removed first; each key of q_map then becomes
		// one inflated row showing that key's text.
		choose_layout.removeAllViews();
		Map<Integer, String> maps = question.getQ_map();
		// The default answer must be a plain integer, because each option key is compared with it
		// to decide whether a tap needs confirmation.
		final int defaultanswer=Integer.parseInt(question.getDefault_answer());
		Set<Integer> key = maps.keySet();
		for (Iterator<Integer> it = key.iterator(); it.hasNext();) {
			final int i = it.next();
			final LinearLayout layout = (LinearLayout) mInflater.inflate(R.layout.list_item_question_b, null);
			TextView view1 = (TextView) layout.findViewById(R.id.answer_id);
			TextView answer_content = (TextView) layout.findViewById(R.id.answer_content);
			answer_content.setText(maps.get(i));
			switch(type){//根据问题选项的类别（单选...）绑定数据
			case RADIO:
				if(resultMap.containsKey(question.getQuestion_no())){//如果 map 中存在该 question key 然后根据value设置Selected颜色
					String string = resultMap.get(question.getQuestion_no());
					// A stored value such as "5&3" marks the row for key 3 as selected; a null
					// entry leaves every row unselected.
					if(!TextUtils.isEmpty(string)&&!TextUtils.isEmpty(string.split("&")[1])){
					int c=Integer.parseInt(string.split("&")[1]);
					if(c==i){
					layout.setSelected(true);
					}
					}
				}
				break;
			case MULTIPLE:

				break;
			}
			// Turns a 1-based option key into a child index of choose_layout: key 1 gives 0, key 3
			// gives 2.
			final int finalI=i-1;
			layout.setWeightSum(1f);
			layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Picking a non-default option opens a dialog showing the question's type
					// text: only the negative button, labelled confirm, applies the choice, and
					// the positive one just closes the dialog. Picking the default applies it
					// directly.
					if(defaultanswer!=i){
					 AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		             alertDialog.setMessage(question.getType()+"\n您还坚持选择吗？");
		             alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "确定",  new DialogInterface.OnClickListener() {
		                  public void onClick(DialogInterface dialog, int which) {
							int count = layout.getChildCount();
							// Each child of the tapped row is toggled, and reSetOtherView runs
							// after every toggle, so the last call sees the row's final state;
							// tapping an already selected row therefore clears it.
							for(int j=0;j<count;j++){
								layout.getChildAt(j).setSelected(!layout.getChildAt(j).isSelected());
								reSetOtherView(question.getQuestion_no(), finalI, type, choose_layout,i);
							}
		                   }
		                });
		             alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "取消", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							
						}
					});
		             alertDialog.show();
					}else{
						int count = layout.getChildCount();
						for(int j=0;j<count;j++){
							layout.getChildAt(j).setSelected(!layout.getChildAt(j).isSelected());
							reSetOtherView(question.getQuestion_no(), finalI, type, choose_layout,i);
						}
					}
				}
			});
			choose_layout.addView(layout);

		}
	}

	/**
	 * position is the question number, selectedIndex the tapped row's index in choose_layout, and
	 * answer that row's option key.
	 */
	private void reSetOtherView(String position,int selectedIndex ,int type,LinearLayout choose_layout,int answer){
		int count = choose_layout.getChildCount();
		switch(type){
		case RADIO:
			for(int i=0;i<count;i++){//清空其他答案选择
				if(i!=selectedIndex){
					LinearLayout layout=(LinearLayout) choose_layout.getChildAt(i);
					for(int layoutChildId =0;layoutChildId<layout.getChildCount();layoutChildId++){
						layout.getChildAt(layoutChildId).setSelected(false);
					}
				}
			}
	// For question "5", the row for key 3 is at index 2; if its first child is now selected the
	// entry becomes "5&3", otherwise it becomes null, which the activity treats as unanswered.
	LinearLayout	layout=(LinearLayout) choose_layout.getChildAt(selectedIndex);//重新添加当前Layout 的选择	
	if(layout!=null&&layout.getChildAt(0).isSelected()){
		resultMap.put(position, position+"&"+answer);
	}else{//当前选项未选中时清除答案
		resultMap.put(position, null);
	}
			break;
		case MULTIPLE:
			ArrayList<String> mList = new ArrayList<String>();
			// Starting from every index and removing the unselected ones leaves only the selected
			// indices, still in ascending order.
			for (int i = 0; i < count; i++) {// 填充mList的初始值
				mList.add(i+"");
			}
			for (int i = 0; i < count; i++) {
				LinearLayout answerLayout = (LinearLayout) choose_layout.getChildAt(i);//获取每行Layout
				if (answerLayout.getChildAt(0).isSelected()) {// 判断是否选中
					if (!mList.contains(i+"")) {
						mList.add(i+"");
					}
				} else {
					mList.remove(i+"");
				}
			}
			// The indices become 1-based option numbers joined by "^": rows 0 and 2 selected in
			// question "5" give "5&1^3", and no selection stores an empty string.
			String result = "";
			if (mList.size() != 0) {
				for (int i = 0; i < mList.size(); i++) {
					if (i == 0) {
						result = (Integer.parseInt(mList.get(i)) + 1) + "";
					} else {
						result += "^" + (Integer.parseInt(mList.get(i)) + 1);
					}
				}
			}
			resultMap.put(position, result.length() == 0 ? "" : position + "&" + result);
			break;
		}
	}
	/**
	 * Holds the title view and option container found on first inflate; getView reads it back
	 * through the row's tag.
	 */
	static class ViewHolder {
		TextView question_title;
		LinearLayout choose_layout;
	}
}
