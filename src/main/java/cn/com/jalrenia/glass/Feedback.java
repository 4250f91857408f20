/*
 * Shows a feedback form over a blurred, tinted copy of the app's background picture. onCreate
 * wires the submit button to a chain of checks whose result text goes into an error label. It
 * picks the background from a saved bg.jpg in internal storage or from a bundled drawable, and
 * hands it to Glide after blurring. onWindowFocusChanged pushes the title bar below the status
 * bar, because the window is made full-screen at creation, and the back key closes the screen.
 */
package cn.com.jalrenia.glass;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.jalrenia.glass.util.BlurBuilder;
import cn.com.jalrenia.glass.util.ColorFilterTransformation;
import cn.com.jalrenia.glass.util.StatusBarUtils;
import cn.com.jalrenia.glass.util.T;

import com.bumptech.glide.Glide;

import java.io.File;

public class Feedback extends Activity {

    static App app;
    /**
     * Set in onCreate and read by the click listener for the network check; being static, it
     * refers to the most recently created Feedback.
     */
    static Activity self;
    ImageView feedback_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback);
        self = this;
        app = ((App) getApplication());
        StatusBarUtils.fullScreen(self);

        final EditText content = findViewById(R.id.feedback_content);
        final EditText phone = findViewById(R.id.feedback_phone);
        final TextView error = findViewById(R.id.feedback_error);
        Button commit = findViewById(R.id.feedback_commit);
        feedback_back = findViewById(R.id.feedback_back);
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String c = content.getText().toString();
                String p = phone.getText().toString();
                // Checks run in this order and only the first failing one sets its message: no
                // network wins over empty content, which wins over an empty phone field; only when
                // all pass is the success text shown.
                if (T.isNetworkAvailable(self) == false) {
                    error.setText(R.string.feedback_newwork_error);
                } else if (T.isBlank(c)) {
                    error.setText(R.string.feedback_content_null);
                } else if (T.isBlank(p)) {
                    error.setText(R.string.feedback_phone_null);
                } else {
                    error.setText(R.string.feedback_submit_success);
                }
            }
        });

        // The same bg.jpg path is read by the other settings screens, so a saved picture shows on
        // all of them; when it is absent the bundled drawable is used.
        File file = new File(getApplicationContext().getFilesDir().getAbsolutePath(), "bg.jpg");

        Bitmap bitmap;
        if (file.exists()){
            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        }else{
            bitmap = BitmapFactory.decodeResource(getResources(),R.drawable.back);
        }
        Glide.with(this)
                .load(BlurBuilder.blur(this, bitmap))
                .transform(new ColorFilterTransformation(this, 0.6F))
                .into(feedback_back);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        RelativeLayout setting_title_rl = findViewById(R.id.setting_title_rl);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) setting_title_rl.getLayoutParams();
        // Runs on each focus change and re-applies the status-bar height as top margin so the
        // title does not sit under the status bar; the cast requires the title's parent to be a
        // RelativeLayout.
        layoutParams.topMargin = StatusBarUtils.getStatusBarHeight(self);
        setting_title_rl.setLayoutParams(layoutParams);
    }
    @Override
    protected void onStop() {
        super.onStop();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent key) {

        // Only the back press is consumed here; other keys and actions go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && key.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, key);
    }

}
