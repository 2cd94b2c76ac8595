/*
 * Shows one stock's F10 company profile: key indicators, business description, shareholder figures
 * and up to two dividend entries. onCreateView inflates the layout, binds every view in initView
 * and starts a network loader whose request carries the logged-in uid and key plus the stock id.
 * When the load finishes, the JSON string in the response is mapped by Gson into an F10Data, and
 * viewContent copies its fields into the text views. Until then only the progress bar shows; if
 * the result or its data is null, the error text replaces it.
 */
package com.dorvolin.a1.stock;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.account.UserCenter;
import com.dorvolin.a1.base.BaseFragment;
import com.dorvolin.a1.base.RequestLoader;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.google.inject.Inject;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.stock.F10Data;
import com.stock.rador.model.request.stock.GetStockF10Request;
import com.stock.rador.model.request.stock.StockF10;

public class F10DetailFragment extends BaseFragment {

    /**
     * View references filled once in initView; viewContent and the loader callbacks use them, so
     * they must be bound before the load result arrives.
     */
    public TextView main_index_jb,main_index_jlr_tbzz,main_index_jlr,main_index_mgjzc,main_index_mgsy,main_index_sjl;
    public TextView main_index_syl,main_index_yesr,main_index_yesr_tbzz,jj_ssqy,jj_sshy,jj_zyyw,gd_zgb,gd_ltgb;
    public TextView gd_gdrs,gd_didgd,gd_qszb,fh_title1,fh_content1,fh_title2,fh_content2;
    public TextView err_text;
    public ScrollView sv;
    public ProgressBar progress_bar_F10;
    @Inject
    protected UserCenter userCenter;
    /**
     * Read from the arguments set by newInstance; onCreate runs before onCreateView, so
     * onCreateLoader sees it set.
     */
    private String stockId;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        stockId = getArguments().getString("stock_id");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout params from the XML are not applied
        // against the container.
        View view=inflater.inflate(R.layout.stock_f10,null);
        initView(view);
        // The loader is registered with id 0 on the host activity's loader manager, not the
        // fragment's. If a loader with that id already exists there, initLoader reuses it rather
        // than calling onCreateLoader again.
        getActivity().getSupportLoaderManager().initLoader(0,null,getStockF10Loader);
        return view;
    }

    public void initView(View view){
        progress_bar_F10=(ProgressBar)view.findViewById(R.id.progress_bar_f10);
        sv=(ScrollView)view.findViewById(R.id.sv);
        err_text=(TextView)view.findViewById(R.id.err_text);
        main_index_jb=(TextView)view.findViewById(R.id.main_index_jb);
        main_index_syl=(TextView)view.findViewById(R.id.main_index_syl);
        main_index_sjl=(TextView)view.findViewById(R.id.main_index_sjl);
        main_index_mgsy=(TextView)view.findViewById(R.id.main_index_mgsy);
        main_index_mgjzc=(TextView)view.findViewById(R.id.main_index_mgjzc);
        main_index_yesr=(TextView)view.findViewById(R.id.main_index_yesr);//营业收入
        main_index_yesr_tbzz=(TextView)view.findViewById(R.id.main_index_yesr_tbzz);//营业收入同比增长
        main_index_jlr=(TextView)view.findViewById(R.id.main_index_jlr);//净利润
        main_index_jlr_tbzz=(TextView)view.findViewById(R.id.main_index_jlr_tbzz);//净利润同比增长

        jj_ssqy=(TextView)view.findViewById(R.id.jj_ssqy);//所属区域
        jj_sshy=(TextView)view.findViewById(R.id.jj_sshy);//所属行业
        jj_zyyw=(TextView)view.findViewById(R.id.jj_zyyw);//主营业务

        gd_zgb=(TextView)view.findViewById(R.id.gd_zgb);//总股本
        gd_ltgb=(TextView)view.findViewById(R.id.gd_ltgb);//流通A股
        gd_gdrs=(TextView)view.findViewById(R.id.gd_gdrs);//股东人数
        gd_didgd=(TextView)view.findViewById(R.id.gd_didgd);//第一大股东
        gd_qszb=(TextView)view.findViewById(R.id.gd_qszb);//券商重仓

        fh_title1=(TextView)view.findViewById(R.id.fh_title1);//分红标题1
        fh_content1=(TextView)view.findViewById(R.id.fh_content1);//分红内容1
        fh_title2=(TextView)view.findViewById(R.id.fh_title2);//分红标题2
        fh_content2=(TextView)view.findViewById(R.id.fh_content2);//分红内容2

        // Start in loading state: spinner on, scroll view hidden, until onLoadFinished switches
        // them.
        progress_bar_F10.setVisibility(View.VISIBLE);
        sv.setVisibility(View.GONE);
    }

    /**
     * Copies F10Data getters into the views one by one; the Chinese labels in initView say what
     * each view shows, and that pairing is the only mapping between getter and meaning.
     */
    public void viewContent(F10Data content){

            main_index_jb.setText(content.getF20());
            main_index_syl.setText(content.getF1());
            main_index_sjl.setText(content.getF2());
            main_index_mgsy.setText(content.getF3());
            main_index_mgjzc.setText(content.getF4());
            main_index_yesr.setText(content.getF5());
            main_index_yesr_tbzz.setText(content.getF6());
            main_index_jlr.setText(content.getF7());
            main_index_jlr_tbzz.setText(content.getF8());

            jj_ssqy.setText(content.getF9());
            jj_sshy.setText(content.getF10());
            jj_zyyw.setText(content.getF11());

            gd_zgb.setText(content.getF13());
            gd_ltgb.setText(content.getF14());
            gd_gdrs.setText(content.getF15());
            gd_didgd.setText(content.getF16());
            gd_qszb.setText(content.getF17());

            // Both F21 values empty means there is a single dividend entry: F19 gives its title
            // and F18 its text, and the second title and content rows are hidden. Otherwise F21
            // fills the first entry and F19/F18 the second.
            if(content.getF21_year().equals("")&&content.getF21_content().equals("")){
                // The "年报" suffix is stripped and then appended again so the title ends with it
                // exactly once; for example "2013年报" becomes "2013" and then "2013年报", and "2013"
                // also becomes "2013年报".
                content.setF19(content.getF19().replaceAll("年报",""));
                fh_title1.setText(content.getF19()+"年报");
                fh_content1.setText(content.getF18());
                fh_title2.setVisibility(View.GONE);
                fh_content2.setVisibility(View.GONE);
            }else{
                content.setF21_year(content.getF21_year().replaceAll("年报", ""));
                content.setF19(content.getF19().replaceAll("年报",""));
                fh_title1.setText(content.getF21_year()+"年报");
                fh_content1.setText(content.getF21_content());
                fh_title2.setText(content.getF19()+"年报");
                fh_content2.setText(content.getF18());
            }
    }

    /**
     * The loader builds a GetStockF10Request from the current login and stockId, always fetching
     * from the network origin.
     */
    private LoaderManager.LoaderCallbacks<StockF10> getStockF10Loader=new LoaderManager.LoaderCallbacks<StockF10>() {
        @Override
        public Loader<StockF10> onCreateLoader(int i, Bundle bundle) {
            GetStockF10Request req=new GetStockF10Request(userCenter.getLoginUid(),userCenter.getLoginKey(),stockId);
            return new RequestLoader<StockF10>(getActivity(), req, Request.Origin.NET);
        }

        @Override
        public void onLoadFinished(Loader<StockF10> listLoader, StockF10 stockF10) {
            // A null result or null data means the load failed: hide the spinner and the content,
            // and show err_text.
            if (stockF10!= null && stockF10.getData() != null) {
                progress_bar_F10.setVisibility(View.GONE);
                sv.setVisibility(View.VISIBLE);
                F10Data content=new F10Data();
                JsonParser parser = new JsonParser();
                Gson gson = new Gson();
                // getData holds the JSON as a string; it is parsed into a tree and then bound to
                // F10Data through a TypeToken.
                JsonElement el = parser.parse(stockF10.getData());
                content = gson.fromJson(el, new TypeToken<F10Data>() {
                }.getType());

                viewContent(content);
            } else {
                progress_bar_F10.setVisibility(View.GONE);
                err_text.setVisibility(View.VISIBLE);
                sv.setVisibility(View.GONE);
            }
        }

        // Nothing to release: the views keep the last shown data.
        @Override
        public void onLoaderReset(Loader<StockF10> listLoader) {

        }
    };

    /**
     * Factory that stores the stock id in the arguments, where onCreate reads it back.
     */
    public static Fragment newInstance(String stockId) {
        F10DetailFragment fragment = new F10DetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("stock_id", stockId);
        fragment.setArguments(args);
        return fragment;
    }
}
