/*
 * Shows one settings text passed in by GameSetting: it reads the "title" and "html" extras, fills
 * the app name into the text, renders the HTML in a TextView and puts a blurred, tinted background
 * behind it. The title bar is moved below the status bar on each focus change, since the window is
 * made full-screen.
 */
package cn.com.jalrenia.glass;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.jalrenia.glass.util.BlurBuilder;
import cn.com.jalrenia.glass.util.ColorFilterTransformation;
import cn.com.jalrenia.glass.util.StatusBarUtils;

import com.bumptech.glide.Glide;

import java.io.File;

public class GameSettingDetail extends Activity {

    String html;
    String title;
    ImageView setting_detail_back;
    static App app;
    Activity self;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_setting_detail);
        self = this;
        app = ((App) getApplication());
        StatusBarUtils.fullScreen(self);

        // initView runs only when an Intent is present; the "html" extra must also be non-null,
        // because initView calls replace on it.
        if (getIntent()!=null){
            title = getIntent().getStringExtra("title");
            html = getIntent().getStringExtra("html");
            initView(html);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    protected void onPause() {
        super.onPause();
    }
    public void initView(String html){

        setting_detail_back = findViewById(R.id.setting_detail_back);

        TextView t = findViewById(R.id.setting_title);
        t.setText(title);

        // Every occurrence of the dollar-sign token in the text becomes the app name, so one HTML
        // constant can name the app without hard-coding it.
        String content = html.replace("$$$$$$$", self.getString(R.string.app_name));

        TextView textView = findViewById(R.id.yingsi_html);
        textView.setText(Html.fromHtml(content));

        // Same source choice as the other screens: the saved bg.jpg if present, otherwise the
        // bundled drawable; the bitmap is blurred first, then passed through
        // ColorFilterTransformation with 0.6 inside Glide.
        File file = new File(getApplicationContext().getFilesDir().getAbsolutePath(), "bg.jpg");
        Bitmap bitmap;
        if (file.exists()){
            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        }else {
            bitmap = BitmapFactory.decodeResource(getResources(),R.drawable.back);
        }

        Glide.with(this)
                .load(BlurBuilder.blur(this, bitmap))
                .transform(new ColorFilterTransformation(this, 0.6F))
                .into(setting_detail_back);
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        RelativeLayout setting_title_rl = findViewById(R.id.setting_title_rl);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) setting_title_rl.getLayoutParams();
        layoutParams.topMargin = StatusBarUtils.getStatusBarHeight(self);
        setting_title_rl.setLayoutParams(layoutParams);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent key) {

        // Only the back press is consumed and finishes the screen; everything else goes to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && key.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, key);
    }

}
