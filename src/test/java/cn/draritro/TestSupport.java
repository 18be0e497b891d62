package cn.draritro;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.draritro.commonsdk.api.CommonSdkCallBack;
import cn.draritro.sdk.util.AppConfig;
import cn.draritro.server.StandInServer;

/**
 * Each test gets a server stand-in that the game's setting kkk_server_url points at, and a game
 * activity.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class TestSupport implements CommonSdkCallBack {
    protected StandInServer server;
    protected Activity game;
    /** What the game's CommonSdkCallBack got, as "method code message". */
    protected final List<String> results = new ArrayList<String>();

    @Before
    public void startServer() throws Exception {
        server = new StandInServer();
        // AppConfig reads the meta-data on each call rather than caching it, so the setting only
        // has to be in place before SDK code reads it.
        setting(AppConfig.SERVER_URL, server.url());
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Sets one of the game's settings, its manifest's meta-data. */
    public static void setting(String name, String value) {
        Context app = RuntimeEnvironment.getApplication();
        // Changes the package info that Robolectric's package manager returns, so AppConfig.get
        // sees the value; metaData may start null and is then created here.
        ApplicationInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        if (info.metaData == null) {
            info.metaData = new Bundle();
        }
        info.metaData.putString(name, value);
    }

    /** Runs the main looper until the condition holds, for 10 s at most. */
    public static void await(Callable<Boolean> condition) throws Exception {
        poll(condition, true);
    }

    /** Waits for the condition, for 10 s at most, while the main looper stands still. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        poll(condition, false);
    }

    private static void poll(Callable<Boolean> condition, boolean idle) throws Exception {
        // Checks the condition before each pause, so one that already holds returns at once, and
        // after 10 s the assert fails the test. Idling runs posted work such as runOnUiThread
        // callbacks, which is how results from worker threads reach the test.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            if (idle) {
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }

    /** The values of the keys in the index'th form sent to the path, joined by spaces. */
    protected String sent(String path, int index, String... keys) {
        Map<String, String> form = server.received(path).get(index);
        // A key missing from the form comes out as the text null: keys uid and token with only
        // token=t1 sent give "null t1".
        return Arrays.stream(keys).map(form::get).collect(Collectors.joining(" "));
    }

    /** Waits for the game's callback to get a result that starts with the prefix. */
    protected String result(final String prefix) throws Exception {
        // A prefix such as "login 0" matches the first successful login result.
        await(() -> results.stream().anyMatch(r -> r.startsWith(prefix)));
        return results.stream().filter(r -> r.startsWith(prefix)).findFirst().get();
    }

    @Override
    public void initOnFinish(String message, int code) {
        results.add("init " + code + " " + message);
    }

    @Override
    public void loginOnFinish(String result, int code) {
        results.add("login " + code + " " + result);
    }

    @Override
    public void chargeOnFinish(String message, int code) {
        results.add("charge " + code + " " + message);
    }

    @Override
    public void exitViewOnFinish(String message, int code) {
        results.add("exit " + code + " " + message);
    }
}
