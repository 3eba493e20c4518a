/*
 * Receives WeChat SDK callbacks for both sharing and login, telling them apart by whether
 * AppConfig.wxState contains "wudizhuan_". onLoad and onNewIntent hand each intent to the API
 * object, which calls onResp. A successful share may ask the server for its result via
 * ShareResultTask; a successful login starts the chain AccessTokenTask, UserInfoTask, LoginTask,
 * each launching the next from its reply. Login outcomes end in AppConfig.loginResult: 1 on
 * success, -1 through finishLoginFailed.
 */
package com.zenretro.wudizhuan.wxapi;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.zenretro.wudizhuan.R;
import com.zenretro.wudizhuan.config.AppConfig;
import com.zenretro.wudizhuan.utils.ImageUtils;
import com.zenretro.wudizhuan.view.BaseActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.umeng.analytics.MobclickAgent;

@SuppressLint("HandlerLeak")
public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    /**
     * Format templates read by AccessTokenTask and UserInfoTask; their placeholder order fixes the
     * argument order in those calls.
     */
    String accessTokenUrl = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=%s&secret=%s&code=%s&grant_type=authorization_code";
    String userInfoUrl = "https://api.weixin.qq.com/sns/userinfo?access_token=%s&openid=%s";

    /**
     * Shared failure exit for the login chain: marks loginResult as -1, shows msg and closes the
     * activity.
     */
    final void finishLoginFailed(String msg) {
        AppConfig.loginResult = -1;
        showToast(msg);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    private IWXAPI api;

    private void showFinishShare(String msg) {
        showToast(msg);
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        try {
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    // Without the login marker the response belongs to a share; a non-empty zfId
                    // sends the result to the server, and a wxState of "1" selects wechatmoments,
                    // anything else wechat.
                    if (AppConfig.wxState.indexOf("wudizhuan_") < 0) {
                        if (!"".equals(AppConfig.zfId)) {
                            new ShareResultTask(this, AppConfig.zfId, AppConfig.wxState.equals("1") ? "wechatmoments" : "wechat");
                        } else {
                            showFinishShare("分享成功");
                        }
                    } else {
                        // If the response is not a SendAuth.Resp, or its state is null, the
                        // exception falls to the catch block and the login fails.
                        SendAuth.Resp authResp = (SendAuth.Resp) resp;
                        // The returned state must equal the one stored locally before the code is
                        // exchanged; a mismatch is reported and fails the login.
                        if (authResp.state.equals(AppConfig.wxState)) {
                            new AccessTokenTask(this, authResp.code);
                        } else {
                            new LoginErrorTask(this, "请求code返回异常:state的与本地的不一致");
                            MobclickAgent.onEvent(mContext, "errorweixin");
                            finishLoginFailed("授权失败");
                        }
                    }
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    if (AppConfig.wxState.indexOf("wudizhuan_") < 0) {
                        showFinishShare("分享已取消");
                    } else {
                        new LoginErrorTask(this, "请求code返回异常:错误码:" + resp.errCode + "错误消息:" + resp.errStr);
                        // Cancellation is recorded under its own analytics event, unlike the other
                        // failure branches.
                        MobclickAgent.onEvent(mContext, "channelweixin");
                        finishLoginFailed("授权已取消");
                    }
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    if (AppConfig.wxState.indexOf("wudizhuan_") < 0) {
                        showFinishShare("分享被拒绝");
                    } else {
                        new LoginErrorTask(this, "请求code返回异常:错误码:" + resp.errCode + "错误消息:" + resp.errStr);
                        MobclickAgent.onEvent(mContext, "errorweixin");
                        finishLoginFailed("授权被拒绝");
                    }
                    break;
                default:
                    if (AppConfig.wxState.indexOf("wudizhuan_") < 0) {
                        showFinishShare("分享失败");
                    } else {
                        new LoginErrorTask(this, "请求code返回异常:错误码:" + resp.errCode + "错误消息:" + resp.errStr);
                        MobclickAgent.onEvent(mContext, "errorweixin");
                        finishLoginFailed("授权失败");
                    }
                    break;
            }
        } catch (Exception e) {
            new LoginErrorTask(this, "请求code返回异常:onResp数据错误");
            MobclickAgent.onEvent(mContext, "errorweixin");
            finishLoginFailed("授权失败");
        }
    }

    @Override
    protected void onLoad(Bundle savedInstanceState) {
        if (AppConfig.wxState.indexOf("wudizhuan_") < 0) {
            ((TextView) findViewById(R.id.tv_welcome)).setText("正在加载");
        } else {
            ((TextView) findViewById(R.id.tv_welcome)).setText("正在登录");
        }
        // The flag tells createWxApi whether this is a login session; handleIntent then delivers
        // the SDK response to onResp here.
        api = ImageUtils.createWxApi(this, AppConfig.wxState.indexOf("wudizhuan_") > -1);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onLoadContentView() {
        setContentView(R.layout.act_login);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the new intent; api must already exist from
        // onLoad for handleIntent to work here.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

}
