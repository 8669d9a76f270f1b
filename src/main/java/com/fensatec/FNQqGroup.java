/*
 * Opens the QQ group link for the QQGroupKey game config, with the web link URL-encoded into the
 * app scheme's url parameter; with no app to handle it, a toast appears.
 */
package com.fensatec;

import android.content.*;
import android.net.*;

import com.fensatec.util.*;

public class FNQqGroup {
    public static void joinQqGroup() {
        try {
            FNUtils.openUrl("mqqopensdkapi://bizAgent/qm/qr?url="
                    + Uri.encode("http://qm.qq.com/cgi-bin/qm/qr?from=app&p=android&k=" + FNUtils.getGameConfig("QQGroupKey")));
        } catch (ActivityNotFoundException e) {
            ToastUtil.toast("未安装手机QQ或安装的版本不支持");
        }
    }
}
