/*
 * Sets up process-wide state when the app starts and keeps a registry of open activities. onCreate
 * stores the instance, then initModel injects preferences and wires the HTTP client, user
 * preferences and account provider into DefaultRequestFactory. initModel also resolves a
 * persistent device id and records the device id, MAC and IP in Consts. After that the channel is
 * read from manifest meta-data, and a Migration runs last. Activities register through addActivity
 * and removeActivity so that killActivity can finish them all at once.
 */
package com.dorvolin.a1;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.dorvolin.a1.account.UserCenter;
import com.dorvolin.a1.base.BaseConfig;
import com.dorvolin.a1.common.SharedPreferenceUtils;
import com.dorvolin.a1.util.Utility;
import com.google.inject.Inject;
import com.google.inject.name.Named;
import com.stock.rador.model.request.Consts;
import com.stock.rador.model.request.DefaultRequestFactory;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.client.HttpClient;

import roboguice.RoboGuice;
import roboguice.inject.RoboInjector;

public class MyApplication extends Application {

    /**
     * Registry read by killActivity. Adding the same activity twice stores it twice, and
     * removeActivity drops only the first match.
     */
    private List<Activity> mList = new LinkedList<Activity>();

    public void addActivity(Activity activity) {
        mList.add(activity);
    }

    public void removeActivity(Activity activity) {
        mList.remove(activity);
    }

    /**
     * Finishes every registered activity. Each one leaves the list when it is destroyed.
     */
    public void killActivity() {
        // Any exception raised while iterating or finishing is printed here rather than passed to
        // the caller.
        try {
            for (Activity activity : mList) {
                if (activity != null)
                    activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static MyApplication instance;

    /** A stock or expert a new user wanted to see before signing up, opened after sign-up. */
    public static String pendingStockId, pendingStockName;
    public static String pendingExpertId, pendingExpertUrl, pendingExpertName, pendingTabType;

    /**
     * Once the app has started, this returns the object stored by onCreate.
     */
    public static synchronized MyApplication getInstance() {
        if (instance == null) {
            instance = new MyApplication();
        }
        return instance;
    }

    @Inject
    @Named("setting")
    private SharedPreferences sharedPreferences;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // initModel must run before anything that reads sharedPreferences, because that field is
        // filled only by the injection inside it.
        initModel();
        BaseConfig.initDisplay(this);
        initChannel();
        new Migration(this).migrate();
    }

    /**
     * Reads UMENG_CHANNEL from the application's meta-data into Consts.CHANNEL. If the package
     * lookup fails the channel becomes "undefined", and a missing key yields null.
     */
    private void initChannel() {
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            Consts.CHANNEL = info.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            Consts.CHANNEL = "undefined";
        }
    }

    private void initModel() {
        RoboInjector injector = RoboGuice.getInjector(this);
        // Injection fills the @Inject fields, including the "setting" preferences used below for
        // device_id.
        injector.injectMembers(this);
        SharedPreferences userPreferences = SharedPreferenceUtils.getUserSharedPreferences(this);
        DefaultRequestFactory.setUserSharePreferences(userPreferences);
        HttpClient client = injector.getInstance(HttpClient.class);
        DefaultRequestFactory.setHttpClient(client);
        DefaultRequestFactory.setAccountProvider(injector.getInstance(UserCenter.class));
        // A stored device_id is reused across launches; a new one is derived only when none is
        // stored or it is empty.
        String deviceId = sharedPreferences.getString("device_id", null);
        if (TextUtils.isEmpty(deviceId)) {
            TelephonyManager tm = (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            try {
                // Without the phone-state permission (or on Android 10+) the id is not given out;
                // that is handled as an empty id.
                deviceId = tm.getDeviceId();
            } catch (SecurityException se) {
                deviceId = null;
            }
            try {
                // An all-zero id such as "000000000000000" parses to 0 and is treated like a
                // missing one. The current time in milliseconds replaces it and the user is logged
                // out.
                if (TextUtils.isEmpty(deviceId) || Long.parseLong(deviceId) == 0L) {
                    deviceId = String.valueOf(System.currentTimeMillis());
                    UserCenter.logout(this);
                }
            } catch (NumberFormatException nfe) {
                // A non-numeric id makes parseLong throw; a short toast is shown, then the same
                // time-based replacement and logout follow.
                Toast.makeText(getApplicationContext(), "解析deviceId异常", Toast.LENGTH_SHORT).show();
                deviceId = String.valueOf(System.currentTimeMillis());
                UserCenter.logout(this);
            }
            // commit writes synchronously, so the read just below sees the new id.
            sharedPreferences.edit().putString("device_id", deviceId).commit();
        }

        // Read back from preferences, so this holds either the previously stored id or the one
        // just committed.
        Consts.DEVICE_ID = sharedPreferences.getString("device_id", null);
        Consts.DEVICE_MAC = getLocalMacAddress();
        Consts.DEVICE_IP = getLocalIpAddress();
    }

    /**
     * Returns the MAC address reported by the current Wi-Fi connection info.
     */
    public String getLocalMacAddress() {
        WifiManager wifi = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        return info.getMacAddress();
    }

    /**
     * Walks every network interface and returns the host address of the first non-loopback address
     * found, which may be IPv4 or IPv6 depending on enumeration order. Returns null when there is
     * no such address or when listing the interfaces fails.
     */
    public String getLocalIpAddress() {
        try {
            for (Enumeration en = NetworkInterface.getNetworkInterfaces(); en
                    .hasMoreElements(); ) {
                NetworkInterface intf = (NetworkInterface) en.nextElement();
                for (Enumeration enumIpAddr = intf.getInetAddresses(); enumIpAddr
                        .hasMoreElements(); ) {
                    InetAddress inetAddress = (InetAddress) enumIpAddr
                            .nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException e) {
            Utility.log("WifiPreference IpAddress", e.toString());
        }
        return null;
    }
}
