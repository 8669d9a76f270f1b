/*
 * Shows a short toast from any thread by posting to the ui handler, using the application context.
 */
package com.fensatec.util;

import android.widget.*;

import com.fensatec.*;

public class ToastUtil {
    public static void toast(String text) {
        FNContext context = FNContext.getInstance();
        context.getUiThreadHandler().post(() ->
                Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show());
    }
}
