/*
 * Tests the Linyou channel against the SGGameProxy singleton, whose fields set the signed-in
 * account and pay outcome and whose calls list records every proxy method the channel invokes.
 * initChannel resets the static user id and the proxy's fields and calls before init, because the
 * singleton and the static survive between tests. Assertions read either the last recorded call or
 * a fixed slice of the calls list, so they depend on the exact order in which the channel calls
 * the proxy. The login() helper waits for a successful login and clears results, so later
 * assertions see only their own reports.
 */
package cn.draritro.commonsdk.channel;

import static cn.draritro.commonsdk.channel.LenovoChannelTest.charge;
import static cn.draritro.commonsdk.channel.LenovoChannelTest.role;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sandglass.game.SGGameProxy;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import cn.draritro.TestSupport;
import cn.draritro.commonsdk.entry.CommonSdkInitInfo;
import cn.draritro.commonsdk.entry.CommonSdkLoginInfo;
import cn.draritro.commonsdk.util.LogUtil;

public class LinyouChannelTest extends TestSupport {
    LinyouChannel channel = new LinyouChannel();
    /**
     * One shared instance for every test; its state is only safe to assert on after initChannel's
     * reset.
     */
    SGGameProxy proxy = SGGameProxy.instance();

    @Before
    public void initChannel() {
        setting("channel_appid", "P1001");
        setting("channel_appkey", "key-linyou");
        LinyouChannel.userId = null;
        proxy.account = "linyou_20001";
        proxy.paid = false;
        // Cleared so that indices into calls count from this test's init, which records
        // initWithConfig, applicationInit and onCreate first.
        proxy.calls.clear();
        channel.init(game, new CommonSdkInitInfo(), this);
    }

    void login() throws Exception {
        channel.login(game, new CommonSdkLoginInfo());
        result("login 0");
        results.clear();
    }

    @Test
    public void initTakesTheGamesSettingsAndAnswersThroughTheInitCallback() throws Exception {
        assertEquals("init 0 初始化成功", result("init"));
        // The channel_appid and channel_appkey settings reach the proxy config as productId and
        // signKey.
        assertEquals("P1001 key-linyou", proxy.config.productId + " " + proxy.config.signKey);
        assertTrue(proxy.calls.containsAll(java.util.Arrays.asList("initWithConfig", "applicationInit", "onCreate")));
    }

    @Test
    public void loginAndSwitchSetTheVerifiedUserId() throws Exception {
        assertEquals("null", channel.createOrder(charge(6), game));
        channel.login(game, new CommonSdkLoginInfo());
        assertTrue(result("login 0").contains("\"userId\":\"linyou_20001\""));
        assertEquals("linyou_20001", LinyouChannel.userId);
        assertTrue(channel.createOrder(charge(6), game).startsWith("linyou_"));
        // The order request carries the verified uid, and the order id returned above is prefixed
        // "linyou_".
        assertEquals("linyou_20001", sent("channel/order", 0, "uid"));
        results.clear();
        proxy.account = "linyou_20002";
        // switchAccount runs the same verification, so the new proxy account becomes the reported
        // userId.
        channel.switchAccount(game, new CommonSdkLoginInfo());
        assertTrue(result("login 0").contains("\"userId\":\"linyou_20002\""));
    }

    @Test
    public void failedSignInOrVerificationGivesMinusOne() throws Exception {
        proxy.account = null;
        channel.login(game, new CommonSdkLoginInfo());
        assertEquals("login -1 登录失败", result("login"));
        results.clear();
        // onLogin with a token the server rejects must still report -1 and leave userId null.
        new LinyouUserListener(channel).onLogin(0, "forged-token");
        assertEquals("login -1 登录失败", result("login"));
        assertNull(LinyouChannel.userId);
    }

    @Test
    public void payIsFixedOrUnfixedByAmountAndReportsItsResult() throws Exception {
        channel.pay(game, charge(6));
        // Amount 6 goes through payFixed, while amount 0 below goes through payUnFixed; both pass
        // name, product id, amount, 1 and the callback info.
        assertEquals("payFixed[元宝, 42, 6, 1, cb]", proxy.calls.get(proxy.calls.size() - 1));
        assertEquals("charge -2 支付失败", result("charge"));
        results.clear();
        proxy.paid = true;
        channel.pay(game, charge(0));
        assertEquals("payUnFixed[元宝, 42, 0, 1, cb]", proxy.calls.get(proxy.calls.size() - 1));
        assertEquals("charge 0 支付成功", result("charge"));
    }

    @Test
    public void roleDataReachesTheServerAndTheProxyOnlyAfterLogin() throws Exception {
        channel.submitExtendData2(game, role());
        // Before login, role data reaches neither the proxy nor the server, which is why the later
        // server count is exactly 1.
        assertFalse(proxy.calls.stream().anyMatch(c -> c.startsWith("submitExtendData")));
        login();
        channel.submitExtendData2(game, role());
        await(() -> server.received("channel/extend").size() == 1);
        assertEquals("linyou_20001 r1 7 s1 linyou", sent("channel/extend", 0, "uid", "role_id", "role_level", "server_id", "channel"));
        String sent = proxy.calls.get(proxy.calls.size() - 1);
        assertTrue(sent, sent.contains("zoneId=s1") && sent.contains("zoneName=一区") && sent.contains("roleLevel=7"));
    }

    @Test
    public void exitAnswersThroughTheExitListener() throws Exception {
        assertTrue(channel.exit(game));
        assertEquals("exit 0 退出游戏", result("exit"));
    }

    @Test
    public void roleServerMenuAndLifecycleCallsReachTheProxy() throws Exception {
        LogUtil.debug = true;
        // createRole2 and upgradeRole2 are static; the proxy records fixed arguments such as
        // "123", not the values from role().
        LinyouChannel.createRole2(game, role());
        LinyouChannel.upgradeRole2(game, role());
        channel.initServer2();
        channel.setFloatMenuVisible(game, true);
        channel.setFloatMenuVisible(game, false);
        channel.onDestroy(game);
        login();
        assertFalse(channel.hasCustomExit(game));
        // subList(3, 11) skips init's three calls and covers the eight that follow; each menu
        // toggle records two calls, show with onResume and hide with onStop.
        assertEquals("[createRole[123, desccc, extdesccc], upgradeRole[123, 23, desc, extendStr], initServer[s1], "
                + "showFloatMenu, onResume, hideFloatMenu, onStop, onDestroy]", proxy.calls.subList(3, 11).toString());
        assertEquals("logout", proxy.calls.get(proxy.calls.size() - 1));
        assertNull(LinyouChannel.userId);
        assertEquals("角色123升到23级", ShadowToast.getTextOfLatestToast());
        // These log lines appear only because LogUtil.debug was switched on at the start.
        String log = ShadowLog.getLogsForTag("commonsdk").toString();
        assertTrue(log, log.contains("createRole 0: 角色123已创建") && log.contains("initServer 0: 服务器s1已初始化"));
        // debug is static, so it is switched back off for later tests.
        LogUtil.debug = false;
    }
}
