/*
 * Runs a full-screen editor where the user drags, resizes and tunes several LiquidGlassView panes
 * over a background image, then captures the screen and sets LiquidGlassWallpaperService as the
 * live wallpaper. initGlass reads a Gson list of Glass records from SPManager and builds one
 * LiquidGlassView per record. widgetList and glassList stay index-aligned, so a touched view's
 * position finds its record. curWidget and curGlass mark the selected pane; each slider, minus and
 * plus button edits curWidget's config, and saveConfigToSP copies that config into curGlass and
 * stores the whole list. Views and background are set up in onCreate, while panes, listeners and
 * controls wait for the first onWindowFocusChanged.
 */
package cn.com.jalrenia.glass;

import android.animation.Animator;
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

/**
 * The fields below hold state shared by the many anonymous UI listeners in this activity, so each
 * listener sees whatever pane is selected at the moment it fires, not the one selected when it was
 * attached.
 */
public class Widget extends AppCompatActivity {
    /**
     * The activity itself, passed as the Context to SPManager, Toast, Glide and the helper calls.
     */
    public Context self;
    /**
     * One LiquidGlassView per entry of glassList, in the same order; it stays null until initGlass
     * runs on the first window focus.
     */
    List<LiquidGlassView> widgetList = null;
    /**
     * The persisted records; saveConfigToSP serializes this whole list each time, not just the
     * selected entry.
     */
    List<Glass> glassList = null;
    /**
     * The same object that sits in glassList, not a copy, so the values saveConfigToSP writes into
     * it show up in the JSON of the whole list.
     */
    Glass curGlass;
    /**
     * A null value here is the signal onWindowFocusChanged uses to run its setup once; after
     * initGlass it always points at a pane, because glassList is never empty at that point.
     */
    LiquidGlassView curWidget;
    /**
     * The *_rl layouts are the click and drag targets; mainFrameLayout is the RelativeLayout that
     * every editable pane is added to.
     */
    RelativeLayout mainFrameLayout,glass_setting_rl,icon_add_rl,icon_del_rl,icon_wallpaper_rl;
    /**
     * The background image handed to every LiquidGlassView.init call in this file, for the
     * editable panes and for the four fixed glass views alike.
     */
    ImageView glass_iv;
    /**
     * Each of the six settings (width, height, corner, refraction height, refraction amount, blur)
     * has a minus button, plus button, slider and number label, wired in its own init...Listener
     * method.
     */
    ImageView glass_setting_width_minus;
    ImageView glass_setting_width_plus;
    SeekBar glass_setting_width_sb;
    TextView glass_setting_width_tv;
    ImageView glass_setting_height_minus;
    ImageView glass_setting_height_plus;
    SeekBar glass_setting_height_sb;
    TextView glass_setting_height_tv;
    ImageView glass_setting_corner_minus;
    ImageView glass_setting_corner_plus;
    SeekBar glass_setting_corner_sb;
    TextView glass_setting_corner_tv;
    ImageView glass_setting_refraction_height_minus;
    ImageView glass_setting_refraction_height_plus;
    SeekBar glass_setting_refraction_height_sb;
    TextView glass_setting_refraction_height_tv;
    ImageView glass_setting_refraction_amount_minus;
    ImageView glass_setting_refraction_amount_plus;
    SeekBar glass_setting_refraction_amount_sb;
    TextView glass_setting_refraction_amount_tv;
    ImageView glass_setting_blur_sigma_minus;
    ImageView glass_setting_blur_sigma_plus;
    SeekBar glass_setting_blur_sigma_sb;
    TextView glass_setting_blur_sigma_tv;
    /**
     * Lock badges: while one is VISIBLE, a press on its slider or a tap on its minus or plus
     * button calls AD.showRewardVideo instead of changing the pane.
     */
    ImageView ad_icon_setting_width;
    ImageView ad_icon_setting_height;
    ImageView ad_icon_setting_corner;
    ImageView ad_icon_setting_refraction_height;
    ImageView ad_icon_setting_refraction_amount;
    ImageView ad_icon_setting_blur_sigma;
    /**
     * Used both to read the stored list in initGlass and to write it back in initGlass, addGlass
     * and saveConfigToSP.
     */
    Gson gson;
    /**
     * Builds only what does not need the panes: view lookups and the background image. Pane
     * creation and all control wiring wait for onWindowFocusChanged, so fields such as curWidget
     * are still null when this returns.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget);
        self = this;
        StatusBarUtils.fullScreen(this);
        //初始化Gson
        gson = new Gson();
        // Keeps saveConfigToSP a no-op until initGlass has picked a record.
        curGlass = null;
        // initView must come first, since initBg writes into glass_iv, which initView looks up.
        initView();
        initBg();
        // Called once per activity creation, ahead of any lock tap, since AD.showRewardVideo is
        // only reached from listeners attached later.
        AD.loadRewardVideo(self);
    }

    /**
     * Runs on every return to the activity, including after the live wallpaper chooser started
     * from the wallpaper click, so the settings panel is shown again and the lock badges are
     * re-read from their stored flags each time.
     */
    @Override
    public void onResume() {
        super.onResume();
        glass_setting_rl.setVisibility(View.VISIBLE);
        // Runs before the first onWindowFocusChanged, so the badges are already correct when the
        // controls are first wired.
        refreshAdIcon();
    }

    /**
     * The check ignores hasFocus and relies only on curWidget being null, so the setup runs on the
     * first focus change of this activity instance and never again. Later focus changes skip it
     * because initGlass always leaves curWidget set.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if(curWidget == null) {
            // Order matters: initGlass sets curWidget, and initGlassSetting reads
            // curWidget.getConfig() in each of its six parts, so swapping them would dereference
            // null.
            initGlass();
            initOtherGlass();
            //需要点击屏幕的地方
            initListener();
            //初始化默认的校准数值
            initGlassSetting();
        }
    }


    /**
     * Only looks up views; no listener is attached here, so this must run before anything else
     * that touches these fields.
     */
    public void initView(){
        // 找到主帧布局
        mainFrameLayout = findViewById(R.id.mainFrameLayout);
        //玻璃调整界面
        glass_setting_rl = findViewById(R.id.glass_setting_rl);
        // The click targets for add, delete and set-wallpaper; the glass views with matching names
        // are sized and initialized separately in initOtherGlass.
        icon_add_rl = findViewById(R.id.icon_add_rl);
        icon_del_rl = findViewById(R.id.icon_del_rl);
        icon_wallpaper_rl = findViewById(R.id.icon_wallpaper_rl);
        //玻璃底图
        glass_iv = findViewById(R.id.glass_iv);
        //玻璃宽度调整相关
        glass_setting_width_minus = findViewById(R.id.glass_setting_width_minus);
        glass_setting_width_plus = findViewById(R.id.glass_setting_width_plus);
        glass_setting_width_sb = findViewById(R.id.glass_setting_width_sb);
        glass_setting_width_tv = findViewById(R.id.glass_setting_width_tv);
        //玻璃高度调整相关
        glass_setting_height_minus = findViewById(R.id.glass_setting_height_minus);
        glass_setting_height_plus = findViewById(R.id.glass_setting_height_plus);
        glass_setting_height_sb = findViewById(R.id.glass_setting_height_sb);
        glass_setting_height_tv = findViewById(R.id.glass_setting_height_tv);
        //玻璃圆角调整相关
        glass_setting_corner_minus = findViewById(R.id.glass_setting_corner_minus);
        glass_setting_corner_plus = findViewById(R.id.glass_setting_corner_plus);
        glass_setting_corner_sb = findViewById(R.id.glass_setting_corner_sb);
        glass_setting_corner_tv = findViewById(R.id.glass_setting_corner_tv);
        //玻璃折射高度调整相关
        glass_setting_refraction_height_minus = findViewById(R.id.glass_setting_refraction_height_minus);
        glass_setting_refraction_height_plus = findViewById(R.id.glass_setting_refraction_height_plus);
        glass_setting_refraction_height_sb = findViewById(R.id.glass_setting_refraction_height_sb);
        glass_setting_refraction_height_tv = findViewById(R.id.glass_setting_refraction_height_tv);
        //玻璃折射量调整相关
        glass_setting_refraction_amount_minus = findViewById(R.id.glass_setting_refraction_amount_minus);
        glass_setting_refraction_amount_plus = findViewById(R.id.glass_setting_refraction_amount_plus);
        glass_setting_refraction_amount_sb = findViewById(R.id.glass_setting_refraction_amount_sb);
        glass_setting_refraction_amount_tv = findViewById(R.id.glass_setting_refraction_amount_tv);
        //玻璃模糊度调整相关
        glass_setting_blur_sigma_minus = findViewById(R.id.glass_setting_blur_sigma_minus);
        glass_setting_blur_sigma_plus = findViewById(R.id.glass_setting_blur_sigma_plus);
        glass_setting_blur_sigma_sb = findViewById(R.id.glass_setting_blur_sigma_sb);
        glass_setting_blur_sigma_tv = findViewById(R.id.glass_setting_blur_sigma_tv);
        //广告锁定的视图控制部分
        ad_icon_setting_width = findViewById(R.id.ad_icon_setting_width);
        ad_icon_setting_height = findViewById(R.id.ad_icon_setting_height);
        ad_icon_setting_corner = findViewById(R.id.ad_icon_setting_corner);
        ad_icon_setting_refraction_height = findViewById(R.id.ad_icon_setting_refraction_height);
        ad_icon_setting_refraction_amount = findViewById(R.id.ad_icon_setting_refraction_amount);
        ad_icon_setting_blur_sigma = findViewById(R.id.ad_icon_setting_blur_sigma);
    }

    /**
     * Loads the saved list or creates two default records, then builds a LiquidGlassView for each
     * record in list order, adds it to mainFrameLayout, positions it and attaches the
     * select-and-drag touch handler. It ends with the first pane selected.
     */
    public void initGlass(){
        //获取存储数据
        Type listType = new TypeToken<List<Glass>>() {}.getType();
        // Gson returns null for a null or empty string, which sends a first launch into the
        // default branch below.
        String glassListGsonStr = SPManager.getGsonWidgetList(self);
        glassList = gson.fromJson(glassListGsonStr, listType);
        // With stored data, only the first record becomes current; the others just get their views
        // in the loop further down.
        if(glassList != null && glassList.size() > 0){
            //不用填充数据
            curGlass = glassList.get(0);
        }else{
            //默认界面中显示2组，这里也填充2组数据
            glassList = new ArrayList<Glass>();
            // Builds two default records, makes the first current and saves the list right away,
            // so the next launch takes the stored branch above.
            for(int i=0;i<2;i++){
                Glass glass = new Glass();
                //左边的玻璃
                int width = (T.getScreenWidth(self)/2 - T.dpTopx(self,24));
                int height = width;
                int corner = T.dpTopx(self,40);
                int refractionHeight =  T.dpTopx(self,20);
                int refractionAmount = T.dpTopx(self,60);
                // Each default sigma times 10 is that version's blur slider minimum (49 or 1).
                float blurSigma =  Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ? 4.9f : 0.1f;
                // The left pane sits at x; the right one at x + width + 2x. With x = 36 and width
                // = 468 that is 36 + 468 + 72 = 576.
                int x = T.dpTopx(self,12);
                if(i==1){
                    //右边的玻璃
                    x = x + width + (x*2);
                }
                // Both default panes share the same y, so they sit side by side in one row.
                int y = T.dpTopx(self,80);

                // Copied into the record as plain ints plus a float sigma, which is the shape Gson
                // stores and initGlass reads back.
                glass.setWidth(width);
                glass.setHeight(height);
                glass.setCorner(corner);
                glass.setRefractionHeight(refractionHeight);
                glass.setRefractionAmount(refractionAmount);
                glass.setSigma(blurSigma);
                glass.setX(x);
                glass.setY(y);
                //添加到集合中
                glassList.add(glass);
            }
            //当前为第一个玻璃对象
            curGlass = glassList.get(0);
            //同时存储
            String newGlassListGson = gson.toJson(glassList);
            //保存
            SPManager.setGsonWidgetList(self,newGlassListGson);
        }
        //转换为LiquidGlassView
        widgetList = new ArrayList<LiquidGlassView>();
        // Views are created in list order, so the view at index i in widgetList always belongs to
        // glassList.get(i).
        for(int i=0;i<glassList.size();i++){
            Glass glass = glassList.get(i);
            //每一组数据，就是一个玻璃对象
            LiquidGlassView glassView = new LiquidGlassView(self);

            //设置大小
            RelativeLayout.LayoutParams glassViewLayoutParams = new RelativeLayout.LayoutParams(
                    glass.getWidth(),
                    glass.getHeight()
            );
            // The pane is added with these LayoutParams first; later width and height edits change
            // the same LayoutParams object, and the drag code reads its width and height to centre
            // the pane under the finger.
            mainFrameLayout.addView(glassView, glassViewLayoutParams);
            // 初始化自定义参数
            LiquidGlassConfig glassConfig = new LiquidGlassConfig(self);
            //默认的玻璃圆角
            glassConfig.setCORNER_RADIUS_PX(glass.getCorner());
            //默认的玻璃折射高度
            glassConfig.setREFRACTION_HEIGHT_PX(glass.getRefractionHeight());
            //默认的玻璃折射量
            glassConfig.setREFRACTION_AMOUNT_PX(-glass.getRefractionAmount());
            //初始化模糊度
            glassConfig.setSIGMA(glass.getSigma());
            //默认的玻璃宽度
            glassConfig.setWIDTH(glass.getWidth());
            //默认的玻璃高度
            glassConfig.setHEIGHT(glass.getHeight());
            // The config mirrors the record, except that the refraction amount is stored positive
            // in Glass and negated in the config; e.g. a stored 180 becomes −180. Every reader in
            // this file applies Math.abs and every writer negates.
            glassView.init(glassConfig, glass_iv);
            //设置位置
            glassView.setTranslationX(glass.getX());
            // Position is held as translation rather than layout margins; saveConfigToSP reads the
            // translation back and truncates it to int.
            glassView.setTranslationY(glass.getY());
            //添加到widgetList
            widgetList.add(glassView);
            //添加玻璃的触摸事件
            glassView.setOnTouchListener((v, event) -> {
                // A single handler does selection on DOWN, dragging on MOVE and saving on UP; any
                // other action, such as CANCEL, falls through to return false and saves nothing.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // The touched view becomes curWidget before the index lookup, so
                        // saveConfigToSP on the following UP writes this pane's values.
                        LiquidGlassView hasTouchGlassView = (LiquidGlassView) v;
                        //找到用户触摸的是哪一个控件，并将该控件切换为curWidget
                        curWidget = hasTouchGlassView;
                        //通过这个值，找到下标
                        int index = widgetList.indexOf(hasTouchGlassView);
                        // indexOf is computed at touch time, so it stays correct after panes are
                        // added or deleted; touching the second pane gives index 1 and selects
                        // glassList.get(1).
                        curGlass = glassList.get(index);
                        //刷新玻璃对应设置信息
                        initGlassSetting();
                        // Returning true on DOWN is what makes the view receive the MOVE and UP
                        // events of the same gesture.
                        return true; // 必须返回true，否则会错过后续事件

                    // Centres the pane under the finger in raw screen coordinates; e.g. rawX 600
                    // on a 468-wide pane gives translationX 600 − 234 = 366.
                    case MotionEvent.ACTION_MOVE:
                        // 处理拖动逻辑
                        float newX = event.getRawX() - (v.getLayoutParams().width / 2f);
                        float newY = event.getRawY() - (v.getLayoutParams().height / 2f);
                        v.setTranslationX(newX);
                        v.setTranslationY(newY);
                        return false;

                    // Saves position and every setting of the pane selected on DOWN, once per
                    // gesture rather than on each move.
                    case MotionEvent.ACTION_UP:
                        //这里保存数据
                        saveConfigToSP();
                        return true;
                }
                return false;
            });

        }
        //默认选中第一个下标的view
        if(widgetList != null && widgetList.size() > 0){
            // widgetList always has at least one entry here, since glassList is never empty after
            // the branches above.
            curWidget = widgetList.get(0);
        }
    }

    //初始化其他玻璃控件
    public void initOtherGlass(){
        // Four more glass views from the layout: the settings panel and the add, delete and
        // wallpaper buttons. None of them is added to widgetList or saved.
        LiquidGlassView glassSetting = findViewById(R.id.glass_setting);
        // Replacing the LayoutParams makes each view fill its parent, whatever size the layout
        // file gave it.
        glassSetting.setLayoutParams(
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT
                )
        );
        // 执行初始化（传入自定义参数）
        glassSetting.init(new LiquidGlassConfig(self), glass_iv);

        LiquidGlassView iconAdd = findViewById(R.id.icon_add);
        iconAdd.setLayoutParams(
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT
                )
        );
        // Each gets a fresh default LiquidGlassConfig rather than values from a Glass record.
        iconAdd.init(new LiquidGlassConfig(self), glass_iv);


        LiquidGlassView iconDel = findViewById(R.id.icon_del);
        iconDel.setLayoutParams(
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT
                )
        );
        iconDel.init(new LiquidGlassConfig(self), glass_iv);

        LiquidGlassView iconWallpaper = findViewById(R.id.icon_wallpaper);
        iconWallpaper.setLayoutParams(
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT
                )
        );
        iconWallpaper.init(new LiquidGlassConfig(self), glass_iv);

    }


    public void initListener(){
        //将调整控件设置为可拖动的
        glass_setting_rl.setOnTouchListener((view, event) -> {
            // Makes the settings panel draggable. Unlike the panes, its position is not saved, so
            // it goes back to its layout place when the activity is created again.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Without true on DOWN the panel would not receive the MOVE events that
                    // follow.
                    return true; // 消费事件
                case MotionEvent.ACTION_MOVE:
                    // 使用原始坐标计算新位置
                    float newX = event.getRawX() - (glass_setting_rl.getWidth() / 2f) - glass_setting_rl.getLeft();
                    float newY = event.getRawY() - (glass_setting_rl.getHeight() / 2f) - glass_setting_rl.getTop();
                    glass_setting_rl.setTranslationX(newX);
                    glass_setting_rl.setTranslationY(newY);
                    return false;
            }
            return false;
        });

        //点击变壁纸并生效
        icon_wallpaper_rl.setOnClickListener(new View.OnClickListener() {
            // Plays a 500 ms RubberBand animation, hides the settings panel, waits 100 ms, copies
            // the window into a bitmap, saves it and then sets LiquidGlassWallpaperService as the
            // live wallpaper.
            @Override
            public void onClick(View view) {
                // Everything below runs only in onEnd, after the animation has finished.
                YoYo.with(Techniques.RubberBand).duration(500).onEnd(new YoYo.AnimatorCallback() {
                    @Override
                    public void call(Animator animator) {
                        // INVISIBLE rather than GONE hides the panel from the capture without
                        // changing the layout. The panel shows again once the copy has finished.
                        glass_setting_rl.setVisibility(View.INVISIBLE);
                        // 延迟确保 UI 已更新
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                            // 使用 PixelCopy 截取 Activity 窗口
                            Bitmap screenshot = Bitmap.createBitmap(
                                    mainFrameLayout.getWidth(),
                                    mainFrameLayout.getHeight(),
                                    Bitmap.Config.ARGB_8888
                            );

                            // The bitmap above takes mainFrameLayout's size while PixelCopy copies
                            // the whole window into it. This listener runs on the main-looper
                            // handler passed below, and it shows the panel again before checking
                            // the result, so the panel returns on success and on failure.
                            PixelCopy.OnPixelCopyFinishedListener listener = copyResult -> {
                                glass_setting_rl.setVisibility(View.VISIBLE);
                                if (copyResult == PixelCopy.SUCCESS) {
                                    //保存图片
                                    BitmapUtil.saveBitmapToTempFloder(self,screenshot);
                                    // The bitmap is saved before the wallpaper switch is tried, so
                                    // both the reflective path and the chooser fallback run after
                                    // the file exists.
                                    final WallpaperManager wallpaperManager = WallpaperManager.getInstance(self);
                                    final Method setWallpaperComponentMethod;
                                    // setWallpaperComponent is looked up by name; getMethod finds
                                    // only public methods. A missing method throws
                                    // NoSuchMethodException, and an exception from inside the call
                                    // arrives wrapped in InvocationTargetException; the catch
                                    // takes both.
                                    try {
                                        setWallpaperComponentMethod = WallpaperManager.class.getMethod("setWallpaperComponent", ComponentName.class);
                                        setWallpaperComponentMethod.invoke(wallpaperManager, new ComponentName(self, LiquidGlassWallpaperService.class));
                                    } catch (Exception e) {
                                        // The fallback opens the system live wallpaper chooser
                                        // with LiquidGlassWallpaperService preselected.
                                        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                                        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(self, LiquidGlassWallpaperService.class));
                                        // Request code 101; onActivityResult only forwards to
                                        // super, so the chooser's result is not acted on here.
                                        startActivityForResult(intent, 101);
                                    }
                                } else {
                                    // 截图失败
                                    Toast.makeText(self, R.string.tip_dock_failed, Toast.LENGTH_SHORT).show();
                                }
                            };

                            // This Window overload of PixelCopy.request needs API level 26 or
                            // higher.
                            PixelCopy.request(
                                    Widget.this.getWindow(),
                                    screenshot,
                                    listener,
                                    new Handler(Looper.getMainLooper()) // 在主线程回调
                            );

                        }, 100); // 延迟 100ms 确保 UI 已更新
                    }
                }).playOn(view);
            }
        });


        //添加玻璃
        icon_add_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled for the duration of the animation so repeated taps cannot queue several
                // adds; re-enabled only after addGlass returns.
                icon_add_rl.setEnabled(false);
                YoYo.with(Techniques.RubberBand).duration(500).onEnd(new YoYo.AnimatorCallback() {
                    @Override
                    public void call(Animator animator) {
                        // Runs in onEnd, so the pane appears after the 500 ms animation finishes.
                        addGlass();
                        icon_add_rl.setEnabled(true);
                    }
                }).playOn(view);
            }
        });
        //删除玻璃
        icon_del_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same pattern as the add button: the button stays disabled until delGlass has
                // run.
                icon_del_rl.setEnabled(false);
                YoYo.with(Techniques.RubberBand).duration(500).onEnd(new YoYo.AnimatorCallback() {
                    @Override
                    public void call(Animator animator) {
                        delGlass();
                        icon_del_rl.setEnabled(true);
                    }
                }).playOn(view);
            }
        });
    }

    /**
     * Only forwards; no request code is inspected, including the 101 used by the wallpaper
     * fallback.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent it) {
        super.onActivityResult(requestCode, resultCode, it);
    }

    /**
     * Rebinds all six control groups to curWidget's config; it runs on first setup, on each pane
     * touch, and after add and delete. Each setter used inside keeps a single listener, so every
     * call replaces the ones attached before.
     */
    public void initGlassSetting(){
        //初始化宽度设置
        initWidthListener();
        //初始化高度设置
        initHeightListener();
        //初始化圆角设置
        initCornerListener();
        //初始化折射高度
        initRefractionHeightListener();
        //初始化折射量
        initRefractionAmountListener();
        //初始化模糊度
        initBlurSigmaListener();
    }

    //初始化宽度控件
    public void initWidthListener(){
        //最大宽度为屏幕宽度
        glass_setting_width_sb.setMax(T.getScreenWidth(self));
        //初始化玻璃的宽度
        glass_setting_width_sb.setProgress(curWidget.getConfig().getWIDTH());
        //初始化数字值
        glass_setting_width_tv.setText(curWidget.getConfig().getWIDTH() + "");
        //拖动圆滑块时执行这里
        glass_setting_width_sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Width: the slider max is the screen width, the minimum stays at the SeekBar default,
            // and the progress is the config width. The setProgress before this listener is
            // attached triggers the previous call's listener with fromUser false, which does
            // nothing, so rebinding never resizes a pane.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags resize the pane; the setProgress calls made by this file arrive
                // with fromUser false.
                if(fromUser){
                    // A guard besides the touch interceptor below: if a user change still arrives
                    // while locked, the pane stays as it is.
                    if(ad_icon_setting_width.getVisibility()==View.VISIBLE){
                        return;
                    }
                    //找到LiquidGlassView的父容器的布局参数
                    RelativeLayout.LayoutParams lps = (RelativeLayout.LayoutParams)curWidget.getLayoutParams();
                    //设置宽度为progress
                    lps.width = progress;
                    curWidget.setLayoutParams(lps);
                    //将最新值回写到控件本身
                    curWidget.getConfig().setWIDTH(progress);
                    //显示拖动后的数字
                    glass_setting_width_tv.setText(progress + "");
                    //安卓13以下重新创建玻璃对象
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                        curWidget.release();
                        //这里没有初始化背景，上次已初始化过了
                        curWidget.init(curWidget.getConfig(),glass_iv);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                //保存数据
                saveConfigToSP();
            }
        });
        //拖动事件被锁住时会触发
        glass_setting_width_sb.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Only DOWN is checked; when the width lock is showing, the press is consumed and
                // the slider does not start a change from it.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    if(ad_icon_setting_width.getVisibility() == View.VISIBLE) {
                        // 在按下时弹奖励视频
                        Constant.REWARD_VIDEO_PARM = Constant.AD_LOCK_WIDTH;
                        AD.showRewardVideo(self);
                        // 拦截事件，不给 SeekBar 处理
                        return true;
                    }
                }
                // 其他情况不拦截
                return false;
            }
        });
        // Minus steps the width down by one pixel, e.g. 468 to 467, applying it to the layout,
        // config, label, slider and, below Android 13, a rebuild, then saves. At the slider
        // minimum it does nothing.
        glass_setting_width_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(ad_icon_setting_width.getVisibility()==View.VISIBLE){
                    Constant.REWARD_VIDEO_PARM = Constant.AD_LOCK_WIDTH;
                    AD.showRewardVideo(self);
                    return;
                }
                int curProgress = curWidget.getConfig().getWIDTH();
                //最小值限定
                if(curProgress == glass_setting_width_sb.getMin()){
                    return;
                }
                //递减
                curProgress -= 1;
                //找到LiquidGlassView的父容器的布局参数
                RelativeLayout.LayoutParams lps = (RelativeLayout.LayoutParams) curWidget.getLayoutParams();
                //设置宽度为progress
                lps.width = curProgress;
                curWidget.setLayoutParams(lps);
                //将最新值回写到控件本身
                curWidget.getConfig().setWIDTH(curProgress);
                //显示拖动后的数字
                glass_setting_width_tv.setText(curProgress + "");
                //将滑动条的值一起设置了
                glass_setting_width_sb.setProgress(curProgress);
                //安卓13以下重新创建玻璃对象
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    curWidget.release();
                    //这里没有初始化背景，上次已初始化过了
                    curWidget.init(curWidget.getConfig(),glass_iv);
                }
                //保存数据
                saveConfigToSP();
            }
        });
        // Mirror of minus: steps up by one and stops at the slider max, which is the screen width.
        glass_setting_width_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(ad_icon_setting_width.getVisibility()==View.VISIBLE){
                    Constant.REWARD_VIDEO_PARM = Constant.AD_LOCK_WIDTH;
                    AD.showRewardVideo(self);
                    return;
                }
                int curProgress = curWidget.getConfig().getWIDTH();
                //最大值限定
                if(curProgress == glass_setting_width_sb.getMax()){
                    return;
                }
                //递增
                curProgress += 1;
                //找到LiquidGlassView的父容器的布局参数
                RelativeLayout.LayoutParams lps = (RelativeLayout.LayoutParams) curWidget.getLayoutParams();
                //设置宽度为progress
                lps.width = curProgress;
                curWidget.setLayoutParams(lps);
                //将最新值回写到控件本身
                curWidget.getConfig().setWIDTH(curProgress);
                //显示拖动后的数字
                glass_setting_width_tv.setText(curProgress + "");
                //将滑动条的值一起设置了
                glass_setting_width_sb.setProgress(curProgress);
                //安卓13以下重新创建玻璃对象
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    curWidget.release();
                    //这里没有初始化背景，上次已初始化过了
                    curWidget.init(curWidget.getConfig(),glass_iv);
                }
                //保存数据
                saveConfigToSP();
            }
        });
    }

    //初始化高度控件
    public void initHeightListener(){
        // Height: the max is the screen height plus the status bar height, e.g. 2340 + 80 = 2420;
        // the rest of this method mirrors the width controls, using lps.height and setHEIGHT.
        glass_setting_height_sb.setMax(T.getScreenHeight(self) + StatusBarUtils.getStatusBarHeight(self));
        //初始化玻璃的高度
        glass_setting_height_sb.setProgress(curWidget.getConfig().getHEIGHT());
        //初始化数字值
        glass_setting_height_tv.setText(curWidget.getConfig().getHEIGHT() + "");
        //拖动圆滑块时执行这里
        glass_setting_height_sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if(fromUser){
                    // Same lock guard as for width, keyed on the height badge.
                    if(ad_icon_setting_height.getVisibility()==View.VISIBLE){
                        return;
                    }
                    //找到LiquidGlassView的父容器的布局参数
                    RelativeLayout.LayoutParams lps = (RelativeLayout.LayoutParams)curWidget.getLayoutParams();
                    //设置高度为progress
                    lps.height = progress;
                    // Changes only the height of the shared LayoutParams; width and position are
                    // left untouched.
                    curWidget.setLayoutParams(lps);
                    //将最新值回写到控件本身
                    curWidget.getConfig().setHEIGHT(progress);
                    //显示拖动后的数字
                    glass_setting_height_tv.setText(progress + "");
                    //安卓13以下重新创建玻璃对象
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                        // Same rebuild below Android 13 as for width, so the glass is recreated at
                        // the new height.
                        curWidget.release();
                        //这里没有初始化背景，上次已初始化过了
                        curWidget.init(curWidget.getConfig(),glass_iv);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                //保存数据
                saveConfigToSP();
            }
        });
        //拖动事件被锁住时会触发
        glass_setting_height_sb.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    if(ad_icon_setting_height.getVisibility() == View.VISIBLE) {
                        // 在按下时弹奖励视频
                        Constant.REWARD_VIDEO_PARM = Constant.AD_LOCK_HEIGHT;
                        AD.showRewardVideo(self);
                        // 拦截事件，不给 SeekBar 处理
                        return true;
                    }
                }
                // 其他情况不拦截
                return false;
            }
        });
        // Steps down by one; with the default SeekBar minimum, a height of 1 goes to 0 and then
        // stops.
        glass_setting_height_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(ad_icon_setting_height.getVisibility()==View.VISIBLE){
                    Constant.REWARD_VIDEO_PARM = Constant.AD_LOCK_HEIGHT;
                    AD.showRewardVideo(self);
                    return;
                }
                int curProgress = curWidget.getConfig().getHEIGHT();
                //最小值限定
                if(curProgress == glass_setting_height_sb.getMin()){
                    return;
                }
                //递减
                curProgress -= 1;
                //找到LiquidGlassView的父容器的布局参数
                RelativeLayout.LayoutParams lps = (RelativeLayout.LayoutParams) curWidget.getLayoutParams();
                //设置高度为progress
                lps.height = curProgress;
                curWidget.setLayoutParams(lps);
                //将最新值回写到控件本身
                curWidget.getConfig().setHEIGHT(curProgress);
                //显示拖动后的数字
                glass_setting_height_tv.setText(curProgress + "");
                //将滑动条的值一起设置了
                glass_setting_height_sb.setProgress(curProgress);
                //安卓13以下重新创建玻璃对象
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    curWidget.release();
                    //这里没有初始化背景，上次已初始化过了
                    curWidget.init(curWidget.getConfig(),glass_iv);
                }
                //保存数据
                saveConfigToSP();
            }
        });
        // Steps up by one until the slider max computed above.
        glass_setting_height_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(ad_icon_setting_height.getVisibility()==View.VISIBLE){
                    Constant.REWARD_VIDEO_PARM = Constant.AD_LOCK_HEIGHT;
                    AD.showRewardVideo(self);
                    return;
                }
                int curProgress = curWidget.getConfig().getHEIGHT();
                //最大值限定
                if(curProgress == glass_setting_height_sb.getMax()){
                    return;
                }
                //递增
                curProgress += 1;
                //找到LiquidGlassView的父容器的布局参数
                RelativeLayout.LayoutParams lps = (RelativeLayout.LayoutParams) curWidget.getLayoutParams();
                //设置高度为progress
                lps.height = curProgress;
                curWidget.setLayoutParams(lps);
                //将最新值回写到控件本身
                curWidget.getConfig().setHEIGHT(curProgress);
                //显示拖动后的数字
                glass_setting_height_tv.setText(curProgress + "");
                //将滑动条的值一起设置了
                glass_setting_height_sb.setProgress(curProgress);
                //安卓13以下重新创建玻璃对象
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    curWidget.release();
                    //这里没有初始化背景，上次已初始化过了
                    curWidget.init(curWidget.getConfig(),glass_iv);
                }
                //保存数据
                saveConfigToSP();
            }
        });
    }

    //初始化圆角控件
    public void initCornerListener(){
        //圆角半径最大为80dp
        glass_setting_corner_sb.setMax(T.dpTopx(self,80));
        //初始化玻璃的圆角
        glass_setting_corner_sb.setProgress((int) curWidget.getConfig().getCORNER_RADIUS_PX());
        //初始化数字值
        glass_setting_corner_tv.setText(((int)curWidget.getConfig().getCORNER_RADIUS_PX()) + "");
        //拖动圆滑块时执行这里
        glass_setting_corner_sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Corner radius: no layout change is needed, only the config value. Only on Android 13
            // and up is refresh called; on older versions the value is just stored in the config
            // until the pane is next initialized.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if(fromUser){
                    if(ad_icon_setting_corner.getVisibility()==View.VISIBLE){
                        return;
                    }
                    //设置
                    curWidget.getConfig().setCORNER_RADIUS_PX(progress);
                    //显示拖动后的数字
                    glass_setting_corner_tv.setText(progress + "");
                    //将滑动条的值一起设置了
                    glass_setting_corner_sb.setProgress(progress);
                    //安卓13及以上直接刷新
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        curWidget.refresh();
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                //保存数据
                saveConfigToSP();
            }
        });
        //拖动事件被锁住时会触发
        glass_setting_corner_sb.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    if(ad_icon_setting_corner.getVisibility() == View.VISIBLE) {
                        // 在按下时弹奖励视频
                        Constant.REWARD_VIDEO_PARM = Constant.AD_LOCK_CORNER;
                        AD.showRewardVideo(self);
                        // 拦截事件，不给 SeekBar 处理
                        return true;
                    }
                }
                // 其他情况不拦截
                return false;
            }
        });
        glass_setting_corner_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(ad_icon_setting_corner.getVisibility()==View.VISIBLE){
                    Constant.REWARD_VIDEO_PARM = Constant.AD_LOCK_CORNER;
                    AD.showRewardVideo(self);
                    return;
                }
                // The float radius is truncated to int for stepping, e.g. 40.7 becomes 40 and
                // minus stores 39.
                int curProgress = (int) curWidget.getConfig().getCORNER_RADIUS_PX();
                //最小值限定
                if(curProgress == glass_setting_corner_sb.getMin()){
                    return;
                }
                //递减
                curProgress -= 1;
                //设置
                curWidget.getConfig().setCORNER_RADIUS_PX(curProgress);
                //显示拖动后的数字
                glass_setting_corner_tv.setText(curProgress + "");
                //将滑动条的值一起设置了
                glass_setting_corner_sb.setProgress(curProgress);
                //安卓13及以上直接刷新
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    curWidget.refresh();
                }
                //保存数据
                saveConfigToSP();
            }
        });
        // Stops at the slider max set from T.dpTopx(self,80) at the top of this method.
        glass_setting_corner_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(ad_icon_setting_corner.getVisibility()==View.VISIBLE){
                    Constant.REWARD_VIDEO_PARM = Constant.AD_LOCK_CORNER;
                    AD.showRewardVideo(self);
                    return;
                }
                int curProgress = (int)curWidget.getConfig().getCORNER_RADIUS_PX();
                //最大值限定
                if(curProgress == glass_setting_corner_sb.getMax()){
                    return;
                }
                //递增
                curProgress += 1;
                //设置
                curWidget.getConfig().setCORNER_RADIUS_PX(curProgress);
                //显示拖动后的数字
                glass_setting_corner_tv.setText(curProgress + "");
                //将滑动条的值一起设置了
                glass_setting_corner_sb.setProgress(curProgress);
                //安卓13及以上直接刷新
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    curWidget.refresh();
                }
                //保存数据
                saveConfigToSP();
            }
        });
    }

    //初始化折射高度控件
    public void initRefractionHeightListener(){
        //折射高度设置范围为 0-40dp
        glass_setting_refraction_height_sb.setMax(T.dpTopx(self,40));
        //初始化玻璃的折射高度
        glass_setting_refraction_height_sb.setProgress((int) curWidget.getConfig().getREFRACTION_HEIGHT_PX());
        //初始化数字值
        glass_setting_refraction_height_tv.setText(((int)curWidget.getConfig().getREFRACTION_HEIGHT_PX()) + "");
        //拖动圆滑块时执行这里
        glass_setting_refraction_height_sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Refraction height: same pattern as the corner radius, with the max set from
            // T.dpTopx(self,40) and a refresh only on Android 13 and up.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if(fromUser){
                    if(ad_icon_setting_refraction_height.getVisibility()==View.VISIBLE){
                        return;
                    }
                    //设置
                    curWidget.getConfig().setREFRACTION_HEIGHT_PX(progress);
                    //显示拖动后的数字
                    glass_setting_refraction_height_tv.setText(progress + "");
                    //安卓13及以上直接刷新
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        curWidget.refresh();
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                //保存数据
                saveConfigToSP();
            }
        });
        //拖动事件被锁住时会触发
        glass_setting_refraction_height_sb.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    if(ad_icon_setting_refraction_height.getVisibility() == View.VISIBLE) {
                        // 在按下时弹奖励视频
                        Constant.REWARD_VIDEO_PARM = Constant.AD_LOCK_REFRACTION_HEIGHT;
                        AD.showRewardVideo(self);
                        // 拦截事件，不给 SeekBar 处理
                        return true;
                    }
                }
                // 其他情况不拦截
                return false;
            }
        });
        // Steps down by one from the truncated config value and stops at the slider minimum.
        glass_setting_refraction_height_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(ad_icon_setting_refraction_height.getVisibility()==View.VISIBLE){
                    Constant.REWARD_VIDEO_PARM = Constant.AD_LOCK_REFRACTION_HEIGHT;
                    AD.showRewardVideo(self);
                    return;
                }
                int curProgress = (int) curWidget.getConfig().getREFRACTION_HEIGHT_PX();
                //最小值限定
                if(curProgress == glass_setting_refraction_height_sb.getMin()){
                    return;
                }
                //递减
                curProgress -= 1;
                //设置
                curWidget.getConfig().setREFRACTION_HEIGHT_PX(curProgress);
                //显示拖动后的数字
                glass_setting_refraction_height_tv.setText(curProgress + "");
                //将滑动条的值一起设置了
                glass_setting_refraction_height_sb.setProgress(curProgress);
                //安卓13及以上直接刷新
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    curWidget.refresh();
                }
                //保存数据
                saveConfigToSP();
            }
        });
        // Steps up by one and stops at the slider max.
        glass_setting_refraction_height_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(ad_icon_setting_refraction_height.getVisibility()==View.VISIBLE){
                    Constant.REWARD_VIDEO_PARM = Constant.AD_LOCK_REFRACTION_HEIGHT;
                    AD.showRewardVideo(self);
                    return;
                }
                int curProgress = (int)curWidget.getConfig().getREFRACTION_HEIGHT_PX();
                //最大值限定
                if(curProgress == glass_setting_refraction_height_sb.getMax()){
                    return;
                }
                //递增
                curProgress += 1;
                //设置
                curWidget.getConfig().setREFRACTION_HEIGHT_PX(curProgress);
                //显示拖动后的数字
                glass_setting_refraction_height_tv.setText(curProgress + "");
                //将滑动条的值一起设置了
                glass_setting_refraction_height_sb.setProgress(curProgress);
                //安卓13及以上直接刷新
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    curWidget.refresh();
                }
                //保存数据
                saveConfigToSP();
            }
        });
    }

    //初始化折射量控件
    public void initRefractionAmountListener(){
        //折射数量设置范围为 0-120dp
        glass_setting_refraction_amount_sb.setMax(T.dpTopx(self,120));
        //初始化玻璃的折射量
        glass_setting_refraction_amount_sb.setProgress((int) Math.abs(curWidget.getConfig().getREFRACTION_AMOUNT_PX()));
        //初始化数字值
        glass_setting_refraction_amount_tv.setText(((int)Math.abs(curWidget.getConfig().getREFRACTION_AMOUNT_PX())) + "");
        //拖动圆滑块时执行这里
        glass_setting_refraction_amount_sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Refraction amount: the slider and label show the magnitude while the config holds
            // its negative; e.g. dragging to 150 stores −150 and shows 150.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if(fromUser){
                    if(ad_icon_setting_refraction_amount.getVisibility()==View.VISIBLE){
                        return;
                    }
                    //设置
                    curWidget.getConfig().setREFRACTION_AMOUNT_PX(-progress);
                    //显示拖动后的数字
                    glass_setting_refraction_amount_tv.setText(progress + "");
                    //安卓13及以上直接刷新
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        curWidget.refresh();
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                //保存数据
                saveConfigToSP();
            }
        });
        //拖动事件被锁住时会触发
        glass_setting_refraction_amount_sb.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    if(ad_icon_setting_refraction_amount.getVisibility() == View.VISIBLE) {
                        // 在按下时弹奖励视频
                        Constant.REWARD_VIDEO_PARM = Constant.AD_LOCK_REFRACTION_AMOUNT;
                        AD.showRewardVideo(self);
                        // 拦截事件，不给 SeekBar 处理
                        return true;
                    }
                }
                // 其他情况不拦截
                return false;
            }
        });
        // Reads the magnitude, steps it down by one and writes it back negated, e.g. −150 becomes
        // −149.
        glass_setting_refraction_amount_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(ad_icon_setting_refraction_amount.getVisibility()==View.VISIBLE){
                    Constant.REWARD_VIDEO_PARM = Constant.AD_LOCK_REFRACTION_AMOUNT;
                    AD.showRewardVideo(self);
                    return;
                }
                int curProgress = Math.abs((int)curWidget.getConfig().getREFRACTION_AMOUNT_PX());
                //最小值限定
                if(curProgress == glass_setting_refraction_amount_sb.getMin()){
                    return;
                }
                //递减
                curProgress -= 1;
                //设置
                curWidget.getConfig().setREFRACTION_AMOUNT_PX(-curProgress);
                //显示拖动后的数字
                glass_setting_refraction_amount_tv.setText(curProgress + "");
                //将滑动条的值一起设置了
                glass_setting_refraction_amount_sb.setProgress(curProgress);
                //安卓13及以上直接刷新
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    curWidget.refresh();
                }
                //保存数据
                saveConfigToSP();
            }
        });
        // Steps the magnitude up by one, e.g. −150 becomes −151, stopping when the magnitude
        // reaches the slider max.
        glass_setting_refraction_amount_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(ad_icon_setting_refraction_amount.getVisibility()==View.VISIBLE){
                    Constant.REWARD_VIDEO_PARM = Constant.AD_LOCK_REFRACTION_AMOUNT;
                    AD.showRewardVideo(self);
                    return;
                }
                int curProgress = Math.abs((int)curWidget.getConfig().getREFRACTION_AMOUNT_PX());
                //最大值限定
                if(curProgress == glass_setting_refraction_amount_sb.getMax()){
                    return;
                }
                //递增
                curProgress += 1;
                //设置
                curWidget.getConfig().setREFRACTION_AMOUNT_PX(-curProgress);
                //显示拖动后的数字
                glass_setting_refraction_amount_tv.setText(curProgress + "");
                //将滑动条的值一起设置了
                glass_setting_refraction_amount_sb.setProgress(curProgress);
                //安卓13及以上直接刷新
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    curWidget.refresh();
                }
                //保存数据
                saveConfigToSP();
            }
        });
    }

    //初始化模糊度控件
    public void initBlurSigmaListener(){
        //模糊度范围：安卓13以下为49-51，其余为1-300（滑动条值为模糊度的10倍）
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            // Below Android 13 the slider only spans 49 to 51, three positions; on 13 and up it
            // spans 1 to 300. SeekBar.setMin itself needs API level 26.
            glass_setting_blur_sigma_sb.setMax(51);
            glass_setting_blur_sigma_sb.setMin(49);
        }else{
            // The slider value is the sigma times ten, so this range covers sigmas 0.1 to 30.0.
            glass_setting_blur_sigma_sb.setMax(300);
            glass_setting_blur_sigma_sb.setMin(1);
        }

        //初始化模糊度
        float curProgress = curWidget.getConfig().getSIGMA()*10;
        //初始化玻璃的模糊度
        glass_setting_blur_sigma_sb.setProgress((int)curProgress);
        //初始化数字值
        glass_setting_blur_sigma_tv.setText((int)curProgress-glass_setting_blur_sigma_sb.getMin() + "");
        //拖动圆滑块时执行这里
        glass_setting_blur_sigma_sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // The label shows the progress minus the slider minimum, so it starts at 0; e.g. on
            // Android 13+ a sigma of 2.5 gives progress 25 and label 24, and below 13 a sigma of
            // 4.9 gives progress 49 and label 0.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if(fromUser){
                    //如果需要看广告，就不再设置模糊度了
                    if(ad_icon_setting_blur_sigma.getVisibility()==View.VISIBLE){
                        return;
                    }
                    // The result of T.div(progress, 10.0, 1) is stored as the sigma;
                    // initBlurSigmaListener later multiplies the sigma by 10 to get the slider
                    // value back.
                    float sigma = (float) T.div(progress,10.0,1);
                    //设置
                    curWidget.getConfig().setSIGMA(sigma);
                    //显示拖动后的数字
                    glass_setting_blur_sigma_tv.setText(progress-glass_setting_blur_sigma_sb.getMin() + "");
                    // As with corner and refraction, only Android 13 and up refreshes the pane
                    // here.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        curWidget.refresh();
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                //保存数据
                saveConfigToSP();
            }
        });
        //拖动事件被锁住时会触发
        glass_setting_blur_sigma_sb.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    if(ad_icon_setting_blur_sigma.getVisibility() == View.VISIBLE) {
                        // 在按下时弹奖励视频
                        Constant.REWARD_VIDEO_PARM = Constant.AD_LOCK_BLUR_SIGMA;
                        AD.showRewardVideo(self);
                        // 拦截事件，不给 SeekBar 处理
                        return true;
                    }
                }
                // 其他情况不拦截
                return false;
            }
        });
        // The stepping value is a float (sigma times ten) compared against the int slider minimum;
        // when they are equal the tap does nothing.
        glass_setting_blur_sigma_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(ad_icon_setting_blur_sigma.getVisibility()==View.VISIBLE){
                    Constant.REWARD_VIDEO_PARM = Constant.AD_LOCK_BLUR_SIGMA;
                    AD.showRewardVideo(self);
                    return;
                }
                float curProgress = curWidget.getConfig().getSIGMA()*10;
                //最小值限定
                if(curProgress == glass_setting_blur_sigma_sb.getMin()){
                    return;
                }
                //递减
                curProgress -= 1;
                // The sigma is recomputed from the stepped value the same way as in the slider
                // listener, so both paths store it alike.
                float sigma = (float) T.div(curProgress,10.0,1);
                //设置
                curWidget.getConfig().setSIGMA(sigma);
                //显示拖动后的数字
                glass_setting_blur_sigma_tv.setText((int)curProgress-glass_setting_blur_sigma_sb.getMin() + "");
                //将滑动条的值一起设置了
                glass_setting_blur_sigma_sb.setProgress((int)curProgress);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    curWidget.refresh();
                }
                //保存数据
                saveConfigToSP();
            }
        });
        // Mirror of minus: steps up by one tenth of sigma and stops at the slider max.
        glass_setting_blur_sigma_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(ad_icon_setting_blur_sigma.getVisibility()==View.VISIBLE){
                    Constant.REWARD_VIDEO_PARM = Constant.AD_LOCK_BLUR_SIGMA;
                    AD.showRewardVideo(self);
                    return;
                }
                float curProgress = curWidget.getConfig().getSIGMA()*10;
                //最大值限定
                if(curProgress == glass_setting_blur_sigma_sb.getMax()){
                    return;
                }
                //递增
                curProgress += 1;
                float sigma = (float) T.div(curProgress,10.0,1);
                //设置
                curWidget.getConfig().setSIGMA(sigma);
                //显示拖动后的数字
                glass_setting_blur_sigma_tv.setText((int)curProgress-glass_setting_blur_sigma_sb.getMin() + "");
                //将滑动条的值一起设置了
                glass_setting_blur_sigma_sb.setProgress((int)curProgress);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    curWidget.refresh();
                }
                //保存数据
                saveConfigToSP();
            }
        });
    }



    /**
     * Copies curWidget's config and translation into curGlass, then serializes the whole glassList
     * and stores it. Without a selected record it does nothing. It assumes curWidget and curGlass
     * describe the same pane, which each selection, add and delete sets together.
     */
    public void saveConfigToSP(){
        if(curGlass != null) {
            curGlass.setWidth(curWidget.getConfig().getWIDTH());
            curGlass.setHeight(curWidget.getConfig().getHEIGHT());
            // Float config values are truncated to int for storage, e.g. a radius of 40.7 is saved
            // as 40.
            curGlass.setCorner((int) curWidget.getConfig().getCORNER_RADIUS_PX());
            curGlass.setRefractionHeight((int) curWidget.getConfig().getREFRACTION_HEIGHT_PX());
            // Math.abs turns the negative config amount back into the positive value Glass keeps.
            curGlass.setRefractionAmount((int) Math.abs(curWidget.getConfig().getREFRACTION_AMOUNT_PX()));
            curGlass.setSigma(curWidget.getConfig().getSIGMA());
            // Translations are truncated, e.g. 366.7 is saved as 366.
            curGlass.setX((int) curWidget.getTranslationX());
            curGlass.setY((int) curWidget.getTranslationY());
            // The whole list is written, so this call also stores the other panes with their last
            // copied values.
            String newGlassListGson = gson.toJson(glassList);
            // Logs the full JSON under the tag TAG1 on every save.
            Log.i("TAG1",newGlassListGson);
            SPManager.setGsonWidgetList(self,newGlassListGson);
        }
    }


    /**
     * Loads bg.jpg from the app's files directory into glass_iv, or the bundled back drawable when
     * the file is absent.
     */
    public void initBg(){
        File bgFile = new File(getApplicationContext().getFilesDir().getAbsolutePath(), "bg.jpg");
        if (bgFile.exists()) {
            // Skipping the memory cache and using DiskCacheStrategy.NONE makes Glide decode the
            // file again on each load, so a replaced bg.jpg shows its new content.
            Glide.with(self).load(bgFile).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(glass_iv);
        }else{
            glass_iv.setImageResource(R.drawable.back);
        }
    }


    public void addGlass(){
        // With a null or empty glassList nothing is added and no toast is shown.
        if(glassList != null && glassList.size() > 0){
            Glass glass = new Glass();
            //左边的玻璃
            int width = (T.getScreenWidth(self)/2 - T.dpTopx(self,24));
            int height = width;
            int corner = T.dpTopx(self,40);
            int refractionHeight =  T.dpTopx(self,20);
            int refractionAmount = T.dpTopx(self,60);
            float blurSigma =  Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ? 4.9f : 0.1f;
            int x = T.dpTopx(self,12);
            int y = T.dpTopx(self,80);

            glass.setWidth(width);
            glass.setHeight(height);
            glass.setCorner(corner);
            glass.setRefractionHeight(refractionHeight);
            glass.setRefractionAmount(refractionAmount);
            glass.setSigma(blurSigma);
            glass.setX(x);
            glass.setY(y);
            //添加到集合中
            glassList.add(glass);
            // glassList gets the new entry before widgetList, and both gain it at the end, which
            // keeps the two lists index-aligned.
            //每一组数据，就是一个玻璃对象
            LiquidGlassView glassView = new LiquidGlassView(self);
            //设置大小
            RelativeLayout.LayoutParams glassViewLayoutParams = new RelativeLayout.LayoutParams(
                    glass.getWidth(),
                    glass.getHeight()
            );
            // Added last, so the new pane is drawn above the existing ones in mainFrameLayout.
            mainFrameLayout.addView(glassView, glassViewLayoutParams);
            // 初始化自定义参数
            LiquidGlassConfig glassConfig = new LiquidGlassConfig(self);
            //默认的玻璃圆角
            glassConfig.setCORNER_RADIUS_PX(glass.getCorner());
            //默认的玻璃折射高度
            glassConfig.setREFRACTION_HEIGHT_PX(glass.getRefractionHeight());
            //默认的玻璃折射量
            glassConfig.setREFRACTION_AMOUNT_PX(-glass.getRefractionAmount());
            //初始化模糊度
            glassConfig.setSIGMA(glass.getSigma());
            //默认的玻璃宽度
            glassConfig.setWIDTH(glass.getWidth());
            //默认的玻璃高度
            glassConfig.setHEIGHT(glass.getHeight());
            // Config built from the record as in initGlass, with the refraction amount negated.
            glassView.init(glassConfig, glass_iv);
            //设置位置
            glassView.setTranslationX(glass.getX());
            // glassList gained its entry before widgetList, and both gain it at the end, so the
            // two lists stay index-aligned.
            glassView.setTranslationY(glass.getY());
            //添加到widgetList
            widgetList.add(glassView);
            //设置当前选中
            curWidget = glassView;
            // curWidget and curGlass are both switched before initGlassSetting and saveConfigToSP,
            // which read them.
            curGlass = glass;
            //刷新玻璃对应设置信息
            initGlassSetting();
            //保存
            saveConfigToSP();
            //设置触摸事件
            glassView.setOnTouchListener((v, event) -> {
                // The same select, drag and save handler as in initGlass, attached to the new
                // pane.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        LiquidGlassView hasTouchGlassView = (LiquidGlassView) v;
                        //找到用户触摸的是哪一个控件，并将该控件切换为curWidget
                        curWidget = hasTouchGlassView;
                        //通过这个值，找到下标
                        int i = widgetList.indexOf(hasTouchGlassView);
                        // The index is looked up at touch time, so it still matches after other
                        // panes are deleted.
                        curGlass = glassList.get(i);
                        //刷新玻璃对应设置信息
                        initGlassSetting();
                        return true; // 必须返回true，否则会错过后续事件

                    case MotionEvent.ACTION_MOVE:
                        // 处理拖动逻辑
                        float newX = event.getRawX() - (v.getLayoutParams().width / 2f);
                        float newY = event.getRawY() - (v.getLayoutParams().height / 2f);
                        v.setTranslationX(newX);
                        v.setTranslationY(newY);
                        return false;

                    case MotionEvent.ACTION_UP:
                        //这里保存数据
                        saveConfigToSP();
                        return true;
                }
                return false;
            });
            // Shown only once the pane is added, selected and saved.
            Toast.makeText(self, R.string.tip_widget_add_success,Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Removes the selected pane from widgetList, mainFrameLayout and glassList at one index, then
     * selects the first pane, rebinds the controls and saves. With three panes and index 1
     * selected, the lists shrink to two and index 0 becomes current.
     */
    public void delGlass(){
        //删除玻璃的记录数不能小于1个
        if(widgetList!=null && widgetList.size()<2){
            // Refuses when fewer than two panes exist, so at least one pane remains; with a null
            // widgetList this check is false and control moves on.
            Toast.makeText(self,R.string.tip_widget_del_error,Toast.LENGTH_SHORT).show();
            return;
        }
        // remove(i) takes the int overload and removes by position; applying the same index to
        // both lists keeps them aligned, and the save afterwards writes the list without the
        // removed record.
        if(curGlass != null && curWidget!= null){
            //找到curWidget在集合中对应的下标
            int i = widgetList.indexOf(curWidget);
            //在集合中移除
            widgetList.remove(i);
            //同步主布局界面显示
            mainFrameLayout.removeView(curWidget);
            //在存储的对象集合中移除
            glassList.remove(i);
            //切换当前对象
            curGlass = glassList.get(0);
            //同时切换当前选中控件
            curWidget = widgetList.get(0);
            //刷新玻璃对应设置信息
            initGlassSetting();
            //保存
            saveConfigToSP();
            Toast.makeText(self,R.string.tip_widget_del_success,Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * A badge shows only when the stored AD flag and that setting's own flag both equal the string
     * "true". The last argument passed to T.getSP is "true" for width, height, corner and blur,
     * and "false" for both refraction settings.
     */
    public void refreshAdIcon(){
        // Read once and reused in all six checks below.
        String adSwitch = T.getSP(self,"AD","ad","true");
        // The comparison is an exact, case-sensitive match on "true"; any other stored string
        // leaves the badge hidden.
        if(T.getSP(self,Constant.AD_LOCK_WIDTH,Constant.AD_LOCK_WIDTH.toLowerCase(),"true").equals("true")
                && adSwitch.equals("true")){
            ad_icon_setting_width.setVisibility(View.VISIBLE);
        }else{
            ad_icon_setting_width.setVisibility(View.GONE);
        }
        if(T.getSP(self,Constant.AD_LOCK_HEIGHT,Constant.AD_LOCK_HEIGHT.toLowerCase(),"true").equals("true")
                && adSwitch.equals("true")){
            ad_icon_setting_height.setVisibility(View.VISIBLE);
        }else{
            ad_icon_setting_height.setVisibility(View.GONE);
        }
        if(T.getSP(self,Constant.AD_LOCK_CORNER,Constant.AD_LOCK_CORNER.toLowerCase(),"true").equals("true")
                && adSwitch.equals("true")){
            ad_icon_setting_corner.setVisibility(View.VISIBLE);
        }else{
            ad_icon_setting_corner.setVisibility(View.GONE);
        }
        // The refraction settings pass "false" as the last argument, unlike width, height, corner
        // and blur.
        if(T.getSP(self,Constant.AD_LOCK_REFRACTION_HEIGHT,Constant.AD_LOCK_REFRACTION_HEIGHT.toLowerCase(),"false").equals("true")
                && adSwitch.equals("true")){
            ad_icon_setting_refraction_height.setVisibility(View.VISIBLE);
        }else{
            ad_icon_setting_refraction_height.setVisibility(View.GONE);
        }
        if(T.getSP(self,Constant.AD_LOCK_REFRACTION_AMOUNT,Constant.AD_LOCK_REFRACTION_AMOUNT.toLowerCase(),"false").equals("true")
                && adSwitch.equals("true")){
            ad_icon_setting_refraction_amount.setVisibility(View.VISIBLE);
        }else{
            ad_icon_setting_refraction_amount.setVisibility(View.GONE);
        }
        // Blur passes "true" as the last argument, like width, height and corner.
        if(T.getSP(self,Constant.AD_LOCK_BLUR_SIGMA,Constant.AD_LOCK_BLUR_SIGMA.toLowerCase(),"true").equals("true")
                && adSwitch.equals("true")) {
            ad_icon_setting_blur_sigma.setVisibility(View.VISIBLE);
        }else{
            ad_icon_setting_blur_sigma.setVisibility(View.GONE);
        }
    }

    /**
     * Only the superclass runs; the panes are neither released nor saved here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * No saving happens on pause; each edit, drag end, add and delete has already called
     * saveConfigToSP.
     */
    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * Back on key-down finishes the activity at once and returns true, so the superclass never
     * handles it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only forwards to the superclass.
     */
    @Override
    public void onStop() {
        super.onStop();
    }

}
