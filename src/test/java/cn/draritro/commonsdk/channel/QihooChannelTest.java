/*
 * Tests the Qihoo channel, which talks to the Matrix SDK by intents. Matrix's static fields set
 * the account and pay outcome, and its intents list records every intent sent, which lastIntent()
 * reads back. A function_code extra tells the calls apart: init 2053, login 257, switch 258, pay
 * 1025, exit 2050 and logout 2052. Login is verified against the test server before userInfo and
 * tokenInfo are set. Those fields are static and are cleared in initChannel, together with
 * Matrix's fields and intents. Pay and exit answers are JSON strings that the channel maps to the
 * reported codes and descriptions.
 */
package cn.draritro.commonsdk.channel;

import static cn.draritro.commonsdk.channel.LenovoChannelTest.charge;
import static cn.draritro.commonsdk.channel.LenovoChannelTest.role;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.qihoo.gamecenter.sdk.matrix.Matrix;

import org.junit.Before;
import org.junit.Test;

import cn.draritro.TestSupport;
import cn.draritro.commonsdk.entry.CommonBackLoginInfo;
import cn.draritro.commonsdk.entry.CommonSdkInitInfo;
import cn.draritro.commonsdk.entry.CommonSdkLoginInfo;
import cn.draritro.commonsdk.util.LogUtil;

public class QihooChannelTest extends TestSupport {
    QihooChannel channel = new QihooChannel();

    @Before
    public void initChannel() {
        setting("game_name", "勇者之歌");
        QihooChannel.userInfo = null;
        QihooChannel.tokenInfo = null;
        Matrix.account = "qihoo_30001";
        Matrix.paid = false;
        Matrix.intents.clear();
        CommonSdkInitInfo info = new CommonSdkInitInfo();
        // Landscape init makes the login intent carry screen_orientation true.
        info.setLandScape(true);
        channel.init(game, info, this);
    }

    Intent lastIntent() {
        return Matrix.intents.get(Matrix.intents.size() - 1);
    }

    void login() throws Exception {
        channel.login(game, new CommonSdkLoginInfo());
        result("login 0");
        results.clear();
    }

    @Test
    public void initStartsMatrixAndReportsSuccess() throws Exception {
        assertEquals("init 0 初始化成功", result("init"));
        assertTrue(Matrix.initialized);
        // onDestroy must undo Matrix initialization, checked through Matrix.initialized.
        assertEquals(2053, lastIntent().getIntExtra("function_code", 0));
        channel.onDestroy(game);
        assertFalse(Matrix.initialized);
    }

    @Test
    public void loginAndSwitchVerifyTheAccessToken() throws Exception {
        assertEquals("null", channel.createOrder(charge(6), game));
        channel.login(game, new CommonSdkLoginInfo());
        Bundle extras = lastIntent().getExtras();
        assertEquals("257 true code", extras.getInt("function_code") + " " + extras.getBoolean("screen_orientation") + " "
                + extras.getString("response_type"));
        assertTrue(result("login 0").contains("\"userId\":\"qihoo_30001\""));
        // A successful login also stamps the shared CommonBackLoginInfo instance with a timestamp.
        assertTrue(CommonBackLoginInfo.getInstance().timestamp != null);
        // Qihoo order ids are prefixed "360_", and "360" is also the channel tag sent with state
        // and role data.
        assertTrue(channel.createOrder(charge(6), game).startsWith("360_"));
        assertEquals("qihoo_30001", sent("channel/order", 0, "uid"));
        results.clear();
        Matrix.account = "qihoo_30002";
        channel.switchAccount(game, new CommonSdkLoginInfo());
        assertEquals(258, lastIntent().getIntExtra("function_code", 0));
        assertTrue(result("login 0").contains("\"userId\":\"qihoo_30002\""));
    }

    @Test
    public void failedSignInOrVerificationGivesMinusOneAndACancelDropsIt() throws Exception {
        Matrix.account = null;
        channel.login(game, new CommonSdkLoginInfo());
        assertEquals("login -1 登录失败", result("login"));
        results.clear();
        // A response with errno 0 is still rejected when the server cannot verify its access
        // token.
        channel.handleLoginResponse("{\"errno\":0,\"data\":{\"access_token\":\"forged\"}}");
        assertEquals("login -1 登录失败", result("login"));
        results.clear();
        Matrix.account = "qihoo_30001";
        channel.login(game, new CommonSdkLoginInfo());
        // The forged token produced the first verify request, so this login's request is the
        // second.
        waitFor(() -> server.received("channel/verify").size() == 2);
        // Cancelling the channel's progress dialog while verification is pending must drop the
        // answer: no report and no userInfo.
        shadowOf(channel.progressDialog).getOnCancelListener().onCancel(channel.progressDialog);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(results.isEmpty());
        assertNull(QihooChannel.userInfo);
    }

    @Test
    public void payHandsTheOrderToMatrixAndMapsItsResult() throws Exception {
        login();
        channel.pay(game, charge(6));
        Intent pay = lastIntent();
        assertEquals(1025, pay.getIntExtra("function_code", 0));
        // The pay intent carries the charge fields as strings, the game_name setting as app_name,
        // and the verified user id.
        assertEquals("6 10 42 order-1 勇者之歌 qihoo_30001", pay.getStringExtra("amount") + " " + pay.getStringExtra("rate") + " "
                + pay.getStringExtra("product_id") + " " + pay.getStringExtra("app_order_id") + " "
                + pay.getStringExtra("app_name") + " " + pay.getStringExtra("qihoo_user_id"));
        // With paid false, Matrix answers with a status the channel reports as -1 with the "not
        // finished" description.
        assertEquals("charge -1 {\"statusCode\":-1,\"desc\":\"充值流程未完成\"}", result("charge"));
        results.clear();
        Matrix.paid = true;
        channel.pay(game, charge(6));
        assertEquals("charge 0 {\"statusCode\":0,\"desc\":\"充值流程完成\"}", result("charge"));
    }

    @Test
    public void payResponseCodesMapAsDocumented() {
        channel.handlePayResponse("{\"error_code\":-2,\"error_msg\":\"\"}");
        channel.handlePayResponse("{\"error_code\":-1,\"error_msg\":\"\"}");
        channel.handlePayResponse("{\"error_code\":7,\"error_msg\":\"\"}");
        channel.handlePayResponse("{\"error_code\":0}");
        // Four responses give only three reports; results.subList(1, …) skips index 0, which holds
        // init's report.
        assertEquals("[charge 0 {\"statusCode\":0,\"desc\":\"充值流程完成\"}, charge -1 {\"statusCode\":-1,\"desc\":\"充值流程未完成\"}, "
                + "charge -1 {\"statusCode\":-1}]", results.subList(1, results.size()).toString());
    }

    @Test
    public void stateAndRoleDataReachTheServerForTheUser() throws Exception {
        // Sent before login, so it must not reach the server.
        channel.submitExtendData2(game, role());
        login();
        channel.syncState(5);
        channel.submitExtendData2(game, role());
        await(() -> server.received("channel/state").size() == 1 && server.received("channel/extend").size() == 1);
        assertEquals("qihoo_30001 5 360", sent("channel/state", 0, "uid", "code", "channel"));
        assertEquals("qihoo_30001 r1 0 360", sent("channel/extend", 0, "uid", "role_id", "seconds", "channel"));
    }

    @Test
    public void exitAnswersThroughTheExitCallback() throws Exception {
        assertTrue(channel.exit(game));
        assertEquals(2050, lastIntent().getIntExtra("function_code", 0));
        assertEquals("exit 0 {\"errno\":0}", result("exit"));
    }

    @Test
    public void logoutSendsTheTokenAndEndsTheLogin() throws Exception {
        login();
        // The token is read before logout, which clears the login state, so the logout intent can
        // be checked against it.
        String token = QihooChannel.tokenInfo.getAccessToken();
        assertTrue(channel.logout(game));
        assertEquals("2052 " + token + " qihoo_30001", lastIntent().getIntExtra("function_code", 0) + " "
                + lastIntent().getStringExtra("access_token") + " " + lastIntent().getStringExtra("qihoo_user_id"));
        assertNull(QihooChannel.userInfo);
        // After logout, createOrder is back to the no-user text "null".
        assertEquals("null", channel.createOrder(charge(6), game));
    }

    @Test
    public void setLogEnabledSwitchesTheLog() {
        channel.setLogEnabled(true);
        assertTrue(LogUtil.debug);
        channel.setLogEnabled(false);
        assertFalse(LogUtil.debug);
    }
}
