package cn.com.jalrenia.glass;

import android.app.Application;
import android.content.Context;

import adnetwork.AdNetwork;

/**
 * Application class. Nothing is started in onCreate: the ad network is set up only through
 * {@link #appInit(Context)}, which SplashActivity calls once the user has agreed to the privacy
 * policy.
 */
public class App extends Application {

    /** Whether the ad network has been initialised in this process. */
    private static boolean adInited = false;

    /**
     * 初始化广告平台（只初始化一次）。Safe to call on every launch: later calls do nothing.
     */
    public static synchronized void appInit(Context ctx) {
        if (adInited || ctx == null) {
            return;
        }
        Context appCtx = ctx.getApplicationContext();
        AdNetwork.init(appCtx != null ? appCtx : ctx);
        adInited = true;
    }
}
