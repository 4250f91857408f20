/*
 * Robolectric tests for the Home screen: the info widget, picking and cropping a backdrop, the
 * update check against a local ConfigServer, and the tiles that open the about, agreement and
 * market pages. The update check runs on a worker thread nested in Home. So each update test
 * snapshots the live threads before building Home and joins the new ones before the server closes.
 * Dialogs, started intents and bitmaps arrive from other threads, so tests poll with await, which
 * alternates Screens.run with short sleeps until a condition holds or about 200 rounds pass.
 */
package cn.com.jalrenia.glass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.jalrenia.glass.util.Constant;
import cn.com.jalrenia.glass.util.T;

import com.soundcloud.android.crop.CropImageActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

/**
 * Native graphics give decoded bitmaps real pixels, which sameAs and getPixel need.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void infoWidgetShowsBatteryAndModel() {
        // The shadow reports 57 as the battery capacity, which the widget must show with a percent
        // sign.
        shadowOf((BatteryManager) ctx.getSystemService(Context.BATTERY_SERVICE))
                .setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 57);
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        assertEquals("57%", ((TextView) home.findViewById(R.id.home_widget_battery)).getText().toString());
        assertEquals(Build.MODEL, ((TextView) home.findViewById(R.id.home_widget_model)).getText().toString());
    }

    @Test
    public void pickedPictureIsCroppedToScreenAspectAndBecomesTheBackdrop() throws Exception {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        ImageView backdrop = home.findViewById(R.id.glass_iv);
        Bitmap back = BitmapFactory.decodeResource(home.getResources(), R.drawable.back);
        // Before any pick, the backdrop must hold the same pixels as the bundled back drawable.
        assertTrue(bitmap(backdrop).sameAs(back));

        IntentForResult pick = pick(home);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        // A cancelled pick must start nothing further, in particular no crop.
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(home).getNextStartedActivityForResult());

        // A successful pick hands back a file URI to a red picture, and Home answers by starting
        // the crop for a result.
        shadowOf(home).receiveResult(pick(home).intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(redPicture())));
        IntentForResult crop = shadowOf(home).getNextStartedActivityForResult();
        DisplayMetrics dm = home.getResources().getDisplayMetrics();
        int statusBar = home.getResources().getDimensionPixelSize(
                home.getResources().getIdentifier("status_bar_height", "dimen", "android"));
        // The requested aspect covers the full screen including the status bar: x is widthPixels
        // and y is heightPixels plus the status bar height.
        assertEquals(dm.widthPixels, crop.intent.getIntExtra("aspect_x", 0));
        assertEquals(dm.heightPixels + statusBar, crop.intent.getIntExtra("aspect_y", 0));

        // A cancelled crop must leave the original backdrop in place.
        shadowOf(home).receiveResult(crop.intent, Activity.RESULT_CANCELED, null);
        Screens.run(500);
        assertTrue(bitmap(backdrop).sameAs(back));

        // The crop screen itself: wait for its picture to load, then tap Done.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        cropper.findViewById(com.soundcloud.android.crop.R.id.btn_done).performClick();
        await(cropper::isFinishing);
        // Only the bounds of the bg.jpg written by the crop are decoded. Its width-to-height ratio
        // must match the screen's within 0.01, whatever the 400 x 800 picture's shape.
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        try (FileInputStream in = new FileInputStream(new File(ctx.getFilesDir(), "bg.jpg"))) {
            BitmapFactory.decodeStream(in, null, size);
        }
        assertEquals(dm.widthPixels / (double) (dm.heightPixels + statusBar),
                size.outWidth / (double) size.outHeight, 0.01);

        // The cropper's own result code and intent are handed back to Home. The backdrop must then
        // turn red, and a freshly built Home must load red too, which shows the choice is kept.
        shadowOf(home).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        await(() -> isRed(bitmap(backdrop)));
        ImageView next = Robolectric.buildActivity(Home.class).setup().get().findViewById(R.id.glass_iv);
        await(() -> isRed(bitmap(next)));
    }

    @Test
    public void higherServerVersionOffersWebAndMarketUpdate() throws Exception {
        String url = "http://127.0.0.1/glass.apk";
        // The server reports version 13 with a version name and download url, so Home must offer
        // the update dialog.
        try (ConfigServer server = new ConfigServer("{\"value\":\"13\",\"versionName\":\"1.3.0\","
                + "\"channel\":\"oppo\",\"url\":\"" + url + "\"}")) {
            // Every thread alive now is left alone; finishUpdateCheck waits only for threads
            // started after this point.
            Set<Thread> before = Thread.getAllStackTraces().keySet();
            ActivityController<Home> controller = Robolectric.buildActivity(Home.class).setup();
            Home home = controller.get();
            Dialog dialog = updateDialog(null);
            // The message is two strings followed directly by the server's versionName.
            assertEquals(home.getString(R.string.dialog_msg_updateapp)
                            + home.getString(R.string.dialog_msg_updateapp_version_name) + "1.3.0",
                    ((TextView) dialog.findViewById(R.id.dialog_update_txt)).getText().toString());

            // Leaving the screen closes the dialog; onStart checks again on return.
            controller.pause().stop();
            await(() -> !dialog.isShowing());
            // restart runs onStart again. updateDialog(dialog) then waits for a dialog other than
            // the one just closed.
            controller.restart();
            Dialog again = updateDialog(dialog);
            // The web button must open the server's url with ACTION_VIEW.
            Intent web = press(home, again, "网页更新");
            assertEquals(Intent.ACTION_VIEW, web.getAction());
            assertEquals(Uri.parse(url), web.getData());

            // Back from the browser: onStart checks again and the market button opens a chooser.
            controller.pause().stop().restart();
            Intent market = press(home, updateDialog(again), "市场更新");
            assertEquals(Intent.ACTION_CHOOSER, market.getAction());
            // The chooser wraps a market details intent for this app's own package.
            assertEquals(Uri.parse("market://details?id=" + ctx.getPackageName()),
                    ((Intent) market.getParcelableExtra(Intent.EXTRA_INTENT)).getData());
            // each closed dialog has ended its check's thread
            finishUpdateCheck(before);
        }
    }

    @Test
    public void equalServerVersionStoresChannelAndShowsNoDialog() throws Exception {
        // Version 12 is not newer, so no dialog may ever show, but the server's channel is stored.
        // Both are checked only after the check thread has ended and the server has closed.
        try (ConfigServer server = new ConfigServer("{\"value\":\"12\",\"channel\":\"huawei\"}")) {
            Set<Thread> before = Thread.getAllStackTraces().keySet();
            Robolectric.buildActivity(Home.class).setup();
            finishUpdateCheck(before);
        }
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("huawei", T.getChannel(ctx));
    }

    @Test
    public void aboutPageShowsLabelVersionStoredChannelAndCompany() throws Exception {
        // A channel is stored beforehand. The server's blank channel must not replace it, since
        // the about page shows the stored one.
        T.putSP(ctx, "CHANNEL", "channel", "xiaomi");
        Home home;
        try (ConfigServer server = new ConfigServer("{\"value\":\"12\",\"channel\":\" \"}")) {
            Set<Thread> before = Thread.getAllStackTraces().keySet();
            home = Robolectric.buildActivity(Home.class).setup().get();
            finishUpdateCheck(before);
        }
        Intent about = tap(home, R.id.icon_aboutus_rl);
        assertEquals(GameSettingDetail.class.getName(), about.getComponent().getClassName());
        assertEquals(home.getString(R.string.aboutus), about.getStringExtra("title"));
        // The about HTML joins the app name, version, channel, company, email and address with
        // <br> breaks.
        assertEquals("<br><h4>" + home.getString(R.string.app_name) + "</h4>V1.2.0 xiaomi<br>"
                + home.getString(R.string.aboutus_company) + "<br>" + home.getString(R.string.aboutus_email)
                + "<br>" + home.getString(R.string.aboutus_address), about.getStringExtra("html"));
    }

    @Test
    public void userAgreementFollowsLocale() throws Exception {
        // zh-rCN and zh-rTW each get their own agreement text; en-rUS gets the cn text.
        String[][] cases = {{"zh-rCN", Constant.yonghuxieyi_cn}, {"zh-rTW", Constant.yonghuxieyi_tw},
                {"en-rUS", Constant.yonghuxieyi_cn}};
        for (String[] c : cases) {
            // The new qualifiers apply to the Home built next in this loop.
            RuntimeEnvironment.setQualifiers(c[0]);
            Intent page = tap(Robolectric.buildActivity(Home.class).setup().get(), R.id.icon_yonghuxieyi_rl);
            assertEquals(GameSettingDetail.class.getName(), page.getComponent().getClassName());
            assertEquals(c[0], c[1], page.getStringExtra("html"));
        }
    }

    @Test
    public void skinTileOpensTheSkinAppInTheMarket() throws Exception {
        Intent market = tap(Robolectric.buildActivity(Home.class).setup().get(), R.id.icon_skin_rl);
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals(Uri.parse("market://details?id=cn.com.jalrenia.skin"), market.getData());
    }

    /** Taps a tile and returns what it starts after its pulse. */
    private static Intent tap(Activity activity, int id) throws InterruptedException {
        activity.findViewById(id).performClick();
        return Screens.waitForStart(activity);
    }

    private static IntentForResult pick(Home home) {
        // After the tile click and Screens.run(300), the next activity started for a result is
        // returned, or null if none was started.
        home.findViewById(R.id.icon_bg_rl).performClick();
        Screens.run(300);
        return shadowOf(home).getNextStartedActivityForResult();
    }

    private File redPicture() throws Exception {
        // A 400 x 800 picture filled with red, so isRed can tell it from the bundled backdrop.
        Bitmap picture = Bitmap.createBitmap(400, 800, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        File file = new File(ctx.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static Bitmap bitmap(ImageView view) {
        Drawable d = view.getDrawable();
        // Returns null when the view has no drawable or it is not a BitmapDrawable.
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
    }

    private static boolean isRed(Bitmap b) {
        // Samples the centre pixel; a null bitmap counts as colour 0, which is not red. The loose
        // thresholds allow for drift after JPEG compression.
        int c = b == null ? 0 : b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
        return Color.red(c) > 200 && Color.green(c) < 50 && Color.blue(c) < 50;
    }

    /** The update dialog, shown by onStart's worker thread, once it differs from the old one. */
    private static Dialog updateDialog(Dialog old) throws InterruptedException {
        // Compares identity with old, so passing null on the first call accepts any showing
        // dialog.
        await(() -> ShadowDialog.getLatestDialog() != old && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Clicks a dialog button on the dialog's own thread and returns what it starts. */
    private static Intent press(Activity activity, Dialog dialog, String label) throws InterruptedException {
        ArrayList<View> found = new ArrayList<>();
        // Collects views whose text contains the label. get(0) throws if none matched, which fails
        // the test.
        dialog.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        View button = found.get(0);
        // Posting makes the click run from the button's message queue rather than directly from
        // the test.
        button.post(button::performClick);
        Intent started = Screens.waitForStart(activity);
        await(() -> !dialog.isShowing());
        return started;
    }

    /** Waits for onStart's update check to end, if it has not yet (it stays alive while a dialog shows). */
    private static void finishUpdateCheck(Set<Thread> before) throws InterruptedException {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // Only threads started since the snapshot whose class is nested in Home (name
            // "Home$...") are joined, each for up to 10 s. One still alive fails the test.
            if (!before.contains(t) && t.getClass().getName().startsWith(Home.class.getName() + "$")) {
                t.join(10000);
                assertFalse(t.isAlive());
            }
        }
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Stops as soon as the condition is true. Otherwise it gives up after 200 rounds of
        // Screens.run(50) plus a 20 ms sleep, and the final assert fails.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Screens.run(50);
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }
}
