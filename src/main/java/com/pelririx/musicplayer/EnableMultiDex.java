/*
 * Sets up the application process: it installs multidex, then on creation starts the ad SDKs,
 * subscribes the device to the "all" messaging topic and configures Firebase Remote Config. The
 * remote-config instance is handed to AppConfig before any fetch, so AppConfig's config values are
 * read from it. Once a fetch succeeds and is activated, saveAdxFlag and saveMoreGameFlag copy two
 * remote values into a private shared-preferences file that other screens read. Each setup stage
 * sits in its own try block, so a failure in one stage does not stop the later ones.
 */
package com.pelririx.musicplayer;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import app.player.core.AppConfig;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public class EnableMultiDex extends MultiDexApplication {
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Loads the secondary dex files so that classes outside the primary dex can be resolved;
        // it runs here, before onCreate touches any library class.
        MultiDex.install(this);
    }
    @Override
    public void onCreate() {
        super.onCreate();
        // Initialize ad networks
        try {
            MobileAds.initialize(this);
            AudienceNetworkAds.initialize(this);
        }catch (Exception e){e.printStackTrace();
        }
        try {
            FirebaseMessaging.getInstance().setAutoInitEnabled(true);
            // The subscription runs asynchronously, and its completion callback takes no action.
            FirebaseMessaging.getInstance().subscribeToTopic("all")
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {
                        }
                    });
        }catch (Exception e){e.printStackTrace();}

        try {
            FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
            // Registered before the defaults and the fetch, so that the values AppConfig reads
            // later come from this same instance.
            AppConfig.getInstance().setRemoteConfig(mFirebaseRemoteConfig);
            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                    .setDeveloperModeEnabled(false)
                    .build();
            mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);

            //Set the default values
            mFirebaseRemoteConfig.setDefaultsAsync(R.xml.setting_mp3);

            //Fetch the values from server
            long cacheExpiration = 3600; // 1 hour in seconds.

            // If developer mode is enabled, cacheExpiration is set to 0, so each fetch will
            // retrieve values from the service.

            if (mFirebaseRemoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
                cacheExpiration = 0;
            }
            mFirebaseRemoteConfig.fetch(cacheExpiration)
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {
                            if (task.isSuccessful()) {
                                // After config data is successfully fetched, it must be activated before newly fetched
                                // values are returned.
                                AppConfig.getInstance().remoteConfig.activate();
                                // Runs only after a successful fetch; if the fetch fails, the
                                // preferences keep whatever an earlier launch stored, or nothing.
                                applyAdxFlag(EnableMultiDex.this);
                                saveMoreGameFlag();
                            }

                        }
                    });
        }catch (Exception e){}

    }
    /**
     * Static entry point that forwards to the instance method on the given application object.
     */
    public static void applyAdxFlag(EnableMultiDex app){
        app.saveAdxFlag();
    }
    public final void saveAdxFlag()
    {
        try{
            // The remote value is read as a long and narrowed to int, so a value outside the int
            // range wraps rather than failing.
            int   adxPercent  = (int)AppConfig.getInstance().getConfigValues().getLong("config_gg_adx");
            // Written with commit, which blocks until the value is on disk. This is the same file
            // name that CustomSettingActivity reads its switches from.
            SharedPreferences sharedPref1 = EnableMultiDex.this.getSharedPreferences("sdfgdsfsdf", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor1 = sharedPref1.edit();
            editor1.putInt("dfgdfdgddbncvb", adxPercent);
            editor1.commit();
        }
        catch (Exception e)
        {e.printStackTrace();}
    }
    public final void saveMoreGameFlag()
    {
        try{
            String moregame =  AppConfig.getInstance().getConfigValues().getString("config_moregame");

            // Either branch stores a string under the same key: the remote text when it is
            // anything other than "false", otherwise the literal "false".
            if(!moregame.equals("false"))
            {
                SharedPreferences sharedPref1 = EnableMultiDex.this.getSharedPreferences("sdfgdsfsdf", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor1 = sharedPref1.edit();
                editor1.putString("gdfgdggdg", moregame);
                editor1.commit();
            }
            else {
                SharedPreferences sharedPref1 = EnableMultiDex.this.getSharedPreferences("sdfgdsfsdf", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor1 = sharedPref1.edit();
                editor1.putString("gdfgdggdg", "false");
                editor1.commit();
            }
        }
        catch (Exception e)
        {e.printStackTrace();}
    }
}
