/*
 * Renders each Question as a list row and records the user's answers in a static map keyed by
 * question number, which the questionnaire screen reads to build its submission. getItemViewType
 * maps the question's kind to RADIO, MULTIPLE or ANSWER. getView sets the title, then either
 * builds tappable option rows through setAnswer or a text box whose watcher stores the typed text.
 * Tapping an option toggles it and calls reSetOtherView, which updates the other rows and rewrites
 * the map entry as "number&choice" for radio or "number&1^3" for multiple. setAnswer parses those
 * same strings back to restore the selection whenever a row is rebound.
 */
package com.dorvolin.a1.startaccount;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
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
import java.util.List;
import java.util.Map;

public class QuestionnaireAdapter extends BaseAdapter {

    /**
     * These values must equal the numeric kind strings of the questions, because getItemViewType
     * parses kind directly, and they must stay below the 3 returned by getViewTypeCount.
     */
    private static final int RADIO = 0;
    private static final int MULTIPLE = 1;
    private static final int ANSWER = 2;

    private Context context;
    private LayoutInflater mInflater;
    private List<Question> list;
    /**
     * Static, so it is shared by every adapter instance and survives adapter replacement; the
     * activity clears it after a successful submit. Radio values look like "5&3" (a 1-based
     * option) or null after a deselect, multiple-choice values look like "5&1^3", and short-answer
     * values are the raw text.
     */
    private static Map<String, String> resultMap = new HashMap<String, String>();


    public QuestionnaireAdapter(Context context, List<Question> list) {
        this.context = context;
        this.list = list;
        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Returns the live map itself, so a caller that reads or clears it acts on the shared state.
     */
    public Map<String, String> getResultMap() {
        return resultMap;
    }

    /**
     * Does not notify the view; the caller runs notifyDataSetChanged afterwards.
     */
    public void setList(List<Question> list) {
        this.list = list;
    }

    public List<Question> getList() {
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
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        // The holder caches only the title and the option container; the container is emptied and
        // rebuilt on every bind, so a recycled row never keeps another question's options.
        ViewHolder holder;
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.list_item_question_a, null);
            holder = new ViewHolder();
            holder.question_title = (TextView) convertView.findViewById(R.id.question_title);
            holder.choose_layout = (LinearLayout) convertView.findViewById(R.id.choose_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        switch (getItemViewType(position)) {
            case RADIO:
                // questionnaire_txt is formatted with the 1-based question number, the question
                // text and a type label, then rendered as HTML.
                holder.question_title.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.questionnaire_txt), position + 1, list.get(position).getQ_content(), "单选题")));
                setAnswer(position + 1, list.get(position), holder.choose_layout, RADIO);
                break;
            case MULTIPLE:
                holder.question_title.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.questionnaire_txt), position + 1, list.get(position).getQ_content(), "多选题")));
                setAnswer(position + 1, list.get(position), holder.choose_layout, MULTIPLE);
                break;
            case ANSWER:
                holder.question_title.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.questionnaire_txt), position + 1, list.get(position).getQ_content(), "简答题")));
                // A new text box is created on every bind, so the container is cleared first to
                // keep exactly one box.
                holder.choose_layout.removeAllViews();
                final EditText editview = new EditText(context);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                editview.setPadding(15, 15, 15, 15);
                editview.setMinHeight(300);
                editview.setTextSize(14);
                editview.setGravity(Gravity.TOP | Gravity.LEFT);
                // Input is capped at 200 characters.
                editview.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
                editview.setLayoutParams(lp);
                editview.setHint("点击输入");
                editview.setBackgroundResource(R.drawable.question_edit_bg);
                // Every edit is stored under the question number of the captured position.
                editview.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        resultMap.put(list.get(position).getQuestion_no(), editable.toString());
                    }
                });
                // This runs after the watcher is attached, so restoring the text fires
                // afterTextChanged and stores the value again. With no stored answer,
                // setText(null) shows an empty box and stores an empty string.
                editview.setText(resultMap.get(list.get(position).getQuestion_no()));
                holder.choose_layout.addView(editview);
                break;
        }

        return convertView;
    }

    /**
     * Builds one row per option string, labels it, restores any saved selection from resultMap and
     * attaches the toggle listener.
     */
    private void setAnswer(final int position, final Question question, final LinearLayout choose_layout, final int type) {
        choose_layout.removeAllViews();
        final List<String> strings = question.getQ_answer();
        for (int i = 0; i < strings.size(); i++) {
            final LinearLayout layout = (LinearLayout) mInflater.inflate(R.layout.list_item_question_b, null);
            TextView answer_id = (TextView) layout.findViewById(R.id.answer_id);
            TextView answer_content = (TextView) layout.findViewById(R.id.answer_content);
            answer_content.setText(strings.get(i));
            // Options at index 0 to 7 are labelled A to H; any later option is labelled "S".
            switch (i) {
                case 0:
                    answer_id.setText("A");
                    break;
                case 1:
                    answer_id.setText("B");
                    break;
                case 2:
                    answer_id.setText("C");
                    break;
                case 3:
                    answer_id.setText("D");
                    break;
                case 4:
                    answer_id.setText("E");
                    break;
                case 5:
                    answer_id.setText("F");
                    break;
                case 6:
                    answer_id.setText("G");
                    break;
                case 7:
                    answer_id.setText("H");
                    break;
                default:
                    answer_id.setText("S");
                    break;
            }

            int finalSelectedIndex;
            switch (type) {
                case RADIO:
                    // Restores a radio choice: "5&3" selects the option at index 2. A null value
                    // left by a deselect is skipped by the isEmpty check.
                    if (resultMap.containsKey(question.getQuestion_no())) {
                        String string = resultMap.get(question.getQuestion_no());
                        if (!TextUtils.isEmpty(string)) {
                            if (!TextUtils.isEmpty(string.split("&")[1])) {
                                int selectedIndex = Integer.parseInt(string.split("&")[1]) - 1;
                                finalSelectedIndex = selectedIndex;
                                if (i == finalSelectedIndex) {
                                    // Selecting the row also selects its children, which is the
                                    // state reSetOtherView reads from each row's first child.
                                    layout.setSelected(true);
                                }
                            }
                        }

                    }
                    break;
                case MULTIPLE:
                    if (resultMap.containsKey(question.getQuestion_no())) {
                        String string = resultMap.get(question.getQuestion_no());
                        if (!TextUtils.isEmpty(string)) {
                            // keep the trailing empty part so an answer with nothing selected is not indexed out of range
                            if (!TextUtils.isEmpty(string.split("&", -1)[1])) {
                                // Several choices are separated by "^": "5&1^3" selects indexes 0
                                // and 2. A single choice such as "5&2" takes the else branch and
                                // selects index 1.
                                if (string.split("&")[1].contains("^")) {
                                    String[] selectedString = string.split("&")[1].split("\\^");

                                    for (int j = 0; j < selectedString.length; j++) {
                                        int selectedIndex = Integer.parseInt(selectedString[j]) - 1;
                                        finalSelectedIndex = selectedIndex;
                                        if (i == finalSelectedIndex) {
                                            layout.setSelected(true);
                                        }
                                    }
                                } else {

                                    int selectedIndex = Integer.parseInt(string.split("&")[1]) - 1;
                                    finalSelectedIndex = selectedIndex;
                                    if (i == finalSelectedIndex) {
                                        layout.setSelected(true);
                                    }
                                }

                            }
                        }

                    }
                    break;
            }
            final int finalI = i;
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Flips every child of the tapped row. reSetOtherView is called inside the
                    // loop, so it runs once per child, each time reading the state after that
                    // child's flip.
                    int count = layout.getChildCount();

                    for (int j = 0; j < count; j++) {
                        layout.getChildAt(j).setSelected(!layout.getChildAt(j).isSelected());
                        reSetOtherView(question.getQuestion_no(), finalI, type, choose_layout);

                    }
                }
            });

            choose_layout.addView(layout);

        }
    }

    /**
     * The parameter named position holds the question number used as the map key.
     */
    private void reSetOtherView(String position, int choiceIndex, int type, LinearLayout choose_layout) {
        List<String> selectedList;
        int count = choose_layout.getChildCount();
        switch (type) {
            case RADIO:
                // Radio: every other row is cleared so at most one stays selected, then the tapped
                // option is stored 1-based. Tapping the third option of question 5 stores "5&3";
                // tapping it again leaves it unselected and stores null.
                for (int i = 0; i < count; i++) {
                    if (i == choiceIndex) {
                        continue;
                    } else {
                        LinearLayout item = (LinearLayout) choose_layout.getChildAt(i);
                        for (int j = 0; j < item.getChildCount(); j++) {
                            item.getChildAt(j).setSelected(false);
                        }
                    }
                }
                LinearLayout item = (LinearLayout) choose_layout.getChildAt(choiceIndex);
                if (null != item && item.getChildAt(0).isSelected()) {
                    resultMap.put(position, position + "&" + (choiceIndex + 1));
                } else {
                    resultMap.put(position, null);
                }
                break;
            case MULTIPLE:
                // Multiple: the list starts with every number from 1 to count, and numbers whose
                // row is unselected are removed. Selected numbers are already present, so the
                // order stays ascending. With four options and the first and third selected,
                // ["1","2","3","4"] becomes ["1","3"], which is stored as "5&1^3". With nothing
                // selected the value is "5&".
                selectedList = new ArrayList<String>();
                for (int i = 0; i < count; i++) {
                    selectedList.add(i + 1 + "");
                }
                for (int i = 0; i < count; i++) {
                    LinearLayout item1 = (LinearLayout) choose_layout.getChildAt(i);
                    if (item1.getChildAt(0).isSelected()) {
                        if (!selectedList.contains(i + 1 + "")) {
                            selectedList.add(i + 1 + "");
                        }
                    } else {
                        selectedList.remove(i + 1 + "");
                    }
                }
                String selectedId = "";
                if (selectedList.size() != 0) {
                    for (int i = 0; i < selectedList.size(); i++) {
                        if (i == 0) {
                            selectedId = selectedList.get(i);
                        } else {
                            selectedId = selectedId + "^" + selectedList.get(i);
                        }
                    }
                }
                if (selectedId.endsWith("^")) {
                    selectedId = selectedId.substring(0, selectedId.length() - 1);
                }
                resultMap.put(position, position + "&" + selectedId);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // kind must be a number string; parseInt throws on anything else. ListView needs the
        // result to lie between 0 and 2 because getViewTypeCount returns 3.
        int count = Integer.parseInt(list.get(position).getKind());
        return count;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    static class ViewHolder {
        TextView question_title;
        LinearLayout choose_layout;
    }
}
