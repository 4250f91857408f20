/*
 * Keeps three JSON strings, for the desktop, dock and widget lists, in the app's default
 * SharedPreferences under fixed keys. Each getter returns "" when nothing is stored. Each setter
 * uses apply, which updates memory at once and writes to disk in the background.
 */
package cn.com.jalrenia.glass.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SPManager {
    public static final String GSON_DESKTOP_LIST = "GSON_DESKTOP_LIST";
    public static final String GSON_DOCK_LIST = "GSON_DOCK_LIST";
    public static final String GSON_WIDGET_LIST = "GSON_WIDGET_LIST";

    //dock
    public static String getGsonDockList(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // The empty-string default means nothing is stored yet. Gson parses it to null.
        return sp.getString(GSON_DOCK_LIST, "");
    }

    public static void setGsonDockList(Context context, String jsonStringDockList) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // Because apply updates the in-memory copy at once, a getter called right after sees the
        // new value even before the disk write ends.
        sp.edit().putString(GSON_DOCK_LIST, jsonStringDockList).apply();
    }
    public static String getGsonWidgetList(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getString(GSON_WIDGET_LIST, "");
    }

    public static void setGsonWidgetList(Context context, String jsonStringWidgetList) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putString(GSON_WIDGET_LIST, jsonStringWidgetList).apply();
    }
    public static String getGsonDesktopList(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getString(GSON_DESKTOP_LIST, "");
    }

    /**
     * This list is the one the accessibility service reads on connect and on each showing, and
     * writes back after a drag.
     */
    public static void setGsonDesktopList(Context context, String jsonStringDesktopList) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putString(GSON_DESKTOP_LIST, jsonStringDesktopList).apply();
    }

}
