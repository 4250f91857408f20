/*
 * Shows a web page whose address comes from the "help_url" extra, in a WebView with a progress
 * bar. initView sets the bar's colours, the WebView settings and two clients. One client keeps
 * every link inside this WebView; the other drives the progress bar and hides it at 100. The back
 * key first walks back through the WebView's history and closes the screen only when none is left.
 */
package cn.com.jalrenia.glass;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.com.jalrenia.glass.util.StatusBarUtils;

public class Help extends Activity {

    static App app;
    Context self;
    WebView help_webview;
    ProgressBar help_progressBar;
    String help_url;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.help);
        self = this;
        app = ((App) getApplication());
        StatusBarUtils.fullScreen(this);

        if (getIntent()!=null){
            // initView loads this URL directly; when it does not run, help_webview stays null, and
            // onKeyDown reads that field.
            help_url = getIntent().getStringExtra("help_url");
            initView();
        }

    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        RelativeLayout setting_title_rl = findViewById(R.id.setting_title_rl);
        // Unlike the other screens, the title's parent must be a LinearLayout here, or this cast
        // throws.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) setting_title_rl.getLayoutParams();
        linearParams.topMargin = StatusBarUtils.getStatusBarHeight(self);
        setting_title_rl.setLayoutParams(linearParams);
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    protected void onPause() {
        super.onPause();
    }
    public void initView(){

        help_webview = findViewById(R.id.help_webview);
        help_progressBar = findViewById(R.id.help_progressBar);
        // A maximum of 100 matches the 0 to 100 range of the WebChromeClient progress values, so
        // they can be set without scaling.
        help_progressBar.setMax(100);
        //设置进度条的样式
        int white = self.getColor(R.color.white);
        int primaryColor = self.getColor(R.color.colorPrimary);
        help_progressBar.setProgressBackgroundTintList(ColorStateList.valueOf(white));
        help_progressBar.setProgressTintList(ColorStateList.valueOf(primaryColor));
        WebSettings webSettings = help_webview.getSettings();
        webSettings.setAllowFileAccess(true); //设置可以访问文件
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); //设置渲染。
        webSettings.setSupportZoom(true); //设置支持缩放
        webSettings.setDisplayZoomControls(false); //不显示缩放的按钮
        webSettings.setBuiltInZoomControls(false); //不使用内置缩放控件
        webSettings.setUseWideViewPort(true); //使WebView支持宽视口
        webSettings.setSupportMultipleWindows(false);//不支持多窗口
        webSettings.setDomStorageEnabled(true);//设置使用会话存储和本地存储，可以防止js不能调用

        webSettings.setJavaScriptEnabled(true);//设置开启javascript功能
        webSettings.setGeolocationEnabled(true);//使用地理定位
        // Both overrides, the request-based one and the string-based one, load the URL in this
        // WebView and return true, so links never leave it for an outside app.
        help_webview.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                view.loadUrl(request.getUrl().toString());
                return true;
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        help_webview.setWebChromeClient(new WebChromeClient() {
            // At 100 the bar is hidden; any lower value makes it visible again, so each new page
            // load brings the bar back, for example 40 shows it at 40 percent.
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                //newProgress 1-100之间的整数
                if (newProgress==100){
                    //加载完毕进度条消失
                    help_progressBar.setVisibility(View.GONE);
                }else {
                    //更新进度
                    help_progressBar.setVisibility(View.VISIBLE);
                    help_progressBar.setProgress(newProgress);
                }
            }
        });
        help_webview.loadUrl(help_url);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent key) {

        if (keyCode == KeyEvent.KEYCODE_BACK && key.getAction() == KeyEvent.ACTION_DOWN) {
            // Each back press goes one page back; only when the history is empty does the screen
            // finish. Either way the press is consumed.
            if (help_webview.canGoBack()){
                help_webview.goBack();
            }else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, key);
    }

}
