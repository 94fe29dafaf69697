package com.stone.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.hxt.bvnhpo.R;
import com.rensabex.cmd.OCS_CMD_PANEL;
import com.rensabex.view.CADInputPanelClickListener;
import com.melririo.MelriRio;
import com.melririo.MelriRioManager;
import com.stone.app.ApplicationStone;
import com.stone.app.http.BaseAPI;
import com.stone.app.model.CADMeasureRecord;
import com.stone.app.model.CADNoteInfoChildFile;
import com.stone.app.model.QuickCommendModel;
import com.stone.app.sharedpreferences.AppSharedPreferences;
import com.stone.app.ui.base.BaseActivity;
import com.stone.app.ui.view.CAD_ViewMeasureRecord;
import com.stone.permission.PermissionListener;
import com.stone.permission.PermissionsUtil;
import com.stone.tools.InputKeyBoardTools;
import com.stone.tools.LogUtils;
import com.stone.tools.StatusAndNavigationBarUtil;
import com.stone.tools.ToastUtils;
import java.util.ArrayList;
import java.util.List;

public class CADFilesActivity extends BaseActivity implements InputKeyBoardTools.OnSoftKeyboardChangeListener {

    private Context mContext;
    /**
     * This holds the most recently created instance. It is assigned in onCreate and used by the
     * keyboard callback.
     */
    public static CADFilesActivity instance;//获取Activity中的上下文
    public boolean isAppInOrOut = false;//软件是否在内存中
    public boolean boolFileStatusEdit = false;
    public boolean boolFirstHasStoragePermission = false;

    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener;//软键盘是否打开监听
    public boolean isKeyboardVisible;

    private MelriRioManager mMelriRioManager;//页面引导页

    private CAD_ViewMeasureRecord cad_ViewMeasureRecord;//CAD测量结果展示

    private ImageView imageViewVipTipsClose;//非会员桌面提示的关闭按钮
    private FrameLayout viewRegisterVipTips;//非会员桌面提示
    private Button buttonLoginRegister;//登录注册按钮
    private TextView textViewSeeDetailed;//查看详情


    @Override
    public void onSoftKeyBoardChange(int softKeybardHeight, boolean visible) {
        isKeyboardVisible = visible;
        LogUtils.d("Stone判断软键盘是否弹出监听=" + visible);
        LogUtils.d("Stone判断软键盘是否弹出计算=" + InputKeyBoardTools.isShowingNow(instance));
    }

    /**
     * -1 means no guide is showing. Each guide's onShowed stores its id (5, 7 or 8), and onRemoved
     * resets it to -1.
     */
    private int intGuideManager = -1;//现在使用的引导页是几

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        // FLAG_FULLSCREEN is set and then cleared right away, so the window ends up without it.
        // Swapping the two calls would leave the window fullscreen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentLayout(R.layout.cadmain);
        StatusAndNavigationBarUtil.setStatusBarColor(CADFilesActivity.this, ContextCompat.getColor(CADFilesActivity.this, R.color.gstar_bg_color_toolbar_top_black));
        StatusAndNavigationBarUtil.setNavigationBarColor(CADFilesActivity.this, ContextCompat.getColor(CADFilesActivity.this, R.color.gstar_bg_color_toolbar_top_black));

        hideBaseHeader();//不显示头部信息
        // mContext and instance must be set before the keyboard observer is registered and before
        // the permission check. onSoftKeyBoardChange reads instance, and the storage check reads
        // mContext.
        mContext = this;
        instance = this;
        //获取软键盘是否打开监听事件
        mOnGlobalLayoutListener = InputKeyBoardTools.observeSoftKeyboard(CADFilesActivity.this, this);

        ////////////////////////////////////安卓6.0判断存储权限，如果有，则用默认打开方式;如果没有请求权限 START/////////////////////////////////////////////////////////
        if (PermissionsUtil.hasPermissionStorage(mContext)) {
            // This flag records whether getShowModeFilePath has already run. The
            // permission-granted callback checks it, so the open-mode lookup happens only once per
            // creation.
            boolFirstHasStoragePermission = true;
            getShowModeFilePath();
        } else {
            boolFirstHasStoragePermission = false;
            requestPermissions();
        }
        ////////////////////////////////////安卓6.0判断存储权限，如果有，则用默认打开方式;如果没有请求权限 END/////////////////////////////////////////////////////////////

        //从后台打开进入
        if (!isAppInOrOut) {
            // The splash screen is launched only on the application's first start, when the ad
            // check for "2" passes and a network is available. Any of these failing skips it
            // silently.
            if (ApplicationStone.getInstance().boolStartFirst) {
                if (AppSharedPreferences.getInstance().checkAdDataShow("2")) {
                    if (checkNetworkAvailable(false)) {
                        Intent intentGotoMain = new Intent(CADFilesActivity.this, AppSplashActivity.class);
                        // This keeps the splash screen out of the recent-apps list. isBackToFore
                        // tells it that it was opened from this screen.
                        intentGotoMain.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        intentGotoMain.putExtra("isBackToFore", true);
                        startActivity(intentGotoMain);
                    }
                }
            }
        }

        // The edit flag is reset before initControl builds the controls.
        boolFileStatusEdit = false;
        initControl();
        facebookSDKCount();

        if (!isAppInOrOut) {
            // The auth server, function point and user permission tasks run only while
            // getGuideShow is false. App params are fetched either way.
            if (!AppSharedPreferences.getInstance().getGuideShow()) {
                startTaskAuthServerList("");
                startTaskAppFunctionPoint();
                startTaskUserPermission();
            }

            startTaskAppParams();
        }
        // Unlike the tasks above, the ad list request does not depend on isAppInOrOut.
        startTaskAppAdList("8");//CAD画图页广告

        // Message 111 is handled by handlerMain two seconds after creation.
        handlerMain.sendEmptyMessageDelayed(111, 2000L);

    }

    /**
     * 请求存储和录音权限，获得存储权限后再获取打开方式
     */
    private void requestPermissions() {
        // Audio recording is requested together with storage, but only the storage outcome
        // triggers the open-mode lookup.
        PermissionsUtil.requestPermission(getApplication(), new PermissionListener() {
            @Override
            public void permissionGranted(String[] permission) {
                // This guard keeps getShowModeFilePath from running a second time when the grant
                // arrives after the lookup has already run. On denial nothing is retried; the
                // callback only logs.
                if (!boolFirstHasStoragePermission) {
                    boolFirstHasStoragePermission = true;
                    getShowModeFilePath();
                }
                LogUtils.d("用户允许了访问:存储设备读取和写入");
            }

            @Override
            public void permissionDenied(String[] permission) {
                LogUtils.d("用户拒绝了访问:存储设备读取和写入");
            }
        }, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.RECORD_AUDIO");
    }

    public void showGuidePage1() {
        showGuidePageNoteInfo();
    }

    /**
     * 显示测量结果位置和x按钮展示
     */
    private void showGuidePageMeasureResult() {
        if (cad_ViewMeasureRecord.getVisibility() == View.VISIBLE) {
            // Any guide already showing is closed first, so only one guide overlay is up at a
            // time. Each guide id is shown at most once, as decided by isAlreadyShowed.
            if (mMelriRioManager != null) {
                mMelriRioManager.close();
            }
            if (cad_ViewMeasureRecord.getGuideView() != null && !MelriRioManager.isAlreadyShowed(this, 5)) {
                mMelriRioManager = new MelriRioManager(this, 5).addView(cad_ViewMeasureRecord.getGuideView(), 2);
                mMelriRioManager.showWithListener(0, new MelriRio.OnGuideChangedListener() {
                    @Override
                    public void onShowed() {
                        intGuideManager = 5;
                    }

                    @Override
                    public void onRemoved() {
                        intGuideManager = -1;
                    }
                });
            }
        }
    }

    /**
     * This is kept in a field so that onRemoved can restore the background of the same view that
     * was highlighted.
     */
    private View viewGuidePageNoteInfo = null;

    /**
     * 显示注释
     */
    public void showGuidePageNoteInfo() {
        if (findViewById(R.id.viewShowCmd_new_note).getVisibility() == View.VISIBLE
                ||
                findViewById(R.id.viewShowCmd_note).getVisibility() == View.VISIBLE
                ) {
            if (mMelriRioManager != null) {
                mMelriRioManager.close();
            }
            if (!MelriRioManager.isAlreadyShowed(this, 8)) {
                // Open mode 0 highlights the new note button. Any other value highlights the older
                // note button.
                if (intCurrentOpenModeValue == 0) {
                    viewGuidePageNoteInfo = findViewById(R.id.imageButtonCmd_new_note);
                } else {
                    viewGuidePageNoteInfo = findViewById(R.id.imageButtonCmd_note);
                }
                // The target is painted blue while the guide shows. onRemoved puts back
                // selector_cad_cmd1, so both drawables must stay paired.
                viewGuidePageNoteInfo.setBackgroundResource(R.drawable.oval_background_blue);

                mMelriRioManager = new MelriRioManager(this, 8).addView(viewGuidePageNoteInfo, 0);
                mMelriRioManager.showWithListener(0, new MelriRio.OnGuideChangedListener() {
                    @Override
                    public void onShowed() {
                        intGuideManager = 8;
                    }

                    @Override
                    public void onRemoved() {
                        intGuideManager = -1;
                        viewGuidePageNoteInfo.setBackgroundResource(R.drawable.selector_cad_cmd1);
                    }
                });
            }
        }
    }

    private View viewGuidePageDimAlign = null;

    /**
     * 显示测量_平行标注
     */
    public void showGuidePageDimAlign() {
        if (mMelriRioManager != null) {
            mMelriRioManager.close();
        }
        if (!MelriRioManager.isAlreadyShowed(this, 7)) {
            viewGuidePageDimAlign = findViewById(R.id.viewShowCmd_Measure_dim_aligned);
            viewGuidePageDimAlign.setBackgroundResource(R.drawable.oval_background_blue);

            mMelriRioManager = new MelriRioManager(this, 7).addView(viewGuidePageDimAlign, 2);
            mMelriRioManager.showWithListener(0, new MelriRio.OnGuideChangedListener() {
                @Override
                public void onShowed() {
                    intGuideManager = 7;
                }

                @Override
                public void onRemoved() {
                    intGuideManager = -1;
                    viewGuidePageDimAlign.setBackgroundResource(R.drawable.selector_cad_cmd1);
                }
            });
        }
    }

    /**
     * A value of 1 makes a note-menu click go through showNoteMenusByChangeOpenMode instead of
     * running a note command.
     */
    public int intCurrentOpenModeValue = 1;//外部dwg文件打开模式获取结果

    private View cmdTableMainMenus = null;//主命令
    private View cmdTableNote = null;//注释命令




    /**
     * CAD量算记录
     */
    public List<CADMeasureRecord> m_CADMeasureRecordList = new ArrayList<CADMeasureRecord>();
    public CADMeasureRecord m_CADMeasureRecordNow = new CADMeasureRecord();


    /**
     * CAD自定义键盘通用
     * 点击键盘的回调
     */
    public CADInputPanelClickListener onCADInputPanelClick = new CADInputPanelClickListener() {

        @Override
        public void onDone() {//确定
            CAD_setUmengDataAnalysis("CALL_KEYPAD_OK");
            // The panel-finish code is sent to the native side with no values (null, 0). After
            // that, the main command menu is shown again and brought to front so it draws above
            // the keypad.
            ApplicationStone.getInstance().getJNIMethodCall().onPanelInputDouble(OCS_CMD_PANEL.kPanelFinish.toInt(), null, 0);

            // cmdTableMainMenus starts as null. It must be assigned before any keypad callback
            // fires, because every callback here dereferences it.
            cmdTableMainMenus.setVisibility(View.VISIBLE);
            cmdTableMainMenus.bringToFront();
            showQuickCommend();
        }

        @Override
        public void onCancel() {//取消
            CAD_setUmengDataAnalysis("CALL_KEYPAD_CANCEL");
            runCommandInputPanelCancel();

            cmdTableMainMenus.setVisibility(View.VISIBLE);
            cmdTableMainMenus.bringToFront();
            showQuickCommend();
        }

        @Override
        public void onChange() {//键盘切换
            CAD_setUmengDataAnalysis("CALL_KEYPAD_SWITCH");
            // This toggles DYNPIFORMAT. A value of 0 becomes 1, and any other value, not just 1,
            // becomes 0.
            if (ApplicationStone.getInstance().getJNIMethodCall().GetSysVarInt("DYNPIFORMAT") == 0) {
                ApplicationStone.getInstance().getJNIMethodCall().SetSysVarInt("DYNPIFORMAT", 1);
            } else {
                ApplicationStone.getInstance().getJNIMethodCall().SetSysVarInt("DYNPIFORMAT", 0);
            }
        }

        @Override
        public void onOtherClick(int intPanelType, int intOutputType) {

            // For panel type 1, the output type becomes the new distance mode and is also sent as
            // the keyword. 256 shows the first mode's toast. Any other value is counted as
            // continuous distance and shows the second toast.
            if (intPanelType == 1) {//测量距离
                intMeasureLengthMode = intOutputType;//设置当前测量距离的模式

                if (intMeasureLengthMode == 256) {
                    ToastUtils.showToastPublic(mContext.getResources().getString(R.string.cad_cmd_measure_length_mode1));
                } else {
                    CAD_setUmengDataAnalysis("CALL_CMD_DISTANCE_CONTINUOUS");
                    ToastUtils.showToastPublic(mContext.getResources().getString(R.string.cad_cmd_measure_length_mode2));
                }

                ApplicationStone.getInstance().getJNIMethodCall().OnClickCommandKeyWord(intMeasureLengthMode);

            }

        }
    };

    /**
     * This starts at 256, which matches the first distance mode handled in onOtherClick.
     */
    private int intMeasureLengthMode = 256;//设置当前测量距离的模式

    public int intPanelFormat = 0;//输入的格式
    public int intPanelInch = 0;//英寸
    public boolean booleanPannelTypeYZ = false;//通用高度

    public boolean boolkPanelNoReg = true;//是否有结果
    public boolean boolkPanelPending = true;//键盘输入结束
    public boolean boolkPanelDecimal = true;//小数点判断

    private ArrayList<View> listViewInputPanle = new ArrayList<>();//键盘命令输入的各个界面
    private View currentViewInputPanle = null;//当前页面


    private String strBlk_Value = "";//Dim_blk默认值

    /**
     * 标注管理类相关
     */
    private int intDim_blk = -1;//块引用的ID
    private double dbDim_lfac = 1;//比例系数
    private String strDim_post = "";//点坐标默认值
    private double dbDim_txtSizeCurrent = 1;//当前标注读取的图层文本样式（名称为Text）的字高
    private boolean boolDimensionStyle = false;//用于显示用英尺和英寸模式度量

    //绘图仪命令输入的 左右关键字
    private int intLeft = 4;
    private int intRight = 96;


    private boolean boolSimulatedMouseShow = false;//模拟鼠标显示


    public View.OnClickListener myClickNoteMenus = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (intCurrentOpenModeValue == 1) {
                showNoteMenusByChangeOpenMode();
            } else {
                //判断当前文件注释信息是否可用
                if (!checkNoteInfoUseableByTempFile()) {
                    return;
                }

                // The note status is written only the first time. After that the stored true is
                // left alone.
                if (!AppSharedPreferences.getInstance().getCMDNoteStatus()) {
                    AppSharedPreferences.getInstance().setCMDNoteStatus(true);
                }

                // 0 means no icon. It stays 0 when the command was not run.
                int intDrawImageResource = 0;

                String strCACommandName = "";
                String strCACFunctionPoint = "";
                //判断功能点可用，才能调用本地画图命令
                if (view.getId() == R.id.viewShowCmd_note_handline) {
                    CAD_setUmengDataAnalysis("CMD_NOTE_HANDLINE");
                    if (checkFunctionPointAvailable("mcv_drawing_note_handdrawline")) {
                        ApplicationStone.getInstance().getJNIMethodCall().OnExecuteCommand("CMD_NOTE_HANDLINE");
                        intDrawImageResource = R.drawable.cad_cmd_note_handline;
                        strCACFunctionPoint = "mcv_drawing_note_handdrawline";
                        strCACommandName = "CMD_NOTE_HANDLINE";
                    }
                } else if (view.getId() == R.id.viewShowCmd_note_arrow) {
                    CAD_setUmengDataAnalysis("CMD_NOTE_ARROW");
                    if (checkFunctionPointAvailable("mcv_drawing_note_arrow")) {
                        ApplicationStone.getInstance().getJNIMethodCall().OnExecuteCommand("CMD_NOTE_ARROW");
                        strCACommandName = "CMD_NOTE_ARROW";
                        strCACFunctionPoint = "mcv_drawing_note_arrow";
                        intDrawImageResource = R.drawable.cad_cmd_note_arrow;
                    }
                } else if (view.getId() == R.id.viewShowCmd_note_text) {
                    CAD_setUmengDataAnalysis("CMD_NOTE_TEXT");
                    if (checkFunctionPointAvailable("mcv_drawing_note_text")) {
                        ApplicationStone.getInstance().getJNIMethodCall().OnExecuteCommand("CMD_NOTE_TEXT");
                        intDrawImageResource = R.drawable.cad_cmd_note_text;
                        strCACFunctionPoint = "mcv_drawing_note_text";
                        strCACommandName = "CMD_NOTE_TEXT";
                    }
                } else if (view.getId() == R.id.viewShowCmd_note_cloudline) {
                    CAD_setUmengDataAnalysis("CMD_NOTE_CLOUDLINE");
                    if (checkFunctionPointAvailable("mcv_drawing_note_cloud")) {
                        ApplicationStone.getInstance().getJNIMethodCall().OnExecuteCommand("CMD_NOTE_CLOUDLINE");
                        intDrawImageResource = R.drawable.cad_cmd_note_cloudline;
                        strCACFunctionPoint = "mcv_drawing_note_cloud";
                        strCACommandName = "CMD_NOTE_CLOUDLINE";
                    }
                } else if (view.getId() == R.id.viewShowCmd_note_voice) {
                    CAD_setUmengDataAnalysis("CMD_NOTE_VOICE");
                    if (checkFunctionPointAvailable("mcv_drawing_note_voice")) {
                        ApplicationStone.getInstance().getJNIMethodCall().OnExecuteCommand("CMD_NOTE_VOICE");
                        intDrawImageResource = R.drawable.cad_cmd_note_voice;
                        strCACFunctionPoint = "mcv_drawing_note_voice";
                        strCACommandName = "CMD_NOTE_VOICE";
                    }
                } else if (view.getId() == R.id.viewShowCmd_note_picture) {
                    CAD_setUmengDataAnalysis("CMD_NOTE_PICTURE");
                    if (checkFunctionPointAvailable("mcv_drawing_note_picture")) {
                        ApplicationStone.getInstance().getJNIMethodCall().OnExecuteCommand("CMD_NOTE_PICTURE");
                        intDrawImageResource = R.drawable.cad_cmd_note_picture;
                        strCACFunctionPoint = "mcv_drawing_note_picture";
                        strCACommandName = "CMD_NOTE_PICTURE";
                    }
                } else if (view.getId() == R.id.viewShowCmd_note_leader) {
                    CAD_setUmengDataAnalysis("CMD_NOTE_LEADER");
                    if (checkFunctionPointAvailable("mcv_drawing_note_leader")) {
                        ApplicationStone.getInstance().getJNIMethodCall().OnExecuteCommand("CMD_NOTE_LEADER");
                        intDrawImageResource = R.drawable.cad_cmd_note_leader;
                        strCACFunctionPoint = "mcv_drawing_note_leader";
                        strCACommandName = "CMD_NOTE_LEADER";
                    }
                } else if (view.getId() == R.id.viewShowCmd_note_line) {
                    CAD_setUmengDataAnalysis("CMD_NOTE_LINE");
                    //直线
                    if (checkFunctionPointAvailable("mcv_drawing_note_line")) {
                        ApplicationStone.getInstance().getJNIMethodCall().OnExecuteCommand("CMD_NOTE_LINE");
                        intDrawImageResource = R.drawable.cad_cmd_note_line;
                        strCACFunctionPoint = "mcv_drawing_note_line";
                        strCACommandName = "CMD_NOTE_LINE";
                    }
                } else if (view.getId() == R.id.viewShowCmd_note_rect) {
                    CAD_setUmengDataAnalysis("CMD_NOTE_RECT");
                    //矩形
                    if (checkFunctionPointAvailable("mcv_drawing_note_rect")) {
                        ApplicationStone.getInstance().getJNIMethodCall().OnExecuteCommand("CMD_NOTE_RECT");
                        intDrawImageResource = R.drawable.cad_cmd_note_rect;
                        strCACFunctionPoint = "mcv_drawing_note_rect";
                        strCACommandName = "CMD_NOTE_RECT";
                    }
                } else if (view.getId() == R.id.viewShowCmd_note_ellipse) {
                    CAD_setUmengDataAnalysis("CMD_NOTE_ELLIPSE");
                    //椭圆
                    if (checkFunctionPointAvailable("mcv_drawing_note_ellipse")) {
                        ApplicationStone.getInstance().getJNIMethodCall().OnExecuteCommand("CMD_NOTE_ELLIPSE");
                        intDrawImageResource = R.drawable.cad_cmd_note_ellipse;
                        strCACFunctionPoint = "mcv_drawing_note_ellipse";
                        strCACommandName = "CMD_NOTE_ELLIPSE";
                    }
                } else {
                    strCACommandName = "";//不是这些注释命令，就置空，在调用刷新命令后为空时，就不需要再记录
                }

                // The note menu is hidden for every click that gets this far, even when no command
                // ran. refreshQuickCommand then gets an empty name and records nothing.
                cmdTableNote.setVisibility(View.GONE);
                refreshQuickCommand(view, strCACommandName, intDrawImageResource, strCACFunctionPoint);// 刷新快速命令图标
            }
        }
    };

    /*
     * 当前正在编辑的语音文件
     */
    private String m_CADNoteVoicePath = "";

    private String m_strFilePathVoice_Real = "";//真正的文件路径（不包括发送还原路径的标识）
    /*
     * 当前正在编辑的文本
     */
    private List<CADNoteInfoChildFile> temp_cadNoteInfoChildFileList = new ArrayList<CADNoteInfoChildFile>();


    private List<CADNoteInfoChildFile> m_CADNoteImageList = new ArrayList<CADNoteInfoChildFile>();//记录点击编辑照片的原始照片
    private List<CADNoteInfoChildFile> m_CADNoteImageListOld = new ArrayList<CADNoteInfoChildFile>();


    //记录正编辑图片的记录
    private int intNoteImageEditIndex = -1;


    //默认快速命令的参数集合
    private List<QuickCommendModel> quickCommendList = new ArrayList<>();







    /***
     * 会员版桌面注册、登录按钮监听操作
     */
    private View.OnClickListener registerVIPTipsListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.buttonLoginRegister://注册提示框点击登录
                    CAD_setUmengDataAnalysis("DRAWING_BANNER_LOGIN");
                    gotoLoginPage();
                    break;
                case R.id.imageViewVipTipsClose://关闭vip提示框
                    CAD_setUmengDataAnalysis("DRAWING_BANNER_CLOSE");
                    viewRegisterVipTips.setVisibility(View.GONE);
                    // The close time is stored in epoch milliseconds under "vipTipsCloseTime". The
                    // tip is hidden now and is spaced out later based on this value.
                    AppSharedPreferences.getInstance().setLongValue("vipTipsCloseTime", System.currentTimeMillis());//记录关闭时间，确定显示时间间隔
                    break;
                case R.id.textViewSeeDetailed://查看详情
                    CAD_setUmengDataAnalysis("DRAWING_BANNER_DETAIL");
                    Intent account_Product_Intent = new Intent(mContext, AccountProductShowActivity.class);
                    account_Product_Intent.putExtra("title", mContext.getString(R.string.account_user_upgrade_now));
                    account_Product_Intent.putExtra("url", BaseAPI.getProductPay(mContext, ""));
                    // With CLEAR_TOP, if the product page is already in the task, the activities
                    // above it are finished instead of a second copy being stacked.
                    account_Product_Intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(account_Product_Intent);
                    break;
                default:
                    break;
            }
        }
    };

}
