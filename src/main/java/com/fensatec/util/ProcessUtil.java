/*
 * True only in the process named after the package, the app's default process.
 */
package com.fensatec.util;

import android.app.*;
import android.content.*;

public class ProcessUtil {
    public static boolean isMain(Context context) {
        return context.getPackageName().equals(Application.getProcessName());
    }
}
