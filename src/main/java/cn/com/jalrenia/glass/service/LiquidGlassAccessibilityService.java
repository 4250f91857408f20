/*
 * Shows a movable liquid-glass overlay over the home screen from an accessibility service.
 * onServiceConnected reads the saved glass list through SPManager and uses the first entry to add
 * two accessibility-overlay windows: a full-screen window that ignores touches, holding the
 * LiquidGlassView over a background layout, and a glass-sized touch window at the same spot. A
 * subtree content change whose active-window package contains "launcher" calls showGlass, which
 * reapplies the stored size, position and effect values and schedules a screenshot; the screenshot
 * callback sets the capture as the background and reveals both windows. Any other such event hides
 * both windows and cancels a pending capture, while isLockShowGlass stops repeated launcher events
 * from starting overlapping captures. Dragging the touch window moves the glass, and the glass
 * list is written back on release.
 */
package cn.com.jalrenia.glass.service;

import android.accessibilityservice.AccessibilityService;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.HardwareBuffer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import cn.com.jalrenia.glass.R;
import cn.com.jalrenia.glass.model.Glass;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalrenia.liquidglass.LiquidGlassConfig;
import com.jalrenia.liquidglass.LiquidGlassView;

import java.lang.reflect.Type;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

public class LiquidGlassAccessibilityService extends AccessibilityService {
    /**
     * Built only inside the runnable posted from onServiceConnected, so it is null until that
     * runnable has run; showGlass checks for this.
     */
    LiquidGlassView desktop;
    Context self;
    WindowManager manager;
    /**
     * glass_view is the root of the full-screen window and glass_touch the root of the glass-sized
     * window that receives drags.
     */
    View glass_view,glass_touch;
    RelativeLayout glass_rl,glass_main_rl,glass_bg_rl,glass_touch_rl;
    /**
     * lp_glass stays fixed after setup, while showGlass and every drag move change lp_touch and
     * push it with updateViewLayout.
     */
    WindowManager.LayoutParams lp_glass,lp_touch;
    /**
     * The first element of glassList. A drag release changes it in place, so serializing glassList
     * afterwards carries the new position.
     */
    Glass curGlass;
    /**
     * Read once at connect time and used only for the initial size and position of the touch
     * window.
     */
    int glass_width,glass_height,glass_x,glass_y;
    String match_string = "";
    Gson gson;
    List<Glass> glassList=null;
    Handler handler =new Handler(Looper.getMainLooper());
    /**
     * True from startScreenshotLoop until stopScreenshotLoop, so a second start while a capture is
     * pending does nothing.
     */
    static boolean isRunning ;
    /**
     * Delay in milliseconds between startScreenshotLoop and the capture.
     */
    int screenshotInterval = 500;
    /**
     * Set when a launcher event calls showGlass. Cleared when a screenshot attempt reports back,
     * when showGlass has no glass to show, or when hideGlass drops the capture, so launcher events
     * in between do not start another capture.
     */
    static boolean isLockShowGlass = false;
    /**
     * Runs once per startScreenshotLoop because it never reposts itself, so each showing of the
     * glass takes a single capture. Before Android R it takes no capture.
     */
    private Runnable screenshotRunnable = new Runnable() {
        @Override
        public void run() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // The callbacks run on the application's main executor, so they can touch views
                // directly.
                takeScreenshot(Display.DEFAULT_DISPLAY, getApplicationContext().getMainExecutor(), new AccessibilityService.TakeScreenshotCallback() {
                    @Override
                    public void onSuccess(ScreenshotResult screenshot) {
                        Bitmap bmp = convertScreenshotResultToBitmap(screenshot);
                        if (bmp != null) {

                            // Hardware-backed bitmaps are immutable and their pixels cannot be
                            // read from software, so the background uses a mutable ARGB_8888
                            // software copy.
                            Bitmap bitmap = bmp.copy(Bitmap.Config.ARGB_8888, true);
                            Log.i("TAG1","截图成功"+": "+bitmap.getWidth()+" "+bitmap.getHeight());
                            // The lock is cleared only after the new background is set and both
                            // windows are visible, so launcher events that arrive before then do
                            // not start another capture.
                            new Handler(Looper.getMainLooper()).post(()->{
                                glass_bg_rl.setBackground(new BitmapDrawable(getResources(), bitmap));
                                glass_rl.setVisibility(View.VISIBLE);
                                glass_touch_rl.setVisibility(View.VISIBLE);
                                isLockShowGlass = false;
                            });
                        } else {
                            // A screenshot that gives no bitmap counts as a failed one.
                            onFailure(ERROR_TAKE_SCREENSHOT_INTERNAL_ERROR);
                        }
                        // Clears isRunning so the next showGlass can schedule a new capture. The
                        // posted reveal still runs afterwards.
                        stopScreenshotLoop();
                    }
                    @Override
                    public void onFailure(int errorCode) {
                        Log.i("TAG1","截图失败，错误码: " + errorCode);
                        // Even without a fresh capture the glass is revealed, over whatever
                        // background glass_bg_rl held before.
                        glass_rl.setVisibility(View.VISIBLE);
                        glass_touch_rl.setVisibility(View.VISIBLE);
                        isLockShowGlass = false;
                        stopScreenshotLoop();
                    }
                });
            }
        }
    };
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // An extra "stop accessibility service" equal to 0 makes the service turn itself off. A
        // missing extra reads as -1 and is ignored, and any exception from disableSelf is
        // discarded.
        if(intent!=null){
            if(intent.getIntExtra("stop accessibility service",-1)==0){
                try{
                    disableSelf();
                }catch (Exception e){
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        // Only events whose change-type bits include the subtree flag are checked. Others are just
        // logged.
        if((event.getContentChangeTypes() & AccessibilityEvent.CONTENT_CHANGE_TYPE_SUBTREE) != 0) {
            // 获取当前活动窗口的根节点
            if(event.getEventType() == AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED){

                // A null root leaves isDesktop false, so the glass is hidden.
                AccessibilityNodeInfo rootNode = getRootInActiveWindow();
                boolean isDesktop = false;
                if(rootNode != null) {
                    String pkgName = "";
                    if(rootNode.getPackageName()!=null){
                        pkgName = rootNode.getPackageName().toString();
                    }
                    Log.i("TAG1","pkgName:"+pkgName);
                    // The launcher test is a substring match on the package name. A package such
                    // as "x.launcher3" counts, but a home app whose package lacks "launcher" hides
                    // the glass.
                    isDesktop = pkgName.contains("launcher");
                }
                if(isDesktop){
                    // While a show is in progress the lock turns further launcher events into
                    // no-ops. The screenshot callbacks, showGlass's early exit and hideGlass
                    // release it.
                    if(!isLockShowGlass){
                        isLockShowGlass = true;
                        showGlass();
                        Log.i("TAG1","showGlass");
                    }


                }else{
                    // Runs on every non-launcher subtree change. This costs little because
                    // hideGlass either returns at once or only cancels and sets visibility.
                    hideGlass();
                    Log.i("TAG1","hideGlass");
                }


            }
        }else{
            Log.i("TAG1","界面无变化");
        }

    }
    /**
     * Rereads the list from preferences on every call, so positions and settings saved since the
     * last call take effect. Gson returns null for the empty default string, and in that case
     * curGlass keeps its earlier value.
     */
    public void showGlass(){
        Type glassListType = new TypeToken<List<Glass>>() {}.getType();
        String json_desktop_list = SPManager.getGsonDesktopList(self);
        glassList = gson.fromJson(json_desktop_list, glassListType);
        if (glassList != null&&glassList.size()>0) {
            curGlass = glassList.get(0);
        }
        // Without a glass, or before onServiceConnected's posted runnable has built it, there is
        // nothing to show; the lock is released so a later launcher event tries again.
        if(curGlass==null||desktop==null){
            isLockShowGlass = false;
            return;
        }
        // glass_rl is a RelativeLayout, so addView converted the FrameLayout params given at
        // creation into RelativeLayout params, which is why this cast holds.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) desktop.getLayoutParams();
        params.width = curGlass.getWidth();
        params.height = curGlass.getHeight();
        desktop.setLayoutParams(params);
        desktop.setX(curGlass.getX());
        desktop.setY(curGlass.getY());
        desktop.getConfig().setCORNER_RADIUS_PX(curGlass.getCorner());
        desktop.getConfig().setREFRACTION_HEIGHT_PX(curGlass.getRefractionHeight());
        // The refraction amount is stored as a positive number and passed negated, the same way it
        // is at creation.
        desktop.getConfig().setREFRACTION_AMOUNT_PX(-curGlass.getRefractionAmount());
        desktop.getConfig().setSIGMA(curGlass.getSigma());
        // refresh is called only on API 33 and up. On older versions the config values are changed
        // without this call.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.TIRAMISU) {
            desktop.refresh();
        }
        // Keeps the touch window exactly over the glass, so a drag can start anywhere on it.
        lp_touch.width  = curGlass.getWidth();
        lp_touch.height = curGlass.getHeight();
        lp_touch.x = curGlass.getX();
        lp_touch.y = curGlass.getY();
        manager.updateViewLayout(glass_touch, lp_touch);
        // The glass stays hidden until the capture callback reveals it.
        startScreenshotLoop();
    }

    public void hideGlass(){
        // No window exists when onServiceConnected found no glass.
        if(glass_rl==null){
            return;
        }
        // A pending capture is dropped, so it cannot show the glass over the other app.
        stopScreenshotLoop();
        isLockShowGlass = false;
        glass_rl.setVisibility(View.INVISIBLE);
        glass_touch_rl.setVisibility(View.INVISIBLE);
    }
    /**
     * Nothing is created when no glass is saved. In that case hideGlass returns early, and
     * showGlass returns early because desktop stays null.
     */
    @Override
    protected void onServiceConnected() {
        this.self = this;
        gson = new Gson();
        Type glassListType = new TypeToken<List<Glass>>() {}.getType();
        String json_desktop_list = SPManager.getGsonDesktopList(self);
        glassList = gson.fromJson(json_desktop_list, glassListType);
        if (glassList != null&&glassList.size()>0) {
            curGlass = glassList.get(0);
        }
        if(curGlass==null){
            return;
        }
        glass_width = curGlass.getWidth();
        glass_height = curGlass.getHeight();
        glass_x = curGlass.getX();
        glass_y = curGlass.getY();
        manager = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
        lp_glass = new WindowManager.LayoutParams();
        lp_glass.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp_glass.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp_glass.type = WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY;
        // FLAG_NOT_TOUCHABLE lets every touch pass through the full-screen glass window to the
        // launcher underneath.
        lp_glass.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN|
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE|
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE|
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN|
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        lp_glass.gravity = Gravity.START|Gravity.TOP;
        lp_glass.format = PixelFormat.TRANSLUCENT;
        // LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS exists only from Android R, so older versions fall
        // back to SHORT_EDGES.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.R){
            lp_glass.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
        }else{
            lp_glass.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        lp_touch = new WindowManager.LayoutParams();
        lp_touch.width = glass_width;
        lp_touch.height = glass_height;
        // With START|TOP gravity, x and y are pixel offsets from the top-left of the screen.
        lp_touch.x = glass_x;
        lp_touch.y = glass_y;
        lp_touch.type = WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY;
        // This window leaves out FLAG_NOT_TOUCHABLE, so it takes touches inside its rectangle.
        // FLAG_NOT_FOCUSABLE lets touches outside it go to the windows behind.
        lp_touch.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE|
                WindowManager.LayoutParams.FLAG_FULLSCREEN|
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN|
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        lp_touch.gravity = Gravity.START|Gravity.TOP;
        lp_touch.format = PixelFormat.TRANSLUCENT;
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.R){
            lp_touch.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
        }else{
            lp_touch.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        glass_view = LayoutInflater.from(this).inflate(R.layout.glass_view,null);
        glass_main_rl = glass_view.findViewById(R.id.glass_main_rl);
        glass_bg_rl = glass_view.findViewById(R.id.glass_bg_rl);
        glass_rl = glass_view.findViewById(R.id.glass_rl);
        // Both windows start out invisible. Only a screenshot callback makes them visible.
        glass_rl.setVisibility(View.INVISIBLE);
        manager.addView(glass_view,lp_glass);
        glass_touch = LayoutInflater.from(this).inflate(R.layout.glass_touch,null);
        glass_touch_rl = glass_touch.findViewById(R.id.glass_touch_rl);
        glass_touch_rl.setVisibility(View.INVISIBLE);

        manager.addView(glass_touch,lp_touch);
        try{
            // Posting defers creation of the glass view to a later main-thread pass after the
            // windows are added, which is why desktop can still be null when the first events
            // arrive.
            glass_main_rl.post(()->{
                LiquidGlassConfig config = new LiquidGlassConfig(self);
                config.setCORNER_RADIUS_PX(curGlass.getCorner());
                config.setREFRACTION_HEIGHT_PX(curGlass.getRefractionHeight());
                config.setREFRACTION_AMOUNT_PX(-curGlass.getRefractionAmount());
                config.setSIGMA(curGlass.getSigma());
                config.setWIDTH(curGlass.getWidth());
                config.setHEIGHT(curGlass.getHeight());

                // Inside the lambda, "this" is the service, so the view uses the service as its
                // context.
                desktop = new LiquidGlassView(this);
                glass_rl.addView(desktop, new FrameLayout.LayoutParams(curGlass.getWidth(), curGlass.getHeight()));
                // glass_bg_rl is the layout whose background receives each screenshot, and it is
                // handed to the glass view at init.
                desktop.init(config,glass_bg_rl);
                desktop.setTranslationX(curGlass.getX());
                desktop.setTranslationY(curGlass.getY());
                glass_touch_rl.setOnTouchListener((v, event) -> {
                    switch (event.getAction()){
                        // Consuming the down event makes this view the touch target, so the move
                        // and up events of the gesture reach this listener.
                        case MotionEvent.ACTION_DOWN:

                            return true;
                        case MotionEvent.ACTION_MOVE:
                            if(desktop!=null) {
                                // Centres the glass on the finger, using integer halves of its
                                // size. For a 300×200 glass and a touch at raw (500, 900), the
                                // glass goes to (350, 800), and the touch window is moved to the
                                // same point so it stays under the finger.
                                desktop.setX(event.getRawX()-desktop.getWidth()/2);
                                desktop.setY(event.getRawY()-desktop.getHeight()/2);
                                lp_touch.x = (int)(event.getRawX()-desktop.getWidth()/2);
                                lp_touch.y = (int)(event.getRawY()-desktop.getHeight()/2);
                                manager.updateViewLayout(glass_touch, lp_touch);
                            }
                            return false;
                        case MotionEvent.ACTION_UP:
                            // setX works by changing the translation, so the translation read here
                            // reflects the drag. The whole list is saved so entries other than
                            // curGlass are kept.
                            curGlass.setX((int) desktop.getTranslationX());
                            curGlass.setY((int) desktop.getTranslationY());
                            String json = gson.toJson(glassList);
                            SPManager.setGsonDesktopList(self, json);
                            return true;
                    }
                    return false;


                });

            });
        }catch (Exception e){

        }

        super.onServiceConnected();
    }
    /**
     * Hides the glass before the delayed capture, so the screenshot taken 500 ms later shows the
     * screen without the glass drawn into it.
     */
    private void startScreenshotLoop() {
        if (isRunning) return;
        isRunning = true;
        glass_rl.setVisibility(View.INVISIBLE);
        handler.postDelayed(screenshotRunnable, screenshotInterval);
    }

    /**
     * 停止循环
     */
    private void stopScreenshotLoop() {
        isRunning = false;
        handler.removeCallbacks(screenshotRunnable);
    }
    //--- 辅助方法 ---

    private Bitmap convertScreenshotResultToBitmap(AccessibilityService.ScreenshotResult result) {
        // Returns null when the result is null, when it has no buffer, when wrapping fails, or
        // when an exception is thrown. onSuccess treats every one of these as a failure.
        if (result == null) return null;
        try {
            HardwareBuffer hardwareBuffer = null;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                hardwareBuffer = result.getHardwareBuffer();
            }

            if (hardwareBuffer == null) return null;

            // A null colour space makes the bitmap assume sRGB.
            Bitmap hwBitmap = Bitmap.wrapHardwareBuffer(hardwareBuffer, null);
            // The bitmap keeps its own reference to the buffer, so the buffer is closed here.
            hardwareBuffer.close();
            if (hwBitmap == null) return null;

            return hwBitmap;

        } catch (Exception e) {
            Log.e("TAG1","转换截图失败", e);
            return null;
        }
    }
    /**
     * 获取最顶层 App 包名
     */
    public String getTopApp(Context context) {
        // Returns the package with the latest lastTimeUsed among the usage stats of the last 10 s.
        // If two are equal, the earlier entry wins because the test is strict. It returns "" when
        // the service is missing or no stats come back, which also happens when usage access is
        // not granted.
        UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        if (usageStatsManager != null) {
            long endTime = System.currentTimeMillis();
            long beginTime = endTime - 10000; // 查询 10秒内的使用记录

            List<UsageStats> stats = usageStatsManager.queryUsageStats(
                    UsageStatsManager.INTERVAL_BEST, beginTime, endTime);

            if (stats == null || stats.isEmpty()) {
                return "";
            }

            // 找出 lastTimeUsed 最大的那个
            UsageStats topStats = stats.get(0);
            for (int i = 0; i < stats.size(); i++) {
                if (stats.get(i).getLastTimeUsed() > topStats.getLastTimeUsed()) {
                    topStats = stats.get(i);
                }
            }
            return topStats.getPackageName();
        }
        return "";
    }
    public static String getTopActivityPackageName(Context context) {
        UsageStatsManager usageStatsManager=(UsageStatsManager)context.getSystemService(Context.USAGE_STATS_SERVICE);
        long time = System.currentTimeMillis();
        // The query covers the last 10,000 ms, the same window as getTopApp.
        List<UsageStats> stats = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, time - 1000 * 10, time);
        if (stats != null) {
            // The stats are keyed by lastTimeUsed, so entries with equal times overwrite each
            // other and the later one in the list wins. With times 100 and 250, lastKey is 250 and
            // that entry's package is returned.
            SortedMap<Long, UsageStats> runningTask = new TreeMap<Long, UsageStats>();
            for (UsageStats usageStats : stats) {
                runningTask.put(usageStats.getLastTimeUsed(), usageStats);
            }
            if (runningTask.isEmpty()) {
                return "";
            }
            return runningTask.get(runningTask.lastKey()).getPackageName();
        }
        return "";
    }
    @Override
    public void onDestroy() {


        super.onDestroy();
    }

    @Override
    public void onInterrupt() {

    }
}
