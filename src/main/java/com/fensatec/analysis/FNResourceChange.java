/*
 * Resource-change record reported whole; FNUtils.toJson copies public fields by name, so renaming
 * a field renames its report key. Before, Change and After are stored as given, with no check
 * between them, e.g. 1000, 10, 1010.
 */
package com.fensatec.analysis;

public class FNResourceChange {
    public String Scene;
    public String Type;
    public String Id;
    public String ChangeType;
    public long Before;
    public long Change;
    public long After;
    public String Reason;

    public FNResourceChange(String scene, String type, String id, String changeType, long before, long change, long after, String reason) {
        Scene = scene;
        Type = type;
        Id = id;
        ChangeType = changeType;
        Before = before;
        Change = change;
        After = after;
        Reason = reason;
    }
}
