/*
 * Derives a per-app device id: MD5 over the DRM device unique id followed by the app id bytes,
 * printed as 32 lowercase hex digits with leading zeros kept. Any failure, such as an unsupported
 * DRM scheme, gives an empty string.
 */
package com.fensatec.util.device_id.drm;

import android.media.*;

import java.math.*;
import java.security.*;
import java.util.*;

public class DrmDevideId {
    private static final UUID WIDEVINE = new UUID(0xEDEF8BA979D64ACEL, 0xA3C827DCD51D21EDL);

    public static String getMd5DeviceId(String appId) {
        try (MediaDrm drm = new MediaDrm(WIDEVINE)) {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(drm.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID));
            return String.format("%032x", new BigInteger(1, md5.digest(appId.getBytes())));
        } catch (Exception e) {
            return "";
        }
    }
}
