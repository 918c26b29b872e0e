package melvenor.guide.super_mario_run;

import android.content.SharedPreferences;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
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
        return RuntimeEnvironment.getApplication().getSharedPreferences("melvenor.guide.super_mario_run", 0);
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

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!condition.call()) throw new AssertionError("timed out");
    }
}
