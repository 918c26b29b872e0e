// Stand-in for the StartApp SDK (ad services are not rebuilt here): loadAd reports a ready ad at
// once, and showAd() logs that it showed. Nothing leaves the machine.
package com.startapp.android.publish;

import android.content.Context;
import android.util.Log;

import com.startapp.android.publish.model.AdPreferences;

public class StartAppAd extends Ad {
    public enum AdMode {AUTOMATIC}

    public StartAppAd(Context context) {
    }

    public void loadAd(AdMode mode, AdPreferences preferences, AdEventListener listener) {
        ready = true;
        listener.onReceiveAd(this);
    }

    public void showAd() {
        Log.i("Ads", "StartApp shown");
    }
}
