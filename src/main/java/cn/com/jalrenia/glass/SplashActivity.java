/*
 * Shows a splash screen over a saved or bundled background and, when the consent flag read through
 * T.getSP is "false", a liquid-glass dialog that asks the user to accept the user agreement and
 * privacy policy. onCreate binds the views before initDialog and initYingSiDialog, because both
 * use splash_bg and the dialog fields. Accepting, or a flag other than "false", leads to
 * getServerIsAd. Its worker thread fetches a JSON config, writes an ad setting, and posts message
 * 0 to handler. The handler runs on the main thread and calls jump, which opens Home and finishes
 * this activity. Declining plays an animation and finishes without opening Home.
 */
package cn.com.jalrenia.glass;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.com.jalrenia.glass.util.Constant;
import cn.com.jalrenia.glass.util.FindYouHttpPost;
import cn.com.jalrenia.glass.util.StatusBarUtils;
import cn.com.jalrenia.glass.util.T;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.jalrenia.liquidglass.LiquidGlassConfig;
import com.jalrenia.liquidglass.LiquidGlassView;

import java.io.File;
import java.util.Locale;

import org.json.JSONObject;

public class SplashActivity extends Activity {

    private static final int AD_TIME_OUT = 3000;
    private final static String TAG = "SplashActivity";

    private RelativeLayout container;

    /**
     * True only between onResume and onPause. onPause clears it before the next onResume can test
     * it, and onResume sets it only after its check, so the first resume never jumps.
     */
    boolean isGoToHome = false;

    /**
     * Holds the current activity in a static field so the worker thread, the spans and the
     * listeners can reach it as a Context.
     */
    static Context self;
    static App app;
    private String mCodeId = Constant.TT_SPLASH_SID;
    boolean mIsHalfSize = false;


    ImageView splash_bg;


    /**
     * Views of the consent dialog: the outer panel, the two button areas with their labels, and
     * one glass view behind the panel and behind each button.
     */
    private RelativeLayout dialog_rl;
    private RelativeLayout dialog_cancel_rl;
    private RelativeLayout dialog_agree_rl;
    private TextView dialog_txt;
    private TextView dialog_txt_cancel;
    private TextView dialog_txt_agree;
    private LiquidGlassView dialog_glass_bg;
    private LiquidGlassView dialog_cancel_glass;
    private LiquidGlassView dialog_agree_glass;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);

        self = this;
        app = (App) getApplication();

        StatusBarUtils.fullScreen(this);
        // The order matters: initView must assign splash_bg before initDialog passes it as the
        // backdrop, and initDialog must look up the dialog views before initYingSiDialog uses
        // them.
        initView();
        initBg();
        initDialog(splash_bg);//初始化玻璃效果dialog
        initYingSiDialog(self);
    }

    public void initView() {
        container = findViewById(R.id.splash_container);
        splash_bg = findViewById(R.id.splash_bg);
    }

    public void initBg() {

        // Looks for bg.jpg in the app's internal files directory and falls back to the bundled
        // drawable when the file is absent.
        File file = new File(getApplicationContext().getFilesDir().getAbsolutePath(), "bg.jpg");
        if (file.exists()) {
            // Glide's memory cache and disk cache are both skipped, so a replaced bg.jpg is read
            // from the file again instead of being served from an earlier cached copy.
            Glide.with(self).load(file).skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE).into(splash_bg);//设置ImageView对象
        } else {
            splash_bg.setImageResource(R.drawable.back);
        }
    }

    public void initDialog(View back) {

        dialog_rl = findViewById(R.id.dialog_rl);
        dialog_cancel_rl = findViewById(R.id.dialog_cancel_rl);
        dialog_agree_rl = findViewById(R.id.dialog_agree_rl);
        dialog_txt = findViewById(R.id.dialog_txt);

        dialog_txt_cancel = findViewById(R.id.dialog_txt_cancel);
        dialog_txt_agree = findViewById(R.id.dialog_txt_agree);

        dialog_glass_bg = findViewById(R.id.dialog_glass_bg);
        // Each glass view is given MATCH_PARENT layout params before init, so it fills the
        // RelativeLayout that holds it.
        dialog_glass_bg.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        //分别初始化 dialog
        LiquidGlassConfig config = new LiquidGlassConfig(self);
        // 核心形状
        config.setCORNER_RADIUS_PX(T.dpTopx(self,20f));         // 圆角
        // The panel gets twice the refraction height argument of the buttons (30 against 15) and a
        // lower white point (0.2 against 0.4); the other settings match.
        config.setREFRACTION_HEIGHT_PX(T.dpTopx(self,30f));     // 折射深度
        config.setREFRACTION_AMOUNT_PX(-T.dpTopx(self,60f));     // 折射强度
        // 模糊 & 白雾（毛玻璃核心）
        config.setSIGMA(3f);                  // 模糊强度
        config.setWHITE_POINT(0.2f);
        // 初始化
        dialog_glass_bg.init(config, back);


        // The cancel and agree glass views use identical configs, so the two buttons render alike
        // over the same backdrop view.
        dialog_cancel_glass = findViewById(R.id.dialog_cancel_glass);
        dialog_cancel_glass.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LiquidGlassConfig cancelConfig = new LiquidGlassConfig(self);
        cancelConfig.setCORNER_RADIUS_PX(T.dpTopx(self,20f));         // 圆角
        cancelConfig.setREFRACTION_HEIGHT_PX(T.dpTopx(self,15f));     // 折射深度
        cancelConfig.setREFRACTION_AMOUNT_PX(-T.dpTopx(self,60f));     // 折射强度
        cancelConfig.setSIGMA(3f);                  // 模糊强度
        cancelConfig.setWHITE_POINT(0.4f);
        dialog_cancel_glass.init(cancelConfig, back);

        dialog_agree_glass = findViewById(R.id.dialog_agree_glass);
        dialog_agree_glass.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LiquidGlassConfig agreeConfig = new LiquidGlassConfig(self);
        agreeConfig.setCORNER_RADIUS_PX(T.dpTopx(self,20f));         // 圆角
        agreeConfig.setREFRACTION_HEIGHT_PX(T.dpTopx(self,15f));     // 折射深度
        agreeConfig.setREFRACTION_AMOUNT_PX(-T.dpTopx(self,60f));     // 折射强度
        agreeConfig.setSIGMA(3f);                  // 模糊强度
        agreeConfig.setWHITE_POINT(0.4f);
        dialog_agree_glass.init(agreeConfig, back);

    }



    @Override
    protected void onResume() {
        super.onResume();
        // Jumps only when the flag is still true from an earlier onResume with no onPause in
        // between.
        if (isGoToHome) {
            jump();
        }
        isGoToHome = true;
    }


    @Override
    protected void onPause() {
        super.onPause();
        isGoToHome = false;
    }




    /**
     * 跳转到主页面
     */
    private void jump() {

        // The fade animations replace the default transition. finish() removes the splash from the
        // back stack, so Back from Home does not return here.
        startActivity(new Intent(this, Home.class));
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        finish();
    }

    /**
     * Created during construction on the main thread, so the no-argument Handler is bound to the
     * main looper, and handleMessage runs there even though the message comes from the worker
     * thread.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Only what == 0 is handled; getServerIsAd sends it once its work is done.
            switch (msg.what) {
                case 0:
                    howToShowSplash();
                    break;
            }
            super.handleMessage(msg);
        }


    };

    public void getServerIsAd() {
        App.appInit(self);
        // The network request and the package lookups run on a plain thread so the main thread is
        // not blocked; the result returns through handler.
        new Thread() {
            @Override
            public void run() {
                try {
                    int versionNum = self.getPackageManager().getPackageInfo(
                            self.getPackageName(), 0).versionCode;
                    String umengChannel= "";
                    try {
                        ApplicationInfo appInfo = self.getPackageManager()
                                .getApplicationInfo(getPackageName(),
                                        PackageManager.GET_META_DATA);
                        // If the manifest has no meta-data bundle, getString throws on null; the
                        // inner catch logs it, and the channel stays "", which selects the default
                        // URL.
                        umengChannel= appInfo.metaData.getString("UMENG_CHANNEL", "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    JSONObject jsonObject=null;
                    // The channel value picks one of several server URLs, and any other value,
                    // including "", uses Constant.APP_SERVER_URL.
                    if(umengChannel.equals("oppo"))
                        jsonObject = FindYouHttpPost.get(Constant.APP_SERVER_URL_OPPO);
                    else if(umengChannel.equals("vivo"))
                        jsonObject = FindYouHttpPost.get(Constant.APP_SERVER_URL_VIVO);
                    else if(umengChannel.equals("huawei"))
                        jsonObject = FindYouHttpPost.get(Constant.APP_SERVER_URL_HUAWEI);
                    else if(umengChannel.equals("xiaomi"))
                        jsonObject = FindYouHttpPost.get(Constant.APP_SERVER_URL_XIAOMI);
                    else if(umengChannel.equals("honor"))
                        jsonObject = FindYouHttpPost.get(Constant.APP_SERVER_URL_HONOR);
                    else
                        jsonObject = FindYouHttpPost.get(Constant.APP_SERVER_URL);
                    // A null response writes nothing, so whatever value was written before under
                    // "AD"/"ad" is left as it was.
                    if (null != jsonObject) {
                        //根据服务器配置保存是否显示广告
                        int noadvalue = T.intValue(jsonObject.optString("noadvalue"), 0);
                        String showad = jsonObject.optString("ad");
                        if (!T.isBlank(showad)) {
                            if ("true".equals(showad)) {
                                // The ad value written depends on the version. With ad "true",
                                // noadvalue "12" and versionCode 12, it writes "false"; with
                                // versionCode 13, it writes "true". Any non-blank ad value other
                                // than "true" writes "false".
                                if (versionNum == noadvalue) {
                                    T.putSP(self, "AD", "ad", "false");
                                } else {
                                    T.putSP(self, "AD", "ad", "true");
                                }
                            } else {
                                T.putSP(self, "AD", "ad", "false");
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Sent after both try blocks, so the jump happens whether the request succeeds,
                // returns null or throws.
                handler.sendEmptyMessage(0);

            }
        }.start();
    }

    public void howToShowSplash() {

        jump();
    }


    public void initYingSiDialog(Context self){
        // "false" is passed as the last argument; the dialog is shown only when the returned value
        // equals "false".
        final String is_agree = T.getSP(self, "IS_AGREE_YINGSI", "is_agree_yingsi", "false");
        if(is_agree.equals("false")){
            //未同意隐私
            dialog_rl.setVisibility(View.VISIBLE);
            dialog_txt_cancel.setText(R.string.yinsi_cancel);
            dialog_txt_agree.setText(R.string.yinsi_agree);
            // The language and country are captured as final locals so the span click handlers can
            // pick the document. For example, zh with CN selects the _cn user agreement, zh with
            // TW selects the _tw one, and any other language selects the _cn one.
            final Locale locale=self.getResources().getConfiguration().locale;
            final String languages =locale.getLanguage();
            final String country = locale.getCountry();

            SpannableStringBuilder sb = new SpannableStringBuilder();
            // The builder holds the same string that is searched below, so the indices found in
            // content line up with the text in sb.
            sb.append(getString(R.string.yinsi_dialog_content));

            ClickableSpan agreementSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    Intent mIntent = new Intent();
                    mIntent.setClass(self, GameSettingDetail.class);
                    mIntent.putExtra("title", getString(R.string.yonghuxieyi));
                    if (languages.equals("zh")) {
                        if (country.equals("CN")) {
                            mIntent.putExtra("html", Constant.yonghuxieyi_cn);
                        } else {
                            mIntent.putExtra("html", Constant.yonghuxieyi_tw);
                        }
                    } else {
                        mIntent.putExtra("html", Constant.yonghuxieyi_cn);
                    }
                    self.startActivity(mIntent);

                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    // Same link colour and no underline as the privacy span, so both links look
                    // alike.
                    ds.setColor(Color.parseColor("#08f7de"));
                    ds.setUnderlineText(false);
                }
            };
            ClickableSpan privacySpan = new ClickableSpan() {

                @Override
                public void onClick(@NonNull View widget) {
                    Intent mIntent = new Intent();
                    mIntent.setClass(self, GameSettingDetail.class);
                    mIntent.putExtra("title", getString(R.string.yinsi));
                    if (languages.equals("zh")) {
                        if (country.equals("CN")) {
                            mIntent.putExtra("html", Constant.yinsi_cn);
                        } else {
                            mIntent.putExtra("html", Constant.yinsi_cn);
                        }
                    } else {
                        mIntent.putExtra("html", Constant.yinsi_cn);
                    }
                    self.startActivity(mIntent);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#08f7de"));
                    ds.setUnderlineText(false);
                }
            };
            final String content = getString(R.string.yinsi_dialog_content);
            // Both titles must occur in the content string. If either is missing, indexOf returns
            // -1 and setSpan gets a negative start, which throws. For example, a title of length 4
            // found at index 10 gives the span 10 to 14.
            int agreementStart = content.indexOf(getString(R.string.yonghuxieyi));
            int agreementEnd = agreementStart + getString(R.string.yonghuxieyi).length();
            int privacyStart = content.indexOf(getString(R.string.yinsi));
            int privacyEnd = privacyStart + getString(R.string.yinsi).length();

            // SPAN_EXCLUSIVE_EXCLUSIVE stops the link styling from extending to text inserted at
            // either edge of a span.
            sb.setSpan(agreementSpan, agreementStart, agreementEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.setSpan(privacySpan, privacyStart, privacyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans,
            // and neither document page would open.
            dialog_txt.setMovementMethod(LinkMovementMethod.getInstance());
            dialog_txt.setText(sb);

            // Declining does not remove this listener, so each tap plays the 500 ms animation
            // before the dialog hides and the activity finishes.
            dialog_cancel_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //拒绝隐私协议
                    YoYo.with(Techniques.RubberBand).duration(500)
                            .onEnd(new YoYo.AnimatorCallback() {
                                @Override
                                public void call(Animator animator) {
                                    dialog_rl.setVisibility(View.GONE);
                                    finish();
                                }
                            })
                            .playOn(v);
                }
            });
            dialog_agree_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //同意隐私协议
                    // A second tap does nothing, so the check and the jump run once.
                    v.setOnClickListener(null);
                    YoYo.with(Techniques.RubberBand).duration(500)
                            .onEnd(new YoYo.AnimatorCallback() {

                                @Override
                                public void call(Animator animator) {
                                    // The consent flag is written before getServerIsAd, so the
                                    // flag is set to "true" before the request that leads to Home
                                    // starts.
                                    dialog_rl.setVisibility(View.GONE);
                                    T.putSP(self, "IS_AGREE_YINGSI", "is_agree_yingsi", "true");
                                    getServerIsAd();
                                }
                            })
                            .playOn(v);

                }
            });
        }else{
            // With the flag set to anything other than "false", the dialog stays hidden, and the
            // server check and jump start directly from onCreate.
            dialog_rl.setVisibility(View.GONE);
            //初始化广告
            getServerIsAd();
        }
    }



}
