/*
 * Lets a logged-in user start a transfer between a bank and a stock account. The user picks a bank
 * from the host activity's list, types an amount and a password, and the OK button sends the
 * request on a background thread. When the view is created, a loader fetches a user check result.
 * That result sets the hint text, may pop up a guide dialog, and later decides which buttons the
 * post-transfer dialog offers. The chosen bank, the check result and the progress bar's visibility
 * are shared across these paths: a transfer needs a selected bank whose name matches the typed
 * text, and a visible progress bar blocks a second submission.
 */
package com.dorvolin.a1.trade;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvolin.a1.R;
import com.dorvolin.a1.account.UserCenter;
import com.dorvolin.a1.base.BaseFragment;
import com.dorvolin.a1.base.CommonWebActivity;
import com.dorvolin.a1.base.RequestLoader;
import com.dorvolin.a1.common.CollectionUtils;
import com.google.inject.Inject;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.cache.Utils;
import com.stock.rador.model.request.realstock.BankInfo;
import com.stock.rador.model.request.realstock.TransResult;
import com.stock.rador.model.request.realstock.TransformMoneyRequest;
import com.stock.rador.model.request.user.CheckUser;
import com.stock.rador.model.request.user.CheckUserRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import roboguice.inject.InjectView;

public class BankToStockFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Direction code passed to TransformMoneyRequest with every transfer; nothing in this class
     * reassigns it.
     */
    private String DIRECTION = "0";
    /**
     * Set by checkloader only when it delivers a non-null result, so it stays null until then. The
     * bank_click handler and the post-transfer dialog both read it.
     */
    private CheckUser mCheckUser;
    /**
     * Holds the bank name; checkInput only passes when this text equals selectBank's name exactly.
     */
    @InjectView(R.id.edit_bank)
    private AutoCompleteTextView stockEditText;
    @InjectView(R.id.edit_money)
    private EditText editMoney;
    @InjectView(R.id.edit_pwd)
    private EditText editPwd;
    /**
     * Also acts as a busy flag: transformMoney does nothing while this view is visible.
     */
    @InjectView(R.id.progress_bar)
    private View progressBar;
    @Inject
    private UserCenter userCenter;
    /**
     * Bank whose number is sent with the transfer. It is set either by preselecting a single bank
     * or by clicking a drop-down item.
     */
    private BankInfo selectBank;
    private TextView tvTiShi;
    private TextView tvBtnLook;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bank_to_stock_layout, null);
        view.findViewById(R.id.btn_ok).setOnClickListener(this);
        view.findViewById(R.id.bank_click).setOnClickListener(this);
        tvTiShi = (TextView) view.findViewById(R.id.bank_tv_tishi);
        tvBtnLook = (TextView) view.findViewById(R.id.btn_step_look);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                transformMoney();
                break;
            case R.id.bank_click:
                // Clicks are ignored until the check result has arrived with a guide URL.
                if (mCheckUser != null && mCheckUser.getGuideUrl() != null) {
                    Intent intent = CommonWebActivity.buidlWebIntent(getActivity(), mCheckUser.getGuideUrl());
                    startActivity(intent);
                }
                break;
        }
    }

    private List<BankInfo> bankInfos;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast assumes the host is TransferMoneyActivity; any other host throws
        // ClassCastException here.
        bankInfos = ((TransferMoneyActivity) getActivity()).getBankInfos();
        // With exactly one bank it is preselected, so the user can submit without opening the
        // drop-down.
        if (!CollectionUtils.isEmpty(bankInfos) && bankInfos.size() == 1) {
            stockEditText.setText(bankInfos.get(0).getBankName());
            selectBank = bankInfos.get(0);
        }
        stockEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus) {
                    // The adapter is rebuilt on each focus gain. Names are added in bankInfos
                    // order, and onItemClick maps the clicked name back into bankInfos.
                    List<String> list = new ArrayList<String>();
                    if (!CollectionUtils.isEmpty(bankInfos)) {
                        for (BankInfo bankInfo : bankInfos) {
                            list.add(bankInfo.getBankName());
                        }
                    }
                    ArrayAdapter<String> searchAdapter = new ArrayAdapter<String>(getActivity(), R.layout.comment_stock_item, list);
                    stockEditText.setAdapter(searchAdapter);
                    stockEditText.showDropDown();
                    stockEditText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The lookup is by displayed name, so if two banks share a name, the
                            // first in bankInfos order is chosen.
                            String name = (String) stockEditText.getAdapter().getItem(position);
                            stockEditText.setText(name);
                            for (BankInfo bankInfo : bankInfos) {
                                if (name.equals(bankInfo.getBankName())) {
                                    selectBank = bankInfo;
                                    break;
                                }
                            }
                        }
                    });
                }
            }
        });
        // Keeps the amount to two decimals, turns a lone "." into "0." and drops leading zeros
        editMoney.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {

                    // Counts the digits after the dot. For "12.345" the dot is at index 2 and
                    // 6-1-2 = 3 > 2, so the text is cut at index 5 to "12.34". setText fires this
                    // watcher again, but the shortened text no longer matches, so it stops.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        editMoney.setText(s);
                        editMoney.setSelection(s.length());
                    }
                }
                // substring(0) returns the whole trimmed text, so this only fires when the field
                // holds just "."; it becomes "0." with the cursor after the dot.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    editMoney.setText(s);
                    editMoney.setSelection(2);
                }
                // For "05" the second character is not ".", so the field is cut to "0". "0.5"
                // passes untouched.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        editMoney.setText(s.subSequence(0, 1));
                        editMoney.setSelection(1);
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
        // Loader id 0. initLoader reuses an existing loader and its result instead of fetching
        // again.
        getLoaderManager().initLoader(0, null, checkloader);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void transformMoney() {
        // A visible progress bar means a request is in flight, so repeated taps are ignored.
        // checkInput runs only when idle and shows its own toast on failure.
        if (progressBar.getVisibility() != View.VISIBLE && checkInput()) {
            progressBar.setVisibility(View.VISIBLE);
            new AsyncTask<Void, Void, TransResult>() {

                @Override
                protected TransResult doInBackground(Void... params) {
                    TransResult result = null;
                    try {
                        // Reads the field texts and selectBank from the worker thread. An
                        // IOException is swallowed, which leaves result null.
                        result = new TransformMoneyRequest(String.valueOf(userCenter.getLoginUser().getUid()),
                                userCenter.getLoginUser().getLoginKey(),
                                DIRECTION,
                                editMoney.getText().toString(),
                                editPwd.getText().toString(),
                                selectBank.getBankNo()).execute(Request.Origin.BOTH);
                    } catch (IOException e) {
                    }
                    return result;
                }

                @Override
                protected void onPostExecute(TransResult result) {
                    progressBar.setVisibility(View.GONE);
                    // A null result hides the progress bar and shows a toast instead of the dialog.
                    if (result == null && getActivity() != null) {
                        Toast.makeText(getActivity(), "转账失败，请检查网络", Toast.LENGTH_SHORT).show();
                    }
                    // getActivity() is checked because the fragment may have been detached while
                    // the request ran.
                    if (result != null && getActivity() != null) {
                        AlertDialog.Builder builder;
                        // A non-zero code shows the server's message, and confirming it closes the
                        // activity.
                        if (result.code != 0) {
                            builder = new AlertDialog.Builder(getActivity()).setMessage(result.msg);
                            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                    getActivity().finish();
                                }
                            });

                        } else {

                            // An IsFirstTrans of "0" drops the sentence pointing to the hint. Any
                            // other value, or no check result at all, keeps it.
                            if (mCheckUser != null && "0".equals(mCheckUser.getIsFirstTrans())) {
                                builder = new AlertDialog.Builder(getActivity()).setMessage("转账委托已提交给券商，\n请留意是否转账成功。");
                            } else {
                                builder = new AlertDialog.Builder(getActivity()).setMessage("转账委托已提交给券商，\n请留意是否转账成功。\n如果您有疑问请查看提示");
                            }

                            // The hint and cancel buttons appear only when IsFirstTrans is "1" and
                            // a guide URL exists. Every button in each branch dismisses the dialog
                            // and finishes the activity.
                            if (mCheckUser != null && "1".equals(mCheckUser.getIsFirstTrans()) && mCheckUser.getGuideUrl() != null) {
                                builder.setPositiveButton("查看提示", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();

                                        Intent intent = CommonWebActivity.buidlWebIntent(getActivity(), mCheckUser.getGuideUrl());
                                        startActivity(intent);
                                        getActivity().finish();

                                    }
                                });

                                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                        getActivity().finish();
                                    }
                                });
                            } else {
                                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                        getActivity().finish();
                                    }
                                });
                            }
                        }
                        builder.show();
                    }
                }

            }.execute();
        }
    }

    /**
     * Checks run in order and stop at the first failure, each showing its own toast. It returns
     * true only when bank, amount and password all pass.
     */
    private boolean checkInput() {
        boolean result = false;
        // A typed name that does not match the bank picked from the list counts as no bank either.
        if (stockEditText.length() == 0 || selectBank == null
                || !selectBank.getBankName().equals(stockEditText.getText().toString())) {
            Toast.makeText(getActivity(), "请输入银行", Toast.LENGTH_SHORT).show();
        } else if (editMoney.length() == 0) {
            Toast.makeText(getActivity(), "请输入金额", Toast.LENGTH_SHORT).show();
        } else if (0 == Double.parseDouble(editMoney.getText().toString())) {
            Toast.makeText(getActivity(), "请输入正确金额", Toast.LENGTH_SHORT).show();
        } else if (editPwd.length() == 0) {
            Toast.makeText(getActivity(), "请输入密码", Toast.LENGTH_SHORT).show();
        } else {
            result = true;
        }
        return result;
    }

    /**
     * Fetches the check result with Request.Origin.NET. The result is kept in mCheckUser, fills
     * the hint text and may open a guide dialog.
     */
    private LoaderManager.LoaderCallbacks<CheckUser> checkloader = new LoaderManager.LoaderCallbacks<CheckUser>() {
        @Override
        public Loader<CheckUser> onCreateLoader(int i, Bundle bundle) {
            return new RequestLoader<CheckUser>(getActivity(), new CheckUserRequest(userCenter.getLoginUid(), userCenter.getLoginUser().getTradeType()), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<CheckUser> checkUserLoader, final CheckUser checkUser) {
            if (checkUser != null ) {
                mCheckUser = checkUser;
                tvTiShi.setText(checkUser.getInstructions());
            }
            // The guide dialog opens only for IsFirstTrans "1" with a non-empty guide URL.
            // setContentView is called after show() so that it replaces the content AlertDialog
            // installs when first shown.
            if (checkUser != null&&"1".equals(checkUser.getIsFirstTrans())&&!TextUtils.isEmpty(checkUser.getGuideUrl())) {
                final AlertDialog dlg = new AlertDialog.Builder(getActivity()).create();
                dlg.show();
                Window window = dlg.getWindow();
                window.setContentView(R.layout.bank_alertdialog);
                ImageView close = (ImageView) window.findViewById(R.id.close_btn);
                TextView alertTv = (TextView) window.findViewById(R.id.alert_tv);
                alertTv.setText(checkUser.getInstructions() + "!");
                Button btnOk = (Button) window.findViewById(R.id.btn_look);
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dlg.dismiss();
                    }
                });
                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the guide page but leaves the activity running, unlike the
                        // post-transfer dialog buttons.
                        Intent intent = CommonWebActivity.buidlWebIntent(getActivity(), checkUser.getGuideUrl());
                        startActivity(intent);
                        dlg.dismiss();
                    }
                });
            }
            // Without a guide URL the look button is hidden, and Utils.linkTextView is applied to
            // the hint text instead.
            if(checkUser != null && TextUtils.isEmpty(checkUser.getGuideUrl())) {
                Utils.linkTextView(tvTiShi);
                tvBtnLook.setVisibility(View.GONE);
            }
        }

        @Override
        public void onLoaderReset(Loader<CheckUser> loader) {

        }
    };
}
