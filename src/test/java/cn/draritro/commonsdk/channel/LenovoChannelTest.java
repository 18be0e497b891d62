/*
 * Drives the Lenovo channel through init, login, ordering, pay, state and role sync, and exit. The
 * Lenovo SDK's answers are steered through static fields on LenovoGameApi. Each test then checks
 * what the channel reported through result() and what it posted to the test server through sent().
 * initChannel resets the static user id and the SDK fields before every test, because static state
 * would otherwise carry one test's login into the next. The charge() and role() builders are
 * shared with the Linyou and Qihoo tests, so changing their values changes expectations there too.
 */
package cn.draritro.commonsdk.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.os.Looper;

import com.lenovo.lsf.gamesdk.LenovoGameApi;

import java.util.Arrays;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import cn.draritro.TestSupport;
import cn.draritro.commonsdk.api.SdkChannel;
import cn.draritro.commonsdk.entry.CommonSdkChargeInfo;
import cn.draritro.commonsdk.entry.CommonSdkExtendData;
import cn.draritro.commonsdk.entry.CommonSdkInitInfo;
import cn.draritro.commonsdk.entry.CommonSdkLoginInfo;

public class LenovoChannelTest extends TestSupport {
    /**
     * Typed as the common SdkChannel interface so the tests use only the shared API, except where
     * the auth listener needs the concrete class.
     */
    SdkChannel channel = new LenovoChannel();

    @Before
    public void initChannel() {
        setting("lenovo_appid", "1234567");
        setting("channel_appkey", "key-lenovo");
        // userId is static; clearing it keeps an earlier test's login from letting createOrder
        // succeed here.
        LenovoChannel.userId = null;
        LenovoGameApi.account = "lenovo_10001";
        LenovoGameApi.paid = false;
        // The test itself is passed as the callback target, so the channel's reports land in the
        // results that result() reads.
        channel.init(game, new CommonSdkInitInfo(), this);
    }

    /**
     * Amount 6 with rate 10; the pay tests expect the amount to reach the SDKs unchanged as 6, and
     * the Qihoo test sees the rate as "10".
     */
    static CommonSdkChargeInfo charge(int amount) {
        CommonSdkChargeInfo charge = new CommonSdkChargeInfo();
        charge.setAmount(amount);
        charge.setProductId("42");
        charge.setProductName("元宝");
        charge.setOrderId("order-1");
        charge.setRoleId("r1");
        charge.setRoleName("勇者");
        charge.setRate(10);
        charge.setCallBackInfo("cb");
        return charge;
    }

    static CommonSdkExtendData role() {
        CommonSdkExtendData data = new CommonSdkExtendData();
        data.setRoleId("r1");
        data.setRoleName("勇者");
        data.setRoleLevel("7");
        data.setServceId("s1");
        data.setServceName("一区");
        return data;
    }

    @Test
    public void initReportsSuccessWithTheGamesAppId() throws Exception {
        assertEquals("init 0 初始化成功", result("init"));
        assertEquals("1234567", LenovoGameApi.appId);
    }

    @Test
    public void loginVerifiesTheTokenAndOrdersForThatUser() throws Exception {
        // With no user, createOrder returns the text "null", not a Java null; a real null only
        // appears below, once the server is stopped.
        assertEquals("null", channel.createOrder(charge(6), game));
        channel.login(game, new CommonSdkLoginInfo());
        assertTrue(result("login 0").contains("\"userId\":\"lenovo_10001\""));
        assertTrue(result("login 0").contains("\"channelId\":\"lenovo\""));
        assertTrue(channel.createOrder(charge(6), game).startsWith("lenovo_"));
        // sent() joins the named form fields of the indexed request with spaces, here the first
        // order's uid and amount.
        assertEquals("lenovo_10001 6", sent("channel/order", 0, "uid", "amount"));
        server.stop();
        assertNull(channel.createOrder(charge(6), game));
    }

    @Test
    public void failedSignInOrVerificationGivesMinusOne() throws Exception {
        LenovoGameApi.account = null;
        channel.login(game, new CommonSdkLoginInfo());
        assertEquals("login -1 登录失败", result("login"));
        results.clear();
        // Feeding the listener a token the server does not accept shows that a failed verification
        // is reported like a failed sign-in and leaves userId unset.
        new LenovoAuthListener((LenovoChannel) channel).onFinished(true, "forged-token");
        assertEquals("login -1 登录失败", result("login"));
        assertNull(LenovoChannel.userId);
    }

    @Test
    public void cancellingTheVerificationDialogDropsTheLogin() throws Exception {
        channel.login(game, new CommonSdkLoginInfo());
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        // Waits until the verify request has arrived, so the cancel happens while its answer is
        // still pending.
        waitFor(() -> server.received("channel/verify").size() == 1);
        shadowOf(dialog).getOnCancelListener().onCancel(dialog);
        // The sleep and looper idle give a late server answer time to be posted and run; if the
        // cancel had not dropped it, a login result would appear.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(results.stream().anyMatch(r -> r.startsWith("login")));
    }

    @Test
    public void payHandsTheOrderToLenovoAndReportsItsResult() throws Exception {
        channel.pay(game, charge(6));
        Map<String, Object> params = LenovoGameApi.lastPayRequest.params;
        assertEquals("[42, order-1, 6, 1234567]", Arrays.asList(params.get("waresid"), params.get("exorderno"),
                params.get("price"), params.get("appid")).toString());
        // With paid false the Lenovo result maps to code -2.
        assertEquals("charge -2 支付失败", result("charge"));
        results.clear();
        LenovoGameApi.paid = true;
        channel.pay(game, charge(6));
        assertEquals("charge 0 支付成功", result("charge"));
    }

    @Test
    public void stateAndRoleDataReachTheServerForTheUser() throws Exception {
        channel.login(game, new CommonSdkLoginInfo());
        result("login 0");
        channel.syncState(3);
        channel.submitExtendData2(game, role());
        await(() -> server.received("channel/state").size() == 1 && server.received("channel/extend").size() == 1);
        // The state code passed to syncState is sent as "code", tagged with channel "lenovo".
        assertEquals("lenovo_10001 3 lenovo", sent("channel/state", 0, "uid", "code", "channel"));
        assertEquals("lenovo_10001 r1 勇者 7 s1 一区 0 lenovo", sent("channel/extend", 0, "uid", "role_id", "role_name",
                "role_level", "server_id", "server_name", "seconds", "channel"));
        // Blocks until no ChannelStateRunnable or ExtendDataRunnable frame is on any thread, so
        // this test's background posts cannot spill into the next test.
        waitFor(() -> Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
                .noneMatch(frame -> frame.getClassName().matches(".*\\.(ChannelState|ExtendData)Runnable")));
    }

    @Test
    public void exitIsReported() throws Exception {
        assertTrue(channel.exit(game));
        assertEquals("exit 0 quit", result("exit"));
    }
}
