/*
 * Keeps a few app settings in the default shared preferences: a sound-effects flag, a level count
 * held as a string, a status flag and a date string. getInstance hands out one shared instance
 * built on first use, and each getter pairs with a setter on the same key. Setters write with
 * commit, so the value is on disk before the call returns.
 */
package com.fenrozo.wordbubblefree;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SettingStore {


    private String SFX_SOUND = "SFX_sound" ;
    private String PRE_countLevel = "countLevel";
    private String PRE_Status = "status";

    private String DATE = "date";

    public static SettingStore store;
    private SharedPreferences pref;

    public SettingStore(Context context) {
        this.pref = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * The first caller's context builds the shared instance, and later calls ignore their context
     * argument.
     */
    public static SettingStore getInstance(Context context) {
        if (SettingStore.store == null) {
            SettingStore.store = new SettingStore(context);
        }
        return SettingStore.store;
    }

    public boolean getPRE_SFX_SOUND() {
        return this.pref.getBoolean(SFX_SOUND, true);
    }

    public String getPRE_countLevel() {
        // The level count is stored as text and reads "0" until it is first set.
        return this.pref.getString(PRE_countLevel, "0");
    }

    public boolean getPRE_Status() {
        return this.pref.getBoolean(PRE_Status, false);
    }

    public String getDate() {
        return this.pref.getString(DATE, "");
    }

    public void setPRE_SFX_SOUND(boolean status) {
        this.pref.edit().putBoolean(SFX_SOUND, status).commit();
    }

    public void setPRE_countLevel(String countlevel) {
        this.pref.edit().putString(PRE_countLevel, countlevel).commit();
    }
    public void setPRE_Status(boolean status) {
        this.pref.edit().putBoolean(PRE_Status, status).commit();
    }

    public void setDate(String date) {
        this.pref.edit().putString(DATE, date).commit();
    }
}
