/*
 * Form for moving money to a bank. The bank list comes from the hosting TransferMoneyActivity,
 * which must be the host because it is cast directly. The user picks a bank from an autocomplete
 * drop-down, which sets selectBank, and types an amount and a password. btn_ok runs checkInput and
 * then posts a TransformMoneyRequest on an AsyncTask. Separately, onActivityCreated fetches the
 * free money with FreeMoneyRequest when the host's bind type is non-empty. A TextWatcher keeps the
 * amount field to a numeric form with at most two decimals. The visibility of progressView doubles
 * as the in-flight flag for the transfer.
 */
package com.dorvolin.a1.trade;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Toast;

import com.dorvolin.a1.R;
import com.dorvolin.a1.account.UserCenter;
import com.dorvolin.a1.base.BaseFragment;
import com.dorvolin.a1.common.CollectionUtils;
import com.google.inject.Inject;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.realstock.BankInfo;
import com.stock.rador.model.request.realstock.FreeMoneyRequest;
import com.stock.rador.model.request.realstock.TransResult;
import com.stock.rador.model.request.realstock.TransformMoneyRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import roboguice.inject.InjectView;

public class StockToBankFragment extends BaseFragment implements View.OnClickListener{

    @InjectView(R.id.edit_bank)
    private AutoCompleteTextView stockEditText;

    @InjectView(R.id.edit_money)
    private EditText editMoney;

    @InjectView(R.id.edit_pwd)
    private EditText editPwd;

    @Inject private UserCenter userCenter;

    /**
     * Shared with the host activity; read here, never modified.
     */
    private List<BankInfo> bankInfos;

    /**
     * Set only when the host supplies exactly one bank or when the user taps a drop-down item;
     * typing a name by hand never sets it.
     */
    private BankInfo selectBank;

    /**
     * Its visibility is also the busy flag checked by transformMoney.
     */
    @InjectView(R.id.progress_bar)
    private View progressView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The OK button's listener is attached here through findViewById, because it is the only
        // view in the layout that needs one.
        View view = inflater.inflate(R.layout.stock_to_back_layout, null);
        view.findViewById(R.id.btn_ok).setOnClickListener(this);
        return  view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_ok:
                transformMoney();
                break;

        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With exactly one bank, that bank is filled in and selected up front. With zero or
        // several, selectBank stays null until a pick, so checkInput rejects the form until then.
        bankInfos = ((TransferMoneyActivity)getActivity()).getBankInfos();
        if(!CollectionUtils.isEmpty(bankInfos)){
            if(bankInfos.size() == 1){
                stockEditText.setText(bankInfos.get(0).getBankName());
                selectBank = bankInfos.get(0);
            }
        }
        stockEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    // The names are rebuilt on every focus gain and added in bankInfos order; a
                    // picked item is matched back to bankInfos by its name.
                    List<String> list = new ArrayList<String>();
                    if(!CollectionUtils.isEmpty(bankInfos)){
                        for(BankInfo bankInfo : bankInfos){
                            list.add(bankInfo.getBankName());
                        }
                    }
                    ArrayAdapter<String> searchAdapter = new ArrayAdapter<String>(
                            getActivity(),
                            R.layout.comment_stock_item, list);
                    stockEditText.setAdapter(searchAdapter);
                    // Opens the list immediately on focus, without waiting for the user to type.
                    stockEditText.showDropDown();
                    stockEditText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The item comes from the adapter's current, possibly filtered, list,
                            // so the name is the one the user saw. It is then matched by name, and
                            // with duplicate names the first bank in bankInfos wins.
                            String bankName = (String) stockEditText.getAdapter().getItem(position);
                            stockEditText.setText(bankName);
                            for(BankInfo bankInfo : bankInfos){
                                if(bankInfo.getBankName().equals(bankName)){
                                    selectBank = bankInfo;
                                    break;
                                }
                            }
                        }
                    });
                }
            }
        });

        editMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // keep at most two decimal places
                if (s.toString().contains(".")) {
                    // Characters after the dot are counted; for "12.345" that is 6 - 1 - 2 = 3 >
                    // 2, so the text is cut to index + 3 = 5 characters, giving "12.34", and the
                    // cursor moves to the end. The setText call re-enters this watcher, and the
                    // second pass sees two decimals and stops.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        editMoney.setText(s);
                        editMoney.setSelection(s.length());
                    }
                }

                // a leading "." becomes "0."
                if (s.toString().trim().substring(0).equals(".")) {
                    // This fires only when the trimmed text is exactly ".", for example when "."
                    // is the first key pressed; it becomes "0." with the cursor placed after the
                    // dot at index 2.
                    s = "0" + s;
                    editMoney.setText(s);
                    editMoney.setSelection(2);
                }

                // a leading "0" may only be followed by "."
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    // For "05" the second character is not "." so the field is reset to "0" with
                    // the cursor at 1; "0.5" passes. The return skips nothing further, since this
                    // is the last check.
                    if (!s.toString().substring(1, 2).equals(".")) {
                        editMoney.setText(s.subSequence(0, 1));
                        editMoney.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs once per creation of the host activity and does not refresh on its own afterwards.
        getAvaiableMoney();
    }

    private void getAvaiableMoney(){
        // With an empty bind type no request is sent, and the available-money field keeps its
        // layout text.
        if(!TextUtils.isEmpty(((TransferMoneyActivity)getActivity()).getBindInfo().getType())){
            new AsyncTask<Void, Void ,Float>(){
                @Override
                protected Float doInBackground(Void... params) {
                    try {
                        // This runs on the AsyncTask worker thread and reads the user and the
                        // host's bind info from there.
                        return new FreeMoneyRequest(String.valueOf(userCenter.getLoginUser().getUid()), userCenter.getLoginUser().getLoginKey(),((TransferMoneyActivity)getActivity()).getBindInfo().getType()).execute(Request.Origin.BOTH);
                    } catch (IOException e) {
                    }
                    // On an IOException the field is left as inflated.
                    return null;
                }

                @Override
                protected void onPostExecute(Float freeMoney) {
                    if(freeMoney == null){
                        return;
                    }
                    // By the time the request returns, the fragment's view may be gone and
                    // getView() null; the catch drops any such failure without touching the
                    // screen.
                    try {
                        ((EditText)getView().findViewById(R.id.available_money)).setText(""+freeMoney);
                    }catch (Exception e){

                    }

                }
            }.execute();
        }

    }

    private void transformMoney(){
        // A visible progress view means a transfer is already in flight, so repeated taps are
        // ignored; checkInput shows its own toast when it fails.
        if(progressView.getVisibility() != View.VISIBLE && checkInput()){
            progressView.setVisibility(View.VISIBLE);
            new AsyncTask<Void, Void, TransResult>(){
                @Override
                protected TransResult doInBackground(Void... params) {
                    try {
                        // checkInput has already made selectBank non-null. The amount and password
                        // are read from the fields when the worker runs, not when OK was tapped.
                        return new TransformMoneyRequest(String.valueOf(userCenter.getLoginUser().getUid()), userCenter.getLoginUser().getLoginKey(),"1",editMoney.getText().toString(),editPwd.getText().toString(),selectBank.getBankNo()).execute(Request.Origin.BOTH);
                    } catch (IOException e) {
                    }
                    // A null result from an IOException shows a toast instead of the dialog.
                    return null;
                }

                @Override
                protected void onPostExecute(final TransResult result) {
                    // The progress view is hidden before the detach check, so the busy flag is
                    // cleared even if the fragment has left its activity.
                    progressView.setVisibility(View.GONE);
                    if(getActivity() == null){
                        return;
                    }
                    if(result == null){
                        Toast.makeText(getActivity(),"转账失败，请检查网络",Toast.LENGTH_SHORT).show();
                    }
                    if(result != null){
                        new AlertDialog.Builder(getActivity()).setMessage(result.msg).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Only codes 200 and 300 finish the host activity after the
                                // dialog; any other code just dismisses it and leaves the form
                                // filled for another try.
                                if(result.code == 200 || result.code ==300){
                                    //表示成功，返回
                                    getActivity().finish();
                                }
                            }
                        }).show();
                    }
                }
            }.execute();
        }
    }

    /**
     * The checks run in a fixed order, bank then amount then password, and only the first failure
     * shows a toast; the method returns true only when all three pass.
     */
    private boolean checkInput(){
        boolean result = false;
        // A typed name that does not match the bank picked from the list counts as no bank either.
        if(stockEditText.length() == 0 || selectBank == null
                || !selectBank.getBankName().equals(stockEditText.getText().toString())){
            Toast.makeText(getActivity(),"请输入银行",Toast.LENGTH_SHORT).show();
        }else if(editMoney.length() ==0){
            Toast.makeText(getActivity(),"请输入金额",Toast.LENGTH_SHORT).show();
        }else if(editPwd.length() ==0){
            Toast.makeText(getActivity(),"请输入密码",Toast.LENGTH_SHORT).show();
        }else{
            result = true;
        }
        return result;
    }
}
