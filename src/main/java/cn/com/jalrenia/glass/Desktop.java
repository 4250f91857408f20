/*
 * Shows a background image under a movable liquid-glass pane and a panel of controls that tune the
 * pane. The pane's settings are a JSON list of Glass records read through SPManager. Only element
 * 0 is edited, and the whole list is written back after each change. Building the pane is deferred
 * to the first window focus change, and the listener setup runs after it because every control
 * reads desktop.getConfig(). While a row's ad icon is visible, that row is locked: touches and
 * clicks set Constant.REWARD_VIDEO_PARM and call AD.showRewardVideo instead of changing anything.
 * An accessibility toggle opens a glass-styled dialog that leads to the system accessibility
 * settings.
 */
package cn.com.jalrenia.glass;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cn.com.jalrenia.glass.model.Glass;
import cn.com.jalrenia.glass.service.SPManager;
import cn.com.jalrenia.glass.util.AD;
import cn.com.jalrenia.glass.util.Constant;
import cn.com.jalrenia.glass.util.StatusBarUtils;
import cn.com.jalrenia.glass.util.T;
import cn.com.jalrenia.glass.util.UtilsAccessibility;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalrenia.liquidglass.LiquidGlassConfig;
import com.jalrenia.liquidglass.LiquidGlassView;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * State is shared between the anonymous listeners through the fields below. The desktop field
 * doubles as the "already built" flag used in onWindowFocusChanged.
 */
public class  Desktop extends AppCompatActivity
{
	public Context self;
	/**
	 * Static, so the result of the last checkPermission call can be read without an instance. It
	 * is reassigned on every onResume, and the toggle's click handler decides from the view tag,
	 * not from this field.
	 */
	public static boolean is_access;
	
	Gson gson;
	/**
	 * Holds whatever SPManager returned, decoded by Gson. saveConfigToSP serializes this whole
	 * list, so edits persist only because curGlass is an element of it.
	 */
	List<Glass> glassList = null;
	/**
	 * Element 0 of glassList once initGlass has run, and null before that. saveConfigToSP returns
	 * early while it is null.
	 */
	Glass curGlass;
	
	//--------------Setting-----------------
	RelativeLayout glass_setting_rl, mainFrameLayout;
	/**
	 * glass_iv is the background image. It is passed to every LiquidGlassView.init call and to
	 * initDialog as the view the glass panes are drawn over.
	 */
	ImageView glass_iv, desktop_toggle_accessibility;
	
	//--------------Setting-----------------
	ImageView glass_setting_width_minus, glass_setting_width_plus;
	SeekBar glass_setting_width_sb;
	TextView glass_setting_width_tv;
	
	ImageView glass_setting_height_minus, glass_setting_height_plus;
	SeekBar glass_setting_height_sb;
	TextView glass_setting_height_tv;
	
	ImageView glass_setting_corner_minus, glass_setting_corner_plus;
	SeekBar glass_setting_corner_sb;
	TextView glass_setting_corner_tv;
	
	ImageView glass_setting_refraction_height_minus, glass_setting_refraction_height_plus;
	SeekBar glass_setting_refraction_height_sb;
	TextView glass_setting_refraction_height_tv;
	
	ImageView glass_setting_refraction_amount_minus, glass_setting_refraction_amount_plus;
	SeekBar glass_setting_refraction_amount_sb;
	TextView glass_setting_refraction_amount_tv;
	
	ImageView glass_setting_blur_sigma_minus, glass_setting_blur_sigma_plus;
	SeekBar glass_setting_blur_sigma_sb;
	TextView glass_setting_blur_sigma_tv;
	
	/**
	 * The visibility of each icon is the lock flag for its row. refreshAdIcon sets it, and every
	 * listener of that row checks it before applying a change.
	 */
	ImageView ad_icon_setting_width, ad_icon_setting_height, ad_icon_setting_corner,
			ad_icon_setting_refraction_height, ad_icon_setting_refraction_amount, ad_icon_setting_blur_sigma;
			
	/**
	 * The draggable pane. It stays null until onWindowFocusChanged builds it, and that null check
	 * keeps initGlass and the listener setup from running a second time.
	 */
	LiquidGlassView desktop;
	
	//------------Dialog----------------
	private RelativeLayout dialog_rl;
	/**
	 * The dialog's own background pane and its two button panes, configured in initDialog with
	 * glass_iv behind them.
	 */
	private LiquidGlassView dialog_glass_bg;
	private RelativeLayout dialog_cancel_rl;
	private LiquidGlassView dialog_cancel_glass;
	private TextView dialog_txt_cancel;
	private RelativeLayout dialog_agree_rl;
	private LiquidGlassView dialog_agree_glass;
	private TextView dialog_txt_agree;
	private TextView dialog_txt;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.desktop);
		// Reference to this activity. Other code in this class uses it as the context.
		self = this;
		
		StatusBarUtils.fullScreen(this);
		
		gson = new Gson();
		curGlass = null;
		
		// initView must come first because initBg and initDialog use the fields it fills. The pane
		// and the control listeners wait for window focus.
		initView();
		initBg();
		// The dialog panes are built now, but the dialog only becomes visible through
		// showAccessibiltyDialog.
		initDialog(glass_iv);
		
		// The reward video is loaded here so that a later tap on a locked row can call
		// AD.showRewardVideo.
		AD.loadRewardVideo(self);
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		
		// Runs on every resume, so the toggle reflects the state after the user comes back from
		// the settings screen opened by the dialog's agree button.
		checkPermission();
		
		glass_setting_rl.setVisibility(View.VISIBLE);
		
		// Re-reads the lock flags on each resume, so flags stored while the activity was in the
		// background change which rows are locked.
		refreshAdIcon();
	}
	
	/**
	 * Only looks up views. Every other method here dereferences these fields, so this must run
	 * before any of them.
	 */
	public void initView()
	{
		mainFrameLayout = findViewById(R.id.mainFrameLayout);
		
		glass_setting_rl = findViewById(R.id.glass_setting_rl);
		glass_iv = findViewById(R.id.glass_iv);
		desktop_toggle_accessibility = findViewById(R.id.desktop_toggle_accessibility);
		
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
	
	/**
	 * Sets the toggle's image and its "on"/"off" tag from the accessibility check. The click
	 * listener is replaced on every call, so calling it repeatedly does not stack handlers.
	 */
	public void checkPermission()
	{
		is_access = UtilsAccessibility.isAccessibilitySettingsOn(self);
		
		if(is_access)
		{
			desktop_toggle_accessibility.setImageResource(R.drawable.on_button);
			desktop_toggle_accessibility.setTag("on");
		}else
		{
			desktop_toggle_accessibility.setImageResource(R.drawable.off_button);
			desktop_toggle_accessibility.setTag("off");
		}
		
		desktop_toggle_accessibility.setOnClickListener(new OnClickListener(){
				
				@Override
				public void onClick(View v)
				{
					// The tag, not is_access, decides the branch. Turning on shows the dialog only
					// on API 30 (R) and above; below that, only a toast is shown and nothing else
					// changes.
					if(String.valueOf(desktop_toggle_accessibility.getTag()).equals("off"))
					{
						if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
						{
							showAccessibiltyDialog();
						}else
						{
							Toast.makeText(self,R.string.permission_accessibility_android_11_above,Toast.LENGTH_SHORT).show();
						}
					}else
					{
						// Turning off flips the image and tag right away, before
						// closeAccessibility runs. The state is not re-checked until the next
						// checkPermission.
						desktop_toggle_accessibility.setImageResource(R.drawable.off_button);
						desktop_toggle_accessibility.setTag("off");
						UtilsAccessibility.closeAccessibility(self);
					}	
				}
			});
	}
	
	/**
	 * Shows the dialog and rebinds both buttons each time, replacing the listeners from an earlier
	 * showing.
	 */
	public void showAccessibiltyDialog()
	{
		dialog_rl.setVisibility(View.VISIBLE);
		
		String accessibility = getString(R.string.permission_accessibility);
		// The string resource carries the placeholder "$$$$$$$", which is replaced with the app
		// name before display.
		accessibility = accessibility.replace("$$$$$$$",getString(R.string.app_name));
		dialog_txt.setText(accessibility);
		
		dialog_cancel_rl.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(final View v)
				{
					// The dialog is hidden only when the 500 ms RubberBand animation on the tapped
					// button ends. After that, checkPermission redraws the toggle, which still
					// reads "off" because nothing was enabled.
					YoYo.with(Techniques.RubberBand).duration(500).onEnd(new YoYo.AnimatorCallback(){
							@Override
							public void call(Animator animator)
							{
								dialog_rl.setVisibility(View.GONE);
								checkPermission();
							}
						}).playOn(v);
					
				}
		});
		
		dialog_agree_rl.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(final View v)
				{
					// Same animation-then-act order as cancel. The dialog hides and the system
					// accessibility settings screen opens once the bounce finishes.
					YoYo.with(Techniques.RubberBand).duration(500).onEnd(new YoYo.AnimatorCallback(){
							@Override
							public void call(Animator animator)
							{
								dialog_rl.setVisibility(View.GONE);
								
								Intent intent = new Intent();
								// FLAG_ACTIVITY_NEW_TASK starts the settings screen in its own
								// task rather than on top of this activity's stack.
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								intent.setAction(Settings.ACTION_ACCESSIBILITY_SETTINGS);
								startActivity(intent);
							}
						}).playOn(v);
					
				}
			});
	}
	
	/**
	 * Loads or creates the pane's settings and builds the LiquidGlassView from them. A null result
	 * from Gson or an empty list both fall through to the defaults branch, which also persists the
	 * defaults at once.
	 */
	public void initGlass()
	{
		Type glassListType = new TypeToken<List<Glass>>(){}.getType();
		String gsonDesktopList = SPManager.getGsonDesktopList(self);
		glassList = gson.fromJson(gsonDesktopList,glassListType);
		if(glassList != null && glassList.size() > 0) 
		{
			// Only the first stored Glass is shown and edited. Any further elements are kept in
			// glassList and saved back unchanged.
			curGlass = glassList.get(0);
		}else 
		{
			glassList = new ArrayList<Glass>();
			curGlass = new Glass();
			
			// Worked example: if T.getScreenWidth returns 1080, the width is 540, the height is
			// also 540, and x = (1080 - 540) / 2 = 270, so the square pane is centred
			// horizontally.
			int width = T.getScreenWidth(self) / 2;
			int corner = T.dpTopx(self, 40);
			int refractionHeight = T.dpTopx(self, 20);
			int refractionAmount = T.dpTopx(self, 60);
			// The default sigma is tied to the blur seek bar's ranges. Below TIRAMISU the bar
			// spans 49 to 51 tenths, so 4.9 maps to progress 49. From TIRAMISU on it spans 1 to
			// 300, so 0.1 maps to progress 1.
			float sigma = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ? 4.9f : 0.1f;
			int x  = (T.getScreenWidth(self) - width) / 2;
			int y  = T.dpTopx(self, 80);
			curGlass.setWidth(width);
			curGlass.setHeight(width);
			curGlass.setCorner(corner);
			curGlass.setRefractionHeight(refractionHeight);
			curGlass.setRefractionAmount(refractionAmount);
			curGlass.setSigma(sigma);
			curGlass.setX(x);
			curGlass.setY(y);
			
			glassList.add(curGlass);
			gsonDesktopList = gson.toJson(glassList);
			SPManager.setGsonDesktopList(self,gsonDesktopList);
		}
		
		desktop = new LiquidGlassView(self);
		// The stored width and height set the view's layout size. The same numbers are also put
		// into the config below, and the size controls keep both in step.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(curGlass.getWidth(),curGlass.getHeight());
		mainFrameLayout.addView(desktop,layoutParams);
		
		LiquidGlassConfig config = new LiquidGlassConfig(self);
		config.setCORNER_RADIUS_PX(curGlass.getCorner());
		config.setREFRACTION_HEIGHT_PX(curGlass.getRefractionHeight());
		// Glass stores the refraction amount as a positive number, while the config holds it
		// negated. Every control reads it back with Math.abs and writes -value, and saveConfigToSP
		// stores the absolute value again.
		config.setREFRACTION_AMOUNT_PX(-curGlass.getRefractionAmount());
		config.setSIGMA(curGlass.getSigma());
		
		config.setWIDTH(curGlass.getWidth());
		config.setHEIGHT(curGlass.getHeight());
		
		// init must follow the config setters, because the view is initialised from the config as
		// it stands at this call.
		desktop.init(config,glass_iv);
		
		// Position is kept as translation rather than margins. The drag listener writes
		// translation, and saveConfigToSP reads it back into x and y.
		desktop.setTranslationX(curGlass.getX());
		desktop.setTranslationY(curGlass.getY());
		
		// A second glass pane, filling its parent with a default config, sits in the settings
		// panel and is drawn over the same background image.
		LiquidGlassView glass_setting = findViewById(R.id.glass_setting);
		glass_setting.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT));
		glass_setting.init(new LiquidGlassConfig(self),glass_iv);
	}
	
	/**
	 * Wires dragging for the pane and for the settings panel. It needs desktop, so it must run
	 * after initGlass.
	 */
	public void initListener()
	{
		desktop.setOnTouchListener(new View.OnTouchListener(){

				@Override
				public boolean onTouch(View v, MotionEvent event)
				{
					
					switch (event.getAction())
					{
						// Consuming ACTION_DOWN is what makes the view receive the following MOVE
						// and UP events of the same gesture.
						case MotionEvent.ACTION_DOWN:
							return true;
							case MotionEvent.ACTION_MOVE:
								// The pane is centred on the finger. With a layout width of 540
								// and rawX 600, translationX becomes 600 - 270 = 330. Raw screen
								// coordinates are used directly.
								v.setTranslationX(event.getRawX() - v.getLayoutParams().width / 2f);
								v.setTranslationY(event.getRawY() - v.getLayoutParams().height / 2f);
								break;
							case MotionEvent.ACTION_UP:
								// The position is saved only on release, not on every move event.
								saveConfigToSP();
								return true;
						}
					return false;
				}
			});
		
		glass_setting_rl.setOnTouchListener(new View.OnTouchListener(){

				@Override
				public boolean onTouch(View v, MotionEvent event)
				{
					
					switch (event.getAction())
					{
						case MotionEvent.ACTION_DOWN:
							return true;
						case MotionEvent.ACTION_MOVE:
							// Subtracting getLeft and getTop turns the screen coordinate into a
							// translation relative to the panel's laid-out position. With a left
							// of 100, a width of 400 and rawX 500, the translation is 500 - 200 -
							// 100 = 200. The panel's position is never saved.
							glass_setting_rl.setTranslationX(event.getRawX() - glass_setting_rl.getWidth() / 2f - glass_setting_rl.getLeft());
							glass_setting_rl.setTranslationY(event.getRawY() - glass_setting_rl.getHeight() / 2f  - glass_setting_rl.getTop());
							break;
						case MotionEvent.ACTION_UP:
							break;
					}
					return false;
				}
			});
	}
	
	/**
	 * Builds the dialog's three glass panes with fixed settings over view_bg. The background pane
	 * uses a taller refraction height (30 vs 15) and a lower white point (0.2 vs 0.4) than the two
	 * button panes.
	 */
	public void initDialog(View view_bg)
	{
		dialog_rl = findViewById(R.id.dialog_rl);
		dialog_cancel_rl = findViewById(R.id.dialog_cancel_rl);
		dialog_agree_rl = findViewById(R.id.dialog_agree_rl);
		dialog_txt = findViewById(R.id.dialog_txt);
		dialog_txt_cancel = findViewById(R.id.dialog_txt_cancel);
		dialog_txt_agree = findViewById(R.id.dialog_txt_agree);
		
		
		dialog_glass_bg = findViewById(R.id.dialog_glass_bg);
		dialog_glass_bg.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT));
		LiquidGlassConfig config_dialog_glass_bg = new LiquidGlassConfig(self);
		config_dialog_glass_bg.setCORNER_RADIUS_PX(T.dpTopx(self,20));
		config_dialog_glass_bg.setREFRACTION_HEIGHT_PX(T.dpTopx(self,30));
		config_dialog_glass_bg.setREFRACTION_AMOUNT_PX(-T.dpTopx(self,60));
		config_dialog_glass_bg.setSIGMA(3f);
		config_dialog_glass_bg.setWHITE_POINT(0.2f);
		dialog_glass_bg.init(config_dialog_glass_bg,view_bg);
		
		dialog_cancel_glass = findViewById(R.id.dialog_cancel_glass);
		dialog_cancel_glass.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT));
		LiquidGlassConfig config_dialog_cancel_glass = new LiquidGlassConfig(self);
		config_dialog_cancel_glass.setCORNER_RADIUS_PX(T.dpTopx(self,20));
		config_dialog_cancel_glass.setREFRACTION_HEIGHT_PX(T.dpTopx(self,15));
		config_dialog_cancel_glass.setREFRACTION_AMOUNT_PX(-T.dpTopx(self,60));
		config_dialog_cancel_glass.setSIGMA(3f);
		config_dialog_cancel_glass.setWHITE_POINT(0.4f);
		dialog_cancel_glass.init(config_dialog_cancel_glass,view_bg);
		
		dialog_agree_glass = findViewById(R.id.dialog_agree_glass);
		dialog_agree_glass.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT));
		LiquidGlassConfig config_dialog_agree_glass = new LiquidGlassConfig(self);
		config_dialog_agree_glass.setCORNER_RADIUS_PX(T.dpTopx(self,20));
		config_dialog_agree_glass.setREFRACTION_HEIGHT_PX(T.dpTopx(self,15));
		config_dialog_agree_glass.setREFRACTION_AMOUNT_PX(-T.dpTopx(self,60));
		config_dialog_agree_glass.setSIGMA(3f);
		config_dialog_agree_glass.setWHITE_POINT(0.4f);
		dialog_agree_glass.init(config_dialog_agree_glass,view_bg);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 101 is handled. Any other result code, including a cancel, gets the
		// failure toast.
		if (requestCode == 101) {
			if (resultCode == RESULT_OK) {
				Toast.makeText(this,R.string.tip_dock_success,Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(this,R.string.tip_dock_failed,Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * Every parameter row follows this pattern. The seek bar applies changes live and saves when
	 * the drag stops. A touch listener blocks a locked row. The minus and plus buttons step by
	 * one, clamp at the seek bar's bounds and save on every click.
	 */
	public void initWidthListener()
	{
		// The upper bound is whatever T.getScreenWidth returns. Plus stops exactly at this value.
		glass_setting_width_sb.setMax(T.getScreenWidth(self));
		
		glass_setting_width_sb.setProgress(desktop.getConfig().getWIDTH());
		glass_setting_width_tv.setText(String.valueOf(desktop.getConfig().getWIDTH()));
		
		glass_setting_width_sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){

				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
				{
					// Progress set in code by the minus and plus handlers or by setup arrives with
					// fromUser false and is ignored, so those changes are not applied twice.
					if(!fromUser) return;
					// A change that reaches the bar while the row is locked is dropped even if it
					// got past the touch listener.
					if(ad_icon_setting_width.getVisibility() == View.VISIBLE) return;
					
					RelativeLayout.LayoutParams view_params = (RelativeLayout.LayoutParams) desktop.getLayoutParams();
					view_params.width = progress;
					desktop.setLayoutParams(view_params);
					desktop.getConfig().setWIDTH(progress);
					glass_setting_width_tv.setText(String.valueOf(progress));
					
					// Below TIRAMISU, a size change is applied by releasing the view and
					// re-initialising it from the updated config. On newer versions, changing the
					// layout params is all that happens here.
					if(Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
					{
						desktop.release();
						desktop.init(desktop.getConfig(),glass_iv);
					}
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar)
				{
				}

				@Override
				public void onStopTrackingTouch(SeekBar seekBar)
				{
					// Dragging writes the settings to storage once, when the finger lifts, instead
					// of on every progress step.
					saveConfigToSP();
				}
			});
			
		glass_setting_width_sb.setOnTouchListener(new View.OnTouchListener(){

				@Override
				public boolean onTouch(View v, MotionEvent event)
				{
					// Only ACTION_DOWN on a locked row is intercepted. Returning true consumes it,
					// so the bar never starts tracking and the reward video is requested instead.
					if(event.getAction() != MotionEvent.ACTION_DOWN) return false;
					if(ad_icon_setting_width.getVisibility() != View.VISIBLE) return false;
					
					// REWARD_VIDEO_PARM is a shared static that records which row asked for the
					// video. It is set before the show call on every locked path.
					Constant.REWARD_VIDEO_PARM = Constant.AD_LOCK_WIDTH;
					AD.showRewardVideo(self);
					
					return true;
				}
			});
		
		glass_setting_width_minus.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View v)
				{
					if(ad_icon_setting_width.getVisibility() == View.VISIBLE) 
					{
						Constant.REWARD_VIDEO_PARM = Constant.AD_LOCK_WIDTH;
						AD.showRewardVideo(self);
						return;
					}
					
					int width = desktop.getConfig().getWIDTH();
					
					// Clamps at the bar's minimum, so minus does nothing once the width equals
					// getMin().
					if(width == glass_setting_width_sb.getMin()) return;
					
					width--;
					
					RelativeLayout.LayoutParams view_params = (RelativeLayout.LayoutParams) desktop.getLayoutParams();
					view_params.width = width;
					desktop.setLayoutParams(view_params);
					desktop.getConfig().setWIDTH(width);
					glass_setting_width_tv.setText(String.valueOf(width));
					// setProgress comes after the config update. The resulting onProgressChanged
					// has fromUser false and returns early.
					glass_setting_width_sb.setProgress(width);
					
					if(Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
					{
						desktop.release();
						desktop.init(desktop.getConfig(),glass_iv);
					}
					saveConfigToSP();
				}
			});
			
		glass_setting_width_plus.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View v)
				{
					if(ad_icon_setting_width.getVisibility() == View.VISIBLE) 
					{
						Constant.REWARD_VIDEO_PARM = Constant.AD_LOCK_WIDTH;
						AD.showRewardVideo(self);
						return;
					}
					
					int width = desktop.getConfig().getWIDTH();
					
					if(width == glass_setting_width_sb.getMax()) return;
					
					width++;
					
					RelativeLayout.LayoutParams view_params = (RelativeLayout.LayoutParams) desktop.getLayoutParams();
					view_params.width = width;
					desktop.setLayoutParams(view_params);
					desktop.getConfig().setWIDTH(width);
					glass_setting_width_tv.setText(String.valueOf(width));
					glass_setting_width_sb.setProgress(width);
					
					if(Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
					{
						desktop.release();
						desktop.init(desktop.getConfig(),glass_iv);
					}
					saveConfigToSP();
				}
			});
	}
	
	public void initHeightListener()
	{
		// The height range adds the status bar height to the T.getScreenHeight value, so the pane
		// can be set as tall as that sum.
		glass_setting_height_sb.setMax(T.getScreenHeight(self) + StatusBarUtils.getStatusBarHeight(self));
		glass_setting_height_sb.setProgress(desktop.getConfig().getHEIGHT());
		glass_setting_height_tv.setText(String.valueOf(desktop.getConfig().getHEIGHT()));
		
		glass_setting_height_sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){

				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
				{
					if(!fromUser) return;
					if(ad_icon_setting_height.getVisibility() == View.VISIBLE) return;
					
					RelativeLayout.LayoutParams view_params = (RelativeLayout.LayoutParams) desktop.getLayoutParams();
					view_params.height = progress;
					desktop.setLayoutParams(view_params);
					desktop.getConfig().setHEIGHT(progress);
					glass_setting_height_tv.setText(String.valueOf(progress));
					
					if(Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
					{
						desktop.release();
						desktop.init(desktop.getConfig(),glass_iv);
					}
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar)
				{
				}

				@Override
				public void onStopTrackingTouch(SeekBar seekBar)
				{
					saveConfigToSP();
				}
			});
			
		glass_setting_height_sb.setOnTouchListener(new View.OnTouchListener(){

				@Override
				public boolean onTouch(View v, MotionEvent event)
				{
					if(event.getAction() != MotionEvent.ACTION_DOWN) return false;
					if(ad_icon_setting_height.getVisibility() != View.VISIBLE) return false;

					Constant.REWARD_VIDEO_PARM = Constant.AD_LOCK_HEIGHT;
					AD.showRewardVideo(self);
	
					return true;
				}
			});
			
		glass_setting_height_minus.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View v)
				{
					if(ad_icon_setting_height.getVisibility() == View.VISIBLE) 
					{
						Constant.REWARD_VIDEO_PARM = Constant.AD_LOCK_HEIGHT;
						AD.showRewardVideo(self);
						return;
					}
					
					int height = desktop.getConfig().getHEIGHT();
					
					if(height == glass_setting_height_sb.getMin()) return;
					
					height--;
					
					RelativeLayout.LayoutParams view_params = (RelativeLayout.LayoutParams) desktop.getLayoutParams();
					view_params.height = height;
					desktop.setLayoutParams(view_params);
					desktop.getConfig().setHEIGHT(height);
					glass_setting_height_tv.setText(String.valueOf(height));
					glass_setting_height_sb.setProgress(height);
					
					if(Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
					{
						desktop.release();
						desktop.init(desktop.getConfig(),glass_iv);
					}
					saveConfigToSP();
				}
			});
			
		glass_setting_height_plus.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View v)
				{
					if(ad_icon_setting_height.getVisibility() == View.VISIBLE) 
					{
						Constant.REWARD_VIDEO_PARM = Constant.AD_LOCK_HEIGHT;
						AD.showRewardVideo(self);
						return;
					}
					
					int height = desktop.getConfig().getHEIGHT();
					
					if(height == glass_setting_height_sb.getMax()) return;
					
					height++;
					
					RelativeLayout.LayoutParams view_params = (RelativeLayout.LayoutParams) desktop.getLayoutParams();
					view_params.height = height;
					desktop.setLayoutParams(view_params);
					desktop.getConfig().setHEIGHT(height);
					glass_setting_height_tv.setText(String.valueOf(height));
					glass_setting_height_sb.setProgress(height);
					
					if(Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
					{
						desktop.release();
						desktop.init(desktop.getConfig(),glass_iv);
					}
					saveConfigToSP();
				}
		});
	}
	
	public void initCornerListener()
	{
		// The corner radius range is 0 (the default minimum) up to T.dpTopx(self, 80). The float
		// radius is shown and compared as a truncated int.
		glass_setting_corner_sb.setMax(T.dpTopx(self, 80));
		
		glass_setting_corner_sb.setProgress((int) desktop.getConfig().getCORNER_RADIUS_PX());
		glass_setting_corner_tv.setText(String.valueOf((int)desktop.getConfig().getCORNER_RADIUS_PX()));
		
		glass_setting_corner_sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){

				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
				{
					if(!fromUser) return;
					if(ad_icon_setting_corner.getVisibility() == View.VISIBLE) return;
					
					desktop.getConfig().setCORNER_RADIUS_PX(progress);
					glass_setting_corner_tv.setText(String.valueOf(progress));
					glass_setting_corner_sb.setProgress(progress);
					
					// Corner changes only call refresh from TIRAMISU on. Below that, the new
					// radius is only stored in the config here.
					if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) desktop.refresh();
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar)
				{
				}

				@Override
				public void onStopTrackingTouch(SeekBar seekBar)
				{
					saveConfigToSP();
				}
			});
		
		glass_setting_corner_sb.setOnTouchListener(new View.OnTouchListener(){
				@Override
				public boolean onTouch(View v, MotionEvent event)
				{
					if(event.getAction() != MotionEvent.ACTION_DOWN) return false;
					if(ad_icon_setting_corner.getVisibility() != View.VISIBLE) return false;

					Constant.REWARD_VIDEO_PARM = Constant.AD_LOCK_CORNER;
					AD.showRewardVideo(self);

					return true;
				}
			});
			
		glass_setting_corner_minus.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View v)
				{
					if(ad_icon_setting_corner.getVisibility() == View.VISIBLE) 
					{
						Constant.REWARD_VIDEO_PARM = Constant.AD_LOCK_CORNER;
						AD.showRewardVideo(self);
						return;
					}
					
					int corner = (int) desktop.getConfig().getCORNER_RADIUS_PX();
					
					if(corner == glass_setting_corner_sb.getMin()) return;
					
					corner--;
					
					desktop.getConfig().setCORNER_RADIUS_PX(corner);
					glass_setting_corner_tv.setText(String.valueOf(corner));
					glass_setting_corner_sb.setProgress(corner);
					if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) desktop.refresh();
					saveConfigToSP();
				}
			});
		
		glass_setting_corner_plus.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View v)
				{
					if(ad_icon_setting_corner.getVisibility() == View.VISIBLE) 
					{
						Constant.REWARD_VIDEO_PARM = Constant.AD_LOCK_CORNER;
						AD.showRewardVideo(self);
						return;
					}
					
					int corner = (int) desktop.getConfig().getCORNER_RADIUS_PX();
					
					if(corner == glass_setting_corner_sb.getMax()) return;
					
					corner++;
					
					desktop.getConfig().setCORNER_RADIUS_PX(corner);
					glass_setting_corner_tv.setText(String.valueOf(corner));
					glass_setting_corner_sb.setProgress(corner);
					if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) desktop.refresh();
					saveConfigToSP();
				}
			});
	}
	
	public void initRefractionHeightListener()
	{
		// The refraction height range is 0 up to T.dpTopx(self, 40). Like corner, it refreshes the
		// view only from TIRAMISU on.
		glass_setting_refraction_height_sb.setMax(T.dpTopx(self, 40));
		
		glass_setting_refraction_height_sb.setProgress((int) desktop.getConfig().getREFRACTION_HEIGHT_PX());
		glass_setting_refraction_height_tv.setText(String.valueOf((int) desktop.getConfig().getREFRACTION_HEIGHT_PX()));
		
		glass_setting_refraction_height_sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){

				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
				{
					if(!fromUser) return;
					if(ad_icon_setting_refraction_height.getVisibility() == View.VISIBLE) return;
					
					desktop.getConfig().setREFRACTION_HEIGHT_PX(progress);
					glass_setting_refraction_height_tv.setText(String.valueOf(progress));
					
					if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) desktop.refresh();
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar)
				{
				}

				@Override
				public void onStopTrackingTouch(SeekBar seekBar)
				{
					saveConfigToSP();
				}
			});

		glass_setting_refraction_height_sb.setOnTouchListener(new View.OnTouchListener(){
				@Override
				public boolean onTouch(View v, MotionEvent event)
				{
					if(event.getAction() != MotionEvent.ACTION_DOWN) return false;
					if(ad_icon_setting_refraction_height.getVisibility() != View.VISIBLE) return false;

					Constant.REWARD_VIDEO_PARM = Constant.AD_LOCK_REFRACTION_HEIGHT;
					AD.showRewardVideo(self);

					return true;
				}
			});

		glass_setting_refraction_height_minus.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View v)
				{
					if(ad_icon_setting_refraction_height.getVisibility() == View.VISIBLE) 
					{
						Constant.REWARD_VIDEO_PARM = Constant.AD_LOCK_REFRACTION_HEIGHT;
						AD.showRewardVideo(self);
						return;
					}
					
					int refraction_height = (int) desktop.getConfig().getREFRACTION_HEIGHT_PX();
					
					if(refraction_height == glass_setting_refraction_height_sb.getMin()) return;
					
					refraction_height--;
					
					desktop.getConfig().setREFRACTION_HEIGHT_PX(refraction_height);
					glass_setting_refraction_height_tv.setText(String.valueOf(refraction_height));
					glass_setting_refraction_height_sb.setProgress(refraction_height);
					
					if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) desktop.refresh();
					saveConfigToSP();
				}
			});
			
		glass_setting_refraction_height_plus.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View v)
				{
					if(ad_icon_setting_refraction_height.getVisibility() == View.VISIBLE) 
					{
						Constant.REWARD_VIDEO_PARM = Constant.AD_LOCK_REFRACTION_HEIGHT;
						AD.showRewardVideo(self);
						return;
					}
					
					int refraction_height = (int) desktop.getConfig().getREFRACTION_HEIGHT_PX();
					
					if(refraction_height == glass_setting_refraction_height_sb.getMax()) return;
					
					refraction_height++;
					
					desktop.getConfig().setREFRACTION_HEIGHT_PX(refraction_height);
					glass_setting_refraction_height_tv.setText(String.valueOf(refraction_height));
					glass_setting_refraction_height_sb.setProgress(refraction_height);
					
					if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) desktop.refresh();
					saveConfigToSP();
				}
			});
	}
	
	public void initRefractionAmountListener()
	{
		// The range is 0 up to T.dpTopx(self, 120). The bar and label show the absolute value,
		// while the config holds the negative.
		glass_setting_refraction_amount_sb.setMax(T.dpTopx(self, 120));
		
		glass_setting_refraction_amount_sb.setProgress((int) Math.abs(desktop.getConfig().getREFRACTION_AMOUNT_PX()));
		glass_setting_refraction_amount_tv.setText(String.valueOf((int) Math.abs(desktop.getConfig().getREFRACTION_AMOUNT_PX())));
		
		glass_setting_refraction_amount_sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){

				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
				{
					if(!fromUser) return;
					if(ad_icon_setting_refraction_amount.getVisibility() == View.VISIBLE) return;
					// Progress 30 is stored as -30 in the config, keeping the sign rule that
					// initGlass applies.
					desktop.getConfig().setREFRACTION_AMOUNT_PX(-progress);
					glass_setting_refraction_amount_tv.setText(String.valueOf(progress));
					if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) desktop.refresh();
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar)
				{
				}

				@Override
				public void onStopTrackingTouch(SeekBar seekBar)
				{
					saveConfigToSP();
				}
			});
			
		glass_setting_refraction_amount_sb.setOnTouchListener(new View.OnTouchListener(){
				@Override
				public boolean onTouch(View v, MotionEvent event)
				{
					if(event.getAction() != MotionEvent.ACTION_DOWN) return false;
					if(ad_icon_setting_refraction_amount.getVisibility() != View.VISIBLE) return false;

					Constant.REWARD_VIDEO_PARM = Constant.AD_LOCK_REFRACTION_AMOUNT;
					AD.showRewardVideo(self);

					return true;
				}
			});

		glass_setting_refraction_amount_minus.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View v)
				{
					if(ad_icon_setting_refraction_amount.getVisibility() == View.VISIBLE) 
					{
						Constant.REWARD_VIDEO_PARM = Constant.AD_LOCK_REFRACTION_AMOUNT;
						AD.showRewardVideo(self);
						return;
					}
					
					// The cast happens before Math.abs. For a config value of -30.7, the cast
					// gives -30 and abs gives 30, so minus yields 29.
					int refraction_amount = Math.abs((int) desktop.getConfig().getREFRACTION_AMOUNT_PX());
					
					if(refraction_amount == glass_setting_refraction_amount_sb.getMin()) return;
					
					refraction_amount--;
					
					desktop.getConfig().setREFRACTION_AMOUNT_PX(-refraction_amount);
					glass_setting_refraction_amount_tv.setText(String.valueOf(refraction_amount));
					glass_setting_refraction_amount_sb.setProgress(refraction_amount);
					if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) desktop.refresh();
					saveConfigToSP();
				}
			});
			
		glass_setting_refraction_amount_plus.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View v)
				{
					if(ad_icon_setting_refraction_amount.getVisibility() == View.VISIBLE) 
					{
						Constant.REWARD_VIDEO_PARM = Constant.AD_LOCK_REFRACTION_AMOUNT;
						AD.showRewardVideo(self);
						return;
					}
					
					int refraction_amount = Math.abs((int) desktop.getConfig().getREFRACTION_AMOUNT_PX());
					
					if(refraction_amount == glass_setting_refraction_amount_sb.getMax()) return;
					
					refraction_amount++;
					
					desktop.getConfig().setREFRACTION_AMOUNT_PX(-refraction_amount);
					glass_setting_refraction_amount_tv.setText(String.valueOf(refraction_amount));
					glass_setting_refraction_amount_sb.setProgress(refraction_amount);
					if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) desktop.refresh();
					saveConfigToSP();
				}
			});
	}
	
	/**
	 * The bar works in tenths of sigma. Below TIRAMISU it spans 49 to 51 (sigma 4.9 to 5.1);
	 * otherwise it spans 1 to 300 (0.1 to 30.0). The label shows progress minus the minimum, so it
	 * starts at 0.
	 */
	public void initBlurSigmaListener()
	{
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
		{
			glass_setting_blur_sigma_sb.setMax(51);
			glass_setting_blur_sigma_sb.setMin(49);
		}else
		{
			glass_setting_blur_sigma_sb.setMax(300);
			glass_setting_blur_sigma_sb.setMin(1);
		}
		
		glass_setting_blur_sigma_sb.setProgress((int) (desktop.getConfig().getSIGMA() * 10));
		// Worked example below TIRAMISU: sigma 5.0 gives progress 50, and the label shows 50 - 49
		// = 1.
		glass_setting_blur_sigma_tv.setText(String.valueOf((int) (desktop.getConfig().getSIGMA() * 10) - glass_setting_blur_sigma_sb.getMin()));
		
		glass_setting_blur_sigma_sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){

				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
				{
					if(!fromUser) return;
					if(ad_icon_setting_blur_sigma.getVisibility() == View.VISIBLE) return;
					
					// The sigma stored in the config comes from T.div(progress, 10.0, 1). The
					// label keeps counting from the bar's minimum.
					float sigma = (float) T.div(progress,10.0,1);

					desktop.getConfig().setSIGMA(sigma);	
					glass_setting_blur_sigma_tv.setText(String.valueOf(progress - glass_setting_blur_sigma_sb.getMin()));
					if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) 
						desktop.refresh();
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar)
				{
				}

				@Override
				public void onStopTrackingTouch(SeekBar seekBar)
				{
					saveConfigToSP();
				}
			});
		
		glass_setting_blur_sigma_sb.setOnTouchListener(new View.OnTouchListener(){
				@Override
				public boolean onTouch(View v, MotionEvent event)
				{
					if(event.getAction() != MotionEvent.ACTION_DOWN) return false;
					if(ad_icon_setting_blur_sigma.getVisibility() != View.VISIBLE) return false;

					Constant.REWARD_VIDEO_PARM = Constant.AD_LOCK_BLUR_SIGMA;
					AD.showRewardVideo(self);

					return true;
				}
			});

		glass_setting_blur_sigma_minus.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View v)
				{
					if(ad_icon_setting_blur_sigma.getVisibility() == View.VISIBLE) 
					{
						Constant.REWARD_VIDEO_PARM = Constant.AD_LOCK_BLUR_SIGMA;
						AD.showRewardVideo(self);
						return;
					}
					
					float progress = desktop.getConfig().getSIGMA() * 10;
					
					// The float progress is compared exactly with the bar's int minimum, so the
					// clamp holds only when sigma * 10 lands exactly on that value.
					if(progress == glass_setting_blur_sigma_sb.getMin()) return;
					
					progress--;
					
					float sigma = (float) T.div(progress,10.0,1);
					
					desktop.getConfig().setSIGMA(sigma);	
					// The label and the bar both take the int cast of the stepped progress,
					// matching the seek bar path.
					glass_setting_blur_sigma_tv.setText(String.valueOf((int) progress - glass_setting_blur_sigma_sb.getMin()));
					glass_setting_blur_sigma_sb.setProgress((int) progress);
					if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) desktop.refresh();
					saveConfigToSP();
				}
			});
			
		glass_setting_blur_sigma_plus.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View v)
				{
					if(ad_icon_setting_blur_sigma.getVisibility() == View.VISIBLE) 
					{
						Constant.REWARD_VIDEO_PARM = Constant.AD_LOCK_BLUR_SIGMA;
						AD.showRewardVideo(self);
						return;
					}
					
					float progress = desktop.getConfig().getSIGMA() * 10;
					
					// Same exact-equality clamp against the maximum: 51 below TIRAMISU, 300 from
					// TIRAMISU on.
					if(progress == glass_setting_blur_sigma_sb.getMax()) return;
					
					progress++;
					
					float sigma = (float) T.div(progress,10.0,1);
					
					desktop.getConfig().setSIGMA(sigma);	
					glass_setting_blur_sigma_tv.setText(String.valueOf((int) progress - glass_setting_blur_sigma_sb.getMin()));
					glass_setting_blur_sigma_sb.setProgress((int) progress);
					if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) desktop.refresh();
					saveConfigToSP();
				}
			});
	}
	
	/**
	 * Copies the live config and translation into curGlass and writes the whole glassList as JSON.
	 * It reads desktop without a null check, which is fine because initGlass sets curGlass and
	 * desktop together.
	 */
	public void saveConfigToSP()
	{
		if (curGlass == null) return;
		
		curGlass.setWidth(desktop.getConfig().getWIDTH());
		curGlass.setHeight(desktop.getConfig().getHEIGHT());
		curGlass.setCorner((int) desktop.getConfig().getCORNER_RADIUS_PX());
		curGlass.setRefractionHeight((int) desktop.getConfig().getREFRACTION_HEIGHT_PX());
		// Stored positive, undoing the negation held in the config.
		curGlass.setRefractionAmount((int) Math.abs(desktop.getConfig().getREFRACTION_AMOUNT_PX()));
		curGlass.setSigma(desktop.getConfig().getSIGMA());
		curGlass.setX((int)desktop.getTranslationX());
		curGlass.setY((int)desktop.getTranslationY());
		
		String result = gson.toJson(glassList);
		// The full JSON is logged at info level under the tag "TAG1" on every save.
		Log.i("TAG1",result);
		SPManager.setGsonDesktopList(self,result);
	}
	
	public void initBg()
	{
		File file = new File(getApplicationContext().getFilesDir().getAbsolutePath(),"bg.jpg");
		// Glide's memory and disk caches are both bypassed, so a replaced bg.jpg at the same path
		// is loaded fresh each time. Without the file, the bundled back drawable is used.
		if (file.exists()) Glide.with(self).load(file).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(glass_iv);
		else glass_iv.setImageResource(R.drawable.back);
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		
		// This callback fires on both gaining and losing focus. The null check runs the setup only
		// the first time. initGlass must come first because every listener method reads
		// desktop.getConfig().
		if(desktop == null) 
		{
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
	 * Each row's icon is visible only when both its own string and adSwitch equal "true". The
	 * refraction height and amount rows pass "false" as the last argument, where the other rows
	 * and the global switch pass "true".
	 */
	public void refreshAdIcon()
	{
		String adSwitch = T.getSP(self,"AD","ad","true");
		// Each row uses its Constant.AD_LOCK_* value as the first argument and the lower-cased
		// form of it as the second.
		String width = T.getSP(self,Constant.AD_LOCK_WIDTH,Constant.AD_LOCK_WIDTH.toLowerCase(),"true");
		String height = T.getSP(self,Constant.AD_LOCK_HEIGHT,Constant.AD_LOCK_HEIGHT.toLowerCase(),"true");
		String corner = T.getSP(self,Constant.AD_LOCK_CORNER,Constant.AD_LOCK_CORNER.toLowerCase(),"true");
		String refraction_height = T.getSP(self,Constant.AD_LOCK_REFRACTION_HEIGHT,Constant.AD_LOCK_REFRACTION_HEIGHT.toLowerCase(),"false");
		String refraction_amount = T.getSP(self,Constant.AD_LOCK_REFRACTION_AMOUNT,Constant.AD_LOCK_REFRACTION_AMOUNT.toLowerCase(),"false");
		String blur_sigma = T.getSP(self,Constant.AD_LOCK_BLUR_SIGMA,Constant.AD_LOCK_BLUR_SIGMA.toLowerCase(),"true");
		
		if(width.equals("true") && adSwitch.equals("true")) ad_icon_setting_width.setVisibility(View.VISIBLE);
		else ad_icon_setting_width.setVisibility(View.GONE);
		
		if(height.equals("true") && adSwitch.equals("true")) ad_icon_setting_height.setVisibility(View.VISIBLE);
		else ad_icon_setting_height.setVisibility(View.GONE);
		
		if(corner.equals("true") && adSwitch.equals("true")) ad_icon_setting_corner.setVisibility(View.VISIBLE);
		else ad_icon_setting_corner.setVisibility(View.GONE);
		
		if(refraction_height.equals("true") && adSwitch.equals("true")) ad_icon_setting_refraction_height.setVisibility(View.VISIBLE);
		else ad_icon_setting_refraction_height.setVisibility(View.GONE);
		
		if(refraction_amount.equals("true") && adSwitch.equals("true")) ad_icon_setting_refraction_amount.setVisibility(View.VISIBLE);
		else ad_icon_setting_refraction_amount.setVisibility(View.GONE);
		
		if(blur_sigma.equals("true") && adSwitch.equals("true")) ad_icon_setting_blur_sigma.setVisibility(View.VISIBLE);
		else ad_icon_setting_blur_sigma.setVisibility(View.GONE);
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back presses finish the activity directly and report the key as handled. Other keys go
		// to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onStop()
	{
		super.onStop();
	}
}
