/*
 * Result callback with a text message; FNSdk and FNMissions call one of the two per outcome.
 */
package com.fensatec;

public interface IFNCallBackHandler {
    void onSuccess(String msg);

    void onFail(String msg);
}
