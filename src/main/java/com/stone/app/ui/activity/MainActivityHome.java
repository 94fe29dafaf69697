/*
 * Runs the app's home screen: a sliding side menu with account, VIP and storage details and
 * shortcut entries; a bottom bar that swaps four tab fragments; and a top bar whose two choices
 * are passed to the visible tab through its registered Handler. onCreate builds the views, then
 * queues delayed work on handlerMainActivity (permissions, a message fetch that repeats, VIP tips,
 * clipboard share codes) and starts several background tasks. Network callbacks and EventBus
 * events lead back into loadLoginStatus, which redraws the menu from stored preferences. Pending
 * Google Play purchases arrive as a list on the same Handler and are submitted one at a time.
 */
package com.stone.app.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.vending.billing.utils.Purchase;
import com.hxt.bvnhpo.R;
import com.rensabex.JNIMethodCall;
import com.special.ResideMenu6.x.DragLayout;
import com.stone.app.AppException;
import com.stone.app.AppManager;
import com.stone.app.AppThreadManager;
import com.stone.app.ApplicationStone;
import com.stone.app.http.BaseAPI;
import com.stone.app.http.xUtilsCallBackCommon;
import com.stone.app.model.ActivityMessageModel;
import com.stone.app.model.AppSetting_Ad_Public_Our;
import com.stone.app.model.EventBusData;
import com.stone.app.model.FileModel;
import com.stone.app.model.NewUserInfoAllModel;
import com.stone.app.model.PublicResponse;
import com.stone.app.model.PublicResponseJSON;
import com.stone.app.model.ShareInfo;
import com.stone.app.sharedpreferences.AppSharedPreferences;
import com.stone.app.ui.base.BaseActivity;
import com.stone.app.ui.base.GlideUtils;
import com.stone.app.ui.fragment.FragmentTab0;
import com.stone.app.ui.fragment.FragmentTab1;
import com.stone.app.ui.fragment.FragmentTab2;
import com.stone.app.ui.fragment.FragmentTab3;
import com.stone.app.ui.view.CustomDialogAppPraise;
import com.stone.app.ui.view.PopupWindowsFileAdd;
import com.stone.app.ui.widget.RCView_ImageView;
import com.stone.permission.PermissionListener;
import com.stone.permission.PermissionsUtil;
import com.stone.tools.ClipboardManagerUtils;
import com.stone.tools.DeviceUtils;
import com.stone.tools.EventBusUtils;
import com.stone.tools.FileUtils;
import com.stone.tools.LogUtils;
import com.stone.tools.MikyouCommonDialog;
import com.stone.tools.ShareUtils;
import com.stone.tools.StringUtils;
import com.stone.tools.ToastUtils;
import com.stone.tools.ViewHelperUtils;
import com.stone.util.GooglePlayUtils;
import com.stone.zxing.client.CaptureActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 主界面（首页）
 */
public class MainActivityHome extends BaseActivity implements View.OnClickListener {

	/**
	 * Set to this activity in onCreate before any view setup or request uses it.
	 */
	private Context mContext;

	/**
	 * Side menu container. initDragLayout assigns it again, both at creation and after a
	 * configuration change while the menu is open.
	 */
	private DragLayout dragLayoutMenus;
	private RadioGroup radioGroupTopBar;
	private RadioGroup radioGroupBottomBar;

	private FragmentManager mFragmentManager;
	private FragmentTransaction mFragmentTransaction;
	private PopupWindowsFileAdd mPopupWindowsFileAdd; //新建对话框

	/**
	 * Becomes true once the recent-file defaults have been handled for a storage grant, either in
	 * onCreate when access already exists or in the permission callback. The callback checks it so
	 * autoRecentOpenFiles does not run twice.
	 */
	public boolean boolFirstHasStoragePermission = false; //是否第一次授权访问:存储设备读取和写入

	/**
	 * Window for the double back press exit. With waitTime 2000, a first press at 10,000 ms shows
	 * a toast and stores 10,000 in touchTime. A second press at 11,500 (gap 1,500) exits; one at
	 * 12,500 (gap 2,500) only shows the toast again.
	 */
	private long waitTime = 2000; //再按一次后退键退出应用时间
	private long touchTime = 0; //再按一次后退键退出应用时间
	/**
	 * Checked view id of the top bar, and its index: 0 when the first top button is checked, 1
	 * otherwise. The index is what tab fragments receive in arg1.
	 */
	private int intRadioGroupTopBarSelected;
	private int intRadioGroupTopBarCurrentIndex = 0;
	/**
	 * Checked view id of the bottom bar, and its index from 0 to 3. The index picks both the
	 * fragment tag and the tab Handler.
	 */
	private int intRadioGroupBottomBarSelected;
	private int intRadioGroupBottomBarCurrentIndex;
	/**
	 * Filled by the tab fragments through setHandlerTab0..3. sendMessageEdit and sendMessageTab
	 * post to the one that matches the current bottom index, and each stays null until its
	 * fragment registers.
	 */
	private Handler handlerFragmentTab0;
	private Handler handlerFragmentTab1;
	private Handler handlerFragmentTab2;
	private Handler handlerFragmentTab3;
	/**
	 * Built without a Looper argument, so it is bound to the thread that creates the activity,
	 * which is the main thread. Network callbacks post here so their results are handled on that
	 * thread. onDestroy drops every pending message.
	 */
	private Handler handlerMainActivity = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				// Posted by getAppMessage after the list has been stored. The badge count is read
				// again from ApplicationStone and broadcast, so the list in msg.obj does not
				// decide what is shown.
				case 100: {
					//获取消息列表
					try {
						List<ActivityMessageModel> list = new ArrayList<>();
						if (msg.obj != null) {
							list = (List<ActivityMessageModel>) msg.obj;
						}
						showMessageNewCount();
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				}
				case 333:
					//权限控制：存储设备读取和写入
					requestPermissions();
					break;
				case 444:
					//获取消息列表
					getAppMessage(mContext);
					//加载登录状态
					loadLoginStatus();
					// Message 444 reschedules itself every 1000*60*15 = 900,000 ms (15 minutes).
					// The loop lasts until onDestroy clears the queue.
					handlerMainActivity.sendEmptyMessageDelayed(444, 1000 * 60 * 15);
					break;
				case 555:
					//获取消息列表
					getAppMessage(mContext);
					// Posted 200 ms after onConfigurationChanged closed an open menu, so the menu
					// reopens on the rebuilt layout.
					dragLayoutMenus.open();
					break;
				case 666:
					//GOOGLE_PLAY异步订单确认
					dealWithGooglePlayOrder();
					break;
				case 272: {
					//检测Google订单返回的结果
					try {
						LogUtils.d("GooglePlay check Orders return=" + msg.obj);
						// Result of the purchase query. m_Purchase is reset to null before the
						// walk so dealWithGooglePlayOrder does not remove the first new entry as
						// if it had already been handled. A null result leaves an empty list, and
						// nothing is submitted.
						m_PurchaseList = new ArrayList<>();
						m_Purchase = null;
						if (msg.obj != null) {
							m_PurchaseList = (List<Purchase>) msg.obj;
							LogUtils.d("getOrderSubmit", "GooglePlay check Orders start=" + m_PurchaseList);
							dealWithGooglePlayOrder();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				}
				case 1025: {
					//检测Google订单返回的结果
					LogUtils.d("GooglePlay check Orders Error");
					break;
				}
				case 777:
					//用户VIP提示（VIP是否到期）
					showUserVIP_ExpireTips(mContext);
					break;
				case 888:
					//剪切板接收分享code
					receiveShareCode();
					break;
				default:
			}
		}
	};
	/**
	 * m_Purchase is the entry now being submitted. m_PurchaseList holds it at index 0, followed by
	 * the entries still waiting.
	 */
	private Purchase m_Purchase;
	private List<Purchase> m_PurchaseList;
	private View viewUserInfoShow;
	private ImageView imageViewMarkVIP;
	private ImageView imageViewEmail_Check;
	private RCView_ImageView roundImageViewUserHead;
	private ProgressBar progressBarStorage;
	private TextView textViewUserLogin;
	private TextView textViewUserNickName;
	private TextView textViewUserStorage;
	private TextView textViewMessageCount;
	private TextView textViewAD_Show;
	/**
	 * 1000*60*60*24*14 = 1,209,600,000 ms. The product is computed in int before it is widened to
	 * long, and it still fits below 2,147,483,647. A span of 25 days or more written the same way
	 * would overflow.
	 */
	private long longTimeInterval = 1000 * 60 * 60 * 24 * 14; //14Day

	/**
	 * Written only by event 3355647, just before switching to the second bottom tab. This class
	 * never reads it.
	 */
	public String favarateFolder = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//渲染状态栏，需要在Activity里设置:透明状态栏
		if (Build.VERSION.SDK_INT >= 19) {
			//透明状态栏
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			//透明导航栏
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		// The translucent status and navigation flags above are added before the content is set,
		// and only on API 19 and later.
		setContentLayout(R.layout.activity_main_qq6);

		mContext = this;
		// Order matters here. The drag layout and the views must exist before loadLoginStatus and
		// the delayed handler messages touch them. The delays stagger start-up work: permissions
		// and messages at 1 s, clipboard at 3 s, VIP tips at 5 s.
		initDragLayout();
		initView();
		hideBaseHeader();
		//自定义清除缓存功能
		clearCacheData();
		//加载登录状态
		loadLoginStatus();
		//权限申请
		handlerMainActivity.sendEmptyMessageDelayed(333, 1000);
		//获取消息列表
		handlerMainActivity.sendEmptyMessageDelayed(444, 1000);
		//用户VIP提示（VIP是否到期）
		handlerMainActivity.sendEmptyMessageDelayed(777, 1000 * 5);
		//延迟处理--剪切板
		handlerMainActivity.sendEmptyMessageDelayed(888, 1000 * 3);
		//GooglePlay异步订单确认
		if (GooglePlayUtils.canGooglePlayServices()) {
			//判断设备是否支持connectGoogleServices
			GooglePlayUtils.getInstance(handlerMainActivity);
		}
		//应用功能检查
		startTaskAppFunctionPoint();
		//用户权限检查
		startTaskUserPermission();
		//应用参数检查
		startTaskAppParams();
		//获取用户信息
		userInfo(mContext);
		//APP-Upgrade
		startTaskAppUpgrade(10);
		//show App card UI
		showCardMessage(this, "PelveBex_Home_Card_Text");
		showCardMessage(this, "PelveBex_Home_Card_Image");
		//增加Tag
		addUpush_Tag("HOMEPAGE");
		//默认加载最近打开的文件列表;
		if (PermissionsUtil.hasPermissionStorage(mContext)) {
			// When storage access already exists, the recent-file defaults load now, and the flag
			// stops the later permission callback from loading them again. Without access, loading
			// waits for the grant in requestPermissions.
			boolFirstHasStoragePermission = true;
			autoRecentOpenFiles();
		} else {
			boolFirstHasStoragePermission = false;
		}
	}

	/**
	 * 自定义清除缓存功能
	 */
	private void clearCacheData() {
		try {
			// The try only covers starting the worker. Exceptions inside the deletion loop are
			// caught within the Runnable.
			clearAppBackupFiles();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 权限控制：
	 */
	private void requestPermissions() {
		// Asks for storage read, storage write and audio recording together, using the application
		// context. Only the grant path does work: it loads recent files once if onCreate did not.
		// A denial is only logged.
		PermissionsUtil.requestPermission(getApplication(), new PermissionListener() {
			@Override
			public void permissionGranted(String[] permission) {
				if (!boolFirstHasStoragePermission) {
					boolFirstHasStoragePermission = true;
					autoRecentOpenFiles();
				}
				LogUtils.d("用户允许了访问:存储设备读取和写入");
			}

			@Override
			public void permissionDenied(String[] permission) {
				LogUtils.d("用户拒绝了访问:存储设备读取和写入");
			}
		}, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
				, Manifest.permission.RECORD_AUDIO);
	}

	/**
	 * 加载自动加载最近打开文件列表：
	 */
	private void autoRecentOpenFiles() {
		//加载自动加载最近打开文件列表
		if (AppSharedPreferences.getInstance().getAppStartCount(DeviceUtils.getAppVersionCode(ApplicationStone.getInstance())) <= 1) {
			// Runs only while the start count stored for this version code is at most 1 and no
			// recent file exists yet. The chosen sample is index 0 on a Chinese locale; otherwise
			// it is index 1 when there are two or more files. listFiles promises no order, so the
			// file at each index depends on the file system.
			if (ApplicationStone.getInstance().getRecentOpenFile().size() < 1) {
				//自动加载最近打开文件列表
				String strPathSample = ApplicationStone.getInstance().getAppSamplePath();
				File fileDirectory = new File(strPathSample);
				File[] fileArray = fileDirectory.listFiles();
				if (fileArray != null && fileArray.length > 0) {
					if (DeviceUtils.checkLanguageChinese()) {
						//中国 Chinese
						String strFilePath = fileArray[0].getPath();
						// When the copy into the work folder succeeds, the recorded path points at
						// the copy. When it fails, the sample's own path is recorded instead.
						if (FileUtils.copyFileTo(strFilePath, ApplicationStone.getInstance().getAppWorkPath())) {
							strFilePath = ApplicationStone.getInstance().getAppWorkPath() + FileUtils.getFileName(strFilePath);
						}
						ApplicationStone.getInstance().setRecentOpenFile(strFilePath, "local");
					} else {
						//Foreign_language other
						if (fileArray.length < 2) {
							String strFilePath = fileArray[0].getPath();
							if (FileUtils.copyFileTo(strFilePath, ApplicationStone.getInstance().getAppWorkPath())) {
								strFilePath = ApplicationStone.getInstance().getAppWorkPath() + FileUtils.getFileName(strFilePath);
							}
							ApplicationStone.getInstance().setRecentOpenFile(strFilePath, "local");
						} else {
							String strFilePath = fileArray[1].getPath();
							if (FileUtils.copyFileTo(strFilePath, ApplicationStone.getInstance().getAppWorkPath())) {
								strFilePath = ApplicationStone.getInstance().getAppWorkPath() + FileUtils.getFileName(strFilePath);
							}
							ApplicationStone.getInstance().setRecentOpenFile(strFilePath, "local");
						}
					}
					//index form
					AppSharedPreferences.getInstance().setAppStartCount(DeviceUtils.getAppVersionCode(ApplicationStone.getInstance()));
				}
			}
		}
		//加载自动加载 在应用首次启动 QQ、微信、下载 三个目录
		if (AppSharedPreferences.getInstance().getAppStartCount(DeviceUtils.getAppVersionCode(ApplicationStone.getInstance())) <= 1) {
			// The count is read again here, after the block above may have stored a new value. The
			// three default favorite folders are added only if the stored count still passes the
			// check and no favorite exists yet. The NotTips setter skips the duplicate-name
			// prompt.
			if (ApplicationStone.getInstance().getFavoriteFile().size() < 1) {
				//不提示重名的收藏
				ApplicationStone.getInstance().setFavoriteFileNotTips(FileUtils.getSDCardFilesPath_QQ(), "local");
				ApplicationStone.getInstance().setFavoriteFileNotTips(FileUtils.getSDCardFilesPath_WeiXin(), "local");
				ApplicationStone.getInstance().setFavoriteFileNotTips(FileUtils.getSDCardDownloadPath(), "local");
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		//屏幕变化时，重新初始化侧滑菜单
		if (dragLayoutMenus.isOpened()) {
			// Only an open menu is rebuilt: initDragLayout finds the view and sets its listener
			// again, the menu closes, and message 555 reopens it 200 ms later. The event broadcast
			// below goes out on every configuration change.
			initDragLayout();
			dragLayoutMenus.close();
			handlerMainActivity.sendEmptyMessageDelayed(555, 200);
		}
		//发送消息：
		EventBusUtils.sendEvent(new EventBusData<>(2236962, true));
	}

	@Override
	protected void onResume() {
		// The mount-point list and both ad lists are refreshed each time the screen comes back to
		// the front, not just at creation.
		super.onResume();
		//DocManager Auth 文档授权服务 挂载点列表
		startTaskAuthServerList("");
		//获取广告数据
		startTaskAppAdList("1");
		//获取: 登录广告数据
		startTaskAppAdList("9");
	}

	@Override
	public void onDestroy() {
		try {
			// Clears the repeating 444 message and every other queued message, so none of them run
			// after the activity is gone.
			handlerMainActivity.removeCallbacksAndMessages(null);
			super.onDestroy();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * android的物理返回键监听，
	 */
	@Override
	public void onBackPressed() {
		try {
			// While list edit mode is on, the back press becomes an event for the editing list,
			// and the exit timer is not touched.
			if (AppSharedPreferences.getInstance().getAppListDataEditMode()) {
				EventBusUtils.sendEvent(new EventBusData<>(4473924, true));
			} else {
				long currentTime = System.currentTimeMillis();
				if ((currentTime - touchTime) >= waitTime) {
					Toast.makeText(this, getResources().getString(R.string.app_exit), Toast.LENGTH_SHORT).show();
					touchTime = currentTime;
				} else {
					AppManager.getInstance().AppExit();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化侧滑菜单:Init Action
	 */
	private void initDragLayout() {
		dragLayoutMenus = (DragLayout) findViewById(R.id.dragLayoutMenus);
		dragLayoutMenus.setDragListener(new DragLayout.DragListener() {
			@Override
			public void onOpen() {
				//menus is open.
			}

			@Override
			public void onClose() {
				//menus is close.
			}

			@Override
			public void onDrag(float percent) {
			}

		});
	}

	/**
	 * init view:初始化
	 */
	private void initView() {
		//侧滑菜单:Init
		findViewById(R.id.viewUserInfoClick).setOnClickListener(this);
		//拥有默认图片
		roundImageViewUserHead = (RCView_ImageView) findViewById(R.id.roundImageViewUserHead);
		roundImageViewUserHead.setOnClickListener(this);
		// Only the package id compared here gets the alternative launcher image as the default
		// avatar. loadLoginStatus may replace it later with a loaded image or the logo.
		if ("com.gstar.android".equalsIgnoreCase(ApplicationStone.getInstance().getPackageName())) {
			//专业版
			roundImageViewUserHead.setImageResource(R.drawable.ic_launcher_pro);
		}
		viewUserInfoShow = findViewById(R.id.viewUserInfoShow);
		imageViewMarkVIP = (ImageView) findViewById(R.id.imageViewMarkVIP);
		imageViewMarkVIP.setOnClickListener(this);
		imageViewEmail_Check = (ImageView) findViewById(R.id.imageViewEmail_Check);
		imageViewEmail_Check.setOnClickListener(this);
		textViewUserNickName = (TextView) findViewById(R.id.textViewUserNickName);
		progressBarStorage = (ProgressBar) findViewById(R.id.progressBarStorage);
		textViewUserStorage = (TextView) findViewById(R.id.textViewUserStorage);
		textViewUserLogin = (TextView) findViewById(R.id.textViewUserLogin);
		textViewUserLogin.setOnClickListener(this);
		textViewAD_Show = (TextView) findViewById(R.id.textViewAD_Show);
		textViewAD_Show.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
		textViewAD_Show.setOnClickListener(this);
		findViewById(R.id.viewMessage).setOnClickListener(this);
		textViewMessageCount = (TextView) findViewById(R.id.textViewMessageCount);

		findViewById(R.id.buttonUpgradeVIP).setOnClickListener(this);
		findViewById(R.id.buttonMenusHelp).setOnClickListener(this);
		findViewById(R.id.buttonMenusCAD_Skills).setOnClickListener(this);

		findViewById(R.id.buttonMenusSocial).setOnClickListener(this);
		findViewById(R.id.buttonMenusFeedBack).setOnClickListener(this);
		findViewById(R.id.buttonMenusPraise).setOnClickListener(this);
		findViewById(R.id.buttonMenusShare).setOnClickListener(this);

		findViewById(R.id.buttonMenusQRCode).setOnClickListener(this);
		// The QR entry keeps its click listener but is hidden, so the scanner cannot be opened
		// from this menu.
		findViewById(R.id.buttonMenusQRCode).setVisibility(View.GONE); //已去掉
		findViewById(R.id.buttonMenusAbout).setOnClickListener(this);
		findViewById(R.id.viewMenusSetting).setOnClickListener(this);
		findViewById(R.id.viewMenusQQ).setOnClickListener(this);
		findViewById(R.id.viewMiddleNew).setOnClickListener(this);
		//其他功能屏蔽
		if (!checkLanguageChinese()) {
			//其他语言
			findViewById(R.id.buttonMenusSocial).setVisibility(View.VISIBLE);
			findViewById(R.id.viewMenusQQ).setVisibility(View.GONE);
			findViewById(R.id.buttonMenusCAD_Skills).setVisibility(View.GONE);
		} else {
			// For Chinese locales this shows the skills entry, but loadLoginStatus hides it again
			// when no skill URL is configured.
			findViewById(R.id.buttonMenusSocial).setVisibility(View.GONE);
			findViewById(R.id.viewMenusQQ).setVisibility(View.VISIBLE);
			findViewById(R.id.buttonMenusCAD_Skills).setVisibility(View.VISIBLE);
		}
		initTopBar();
		// The first tab is shown by calling changeUI directly rather than by checking a button, so
		// this listener does not fire for the default.
		radioGroupBottomBar = (RadioGroup) findViewById(R.id.radioGroupBottomBar);
		radioGroupBottomBar.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				LogUtils.d("RadioButton=" + checkedId);
				intRadioGroupBottomBarSelected = checkedId;
				//修改UI
				changeUI(intRadioGroupBottomBarSelected);
			}
		});
		//默认的显示
		intRadioGroupBottomBarSelected = R.id.radioButton0;
		changeUI(intRadioGroupBottomBarSelected);
		//刷新消息条数
		refreshMessageCount(ApplicationStone.getInstance().getActivityMessageNewCount());
	}

	/**
	 * 主界面头部隐藏：
	 */
	public void setMainHeaderViewVisibility(boolean boolValue) {
		if (boolValue) {
			findViewById(R.id.main_header_view).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.main_header_view).setVisibility(View.GONE);
		}
	}

	/**
	 * 主界面尾部隐藏：
	 */
	public void setMainFooterViewVisibility(boolean boolValue) {
		if (boolValue) {
			findViewById(R.id.main_footer_view).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.main_footer_view).setVisibility(View.GONE);
		}
	}

	/**
	 * 初始化顶部导航栏
	 */
	private void initTopBar() {
		//屏蔽顶部导航栏
		setMainHeaderViewVisibility(false);
		//侧滑菜单:按钮图标
		findViewById(R.id.buttonTopMyCenter).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				openLeftMenus();
			}
		});
		findViewById(R.id.buttonTopMyManage).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				sendMessageEdit();
			}
		});
		radioGroupTopBar = (RadioGroup) findViewById(R.id.radioGroupTopBar);
		radioGroupTopBar.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each top-bar change relabels the top buttons for the current bottom tab, then
				// posts the new index to that tab's fragment as message 2.
				intRadioGroupTopBarSelected = checkedId;
				//确定当前的 Page
				if (group.getCheckedRadioButtonId() == R.id.radioButton0) {
					intRadioGroupTopBarCurrentIndex = 0;
				} else {
					intRadioGroupTopBarCurrentIndex = 1;
				}
				changeTopUI(intRadioGroupTopBarSelected, intRadioGroupBottomBarSelected);
				sendMessageTab();
			}
		});
		//默认的显示
		intRadioGroupTopBarSelected = R.id.radioButton0;
	}

	/**
	 * 打开侧边栏
	 */
	public void openLeftMenus() {
		dragLayoutMenus.open();
		JNIMethodCall.setUmengDataAnalysis("CALL_CMD_MENU");
	}

	/**
	 * 修改顶部导航栏UI
	 */
	private void changeTopUI(int topCheckedId, int bottomCheckedId) {
		// Relabels the two top buttons for the given bottom tab and keeps
		// intRadioGroupBottomBarCurrentIndex in step with it. Tabs 2 and 3 share the same second
		// label. An unknown id changes nothing.
		switch (bottomCheckedId) {
			case R.id.radioButton0:
				intRadioGroupBottomBarCurrentIndex = 0;
				((RadioButton) (radioGroupTopBar.getChildAt(0))).setText(mContext.getResources().getString(R.string.menu_bottom_home_tab0));
				((RadioButton) (radioGroupTopBar.getChildAt(1))).setText(mContext.getResources().getString(R.string.menu_bottom_home_tab1));
				break;
			case R.id.radioButton1:
				intRadioGroupBottomBarCurrentIndex = 1;
				((RadioButton) (radioGroupTopBar.getChildAt(0))).setText(mContext.getResources().getString(R.string.menu_bottom_local_tab0));
				((RadioButton) (radioGroupTopBar.getChildAt(1))).setText(mContext.getResources().getString(R.string.menu_bottom_local_tab1));
				break;
			case R.id.radioButton2:
				intRadioGroupBottomBarCurrentIndex = 2;
				((RadioButton) (radioGroupTopBar.getChildAt(0))).setText(mContext.getResources().getString(R.string.menu_bottom_cloud_tab0));
				((RadioButton) (radioGroupTopBar.getChildAt(1))).setText(mContext.getResources().getString(R.string.menu_bottom_netdisk_tab_download));
				break;
			case R.id.radioButton3:
				intRadioGroupBottomBarCurrentIndex = 3;
				((RadioButton) (radioGroupTopBar.getChildAt(0))).setText(mContext.getResources().getString(R.string.menu_bottom_netdisk_tab0));
				((RadioButton) (radioGroupTopBar.getChildAt(1))).setText(mContext.getResources().getString(R.string.menu_bottom_netdisk_tab_download));
				break;
			default:
				break;
		}
	}

	/**
	 * 修改UI
	 */
	private void changeUI(int checkedId) {
		// Each switch opens a new transaction. Every tab fragment already in the manager is
		// hidden; missing ones are created, but only the selected one is added, tagged with its
		// simple class name. onActivityResultFragment later looks fragments up by that same tag.
		mFragmentManager = getSupportFragmentManager();
		mFragmentTransaction = mFragmentManager.beginTransaction();
		String strTAG = "";
		Fragment mFragment = null;
		FragmentTab0 mFragmentTab0 = (FragmentTab0) mFragmentManager.findFragmentByTag(FragmentTab0.class.getSimpleName());
		FragmentTab1 mFragmentTab1 = (FragmentTab1) mFragmentManager.findFragmentByTag(FragmentTab1.class.getSimpleName());
		FragmentTab2 mFragmentTab2 = (FragmentTab2) mFragmentManager.findFragmentByTag(FragmentTab2.class.getSimpleName());
		FragmentTab3 mFragmentTab3 = (FragmentTab3) mFragmentManager.findFragmentByTag(FragmentTab3.class.getSimpleName());
		//隐藏
		if (mFragmentTab0 != null) {
			mFragmentTransaction.hide(mFragmentTab0);
		} else {
			mFragmentTab0 = FragmentTab0.newInstance("", 0);
		}
		if (mFragmentTab1 != null) {
			mFragmentTransaction.hide(mFragmentTab1);
		} else {
			mFragmentTab1 = FragmentTab1.newInstance("", 0);
		}
		if (mFragmentTab2 != null) {
			mFragmentTransaction.hide(mFragmentTab2);
		} else {
			mFragmentTab2 = FragmentTab2.newInstance("", 0);
		}
		if (mFragmentTab3 != null) {
			mFragmentTransaction.hide(mFragmentTab3);
		} else {
			mFragmentTab3 = FragmentTab3.newInstance("", 0);
		}
		switch (checkedId) {
			case R.id.radioButton0:
				intRadioGroupBottomBarCurrentIndex = 0;
				strTAG = FragmentTab0.class.getSimpleName();
				mFragment = mFragmentTab0;
				break;
			case R.id.radioButton1:
				intRadioGroupBottomBarCurrentIndex = 1;
				strTAG = FragmentTab1.class.getSimpleName();
				mFragment = mFragmentTab1;
				//设置插件
				addUpush_Tag("CLICK_LOCAL");
				break;
			case R.id.radioButton2:
				intRadioGroupBottomBarCurrentIndex = 2;
				strTAG = FragmentTab2.class.getSimpleName();
				mFragment = mFragmentTab2;
				//设置插件
				addUpush_Tag("CLICK_MYCLOUD");
				break;
			case R.id.radioButton3:
				intRadioGroupBottomBarCurrentIndex = 3;
				strTAG = FragmentTab3.class.getSimpleName();
				mFragment = mFragmentTab3;
				//设置插件
				addUpush_Tag("CLICK_CLOUD");
				break;
			default:
				break;
		}
		changeTopUI(intRadioGroupTopBarSelected, intRadioGroupBottomBarSelected);
		// For an unknown id, mFragment stays null and the transaction, hides included, is never
		// committed. commitAllowingStateLoss lets a switch go through even after the activity
		// state has been saved; such a change may not be kept if the state is restored.
		if (mFragment != null) {
			if (mFragment.isAdded()) {
				mFragmentTransaction.show(mFragment);
			} else {
				mFragmentTransaction.add(R.id.main_fragment, mFragment, strTAG);
			}
			mFragmentTransaction.commitAllowingStateLoss();
		}
	}

	// 单击事件:
	@Override
	public void onClick(View v) {
		// The first four ids fall through to one branch. Logged-in users open the account page
		// with request code 1, whose result returns through onActivityResult; everyone else goes
		// to login.
		switch (v.getId()) {
			case R.id.viewUserInfoClick:
				//侧滑菜单:登录点击事件
			case R.id.imageViewMarkVIP:
				//VIP显示图标
			case R.id.roundImageViewUserHead:
				//拥有默认图片
			case R.id.textViewUserLogin:
				//未登录
				if (checkUserLogin()) {
					setUmengDataAnalysis("MAIN_MENU_ACCOUNT");
					startActivityForResult(new Intent(mContext, AccountUserInfoActivity.class), 1);
				} else {
					//统计--用户登录
					setUmengDataAnalysis("MAIN_MENU_LOGIN");
					gotoLoginPage();
				}
				break;
			case R.id.textViewAD_Show:
				//显示广告文字
				JNIMethodCall.setUmengDataAnalysis("MAIN_MENU_AD_ACTIVITY");
				Intent intentAD = new Intent(mContext, AccountProductShowActivity.class);
				intentAD.putExtra("title", mContext.getString(R.string.account_user_upgrade_now));
				intentAD.putExtra("url", BaseAPI.getProductPay(mContext, ""));
				intentAD.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intentAD);
				break;
			case R.id.imageViewEmail_Check:
				//提示激活
				JNIMethodCall.setUmengDataAnalysis("MAIN_ACCOUNT_REGISTER_VERIFIED");
				Intent intentAccountActivate = new Intent(mContext, AccountActivateActivity.class);
				intentAccountActivate.putExtra("boolHideSkip", true);
				intentAccountActivate.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intentAccountActivate);
				break;
			case R.id.viewMiddleNew:
				//文件夹-新增文件：
				createNewFile(mContext, v);
				addUpush_Tag("CLICK_NEW");
				break;
			case R.id.viewMessage:
				//消息提醒
				addUpush_Tag("CLICK_MESSAGE");
				JNIMethodCall.setUmengDataAnalysis("OPEN_MENU_MESSAGE");
				startActivity(new Intent(mContext, AppMessageActivity.class));
				break;
			case R.id.buttonUpgradeVIP:
				//立即升级
				addUpush_Tag("CLICK_MENU_UPGRADE");
				setUmengDataAnalysis("MAIN_MENU_UPGRADE");
				//直接跳转到 立即升级
				boolean upgradeStatus = false;
				// The upgrade page is opened only for a logged-in, current, non-trial VIP whose
				// plan allows upgrades, with request code 170 so that onActivityResult redraws the
				// menu. In every other case the plain purchase page opens, and no result is
				// awaited.
				if (AppSharedPreferences.getInstance().getUserLoginStatus() && checkUserVIP_Now() && !checkUserVIP_Try()) {
					//VIP 还在期限内
					if (AppSharedPreferences.getInstance().getUserInfoAll().getVipInfo().isCanUpgrade()) {
						//升级功能不被禁用
						upgradeStatus = true;
					}
				}
				if (upgradeStatus) {
					Intent intent = new Intent(mContext, AccountProductShowActivity.class);
					intent.putExtra("title", mContext.getString(R.string.account_user_upgrade_now));
					intent.putExtra("url", BaseAPI.getProductUpgrade(mContext));
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivityForResult(intent, 170);
				} else {
					Intent intent = new Intent(mContext, AccountProductShowActivity.class);
					intent.putExtra("title", mContext.getString(R.string.account_user_upgrade_now));
					intent.putExtra("url", BaseAPI.getProductPay(mContext, ""));
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}
				break;
			case R.id.buttonMenusHelp:
				//帮助中心--新的视频帮助中心
				if (!checkLanguageChinese() || TextUtils.isEmpty(AppSharedPreferences.getInstance().getAppParams().getHelpVideoUrl())) {
					//老的帮助界面
					JNIMethodCall.setUmengDataAnalysis("OPEN_MENU_HELP");
					// Falls back to the older help page for non-Chinese locales or when no video
					// help URL is configured; otherwise the help home page opens.
					Intent intent = new Intent(mContext, AppHelpActivity.class);
					intent.putExtra("htmlpath", getResources().getString(R.string.CAD_Help_Help));
					startActivity(intent);
				} else {
					//复杂选择
					startActivity(new Intent(mContext, AppHelpHomeActivity.class));
				}
				break;
			case R.id.buttonMenusCAD_Skills:
				//引流--CAD 技巧
				JNIMethodCall.setUmengDataAnalysis("MAIN_CAD_TIPS_INFORMATION");
				Intent intentSkills = new Intent(mContext, WebViewActivity.class);
				intentSkills.putExtra("title", getString(R.string.menu_left_cad_skills));
				intentSkills.putExtra("url", AppSharedPreferences.getInstance().getAppParams().getSkillNewsUrl());
				intentSkills.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intentSkills);
				break;
			case R.id.buttonMenusSocial:
				//引流--社交软件:显示列表
				showSocialView();
				break;
			case R.id.buttonMenusShare:
				//系统分享应用
				addUpush_Tag("CLICK_MENU_SHAREAPP");
				JNIMethodCall.setUmengDataAnalysis("OPEN_MENU_SHAREAPP");
				String strShareMessage = mContext.getResources().getString(R.string.share_app_explain);
				String strShareSubject = mContext.getResources().getString(R.string.share_app);
				ShareUtils share = new ShareUtils(this.mContext);
				share.shareToSystem(MainActivityHome.this, strShareMessage, strShareSubject);
				break;
			case R.id.buttonMenusFeedBack:
				addUpush_Tag("CLICK_MENU_FEEDBACK");
				JNIMethodCall.setUmengDataAnalysis("OPEN_MENU_AOUBT_FEEDBACK");
				String strSendTo = getResources().getString(R.string.app_supportemail);
				String strSubject = "Send from " + getResources().getString(com.bm.adp.R.string.app_name) + "(Android)";
				// Builds a mailto intent to the support address with a subject naming the app and
				// the platform. The chooser lets the user pick which mail app handles it.
				Uri uriTo = Uri.parse("mailto:" + strSendTo);
				Intent intentFeedback = new Intent(Intent.ACTION_SENDTO, uriTo);
				intentFeedback.putExtra(Intent.EXTRA_SUBJECT, strSubject);
				intentFeedback.putExtra(Intent.EXTRA_TEXT, "Feedback");
				startActivity(Intent.createChooser(intentFeedback, ""));
				break;
			case R.id.buttonMenusPraise:
				//评价
				JNIMethodCall.setUmengDataAnalysis("OPEN_MENU_RATE");
				showPraiseView();
				break;
			case R.id.buttonMenusAbout:
				//关于
				startActivity(new Intent(mContext, AppAboutActivity.class));
				break;
			case R.id.buttonMenusQRCode:
				//二维码
				startActivity(new Intent(mContext, CaptureActivity.class));
				break;
			case R.id.viewMenusSetting:
				//设置
				JNIMethodCall.setUmengDataAnalysis("OPEN_MENU_SETTINGS");
				startActivity(new Intent(mContext, AppSettingActivity.class).putExtra("extra_screen_mode", false));
				break;
			case R.id.viewMenusQQ:
				//侧滑菜单：客服
				JNIMethodCall.setUmengDataAnalysis("OPEN_MENU_QQCUSTOMERSERVICE");
				//判断Pad或者手机
				if (DeviceUtils.isTabletOrPad(ApplicationStone.getInstance())) {
					// Tablets call openQQ with the fixed value. Phones call openQQ_QiDian with the
					// customer-service value from the app params.
					DeviceUtils.openQQ(mContext, "800000000");
				} else {
					DeviceUtils.openQQ_QiDian(mContext, AppSharedPreferences.getInstance().getAppParams().getOrdinaryCustomerService());
				}
				break;
			default:
		}
	}

	/**
	 * show social App list view
	 */
	private void showSocialView() {
		// Each entry first dismisses the dialog. It then opens the app's own link scheme when that
		// package is installed, and a web page otherwise. The positive and negative callbacks are
		// empty, so the three entries are the only actions.
		MikyouCommonDialog dialogSocial = new MikyouCommonDialog(this, R.layout.dialog_custom_social,
				mContext.getString(R.string.menu_left_social_title), true).setOnDiaLogListener(new MikyouCommonDialog.OnDialogListener() {
			@Override
			public void dialogPositiveListener(View contentview, DialogInterface dialog, int which) {
			}

			@Override
			public void dialogNegativeListener(View contentview, DialogInterface dialog, int which) {
			}
		});
		dialogSocial.getDialogView().findViewById(R.id.viewSocialFacebook).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogSocial.dismissDialog();
				if (DeviceUtils.isAppInstalled(mContext, "com.facebook.katana")) {
					DeviceUtils.gotoSystemWebView(mContext, "fb://page/100000000000000");
				} else {
					DeviceUtils.gotoSystemWebView(mContext, "https://social.example/facebook");
				}
			}
		});
		dialogSocial.getDialogView().findViewById(R.id.viewSocialTwitter).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogSocial.dismissDialog();
				if (DeviceUtils.isAppInstalled(mContext, "com.twitter.android")) {
					DeviceUtils.gotoSystemWebView(mContext, "twitter://user?user_id=100000000000000000");
				} else {
					DeviceUtils.gotoSystemWebView(mContext, "https://social.example/twitter");
				}
			}
		});
		dialogSocial.getDialogView().findViewById(R.id.viewSocialYouTube).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogSocial.dismissDialog();
				if (DeviceUtils.isAppInstalled(mContext, "com.google.android.youtube")) {
					DeviceUtils.gotoSystemWebView(mContext, "vnd.youtube://www.youtube.com/channel/UC0000000000000000000000");
				} else {
					DeviceUtils.gotoSystemWebView(mContext, "https://social.example/youtube");
				}
			}
		});
		dialogSocial.showDialog();
	}

	// 给我们一个评价，支持我们！
	private void showPraiseView() {
		try {
			// The positive and neutral buttons both open the store page for this package; they
			// differ only in the tags and events they record. Any exception while building or
			// showing the dialog is printed and swallowed.
			CustomDialogAppPraise.Builder customDialog = new CustomDialogAppPraise.Builder(mContext);
			//设置按钮
			customDialog.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						addUpush_Tag("CLICK_MENU_RATE_ENCOURAGE");
						JNIMethodCall.setUmengDataAnalysis("OPEN_MENU_REVIEW_ENCOURAGE");
						//鼓励
						DeviceUtils.gotoAppMarketDetail(mContext, DeviceUtils.getAppPackageName(mContext));
					}
				}).setNeutralButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						addUpush_Tag("CLICK_MENU_RATE_REVIEW");
						JNIMethodCall.setUmengDataAnalysis("OPEN_MENU_REVIEW_COMMENT");
						//去留言
						DeviceUtils.gotoAppMarketDetail(mContext, DeviceUtils.getAppPackageName(mContext));
					}
				}).setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						addUpush_Tag("CLICK_MENU_RATE_LATER");
						JNIMethodCall.setUmengDataAnalysis("OPEN_MENU_REVIEW_LATER");
						//稍后
					}
				}).create().show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 文件夹-新增文件或文件夹：
	 */
	private void createNewFile(Context mContext, View mView) {
		// Each call builds a new popup and keeps it in mPopupWindowsFileAdd. Only the "Add" tag
		// acts, opening the path from getCreateNewFile as a local file.
		JNIMethodCall.setUmengDataAnalysis("CALL_TOOLKIT");
		//弹出PopupWindow
		mPopupWindowsFileAdd = new PopupWindowsFileAdd(mContext, mView);
		mPopupWindowsFileAdd.setPopupSelectButton(new PopupWindowsFileAdd.PopupSelectButtonInterface() {
			@Override
			public void onPopupSelectButton(View v, String strTag) {
				if (strTag.equalsIgnoreCase("Add")) {
					//新建CAD文件
					JNIMethodCall.setUmengDataAnalysis("CALL_TOOLKIT_NEW");
					String strCreateNewPath = ApplicationStone.getInstance().getCreateNewFile();
					FileUtils.openFileByApp(mContext, "local", strCreateNewPath, true);
				} else if (strTag.equalsIgnoreCase("Close")) {
					//关闭: 无需处理
				}
			}
		});
		mPopupWindowsFileAdd.show();
	}

	/**
	 * 加载登录状态
	 */
	private void loadLoginStatus() {
		// Redraws the side menu from stored preferences with no network call. It runs again after
		// each login, user-info fetch, activity result and the related events, and it needs the
		// views from initView to exist first.
		if (!checkLanguageChinese()) {
			//其他语言
			findViewById(R.id.buttonMenusCAD_Skills).setVisibility(View.GONE);
		} else {
			if (!TextUtils.isEmpty(AppSharedPreferences.getInstance().getAppParams().getSkillNewsUrl())) {
				findViewById(R.id.buttonMenusCAD_Skills).setVisibility(View.VISIBLE);
			} else {
				findViewById(R.id.buttonMenusCAD_Skills).setVisibility(View.GONE);
			}
		}
		//默认字体颜色
		textViewUserStorage.setTextColor(-7611147);
		//登录
		if (AppSharedPreferences.getInstance().getUserLoginStatus()) {
			//Alias: 通知个人推送消息功能
			addUpush_Alias();
			viewUserInfoShow.setVisibility(View.VISIBLE);
			textViewUserLogin.setVisibility(View.GONE);
			NewUserInfoAllModel userInfoAll = AppSharedPreferences.getInstance().getUserInfoAll();
			if (userInfoAll != null && userInfoAll.getUserInfo() != null) {
				if (userInfoAll.getUserInfo().getIsActivate() == 0) {
					imageViewEmail_Check.setVisibility(View.VISIBLE);
				} else {
					imageViewEmail_Check.setVisibility(View.GONE);
				}
				textViewUserNickName.setText(userInfoAll.getUserInfo().getNickName());
				if (!TextUtils.isEmpty(AppSharedPreferences.getInstance().getUserIcon())) {
					//拥有默认图片
					GlideUtils.displayWithCircle(mContext, roundImageViewUserHead, AppSharedPreferences.getInstance().getUserIcon());
				} else {
					GlideUtils.displayWithCircle(mContext, roundImageViewUserHead, R.drawable.default_image_head_blue);
				}
			}
			// The text colour is reset at the top of every call, so the error styling applied
			// below when used exceeds total goes away once usage drops.
			if (userInfoAll != null && userInfoAll.getStorage() != null) {
				//APP 使用情况
				progressBarStorage.setMax((int) userInfoAll.getStorage().getTotal());
				progressBarStorage.setProgress((int) userInfoAll.getStorage().getUsed());
				textViewUserStorage.setText(String.format("%s/%s"
						, FileUtils.formatFileSize(Math.round(userInfoAll.getStorage().getUsed() * 1024.0 * 1024.0))
						, FileUtils.formatFileSize(Math.round(userInfoAll.getStorage().getTotal() * 1024.0 * 1024.0))));
				if (userInfoAll.getStorage().getUsed() > userInfoAll.getStorage().getTotal()) {
					ViewHelperUtils.setTextViewInputError(mContext, textViewUserStorage);
				}
			}
			//显示VIP显示图标
			if (checkUserVIP_Now() && !checkUserVIP_Try()) {
				//VIP显示
				imageViewMarkVIP.setImageResource(R.drawable.vip_status_down);
				// A current non-trial VIP gets the VIP mark, and the upgrade button follows
				// isCanUpgrade. Everyone else, trial users included, keeps the upgrade button
				// visible.
				if (userInfoAll.getVipInfo().isCanUpgrade()) {
					//升级显示
					findViewById(R.id.buttonUpgradeVIP).setVisibility(View.VISIBLE);
				} else {
					//升级隐藏
					findViewById(R.id.buttonUpgradeVIP).setVisibility(View.GONE);
				}
			} else {
				imageViewMarkVIP.setImageResource(R.drawable.vip_status_nor);
				//照样显示：升级VIP
				findViewById(R.id.buttonUpgradeVIP).setVisibility(View.VISIBLE);
			}
			//Begin--提前登录CAD客户用户
			if (TextUtils.isEmpty(AppSharedPreferences.getInstance().getCustomerToken())) {
				//提前登录CAD客户用户
				startTaskUserCloudCustomerInfo();
			}
			//End--提前登录CAD客户用户
			//隐藏广告文字
			textViewAD_Show.setVisibility(View.GONE);
		} else {
			// When logged out, the menu shows the default avatar, the login prompt and the upgrade
			// button. The first login ad's name appears as an underlined link only when the login
			// ad setting has status 1 and a non-empty ad list.
			GlideUtils.displayWithCircle(mContext, roundImageViewUserHead, R.drawable.default_image_head_logo);
			viewUserInfoShow.setVisibility(View.GONE);
			textViewUserLogin.setVisibility(View.VISIBLE);
			//未登录显示默认升级按钮
			findViewById(R.id.buttonUpgradeVIP).setVisibility(View.VISIBLE);
			//加载登录广告的文字
			if (AppSharedPreferences.getInstance().getAdSetting().getAd_setting_login().getStatus() == 1) {
				List<AppSetting_Ad_Public_Our> ads = AppSharedPreferences.getInstance().getAdSetting().getAd_setting_login().getAds();
				if (ads != null && ads.size() > 0) {
					textViewAD_Show.setVisibility(View.VISIBLE);
					textViewAD_Show.setText(ads.get(0).getAd_name());
				} else {
					textViewAD_Show.setVisibility(View.GONE);
				}
			} else {
				textViewAD_Show.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 返回结果：转发到当前Fragment，并刷新登录状态
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result goes to the current tab first. The menu is then redrawn, because the account
		// page (request 1) and the upgrade page (request 170) can change user data.
		onActivityResultFragment(requestCode, resultCode, data);
		loadLoginStatus();
	}

	/**
	 * 需要在本地界面调用该方法，Fragment更新数据
	 */
	public void onActivityResultFragment(int requestCode, int resultCode, Intent data) {
		// Finds the fragment by the same class-name tag changeUI used when adding it.
		// mFragmentManager is first assigned by the changeUI call in initView. An index outside
		// 0..3, or a tab never added, means nothing is forwarded.
		String strFragmentTAG = "";
		switch (intRadioGroupBottomBarCurrentIndex) {
			case 0:
				strFragmentTAG = FragmentTab0.class.getSimpleName();
				break;
			case 1:
				strFragmentTAG = FragmentTab1.class.getSimpleName();
				break;
			case 2:
				strFragmentTAG = FragmentTab2.class.getSimpleName();
				break;
			case 3:
				strFragmentTAG = FragmentTab3.class.getSimpleName();
				break;
			default:
		}
		if (!TextUtils.isEmpty(strFragmentTAG)) {
			Fragment mFragment = mFragmentManager.findFragmentByTag(strFragmentTAG);
			if (mFragment != null) {
				mFragment.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	/**
	 * 显示消息！
	 */
	private void showMessageNewCount() {
		// Broadcasts the count instead of drawing it. This activity receives its own event in
		// onReceiveEvent and updates the badge through refreshMessageCount.
		int intMessageCount = ApplicationStone.getInstance().getActivityMessageNewCount();
		try {
			EventBusUtils.sendEvent(new EventBusData<>(3355443, intMessageCount)); //消息提醒
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 刷新消息条数
	 */
	private void refreshMessageCount(int intMessageCount) {
		// A count of zero or less hides the badge with INVISIBLE, so it keeps its layout space.
		// For example, 3 shows "3", and 0 shows nothing.
		if (intMessageCount > 0) {
			textViewMessageCount.setText("" + intMessageCount);
			textViewMessageCount.setVisibility(View.VISIBLE);
		} else {
			textViewMessageCount.setText("0");
			textViewMessageCount.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 设置 Tab0 的Handler：
	 */
	public void setHandlerTab0(Handler handler) {
		// Each setter stores the fragment's handler, and a later call replaces the earlier one.
		handlerFragmentTab0 = handler;
	}

	/**
	 * 设置 Tab1 的Handler：
	 */
	public void setHandlerTab1(Handler handler) {
		handlerFragmentTab1 = handler;
	}

	/**
	 * 设置 Tab2 的Handler：
	 */
	public void setHandlerTab2(Handler handler) {
		handlerFragmentTab2 = handler;
	}

	/**
	 * 设置 Tab3 的Handler：
	 */
	public void setHandlerTab3(Handler handler) {
		handlerFragmentTab3 = handler;
	}

	/**
	 * 发送消息 : 编辑模式
	 */
	public void sendMessageEdit() {
		// Posts what=1, with the top index in arg1, to the handler of the current bottom tab. That
		// tab's fragment must have registered a handler first. For example, on bottom tab 2 with
		// the second top button checked, handlerFragmentTab2 receives what=1, arg1=1.
		Handler handlerFragment = null;
		switch (intRadioGroupBottomBarCurrentIndex) {
			case 0:
				handlerFragment = handlerFragmentTab0;
				break;
			case 1:
				handlerFragment = handlerFragmentTab1;
				break;
			case 2:
				handlerFragment = handlerFragmentTab2;
				break;
			case 3:
				handlerFragment = handlerFragmentTab3;
				break;
			default:
				break;
		}
		Message message = new Message();
		message.arg1 = intRadioGroupTopBarCurrentIndex;
		message.what = 1;
		handlerFragment.sendMessage(message);
	}

	/**
	 * 发送消息：切换顶部Tab
	 */
	public void sendMessageTab() {
		// Uses the same routing as sendMessageEdit, with what=2. It is called after each top-bar
		// change so the current tab receives the new top index.
		Handler handlerFragment = null;
		switch (intRadioGroupBottomBarCurrentIndex) {
			case 0:
				handlerFragment = handlerFragmentTab0;
				break;
			case 1:
				handlerFragment = handlerFragmentTab1;
				break;
			case 2:
				handlerFragment = handlerFragmentTab2;
				break;
			case 3:
				handlerFragment = handlerFragmentTab3;
				break;
			default:
				break;
		}
		Message message = new Message();
		message.arg1 = intRadioGroupTopBarCurrentIndex;
		message.what = 2;
		handlerFragment.sendMessage(message);
	}

	/**
	 * 自动删除14天前的备份文件：
	 */
	public void clearAppBackupFiles() {
		//清除备份文件:14Day
		AppThreadManager.getInstance().start(new Runnable() {
			@Override
			public void run() {
				try {
					// Runs on an AppThreadManager worker. Only direct children of the backup root
					// are checked, and a file is removed when now minus 14 days is later than its
					// last-modified time. A file changed 15 days ago is removed; one changed 13
					// days ago stays.
					String strFolderPath = ApplicationStone.getInstance().getAppBackupPathRoot();
					File[] fileArray = new File(strFolderPath).listFiles();
					if (fileArray != null && fileArray.length > 0) {
						for (File fileTemp : fileArray) {
							long longLastModified = fileTemp.lastModified();
							if (System.currentTimeMillis() - longTimeInterval > longLastModified) {
								// The result of delete is ignored. File.delete also fails on a
								// directory that is not empty, so such a folder stays.
								fileTemp.delete();
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * request HTTP:
	 */
	public void getAppMessage(final Context context) {
		// With no network the method returns before any request, so the badge keeps its last value
		// until the next 15-minute cycle.
		if (!checkNetworkAvailable(false)) {
			return;
		}
		BaseAPI.getAppMessage(context, new xUtilsCallBackCommon<String>() {
			@Override
			public void onSuccess(String result) {
				//返回信息
				List<ActivityMessageModel> listModel = JSON.parseArray(result, ActivityMessageModel.class);
				if (listModel == null) {
					listModel = new ArrayList<>();
				}
				// A missing or empty list clears the stored messages. checkActivityMessageStatus
				// then updates the store, and the stored list is posted to the main Handler as
				// message 100.
				if (listModel.size() < 1) {
					ApplicationStone.getInstance().setActivityMessage(null);
				}
				ApplicationStone.getInstance().checkActivityMessageStatus(listModel);
				List<ActivityMessageModel> list = ApplicationStone.getInstance().getActivityMessage();
				Message message = handlerMainActivity.obtainMessage();
				message.what = 100;
				message.obj = list;
				handlerMainActivity.sendMessage(message);
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				LogUtils.e("getMessageList", ex.getMessage());
			}
		});
	}


	/**
	 * 同步发送订单信息
	 */
	private void dealWithGooglePlayOrder() {
		// Walks the purchase list one entry per call. When m_Purchase is set, the head entry is
		// the one just handled, so it is removed, and the new head becomes m_Purchase. An empty
		// payload skips ahead at once by recursion. Otherwise the next step comes from
		// getOrderSubmit's callback. With [A, B], A is submitted; its callback removes A and
		// submits B; the next callback removes B, and the empty list ends the walk.
		if (m_PurchaseList != null && m_PurchaseList.size() > 0) {
			if (m_Purchase != null) {
				m_PurchaseList.remove(0);
			}
			if (m_PurchaseList != null && m_PurchaseList.size() > 0) {
				m_Purchase = m_PurchaseList.get(0);
				LogUtils.d("getOrderSubmit", "GooglePlay check Orders orderId=" + m_Purchase.getDeveloperPayload());
				//开始请求对应的订单数据
				if (!TextUtils.isEmpty(m_Purchase.getDeveloperPayload())) {
					getOrderSubmit(mContext, true, m_Purchase.getDeveloperPayload(), m_Purchase.getOrderId()
							, m_Purchase.getPurchaseTime(), m_Purchase.toString());
				} else {
					dealWithGooglePlayOrder();
				}
			} else {
				LogUtils.d("getOrderSubmit", "GooglePlay check Orders finish.");
			}
		}
	}

	/**
	 * 这里主要是 同步和确认订单
	 *
	 */
	private void getOrderSubmit(final Context context, boolean boolShowDialog, String orderId, String googleOrderId
			, long validTime, String googleOrderJson) {
		if (!checkNetworkAvailable(false)) {
			return;
		}
		// When either check returns early, no callback runs, so the remaining purchases wait until
		// a new list arrives through message 272.
		if (!checkUserLogin()) {
			return;
		}
		BaseAPI.getOrderSubmit(context, orderId, googleOrderId, validTime, googleOrderJson, new xUtilsCallBackCommon<String>() {
			@Override
			public void onSuccess(String result) {
				// The next purchase starts before this reply is parsed, and it starts on error as
				// well, so a failed or unparsable reply does not stop the walk. The reply content
				// is only logged.
				dealWithGooglePlayOrder();
				PublicResponse mResult = JSON.parseObject(result, PublicResponse.class);
				if (mResult != null) {
					LogUtils.d("getOrderSubmit", "GooglePlay check Orders success=" + result);
				} else {
					LogUtils.d("getOrderSubmit", "GooglePlay check Orders error=" + result);
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				LogUtils.d("getOrderSubmit", "GooglePlay check Orders error=" + ex.getMessage());
				dealWithGooglePlayOrder();
			}
		});
	}

	/**
	 * 获取用户信息，用户设置信息，绑定的手机，邮箱
	 */
	private void userInfo(final Context context) {
		// Needs network and a logged-in user. On a successful response, the rs payload is parsed
		// as the full user model, saved, and the menu redrawn. hideLoadingProgressPublic is called
		// on both the success and error paths.
		if (!checkNetworkAvailable(false)) {
			return;
		}
		if (!checkUserLogin()) {
			return;
		}
		BaseAPI.userInfo(context, new xUtilsCallBackCommon<String>() {
			@Override
			public void onSuccess(String result) {
				//关闭ProgressDialog
				hideLoadingProgressPublic();
				String bizData = "";
				PublicResponse response = JSON.parseObject(result, PublicResponse.class);
				if (response != null) {
					if (response.isSuccess()) {
						bizData = response.getRs();
						NewUserInfoAllModel userInfo = JSON.parseObject(bizData, NewUserInfoAllModel.class);
						if (userInfo != null) {
							AppSharedPreferences.getInstance().setUserInfoAll(userInfo);
							//应用VIP变更提示
							showAppTryGive(mContext);
							//第一次加载状态
							loadLoginStatus();
						}
					}
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				//关闭ProgressDialog
				hideLoadingProgressPublic();
				LogUtils.e("userInfo", ex.getMessage());
			}
		});
	}

	/**
	 * 重新构建本地全部文件：
	 */
	private void getLocalFileDWG_ALL() {
		//线程中执行: 重新构建本地全部文件
		AppThreadManager.getInstance().start(new Runnable() {
			@Override
			public void run() {
				try {
					// Scans from the storage root on a worker thread and adds thumbnail data. It
					// then stores the list as JSON under "ListData_LocalALL"; an empty scan leaves
					// any list stored earlier unchanged.
					String strPath = FileUtils.getStorageRoot();
					List<FileModel> listData = new ArrayList<>();
					FileUtils.getFileModelList_Background(new File(strPath), listData);
					//获取本地 缩略图数据
					loadLocalThumbnailPic(listData);
					//保存到Data
					if (listData.size() > 0) {
						String strData = JSON.toJSONString(listData);
						AppSharedPreferences.getInstance().setStringValue("ListData_LocalALL", strData);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 注册EventBus
	 */
	@Override
	protected boolean isRegisterEventBus() {
		return true;
	}

	/**
	 * Accept message：
	 */
	@Override
	protected void onReceiveEvent(EventBusData data) {
		// The payload type depends on the code: 3355443 and 5592415 carry numbers parsed from
		// their string form, 2236975 carries a Boolean, and 3355647 carries a string. A payload of
		// any other type makes the cast or parse throw here.
		switch (data.getCode()) {
			case 10066335:
				//用户信息变更
				loadLoginStatus();
				break;
			case 3355443: {
				//消息提醒
				refreshMessageCount(Integer.parseInt(data.getData().toString()));
				break;
			}
			case 5592415:
				//APP升级信息
				if (Integer.parseInt(data.getData().toString()) != 30) {
					showAppUpgradeInfo(mContext, Integer.parseInt(data.getData().toString()));
				}
				break;
			// Rechecks permissions and user info. Where Google Play services are available, it
			// also queries past purchases, whose results return through handlerMainActivity as
			// messages 272 or 1025.
			case 1118495:
				//用户权限检查
				startTaskUserPermission();
				//自动登录
				userInfo(mContext);
				//查询GOOGLE_Play 历史订单
				if (GooglePlayUtils.canGooglePlayServices()) {
					//判断设备是否支持connectGoogleServices
					GooglePlayUtils.getInstance(handlerMainActivity).getSKU_OrderList();
				}
				break;
			case 1118719:
				//刷新页面数据
				loadLoginStatus();
				//获取广告数据
				startTaskAppAdList("1");
				//获取: 登录广告数据
				startTaskAppAdList("9");
				break;
			case 2236975:
				//第一次加载状态
				loadLoginStatus();
				//获取广告设置
				startTaskAppAdSetting(true);
				//用户权限检查
				startTaskUserPermission();
				// The steps above run for any outcome; the rest run only when the Boolean payload
				// is true.
				boolean boolLoginSuccess = (Boolean) data.getData();
				if (boolLoginSuccess) {
					//是否激活
					checkUserIsActivate(mContext);
					//应用功能检查
					startTaskAppFunctionPoint();
					//应用VIP变更提示
					showAppTryGive(mContext);
					//APP-Upgrade
					startTaskAppUpgrade(20);
					//获取用户信息
					userInfo(mContext);
				}
				break;
			// Stores the string, then checks the second bottom button. Checking it fires the
			// bottom listener, which runs changeUI for that tab. The lookup is scoped to the
			// bottom group because the top group is also matched against radioButton ids.
			case 3355647:
				//切换到本地页面
				favarateFolder = data.getData().toString();
				((RadioButton) (radioGroupBottomBar.findViewById(R.id.radioButton1))).setChecked(true);
				break;
			case 4474111:
				//接收分享的Code
				receiveShareCode();
				break;
			default:
		}
	}

	/**
	 * 接收分享的CODE
	 *
	 */
	private void receiveShareCode() {
		// The clipboard is cleared as soon as it is read, so a code is handled once even though
		// this runs both 3 s after start and on event 4474111. A code is taken only when "&&"
		// occurs exactly twice: for example, "see&&AB12&&end" yields "AB12". An empty result is
		// dropped.
		try {
			//读取剪贴板
			if (ClipboardManagerUtils.getText() != null) {
				String strCode = ClipboardManagerUtils.getText().toString();
				ClipboardManagerUtils.removeText();
				if (!TextUtils.isEmpty(strCode) && StringUtils.getSubStringCount(strCode, "&&") == 2) {
					//获取两个 && 之间的分享码
					String shareCode = strCode.substring(strCode.indexOf("&&") + 2
							, strCode.lastIndexOf("&&"));
					if (!TextUtils.isEmpty(shareCode)) {
						//发送到服务器
						openShare(shareCode);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 接收文件分享 UI显示
	 *
	 */
	private void receiveShareFileUI(ShareInfo shareInfo) {
		try {
			// The share details go to the transparent dialog activity as the "ShareInfo" extra,
			// with FLAG_ACTIVITY_NEW_TASK added.
			Intent intent = new Intent(mContext, AppTransparentDialogActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("ShareInfo", shareInfo);
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 打开分享：向服务器请求分享信息
	 *
	 */
	private void openShare(String shareCode) {
		// Passes true to the network check, unlike the other requests in this class, which pass
		// false.
		if (!checkNetworkAvailable(true)) {
			return;
		}
		BaseAPI.openShare(shareCode, new xUtilsCallBackCommon<String>() {
			@Override
			public void onSuccess(String result) {
				Log.d("ShareLog", "Open Share onSuccess = " + result);
				PublicResponseJSON mResult = JSON.parseObject(result, PublicResponseJSON.class);
				// When the response succeeds and its bizData parses to ShareInfo, the dialog
				// opens. A null parse shows the share error toast, and an unsuccessful or
				// unparsable response goes to AppException.handleAccountException. Network errors
				// also show the share error toast.
				if (mResult != null && mResult.isSuccess()) {
					//JSON中的JSON
					ShareInfo shareInfo = JSON.parseObject(mResult.getBizData(), ShareInfo.class);
					if (shareInfo != null) {
						receiveShareFileUI(shareInfo);
					} else {
						ToastUtils.showToastPublic(ApplicationStone.getInstance().getString(R.string.note_share_error_0201003));
					}
				} else {
					//错误提示
					AppException.handleAccountException(ApplicationStone.getInstance(), mResult);
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				Log.d("ShareLog", "OpenShare onError = " + ex.getMessage());
				ToastUtils.showToastPublic(ApplicationStone.getInstance().getString(R.string.note_share_error_0201003));
			}
		});
	}
}
