/*
 * Runs a screen where the user drags, sizes and tunes a single liquid-glass panel over a
 * background image, then captures the screen for a live wallpaper. onCreate binds the views and
 * loads the background. The first onWindowFocusChanged, while dock is still null, builds the panel
 * from the first stored Glass (or a new default one) and then wires every listener; the listeners
 * read dock.getConfig(), so they must run after initGlass. Each of the six settings changes the
 * live config from a seekbar or from plus/minus buttons. saveConfigToSP copies the config and the
 * panel's translation back into curGlass, which is the same object held in glassList, and writes
 * the whole list as JSON. A setting counts as locked while its ad_icon view is VISIBLE, and
 * refreshAdIcon, run on every onResume, sets that visibility from stored flags.
 */
package cn.com.jalrenia.glass;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.PixelCopy;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cn.com.jalrenia.glass.model.Glass;
import cn.com.jalrenia.glass.service.LiquidGlassWallpaperService;
import cn.com.jalrenia.glass.service.SPManager;
import cn.com.jalrenia.glass.util.AD;
import cn.com.jalrenia.glass.util.BitmapUtil;
import cn.com.jalrenia.glass.util.Constant;
import cn.com.jalrenia.glass.util.StatusBarUtils;
import cn.com.jalrenia.glass.util.T;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalrenia.liquidglass.LiquidGlassConfig;
import com.jalrenia.liquidglass.LiquidGlassView;

import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class Dock extends AppCompatActivity {

    /**
     * Activity reference passed to SPManager, T, AD, Glide and Toast calls, including from inside
     * anonymous listeners where "this" would mean the listener.
     */
    public Context self;
    RelativeLayout mainFrameLayout, glass_setting_rl, icon_add_rl, icon_del_rl, icon_wallpaper_rl;
    LiquidGlassView dock;
    Gson gson;
    /**
     * Stays null until initGlass runs. After that it holds every stored Glass, and only element 0
     * is edited; saveConfigToSP still serializes the whole list, so any other entries are written
     * back unchanged.
     */
    List<Glass> glassList = null;
    ImageView glass_iv, glass_setting_width_minus, glass_setting_width_plus, glass_setting_height_minus, glass_setting_height_plus, glass_setting_corner_minus, glass_setting_corner_plus, glass_setting_refraction_height_minus, glass_setting_refraction_height_plus;
    ImageView glass_setting_refraction_amount_minus, glass_setting_refraction_amount_plus, glass_setting_blur_sigma_minus, glass_setting_blur_sigma_plus;
    SeekBar glass_setting_width_sb, glass_setting_height_sb, glass_setting_corner_sb, glass_setting_refraction_height_sb, glass_setting_refraction_amount_sb, glass_setting_blur_sigma_sb;
    TextView glass_setting_width_tv, glass_setting_height_tv, glass_setting_corner_tv, glass_setting_refraction_height_tv, glass_setting_refraction_amount_tv, glass_setting_blur_sigma_tv;
    ImageView ad_icon_setting_width, ad_icon_setting_height, ad_icon_setting_corner, ad_icon_setting_refraction_height, ad_icon_setting_refraction_amount, ad_icon_setting_blur_sigma;
    /**
     * Points at the element of glassList being edited, not a copy. Mutating it in saveConfigToSP
     * is what changes the list before it is serialized. It is null until initGlass, and
     * saveConfigToSP checks this.
     */
    Glass curGlass;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Glass creation and listener wiring are left to onWindowFocusChanged. Only the view
        // lookups and the background image are done here, because they need nothing but the
        // inflated layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dock);
        self = this;
        StatusBarUtils.fullScreen(this);
        gson = new Gson();
        curGlass = null;
        initView();
        initBg();
        AD.loadRewardVideo(self);
    }

    @Override
    public void onResume(){
        super.onResume();
        // Shows the settings panel again in case the wallpaper flow left it hidden. It also
        // recomputes the lock icons, because the stored flags can change while another screen is
        // in front.
        glass_setting_rl.setVisibility(View.VISIBLE);
        refreshAdIcon();
    }


    public void initView() {
        mainFrameLayout = findViewById(R.id.mainFrameLayout);
        glass_setting_rl = findViewById(R.id.glass_setting_rl);
        icon_add_rl = findViewById(R.id.icon_add_rl);
        icon_del_rl = findViewById(R.id.icon_del_rl);
        icon_wallpaper_rl = findViewById(R.id.icon_wallpaper_rl);
        glass_iv = findViewById(R.id.glass_iv);
        glass_setting_width_minus = findViewById(R.id.glass_setting_width_minus);
        glass_setting_width_plus = findViewById(R.id.glass_setting_width_plus);
        glass_setting_width_sb = findViewById(R.id.glass_setting_width_sb);
        glass_setting_width_tv = findViewById(R.id.glass_setting_width_tv);
        glass_setting_height_minus = findViewById(R.id.glass_setting_height_minus);
        glass_setting_height_plus = findViewById(R.id.glass_setting_height_plus);
        glass_setting_height_sb = findViewById(R.id.glass_setting_height_sb);
        glass_setting_height_tv = findViewById(R.id.glass_setting_height_tv);
        glass_setting_corner_minus = findViewById(R.id.glass_setting_corner_minus);
        glass_setting_corner_plus = findViewById(R.id.glass_setting_corner_plus);
        glass_setting_corner_sb = findViewById(R.id.glass_setting_corner_sb);
        glass_setting_corner_tv = findViewById(R.id.glass_setting_corner_tv);
        glass_setting_refraction_height_minus = findViewById(R.id.glass_setting_refraction_height_minus);
        glass_setting_refraction_height_plus = findViewById(R.id.glass_setting_refraction_height_plus);
        glass_setting_refraction_height_sb = findViewById(R.id.glass_setting_refraction_height_sb);
        glass_setting_refraction_height_tv = findViewById(R.id.glass_setting_refraction_height_tv);
        glass_setting_refraction_amount_minus = findViewById(R.id.glass_setting_refraction_amount_minus);
        glass_setting_refraction_amount_plus = findViewById(R.id.glass_setting_refraction_amount_plus);
        glass_setting_refraction_amount_sb = findViewById(R.id.glass_setting_refraction_amount_sb);
        glass_setting_refraction_amount_tv = findViewById(R.id.glass_setting_refraction_amount_tv);
        glass_setting_blur_sigma_minus = findViewById(R.id.glass_setting_blur_sigma_minus);
        glass_setting_blur_sigma_plus = findViewById(R.id.glass_setting_blur_sigma_plus);
        glass_setting_blur_sigma_sb = findViewById(R.id.glass_setting_blur_sigma_sb);
        glass_setting_blur_sigma_tv = findViewById(R.id.glass_setting_blur_sigma_tv);
        ad_icon_setting_width = findViewById(R.id.ad_icon_setting_width);
        ad_icon_setting_height = findViewById(R.id.ad_icon_setting_height);
        ad_icon_setting_corner = findViewById(R.id.ad_icon_setting_corner);
        ad_icon_setting_refraction_height = findViewById(R.id.ad_icon_setting_refraction_height);
        ad_icon_setting_refraction_amount = findViewById(R.id.ad_icon_setting_refraction_amount);
        ad_icon_setting_blur_sigma = findViewById(R.id.ad_icon_setting_blur_sigma);
    }

    @SuppressLint("ClickableViewAccessibility")
    public void initGlass() {

        // An anonymous TypeToken subclass keeps the generic List<Glass> type, which Gson needs to
        // rebuild Glass objects rather than generic maps.
        Type listType = new TypeToken<List<Glass>>() {
        }.getType();
        String gsonDock = SPManager.getGsonDockList(self);
        glassList = gson.fromJson(gsonDock, listType);
        // Covers a missing entry, JSON that Gson turns into null, and a stored empty array. In
        // each case one default Glass is created and saved at once, so the next launch takes the
        // else branch.
        if (null == glassList || glassList.size() <= 0) {
            glassList = new ArrayList<Glass>();
            curGlass = new Glass();
            int width = T.getScreenWidth(self) - T.dpTopx(self, 24);
            int height = T.dpTopx(self, 90);
            int corner = T.dpTopx(self, 40);
            int refractionHeight = T.dpTopx(self, 20);
            int refractionAmount = T.dpTopx(self, 60);
            // Blur sigma is stored as a float, and the sigma seekbar works in tenths. The default
            // 4.9 becomes progress 49 and 0.1 becomes progress 1, which are the minimums that
            // initBlurSigmaListener sets for each branch, so a fresh panel starts at the low end
            // of its bar.
            float sigma = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ? 4.9f : 0.1f;
            int x = T.dpTopx(self, 12);
            // Places the panel's bottom edge above the bottom gesture inset. For example, with a
            // screen height of 2400, a status bar of 80, a margin value of 30, an inset of 60 and
            // a height of 270, y = 2400 + 80 - 30 - 60 - 270 = 2120, so the bottom sits at 2390.
            int y = T.getScreenHeight(self) + StatusBarUtils.getStatusBarHeight(self) - T.dpTopx(self, 10) - StatusBarUtils.getSystemGestureInsetsHeight(self) - height;
            curGlass.setWidth(width);
            curGlass.setHeight(height);
            curGlass.setCorner(corner);
            curGlass.setRefractionHeight(refractionHeight);
            curGlass.setRefractionAmount(refractionAmount);
            curGlass.setSigma(sigma);
            curGlass.setX(x);
            curGlass.setY(y);
            glassList.add(curGlass);
            String json = gson.toJson(glassList);
            SPManager.setGsonDockList(self, json);
        } else {
            // Only the first stored panel is ever loaded and edited.
            curGlass = glassList.get(0);
        }

        // The panel is added with no RelativeLayout rules, so it is laid out at the parent's
        // top-left. Its on-screen position comes only from translationX/Y, which is what
        // saveConfigToSP stores as x and y.
        dock = new LiquidGlassView(self);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(curGlass.getWidth(), curGlass.getHeight());
        mainFrameLayout.addView(dock, layoutParams);

        LiquidGlassConfig config = new LiquidGlassConfig(self);
        config.setCORNER_RADIUS_PX(curGlass.getCorner());
        config.setREFRACTION_HEIGHT_PX(curGlass.getRefractionHeight());
        // The config holds refraction amount as a negative number, while Glass, the seekbar and
        // the label use the positive value. For example, a stored 180 becomes -180 here. Every
        // writer below negates, and every reader takes Math.abs.
        config.setREFRACTION_AMOUNT_PX(-curGlass.getRefractionAmount());
        config.setSIGMA(curGlass.getSigma());
        config.setWIDTH(curGlass.getWidth());
        config.setHEIGHT(curGlass.getHeight());
        // The config's WIDTH/HEIGHT and the layout params are both set from curGlass. The width
        // and height handlers keep the two equal, and saveConfigToSP reads the size back from the
        // config only.
        dock.init(config, glass_iv);
        dock.setTranslationX(curGlass.getX());
        dock.setTranslationY(curGlass.getY());
        // The settings panel and the three icon buttons each get a default config. Only the main
        // dock's config is ever changed or saved.
        LiquidGlassView glassSetting = findViewById(R.id.glass_setting);
        // Each button's glass fills its own container.
        glassSetting.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        glassSetting.init(new LiquidGlassConfig(self), glass_iv);
        LiquidGlassView iconAdd = findViewById(R.id.icon_add);
        iconAdd.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        iconAdd.init(new LiquidGlassConfig(self), glass_iv);
        LiquidGlassView iconDel = findViewById(R.id.icon_del);
        iconDel.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        iconDel.init(new LiquidGlassConfig(self), glass_iv);
        LiquidGlassView iconWallpaper = findViewById(R.id.icon_wallpaper);
        iconWallpaper.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        iconWallpaper.init(new LiquidGlassConfig(self), glass_iv);
    }


    @SuppressLint("ClickableViewAccessibility")
    public void initListener() {

        //液态玻璃控件触摸监听
        dock.setOnTouchListener((v, event) -> {
            // Returning true on ACTION_DOWN claims the gesture so later MOVE and UP events reach
            // this listener. The position is saved only on ACTION_UP, once per drag rather than on
            // every move.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    return true;
                case MotionEvent.ACTION_UP:
                    saveConfigToSP();
                    return true;
                case MotionEvent.ACTION_MOVE:
                    //液态玻璃位置居中跟随手指移动
                    v.setTranslationX(event.getRawX() - (float) v.getLayoutParams().width / 2);
                    v.setTranslationY(event.getRawY() - (float) v.getLayoutParams().height / 2);
                    break;
            }
            return false;
        });

        //液态玻璃调整控件触摸监听
        glass_setting_rl.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    return true;
                case MotionEvent.ACTION_UP:
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Unlike the dock, this panel has its own layout position, so getLeft/getTop
                    // are subtracted to turn the raw finger point into a translation offset that
                    // keeps the panel centred under the finger. Its position is never saved.
                    glass_setting_rl.setTranslationX(event.getRawX() - (float) glass_setting_rl.getWidth() / 2 - (float) glass_setting_rl.getLeft());
                    glass_setting_rl.setTranslationY(event.getRawY() - (float) glass_setting_rl.getHeight() / 2 - (float) glass_setting_rl.getTop());
                    break;
            }
            return false;
        });

        //壁纸按钮点击
        icon_wallpaper_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The capture starts only after the 500 ms RubberBand animation ends, so the
                // button is back at rest. A further 100 ms delay after hiding the settings panel
                // gives the window time to redraw without it before the copy.
                YoYo.with(Techniques.RubberBand).duration(500).onEnd(new YoYo.AnimatorCallback() {
                    @Override
                    public void call(Animator animator) {
                        // The settings panel is hidden so it is left out of the capture, and
                        // shown again once the copy has finished.
                        glass_setting_rl.setVisibility(View.INVISIBLE);
                        //延时100毫秒后截图
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {

                            // The bitmap is ARGB_8888 and sized to mainFrameLayout, and PixelCopy
                            // fills it from the whole window surface.
                            Bitmap sourceBitmap = Bitmap.createBitmap(mainFrameLayout.getWidth(), mainFrameLayout.getHeight(), Bitmap.Config.ARGB_8888);
                            // The result callback runs on the main looper, so it can touch views
                            // and show the Toast. The settings panel is made visible again whether
                            // or not the copy succeeded.
                            PixelCopy.request(getWindow(), sourceBitmap, copyResult -> {
                                glass_setting_rl.setVisibility(View.VISIBLE);
                                if (copyResult == PixelCopy.SUCCESS) {
                                    // The captured bitmap is stored through BitmapUtil before the
                                    // wallpaper component is selected.
                                    BitmapUtil.saveBitmapToTempFloder(self, sourceBitmap);
                                    WallpaperManager wallpaperManager = WallpaperManager.getInstance(self);
                                    ComponentName componentName = new ComponentName(self, LiquidGlassWallpaperService.class);
                                    // setWallpaperComponent is reached by reflection because it is
                                    // not part of the public WallpaperManager API. Any exception,
                                    // such as the method being absent or the call being refused,
                                    // drops to the catch block, which opens the system
                                    // live-wallpaper chooser with this service preselected
                                    // instead.
                                    try {
                                        Method setWallpaperComponentMethod = WallpaperManager.class.getMethod("setWallpaperComponent", ComponentName.class);
                                        setWallpaperComponentMethod.invoke(wallpaperManager, componentName);

                                    } catch (Exception e) {
                                        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                                        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, componentName);
                                        startActivityForResult(intent, 101);
                                    }
                                } else {
                                    Toast.makeText(self, R.string.tip_dock_failed, Toast.LENGTH_SHORT).show();
                                }
                            }, new Handler(Looper.getMainLooper()));


                        }, 100);
                    }
                }).playOn(v);
            }
        });

    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }




    /**
     * Sets up the width controls. The seekbar range runs up to the screen width, and the bar
     * starts at the config's current width.
     */
    public void initWidthListener() {
        glass_setting_width_sb.setMax(T.getScreenWidth(self));
        glass_setting_width_sb.setProgress(dock.getConfig().getWIDTH());
        glass_setting_width_tv.setText(String.valueOf(dock.getConfig().getWIDTH()));
        glass_setting_width_sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags act here. When a plus/minus button calls setProgress, this
                // callback fires with fromUser false and is skipped, so the two paths do not feed
                // each other.
                if (fromUser) {
                    // A locked setting ignores drag progress. The touch listener below also
                    // swallows ACTION_DOWN while locked, so normally no drag starts at all.
                    if (ad_icon_setting_width.getVisibility() == View.VISIBLE) {
                        return;
                    }
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) dock.getLayoutParams();
                    layoutParams.width = progress;
                    dock.setLayoutParams(layoutParams);
                    dock.getConfig().setWIDTH(progress);
                    glass_setting_width_tv.setText(String.valueOf(progress));
                    // Below TIRAMISU the glass is released and re-initialised with the same config
                    // after every size change. On newer versions the new layout params alone are
                    // applied here.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                        dock.release();
                        dock.init(dock.getConfig(), glass_iv);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Drags save once, when the finger lifts, rather than on every progress step.
                saveConfigToSP();
            }
        });
        glass_setting_width_sb.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consuming ACTION_DOWN while locked keeps the SeekBar from ever starting a drag.
                // Returning false otherwise lets the SeekBar handle the touch normally.
                if (event.getAction() == MotionEvent.ACTION_DOWN && ad_icon_setting_width.getVisibility() == View.VISIBLE) {
                    Constant.REWARD_VIDEO_PARM = Constant.AD_LOCK_WIDTH;
                    AD.showRewardVideo(self);
                    return true;
                }
                return false;
            }
        });
        glass_setting_width_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ad_icon_setting_width.getVisibility() == View.VISIBLE) {
                    Constant.REWARD_VIDEO_PARM = Constant.AD_LOCK_WIDTH;
                    AD.showRewardVideo(self);
                    return;
                }
                int width = dock.getConfig().getWIDTH();
                // Steps are exactly 1 pixel. Comparing against the bar's minimum and maximum keeps
                // the config inside the range the seekbar can show; the plus button mirrors this
                // check at getMax.
                if (width == glass_setting_width_sb.getMin()) {
                    return;
                }
                width -= 1;
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) dock.getLayoutParams();
                layoutParams.width = width;
                dock.setLayoutParams(layoutParams);
                dock.getConfig().setWIDTH(width);
                glass_setting_width_tv.setText(String.valueOf(width));
                glass_setting_width_sb.setProgress(width);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    dock.release();
                    dock.init(dock.getConfig(), glass_iv);
                }
                // Button steps save immediately, because there is no stop-tracking event to do it.
                saveConfigToSP();

            }
        });
        glass_setting_width_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ad_icon_setting_width.getVisibility() == View.VISIBLE) {
                    Constant.REWARD_VIDEO_PARM = Constant.AD_LOCK_WIDTH;
                    AD.showRewardVideo(self);
                    return;
                }
                int width = dock.getConfig().getWIDTH();
                if (width == glass_setting_width_sb.getMax()) {
                    return;
                }
                width += 1;
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) dock.getLayoutParams();
                layoutParams.width = width;
                dock.setLayoutParams(layoutParams);
                dock.getConfig().setWIDTH(width);
                glass_setting_width_tv.setText(String.valueOf(width));
                glass_setting_width_sb.setProgress(width);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    dock.release();
                    dock.init(dock.getConfig(), glass_iv);
                }
                saveConfigToSP();
            }
        });
    }

    public void initHeightListener() {
        // The height range goes up to the screen height plus the status bar height, the same total
        // used for the default y position in initGlass.
        glass_setting_height_sb.setMax(T.getScreenHeight(self) + StatusBarUtils.getStatusBarHeight(self));
        glass_setting_height_sb.setProgress(dock.getConfig().getHEIGHT());
        glass_setting_height_tv.setText(String.valueOf(dock.getConfig().getHEIGHT()));
        glass_setting_height_sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    if (ad_icon_setting_height.getVisibility() == View.VISIBLE) {
                        return;
                    }
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) dock.getLayoutParams();
                    layoutParams.height = progress;
                    dock.setLayoutParams(layoutParams);
                    dock.getConfig().setHEIGHT(progress);
                    glass_setting_height_tv.setText(String.valueOf(progress));
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                        dock.release();
                        dock.init(dock.getConfig(), glass_iv);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                saveConfigToSP();
            }
        });
        glass_setting_height_sb.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN && ad_icon_setting_height.getVisibility() == View.VISIBLE) {
                    Constant.REWARD_VIDEO_PARM = Constant.AD_LOCK_HEIGHT;
                    AD.showRewardVideo(self);
                    return true;
                }
                return false;
            }
        });
        glass_setting_height_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ad_icon_setting_height.getVisibility() == View.VISIBLE) {
                    Constant.REWARD_VIDEO_PARM = Constant.AD_LOCK_HEIGHT;
                    AD.showRewardVideo(self);
                    return;
                }
                int height = dock.getConfig().getHEIGHT();
                if (height == glass_setting_height_sb.getMin()) {
                    return;
                }
                height -= 1;
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) dock.getLayoutParams();
                layoutParams.height = height;
                dock.setLayoutParams(layoutParams);
                dock.getConfig().setHEIGHT(height);
                glass_setting_height_tv.setText(String.valueOf(height));
                glass_setting_height_sb.setProgress(height);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    dock.release();
                    dock.init(dock.getConfig(), glass_iv);
                }
                saveConfigToSP();
            }
        });
        glass_setting_height_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ad_icon_setting_height.getVisibility() == View.VISIBLE) {
                    Constant.REWARD_VIDEO_PARM = Constant.AD_LOCK_HEIGHT;
                    AD.showRewardVideo(self);
                    return;
                }
                int height = dock.getConfig().getHEIGHT();
                if (height == glass_setting_height_sb.getMax()) {
                    return;
                }
                height += 1;
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) dock.getLayoutParams();
                layoutParams.height = height;
                dock.setLayoutParams(layoutParams);
                dock.getConfig().setHEIGHT(height);
                glass_setting_height_tv.setText(String.valueOf(height));
                glass_setting_height_sb.setProgress(height);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    dock.release();
                    dock.init(dock.getConfig(), glass_iv);
                }
                saveConfigToSP();
            }
        });
    }

    /**
     * Corner, refraction height, refraction amount and blur only change config values and never
     * the layout size. On TIRAMISU and above they request dock.refresh(); below TIRAMISU the new
     * value is only stored in the config here, with no release and init as the size handlers do.
     */
    public void initCornerListener() {
        glass_setting_corner_sb.setMax(T.dpTopx(self, 80));
        glass_setting_corner_sb.setProgress((int) dock.getConfig().getCORNER_RADIUS_PX());
        glass_setting_corner_tv.setText(String.valueOf((int) dock.getConfig().getCORNER_RADIUS_PX()));
        glass_setting_corner_sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    if (ad_icon_setting_corner.getVisibility() == View.VISIBLE) {
                        return;
                    }
                    // The config stores the radius as a float; every read here casts it to int for
                    // the bar and the label.
                    dock.getConfig().setCORNER_RADIUS_PX(progress);
                    glass_setting_corner_tv.setText(String.valueOf(progress));
                    glass_setting_corner_sb.setProgress(progress);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        dock.refresh();
                    } else {
                        return;
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                saveConfigToSP();
            }
        });
        glass_setting_corner_sb.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN && ad_icon_setting_corner.getVisibility() == View.VISIBLE) {
                    Constant.REWARD_VIDEO_PARM = Constant.AD_LOCK_CORNER;
                    AD.showRewardVideo(self);
                    return true;
                }
                return false;
            }
        });
        glass_setting_corner_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ad_icon_setting_corner.getVisibility() == View.VISIBLE) {
                    Constant.REWARD_VIDEO_PARM = Constant.AD_LOCK_CORNER;
                    AD.showRewardVideo(self);
                    return;
                }
                int cornerRadius = (int) dock.getConfig().getCORNER_RADIUS_PX();
                if (cornerRadius == glass_setting_corner_sb.getMin()) {
                    return;
                }
                cornerRadius -= 1;
                dock.getConfig().setCORNER_RADIUS_PX(cornerRadius);
                glass_setting_corner_tv.setText(String.valueOf(cornerRadius));
                glass_setting_corner_sb.setProgress(cornerRadius);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    dock.refresh();
                }
                saveConfigToSP();
            }
        });
        glass_setting_corner_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ad_icon_setting_corner.getVisibility() == View.VISIBLE) {
                    Constant.REWARD_VIDEO_PARM = Constant.AD_LOCK_CORNER;
                    AD.showRewardVideo(self);
                    return;
                }
                int cornerRadius = (int) dock.getConfig().getCORNER_RADIUS_PX();
                if (cornerRadius == glass_setting_corner_sb.getMax()) {
                    return;
                }
                cornerRadius += 1;
                dock.getConfig().setCORNER_RADIUS_PX(cornerRadius);
                glass_setting_corner_tv.setText(String.valueOf(cornerRadius));
                glass_setting_corner_sb.setProgress(cornerRadius);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    dock.refresh();
                }
                saveConfigToSP();
            }
        });
    }

    public void initRefractionHeightListener() {
        // The refraction height bar tops out at T.dpTopx(self, 40), twice the T.dpTopx(self, 20)
        // default chosen in initGlass.
        glass_setting_refraction_height_sb.setMax(T.dpTopx(self, 40));
        glass_setting_refraction_height_sb.setProgress((int) dock.getConfig().getREFRACTION_HEIGHT_PX());
        glass_setting_refraction_height_tv.setText(String.valueOf((int) dock.getConfig().getREFRACTION_HEIGHT_PX()));
        glass_setting_refraction_height_sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    if (ad_icon_setting_refraction_height.getVisibility() == View.VISIBLE) {
                        return;
                    }
                    dock.getConfig().setREFRACTION_HEIGHT_PX(progress);
                    glass_setting_refraction_height_tv.setText(String.valueOf(progress));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        dock.refresh();
                    } else {
                        return;
                    }
                }
            }


            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                saveConfigToSP();
            }
        });

        glass_setting_refraction_height_sb.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN && ad_icon_setting_refraction_height.getVisibility() == View.VISIBLE) {
                    Constant.REWARD_VIDEO_PARM = Constant.AD_LOCK_REFRACTION_HEIGHT;
                    AD.showRewardVideo(self);
                    return true;
                }
                return false;
            }
        });
        glass_setting_refraction_height_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ad_icon_setting_refraction_height.getVisibility() == View.VISIBLE) {
                    Constant.REWARD_VIDEO_PARM = Constant.AD_LOCK_REFRACTION_HEIGHT;
                    AD.showRewardVideo(self);
                    return;
                }
                int refractionHeight = (int) dock.getConfig().getREFRACTION_HEIGHT_PX();
                if (refractionHeight == glass_setting_refraction_height_sb.getMin()) {
                    return;
                }
                refractionHeight -= 1;
                dock.getConfig().setREFRACTION_HEIGHT_PX(refractionHeight);
                glass_setting_refraction_height_tv.setText(String.valueOf(refractionHeight));
                glass_setting_refraction_height_sb.setProgress(refractionHeight);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    dock.refresh();
                }
                saveConfigToSP();
            }
        });
        glass_setting_refraction_height_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ad_icon_setting_refraction_height.getVisibility() == View.VISIBLE) {
                    Constant.REWARD_VIDEO_PARM = Constant.AD_LOCK_REFRACTION_HEIGHT;
                    AD.showRewardVideo(self);
                    return;
                }
                int refractionHeight = (int) dock.getConfig().getREFRACTION_HEIGHT_PX();
                if (refractionHeight == glass_setting_refraction_height_sb.getMax()) {
                    return;
                }
                refractionHeight += 1;
                dock.getConfig().setREFRACTION_HEIGHT_PX(refractionHeight);
                glass_setting_refraction_height_tv.setText(String.valueOf(refractionHeight));
                glass_setting_refraction_height_sb.setProgress(refractionHeight);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    dock.refresh();
                }
                saveConfigToSP();
            }
        });
    }

    public void initRefractionAmountListener() {
        glass_setting_refraction_amount_sb.setMax(T.dpTopx(self, 120));
        // The bar and label show the magnitude, while the config keeps the negative sign.
        glass_setting_refraction_amount_sb.setProgress((int) Math.abs(dock.getConfig().getREFRACTION_AMOUNT_PX()));
        glass_setting_refraction_amount_tv.setText(String.valueOf((int) Math.abs(dock.getConfig().getREFRACTION_AMOUNT_PX())));
        glass_setting_refraction_amount_sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    if (ad_icon_setting_refraction_amount.getVisibility() == View.VISIBLE) {
                        return;
                    }
                    // Negated to keep the config's negative convention. For example, progress 150
                    // is stored as -150 and saved by saveConfigToSP as 150.
                    dock.getConfig().setREFRACTION_AMOUNT_PX(-progress);
                    glass_setting_refraction_amount_tv.setText(String.valueOf(progress));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        dock.refresh();
                    } else {
                        return;
                    }
                }
            }


            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                saveConfigToSP();
            }
        });

        glass_setting_refraction_amount_sb.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN && ad_icon_setting_refraction_amount.getVisibility() == View.VISIBLE) {
                    Constant.REWARD_VIDEO_PARM = Constant.AD_LOCK_REFRACTION_AMOUNT;
                    AD.showRewardVideo(self);
                    return true;
                }
                return false;
            }
        });
        glass_setting_refraction_amount_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ad_icon_setting_refraction_amount.getVisibility() == View.VISIBLE) {
                    Constant.REWARD_VIDEO_PARM = Constant.AD_LOCK_REFRACTION_AMOUNT;
                    AD.showRewardVideo(self);
                    return;
                }
                // Compares and steps the magnitude, then writes back its negative. A step down
                // from 150 stores -149, so "minus" moves the effect toward zero.
                int val = Math.abs((int) dock.getConfig().getREFRACTION_AMOUNT_PX());
                if (val == glass_setting_refraction_amount_sb.getMin()) {
                    return;
                }
                val -= 1;
                dock.getConfig().setREFRACTION_AMOUNT_PX(-val);
                glass_setting_refraction_amount_tv.setText(String.valueOf(val));
                glass_setting_refraction_amount_sb.setProgress(val);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    dock.refresh();
                }
                saveConfigToSP();
            }
        });
        glass_setting_refraction_amount_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ad_icon_setting_refraction_amount.getVisibility() == View.VISIBLE) {
                    Constant.REWARD_VIDEO_PARM = Constant.AD_LOCK_REFRACTION_AMOUNT;
                    AD.showRewardVideo(self);
                    return;
                }
                int val = Math.abs((int) dock.getConfig().getREFRACTION_AMOUNT_PX());
                if (val == glass_setting_refraction_amount_sb.getMax()) {
                    return;
                }
                val += 1;
                dock.getConfig().setREFRACTION_AMOUNT_PX(-val);
                glass_setting_refraction_amount_tv.setText(String.valueOf(val));
                glass_setting_refraction_amount_sb.setProgress(val);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    dock.refresh();
                }
                saveConfigToSP();
            }
        });
    }


    public void initBlurSigmaListener() {
        // Progress is sigma times ten. Below TIRAMISU the bar allows only 49 to 51, which is sigma
        // 4.9 to 5.1; otherwise it allows 1 to 300, which is sigma 0.1 to 30.0.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            glass_setting_blur_sigma_sb.setMax(51);
            glass_setting_blur_sigma_sb.setMin(49);
        } else {
            glass_setting_blur_sigma_sb.setMax(300);
            glass_setting_blur_sigma_sb.setMin(1);
        }
        // A stored sigma outside the current range, for example one saved on another OS version,
        // is limited by the SeekBar's own range when set as progress. The config keeps the stored
        // value until the user changes it.
        float sigmaProgress = dock.getConfig().getSIGMA() * 10;
        glass_setting_blur_sigma_sb.setProgress((int) sigmaProgress);
        // The label shows the distance from the bar minimum, not sigma itself. For example,
        // progress 49 on an old device and progress 1 on a new one both read 0, and progress 51
        // reads 2.
        glass_setting_blur_sigma_tv.setText(String.valueOf((int) sigmaProgress - glass_setting_blur_sigma_sb.getMin()));
        glass_setting_blur_sigma_sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    if (ad_icon_setting_blur_sigma.getVisibility() == View.VISIBLE) {
                        return;
                    }
                    // The bar's integer progress is turned back into the config's float sigma
                    // here.
                    float sigma = (float) T.div(progress, 10, 1);
                    dock.getConfig().setSIGMA(sigma);
                    glass_setting_blur_sigma_tv.setText(String.valueOf(progress - glass_setting_blur_sigma_sb.getMin()));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        dock.refresh();
                    } else {
                        return;
                    }
                }
            }


            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                saveConfigToSP();
            }
        });
        glass_setting_blur_sigma_sb.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN && ad_icon_setting_blur_sigma.getVisibility() == View.VISIBLE) {
                    Constant.REWARD_VIDEO_PARM = Constant.AD_LOCK_BLUR_SIGMA;
                    AD.showRewardVideo(self);
                    return true;
                }
                return false;
            }
        });
        glass_setting_blur_sigma_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ad_icon_setting_blur_sigma.getVisibility() == View.VISIBLE) {
                    Constant.REWARD_VIDEO_PARM = Constant.AD_LOCK_BLUR_SIGMA;
                    AD.showRewardVideo(self);
                    return;
                }
                float val = dock.getConfig().getSIGMA() * 10;
                // The bounds check uses the float value sigma times ten against the integer bar
                // limits, so the plus and minus buttons stop at the same ends as a drag.
                if (val == glass_setting_blur_sigma_sb.getMin()) {
                    return;
                }
                val -= 1;
                // After one step, the config receives the new sigma, and the bar receives the new
                // progress cast to int.
                float sigma = (float) T.div(val, 10, 1);
                dock.getConfig().setSIGMA(sigma);
                glass_setting_blur_sigma_tv.setText(String.valueOf((int) val - glass_setting_blur_sigma_sb.getMin()));
                glass_setting_blur_sigma_sb.setProgress((int) val);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    dock.refresh();
                }
                saveConfigToSP();
            }
        });
        glass_setting_blur_sigma_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ad_icon_setting_blur_sigma.getVisibility() == View.VISIBLE) {
                    Constant.REWARD_VIDEO_PARM = Constant.AD_LOCK_BLUR_SIGMA;
                    AD.showRewardVideo(self);
                    return;
                }
                float val = dock.getConfig().getSIGMA() * 10;
                if (val == glass_setting_blur_sigma_sb.getMax()) {
                    return;
                }
                val += 1;
                float sigma = (float) T.div(val, 10, 1);
                dock.getConfig().setSIGMA(sigma);
                glass_setting_blur_sigma_tv.setText(String.valueOf((int) val - glass_setting_blur_sigma_sb.getMin()));
                glass_setting_blur_sigma_sb.setProgress((int) val);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    dock.refresh();
                }
                saveConfigToSP();
            }
        });
    }

    /**
     * The single write path for the dock. It copies every config value and the current translation
     * into curGlass, then stores the JSON for the whole glassList through SPManager.
     */
    public void saveConfigToSP() {
        // Guards against calls that come before initGlass has created or loaded curGlass.
        if (curGlass == null) return;
        curGlass.setWidth(dock.getConfig().getWIDTH());
        curGlass.setHeight(dock.getConfig().getHEIGHT());
        // The float config values and translations are cast to int, which drops any fraction; a
        // translationX of 123.7 is saved as 123.
        curGlass.setCorner((int) dock.getConfig().getCORNER_RADIUS_PX());
        curGlass.setRefractionHeight((int) dock.getConfig().getREFRACTION_HEIGHT_PX());
        // Stored as the positive magnitude, matching the default written by initGlass; initGlass
        // negates it again when it rebuilds the config.
        curGlass.setRefractionAmount((int) Math.abs(dock.getConfig().getREFRACTION_AMOUNT_PX()));
        curGlass.setSigma(dock.getConfig().getSIGMA());
        curGlass.setX((int) dock.getTranslationX());
        curGlass.setY((int) dock.getTranslationY());
        // Serializing glassList rather than curGlass keeps the stored format a list, which is the
        // form initGlass reads back.
        String json = gson.toJson(glassList);
        Log.i("TAG1", json);
        SPManager.setGsonDockList(self, json);
    }

    /**
     * Loads the background shown behind every glass into glass_iv, which each LiquidGlassView is
     * given in initGlass.
     */
    public void  initBg(){
        File bgFile = new File(getApplicationContext().getFilesDir().getAbsolutePath(), "bg.jpg");
        if (bgFile.exists()) {       //如果存在
            // Memory and disk caching are both turned off, so a replaced bg.jpg with the same path
            // is read from the file again rather than served from Glide's cache.
            Glide.with(self).load(bgFile)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(glass_iv);
        } else {                  //不存在
            glass_iv.setImageResource(R.drawable.back);
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The order matters: initGlass creates dock and its config, and every listener setup after
        // it reads dock.getConfig() to set up its controls.
        if (dock == null) {
            initGlass();
            initListener();
            initWidthListener();
            initHeightListener();
            initCornerListener();
            initRefractionHeightListener();
            initRefractionAmountListener();
            initBlurSigmaListener();
        }
    }


    /**
     * Shows a setting's lock icon only when both the global "AD" flag and that setting's own flag
     * are the string "true". Every handler checks that icon's visibility to decide whether the
     * setting is locked.
     */
    public void  refreshAdIcon(){
        // A missing global entry reads as "true", so locking is on unless something has stored
        // another value.
        String ad = T.getSP(self, "AD", "ad", "true");


        // Each per-setting flag uses its Constant as the store name and that same text in lower
        // case as the key. Width, height, corner and blur default to "true", so they start locked.
        String ad_lock_width = T.getSP(self, Constant.AD_LOCK_WIDTH, Constant.AD_LOCK_WIDTH.toLowerCase(), "true");
        if (ad_lock_width.equals("true") && ad.equals("true")) {
            ad_icon_setting_width.setVisibility(View.VISIBLE);
        } else {
            ad_icon_setting_width.setVisibility(View.GONE);
        }
        String ad_lock_height = T.getSP(self, Constant.AD_LOCK_HEIGHT, Constant.AD_LOCK_HEIGHT.toLowerCase(), "true");
        if (ad_lock_height.equals("true") && ad.equals("true")) {
            ad_icon_setting_height.setVisibility(View.VISIBLE);
        } else {
            ad_icon_setting_height.setVisibility(View.GONE);
        }
        String ad_lock_corner = T.getSP(self, Constant.AD_LOCK_CORNER, Constant.AD_LOCK_CORNER.toLowerCase(), "true");
        if (ad_lock_corner.equals("true") && ad.equals("true")) {
            ad_icon_setting_corner.setVisibility(View.VISIBLE);
        } else {
            ad_icon_setting_corner.setVisibility(View.GONE);
        }
        // Refraction height and refraction amount default to "false", so these two start unlocked
        // unless their flags are stored as "true".
        String ad_lock_refraction_height = T.getSP(self, Constant.AD_LOCK_REFRACTION_HEIGHT, Constant.AD_LOCK_REFRACTION_HEIGHT.toLowerCase(), "false");
        if (ad_lock_refraction_height.equals("true") && ad.equals("true")) {
            ad_icon_setting_refraction_height.setVisibility(View.VISIBLE);
        } else {
            ad_icon_setting_refraction_height.setVisibility(View.GONE);
        }
        String ad_lock_refraction_amount = T.getSP(self, Constant.AD_LOCK_REFRACTION_AMOUNT, Constant.AD_LOCK_REFRACTION_AMOUNT.toLowerCase(), "false");
        if (ad_lock_refraction_amount.equals("true") && ad.equals("true")) {
            ad_icon_setting_refraction_amount.setVisibility(View.VISIBLE);
        } else {
            ad_icon_setting_refraction_amount.setVisibility(View.GONE);
        }
        String ad_lock_blur_sigma = T.getSP(self, Constant.AD_LOCK_BLUR_SIGMA, Constant.AD_LOCK_BLUR_SIGMA.toLowerCase(), "true");
        if (ad_lock_blur_sigma.equals("true") && ad.equals("true")) {
            ad_icon_setting_blur_sigma.setVisibility(View.VISIBLE);
        } else {
            ad_icon_setting_blur_sigma.setVisibility(View.GONE);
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen directly and consumes the key, so the default back handling does
        // not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onStop() {
        super.onStop();
    }

}
