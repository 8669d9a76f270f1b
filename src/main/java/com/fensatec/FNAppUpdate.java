/*
 * Asks the update endpoint for the latest release and compares its version string exactly with the
 * given one: a match toasts, any other value, older ones included, opens a dialog whose positive
 * button opens the returned url, and a failed request toasts too.
 */
package com.fensatec;

import android.app.*;

import com.fensatec.util.*;

import org.json.*;

public class FNAppUpdate {
    public static void CheckUpdate(String version) {
        FNUtils.request("update", new JSONObject(), latest -> {
            if (latest.optString("version").equals(version)) {
                ToastUtil.toast("已是最新版本");
            } else {
                new AlertDialog.Builder(FNContext.getInstance().getGameActivity())
                        .setTitle("发现新版本 " + latest.optString("version"))
                        .setPositiveButton("更新", (dialog, which) -> FNUtils.openUrl(latest.optString("url")))
                        .setNegativeButton("取消", null)
                        .show();
            }
        }, e -> ToastUtil.toast("检查更新失败"));
    }
}
