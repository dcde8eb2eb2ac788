/*
 * Robolectric tests of the two screens that receive a finished payment. WXPayEntryActivity is
 * built with an intent shaped like the WeChat SDK's pay answer. AlipayEntryActivity is built with
 * a serialized PayResult. The WeChat test sets the app id first, because the answer's content
 * string embeds it. It then sends a success and then a cancel, checking the static pay_success
 * flag, the toast and that each screen finishes.
 */
package com.obvelio.jyt_s.main;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.obvelio.jyt_s.AppHost;
import com.obvelio.jyt_s.JYTApplication;
import com.obvelio.jyt_s.R;
import com.obvelio.jyt_s.alipay.PayResult;
import com.obvelio.jyt_s.wxapi.AlipayEntryActivity;
import com.obvelio.jyt_s.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The screens a finished payment opens. */
@RunWith(RobolectricTestRunner.class)
public class PayResultTest {

    private BackendServer server;

    @Before
    public void startBackend() {
        server = AppHost.backend();
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /** The intent WeChat sends back to the app's pay entry after a payment. */
    private static Intent weChatAnswer(int errCode) {
        // PayResp writes its own fields into the bundle, and the extras added after it form the
        // message envelope around those fields.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        // The content reads WX_APPID at call time, so this method must run after the test has set
        // the id.
        String content = "weixin://sendresp?appid=" + JYTApplication.WX_APPID;
        extras.putString("wx_token_key", "com.tencent.mm.openapi.token");
        extras.putString("_mmessage_content", content);
        extras.putInt("_mmessage_sdkVersion", 0x27000D00);
        extras.putString("_mmessage_appPackage", "com.tencent.mm");
        extras.putByteArray("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 0x27000D00, "com.tencent.mm"));
        // The command type is taken from the response itself, so the entry screen receives it as a
        // pay response.
        extras.putInt("_wxapi_command_type", resp.getType());
        return new Intent().putExtras(extras);
    }

    @Test
    public void weChatAnswerSetsThePaymentStateAndCloses() {
        JYTApplication.WX_APPID = "wx0000000000000000";
        // errCode 0 gives pay_success true and the 支付成功 toast.
        WXPayEntryActivity paid = Robolectric.buildActivity(WXPayEntryActivity.class, weChatAnswer(0)).setup().get();
        AppHost.settle();
        assertTrue(JYTApplication.pay_success);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(paid.isFinishing());

        // errCode -2 then sets the static flag back to false, so the flag reflects only the latest
        // answer.
        WXPayEntryActivity failed = Robolectric.buildActivity(WXPayEntryActivity.class, weChatAnswer(-2)).setup().get();
        AppHost.settle();
        assertFalse(JYTApplication.pay_success);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertTrue(failed.isFinishing());
    }

    @Test
    public void alipayResultShowsTheOrder() {
        // PayResult parses the raw string. The screen shows total_fee with a ￥ prefix,
        // out_trade_no as the order number and subject as the shop name.
        PayResult result = new PayResult("resultStatus={9000};memo={};result={out_trade_no=\"P5004\"&subject=\"学车费\"&total_fee=\"120.00\"&success=\"true\"}");
        Bundle extras = new Bundle();
        extras.putSerializable(AlipayEntryActivity.PayResult, result);
        AlipayEntryActivity screen = Robolectric.buildActivity(AlipayEntryActivity.class, new Intent().putExtras(extras)).setup().get();
        assertEquals("￥120.00", ((TextView) screen.findViewById(R.id.payMoney)).getText().toString());
        assertEquals("P5004", ((TextView) screen.findViewById(R.id.orderNo)).getText().toString());
        assertEquals("学车费", ((TextView) screen.findViewById(R.id.shopName)).getText().toString());
        // Index 0 of getCompoundDrawables is the left drawable, so a non-null value shows the
        // status icon was set.
        assertNotNull(((TextView) screen.findViewById(R.id.payStatus)).getCompoundDrawables()[0]);
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }
}
