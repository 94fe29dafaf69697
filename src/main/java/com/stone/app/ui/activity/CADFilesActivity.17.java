package com.stone.app.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import com.hxt.bvnhpo.R;
import com.rensabex.JNIMethodCall;
import com.rensabex.MyCADView;
import com.stone.app.ApplicationStone;
import com.stone.app.http.BaseAPI;
import com.stone.app.model.AppAdDetail;
import com.stone.app.sharedpreferences.AppSharedPreferences;
import com.stone.app.ui.base.BaseActivity;
import com.stone.app.ui.base.GlideRoundTransformation;
import com.stone.app.ui.base.GlideUtils;
import com.stone.app.ui.view.AppX5WebView;
import com.stone.tools.DeviceUtils;
import com.stone.tools.FileUtils;
import com.stone.tools.InputKeyBoardTools;
import com.stone.tools.MikyouCommonDialog;

public class CADFilesActivity extends BaseActivity implements InputKeyBoardTools.OnSoftKeyboardChangeListener {
    public static CADFilesActivity instance;
    public MyCADView m_MyCADView;

    private Context mContext;
    private MikyouCommonDialog m_MikyouCommonDialog_Current;
    public String m_OpenFilePath_Current = "";
    public boolean isFile_RAR_ZIP = false;
    public boolean isOcfFile = false;
    public boolean isModelSpace = true;
    public boolean boolExit_Save_Yes = false;

    /**
     * 初始的时候判定加载结果
     */
    public boolean isloadOk = false;
    public String strTipsMessageValue = "";


    /**
     * 初始打开模式（0：看图；1：编辑）
     */
    public int intCurrentOpenModeValue = 1;
    /**
     * 广告是否为竖向
     */
    private boolean boolAD_Vertical = true;
    /**
     * 广告是否显示
     */
    private boolean boolAD_ShowNow = false;

    /**
     * Order matters: the first branch sets the base visibility, and each later block only hides
     * items, so any later check overrides it. Calling showQuickCommend() last means it sees the
     * final state.
     */
    private void showViewType2D_3D() {
        try {
            // The 3D layout is used only for a 3D drawing in model space. A 3D drawing viewed
            // outside model space gets the 2D toolbar.
            if (is3DDwgNow() && isModelSpace) {
                m_MyCADView.setSingleMove(false);
                // Any mode value other than 0 takes the edit-mode toolbar, not just 1.
                if (intCurrentOpenModeValue == 0) {
                    findViewById(R.id.imageButtonCmd_new_measure).setVisibility(View.GONE);
                    findViewById(R.id.imageButtonCmd_new_measure_padding).setVisibility(View.GONE);

                    findViewById(R.id.imageButtonCmd_new_view3d_mode).setVisibility(View.VISIBLE);
                    findViewById(R.id.imageButtonCmd_new_view3d_mode_padding).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.imageButtonCmd_draw).setVisibility(View.GONE);
                    findViewById(R.id.imageButtonCmd_measure).setVisibility(View.GONE);
                    findViewById(R.id.imageButtonCmd_color).setVisibility(View.GONE);

                    findViewById(R.id.imageButtonCmd_draw_padding).setVisibility(View.GONE);
                    findViewById(R.id.imageButtonCmd_measure_padding).setVisibility(View.GONE);
                    findViewById(R.id.imageButtonCmd_color_padding).setVisibility(View.GONE);

                    findViewById(R.id.imageButtonCmd_view3d_mode).setVisibility(View.VISIBLE);
                    findViewById(R.id.imageButtonCmd_view3d_mode_padding).setVisibility(View.VISIBLE);

                }
                findViewById(R.id.viewShowCmd_note).setVisibility(View.GONE);
                findViewById(R.id.imageButtonCmd_note_padding).setVisibility(View.GONE);

                findViewById(R.id.viewShowCmd_new_note).setVisibility(View.GONE);
                findViewById(R.id.imageButtonCmd_new_note_padding).setVisibility(View.GONE);

                // use3dView is set in both branches before it is read at 157, so that check always
                // matches the branch taken here.
                m_MyCADView.use3dView = true;
            } else {
                m_MyCADView.setSingleMove(true);
                if (intCurrentOpenModeValue == 0) {
                    findViewById(R.id.imageButtonCmd_new_layer).setVisibility(View.VISIBLE);
                    findViewById(R.id.imageButtonCmd_new_layout).setVisibility(View.VISIBLE);
                    findViewById(R.id.imageButtonCmd_new_measure).setVisibility(View.VISIBLE);

                    findViewById(R.id.imageButtonCmd_new_layer_padding).setVisibility(View.VISIBLE);
                    findViewById(R.id.imageButtonCmd_new_layout_padding).setVisibility(View.VISIBLE);
                    findViewById(R.id.imageButtonCmd_new_measure_padding).setVisibility(View.VISIBLE);

                    findViewById(R.id.imageButtonCmd_new_ToolBox).setVisibility(View.VISIBLE);
                    findViewById(R.id.imageButtonCmd_new_ToolBox_padding).setVisibility(View.VISIBLE);
                } else {
                    // These two checks run before the fixed buttons below are shown. The later OCF
                    // and 3D blocks can still hide what they show.
                    checkToolsEditVIPShow();
                    checkToolsDimShow();

                    findViewById(R.id.imageButtonCmd_draw).setVisibility(View.VISIBLE);
                    findViewById(R.id.imageButtonCmd_layer).setVisibility(View.VISIBLE);
                    findViewById(R.id.imageButtonCmd_measure).setVisibility(View.VISIBLE);
                    findViewById(R.id.imageButtonCmd_color).setVisibility(View.VISIBLE);
                    findViewById(R.id.imageButtonCmd_layout).setVisibility(View.VISIBLE);

                    findViewById(R.id.imageButtonCmd_draw_padding).setVisibility(View.VISIBLE);
                    findViewById(R.id.imageButtonCmd_layer_padding).setVisibility(View.VISIBLE);
                    findViewById(R.id.imageButtonCmd_measure_padding).setVisibility(View.VISIBLE);
                    findViewById(R.id.imageButtonCmd_color_padding).setVisibility(View.VISIBLE);
                    findViewById(R.id.imageButtonCmd_layout_padding).setVisibility(View.VISIBLE);

                    findViewById(R.id.imageButtonCmd_ToolBox).setVisibility(View.VISIBLE);
                    findViewById(R.id.imageButtonCmd_ToolBox_padding).setVisibility(View.VISIBLE);
                }
                findViewById(R.id.imageButtonCmd_new_view3d_mode).setVisibility(View.GONE);
                findViewById(R.id.imageButtonCmd_new_view3d_mode_padding).setVisibility(View.GONE);
                findViewById(R.id.imageButtonCmd_view3d_mode).setVisibility(View.GONE);
                findViewById(R.id.imageButtonCmd_view3d_mode_padding).setVisibility(View.GONE);
                checkNoteMenusShow();
                m_MyCADView.use3dView = false;
            }
            if (isOcfFile) {
                findViewById(R.id.viewShowCmd_edit_vip).setVisibility(View.GONE);
                findViewById(R.id.imageButtonCmd_edit_vip_padding).setVisibility(View.GONE);
                findViewById(R.id.viewShowCmd_Dim).setVisibility(View.GONE);
                findViewById(R.id.imageButtonCmd_Dim_padding).setVisibility(View.GONE);

                findViewById(R.id.imageButtonCmd_new_view3d_change).setVisibility(View.GONE);
                findViewById(R.id.imageButtonCmd_new_view3d_change_padding).setVisibility(View.GONE);
                findViewById(R.id.imageButtonCmd_new_view3d_mode).setVisibility(View.GONE);
                findViewById(R.id.imageButtonCmd_new_view3d_mode_padding).setVisibility(View.GONE);

                findViewById(R.id.imageButtonCmd_view3d_change).setVisibility(View.GONE);
                findViewById(R.id.imageButtonCmd_view3d_change_padding).setVisibility(View.GONE);
                findViewById(R.id.imageButtonCmd_view3d_mode).setVisibility(View.GONE);
                findViewById(R.id.imageButtonCmd_view3d_mode_padding).setVisibility(View.GONE);

                findViewById(R.id.viewShowCmd_note).setVisibility(View.GONE);
                findViewById(R.id.imageButtonCmd_note_padding).setVisibility(View.GONE);

                findViewById(R.id.viewShowCmd_new_note).setVisibility(View.GONE);
                findViewById(R.id.imageButtonCmd_new_note_padding).setVisibility(View.GONE);
            }
            // When hideToolsBoxCount() returns 4 or more, both the view-mode and edit-mode toolbox
            // buttons are hidden.
            if (hideToolsBoxCount() >= 4) {
                findViewById(R.id.imageButtonCmd_ToolBox).setVisibility(View.GONE);
                findViewById(R.id.imageButtonCmd_ToolBox_padding).setVisibility(View.GONE);
                findViewById(R.id.imageButtonCmd_new_ToolBox).setVisibility(View.GONE);
                findViewById(R.id.imageButtonCmd_new_ToolBox_padding).setVisibility(View.GONE);
            }
            if (m_MyCADView.use3dView) {
                findViewById(R.id.viewShowCmd_edit_vip).setVisibility(View.GONE);
                findViewById(R.id.imageButtonCmd_edit_vip_padding).setVisibility(View.GONE);
                findViewById(R.id.viewShowCmd_Dim).setVisibility(View.GONE);
                findViewById(R.id.imageButtonCmd_Dim_padding).setVisibility(View.GONE);

                findViewById(R.id.imageButtonCmd_ToolBox).setVisibility(View.GONE);
                findViewById(R.id.imageButtonCmd_ToolBox_padding).setVisibility(View.GONE);
                findViewById(R.id.imageButtonCmd_new_ToolBox).setVisibility(View.GONE);
                findViewById(R.id.imageButtonCmd_new_ToolBox_padding).setVisibility(View.GONE);
            }
            // The native view state is asked for only after a successful load. Notes are hidden
            // when the view is not normal.
            if (isloadOk) {
                if (!ApplicationStone.getInstance().getJNIMethodCall().IsDwgViewNormal()) {
                    findViewById(R.id.viewShowCmd_note).setVisibility(View.GONE);
                    findViewById(R.id.imageButtonCmd_note_padding).setVisibility(View.GONE);

                    findViewById(R.id.viewShowCmd_new_note).setVisibility(View.GONE);
                    findViewById(R.id.imageButtonCmd_new_note_padding).setVisibility(View.GONE);
                }
            }
            showQuickCommend();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存对话框封装
     */
    private void saveDialog() {
        try {
            // Any running command is cancelled and the thumbnail is cleared before a save dialog
            // opens.
            runCommandKeyWordCancel();
            // 清除缩略图文件
            clearThumbnailPic(m_OpenFilePath_Current);
            if (ApplicationStone.getInstance().isFileSaveOrSaveAs(m_OpenFilePath_Current)) {
                // Even when the path can be saved in place, a file with isFile_RAR_ZIP set always
                // goes to Save As.
                if (isFile_RAR_ZIP) {
                    CAD_setUmengDataAnalysis("CALL_CMD_EDITMODE_SAVEAS");
                    // 另存为
                    showDialogSaveAs();
                } else {
                    CAD_setUmengDataAnalysis("CALL_CMD_EDITMODE_SAVE");
                    // 真实文件路径
                    showDialogSaveTo();
                }
            } else {
                CAD_setUmengDataAnalysis("CALL_CMD_EDITMODE_SAVEAS");
                // 另存为
                showDialogSaveAs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 退出对话框
     **/
    private void showDialogBackTo() {
        try {
            // Reset on every exit prompt. It becomes true only when "save" is chosen at 247, and
            // cancel resets it again.
            boolExit_Save_Yes = false;
            boolean goutType = goutType();
            // The save prompt appears only in edit mode when goutType() is true. Every other case
            // gets the plain exit dialog, logged by mode.
            if (intCurrentOpenModeValue != 0 && goutType) {// 编辑模式
                showDialogBackToEdit_Yes();
            } else {
                if (intCurrentOpenModeValue == 0) {
                    // 看图模式
                    CAD_setUmengDataAnalysis("EXIT_DIA_SHOW_VIEWMODE");
                } else {
                    // 编辑模式
                    CAD_setUmengDataAnalysis("EXIT_DIA_SHOW_EDITMODE");
                }
                showDialogBackToEdit_No();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //show保存对话框
    private void showDialogBackToEdit_Yes() {
        // Three-button exit dialog: save, leave without saving, or cancel. The dialog is kept in
        // m_MikyouCommonDialog_Current so each button can dismiss it.
        m_MikyouCommonDialog_Current = new MikyouCommonDialog(this, R.layout.dialog_custom_vertical_button, mContext.getString(R.string.cad_exit), false);
        //保存到本地
        ((Button) m_MikyouCommonDialog_Current.getDialogView().findViewById(R.id.dialog_button1)).setText(mContext.getString(R.string.cad_exit_save_yes));
        m_MikyouCommonDialog_Current.getDialogView().findViewById(R.id.dialog_button1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_MikyouCommonDialog_Current.dismissDialog();
                // The pending tip message is cleared before leaving, so it is not shown on the way
                // out.
                if (!"".equals(strTipsMessageValue)) {
                    strTipsMessageValue = "";
                }
                boolExit_Save_Yes = true;
                saveDialog();
            }
        });
        //不保存
        ((Button) m_MikyouCommonDialog_Current.getDialogView().findViewById(R.id.dialog_button2)).setText(mContext.getString(R.string.cad_exit_save_no));
        m_MikyouCommonDialog_Current.getDialogView().findViewById(R.id.dialog_button2).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                m_MikyouCommonDialog_Current.dismissDialog();
                if (!"".equals(strTipsMessageValue)) {
                    strTipsMessageValue = "";
                }
                showDialogUploadNoteTips_Local();
            }
        });
        //取消
        ((Button) m_MikyouCommonDialog_Current.getDialogView().findViewById(R.id.dialog_button3)).setText(mContext.getString(R.string.cancel));
        m_MikyouCommonDialog_Current.getDialogView().findViewById(R.id.dialog_button3).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                m_MikyouCommonDialog_Current.dismissDialog();
                boolExit_Save_Yes = false;
            }
        });
        m_MikyouCommonDialog_Current.showDialog();
    }

    //show 不保存对话框
    private void showDialogBackToEdit_No() {
        // The exit ad is shown by default. It is suppressed only in landscape when the ad is
        // vertical.
        boolean boolShowAD = true;
        if (DeviceUtils.isScreenOriatationPortrait(mContext)) {
            CAD_setUmengDataAnalysis("AD_DRAWING_EXIT_ORIENTATION", 0);
        } else {
            CAD_setUmengDataAnalysis("AD_DRAWING_EXIT_ORIENTATION", 1);
            // 横屏时不显示竖向广告
            if (boolAD_Vertical) {
                boolShowAD = false;
            }
        }
        AppAdDetail appAdDetail = AppSharedPreferences.getInstance().getAdData_Drawing();
        // The stored ad is dropped unless checkAdDataShow("8") allows it.
        appAdDetail = AppSharedPreferences.getInstance().checkAdDataShow("8") ? appAdDetail : null;
        // The image form needs a non-empty first api entry whose image is already cached.
        // Otherwise a non-empty html body is used. If neither is present, the plain exit dialog is
        // shown.
        if (boolShowAD && appAdDetail != null && appAdDetail.getApi() != null && appAdDetail.getApi().size() > 0 && !TextUtils.isEmpty(appAdDetail.getApi().get(0)) && GlideUtils.hasCacheImageFile(mContext, appAdDetail.getApi().get(0))) {
            showDialogBackToEdit_No_ShowAD(appAdDetail);
        } else if (boolShowAD && appAdDetail != null && !TextUtils.isEmpty(appAdDetail.getHtml())) {
            showDialogBackToEdit_No_ShowAD(appAdDetail);
        } else {
            m_MikyouCommonDialog_Current = new MikyouCommonDialog(mContext, mContext.getString(R.string.cad_exit), "", mContext.getString(R.string.cad_exit), mContext.getString(R.string.cancel), false, true).setOnDiaLogListener(new MikyouCommonDialog.OnDialogListener() {
                @Override
                public void dialogPositiveListener(View view, DialogInterface dialog, int whichButton) {
                    if (!"".equals(strTipsMessageValue)) {
                        strTipsMessageValue = "";
                    }
                    showDialogUploadNoteTips_Local();

                }

                @Override
                public void dialogNegativeListener(View view, DialogInterface dialog, int whichButton) {
                    boolExit_Save_Yes = false;
                }
            });
            m_MikyouCommonDialog_Current.showDialog();
        }
    }

    //show 不保存广告对话框
    private MikyouCommonDialog showADDrawing = null;

    private void showDialogBackToEdit_No_ShowAD(final AppAdDetail appAdDetail) {
        // The flag stays false while the dialog is built and becomes true only after it is shown
        // at 429.
        boolAD_ShowNow = false;
        JNIMethodCall.setUmengDataAnalysis("AD_DRAWING_SHOW_NUMBER_CHAODING");
        //首次+状态请求
        if (!appAdDetail.isStatusShow()) {
            sendAdShowRequest(appAdDetail);
            AppSharedPreferences.getInstance().setAdData_DrawingStatusShow(false, 0);
        }

        showADDrawing = new MikyouCommonDialog(this, R.layout.dialog_custom_cad_ad, "", false)
                .setOnDiaLogListener(new MikyouCommonDialog.OnDialogListener() {
                    @Override
                    public void dialogPositiveListener(View view, DialogInterface dialog, int whichButton) {
                    }

                    @Override
                    public void dialogNegativeListener(View view, DialogInterface dialog, int whichButton) {
                    }
                });
        View mView = showADDrawing.getDialogView().findViewById(R.id.viewDrawingAD);
        ViewGroup.LayoutParams layoutParams = mView.getLayoutParams();
        int minDW = DeviceUtils.getScreenSizeMin(mContext);
        if (boolAD_Vertical) {
            // The height is based on 0.7 of the shorter screen side, the same 0.7 factor passed at
            // 427. For example, with a shorter side of 1080: 0.7 × 1080 = 756, so a vertical ad is
            // 756 / 2 × 3 = 1134 tall and a horizontal ad is 756 / 3 × 2 = 504 tall.
            layoutParams.height = (int) (((minDW * 0.7) / 2) * 3);
        } else {
            layoutParams.height = (int) (((minDW * 0.7) / 3) * 2);
        }
        mView.setLayoutParams(layoutParams);
        final AppX5WebView appX5WebViewDrawingAD = showADDrawing.getDialogView().findViewById(R.id.appX5WebViewDrawingAD);
        final ImageView imageViewDrawingAD = showADDrawing.getDialogView().findViewById(R.id.imageViewDrawingAD);
        final View buttongAccount = showADDrawing.getDialogView().findViewById(R.id.buttonDrawingAD_Cancel);
        buttongAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showADDrawing.dismissDialog();
                JNIMethodCall.setUmengDataAnalysis("AD_DRAWING_BLOCKING");
                Intent pIntent_Product = new Intent(mContext, AccountProductShowActivity.class);
                pIntent_Product.putExtra("title", mContext.getString(R.string.account_user_upgrade_now));
                pIntent_Product.putExtra("url", BaseAPI.getProductPay(mContext, "adDefaultAccountCode"));
                pIntent_Product.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(pIntent_Product);
                if (!"".equals(strTipsMessageValue)) {
                    strTipsMessageValue = "";
                }
                exit();
            }
        });

        imageViewDrawingAD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showADDrawing.dismissDialog();
                JNIMethodCall.setUmengDataAnalysis("AD_DRAWING_CLICK_CHAODING");
                //点击请求
                if (!appAdDetail.isStatusClick()) {
                    sendAdClickRequest(appAdDetail);
                    AppSharedPreferences.getInstance().setAdData_DrawingStatusShow(true, 0);
                }
                // The activity exits only when gotoAdDetailNew() returns true. Otherwise only the
                // ad dialog closes and the drawing stays open.
                if (FileUtils.gotoAdDetailNew(CADFilesActivity.instance, appAdDetail)) {
                    if (!"".equals(strTipsMessageValue)) {
                        strTipsMessageValue = "";
                    }
                    exit();
                }
            }
        });
        String html = appAdDetail.getHtml();
        String al = appAdDetail.getAl();
        // With no html, the image path reads getApi().get(0). That entry was checked as non-empty
        // and cached at 291, because the html branch at 293 is only reached with non-empty html.
        if (TextUtils.isEmpty(html)) {
            // 使用imageViewDrawingAD 显示即可
            imageViewDrawingAD.setVisibility(View.VISIBLE);
            appX5WebViewDrawingAD.setVisibility(View.GONE);
            GlideUtils.displayWithRound(mContext, imageViewDrawingAD, appAdDetail.getApi().get(0), DeviceUtils.dip2px(10.0f), GlideRoundTransformation.CornerType.TOP);
        } else {
            // 使用appX5WebViewDrawingAD 显示即可
            appX5WebViewDrawingAD.setVisibility(View.VISIBLE);
            // When html is present, the image view is shown next to it only if al is non-empty.
            if (TextUtils.isEmpty(al)) {
                // 没有传al过来
                imageViewDrawingAD.setVisibility(View.GONE);
            } else {
                // 需要显示al
                imageViewDrawingAD.setVisibility(View.VISIBLE);
            }
            // No base URL is given, so the html body is loaded as-is.
            appX5WebViewDrawingAD.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        }

        final View buttonDialogExit = showADDrawing.getDialogView().findViewById(R.id.buttonDialogExit);
        final View buttonDialogCancel = showADDrawing.getDialogView().findViewById(R.id.buttonDialogCancel);
        buttonDialogExit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // This dismisses m_MikyouCommonDialog_Current, which is the ad dialog only because
                // of the assignment at 428. That assignment must stay, or this button would
                // dismiss a different dialog.
                m_MikyouCommonDialog_Current.dismissDialog();
                if (!"".equals(strTipsMessageValue)) {
                    strTipsMessageValue = "";
                }
                showDialogUploadNoteTips_Local();
            }
        });
        buttonDialogCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancelling closes the ad, clears the save choice and marks the ad as no longer
                // shown.
                showADDrawing.dismissDialog();
                boolExit_Save_Yes = false;
                boolAD_ShowNow = false;
            }
        });

        showADDrawing.showDialogForWidth(0.7f);
        // This is stored so the exit button at 410, and any later use of the current dialog, refer
        // to the ad dialog.
        m_MikyouCommonDialog_Current = showADDrawing;
        boolAD_ShowNow = true;
    }
}
