/*
 * Bridges the SDK to the WeChat open SDK as a singleton plugin. The IWXAPI is created and
 * registered on the application-create event, so login and pay need that event first. Each call
 * stores its notifier, sends a request through WeChat and fails at once if WeChat is missing or
 * refuses it; the outcome later reaches onResp, which answers through the stored notifier and
 * order. Fields are overwritten per call, so only the latest login and payment are tracked.
 */
package com.fensatec.libweixinpay;

import com.fensatec.*;
import com.fensatec.notifier.*;
import com.fensatec.pay.*;
import com.fensatec.user.*;
import com.fensatec.util.*;
import com.tencent.mm.opensdk.modelbase.*;
import com.tencent.mm.opensdk.modelmsg.*;
import com.tencent.mm.opensdk.modelpay.*;
import com.tencent.mm.opensdk.openapi.*;

// The wxapi entry activities hand WeChat's answers to onResp.
public class FNWeixinPlugin implements IFNPlugin, IWXAPIEventHandler {
    private static final FNWeixinPlugin smInstance = new FNWeixinPlugin();

    public static FNWeixinPlugin getInstance() {
        return smInstance;
    }

    private IWXAPI api;
    private FNLoginNotifier loginNotifier;
    private FnPaymentNotifier paymentNotifier;
    private FNOrderResult order;

    public IWXAPI getApi() {
        return api;
    }

    @Override
    public void onEvent(String event, Object... args) {
        if (event.equals("onLifecycleApplicationCreate")) {
            String appId = FNUtils.getApplicationMetaData("WX_APP_ID");
            api = WXAPIFactory.createWXAPI(FNContext.getInstance().getApplicationContext(), appId, false);
            api.registerApp(appId);
        }
    }

    private boolean send(BaseReq req) {
        // sendReq isn't tried when WeChat isn't installed; either failure gives false.
        return api.isWXAppInstalled() && api.sendReq(req);
    }

    public void login(FNLoginNotifier notifier) {
        loginNotifier = notifier;
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        if (!send(req)) {
            notifier.onFailed("" + BaseResp.ErrCode.ERR_SENT_FAILED, "微信未安装");
        }
    }

    public void pay(FNOrderInfo info, FnPaymentNotifier notifier) {
        paymentNotifier = notifier;
        // Empty order id until the server answers, so a failed order request still reports the
        // product details.
        order = new FNOrderResult("", info);
        FNUtils.request("order", FNUtils.toJson(info), answer -> {
            PayReq req = new PayReq();
            // PayReq's public fields take same-named keys from the answer; the app id then comes
            // from manifest metadata, overriding any sent value.
            FNUtils.fromJson(answer, req);
            req.appId = FNUtils.getApplicationMetaData("WX_APP_ID");
            order = new FNOrderResult(answer.optString("orderId"), info);
            if (!send(req)) {
                notifier.onFailed(order, "微信未安装");
            }
        }, e -> notifier.onFailed(order, e.toString()));
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Any response other than an auth response is handled as a payment result.
        if (resp instanceof SendAuth.Resp) {
            onAuthResp((SendAuth.Resp) resp);
        } else if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            paymentNotifier.onSuccess(order);
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            paymentNotifier.onCancel();
        } else {
            paymentNotifier.onFailed(order, resp.errCode + ":" + resp.errStr);
        }
    }

    private void onAuthResp(SendAuth.Resp resp) {
        // Kept locally so the server answer reaches this login's notifier even if login runs again
        // meanwhile.
        FNLoginNotifier notifier = loginNotifier;
        if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            notifier.onCancel();
        } else if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
            notifier.onFailed("" + resp.errCode, resp.errStr);
        } else {
            // The server trades the WeChat code for user data, which fills the shared FNUserinfo
            // and the notifier's copy by field name.
            FNUtils.request("login", FNUtils.toJson(null, "code", resp.code), answer -> {
                FNLoginUserinfo userinfo = new FNLoginUserinfo();
                FNUtils.fromJson(answer, FNUserinfo.getInstance());
                FNUtils.fromJson(answer, userinfo);
                notifier.onSuccess(userinfo);
            }, e -> notifier.onFailed("" + BaseResp.ErrCode.ERR_COMM, e.toString()));
        }
    }
}
