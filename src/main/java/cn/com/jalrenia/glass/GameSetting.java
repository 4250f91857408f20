/*
 * Settings screen with a liquid-glass panel over the background picture and three rows that each
 * open GameSettingDetail with a title and an HTML text. onCreate's order matters: initView must
 * fill the view fields before initBg, initGlass and initListener use them. initBg puts the picture
 * into glass_iv, which initGlass then binds to the glass view. Each row's click builds an Intent
 * with "title" and "html" extras, which GameSettingDetail reads, and switches screens with a fade
 * animation.
 */
package cn.com.jalrenia.glass;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import cn.com.jalrenia.glass.util.Constant;
import cn.com.jalrenia.glass.util.StatusBarUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jalrenia.liquidglass.LiquidGlassConfig;
import com.jalrenia.liquidglass.LiquidGlassView;

import java.io.File;
import java.util.Locale;

public class GameSetting extends AppCompatActivity {


    RelativeLayout mainFrameLayout;
    RelativeLayout glass_setting_rl;
    ImageView glass_iv;
    LinearLayout glass_setting_yinsi;
    LinearLayout glass_setting_list_personal_info;
    LinearLayout glass_setting_list_sdk_info;

    /**
     * Static context set in onCreate; initGlass, initListener and initBg all use it, so it must be
     * assigned before they run.
     */
    public static Context self;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_setting);
        self = this;
        StatusBarUtils.fullScreen(this);
        // Must come first: the other init steps use the views it looks up and would hit null
        // fields otherwise.
        initView();
        initBg();
        initGlass();
        initListener();
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    public void initView(){
        mainFrameLayout = findViewById(R.id.mainFrameLayout);
        glass_setting_rl = findViewById(R.id.glass_setting_rl);
        glass_iv = findViewById(R.id.glass_iv);
        glass_setting_yinsi = findViewById(R.id.glass_setting_yinsi);
        glass_setting_list_personal_info = findViewById(R.id.glass_setting_list_personal_info);
        glass_setting_list_sdk_info = findViewById(R.id.glass_setting_list_sdk_info);

    }
    public void initGlass() {
        // Forces the glass view to fill its RelativeLayout parent, replacing any size from the
        // XML, then binds it to glass_iv with a config built from the activity context.
        LiquidGlassView glassView = findViewById(R.id.glass_setting);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        glassView.setLayoutParams(layoutParams);
        LiquidGlassConfig config = new LiquidGlassConfig(self);
        glassView.init(config,glass_iv);
    }

    public void initListener(){

        // Language and country are read once here, and the three click lambdas below reuse these
        // captured values.
        Locale locale = self.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        String country = locale.getCountry();
        // The three row handlers differ only in the title string and the HTML constant they put in
        // the extras; the keys "title" and "html" must match what GameSettingDetail reads.
        glass_setting_yinsi.setOnClickListener(view -> {

            Intent intent = new Intent();
            intent.setClass(self, GameSettingDetail.class);
            intent.putExtra("title", getString(R.string.yinsi));
            if (language.equals("zh")) {
                if (country.equals("CN")){
                    intent.putExtra("html", Constant.yinsi_cn);
                }else {
                    intent.putExtra("html", Constant.yinsi_cn);
                }
            } else {
                intent.putExtra("html", Constant.yinsi_cn);
            }
            startActivity(intent);
            // Called right after startActivity so the fade animations replace the default
            // transition for this switch.
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        });
        glass_setting_list_personal_info.setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.setClass(self, GameSettingDetail.class);
            intent.putExtra("title", getString(R.string.list_personal_info));
            if (language.equals("zh")) {
                if (country.equals("CN")){
                    intent.putExtra("html", Constant.list_personal_info_cn);
                }else {
                    intent.putExtra("html", Constant.list_personal_info_cn);
                }
            } else {
                intent.putExtra("html", Constant.list_personal_info_cn);
            }
            startActivity(intent);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        });
        glass_setting_list_sdk_info.setOnClickListener(view -> {

            Intent intent = new Intent();
            intent.setClass(self, GameSettingDetail.class);
            intent.putExtra("title", getString(R.string.list_sdk_info));
            if (language.equals("zh")) {
                if (country.equals("CN")){
                    intent.putExtra("html", Constant.list_sdk_info_cn);
                }else {
                    intent.putExtra("html", Constant.list_sdk_info_cn);
                }
            } else {
                intent.putExtra("html", Constant.list_sdk_info_cn);
            }
            startActivity(intent);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        });
    }
    public void initBg() {

        // A bg.jpg in internal storage takes priority over the bundled drawable. Both Glide caches
        // are skipped so that a newly written file at the same path is loaded instead of an
        // earlier cached image.
        File file = new File(getApplicationContext().getFilesDir().getAbsolutePath(), "bg.jpg");
        if (file.exists()) {
            Glide.with(self).load(file).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(glass_iv);
        } else {
            glass_iv.setImageResource(R.drawable.back);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent key) {

        // Closes on the back press only; other keys and the key-up fall through to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && key.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, key);
    }
    @Override
    public void onStop() {
        super.onStop();
    }

}
