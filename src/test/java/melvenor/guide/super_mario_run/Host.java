package melvenor.guide.super_mario_run;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.Callable;

import webapi.ScriptServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the host does for the start and the tests: the web API stand-in on this machine, the app's
 * preferences pointed at it, and MainActivity launched by Robolectric.
 */
class Host {
    private static HttpServer server;

    static SharedPreferences pref() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("melvenor.guide.super_mario_run", Context.MODE_PRIVATE);
    }

    /** Points the app at the stand-in, started once, or at the base URL given. */
    static void useWebApi(String baseUrl) throws IOException {
        if (baseUrl == null) {
            if (server == null) server = ScriptServer.start(0);
            baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        }
        pref().edit().putString("base_url", baseUrl).commit();
    }

    static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Launches with this "data" cache, against the stand-in unless a base URL is set. */
    static MainActivity launchWith(String cache) throws IOException {
        pref().edit().putString("data", cache).commit();
        if (!pref().contains("base_url")) useWebApi(null);
        return launch();
    }

    /** The stand-in's data, as the download gives it. */
    static String webApiData() throws IOException {
        return new String(Files.readAllBytes(Paths.get("stubs/webapi/reading-guide.json")), "UTF-8");
    }

    /** Taps the row of the list launched with this cache, and opens the reader with that intent. */
    static FlipActivity openReader(String cache, int row) throws IOException {
        MainActivity activity = launchWith(cache);
        ((ListView) activity.findViewById(R.id.list_view)).performItemClick(null, row, 0);
        Parcel parcel = Parcel.obtain();
        shadowOf(activity).getNextStartedActivity().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return Robolectric.buildActivity(FlipActivity.class, Intent.CREATOR.createFromParcel(parcel)).setup().get();
    }

    /** How many ads showed: each show ends in a StartApp ad. */
    static int adsShown() {
        int shown = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads")) if (item.msg.equals("StartApp shown")) shown++;
        return shown;
    }

    static void tap(int button) {
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
    }

    /** Whether the view or one inside it shows this text. */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) return true;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        return false;
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!condition.call()) throw new AssertionError("timed out");
    }
}
