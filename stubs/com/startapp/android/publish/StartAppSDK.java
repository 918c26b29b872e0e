// Stand-in for the StartApp SDK (ad services are not rebuilt here): init only logs.
package com.startapp.android.publish;

import android.app.Activity;
import android.util.Log;

public class StartAppSDK {
    public static void init(Activity activity, String accountId, String appId, boolean returnAds) {
        Log.i("Ads", "StartApp init " + appId);
    }
}
