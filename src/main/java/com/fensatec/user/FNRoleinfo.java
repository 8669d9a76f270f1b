/*
 * Role data passed to FNSdk. The short constructor turns an int role id into its decimal string
 * and sets Uid and Avatar empty and CreateTime 0: (1, 10000, 5, name, false) gives RoleId "10000".
 */
package com.fensatec.user;

public class FNRoleinfo {
    public int ZoneId;
    public String RoleId;
    public int Level;
    public String RoleName;
    public boolean IsGs;
    public String Uid;
    public String Avatar;
    public long CreateTime;

    public FNRoleinfo(int zoneId, int roleId, int level, String roleName, boolean isGs) {
        this(zoneId, String.valueOf(roleId), level, roleName, isGs, "", "", 0);
    }

    public FNRoleinfo(int zoneId, String roleId, int level, String roleName, boolean isGs,
                      String uid, String avatar, long createTime) {
        ZoneId = zoneId;
        RoleId = roleId;
        Level = level;
        RoleName = roleName;
        IsGs = isGs;
        Uid = uid;
        Avatar = avatar;
        CreateTime = createTime;
    }
}
