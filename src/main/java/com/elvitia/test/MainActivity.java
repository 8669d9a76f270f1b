/*
 * A test screen that drives the SDK: each public method taking a View forwards one fixed sample
 * call to a static FNSdk, FNQqGroup or FNAppUpdate method, and reports results only through toasts
 * and logs. onCreate registers a privacy-result callback. Login and onSdkPay pass anonymous
 * notifiers whose callbacks report the outcome, and onSdkPay reports role info before it starts a
 * payment. The overridden lifecycle, activity-result and permission callbacks each call the
 * superclass and then hand the same arguments to the FNLifecycleBroadcast singleton, so SDK
 * components can react to events that only an Activity receives.
 */
package com.elvitia.test;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.fensatec.FNAppUpdate;
import com.fensatec.FNLifecycleBroadcast;
import com.fensatec.FNQqGroup;
import com.fensatec.FNSdk;
import com.fensatec.IFNCallBackHandler;
import com.fensatec.analysis.FNActInfo;
import com.fensatec.analysis.FNGrowthInfo;
import com.fensatec.analysis.FNResourceChange;
import com.fensatec.notifier.FNLoginNotifier;
import com.fensatec.notifier.FNLoginUserinfo;
import com.fensatec.notifier.FnPaymentNotifier;
import com.fensatec.pay.FNOrderInfo;
import com.fensatec.pay.FNOrderResult;
import com.fensatec.user.FNRoleinfo;
import com.fensatec.user.FNUserinfo;
import com.fensatec.util.ToastUtil;

public class MainActivity extends AppCompatActivity {
    private static String TAG = "MainActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Only the success branch does anything, and it only logs; a failed privacy result is
        // ignored here.
        FNSdk.onPrivacyResult(new IFNCallBackHandler() {
            @Override
            public void onSuccess(String msg) {
                Log.e("TAG", "用户点击了同意");
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Starts the SDK login flow; the outcome arrives through the notifier's three callbacks rather
     * than as a return value.
     */
    public void Login(View view) {
        Log.d(TAG, "Login");
        FNSdk.Login(new FNLoginNotifier() {
            @Override
            public void onSuccess(FNLoginUserinfo fnLoginUserinfo) {
                ToastUtil.toast("登录成功");
                Log.d(TAG, "onLogin FNLoginNotifier:" +fnLoginUserinfo.toString());
                //上报角色登录信息
                FNSdk.onLogin(new FNRoleinfo(10011,100000001,10,
                    "角色名称",false));

                // This runs after the role is reported, so the log shows the account fields the
                // FNUserinfo singleton holds at that point.
                Log.d(TAG,
                    "openid:"+FNUserinfo.getInstance().Openid
                        +",miniOpenid:"+FNUserinfo.getInstance().MiniOpenid
                        +",unionId:"+FNUserinfo.getInstance().UnionId+
                        ",loginType:"+FNUserinfo.getInstance().LoginType);
            }

            @Override
            public void onCancel() {
                ToastUtil.toast("取消登录");
                Log.d(TAG, "onLogin FNLoginNotifier:onCancel");
            }

            // The error code and message are dropped: the user sees a fixed toast, and the log
            // names only the callback.
            @Override
            public void onFailed(String code, String msg) {
                ToastUtil.toast("登录失败");
                Log.d(TAG, "onLogin FNLoginNotifier:onFailed");
            }
        });
    }
    public void onjoinQQGroup(View view) {
        FNQqGroup.joinQqGroup();
    }


    public void onToCs(View view) {
        FNSdk.toCs(0);
    }

    public void onToForum(View view) {
        FNSdk.toForum();
    }

    /**
     * Reports a role login on every tap, then starts the purchase, so role data is sent before the
     * order is placed.
     */
    public void onSdkPay(View view) {

        // 上报角色登录信息
        FNSdk.onLogin(new FNRoleinfo(1,"100000000",10,"角色名称",false,"uid_0001","http://img2.a0bi.com/upload/articleResource/20150806/1438870791532.png",1651032000L));

        // Payment results come back through the notifier; a failure also carries the order result
        // and a message, and both are logged.
        FNSdk.Pay(new FNOrderInfo("1",1,"test_param", "钻石","一袋钻石","", ""), new FnPaymentNotifier() {
            @Override
            public void onSuccess(FNOrderResult fnOrderResult) {
                ToastUtil.toast("支付成功");
                Log.d(TAG, "FnPaymentNotifier:" +fnOrderResult.toString());
            }

            @Override
            public void onCancel() {
                ToastUtil.toast("支付取消");
                Log.d(TAG, "FnPaymentNotifier:");
            }

            @Override
            public void onFailed(FNOrderResult fnOrderResult, String msg) {
                ToastUtil.toast("支付失败");
                Log.d(TAG, "FnPaymentNotifier:" +fnOrderResult.toString() + ",msg:"+msg);
            }
        });
    }


    /**
     * The handlers from here to onActivityProgress send fixed sample values, so repeated taps
     * report the same data each time.
     */
    public void onLevelup(View view) {
        FNSdk.onLevelUp(10);
    }

    public void onLogevent(View view) {
        FNSdk.onLogEvent(10);
    }

    public void onFinishGuide(View view) {
        FNSdk.onFinishGuide();
    }

    /**
     * Sends the same role report as onSdkPay, except for the first constructor argument.
     */
    public void onLogin(View view) {
        FNSdk.onLogin(new FNRoleinfo(10011,"100000000",10,"角色名称" ,false,"uid_0001","http://img2.a0bi.com/upload/articleResource/20150806/1438870791532.png",1651032000L));
    }

    public void onCreateRole(View view) {
        FNSdk.onCreateRole(new FNRoleinfo(10011,10000,10, "角色名称",false));
    }

    public void onResourceChange(View view) {
        FNSdk.onResourceChange(new FNResourceChange("battle","diamond","102","add",1000,10,1010,"battle_prize"));
    }

    public void onGrowth(View view) {
        FNSdk.onGrowth(new FNGrowthInfo("battle","diamond","102","add",1000,10,1010,"battle_prize"));
    }

    public void onActivityProgress(View view) {
        FNSdk.onActivityProgress(new FNActInfo("battle","1003","pay","10"));
    }

    /**
     * Calls the superclass first, then relays the new intent through the broadcast singleton.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d(TAG, "onNewIntent");
        FNLifecycleBroadcast.getInstance().onLifecycleActivityNewIntent(intent);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        Log.d(TAG, "onLifecycleActivityRestart");
        FNLifecycleBroadcast.getInstance().onLifecycleActivityRestart();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
        FNLifecycleBroadcast.getInstance().onLifecycleLaunchActivityDestroy();
    }

    /**
     * Unlike the other overrides, this logs before calling the superclass, then forwards all three
     * values unchanged.
     */
    @Override
    public void onActivityResult(int requestCode,
                                    int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
        FNLifecycleBroadcast.getInstance().onLifecycleActivityResult(requestCode,
                resultCode, data);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d(TAG, "onRequestPermissionsResult");
        FNLifecycleBroadcast.getInstance().onRequestPermissionsResult(requestCode,
                permissions, grantResults);
    }

    /**
     * Asks the SDK to check for an app update, passing the fixed string argument "1".
     */
    public void onCheckUpdate(View view) {
        FNAppUpdate.CheckUpdate("1");
    }
}
