/*
 * Static entry points for the game: privacy consent, WeChat login and payment, support and forum
 * links, and role and progress hooks. Login and Pay go straight to the FNWeixinPlugin singleton,
 * role hooks call FNContext, and the rest go through report to the context's FNAnalysis under a
 * fixed event name. Objects such as FNResourceChange are reported whole, each public field
 * becoming a JSON key.
 */
package com.fensatec;

import android.app.*;

import com.fensatec.analysis.*;
import com.fensatec.libweixinpay.*;
import com.fensatec.notifier.*;
import com.fensatec.pay.*;
import com.fensatec.user.*;
import com.fensatec.util.*;

public class FNSdk {
    public static void onPrivacyResult(IFNCallBackHandler handler) {
        // Consent already given skips the dialog and answers "agreed", unlike the "agree" sent
        // right after the tap.
        if (FNContext.isReadPrivacy) {
            handler.onSuccess("agreed");
            return;
        }
        Activity activity = FNContext.getInstance().getGameActivity();
        // Not cancelable, so a button must be chosen; agreeing saves the flag in preferences as
        // well as in memory.
        new AlertDialog.Builder(activity)
                .setTitle("请阅读并同意隐私协议")
                .setCancelable(false)
                .setPositiveButton("同意", (dialog, which) -> {
                    FNUtils.setPreferences(activity, FNUtils.LOCAL_CACHE_PRIVACY, "true");
                    FNContext.isReadPrivacy = true;
                    handler.onSuccess("agree");
                })
                .setNegativeButton("拒绝", (dialog, which) -> handler.onFail("decline"))
                .show();
    }

    public static void Login(FNLoginNotifier notifier) {
        FNWeixinPlugin.getInstance().login(notifier);
    }

    public static void Pay(FNOrderInfo orderInfo, FnPaymentNotifier notifier) {
        FNWeixinPlugin.getInstance().pay(orderInfo, notifier);
    }

    public static void toCs(int type) {
        // An empty FnUid, as before login, gives an empty uid parameter.
        FNUtils.openUrl(FNUtils.getGameConfig("CsUrl") + "?type=" + type + "&uid=" + FNUserinfo.getInstance().FnUid);
    }

    public static void toForum() {
        FNUtils.openUrl(FNUtils.getGameConfig("ForumUrl"));
    }

    public static void onLogin(FNRoleinfo info) {
        FNContext.getInstance().onLogin(info);
    }

    public static void onCreateRole(FNRoleinfo info) {
        // ZoneId goes to the context as a decimal string; the report then carries every public
        // field of info.
        FNContext.getInstance().onCreateRole(info.RoleName, info.Level, String.valueOf(info.ZoneId));
        report("create_role", info);
    }

    public static void onLevelUp(int level) {
        FNContext.getInstance().onPlayerLevelUp(level);
    }

    public static void onLogEvent(int eventId) {
        report("log_event", null, "eventId", eventId);
    }

    public static void onFinishGuide() {
        report("finish_guide", null);
    }

    public static void onResourceChange(FNResourceChange change) {
        report("resource_change", change);
    }

    public static void onGrowth(FNGrowthInfo growth) {
        report("growth", growth);
    }

    public static void onActivityProgress(FNActInfo actInfo) {
        report("activity_progress", actInfo);
    }

    private static void report(String event, Object values, Object... pairs) {
        FNContext.getInstance().getAnalysis().report(event, values, pairs);
    }
}
