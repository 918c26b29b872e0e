/*
 * Shows interstitial and banner ads only when the Data.Ads settings passed to init have enableads
 * equal to 1. init stores those settings in a static field, starts loading an AdMob interstitial
 * and initialises StartApp, so it must run first; show and loadAdmobBanner do nothing before it.
 * show plays the interstitial if it has loaded, otherwise a StartApp ad. Closing the interstitial
 * reloads it and then shows a StartApp ad, and failed AdMob loads retry at once.
 */
package melvenor.guide.super_mario_run.helper;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.model.AdPreferences;

import melvenor.guide.super_mario_run.model.Data;

@SuppressWarnings("ALL")
public class CustomAd {
    private static InterstitialAd admob;
    private static Data.Ads ads;

    public static void init(final Context context, Data.Ads ads) {
        CustomAd.ads = ads;
        if (CustomAd.ads != null && CustomAd.ads.enableads == 1) {
            loadAdmob(context);
            // The context is cast to Activity here, so passing any other kind of Context throws
            // ClassCastException.
            StartAppSDK.init((Activity) context, CustomAd.ads.startapp.accid, CustomAd.ads.startapp.appid, false);
        }
    }

    public static void show(Context context) {
        if (ads != null && ads.enableads == 1) {
            showAdmob(context);
        }
    }

    private static void showStartApp(final Context context) {
        final StartAppAd startAppAd = new StartAppAd(context);
        startAppAd.loadAd(StartAppAd.AdMode.AUTOMATIC, new AdPreferences()
                .setAge(10).setAge(20).setAge(30).setAge(40)
                .setKeywords("claim").setKeywords("loan").setKeywords("insurance"), new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {
                // The StartApp ad is shown as soon as it arrives, and only if it reports ready; a
                // failed load is ignored.
                if (ad.isReady()) {
                    startAppAd.showAd();
                }
            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {

            }
        });
    }

    private static AdRequest admobRequest() {
        return new AdRequest.Builder().addKeyword("claim").addKeyword("loan").addKeyword("insurance").build();
    }

    /**
     * Destroys the earlier adView, builds a new hidden banner, adds it to view (which must be a
     * RelativeLayout), starts loading it and returns it; returns null when ads are disabled or
     * init has not run.
     */
    public static AdView loadAdmobBanner(final Context context, AdSize adSize, final AdView adView, final View view) {
        AdView adv = null;
        if (ads != null && ads.enableads == 1) {
            if (adView != null) {
                adView.destroy();
            }
            adv = new AdView(context);
            // The banner stays hidden until onAdLoaded makes it visible, so an empty slot takes no
            // space.
            adv.setVisibility(View.GONE);
            adv.setAdSize(adSize);
            adv.setAdUnitId(ads.admob.banner);
            final AdView finalAdv = adv;
            adv.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    finalAdv.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    // Retries with a fresh request on every failure, with no delay or count.
                    finalAdv.loadAd(admobRequest());
                }
            });
            if (view != null) {
                ((RelativeLayout) view).addView(adv);
            }
            adv.loadAd(admobRequest());
        }
        return adv;
    }

    private static void loadAdmob(final Context context) {
        admob = new InterstitialAd(context);
        admob.setAdUnitId(ads.admob.interstitial);
        admob.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Builds and loads a new interstitial for the next show call.
                loadAdmob(context);
                showStartApp(context);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // Same immediate, unbounded retry as the banner.
                admob.loadAd(admobRequest());
            }
        });
        admob.loadAd(admobRequest());
    }

    private static void showAdmob(Context context) {
        if (admob != null) {
            if (admob.isLoaded()) {
                admob.show();
            } else {
                showStartApp(context);
            }
        } else {
            loadAdmob(context);
            showStartApp(context);
        }
    }
}
