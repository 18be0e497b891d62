/*
 * Tests the payment screen that core.pay opens after login. It covers fixed and player-chosen
 * amounts and each pay method: Alipay, Tenpay, UnionPay, Weixin and phone cards. It also covers
 * failures from the server, the network or a missing payment app. Payment SDK outcomes are set
 * through static fields on PayTask, TenpayServiceHelper and PayActivity, and through the fields of
 * the object KkkSdkCore.getWxApi returns. pick() clicks a pay type and waits for both the new
 * order or prepay request and the loading dialog to close, so assertions see the handled answer.
 * loginFirst resets those flags and logs in before every test, storing the uid the orders must
 * carry.
 */
package cn.draritro.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tenpay.android.service.TenpayServiceHelper;
import com.unionpay.uppay.PayActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.draritro.sdk.dialog.DialogUtil;
import cn.draritro.sdk.entry.KkkPayInfo;
import cn.draritro.sdk.util.AppConfig;
import cn.draritro.server.StandInServer;

import com.draritro.library_3kwan.R;

public class ChargeTest extends SdkTestSupport {
    String uid;

    @Before
    public void loginFirst() throws Exception {
        // The Weixin app id setting matches the server's, so the registered id agrees until the
        // Weixin test changes it.
        setting(AppConfig.WX_APPID, StandInServer.WX_APP_ID);
        WXAPIFactory.StandIn wx = (WXAPIFactory.StandIn) KkkSdkCore.getWxApi(game);
        // Weixin starts installed and supported; the Weixin test turns these off one at a time to
        // reach each message.
        wx.installed = wx.supported = true;
        PayTask.paid = TenpayServiceHelper.paid = TenpayServiceHelper.installed = false;
        // Every payment path starts in its failing or not-installed state, and tests switch to
        // success where they need it.
        PayActivity.result = "fail";
        uid = login("player").uid;
    }

    /**
     * Amount 0 makes the charge screen let the player pick the amount; any other value is shown as
     * fixed.
     */
    static KkkPayInfo payInfo(int amount) {
        KkkPayInfo info = new KkkPayInfo();
        info.setAmount(amount);
        info.setRoleId("r1");
        info.setServerId("s1");
        info.setClientSecret("secret");
        info.setUserName("player");
        return info;
    }

    /**
     * Returns the charge screen that core.pay started, via next(game).
     */
    ChargeAcitivity openCharge(KkkPayInfo info) throws Exception {
        core.pay(game, info);
        return next(game);
    }

    /** Picks the pay type and waits for the server's answer to be handled. */
    void pick(ChargeAcitivity screen, int id) throws Exception {
        // Counts order and prepay requests before the click, so the wait ends only after a new one
        // has arrived and any loading dialog is closed.
        final int sent = server.received("order").size() + server.received("prepay").size();
        screen.findViewById(id).performClick();
        await(() -> server.received("order").size() + server.received("prepay").size() > sent
                && (screen.loadingDialog == null || !screen.loadingDialog.isShowing()));
    }

    @Test
    public void withoutServiceInfoPayLoadsItFirstOrFailsWithAToast() throws Exception {
        // With no service info, pay fetches it first behind a progress dialog and opens the charge
        // screen only when the fetch succeeds.
        KkkService.serviceInfo = null;
        core.pay(game, payInfo(6));
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        await(() -> !progress.isShowing());
        assertEquals(ChargeAcitivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());

        KkkService.serviceInfo = null;
        // The server is stopped and service info cleared again, so the fetch fails: a toast and no
        // charge screen.
        server.stop();
        core.pay(game, payInfo(6));
        await(() -> "获取充值信息失败！".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void chargeScreenShowsTheOrderAndLetsThePlayerPickTheAmount() throws Exception {
        ChargeAcitivity fixed = openCharge(payInfo(6));
        assertEquals("player 6元", ((TextView) fixed.findViewById(R.id.kkk_userid)).getText() + " "
                + ((TextView) fixed.findViewById(R.id.kkk_fee)).getText());
        // With a fixed amount, the amount chooser is hidden.
        assertEquals(View.GONE, fixed.findViewById(R.id.kkk_fee_ll).getVisibility());

        ChargeAcitivity open = openCharge(payInfo(0));
        // This first order, sent before any amount is picked, is refused with the toast below, so
        // the chosen amount shows up in the second order at index 1.
        pick(open, R.id.kkk_zfb);
        assertEquals("充值金额错误", ShadowToast.getTextOfLatestToast());
        open.findViewById(R.id.kkk_money_03).performClick();
        assertEquals("50元", ((TextView) open.findViewById(R.id.kkk_fee)).getText().toString());
        pick(open, R.id.kkk_zfb);
        // Choosing kkk_money_03 set the fee to 50, and the Alipay order is sent with type 2 plus
        // the uid, role, server and the f1/g1 ids.
        assertEquals("50 2 " + uid + " r1 s1 f1 g1", sent("order", 1, "fee", "type", "uid", "role_id", "area_id", "from_id", "game_id"));
    }

    @Test
    public void requestsFailForAnUnknownUserWithoutServerOrNetwork() throws Exception {
        KkkPayInfo payOnly = payInfo(6);
        payOnly.setIsOnlyPay(true);
        payOnly.setRoleId(null);
        // A pay-only order without a role id is answered with "未知用户".
        pick(openCharge(payOnly), R.id.kkk_wx);
        assertEquals("未知用户", ShadowToast.getTextOfLatestToast());

        ChargeAcitivity screen = openCharge(payInfo(6));
        server.stop();
        // Clicked directly, not through pick(), because with the server stopped no request ever
        // arrives and payOrder stays null.
        screen.findViewById(R.id.kkk_wx).performClick();
        await(() -> !screen.loadingDialog.isShowing());
        assertNull(screen.payOrder);
        assertEquals("对不起，网络连接失败，请确认您的网络是否正常后再尝试，如需帮助请联系客服!", ShadowToast.getTextOfLatestToast());

        ConnectivityManager connectivity = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the click fails at once; ShadowDialog.reset lets the null check
        // show that no loading dialog was opened.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ShadowDialog.reset();
        screen.findViewById(R.id.kkk_wx).performClick();
        assertEquals("网络连接失败，请检查网络设置", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void cancellingTheLoadingDialogDropsTheAnswer() throws Exception {
        ChargeAcitivity screen = openCharge(payInfo(6));
        screen.findViewById(R.id.kkk_xyk).performClick();
        // Cancelled before the server answers; the sleep and idle below give the late answer time
        // to arrive, and it must neither set payOrder nor start UnionPay.
        shadowOf(screen.loadingDialog).getOnCancelListener().onCancel(screen.loadingDialog);
        waitFor(() -> server.received("order").size() == 1);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(screen.payOrder);
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void cardPaySendsTheCardAndShowsTheServersMessage() throws Exception {
        ChargeAcitivity screen = openCharge(payInfo(6));
        // The mobile card button opens a card dialog whose number and password are sent as a type
        // 1 prepay request.
        screen.findViewById(R.id.kkk_ydczk).performClick();
        Dialog card = ShadowDialog.getLatestDialog();
        assertEquals("移动充值卡", ((TextView) card.findViewById(R.id.kkk_card_type_name)).getText().toString());
        ((TextView) card.findViewById(R.id.kkk_card_name)).setText("1234");
        ((TextView) card.findViewById(R.id.kkk_card_pwd)).setText("5678");
        card.findViewById(R.id.kkk_agree).performClick();
        await(() -> server.received("prepay").size() == 1 && !screen.loadingDialog.isShowing());
        assertEquals("1 1234 5678 移动充值卡", sent("prepay", 0, "type", "card_no", "card_pwd", "card_type"));
        // The screen shows the server's own message for the submitted card.
        assertEquals(screen.payOrder.message, dialogText());
        assertTrue(dialogText().startsWith("充值卡已提交，订单号 K"));
    }

    @Test
    public void alipayPaysOffTheUiThreadAndShowsTheResult() throws Exception {
        ChargeAcitivity screen = openCharge(payInfo(6));
        pick(screen, R.id.kkk_zfb);
        await(() -> "支付失败：未支付".equals(dialogText()));
        // Alipay receives exactly the orderInfo the server returned.
        assertEquals(screen.payOrder.orderInfo, PayTask.lastOrder);
        PayTask.paid = true;
        pick(screen, R.id.kkk_zfb);
        await(() -> "支付成功！".equals(dialogText()));
    }

    @Test
    public void tenpayPromptsItsInstallOrPaysWhenInstalled() throws Exception {
        ChargeAcitivity screen = openCharge(payInfo(6));
        pick(screen, R.id.kkk_cft);
        // Without Tenpay installed, an install prompt appears, and cancelling it means no payment
        // is started.
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        prompt.cancel();
        assertNull(TenpayServiceHelper.lastPay);

        TenpayServiceHelper.installed = true;
        pick(screen, R.id.kkk_cft);
        assertEquals(screen.payOrder.tokenId, TenpayServiceHelper.lastPay.get("token_id"));
        await(() -> dialogText().startsWith("支付失败"));
        TenpayServiceHelper.paid = true;
        pick(screen, R.id.kkk_cft);
        await(() -> "支付成功！".equals(dialogText()));
    }

    @Test
    public void unionPayOpensItsScreenAndShowsItsResult() throws Exception {
        ChargeAcitivity screen = openCharge(payInfo(6));
        // Fail uses kkk_xyk, while success and cancel use kkk_cxk; each answer from the started
        // PayActivity is fed back to the screen through receiveResult.
        for (String result : new String[] { "fail", "success", "cancel" }) {
            PayActivity.result = result;
            pick(screen, result.equals("fail") ? R.id.kkk_xyk : R.id.kkk_cxk);
            Intent started = shadowOf(screen).getNextStartedActivity();
            // UnionPay is started with the server's tn and mode "00".
            assertEquals(screen.payOrder.tn + " 00", started.getStringExtra("tn") + " " + started.getStringExtra("mode"));
            Activity pay = Robolectric.buildActivity(PayActivity.class, started).setup().get();
            shadowOf(screen).receiveResult(started, Activity.RESULT_OK, shadowOf(pay).getResultIntent());
            shadowOf(Looper.getMainLooper()).idle();
            // Turns the dialog text back into a result name so each loop pass can compare it with
            // the result PayActivity was given.
            assertEquals(result, dialogText().startsWith("支付失败") ? "fail" : dialogText().equals("支付成功！") ? "success" : "cancel");
        }
        // The first two orders show the two UnionPay buttons sending types 4 and 5.
        assertEquals("4 5", sent("order", 0, "type") + " " + sent("order", 1, "type"));
    }

    @Test
    public void weixinSendsACheckedRequestOrSaysWhyNot() throws Exception {
        ChargeAcitivity screen = openCharge(payInfo(6));
        WXAPIFactory.StandIn wx = (WXAPIFactory.StandIn) KkkSdkCore.getWxApi(game);
        wx.sent = null;
        pick(screen, R.id.kkk_wx);
        // The Weixin request carries the server's prepay id and timestamp.
        assertEquals(screen.payOrder.prepayId, wx.sent.prepayId);
        assertEquals(String.valueOf(screen.payOrder.timestamp), wx.sent.timeStamp);

        // Each change below gives a different message: a mismatched app id gives a toast, while
        // unsupported or missing Weixin gives a dialog.
        wx.registeredAppId = "another";
        pick(screen, R.id.kkk_wx);
        assertEquals("微信支付失败，建议您稍后重试，或者选择其他支付方式！~", ShadowToast.getTextOfLatestToast());
        wx.supported = false;
        pick(screen, R.id.kkk_wx);
        assertEquals("对不起，您的微信版本不支持，请更新后重试！~", dialogText());
        wx.installed = false;
        pick(screen, R.id.kkk_wx);
        assertEquals("对不起，请您先安装微信客户端再再尝试该支付！~", dialogText());
    }

    @Test
    public void dialogFlagsDoWhatTheirCallersNeed() {
        // With false, OK only closes the message; showPaySuccess's OK also finishes the activity.
        DialogUtil.showMessage(game, "stay", false);
        ShadowDialog.getLatestDialog().findViewById(R.id.kkk_dialog_ok).performClick();
        assertFalse(game.isFinishing());
        DialogUtil.showPaySuccess(game);
        assertEquals("支付成功！", dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.kkk_dialog_ok).performClick();
        assertTrue(game.isFinishing());
        // An empty text falls back to "正在加载…", and the last argument sets whether the progress
        // dialog can be cancelled.
        assertTrue(shadowOf(DialogUtil.showProgress(game, "", true)).isCancelable());
        assertEquals("正在加载…", dialogText());
        assertFalse(shadowOf(DialogUtil.showProgress(game, "稍候", false)).isCancelable());
        assertEquals("稍候", dialogText());
    }
}
