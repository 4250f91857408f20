/*
 * Drives LiquidGlassAccessibilityService as the system would: the test creates it, binds it
 * through its accessibility interface and feeds it window content change events whose root node
 * names the foreground package. The first test stores one glass as JSON. It then checks three
 * things: a launcher event shows the glass and its touch window at the saved size and place after
 * a delay, another app's event hides both, and dragging the touch window moves the glass and
 * writes the new place back. The second test checks that with nothing stored no glass view is
 * built and the lock stays free, and that only a start intent with the stop extra disables the
 * service. The third checks that the top app comes from usage stats.
 */
package cn.com.jalrenia.glass.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.IAccessibilityServiceClient;
import android.accessibilityservice.IAccessibilityServiceConnection;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import cn.com.jalrenia.glass.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder;

@RunWith(RobolectricTestRunner.class)
public class LiquidGlassAccessibilityServiceTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void launcherShowsSavedGlassOverScreenshotOtherAppHidesItDragSavesPlace() throws Exception {
        // One stored glass is 300x200 at (40, 500), with corner, refraction and sigma settings;
        // the checks below expect exactly these numbers on the views.
        SPManager.setGsonDesktopList(ctx, "[{\"width\":300,\"height\":200,\"corner\":20,"
                + "\"refractionHeight\":10,\"refractionAmount\":30,\"sigma\":4.9,\"x\":40,\"y\":500}]");
        ServiceController<LiquidGlassAccessibilityService> controller = start();
        LiquidGlassAccessibilityService service = controller.get();
        // The Default connection answers each call with default values, which is enough for the
        // service to connect without a real accessibility manager.
        IAccessibilityServiceClient client = connect(service, new IAccessibilityServiceConnection.Default());
        Screens.run(100);

        // a launcher's content change: the glass shows once the screenshot, 500 ms on, is answered
        event(service, client, "com.android.launcher3");
        Screens.run(400);
        // Checking at 400 ms and again at 600 ms places the reveal between the two, so the glass
        // waits for the screenshot instead of showing as soon as the event arrives.
        assertEquals(View.INVISIBLE, service.glass_rl.getVisibility());
        Screens.run(200);
        assertEquals(View.VISIBLE, service.glass_rl.getVisibility());
        assertEquals(View.VISIBLE, service.glass_touch_rl.getVisibility());
        // The glass view takes the stored width, height and position, and the touch window's
        // layout params sit at the same x and y, so touches land on the glass.
        assertEquals(300, service.desktop.getWidth());
        assertEquals(200, service.desktop.getHeight());
        assertEquals(40f, service.desktop.getX(), 0f);
        assertEquals(500f, service.desktop.getY(), 0f);
        assertEquals(40, service.lp_touch.x);
        assertEquals(500, service.lp_touch.y);

        // A package other than the launcher must hide both windows within 100 ms, with no
        // screenshot wait.
        event(service, client, "com.example.mail");
        Screens.run(100);
        assertEquals(View.INVISIBLE, service.glass_rl.getVisibility());
        assertEquals(View.INVISIBLE, service.glass_touch_rl.getVisibility());
        event(service, client, "com.android.launcher3");
        // The launcher is brought back and given 600 ms, so both windows are visible again before
        // the drag starts.
        Screens.run(600);

        // a drag on the touch window: the glass centres on the finger, lifting saves the place
        touch(service.glass_touch, MotionEvent.ACTION_DOWN, 200, 600);
        touch(service.glass_touch, MotionEvent.ACTION_MOVE, 500, 900);
        touch(service.glass_touch, MotionEvent.ACTION_UP, 500, 900);
        // With a 300x200 glass and the finger lifted at (500, 900), centring puts the left edge at
        // 500 - 150 = 350 and the top at 900 - 100 = 800; the touch window moves to x 350 and that
        // place is written to the stored list.
        assertEquals(350, service.lp_touch.x);
        assertTrue(SPManager.getGsonDesktopList(ctx).contains("\"x\":350,\"y\":800"));
    }

    @Test
    public void nothingStoredShowsNothingAndStopIntentDisablesService() throws Exception {
        ServiceController<LiquidGlassAccessibilityService> controller = start();
        // A one-element array lets the anonymous connection record the disableSelf call from
        // inside its method.
        boolean[] disabled = {false};
        IAccessibilityServiceClient client = connect(controller.get(), new IAccessibilityServiceConnection.Default() {
            @Override
            public void disableSelf() {
                disabled[0] = true;
            }
        });
        // With no list stored, connecting builds no glass view.
        assertNull(controller.get().glass_view);

        // with no windows built, other apps and the launcher leave the lock free, even once a
        // glass is saved
        event(controller.get(), client, "com.example.mail");
        Screens.run(10);
        event(controller.get(), client, "com.android.launcher3");
        Screens.run(100);
        // isLockShowGlass is a static flag, so it is read on the class rather than on the service
        // instance.
        assertFalse(LiquidGlassAccessibilityService.isLockShowGlass);
        // This entry holds only size and place, without the corner, refraction and sigma fields
        // that the first test stores.
        SPManager.setGsonDesktopList(ctx, "[{\"width\":300,\"height\":200,\"x\":40,\"y\":500}]");
        event(controller.get(), client, "com.android.launcher3");
        Screens.run(100);
        assertFalse(LiquidGlassAccessibilityService.isLockShowGlass);

        // A plain start intent must leave the service enabled; only the intent carrying the "stop
        // accessibility service" extra reaches disableSelf. The start ids 1 and 2 differ, as two
        // separate starts from the system would.
        controller.withIntent(new Intent(ctx, LiquidGlassAccessibilityService.class)).startCommand(0, 1);
        assertFalse(disabled[0]);
        controller.withIntent(new Intent(ctx, LiquidGlassAccessibilityService.class)
                .putExtra("stop accessibility service", 0)).startCommand(0, 2);
        assertTrue(disabled[0]);
    }

    @Test
    public void topAppIsTheMostRecentlyUsedPackage() {
        UsageStatsManager usm = ctx.getSystemService(UsageStatsManager.class);
        // The same two entries go into both the best and the daily intervals, so the lookup finds
        // them whichever of the two it queries.
        for (int interval : new int[] {UsageStatsManager.INTERVAL_BEST, UsageStatsManager.INTERVAL_DAILY}) {
            shadowOf(usm).addUsageStats(interval, stats("com.example.mail", 2000));
            shadowOf(usm).addUsageStats(interval, stats("com.example.maps", 3000));
        }
        LiquidGlassAccessibilityService service = start().get();
        // The maps package was used last (3000 against 2000), so both the instance lookup and the
        // static lookup must name it.
        assertEquals("com.example.maps", service.getTopApp(ctx));
        assertEquals("com.example.maps", LiquidGlassAccessibilityService.getTopActivityPackageName(ctx));
    }

    private static ServiceController<LiquidGlassAccessibilityService> start() {
        // The service is only created here with the accessibility interface action; binding and
        // connecting happen later in connect.
        return Robolectric.buildService(LiquidGlassAccessibilityService.class,
                new Intent(AccessibilityService.SERVICE_INTERFACE)).create();
    }

    /** Binds the service and connects it as the system's accessibility manager does. */
    private static IAccessibilityServiceClient connect(AccessibilityService service,
            IAccessibilityServiceConnection connection) throws Exception {
        // onBind returns the service's client binder; asInterface on a local binder returns the
        // local object, so calls go straight into the service on this thread.
        IAccessibilityServiceClient client = IAccessibilityServiceClient.Stub.asInterface(
                service.onBind(new Intent(AccessibilityService.SERVICE_INTERFACE)));
        // init hands over the connection, connection id 1 and a window token; the 10 ms run lets
        // work the service posts to the main looper while connecting finish.
        client.init(connection, 1, new Binder());
        Screens.run(10);
        return client;
    }

    /** A window content change in {@code pkg}'s active window, handed in as the system does. */
    private static void event(AccessibilityService service, IAccessibilityServiceClient client,
            String pkg) throws Exception {
        // Both the active window's root node and the event name the package, so whichever of the
        // two the service reads, it gets the same answer.
        AccessibilityNodeInfo root = AccessibilityNodeInfo.obtain();
        root.setPackageName(pkg);
        shadowOf(service).setRootInActiveWindow(root);
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED);
        event.setPackageName(pkg);
        event.setContentChangeTypes(AccessibilityEvent.CONTENT_CHANGE_TYPE_SUBTREE);
        client.onAccessibilityEvent(event, true);
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private static android.app.usage.UsageStats stats(String pkg, long lastUsed) {
        // The usage window spans 0 to Long.MAX_VALUE, so any query range overlaps it and only
        // lastTimeUsed tells the packages apart.
        return UsageStatsBuilder.newBuilder().setPackageName(pkg).setFirstTimeStamp(0)
                .setLastTimeStamp(Long.MAX_VALUE).setLastTimeUsed(lastUsed).build();
    }
}
