/*
 * Builds the About screen, which shows the app logo and version and opens web pages, the upgrade
 * check and contact links from one shared click listener. The listener checks a copy-menu flag
 * first: after a long press on the contact text, the next touch or click only closes the system
 * copy menu by simulating a Back key. Tapping the logo or the app name ten times opens a
 * device-info dialog or the debug screen. The result of the upgrade check comes back through the
 * event bus in onReceiveEvent, matched by the request value 30.
 */
package com.stone.app.ui.activity;

import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hxt.bvnhpo.R;
import com.rensabex.JNIMethodCall;
import com.stone.app.AppManager;
import com.stone.app.ApplicationStone;
import com.stone.app.model.AppUpdateInfo;
import com.stone.app.model.EventBusData;
import com.stone.app.sharedpreferences.AppSharedPreferences;
import com.stone.app.ui.base.BaseActivity;
import com.stone.app.ui.view.CustomDialog;
import com.stone.tools.DeviceUtils;
import com.stone.tools.FileUtils;
import com.stone.tools.ImageUtils;

//*************************************************************************************
//【软件关于】
//*************************************************************************************

public class AppAboutActivity extends BaseActivity {
    
    private Context mContext = null;
    private ImageView imageViewAppLogo = null;
    private TextView textViewVersion = null;
    private AppUpdateInfo mAppUpdateInfo = null;
    
    /**
     * Set by a long press on the contact text; the next scroll-view touch or listener click clears
     * it and closes the copy menu.
     */
    private boolean boolShowCopyMenus = false;
    
    /**
     * Tap counters are static, so taps add up across recreated instances of this activity until
     * the process ends.
     */
    private static int intCountDebug = 0;
    private static int intCountDebug_MAX = 10;
    private static int intCountAppInfo = 0;
    private static int intCountAppInfo_MAX = 10;
    
    /**
     * Must return true, or onReceiveEvent never gets the upgrade-result event.
     */
    @Override
    protected boolean isRegisterEventBus() {
	return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// 填充主界面
	this.setContentLayout(R.layout.activity_app_about);
	mContext = this;
	
	initViews();
    }

    private void initViews() {
	showBaseHeader();
	getHeaderTextViewTitle().setText(mContext.getString(R.string.menu_left_about));
	hideHeaderButtonLeft(false);
	getHeaderButtonLeft().setOnClickListener(new View.OnClickListener() {

	    @Override
	    public void onClick(View view) {
		goBackForResult(false);
	    }
	});
	hideHeaderButtonRight(true);

	imageViewAppLogo = (ImageView) findViewById(R.id.imageViewAppLogo);
	textViewVersion = (TextView) findViewById(R.id.textViewVersion);

	// Only this package name gets the alternate launcher logo; every other build keeps the
	// layout's image.
	if ("com.gstar.android".equalsIgnoreCase(ApplicationStone.getInstance().getPackageName())) {
	    imageViewAppLogo.setImageResource(R.drawable.ic_launcher_pro);
	}

	// APP版本号
	String str = DeviceUtils.getAppVersionName(ApplicationStone.getInstance());
	// A version name of "1.2.3" is shown as "V1.2.3".
	String strVersionName = String.format("V%s", str);
	textViewVersion.setText(strVersionName);

	findViewById(R.id.imageViewAppLogo).setOnClickListener(myOnClickListener);
	findViewById(R.id.textViewAppName).setOnClickListener(myOnClickListener);
	findViewById(R.id.textViewVersionCheck).setOnClickListener(myOnClickListener);
	findViewById(R.id.viewAppAboutPrivacyPolicy).setOnClickListener(myOnClickListener);
	findViewById(R.id.viewAppAboutOfficial).setOnClickListener(myOnClickListener);
	findViewById(R.id.viewAppAboutCloud).setOnClickListener(myOnClickListener);
	findViewById(R.id.viewAppAboutQQ).setOnClickListener(myOnClickListener);
	// The QQ row still has a click listener but is hidden, so its branch cannot be reached from
	// the screen.
	findViewById(R.id.viewAppAboutQQ).setVisibility(View.GONE);
	
	// The WeChat row is shown only when checkLanguageChinese() is true.
	if(checkLanguageChinese()==false){
	    findViewById(R.id.viewAppAboutWX).setVisibility(View.GONE);
	}else{
	    findViewById(R.id.viewAppAboutWX).setVisibility(View.VISIBLE);
	}
	
	// For Korean the cloud website row shows a regional address instead of the layout's default
	// text.
	if (getLanguageNow().equalsIgnoreCase("ko")) {
	    TextView textViewCloudWebsiteURL = (TextView) findViewById(R.id.textViewCloudWebsiteURL);
	    textViewCloudWebsiteURL.setText("https://kr.dwgfastview.com");
	}
	initCopyMenus();
    }
    
    private void initCopyMenus() {
	findViewById(R.id.textViewWeiXinValue).setOnLongClickListener(new View.OnLongClickListener() {
	    
	    @Override
	    public boolean onLongClick(View view) {
		boolShowCopyMenus = true;
		// Returning false leaves the long press unconsumed, so the view's own text-selection and
		// copy menu still appears.
		return false;
	    }
	});
	
	findViewById(R.id.scrollViewCopyMenus).setOnTouchListener(new View.OnTouchListener() {
	    
	    @Override
	    public boolean onTouch(View v, MotionEvent event) {
		// Returning true consumes the first touch after the copy menu opened, so that touch does
		// not scroll.
		if(boolShowCopyMenus) {
		    boolShowCopyMenus = false;
		    cancelCopyMenus();
		    return true;
		}
		return false;
	    }
	});
    }

    // 模拟返回键，关闭复制菜单
    private void cancelCopyMenus() {
	// Instrumentation's synchronous key injection may not run on the main thread, so the Back key
	// is sent from a new thread.
	new Thread(){
	    @Override
	    public void run() {
		Instrumentation inst = new Instrumentation();
		inst.sendKeyDownUpSync(KeyEvent.KEYCODE_BACK);
	    }
	}.start();
    }
    
    /**
     * Keeps the two launcher entry components in opposite states: true enables AppSplashActivity
     * and disables the other entry, false does the reverse. Any exception is printed and ignored.
     */
    private void changeLuncher(boolean boolEnable) {
	try {
	    PackageManager pm = getPackageManager();
	    int status_and_icon = (boolEnable ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED:PackageManager.COMPONENT_ENABLED_STATE_DISABLED);
	    int status_luncherIcon = (boolEnable ? PackageManager.COMPONENT_ENABLED_STATE_DISABLED:PackageManager.COMPONENT_ENABLED_STATE_ENABLED);
	    ComponentName cn_and_icon = new ComponentName(ApplicationStone.getInstance(), "com.stone.app.ui.activity.AppSplashActivity");
	    ComponentName cn_luncherIcon = new ComponentName(ApplicationStone.getInstance(), "com.stone.app.ui.activity.newsLuncherActivity");
	    
	    // DONT_KILL_APP is passed only on the second call of each pair; the first call uses flag
	    // 0.
	    if(boolEnable) {
		pm.setComponentEnabledSetting(cn_and_icon, status_and_icon, 0);
		pm.setComponentEnabledSetting(cn_luncherIcon, status_luncherIcon, PackageManager.DONT_KILL_APP);
	    } else {
		pm.setComponentEnabledSetting(cn_and_icon, status_and_icon, PackageManager.DONT_KILL_APP);
		pm.setComponentEnabledSetting(cn_luncherIcon, status_luncherIcon, 0);
	    }
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }
    
    private static Bitmap generatorContactCountIcon() {
	return null;
    }

    /**
     * Asks the launcher to add a home-screen shortcut that opens AppSplashActivity, with the icon
     * read from ic_launcher.png in the SD card download path. The "duplicate" extra set to false
     * asks the launcher not to add a second copy.
     */
    public void createShortCut() {

	Intent shortCutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");

	// 是否允许重复创建,设置为false==禁止创建
	shortCutIntent.putExtra("duplicate", false);
	// 标题
	shortCutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, "教师节");
	// 图标
	shortCutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, 
		ImageUtils.getBitmapFromFile(FileUtils.getSDCardDownloadPath() + "ic_launcher.png"));

	Intent appIntent = new Intent(ApplicationStone.getInstance(),AppSplashActivity.class);
	appIntent.addCategory(Intent.CATEGORY_LAUNCHER);
	appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	appIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
	// 回调创建添加快捷方式
	shortCutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, appIntent);
	sendBroadcast(shortCutIntent);
    }

    private void showAppDebug() {
	// Taps 1 to 9 only count; the tenth tap resets the counter to 0 and opens the debug screen, so
	// it opens again on the twentieth tap.
	intCountDebug++;

	if (intCountDebug < intCountDebug_MAX) {
	    return;
	}
	intCountDebug = 0;
	
	// 启动调试界面
	Intent intent = new Intent(mContext, AndroidDebugSDCardActivity.class);
	startActivity(intent);
    }

    private void showAppInfo() {
	// Counts logo taps the same way as showAppDebug: the dialog appears on every tenth tap, and
	// the counter resets before the dialog is built.
	intCountAppInfo++;

	if (intCountAppInfo < intCountAppInfo_MAX) {
	    return;
	}
	intCountAppInfo = 0;
	
	// If any lookup below throws, the trace is printed and no dialog is shown.
	try {
	    String strAppInfo = "";
	    // 是否debug版本
	    if (DeviceUtils.isApkDebug(mContext)) {
		strAppInfo += "Debug版本";
	    } else {
		strAppInfo += "Release版本";
	    }
	    // With no stored default server the node text reads as not fetched, so getCode() is never
	    // called on null.
	    if(AppSharedPreferences.getInstance().getServerListDefault() == null) {
		strAppInfo += ".当前节点=未获取";
	    } else {
		strAppInfo += ".当前节点=" + AppSharedPreferences.getInstance().getServerListDefault().getCode();
	    }
	    strAppInfo += ".国家=" + DeviceUtils.getCountry();
	    strAppInfo += ".语言=" + DeviceUtils.getLanguage();
	    strAppInfo += ".uid=" + AppSharedPreferences.getInstance().getUserId();

	    strAppInfo += "\n";
	    strAppInfo += "\n软件名称：\t\t" + mContext.getResources().getString(com.bm.adp.R.string.app_name);
	    strAppInfo += "\n软件包名：\t\t" + DeviceUtils.getAppPackageName(mContext);
	    strAppInfo += "\n软件版本：\t\t" + DeviceUtils.getAppVersionName(mContext);
	    strAppInfo += "\n版本编号：\t\t" + DeviceUtils.getAppVersionCode(mContext);
	    strAppInfo += "\n友盟渠道：\t\t" + DeviceUtils.getAppUmengChannelName(mContext);
	    strAppInfo += "\n底层版本：\t\t" + ApplicationStone.getInstance().getJNIMethodCall().GetCompiledTime();

	    // 设备名称
	    String strDeviceModel = DeviceUtils.getDeviceModel();
	    // Long model names are cut to 25 characters, so a 30-character name keeps only its first
	    // 25.
	    if (strDeviceModel.length() > 25) {
		strDeviceModel = strDeviceModel.substring(0, 25);
	    }
	    strAppInfo += "\n设备名称：\t\t" + strDeviceModel;
	    strAppInfo += "\n设备版本：\t\t" + DeviceUtils.getDeviceVersion();
	    strAppInfo += "\n设备IMEI_Real：\t\t" + DeviceUtils.getIMEI_Real(mContext);
	    strAppInfo += "\n设备IMEI_App：\t\t" + DeviceUtils.getIMEI_Self(mContext);
	    strAppInfo += "\n设备IMEI_AD：\t\t" + DeviceUtils.getIMEI_AD(mContext);
	    strAppInfo += "\nAndroidID：\t\t" + DeviceUtils.getANDROID_ID(mContext);
	    strAppInfo += "\n设备MAC：\t\t" + DeviceUtils.getMacAddress(mContext);
	    strAppInfo += "\n设备IP：\t\t    " + DeviceUtils.getIPAddress(mContext);
	    strAppInfo += "\n屏幕尺寸：\t\t" + DeviceUtils.getResolution_px(mContext);
	    strAppInfo += "\n屏幕密度：\t\t" + DeviceUtils.getDensity(mContext);
	    strAppInfo += "\n设备CPU：\t\t" + DeviceUtils.getCPU_Type();
	    strAppInfo += "\nDeviceToken：\t\t" + AppSharedPreferences.getInstance().getStringValue("DeviceToken", "");
	    
	    CustomDialog dialog = new CustomDialog.Builder(mContext).setTitle("软件设备信息")
		    .setMessage(strAppInfo).setMessageTextSize(14f)
		    .setPositiveButton(mContext.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			    dialog.dismiss();
			}
		    }).create();
	    // The dialog cannot be dismissed with Back or an outside tap; it closes only through the
	    // OK button.
	    dialog.setCancelable(false);
	    dialog.show();

	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

    // *************************************************
    // 菜单操作事件

    // 监听点击
    View.OnClickListener myOnClickListener = new View.OnClickListener() {
	@Override
	public void onClick(View view) {

	    // While the copy menu is open, any click only closes it and returns, so the row under the
	    // finger does not act.
	    if(boolShowCopyMenus) {
		boolShowCopyMenus = false;
		cancelCopyMenus();
		return;
	    }

	    if (view.getId() == R.id.imageViewAppLogo) {
		showAppInfo();
	    } else if (view.getId() == R.id.textViewAppName) {
		showAppDebug();
	    } else if (view.getId() == R.id.textViewVersionCheck) {
		// 检查新版本
		addUpush_Tag("CLICK_MENU_ABOUT_CHECKUPGRADE");
		JNIMethodCall.setUmengDataAnalysis("OPEN_MENU_AOUBT_CHECKNEWVERSION");
		// Passes 30 as the request value; onReceiveEvent shows the upgrade info only when the
		// event carries the same 30.
		startTaskAppUpgrade(30);

	    } else if (view.getId() == R.id.viewAppAboutPrivacyPolicy) {
		Intent intent = new Intent(mContext, WebViewActivity.class);
		intent.putExtra("title", getString(R.string.app_privacy_policy));
		intent.putExtra("url", getString(R.string.app_privacy_policy_url));
		// CLEAR_TOP reuses a WebViewActivity already in the task and finishes the activities above
		// it, instead of stacking another copy.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		
    	    } else if (view.getId() == R.id.viewAppAboutOfficial) {
    		JNIMethodCall.setUmengDataAnalysis("OPEN_MENU_AOUBT_OFFICIALWEBSITE");
    		
    		Intent intent = new Intent(mContext, WebViewActivity.class);
    		intent.putExtra("title", getString(R.string.app_about_official));
    		intent.putExtra("url", getString(R.string.app_website_url_official));
    		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    		startActivity(intent);
    		
    	    } else if (view.getId() == R.id.viewAppAboutCloud) {
    		JNIMethodCall.setUmengDataAnalysis("OPEN_MENU_AOUBT_DWGFASTVIEWWEBSITE");
    		
    		Intent intent = new Intent(mContext, WebViewActivity.class);
    		intent.putExtra("title", getString(R.string.app_about_cloud));
    		intent.putExtra("url", getString(R.string.app_website_url_cloud));
    		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    		startActivity(intent);
    		
    	    } else if (view.getId() == R.id.viewAppAboutQQ) {
    		 DeviceUtils.openQQ(mContext, getString(R.string.app_about_qq_value));
    	    } else if (view.getId() == R.id.viewAppAboutWX) {
    		
    	    } else if (view.getId() == R.id.textViewWeiXinValue) {
    		DeviceUtils.openWX(mContext, getString(R.string.app_about_wx_value));
    	    } 
	}
    };
    
    /**
     * Finishes this activity through AppManager, which handles the activity stack. The argument is
     * not read, and any exception is printed and ignored.
     */
    private void goBackForResult(boolean boolSuccess) {
	try {
	    AppManager.getInstance().finishActivity(this);
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

    @Override
    protected void onReceiveEvent(EventBusData eventBusData) {
	switch (eventBusData.getCode()) {
	    
	case 5592415:
	    // The payload is parsed with Integer.parseInt, so a non-numeric payload throws
	    // NumberFormatException here. Only the value 30 from this screen's upgrade check shows the
	    // dialog, and other values are ignored.
	    if(Integer.parseInt(eventBusData.getData().toString()) == 30) {
		showAppUpgradeInfo(mContext, Integer.parseInt(eventBusData.getData().toString()));
	    }
	    break;

	default:
	    break;
	}
    }
}
