/*
 * Stand-in for the WeChat app, which is not here: it installs as com.tencent.mm under Robolectric and
 * answers through the wxapi activities: auth with a code, pay with "not paid" unless paid is set.
 */
package com.fensatec.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.*;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.robolectric.*;

import java.util.UUID;

public class WeChatApp {
    static final String PACKAGE = "com.tencent.mm";
    public static boolean paid;

    public static void install() {
        PackageInfo info = new PackageInfo();
        info.packageName = PACKAGE;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "PayEntry");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    public static void answer(Intent sent) throws Exception {
        if (sent.getComponent() == null || !PACKAGE.equals(sent.getComponent().getPackageName())) {
            return;
        }
        Bundle request = sent.getExtras();
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = request.getString("_mmessage_appPackage");
        BaseResp resp;
        // Auth gets an instant random code with no confirmation screen, and every other command is
        // answered as a payment, unlike the real WeChat app, which asks the user and handles other
        // requests, such as sharing, by their own types.
        if (request.getInt("_wxapi_command_type") == ConstantsAPI.COMMAND_SENDAUTH) {
            resp = new SendAuth.Resp();
            ((SendAuth.Resp) resp).code = UUID.randomUUID().toString().substring(0, 8);
            args.targetClassName = args.targetPkgName + ".wxapi.WXEntryActivity";
        } else {
            resp = new PayResp();
            resp.errCode = paid ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_COMM;
            resp.errStr = paid ? null : "not paid";
            args.targetClassName = args.targetPkgName + ".wxapi.WXPayEntryActivity";
        }
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        args.bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(Class.forName(args.targetClassName).asSubclass(Activity.class), answer).setup();
    }
}
