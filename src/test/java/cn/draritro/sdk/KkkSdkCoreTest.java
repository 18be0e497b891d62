/*
 * Tests KkkSdkCore's init, login screen, agreement view, account switch, exit, float icon and
 * debug switch against the test server. Each step's effect is checked in three places: the
 * requests the server received, the login state kept in KkkService's static fields, and the saved
 * token and login counter in PrefsUtil prefs. count() tallies received requests by a form field,
 * which lets a test assert that an event was recorded exactly once across several inits.
 */
package cn.draritro.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.net.URL;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import cn.draritro.sdk.entry.KkkinitInfo;
import cn.draritro.sdk.entry.LoginResult;
import cn.draritro.sdk.util.AppConfig;
import cn.draritro.sdk.util.Logger;
import cn.draritro.sdk.util.PrefsUtil;
import cn.draritro.sdk.util.StreamUtils;
import cn.draritro.server.StandInServer;

import com.draritro.library_3kwan.R;

public class KkkSdkCoreTest extends SdkTestSupport {

    /**
     * Counts requests to path whose form has key equal to value; requests without the key never
     * match.
     */
    long count(String path, String key, String value) {
        return server.received(path).stream().filter(form -> value.equals(form.get(key))).count();
    }

    @Test
    public void initLoadsTheServiceInfoRecordsTheFirstRunOnceAndRefreshesASavedLogin() throws Exception {
        WXAPIFactory.StandIn wx = (WXAPIFactory.StandIn) KkkSdkCore.getWxApi(game);
        // Cleared so the assertions can tell whether init registered a Weixin app id.
        wx.registeredAppId = null;
        // The first init has no Weixin app id set and no saved login, so nothing is registered and
        // no refresh is sent.
        init();
        assertEquals(KkkService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        assertEquals("f1 g1", sent("service_info", 0, "fromid", "gameid"));
        assertEquals(0, KkkService.getServiceInfo(game).code);
        assertNull(wx.registeredAppId);
        assertTrue(server.received("refresh").isEmpty());

        login("player");
        setting(AppConfig.WX_APPID, StandInServer.WX_APP_ID);
        // The second init, after a login, registers Weixin and refreshes the saved token, while
        // the type 3 event still counts only once over both inits.
        init();
        assertEquals(1, count("event", "type", "3"));
        assertEquals(3, server.received("stats").size());
        assertEquals(StandInServer.WX_APP_ID, wx.registeredAppId);
        await(() -> server.received("refresh").size() == 1);
        assertEquals(loggedIn.token, sent("refresh", 0, "token"));
        // The refresh replaces the token saved in prefs.
        await(() -> !loggedIn.token.equals(PrefsUtil.getPrefs(game).getString("token", null)));
    }

    @Test
    public void aRefusedServiceInfoShowsTheServersMessage() throws Exception {
        // An empty game id makes the server refuse service info, and its message is shown as a
        // toast.
        core.init(game, new KkkinitInfo("f1", "", false, 0, 0));
        await(() -> "游戏参数错误".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void loginScreenChecksTheAccountAndHandsTheResultToTheGame() throws Exception {
        String uid = server.addAccount("player", "secret");
        // With true in the third argument, the login screen asks for landscape.
        core.init(game, new KkkinitInfo("f1", "g1", true, 0, 0));
        core.login(game, result -> loggedIn = result);
        LoginAcitivity screen = next(game);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.getRequestedOrientation());
        await(() -> count("event", "type", "1") == 1);

        // An empty password is caught on the screen with no request, which is why only the
        // wrong-password attempt reaches the server.
        submit(screen, "player", "");
        assertEquals("用户名和密码不能为空", ShadowToast.getTextOfLatestToast());
        submit(screen, "player", "wrong");
        await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A failed login keeps the screen open and leaves loginFlag off.
        assertFalse(screen.isFinishing() || KkkService.loginFlag);
        assertEquals(1, server.received("login").size());

        submit(screen, "player", "secret");
        await(() -> loggedIn != null);
        assertEquals(uid, loggedIn.uid);
        assertTrue(KkkService.loginFlag && uid.equals(KkkService.userInfo.uid) && screen.isFinishing());
        assertEquals("f1 g1", sent("login", 1, "fromid", "gameid"));
        // The prefs counter under "登陆times" counts successful logins; it reaches 2 in the switch
        // test.
        assertEquals(1, PrefsUtil.getPrefs(game).getInt("登陆times", 0));
    }

    @Test
    public void agreementShowsTheBundledTextUntilItsBackControl() throws Exception {
        core.login(game, result -> loggedIn = result);
        LoginAcitivity screen = next(game);
        screen.findViewById(R.id.kkk_register_acceptAgreement_content).performClick();
        await(() -> screen.findViewById(R.id.kkk_agree_content) != null);
        // The agreement view shows the bundled asset text unchanged, and its back control removes
        // it.
        String text = StreamUtils.readText(screen.getAssets().open("kkk_res/kkk_agreement.txt"));
        assertEquals(text, ((TextView) screen.findViewById(R.id.kkk_agree_content)).getText().toString());
        screen.findViewById(R.id.kkk_agree_back).performClick();
        assertNull(screen.findViewById(R.id.kkk_agree_content));
    }

    @Test
    public void switchAccountClearsTheLoginAndLogsInAgain() throws Exception {
        login("player");
        server.addAccount("second", "pass2");
        core.switchAccount(game, result -> loggedIn = result);
        // switchAccount clears the login state and the saved token before showing the login
        // screen.
        assertTrue(!KkkService.loginFlag && KkkService.userInfo == null);
        assertNull(PrefsUtil.getPrefs(game).getString("token", null));
        LoginAcitivity screen = next(game);
        submit(screen, "second", "pass2");
        await(() -> "second".equals(loggedIn.userName));
        assertEquals(2, PrefsUtil.getPrefs(game).getInt("登陆times", 0));
    }

    @Test
    public void exitClearsTheLoginStopsTheServiceAndLogsOutOnTheServer() throws Exception {
        LoginResult account = login("player");
        core.exit(game);
        assertTrue(!KkkService.loginFlag && KkkService.userInfo == null);
        assertEquals(KkkService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        await(() -> server.received("logout").size() == 1);
        // Exit logs out with type 4; the logout token differs from the login token that the
        // refresh request carried.
        assertEquals(account.uid + " 4", sent("logout", 0, "uid", "type"));
        assertEquals(account.token, sent("refresh", 0, "token"));
        assertNotEquals(account.token, sent("logout", 0, "token"));
    }

    @Test
    public void floatIconShowsAtItsPlaceAfterLoginAndOpensTheAccountPage() throws Exception {
        init();
        // Before login, the float icon is not added.
        core.toggleFloat(game, true);
        ViewGroup decor = (ViewGroup) game.getWindow().getDecorView();
        assertNull(decor.findViewById(R.id.kkk_float_icon));
        LoginResult account = login("player");
        core.toggleFloat(game, true);
        View icon = decor.findViewById(R.id.kkk_float_icon);
        // After login the icon is placed with margins 30 and 40, and a setLocation call moves it
        // on the next toggle.
        assertEquals("30 40", ((ViewGroup.MarginLayoutParams) icon.getLayoutParams()).leftMargin + " "
                + ((ViewGroup.MarginLayoutParams) icon.getLayoutParams()).topMargin);
        core.setLocation(new int[] { 7, 8 });
        core.toggleFloat(game, true);
        assertEquals(7, ((ViewGroup.MarginLayoutParams) icon.getLayoutParams()).leftMargin);

        icon.performClick();
        Dialog page = ShadowDialog.getLatestDialog();
        String url = shadowOf((WebView) page.findViewById(R.id.kkk_webview)).getLastLoadedUrl();
        // The account page URL carries the from, game and user ids as query parameters.
        assertEquals(server.url() + "account?fromid=f1&gameid=g1&uid=" + account.uid, url);
        assertTrue(StreamUtils.readText(new URL(url).openStream()).contains("账号 " + account.uid));

        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        // Toggling with false on another activity places the icon at left margin 0.
        core.toggleFloat(other, false);
        icon = other.getWindow().getDecorView().findViewById(R.id.kkk_float_icon);
        assertEquals(0, ((ViewGroup.MarginLayoutParams) icon.getLayoutParams()).leftMargin);
    }

    @Test
    public void debugModeSwitchesTheLog() {
        core.setDebugMode(true);
        Logger.log("shown");
        core.setDebugMode(false);
        Logger.log("hidden");
        // Logger writes under the "kkk" tag only while debug mode is on.
        assertEquals("[shown]", ShadowLog.getLogsForTag("kkk").stream().map(log -> log.msg).collect(java.util.stream.Collectors.toList()).toString());
    }
}
