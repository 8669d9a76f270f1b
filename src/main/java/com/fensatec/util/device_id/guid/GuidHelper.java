/*
 * Returns a saved random id prefixed FN-, creating and storing it on first use; an empty stored
 * value counts as none.
 */
package com.fensatec.util.device_id.guid;

import android.content.*;

import com.fensatec.util.*;

import java.util.*;

public class GuidHelper {
    public static String getPrefixedGuid(Context context) {
        String guid = FNUtils.getPreferences(context, "fn_guid", "");
        if (guid.isEmpty()) {
            guid = "FN-" + UUID.randomUUID();
            FNUtils.setPreferences(context, "fn_guid", guid);
        }
        return guid;
    }
}
