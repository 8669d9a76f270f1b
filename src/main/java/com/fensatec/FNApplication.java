/*
 * Adds the WeChat plugin before onLifecycleApplicationCreate, so it is registered for the event on
 * which it creates its API.
 */
package com.fensatec;

import android.app.*;

import com.fensatec.libweixinpay.*;

public class FNApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        FNContext.getInstance().addPlugin(FNWeixinPlugin.getInstance());
        FNContext.getInstance().onLifecycleApplicationCreate(this);
    }
}
