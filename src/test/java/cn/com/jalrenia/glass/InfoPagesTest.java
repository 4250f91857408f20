/*
 * Checks four information screens, each built by Robolectric from the intent and extras it reads.
 * The settings list must start the detail page with a title and HTML per entry. The detail page
 * must render that HTML with the app name filled in. Feedback must validate network, content and
 * phone in that order, and Help must drive its progress bar and back navigation from the WebView
 * callbacks.
 */
package cn.com.jalrenia.glass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.jalrenia.glass.util.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWebView;

/** GameSetting, GameSettingDetail, Feedback and Help, each started the way Android starts it. */
@RunWith(RobolectricTestRunner.class)
public class InfoPagesTest {

    @Test
    public void settingEntriesOpenTheirDetailPages() {
        GameSetting setting = Robolectric.buildActivity(GameSetting.class).setup().get();
        // The three arrays are indexed together. Each click's intent is taken off the started
        // queue, so every loop turn sees its own.
        int[] entries = {R.id.glass_setting_yinsi, R.id.glass_setting_list_personal_info, R.id.glass_setting_list_sdk_info};
        int[] titles = {R.string.yinsi, R.string.list_personal_info, R.string.list_sdk_info};
        String[] pages = {Constant.yinsi_cn, Constant.list_personal_info_cn, Constant.list_sdk_info_cn};
        for (int i = 0; i < 3; i++) {
            setting.findViewById(entries[i]).performClick();
            Intent next = shadowOf(setting).getNextStartedActivity();
            assertEquals(GameSettingDetail.class.getName(), next.getComponent().getClassName());
            assertEquals(setting.getString(titles[i]), next.getStringExtra("title"));
            assertEquals(pages[i], next.getStringExtra("html"));
        }
    }

    @Test
    public void detailShowsTitleAndTextWithAppNameOverTheBackground() throws Exception {
        // The "$$$$$$$" marker must be replaced by the app name and the tags dropped when the HTML
        // is shown as text.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameSettingDetail.class)
                .putExtra("title", "Privacy").putExtra("html", "<p>Welcome to $$$$$$$!</p>");
        GameSettingDetail detail = Robolectric.buildActivity(GameSettingDetail.class, intent).setup().get();
        assertEquals("Privacy", ((TextView) detail.findViewById(R.id.setting_title)).getText().toString());
        String text = ((TextView) detail.findViewById(R.id.yingsi_html)).getText().toString().trim();
        assertEquals("Welcome to " + detail.getString(R.string.app_name) + "!", text);

        ImageView back = detail.findViewById(R.id.setting_detail_back);
        // The background image arrives later, so this polls up to 100 times with Screens.run and a
        // 50 ms sleep.
        for (int i = 0; i < 100 && back.getDrawable() == null; i++) {
            Screens.run(50);
            Thread.sleep(50);
        }
        assertNotNull(back.getDrawable());
        // With no history to walk, back finishes the page.
        pressBack(detail);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void feedbackChecksNetworkThenContentThenPhone() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network stands for being offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        Feedback feedback = Robolectric.buildActivity(Feedback.class).setup().get();
        TextView error = feedback.findViewById(R.id.feedback_error);
        View commit = feedback.findViewById(R.id.feedback_commit);

        // Even with empty content, the network error is the one shown.
        commit.performClick();
        assertEquals(feedback.getString(R.string.feedback_newwork_error), error.getText().toString());
        // A connected Wi-Fi network lets validation move on to the content field.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        commit.performClick();
        assertEquals(feedback.getString(R.string.feedback_content_null), error.getText().toString());
        ((TextView) feedback.findViewById(R.id.feedback_content)).setText("Nice glass");
        commit.performClick();
        assertEquals(feedback.getString(R.string.feedback_phone_null), error.getText().toString());
        ((TextView) feedback.findViewById(R.id.feedback_phone)).setText("13800000000");
        commit.performClick();
        // Success is reported in the same view that shows the errors.
        assertEquals(feedback.getString(R.string.feedback_submit_success), error.getText().toString());
    }

    @Test
    public void helpLoadsItsPageWithProgressAndBackWalksHistory() {
        String url = "https://help.example.com/glass.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Help.class).putExtra("help_url", url);
        Help help = Robolectric.buildActivity(Help.class, intent).setup().get();
        WebView web = help.findViewById(R.id.help_webview);
        ShadowWebView page = shadowOf(web);
        ProgressBar bar = help.findViewById(R.id.help_progressBar);
        // The page loads the url from the "help_url" extra during setup.
        assertEquals(url, page.getLastLoadedUrl());

        // Calling the chrome client directly: below 100 the bar is visible and shows the progress,
        // and at 100 it is hidden.
        page.getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(40, bar.getProgress());
        page.getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, bar.getVisibility());

        String link = url + "#more";
        // A followed link must load inside the same WebView.
        page.getWebViewClient().shouldOverrideUrlLoading(web, link);
        assertEquals(link, page.getLastLoadedUrl());
        page.pushEntryToHistory(url); // the two pages shown, as the real WebView records them
        page.pushEntryToHistory(link);
        // With two history entries, back calls goBack once and keeps Help open. The second back
        // finds no history and finishes.
        pressBack(help);
        assertEquals(1, page.getGoBackInvocations());
        assertFalse(help.isFinishing());
        pressBack(help);
        assertTrue(help.isFinishing());
    }

    private static void pressBack(Activity activity) {
        // Only a key-down is sent, with no key-up after it; the assertions rely on the pages
        // reacting to the down alone.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }
}
