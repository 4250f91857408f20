/*
 * Runs the app's home screen: a full-screen wallpaper image with frosted "liquid glass" panels and
 * tiles laid over it, each panel refracting that same wallpaper view. onCreate binds the views and
 * glass layers, wires tile clicks, loads the saved wallpaper and fills a small battery/model
 * widget. Picking a new wallpaper goes gallery picker → cropper → bg.jpg in app storage → the
 * wallpaper view, and the next onCreate reloads the same file. Each onStart starts a worker thread
 * that fetches server settings, saves a channel and an ad flag through T.putSP, and may show an
 * update dialog on that thread. onStop closes that dialog.
 */
package cn.com.jalrenia.glass;

import android.animation.Animator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import cn.carbs.android.library.MDDialog;
import cn.com.jalrenia.glass.util.AD;
import cn.com.jalrenia.glass.util.Constant;
import cn.com.jalrenia.glass.util.FindYouHttpPost;
import cn.com.jalrenia.glass.util.RomUtil;
import cn.com.jalrenia.glass.util.StatusBarUtils;
import cn.com.jalrenia.glass.util.T;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.soundcloud.android.crop.Crop;
import com.jalrenia.liquidglass.LiquidGlassConfig;
import com.jalrenia.liquidglass.LiquidGlassView;

import java.io.File;
import java.util.Locale;

import org.json.JSONObject;

public class Home extends AppCompatActivity {

    /**
     * Set to this activity in onCreate; the click callbacks, the result callback and the onStart
     * worker thread all use it as their Context.
     */
    public Context self;
    RelativeLayout mainFrameLayout;
    /**
     * Tap targets for the feature tiles; initListener gives each a pulse animation followed by an
     * action.
     */
    RelativeLayout icon_bg_rl, icon_dock_rl, icon_widget_rl, icon_desktop_rl, icon_skin_rl;
    RelativeLayout icon_yinsi_rl, icon_yonghuxieyi_rl, icon_feedback_rl, icon_aboutus_rl;
    /**
     * Containers of the tiles; only icon_skin_ll is touched here, and its visibility follows the
     * stored ad flag.
     */
    LinearLayout icon_bg_ll, icon_dock_ll, icon_widget_ll, icon_desktop_ll;
    LinearLayout icon_skin_ll;
    /**
     * Wallpaper image that every glass layer in initView and initDialog receives as its backdrop,
     * so it must be bound before they are set up.
     */
    ImageView glass_iv;
    TextView home_widget_battery, home_widget_model;

    /**
     * Views of the in-layout glass dialog; initDialog binds them and gives the dialog's glass
     * layers their looks.
     */
    private RelativeLayout dialog_rl, dialog_cancel_rl, dialog_agree_rl;
    private LiquidGlassView dialog_glass_bg, dialog_cancel_glass, dialog_agree_glass;
    private TextView dialog_txt, dialog_txt_cancel, dialog_txt_agree;
    /** The update dialog on show, closed in onStop; onStart's check shows it again. */
    Dialog updateDialog;

    /**
     * Registered in a field initializer because AndroidX only accepts registerForActivityResult
     * before the activity is started; changeBg launches it with a gallery pick intent.
     */
    public final ActivityResultLauncher<Intent> chooseBg = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // A cancelled pick gives a result with no data intent, so nothing is cropped
                    // then.
                    if (result != null && result.getData() != null) {
                        // The picked image's content URI in string form, parsed again below as the
                        // crop source.
                        String imgPath = result.getData().getDataString();
                        if (!T.isBlank(imgPath)) {
                            // The crop aspect is the window size: the height adds the status bar
                            // because fullScreen in onCreate lets content draw under it. For
                            // example, a 1080×2340 screen with an 80 px bar gives an aspect of
                            // 1080:2420.
                            int w = T.getScreenWidth(self);
                            int h = T.getScreenHeight(self) + StatusBarUtils.getStatusBarHeight(self);
                            // Crop writes to the fixed file bg.jpg in the app's files directory,
                            // replacing any earlier wallpaper, and initBg reads that same file.
                            // Starting it against the activity sends the crop result to
                            // onActivityResult with Crop.REQUEST_CROP.
                            Crop.of(Uri.parse(imgPath),
                                    Uri.fromFile(new File(getApplicationContext().getFilesDir().getAbsolutePath(), "bg.jpg"))
                            ).withAspect(w, h).start((Activity) self);
                        }
                    }
                }
            });

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.home);

        self = this;
        StatusBarUtils.fullScreen(this);

        initView();
        initListener();
        initDialog(glass_iv);
        initBg();
        initWidget();

        // Starts loading a reward video through AD with this activity; nothing else in this class
        // uses the result.
        AD.loadRewardVideo(self);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Binds all views and turns each glass container into a LiquidGlassView that samples glass_iv.
     * The dock and the home widget get tuned corner, refraction and blur values, while the nine
     * tile layers keep a default LiquidGlassConfig.
     */
    public void initView() {
        mainFrameLayout = findViewById(R.id.mainFrameLayout);

        icon_bg_rl = findViewById(R.id.icon_bg_rl);
        icon_dock_rl = findViewById(R.id.icon_dock_rl);
        icon_widget_rl = findViewById(R.id.icon_widget_rl);
        icon_desktop_rl = findViewById(R.id.icon_desktop_rl);
        icon_skin_rl = findViewById(R.id.icon_skin_rl);

        icon_bg_ll = findViewById(R.id.icon_bg_ll);
        icon_dock_ll = findViewById(R.id.icon_dock_ll);
        icon_widget_ll = findViewById(R.id.icon_widget_ll);
        icon_desktop_ll = findViewById(R.id.icon_desktop_ll);
        icon_skin_ll = findViewById(R.id.icon_skin_ll);

        icon_yinsi_rl = findViewById(R.id.icon_yinsi_rl);
        icon_yonghuxieyi_rl = findViewById(R.id.icon_yonghuxieyi_rl);
        icon_feedback_rl = findViewById(R.id.icon_feedback_rl);
        icon_aboutus_rl = findViewById(R.id.icon_aboutus_rl);

        glass_iv = findViewById(R.id.glass_iv);
        home_widget_battery = findViewById(R.id.home_widget_battery);
        home_widget_model = findViewById(R.id.home_widget_model);


        // 玻璃层
        LiquidGlassView dock = findViewById(R.id.dock);
        // Every glass layer is stretched to fill its parent, so the size of the parent in the
        // layout decides the panel's size.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        dock.setLayoutParams(layoutParams);

        // Corner radius and refraction sizes are given in dp and turned into pixels through
        // T.dpTopx. The refraction amount is negated, and SIGMA 0.1 gives an almost sharp backdrop
        // compared with the 3.0 used for the dialog.
        LiquidGlassConfig config = new LiquidGlassConfig(self);
        config.setCORNER_RADIUS_PX(T.dpTopx(self, 40));
        config.setREFRACTION_HEIGHT_PX(T.dpTopx(self, 20));
        config.setREFRACTION_AMOUNT_PX(-T.dpTopx(self, 60));
        config.setSIGMA(0.1f);

        // The dock refracts glass_iv, so any later change of the wallpaper image is what it
        // samples.
        dock.init(config, glass_iv);

        // 玻璃层
        LiquidGlassView home_widget_bg = findViewById(R.id.home_widget_bg);
        RelativeLayout.LayoutParams layoutParamsHomeWidget = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        home_widget_bg.setLayoutParams(layoutParamsHomeWidget);
        // Same setup as the dock, but with a smaller corner radius (30 dp) and a taller refraction
        // band (30 dp).
        LiquidGlassConfig configHomeWidget = new LiquidGlassConfig(self);
        configHomeWidget.setCORNER_RADIUS_PX(T.dpTopx(self, 30));
        configHomeWidget.setREFRACTION_HEIGHT_PX(T.dpTopx(self, 30));
        configHomeWidget.setREFRACTION_AMOUNT_PX(-T.dpTopx(self, 60));
        configHomeWidget.setSIGMA(0.1f);
        home_widget_bg.init(configHomeWidget, glass_iv);

        // 玻璃层
        LiquidGlassView icon_yinsi = findViewById(R.id.icon_yinsi);
        RelativeLayout.LayoutParams layoutParamsYinsi = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        icon_yinsi.setLayoutParams(layoutParamsYinsi);
        // An unmodified config, so this tile uses whatever LiquidGlassConfig sets by default; the
        // same holds for the other tile layers below.
        LiquidGlassConfig configYinsi = new LiquidGlassConfig(self);

        icon_yinsi.init(configYinsi, glass_iv);

        // 玻璃层
        LiquidGlassView icon_yonghuxieyi = findViewById(R.id.icon_yonghuxieyi);
        RelativeLayout.LayoutParams layoutParamsYonghuxieyi = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        icon_yonghuxieyi.setLayoutParams(layoutParamsYonghuxieyi);
        LiquidGlassConfig configYonghuxieyi = new LiquidGlassConfig(self);

        icon_yonghuxieyi.init(configYonghuxieyi, glass_iv);

        // 玻璃层
        LiquidGlassView icon_feedback = findViewById(R.id.icon_feedback);
        RelativeLayout.LayoutParams layoutParamsFeedback = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        icon_feedback.setLayoutParams(layoutParamsFeedback);
        LiquidGlassConfig configFeedback = new LiquidGlassConfig(self);

        icon_feedback.init(configFeedback, glass_iv);

        // 玻璃层
        LiquidGlassView icon_aboutus = findViewById(R.id.icon_aboutus);
        RelativeLayout.LayoutParams layoutParamsAboutus = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        icon_aboutus.setLayoutParams(layoutParamsAboutus);
        LiquidGlassConfig configAboutus = new LiquidGlassConfig(self);

        icon_aboutus.init(configAboutus, glass_iv);

        // 玻璃层
        LiquidGlassView icon_bg = findViewById(R.id.icon_bg);
        RelativeLayout.LayoutParams layoutParamsBg = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        icon_bg.setLayoutParams(layoutParamsBg);
        LiquidGlassConfig configBg = new LiquidGlassConfig(self);

        icon_bg.init(configBg, glass_iv);

        // 玻璃层
        LiquidGlassView icon_dock = findViewById(R.id.icon_dock);
        RelativeLayout.LayoutParams layoutParamsDock = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        icon_dock.setLayoutParams(layoutParamsDock);
        LiquidGlassConfig configDock = new LiquidGlassConfig(self);

        icon_dock.init(configDock, glass_iv);

        // 玻璃层
        LiquidGlassView icon_widget = findViewById(R.id.icon_widget);
        RelativeLayout.LayoutParams layoutParamsWidget = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        icon_widget.setLayoutParams(layoutParamsWidget);
        LiquidGlassConfig configWidget = new LiquidGlassConfig(self);

        icon_widget.init(configWidget, glass_iv);

        // 玻璃层
        LiquidGlassView icon_desktop = findViewById(R.id.icon_desktop);
        RelativeLayout.LayoutParams layoutParamsDesktop = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        icon_desktop.setLayoutParams(layoutParamsDesktop);
        LiquidGlassConfig configDesktop = new LiquidGlassConfig(self);

        icon_desktop.init(configDesktop, glass_iv);

        // 玻璃层
        LiquidGlassView icon_skin = findViewById(R.id.icon_skin);
        RelativeLayout.LayoutParams layoutParamsSkin = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        icon_skin.setLayoutParams(layoutParamsSkin);
        LiquidGlassConfig configSkin = new LiquidGlassConfig(self);

        icon_skin.init(configSkin, glass_iv);

        // The flag is stored as the text "true" or "false" and is read as "true" when nothing is
        // stored yet. It is only read here during onCreate, so a value the onStart thread saves
        // later only shows on the next creation.
        if (T.getSP(self, "AD", "ad", "true").equals("true")) {
            icon_skin_ll.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the hidden tile's space, so the tiles beside it do
            // not shift.
            icon_skin_ll.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Each tile plays a 200 ms pulse on the tapped view and only acts in the animation's end
     * callback, so the tap feedback finishes before the next screen fades in.
     */
    public void initListener() {
        icon_bg_rl.setOnClickListener(view -> {
            YoYo.with(Techniques.Pulse)
                    .duration(200)
                    .onEnd(new YoYo.AnimatorCallback() {
                        @Override
                        public void call(Animator animator) {
                            // Opens the gallery picker; the rest of the wallpaper change continues
                            // in chooseBg and onActivityResult.
                            changeBg();
                        }
                    })
                    .playOn(view);
        });

        icon_dock_rl.setOnClickListener(view -> {
            YoYo.with(Techniques.Pulse)
                    .duration(200)
                    .onEnd(new YoYo.AnimatorCallback() {
                        @Override
                        public void call(Animator animator) {
                            Intent intent = new Intent(self, Dock.class);
                            startActivity(intent);
                            // Replaces the default window transition with a fade, the same for
                            // every screen opened from this activity.
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        }
                    })
                    .playOn(view);
        });

        icon_widget_rl.setOnClickListener(view -> {
            YoYo.with(Techniques.Pulse)
                    .duration(200)
                    .onEnd(new YoYo.AnimatorCallback() {
                        @Override
                        public void call(Animator animator) {
                            Intent intent = new Intent(self, Widget.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        }
                    })
                    .playOn(view);
        });

        icon_desktop_rl.setOnClickListener(view -> {
            YoYo.with(Techniques.Pulse)
                    .duration(200)
                    .onEnd(new YoYo.AnimatorCallback() {
                        @Override
                        public void call(Animator animator) {
                            Intent intent = new Intent(self, Desktop.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        }
                    })
                    .playOn(view);
        });

        icon_skin_rl.setOnClickListener(view -> {
            YoYo.with(Techniques.Pulse)
                    .duration(200)
                    .onEnd(new YoYo.AnimatorCallback() {
                        @Override
                        public void call(Animator animator) {
                            // Hands the package name to T.installApp; what that helper does with
                            // it lies in T.
                            T.installApp(self, "cn.com.jalrenia.skin");
                        }
                    })
                    .playOn(view);
        });

        // The locale is read once here, when the listeners are set, and the agreement tile's
        // callback captures it to pick its text.
        Locale locale = self.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        String country = locale.getCountry();

        icon_yinsi_rl.setOnClickListener(view -> {
            YoYo.with(Techniques.Pulse)
                    .duration(200)
                    .onEnd(new YoYo.AnimatorCallback() {
                        @Override
                        public void call(Animator animator) {
                            Intent intent = new Intent(self, GameSetting.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        }
                    })
                    .playOn(view);
        });

        icon_yonghuxieyi_rl.setOnClickListener(view -> {
            YoYo.with(Techniques.Pulse)
                    .duration(200)
                    .onEnd(new YoYo.AnimatorCallback() {
                        @Override
                        public void call(Animator animator) {


                            // GameSettingDetail takes a title and an HTML body through the "title"
                            // and "html" extras; the about tile below uses the same pair.
                            Intent intent = new Intent();
                            intent.setClass(self, GameSettingDetail.class);
                            intent.putExtra("title", getString(R.string.yonghuxieyi));

                            // Only Chinese with a country other than CN gets the tw text. For
                            // example, zh-CN and en-US both get yonghuxieyi_cn, while zh-TW or
                            // zh-HK get yonghuxieyi_tw.
                            if (language.equals("zh")) {
                                if (country.equals("CN")) {
                                    // 中国大陆
                                    intent.putExtra("html", Constant.yonghuxieyi_cn);
                                } else {
                                    intent.putExtra("html", Constant.yonghuxieyi_tw);
                                }
                            } else {
                                intent.putExtra("html", Constant.yonghuxieyi_cn);
                            }

                            startActivity(intent);
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        }
                    })
                    .playOn(view);
        });

        icon_feedback_rl.setOnClickListener(view -> {
            YoYo.with(Techniques.Pulse)
                    .duration(200)
                    .onEnd(new YoYo.AnimatorCallback() {
                        @Override
                        public void call(Animator animator) {
                            Intent intent = new Intent();
                            intent.setClass(self, Feedback.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        }
                    })
                    .playOn(view);
        });

        icon_aboutus_rl.setOnClickListener(view -> {
            YoYo.with(Techniques.Pulse)
                    .duration(200)
                    .onEnd(new YoYo.AnimatorCallback() {
                        @Override
                        public void call(Animator animator) {
                            // 获取版本号
                            String versionName = "";
                            // Both values stay empty strings if the package lookup fails, so the
                            // page still opens with a blank name and version.
                            String appname = "";
                            int labelRes;
                            try {
                                versionName = self.getPackageManager().getPackageInfo(self.getPackageName(), 0).versionName;
                                // Reads the app label's string resource id from the package info
                                // and resolves it through this activity's resources.
                                labelRes = self.getPackageManager().getPackageInfo(self.getPackageName(), 0).applicationInfo.labelRes;
                                appname = self.getResources().getString(labelRes);
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }

                            // Builds the about page as HTML with the name as a heading, then
                            // version and channel on one line, then three string resources on
                            // separate lines. For example, version 1.2 with channel "web" gives
                            // "V1.2 web".
                            String html = "<br><h4>"
                                    + appname
                                    + "</h4>"
                                    + "V"
                                    + versionName
                                    + " "
                                    + T.getChannel(self)
                                    + "<br>"
                                    + getString(R.string.aboutus_company)
                                    + "<br>"
                                    + getString(R.string.aboutus_email)
                                    + "<br>"
                                    + getString(R.string.aboutus_address);

                            Intent intent = new Intent();
                            intent.setClass(self, GameSettingDetail.class);
                            intent.putExtra("title", getString(R.string.aboutus));
                            intent.putExtra("html", html);
                            startActivity(intent);
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        }
                    })
                    .playOn(view);
        });
    }

    /**
     * Fills the home widget once: the battery level as a percentage and the device model from
     * Build.MODEL. Neither value is refreshed while the activity stays open.
     */
    public void initWidget() {

        BatteryManager manager = (BatteryManager) self.getSystemService(BATTERY_SERVICE);
        int perc_batt = manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        // The capacity property is the charge level in percent, so 76 shows as "76%".
        home_widget_battery.setText(perc_batt + "%");


        String modelName = Build.MODEL;
        home_widget_model.setText(modelName);
    }

    /**
     * Shows the cropped wallpaper if one was saved, otherwise the bundled drawable.
     */
    public void initBg() {
        // 使用文件加载
        File imageFile = new File(getApplicationContext().getFilesDir().getAbsolutePath(), "bg.jpg");
        if (imageFile.exists()) {
            // 文件存在
            Glide.with(self)
                    .load(imageFile)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(glass_iv);
        } else {
            glass_iv.setImageResource(R.drawable.back);
        }
    }

    /**
     * Binds the in-layout dialog's views and gives its background and two buttons their own glass
     * configs. All three refract the passed view, which is glass_iv in onCreate.
     */
    public void initDialog(View view) {
        dialog_rl = findViewById(R.id.dialog_rl);
        dialog_cancel_rl = findViewById(R.id.dialog_cancel_rl);
        dialog_agree_rl = findViewById(R.id.dialog_agree_rl);
        dialog_txt = findViewById(R.id.dialog_txt);
        dialog_txt_cancel = findViewById(R.id.dialog_txt_cancel);
        dialog_txt_agree = findViewById(R.id.dialog_txt_agree);

        // 玻璃层
        dialog_glass_bg = findViewById(R.id.dialog_glass_bg);
        RelativeLayout.LayoutParams dialog_glass_bg_layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        dialog_glass_bg.setLayoutParams(dialog_glass_bg_layoutParams);

        LiquidGlassConfig dialog_glass_bg_config = new LiquidGlassConfig(self);
        dialog_glass_bg_config.setCORNER_RADIUS_PX(T.dpTopx(self, 20));
        dialog_glass_bg_config.setREFRACTION_HEIGHT_PX(T.dpTopx(self, 30));
        dialog_glass_bg_config.setREFRACTION_AMOUNT_PX(-T.dpTopx(self, 60));
        // SIGMA 3.0 blurs the backdrop far more than the tiles' 0.1, and the white point is set
        // only on these dialog layers.
        dialog_glass_bg_config.setSIGMA(3.0f);
        dialog_glass_bg_config.setWHITE_POINT(0.2f);

        dialog_glass_bg.init(dialog_glass_bg_config, view);

        // 取消按钮
        dialog_cancel_glass = findViewById(R.id.dialog_cancel_glass);
        RelativeLayout.LayoutParams dialog_cancel_glass_layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        dialog_cancel_glass.setLayoutParams(dialog_cancel_glass_layoutParams);

        LiquidGlassConfig dialog_cancel_glass_config = new LiquidGlassConfig(self);
        dialog_cancel_glass_config.setCORNER_RADIUS_PX(T.dpTopx(self, 20));
        dialog_cancel_glass_config.setREFRACTION_HEIGHT_PX(T.dpTopx(self, 15));
        dialog_cancel_glass_config.setREFRACTION_AMOUNT_PX(-T.dpTopx(self, 60));
        dialog_cancel_glass_config.setSIGMA(3.0f);
        // The buttons use a white point of 0.4 against the panel's 0.2, and a thinner 15 dp
        // refraction band than the panel's 30 dp.
        dialog_cancel_glass_config.setWHITE_POINT(0.4f);

        dialog_cancel_glass.init(dialog_cancel_glass_config, view);

        // 确认按钮
        dialog_agree_glass = findViewById(R.id.dialog_agree_glass);
        RelativeLayout.LayoutParams dialog_agree_glass_layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        dialog_agree_glass.setLayoutParams(dialog_agree_glass_layoutParams);

        LiquidGlassConfig dialog_agree_glass_config = new LiquidGlassConfig(self);
        dialog_agree_glass_config.setCORNER_RADIUS_PX(T.dpTopx(self, 20));
        dialog_agree_glass_config.setREFRACTION_HEIGHT_PX(T.dpTopx(self, 15));
        dialog_agree_glass_config.setREFRACTION_AMOUNT_PX(-T.dpTopx(self, 60));
        dialog_agree_glass_config.setSIGMA(3.0f);
        dialog_agree_glass_config.setWHITE_POINT(0.4f);

        dialog_agree_glass.init(dialog_agree_glass_config, view);
    }

    /**
     * Asks for any image from the shared media store; the picked URI comes back through chooseBg's
     * callback, which starts the crop.
     */
    public void changeBg() {
        Intent it = new Intent(Intent.ACTION_PICK);
        it.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        chooseBg.launch(it);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == Crop.REQUEST_CROP && resultCode == RESULT_OK) {
            Uri uri = Crop.getOutput(data);
            // Shows the output URI at once, bypassing both caches for the same fixed-file reason
            // as initBg. The file itself remains in place for the next launch.
            Glide.with(self).load(uri).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(glass_iv);
        }
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

    }


    @Override
    protected void onStart() {
        super.onStart();
        new Thread() {
            public void run() {
                try {
                    // 获取版本号
                    PackageInfo pi = self.getPackageManager().getPackageInfo(self.getPackageName(), 0);
                    // The local versionCode is compared both with the server's noadvalue and with
                    // its latest version below.
                    int local = pi.versionCode;

                    String umengChannel = "";
                    try {
                        // The channel comes from the application meta-data. If it cannot be read,
                        // the error is only printed and umengChannel keeps its prior value.
                        umengChannel = self.getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData.getString("UMENG_CHANNEL", "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    //获取服务器版本信息
                    String serverUrl = null;
                    // Picks the settings URL by the channel name from the meta-data; an empty or
                    // unlisted name falls back to Constant.APP_SERVER_URL.
                    if (umengChannel.equals("oppo")) {
                        serverUrl = Constant.APP_SERVER_URL_OPPO;
                    } else if (umengChannel.equals("vivo")) {
                        serverUrl = Constant.APP_SERVER_URL_VIVO;
                    } else if (umengChannel.equals("huawei")) {
                        serverUrl = Constant.APP_SERVER_URL_HUAWEI;
                    } else if (umengChannel.equals("xiaomi")) {
                        serverUrl = Constant.APP_SERVER_URL_XIAOMI;
                    } else if (umengChannel.equals("honor")) {
                        serverUrl = Constant.APP_SERVER_URL_HONOR;
                    } else {
                        serverUrl = Constant.APP_SERVER_URL;
                    }

                    JSONObject json = FindYouHttpPost.get(serverUrl);

                    // With no response, the stored channel and ad flag and the update dialog are
                    // all left as they were.
                    if (json == null) {
                        return;
                    }

                    // 保存渠道号
                    String channel = json.optString("channel");
                    // A blank channel is not saved, so an earlier saved value survives.
                    if (!T.isBlank(channel)) {
                        T.putSP(self, "CHANNEL", "channel", channel);
                    }

                    // 广告位
                    int noadvalue = T.intValue(json.optString("noadvalue"), 0);
                    String ad = json.optString("ad");
                    if (!T.isBlank(ad)) {
                        if ("true".equals(ad)) {
                            if (local == noadvalue) {
                                T.putSP(self, "AD", "ad", "false");
                            } else {
                                T.putSP(self, "AD", "ad", "true");
                            }
                        } else {
                            T.putSP(self, "AD", "ad", "false");
                        }
                    }

                    String value = json.optString("value");
                    String versionName = json.optString("versionName");
                    int server = T.intValue(value, 0);
                    // The dialog appears only when the server's version number is strictly higher,
                    // so server 43 against local 42 shows it and 42 against 42 does not.
                    if (server > local) {
                        // Gives this worker thread a message queue so the dialog can be built and
                        // run here without the main thread.
                        Looper.prepare();
                        final String content = getString(R.string.dialog_msg_updateapp) + getString(R.string.dialog_msg_updateapp_version_name) + versionName;

                        MDDialog dialog = new MDDialog.Builder(self)
                                .setContentView(R.layout.dialog_update)
                                .setTitle("更新提示")
                                .setIcon(R.mipmap.update)
                                .setContentViewOperator(new MDDialog.ContentViewOperator() {
                                    @Override
                                    public void operate(Dialog dialog, View contentView) {
                                        TextView txt = contentView.findViewById(R.id.dialog_update_txt);
                                        txt.setText(content);
                                        // Keeps the dialog so onStop, running on the main thread,
                                        // can close it.
                                        updateDialog = dialog;
                                        // Closing the dialog ends this worker thread's loop.
                                        dialog.setOnDismissListener(d -> Looper.myLooper().quitSafely());
                                    }
                                })
                                .setNegativeButton("网页更新", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                })
                                .setPositiveButton("市场更新", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                })
                                .setNegativeButtonMultiListener(new MDDialog.OnMultiClickListener() {
                                    @Override
                                    public void onClick(Dialog dialog, View clickedView, View contentView) {
                                        dialog.dismiss();
                                        // 从浏览器更新
                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(json.optString("url")));
                                        self.startActivity(intent);
                                    }
                                })
                                .setPositiveButtonMultiListener(new MDDialog.OnMultiClickListener() {
                                    @Override
                                    public void onClick(Dialog dialog, View clickedView, View contentView) {
                                        dialog.dismiss();
                                        try {
                                            String packageName = "";
                                            // Aims the market intent at the store app that matches
                                            // the detected ROM. When none matches, packageName
                                            // stays empty and no package is set, so any app that
                                            // handles market links can answer.
                                            if (RomUtil.isOppo()) {
                                                // 1.OPPO
                                                packageName = "com.heytap.market";
                                            } else if (RomUtil.isVivo()) {
                                                // 2.VIVO
                                                packageName = "com.bbk.appstore";
                                            } else if (RomUtil.isEmui()) {
                                                // 3.华为
                                                packageName = "com.huawei.appmarket";
                                            } else if (RomUtil.isMiui()) {
                                                // 4.小米
                                                packageName = "com.xiaomi.market";
                                            }
                                            Intent intent = new Intent();
                                            intent.setAction(Intent.ACTION_VIEW);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                                            if (!TextUtils.isEmpty(packageName)) {
                                                intent.setPackage(packageName);
                                            }
                                            // Points the intent at this app's own store page, and
                                            // the chooser lets the user pick the app that opens
                                            // it.
                                            intent.setData(Uri.parse("market://details?id=" + self.getPackageName()));
                                            intent = Intent.createChooser(intent, self.getString(R.string.dialog_msg_download_market));
                                            self.startActivity(intent);
                                        } catch (Exception e) {
                                            // Any failure while building or starting the market
                                            // intent ends here with a short toast instead of
                                            // crashing the worker thread.
                                            Toast.makeText(self, R.string.dialog_msg_installmarket, Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                })
                                .setPrimaryTextColor(0xFF3ED2C4)
                                .setWidthMaxDp(600)
                                .setShowTitle(true)
                                .setShowButtons(true)
                                .create();

                        // Shown from this worker thread; its events are then handled by the loop
                        // below.
                        dialog.show();
                        // Blocks this worker thread to dispatch the dialog's events until the
                        // dialog is dismissed.
                        Looper.loop();
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // Only the lookup of this app's own package info is caught here, and it ends
                    // the thread without any change.
                    e.printStackTrace();
                }
            }
        }.start();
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    this.finish();
                    return true;
                }
                return super.onKeyDown(keyCode, event);
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (updateDialog != null) {
            updateDialog.dismiss();
        }
    }

}
