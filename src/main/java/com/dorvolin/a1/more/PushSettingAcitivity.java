/*
 * Lets the logged-in user view and change push notification settings numbered 201 to 207. onCreate
 * starts loader 1, which fetches the current settings as a map from setting number to value, and
 * its result fills the six check boxes and the four-way choice for setting 204. Later changes
 * restart loader 2, which builds one save request from the state of every widget and shows a
 * progress bar until the request finishes. Setting 204 is held in timeZone and shown by
 * setDateZone as a check icon on one of four text views.
 */
package com.dorvolin.a1.more;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dorvolin.a1.R;
import com.dorvolin.a1.account.UserCenter;
import com.dorvolin.a1.base.BaseActivity;
import com.dorvolin.a1.base.RequestLoader;
import com.google.inject.Inject;
import com.stock.rador.model.request.Request;
import com.stock.rador.model.request.message.GetPushSettingRequest;
import com.stock.rador.model.request.message.SavePushSettingRequest;

import java.util.HashMap;
import java.util.Map;

import roboguice.inject.InjectView;

public class PushSettingAcitivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    @InjectView(R.id.check_201)
    private CheckBox check201;
    @InjectView(R.id.check_202)
    private CheckBox check202;
    @InjectView(R.id.check_203)
    private CheckBox check203;
    /**
     * The four 204 options are plain TextViews that act as a single choice; setDateZone marks the
     * chosen one.
     */
    @InjectView(R.id.check_204_1)
    private TextView check2041;
    @InjectView(R.id.check_204_2)
    private TextView check2042;
    @InjectView(R.id.check_204_3)
    private TextView check2043;
    @InjectView(R.id.check_204_4)
    private TextView check2044;
    @InjectView(R.id.check_205)
    private CheckBox check205;
    @InjectView(R.id.check_206)
    private CheckBox check206;

    @InjectView(R.id.check_207)
    private CheckBox check207;

    @InjectView(R.id.progress_bar)
    private View progressBar;

    @Inject
    private UserCenter userCenter;

    /**
     * The two loader ids must differ because both loaders share this activity's LoaderManager.
     */
    private int SETTING_LOADER_ID = 1;
    private int SAVE_LOADER_ID = 2;
    /**
     * Defaults to 1 until the loaded settings or a tap on a 204 option replace it; it is sent as
     * setting_204.
     */
    private int timeZone = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.push_setting);
        getSupportLoaderManager().initLoader(SETTING_LOADER_ID, null, settingLoader);

        // The back button is routed through onClick, whose btn_back case finishes the activity
        // before any save is started.
        findViewById(R.id.btn_back).setOnClickListener(this);
    }

    private LoaderManager.LoaderCallbacks<Boolean> saveLoader = new LoaderManager.LoaderCallbacks<Boolean>() {
        @Override
        public Loader<Boolean> onCreateLoader(int i, Bundle bundle) {
            // onCreateLoader runs on each restartLoader, so the progress bar is shown again for
            // every save and hidden in onLoadFinished.
            progressBar.setVisibility(View.VISIBLE);
            // The map is built from the current widgets, so every save sends all seven settings,
            // not just the one that changed.
            Map<String, String> map = new HashMap<String, String>();
            map.put("setting_201", check201.isChecked() ? "1" : "0");
            map.put("setting_202", check202.isChecked() ? "1" : "0");
            map.put("setting_203", check203.isChecked() ? "1" : "0");
            // setting_204 carries timeZone as a decimal string; for example, timeZone 3 sends "3".
            map.put("setting_204", String.valueOf(timeZone));
            map.put("setting_205", check205.isChecked() ? "1" : "0");
            map.put("setting_206", check206.isChecked() ? "1" : "0");
            map.put("setting_207", check207.isChecked() ? "1" : "0");
            // The numeric uid is turned into a String by concatenation before it is passed to the
            // request.
            return new RequestLoader<Boolean>(PushSettingAcitivity.this, new SavePushSettingRequest(userCenter.getLoginUser().getUid() + "", map), Request.Origin.BOTH);
        }

        @Override
        public void onLoadFinished(Loader<Boolean> booleanLoader, Boolean aBoolean) {
            // The returned Boolean is not inspected, so the bar hides whatever the outcome was.
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onLoaderReset(Loader<Boolean> booleanLoader) {

        }
    };

    /**
     * Fires only for the six check boxes, and only after settingLoader has attached this listener.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        Bundle bundle = new Bundle();
        bundle.putString("value", b ? "1" : "0");
        switch (compoundButton.getId()) {
            case R.id.check_201:
                bundle.putString("key", "setting_201");
                break;
            case R.id.check_202:
                bundle.putString("key", "setting_202");
                break;
            case R.id.check_203:
                bundle.putString("key", "setting_203");
                break;
            case R.id.check_205:
                bundle.putString("key","setting_205");
                break;

            case R.id.check_206:
                bundle.putString("key", "setting_206");
                break;
            case R.id.check_207:
                bundle.putString("key", "setting_207");
                break;
        }
        // restartLoader discards any save still running and starts a new one, so the latest widget
        // state is what gets sent.
        getSupportLoaderManager().restartLoader(SAVE_LOADER_ID, null, saveLoader);
    }

    private LoaderManager.LoaderCallbacks<Map<Integer, Integer>> settingLoader = new LoaderManager.LoaderCallbacks<Map<Integer, Integer>>() {
        @Override
        public Loader<Map<Integer, Integer>> onCreateLoader(int i, Bundle bundle) {
            // Origin.BOTH is passed for reading the settings.
            return new RequestLoader<Map<Integer, Integer>>(PushSettingAcitivity.this, new GetPushSettingRequest(userCenter.getLoginUser().getUid() + ""), Request.Origin.BOTH);
        }

        @Override
        public void onLoadFinished(Loader<Map<Integer, Integer>> mapLoader, Map<Integer, Integer> integerIntegerMap) {
            // On a null map the widgets keep their layout defaults and no listeners are attached,
            // so no save can send those defaults.
            if (integerIntegerMap != null) {
                // Each of the keys 201 to 207 must be present in the map: a missing key yields
                // null, and unboxing it for the comparison throws. Any value above 0 counts as on,
                // so 0 or a negative value unchecks the box.
                check201.setChecked(integerIntegerMap.get(201) > 0);
                check202.setChecked(integerIntegerMap.get(202) > 0);
                check203.setChecked(integerIntegerMap.get(203) > 0);
                check205.setChecked(integerIntegerMap.get(205) > 0);
                // The 204 value is unboxed into setDateZone, which both stores it and moves the
                // check icon.
                setDateZone(integerIntegerMap.get(204));

                check206.setChecked(integerIntegerMap.get(206) > 0);
                check207.setChecked(integerIntegerMap.get(207) > 0);
                // Listeners are attached only after every setChecked and setDateZone call, so
                // restoring the loaded state does not itself start saves.
                check201.setOnCheckedChangeListener(PushSettingAcitivity.this);
                check202.setOnCheckedChangeListener(PushSettingAcitivity.this);
                check205.setOnCheckedChangeListener(PushSettingAcitivity.this);
                check206.setOnCheckedChangeListener(PushSettingAcitivity.this);
                check203.setOnCheckedChangeListener(PushSettingAcitivity.this);
                check207.setOnCheckedChangeListener(PushSettingAcitivity.this);
                check2041.setOnClickListener(PushSettingAcitivity.this);
                check2042.setOnClickListener(PushSettingAcitivity.this);
                check2043.setOnClickListener(PushSettingAcitivity.this);
                check2044.setOnClickListener(PushSettingAcitivity.this);
            }
        }

        @Override
        public void onLoaderReset(Loader<Map<Integer, Integer>> mapLoader) {

        }
    };

    /**
     * Stores the value in timeZone and puts the ic_ok icon on the matching option only. For
     * example, setDateZone(3) marks the third view and clears the other three. A value outside 1
     * to 4 still updates timeZone but leaves the icons as they were.
     */
    private void setDateZone(int dateZone) {
        timeZone = dateZone;
        switch (dateZone) {
            case 1:
                // The arguments are the left, top, right and bottom drawables, with 0 meaning
                // none, so the icon sits on the right of the chosen option.
                check2041.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_ok, 0);
                check2042.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                check2043.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                check2044.setCompoundDrawablesWithIntrinsicBounds(0,0, 0, 0);
                break;
            case 2:
                check2041.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                check2042.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_ok, 0);
                check2043.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                check2044.setCompoundDrawablesWithIntrinsicBounds(0,0, 0, 0);
                break;
            case 3:
                check2041.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                check2042.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                check2043.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_ok, 0);
                check2044.setCompoundDrawablesWithIntrinsicBounds(0,0, 0, 0);
                break;
            case 4:
                check2041.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                check2042.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                check2043.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                check2044.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.ic_ok, 0);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("key", "setting_204");

        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                // Returning here skips the restartLoader below, so going back never triggers a
                // save.
                return;
            case R.id.check_204_1:
                bundle.putString("value", "1");
                // setDateZone runs before the restart so that the save map, built in
                // onCreateLoader, already reads the new timeZone.
                setDateZone(1);
                break;
            case R.id.check_204_2:
                bundle.putString("value", "2");
                setDateZone(2);
                break;
            case R.id.check_204_3:
                bundle.putString("value", "3");
                setDateZone(3);
                break;
            case R.id.check_204_4:
                bundle.putString("value", "4");
                setDateZone(4);
                break;
        }
        getSupportLoaderManager().restartLoader(SAVE_LOADER_ID, bundle, saveLoader);
    }
}
