/*
 * Stores the app's settings in the default shared preferences: the last completed day for each of
 * three levels, a sound flag and a rest time. Level 0 maps to key "lv_easy", 1 to "lv_medium" and
 * any other value to "lv_hard". A stored -1 means no day completed, and reads also return -1
 * before anything is saved. Each method fetches the preferences afresh, so the class holds no
 * state. Writes use apply(), which updates the in-memory values at once and persists them in the
 * background.
 */
package com.lannera.a30daybuttlegchallenge;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Utils {

    public static void savedDay(Context mContext, int level, int dayComplete) {
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor mEdit = mPrefs.edit();
        if (level == 0) {
            mEdit.putInt("lv_easy", dayComplete);
        } else if (level == 1) {
            mEdit.putInt("lv_medium", dayComplete);
        } else {
            mEdit.putInt("lv_hard", dayComplete);
        }
        mEdit.apply();
    }

    public static int getDay(Context mContext, int level) {
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        int dayCompleted;
        if (level == 0) {
            dayCompleted = mPrefs.getInt("lv_easy", -1);
        } else if (level == 1) {
            dayCompleted = mPrefs.getInt("lv_medium", -1);
        } else {
            dayCompleted = mPrefs.getInt("lv_hard", -1);
        }
        return dayCompleted;
    }

    /**
     * Reads all three levels in one call and returns them in the order easy, medium, hard, with -1
     * for any level never saved or reset. For example, only easy at day 4 gives {4, -1, -1}.
     */
    public static int[] getDay(Context mContext) {
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        int level_easy = mPrefs.getInt("lv_easy", -1);
        int lv_medium = mPrefs.getInt("lv_medium", -1);
        int lv_hard = mPrefs.getInt("lv_hard", -1);
        int[] levels = {level_easy, lv_medium, lv_hard};
        return levels;

    }

    /**
     * Writes -1 rather than removing the key, which reads the same as a level never started
     * because -1 is also the read default.
     */
    public static void restart(Context mContext, int level) {
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor mEdit = mPrefs.edit();
        if (level == 0) {
            mEdit.putInt("lv_easy", -1);
        } else if (level == 1) {
            mEdit.putInt("lv_medium", -1);
        } else {
            mEdit.putInt("lv_hard", -1);
        }
        mEdit.apply();
    }

    public static void restartAll(Context mContext) {
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor mEdit = mPrefs.edit();
        mEdit.putInt("lv_easy", -1);
        mEdit.putInt("lv_medium", -1);
        mEdit.putInt("lv_hard", -1);
        mEdit.apply();


    }

    public static void setSound(Context mContext, boolean isSound) {
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor mEdit = mPrefs.edit();
        mEdit.putBoolean("sound", isSound);
        mEdit.apply();

    }

    /**
     * Sound stays off until setSound has stored a value.
     */
    public static boolean getSound(Context mContext) {
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        return mPrefs.getBoolean("sound", false);
    }

    public static void setResttime(Context mContext, int resttime) {
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor mEdit = mPrefs.edit();
        mEdit.putInt("resttime", resttime);
        mEdit.apply();

    }

    public static int getResttime(Context mContext) {
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        // Returns 10 until setResttime has stored a value; the unit is whatever callers pass in.
        return mPrefs.getInt("resttime", 10);
    }


}
