/*
 * Login outcome; FNWeixinPlugin passes error codes to onFailed as strings.
 */
package com.fensatec.notifier;

public interface FNLoginNotifier {
    void onSuccess(FNLoginUserinfo userinfo);

    void onCancel();

    void onFailed(String code, String msg);
}
