// Stand-in for the vendor mobile framework's configuration: no configuration file ships, so no
// system value is set.
package com.android.thinkive.framework.config;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ConfigManager {
    private static ConfigManager instance;
    private final Map<String, String> systemConfig = new HashMap<String, String>();

    public static synchronized ConfigManager getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    public void parseConfigFile() {
    }

    public String getSystemConfigValue(String name) {
        return systemConfig.get(name);
    }
}
