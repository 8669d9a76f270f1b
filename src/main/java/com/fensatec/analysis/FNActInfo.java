/*
 * Activity-progress record reported whole by FNSdk.onActivityProgress; public field names become
 * the JSON keys.
 */
package com.fensatec.analysis;

public class FNActInfo {
    public String Scene;
    public String ActId;
    public String Action;
    public String Progress;

    public FNActInfo(String scene, String actId, String action, String progress) {
        Scene = scene;
        ActId = actId;
        Action = action;
        Progress = progress;
    }
}
