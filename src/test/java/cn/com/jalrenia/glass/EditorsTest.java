/*
 * Drives the Dock, Widget and Desktop editors with synthetic touches and clicks. Each test checks
 * the glass list the editor saves through SPManager against defaults worked out from the screen
 * size. It then changes settings with seek bars, plus and minus buttons and drags, and checks that
 * the glass view, its label and the saved JSON agree. Reopening an editor destroys the old
 * activity and builds a new one, so restored values can only come from what was saved. Helpers
 * look up views by resource name, dispatch MotionEvents to the whole activity, and share the
 * controller field so that reopen can tear down whatever open built last.
 */
package cn.com.jalrenia.glass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.com.jalrenia.glass.service.SPManager;
import cn.com.jalrenia.glass.util.T;

import com.jalrenia.liquidglass.LiquidGlassView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The Dock, Widget and Desktop editors on a 1080 x 2340 px screen (density 3), ad switch off. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
public class EditorsTest {

    /**
     * The four settings every default glass shares, in the order the saved JSON writes them. Tests
     * put it between size and position so that a whole saved entry can be compared as one string.
     */
    private static final String REST = "\"corner\":120,\"refractionHeight\":60,\"refractionAmount\":180,\"sigma\":0.1,";
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Overwritten by each open; reopen relies on it pointing at the editor currently on screen.
     */
    private ActivityController<? extends Activity> controller;

    @Before
    public void adSwitchOff() {
        // Written before every test, so each editor here opens with the ad switch already stored
        // as off.
        T.putSP(ctx, "AD", "ad", "false");
    }

    @Test
    public void dockStartsAtDefaultAndKeepsWidthAndPlace() throws Exception {
        Activity dock = open(Dock.class);
        // width = screen - 24dp, height 90dp; y = screen + status bar (72) - 10dp - gesture inset (0) - height
        assertEquals("[{\"width\":1008,\"height\":270," + REST + "\"x\":36,\"y\":2112}]", SPManager.getGsonDockList(ctx));
        ImageView picture = dock.findViewById(R.id.glass_iv);
        // The background picture is child 0 of the frame, which is why glass(i) reads child i + 1.
        assertEquals(picture, ((ViewGroup) dock.findViewById(R.id.mainFrameLayout)).getChildAt(0));
        assertNotNull(picture.getDrawable());
        // The bar is set to 540 and plus adds one, so the view size, the glass config and the
        // label must all read 541.
        bar(dock, "width", 540);
        click(dock, "width_plus");
        LiquidGlassView g = glass(dock, 0);
        assertEquals(541, g.getWidth());
        assertEquals(541, g.getConfig().getWIDTH());
        assertEquals("541", text(dock, "width"));
        // The finger goes down 3 px inside the glass's corner and ends at (500.5, 1000). The glass
        // is centred on the finger, so x = 500.5 - 541 / 2 = 230 and y = 1000 - 270 / 2 = 865, and
        // both are saved.
        drag(dock, g, 500.5f, 1000);
        assertEquals("{\"width\":541,\"height\":270," + REST + "\"x\":230,\"y\":865}", saved(SPManager.getGsonDockList(ctx), 0).toString());

        View panel = dock.findViewById(R.id.glass_setting_rl);
        // Dragging the settings panel centres it vertically on the finger too, but it must leave
        // the glass and its saved x untouched.
        drag(dock, panel, 540, 700);
        assertEquals(700 - panel.getHeight() / 2f - panel.getTop(), panel.getTranslationY(), 0.01);
        assertEquals(230f, g.getTranslationX(), 0);
        assertEquals(230, saved(SPManager.getGsonDockList(ctx), 0).getInt("x"));

        // After reopening, position and width can only come from the saved list, because the old
        // editor is destroyed.
        dock = reopen(Dock.class);
        g = glass(dock, 0);
        assertEquals(230f, g.getTranslationX(), 0);
        assertEquals(865f, g.getTranslationY(), 0);
        assertEquals(541, g.getLayoutParams().width);
        assertEquals("541", text(dock, "width"));
    }

    @Test
    public void widgetSelectsByTouchAndKeepsRefractionSignAndPlaces() throws Exception {
        Activity widget = open(Widget.class);
        // two squares of half the screen - 24dp, 12dp from the left and 12dp past the first
        assertEquals("[{\"width\":468,\"height\":468," + REST + "\"x\":36,\"y\":240},{\"width\":468,\"height\":468,"
                + REST + "\"x\":576,\"y\":240}]", SPManager.getGsonWidgetList(ctx));
        // The bar is set to 100 and plus makes 101. The glass config holds the amount negated
        // (-101) while the label and the saved JSON keep 101, and reopening must rebuild the
        // negative value.
        bar(widget, "refraction_amount", 100);
        click(widget, "refraction_amount_plus");
        assertEquals(-101f, glass(widget, 0).getConfig().getREFRACTION_AMOUNT_PX(), 0);
        assertEquals("101", text(widget, "refraction_amount"));
        assertEquals(101, saved(SPManager.getGsonWidgetList(ctx), 0).getInt("refractionAmount"));

        LiquidGlassView second = glass(widget, 1);
        // (600, 300) lies inside the second glass (x 576 to 1044, y 240 to 708), so touching it
        // selects that glass and the label switches to its 180.
        touch(widget, MotionEvent.ACTION_DOWN, 600, 300);
        assertEquals("180", text(widget, "refraction_amount"));
        // The move centres the selected glass on (700, 1000): x = 700 - 468 / 2 = 466 and y = 1000
        // - 234 = 766. The first glass must keep x 36.
        touch(widget, MotionEvent.ACTION_MOVE, 700, 1000);
        touch(widget, MotionEvent.ACTION_UP, 700, 1000);
        assertEquals(466f, second.getTranslationX(), 0);
        JSONArray list = new JSONArray(SPManager.getGsonWidgetList(ctx));
        assertEquals(766, list.getJSONObject(1).getInt("y"));
        assertEquals(36, list.getJSONObject(0).getInt("x"));

        widget = reopen(Widget.class);
        assertEquals(-101f, glass(widget, 0).getConfig().getREFRACTION_AMOUNT_PX(), 0);
        assertEquals("101", text(widget, "refraction_amount"));
        assertEquals(766f, glass(widget, 1).getTranslationY(), 0);
    }

    @Test
    public void widgetAddsSelectsDeletesAndKeepsTheLastGlass() throws Exception {
        Activity widget = open(Widget.class);
        // The added glass becomes index 2 and is the one selected, because the next corner_plus
        // lands on it (121).
        click(widget, "add");
        assertToast(R.string.tip_widget_add_success, widget, 3);
        click(widget, "corner_plus");
        assertEquals(121, saved(SPManager.getGsonWidgetList(ctx), 2).getInt("corner"));

        // A down and an up at the same point select the second glass without moving it. del then
        // removes that glass, so the added glass shifts to index 1 and keeps its 121.
        touch(widget, MotionEvent.ACTION_DOWN, 600, 300);
        touch(widget, MotionEvent.ACTION_UP, 600, 300);
        click(widget, "del");
        assertToast(R.string.tip_widget_del_success, widget, 2);
        assertEquals(121, saved(SPManager.getGsonWidgetList(ctx), 1).getInt("corner"));
        assertEquals("120", text(widget, "corner"));

        // Two dels leave one glass. A third del must toast the error and keep that last glass both
        // on screen and in the saved list.
        click(widget, "del");
        assertToast(R.string.tip_widget_del_success, widget, 1);
        click(widget, "del");
        assertToast(R.string.tip_widget_del_error, widget, 1);
    }

    @Test
    public void desktopKeepsBlurInTenthsAndPlace() throws Exception {
        Activity desktop = open(Desktop.class);
        // a square half the screen wide, centred, 80dp down
        assertEquals("[{\"width\":540,\"height\":540," + REST + "\"x\":270,\"y\":240}]", SPManager.getGsonDesktopList(ctx));
        // Blur progress is sigma in tenths, so 125 gives 12.5.
        bar(desktop, "blur_sigma", 125);
        assertEquals(12.5f, glass(desktop, 0).getConfig().getSIGMA(), 0);
        // minus takes progress to 124. Its label reads 123 because labels show progress minus the
        // bar's minimum, as the bounds test checks.
        click(desktop, "blur_sigma_minus");
        assertEquals("123", text(desktop, "blur_sigma"));
        // The drag centres the 540 px glass on y 500, so y = 500 - 270 = 230, and it saves the
        // current sigma of 12.4.
        drag(desktop, glass(desktop, 0), 540, 500);
        JSONObject kept = saved(SPManager.getGsonDesktopList(ctx), 0);
        assertEquals(12.4, kept.getDouble("sigma"), 1e-6);
        assertEquals(230, kept.getInt("y"));

        desktop = reopen(Desktop.class);
        // After reopening, the bar comes back at 124, one above its label's 123.
        assertEquals(124, ((SeekBar) desktop.findViewById(R.id.glass_setting_blur_sigma_sb)).getProgress());
        assertEquals("123", text(desktop, "blur_sigma"));
        assertEquals(230f, glass(desktop, 0).getTranslationY(), 0);
    }

    @Test
    public void everySettingStopsAtItsBarBounds() {
        Activity dock = open(Dock.class);
        // Each of the six settings is driven to its bar maximum and then its minimum. Pressing
        // plus at the maximum, or minus at the minimum, must change neither the progress, the
        // label nor the saved JSON. At the minimum the label reads "0", since it shows bound minus
        // min.
        for (String name : new String[] {"width", "height", "corner", "refraction_height", "refraction_amount", "blur_sigma"}) {
            SeekBar sb = dock.findViewById(id(name + "_sb"));
            for (int bound : new int[] {sb.getMax(), sb.getMin()}) {
                bar(dock, name, bound);
                String shown = text(dock, name);
                assertEquals(name, String.valueOf(bound - sb.getMin()), shown);
                // Captured before the click, so the later comparison proves the click saved
                // nothing new.
                String json = SPManager.getGsonDockList(ctx);
                click(dock, name + (bound == sb.getMax() ? "_plus" : "_minus"));
                assertEquals(name, bound, sb.getProgress());
                assertEquals(name, shown, text(dock, name));
                assertEquals(name, json, SPManager.getGsonDockList(ctx));
            }
        }
    }

    private Activity open(Class<? extends Activity> type) {
        controller = Robolectric.buildActivity(type).setup();
        // Window focus is reported as gained after setup, before the editor is handed back to the
        // test.
        controller.windowFocusChanged(true);
        Screens.run(100);
        return controller.get();
    }

    private Activity reopen(Class<? extends Activity> type) {
        // The saved lists outlive the destroyed activity, so the next open reads them back.
        controller.pause().stop().destroy();
        return open(type);
    }

    /** The i-th glass the editor added over the background picture. */
    private static LiquidGlassView glass(Activity a, int i) {
        return (LiquidGlassView) ((ViewGroup) a.findViewById(R.id.mainFrameLayout)).getChildAt(i + 1);
    }

    private static JSONObject saved(String json, int i) throws Exception {
        // The whole list is parsed on each call. An index past the end throws JSONException, which
        // fails the test.
        return new JSONArray(json).getJSONObject(i);
    }

    private int id(String name) {
        // getIdentifier returns 0 when no id has that name. The helper then tries the
        // "icon_<name>_rl" form, and if that also misses, findViewById finds nothing.
        int id = ctx.getResources().getIdentifier("glass_setting_" + name, "id", ctx.getPackageName());
        return id != 0 ? id : ctx.getResources().getIdentifier("icon_" + name + "_rl", "id", ctx.getPackageName());
    }

    private void click(Activity a, String name) {
        // Every click is followed by Screens.run(700) before the test reads any state.
        a.findViewById(id(name)).performClick();
        Screens.run(700);
    }

    private String text(Activity a, String name) {
        // Each setting's label is its "_tv" view, so text(a, "width") reads
        // glass_setting_width_tv.
        return ((TextView) a.findViewById(id(name + "_tv"))).getText().toString();
    }

    private void assertToast(int message, Activity widget, int glasses) throws Exception {
        // Checks the latest toast text first. The frame must then hold glasses + 1 children (the
        // picture plus each glass), and each glass's corner radius and x, cut to int, must match
        // the saved entry at the same index.
        assertEquals(ctx.getString(message), ShadowToast.getTextOfLatestToast());
        JSONArray list = new JSONArray(SPManager.getGsonWidgetList(ctx));
        assertEquals(glasses + 1, ((ViewGroup) widget.findViewById(R.id.mainFrameLayout)).getChildCount());
        for (int i = 0; i < glasses; i++) {
            assertEquals(list.getJSONObject(i).getInt("corner"), (int) glass(widget, i).getConfig().getCORNER_RADIUS_PX());
            assertEquals(list.getJSONObject(i).getInt("x"), (int) glass(widget, i).getTranslationX());
        }
    }

    /** A finger put on the bar away from its thumb, slid to where it gives the progress wanted, lifted. */
    private void bar(Activity a, String name, int progress) {
        SeekBar sb = a.findViewById(id(name + "_sb"));
        int[] at = new int[2];
        sb.getLocationInWindow(at);
        // track is the usable width between the paddings and range is max - min.
        int track = sb.getWidth() - sb.getPaddingLeft() - sb.getPaddingRight();
        int range = sb.getMax() - sb.getMin();
        float y = at[1] + sb.getHeight() / 2f;
        float start = at[0] + sb.getPaddingLeft();
        // The down lands at the end of the track away from the thumb: the right end when progress
        // is in the lower half of the range, otherwise the left end. With min 0, max 100 and
        // progress 20, 40 < 100 puts it at the right end.
        touch(a, MotionEvent.ACTION_DOWN, start + (2 * (sb.getProgress() - sb.getMin()) < range ? track : 0), y);
        // The move targets the proportional point. With a 900 px track, min 0, max 100 and 25
        // wanted, x = start + round(900 x 25 / 100) = start + 225. The final assert fails if the
        // bar maps that point to a different step.
        float x = start + Math.round((float) track * (progress - sb.getMin()) / range);
        touch(a, MotionEvent.ACTION_MOVE, x, y);
        touch(a, MotionEvent.ACTION_UP, x, y);
        assertEquals(progress, sb.getProgress());
    }

    /** A finger put on the view's top-left corner, moved to (x, y) and lifted. */
    private static void drag(Activity a, View view, float x, float y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Going down 3 px inside the top-left corner makes the touch hit this view rather than its
        // edge.
        touch(a, MotionEvent.ACTION_DOWN, at[0] + 3, at[1] + 3);
        touch(a, MotionEvent.ACTION_MOVE, x, y);
        touch(a, MotionEvent.ACTION_UP, x, y);
    }

    private static void touch(Activity a, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, with meta state 0. Dispatching through the
        // activity lets the window route the event to whatever view lies under (x, y).
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        a.dispatchTouchEvent(event);
        // The event goes back to the pool once dispatch has returned.
        event.recycle();
        Screens.run(10);
    }
}
