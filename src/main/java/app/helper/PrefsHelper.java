/*
 * Reads and writes single settings in one private SharedPreferences file, each under its own fixed
 * key, and gives each getter a default for when nothing has been stored. Getter and setter pairs
 * must use the same key string: last folder, rate state, rate prompt and play info each share one.
 * Setters use commit, which writes synchronously and returns whether the write succeeded; they
 * return that result except setRatePromptDismissed.
 */
package app.helper;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {
    /**
     * Every method opens this file name with mode 0 (MODE_PRIVATE). Changing the name makes every
     * getter fall back to its default.
     */
    private static final String PREF_NAME = "sdfgdsfsdf";

    public static String getLastFolder(Context context) {
        // Returns an empty string when no folder has been stored.
        return context.getSharedPreferences(PREF_NAME, 0).getString("hhgdft", "");
    }

    public static boolean setLastFolder(Context context, String folderPathName) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, 0).edit();
        editor.putString("hhgdft", folderPathName);
        return editor.commit();
    }

    public static int getRepeatMode(Context context) {
        // Repeat mode is 0 until a value is stored.
        return context.getSharedPreferences(PREF_NAME, 0).getInt("gfgdf", 0);
    }


    /**
     * Level getters default to 50, the AdMob chance to 100, and the counters and rate state to 0
     * until a value is stored.
     */
    public static int getBassLevel(Context context) {
        return context.getSharedPreferences(PREF_NAME, 0).getInt("jhdffghrt", 50);
    }

    public static int getVirtualizerLevel(Context context) {

        return context.getSharedPreferences(PREF_NAME, 0).getInt("jfgjdefjjj", 50);
    }

    public static boolean isPauseOnCallEnabled(Context context) {
        // Call pause, bass boost, virtualizer and notification toggles all default to true until a
        // value is stored.
        return context.getSharedPreferences(PREF_NAME, 0).getBoolean("ncvncerghhdhc", true);
    }

    public static boolean isBassBoostEnabled(Context context) {
        return context.getSharedPreferences(PREF_NAME, 0).getBoolean("hfghfhfdghfh", true);
    }

    public static boolean isVirtualizerEnabled(Context context) {
        return context.getSharedPreferences(PREF_NAME, 0).getBoolean("fjfgsnrnv", true);
    }

    public static boolean setEqualizerEnabled(Context context, boolean enabled) {

        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, 0).edit();
        editor.putBoolean("hdhdhcdbnc", enabled);
        return editor.commit();
    }

    public static boolean isNotificationEnabled(Context context) {
        return context.getSharedPreferences(PREF_NAME, 0).getBoolean("hdhgcjmfjcjnk", true);

    }

    public static int getAdMobChance(Context context) {
        return context.getSharedPreferences(PREF_NAME, 0).getInt("dfgdfdgddbncvb", 100);
    }

    public static int getRateState(Context context) {
        return context.getSharedPreferences(PREF_NAME, 0).getInt("rate_abcvbbpgp", 0);
    }

    public static boolean setRateState(Context context, int rateState) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, 0).edit();
        editor.putInt("rate_abcvbbpgp", rateState);
        return editor.commit();
    }

    public static boolean isRatePromptDismissed(Context context) {
        // Returns false until the prompt is marked dismissed.
        return context.getSharedPreferences(PREF_NAME, 0).getBoolean("kjkgjhkjh", false);
    }

    public static void setRatePromptDismissed(Context context, boolean dismiss) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, 0).edit();
        editor.putBoolean("kjkgjhkjh", dismiss);
        // The commit result is discarded here, so a failed write cannot be detected by the caller.
        editor.commit();

    }

    public static String getSavedPlayInfo(Context context) {
        // Stored play info is an opaque string; an empty string means nothing was saved.
        return context.getSharedPreferences(PREF_NAME, 0).getString("ncbvdjfhrtgs", "");
    }

    public static boolean savePlayInfo(Context context, String playInfo) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, 0).edit();
        editor.putString("ncbvdjfhrtgs", playInfo);
        return editor.commit();
    }

    public static int getPlayCount(Context context) {
        return context.getSharedPreferences(PREF_NAME, 0).getInt("sdhffgfhfdgh", 0);

    }
}
