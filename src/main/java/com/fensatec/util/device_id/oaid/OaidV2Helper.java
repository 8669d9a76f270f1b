/*
 * Adapts the oaid library's getter to AppIdsUpdater: getDeviceIds starts the lookup; success
 * caches the id in the static field behind getOaid and reports true with it, and an error reports
 * false with empty ids, leaving any cached id. The vaid and aaid arguments are always empty.
 */
package com.fensatec.util.device_id.oaid;

import android.content.*;

import com.github.gzuliyujiang.oaid.*;

public class OaidV2Helper implements IGetter {
    public interface AppIdsUpdater {
        void OnIdsAvalid(boolean status, String oaidStr, String vaidStr, String aaidStr);
    }

    private static String oaid = "";
    private final AppIdsUpdater updater;

    public OaidV2Helper(AppIdsUpdater updater) {
        this.updater = updater;
    }

    public static String getOaid() {
        return oaid;
    }

    public void getDeviceIds(Context context) {
        DeviceID.getOAID(context, this);
    }

    @Override
    public void onOAIDGetComplete(String result) {
        oaid = result;
        updater.OnIdsAvalid(true, result, "", "");
    }

    @Override
    public void onOAIDGetError(Exception error) {
        updater.OnIdsAvalid(false, "", "", "");
    }
}
