/*
 * Stores and reads four account strings in the app's default SharedPreferences, each under its own
 * fixed key. Every save and get method re-fetches the default preferences from the Context passed
 * to it and overwrites the static field, so init is not needed before calling them.
 */
package com.evleto.quickpro.models;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Utility class for managing a {@link SharedPreferences} instance holding
 * the user's account details.
 */
public class PreferencePartager {

    private static SharedPreferences mSharedPref;

    /**
     * Initialize the underlying {@link SharedPreferences}.
     */
    public static synchronized void init(Context context) {
        // Only the first call assigns; later init calls keep the existing instance, while the
        // other methods skip this check and reassign on each call.
        if (mSharedPref == null) {
            mSharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        }
    }


    public static void saveAbonneID(String idAbonne, Context context){
        mSharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a getter called right after sees the new value.
        mSharedPref.edit().putString("idabonne_user", idAbonne).apply();
    }

    public static void saveUserPseudo(String idAbonne, Context context){
        mSharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        mSharedPref.edit().putString("pseudo_user", idAbonne).apply();
    }

    public static void saveIdMarchand(String idAbonne, Context context){
        mSharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        mSharedPref.edit().putString("idmarchand_user", idAbonne).apply();
    }

    public static void saveUserDesignation(String idAbonne, Context context){
        mSharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        mSharedPref.edit().putString("designation_user", idAbonne).apply();
    }

    public static String getUserPseudo(Context context){
        mSharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns an empty string when the key was never saved, so callers cannot tell an unsaved
        // value from a saved empty one.
        return mSharedPref.getString("pseudo_user","");
    }

    public static String getIdMarchand(Context context){
        mSharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        return mSharedPref.getString("idmarchand_user","");
    }

    public static String getDesignation(Context context){
        mSharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        return mSharedPref.getString("designation_user","");
    }

    public static String getAbonneID(Context context){
        mSharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        return mSharedPref.getString("idabonne_user","");
    }
}
