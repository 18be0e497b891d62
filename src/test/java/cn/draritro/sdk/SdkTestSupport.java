/*
 * Base for Robolectric tests that drive KkkSdkCore against server. Before each test it resets
 * KkkService's login flag, user and service info and Logger.debug, so no state carries over from
 * an earlier test. The helpers then run init and wait for its stats report, build the activity a
 * screen started, fill in and submit the login screen, and read the latest dialog's message. login
 * chains them: init, add the account to server, start core.login with a callback that sets
 * loggedIn, submit the screen that core.login started, and wait until that callback fires.
 */
package cn.draritro.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import cn.draritro.TestSupport;
import cn.draritro.sdk.entry.KkkinitInfo;
import cn.draritro.sdk.entry.LoginResult;
import cn.draritro.sdk.util.Logger;

import com.draritro.library_3kwan.R;

/**
 * A game's KkkSdkCore, with the SDK's static state cleared before each test.
 */
public abstract class SdkTestSupport extends TestSupport {
    protected KkkSdkCore core = new KkkSdkCore();
    protected LoginResult loggedIn;

    @Before
    public void clearSdkState() {
        KkkService.loginFlag = false;
        KkkService.userInfo = null;
        KkkService.serviceInfo = null;
        Logger.debug = false;
    }

    /** init for fromId f1 and gameId g1, the float icon at (30, 40), until its stats report arrives. */
    protected void init() throws Exception {
        // Counts the stats forms already received, so the wait below ends only on a report sent
        // after this init and not on one left by an earlier call.
        final int reports = server.received("stats").size();
        core.init(game, new KkkinitInfo("f1", "g1", false, 30, 40));
        await(() -> server.received("stats").size() > reports);
    }

    /** Builds the activity that the given one started last. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from) throws Exception {
        // If the activity started nothing, intent is null and the next line throws
        // NullPointerException.
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** Signs in on the open login screen as the game's player would. */
    protected void submit(LoginAcitivity screen, String userName, String password) {
        type(screen, R.id.kkk_login_username, userName);
        type(screen, R.id.kkk_login_pwd, password);
        screen.findViewById(R.id.kkk_login_btn).performClick();
    }

    /** init, then login through the login screen as an account that the server holds. */
    protected LoginResult login(String userName) throws Exception {
        init();
        server.addAccount(userName, "secret");
        // Cleared first so that the wait below ends only once this login's callback has fired, not
        // on a result from an earlier login.
        loggedIn = null;
        core.login(game, result -> loggedIn = result);
        submit(next(game), userName, "secret");
        await(() -> loggedIn != null);
        return loggedIn;
    }

    protected static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null when no dialog has been shown yet.
        return dialog == null ? null : ((TextView) dialog.findViewById(R.id.kkk_dialog_message)).getText().toString();
    }
}
