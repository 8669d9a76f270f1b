/*
 * Stand-in for the OAID library (com.github.gzuliyujiang:oaid), which no registry here serves: the
 * OAID that the device holds is its global setting "oaid".
 */
package com.github.gzuliyujiang.oaid;

import android.content.*;
import android.provider.*;
import android.text.*;

public final class DeviceID {
    public static void getOAID(Context context, IGetter getter) {
        String oaid = Settings.Global.getString(context.getContentResolver(), "oaid");
        if (TextUtils.isEmpty(oaid)) {
            getter.onOAIDGetError(new IllegalStateException("this device holds no OAID"));
        } else {
            getter.onOAIDGetComplete(oaid);
        }
    }
}
