/*
 * Creating the activity records it as the current login screen, creates and registers the WeChat
 * API, and sends an auth request for the user-info scope. The answer comes back through
 * setWxLoginMessage, which sets the result on that screen and finishes it; both pieces of state
 * are static, so one login runs at a time.
 */
package com.pelnelix.ventures.share.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Asks WeChat for auth and ends with its answer: the code as the result on success, cancelled
 * otherwise.
 */
public class LoginActivity extends AppCompatActivity {
    public static final String EXTRA_CODE = "code";

    private static IWXAPI api;
    private static LoginActivity current;

    public static IWXAPI getApi() {
        return api;
    }

    public static void setWxLoginMessage(String code, int errCode) {
        // With no live login screen the answer is dropped, for example after the screen was
        // destroyed.
        if (current == null) {
            return;
        }
        if (errCode == BaseResp.ErrCode.ERR_OK) {
            current.setResult(RESULT_OK, new Intent().putExtra(EXTRA_CODE, code));
        } else {
            current.setResult(RESULT_CANCELED);
        }
        current.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = this;
        api = WXAPIFactory.createWXAPI(this, LoginConstant.WX_APP_ID, false);
        api.registerApp(LoginConstant.WX_APP_ID);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        api.sendReq(req);
    }

    @Override
    protected void onDestroy() {
        // A newer login screen may already have replaced current, and clearing only our own entry
        // keeps that one reachable.
        if (current == this) {
            current = null;
        }
        super.onDestroy();
    }
}
