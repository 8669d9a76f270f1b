/*
 * Runs the host activity through the SDK flows and asserts on AppStart's recorded lines plus the
 * reports FNBackend received. The tests cover the buttons with WeChat absent and present, both
 * privacy answers, the order in which plugins receive lifecycle events, and the start-up account
 * query, online timer and oaid lookups. Assertions match substrings, so expectations are fragments
 * of toasts, dialog titles, urls or JSON.
 */
package com.elvitia.test;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.provider.*;

import com.fensatec.*;
import com.fensatec.conf.*;
import com.fensatec.libweixinpay.*;
import com.fensatec.stubs.*;
import com.fensatec.util.*;
import com.tencent.mm.opensdk.modelmsg.*;

import org.junit.*;
import org.robolectric.*;
import org.robolectric.android.controller.*;
import org.robolectric.shadows.*;

import java.util.*;
import java.util.concurrent.*;

public class AppTest extends AppStart {
    private static void clickShows(MainActivity activity, String label, String expected) throws Exception {
        shown.clear();
        FNBackend.reports.clear();
        click(activity, label);
        // Recorded lines and backend reports are joined, so the fragment may come from either.
        String output = shown + " " + FNBackend.reports;
        assertTrue(label + " gave " + output, output.contains(expected));
    }

    @Test
    public void buttonsDoTheirJobs() throws Exception {
        MainActivity activity = launch();
        // Counts touchable views under the content view; adding or removing a button changes it.
        assertEquals(14, activity.findViewById(android.R.id.content).getTouchables().size());
        click(activity, "同意");
        assertEquals("true", FNUtils.getPreferences(activity, FNUtils.LOCAL_CACHE_PRIVACY, ""));
        // Before WeChatApp.install, login is expected to fail at once.
        clickShows(activity, "登录", "toast 登录失败");
        SendAuth.Resp cancel = new SendAuth.Resp();
        cancel.errCode = SendAuth.Resp.ErrCode.ERR_USER_CANCEL;
        // A cancelled auth response goes straight to onResp to test the cancel path with no WeChat
        // round trip.
        FNWeixinPlugin.getInstance().onResp(cancel);
        settle();
        assertEquals("[toast 登录失败, toast 取消登录]", shown.toString());
        WeChatApp.install();
        // Label and expected fragment, clicked in order; the order matters, as the 更新 step presses
        // the button of the dialog that 检查更新 opened.
        String[][] jobs = {{"登录", "toast 登录成功"}, {"支付", "toast 支付失败"}, {"加入QQ群", "k%3Dfnsdk_demo_group"},
                {"客服", "/cs?type=0&uid=fn_"}, {"论坛", "/forum"}, {"检查更新", "dialog 发现新版本 2"}, {"更新", "/2.apk"},
                {"角色登录", "\"roleId\":\"100000000\""}, {"创建角色", "\"RoleId\":\"10000\""}, {"升级", "level_up"},
                {"事件", "\"eventId\":10"}, {"完成引导", "finish_guide"}, {"资源变化", "\"After\":1010"}, {"成长", "growth"},
                {"活动进度", "\"ActId\":\"1003\""}};
        for (String[] job : jobs) {
            clickShows(activity, job[0], job[1]);
        }
        // With WeChatApp.paid set, the same payment must succeed; it is reset so later steps keep
        // the default.
        WeChatApp.paid = true;
        clickShows(activity, "支付", "toast 支付成功");
        WeChatApp.paid = false;
        // Version 1 must match the host's version and give the toast; 2 is restored afterwards.
        FNBackend.latestVersion = "1";
        clickShows(activity, "检查更新", "toast 已是最新版本");
        FNBackend.latestVersion = "2";
        // checkActivities(true) makes starting an unresolved intent throw, so the QQ link takes
        // the toast path.
        shadowOf(activity.getApplication()).checkActivities(true);
        clickShows(activity, "加入QQ群", "toast 未安装手机QQ或安装的版本不支持");
    }

    @Test
    public void privacyDeclineFailsAndAgreedSucceedsWithoutPrompt() throws Exception {
        MainActivity activity = launch();
        List<String> answers = new ArrayList<>();
        IFNCallBackHandler handler = new IFNCallBackHandler() {
            public void onSuccess(String msg) {
                answers.add(msg);
            }

            public void onFail(String msg) {
                answers.add(msg);
            }
        };
        FNSdk.onPrivacyResult(handler);
        click(activity, "拒绝");
        // Setting the flag directly makes the next call answer "agreed" without adding to the
        // shown dialogs.
        FNContext.isReadPrivacy = true;
        FNSdk.onPrivacyResult(handler);
        assertEquals("[decline, agreed]", answers.toString());
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void eventsReachEachPluginOnceInOrder() {
        List<String> events = new ArrayList<>();
        // Shortens names, onLifecycleActivityStart becoming onStart; the plugin is added twice,
        // yet each event must appear once.
        IFNPlugin plugin = (event, args) -> events.add(event.replace("Lifecycle", "").replace("Activity", ""));
        FNContext.getInstance().addPlugin(plugin);
        FNContext.getInstance().addPlugin(plugin);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.pause().stop().restart().start().newIntent(new Intent());
        controller.get().onActivityResult(1, 0, null);
        controller.get().onRequestPermissionsResult(1, new String[0], new int[0]);
        FNContext.getInstance().onPlayerRegister("wx", "u1");
        // The launch activity's destruction arrives as onLaunchDestroy, after which
        // getGameActivity must be null.
        controller.stop().destroy();
        assertEquals("[onCreate, onStart, onResume, onPause, onStop, onRestart, onStart, onNewIntent, onResult, "
                + "onRequestPermissionsResult, onPlayerRegister, onStop, onLaunchDestroy]", events.toString());
        assertNull(FNContext.getInstance().getGameActivity());
    }

    @Test
    public void startAsksAccountInfoReportsOnlineTimeAndGetsOaid() throws Exception {
        MainActivity activity = launch();
        // The account query made at launch must have set needRealName.
        assertTrue(GameConf.needRealName && FNContext.isNeedShowRealName());
        // Moving the clock three minutes lets the online timer fire; its report must carry period
        // 180000.
        ShadowLooper.idleMainLooper(3, TimeUnit.MINUTES);
        settle();
        assertTrue(FNBackend.reports.toString().contains("\"period\":180000"));
        assertEquals("", FNContext.cnAdid);
        Settings.Global.putString(activity.getContentResolver(), "oaid", "device-oaid");
        FNContext.getInstance().GetOaidByCN(activity);
        settle();
        assertEquals("device-oaid", FNContext.cnAdid);
        // Once cnAdid holds a value, neither the MSA lookup nor another CN lookup may replace it.
        FNContext.cnAdid = "kept";
        FNContext.getInstance().GetOaidByMSA();
        settle();
        FNContext.getInstance().GetOaidByCN(activity);
        settle();
        assertEquals("kept", FNContext.cnAdid);
    }
}
