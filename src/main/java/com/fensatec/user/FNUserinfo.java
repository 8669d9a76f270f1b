/*
 * Process-wide user state: FnUid, filled from the login answer, goes with every server request.
 * initRole keeps the caller's object itself, so LevelUp changes that object; before initRole,
 * LevelUp does nothing.
 */
package com.fensatec.user;

public class FNUserinfo {
    private static final FNUserinfo smInstance = new FNUserinfo();

    public static FNUserinfo getInstance() {
        return smInstance;
    }

    public String FnUid = "";
    public String Openid = "";
    public String MiniOpenid = "";
    public String UnionId = "";
    public int LoginType;
    public FNRoleinfo Role;

    public void initRole(FNRoleinfo info) {
        Role = info;
    }

    public void LevelUp(int level) {
        if (Role != null) {
            Role.Level = level;
        }
    }
}
