package melvenor.guide.super_mario_run;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import melvenor.guide.super_mario_run.model.Data;

import static melvenor.guide.super_mario_run.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * One article with no chapters, with ads enabled and empty StartApp and AdMob configs. The
     * title "Cached" tells the tests whether a download has overwritten the stored JSON.
     */
    static final String CACHE = "{\"articles\":[{\"title\":\"Cached\",\"chapters\":[]}],\"ads\":{\"enableads\":1,\"startapp\":{},\"admob\":{}}}";

    /**
     * Builds a row view from the adapter rather than reading an on-screen child. The cast works
     * only while item_list's root view is itself the TextView.
     */
    static String row(MainActivity activity, int position) {
        ListView list = activity.findViewById(R.id.list_view);
        return ((TextView) list.getAdapter().getView(position, null, list)).getText().toString();
    }

    static void offline() {
        // "connectivity" is the value of Context.CONNECTIVITY_SERVICE. A null active network makes
        // the app see no connection.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService("connectivity")).setActiveNetworkInfo(null);
    }

    @Test
    public void firstLaunchListsDownloadCachesItAndTakesItsAds() throws Exception {
        // Marking the app rated makes back open the exit dialog rather than the rating dialog; its
        // button2 then shows an ad.
        pref().edit().putBoolean("rated", true).commit();
        useWebApi(null);
        MainActivity activity = launch();
        // The download finishes off the test's flow, so the test polls, idling the main looper,
        // until the cache is written.
        await(() -> pref().contains("data"));
        assertEquals(3, ((ListView) activity.findViewById(R.id.list_view)).getCount());
        assertEquals("Tips and Tricks", row(activity, 1));
        assertTrue(pref().getString("data", "").contains("Frequently Asked Questions"));
        activity.onBackPressed();
        tap(android.R.id.button2);
        assertEquals(1, adsShown());
    }

    @Test
    public void laterLaunchShowsCacheAndDownloadOnlyRewritesIt() throws Exception {
        MainActivity activity = launchWith(CACHE);
        assertEquals("Cached", row(activity, 0));
        // The open list keeps CACHE's single row: the download only rewrites the stored JSON,
        // which the next launch then lists.
        await(() -> !pref().getString("data", "").contains("Cached"));
        assertEquals(1, ((ListView) activity.findViewById(R.id.list_view)).getCount());
        assertEquals("Getting Started", row(launch(), 0));
    }

    @Test
    public void offlineShowsSnackbarAndDownloadsNothing() throws Exception {
        offline();
        MainActivity activity = launchWith(CACHE);
        // shows only matches visible TextViews, so the snackbar must be on screen.
        assertTrue(shows(activity.getWindow().getDecorView(), "Oops!\nWe need internet connection to load content"));
        // Gives any background download time to finish, then drains the main looper, so an
        // unchanged cache proves none happened.
        Thread.sleep(500);
        shadowOf(activity.getMainLooper()).idle();
        assertTrue(pref().getString("data", "").contains("Cached"));
    }

    @Test
    public void failedDownloadToastsAndChangesNothing() throws Exception {
        // Nothing is expected to listen on loopback port 1, so this launch fails at the
        // connection.
        useWebApi("http://127.0.0.1:1/");
        launch();
        await(() -> "Failed to get data".equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
        pref().edit().putString("data", CACHE).commit();
        useWebApi(null);
        useWebApi(pref().getString("base_url", "") + "unknown/");
        launch();
        await(() -> "Failed to get data".equals(ShadowToast.getTextOfLatestToast()));
        // Neither failure touched the stored cache.
        assertTrue(pref().getString("data", "").contains("Cached"));
    }

    @Test
    public void tappingRowOpensReaderWithItsArticleAtFirstPage() throws Exception {
        MainActivity activity = launchWith(webApiData());
        ((ListView) activity.findViewById(R.id.list_view)).performItemClick(null, 1, 0);
        // Robolectric records started activities instead of running them, so the Intent
        // MainActivity sent can be inspected here.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(FlipActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Tips and Tricks", intent.getStringExtra("title"));
        // No "position" extra means the reader starts on its first page.
        ArrayList<Data.Chapter> chapters = intent.getParcelableArrayListExtra("chapters");
        assertEquals("Pause Blocks", chapters.get(1).title);
        assertFalse(intent.hasExtra("position"));
    }

    @Test
    public void backUnratedOffersRatingInStoreOrOnWebThenLaterExits() throws Exception {
        MainActivity activity = launchWith(CACHE);
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(shows(dialog.getWindow().getDecorView(), "Rate This App"));
        assertTrue(shows(dialog.getWindow().getDecorView(), "If you enjoy using Reading Guide,"));
        tap(android.R.id.button1);
        assertEquals("market://details?id=melvenor.guide.super_mario_run", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(pref().getBoolean("rated", false));
        // Rating sets "rated" but keeps the activity open.
        assertFalse(activity.isFinishing());

        String web = "https://play.google.com/store/apps/details?id=melvenor.guide.super_mario_run";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        shadowOf(activity.getApplication()).checkActivities(true);
        pref().edit().putBoolean("rated", false).commit();
        activity.onBackPressed();
        tap(android.R.id.button1);
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getDataString());

        // Clears "rated" so back shows the rating dialog again.
        pref().edit().putBoolean("rated", false).commit();
        activity.onBackPressed();
        tap(android.R.id.button2);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backRatedAsksToExitNoShowsAdYesExits() throws Exception {
        pref().edit().putBoolean("rated", true).commit();
        MainActivity activity = launchWith(CACHE);
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(shows(dialog.getWindow().getDecorView(), "You sure want to exit?"));
        // Not cancelable: back or an outside tap cannot close the exit dialog, only its buttons.
        assertFalse(shadowOf(dialog).isCancelable());
        tap(android.R.id.button2);
        // The negative button shows one ad and keeps the app open; the positive button then
        // finishes it.
        assertEquals(1, adsShown());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        tap(android.R.id.button1);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backOfflineExitsAtOnce() throws Exception {
        offline();
        MainActivity activity = launchWith(CACHE);
        activity.onBackPressed();
        // Offline, back skips both dialogs and finishes at once.
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void adsRunOnlyWithEnableadsOne() throws Exception {
        RelativeLayout adView = launchWith(CACHE).findViewById(R.id.ad_view);
        // With enableads 1, the ad container's first child, the banner, is on screen.
        assertTrue(adView.getChildAt(0).isShown());

        // Rated skips the rating dialog on back. The unreachable URL stops a download from
        // replacing each test config in the cache.
        pref().edit().putBoolean("rated", true).commit();
        useWebApi("http://127.0.0.1:1/");
        // A config without ads and one with enableads 2 must each add no banner and show no ad on
        // exit.
        for (String config : new String[]{"{}", "{\"ads\":{\"enableads\":2}}"}) {
            MainActivity activity = launchWith(config);
            assertEquals(0, ((RelativeLayout) activity.findViewById(R.id.ad_view)).getChildCount());
            activity.onBackPressed();
            tap(android.R.id.button2);
        }
        assertEquals(0, adsShown());
    }
}
