/*
 * Shows a full-screen splash, then leaves for the home screen, the beginner guide or a deep-linked
 * target, sometimes showing a splash ad first. onCreate handles a deep link first; otherwise it
 * either waits a fixed time (offline or ads switched off) or calls loadAD. loadAD reads the saved
 * ad setting and takes one of two routes. One route fetches a server ad through getAdList and
 * loadData_AdShow. The other loads a third-party SDK ad through loadSDKAD, which reports back
 * through the SDKADListener callbacks. Shared boolean flags tell the timeout, the countdown and
 * the callbacks who ends the page, and every normal exit goes through redirectMainActivity.
 */
package com.stone.app.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.hxt.bvnhpo.R;
import com.rensabex.JNIMethodCall;
import com.stone.ad.AdMobSDKManager;
import com.stone.ad.CDAdSDKManager;
import com.stone.ad.SDKADListener;
import com.stone.ad.TTAdSDKManager;
import com.stone.app.AppManager;
import com.stone.app.ApplicationStone;
import com.stone.app.http.BaseAPI;
import com.stone.app.http.xUtilsCallBackCommon;
import com.stone.app.model.AppAdDetail;
import com.stone.app.model.AppAdOther;
import com.stone.app.model.AppSetting_Ad;
import com.stone.app.model.AppSetting_Ad_Public_Source;
import com.stone.app.sharedpreferences.AppSharedPreferences;
import com.stone.app.ui.base.BaseActivity;
import com.stone.app.ui.view.AppX5WebView;
import com.stone.tools.DateUtils;
import com.stone.tools.DeviceUtils;
import com.stone.tools.FileUtils;
import com.stone.tools.ImageUtils;
import com.stone.tools.LogUtils;
import com.stone.tools.NetworkUtils;
import com.stone.tools.StatusAndNavigationBarUtil;
import com.stone.tools.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Locale;

/**
 * 广告页面
 */
public class AppSplashActivity extends Activity implements SDKADListener {

	private static final String TAG = "AppSplashActivity";

	private Context mContext;
	private ImageView imageViewWelcome, imageViewWelcomeLogo, imageViewWelcomeLogoText;
	private TextView textViewAppName;
	private String curPackageName = "";

	/**
	 * Read from the launching intent. When true, redirectMainActivity only finishes this page and
	 * starts neither home nor guide, so the screen underneath shows again.
	 */
	private boolean isBackToFore = false;
	/**
	 * Set when redirectMainActivity gave up because the app was in the background; the next
	 * onResume retries the redirect.
	 */
	private boolean isInBackgroundBeforeClose = false;

	/**
	 * The first onResume, which follows onCreate, only sets this. Any later resume means the user
	 * came back to this page, and it then leaves at once.
	 */
	private boolean isResumeFirst = false;
	private String strSchemeDeepLink = "";

	/**
	 * Set when no splash ad is configured, the server request fails or the SDK reports failure.
	 * The timeout then leaves at once, and later failures leave at once if the timeout has already
	 * passed.
	 */
	private boolean boolAdRequestError = false;
	/**
	 * If this is true when the timeout fires, the page stays. The countdown runnable or onADClose
	 * then ends it.
	 */
	private boolean boolAdRequestSuccess = false;
	/**
	 * Set by the timeout when no error was known yet, so that a later error callback can leave
	 * immediately instead of waiting.
	 */
	private boolean boolDelayLoadedAD_Finish = false;
	/**
	 * Gates gotoAdDetail. Only a loaded image or an HTML ad that has been set sets it to true.
	 */
	private boolean boolAdImageShow = false;
	private FrameLayout frameLayoutAD;
	private View viewAD_Operation;
	private AppX5WebView appX5WebViewAD;
	private ImageView imageViewAdLogo, imageViewWelcomeAD;
	private Button buttonAD_Skip, buttonSplashAD_Cancel;
	private AppAdOther m_AdModel;
	private AppSetting_Ad m_AppSetting_Ad;
	/**
	 * Raw touch positions on the ad image, kept at -999 until a touch happens. They are forwarded
	 * to the detail page and put into click-tracking URLs.
	 */
	float down_x = -999, down_y = -999, up_x = -999, up_y = -999;
	/**
	 * Read only by the timeout, to decide whether a timeout analytics event is sent.
	 */
	private boolean boolAdRequest_Finish = false;

	/**
	 * Once true, timers and callbacks skip redirecting. It is set by redirectMainActivity, the
	 * purchase button, a landing-page click and onPause after an SDK ad click.
	 */
	private boolean boolClosed = false;
	/**
	 * Seconds left on the skip button. showAdTimeCountdown overwrites it from the splash setting.
	 */
	private int intShowTime = 4;
	/**
	 * Wait time in seconds. loadAD clamps it to the range default..10, so 0.5 and 15 both become
	 * 2, while 5 stays 5.
	 */
	private double doubleMaxWaitTime = 2;
	private double doubleMaxWaitTimeDefault = 2;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 沉浸式状态栏
		// 无标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 全屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// 布局不受屏幕边界限制
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		// 向上延伸占据整个屏幕
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);

		// If inflating fails, a toast is shown and finishing is requested, but onCreate still runs
		// the steps below.
		try {
			setContentView(R.layout.activity_app_splash);
		} catch (Exception e) {
			ToastUtils.showToastPublic(getString(R.string.app_webview_error));
			AppManager.getInstance().finishActivity(this);
		}

		// Tablets may rotate; phones are locked to portrait.
		if (DeviceUtils.isTabletOrPad(ApplicationStone.getInstance())) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		AppManager.getInstance().addActivity(this);

		mContext = this;

		if (getIntent() != null)
			isBackToFore = getIntent().getBooleanExtra("isBackToFore", false);
		// Keeps the data URI string for openActivityByDeepLink below.
		if (getIntent().getData() != null) {
			strSchemeDeepLink = getIntent().getData().toString();
		}

		// 主页面未运行时获取授权服务器列表
		if (!AppManager.checkActivityRunning(mContext, MainActivityHome.class)) {
			// These start only when home is not running. loadAD later reads the ad setting from
			// shared preferences, not from this call.
			BaseActivity.startTaskAuthServerList("");
			// 获取广告配置
			BaseActivity.startTaskAppAdSetting(false);
		}

		// 获取当前app包名
		curPackageName = ApplicationStone.getInstance().getPackageName();

		AppSharedPreferences.getInstance().setAppListDataEditMode(false);

		// 当版本号>先前保存的版本号时重置开机动画和启动界面显示
		if (DeviceUtils.getAppVersionCode(mContext) > AppSharedPreferences.getInstance().getAppVersionCode()) {
			// 开机动画和启动界面显示重置
			AppSharedPreferences.getInstance().setGuideShow(false);
			// Example: installed version code 30 and stored 29 reset the guide flag, so
			// redirectMainActivity opens the beginner guide. Storing 30 makes this happen once per
			// upgrade.
			AppSharedPreferences.getInstance().setAppVersionCode(DeviceUtils.getAppVersionCode(mContext));
		}

		initViews();
		changedLanguageResource();

		// 清空从广告页进入后台的标识
		AppSharedPreferences.getInstance().setAppBackgroundFromAD(false);

		// 判断从带scheme的ULR打开
		if (FileUtils.openActivityByDeepLink(AppSplashActivity.this, strSchemeDeepLink)) {
			// A handled deep link closes the page directly, without redirectMainActivity, so
			// neither home nor guide is started.
			closeActivity();
		}else{
			// 判断网络连接
			if (NetworkUtils.isNetworkAvailable(ApplicationStone.getInstance())){
				// A usable "mcv_ad_close" function point turns ads off, so the page waits like the
				// offline case.
				if(AppSharedPreferences.getInstance().checkFunctionPointUseable("mcv_ad_close")){
					// 已关闭广告，延迟退出
					delayLoaded();
				}else{
					// 加载广告图片并点击进入广告详情
					loadAD();
				}
			} else {
				// delayLoaded runs before loadAD could change doubleMaxWaitTime, so this wait is
				// the initial 2 seconds.
				delayLoaded();
			}
		}
	}

	/**
	 * Splash status 1 enables ads. Source code 1 selects the server ad and code 2 an SDK ad. Any
	 * other code leaves every flag false, so the timeout below ends the page with no ad.
	 */
	private void loadAD() {
		// 判断是否显示广告
		m_AppSetting_Ad = AppSharedPreferences.getInstance().getAdSetting();
		if (m_AppSetting_Ad != null && m_AppSetting_Ad.getAd_setting_splash() != null && m_AppSetting_Ad.getAd_setting_splash().getStatus() == 1) {
			doubleMaxWaitTime = m_AppSetting_Ad.getAd_setting_splash().getMaxWaitTime();
			if (doubleMaxWaitTime < doubleMaxWaitTimeDefault || doubleMaxWaitTime > 10) {
				doubleMaxWaitTime = doubleMaxWaitTimeDefault;
			}
			AppSetting_Ad_Public_Source ad_Source = m_AppSetting_Ad.getAd_setting_splash().getAd_source();
			if (ad_Source != null && ad_Source.getCode() == 1) {
				// Queued as message 105 on the activity handler rather than called directly. The
				// cancel button gets the half-transparent skip background for server ads.
				delayLoadedAD();
				buttonSplashAD_Cancel.setBackgroundResource(R.drawable.roundcorner_background_color_black_half_skip);
			}else if(ad_Source != null && ad_Source.getCode() == 2){
				loadSDKAD(ad_Source);
			}
		} else {
			// With no usable setting the error flag makes the timeout leave after the default 2
			// seconds.
			doubleMaxWaitTime = doubleMaxWaitTimeDefault;
			boolAdRequestError = true;
		}

		// 设置等待加载时间
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// 判断广告在设置时间内是否完全加载
				if (!boolAdRequest_Finish) {
					// mAdPollingStyle stays empty for server ads, so they fall to the last branch.
					if(mAdPollingStyle.equalsIgnoreCase("A")){
						JNIMethodCall.setUmengDataAnalysis("AD_OPENSCREEN_TIMEOUT_A");
					}else if(mAdPollingStyle.equalsIgnoreCase("B")){
						JNIMethodCall.setUmengDataAnalysis("AD_OPENSCREEN_TIMEOUT_B");
					}else if(mAdPollingStyle.equalsIgnoreCase("C")){
						JNIMethodCall.setUmengDataAnalysis("AD_OPENSCREEN_TIMEOUT_C");
					}else{
						// 等待超时
						JNIMethodCall.setUmengDataAnalysis("AD_REQUEST_TIMEOUT_CHAODING");
					}
				}
				LogUtils.d("广告页面  等待时间结束  " + System.currentTimeMillis());
				// On timeout: a known error leaves now. Otherwise the timeout marks itself
				// finished and leaves unless an ad already succeeded, in which case the countdown
				// or onADClose ends the page.
				if (!boolClosed) {
					if(boolAdRequestError) {
						redirectMainActivity();
					} else {
						boolDelayLoadedAD_Finish = true;
						// 判断广告在设置时间内是否完全加载
						if (!boolAdRequestSuccess) {
							// 广告未加载成功时停止等待
							redirectMainActivity();
						}
					}
				}
			}
		}, (long) (doubleMaxWaitTime * 1000));
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Reapplied on every focus change so the bars stay hidden after focus returns.
		StatusAndNavigationBarUtil.hideNavigationBarStatusBar(this, hasFocus);
	}

	@Override
	public void onBackPressed() {
		JNIMethodCall.setUmengDataAnalysis("AD_OPENSCREEN_BACK");
		// Leaving through redirectMainActivity, not a plain finish, still opens home or the guide.
		redirectMainActivity();
	}

	@Override
	protected void onResume() {
		super.onResume();

		MobclickAgent.onResume(this);

		// Three resume cases: a redirect deferred while backgrounded, a return after an ad sent
		// the user elsewhere, or any resume after the first one. All three end the page.
		if (this.isInBackgroundBeforeClose) {
			// 从广告页进入后台，在关闭页面前进入前台
			redirectMainActivity();
		} else {
			// 从广告页进入后台
			if (AppSharedPreferences.getInstance().getAppBackgroundFromAD()) {
				// 清空标识
				AppSharedPreferences.getInstance().setAppBackgroundFromAD(false);
				redirectMainActivity();
			} else {
				if(isResumeFirst) {
					redirectMainActivity();
				}else{
					isResumeFirst = true;
				}
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);

		// isSDKAD is set only by onADClick. Pausing after an SDK click stops timers from
		// redirecting while away and sets the flag that makes the next onResume leave.
		if(isSDKAD) {
			LogUtils.d("广告页面  点击广告 onPause  跳转外部页面" + System.currentTimeMillis());
			boolClosed = true;
			// 设置标识，记录从广告页进入后台
			AppSharedPreferences.getInstance().setAppBackgroundFromAD(true);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the ad web view's callbacks as the page is destroyed.
		AppX5WebView.releaseAllWebViewCallback(appX5WebViewAD);
	}

	/**
	 * Leaves after doubleMaxWaitTime unless something else already closed the page.
	 */
	private void delayLoaded() {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (!boolClosed) {
					redirectMainActivity();
				}
			}
		}, (long) (doubleMaxWaitTime * 1000));
	}

	/**
	 * Created without a looper, so it runs on the thread that builds the activity. It handles only
	 * message 105 and also drives the countdown runnable.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 105) {
				// 获取广告图片
				getAdList(mContext);
			}
		}
	};

	/**
	 * Example with showTime 3: the button reads 3, 2, 1, 0 one second apart. The next tick sees -1
	 * and redirects, about 4 seconds after start. The chain stops as soon as boolClosed is true.
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			if (!boolClosed) {
				if (intShowTime < 0) {
					redirectMainActivity();
				} else {
					buttonAD_Skip.setText(String.format(Locale.ENGLISH, "%s %d", mContext.getString(R.string.app_start_skip), intShowTime));
					intShowTime--;
					handler.postDelayed(this, 1000);
				}
			}
		}
	};

	private void delayLoadedAD() {
		handler.sendEmptyMessage(105);
	}

	/**
	 * 显示广告倒计时展示
	 */
	private void showAdTimeCountdown() {
		// 显示广告布局
		showADView(true);
		// Relies on m_AppSetting_Ad being set; the only caller, loadData_AdShow, has already
		// checked the splash setting.
		intShowTime = m_AppSetting_Ad.getAd_setting_splash().getShowTime();
		// The first tick runs after 10 ms, so the full count shows almost at once.
		handler.postDelayed(runnable, 10);
	}
	
	/**
	 * 广告布局 显示或隐藏
	 * @param show
	 */
	private void showADView(boolean show) {
		// 显示广告布局
		if(show){
			viewAD_Operation.setVisibility(View.VISIBLE);
			imageViewAdLogo.setVisibility(View.VISIBLE);
		}else{
			viewAD_Operation.setVisibility(View.GONE);
			imageViewAdLogo.setVisibility(View.GONE);
		}
	}

	/**
	 * 页面跳转
	 */
	public void redirectMainActivity() {
		// While the app is backgrounded it only sets the flag and returns, leaving boolClosed
		// false; onResume retries later.
		try {
			//如果程序进入后台停止跳转
			if (AppManager.isAppInBackground()) {
				// 如果已进入后台标识为True
				isInBackgroundBeforeClose = true;
				return;
			} else {
				// 默认为不从后台进入
				isInBackgroundBeforeClose = false;
			}
			LogUtils.d("广告页面  退出操作开始  " + System.currentTimeMillis());
			// 关闭当前页面
			boolClosed = true;

			// Coming back from the background starts no new screen; the page just closes.
			if (!isBackToFore) {
				// The guide flag that onCreate resets after an upgrade picks the guide here.
				if (AppSharedPreferences.getInstance().getGuideShow()) {
					// 跳转到主菜单
					Intent intentMainActivityHome = new Intent(mContext, MainActivityHome.class);
					startActivity(intentMainActivityHome);
				} else {
					// 显示初次使用引导
					Intent beginnerGuideIntent = new Intent(mContext, AppBeginnerGuideActivity.class);
					startActivity(beginnerGuideIntent);
				}
			}

			// 关闭Activity
			closeActivity();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 关闭Activity
	 */
	private void closeActivity() {
		// Counterpart of the addActivity call in onCreate.
		AppManager.getInstance().finishActivity(AppSplashActivity.this);
	}


	/**
	 * 页面显示元素初始化<br>
	 * 业务逻辑定义
	 */
	@SuppressLint("ClickableViewAccessibility")
	private void initViews() {
		try {
			// 获取显示控件
			imageViewWelcome = (ImageView) findViewById(R.id.imageViewWelcome);

			// 获取标签控件
			imageViewWelcomeLogo = (ImageView) findViewById(R.id.imageViewWelcomeLogo);
			imageViewWelcomeLogoText = (ImageView) findViewById(R.id.imageViewWelcomeLogoText);
			textViewAppName = (TextView) findViewById(R.id.textViewAppName);

			frameLayoutAD = (FrameLayout) findViewById(R.id.frameLayoutAD);
			viewAD_Operation = findViewById(R.id.viewAD_Operation);
			buttonAD_Skip = (Button) findViewById(R.id.buttonAD_Skip);
			buttonSplashAD_Cancel = (Button) findViewById(R.id.buttonSplashAD_Cancel);

			// 停止等待静态广告倒计时
			buttonAD_Skip.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					JNIMethodCall.setUmengDataAnalysis("AD_OPENSCREEN_SKIP");
					// 停止倒计时并直接进入主菜单
					redirectMainActivity();
				}
			});
			// 停止静态广告并跳转到购买页面
			buttonSplashAD_Cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Marked closed first so pending timers do not also start home while the
					// purchase page opens.
					boolClosed = true;
					JNIMethodCall.setUmengDataAnalysis("AD_OPENSCREEN_BLOCKING");
					Intent intentAccountProductShow = new Intent(mContext, AccountProductShowActivity.class);
					intentAccountProductShow.putExtra("Scheme", true);
					intentAccountProductShow.putExtra("title", mContext.getString(R.string.account_user_upgrade_now));
					intentAccountProductShow.putExtra("url", BaseAPI.getProductPay(mContext, "adDefaultAccountCode"));
					intentAccountProductShow.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intentAccountProductShow);
					closeActivity();
				}
			});

			// MyWebViewClient swallows every navigation, so taps on the HTML ad reach the click
			// listener route instead.
			appX5WebViewAD = AppX5WebView.findWebViewById(this, R.id.appX5WebViewAD);
			appX5WebViewAD.setWebViewClient(new MyWebViewClient());
			appX5WebViewAD.setWebChromeClient(new WebChromeClient() {

				@Override
				public void onProgressChanged(WebView view, int progress) {
					super.onProgressChanged(view, progress);
				}
			});

			imageViewAdLogo = (ImageView) findViewById(R.id.imageViewAdLogo);
			imageViewWelcomeAD = (ImageView) findViewById(R.id.imageViewWelcomeAD);

			// Both ad views send clicks to gotoAdDetail, which ignores them until boolAdImageShow
			// is true.
			appX5WebViewAD.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					gotoAdDetail();
				}
			});

			imageViewWelcomeAD.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					gotoAdDetail();
				}
			});

			// Returns false so the click listener still fires after ACTION_UP. The recorded
			// coordinates are relative to the image view.
			imageViewWelcomeAD.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View view, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						down_x = event.getX();
						down_y = event.getY();
						break;
					case MotionEvent.ACTION_UP:
						up_x = event.getX();
						up_y = event.getY();
						break;
					default:
						break;
					}
					return false;
				}
			});

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 进入广告详细
	 */
	private void gotoAdDetail() {
		// Only the first ad counts. Click tracking is sent before the landing page is checked, and
		// navigation happens only when getAl is non-empty. Only SecurityException is caught.
		try {
			// 广告图片显示时点击有效
			if (m_AdModel != null && m_AdModel.getRes() == 1 && m_AdModel.getAd() != null && m_AdModel.getAd().size() > 0 && m_AdModel.getAd().get(0) != null && boolAdImageShow) {
				final AppAdDetail detail = m_AdModel.getAd().get(0);

				JNIMethodCall.setUmengDataAnalysis("AD_CLICK_CHAODING");

				sendAdClickRequest(detail);
				if (detail != null) {
					if (!TextUtils.isEmpty(detail.getAl())) {
						boolClosed = true;
						// 判断是否配置过深度链接
						String deepLink = detail.getDeep_link();
						// If some app can handle the deep link, openActivityByDeepLink is tried
						// first, then a plain VIEW intent. The page is not finished; the
						// background flag makes the next onResume leave. Otherwise the detail page
						// gets the ad through shared preferences and the touch coordinates as
						// extras.
						if (!TextUtils.isEmpty(deepLink)) {
							Intent intentInner = new Intent("android.intent.action.VIEW");
							intentInner.setData(Uri.parse(deepLink));
							// 判断是否安装应用
							if (FileUtils.deviceCanHandleIntent(getApplicationContext(), intentInner)) {
								// 打开外部应用
								if(!FileUtils.openActivityByDeepLink(AppSplashActivity.this, deepLink)) {
									startActivity(intentInner);
								}
								// 设置标识，记录从广告页进入后台
								AppSharedPreferences.getInstance().setAppBackgroundFromAD(true);
							} else {
								Intent intentAppAdDetailActivity = new Intent(mContext, AppAdDetailActivity.class);
								AppSharedPreferences.getInstance().setIntentValue_AdData(detail);
								intentAppAdDetailActivity.putExtra("down_x", down_x);
								intentAppAdDetailActivity.putExtra("down_y", down_y);
								intentAppAdDetailActivity.putExtra("up_x", up_x);
								intentAppAdDetailActivity.putExtra("up_y", up_y);
								intentAppAdDetailActivity.putExtra("isBackToFore", isBackToFore);
								startActivity(intentAppAdDetailActivity);
								closeActivity();
							}
						} else {
							Intent intentAppAdDetailActivity = new Intent(mContext, AppAdDetailActivity.class);
							AppSharedPreferences.getInstance().setIntentValue_AdData(detail);
							intentAppAdDetailActivity.putExtra("down_x", down_x);
							intentAppAdDetailActivity.putExtra("down_y", down_y);
							intentAppAdDetailActivity.putExtra("up_x", up_x);
							intentAppAdDetailActivity.putExtra("up_y", up_y);
							intentAppAdDetailActivity.putExtra("isBackToFore", isBackToFore);
							startActivity(intentAppAdDetailActivity);
							closeActivity();
						}
					}
				}
			}
		} catch (SecurityException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 语言资源转换
	 */
	private void changedLanguageResource() {
		// 语言设置
		try {
			// Chinese and other languages differ in the welcome image and in the text shown under
			// the logo. Only the package named below keeps the pro icon; every other package gets
			// ic_launcher in both branches.
			int imageViewWelcomeLogoID = R.drawable.ic_launcher_pro;
			int id = R.drawable.welcome_zh;
			if (!DeviceUtils.checkLanguageChinese()) {
				id = R.drawable.welcome_en;
				if (!curPackageName.equalsIgnoreCase("com.gstar.android")){
					imageViewWelcomeLogoID = R.drawable.ic_launcher;
				}
				textViewAppName.setVisibility(View.VISIBLE);
				imageViewWelcomeLogoText.setVisibility(View.GONE);
			} else {
				if (!curPackageName.equalsIgnoreCase("com.gstar.android")){
					imageViewWelcomeLogoID = R.drawable.ic_launcher;
				}
				textViewAppName.setVisibility(View.GONE);
				imageViewWelcomeLogoText.setVisibility(View.VISIBLE);
			}
			imageViewWelcome.setImageBitmap(ImageUtils.getBitmapFromResID(mContext, id));
			imageViewWelcomeLogo.setImageBitmap(ImageUtils.getBitmapFromResID(mContext, imageViewWelcomeLogoID));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/************************************************
	 * 
	 * 广告服务器接口调用
	 * 
	 ************************************************/
	/**
	 * 获取广告图片列表
	 */
	private void getAdList(Context context) {

		// Returning here leaves boolAdRequest_Finish and every result flag false. The timeout then
		// logs a timeout and leaves because nothing succeeded.
		if (!NetworkUtils.isNetworkAvailable(ApplicationStone.getInstance())){
			return;
		}

		// 开屏广告位 "2"
		if(!AppSharedPreferences.getInstance().checkAdSettingStatus("2")){
			return;
		}

		// 有效期内显示缓存的开屏广告,没有缓存时再请求
		if(AppSharedPreferences.getInstance().checkAdSettingValid("2")){
			AppAdOther mAdCache = AppSharedPreferences.getInstance().getAdData("2");
			if (mAdCache.getRes() == 1) {
				boolAdRequest_Finish = true;
				boolAdRequestSuccess = true;
				m_AdModel = mAdCache;
				loadData_AdShow();
				return;
			}
		}

		JNIMethodCall.setUmengDataAnalysis("AD_REQUEST_TOTAL_CHAODING");
		// The host URL is read again from the saved ad setting for slot "2".
		BaseAPI.getAdList(context,
				AppSharedPreferences.getInstance().getAdSetting().getAd_setting_splash().getAd_source().getHost_url(),
				"2", 1, new xUtilsCallBackCommon<String>() {
					@Override
					public void onSuccess(String result) {
						boolAdRequest_Finish = true;
						// 此方法是获取数据成功后的实现体方法，返回参数在result中
						LogUtils.d("getAdList", result);
						try {
							if (!boolClosed) {
								// Set before parsing, so a no-fill reply also counts as success
								// for the timeout; the no-fill path below redirects by itself.
								boolAdRequestSuccess = true;
								m_AdModel = JSON.parseObject(result, AppAdOther.class);
								if (m_AdModel == null || m_AdModel.getRes() != 1) {
									JNIMethodCall.setUmengDataAnalysis("AD_REQUEST_NOFILL_CHAODING");
									//无数据停止等待
									redirectMainActivity();
								} else {
									// Stored so later launches can use the cache check above while
									// it is valid.
									AppSharedPreferences.getInstance().setAdData(m_AdModel, "2");
									loadData_AdShow();
								}
							}
						} catch (Exception ex) {
							ex.printStackTrace();
							JNIMethodCall.setUmengDataAnalysis("AD_REQUEST_NOFILL_CHAODING");
							//无数据停止等待
							redirectMainActivity();
						}
					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						boolAdRequest_Finish = true;
						LogUtils.e("getAdList", ex.toString());
						if (!boolClosed) {
							JNIMethodCall.setUmengDataAnalysis("AD_REQUEST_RET_ERROR_CHAODING");
							boolAdRequestError = true;
							// If the timeout already passed, leave now; otherwise the timeout sees
							// the error flag and leaves.
							if (boolDelayLoadedAD_Finish) {
								// 单次调用失败直接结束
								redirectMainActivity();
							}
						}
					}
				});
	}

	/**
	 * 广告显示发送服务器信息
	 */
	private void sendAdShowRequest(AppAdDetail adDetail) {
		try {
			// Key "0" of the es map holds a JSON array of impression URLs, which is sent as a
			// list.
			if (adDetail != null && adDetail.getEs() != null && adDetail.getEs().containsKey("0")) {
				List<String> listString = JSON.parseArray(adDetail.getEs().get("0").toString(), String.class);
				BaseActivity.startTaskAppAdStatistics(listString);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 广告点击发送服务器信息
	 */
	private void sendAdClickRequest(AppAdDetail adDetail) {
		try {
			// Each ec URL gets its placeholders filled in, and the list is handed to the
			// statistics task.
			if (adDetail != null && adDetail.getEc() != null && adDetail.getEc().size() >= 1) {
				float widthPixels = DeviceUtils.getScreenSizeWidth(mContext);
				float heightPixels = DeviceUtils.getScreenSizeHeight(mContext);

				List<String> listString = adDetail.getEc();
				if (listString != null && listString.size() > 0) {
					String strItemValue;
					int size = listString.size();
					for (int i = 0; i < size; i++) {
						strItemValue = listString.get(i);

						// 发送点击事件
						if (strItemValue.contains("{ABSOLUTE_COORD}")) {
							// 绝对坐标
							JSONObject jsonObject = new JSONObject();
							jsonObject.put("down_x", down_x);
							jsonObject.put("down_y", down_y);
							jsonObject.put("up_x", up_x);
							jsonObject.put("up_y", up_y);
							strItemValue = strItemValue.replace("{ABSOLUTE_COORD}", jsonObject.toJSONString());
						}

						if (strItemValue.contains("{RELATIVE_COORD}")) {
							// 相对坐标：按屏幕宽高换算为千分比
							JSONObject jsonObject = new JSONObject();
							// Permille of the screen size. Example: width 1080 and down_x 540 give
							// 500.0; height 1920 and down_y 480 give 250.0.
							float rel_down_x = down_x / widthPixels * 1000;
							float rel_down_y = down_y / heightPixels * 1000;
							float rel_up_x = up_x / widthPixels * 1000;
							float rel_up_y = up_y / heightPixels * 1000;
							jsonObject.put("down_x", rel_down_x);
							jsonObject.put("down_y", rel_down_y);
							jsonObject.put("up_x", rel_up_x);
							jsonObject.put("up_y", rel_up_y);
							strItemValue = strItemValue.replace("{RELATIVE_COORD}", jsonObject.toJSONString());
						}

						if (strItemValue.contains("{UUID}")) {
							// {UUID} becomes the DeviceUtils.getIMEI_AD value and $TS the local
							// date stamp.
							strItemValue = strItemValue.replace("{UUID}", DeviceUtils.getIMEI_AD(mContext));
						}

						if (strItemValue.contains("$TS")) {
							strItemValue = strItemValue.replace("$TS", DateUtils.getLocalDateStamp());
						}

						listString.set(i, strItemValue);
					}

					// 加载并保存点击事件
					BaseActivity.startTaskAppAdStatistics(listString);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/************************************************
	 * 
	 * 静态广告加载显示
	 * 
	 ************************************************/
	private void loadData_AdShow() {
		try {
			if (m_AppSetting_Ad != null && m_AppSetting_Ad.getAd_setting_splash() != null && m_AppSetting_Ad.getAd_setting_splash().getStatus() == 1) {
				if (m_AdModel != null && m_AdModel.getRes() == 1 && m_AdModel.getAd() != null && m_AdModel.getAd().size() > 0 && m_AdModel.getAd().get(0) != null) {
					AppAdDetail detail = m_AdModel.getAd().get(0);
					// 图片地址或网页内容至少有一项
					if (detail.getApi() != null && detail.getApi().size() > 0 && !TextUtils.isEmpty(detail.getApi().get(0))
							|| !TextUtils.isEmpty(detail.getHtml())) {
						showAdTimeCountdown();
						sendAdShowRequest(detail);
						String strHtml = detail.getHtml();
						String strAl = detail.getAl();
						// HTML wins when both exist; the image path is used only when the HTML is
						// empty.
						if (TextUtils.isEmpty(strHtml)) {
							// 显示广告图片
							imageViewWelcomeAD.setVisibility(View.VISIBLE);
							appX5WebViewAD.setVisibility(View.GONE);
							String strImageUrl = detail.getApi().get(0);
							Glide.with(mContext).load(strImageUrl).listener(new RequestListener<Drawable>() {
								@Override
								public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
									JNIMethodCall.setUmengDataAnalysis("AD_REQUEST_LEGAL_CHAODING");
									JNIMethodCall.setUmengDataAnalysis("AD_SHOW_CHAODING");
									boolAdImageShow = true;
									// Returning false lets Glide still put the drawable into the
									// view.
									return false;
								}

								@Override
								public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
									JNIMethodCall.setUmengDataAnalysis("AD_REQUEST_ILLEGAL_CHAODING");
									boolAdImageShow = false;
									// A failed image ends the page even while the countdown runs.
									redirectMainActivity();
									return false;
								}
							}).into(imageViewWelcomeAD);
						} else {
							// 显示广告网页
							JNIMethodCall.setUmengDataAnalysis("AD_SHOW_CHAODING");
							JNIMethodCall.setUmengDataAnalysis("AD_REQUEST_LEGAL_CHAODING");
							appX5WebViewAD.setVisibility(View.VISIBLE);
							// The image view stays visible only when there is a landing page, the
							// only case gotoAdDetail acts on.
							if (TextUtils.isEmpty(strAl)) {
								imageViewWelcomeAD.setVisibility(View.GONE);
							} else {
								imageViewWelcomeAD.setVisibility(View.VISIBLE);
							}
							appX5WebViewAD.loadDataWithBaseURL(null, strHtml, "text/html", "utf-8", null);
							boolAdImageShow = true;
						}
					} else {
						JNIMethodCall.setUmengDataAnalysis("AD_REQUEST_ILLEGAL_CHAODING");
						redirectMainActivity();
					}
				} else {
					JNIMethodCall.setUmengDataAnalysis("AD_REQUEST_ILLEGAL_CHAODING");
					redirectMainActivity();
				}
			} else {
				redirectMainActivity();
			}
		} catch (Exception ex) {
			redirectMainActivity();
		}
	}

	/**
	 * Returns true for every URL, so links inside the ad HTML never load in the web view.
	 */
	public class MyWebViewClient extends WebViewClient {

		/*
		 * 功能：加载引起的跳转
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return true;
		}
	}


	/*****
	 * 静态页面SDK广告加载
	 */
	private String mAdPollingStyle = "";
	/**
	 * Index into the comma-separated polling styles; the stored value rotates the choice across
	 * launches.
	 */
	private int pollingStyleIndex = 0;
	/**
	 * Lets onPause tell an SDK ad click apart from other pauses.
	 */
	private boolean isSDKAD = false;

	/**
	 * 加载SDK广告展示
	 * @param m_AppSetting_Ad_splash_Source
	 */
	private void loadSDKAD(AppSetting_Ad_Public_Source m_AppSetting_Ad_splash_Source) {
		// Example: styles "A,B,C" with stored index 3 reset to 0, which loads A and stores 1, so
		// the next launch uses B. An unmatched style loads nothing but still advances the index,
		// and the timeout ends the page.
		String polling_style = m_AppSetting_Ad_splash_Source.getPolling_style();
		if(!TextUtils.isEmpty(polling_style)){
			String[] arrStyle = polling_style.split(",");
			if(arrStyle.length > 0){
				pollingStyleIndex = AppSharedPreferences.getInstance().getSDKAdPollingStyleIndex(2);
				if(pollingStyleIndex > (arrStyle.length - 1)){
					pollingStyleIndex = 0;
				}
				mAdPollingStyle = arrStyle[pollingStyleIndex];
				if(mAdPollingStyle.equalsIgnoreCase("A")){
					// A 聚合-TT
					RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) buttonSplashAD_Cancel.getLayoutParams();
					// Style A adds a 10 dp margin around the cancel button.
					int dpValue = DeviceUtils.dip2Px(this, 10);
					layoutParams.setMargins(dpValue, dpValue, dpValue, dpValue);
					buttonSplashAD_Cancel.setLayoutParams(layoutParams);
					loadTTAd();
				}else if(mAdPollingStyle.equalsIgnoreCase("B")){
					// B 聚合-谷歌
					buttonSplashAD_Cancel.setBackgroundResource(R.drawable.roundcorner_background_color_black_half_skip);
					loadAdMob();
				}else if(mAdPollingStyle.equalsIgnoreCase("C")){
					// C 聚合-CD
					buttonSplashAD_Cancel.setBackgroundResource(R.drawable.roundcorner_background_color_black_half_skip50);
					loadCDAd();
				}
				// The stored index is advanced even if the chosen SDK fails later.
				AppSharedPreferences.getInstance().setSDKAdPollingStyleIndex(2,++pollingStyleIndex);
			}
		}
	}

	/**
	 * 载入Adomb广告
	 */
	private void loadAdMob() {
		// B. 聚合-Admob
		AdMobSDKManager.getInstance().loadSplashAd(AppSplashActivity.this, frameLayoutAD, this);
	}

	/**
	 * 载入TT广告
	 */
	private void loadTTAd() {
		// A. 聚合-TT
		TTAdSDKManager.getInstance().loadSplashAd(AppSplashActivity.this, frameLayoutAD, (int) (doubleMaxWaitTime * 1000), this);
	}

	/**
	 * 载入CD广告
	 */
	private void loadCDAd() {
		// C. 聚合-CD
		CDAdSDKManager.getInstance().loadSplashAd(AppSplashActivity.this, frameLayoutAD, this);
	}




	/**
	 * 广告加载失败或无数据
	 */
	@Override
	public void onADLoadFailed(String failReason) {
		// Same pattern as the server onError: leave now if the timeout already passed, otherwise
		// let the timeout leave.
		boolAdRequest_Finish = true;
		boolAdRequestError = true;
		LogUtils.d("广告页面  加载失败或无数据 onADLoadFailed  " + System.currentTimeMillis());
		if (!boolClosed && boolDelayLoadedAD_Finish) {
			redirectMainActivity();
		}
	}

	/**
	 * 广告加载成功
	 */
	@Override
	public void onADLoadSuccess(Object ad) {
		LogUtils.d("广告页面  加载成功 onADLoadSuccess  " + System.currentTimeMillis());
		// The skip countdown is not used for SDK ads. The page ends through onADClose, back or the
		// cancel button.
		viewAD_Operation.setVisibility(View.VISIBLE);
		buttonAD_Skip.setVisibility(View.GONE);
		boolAdRequest_Finish = true;
		boolAdRequestSuccess = true;
	}

	/**
	 * 倒计时
	 */
	@Override
	public void onADClose() {
		LogUtils.d("广告页面  倒计时结束 onADClose  " + System.currentTimeMillis());
		// Skipped when the page already left, for example after an ad click paused it.
		if (!boolClosed) {
			LogUtils.d("广告页面  倒计时结束 onADClose  退出完成");
			redirectMainActivity();
		}
	}

	@Override
	public void onADClick(){
		LogUtils.d("广告页面  点击广告 onADClick  " + System.currentTimeMillis());
		// onPause reads this flag to defer the redirect until the user returns.
		isSDKAD = true;
	}
}
