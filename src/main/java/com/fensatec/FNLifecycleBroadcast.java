/*
 * Declares lifecycle and player events as an interface whose sole implementation is the dynamic
 * proxy in smInstance. The proxy logs the method name with its arguments, passes name and argument
 * array to onEvent of the plugins FNContext.forEachPlugin visits, and returns null, which suits
 * these void methods. Plugins compare names as strings, so renaming a method here changes the
 * event they receive.
 */
package com.fensatec;

import android.content.*;
import android.util.*;

import java.lang.reflect.*;
import java.util.*;

// Each call goes to every plugin as an event named after the method, with its arguments.
public interface FNLifecycleBroadcast {
    FNLifecycleBroadcast smInstance = (FNLifecycleBroadcast) Proxy.newProxyInstance(FNLifecycleBroadcast.class.getClassLoader(),
            new Class<?>[]{FNLifecycleBroadcast.class}, (proxy, method, args) -> {
                // A call without parameters passes null args; the empty array spares plugins and
                // the log a null.
                Object[] values = args == null ? new Object[0] : args;
                Log.d("FNLifecycleBroadcast", method.getName() + Arrays.deepToString(values));
                FNContext.getInstance().forEachPlugin(plugin -> plugin.onEvent(method.getName(), values));
                return null;
            });

    static FNLifecycleBroadcast getInstance() {
        return smInstance;
    }

    void onLifecycleApplicationCreate();
    void onLifecycleActivityCreate();
    void onLifecycleActivityStart();
    void onLifecycleActivityResume();
    void onLifecycleActivityPause();
    void onLifecycleActivityStop();
    void onLifecycleActivityRestart();
    void onLifecycleActivityNewIntent(Intent intent);
    void onLifecycleLaunchActivityDestroy();
    void onLifecycleActivityResult(int requestCode, int resultCode, Intent data);
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    void onLoadingComplete();
    void onCreateRole(String roleName, int level, String serverId);
    void onPlayerLogin(String loginType, String uid, int level, int zoneId, String roleId, boolean isGs);
    void onPlayerRegister(String type, String uid);
    void onPlayerLevelUp(int level);
    void onPlayerLogout();
}
