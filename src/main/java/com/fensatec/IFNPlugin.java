package com.fensatec;

// Each event is named after its FNLifecycleBroadcast method.
public interface IFNPlugin {
    void onEvent(String event, Object... args);
}
