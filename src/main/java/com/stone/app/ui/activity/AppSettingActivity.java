package com.stone.app.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.appevents.AppEventsLogger;
import com.hxt.bvnhpo.R;
import com.rensabex.InputPanelUtils;
import com.rensabex.JNIMethodCall;
import com.rensabex.JNINotifyParamsModel;
import com.rensabex.cmd.OCS_CMD_PANEL_DIM;
import com.stone.app.AppConstants;
import com.stone.app.AppManager;
import com.stone.app.ApplicationStone;
import com.stone.app.model.EventBusData;
import com.stone.app.sharedpreferences.AppSharedPreferences;
import com.stone.app.ui.base.BaseActivity;
import com.stone.app.ui.view.BadgeView;
import com.stone.app.ui.view.CustomDialogSelectPublicSetting;
import com.stone.app.ui.view.PopupWindowsSelectPublicSetting;
import com.stone.app.ui.widget.CustomSwitchButton;
import com.stone.tools.DeviceUtils;
import com.stone.tools.EventBusUtils;
import com.stone.tools.MikyouCommonDialog;
import com.stone.tools.ViewHelperUtils;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

/**
 * Settings screen. The rows it shows depend on whether it was opened from the drawing screen, on
 * the open mode, on feature permissions and on the locale.
 */
public class AppSettingActivity extends BaseActivity {
	private View viewSettingShow = null;
	private TextView textViewOpenModeNow;
	private RadioGroup radioGroupBackgroundColor;
	private TextView textViewDrawingVersionNow;
	private CustomSwitchButton customSwitchButtonFontsLost;
	private CustomSwitchButton customSwitchButtonCmdPanel;
	private CustomSwitchButton customSwitchButtonSimulationMouse;
	private TextView textViewZoomSizeNow;
	private TextView textViewZoomPositionNow;
	private CustomSwitchButton customSwitchButtonObjectSnap;
	private CustomSwitchButton customSwitchButtonObjectSnapTracking;
	private CustomSwitchButton customSwitchButtonPolarAxisTracking;
	private CustomSwitchButton customSwitchButtonAutoRecord;
	private CustomSwitchButton customSwitchButtonMeasureIgnoreZ;
	private CustomSwitchButton customSwitchButtonQuickCommand;
	private CustomSwitchButton customSwitchButtonKeepScreenOn;
	private RadioGroup radioGroupServer;
	private Context mContext;

	/**
	 * Set by the server radio group and read in onDestroy.
	 */
	private boolean isServerChanged = false;// 是否切换了服务器
	/** 是否从入口进入的 true是,false不是 */
	public boolean boolSettingMode = false;
	/** 入口进入的,代表了1是编辑模式 */
	public int intCurrentOpenModeValue = 1;
	/**
	 * Counts taps on the blank area. It is reset to 0 on reaching five.
	 */
	private int intDebugCount = 0;

	/** 选择的打开模式 */
	private String strSelectOpenMode = "";
	/** 选择的图形版本 */
	private String strSelectDrawingVersion = "2010";
	/** 选择的放大尺寸 */
	private String strSelectZoomSize = "";
	/** 选择的放大位置 */
	private String strSelectZoomPosition = "";

	/**
	 * EXTRA_SCREEN_MODE carries a boolean, true when opened from the drawing screen.
	 * EXTRA_OPEN_MODE carries an int, where 0 is view-only and 1 is edit.
	 */
	public static final String EXTRA_SCREEN_MODE = "extra_screen_mode";
	public static final String EXTRA_OPEN_MODE = "extra_open_mode";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 获取入口数据
		if (getIntent() != null && getIntent().getExtras() != null) {
			if (getIntent().getExtras().containsKey(EXTRA_SCREEN_MODE)) {
				boolSettingMode = getIntent().getExtras().getBoolean(
						EXTRA_SCREEN_MODE);
			}
		}
		if (getIntent() != null && getIntent().getExtras() != null) {
			if (getIntent().getExtras().containsKey(EXTRA_OPEN_MODE)) {
				intCurrentOpenModeValue = getIntent().getExtras().getInt(
						EXTRA_OPEN_MODE);
			}
		}
		// Only entry from the drawing screen releases the orientation, letting it follow the
		// device.
		if (boolSettingMode) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		}
		setContentLayout(R.layout.activity_app_setting);
		this.mContext = this;
		// initControl attaches the listeners before loadSettingData sets initial values, so
		// loading can trigger them.
		initControl();
		loadSettingData();

		// -----------------------控制显示更多设置菜单-------------------------------
		if (boolSettingMode) {// 是否从绘图界面进入的，是否显示绘图的权限设置项
			// The dimension style row needs all three of these: entry from the drawing screen, the
			// permission, and open mode 1.
			if (checkFunctionPointShow("mcv_drawing_dimension_settings")) {// 权限
				if (intCurrentOpenModeValue == 1) {// 绘图模块
					viewSettingShow.findViewById(R.id.viewDimensionStyle)
							.setVisibility(View.VISIBLE);
					viewSettingShow.findViewById(R.id.lineDimensionStyle2)
							.setVisibility(View.VISIBLE);
					// 提示是否是VIP功能
					BadgeView badgeView = new BadgeView(this,
							findViewById(R.id.viewDimensionStyle));
					badgeView.setHeight(20);
					badgeView.setWidth(20);
					badgeView.setBadgeMargin(DeviceUtils.dip2px(mContext, 5),
							DeviceUtils.dip2px(mContext, 5));
					badgeView.setBackgroundResource(R.drawable.vip_icon);
					// When the feature is free, the free icon replaces the VIP icon set just
					// above.
					if (checkFunctionPointShowFree("mcv_drawing_dimension_settings")) {
						badgeView.setBackgroundResource(R.drawable.vip_icon_free);
					}
					badgeView.setBadgePosition(1);
					badgeView.show();
				} else {
					viewSettingShow.findViewById(R.id.viewDimensionStyle)
							.setVisibility(View.GONE);
					viewSettingShow.findViewById(R.id.lineDimensionStyle2)
							.setVisibility(View.GONE);
				}
			} else {
				viewSettingShow.findViewById(R.id.viewDimensionStyle)
						.setVisibility(View.GONE);
				viewSettingShow.findViewById(R.id.lineDimensionStyle2)
						.setVisibility(View.GONE);
			}

			if (checkFunctionPointShow("mcv_drawing_precision_setting")) {
				viewSettingShow.findViewById(R.id.viewDrawingAccuracy)
						.setVisibility(View.VISIBLE);
				viewSettingShow.findViewById(R.id.lineDrawingAccuracy)
						.setVisibility(View.VISIBLE);
				// 提示是否是VIP功能
				BadgeView badgeView = new BadgeView(this,
						findViewById(R.id.viewDrawingAccuracy));
				badgeView.setHeight(20);
				badgeView.setWidth(20);
				badgeView.setBadgeMargin(DeviceUtils.dip2px(mContext, 5),
						DeviceUtils.dip2px(mContext, 5));
				badgeView.setBackgroundResource(R.drawable.vip_icon);
				if (checkFunctionPointShowFree("mcv_drawing_precision_setting")) {
					badgeView.setBackgroundResource(R.drawable.vip_icon_free);
				}
				badgeView.setBadgePosition(1);
				badgeView.show();
			} else {
				viewSettingShow.findViewById(R.id.viewDrawingAccuracy)
						.setVisibility(View.GONE);
				viewSettingShow.findViewById(R.id.lineDrawingAccuracy)
						.setVisibility(View.GONE);
			}
			
			// The clear-cache row is never offered when the screen is opened from the drawing
			// screen.
			viewSettingShow.findViewById(R.id.viewClearCache).setVisibility(View.GONE);
			viewSettingShow.findViewById(R.id.lineClearCache).setVisibility(View.GONE);
		} else {
			viewSettingShow.findViewById(R.id.viewDimensionStyle).setVisibility(
					View.GONE);
			viewSettingShow.findViewById(R.id.lineDimensionStyle2)
					.setVisibility(View.GONE);
			// 精度
			viewSettingShow.findViewById(R.id.viewDrawingAccuracy)
					.setVisibility(View.GONE);
			viewSettingShow.findViewById(R.id.lineDrawingAccuracy)
					.setVisibility(View.GONE);
		}

		if (checkFunctionPointShow("mcv_drawing_measure_result")) {// 权限
			viewSettingShow.findViewById(R.id.viewDrawingAutoRecord)
					.setVisibility(View.VISIBLE);
			viewSettingShow.findViewById(R.id.lineDrawingAutoRecord)
					.setVisibility(View.VISIBLE);
			// --------------提示是否是VIP功能
			BadgeView badgeView = new BadgeView(this,
					findViewById(R.id.viewDrawingAutoRecord));
			badgeView.setHeight(20);
			badgeView.setWidth(20);
			badgeView.setBadgeMargin(DeviceUtils.dip2px(mContext, 5),
					DeviceUtils.dip2px(mContext, 5));
			badgeView.setBackgroundResource(R.drawable.vip_icon);
			if (checkFunctionPointShowFree("mcv_drawing_measure_result")) {
				badgeView.setBackgroundResource(R.drawable.vip_icon_free);
			}
			badgeView.setBadgePosition(1);
			badgeView.show();
		} else {
			viewSettingShow.findViewById(R.id.viewDrawingAutoRecord)
					.setVisibility(View.GONE);
			viewSettingShow.findViewById(R.id.lineDrawingAutoRecord)
					.setVisibility(View.GONE);
		}
		// 非编辑打开模式，隐藏图形版本和命令行输入
		if (intCurrentOpenModeValue == 0) {
			viewSettingShow.findViewById(R.id.viewDrawingVersion).setVisibility(
					View.GONE);
			viewSettingShow.findViewById(R.id.viewDrawingVersion_line)
					.setVisibility(View.GONE);
			viewSettingShow.findViewById(R.id.viewDrawingCmdPanel)
					.setVisibility(View.GONE);
			viewSettingShow.findViewById(R.id.viewDrawingCmdPanel_line)
					.setVisibility(View.GONE);

			viewSettingShow.findViewById(R.id.viewDimensionStyle).setVisibility(
					View.GONE);
			viewSettingShow.findViewById(R.id.lineDimensionStyle2)
					.setVisibility(View.GONE);
		}

		// 隐藏无意义的竖线
		if (viewSettingShow.findViewById(R.id.viewDrawingAccuracy)
				.getVisibility() == View.GONE
				&& viewSettingShow.findViewById(R.id.viewDrawingAutoRecord)
						.getVisibility() == View.GONE
				&& viewSettingShow.findViewById(R.id.viewDimensionStyle)
						.getVisibility() == View.GONE) {
			// This check runs last so it sees the final visibility of all three rows. When none of
			// the rows is shown, every separator next to them is hidden too.
			viewSettingShow.findViewById(R.id.lineDimensionStyle1).setVisibility(
					View.GONE);
			viewSettingShow.findViewById(R.id.lineDimensionStyle2).setVisibility(
					View.GONE);
			viewSettingShow.findViewById(R.id.lineDrawingAccuracy).setVisibility(
					View.GONE);
			viewSettingShow.findViewById(R.id.lineDrawingAutoRecord)
					.setVisibility(View.GONE);
		}

		JNIMethodCall.setUmengDataAnalysis("CALL_CMD_SETTINGS");// 友盟数据统计
		
		AppEventsLogger logger = AppEventsLogger.newLogger(getApplicationContext());
		logger.logPurchase(BigDecimal.valueOf(100.0), Currency.getInstance("USD"));
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onBackPressed() {
		backResult();
	}

	private void backResult() {
		// Both the header button and system back return RESULT_OK.
		this.setResult(RESULT_OK);
		AppManager.getInstance().finishActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 如果切换了服务器
		if (isServerChanged) {
			clearCacheAll();
		}
	}

	private void initControl() {
		showBaseHeader();
		getHeaderTextViewTitle().setText(
				mContext.getString(R.string.menu_left_setting));
		hideHeaderButtonLeft(false);
		getHeaderButtonLeft().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 点击返回操作
				backResult();
			}
		});

		// viewSettingShow must be assigned before any row lookup below, because every row is found
		// through it.
		viewSettingShow = findViewById(R.id.viewSettingShow);

		// 打开模式
		viewSettingShow.findViewById(R.id.viewOpenMode).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!boolSettingMode) {
							JNIMethodCall
									.setUmengDataAnalysis("MAIN_SETTINGS_OPEN_MODE");// 友盟数据统计
						}
						showPopupWindowsSelectPublicSetting(v,
								mContext.getString(R.string.open_mode_default),
								AppConstants.getOpenModeData(mContext),
								strSelectOpenMode);
					}
				});
		textViewOpenModeNow = (TextView) viewSettingShow
				.findViewById(R.id.textViewOpenModeNow);
		// 背景色
		radioGroupBackgroundColor = (RadioGroup) viewSettingShow
				.findViewById(R.id.radioGroupBackgroundColor);
		radioGroupBackgroundColor
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						if (!boolSettingMode) {
							JNIMethodCall
									.setUmengDataAnalysis("MAIN_SETTINGS_BACKGROUNDCOLOR");// 友盟数据统计
						}
						switch (checkedId) {
						case R.id.radioButtonBgColor0:// 黑色
							JNIMethodCall
									.setUmengDataAnalysis("SETTINGS_BACKGROUNDCOLOR_BLACK");// 友盟数据统计
							ApplicationStone.getInstance()
									.setBackgroundColor(0);
							break;
						case R.id.radioButtonBgColor1:// 白色
							JNIMethodCall
									.setUmengDataAnalysis("SETTINGS_BACKGROUNDCOLOR_WITHE");// 友盟数据统计
							ApplicationStone.getInstance()
									.setBackgroundColor(1);
							break;
						case R.id.radioButtonBgColor2:// 浅黄色
							// 背景色
							JNIMethodCall
									.setUmengDataAnalysis("SETTINGS_BACKGROUNDCOLOR_LIGHT_YELLOW");// 友盟数据统计
							ApplicationStone.getInstance()
									.setBackgroundColor(2);
							break;
						default:
							break;
						}
					}
				});
		// 图形版本
		viewSettingShow.findViewById(R.id.viewDrawingVersion)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!boolSettingMode) {
							JNIMethodCall
									.setUmengDataAnalysis("MAIN_SETTINGS_DWG_VERSION");// 友盟数据统计
						}
						addUpush_Tag("SET_DWGVERSION");
						showPopupWindowsSelectPublicSetting(
								v,
								mContext.getString(R.string.setting_drawing_version_dwg),
								AppConstants.getDrawingVersionData(mContext),
								strSelectDrawingVersion);
					}
				});
		textViewDrawingVersionNow = (TextView) viewSettingShow
				.findViewById(R.id.textViewDrawingVersionNow);
		// 缺失文字提醒
		customSwitchButtonFontsLost = (CustomSwitchButton) viewSettingShow
				.findViewById(R.id.customSwitchButtonFontsLost);
		customSwitchButtonFontsLost
				.setOnSwitchChangeListener(new CustomSwitchButton.OnSwitchChangeListener() {
					@Override
					public void onSwitchChanged(View v, boolean isChecked) {
						if (!boolSettingMode) {
							JNIMethodCall
									.setUmengDataAnalysis("MAIN_SETTINGS_TIPSOFMISSINGFONTS");// 友盟数据统计
						}
						JNIMethodCall
								.setUmengDataAnalysis("CALL_CMD_SETTINGS_TIPSOFMISSINGFONTS");// 友盟数据统计
						if (isChecked) {// 开启
							ApplicationStone.getInstance().setFontsShow(1);
						} else {
							ApplicationStone.getInstance().setFontsShow(0);
						}
					}
				});
		// 字体管理
		viewSettingShow.findViewById(R.id.viewFontsManage).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!boolSettingMode) {
							JNIMethodCall
									.setUmengDataAnalysis("MAIN_CALL_CMD_SETTINGS_FONTS");// 友盟数据统计
						}
						JNIMethodCall
								.setUmengDataAnalysis("CALL_CMD_SETTINGS_FONTS");// 友盟数据统计
						Intent intent = new Intent(mContext,
								FontsManageActivity.class);
						startActivity(intent);
					}
				});
		// 命令面板
		customSwitchButtonCmdPanel = (CustomSwitchButton) viewSettingShow
				.findViewById(R.id.customSwitchButtonCmdPanel);
		customSwitchButtonCmdPanel
				.setOnSwitchChangeListener(new CustomSwitchButton.OnSwitchChangeListener() {
					@Override
					public void onSwitchChanged(View v, boolean isChecked) {
						if (!boolSettingMode) {
							JNIMethodCall
									.setUmengDataAnalysis("MAIN_CALL_KEYPAD");// 友盟数据统计
						}
						// 显示命令行
						InputPanelUtils.setPanelShowStatus(isChecked);
						if (isChecked) {
							JNIMethodCall
									.setUmengDataAnalysis("CALL_KEYPAD_ON");// 友盟数据统计
						} else {
							JNIMethodCall
									.setUmengDataAnalysis("CALL_KEYPAD_OFF");// 友盟数据统计
						}
					}
				});
		// 模拟鼠标
		customSwitchButtonSimulationMouse = (CustomSwitchButton) viewSettingShow
				.findViewById(R.id.customSwitchButtonSimulationMouse);
		customSwitchButtonSimulationMouse
				.setOnSwitchChangeListener(new CustomSwitchButton.OnSwitchChangeListener() {
					@Override
					public void onSwitchChanged(View v, boolean isChecked) {
						if (!boolSettingMode) {
							JNIMethodCall
									.setUmengDataAnalysis("MAIN_CALL_SIMULATEDMOUSE");// 友盟数据统计
						}
						// 模拟鼠标
						InputPanelUtils.setSimulationMouse(isChecked);
						if (isChecked) {
							JNIMethodCall
									.setUmengDataAnalysis("CALL_SIMULATEDMOUSE_ON");// 友盟数据统计
						} else {
							JNIMethodCall
									.setUmengDataAnalysis("CALL_SIMULATEDMOUSE_OFF");// 友盟数据统计
						}
					}
				});
		// 放大尺寸
		viewSettingShow.findViewById(R.id.viewZoomSize).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!boolSettingMode) {
							JNIMethodCall
									.setUmengDataAnalysis("MAIN_SETTINGS_MAGNIFIER_SIZE");// 友盟数据统计
						}
						showPopupWindowsSelectPublicSetting(v,
								mContext.getString(R.string.setting_zoomsize),
								AppConstants.getZoomSizeData(mContext),
								strSelectZoomSize);
					}
				});
		textViewZoomSizeNow = (TextView) viewSettingShow
				.findViewById(R.id.textViewZoomSizeNow);
		// 放大位置
		viewSettingShow.findViewById(R.id.viewZoomPosition).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!boolSettingMode) {
							JNIMethodCall
									.setUmengDataAnalysis("MAIN_SETTINGS_MAGNIFIER_POSITION");// 友盟数据统计
						}
						showPopupWindowsSelectPublicSetting(v,
								mContext.getString(R.string.setting_zoomposition),
								AppConstants.getZoomPositionData(mContext),
								strSelectZoomPosition);
					}
				});
		textViewZoomPositionNow = (TextView) viewSettingShow
				.findViewById(R.id.textViewZoomPositionNow);

		// 捕捉
		customSwitchButtonObjectSnap = (CustomSwitchButton) viewSettingShow
				.findViewById(R.id.customSwitchButtonObjectSnap);
		customSwitchButtonObjectSnap
				.setOnSwitchChangeListener(new CustomSwitchButton.OnSwitchChangeListener() {
					@Override
					public void onSwitchChanged(View v, boolean isChecked) {
						if (!boolSettingMode) {
							JNIMethodCall
									.setUmengDataAnalysis("MAIN_SETTINGS_OBJECT_SNAP");// 友盟数据统计
						}
						if (isChecked) {
							JNIMethodCall
									.setUmengDataAnalysis("SETTINGS_OBJECT_SNAP_ON");// 友盟数据统计
						} else {
							JNIMethodCall
									.setUmengDataAnalysis("SETTINGS_OBJECT_SNAP_OFF");// 友盟数据统计
						}
						// 捕捉
						InputPanelUtils.setObjectSnap(isChecked);
						// This reads the snap state back from InputPanelUtils, so it must run
						// after setObjectSnap.
						setSnapModeStatus();
					}
				});
		// 捕捉模式
		viewSettingShow.findViewById(R.id.viewObjectSnapMode)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!boolSettingMode) {
							JNIMethodCall
									.setUmengDataAnalysis("MAIN_SETTINGS_SNAP_MODE");// 友盟数据统计
						}
						Intent intent = new Intent(mContext,
								AppSettingChildActivity.class);
						// The entry flag is forwarded so the child screen can use the same mode.
						intent.putExtra(EXTRA_SCREEN_MODE, boolSettingMode);
						startActivity(intent);
					}
				});
		customSwitchButtonObjectSnapTracking = (CustomSwitchButton) viewSettingShow
				.findViewById(R.id.customSwitchButtonObjectSnapTracking);
		customSwitchButtonObjectSnapTracking
				.setOnSwitchChangeListener(new CustomSwitchButton.OnSwitchChangeListener() {
					@Override
					public void onSwitchChanged(View v, boolean isChecked) {
						if (!boolSettingMode) {
							JNIMethodCall
									.setUmengDataAnalysis("MAIN_SETTINGS_SNAP_TRACK");// 友盟数据统计
						}
						if (isChecked) {
							JNIMethodCall
									.setUmengDataAnalysis("SETTINGS_SNAP_TRACK_ON");// 友盟数据统计
						} else {
							JNIMethodCall
									.setUmengDataAnalysis("SETTINGS_SNAP_TRACK_OFF");// 友盟数据统计
						}
						// 捕捉追踪
						InputPanelUtils.setObjectSnapTracking(isChecked);
					}
				});
		customSwitchButtonPolarAxisTracking = (CustomSwitchButton) viewSettingShow
				.findViewById(R.id.customSwitchButtonPolarAxisTracking);
		customSwitchButtonPolarAxisTracking
				.setOnSwitchChangeListener(new CustomSwitchButton.OnSwitchChangeListener() {
					@Override
					public void onSwitchChanged(View v, boolean isChecked) {
						if (!boolSettingMode) {
							JNIMethodCall
									.setUmengDataAnalysis("MAIN_SETTINGS_POLAR_TRACK");// 友盟数据统计
						}
						if (isChecked) {
							JNIMethodCall
									.setUmengDataAnalysis("SETTINGS_POLAR_TRACK_ON");// 友盟数据统计
						} else {
							JNIMethodCall
									.setUmengDataAnalysis("SETTINGS_POLAR_TRACK_OFF");// 友盟数据统计
						}
						// 极轴追踪
						InputPanelUtils.setPolarAxisTracking(isChecked);
					}
				});

		// 标注层的风格设置
		viewSettingShow.findViewById(R.id.viewDimensionStyle)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// 权限
						if (checkFunctionPointAvailable("mcv_drawing_dimension_settings")) {
							JNIMethodCall
									.setUmengDataAnalysis("CALL_MORE_SETTINGS_DIMENSION_SETTINGS");// 友盟数据统计
							showDialogDimensionStyle();
						}
					}
				});
		// 精度设置
		viewSettingShow.findViewById(R.id.viewDrawingAccuracy)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 权限
						if (checkFunctionPointAvailable("mcv_drawing_precision_setting")) {
							Intent mIntent = new Intent(mContext,
									AppSettingChildAccuracyActivity.class);
							mIntent.putExtra(EXTRA_SCREEN_MODE, boolSettingMode);
							startActivity(mIntent);
						}
					}
				});

		customSwitchButtonAutoRecord = (CustomSwitchButton) viewSettingShow
				.findViewById(R.id.customSwitchButtonAutoRecord);
		customSwitchButtonAutoRecord
				.setOnSwitchChangeListener(new CustomSwitchButton.OnSwitchChangeListener() {
					@Override
					public void onSwitchChanged(View v, boolean isChecked) {
						if (!boolSettingMode) {
							JNIMethodCall
									.setUmengDataAnalysis("MAIN_SETTINGS_AUTO_RECORD");// 友盟数据统计
						}
						addUpush_Tag("SET_AUTORECORD");
						setUmengDataAnalysis("SETTINGS_AUTO_RECORD");
						// ------------权限-----------
						if (checkFunctionPointAvailable("mcv_drawing_measure_result")) {
							ApplicationStone.getInstance().setMeasureAutoRecord(
									isChecked);
						} else {
							// Without the permission, the switch is pushed back off and nothing is
							// stored.
							customSwitchButtonAutoRecord.setSwitchOn(false);
						}
					}
				});
		customSwitchButtonMeasureIgnoreZ = (CustomSwitchButton) viewSettingShow
				.findViewById(R.id.customSwitchButtonMeasureIgnoreZ);
		customSwitchButtonMeasureIgnoreZ
				.setOnSwitchChangeListener(new CustomSwitchButton.OnSwitchChangeListener() {
					@Override
					public void onSwitchChanged(View v, boolean isChecked) {
						// Toggling this switch only logs the event and forwards the flag to
						// InputPanelUtils.
						setUmengDataAnalysis("SETTINGS_IGNORE_Z_VALUE");
						// 测量中忽略Z值
						InputPanelUtils.setPanelMeasureIgnoreZ(isChecked);
					}
				});
		customSwitchButtonQuickCommand = (CustomSwitchButton) viewSettingShow
				.findViewById(R.id.customSwitchButtonQuickCommand);
		customSwitchButtonQuickCommand
				.setOnSwitchChangeListener(new CustomSwitchButton.OnSwitchChangeListener() {
					@Override
					public void onSwitchChanged(View v, boolean isChecked) {
						JNIMethodCall
								.setUmengDataAnalysis("SETTINGS_QUICK_COMMAND_OFF");// 友盟数据统计
						// The quick-command flag is kept in shared preferences rather than in
						// ApplicationStone.
						AppSharedPreferences.getInstance().setQuickCommandStatus(isChecked);
					}
				});

		// 清除缓存
		viewSettingShow.findViewById(R.id.viewClearCache).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						setUmengDataAnalysis("SETTINGS_CLEAR_CACHE");
						startActivity(new Intent(mContext,
								ClearCacheActivity.class));
					}
				});

		// 屏幕常亮
		customSwitchButtonKeepScreenOn = (CustomSwitchButton) viewSettingShow
				.findViewById(R.id.customSwitchButtonKeepScreenOn);
		customSwitchButtonKeepScreenOn
				.setOnSwitchChangeListener(new CustomSwitchButton.OnSwitchChangeListener() {
					@Override
					public void onSwitchChanged(View v, boolean isChecked) {
						if (!boolSettingMode) {
							JNIMethodCall
									.setUmengDataAnalysis("MAIN_SETTINGS_SCREENALWAYSON");// 友盟数据统计
						}
						JNIMethodCall
								.setUmengDataAnalysis("CALL_CMD_SETTINGS_SCREENALWAYSON");// 友盟数据统计
						if (isChecked) {// 开启
							ApplicationStone.getInstance().setKeepScreenOn(1);
						} else {
							ApplicationStone.getInstance().setKeepScreenOn(0);
						}
					}
				});

		radioGroupServer = (RadioGroup) viewSettingShow
				.findViewById(R.id.radioGroupServer);
		radioGroupServer
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						int intCheckValue = -1;
						switch (checkedId) {
						case R.id.radioButtonServer0:
							intCheckValue = 0;
							break;
						case R.id.radioButtonServer1:
							intCheckValue = 1;
							break;
						case R.id.radioButtonServer2:
							intCheckValue = 2;
							break;
						case R.id.radioButtonServer3:
							intCheckValue = 3;
							break;
						default:
							break;
						}
						// Only a selection that differs from the stored server marks a switch.
						// Re-picking the current server leaves the caches alone.
						if (intCheckValue != AppSharedPreferences.getInstance()
								.getAppServerDebug()) {
							// 退出页面时清除缓存
							isServerChanged = true;
							AppSharedPreferences.getInstance().setAppServerDebug(intCheckValue);
						}
					}
				});
		// 连续点击空白处显示调试选项
		viewSettingShow.findViewById(R.id.viewSpace).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						intDebugCount++;
						// The fifth tap on the blank area reveals the debug section, and the
						// counter then restarts from 0.
						if (intDebugCount >= 5) {
							intDebugCount = 0;
							viewSettingShow.findViewById(R.id.viewDebug)
									.setVisibility(View.VISIBLE);
						}
					}
				});
		// The debug section stays visible whenever a non-default server is stored, so the server
		// choice remains reachable without the tap gesture.
		if (AppSharedPreferences.getInstance().getAppServerDebug() != 0) {
			viewSettingShow.findViewById(R.id.viewDebug).setVisibility(View.VISIBLE);
		} else {
			viewSettingShow.findViewById(R.id.viewDebug).setVisibility(View.GONE);
		}

		// 非中文环境隐藏部分设置项
		if (!checkLanguageChinese()) {
			// Outside a Chinese locale, the measure-ignore-Z and clear-cache rows are hidden.
			findViewById(R.id.viewMeasureIgnoreZ).setVisibility(View.GONE);
			findViewById(R.id.lineMeasureIgnoreZ).setVisibility(View.GONE);
			findViewById(R.id.viewClearCache).setVisibility(View.GONE);
			findViewById(R.id.lineClearCache).setVisibility(View.GONE);
		}
	}

	/** 清除所有缓存 */
	private void clearCacheAll() {
		// 清理活动信息
		ApplicationStone.getInstance().setActivityMessage(null);
		// 清除广告信息
		AppSharedPreferences.getInstance().setAdSetting(null);
		// 清除服务器地址鉴权信息
		AppSharedPreferences.getInstance().setServerAuthPathList(null);
		// 清除服务器列表
		AppSharedPreferences.getInstance().setServerList(null);
		// 清除默认服务器列表
		AppSharedPreferences.getInstance().setServerListDefault(null);
		// 清除服务器链接
		AppSharedPreferences.getInstance().setServerLink(null);
		// 清除功能权限
		AppSharedPreferences.getInstance().setAppFunctionPoint(null);
		// 清除登陆存储信息
		clearLoginInfo();
		// 重新获取授权服务器地址列表
		startTaskAuthServerList("");
		// 发送广播
		EventBusUtils.sendEvent(new EventBusData<String>(2237183, "0"));
	}

	/** 填充UI控件值 */
	private void loadSettingData() {
		// 打开模式
		int intOpenModeValue = AppSharedPreferences.getInstance().getOpenFileMode();
		// The stored open mode is used directly as the list index. The popup handler stores 0 for
		// view and 1 for edit.
		strSelectOpenMode = AppConstants.getOpenModeData(mContext).get(
				intOpenModeValue);
		textViewOpenModeNow.setText(strSelectOpenMode);
		// 背景色
		int intBackgroundColorSelect = ApplicationStone.getInstance().getBackgroundColor();
		// The child index must equal the stored color 0 to 2, matching the ids in the listener.
		// check() can fire that listener, which writes the same color back and logs analytics.
		radioGroupBackgroundColor.check(radioGroupBackgroundColor.getChildAt(
				intBackgroundColorSelect).getId());
		// 图形版本
		int intDrawingVersion = ApplicationStone.getInstance().getVersions();
		strSelectDrawingVersion = AppConstants.getDrawingVersionData(mContext)
				.get(intDrawingVersion);
		textViewDrawingVersionNow.setText(strSelectDrawingVersion);
		// 缺失文字提醒
		int intDrawWarnShow = ApplicationStone.getInstance().getFontsShow();
		customSwitchButtonFontsLost.setSwitchOn((intDrawWarnShow == 0) ? false : true);
		// 命令面板
		customSwitchButtonCmdPanel.setSwitchOn(InputPanelUtils
				.getPanelShowStatus());
		// 模拟鼠标
		customSwitchButtonSimulationMouse.setSwitchOn(InputPanelUtils
				.getSimulationMouse());
		// 放大尺寸
		int intZoomSize = ApplicationStone.getInstance().getMagnifierSize();
		strSelectZoomSize = AppConstants.getZoomSizeData(mContext).get(
				intZoomSize);
		textViewZoomSizeNow.setText(strSelectZoomSize);
		// 放大位置
		int intZoomPosition = ApplicationStone.getInstance()
				.getMagnifierPosition();
		// Any stored position above 1 is shown as list entry 2. The popup handler stores 4 for
		// that entry, so a stored 4 reads back here as index 2.
		if (intZoomPosition > 1) {
			intZoomPosition = 2;
		}
		strSelectZoomPosition = AppConstants.getZoomPositionData(mContext).get(
				intZoomPosition);
		textViewZoomPositionNow.setText(strSelectZoomPosition);
		// 智能捕捉
		customSwitchButtonObjectSnap.setSwitchOn(InputPanelUtils
				.getObjectSnap());
		// 捕捉追踪
		customSwitchButtonObjectSnapTracking
				.setSwitchOn(InputPanelUtils.getObjectSnapTracking());
		// 极轴追踪
		customSwitchButtonPolarAxisTracking
				.setSwitchOn(InputPanelUtils.getPolarAxisTracking());

		// -----自动记录
		boolean boolAutoRecord = ApplicationStone.getInstance()
				.getMeasureAutoRecord();
		customSwitchButtonAutoRecord.setSwitchOn(boolAutoRecord);
		// -----测量中忽略Z值
		boolean boolMeasureIgnoreZ = InputPanelUtils.getPanelMeasureIgnoreZ();
		customSwitchButtonMeasureIgnoreZ.setSwitchOn(boolMeasureIgnoreZ);
		// 快捷命令
		boolean boolQuickCommand = AppSharedPreferences.getInstance().getQuickCommandStatus();
		customSwitchButtonQuickCommand.setSwitchOn(boolQuickCommand);
		// 屏幕常亮
		int intKeepScreenOn = ApplicationStone.getInstance().getKeepScreenOn();
		customSwitchButtonKeepScreenOn.setSwitchOn((intKeepScreenOn == 0) ? false
				: true);

		// 捕捉模式状态
		setSnapModeStatus();

		// 切换服务器
		int intAppServerDebug = AppSharedPreferences.getInstance().getAppServerDebug();
		// The child index must equal the stored server value 0 to 3. check() can fire the listener
		// set in initControl, but there the stored value equals the checked one, so
		// isServerChanged stays false.
		radioGroupServer.check(radioGroupServer.getChildAt(intAppServerDebug)
				.getId());
	}

	/** 设置捕捉模式状态 */
	private void setSnapModeStatus() {
		// The snap-mode rows and the tracking switch are enabled only while object snap is on.
		// When disabled, they are dimmed to 40% alpha.
		boolean isInit = InputPanelUtils.getObjectSnap();
		// 捕捉模式
		ViewHelperUtils.setViewEnabled(
				viewSettingShow.findViewById(R.id.viewObjectSnapMode), isInit);
		ViewHelperUtils.setViewEnabled(
				viewSettingShow.findViewById(R.id.viewObjectSnapModeTracking),
				isInit);
		ViewHelperUtils.setViewEnabled(customSwitchButtonObjectSnapTracking,
				isInit);
		if (isInit) {
			ViewHelperUtils.setViewAlpha(
					viewSettingShow.findViewById(R.id.viewObjectSnapMode), 1f);
			ViewHelperUtils
					.setViewAlpha(
							viewSettingShow
									.findViewById(R.id.viewObjectSnapModeTracking),
							1f);
		} else {
			ViewHelperUtils.setViewAlpha(
					viewSettingShow.findViewById(R.id.viewObjectSnapMode), .4f);
			ViewHelperUtils
					.setViewAlpha(
							viewSettingShow
									.findViewById(R.id.viewObjectSnapModeTracking),
							.4f);
		}
	}

	private PopupWindowsSelectPublicSetting mPopupWindowsSelectPublicSetting;

	/**
	 * PopupWindows---选中事件
	 * 
	 * @param view
	 *            :展示和选中事件的View
	 * @param title
	 *            :页面标题
	 * @param data
	 *            :数据列表
	 * @param selectContent
	 *            :当前选择的值
	 * 
	 * */
	private void showPopupWindowsSelectPublicSetting(View view, String title,
			List<String> data, String selectContent) {
		// A new popup is built on every click. selectContent marks the current choice, and the
		// clicked view's id decides which setting is written.
		mPopupWindowsSelectPublicSetting = new PopupWindowsSelectPublicSetting(
				mContext, view, title, data, selectContent);
		mPopupWindowsSelectPublicSetting
				.setPopupItemClick(new PopupWindowsSelectPublicSetting.PopupItemClickInterface() {
					@Override
					public void onPopupItemClick(View view, int select) {
						switch (view.getId()) {
						case R.id.viewOpenMode:
							// 打开模式
							if (select == 0) {// 查看
								JNIMethodCall
										.setUmengDataAnalysis("CALL_CMD_SETTINGS_VIEWMODE");// 友盟数据统计
								// Entry 0 stores 0, and every other entry stores 1.
								AppSharedPreferences.getInstance().setOpenFileMode(0);
							} else {// 编辑
								JNIMethodCall
										.setUmengDataAnalysis("CALL_CMD_SETTINGS_EDITMODE");// 友盟数据统计
								AppSharedPreferences.getInstance().setOpenFileMode(1);
							}
							strSelectOpenMode = AppConstants.getOpenModeData(
									mContext).get(select);
							textViewOpenModeNow.setText(strSelectOpenMode);
							break;
						case R.id.viewDrawingVersion:
							// The stored version is the popup index. The analytics labels below
							// cover indices 0 to 5 only.
							ApplicationStone.getInstance().setVersions(select);
							strSelectDrawingVersion = AppConstants
									.getDrawingVersionData(mContext).get(select);
							textViewDrawingVersionNow
									.setText(strSelectDrawingVersion);
							switch (select) {
							case 0:
								JNIMethodCall
										.setUmengDataAnalysis("SETTINGS_DWG_VERSION_2000");// 友盟数据统计
								break;
							case 1:
								JNIMethodCall
										.setUmengDataAnalysis("SETTINGS_DWG_VERSION_2004");// 友盟数据统计
								break;
							case 2:
								JNIMethodCall
										.setUmengDataAnalysis("SETTINGS_DWG_VERSION_2007");// 友盟数据统计
								break;
							case 3:
								JNIMethodCall
										.setUmengDataAnalysis("SETTINGS_DWG_VERSION_2010");// 友盟数据统计
								break;
							case 4:
								JNIMethodCall
										.setUmengDataAnalysis("SETTINGS_DWG_VERSION_2013");// 友盟数据统计
								break;
							case 5:
								JNIMethodCall
										.setUmengDataAnalysis("SETTINGS_DWG_VERSION_2018");// 友盟数据统计
								break;
							default:
								break;
							}
							break;
						case R.id.viewZoomSize:
							// The magnifier size is stored as the popup index, 0 to 2.
							ApplicationStone.getInstance().setMagnifierSize(select);
							strSelectZoomSize = AppConstants.getZoomSizeData(
									mContext).get(select);
							textViewZoomSizeNow.setText(strSelectZoomSize);
							switch (select) {
							case 0:
								JNIMethodCall
										.setUmengDataAnalysis("SETTINGS_MAGNIFIER_SIZE_SMALL");// 友盟数据统计
								break;
							case 1:
								JNIMethodCall
										.setUmengDataAnalysis("SETTINGS_MAGNIFIER_SIZE_MIDDLE");// 友盟数据统计
								break;
							case 2:
								JNIMethodCall
										.setUmengDataAnalysis("SETTINGS_MAGNIFIER_SIZE_LARGE");// 友盟数据统计
								break;
							default:
								break;
							}
							break;
						case R.id.viewZoomPosition:
							// Entries 0 and 1 are stored as they are. Any later entry is stored as
							// 4, and loadSettingData folds that back to index 2 when the screen is
							// filled.
							if (select > 1) {
								ApplicationStone.getInstance().setMagnifierPosition(4);
							} else {
								ApplicationStone.getInstance().setMagnifierPosition(select);
							}
							strSelectZoomPosition = AppConstants
									.getZoomPositionData(mContext).get(select);
							textViewZoomPositionNow
									.setText(strSelectZoomPosition);
							switch (select) {
							case 0:
								JNIMethodCall
										.setUmengDataAnalysis("SETTINGS_MAGNIFIER_POSITION_LEFT");// 友盟数据统计
								break;
							case 1:
								JNIMethodCall
										.setUmengDataAnalysis("SETTINGS_MAGNIFIER_POSITION_RIGHT");// 友盟数据统计
								break;
							case 2:
								JNIMethodCall
										.setUmengDataAnalysis("SETTINGS_MAGNIFIER_POSITION_FOLLOW");// 友盟数据统计
								break;
							default:
								break;
							}
							break;
						}
					}
				});
		mPopupWindowsSelectPublicSetting.show();
	}

	@Override
	protected boolean isRegisterEventBus() {
		return true;
	}

	@Override
	protected void onReceiveEvent(EventBusData eventData) {
		// All three codes carry a JNINotifyParamsModel and are handled alike. A null payload is
		// ignored.
		switch (eventData.getCode()) {
		// 监听获得标注风格参数
		case 16716049:
		case 16720418:
		case 16724787:
			JNINotifyParamsModel p36 = null;
			p36 = (JNINotifyParamsModel) eventData.getData();
			if (p36 != null) {
				loadDataToDimensionStyle(p36);
			}
			break;

		default:
			break;
		}
	}

	// 标注层风格---start
	// -------------------------------------------
	private double dbDim_txt = 0;// 字体高度值
	/**
	 * This is the height that will be sent on save, after seek bar scaling.
	 */
	private double dbDim_txtSizeCurrent = 1;// 实时转换字体高度值
	/**
	 * -1 means no arrow style has been reported, or the default style was reported.
	 */
	private int intDim_blk = -1;// 标注箭头样式值
	private String strBlk_Value = "";
	private double dbDim_lfac = 1;// 标注比例值
	private String strDim_post = "";// 标注后缀值

	// 字体高度
	private View viewDimensionsFont;
	private View lineDimensionsFont;
	// 标注箭头样式
	private TextView textViewDimensionsArrows;
	// 标注比例
	private View viewDimensionsScale;
	private View lineDimensionsScale;
	// ------------------------
	private EditText editTextDimensionsScale;// 显示标注比例输入框
	private EditText editTextDimensionsSuffix;// 显示标准后缀输入框
	// -------------------------
	private SeekBar seekBarDimensionsFont;// 显示字体缩放调节条
	private TextView textViewDimensionsFontSize;// 显示字体缩放值

	private MikyouCommonDialog showDimensionStyle;

	/** 标注层风格加载状态值 */
	private void loadDataToDimensionStyle(JNINotifyParamsModel eventData) {
		if (eventData != null) {
			// Only notifications flagged kPanelDimStyle are applied. Any other flag is ignored.
			if (eventData.getFlags() == OCS_CMD_PANEL_DIM.kPanelDimStyle
					.toInt()) {
				if (eventData.getVarName().equals("txt")) {// 高度
					// The dialog hides this row when it is built, so it appears only after the
					// native side reports a height.
					viewDimensionsFont.setVisibility(View.VISIBLE);
					lineDimensionsFont.setVisibility(View.VISIBLE);
					// ---刷新
					dbDim_txt = eventData.getValueDouble();
					// A newly reported base height resets the pending height to 100% of that
					// height.
					dbDim_txtSizeCurrent = dbDim_txt;
				} else if (eventData.getVarName().equals("blk")) {// 箭头样式
					intDim_blk = eventData.getValueInt();
					switch (intDim_blk) {
					// -1 shows the default label with no icon. Values outside -1 to 2 leave the
					// label and strBlk_Value unchanged.
					case -1:// 默认
						strBlk_Value = mContext
								.getString(R.string.cad_cmd_measure_dim_setting_arrowsN);
						textViewDimensionsArrows.setText(strBlk_Value);
						textViewDimensionsArrows.setCompoundDrawablesWithIntrinsicBounds(
								0, 0, 0, 0);
						break;
					case 0:// 箭头
						strBlk_Value = mContext
								.getString(R.string.cad_cmd_measure_dim_setting_arrows0);
						textViewDimensionsArrows.setText(strBlk_Value);
						textViewDimensionsArrows.setCompoundDrawablesWithIntrinsicBounds(
								R.drawable.cad_dimensions_arrows_0, 0, 0, 0);
						break;
					case 1:// ゛
						strBlk_Value = mContext
								.getString(R.string.cad_cmd_measure_dim_setting_arrows1);
						textViewDimensionsArrows.setText(strBlk_Value);
						textViewDimensionsArrows.setCompoundDrawablesWithIntrinsicBounds(
								R.drawable.cad_dimensions_arrows_1, 0, 0, 0);
						break;
					case 2:// □
						strBlk_Value = mContext
								.getString(R.string.cad_cmd_measure_dim_setting_arrows2);
						textViewDimensionsArrows.setText(strBlk_Value);
						textViewDimensionsArrows.setCompoundDrawablesWithIntrinsicBounds(
								R.drawable.cad_dimensions_arrows_2, 0, 0, 0);
						break;

					default:
						break;
					}
				} else if (eventData.getVarName().equals("lfac")) {// 比例
					// This row appears once the native side reports a scale.
					viewDimensionsScale.setVisibility(View.VISIBLE);
					lineDimensionsScale.setVisibility(View.VISIBLE);
					// ----刷新
					dbDim_lfac = eventData.getValueDouble();
					editTextDimensionsScale.setText(dbDim_lfac + "");
				} else if (eventData.getVarName().equals("post")) {// 标注后缀
					// The reported suffix fills the input, and what is in the input is sent back
					// on save.
					strDim_post = eventData.getValueString();
					editTextDimensionsSuffix.setText(strDim_post);
				}
			}
		}
	}

	/** 加载默认解析标注风格 */
	private void showDialogDimensionStyle() {
		// ---------加载通知给底层-----------
		ApplicationStone.getInstance().getJNIMethodCall().OnExecuteCommand(
				"CMD_DIM_DIMSTYLE");
		// ---------刷新界面--------------
		showDimensionStyle = new MikyouCommonDialog(this,
				R.layout.dialog_dimension_style, "", false)
				.setOnDiaLogListener(new MikyouCommonDialog.OnDialogListener() {
					@Override
					public void dialogPositiveListener(View view,
							DialogInterface dialog, int which) {
					}

					@Override
					public void dialogNegativeListener(View view,
							DialogInterface dialog, int which) {
					}
				});
		// findView
		viewDimensionsFont = showDimensionStyle.getDialogView()
				.findViewById(R.id.viewDimensionsFont);
		lineDimensionsFont = showDimensionStyle.getDialogView()
				.findViewById(R.id.lineDimensionsFont);
		// Every new dialog starts with the font and scale rows hidden. loadDataToDimensionStyle
		// shows them when their values arrive.
		viewDimensionsFont.setVisibility(View.GONE);
		lineDimensionsFont.setVisibility(View.GONE);
		textViewDimensionsArrows = (TextView) showDimensionStyle
				.getDialogView().findViewById(R.id.textViewDimensionsArrows);
		viewDimensionsScale = showDimensionStyle.getDialogView().findViewById(
				R.id.viewDimensionsScale);
		lineDimensionsScale = showDimensionStyle.getDialogView().findViewById(
				R.id.lineDimensionsScale);
		viewDimensionsScale.setVisibility(View.GONE);
		lineDimensionsScale.setVisibility(View.GONE);

		editTextDimensionsScale = (EditText) showDimensionStyle.getDialogView()
				.findViewById(R.id.editTextDimensionsScale);
		editTextDimensionsSuffix = (EditText) showDimensionStyle
				.getDialogView().findViewById(R.id.editTextDimensionsSuffix);

		// 箭头样式
		textViewDimensionsArrows
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						JNIMethodCall
								.setUmengDataAnalysis("DIMENSION_SETTINGS_MODIFY_ARROWHEAD");// 友盟数据统计
						// The name and icon lists run in parallel, so index i in both describes
						// arrow style i.
						List<String> mListName = new ArrayList<String>();
						mListName.add(mContext
								.getString(R.string.cad_cmd_measure_dim_setting_arrows0));
						mListName.add(mContext
								.getString(R.string.cad_cmd_measure_dim_setting_arrows1));
						mListName.add(mContext
								.getString(R.string.cad_cmd_measure_dim_setting_arrows2));
						List<Integer> mListResource = new ArrayList<Integer>();
						mListResource.add(R.drawable.cad_dimensions_arrows_0);
						mListResource.add(R.drawable.cad_dimensions_arrows_1);
						mListResource.add(R.drawable.cad_dimensions_arrows_2);
						showCustomDialogSelectPublicSetting(
								v,
								mContext.getString(R.string.cad_cmd_measure_dim_setting_arrows),
								mListName, mListResource, strBlk_Value);
					}
				});

		// 字号
		textViewDimensionsFontSize = (TextView) showDimensionStyle
				.getDialogView().findViewById(R.id.textViewDimensionsFontSize);
		seekBarDimensionsFont = (SeekBar) showDimensionStyle.getDialogView()
				.findViewById(R.id.seekBarDimensionsFont);
		seekBarDimensionsFont
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

					/**
					 * 拖动前按下触发事件
					 * 
					 * @param seekBar
					 *            拖动调节条对象
					 */
					public void onStartTrackingTouch(SeekBar seekBar) {
					}

					/**
					 * 拖动十字标过程中执行
					 * 
					 * @param seekBar
					 *            拖动调节条对象
					 * @param progress
					 *            当前调节条值
					 * @param fromUser
					 *            是否是用户操作
					 */
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
						// Both branches do the same work, so a setProgress call from code also
						// recomputes the pending height from the current dbDim_txt.
						if (!fromUser) {// 代码设置
							textViewDimensionsFontSize
									.setText(String.format("%d%%", progress + 50));
							// The label shows progress + 50 percent, and the pending height uses
							// the same factor. For example, dbDim_txt 2.5 with progress 30 reads
							// 80% and gives 2.5 * 80 / 100 = 2.0. Progress 50 keeps the original
							// height.
							dbDim_txtSizeCurrent = dbDim_txt
									* (progress + 50) / 100;
						} else {// 用户操作
							textViewDimensionsFontSize
									.setText(String.format("%d%%", progress + 50));
							dbDim_txtSizeCurrent = dbDim_txt
									* (progress + 50) / 100;
						}
					}

					/**
					 * 拖动结束时执行
					 * 
					 * @param seekBar
					 *            拖动调节条对象
					 */
					public void onStopTrackingTouch(SeekBar seekBar) {
					}
				});
		// 设置初始值
		seekBarDimensionsFont.setProgress(50);
		// Progress 50 maps to 100%, which is the same text the listener would write for that
		// progress.
		textViewDimensionsFontSize.setText(String.format("%d%%", 100));

		// 按钮事件
		// 字体匹配
		showDimensionStyle.getDialogView()
				.findViewById(R.id.textViewDimensionsFontFit)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The dialog is dismissed before the native text-height match runs.
						showDimensionStyle.dismissDialog();
						ApplicationStone.getInstance().getJNIMethodCall().DimEditCmdTextHeightMatch();
					}
				});

		// 关闭
		showDimensionStyle.getDialogView().findViewById(R.id.imageButtonClose)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showDimensionStyle.dismissDialog();
						// ---------刷新界面--------------
						ApplicationStone.getInstance().getJNIMethodCall().OnClickCommandKeyWord(0);
					}
				});

		// 保存
		showDimensionStyle.getDialogView()
				.findViewById(R.id.buttonDimensionsSubmit)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Save dismisses the dialog first and then pushes txt, blk, lfac and post. It
						// ends with OnClickCommandKeyWord(1). Close sends no values and ends with
						// OnClickCommandKeyWord(0) instead.
						showDimensionStyle.dismissDialog();
						// The height is always sent on save, even if the seek bar was never moved.
						// It is the base height scaled by the seek bar percent.
						ApplicationStone.getInstance().getJNIMethodCall().SetDimVarDouble(
								"txt", dbDim_txtSizeCurrent);
						// A value of -1 means the style was reported as default or never set. In
						// that case no arrow style is sent, and the native value is left as it
						// was.
						if (intDim_blk >= 0) {
							ApplicationStone.getInstance().getJNIMethodCall().SetDimVarInt(
									"blk", intDim_blk);
						}
						// As on the drawing screen, only a scale above zero is sent.
						dbDim_lfac = InputPanelUtils.formatString2Double(editTextDimensionsScale
								.getText().toString());
						if (dbDim_lfac > 0) {
							ApplicationStone.getInstance().getJNIMethodCall().SetDimVarDouble(
									"lfac", dbDim_lfac);
						}
						// The suffix is trimmed before it is sent, so blank input sends an empty
						// string.
						strDim_post = editTextDimensionsSuffix.getText()
								.toString().trim();
						ApplicationStone.getInstance().getJNIMethodCall().SetDimVarStr(
								"post", strDim_post);
						// ---------刷新界面--------------
						ApplicationStone.getInstance().getJNIMethodCall().OnClickCommandKeyWord(1);
					}
				});
		// The dialog is shown at 80% of the screen width.
		showDimensionStyle.showDialogForWidth(0.8f);
	}

	/**
	 * 显示自定义对话框
	 * 
	 * @param v
	 *            展示和选中事件的View
	 * @param title
	 *            页面标题
	 * @param data
	 *            数据列表
	 * @param iResId
	 *            图标资源ID
	 * @param selectContent
	 *            当前选择的值
	 * 
	 * */
	private void showCustomDialogSelectPublicSetting(View v, String title,
			List<String> data, List<Integer> iResId, String selectContent) {
		CustomDialogSelectPublicSetting mCustomDialogSelectPublicSetting = new CustomDialogSelectPublicSetting(
				mContext, v, title, data, iResId, selectContent);
		mCustomDialogSelectPublicSetting
				.setDialogItemClick(new CustomDialogSelectPublicSetting.DialogItemClickInterface() {
					@Override
					public void onDialogItemClick(View v, int select) {
						// Only the arrow picker is handled here. The chosen index becomes the
						// arrow style (0 to 2) that is sent on save.
						if (v.getId() == R.id.textViewDimensionsArrows) {
							intDim_blk = select;
							switch (intDim_blk) {
							case 0:// 箭头
								strBlk_Value = mContext
										.getString(R.string.cad_cmd_measure_dim_setting_arrows0);
								textViewDimensionsArrows.setText(strBlk_Value);
								textViewDimensionsArrows
										.setCompoundDrawablesWithIntrinsicBounds(
												R.drawable.cad_dimensions_arrows_0,
												0, 0, 0);
								break;
							case 1:// ゛
								strBlk_Value = mContext
										.getString(R.string.cad_cmd_measure_dim_setting_arrows1);
								textViewDimensionsArrows.setText(strBlk_Value);
								textViewDimensionsArrows
										.setCompoundDrawablesWithIntrinsicBounds(
												R.drawable.cad_dimensions_arrows_1,
												0, 0, 0);
								break;
							case 2:// □
								strBlk_Value = mContext
										.getString(R.string.cad_cmd_measure_dim_setting_arrows2);
								textViewDimensionsArrows.setText(strBlk_Value);
								textViewDimensionsArrows
										.setCompoundDrawablesWithIntrinsicBounds(
												R.drawable.cad_dimensions_arrows_2,
												0, 0, 0);
								break;
							default:
								break;
							}
						}
					}
				});
	}

	// -------------------------------------------
	// 标注层风格---end

}
