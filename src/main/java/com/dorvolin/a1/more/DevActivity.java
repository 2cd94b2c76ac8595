/*
 * Developer settings stored in the app's preferences. Two checkboxes hold the "enable_mge" and
 * "enable_day_night" flags, and the second also switches DayNightManager right away. Three radio
 * buttons store the chosen server as "currentServer", 0 to 2.
 */
package com.dorvolin.a1.more;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseActivity;
import com.dorvolin.a1.common.PreferenceUtil;
import com.dorvolin.a1.theme.DayNightManager;

public class DevActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener{

    /**
     * Set in onCreate before any checkbox or radio listener can run; the radio listener reaches it
     * through its activity reference.
     */
    SharedPreferences prefs;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_dev);
        prefs = PreferenceUtil.getPreferences(this);
        // Restores the checkbox states before the listeners are attached, so setting them does not
        // write the preferences back.
        initSettings();
        CheckBox mgeSwitcher = (CheckBox) findViewById(R.id.setting_mge_swicher);
        mgeSwitcher.setOnCheckedChangeListener(this);
        CheckBox dayNightSwitcher = (CheckBox) findViewById(R.id.setting_day_night_switcher);
        dayNightSwitcher.setOnCheckedChangeListener(this);
        RadioGroup serverSelect = (RadioGroup) findViewById(R.id.server_select);
        // A missing key reads as 0 and checks server_1. A stored value outside 0 to 2 checks no
        // button.
        switch (prefs.getInt("currentServer", 0)) {
        case 0:
            ((RadioButton)findViewById(R.id.server_1)).setChecked(true);
            break;
        case 1:
            ((RadioButton)findViewById(R.id.server_2)).setChecked(true);
            break;
        case 2:
            ((RadioButton)findViewById(R.id.server_3)).setChecked(true);
            break;
        default:
            break;
        }
        // Attached after the saved button is checked, so restoring the choice does not save it
        // again.
        serverSelect.setOnCheckedChangeListener(new NationalityLoadTask(this));
        findViewById(R.id.img_back).setOnClickListener(this);
    }

    private void initSettings() {
        CheckBox mgeSwitcher = (CheckBox) findViewById(R.id.setting_mge_swicher);
        mgeSwitcher.setChecked(prefs.getBoolean("enable_mge", false));
        CheckBox dayNightSwitcher = (CheckBox) findViewById(R.id.setting_day_night_switcher);
        dayNightSwitcher.setChecked(prefs.getBoolean("enable_day_night", false));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.img_back:
            finish();
            break;
        default:
            break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The checkbox that fired decides the key; a change from any other button saves nothing.
        boolean enabled = buttonView.getId() == R.id.setting_mge_swicher ? true : false;
        final boolean enabledNight = buttonView.getId() == R.id.setting_day_night_switcher ? true : false;
        if(enabled) {
            PreferenceUtil.save(prefs.edit().putBoolean("enable_mge", isChecked));
        }else if(enabledNight) {
            PreferenceUtil.save(prefs.edit().putBoolean("enable_day_night", isChecked));
            // Applies the new mode at once, in addition to saving the flag.
            if(isChecked) {
                DayNightManager.enable(getApplicationContext());
            }else {
                DayNightManager.disable(getApplicationContext());
            }
        }
    }
 
    /** Saves the checked server button as "currentServer" (0 to 2). */
    private static class NationalityLoadTask implements RadioGroup.OnCheckedChangeListener {
        private final DevActivity activity;

        NationalityLoadTask(DevActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            int server;
            if (checkedId == R.id.server_1) {
                server = 0;
            } else if (checkedId == R.id.server_2) {
                server = 1;
            } else if (checkedId == R.id.server_3) {
                server = 2;
            } else {
                // An id outside the three buttons, such as -1 when the group's check is cleared,
                // saves nothing.
                return;
            }
            PreferenceUtil.save(activity.prefs.edit().putInt("currentServer", server));
        }
    }
}
