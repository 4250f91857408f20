package cn.com.jalrenia.glass.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.widget.Toast;

import java.math.BigDecimal;
import java.math.RoundingMode;

import cn.com.jalrenia.glass.R;

/**
 * Small helpers: unit conversion, screen size, string-valued preferences, parsing and the market
 * link.
 */
public class T {

    /** dp → px, rounded to the nearest pixel. */
    public static int dpTopx(Context ctx, float dp) {
        float density = ctx.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /** Screen width in px, from the resources' DisplayMetrics. */
    public static int getScreenWidth(Context ctx) {
        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /** Screen height in px, from the resources' DisplayMetrics. */
    public static int getScreenHeight(Context ctx) {
        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * Reads a string from the preference file {@code file}.
     *
     * @return the stored value, or {@code def} when there is none
     */
    public static String getSP(Context ctx, String file, String key, String def) {
        SharedPreferences sp = ctx.getSharedPreferences(file, Context.MODE_PRIVATE);
        return sp.getString(key, def);
    }

    /**
     * Writes a string to the preference file {@code file}. Uses commit() so that the value is on
     * disk when this returns; it is called from worker threads as well as the UI thread.
     */
    public static void putSP(Context ctx, String file, String key, String value) {
        SharedPreferences sp = ctx.getSharedPreferences(file, Context.MODE_PRIVATE);
        sp.edit().putString(key, value).commit();
    }

    /** The channel stored by the update check, "" when none. */
    public static String getChannel(Context ctx) {
        return getSP(ctx, "CHANNEL", "channel", "");
    }

    /** Opens the market page of {@code packageName}; a toast when no market app is installed. */
    public static void installApp(Context ctx, String packageName) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(ctx, R.string.dialog_msg_installmarket, Toast.LENGTH_SHORT).show();
        }
    }

    /** Parses an int, or returns {@code def} for null, blank or non-numeric text. */
    public static int intValue(String s, int def) {
        if (s == null) {
            return def;
        }
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** True for null, "" or whitespace only. */
    public static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /**
     * v1 / v2 rounded HALF_UP to {@code scale} decimals, e.g. div(125, 10, 1) = 12.5.
     */
    public static double div(double v1, double v2, int scale) {
        BigDecimal b1 = BigDecimal.valueOf(v1);
        BigDecimal b2 = BigDecimal.valueOf(v2);
        return b1.divide(b2, scale, RoundingMode.HALF_UP).doubleValue();
    }

    /** Whether a network connection is available (needs ACCESS_NETWORK_STATE). */
    public static boolean isNetworkAvailable(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        try {
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                return true;
            }
            Network network = cm.getActiveNetwork();
            if (network != null) {
                NetworkCapabilities caps = cm.getNetworkCapabilities(network);
                return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            }
        } catch (SecurityException e) {
            // ACCESS_NETWORK_STATE missing: treat as no network
            return false;
        }
        return false;
    }
}
