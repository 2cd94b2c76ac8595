/*
 * Records the current app code in the "settings" preferences when the stored one is lower, taking
 * 99 when none is stored.
 */
package com.dorvolin.a1;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorvolin.a1.base.BaseConfig;
import com.dorvolin.a1.common.SharedPreferenceUtils;

public class Migration {
	public static final  int DEF_VERSION = 99;
	private static final String PREF_LAST_VERSION = "migration_last_version";

	private final Context context;
	private final SharedPreferences settingPreferences;

	public Migration(Context context) {
		this.context = context;
		settingPreferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
	}

	public void migrate() {
		// Example: with nothing stored and appCode 105, 99 is read and 105 written; a stored 105
		// or higher writes nothing.
		int oldVersion = settingPreferences.getInt(PREF_LAST_VERSION, DEF_VERSION);
		if(oldVersion < BaseConfig.appCode) {
			SharedPreferenceUtils.apply(settingPreferences.edit().putInt(PREF_LAST_VERSION, BaseConfig.appCode));
		}
	}
}
