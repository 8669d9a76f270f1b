/*
 * Shared helpers for preferences, manifest metadata, the asset game config, server calls and
 * reflection-based JSON mapping. request adds app, user, device and channel identifiers to a body,
 * posts it to ServerUrl plus the path and parses the reply; its callback form runs that on the
 * getBgThreadHandler handler. toJson and fromJson map public fields by name, which is how the data
 * classes become request bodies and take in answers.
 */
package com.fensatec.util;

import android.content.*;
import android.content.pm.*;
import android.net.*;
import android.os.*;
import android.util.*;

import com.fensatec.*;
import com.fensatec.user.*;

import org.json.*;

import java.io.*;
import java.lang.reflect.*;
import java.net.*;
import java.util.*;
import java.util.function.*;

public class FNUtils {
    public static final String LOCAL_CACHE_PRIVACY = "fn_privacy_read";
    private static JSONObject gameConfig;

    public static String getPreferences(Context context, String key, String defValue) {
        return context.getSharedPreferences("fn_sdk", Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void setPreferences(Context context, String key, String value) {
        context.getSharedPreferences("fn_sdk", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getApplicationMetaData(String key) {
        Context context = FNContext.getInstance().getApplicationContext();
        try {
            // Any failure, such as an app with no metadata bundle, and a missing key both give an
            // empty string.
            Object value = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.get(key);
            return value == null ? "" : value.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getChannelId() {
        return getApplicationMetaData("FN_CHANNEL");
    }

    /**
     * Parses the asset once and caches it; synchronized so concurrent first calls parse it once. A
     * missing or invalid asset throws on every call, as nothing is cached, and a missing key gives
     * an empty string.
     */
    public static synchronized String getGameConfig(String key) {
        if (gameConfig == null) {
            try (InputStream in = FNContext.getInstance().getApplicationContext().getAssets().open("fn_game_config.json")) {
                gameConfig = new JSONObject(read(in));
            } catch (Exception e) {
                throw new IllegalStateException("no game config", e);
            }
        }
        return gameConfig.optString(key);
    }

    public static JSONObject request(String path, JSONObject body) throws Exception {
        // Writes into the caller's body, overwriting any keys of these names.
        body.put("appId", getApplicationMetaData("FN_APP_ID")).put("fnUid", FNUserinfo.getInstance().FnUid)
                .put("drmid", FNContext.getDeviceId()).put("guid", FNContext.guid)
                .put("cnAdid", FNContext.cnAdid).put("channel", FNContext.subChannelId);
        URLConnection connection = new URL(getGameConfig("ServerUrl") + "/" + path).openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(body.toString().getBytes("UTF-8"));
        // The whole reply is read as UTF-8; a reply that isn't a JSON object throws.
        return new JSONObject(read(connection.getInputStream()));
    }

    // The answer, or what failed, is handled on the main thread.
    public static void request(String path, JSONObject body, Consumer<JSONObject> answer, Consumer<Exception> failed) {
        Handler ui = FNContext.getInstance().getUiThreadHandler();
        FNContext.getInstance().getBgThreadHandler().post(() -> {
            try {
                JSONObject json = request(path, body);
                ui.post(() -> answer.accept(json));
            } catch (Exception e) {
                Log.e("FNUtils", path, e);
                ui.post(() -> failed.accept(e));
            }
        });
    }

    private static String read(InputStream in) {
        // \\A matches only at the start, so next() returns the whole stream as one token; an empty
        // stream throws NoSuchElementException.
        return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
    }

    public static JSONObject toJson(Object values, Object... pairs) {
        JSONObject json = new JSONObject();
        try {
            // Public fields only, inherited ones included; a null values object adds none, so
            // pairs alone make the JSON.
            for (Field field : values == null ? new Field[0] : values.getClass().getFields()) {
                json.put(field.getName(), field.get(values));
            }
            // Pairs alternate key and value, ("level", 5) giving {"level":5}, and overwrite a
            // field of the same name; a non-string key or an odd count ends as
            // IllegalArgumentException.
            for (int i = 0; i < pairs.length; i += 2) {
                json.put((String) pairs[i], pairs[i + 1]);
            }
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return json;
    }

    public static void fromJson(JSONObject json, Object target) {
        try {
            for (Field field : target.getClass().getFields()) {
                // Only keys present are copied, as raw JSON values; a JSON number for a String
                // field throws IllegalArgumentException.
                if (json.has(field.getName())) {
                    field.set(target, json.get(field.getName()));
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static void openUrl(String url) {
        // With no app for the url, startActivity throws ActivityNotFoundException to the caller,
        // as FNQqGroup expects.
        FNContext.getInstance().getGameActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
