package cn.com.jalrenia.glass.util;

import android.os.Build;

import java.util.Locale;

/**
 * Tells the phone maker from Build.MANUFACTURER / Build.BRAND (used to pick the app market).
 */
public class RomUtil {

    /** OPPO and its sister brands. */
    public static boolean isOppo() {
        return is("oppo", "realme", "oneplus");
    }

    public static boolean isVivo() {
        return is("vivo");
    }

    /** Huawei / Honor. */
    public static boolean isEmui() {
        return is("huawei", "honor");
    }

    /** Xiaomi / Redmi. */
    public static boolean isMiui() {
        return is("xiaomi", "redmi");
    }

    /** True when the manufacturer or the brand contains one of the names (case-insensitive). */
    private static boolean is(String... names) {
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        String brand = Build.BRAND == null ? "" : Build.BRAND.toLowerCase(Locale.ROOT);
        for (String name : names) {
            if (manufacturer.contains(name) || brand.contains(name)) {
                return true;
            }
        }
        return false;
    }
}
