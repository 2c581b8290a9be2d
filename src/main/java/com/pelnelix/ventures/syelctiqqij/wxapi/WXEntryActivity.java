/*
 * Receives results that the WX API sends back to the app. onCreate reuses the IWXAPI held by
 * LoginActivity, or creates one with the app id, and passes the launching intent to handleIntent,
 * which calls onReq or onResp on this activity; onNewIntent does the same for later intents.
 * onResp hands auth codes to LoginActivity, reports successful shares to the listener held by
 * TMShareUtil, and then closes the activity.
 */
package com.pelnelix.ventures.syelctiqqij.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.pelnelix.ventures.share.login.LoginActivity;
import com.pelnelix.ventures.share.login.LoginConstant;
import com.pelnelix.ventures.share.util.TMShareUtil;

public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {


    /**
     * Set in onCreate; onNewIntent relies on it already being non-null.
     */
    private IWXAPI api;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api= LoginActivity.getApi();
        if (api==null){
            api= WXAPIFactory.createWXAPI(this, LoginConstant.WX_APP_ID, false);
        }

        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        api.handleIntent(intent, this);
    }



    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        //sendauth返回
        switch (baseResp.getType()){
            case ConstantsAPI.COMMAND_SENDAUTH:
                // The cast holds because the type check ensures a SendAuth response; its code and
                // errCode go to LoginActivity for the login flow.
                SendAuth.Resp resp= (SendAuth.Resp) baseResp;
                LoginActivity.setWxLoginMessage(resp.code,resp.errCode);
                break;
        }

        // Auth responses carry the login code and are not logged
        if (baseResp.getType() != ConstantsAPI.COMMAND_SENDAUTH) {
            // Every response other than auth is turned into JSON whole with Gson and logged.
            Log.i("sharemm2",new Gson().toJson(baseResp));
        }
        // Only successful share responses reach the share listener. Others are only logged.
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX && baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            Log.i("sharemm3","微信分享回调了22222");
            // A missing listener skips the report; otherwise the stored intent type picks the
            // platform passed to onComplete, with action 0 and no result map.
            if (TMShareUtil.getInstance(this).getPlatformActionListener() != null) {
                Log.i("sharemm3","微信分享类型"+TMShareUtil.getInstance(this).getmIntentType());
                TMShareUtil.getInstance(this).getPlatformActionListener()
                        .onComplete(getPlatform(TMShareUtil.getInstance(this).getmIntentType()), 0, null);
            }
        }

        // Runs for every response, successful or not, so the activity closes after any handled
        // response.
        finish();

    }

    /**
     * Maps a stored share type to its platform. Any other value gives QQ.
     */
    private Platform getPlatform(int platform) {
        switch (platform) {
            case TMShareUtil.WECHAT:
                return new Wechat();
            case TMShareUtil.WECHAT_MOMENTS:
                return new WechatMoments();
            case TMShareUtil.QQ:
                return new QQ();
            case TMShareUtil.QZONE:
                return new QZone();
        }
        return new QQ();
    }

}
