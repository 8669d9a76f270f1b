/*
 * Fetches account info, stores its real-name flags in GameConf, with missing ones reading false,
 * and passes the raw reply or error text to the callback if one is given, on the main thread.
 */
package com.fensatec.missions;

import com.fensatec.*;
import com.fensatec.conf.*;
import com.fensatec.util.*;

import org.json.*;

public class FNMissions {
    public static void addQueryAccountInfoMission(IFNCallBackHandler callback) {
        FNUtils.request("account", new JSONObject(), info -> {
            GameConf.needRealName = info.optBoolean("needRealName");
            GameConf.isRealNamed = info.optBoolean("isRealNamed");
            if (callback != null) {
                callback.onSuccess(info.toString());
            }
        }, e -> {
            if (callback != null) {
                callback.onFail(e.toString());
            }
        });
    }
}
