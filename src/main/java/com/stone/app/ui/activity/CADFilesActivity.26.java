package com.stone.app.ui.activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.hxt.bvnhpo.R;
import com.rensabex.CADJniLoopWrap;
import com.rensabex.JNINotifyParamsModel;
import com.rensabex.MyCADView;
import com.rensabex.cmd.NoteSetFlags;
import com.stone.app.ApplicationStone;
import com.stone.app.model.AppAdDetail;
import com.stone.app.model.CADNoteInfoChildFile;
import com.stone.app.model.EventBusData;
import com.stone.app.sharedpreferences.AppSharedPreferences;
import com.stone.app.ui.base.BaseActivity;
import com.stone.app.ui.base.GlideUtils;
import com.stone.app.ui.view.PopupWindowsCAD_NoteImageList;
import com.stone.app.ui.view.PopupWindowsCAD_NoteSetting;
import com.stone.tools.DeviceUtils;
import com.stone.tools.InputKeyBoardTools;
import com.stone.tools.LogUtils;
import com.stone.tools.MikyouCommonDialog;
import com.stone.voice.AudioRecorderButton;
import java.util.ArrayList;
import java.util.List;

/**
 * This activity routes native and app events to the note menus, the note dialogs and the
 * drawing-ad cache. It also listens for soft keyboard changes.
 */
public class CADFilesActivity extends BaseActivity implements
        InputKeyBoardTools.OnSoftKeyboardChangeListener {

    private Context mContext;
    /**
     * Stays false until loading finishes. While false, checkNoteMenusShow does not consult the
     * native view state.
     */
    public boolean isloadOk = false;

    public int intCurrentOpenModeValue = 1; // 0：view; 1：edit

    private View cmdTableNote = null;

    private PopupWindowsCAD_NoteSetting layoutViewNoteSetting;

    private boolean boolAD_Vertical = true;
    private MikyouCommonDialog m_MikyouCommonDialog_Current;
    private PopupWindowsCAD_NoteImageList mPopupWindowsCAD_NoteImageShow;

    public MyCADView m_MyCADView;
    private String m_strFilePathVoice_Real = "";
    private List<CADNoteInfoChildFile> m_CADNoteImageList = new ArrayList<>();

    /**
     * Each event code fixes the payload type. Most codes carry a JNINotifyParamsModel, 16773666
     * carries an Integer, and 7829503 carries a Bundle. A mismatched payload throws
     * ClassCastException here, because this switch has no try block. Codes 16716049, 16720418 and
     * 16724787 all go to loadDataToDimensionStyle.
     */
    @Override
    protected void onReceiveEvent(EventBusData data) {
        switch (data.getCode()) {
            case 2236975:
                showVipTipsView();
                break;
            case 2237183:
                //初始化广告
                if (data.getData().toString().equalsIgnoreCase("8")) {
                    LogUtils.d("ADDrawing", data.getData());
                    cacheAdDrawingData();
                }
                break;
            case 5592575://工具栏菜单显示检测
                checkNoteMenusShow();
                checkToolsDimShow();
                checkToolsEditVIPShow();
                break;
            case 16737894:
                //注释 弹出框事件
                LogUtils.d("onReceiveEvent", data.getData());
                showNoteSettingView((JNINotifyParamsModel) data.getData());
                break;
            case 16729156:
                LogUtils.d("onReceiveEvent", data.getData());
                loadDataToViewTag((JNINotifyParamsModel) data.getData());
                break;
            case 16716049:
                LogUtils.d("onReceiveEvent", data.getData());
                loadDataToDimensionStyle((JNINotifyParamsModel) data.getData());
                break;
            case 16720418:
                LogUtils.d("onReceiveEvent", data.getData());
                loadDataToDimensionStyle((JNINotifyParamsModel) data.getData());
                break;
            case 16724787:
                LogUtils.d("onReceiveEvent", data.getData());
                loadDataToDimensionStyle((JNINotifyParamsModel) data.getData());
                break;
            case 16742263:
                LogUtils.d("onReceiveEvent", data.getData());
                noteVoiceShow((JNINotifyParamsModel) data.getData());
                break;
            case 16746632:
                LogUtils.d("onReceiveEvent", data.getData());
                notePictureShow((JNINotifyParamsModel) data.getData());
                break;
            case 16733525:
                LogUtils.d("onReceiveEvent", data.getData());
                showNoteTypeView((JNINotifyParamsModel) data.getData());
                break;
            case 16773666:
                LogUtils.d("onReceiveEvent", data.getData());
                noteVersionUpgrade((Integer) data.getData());
                break;
            case 16751001:
                LogUtils.d("onReceiveEvent", data.getData());
                // The path starts out as the empty string, so playback only runs once a real voice
                // file path has been stored.
                if (!TextUtils.isEmpty(m_strFilePathVoice_Real)) {
                    noteVoicePlay();
                }
                break;
            case 16773393:
                LogUtils.d("onReceiveEvent", data.getData());
                //popupwindow显示图片注释
                if (mPopupWindowsCAD_NoteImageShow != null) {
                    mPopupWindowsCAD_NoteImageShow.refreshData(m_CADNoteImageList);
                }
                break;
            case 7829503:
                //popupwindow显示图片注释 更新内容
                Bundle dataRecycleRefresh = (Bundle) data.getData();
                int index = dataRecycleRefresh.getInt("index");
                String s = dataRecycleRefresh.getString("comment");
                mPopupWindowsCAD_NoteImageShow.refreshNoteImageContent(index, s);
                break;
            default:
                break;
        }
    }

    /**
     * An HTML ad takes precedence over an image ad. For an image ad, boolAD_Vertical is only
     * settled once the asynchronous Glide load finishes, so until then it keeps its earlier value,
     * true by default. All exceptions are logged and swallowed.
     */
    private void cacheAdDrawingData() {
        try {
            AppAdDetail mApiAd = AppSharedPreferences.getInstance().getAdData_Drawing();
            if (AppSharedPreferences.getInstance().checkAdDataShow("8")) {
                LogUtils.d("ADDrawing", "8");
                if (mApiAd != null) {
                    LogUtils.d("ADDrawing", "9");
                    if (!TextUtils.isEmpty(mApiAd.getHtml())) {
                        LogUtils.d("ADDrawing", "Html");
                        // An HTML ad is always treated as vertical.
                        boolAD_Vertical = true;
                    } else if (mApiAd.getApi() != null && mApiAd.getApi().size() > 0
                            && !TextUtils.isEmpty((CharSequence) mApiAd.getApi().get(0))) {
                        LogUtils.d("ADDrawing", "Image");
                        // Only the first entry of the API list is used, and it must be a non-empty
                        // string.
                        GlideUtils.setCacheImageFile(mContext, (String) mApiAd.getApi().get(0),
                                new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(
                                            @Nullable GlideException e, Object o,
                                            Target<Drawable> target, boolean b) {
                                        LogUtils.d("ADDrawing", "Image Error");
                                        // Returning false leaves the failure unhandled by this
                                        // listener, so Glide still delivers it to the target as
                                        // usual.
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable drawable, Object o,
                                                                   Target<Drawable> target,
                                                                   DataSource dataSource,
                                                                   boolean b) {
                                        LogUtils.d("ADDrawing", "Image OK start");
                                        try {
                                            if (mContext != null) {
                                                // Only height strictly greater than width counts as
                                                // vertical. For example, 400x900 is vertical, while
                                                // a square 500x500 image is treated as horizontal.
                                                if (drawable.getIntrinsicHeight() > drawable
                                                        .getIntrinsicWidth()) {
                                                    boolAD_Vertical = true;
                                                } else {
                                                    boolAD_Vertical = false;
                                                }
                                                LogUtils.d("ADDrawing",
                                                        "Image OK h="
                                                                + drawable
                                                                .getIntrinsicHeight()
                                                                + ",w="
                                                                + drawable
                                                                .getIntrinsicWidth());
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        LogUtils.d("ADDrawing", "Image OK end");
                                        // Returning false lets Glide still deliver the drawable to
                                        // the target; this listener only inspects its size.
                                        return false;
                                    }
                                });
                    }
                }
            }
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    /**
     * The note status flag is set only when the native library loaded. Any new note button needs
     * both a listener here and a matching visibility block in checkNoteMenusShow.
     */
    private void initNoteMenus() {
        try {
            //初始化改变绘图状态参数
            if (CADJniLoopWrap.boolSuccessLoad_SO) {
                AppSharedPreferences.getInstance().setCMDNoteStatus(true);
            }

            layoutViewNoteSetting = (PopupWindowsCAD_NoteSetting) findViewById(R.id.layoutViewNoteSetting);
            // The settings panel always starts closed.
            layoutViewNoteSetting.close();

            //语音注释控件
            AudioRecorderButton audioRecorderButton = (AudioRecorderButton) findViewById(R.id.audioRecorderButtonT);
            audioRecorderButton
                    .setAudioFinishRecorderListener(new AudioRecorderButton.AudioFinishRecorderListener() {

                        @Override
                        public void onFinish(String mFilePath, float seconds) {
                            // 每当录音结束 会执行这个回调
                            noteVoiceADD(mFilePath, seconds);
                            // The recorder is hidden after each recording, so showNoteTypeView has
                            // to show it again before the next voice note.
                            findViewById(R.id.audioRecorderButtonT).setVisibility(
                                    View.GONE);
                        }
                    });

            findViewById(R.id.viewShowCmd_note_handline).setOnClickListener(
                    myClickNoteMenus);
            findViewById(R.id.viewShowCmd_note_arrow).setOnClickListener(
                    myClickNoteMenus);
            findViewById(R.id.viewShowCmd_note_text).setOnClickListener(
                    myClickNoteMenus);
            findViewById(R.id.viewShowCmd_note_cloudline).setOnClickListener(
                    myClickNoteMenus);
            findViewById(R.id.viewShowCmd_note_voice).setOnClickListener(
                    myClickNoteMenus);
            findViewById(R.id.viewShowCmd_note_picture).setOnClickListener(
                    myClickNoteMenus);
            findViewById(R.id.viewShowCmd_note_leader).setOnClickListener(
                    myClickNoteMenus);
            findViewById(R.id.viewShowCmd_note_line).setOnClickListener(
                    myClickNoteMenus);
            findViewById(R.id.viewShowCmd_note_rect).setOnClickListener(
                    myClickNoteMenus);
            findViewById(R.id.viewShowCmd_note_ellipse).setOnClickListener(
                    myClickNoteMenus);

            checkNoteMenusShow();

        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    /**
     * 显示注释菜单
     */
    private void showNoteMenus() {
        // This toggles the note panel. cmdTableNote must already be assigned, since it starts as
        // null. Hiding the panel also resets the down-point flag and cancels the running command,
        // so no half-entered note command remains active.
        if (cmdTableNote.getVisibility() == View.VISIBLE) {
            cmdTableNote.setVisibility(View.GONE);
            m_MyCADView.setDowmPoint(false);
            runCommandKeyWordCancel();
        } else {
            // Visibility is refreshed before the panel is shown, so it reflects the current
            // feature points rather than the state at startup.
            checkNoteMenusShow();
            // Any mode value other than 0 is logged as edit.
            if (intCurrentOpenModeValue == 0) {
                CAD_setUmengDataAnalysis("CMD_NOTE_VIEW");
            } else {
                CAD_setUmengDataAnalysis("CMD_NOTE_EDIT");
            }
            hideToolbar();
            cmdTableNote.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 注释菜单显示更新
     */
    private void checkNoteMenusShow() {
        int intMenuCount = 0;
        if (checkFunctionPointShow("mcv_drawing_note_handdrawline")) {
            intMenuCount++;
            findViewById(R.id.viewShowCmd_note_handline).setVisibility(View.VISIBLE);
            findViewById(R.id.buttonCmd_note_handline_padding).setVisibility(View.VISIBLE);
            if (checkFunctionPointShowFree("mcv_drawing_note_handdrawline")) {
                ((ImageView) findViewById(R.id.imageViewNoteHandlineVip)).setImageResource(R.drawable.vip_icon_free);
            }
        } else {
            findViewById(R.id.viewShowCmd_note_handline).setVisibility(View.GONE);
            findViewById(R.id.buttonCmd_note_handline_padding).setVisibility(View.GONE);
        }

        if (checkFunctionPointShow("mcv_drawing_note_arrow")) {
            intMenuCount++;
            findViewById(R.id.viewShowCmd_note_arrow).setVisibility(View.VISIBLE);
            findViewById(R.id.buttonCmd_note_arrow_padding).setVisibility(View.VISIBLE);
            if (checkFunctionPointShowFree("mcv_drawing_note_arrow")) {
                ((ImageView) findViewById(R.id.imageViewNoteArrowVip)).setImageResource(R.drawable.vip_icon_free);
            }
        } else {
            findViewById(R.id.viewShowCmd_note_arrow).setVisibility(View.GONE);
            findViewById(R.id.buttonCmd_note_arrow_padding).setVisibility(View.GONE);
        }

        if (checkFunctionPointShow("mcv_drawing_note_text")) {
            intMenuCount++;
            findViewById(R.id.viewShowCmd_note_text).setVisibility(View.VISIBLE);
            findViewById(R.id.buttonCmd_note_text_padding).setVisibility(View.VISIBLE);
            if (checkFunctionPointShowFree("mcv_drawing_note_text")) {
                ((ImageView) findViewById(R.id.imageViewNoteTextVip)).setImageResource(R.drawable.vip_icon_free);
            }
        } else {
            findViewById(R.id.viewShowCmd_note_text).setVisibility(View.GONE);
            findViewById(R.id.buttonCmd_note_text_padding).setVisibility(View.GONE);
        }

        if (checkFunctionPointShow("mcv_drawing_note_cloud")) {
            intMenuCount++;
            findViewById(R.id.viewShowCmd_note_cloudline).setVisibility(View.VISIBLE);
            findViewById(R.id.buttonCmd_note_cloudline_padding).setVisibility(View.VISIBLE);
            if (checkFunctionPointShowFree("mcv_drawing_note_cloud")) {
                ((ImageView) findViewById(R.id.imageViewNoteCloudLineVip)).setImageResource(R.drawable.vip_icon_free);
            }
        } else {
            findViewById(R.id.viewShowCmd_note_cloudline).setVisibility(View.GONE);
            findViewById(R.id.buttonCmd_note_cloudline_padding).setVisibility(View.GONE);
        }

        if (checkFunctionPointShow("mcv_drawing_note_voice")) {
            intMenuCount++;
            findViewById(R.id.viewShowCmd_note_voice).setVisibility(View.VISIBLE);
            findViewById(R.id.buttonCmd_note_voice_padding).setVisibility(View.VISIBLE);
            if (checkFunctionPointShowFree("mcv_drawing_note_voice")) {
                ((ImageView) findViewById(R.id.imageViewNoteVoiceVip)).setImageResource(R.drawable.vip_icon_free);
            }
        } else {
            findViewById(R.id.viewShowCmd_note_voice).setVisibility(View.GONE);
            findViewById(R.id.buttonCmd_note_voice_padding).setVisibility(View.GONE);
        }

        if (checkFunctionPointShow("mcv_drawing_note_picture")) {
            intMenuCount++;
            findViewById(R.id.viewShowCmd_note_picture).setVisibility(View.VISIBLE);
            findViewById(R.id.buttonCmd_note_picture_padding).setVisibility(View.VISIBLE);
            if (checkFunctionPointShowFree("mcv_drawing_note_picture")) {
                ((ImageView) findViewById(R.id.imageViewNotePictureVip)).setImageResource(R.drawable.vip_icon_free);
            }
        } else {
            findViewById(R.id.viewShowCmd_note_picture).setVisibility(View.GONE);
            findViewById(R.id.buttonCmd_note_picture_padding).setVisibility(View.GONE);
        }

        if (checkFunctionPointShow("mcv_drawing_note_leader")) {
            intMenuCount++;
            findViewById(R.id.viewShowCmd_note_leader).setVisibility(View.VISIBLE);
            findViewById(R.id.buttonCmd_note_leader_padding).setVisibility(View.VISIBLE);
            if (checkFunctionPointShowFree("mcv_drawing_note_leader")) {
                ((ImageView) findViewById(R.id.imageViewNoteLeaderVip)).setImageResource(R.drawable.vip_icon_free);
            }
        } else {
            findViewById(R.id.viewShowCmd_note_leader).setVisibility(View.GONE);
            findViewById(R.id.buttonCmd_note_leader_padding).setVisibility(View.GONE);
        }

        if (checkFunctionPointShow("mcv_drawing_note_line")) {
            intMenuCount++;
            findViewById(R.id.viewShowCmd_note_line).setVisibility(View.VISIBLE);
            findViewById(R.id.buttonCmd_note_line_padding).setVisibility(View.VISIBLE);
            if (checkFunctionPointShowFree("mcv_drawing_note_line")) {
                ((ImageView) findViewById(R.id.imageViewNoteLineVip)).setImageResource(R.drawable.vip_icon_free);
            }
        } else {
            findViewById(R.id.viewShowCmd_note_line).setVisibility(View.GONE);
            findViewById(R.id.buttonCmd_note_line_padding).setVisibility(View.GONE);
        }

        if (checkFunctionPointShow("mcv_drawing_note_rect")) {
            intMenuCount++;
            findViewById(R.id.viewShowCmd_note_rect).setVisibility(View.VISIBLE);
            findViewById(R.id.buttonCmd_note_rect_padding).setVisibility(View.VISIBLE);
            if (checkFunctionPointShowFree("mcv_drawing_note_rect")) {
                ((ImageView) findViewById(R.id.imageViewNoteRectVip)).setImageResource(R.drawable.vip_icon_free);
            }
        } else {
            findViewById(R.id.viewShowCmd_note_rect).setVisibility(View.GONE);
            findViewById(R.id.buttonCmd_note_rect_padding).setVisibility(View.GONE);
        }

        if (checkFunctionPointShow("mcv_drawing_note_ellipse")) {
            intMenuCount++;
            findViewById(R.id.viewShowCmd_note_ellipse).setVisibility(View.VISIBLE);
            findViewById(R.id.buttonCmd_note_ellipse_padding).setVisibility(View.VISIBLE);
            if (checkFunctionPointShowFree("mcv_drawing_note_ellipse")) {
                ((ImageView) findViewById(R.id.imageViewNoteEllipseVip)).setImageResource(R.drawable.vip_icon_free);
            }
        } else {
            findViewById(R.id.viewShowCmd_note_ellipse).setVisibility(View.GONE);
            findViewById(R.id.buttonCmd_note_ellipse_padding).setVisibility(View.GONE);
        }

        /* end 注释具体功能 */
        if (intMenuCount > 0) {
            findViewById(R.id.viewShowCmd_note).setVisibility(View.VISIBLE);
            findViewById(R.id.imageButtonCmd_note_padding).setVisibility(View.VISIBLE);

            findViewById(R.id.viewShowCmd_new_note).setVisibility(View.VISIBLE);
            findViewById(R.id.imageButtonCmd_new_note_padding).setVisibility(
                    View.VISIBLE);
        } else {
            findViewById(R.id.viewShowCmd_note).setVisibility(View.GONE);
            findViewById(R.id.imageButtonCmd_note_padding).setVisibility(View.GONE);

            findViewById(R.id.viewShowCmd_new_note).setVisibility(View.GONE);
            findViewById(R.id.imageButtonCmd_new_note_padding).setVisibility(View.GONE);
        }

        // The native view state is only queried after loading succeeds. When the drawing view is
        // not normal, the entry buttons are hidden even if some note items are enabled.
        if (isloadOk) {
            if (!ApplicationStone.getInstance().getJNIMethodCall()
                    .IsDwgViewNormal()) {
                findViewById(R.id.viewShowCmd_note).setVisibility(View.GONE);
                findViewById(R.id.imageButtonCmd_note_padding).setVisibility(
                        View.GONE);

                findViewById(R.id.viewShowCmd_new_note).setVisibility(View.GONE);
                findViewById(R.id.imageButtonCmd_new_note_padding).setVisibility(
                        View.GONE);
            }
        }
    }

    /**
     * 版本升级提示
     * mode 0 时确认按钮跳转应用市场
     */
    private void noteVersionUpgrade(int mode) {
        String strContent = mContext
                .getString(R.string.cad_cmd_note_version_tips);
        String dialogTitle = "";
        String strSure = "";
        String strCancel = "";
        switch (mode) {
            case 0:
                dialogTitle = mContext
                        .getString(R.string.cad_cmd_note_version_title0);
                strSure = mContext
                        .getString(R.string.cad_cmd_note_version_update);
                strCancel = mContext
                        .getString(R.string.cad_cmd_note_version_later);
                break;
            case 1:
                dialogTitle = mContext
                        .getString(R.string.cad_cmd_note_version_title1);
                strSure = mContext.getString(R.string.know);
                break;
            case 2:
                dialogTitle = mContext
                        .getString(R.string.cad_cmd_note_version_title2);
                strSure = mContext.getString(R.string.know);
                break;
        }

        m_MikyouCommonDialog_Current = new MikyouCommonDialog(mContext,
                dialogTitle, strContent, strSure, strCancel, false, true)
                .setOnDiaLogListener(new MikyouCommonDialog.OnDialogListener() {
                    @Override
                    public void dialogPositiveListener(View rootView,
                                                       DialogInterface dialog, int captain) {
                        if (mode == 0) {
                            DeviceUtils.gotoAppMarketDetailByDefault(
                                    mContext, DeviceUtils
                                            .getAppPackageName(mContext),
                                    "");
                        }
                    }

                    @Override
                    public void dialogNegativeListener(View rootView,
                                                       DialogInterface dialog, int captain) {

                    }
                });
        m_MikyouCommonDialog_Current.showDialog();
    }

    /**
     * 注释设置框集合
     */
    public void showNoteTypeView(JNINotifyParamsModel mDialogFlagWrap) {
        try {
            if (mDialogFlagWrap.getFlags() == NoteSetFlags.kSetNoteVoice.toInt()) {
                //显示语音控件
                findViewById(R.id.audioRecorderButtonT).setVisibility(View.VISIBLE);
            } else if (mDialogFlagWrap.getFlags() == NoteSetFlags.kSetNotePicture.toInt()) {
                //清空图片全局变量
                m_CADNoteImageList = new ArrayList<>();
                if (mPopupWindowsCAD_NoteImageShow != null) {
                    mPopupWindowsCAD_NoteImageShow.refreshData(m_CADNoteImageList);
                }
                //显示图片选择界面
                notePictureSelect(PopupWindowsCAD_NoteImageList.NOTEPICTUREMAX);
            }
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }
}
