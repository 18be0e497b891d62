/*
 * Drives GameActivity's whole flow inside one test: a StandInServer with one account, application
 * meta-data that points at it, and then each screen the game starts, built by hand from the intent
 * it left behind. The test thread and the main looper take turns. await idles the looper between
 * polls, so work that worker threads post to the UI thread gets run. results is printed only after
 * the channel order line has arrived.
 */
package cn.draritro.example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.draritro.sdk.ChargeAcitivity;
import cn.draritro.sdk.LoginAcitivity;
import cn.draritro.server.StandInServer;

import com.draritro.library_3kwan.R;

/**
 * Runs GameActivity under Robolectric, the host, against the server stand-in with one account:
 * the player signs in on the login screen, the charge screen opens, and what came back is printed.
 * mvn -q -Pexample test
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {
    /**
     * Checks condition about every 10 ms for up to 20000 ms. After each failed check it idles the
     * main looper, so queued UI work, such as a login result posted from a worker thread, can run
     * and make the condition true. If nothing changes in that time it fails with AssertionError.
     */
    static void await(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 20000; !condition.call(); Thread.sleep(10)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void run() throws Exception {
        StandInServer server = new StandInServer();
        server.addAccount("player1", "pass1");
        // This is the game's own ApplicationInfo, which Robolectric lets the test change. Its
        // meta-data must be in place before the activity is built, because onCreate starts init
        // and both logins at once.
        ApplicationInfo game = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).applicationInfo;
        game.metaData = new Bundle();
        game.metaData.putString("kkk_server_url", server.url());
        game.metaData.putString("lenovo_appid", "1234567");

        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        // Robolectric records started activities but does not launch them, so the login screen is
        // built here from the intent that sdk.login left.
        LoginAcitivity login = Robolectric.buildActivity(LoginAcitivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        ((TextView) login.findViewById(R.id.kkk_login_username)).setText("player1");
        ((TextView) login.findViewById(R.id.kkk_login_pwd)).setText("pass1");
        login.findViewById(R.id.kkk_login_btn).performClick();

        // A one-element array, because the lambda can only capture an effectively final local but
        // still has to store the intent it finds.
        Intent[] charge = new Intent[1];
        await(() -> (charge[0] = shadowOf(activity).getNextStartedActivity()) != null);
        ChargeAcitivity screen = Robolectric.buildActivity(ChargeAcitivity.class, charge[0]).setup().get();
        activity.results.add("charge screen: " + ((TextView) screen.findViewById(R.id.kkk_userid)).getText() + ", "
                + ((TextView) screen.findViewById(R.id.kkk_fee)).getText());
        // The order line is added from the background thread in loginOnFinish, so its arrival
        // shows that the channel path has finished.
        await(() -> activity.results.stream().anyMatch(result -> result.startsWith("channel order")));
        server.stop();
        for (String result : activity.results) {
            System.out.println(result);
        }
    }
}
