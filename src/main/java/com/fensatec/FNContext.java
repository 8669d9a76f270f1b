/*
 * A process-wide singleton that owns a background HandlerThread and a main-thread Handler, keeps
 * the Application once set up, holds a de-duplicated plugin list, and relays login, register,
 * level-up, logout and loading-complete events to both the FNLifecycleBroadcast singleton and its
 * own FNAnalysis. Setup runs once in onLifecycleApplicationCreate. In the main process it reads
 * the privacy flag, registers activity lifecycle callbacks and observes their Lifecycle, derives
 * device identifiers, starts an OAID lookup on the background thread and starts the online timer.
 * Static fields carry identifiers and flags that other SDK classes read, and getApplicationContext
 * and getGameActivity return null until that setup has run.
 */
package com.fensatec;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.fensatec.conf.GameConf;
import com.fensatec.missions.FNMissions;
import com.fensatec.user.FNRoleinfo;
import com.fensatec.user.FNUserinfo;
import com.fensatec.util.FNUtils;
import com.fensatec.util.ProcessUtil;
import com.fensatec.util.device_id.drm.DrmDevideId;
import com.fensatec.util.device_id.guid.GuidHelper;
import com.fensatec.util.device_id.oaid.OaidV2Helper;
import com.github.gzuliyujiang.oaid.DeviceID;
import com.github.gzuliyujiang.oaid.IGetter;

import java.util.ArrayList;
import java.util.List;

public class FNContext implements LifecycleObserver {
    /**
     * Callback used by forEachPlugin; it receives each registered plugin in turn.
     */
    public interface IPluginHandler{
        void handlePlugin(IFNPlugin plugin);
    }
    static String Tag = "FNContext";
    public static String guid ;
    public static String drmid;
    /**
     * Filled by the OAID lookups with the lookup result, with an empty string on error, or with a
     * configured value in standalone games.
     */
    public static String cnAdid;
    private static FNContext smInstance = null;
    /**
     * Replaced only when the channel lookup in GetOaidByCN returns a non-empty value; otherwise it
     * stays empty.
     */
    public static String subChannelId = "";
    public static boolean is_emulator = false;
    public static boolean sdkCheckPrivacy=false;
    public static boolean isReadPrivacy = false;
    public static boolean isLoginCbHolded = false;
    public static boolean isCheckPrivacy = false;
    public static boolean isDebug = false;
    public static String MAC1 = "";
    public static String MAC2 = "";
    public static String ANDROIDID = "";
    public static String IMEI = "";
    public static String DeviceName = "";
    public static String UserAgent = "";
    //是否需要显示实名系统
    public static boolean isNeedShowRealName(){
        return GameConf.needRealName && !GameConf.isRealNamed;
    }

    /**
     * Builds the singleton lazily with double-checked locking; the first call also starts the
     * background thread in the constructor.
     */
    public static FNContext getInstance() {
        if (smInstance == null) {
            synchronized (FNContext.class) {
                if (smInstance == null) {
                    smInstance = new FNContext();
                }
            }
        }

        return smInstance;
    }

    /**
     * After this, the next getInstance call builds a fresh instance with a new worker thread and
     * an uninitialized state.
     */
    public static void destroyInstance() {
        if (smInstance != null) {
            smInstance.destroy();
            smInstance = null;
        }
    }

    /**
     * Set once by onLifecycleApplicationCreate before the main-process check, so later calls
     * return early even in other processes.
     */
    private boolean isInitialized;
    private Application application;
    private FNActivityLifecycleCallbacks activityLifecycleCallbacks;
    private HandlerThread bgWorkerThread;
    private Handler bgThreadHandler;
    private Handler uiThreadHandler;
    private FNAnalysis analysis;

    private List<IFNPlugin> plugins = new ArrayList<>();

    /**
     * Returns the live list itself, so callers see and can change the registered plugins.
     */
    public List<IFNPlugin> getPlugins(){
        return plugins;
    }

    public void forEachPlugin(IPluginHandler pluginHandler){
        // The size is read on every pass, so a plugin that the handler adds during the loop is
        // visited too, in insertion order.
        for(int i=0;i<plugins.size();i++ ){
            pluginHandler.handlePlugin(plugins.get(i));
        }
    }
    public void addPlugin(IFNPlugin plugin){
        // Duplicates, judged by equals, are ignored, so each plugin is handled once per
        // forEachPlugin call.
        if(!plugins.contains(plugin)){
            plugins.add(plugin);
        }
    }

    private FNContext() {
        // The thread must be started before getLooper is called, because getLooper returns null
        // for a thread that is not running, so the order of these steps matters.
        bgWorkerThread = new HandlerThread("FNAnalysisWorkerThread");
        bgWorkerThread.start();

        //get a thread handler, usually for background msgs handling
        bgThreadHandler = new Handler(bgWorkerThread.getLooper());

        uiThreadHandler = new Handler(Looper.getMainLooper());

        //test post runnable, will be called on worker thread
        bgThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                Log.d(Tag, "FNContext background thread started");
            }
        });

        analysis = new FNAnalysis(this);

        Log.d(Tag, "FNContext Singleton instance created");
    }

    public Context getApplicationContext() {
        return application;
    }

    public Handler getBgThreadHandler() {
        return bgThreadHandler;
    }

    public Handler getUiThreadHandler() {
        return uiThreadHandler;
    }

    public Activity getGameActivity() {
        // Returns null when no current activity is held, or until the lifecycle callbacks are
        // registered, which happens only in the main process.
        if (activityLifecycleCallbacks != null && activityLifecycleCallbacks.curMainActivity != null) {
            return activityLifecycleCallbacks.curMainActivity.get();
        }
        return null;
    }

    /**
     * Uses application directly, so it needs a prior onLifecycleApplicationCreate; quitSafely lets
     * messages that are already due run before the thread stops.
     */
    public void destroy() {
        application.unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
        bgWorkerThread.quitSafely();
    }

    public FNAnalysis getAnalysis() {
        return analysis;
    }

    public void onLoadingComplete() {
        Log.d(Tag, "onLoadingComplete");
        FNLifecycleBroadcast.getInstance().onLoadingComplete();
        analysis.onLoadingComplete();
    }


    public void onCreateRole(String roleName, int level, String serverId) {
        Log.d(Tag, "onCreateRole(" + roleName + ", " + level + ", " + serverId + ")");
        FNLifecycleBroadcast.getInstance().onCreateRole(roleName, level, serverId);
    }

    /**
     * Stores the role in FNUserinfo first, then sends the login type as a string and the account
     * id to both receivers; the broadcast takes level before zone and role, while analysis takes
     * zone, role, then level.
     */
    public void onLogin(FNRoleinfo info) {

        Log.d(Tag, "onLogin( + "+info.RoleId+", " + info.ZoneId +")");

        //把登录的后台数据及角色数据加入实例
        FNUserinfo.getInstance().initRole(info);

        FNLifecycleBroadcast.getInstance().onPlayerLogin((FNUserinfo.getInstance().LoginType+""),
                FNUserinfo.getInstance().FnUid,info.Level,info.ZoneId,info.RoleId,info.IsGs);//角色数据
        //默认基础数据上报
        analysis.onPlayerLogin((FNUserinfo.getInstance().LoginType+""),
                FNUserinfo.getInstance().FnUid, info.ZoneId,info.RoleId,info.Level,info.IsGs);

    }

    public void onPlayerRegister(String type, String uid) {
        Log.d(Tag, "onPlayerRegister(" + type + ", " + uid + ")");

        FNLifecycleBroadcast.getInstance().onPlayerRegister(type, uid);
        analysis.onPlayerRegister(type, uid);
    }

    public void onPlayerLevelUp(int level) {
        Log.d(Tag, "onPlayerLevelUp(" + level + ")");
        FNLifecycleBroadcast.getInstance().onPlayerLevelUp(level);
        analysis.onPlayerLevelUp(level);
        // FNUserinfo is updated only after both receivers have been told the new level.
        FNUserinfo.getInstance().LevelUp(level);
    }



    public void onPlayerLogout() {
        Log.d(Tag, "onPlayerLogout()");
        FNLifecycleBroadcast.getInstance().onPlayerLogout();
        analysis.onPlayerLogout();
    }

    /**
     * Always records false; nothing here inspects the device.
     */
    public void initEmulator(){
        is_emulator = false;
        Log.d(Tag,"initEmulator:"+is_emulator);
    }

    void onLifecycleApplicationCreate(Application app) {
        // Checked once without the lock and again inside it, so concurrent callers initialize only
        // once.
        if (isInitialized)
            return;

        Log.d(Tag, "FNContext onLifecycleApplicationCreate");

        synchronized (this) {
            if (isInitialized)
                return;

            isInitialized = true;
            Log.d(Tag, "FNContext initialize");
            application = app;
            //判断当前进程
            if (!ProcessUtil.isMain(app)) {
                // Other processes keep application set but get no callbacks, device ids, analysis
                // providers or timer.
                Log.d(Tag, "not_main_thread");
                return;
            }

            //获取隐私协议用户状态
            // Only the exact string "true" counts as read. A missing value defaults to "false".
            isReadPrivacy = FNUtils.getPreferences(FNContext.getInstance().getApplicationContext(), FNUtils.LOCAL_CACHE_PRIVACY,"false").equals("true") ;

            //注册页面生命周期
            activityLifecycleCallbacks = new FNActivityLifecycleCallbacks();
            // Observing the callbacks' Lifecycle is what triggers the annotated
            // onLifecycleLaunchActivity methods below.
            activityLifecycleCallbacks.getLifecycle().addObserver(this);
            application.registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
            // Computed from the FN_APP_ID manifest metadata; getDeviceId recomputes it if it is
            // still null or empty.
            drmid = DrmDevideId.getMd5DeviceId(FNUtils.getApplicationMetaData("FN_APP_ID"));
            FNContext.getInstance().GetOaidByCN(application);
            // Only the exact metadata string "true" turns debug on; a missing value leaves it
            // false.
            isDebug = "true".equals(FNUtils.getApplicationMetaData("FN_DEBUG"));
            guid = GuidHelper.getPrefixedGuid(application);
            //工厂方式创建分析系统的数据提供者
            analysis.addProviderFromFactory();
            FNLifecycleBroadcast.getInstance().onLifecycleApplicationCreate();
            // 启动在线时长统计 默认3分钟发送一次
            FNOnlineTimer.start(3*60*1000);
        }
    }

    /**
     * Runs the lookup on the background thread; the helper reports its result through OnIdsAvalid.
     */
    public void GetOaidByMSA(){
        getBgThreadHandler().post(() -> new OaidV2Helper(new OaidV2Helper.AppIdsUpdater() {
            @Override
            public void OnIdsAvalid(boolean status,String oaidStr, String vaidStr, String aaidStr) {
                //初始化成功写入
                if(status && oaidStr != null && !"".equals(oaidStr)){
                    Log.d(Tag,"oaidStr:"+oaidStr+" ,vaidStr:"+vaidStr+" ,aaidStr:"+aaidStr);
                    FNMissions.addQueryAccountInfoMission(null);
                }else {
                    // This fallback applies only to standalone games with a non-empty CNAdId
                    // config; otherwise no query is queued.
                    if (GameConf.isStandAloneGame){
                        String oaidconf = FNUtils.getGameConfig("CNAdId");
                        if(!TextUtils.isEmpty(oaidconf)){
                            if(oaidconf.contains("share")){
                                // Keeps the text after the first colon, so "share:abc" gives
                                // "abc"; with no colon, indexOf returns -1 and the whole string is
                                // kept.
                                FNContext.cnAdid = oaidconf.substring(oaidconf.indexOf(":")+1);
                                Log.d(Tag,"Share Oaid:"+FNContext.cnAdid);
                            }else{
                                FNContext.cnAdid = oaidconf;
                                Log.d(Tag,"Oaid:"+FNContext.cnAdid);
                            }
                            FNMissions.addQueryAccountInfoMission(null);
                        }
                    }
                }
            }
        }).getDeviceIds(application));
    }

    //国内版渠道获取Oaid
    public void GetOaidByCN(Context app){
        // Posted to the background thread so neither the cache read nor the OAID request blocks
        // the caller.
        getBgThreadHandler().post(() -> {
            String oaid = OaidV2Helper.getOaid();
            // A cached OAID skips the request, and cnAdid is not changed on this path.
            if(!TextUtils.isEmpty(oaid)){
                Log.d(Tag,"Android_cn_oaid 使用缓存 oaid:"+oaid);
                FNMissions.addQueryAccountInfoMission(null);
            }else {
                DeviceID.getOAID(app, new IGetter() {
                    @Override
                    public void onOAIDGetComplete(String result) {
                        String oaid = "";
                        // A null or empty result becomes an empty cnAdid.
                        if(result != null && !"".equals(result)){
                            oaid = result;
                        }
                        // The sub-channel is refreshed on success and on error alike, and each
                        // path ends by queuing the account-info query.
                        String subChannel = FNUtils.getChannelId();
                        if(subChannel != null && !"".equals(subChannel)){
                            subChannelId = subChannel;
                        }
                        cnAdid = oaid;

                        Log.d(Tag,"brandCn:"+Build.BRAND+" cnAdid: "+ cnAdid);
                        FNMissions.addQueryAccountInfoMission(null);
                    }
                    @Override
                    public void onOAIDGetError(Exception e) {
                        cnAdid = "";

                        String subChannel = FNUtils.getChannelId();
                        if(subChannel != null && !"".equals(subChannel)){
                            Log.d(Tag,"channel:"+subChannel);
                            subChannelId = subChannel;
                        }

                        Log.e(Tag, e.getMessage(), e);
                        FNMissions.addQueryAccountInfoMission(null);
                    }
                });
            }
        });
    }

    /**
     * Recomputes drmid lazily when initialization has not yet set it.
     */
    public static String getDeviceId(){
        if(null == drmid || "".equals(drmid)){
            drmid = DrmDevideId.getMd5DeviceId(FNUtils.getApplicationMetaData("FN_APP_ID"));
        }
        return drmid;
    }

    public static boolean isEmulator(){
        return is_emulator ;
    }

    /**
     * A new intent is reported to the broadcast as an activity create, the same call made on
     * ON_CREATE.
     */
    public void onLifecycleLaunchActivityNewIntent() {
        Log.d(Tag, "onLifecycleLaunchActivityNewIntent");
        FNLifecycleBroadcast.getInstance().onLifecycleActivityCreate();
    }

    /**
     * These five methods run as the Lifecycle observed from FNActivityLifecycleCallbacks moves
     * through its states, and each forwards one event to the broadcast.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onLifecycleLaunchActivityCreate() {
        Log.d(Tag, "onLifecycleLaunchActivityCreate");
        FNLifecycleBroadcast.getInstance().onLifecycleActivityCreate();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    void onLifecycleLaunchActivityStart() {
        Log.d(Tag, "onLifecycleLaunchActivityStart");
        FNLifecycleBroadcast.getInstance().onLifecycleActivityStart();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    void onLifecycleLaunchActivityResume() {
        Log.d(Tag, "onLifecycleLaunchActivityResume");
        FNLifecycleBroadcast.getInstance().onLifecycleActivityResume();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    void onLifecycleLaunchActivityPause() {
        Log.d(Tag, "onLifecycleLaunchActivityPause");
        FNLifecycleBroadcast.getInstance().onLifecycleActivityPause();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    void onLifecycleLaunchActivityStop() {
        Log.d(Tag, "onLifecycleLaunchActivityStop");
        FNLifecycleBroadcast.getInstance().onLifecycleActivityStop();
    }

    public String generateStandAloneGameUID() {
        return "";
    }
}
