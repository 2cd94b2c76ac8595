// Stand-in for the AnyChat SDK sample's settings store: the SDK's default settings (server-chosen
// quality, P2P and echo cancelling on).
package com.soltetra.anychat;

import android.content.Context;

public class ConfigService {
    public static ConfigEntity LoadConfig(Context context) {
        ConfigEntity config = new ConfigEntity();
        config.configMode = 0;
        config.resolution_width = 320;
        config.resolution_height = 240;
        config.videoBitrate = 150 * 1000;
        config.videoFps = 10;
        config.videoQuality = 3;
        config.videoPreset = 3;
        config.enableP2P = 1;
        config.enableAEC = 1;
        return config;
    }
}
