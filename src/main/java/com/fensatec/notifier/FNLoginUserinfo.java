/*
 * Filled by field name from the login answer; toString prints the public fields as JSON.
 */
package com.fensatec.notifier;

import com.fensatec.util.*;

public class FNLoginUserinfo {
    public String FnUid;
    public String Openid;
    public String UnionId;
    public int LoginType;

    @Override
    public String toString() {
        return FNUtils.toJson(this).toString();
    }
}
