/*
 * Builds analytics events and fans them out to registered providers. report turns a values object
 * plus key/value pairs into one JSONObject on the caller's thread, then posts a loop over
 * providers to the getBgThreadHandler handler, where each provider runs in the order added. The
 * on* methods fix the event name and field names; until addProviderFromFactory is called, the
 * posted loop does nothing.
 */
package com.fensatec;

import android.util.*;

import com.fensatec.util.*;

import org.json.*;

import java.util.*;
import java.util.function.*;

public class FNAnalysis {
    private final FNContext context;
    private final List<BiConsumer<String, JSONObject>> providers = new ArrayList<>();

    public FNAnalysis(FNContext context) {
        this.context = context;
    }

    public void addProviderFromFactory() {
        providers.add((event, report) -> {
            try {
                // Errors are logged and swallowed here, so a failed send doesn't escape into the
                // loop over providers.
                FNUtils.request("report/" + event, report);
            } catch (Exception e) {
                Log.e("FNAnalysis", event, e);
            }
        });
    }

    public void report(String event, Object values, Object... pairs) {
        JSONObject report = FNUtils.toJson(values, pairs);
        context.getBgThreadHandler().post(() -> {
            for (BiConsumer<String, JSONObject> provider : providers) {
                provider.accept(event, report);
            }
        });
    }

    public void onLoadingComplete() {
        report("loading_complete", null);
    }

    public void onPlayerLogin(String loginType, String uid, int zoneId, String roleId, int level, boolean isGs) {
        report("role_login", null, "loginType", loginType, "uid", uid, "zoneId", zoneId, "roleId", roleId,
                "level", level, "isGs", isGs);
    }

    public void onPlayerRegister(String type, String uid) {
        report("register", null, "type", type, "uid", uid);
    }

    public void onPlayerLevelUp(int level) {
        report("level_up", null, "level", level);
    }

    public void onPlayerLogout() {
        report("logout", null);
    }
}
