// Stand-in for the Firebase Remote Config class com.google.firebase.remoteconfig.FirebaseRemoteConfig,
// which is not served here: there is no server. Defaults come from the app's XML resource, a fetch
// yields the defaults plus the values a test puts with putServerValue, and activate makes the
// fetched values live. Every task is already complete and successful.
package com.google.firebase.remoteconfig;

import android.app.ActivityThread;
import android.app.Application;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    private final Application app;
    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> server = new HashMap<>();
    private Map<String, String> fetched;
    /**
     * These values are held only in memory, so activated values are gone with the Application,
     * where the SDK keeps them on disk and serves them after a restart.
     */
    private Map<String, String> live = new HashMap<>();
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    private FirebaseRemoteConfig(Application app) {
        this.app = app;
    }

    /** One instance per running Application, so a new Application starts with empty values. */
    public static synchronized FirebaseRemoteConfig getInstance() {
        Application current = ActivityThread.currentApplication();
        if (instance == null || instance.app != current) {
            instance = new FirebaseRemoteConfig(current);
        }
        return instance;
    }

    /** For tests: a value the next fetch returns for key, in place of the default. */
    public static void putServerValue(String key, String value) {
        getInstance().server.put(key, value);
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    public FirebaseRemoteConfigInfo getInfo() {
        return new FirebaseRemoteConfigInfo(settings);
    }

    /** Reads a defaults file: defaultsMap of entry elements, each with a key and a value. */
    public Task<Void> setDefaultsAsync(int xmlResId) {
        try (XmlResourceParser parser = app.getResources().getXml(xmlResId)) {
            String tag = null;
            String key = null;
            String value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.TEXT && tag != null) {
                    if (tag.equals("key")) {
                        key = parser.getText().trim();
                    } else if (tag.equals("value")) {
                        value = parser.getText();
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    if (parser.getName().equals("entry") && key != null) {
                        defaults.put(key, value == null ? "" : value);
                        key = null;
                        value = null;
                    }
                    tag = null;
                }
            }
            return Tasks.forResult(null);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    /** The expiration is ignored: every fetch takes the current defaults and server values. */
    public Task<Void> fetch(long cacheExpirationSeconds) {
        // This fetch never fails or is throttled, where the SDK's fetch can fail when offline or
        // when called too often.
        fetched = new HashMap<>(defaults);
        fetched.putAll(server);
        return Tasks.forResult(null);
    }

    /** True when fetched values were waiting and are now live. */
    public Task<Boolean> activate() {
        boolean changed = fetched != null;
        if (changed) {
            live = fetched;
            fetched = null;
        }
        return Tasks.forResult(changed);
    }

    public Task<Boolean> fetchAndActivate() {
        fetch(0);
        return activate();
    }

    public String getString(String key) {
        String value = live.containsKey(key) ? live.get(key) : defaults.get(key);
        return value == null ? "" : value;
    }

    /** 0 when the key is unknown or its value is not a whole number. */
    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
