/*
 * Drives the money screen of the trading section: deposit, withdraw and record rows whose labels,
 * icons and targets depend on the isUS flag, the US account status and the trade type. newInstance
 * stores isUS in arguments and onCreate reads it back; onViewCreated binds views, sets visibility
 * and labels, and for a US account whose status is not "2010" starts loader 100, which fills
 * account_name, and loader 101, which stores guide urls. Deposit and withdraw taps restart loader
 * 101 with toWeb set so its result opens a page in MyMoneyWebActivity. onClick reads status and
 * trade type again at tap time.
 */
package com.dorvolin.a1.trade;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseFragment;
import com.dorvolin.a1.base.RequestLoader;
import com.dorvolin.a1.analytics.Analytics;
import com.dorvolin.a1.common.PreferenceUtil;
import com.dorvolin.a1.realstock.StartRealStockActivity;
import com.dorvolin.a1.settings.HelpCommonActivity;
import com.dorvolin.a1.view.ContactDialog;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.realstock.PayPasswordVerifyBeforeInfo;
import com.stock.rador.model.request.trade.DriveWealthHelpRequest;
import com.stock.rador.model.request.trade.DriveWealthHelpUrl;
import com.stock.rador.model.request.trade.PayPasswordVerifyBeforeRequest;

/**
 * Serves as the click listener both for its bound views and for the two header buttons looked up
 * by hand in onViewCreated.
 */
public class MyTradeMoneyFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.account_name)
    TextView account_name;
    @BindView(R.id.manager_explain_close)
    ImageView clearBtn;
    @BindView(R.id.clearText)
    TextView clearText;
    @BindView(R.id.clearLay)
    RelativeLayout clearLay;
    @BindView(R.id.save_money_container)
    View save_money_container;
    @BindView(R.id.withdraw_money_container)
    View withdraw_money_container;
    @BindView(R.id.record_container)
    View record_container;
    @BindView(R.id.save_money_image)
    ImageView save_money_image;
    @BindView(R.id.withdraw_money_image)
    ImageView withdraw_money_image;
    @BindView(R.id.record_image)
    ImageView record_image;
    @BindView(R.id.save_money_name)
    TextView save_money_name;
    @BindView(R.id.withdraw_money_name)
    TextView withdraw_money_name;
    @BindView(R.id.record_name)
    TextView record_name;
    @BindView(R.id.btn_disclaimer)
    TextView btn_disclaimer;
    @BindView(R.id.disclaimer_linear)
    View disclaimer_linear;
    @BindView(R.id.jwzq_container)
    View jwzq_container;
    @BindView(R.id.jwzq_report_container)
    View jwzq_report_container;
    @BindView(R.id.tutorial_title)
    View tutorial_title;
    @BindView(R.id.tutorial_container)
    View tutorial_container;
    @BindView(R.id.tutorial_zfb_container)
    View tutorial_zfb_container;
    @BindView(R.id.tutorial_bank_container)
    View tutorial_bank_container;

    String tempLabelE;

    String tempLabelF;

    String tempLabelG;

    /**
     * Set only from the arguments in onCreate; stays false when the fragment is created without
     * arguments.
     */
    boolean isUS = false;
    /**
     * Preference keys written by the close button of clearLay: a false flag under clearKey and the
     * shown notice text under infoKey.
     */
    String clearKey = "clear_us_my_trade_money";
    String infoKey = "info_us_my_trade_money";

    /**
     * Found inside the header view rather than bound, and given their listener in onResume instead
     * of onViewCreated.
     */
    TextView helpButton;
    TextView contactButton;
    @BindView(R.id.trade_money_progress)
    View progressBar;

    /**
     * Filled by loader 101 on a successful response; while they are null or empty, taps on the
     * matching tutorial rows do nothing.
     */
    String guideUrl;
    String bankWireUrl;

    /**
     * Passing the flag through arguments rather than a field keeps it available when the system
     * recreates the fragment from saved state.
     */
    public static MyTradeMoneyFragment newInstance(boolean isUS) {
        MyTradeMoneyFragment fragment = new MyTradeMoneyFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isUS", isUS);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null) {
            isUS = getArguments().getBoolean("isUS");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup root, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View mainView = inflater.inflate(R.layout.fragment_my_trade_money, root, false);
        return mainView;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first: every annotated field used below is null until ButterKnife
        // fills it from this view.
        ButterKnife.bind(this, view);
        View headView = view.findViewById(R.id.my_trade_money_head_view);
        helpButton = (TextView) headView.findViewById(R.id.help_button);
        contactButton = (TextView) headView.findViewById(R.id.contact);
        // One condition, isUS with a US account status other than "2010", governs these two broker
        // rows and the tutorial title and container below; the status is read anew for each view.
        jwzq_container.setVisibility(isUS && !"2010".equals(AccountManager.getUsAccountStatus())? View.VISIBLE: View.GONE);
        jwzq_container.setOnClickListener(this);
        jwzq_report_container.setVisibility(isUS && !"2010".equals(AccountManager.getUsAccountStatus())? View.VISIBLE: View.GONE);
        jwzq_report_container.setOnClickListener(this);

        tutorial_title.setVisibility(isUS && !"2010".equals(AccountManager.getUsAccountStatus())? View.VISIBLE: View.GONE);
        tutorial_container.setVisibility(isUS && !"2010".equals(AccountManager.getUsAccountStatus())? View.VISIBLE: View.GONE);

        // Listeners are set whether or not a row is visible; what a tap does is decided in
        // onClick.
        save_money_container.setOnClickListener(this);
        withdraw_money_container.setOnClickListener(this);
        record_container.setOnClickListener(this);

        tutorial_zfb_container.setOnClickListener(this);
        tutorial_bank_container.setOnClickListener(this);
        btn_disclaimer.setOnClickListener(this);

        // Three label sets follow: a US account with status other than "2010", a US account with
        // status "2010", and non-US, where trade type "10" gets the same icons and labels as the
        // "2010" case.
        if(isUS) {
            if(!"2010".equals(AccountManager.getUsAccountStatus())) {
                save_money_name.setText("转入资金");
                withdraw_money_name.setText("转出资金");
                record_name.setText("记录查询");
                account_name.setVisibility(View.VISIBLE);
                disclaimer_linear.setVisibility(View.VISIBLE);
                // The close button gets its listener only in this branch, so it responds only for
                // a US account with status other than "2010".
                clearBtn.setOnClickListener(this);
                // Both loaders start only when a US account object exists; without it account_name
                // keeps its layout text and the guide urls stay null.
                if(AccountManager.getUsAccount() != null) {
                    // restartLoader drops any earlier loader with the same id, so a fresh request
                    // is sent each time the view is created.
                    getLoaderManager().restartLoader(100, null, payPasswordCallbacks);

                    Bundle args = new Bundle();
                    // toWeb false makes this a silent prefetch: the callbacks only store the guide
                    // urls and show no toast if the request fails.
                    args.putBoolean("toWeb", false);
                    args.putBoolean("toWithdraw", false);
                    getLoaderManager().restartLoader(101, args, driveWealthCallbacks);
                }

            } else {
                disclaimer_linear.setVisibility(View.GONE);
                account_name.setVisibility(View.GONE);
                save_money_image.setImageResource(R.drawable.trade_a_money);
                withdraw_money_image.setImageResource(R.drawable.trade_b_money);
                record_image.setImageResource(R.drawable.icon_record);

                save_money_name.setText("开通实盘");
                withdraw_money_name.setText("金币兑换虚拟资金");
                record_name.setText("记录查询");

            }
        } else {
            disclaimer_linear.setVisibility(View.GONE);

            account_name.setVisibility(View.GONE);

            // The layout here reads getAccountInfo().getTrade_type(), a separate source from the
            // getBrokerInfo().getTradeType() value that onClick tests.
            if("10".equals(AccountManager.getAccountInfo().getTrade_type())) {
                save_money_image.setImageResource(R.drawable.trade_a_money);
                withdraw_money_image.setImageResource(R.drawable.trade_b_money);
                record_image.setImageResource(R.drawable.icon_record);

                save_money_name.setText("开通实盘");
                withdraw_money_name.setText("金币兑换虚拟资金");
                record_name.setText("记录查询");
            } else {
                // Any other trade type keeps the layout's own icons and uses the bank transfer
                // labels.
                save_money_name.setText("银行转证券");
                withdraw_money_name.setText("证券转银行");
                record_name.setText("记录查询");
            }

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume; setting the same listener again replaces it, so repeats have no
        // extra effect.
        helpButton.setOnClickListener(this);
        contactButton.setOnClickListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the tapped view; ids without a case fall to default and do
        // nothing.
        switch (v.getId()) {
            // The cases named the jingwan_* ids, but the views bound and given this listener are
            // jwzq_container / jwzq_report_container.
            case R.id.jwzq_report_container:
                startActivity(new Intent(getActivity(), MyDWReportActivity.class));
                break;

    		case R.id.jwzq_container:
                Intent intent = new Intent(getActivity(), MyMoneyWebActivity.class);
                intent.putExtra("url", "http://www.stockapp.example/site/agreementp");
                getActivity().startActivity(intent);
                break;
    		case R.id.tutorial_bank_container:
                // bankWireUrl is null until loader 101 succeeds, so an early tap is ignored with
                // no feedback and no event tracked.
                if(!TextUtils.isEmpty(bankWireUrl)) {
                    Intent bankIntent = new Intent(getActivity(), MyMoneyWebActivity.class);
                    bankIntent.putExtra("url", bankWireUrl);
                    getActivity().startActivity(bankIntent);
                    Analytics.trackEvent("交易-美股", "银行电汇");
                }
                break;
    		case R.id.tutorial_zfb_container:
                // Same guard for guideUrl, which the same loader result fills.
                if(!TextUtils.isEmpty(guideUrl)) {
                    Intent guideIntent = new Intent(getActivity(), MyMoneyWebActivity.class);
                    guideIntent.putExtra("url", guideUrl);
                    getActivity().startActivity(guideIntent);
                    Analytics.trackEvent("交易-美股", "嘉维证券指南");
                }
                break;
    		case R.id.btn_disclaimer:
                Intent jingwanintent = new Intent(getActivity(), MyMoneyWebActivity.class);
                jingwanintent.putExtra("url", "http://www.stockapp.example/site/agreement");
                getActivity().startActivity(jingwanintent);
                break;
        	case R.id.contact:
                // Touching outside the dialog does not dismiss it.
                ContactDialog contactDialog = new ContactDialog(getActivity());
                contactDialog.setCanceledOnTouchOutside(false);
                contactDialog.showDialog();
                break;
            case R.id.help_button:
                Intent helpIntent = new Intent(getActivity(), HelpCommonActivity.class);
                // The help screen receives type 2 for the US market and type 1 otherwise.
                if(isUS) {
                    helpIntent.putExtra("type", 2);
                } else {
                    helpIntent.putExtra("type", 1);
                }
                startActivity(helpIntent);
                break;

            case R.id.manager_explain_close:
                clearLay.setVisibility(View.GONE);
                // Hides the notice and records a false flag plus the notice text in preferences;
                // commit writes synchronously before the method returns.
                PreferenceUtil.getPreferences(getActivity()).edit().putBoolean(clearKey, false).putString(infoKey,clearText.getText().toString()).commit();
                break;

            case R.id.save_money_container:

                // US deposit: status "2010" goes to the real-account opening screen with isUS
                // true; any other status fetches the deposit page url first.
                if(isUS){
                    if ("2010".equals(AccountManager.getUsAccountStatus())) {
                        Intent startIntent = new Intent(getActivity(), StartRealStockActivity.class);
                        startIntent.putExtra("isUS", true);
                        getActivity().startActivity(startIntent);
                    } else {
                        // The progress bar stays up until loader 101 delivers; onLoadFinished
                        // hides it on success and failure alike.
                        progressBar.setVisibility(View.VISIBLE);
                        Bundle depositArgs = new Bundle();
                        depositArgs.putBoolean("toWeb", true);
                        depositArgs.putBoolean("toWithdraw", false);
                        // toWeb true with toWithdraw false makes the callbacks open the page from
                        // getAlipay_tutorial once the response arrives.
                        getLoaderManager().restartLoader(101, depositArgs, driveWealthCallbacks);
                    }
                } else {
                    // Non-US: broker trade type "20" only shows a toast, "10" opens the
                    // real-account screen, and any other value opens TransferMoneyActivity; the
                    // same three-way split repeats for withdraw and record.
                    if("20".equals(AccountManager.getBrokerInfo().getTradeType())) {
                        Toast.makeText(getActivity(), "暂不支持您绑定的券商，请您通过存管银行的网上银行进行银证转账。", Toast.LENGTH_SHORT).show();
                    } else if("10".equals(AccountManager.getBrokerInfo().getTradeType())) {
                        Intent startIntent = new Intent(getActivity(), StartRealStockActivity.class);
                        getActivity().startActivity(startIntent);
                    } else {
                        Intent transferIntent = new Intent(getActivity(), TransferMoneyActivity.class);
                        // The deposit, withdraw and record rows pass positions 0, 1 and 2
                        // respectively, telling TransferMoneyActivity which entry was tapped.
                        transferIntent.putExtra("position", 0);
                        getActivity().startActivity(transferIntent);
                        Analytics.trackEvent("交易A股", "银行转证券");
                    }
                }
                break;

            case R.id.withdraw_money_container:
                if(isUS){

                    // For status "2010" withdrawal is not offered and only a toast appears.
                    if ("2010".equals(AccountManager.getUsAccountStatus())) {
                        Toast.makeText(getActivity(),"此功能敬请期待!", Toast.LENGTH_SHORT).show();
                    } else {
                        progressBar.setVisibility(View.VISIBLE);
                        Bundle withdrawArgs = new Bundle();
                        withdrawArgs.putBoolean("toWeb", true);
                        // toWithdraw true switches the page the callbacks open to getWithdraw_url.
                        withdrawArgs.putBoolean("toWithdraw", true);
                        getLoaderManager().restartLoader(101, withdrawArgs, driveWealthCallbacks);
                    }


            } else {
                    if("20".equals(AccountManager.getBrokerInfo().getTradeType())) {
                        Toast.makeText(getActivity(), "暂不支持您绑定的券商，请您通过存管银行的网上银行进行银证转账。", Toast.LENGTH_SHORT).show();
                    } else if("10".equals(AccountManager.getBrokerInfo().getTradeType())) {
                        // Trade type "10" opens the coin purchase screen instead of a transfer.
                        Intent buyCoinIntent = new Intent(getActivity(), BuyCoinActivity.class);
                        getActivity().startActivity(buyCoinIntent);
                        Analytics.trackEvent("交易-A股", "兑换虚拟资金", AccountManager.getUserId());
                    }
                    else {

                        Intent transferIntent = new Intent(getActivity(), TransferMoneyActivity.class);
                        transferIntent.putExtra("position", 1);
                        getActivity().startActivity(transferIntent);
                    }

            }

            break;
            case R.id.record_container:
                if(isUS) {
                    if("2010".equals(AccountManager.getUsAccountStatus())) {
                        Toast.makeText(getActivity(), "此功能敬请期待!", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        // Records for a US account with status other than "2010" have their own
                        // screen; no loader is involved.
                        Intent histanryIntent = new Intent(getActivity(), USRecordActivity.class);
                        getActivity().startActivity(histanryIntent);
                    }

                } else {
                     if("20".equals(AccountManager.getBrokerInfo().getTradeType())) {
                        Toast.makeText(getActivity(), "暂不支持您绑定的券商，请您通过存管银行的网上银行进行银证转账。", Toast.LENGTH_SHORT).show();
                    } else if("10".equals(AccountManager.getBrokerInfo().getTradeType())) {
                        // Trade type "10" shows the coin capital history instead of transfer
                        // records.
                        Intent coinHistoryIntent = new Intent(getActivity(), FictitiousCapitalHistoryActivity.class);
                        getActivity().startActivity(coinHistoryIntent);
                        Analytics.trackEvent("交易-A股", "记录查询", AccountManager.getUserId());
                    }
                    else {
                        Intent transferIntent = new Intent(getActivity(), TransferMoneyActivity.class);
                        transferIntent.putExtra("position", 2);
                        getActivity().startActivity(transferIntent);
                    }

                }
                break;
            default:
                break;
        }
    }

    /**
     * Both callback objects are built with this fragment and keep a strong reference to it; each
     * is reused for every restart of its loader id.
     */
    private LoaderManager.LoaderCallbacks<PayPasswordVerifyBeforeInfo> payPasswordCallbacks = new PayPasswordVerifyCallbacks(this);

    private LoaderManager.LoaderCallbacks<DriveWealthHelpUrl> driveWealthCallbacks = new DriveWealthHelpCallbacks(this);

    /** Loader 100: the US broker account, written into account_name. */
    static class PayPasswordVerifyCallbacks implements LoaderManager.LoaderCallbacks<PayPasswordVerifyBeforeInfo> {
        private final MyTradeMoneyFragment fragment;

        PayPasswordVerifyCallbacks(MyTradeMoneyFragment fragment) {
            this.fragment = fragment;
        }

        /**
         * Ignores id and args; each creation issues a new PayPasswordVerifyBeforeRequest fetched
         * from the network.
         */
        @Override
        public Loader<PayPasswordVerifyBeforeInfo> onCreateLoader(int id, Bundle args) {
            return new RequestLoader<PayPasswordVerifyBeforeInfo>(fragment.getActivity(),
                    new PayPasswordVerifyBeforeRequest(), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<PayPasswordVerifyBeforeInfo> loader, PayPasswordVerifyBeforeInfo data) {
            // Every failure is silent: null data, an unbound account_name, or a code other than
            // "200" leaves the text unchanged.
            if (data == null || fragment.account_name == null || !"200".equals(data.getCode())) return;
            // Name and account number are joined by two spaces, so name "A" and number "9" show as
            // "A  9".
            fragment.account_name.setText(data.getSecu_trader_name() + "  " + data.getAccount_no());
        }

        @Override
        public void onLoaderReset(Loader<PayPasswordVerifyBeforeInfo> loader) {
        }
    }

    /**
     * Loader 101: the broker's money pages. The tutorial links keep the guide urls; with "toWeb"
     * the deposit page (or with "toWithdraw" the withdraw page) opens in MyMoneyWebActivity.
     */
    static class DriveWealthHelpCallbacks implements LoaderManager.LoaderCallbacks<DriveWealthHelpUrl> {
        private final MyTradeMoneyFragment fragment;
        /**
         * Flags kept on the shared callbacks object and overwritten in onCreateLoader from the
         * arguments of the latest restart.
         */
        private boolean toWeb;
        private boolean toWithdraw;

        DriveWealthHelpCallbacks(MyTradeMoneyFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public Loader<DriveWealthHelpUrl> onCreateLoader(int id, Bundle args) {
            // Missing arguments count as false for both flags, giving a prefetch that opens no
            // page.
            toWeb = args != null && args.getBoolean("toWeb");
            toWithdraw = args != null && args.getBoolean("toWithdraw");
            return new RequestLoader<DriveWealthHelpUrl>(fragment.getActivity(), new DriveWealthHelpRequest(), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<DriveWealthHelpUrl> loader, DriveWealthHelpUrl data) {
            // The progress bar is hidden before any early return, so a failed request still clears
            // it.
            if (fragment.progressBar != null) fragment.progressBar.setVisibility(View.GONE);
            if (data == null || !"200".equals(data.getCode())) {
                // Only a request with toWeb set shows an error toast: the server message when a
                // response arrived, or a fixed network error text when data is null.
                if (toWeb && fragment.getActivity() != null)
                    Toast.makeText(fragment.getActivity(), data == null ? "网络异常" : data.getMsg(), Toast.LENGTH_SHORT).show();
                return;
            }
            // Storing the urls on the fragment is what enables the tutorial rows in onClick,
            // whichever request brought them.
            fragment.guideUrl = data.getAlipay_guide_url();
            fragment.bankWireUrl = data.getWiretransfer_guide_url();
            if (toWeb && fragment.getActivity() != null) {
                // Withdraw requests open getWithdraw_url, deposit requests getAlipay_tutorial.
                String page = toWithdraw ? data.getWithdraw_url() : data.getAlipay_tutorial();
                Intent intent = new Intent(fragment.getActivity(), MyMoneyWebActivity.class);
                // The query string is appended only when non-empty: page "P" with query "?a=1"
                // gives "P?a=1", and an empty query gives "P".
                intent.putExtra("url", page + (TextUtils.isEmpty(data.getQuery_str()) ? "" : data.getQuery_str()));
                fragment.startActivity(intent);
            }
            // Cleared after a successful open so a repeated delivery of this result does not open
            // the page again.
            toWeb = false;
        }

        @Override
        public void onLoaderReset(Loader<DriveWealthHelpUrl> loader) {
        }
    }
}
