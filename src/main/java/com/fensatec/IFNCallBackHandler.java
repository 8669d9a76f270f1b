package com.fensatec;

public interface IFNCallBackHandler {
    void onSuccess(String s);

    void onFail(String s);
}
