/*
 * A lazily created singleton: getInstance builds it on first call, setRemoteConfig stores the
 * config, and getConfigValues returns null until that has happened.
 */
package app.player.core;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Holds the app's Remote Config for the readers that come after its fetch.
 */
public class AppConfig {
    /**
     * Public and static, so it can also be read directly, where it is null before the first
     * getInstance.
     */
    public static AppConfig instance;
    public FirebaseRemoteConfig remoteConfig;

    public static AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    public void setRemoteConfig(FirebaseRemoteConfig remoteConfig) {
        this.remoteConfig = remoteConfig;
    }

    public FirebaseRemoteConfig getConfigValues() {
        return remoteConfig;
    }
}
