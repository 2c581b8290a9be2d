/*
 * Robolectric tests for the WeChat callback activity. They build the intent the SDK expects from
 * WeChat and deliver it either at creation or as a new intent. They then check that login answers
 * finish LoginActivity with the code or as cancelled, and that share answers reach the listener
 * last stored in TMShareUtil.
 */
package com.pelnelix.ventures.syelctiqqij.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pelnelix.ventures.share.login.LoginActivity;
import com.pelnelix.ventures.share.util.TMShareUtil;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    /** WeChat's answer as the SDK reads it from the callback intent. */
    private static Intent fromWeChat(BaseResp resp) {
        Bundle bundle = new Bundle();
        // toBundle writes the answer's fields; the _mmessage extras name the WeChat package as
        // sender.
        resp.toBundle(bundle);
        String content = "weixin://sendresp";
        return new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", Build.SDK_INT)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, Build.SDK_INT, "com.tencent.mm"));
    }

    private static boolean answerFinishes(BaseResp resp) {
        // setup() runs create, start and resume, and isFinishing shows whether handling the answer
        // ended the activity.
        return Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(resp)).setup().get().isFinishing();
    }

    @Test
    public void loginAnswerEndsTheLoginScreenWithTheCode() {
        // The login screen must exist first, since setWxLoginMessage drops answers when no current
        // screen is set.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "auth-code";

        // Only the code is set, so errCode keeps its default of ERR_OK and the login ends with
        // RESULT_OK.
        assertTrue(answerFinishes(resp) && login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("auth-code", shadowOf(login).getResultIntent().getStringExtra(LoginActivity.EXTRA_CODE));
    }

    @Test
    public void failedLoginByNewIntentEndsTheLoginScreenCancelled() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Created without a WeChat intent, the entry activity stays open, so the answer has to
        // arrive through onNewIntent.
        ActivityController<WXEntryActivity> entry = Robolectric.buildActivity(WXEntryActivity.class).setup();
        assertFalse(entry.get().isFinishing());
        SendAuth.Resp resp = new SendAuth.Resp();
        // LoginActivity cancels on any errCode other than ERR_OK.
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;

        entry.newIntent(fromWeChat(resp));
        assertTrue(entry.get().isFinishing() && login.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(login).getResultCode());
    }

    @Test
    public void shareAnswerReachesTheListenerWithThePlatformOfTheShareType() {
        List<String> completed = new ArrayList<>();
        TMShareUtil share = TMShareUtil.getInstance(RuntimeEnvironment.getApplication());
        // The listener records the platform's class name, so the order of entries shows which
        // platform each answer used.
        share.share(TMShareUtil.WECHAT_MOMENTS, "title", "https://news.example/1", (platform, action, result) -> completed.add(platform.getClass().getSimpleName()));
        assertTrue(answerFinishes(new SendMessageToWX.Resp()));
        share.share(TMShareUtil.WECHAT, "title", "https://news.example/1", (platform, action, result) -> completed.add(platform.getClass().getSimpleName()));
        answerFinishes(new SendMessageToWX.Resp());
        // With a null listener the answer must still finish the entry activity without adding an
        // entry.
        share.share(TMShareUtil.WECHAT, "title", "https://news.example/1", null);
        assertTrue(answerFinishes(new SendMessageToWX.Resp()));

        // Exactly two entries, one per non-null listener, each naming the platform of its own
        // share type, in order.
        assertEquals("[WechatMoments, Wechat]", completed.toString());
    }
}
