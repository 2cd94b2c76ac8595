// Stand-in for the AnyChat video SDK's orientation sensor helper.
package com.soltetra.anychat;

import android.content.Context;

public class AnyChatSensorHelper {
    public void InitSensor(Context context) {
    }
}
