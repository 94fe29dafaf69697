package com.stone.app.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import com.facebook.appevents.AppEventsLogger;
import com.hxt.bvnhpo.R;
import com.rensabex.MyCADView;
import com.rensabex.view.CADRoundProgressView;
import com.stone.app.AppManager;
import com.stone.app.ApplicationStone;
import com.stone.app.sharedpreferences.AppSharedPreferences;
import com.stone.app.ui.base.BaseActivity;
import com.stone.app.ui.view.CustomDialog;
import com.stone.tools.DateUtils;
import com.stone.tools.FileUtils;
import com.stone.tools.InputKeyBoardTools;
import com.stone.tools.ToastUtils;
import com.stone.voice.MediaManagerUtil;
import com.umeng.analytics.MobclickAgent;
import java.util.Date;

public class CADFilesActivity extends BaseActivity implements InputKeyBoardTools.OnSoftKeyboardChangeListener {

    /**
     * Static reference to the current activity, used as the Context for the CAD view and the
     * loading dialog.
     */
    public static CADFilesActivity instance = null;
    private Context mContext;
    public String openFileFromKey = "";    // Open the file source
    public String m_OpenFilePath_OutApp = "";     // Open the full path of the dwg file from Other APP
    public String m_OpenFilePath_InApp = "";     // Open the full path of the dwg file from My APP
    public String m_OpenFilePath_Current = "";  // Current full path of the opened dwg file
    public boolean isAppInOrOut = false;  // Whether the file is opened from inside the App
    public boolean isNewFile = false;//创建新图纸
    public boolean isFile_RAR_ZIP = false;

    public boolean isOcfFile = false;//OCF文件(OCF,OTF,CF2,CFX,OTK)是否只读
    public String mTestAction = null;   // CADView Test mode
    public MyCADView m_MyCADView;
    private TextView textViewTipsMessageValue = null;    // CAD: Command message prompt
    private RadioGroup radioGroupCommandInputPanel_First = null;
    /**
     * Static view, shared by every instance of this activity.
     */
    public static View layoutMenusNew = null;
    private RadioButton m_rb0_First = null;
    private RadioGroup radioGroupCommandInputPanel_Second = null;
    private RadioButton m_rb0_Second = null;
    private View viewTopUndo, viewTopRedo, viewTopFitScreen, viewTopFullScreen, viewTopBack, viewTopSave, viewTopMenusShow;
    private ImageButton viewTopExitScreen;
    public boolean boolFileStatusEdit = false;//Whether file edited  "true" editing, "false" no editing


    public boolean isloadOk = false;//打开图形是否完成
    public View layoutProgressBar = null; //Loading progressBar layout
    public CADRoundProgressView mRoundProgressBar = null; // Progress
    public ImageView mainPromptProgressLeft = null;
    public ImageView mainPromptProgressRight = null;
    public Button progressBarClose = null;
    public Dialog progressDialog = null;
    public boolean nowLoading = false;

    /**
     * Starts in edit mode until openFileByOpenMode sets the mode.
     */
    public int intCurrentOpenModeValue = 1;  // Current open mode value '0' VIEW, '1' EDIT mode

    private CustomDialog openModeShowDialog = null;
    private View cmdTableMainMenus = null;

    private boolean boolSimulatedMouseShow = false;

    /**
     * FaceBok Track us
     */
    private void facebookSDKCount() {
        // A tracking failure is only logged and never stops the file from opening.
        try {
            AppEventsLogger logger = AppEventsLogger.newLogger(getApplicationContext());
            Bundle parameters = new Bundle();
            parameters.putString("FileName", FileUtils.getFileName(m_OpenFilePath_Current));
            logger.logEvent("OpenCADFile", parameters);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The native side saves its own state alongside the activity state.
        ApplicationStone.getInstance().getJNIMethodCall().OnSaveState();
    }

    private void getShowModeFilePath() {
        // CAD view test run
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // Open a file from other modes
        if (intent.hasExtra("fileName")) {
            m_OpenFilePath_InApp = intent.getStringExtra("fileName");
        } else {
            m_OpenFilePath_InApp = "";
        }
        if (intent.hasExtra("fileFrom")) {
            openFileFromKey = intent.getStringExtra("fileFrom");
        } else {
            // Callers that give no source are recorded as "other".
            openFileFromKey = "other";
        }
        isAppInOrOut = intent.getBooleanExtra("isAppInOrOut", false); //true: App file  false: Other Apps file(Cad Shortcut file)
        isNewFile = intent.getBooleanExtra("isNewFile", false);//true: 创建新图纸
        isFile_RAR_ZIP = intent.getBooleanExtra("isFile_RAR_ZIP", false);

        mTestAction = intent.getStringExtra("TestAction");

        // Even when the caller marks the file as an app file, an ACTION_VIEW intent is treated as
        // coming from another app, and its path is taken from the URI data.
        if (isAppInOrOut) { // App file
            if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                isAppInOrOut = false;
                Uri data = intent.getData();
                m_OpenFilePath_OutApp = FileUtils.getRealPathFromUri(mContext, data);
            }
        } else {  // Other Apps file(Cad Shortcut file)
            Uri data = intent.getData();
            m_OpenFilePath_OutApp = FileUtils.getRealPathFromUri(mContext, data);
        }
        // A new drawing starts with no saved view state from an earlier file under the same name.
        if (isNewFile) {//创建新图纸,清空视图数据
            AppSharedPreferences.getInstance().deleteCADViewTag(ApplicationStone.getInstance().getCreateNewFile());
        }
        // From here on, isAppInOrOut decides which of the two paths is used, both for this
        // existence check and later in getCADFilePath.
        String filePath = m_OpenFilePath_InApp;
        if (!isAppInOrOut) {
            filePath = m_OpenFilePath_OutApp;
        }
        if (!FileUtils.isFileExist(filePath)) {
            ToastUtils.showToastPublic(getString(R.string.cad_file_notexist) + ":" + filePath);
            exit();
        }
    }

    private void showOpenMode() {
        try {
            // Read-only file types skip the mode dialog and the stored preference, and always open
            // in view mode.
            if ((isAppInOrOut && ApplicationStone.getInstance().isSupportFileType_Read(m_OpenFilePath_InApp)) || (!isAppInOrOut && ApplicationStone.getInstance().isSupportFileType_Read(m_OpenFilePath_OutApp))) {
                isOcfFile = true;
                openFileByOpenMode(0);
            } else {
                isOcfFile = false;
                // The dialog is skipped when the user ticked the check box, when a drawing is
                // already loaded, or when the file is new. New files always open in edit mode, and
                // everything else uses the stored mode.
                if (AppSharedPreferences.getInstance().getOpenFileModeDialog() || isloadOk || isNewFile) { // Otherwise the Edit mode or View mode Dialog is shown
                    if (isNewFile) {//创建新图纸
                        openFileByOpenMode(1);
                    } else {
                        int openIndex = AppSharedPreferences.getInstance().getOpenFileMode();
                        openFileByOpenMode(openIndex);
                    }
                } else {
                    showDialogOpenFileMode();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Initialize menu bar interface
     */
    private void initToolsMenus_Look() {
        try {
            layoutMenusNew = findViewById(R.id.layoutMenusNew);//初始化右侧操作菜单
            layoutMenusNew.findViewById(R.id.imageButtonCmd_new_note).setOnClickListener(myClickMenus_Look);   // Slice layer Menu
            layoutMenusNew.findViewById(R.id.imageButtonCmd_new_layout).setOnClickListener(myClickMenus_Look);   // layout Menu
            layoutMenusNew.findViewById(R.id.imageButtonCmd_new_layer).setOnClickListener(myClickMenus_Look);   // Layer Menu
            layoutMenusNew.findViewById(R.id.imageButtonCmd_new_measure).setOnClickListener(myClickMenus_Look);    // Measure Menu
            layoutMenusNew.findViewById(R.id.imageButtonCmd_new_view3d_mode).setOnClickListener(myClickMenus_Look);    // View3D Menu
            layoutMenusNew.findViewById(R.id.imageButtonCmd_new_view3d_change).setOnClickListener(myClickMenus_Look);    // View3D shortcut settings
            layoutMenusNew.findViewById(R.id.imageButtonCmd_new_ToolBox).setOnClickListener(myClickMenus_Look);    // ToolBox Menu
            layoutMenusNew.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * CAD Drawing Background settings
     */
    private void changeBackgroundColor(int colorType) {
        try {
            // The choice is saved before the UI is updated. Values 1 and 2 show the same button
            // and icon set; any other value saves and applies the native color but leaves the
            // buttons unchanged.
            ApplicationStone.getInstance().setBackgroundColor(colorType);//写入默认配置文件
            switch (colorType) {
                case 0:
                    findViewById(R.id.buttonColor_black).setVisibility(View.GONE);
                    findViewById(R.id.buttonColor_black_padding).setVisibility(View.GONE);
                    findViewById(R.id.buttonColor_white).setVisibility(View.VISIBLE);
                    findViewById(R.id.buttonColor_white_padding).setVisibility(View.VISIBLE);
                    viewTopExitScreen.setImageResource(R.drawable.selector_cad_button_top_exitfullscreen_black);
                    break;
                case 1:
                    findViewById(R.id.buttonColor_black).setVisibility(View.VISIBLE);
                    findViewById(R.id.buttonColor_black_padding).setVisibility(View.VISIBLE);
                    findViewById(R.id.buttonColor_white).setVisibility(View.GONE);
                    findViewById(R.id.buttonColor_white_padding).setVisibility(View.GONE);
                    viewTopExitScreen.setImageResource(R.drawable.selector_cad_button_top_exitfullscreen_white);
                    break;
                case 2:
                    findViewById(R.id.buttonColor_black).setVisibility(View.VISIBLE);
                    findViewById(R.id.buttonColor_black_padding).setVisibility(View.VISIBLE);
                    findViewById(R.id.buttonColor_white).setVisibility(View.GONE);
                    findViewById(R.id.buttonColor_white_padding).setVisibility(View.GONE);
                    viewTopExitScreen.setImageResource(R.drawable.selector_cad_button_top_exitfullscreen_white);
                    break;
                default:
                    break;
            }
            ApplicationStone.getInstance().getJNIMethodCall().SetBgColor(colorType);
            // The view background is read back from the native side after SetBgColor, so it
            // matches whatever color that side resolved for the type.
            int backColor = (int) ApplicationStone.getInstance().getJNIMethodCall().GetBackColor();
            if (m_MyCADView != null) {
                m_MyCADView.setBackgroundColor(backColor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            MobclickAgent.onResume(this);// UMeng Data statistical process
            // The keep-screen-on flag is applied again on every resume, so a setting changed
            // elsewhere takes effect when the user comes back.
            if (ApplicationStone.getInstance().getKeepScreenOn() == 1) {
                this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
            // The simulated mouse is shown again after a pause if it was visible before.
            if (boolSimulatedMouseShow) {
                showSimulatedMouse();
            }
            // Resume the background voice playback
            MediaManagerUtil.resume();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this); // UMeng Data statistical reporting function, end
        // Pause the background voice playback
        MediaManagerUtil.pause();
    }

    //显示操作模式文件
    private void showDialogOpenFileMode() {
        try {
            // Any earlier mode dialog is dismissed before a new one replaces it.
            if (openModeShowDialog != null) {
                openModeShowDialog.dismiss();
            }
            openModeShowDialog = new CustomDialog(mContext, R.style.MyDialog);
            openModeShowDialog.setTitle(mContext.getString(R.string.cad_open_mode_default));
            final View contentViewOpenMode = View.inflate(mContext, R.layout.cadmain_popupwindow_open_mode, null);
            openModeShowDialog.setContentView(contentViewOpenMode);
            contentViewOpenMode.findViewById(R.id.imageViewOpenModeCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openModeShowDialog.dismiss();
                    exit();
                }
            });
            contentViewOpenMode.findViewById(R.id.buttonOpenMode0).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openModeShowDialog.dismiss();
                    // The check box state is saved along with the chosen mode. Once it is ticked,
                    // showOpenMode opens files in this mode without asking.
                    boolean ischecked = ((CheckBox) contentViewOpenMode.findViewById(R.id.checkBoxShowAgain)).isChecked();
                    AppSharedPreferences.getInstance().setOpenFileModeDialog(ischecked);
                    AppSharedPreferences.getInstance().setOpenFileMode(0);
                    openFileByOpenMode(0);
                }
            });
            contentViewOpenMode.findViewById(R.id.buttonOpenMode1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openModeShowDialog.dismiss();
                    boolean ischecked = ((CheckBox) contentViewOpenMode.findViewById(R.id.checkBoxShowAgain)).isChecked();
                    AppSharedPreferences.getInstance().setOpenFileModeDialog(ischecked);
                    AppSharedPreferences.getInstance().setOpenFileMode(1);
                    openFileByOpenMode(1);
                }
            });
            // The dialog can't be dismissed by touching outside it or pressing back. The only ways
            // out are a mode button or cancel, and cancel leaves the activity.
            openModeShowDialog.setCanceledOnTouchOutside(false);
            openModeShowDialog.setCancelable(false);
            CustomDialog.setDialogWidth(openModeShowDialog, 0.8f);
            openModeShowDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Open file mode thread
     *
     * @param openMode 0:View mode   1:Edit mode
     */
    private void openFileByOpenMode(int openMode) {
        try {
            // Any running command is cancelled before the editable flag and the menus are
            // switched.
            runCommandKeyWordCancel();
            if (openMode == 0) { // Open mode View
                CAD_setUmengDataAnalysis("CALL_VIEWMODE");//记录用户行为
                ApplicationStone.getInstance().AppsFlyer_TrackEvent("CALL_VIEWMODE");
                intCurrentOpenModeValue = 0;
                // The native editable flag is set before getCADFilePath loads the file, so the
                // drawing opens in the chosen mode.
                ApplicationStone.getInstance().getJNIMethodCall().SetEditable(false);
                // View mode shows the right-hand menu instead of the command table, and hides
                // save, undo and redo. Edit mode below does the reverse.
                cmdTableMainMenus.setVisibility(View.INVISIBLE);
                layoutMenusNew.setVisibility(View.VISIBLE);
                layoutMenusNew.bringToFront();
                viewTopSave.setVisibility(View.GONE);
                viewTopUndo.setVisibility(View.GONE);
                viewTopRedo.setVisibility(View.GONE);
            }
            if (openMode == 1) { // Open mode EditView
                CAD_setUmengDataAnalysis("CALL_EDITMODE");
                ApplicationStone.getInstance().AppsFlyer_TrackEvent("CALL_EDITMODE");
                intCurrentOpenModeValue = 1;
                ApplicationStone.getInstance().getJNIMethodCall().SetEditable(true);
                layoutMenusNew.setVisibility(View.INVISIBLE);
                cmdTableMainMenus.setVisibility(View.VISIBLE);
                cmdTableMainMenus.bringToFront();
                viewTopSave.setVisibility(View.VISIBLE);
                viewTopUndo.setVisibility(View.VISIBLE);
                viewTopRedo.setVisibility(View.VISIBLE);
            }
            getCADFilePath();
            getQuickCommendByOpenMode(openMode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Match the paths of graphic files according to whether the file is App or not
     */
    private void getCADFilePath() {
        if (!isAppInOrOut) {  // Other Apps file(Cad Shortcut file)
            try {
                // The nowLoading guard stops a second load from starting when the mode is chosen
                // again while a file is still opening.
                if (!nowLoading) {
                    CAD_setUmengDataAnalysis("OPEN_OUTSIDE_DRAWING");
                    m_OpenFilePath_Current = m_OpenFilePath_OutApp;
                    loadFile();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {  // App file
            try {
                if (!nowLoading) {
                    CAD_setUmengDataAnalysis("OPEN_INSIDE_DRAWING");
                    m_OpenFilePath_Current = m_OpenFilePath_InApp;
                    loadFile();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public void exit() {
        try {
            // Saved out-of-app open-file data is restored before either exit path runs.
            ApplicationStone.getInstance().restoreSaveOutOpenFileData();
            if (!isAppInOrOut) {
                // Other app open file dwg.apk
                exitOtherThirdParty();
            } else {
                // The app's own application entry opens file dwg.apk
                setEvnetOpenFileChange(boolFileStatusEdit);
                Intent intent = new Intent();
                // The caller learns through EditStatus whether the drawing was changed.
                intent.putExtra("EditStatus", boolFileStatusEdit);
                setResult(RESULT_OK, intent);
                AppManager.getInstance().finishActivity(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calling third-party programs to open cad.apk, you can exit or jump out.
     */
    private void exitOtherThirdParty() {
        // A negative interval turns the home-page return off entirely, and every exit then ends
        // the whole app. Zero still allows the return whenever any time has passed.
        if (AppSharedPreferences.getInstance().getAppParams().getBackToHomeInterval() >= 0) {
            Date dateNow = DateUtils.getDateNow();
            Date dateLasst = DateUtils.getTimeStampToDate(AppSharedPreferences.getInstance().getBackToHomeTimeLast());
            long intervalSeconds = AppSharedPreferences.getInstance().getAppParams().getBackToHomeInterval();
            // The difference is in seconds, so the stored interval has to be in seconds too.
            long diff = DateUtils.getDateDifferenceSeconds(dateNow, dateLasst);
            // The last-return timestamp is stored only on this branch, so repeated quick exits
            // keep measuring from the last time the home screen was shown. For example, with an
            // interval of 3600 and a gap of 7200, the home page opens; with a gap of 600, the
            // whole app exits.
            if (diff > intervalSeconds) {
                AppSharedPreferences.getInstance().setBackToHomeTimeLast(System.currentTimeMillis());
                Intent intent = new Intent();
                intent.putExtra("EditStatus", boolFileStatusEdit);
                setResult(RESULT_OK, intent);
                //See if the Activity of the List Main APP Home Page is running
                if (!AppManager.checkActivityRunning(mContext, MainActivityHome.class)) {
                    //Start Activity of Home Pages
                    Intent homeIntent = new Intent(mContext, MainActivityHome.class);
                    startActivity(homeIntent);
                }
                AppManager.getInstance().finishActivity(this);
            } else {
                AppManager.getInstance().AppExit();
            }
        } else {
            AppManager.getInstance().AppExit();
        }
    }


    /**
     * Whether to open file to determine if Update is required
     */
    public boolean goutType() {
        try {
            // False is returned when the native call throws.
            return ApplicationStone.getInstance().getJNIMethodCall().isUpdate();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    // Initialize the control and bind events
    private void initControl() {
        try {
            // Head icon
            viewTopBack = findViewById(R.id.viewTopBack); // Top return button
            viewTopSave = findViewById(R.id.viewTopSave); // Save File Button
            viewTopUndo = findViewById(R.id.viewTopUndo); // Walk back button
            viewTopRedo = findViewById(R.id.viewTopRedo); // Forward button
            viewTopFitScreen = findViewById(R.id.viewTopFitScreen); // Zoom Out Bottom
            viewTopFullScreen = findViewById(R.id.viewTopFullScreen);//Global view of the top
            viewTopExitScreen = (ImageButton) findViewById(R.id.viewTopExitScreen);//Top exit full screen
            viewTopMenusShow = findViewById(R.id.viewTopMenusShow);//Top menu show

            viewTopBack.setOnClickListener(myClickTopBar);
            viewTopSave.setOnClickListener(myClickTopBar);
            viewTopUndo.setOnClickListener(myClickTopBar);
            viewTopRedo.setOnClickListener(myClickTopBar);
            viewTopFitScreen.setOnClickListener(myClickTopBar);//视图 缩放
            viewTopFullScreen.setOnClickListener(myClickTopBar);
            viewTopExitScreen.setOnClickListener(myClickTopBar);
            viewTopMenusShow.setOnClickListener(myClickTopBar);

            // Command input prompt message value && And distribute the command list of parts and other operations
            textViewTipsMessageValue = (TextView) findViewById(R.id.textViewTipsMessageValue);
            radioGroupCommandInputPanel_First = (RadioGroup) findViewById(R.id.radioGroupCommandInputPanel_First);
            radioGroupCommandInputPanel_Second = (RadioGroup) findViewById(R.id.radioGroupCommandInputPanel_Second);
            m_rb0_First = (RadioButton) radioGroupCommandInputPanel_First.getChildAt(0);
            m_rb0_Second = (RadioButton) radioGroupCommandInputPanel_Second.getChildAt(0);
            textViewTipsMessageValue.setVisibility(View.GONE);
            radioGroupCommandInputPanel_First.setVisibility(View.GONE);
            radioGroupCommandInputPanel_Second.setVisibility(View.GONE);
            radioGroupCommandInputPanel_First.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                @SuppressLint("ResourceType")
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // RadioGroup reports -1 when clearCheck runs, which also happens at the end of
                    // this handler, so the guard keeps that second callback from running a
                    // command.
                    if (-1 < checkedId) {
                        try {
                            RadioButton rb = (RadioButton) group.findViewById(checkedId);
                            // Each button stores two tags. The tag keyed by the first group id
                            // holds a numeric command id, and the tag keyed by the second group id
                            // holds the event name that gets counted. A non-numeric command tag is
                            // caught here and skips the command.
                            int commandId = Integer.parseInt(rb.getTag(R.id.radioGroupCommandInputPanel_First).toString());
                            String erorrType = rb.getTag(R.id.radioGroupCommandInputPanel_Second).toString();
                            runCommandKeyWord(commandId);
                            countUMengMessage(erorrType);
                            comdEndDo();
                            // Clearing the check lets the same button fire again on the next tap.
                            group.clearCheck();
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            radioGroupCommandInputPanel_Second.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                @SuppressLint("ResourceType")
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (-1 < checkedId) {
                        try {
                            // Same tag layout and handling as the first panel.
                            RadioButton rb = (RadioButton) group.findViewById(checkedId);
                            int commandId = Integer.parseInt(rb.getTag(R.id.radioGroupCommandInputPanel_First).toString());
                            String erorrType = rb.getTag(R.id.radioGroupCommandInputPanel_Second).toString();
                            runCommandKeyWord(commandId);
                            countUMengMessage(erorrType);
                            comdEndDo();
                            group.clearCheck();
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

            initBottomToolsBar();//底部工具栏
            initInputPanelView();
            // Message 448 is handled by handlerMain.
            handlerMain.sendEmptyMessage(448);//提示
            initQuickCommandView();//仅查看全局自定义快捷按钮
            initVipTipsView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Try to bind MyCADView to LinearLayoutDrawings
     */
    private void initMyCADView() {
        // instance must already be set before this runs, because both the view and the progress
        // dialog are built with it.
        m_MyCADView = new MyCADView(instance);
        LinearLayout ll = (LinearLayout) findViewById(R.id.linearLayoutDrawings);
        ll.addView(m_MyCADView);
        ll.invalidate();
        // The progress views are created before showOpenMode, which may start loading the file
        // right away. showOpenMode also relies on the menu and top-bar views already being bound.
        initProgressView();
        showOpenMode();
    }

    /**
     * Initialize view progressBar
     */
    private void initProgressView() {
        try {
            layoutProgressBar = View.inflate(mContext, R.layout.cadmain_loading, null);
            progressDialog = new Dialog(instance, R.style.CADProgressDialog);//自定义dialog样式
            progressDialog.setContentView(layoutProgressBar);//设置布局
            // The loading dialog can't be dismissed with back, so it closes only when the code
            // closes it.
            progressDialog.setCancelable(false);//设置不能让它消失
            mRoundProgressBar = (CADRoundProgressView) layoutProgressBar.findViewById(R.id.roundProgressBarView);//圆形进度的视图
            progressBarClose = (Button) layoutProgressBar.findViewById(R.id.progressBarClose);//圆形进度的取消按钮

            mainPromptProgressLeft = (ImageView) layoutProgressBar.findViewById(R.id.main_prompt_progress0);//打开图形加载提示动画
            mainPromptProgressRight = (ImageView) layoutProgressBar.findViewById(R.id.main_prompt_progress1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
