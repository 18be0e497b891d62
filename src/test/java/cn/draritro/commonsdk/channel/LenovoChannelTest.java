package cn.draritro.commonsdk.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lenovo.lsf.gamesdk.LenovoGameApi;

import org.junit.Before;
import org.junit.Test;

import cn.draritro.TestSupport;
import cn.draritro.commonsdk.api.SdkChannel;
import cn.draritro.commonsdk.entry.CommonSdkChargeInfo;
import cn.draritro.commonsdk.entry.CommonSdkInitInfo;
import cn.draritro.commonsdk.entry.CommonSdkLoginInfo;

public class LenovoChannelTest extends TestSupport {
    SdkChannel channel = new LenovoChannel();

    @Before
    public void initChannel() {
        setting("lenovo_appid", "1234567");
        LenovoChannel.userId = null;
        LenovoGameApi.account = "lenovo_10001";
        LenovoGameApi.paid = false;
        channel.init(game, new CommonSdkInitInfo(), this);
    }

    @Test
    public void initReportsSuccessWithTheGamesAppId() throws Exception {
        assertEquals("init 0 初始化成功", result("init"));
        assertEquals("1234567", LenovoGameApi.appId);
    }

    @Test
    public void loginVerifiesTheTokenAndOrdersForThatUser() throws Exception {
        channel.login(game, new CommonSdkLoginInfo());
        assertTrue(result("login 0").contains("\"userId\":\"lenovo_10001\""));
        CommonSdkChargeInfo charge = new CommonSdkChargeInfo();
        charge.setAmount(6);
        String orderId = channel.createOrder(charge, game);
        assertEquals(orderId.startsWith("lenovo_"), true);
        assertEquals("lenovo_10001", server.received("channel/order").get(0).get("uid"));
    }
}
