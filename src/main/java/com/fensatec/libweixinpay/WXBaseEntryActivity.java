/*
 * Passes its launching intent to the plugin's IWXAPI with the plugin as handler, then finishes in
 * onCreate.
 */
package com.fensatec.libweixinpay;

import android.app.*;
import android.os.*;

public class WXBaseEntryActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FNWeixinPlugin.getInstance().getApi().handleIntent(getIntent(), FNWeixinPlugin.getInstance());
        finish();
    }
}
