/*
 * Same fields as FNResourceChange, reported under the growth event by FNSdk.onGrowth.
 */
package com.fensatec.analysis;

public class FNGrowthInfo extends FNResourceChange {
    public FNGrowthInfo(String scene, String type, String id, String changeType, long before, long change, long after, String reason) {
        super(scene, type, id, changeType, before, change, after, reason);
    }
}
