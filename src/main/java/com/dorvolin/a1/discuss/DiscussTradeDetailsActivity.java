/*
 * Shows one trade entry from a discussion feed: the trader, the stock and the trade figures, the
 * users who liked it, its comments and, for some trades, price charts, with an input bar for
 * writing comments. onResume restarts the detail loader; when it returns, the result is stored in
 * the shared details field, bindDetails fills the trade views, and bindExpert fills the header,
 * builds the comments pager and starts the likers loader. Chart data flows through AsyncTasks:
 * LoadKLinesTask fetches the transaction, updateTabs picks which series to load, and
 * LoadKLinesOfTask or LoadWeekKLinesTask draws it. Sending a comment, liking and pull-to-refresh
 * all end by restarting the detail loader. The nested static classes each hold the activity and
 * call back into its package-private fields and methods.
 */
package com.dorvolin.a1.discuss;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.account.ProfileActivity;
import com.dorvolin.a1.base.BaseConfig;
import com.dorvolin.a1.base.BaseActivity;
import com.dorvolin.a1.chart.KLineData;
import com.dorvolin.a1.chart.LineChart;
import com.dorvolin.a1.chart.ScrollStickChart;
import com.dorvolin.a1.common.CollectionUtils;
import com.dorvolin.a1.event.EventBusProvider;
import com.dorvolin.a1.fund.BuyFundActivity;
import com.dorvolin.a1.fund.FundInvestActivity;
import com.dorvolin.a1.more.feedback.EmoticonHelper;
import com.dorvolin.a1.realstock.RealStockPayPasswordVerifyActivity;
import com.dorvolin.a1.realstock.StartRealStockActivity;
import com.dorvolin.a1.stock.StockFormatter;
import com.dorvolin.a1.trade.TradeActivity;
import com.dorvolin.a1.trade.UsTradeActivity;
import com.dorvolin.util.DateUtils;
import com.dorvolin.a1.view.CircleImageTransaction;
import com.dorvolin.a1.view.StockDetailScrollView;
import com.stock.rador.model.request.discuss.DiscussTradeDetails;
import com.stock.rador.model.request.discuss.LikeUsersList;
import com.stock.rador.model.request.home.GetTransaction;
import com.stock.rador.model.request.invest.InvestItem;
import com.stock.rador.model.request.stock.StockKInfoProto.StockKInfo;
import com.stock.rador.model.request.util.StockCodeUtil;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import sj.keyboard.XhsEmoticonsKeyBoard;
import sj.keyboard.interfaces.EmoticonClickListener;
import sj.keyboard.utils.EmoticonsKeyboardUtils;
import sj.keyboard.widget.FuncLayout;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.Loader;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Toast;
import butterknife.ButterKnife;
import com.dorvolin.a1.base.RequestLoader;
import com.dorvolin.a1.chart.ChartSeries;
import com.dorvolin.a1.plan.PlanStateActivity;
import com.dorvolin.a1.stock.StockActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.stock.rador.model.request.BaseResult;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.discuss.DiscussTradeDetailsRequest;
import com.stock.rador.model.request.discuss.LikeRequest;
import com.stock.rador.model.request.discuss.LikeUsersListRequest;
import com.stock.rador.model.request.discuss.SendCommentRequest;
import com.stock.rador.model.request.home.GetTransactionRequest;
import com.stock.rador.model.request.stock.HourLineRequest;
import com.stock.rador.model.request.stock.MonthLineRequest;
import com.stock.rador.model.request.stock.StockKInfoProto;
import com.stock.rador.model.request.stock.TimeLineInfoProto;
import sj.keyboard.widget.EmoticonsEditText;

/**
 * Registers itself with the keyboard bar as its function-panel listener in initEmoticonKeyboard,
 * and serves as the click listener for the back button, the likers row and the chart tabs through
 * onClick.
 */
public class DiscussTradeDetailsActivity extends BaseActivity implements FuncLayout.OnFuncKeyBoardListener {

    /**
     * The bound views below are package-private because the generated ViewBinder in this package
     * assigns them directly during ButterKnife.bind in onCreate and nulls them again on unbind.
     */
    @BindView(R.id.text_icon)
    TextView text_icon;
    @BindView(R.id.scrollView)
    StockDetailScrollView scrollView;
    @BindView(R.id.user_image)
    ImageView user_image;
    @BindView(R.id.user_name)
    TextView user_name;
    @BindView(R.id.discuss_time)
    TextView discuss_time;
    @BindView(R.id.discuss_comment_img)
    ImageView discuss_comment_img;
    @BindView(R.id.discuss_thumb_up_img)
    ImageView discuss_thumb_up_img;
    @BindView(R.id.discuss_thumb_up_text)
    TextView discuss_thumb_up_text;

    @BindView(R.id.thumb_up_num_img)
    ImageView thumb_up_num_img;
    @BindView(R.id.thumb_up_num_text)
    TextView thumb_up_num_text;

    @BindView(R.id.home_gp_layout)
    View home_gp_layout;
    @BindView(R.id.home_stock)
    View home_stock;

    @BindView(R.id.discuss_title_num_text)
    TextView discuss_title_num_text;
    @BindView(R.id.discuss_title_num_div)
    View discuss_title_num_div;

    @BindView(R.id.discuss_title_num_layout)
    View discuss_title_num_layout;

    @BindView(R.id.operation_type)
    ImageView operation_type;
    @BindView(R.id.home_stock_name)
    TextView home_stock_name;

    @BindView(R.id.bracket)
    TextView bracket;

    @BindView(R.id.home_stock_id)
    TextView home_stock_id;
    @BindView(R.id.bracket_end)
    TextView bracket_end;

    @BindView(R.id.home_stock_y)
    TextView home_stock_y;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.pay_tag)
    View pay_tag;

    @BindView(R.id.firstLayout)
    View firstLayout;

    @BindView(R.id.home_time)
    TextView home_time;
    @BindView(R.id.home_time_name)
    TextView home_time_name;

    @BindView(R.id.price_tag_name)
    TextView price_tag_name;
    @BindView(R.id.price_tag)
    TextView price_tag;

    @BindView(R.id.dash_line_layout1)
    View dash_line_layout1;
    @BindView(R.id.home_count_layout)
    View home_count_layout;
    @BindView(R.id.home_count_name)
    TextView home_count_name;
    @BindView(R.id.home_count)
    TextView home_count;

    @BindView(R.id.dash_line_layout2)
    View dash_line_layout2;
    @BindView(R.id.home_cw_layout)
    View home_cw_layout;
    @BindView(R.id.home_cw)
    TextView home_cw;

    @BindView(R.id.home_fw_lyl)
    View home_fw_lyl;
    @BindView(R.id.home_follow_layout)
    View home_follow_layout;
    @BindView(R.id.home_follow_title)
    TextView home_follow_title;
    @BindView(R.id.other_user_name)
    TextView other_user_name;

    @BindView(R.id.home_list_syl_layout)
    View home_list_syl_layout;
    @BindView(R.id.home_list_syl)
    TextView home_list_syl;
    @BindView(R.id.home_expert_layout)
    View home_expert_layout;

    @BindView(R.id.btn_trade)
    TextView btn_trade;
    @BindView(R.id.btn_trade_detail)
    View btn_trade_detail;

    @BindView(R.id.thumb_up_num_layout)
    View thumb_up_num_layout;
    @BindView(R.id.thumb_up_num_button)
    Button thumb_up_num_button;

    /**
     * The last entry the detail loader delivered, null until the first successful load. Loader
     * factories, the pager adapter and several listeners read it, so anything that can run before
     * the first load checks it for null first.
     */
    DiscussTradeDetails details;

    /**
     * Set by replyTo and sent with the next comment; sendComment resets both to "" afterwards, and
     * they stay null if no reply or send has happened yet.
     */
    String replyUserId;
    String replyCommentId;
    EventBus eventBus;
    /**
     * Intent extra key read in onCreate into feedId, which the detail request uses each time the
     * detail loader is restarted.
     */
    public static String feedIdKey = "feed_id";
    public static String discussIdKey = "discuss_id";
    String feedId;

    @BindView(R.id.ekBar)
    XhsEmoticonsKeyBoard ekBar;
    /**
     * Kept in a field so the emoticon adapter built in initEmoticonKeyboard and the listener it
     * calls share one instance.
     */
    private EmoticonClickListener emoticonListener;
    private LayoutInflater inflater;

    /**
     * Ids within the support LoaderManager; restartLoader under an id replaces whatever loader was
     * there, so each id carries one request at a time. Comment sends run under loaderIdTrade and
     * likes under loaderIdSend.
     */
    final int loaderIdDetail = 101;
    private final int loaderIdLikeUsers = 102;
    private final int loaderIdKLines = 103;
    final int loaderIdSend = 104;
    private final int loaderIdTrade = 105;
    private final int loaderIdComments = 106;
    /**
     * Held in a field so every refresh path restarts loader 101 with the same callbacks object.
     */
    LoaderManager.LoaderCallbacks detailLoaderCallbacks = new DetailLoaderCallbacks(this);
    /**
     * Filled in updateTabs from the tab views, which are only wired up once initCharts has run.
     */
    TextView tabLeftText;
    TextView tabRightText;
    /**
     * Paging state with its starting values, which resetPaging restores before a chart is reloaded
     * from scratch; firstLoad is cleared after each K-line load.
     */
    int maxOffset = 25;
    int minOffset = -25;
    boolean resetPending = true;

    /**
     * Result of LoadKLinesTask; null before that task finishes or when its request fails, and
     * while it is null switchChartTab does nothing.
     */
    GetTransaction transaction;

    /**
     * Looked up in initCharts, so these stay null until bindDetails reaches the branch that calls
     * it.
     */
    private ScrollStickChart dayChart;
    private ScrollStickChart weekChart;
    private ScrollStickChart monthChart;
    LineChart lineChart;
    TextView chartTitleText;
    /**
     * These list objects are never replaced: reloads clear them and add into them, so the entries
     * kLinesByType gets in initCharts stay the live caches.
     */
    private ArrayList<StockKInfo> dayKLines = new ArrayList<>();
    private ArrayList<StockKInfo> weekKLines = new ArrayList<>();
    private ArrayList<StockKInfo> monthKLines = new ArrayList<>();
    private DetailPagerAdapter pagerAdapter;
    /**
     * Keys "d", "w" and "m" point to the day, week and month lists once initCharts has put them
     * in; before that, a get returns null.
     */
    HashMap<String, ArrayList<StockKInfo>> kLinesByType = new HashMap<>();
    boolean loadingHead;
    boolean loadingTail;
    boolean firstLoad = false;

    /**
     * Binding must come right after setContentView, since every bound field used below is null
     * until then. feedId is read here, before onResume first restarts the detail loader that needs
     * it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discuss_trade_details);
        ButterKnife.bind(this);
        if (getIntent() == null)
            finish();

        // The back arrow is not a bound field, so it is found here and routed to this activity's
        // onClick.
        findViewById(R.id.back).setOnClickListener(this);
        thumb_up_num_layout.setOnClickListener(this);
        thumb_up_num_button.setOnClickListener(this);
        discuss_title_num_layout.setOnTouchListener(new TitleTouchListener(this));
        eventBus = EventBusProvider.getEventBus();
        initEmoticonKeyboard();
        // Stays hidden until bindDetails decides whether this trade shows the trade-detail button.
        btn_trade_detail.setVisibility(View.GONE);
        // Looked up once and kept for later use by the activity.
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        feedId = getIntent().getStringExtra(feedIdKey);
        // Pull-to-refresh on the scroll view reloads the entry and the comments.
        scrollView.setOnRefreshListener(new ScrollRefreshListener(this));
    }

    /**
     * restartLoader rather than initLoader, so each return to this screen fetches the entry anew
     * instead of redelivering the last cached result.
     */
    @Override
    public void onResume() {
        super.onResume();
        getSupportLoaderManager().restartLoader(loaderIdDetail, null, detailLoaderCallbacks);
    }

    /**
     * Wires the input bar: emoticon text rendering on the box, the emoticon panel adapter, the
     * panel listener, the hint, a length cap, size-change relayout and the send button.
     */
    private void initEmoticonKeyboard() {
        emoticonListener = new EmoticonItemListener(this);
        EmoticonHelper.initEmoticonEditText(ekBar.getEtChat());
        ekBar.viewKeyBoardXhs.setVisibility(View.VISIBLE);
        ekBar.setAdapter(EmoticonHelper.createEmoticonAdapter(DiscussTradeDetailsActivity.this, emoticonListener));
        ekBar.addOnFuncKeyBoardListener(this);
        ekBar.getEtChat().setHint("写评论");
        // LengthFilter caps the box at 100 characters; typed or pasted text past that point is cut
        // off.
        ekBar.getEtChat().setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        ekBar.getEtChat().setOnSizeChangedListener(new SizeChangedListener(this));
        ekBar.getBtnSend().setOnClickListener(new SendClickListener(this));
    }

    @Override
    public void OnFuncPop(int height) {
    }

    @Override
    public void OnFuncClose() {
    }

    final void resetInput() {
    }

    /**
     * Empty text sends nothing and leaves the box and the reply target as they are. Otherwise a
     * send request is started with the bundle built below, and the box is cleared whether or not a
     * request was started.
     */
    private void sendComment(String s) {
        if (!TextUtils.isEmpty(s)) {
            // The text is read from the box itself rather than from s; through SendClickListener
            // both are the same text.
            Editable text = ekBar.getEtChat().getText();
            resetInput();
            // Without a loaded entry there is no type or type_id to post to, so the request is
            // skipped, but the box is still reset below.
            if (details != null) {
                Bundle bundle = new Bundle();
                // These keys are exactly the ones SendLoaderCallbacks.onCreateLoader reads back,
                // so renaming one needs the same change there.
                bundle.putString("type", details.getFeed().getSns().getType());
                bundle.putString("type_id", details.getFeed().getSns().getType_id());
                bundle.putString("comment", text.toString());
                bundle.putString("re_user_id", replyUserId);
                bundle.putString("re_comment_id", replyCommentId);
                // Restarting replaces any send still pending under the same id.
                getSupportLoaderManager().restartLoader(loaderIdTrade, bundle, sendLoaderCallbacks);
            }
            ekBar.reset();
            ekBar.getEtChat().setHint("写评论");
            // Clearing the reply target makes the next comment a top-level one unless replyTo is
            // called again.
            replyUserId = "";
            replyCommentId = "";
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches clicks from every view this activity registered itself on: the back arrow,
        // the likers row and button, and the two chart tabs.
        switch (view.getId()) {
            case R.id.back: {
                finish();
                break;
            }
            // Both the likers row and its button open the full likers list; they need details for
            // type and type_id, so clicks before the first load are ignored.
            case R.id.thumb_up_num_layout:
            case R.id.thumb_up_num_button: {
                if (details == null) {
                    break;
                }
                Intent intent = new Intent(this, ThumbUpListActivity.class);
                intent.putExtra("type", details.getFeed().getSns().getType());
                intent.putExtra("type_id", details.getFeed().getSns().getType_id());
                startActivity(intent);
                break;
            }
            // The left tab gets the bright text colour and the visible underline, and the right
            // tab the dimmed ones; passing 0 lets switchChartTab take the line type from the
            // loaded transaction.
            case R.id.tab_left: {
                ((TextView) findViewById(R.id.tab_left)).setTextColor(getResources().getColor(R.color.white));
                ((TextView) findViewById(R.id.tab_right)).setTextColor(getResources().getColor(R.color.big_divider_color));
                findViewById(R.id.left_white_line).setVisibility(View.VISIBLE);
                findViewById(R.id.right_white_line).setVisibility(View.INVISIBLE);
                switchChartTab(true, 0);
                break;
            }
            // The mirror of the left tab: false makes switchChartTab show and reload the second
            // chart of the current line type.
            case R.id.tab_right: {
                ((TextView) findViewById(R.id.tab_left)).setTextColor(getResources().getColor(R.color.big_divider_color));
                ((TextView) findViewById(R.id.tab_right)).setTextColor(getResources().getColor(R.color.white));
                findViewById(R.id.left_white_line).setVisibility(View.INVISIBLE);
                findViewById(R.id.right_white_line).setVisibility(View.VISIBLE);
                switchChartTab(false, 0);
                break;
            }
            default:
                break;
        }
    }

    /**
     * 展示顶部信息
     *
     * @param details
     */
    private void bindDetails(DiscussTradeDetails details) {
        // Fills the trade block in two passes. First it branches on whether the stock id contains
        // "ofz" (the fund path, with a lighter layout) or not, and on optype inside each branch.
        // Then a second block on optype sets the pay tag, the trade buttons and the plan or follow
        // row; it runs last, so its settings override those made above.
        if (!TextUtils.isEmpty(details.getFeed().getFeed().getStock_name()) && details.getFeed().getFeed().getStock_name().length() >= 7) {
            // Names of seven characters or more are cut to their first six plus "...", so an
            // eight-character name shows six characters and the dots; empty or null names go to
            // the else branch as they are.
            home_stock_name.setText(details.getFeed().getFeed().getStock_name().substring(0, 6) + "...");
        } else {
            home_stock_name.setText(details.getFeed().getFeed().getStock_name());
        }

        // Only a plan whose purchased flag is exactly "0" hides the stock id and its brackets; a
        // null plan, an empty flag or any other value shows the formatted id.
        if (details.getFeed().getFeed().getStockplan() != null && !TextUtils.isEmpty(details.getFeed().getFeed().getStockplan().getPurchased()) && details.getFeed().getFeed().getStockplan().getPurchased().equals("0")) {
            home_stock_id.setVisibility(View.GONE);
            bracket.setVisibility(View.GONE);
            bracket_end.setVisibility(View.GONE);
        } else {
            home_stock_id.setVisibility(View.VISIBLE);
            bracket.setVisibility(View.VISIBLE);
            bracket_end.setVisibility(View.VISIBLE);
            home_stock_id.setText(StockFormatter.formatStockId(details.getFeed().getFeed().getStock_id()));
        }
        // These listeners capture this particular details object, so a later reload replaces them
        // with listeners bound to the new data.
        home_stock.setOnClickListener(new StockClickListener(this, details));
        home_gp_layout.setOnClickListener(new GpClickListener(this, details));
        // Ids containing "ofz" get the fund layout: no dash lines and no count row, and the
        // operate time cut to its date part below.
        if (!TextUtils.isEmpty(details.getFeed().getFeed().getStock_id()) && details.getFeed().getFeed().getStock_id().contains("ofz")) {
            home_stock_y.setVisibility(View.GONE);
            firstLayout.setVisibility(View.VISIBLE);
            // On this path optype 1 shows the fund buy icon and the raw price, and hides the
            // profit and scale rows.
            if (details.getFeed().getFeed().getOptype() == 1) {
                dash_line_layout1.setVisibility(View.GONE);
                dash_line_layout2.setVisibility(View.GONE);
                home_count_layout.setVisibility(View.GONE);
                btn_trade_detail.setVisibility(View.GONE);
                operation_type.setImageResource(R.drawable.fund_trade_buy);
                home_time_name.setText("时间");
                price_tag_name.setText("净值");
                home_list_syl_layout.setVisibility(View.GONE);
                home_cw_layout.setVisibility(View.GONE);
                price_tag.setText(details.getFeed().getFeed().getPrice());
                // The trade button appears only for a logged-in user who is not the entry's own
                // trader; other viewers get it hidden.
                if (userCenter.isLogin() && !userCenter.getUserId().equals(details.getFeed().getExpert().getExpert_id())) {
                    btn_trade.setVisibility(View.VISIBLE);
                    btn_trade.setOnClickListener(new OptypeTradeListener(this, details));
                } else {
                    btn_trade.setVisibility(View.GONE);
                }
            } else if (details.getFeed().getFeed().getOptype() == 0) {
                dash_line_layout1.setVisibility(View.GONE);
                dash_line_layout2.setVisibility(View.GONE);
                home_count_layout.setVisibility(View.GONE);
                home_cw_layout.setVisibility(View.GONE);
                operation_type.setImageResource(R.drawable.fund_trade_sale);
                btn_trade.setVisibility(View.GONE);
                btn_trade_detail.setVisibility(View.GONE);
                home_list_syl_layout.setVisibility(View.VISIBLE);
                home_time_name.setText("时间");
                price_tag_name.setText("成本价");
                price_tag.setText(details.getFeed().getFeed().getPrice());
                if (!TextUtils.isEmpty(details.getFeed().getFeed().getProfit())) {
                    double profit = Double.valueOf(details.getFeed().getFeed().getProfit());
                    if (profit > 0) {
                        home_list_syl.setBackgroundResource(R.drawable.zhangfu);
                        home_list_syl.setText("+" + StockFormatter.formatPercent(profit) + "%");
                    } else if (profit < 0) {
                        home_list_syl.setBackgroundResource(R.drawable.diefu);
                        home_list_syl.setText(StockFormatter.formatPercent(profit) + "%");
                    } else {
                        home_list_syl.setBackgroundResource(R.drawable.pingpan);
                        home_list_syl.setText(StockFormatter.formatPercent(profit) + "%");
                    }
                } else {
                    home_list_syl.setText("--");
                    home_list_syl.setBackgroundResource(R.drawable.pingpan);
                }
            }
            // Only the text before the first space is kept, which drops the time part of the
            // operate time; an empty value shows "--".
            home_time.setText(!TextUtils.isEmpty(details.getFeed().getFeed().getOperate_time()) ? details.getFeed().getFeed().getOperate_time().split(" ")[0] : "--");
        } else {
            // Every other stock id gets the full layout with both dash lines visible.
            firstLayout.setVisibility(View.VISIBLE);
            dash_line_layout1.setVisibility(View.VISIBLE);
            dash_line_layout2.setVisibility(View.VISIBLE);
            if (details.getFeed().getFeed().getOptype() == 1) {
                // Order types 4 and 5 each put a framed label next to the stock name; any other
                // order type hides it.
                if (4 == details.getFeed().getFeed().getOrder_type()) {
                    home_stock_y.setVisibility(View.VISIBLE);
                    home_stock_y.setBackgroundResource(R.drawable.kuang);
                    home_stock_y.setTextColor(getResources().getColor(R.color.stock_red_bg));
                    home_stock_y.setText("送红股");
                } else if (5 == details.getFeed().getFeed().getOrder_type()) {
                    home_stock_y.setVisibility(View.VISIBLE);
                    home_stock_y.setBackgroundResource(R.drawable.kuang);
                    home_stock_y.setTextColor(getResources().getColor(R.color.stock_red_bg));
                    home_stock_y.setText("新股申购");
                } else {
                    home_stock_y.setVisibility(View.GONE);
                }
                btn_trade_detail.setVisibility(View.GONE);
                home_time_name.setText("时间");
                operation_type.setImageResource(R.drawable.my_trade_buy);
                // The same own-entry rule as the fund path: only a logged-in viewer who is not the
                // entry's trader gets the trade button.
                if (userCenter.isLogin() && !userCenter.getUserId().equals(details.getFeed().getExpert().getExpert_id())) {
                    btn_trade.setVisibility(View.VISIBLE);
                    btn_trade.setOnClickListener(new TradeClickListener(this, details));
                } else {
                    btn_trade.setVisibility(View.GONE);
                }
                home_cw_layout.setVisibility(View.VISIBLE);
                home_count_layout.setVisibility(View.VISIBLE);
                price_tag_name.setText("买入价");
            } else if (details.getFeed().getFeed().getOptype() == 0) {
                operation_type.setImageResource(R.drawable.my_trade_sale);
                home_stock_y.setVisibility(View.GONE);
                btn_trade.setVisibility(View.GONE);
                home_time_name.setText("时间");
                // Ids containing "us-" get neither the trade-detail button nor charts. Every other
                // optype 0 trade shows the button and calls initCharts, which is the only place
                // chart loading starts.
                if (!TextUtils.isEmpty(details.getFeed().getFeed().getStock_id()) && details.getFeed().getFeed().getStock_id().contains("us-")) {
                    btn_trade_detail.setVisibility(View.GONE);
                } else {
                    btn_trade_detail.setVisibility(View.VISIBLE);
                    initCharts(details);
                }
                home_cw_layout.setVisibility(View.VISIBLE);
                home_count_layout.setVisibility(View.VISIBLE);
                price_tag_name.setText("卖出价");
            } else if (details.getFeed().getFeed().getOptype() == 10) {
                home_stock_y.setVisibility(View.VISIBLE);
                home_stock_y.setBackgroundResource(R.drawable.buy_kuangyu);
                home_stock_y.setText("预委托");
                home_stock_y.setTextColor(getResources().getColor(R.color.white));
                operation_type.setImageResource(R.drawable.my_trade_sale);
                btn_trade.setVisibility(View.GONE);
                btn_trade_detail.setVisibility(View.GONE);
                home_time_name.setText("时间");
                home_list_syl_layout.setVisibility(View.VISIBLE);
                home_cw_layout.setVisibility(View.VISIBLE);
                home_count_layout.setVisibility(View.VISIBLE);
                price_tag_name.setText("卖出价");
            } else if (details.getFeed().getFeed().getOptype() == 11) {
                home_stock_y.setVisibility(View.VISIBLE);
                home_stock_y.setBackgroundResource(R.drawable.buy_kuangyu);
                home_stock_y.setText("预委托");
                home_stock_y.setTextColor(getResources().getColor(R.color.white));
                operation_type.setImageResource(R.drawable.my_trade_buy);
                btn_trade.setVisibility(View.GONE);
                home_cw_layout.setVisibility(View.VISIBLE);
                home_count_layout.setVisibility(View.VISIBLE);
                home_time_name.setText("时间");
                // A fuid of "0" keeps the follow row's space but hides it (INVISIBLE); any other
                // fuid shows it.
                if ("0".equals(details.getFeed().getFeed().getFuid())) {
                    home_fw_lyl.setVisibility(View.VISIBLE);
                    home_follow_layout.setVisibility(View.INVISIBLE);
                    home_list_syl_layout.setVisibility(View.VISIBLE);
                } else {
                    home_fw_lyl.setVisibility(View.VISIBLE);
                    home_follow_layout.setVisibility(View.VISIBLE);
                    home_list_syl_layout.setVisibility(View.VISIBLE);
                }
                btn_trade_detail.setVisibility(View.GONE);
                home_list_syl_layout.setVisibility(View.GONE);
                price_tag_name.setText("买入价");
            }

            // A price that parses to zero shows the market-price text. The date-format check runs
            // before the numeric parse, so a price field holding a date string is not parsed as a
            // number. Fund codes get formatFundPrice, and everything else is shown as it came.
            if (!TextUtils.isEmpty(details.getFeed().getFeed().getPrice()) && !DateUtils.matchesFormat(details.getFeed().getFeed().getPrice(), DateUtils.DEFAULT_FORMAT) && Double.valueOf(details.getFeed().getFeed().getPrice()) == 0) {
                price_tag.setText("市价");
            } else if (!TextUtils.isEmpty(details.getFeed().getFeed().getStock_id()) && StockCodeUtil.isFundCode(details.getFeed().getFeed().getStock_id())) {
                price_tag.setText(StockCodeUtil.formatFundPrice(details.getFeed().getFeed().getPrice()));
            } else {
                price_tag.setText(details.getFeed().getFeed().getPrice());
            }

            // The same sign-to-badge rule as the fund branch: positive values gain a "+" and the
            // gain background, negative ones get the loss background, and zero or an empty profit
            // gets the neutral one.
            if (!TextUtils.isEmpty(details.getFeed().getFeed().getProfit())) {
                double profit = Double.valueOf(details.getFeed().getFeed().getProfit());
                if (profit > 0) {
                    home_list_syl.setBackgroundResource(R.drawable.zhangfu);
                    home_list_syl.setText("+" + StockFormatter.formatPercent(profit) + "%");
                } else if (profit < 0) {
                    home_list_syl.setBackgroundResource(R.drawable.diefu);
                    home_list_syl.setText(StockFormatter.formatPercent(profit) + "%");
                } else {
                    home_list_syl.setBackgroundResource(R.drawable.pingpan);
                    home_list_syl.setText(StockFormatter.formatPercent(profit) + "%");
                }
            } else {
                home_list_syl.setText("--");
                home_list_syl.setBackgroundResource(R.drawable.pingpan);
            }

            // The viewer's own entry, or privacy 1, shows both scale and shares; privacy 0 masks
            // both with "***"; any other privacy value shows the scale but masks the shares.
            if (userCenter.isLogin() && userCenter.getUserId().equals(details.getFeed().getExpert().getExpert_id())) {
                home_cw.setText(details.getFeed().getFeed().getScale());
                home_count.setText(details.getFeed().getFeed().getShares());
            } else if ((details.getFeed().getExpert()).getPrivacy() == 1) {
                home_cw.setText(details.getFeed().getFeed().getScale());
                home_count.setText(details.getFeed().getFeed().getShares());
            } else if ((details.getFeed().getExpert()).getPrivacy() == 0) {
                home_cw.setText("***");
                home_count.setText("***");
            } else {
                home_cw.setText(details.getFeed().getFeed().getScale());
                home_count.setText("***");
            }
            // formatTime keeps month, day, hour and minute, or the raw text if it does not parse.
            home_time.setText(formatTime(details.getFeed().getFeed().getOperate_time()));
        }

        //买入请求
        if (details.getFeed().getFeed().getOptype() == 1) {
            // For an optype 1 trade that belongs to a plan, the pay tag and buttons set here
            // replace any set above, such as the trade button the non-fund buy branch showed.
            if (details.getFeed().getFeed().getStockplan() != null) {
                // A plan not yet purchased ("0") and viewed by someone other than its trader shows
                // the pay tag; a purchased plan ("1") shows the plan trade button; anything else,
                // including the viewer's own entry, shows neither.
                if (userCenter.isLogin() && !userCenter.getUserId().equals(details.getFeed().getExpert().getExpert_id()) && !TextUtils.isEmpty(details.getFeed().getFeed().getStockplan().getPurchased()) && details.getFeed().getFeed().getStockplan().getPurchased().equals("0")) {
                    //不是自己的，显示支付标签
                    pay_tag.setVisibility(View.VISIBLE);
                    btn_trade.setVisibility(View.GONE);
                    btn_trade_detail.setVisibility(View.GONE);
                } else if (userCenter.isLogin() && !userCenter.getUserId().equals(details.getFeed().getExpert().getExpert_id()) && !TextUtils.isEmpty(details.getFeed().getFeed().getStockplan().getPurchased()) && details.getFeed().getFeed().getStockplan().getPurchased().equals("1")) {
                    pay_tag.setVisibility(View.GONE);
                    btn_trade.setVisibility(View.VISIBLE);
                    btn_trade.setOnClickListener(new PlanTradeClickListener(this, details));
                    btn_trade_detail.setVisibility(View.GONE);
                } else {
                    pay_tag.setVisibility(View.GONE);
                    btn_trade.setVisibility(View.GONE);
                    btn_trade_detail.setVisibility(View.GONE);
                }
                // The follow row then points at the plan by name, and tapping it opens the plan's
                // state screen.
                home_follow_layout.setVisibility(View.VISIBLE);
                home_follow_title.setText("来自计划");
                other_user_name.setText(details.getFeed().getFeed().getStockplan().getName());
                home_follow_layout.setOnClickListener(new PlanFollowOneListener(this, details));
                home_list_syl_layout.setVisibility(View.INVISIBLE);
            } else {
                //普通的跟单买入
                home_follow_title.setText("跟单自");
                pay_tag.setVisibility(View.GONE);
                // A normal follow row appears only when fuid is non-empty and not "0"; otherwise
                // the row and its companions are removed from the layout (GONE).
                if (!TextUtils.isEmpty(details.getFeed().getFeed().getFuid()) && !"0".equals(details.getFeed().getFeed().getFuid())) {
                    home_fw_lyl.setVisibility(View.VISIBLE);
                    home_follow_layout.setVisibility(View.VISIBLE);
                    // Followed names longer than seven characters are cut to six plus "...", so
                    // here a seven-character name is shown whole, unlike the stock name rule
                    // above.
                    if (details.getFeed().getFname().length() > 7) {
                        other_user_name.setText(details.getFeed().getFname().substring(0, 6) + "...");
                    } else {
                        other_user_name.setText(details.getFeed().getFname());
                    }
                    home_follow_layout.setOnClickListener(new FollowOneListener(this, details));
                    home_list_syl_layout.setVisibility(View.INVISIBLE);
                } else {
                    home_fw_lyl.setVisibility(View.GONE);
                    home_follow_layout.setVisibility(View.GONE);
                    home_list_syl_layout.setVisibility(View.GONE);

                }
            }
        } else if (details.getFeed().getFeed().getOptype() == 0) {
            // Optype 0 keeps the profit and fw rows visible in every sub-case, so the sell profit
            // computed above stays on screen.
            home_list_syl_layout.setVisibility(View.VISIBLE);
            home_fw_lyl.setVisibility(View.VISIBLE);
            if (details.getFeed().getFeed().getStockplan() != null) {
                // The same pay-tag rule as the buy block, but no plan trade button is offered on
                // this path.
                if (userCenter.isLogin() && !userCenter.getUserId().equals(details.getFeed().getExpert().getExpert_id()) && !TextUtils.isEmpty(details.getFeed().getFeed().getStockplan().getPurchased()) && details.getFeed().getFeed().getStockplan().getPurchased().equals("0")) {
                    pay_tag.setVisibility(View.VISIBLE);
                    btn_trade.setVisibility(View.GONE);
                    btn_trade_detail.setVisibility(View.GONE);
                } else {
                    pay_tag.setVisibility(View.GONE);
                    btn_trade.setVisibility(View.GONE);
                    btn_trade_detail.setVisibility(View.GONE);
                }
                home_follow_layout.setVisibility(View.VISIBLE);
                home_follow_title.setText("来自计划");
                other_user_name.setText(details.getFeed().getFeed().getStockplan().getName());
                home_follow_layout.setOnClickListener(new PlanFollowZeroListener(this, details));
            } else {
                home_follow_title.setText("跟单自");
                pay_tag.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(details.getFeed().getFeed().getFuid()) && !"0".equals(details.getFeed().getFeed().getFuid())) {
                    home_follow_layout.setVisibility(View.VISIBLE);
                    if (details.getFeed().getFname().length() > 7) {
                        other_user_name.setText(details.getFeed().getFname().substring(0, 6) + "...");
                    } else {
                        other_user_name.setText(details.getFeed().getFname());
                    }
                    home_follow_layout.setOnClickListener(new FollowZeroListener(this, details));
                } else {
                    // INVISIBLE rather than GONE, so the row keeps its space next to the profit
                    // row shown above.
                    home_follow_layout.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            // Other optypes (such as 10 and 11) repeat the plan and follow handling, with
            // default-named listeners.
            if (details.getFeed().getFeed().getStockplan() != null) {
                if (userCenter.isLogin() && !userCenter.getUserId().equals(details.getFeed().getExpert().getExpert_id()) && !TextUtils.isEmpty(details.getFeed().getFeed().getStockplan().getPurchased()) && details.getFeed().getFeed().getStockplan().getPurchased().equals("0")) {
                    pay_tag.setVisibility(View.VISIBLE);
                    btn_trade.setVisibility(View.GONE);
                    btn_trade_detail.setVisibility(View.GONE);
                } else {
                    pay_tag.setVisibility(View.GONE);
                    btn_trade.setVisibility(View.GONE);
                    btn_trade_detail.setVisibility(View.GONE);

                }
                home_follow_layout.setVisibility(View.VISIBLE);
                home_follow_title.setText("来自计划");
                other_user_name.setText(details.getFeed().getFeed().getStockplan().getName());
                home_follow_layout.setOnClickListener(new PlanFollowDefaultListener(this, details));
                home_list_syl_layout.setVisibility(View.INVISIBLE);
            } else {
                home_follow_title.setText("跟单自");
                pay_tag.setVisibility(View.GONE);
                // Same fuid rule as the buy path: an empty or "0" fuid removes the follow row and
                // its companions.
                if (!TextUtils.isEmpty(details.getFeed().getFeed().getFuid()) && !"0".equals(details.getFeed().getFeed().getFuid())) {
                    home_fw_lyl.setVisibility(View.VISIBLE);
                    home_follow_layout.setVisibility(View.VISIBLE);
                    home_list_syl_layout.setVisibility(View.INVISIBLE);
                    if (details.getFeed().getFname().length() > 7) {
                        other_user_name.setText(details.getFeed().getFname().substring(0, 6) + "...");
                    } else {
                        other_user_name.setText(details.getFeed().getFname());
                    }
                    home_follow_layout.setOnClickListener(new FollowDefaultListener(this, details));
                } else {
                    home_fw_lyl.setVisibility(View.GONE);
                    home_follow_layout.setVisibility(View.GONE);
                    home_list_syl_layout.setVisibility(View.GONE);
                }
            }
        }
    }

    private void initCharts(DiscussTradeDetails details) {
        // The chart views are looked up by id each time this runs and handed this activity through
        // setDiscussTradeDetailsActivity.
        monthChart = (ScrollStickChart) findViewById(R.id.month_chart);
        lineChart = (LineChart) findViewById(R.id.line_chart);
        dayChart = (ScrollStickChart) findViewById(R.id.day_chart);
        weekChart = (ScrollStickChart) findViewById(R.id.week_chart);
        monthChart.setDiscussTradeDetailsActivity(this);
        dayChart.setDiscussTradeDetailsActivity(this);
        weekChart.setDiscussTradeDetailsActivity(this);

        chartTitleText = (TextView) findViewById(R.id.kline_title);

        // Registers the three cache lists under their type keys; switchChartTab and
        // LoadKLinesOfTask call get on these keys, so they rely on this having run.
        kLinesByType.put("d", dayKLines);
        kLinesByType.put("m", monthKLines);
        kLinesByType.put("w", weekKLines);
        this.lineChart.setPaintWidth(4);

        // Starts the chain: LoadKLinesTask fetches the transaction, then updateTabs loads the
        // first series.
        loadKLines();

        // The tabs only respond once charts exist, so onClick's tab cases never run before
        // initCharts.
        findViewById(R.id.tab_left).setOnClickListener(this);
        findViewById(R.id.tab_right).setOnClickListener(this);
    }

    private void loadKLines() {
        // Each call starts a new task; nothing cancels an earlier one still running.
        new LoadKLinesTask(this).execute();
    }

    final void updateTabs() {
        // Runs on the main thread from LoadKLinesTask.onPostExecute, after transaction has been
        // set to its result or to null.
        tabLeftText = ((TextView) findViewById(R.id.tab_left));
        tabRightText = ((TextView) findViewById(R.id.tab_right));

        if (this.transaction != null && this.transaction.getLine_type() != 0) {
            // Each line type loads one series, labels the two tabs and selects the left one. For
            // line type 2, for example, "d" is loaded into dayChart, the tabs read day and week,
            // and switchChartTab(true, 0) shows dayChart and hides weekChart.
            switch (this.transaction.getLine_type()) {
                case 1:
                    loadWeekKLines();
                    tabLeftText.setText("5日");
                    tabRightText.setText("日K");
                    switchChartTab(true, 0);
                    break;
                case 2:
                    loadKLinesOf("d", dayChart);
                    tabLeftText.setText("日K");
                    tabRightText.setText("周K");
                    switchChartTab(true, 0);
                    break;
                case 3:
                    loadKLinesOf("w", weekChart);
                    tabLeftText.setText("周K");
                    tabRightText.setText("月K");
                    switchChartTab(true, 0);
                    break;
            }
        } else {
            // With no line type, the week series is loaded and line type 3 is forced; if
            // transaction is null, switchChartTab returns at once, so only the load runs and chart
            // visibility is left unchanged.
            loadKLinesOf("w", weekChart);
            tabLeftText.setText("周k");
            tabRightText.setText("月k");
            switchChartTab(true, 3);
        }

        // The earn text copies the entry's profit with red for gains, green for losses and the
        // divider colour for zero; an empty profit shows "--".
        if (!TextUtils.isEmpty(details.getFeed().getFeed().getProfit())) {
            double earn = Double.valueOf(details.getFeed().getFeed().getProfit());
            if (earn > 0)
                ((TextView) findViewById(R.id.earn_txt)).setTextColor(getResources().getColor(R.color.stock_red_bg));
            else if (earn < 0)
                ((TextView) findViewById(R.id.earn_txt)).setTextColor(getResources().getColor(R.color.stock_green_bg));
            else
                ((TextView) findViewById(R.id.earn_txt)).setTextColor(getResources().getColor(R.color.big_divider_color));
            ((TextView) findViewById(R.id.earn_txt)).setText(StockFormatter.formatPercent(earn) + "%");
        } else {
            ((TextView) findViewById(R.id.earn_txt)).setText("--");
        }
    }


    private void loadWeekKLines() {
        // Loads the time line shown on lineChart rather than a K-line series.
        new LoadWeekKLinesTask(this).execute();
    }

    /**
     * Parses a two-digit-year "yy-MM-dd" string, steps back one day and returns it with a
     * four-digit year as "yyyy-MM-dd".
     */
    public static String previousDay(String str) {
        Calendar cd = Calendar.getInstance();
        // 设置成当前的时间
        SimpleDateFormat dfs = new SimpleDateFormat("yy-MM-dd");
        Date date = null;
        try {
            date = dfs.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        cd.setTime(date);
        // Calendar is lenient by default, so setting the day of month to one less than the first
        // rolls back into the previous month or year.
        cd.set(Calendar.DATE, cd.get(Calendar.DATE) - 1);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String dataStr = sdf.format(cd.getTime());
        return dataStr;
    }

    private void loadKLinesOf(String type, ScrollStickChart chart) {
        // Each call starts its own task, and results arrive on the main thread in whatever order
        // the requests finish.
        new LoadKLinesOfTask(this, type, chart).execute();
    }

    void drawKLines(ScrollStickChart chart, List<StockKInfo> kInfos) {
        // Draws a K-line series onto the chart. Any exception while parsing or drawing is
        // swallowed, which leaves the chart as it was.
        try {
            // Builds a reversed copy, so the chart receives the series last element first while
            // the caller's list keeps its order; [a, b, c] becomes [c, b, a].
            List<StockKInfo> copy = new ArrayList<StockKInfo>();
            for (int i = 0; i < kInfos.size(); i++) {
                copy.add(kInfos.get(kInfos.size() - i - 1));
            }
            kInfos = copy;
            // An empty list skips all chart setup, so the chart keeps whatever it showed before.
            if (!CollectionUtils.isEmpty(kInfos)) {
                // Max and min scan the highs and lows of all entries and become the chart's value
                // range.
                float max = Float.valueOf(kInfos.get(0).getHigh());
                float min = Float.valueOf(kInfos.get(0).getLow());
                for (StockKInfo stockKInfo : kInfos) {
                    if (max < Float.valueOf(stockKInfo.getHigh())) {
                        max = Float.valueOf(stockKInfo.getHigh());
                    }
                    min = min > Float.valueOf(stockKInfo.getLow()) ? Float.valueOf(stockKInfo.getLow()) : min;
                }
                chart.setMaxValue(max);
                chart.setMinValue(min);

                List<String> Ytitles = new ArrayList<>();
                // Five evenly spaced axis labels from min to max: with min 8 and max 12 the gap is
                // 1 and the labels are the formatted prices 8, 9, 10, 11 and 12.
                float gap = (max - min) / 4;
                Ytitles.add("" + StockFormatter.formatPrice(min));
                Ytitles.add("" + StockFormatter.formatPrice(min + gap));
                Ytitles.add("" + StockFormatter.formatPrice(2 * gap + min));
                Ytitles.add("" + StockFormatter.formatPrice(3 * gap + min));
                Ytitles.add("" + StockFormatter.formatPrice(min + gap * 4));
                chart.setAxisYTitles(Ytitles);

                chart.setLatitudeColor(getResources().getColor(R.color.divider_color));
                chart.setLongitudeColor(getResources().getColor(R.color.divider_color));

                chart.setBorderColor(getResources().getColor(R.color.big_divider_color));
                chart.setLongitudeFontColor(getResources().getColor(R.color.big_divider_color));
                chart.setLatitudeFontColor(getResources().getColor(R.color.big_divider_color));

                chart.setBackgroundColor(getResources().getColor(R.color.white_big_divider_color));
                // The stick count is clamped to 20 through 51: a series of 10 entries gives 20,
                // one of 30 gives 30, and one of 80 gives 51.
                chart.setMaxSticksNum(kInfos.size() < 51 ? kInfos.size() < 20 ? 20 : kInfos.size() : 51);

                chart.setLatitudeNum(5);
                chart.setEnableScroll(true);
                chart.setDisplayCrossYOnTouch(false);
                chart.setAxisMarginRight(5);
                // The left margin grows with screen density to leave room for the price labels.
                chart.setAxisMarginLeft(BaseConfig.density * 16 + 14);
                chart.setDisplayAxisXTitle(true);
                chart.setDisplayAxisYTitle(true);
                chart.setDisplayLatitude(true);
                chart.setLongitudeFontSize(20);
                chart.setLatitudeFontSize(20);
                chart.setDisplayLongitude(true);

                List<KLineData> datas = new ArrayList<KLineData>();
                for (StockKInfo stockKInfo : kInfos) {
                    // Empty or literal "null" price strings become 0. The publication time with
                    // its dashes removed is parsed as an Integer for the x position, and the
                    // original string is kept as the label.
                    datas.add(new KLineData(TextUtils.isEmpty(stockKInfo.getOpen()) || "null".equals(stockKInfo.getOpen()) ? 0f : Double.valueOf(stockKInfo.getOpen() + ""), TextUtils.isEmpty(stockKInfo.getHigh()) || "null".equals(stockKInfo.getHigh()) ? 0f : Double.valueOf(stockKInfo.getHigh() + ""), TextUtils.isEmpty(stockKInfo.getLow()) || "null".equals(stockKInfo.getLow()) ? 0f : Double.valueOf(stockKInfo.getLow() + ""), TextUtils.isEmpty(stockKInfo.getClose()) || "null".equals(stockKInfo.getClose()) ? 0f : Double.valueOf(stockKInfo.getClose() + ""), Integer.valueOf(stockKInfo.getPubTime().replaceAll("-", "")), stockKInfo.getPubTime()));
                }
                chart.setOHLCData(datas);
                chart.invalidate();
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Restores the paging fields to their starting values: the offsets back to plus and minus 25,
     * both loading flags off and resetPending on.
     */
    private void resetPaging() {
        this.resetPending = true;
        this.loadingHead = false;
        this.loadingTail = false;
        this.maxOffset = 25;
        this.minOffset = -25;
    }

    private void switchChartTab(boolean first, int line_type) {
        // Nothing happens until a transaction has been loaded, since both the line type and the
        // charts depend on it.
        if (this.transaction == null) {
            return;
        }
        // 0 means use the transaction's own line type, which is what the tab clicks pass.
        if (line_type == 0) {
            line_type = this.transaction.getLine_type();
        }
        // first selects the left tab's chart and !first the right tab's: line type 1 switches
        // between lineChart and dayChart, 2 between dayChart and weekChart, and 3 between
        // weekChart and monthChart. A line type outside 1 to 3 changes nothing.
        switch (line_type) {
            case 1:
                monthChart.setVisibility(View.GONE);
                dayChart.setVisibility(first ? View.GONE : View.VISIBLE);
                weekChart.setVisibility(View.GONE);
                lineChart.setVisibility(first ? View.VISIBLE : View.GONE);
                // Switching to the second chart resets paging and empties its cache before
                // reloading, so the series starts from scratch; the first choice reuses loaded
                // data, except line type 1, which refetches the time line.
                if (!first) {
                    resetPaging();
                    kLinesByType.get("d").clear();
                    loadKLinesOf("d", dayChart);
                } else {
                    loadWeekKLines();
                }
                break;
            case 2:
                monthChart.setVisibility(View.GONE);
                dayChart.setVisibility(first ? View.VISIBLE : View.GONE);
                weekChart.setVisibility(first ? View.GONE : View.VISIBLE);
                lineChart.setVisibility(View.GONE);
                if (!first) {
                    resetPaging();
                    kLinesByType.get("w").clear();
                    loadKLinesOf("w", weekChart);
                }
                break;
            case 3:
                dayChart.setVisibility(View.GONE);
                monthChart.setVisibility(first ? View.GONE : View.VISIBLE);
                weekChart.setVisibility(first ? View.VISIBLE : View.GONE);
                lineChart.setVisibility(View.GONE);
                if (!first) {
                    resetPaging();
                    kLinesByType.get("m").clear();
                    loadKLinesOf("m", monthChart);
                }
                break;
        }
    }

    /**
     * 跟单逻辑
     *
     * @param details
     */
    private void openInvestDetail(DiscussTradeDetails details) {
        // An ftype of "1" opens the followed source as a fund invest item built from fuid and
        // fname on its monthly view; any other ftype opens that user's profile.
        if ("1".equals(details.getFeed().getFtype())) {
            InvestItem item = new InvestItem();
            item.invest_id = details.getFeed().getFeed().getFuid();
            item.name = details.getFeed().getFname();
            Intent intent = new Intent(this, FundInvestActivity.class);
            intent.putExtra("item", item);
            intent.putExtra("type", "month");
            startActivity(intent);
        } else {
            // Passing 1 makes openProfile add the tab_type extra.
            openProfile(details, 1);
        }
    }

    /*
        跳转专家页面
     */
    public void openProfile(DiscussTradeDetails item, int defautTab) {
        // Opens the followed user's profile from fuid, fname and favatar. The isUS and isFund
        // flags follow the stock id: "us-" ids are US, fund codes are fund, and empty or other ids
        // are neither.
        Intent intent = new Intent(this, ProfileActivity.class);
        intent.putExtra("expert_url", item.getFeed().getFavatar());
        intent.putExtra("expert_id", item.getFeed().getFeed().getFuid());
        intent.putExtra("expert_name", item.getFeed().getFname());
        if (!TextUtils.isEmpty(item.getFeed().getFeed().getStock_id())) {
            if (item.getFeed().getFeed().getStock_id().contains("us-")) {
                intent.putExtra("isUS", true);
                intent.putExtra("isFund", false);
            } else {
                if (StockCodeUtil.isFundCode(item.getFeed().getFeed().getStock_id())) {
                    intent.putExtra("isUS", false);
                    intent.putExtra("isFund", true);
                } else {
                    intent.putExtra("isUS", false);
                    intent.putExtra("isFund", false);
                }
            }
        } else {
            intent.putExtra("isUS", false);
            intent.putExtra("isFund", false);
        }
        // Any non-zero tab value puts tab_type 1, so passing 2 opens the same tab as passing 1.
        if (defautTab != 0) {
            intent.putExtra("tab_type", 1);
        }
        startActivity(intent);
    }

    //操盘
    private void openTrade(DiscussTradeDetails item) {
        // An entry with an empty stock id opens nothing.
        if (!TextUtils.isEmpty(item.getFeed().getFeed().getStock_id())) {
            if (item.getFeed().getFeed().getStock_id().contains("us-")) {
                // A missing US account leads to account opening with isUS, and an existing one
                // goes straight to UsTradeActivity.
                if (userCenter.getUsStockAccount() == null) {
                    //开户逻辑
                    Intent intent = new Intent(this, StartRealStockActivity.class);
                    intent.putExtra("isUS", true);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, UsTradeActivity.class);
                    intent.putExtra("stock_id", item.getFeed().getFeed().getStock_id());
                    intent.putExtra("stock_name", item.getFeed().getFeed().getStock_name());
                    intent.putExtra("type", 1);
                    startActivity(intent);
                }
            } else {
                // Fund ids without a fund account go to account opening with isFund; with one,
                // BuyFundActivity gets the account's trade_type as channel.
                if (item.getFeed().getFeed().getStock_id().contains("ofz")) {
                    if (userCenter.getFundAccount() == null) {
                        Intent intent = new Intent(this, StartRealStockActivity.class);
                        intent.putExtra("isFund", true);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(this, BuyFundActivity.class);
                        intent.putExtra("channel", userCenter.getFundAccount().getTrade_type());
                        intent.putExtra("fundCode", item.getFeed().getFeed().getStock_id());
                        startActivity(intent);
                    }
                } else {
                    // Other stocks go through the pay-password check first when
                    // DateUtils.needsPayPasswordVerify says so, carrying the same stock extras
                    // plus the caller's name so the trade can follow it.
                    if (DateUtils.needsPayPasswordVerify(this, userCenter)) {
                        Intent intent = new Intent(this, RealStockPayPasswordVerifyActivity.class);
                        intent.putExtra("from", "DiscussTradeDetailsActivity");
                        intent.putExtra("stock_id", item.getFeed().getFeed().getStock_id());
                        intent.putExtra("stock_name", item.getFeed().getFeed().getStock_name());
                        intent.putExtra("type", 1);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(this, TradeActivity.class);
                        intent.putExtra("stock_id", item.getFeed().getFeed().getStock_id());
                        intent.putExtra("stock_name", item.getFeed().getFeed().getStock_name());
                        intent.putExtra("type", 1);
                        startActivity(intent);
                    }
                }
            }
        }
    }

    /**
     * 展示标签
     *
     * @param details
     */
    private void bindExpert(DiscussTradeDetails details) {
        // Joins the icon names as "[name]" plus two spaces each, so icons {a, b} give "[a]  [b]
        // ", and no icons give an empty string.
        String icons = "";
        if (details.getFeed().getIcons().length > 0) {
            for (int i = 0; i <= (details.getFeed().getIcons().length - 1); i++) {
                String icon = details.getFeed().getIcons()[i];
                icons = icons + "[" + icon + "]" + "  ";
            }
        }

        // The joined string goes through EmoticonHelper, and an empty one clears the view.
        setTextOrEmpty(icons, text_icon);
        if (!TextUtils.isEmpty(details.getFeed().getExpert().getAvatar())) {
            // The avatar is drawn as a 58 by 58 circle, with the placeholder used both for an
            // empty URL and on load error.
            picasso.load(details.getFeed().getExpert().getAvatar()).transform(new CircleImageTransaction(this)).centerCrop().resize(58, 58).error(R.drawable.placeholder_user).into(user_image);
        } else {
            picasso.load(R.drawable.placeholder_user).transform(new CircleImageTransaction(this)).centerCrop().resize(58, 58).error(R.drawable.placeholder_user).into(user_image);
        }

        user_name.setText(details.getFeed().getExpert().getName());
        home_expert_layout.setOnClickListener(new ExpertClickListener(this, details));

        discuss_time.setText(formatTime(details.getFeed().getFeed().getOperate_time()));
        discuss_thumb_up_text.setText(details.getFeed().getSns().getLike_count());
        // This second setText overrides the first: a like count that is empty or "0" shows blank
        // instead of a number.
        discuss_thumb_up_text.setText((!TextUtils.isEmpty(details.getFeed().getSns().getLike_count()) && !"0".equals(details.getFeed().getSns().getLike_count()) ? details.getFeed().getSns().getLike_count() : ""));

        // The heart shows as selected when liked is "1"; ThumbUpClickListener also checks this
        // flag and sends no second like.
        discuss_thumb_up_img.setSelected("1".equals(details.getFeed().getSns().getLiked()));

        discuss_thumb_up_img.setOnClickListener(new ThumbUpClickListener(this));
        discuss_comment_img.setOnClickListener(new CommentClickListener(this));

        discuss_title_num_text.setText("评论  " + (TextUtils.isEmpty(details.getFeed().getSns().getComment_count()) ? "" : details.getFeed().getSns().getComment_count()));

        // The pager is built when needsSetup is false, which holds on the first bind; send, like
        // and refresh set it to true before reloading, so those reloads skip rebuilding and keep
        // the existing comments page.
        if (!needsSetup) {
            setupPager();
        }

        needsSetup = false;

        // Started only after details has been assigned, because the likers loader reads type and
        // type_id from it when created.
        getSupportLoaderManager().restartLoader(loaderIdLikeUsers, null, commentLoaderCallbacks);
    }

    /**
     * False by default, and reset to false after each bind so only a reload that set it beforehand
     * skips the pager rebuild.
     */
    boolean needsSetup;
    LoaderManager.LoaderCallbacks commentLoaderCallbacks = new CommentLoaderCallbacks(this);
    private LoaderManager.LoaderCallbacks sendLoaderCallbacks = new SendLoaderCallbacks(this);
    /**
     * refreshData forwards to this only when it is non-null.
     */
    CommentsFragment refreshListener = null;

    public void refreshData() {
        if (refreshListener != null) {
            refreshListener.refresh();
        }
    }

    /**
     * Uses the same title format as bindExpert so updates to the count read the same; an empty
     * text leaves just the label.
     */
    public void setCommentCount(String text) {
        discuss_title_num_text.setText("评论  " + (TextUtils.isEmpty(text) ? "" : text));
    }

    /**
     * The text is rebuilt from empty each time. An empty list leaves it empty. More than three
     * likers shows the first three names joined by the separator, then the suffix with the entry's
     * like count. Three or fewer shows every name, with the closing text after the last one.
     */
    private void showLikeUsers(LikeUsersList list) {
        thumb_up_num_text.setText("");
        if (list.getList().size() > 3) {
            for (int i = 0; i < 3; i++) {
                SpannableString str = new SpannableString(list.getList().get(i).getUser_name());
                // Each name is a span over its whole length that opens that user's profile.
                str.setSpan(new UserClickSpan(this, list.getList().get(i).getUser_id(), this), 0, list.getList().get(i).getUser_name().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                thumb_up_num_text.append(str);
                if (i < 2) {
                    thumb_up_num_text.append("、");
                } else {
                    thumb_up_num_text.append("...等");
                    // The number shown is the entry's like_count, not the list size, and its span
                    // carries the "to_list" id so it opens the full list.
                    SpannableString spannableString = new SpannableString(details.getFeed().getSns().getLike_count() + "");
                    spannableString.setSpan(new UserClickSpan(this, "to_list", this), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    thumb_up_num_text.append(spannableString);
                    thumb_up_num_text.append("人已赞");
                }
            }

        } else {
            for (int i = 0; i < list.getList().size(); i++) {
                SpannableString str = new SpannableString(list.getList().get(i).getUser_name());
                str.setSpan(new UserClickSpan(this, list.getList().get(i).getUser_id(), this), 0, list.getList().get(i).getUser_name().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                thumb_up_num_text.append(str);
                if (i < list.getList().size() - 1) {
                    thumb_up_num_text.append("、");
                } else {
                    thumb_up_num_text.append("已赞");
                }
            }
        }
        // LinkMovementMethod makes the TextView deliver taps to the ClickableSpans; without it the
        // names are plain text.
        thumb_up_num_text.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Stores the target of the next comment and opens the keyboard on the input box, passing the
     * replied user's name to openSoftKeyboard.
     */
    public void replyTo(String userId, String commentId, String userName) {
        replyUserId = userId;
        replyCommentId = commentId;
        EmoticonsKeyboardUtils.openSoftKeyboard(ekBar.getEtChat(), userName);
    }


    /**
     * Creates a new adapter each time it is called and attaches a layout listener to the pager
     * once.
     */
    private void setupPager() {
        pagerAdapter = new DetailPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Registering again on each rebuild would stack listeners, each remeasuring the page on
        // every layout pass.
        if (pagerLayoutListener == null) {
            pagerLayoutListener = new GlobalLayoutListener(this);
            viewPager.getViewTreeObserver().addOnGlobalLayoutListener(pagerLayoutListener);
        }
    }

    private GlobalLayoutListener pagerLayoutListener;

    /**
     * Non-empty text goes through EmoticonHelper so emoticon codes render; empty or null text
     * clears the view.
     */
    private void setTextOrEmpty(String text, TextView textView) {
        if (!TextUtils.isEmpty(text)) {
            EmoticonHelper.setEmoticonText(textView, text);
        } else {
            textView.setText("");
        }
    }

    /**
     * Instance fields because SimpleDateFormat keeps parse state; they are used from the binding
     * methods, which the loaders call on the main thread.
     */
    private SimpleDateFormat fullDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private SimpleDateFormat shortDateFormat = new SimpleDateFormat("MM-dd HH:mm");

    /**
     * A value matching the full pattern is reprinted with year and seconds dropped; anything that
     * fails to parse, including null, is returned as it came.
     */
    private String formatTime(String input) {
        try {
            return shortDateFormat.format(fullDateFormat.parse(input));
        } catch (Exception ex) {
            return input;
        }
    }

    /**
     * Set by LoadKLinesOfTask once a K-line series has loaded, and read through isReady.
     */
    boolean ready;

    public boolean isReady() {
        return this.ready;
    }

    /** Loads the trade entry (loader 101) and binds it. */
    static class DetailLoaderCallbacks implements LoaderManager.LoaderCallbacks<DiscussTradeDetails> {
        private final DiscussTradeDetailsActivity activity;

        DetailLoaderCallbacks(DiscussTradeDetailsActivity activity) {
            this.activity = activity;
        }

        @Override
        public Loader<DiscussTradeDetails> onCreateLoader(int id, Bundle args) {
            // Reads feedId at creation time, so each restart fetches the entry named in the
            // launching intent.
            return new RequestLoader<DiscussTradeDetails>(activity, new DiscussTradeDetailsRequest(activity.feedId), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<DiscussTradeDetails> loader, DiscussTradeDetails data) {
            // Completes the pull-to-refresh first, so the spinner stops on failure as well as on
            // success.
            activity.scrollView.onRefreshComplete();
            // A null result shows the network message, while a result without a feed shows the
            // server's own message; either way the previous details are kept.
            if (data == null || data.getFeed() == null || data.getFeed().getFeed() == null) {
                Toast.makeText(activity, data == null ? "网络不给力" : data.getMsg(), Toast.LENGTH_SHORT).show();
                return;
            }
            // details is assigned before binding because bindExpert's likers loader, the pager
            // adapter and the listeners read it from the activity rather than from the parameter.
            activity.details = data;
            activity.bindDetails(data);
            activity.bindExpert(data);
        }

        @Override
        public void onLoaderReset(Loader<DiscussTradeDetails> loader) {

        }
    }

    /** The first users who liked the entry (loader 102). */
    static class CommentLoaderCallbacks implements LoaderManager.LoaderCallbacks<LikeUsersList> {
        private final DiscussTradeDetailsActivity activity;

        CommentLoaderCallbacks(DiscussTradeDetailsActivity activity) {
            this.activity = activity;
        }

        @Override
        public Loader<LikeUsersList> onCreateLoader(int id, Bundle args) {
            // The request takes the entry's type and type_id from details, with the fixed
            // arguments 0 and 20.
            return new RequestLoader<LikeUsersList>(activity, new LikeUsersListRequest(activity.details.getFeed().getSns().getType(),
                    activity.details.getFeed().getSns().getType_id(), 0, 20), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<LikeUsersList> loader, LikeUsersList data) {
            // A null result or list leaves the likers line as it was.
            if (data != null && data.getList() != null) {
                activity.showLikeUsers(data);
            }
        }

        @Override
        public void onLoaderReset(Loader<LikeUsersList> loader) {

        }
    }

    /** Sends a comment or a reply with the bundle sendComment built; the list reloads after it. */
    static class SendLoaderCallbacks implements LoaderManager.LoaderCallbacks<BaseResult> {
        private final DiscussTradeDetailsActivity activity;

        SendLoaderCallbacks(DiscussTradeDetailsActivity activity) {
            this.activity = activity;
        }

        @Override
        public Loader<BaseResult> onCreateLoader(int id, Bundle args) {
            // args is the bundle sendComment built; each value is read under the key that method
            // used.
            return new RequestLoader<BaseResult>(activity, new SendCommentRequest(args.getString("type"), args.getString("type_id"),
                    args.getString("comment"), args.getString("re_user_id"), args.getString("re_comment_id")), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<BaseResult> loader, BaseResult data) {
            // Only code 200 counts as success. The entry is then reloaded with needsSetup set so
            // the pager is kept, and the comments are refreshed through refreshData.
            if (data != null && data.getCode() == 200) {
                Toast.makeText(activity, "评论成功", Toast.LENGTH_SHORT).show();
                activity.needsSetup = true;
                activity.getSupportLoaderManager().restartLoader(activity.loaderIdDetail, null, activity.detailLoaderCallbacks);
                activity.refreshData();
            } else {
                Toast.makeText(activity, data == null || TextUtils.isEmpty(data.getMsg()) ? "评论失败" : data.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onLoaderReset(Loader<BaseResult> loader) {

        }
    }

    /** Likes the entry (loader 104), then reloads it for the new count. */
    static class LikeLoaderCallbacks implements LoaderManager.LoaderCallbacks<BaseResult> {
        private final DiscussTradeDetailsActivity activity;

        LikeLoaderCallbacks(DiscussTradeDetailsActivity activity) {
            this.activity = activity;
        }

        @Override
        public Loader<BaseResult> onCreateLoader(int id, Bundle args) {
            // Likes the entry named by details' type and type_id; ThumbUpClickListener only starts
            // this once details is loaded.
            return new RequestLoader<BaseResult>(activity, new LikeRequest(activity.details.getFeed().getSns().getType(),
                    activity.details.getFeed().getSns().getType_id()), Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<BaseResult> loader, BaseResult data) {
            if (data != null && data.getCode() == 200) {
                // Success reloads the entry so the count and the heart update; a failure with no
                // message shows nothing.
                activity.needsSetup = true;
                activity.getSupportLoaderManager().restartLoader(activity.loaderIdDetail, null, activity.detailLoaderCallbacks);
            } else if (data != null && !TextUtils.isEmpty(data.getMsg())) {
                Toast.makeText(activity, data.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onLoaderReset(Loader<BaseResult> loader) {

        }
    }

    /** A picked emoticon goes into the input box at the cursor; the delete key removes one character. */
    static class EmoticonItemListener implements EmoticonClickListener {
        private final DiscussTradeDetailsActivity activity;

        EmoticonItemListener(DiscussTradeDetailsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onEmoticonClick(Object emoticon, int actionType, boolean isDelBtn) {
            // The delete key is sent to the box as a key press, so it removes one character the
            // way the keyboard's own delete does.
            EditText input = activity.ekBar.getEtChat();
            if (isDelBtn) {
                input.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            } else if (emoticon != null) {
                // With no cursor, getSelectionStart returns -1, which Math.max turns into 0, so
                // the emoticon goes at the start.
                input.getText().insert(Math.max(input.getSelectionStart(), 0), emoticon.toString());
            }
        }
    }

    /** The input box grew or shrank (the keyboard opened or closed): keep the box in view. */
    static class SizeChangedListener implements EmoticonsEditText.OnSizeChangedListener {
        private final DiscussTradeDetailsActivity activity;

        SizeChangedListener(DiscussTradeDetailsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSizeChanged(int w, int h, int oldw, int oldh) {
            // Relayout keeps the bar sized to the box as it grows or shrinks with its text.
            activity.ekBar.requestLayout();
        }
    }

    /** The send button: the box's text is sent as a comment. */
    static class SendClickListener implements View.OnClickListener {
        private final DiscussTradeDetailsActivity activity;

        SendClickListener(DiscussTradeDetailsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Passes the box's current text; sendComment ignores it when empty.
            activity.sendComment(activity.ekBar.getEtChat().getText().toString());
        }
    }

    /** A touch on the comment title row hides the keyboard. */
    static class TitleTouchListener implements View.OnTouchListener {
        private final DiscussTradeDetailsActivity activity;

        TitleTouchListener(DiscussTradeDetailsActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Closes the keyboard on any touch of the title row.
            EmoticonsKeyboardUtils.closeSoftKeyboard(activity.ekBar.getEtChat());
            // Returning false leaves the touch unconsumed, so the row's other touch and click
            // handling still runs.
            return false;
        }
    }

    /** Pull to refresh: the entry, its likes and its comments load again. */
    static class ScrollRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {
        private final DiscussTradeDetailsActivity activity;

        ScrollRefreshListener(DiscussTradeDetailsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
            // needsSetup is set before the reload so the pager is kept, and refreshData reloads
            // the comments inside it.
            activity.needsSetup = true;
            activity.getSupportLoaderManager().restartLoader(activity.loaderIdDetail, null, activity.detailLoaderCallbacks);
            activity.refreshData();
        }
    }

    /** A liker's name opens that user's profile; the count ("to_list") opens the list of likers. */
    static class UserClickSpan extends ClickableSpan {
        private final Context context;
        private final String userId;
        private final DiscussTradeDetailsActivity activity;

        UserClickSpan(Context context, String userId, DiscussTradeDetailsActivity activity) {
            this.context = context;
            this.userId = userId;
            this.activity = activity;
        }

        @Override
        public void onClick(View widget) {
            Intent intent;
            // "to_list" is a sentinel id set by showLikeUsers on the count span; real user ids
            // open a profile.
            if ("to_list".equals(userId)) {
                intent = new Intent(context, ThumbUpListActivity.class);
                intent.putExtra("type", activity.details.getFeed().getSns().getType());
                intent.putExtra("type_id", activity.details.getFeed().getSns().getType_id());
            } else {
                intent = new Intent(context, ProfileActivity.class);
                intent.putExtra(ProfileActivity.EXPERT_ID, userId);
            }
            context.startActivity(intent);
        }
    }

    /** The comments under the entry: one page holding a CommentsFragment of its thread. */
    static class DetailPagerAdapter extends FragmentStatePagerAdapter {
        private final DiscussTradeDetailsActivity activity;

        DetailPagerAdapter(DiscussTradeDetailsActivity activity, FragmentManager fm) {
            super(fm);
            this.activity = activity;
        }

        @Override
        public Fragment getItem(int position) {
            // Reads details when the page is created, so the page always shows the comments of the
            // entry loaded at that moment.
            return CommentsFragment.newInstance(activity.details.getFeed().getSns().getType(), activity.details.getFeed().getSns().getType_id(), false);
        }

        @Override
        public int getCount() {
            // Exactly one page, so the pager never swipes; it hosts the comments fragment.
            return 1;
        }
    }

    /** Fits the pager's height to its page, since a pager inside a scroll view has none of its own. */
    static class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private final DiscussTradeDetailsActivity activity;

        GlobalLayoutListener(DiscussTradeDetailsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onGlobalLayout() {
            // Before the adapter adds its page there is nothing to measure, and the callback waits
            // for a later layout pass.
            View page = activity.viewPager.getChildCount() > 0 ? activity.viewPager.getChildAt(0) : null;
            if (page == null) {
                return;
            }
            // Measured at the pager's exact width with unbounded height, so the page reports its
            // full content height.
            page.measure(View.MeasureSpec.makeMeasureSpec(activity.viewPager.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
            int height = page.getMeasuredHeight();
            ViewGroup.LayoutParams params = activity.viewPager.getLayoutParams();
            // Setting the layout params triggers another layout and another callback; skipping
            // equal heights stops that cycle once the height settles.
            if (height > 0 && params.height != height) {
                params.height = height;
                activity.viewPager.setLayoutParams(params);
            }
        }
    }

    /** Loads the trade's holding period, then labels the chart tabs and loads the first chart. */
    static class LoadKLinesTask extends AsyncTask<Void, Void, GetTransaction> {
        private final DiscussTradeDetailsActivity activity;

        LoadKLinesTask(DiscussTradeDetailsActivity activity) {
            this.activity = activity;
        }

        @Override
        protected GetTransaction doInBackground(Void... params) {
            try {
                DiscussTradeDetails.Feed feed = activity.details.getFeed();
                // A missing expert sends an empty expert id; the stock id and operate time come
                // from the inner feed.
                return new GetTransactionRequest(feed.getExpert() == null ? "" : feed.getExpert().getExpert_id(), feed.getFeed().getStock_id(),
                        feed.getFeed().getOperate_time()).execute(Request.Origin.NET);
            } catch (Exception e) {
                // Any failure yields null, so updateTabs then runs with no transaction.
                return null;
            }
        }

        @Override
        protected void onPostExecute(GetTransaction result) {
            // Runs on the main thread, so transaction is set before updateTabs reads it.
            activity.transaction = result;
            activity.updateTabs();
        }
    }

    /** The stock's time line of the last days on the line chart (the five-day tab). */
    static class LoadWeekKLinesTask extends AsyncTask<Void, Void, TimeLineInfoProto.TimeLineInfoResult> {
        private final DiscussTradeDetailsActivity activity;

        LoadWeekKLinesTask(DiscussTradeDetailsActivity activity) {
            this.activity = activity;
        }

        @Override
        protected TimeLineInfoProto.TimeLineInfoResult doInBackground(Void... params) {
            try {
                // Requests the stock's time line by stock id; a failure gives null, which
                // onPostExecute ignores.
                return new HourLineRequest(activity.details.getFeed().getFeed().getStock_id()).execute(Request.Origin.NET);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(TimeLineInfoProto.TimeLineInfoResult result) {
            // Fewer than two points cannot form a line, so the chart is left as it was.
            if (result == null || result.getTimeLineCount() < 2) {
                return;
            }
            List<Float> prices = new ArrayList<Float>();
            // Max and min start at the extremes so that the first parsed price sets both.
            float max = -Float.MAX_VALUE;
            float min = Float.MAX_VALUE;
            for (TimeLineInfoProto.TimeLineInfo info : result.getTimeLineList()) {
                try {
                    // A point whose instant does not parse is skipped without ending the loop.
                    float price = Float.parseFloat(info.getInstant());
                    prices.add(price);
                    max = Math.max(max, price);
                    min = Math.min(min, price);
                } catch (NumberFormatException e) {
                    // a point without a price is left out
                }
            }
            // Checked again after parsing, since skipped points can leave fewer than two prices.
            if (prices.size() < 2) {
                return;
            }
            ChartSeries<Float> series = new ChartSeries<Float>();
            series.setData(prices);
            series.setColor(activity.getResources().getColor(R.color.stock_red_bg));
            List<ChartSeries> lines = new ArrayList<ChartSeries>();
            lines.add(series);
            // A flat series would give a zero range, so it is widened by 1 each way; a price of 10
            // throughout gives a range of 9 to 11.
            activity.lineChart.setMaxValue(max == min ? max + 1 : max);
            activity.lineChart.setMinValue(max == min ? min - 1 : min);
            activity.lineChart.setMaxPointNum(prices.size());
            activity.lineChart.setLineData(lines);
            activity.lineChart.invalidate();
        }
    }

    /** Daily ("d"), weekly ("w") or monthly ("m") K-lines of the stock on the given chart. */
    static class LoadKLinesOfTask extends AsyncTask<Void, Void, List<StockKInfo>> {
        private final DiscussTradeDetailsActivity activity;
        private final String type;
        private final ScrollStickChart chart;

        LoadKLinesOfTask(DiscussTradeDetailsActivity activity, String type, ScrollStickChart chart) {
            this.activity = activity;
            this.type = type;
            this.chart = chart;
        }

        @Override
        protected List<StockKInfo> doInBackground(Void... params) {
            try {
                // The series type ("d", "w" or "m") is passed with the stock id; any failure
                // returns null.
                StockKInfoProto.StockKInfoResult result = new MonthLineRequest(activity, activity.details.getFeed().getFeed().getStock_id(), type)
                        .execute(Request.Origin.NET);
                return result == null ? null : result.getKinfoList();
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(List<StockKInfo> result) {
            // A failed load leaves the cached list and the chart untouched.
            if (result == null) {
                return;
            }
            // The cached list is refilled in place so the map keeps pointing at it, and drawKLines
            // draws from that list.
            ArrayList<StockKInfo> cached = activity.kLinesByType.get(type);
            cached.clear();
            cached.addAll(result);
            activity.firstLoad = false;
            // ready goes true after the first successful load and no shown code sets it back.
            activity.ready = true;
            activity.drawKLines(chart, cached);
        }
    }

    /** The trader's card opens the trader's profile. */
    static class ExpertClickListener implements View.OnClickListener {
        private final DiscussTradeDetailsActivity activity;
        private final DiscussTradeDetails details;

        ExpertClickListener(DiscussTradeDetailsActivity activity, DiscussTradeDetails details) {
            this.activity = activity;
            this.details = details;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(activity, ProfileActivity.class);
            // Passes the trader's id, name and avatar under ProfileActivity's own extra keys.
            intent.putExtra(ProfileActivity.EXPERT_ID, details.getFeed().getExpert().getExpert_id());
            intent.putExtra(ProfileActivity.EXPERT_NAME, details.getFeed().getExpert().getName());
            intent.putExtra(ProfileActivity.EXPERT_URL, details.getFeed().getExpert().getAvatar());
            activity.startActivity(intent);
        }
    }

    /** The stock of the trade. */
    static class StockClickListener implements View.OnClickListener {
        private final DiscussTradeDetailsActivity activity;
        private final DiscussTradeDetails details;

        StockClickListener(DiscussTradeDetailsActivity activity, DiscussTradeDetails details) {
            this.activity = activity;
            this.details = details;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(activity, StockActivity.class);
            // Opens the stock screen by id and name; GpClickListener below opens the same screen.
            intent.putExtra(StockActivity.STOCK_ID, details.getFeed().getFeed().getStock_id());
            intent.putExtra(StockActivity.STOCK_NAME, details.getFeed().getFeed().getStock_name());
            activity.startActivity(intent);
        }
    }

    /** The stock row under the trade. */
    static class GpClickListener implements View.OnClickListener {
        private final DiscussTradeDetailsActivity activity;
        private final DiscussTradeDetails details;

        GpClickListener(DiscussTradeDetailsActivity activity, DiscussTradeDetails details) {
            this.activity = activity;
            this.details = details;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(activity, StockActivity.class);
            intent.putExtra(StockActivity.STOCK_ID, details.getFeed().getFeed().getStock_id());
            intent.putExtra(StockActivity.STOCK_NAME, details.getFeed().getFeed().getStock_name());
            activity.startActivity(intent);
        }
    }

    /** "Trade the same stock" on a buy. */
    static class OptypeTradeListener implements View.OnClickListener {
        private final DiscussTradeDetailsActivity activity;
        private final DiscussTradeDetails details;

        OptypeTradeListener(DiscussTradeDetailsActivity activity, DiscussTradeDetails details) {
            this.activity = activity;
            this.details = details;
        }

        @Override
        public void onClick(View v) {
            // The stock id decides which trade screen opens; see openTrade.
            activity.openTrade(details);
        }
    }

    /** "Trade the same stock" on a sell. */
    static class TradeClickListener implements View.OnClickListener {
        private final DiscussTradeDetailsActivity activity;
        private final DiscussTradeDetails details;

        TradeClickListener(DiscussTradeDetailsActivity activity, DiscussTradeDetails details) {
            this.activity = activity;
            this.details = details;
        }

        @Override
        public void onClick(View v) {
            activity.openTrade(details);
        }
    }

    /** "Trade the same stock" on a bought plan's trade. */
    static class PlanTradeClickListener implements View.OnClickListener {
        private final DiscussTradeDetailsActivity activity;
        private final DiscussTradeDetails details;

        PlanTradeClickListener(DiscussTradeDetailsActivity activity, DiscussTradeDetails details) {
            this.activity = activity;
            this.details = details;
        }

        @Override
        public void onClick(View v) {
            activity.openTrade(details);
        }
    }

    /** The source this trade was followed from. */
    static class FollowOneListener implements View.OnClickListener {
        private final DiscussTradeDetailsActivity activity;
        private final DiscussTradeDetails details;

        FollowOneListener(DiscussTradeDetailsActivity activity, DiscussTradeDetails details) {
            this.activity = activity;
            this.details = details;
        }

        @Override
        public void onClick(View v) {
            // The feed's ftype decides whether a fund invest item or a profile opens.
            activity.openInvestDetail(details);
        }
    }

    /** The source this trade was followed from. */
    static class FollowZeroListener implements View.OnClickListener {
        private final DiscussTradeDetailsActivity activity;
        private final DiscussTradeDetails details;

        FollowZeroListener(DiscussTradeDetailsActivity activity, DiscussTradeDetails details) {
            this.activity = activity;
            this.details = details;
        }

        @Override
        public void onClick(View v) {
            activity.openInvestDetail(details);
        }
    }

    /** The source this trade was followed from. */
    static class FollowDefaultListener implements View.OnClickListener {
        private final DiscussTradeDetailsActivity activity;
        private final DiscussTradeDetails details;

        FollowDefaultListener(DiscussTradeDetailsActivity activity, DiscussTradeDetails details) {
            this.activity = activity;
            this.details = details;
        }

        @Override
        public void onClick(View v) {
            activity.openInvestDetail(details);
        }
    }

    /** The plan this trade belongs to. */
    static class PlanFollowOneListener implements View.OnClickListener {
        private final DiscussTradeDetailsActivity activity;
        private final DiscussTradeDetails details;

        PlanFollowOneListener(DiscussTradeDetailsActivity activity, DiscussTradeDetails details) {
            this.activity = activity;
            this.details = details;
        }

        @Override
        public void onClick(View v) {
            // A missing plan or an empty plan id opens nothing.
            if (details.getFeed().getFeed().getStockplan() == null || TextUtils.isEmpty(details.getFeed().getFeed().getStockplan().getPlan_id())) {
                return;
            }
            Intent intent = new Intent(activity, PlanStateActivity.class);
            intent.putExtra("plan_id", details.getFeed().getFeed().getStockplan().getPlan_id());
            activity.startActivity(intent);
        }
    }

    /** The plan this trade belongs to, as PlanFollowOneListener. */
    static class PlanFollowZeroListener extends PlanFollowOneListener {
        /**
         * Adds nothing to PlanFollowOneListener, so it behaves exactly like it.
         */
        PlanFollowZeroListener(DiscussTradeDetailsActivity activity, DiscussTradeDetails details) {
            super(activity, details);
        }
    }

    /** The plan this trade belongs to, as PlanFollowOneListener. */
    static class PlanFollowDefaultListener extends PlanFollowOneListener {
        PlanFollowDefaultListener(DiscussTradeDetailsActivity activity, DiscussTradeDetails details) {
            super(activity, details);
        }
    }

    /** The heart under the entry: likes it once. */
    static class ThumbUpClickListener implements View.OnClickListener {
        private final DiscussTradeDetailsActivity activity;

        ThumbUpClickListener(DiscussTradeDetailsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // No loaded entry, or an entry the user has already liked, sends no request.
            if (activity.details == null || "1".equals(activity.details.getFeed().getSns().getLiked())) {
                return;
            }
            // A new callbacks object each click; restarting under the same id replaces a like
            // still pending.
            activity.getSupportLoaderManager().restartLoader(activity.loaderIdSend, null, new LikeLoaderCallbacks(activity));
        }
    }

    /** The comment icon opens the keyboard on the input bar. */
    static class CommentClickListener implements View.OnClickListener {
        private final DiscussTradeDetailsActivity activity;

        CommentClickListener(DiscussTradeDetailsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Opens the keyboard with an empty second argument, leaving any reply target set by
            // replyTo in place.
            EmoticonsKeyboardUtils.openSoftKeyboard(activity.ekBar.getEtChat(), "");
        }
    }
}
