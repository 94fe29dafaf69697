package com.stone.app.ui.activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ListView;
import com.hxt.bvnhpo.R;
import com.rensabex.CADJniWrap;
import com.rensabex.JNIMethodCall;
import com.rensabex.MyCADView;
import com.melririo.MelriRioManager;
import com.stone.app.ApplicationStone;
import com.stone.app.ui.base.BaseActivity;
import com.stone.app.ui.view.CAD_ViewMeasureRecord;
import com.stone.app.ui.view.CustomDialog;
import com.stone.tools.ClipboardManagerUtils;
import com.stone.tools.DeviceUtils;
import com.stone.tools.FileUtils;
import com.stone.tools.InputKeyBoardTools;
import com.stone.tools.MikyouCommonDialog;
import com.stone.tools.ToastUtils;
import com.stone.voice.MediaManagerUtil;

import java.io.File;
import java.util.Set;
import java.util.TreeSet;

public class CADFilesActivity extends BaseActivity implements InputKeyBoardTools.OnSoftKeyboardChangeListener {

    private Context mContext;
    public static CADFilesActivity instance = null;

    /**
     * Static, so the find state is shared through the static helpers below. Position -1 means no
     * result is selected yet.
     */
    private static int intFindResultCount;
    private static int intFindResultPosition = -1;

    private EditText editTextFindInputValue;

    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener;

    private MelriRioManager mMelriRioManager;

    private MikyouCommonDialog m_MikyouCommonDialog_Current;

    public String openFileFromKey = "";
    public String m_OpenFilePath_Current = "";
    public boolean isFile_RAR_ZIP = false;

    public boolean isFullScreen = false;
    public MyCADView m_MyCADView;

    public boolean isModelSpace = true; //是否为模型空间

    private int isNewFlag = 0;

    private int m_iHelp = 0;

    public boolean isloadOk = false;
    private StringBuffer mFontsLostsBuffer = null;
    public boolean nowLoading = false;
    public int intCurrentOpenModeValue = 1;
    private View layoutFindResultView = null;
    private boolean boolAD_Vertical = true;
    private boolean boolAD_ShowNow = false;
    public int intPanelInch = 0;
    public boolean booleanPannelTypeYZ = false;

    /**
     * These static helpers dereference instance, so they may only be called while an activity has
     * been assigned to it.
     */
    public static ListView getCmdLayoutListView() {
        return (ListView) instance.findViewById(R.id.listViewLayout);
    }

    public static ListView getCmdLayerListView() {
        return (ListView) instance.findViewById(R.id.listViewLayer);
    }

    public static View getLayoutFindResultView() {
        return instance.findViewById(R.id.layoutFindResultView);
    }

    public static ListView getFindResultListView() {
        return (ListView) instance.findViewById(R.id.listViewFindResult);
    }

    public static void setFindResultListViewPostion(int intPos) {
        intFindResultPosition = intPos;
    }

    public static void setFindResultSucces() {
        View v = instance.layoutFindResultView.findViewById(R.id.viewFindResultShow);
        v.setVisibility(View.VISIBLE);
    }
    /**
     * Changing the space also refreshes the 2D/3D view indicator.
     */
    public void setModelSpace(boolean modelSpace) {
        isModelSpace = modelSpace;
        showViewType2D_3D();
    }

    private boolean is3DDwgNow() {
        return ApplicationStone.getInstance().getJNIMethodCall().is3DDwg();
    }
    /**
     * Codes 0, -1, -2 and -3 each show their own failure toast. Any other value counts as success
     * and moves the highlight onward.
     */
    public static void setFindResultReplaceSucces(int iret) {
        boolean succes = false;
        switch (iret) {
            case 0:
                ToastUtils.showToastPublic(instance.getString(R.string.drawing_find_replace_tips_failed));
                break;
            case -1:
                ToastUtils.showToastPublic(instance.getString(R.string.drawing_find_replace_tips_failed1));
                break;
            case -2:
                ToastUtils.showToastPublic(instance.getString(R.string.drawing_find_replace_tips_failed2));
                break;
            case -3:
                ToastUtils.showToastPublic(instance.getString(R.string.drawing_find_replace_tips_failed3));
                break;
            default:
                succes = true;
                break;
        }

        if (succes) {
            // If the current result is not the last one, the highlight moves to the next one. For
            // example, with 5 results at position 2, SetFindIndex(3) is called. A position of -1
            // skips the move but still shows the success toast.
            if (intFindResultPosition < intFindResultCount - 1) {
                if (intFindResultPosition >= 0) {
                    int intpos = intFindResultPosition + 1;
                    if (intpos < intFindResultCount) {
                        ApplicationStone.getInstance().getJNIMethodCall().SetFindIndex(intpos);
                    }
                }
                ToastUtils.showToastPublic(instance.getString(R.string.drawing_find_replace_tips_success));
            } else {
                intFindResultPosition = intFindResultCount - 1;
                ApplicationStone.getInstance().getJNIMethodCall().SetFindIndex(intFindResultPosition);
                ToastUtils.showToastPublic(instance.getString(R.string.drawing_find_replace_tips_success_last));
            }
        }
    }

    /**
     * When every source result was replaced, only a title is shown. Otherwise the message lists
     * the replaced and source counts. The cannot-replace and attribute lines appear only when
     * their counts are above zero.
     */
    public static void setFindResultReplaceAllSucces(int succCount, int srcCount, int cannotCount, int attrCount) {
        if (srcCount == intFindResultCount) {
            String strTips = instance.getString(R.string.drawing_find_replace_tips_all5);
            CustomDialog.Builder dialog = new CustomDialog.Builder(instance).setTitle(strTips)
                    .setPositiveButton(instance.getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            CustomDialog cDialog = dialog.create();
            // Not cancelable, so only the OK button closes the summary.
            cDialog.setCancelable(false);
            cDialog.show();
        } else {
            String strTips = instance.getString(R.string.drawing_find_replace_tips_all1) + succCount;
            strTips += "\n" + instance.getString(R.string.drawing_find_replace_tips_all2) + srcCount;
            if (cannotCount > 0) {
                strTips += "\n" + instance.getString(R.string.drawing_find_replace_tips_all3) + cannotCount;
            }
            if (attrCount > 0) {
                strTips += "\n" + instance.getString(R.string.drawing_find_replace_tips_all4) + attrCount;
            }

            CustomDialog.Builder dialog = new CustomDialog.Builder(instance).setMessage(strTips)
                    .setPositiveButton(instance.getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            CustomDialog cDialog = dialog.create();
            cDialog.setCancelable(false);
            cDialog.show();
        }
    }

    private View viewTopBack;
    private CAD_ViewMeasureRecord cad_ViewMeasureRecord;

    @Override
    protected void onDestroy() {
        // Teardown runs inside try, so super.onDestroy is always reached even if the native view
        // is already gone. Commands are cancelled only after a completed load, and the document is
        // closed before the view is released.
        try {
            if (isloadOk) {
                m_MyCADView.setDowmPoint(false);
                runCommandKeyWordCancel();
            }
            ApplicationStone.getInstance().getJNIMethodCall().CloseDocumented(m_iHelp);
            JNIMethodCall.drawbuffer = null;
            m_MyCADView.releaseAll();
            m_MyCADView = null;
            m_iHelp = 0;

            MediaManagerUtil.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
        InputKeyBoardTools.removeSoftKeyboardObserver(this, mOnGlobalLayoutListener);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            // In full screen, Menu is swallowed and Back only leaves full screen.
            if (isFullScreen && keyCode == KeyEvent.KEYCODE_MENU) {
                return true;
            }
            if (isFullScreen && keyCode == KeyEvent.KEYCODE_BACK) {
                fullscreenExit();
                return true;
            }
            // Back closes the topmost panel first: measure record, then find results. Only when
            // neither is open does it cancel pending input and go back.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (cad_ViewMeasureRecord.getVisibility() == View.VISIBLE) {
                    cad_ViewMeasureRecord.close();
                    if (mMelriRioManager != null) {
                        mMelriRioManager.close();
                    }
                    return true;
                }
                if (layoutFindResultView.getVisibility() == View.VISIBLE) {
                    InputKeyBoardTools.hideSoftInput(mContext, editTextFindInputValue);
                    hideFindView();
                    return true;
                }
                InputKeyBoardTools.hideSoftInput(mContext, viewTopBack);
                runCommandInputPanelCancel();
                runCommandKeyWordCancel();
                backDone();
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {//声音增大按钮
                // While media is playing, the volume keys keep their normal role. Otherwise they
                // zoom about the screen centre, for example at (540, 960) on a 1080x1920 screen.
                // The factors 1.2 and 0.8 do not cancel out: one press in and one out leaves 0.96
                // of the start scale.
                if (MediaManagerUtil.isPlaying()) {
                    return super.onKeyDown(keyCode, event);
                }
                int x = DeviceUtils.getScreenSizeWidth(mContext) / 2;
                int y = DeviceUtils.getScreenSizeHeight(mContext) / 2;
                ApplicationStone.getInstance().getJNIMethodCall().OnTouchZoomMessage(x, y, 1.2f);
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {//声音减小按钮
                if (MediaManagerUtil.isPlaying()) {
                    return super.onKeyDown(keyCode, event);
                }
                int x = DeviceUtils.getScreenSizeWidth(mContext) / 2;
                int y = DeviceUtils.getScreenSizeHeight(mContext) / 2;
                ApplicationStone.getInstance().getJNIMethodCall().OnTouchZoomMessage(x, y, 0.8f);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        // Mouse-wheel scrolls zoom about the screen centre. A negative axis value zooms out by
        // 0.8, and any other value zooms in by 1.25. Since 1.25 is 1/0.8, one notch each way
        // returns to the start scale.
        if ((event.getSource() & InputDevice.SOURCE_CLASS_POINTER) != 0) {
            if (event.getAction() == MotionEvent.ACTION_SCROLL) {
                if (event.getAxisValue(MotionEvent.AXIS_VSCROLL) < 0.0f) {
                    int x = DeviceUtils.getScreenSizeWidth(mContext) / 2;
                    int y = DeviceUtils.getScreenSizeHeight(mContext) / 2;
                    ApplicationStone.getInstance().getJNIMethodCall().OnTouchZoomMessage(x, y, 0.8f);
                } else {
                    int x = DeviceUtils.getScreenSizeWidth(mContext) / 2;
                    int y = DeviceUtils.getScreenSizeHeight(mContext) / 2;
                    ApplicationStone.getInstance().getJNIMethodCall().OnTouchZoomMessage(x, y, 1.25f);

                }
                return true;
            }
        }
        return super.onGenericMotionEvent(event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            // These updates are posted with delays rather than run now. 4444 is sent only on a
            // change to landscape while an ad is showing in vertical form.
            handlerMain.sendEmptyMessageDelayed(3333, 300);
            countMessageTipsAndCommandButton();
            ApplicationStone.getInstance().getJNIMethodCall().OnCancelSelect();
            handlerMain.sendEmptyMessageDelayed(88, 500);
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (boolAD_ShowNow && boolAD_Vertical)
                    this.handlerMain.sendEmptyMessageDelayed(4444, 300);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends exactly 50 undo commands, so edits older than that stay applied. The open-mode UI is
     * then reapplied.
     */
    private void reloadFile() {
        int size = 50;
        while (size > 0) {
            ApplicationStone.getInstance().getJNIMethodCall().OnExecuteCommand("CMD_UNDO");
            size--;
        }
        changeOpenModeUI(intCurrentOpenModeValue);
    }

    /**
     * Unsupported files end the screen at once. isloadOk is set first, so onDestroy takes the same
     * command-cancel path as a loaded drawing.
     */
    private void loadFile() {
        try {
            if (!ApplicationStone.getInstance().isSupportFileType_Dwg(m_OpenFilePath_Current)) {
                CAD_setUmengDataAnalysis("OPEN_FILE_ERROR");
                ToastUtils.showToastPublic(mContext.getResources().getString(R.string.cad_filetype_error));
                isloadOk = true;
                exit();
                return;
            }

            // The size in KB comes back as a long and is narrowed to int for the analytics call.
            CAD_setUmengDataAnalysis("OPEN_SIZE_DRAWING", (new Long(FileUtils.getFileSizeKB(m_OpenFilePath_Current, false)).intValue()));

            ApplicationStone mApplication = ApplicationStone.getInstance();
            CADJniWrap mCadLoop = mApplication.getJNIMethodCall();
            // The JNI wrapper may not exist yet. Preparing the looper creates it, and it is
            // fetched again.
            if (mCadLoop == null) {
                mApplication.m_LoopWrap.onLooperPrepared();
                mCadLoop = mApplication.getJNIMethodCall();
            }
            // The load runs through the wrapper's packageCall. UI work is then handed to a
            // main-looper Handler, because views may only be touched on the main thread.
            mCadLoop.packageCall(new Runnable() {
                @Override
                public void run() {// 加载文件
                    boolean bool = loadFileDelay();
                    if (bool) {
                        // is3DDwg is read here, right after the load, before switching threads.
                        final boolean bIs3dDwg = ApplicationStone.getInstance().getJNIMethodCall().is3DDwg();
                        Handler mCheckHander = new Handler(Looper.getMainLooper()) {
                            @Override
                            public void handleMessage(Message msg) {
                                try {
                                    isloadOk = true;
                                    nowLoading = true;
                                    showViewType2D_3D();
                                    if (m_MyCADView != null)
                                        m_MyCADView.postInvalidate();
                                    String fontNmaePath = ApplicationStone.getInstance().getAppSamplePath();
                                    String filenam = FileUtils.getFileName(m_OpenFilePath_Current);
                                    // A missing copy of the file under the sample path starts the
                                    // chain at the font dialog. Otherwise the font list is cleared
                                    // and the chain starts at the external-reference dialogs.
                                    if (!FileUtils.isFileExist((fontNmaePath + File.separator + filenam))) {
                                        showFontsLosts();
                                    } else {
                                        strFontsLostsShow = "";
                                        showXrefLosts();
                                    }
                                    // The guide page is posted 500 ms later on the main looper,
                                    // after the first dialogs are created.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            showGuidePage1();
                                        }
                                    }, 500);
                                    nowLoading = false;
                                    // The flag is recomputed on every load. LUNITS values 3 and 4
                                    // set it, and any other value clears it.
                                    intPanelInch = ApplicationStone.getInstance().getJNIMethodCall().GetSysVarInt("LUNITS");
                                    if (intPanelInch == 3 || intPanelInch == 4) {
                                        booleanPannelTypeYZ = true;
                                    } else {
                                        booleanPannelTypeYZ = false;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        };
                        Message msg = new Message();
                        msg.obj = bIs3dDwg;
                        mCheckHander.sendMessage(msg);
                    } else {
                        // A failed or throwing load is reported as message 404.
                        handlerMain.sendEmptyMessage(404);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Archive entries are not added to the recent-files list. Any exception is turned into false,
     * which the caller reports as a failed load.
     */
    private boolean loadFileDelay() {
        try {
            if (!isFile_RAR_ZIP)
                ApplicationStone.getInstance().setRecentOpenFile(m_OpenFilePath_Current, openFileFromKey);

            if (!ApplicationStone.getInstance().isFileSaveOrSaveAs(m_OpenFilePath_Current)) {
                isNewFlag = 1;
            }
            return openOCFFile(m_OpenFilePath_Current, isNewFlag, FileUtils.getFilePermission(m_OpenFilePath_Current));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public String strFontsLostsShow = "";
    public String strXrefLostsShow = "";
    public String strXrefErrorShow = "";

    /**
     * The dialogs form a chain: fonts, then missing external references, then external-reference
     * errors. Each dialog starts the next one when it is dismissed.
     */
    private void showFontsLosts() {
        try {
            if (strFontsLostsShow != null && !"".equals(strFontsLostsShow)) {
                mFontsLostsBuffer = new StringBuffer();
                // Lowercasing into a TreeSet removes case-only duplicates and sorts the names.
                // Only names with a dot are kept. For example, "Arial.TTF\narial.ttf\nfoo" gives
                // "arial.ttf\n".
                final Set<String> set = new TreeSet<String>();
                String[] sourceStrArray = strFontsLostsShow.split("\n");
                for (String line : sourceStrArray) {
                    String tempName = line.toLowerCase();
                    set.add(tempName);
                }
                for (String s : set) {
                    if (s.contains(".")) {
                        mFontsLostsBuffer.append(s + "\n");
                    }
                }
                final String mBuffer = mFontsLostsBuffer.toString();
                // The dialog appears only when the font setting is 1 and at least one name
                // survived the filter. Otherwise the chain goes straight on.
                if (ApplicationStone.getInstance().getFontsShow() == 1 && !TextUtils.isEmpty(mBuffer)) {
                    m_MikyouCommonDialog_Current = new MikyouCommonDialog(mContext, mContext.getString(R.string.cad_fonts_lost), mBuffer, mContext.getString(R.string.cad_edit_copy), mContext.getString(R.string.cad_close), false).setOnDiaLogListener(new MikyouCommonDialog.OnDialogListener() {
                        @Override
                        public void dialogPositiveListener(View layout, DialogInterface dialogInterface, int which) {
                            ClipboardManagerUtils.copyText(mBuffer);
                            strFontsLostsShow = "";
                            mFontsLostsBuffer = null;
                            set.clear();
                            ToastUtils.showToastPublic(getString(R.string.toast_copy_success));
                            showXrefLosts();
                        }

                        @Override
                        public void dialogNegativeListener(View layout, DialogInterface dialogInterface, int which) {
                            strFontsLostsShow = "";
                            mFontsLostsBuffer = null;
                            set.clear();
                            showXrefLosts();
                        }
                    });
                    m_MikyouCommonDialog_Current.showDialog();
                } else {
                    showXrefLosts();
                }
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * The text is built by prepending twice, so the final order is: tips line, file-name label,
     * the list, then the second tips line. Both buttons clear the field, so a later call does not
     * stack the prefixes again.
     */
    private void showXrefLosts() {
        try {
            if (!TextUtils.isEmpty(strXrefLostsShow)) {
                strXrefLostsShow = mContext.getResources().getString(R.string.cad_export_filename) + "：\n" + strXrefLostsShow;
                strXrefLostsShow = mContext.getResources().getString(R.string.cad_cmd_xref_losts_tips) + "\n" + strXrefLostsShow;
                strXrefLostsShow += "\n\n" + mContext.getResources().getString(R.string.cad_cmd_xref_losts_tips2);
                m_MikyouCommonDialog_Current = new MikyouCommonDialog(mContext, mContext.getString(R.string.public_prompt), strXrefLostsShow, mContext.getString(R.string.public_ignore), mContext.getString(R.string.cad_close), false).setOnDiaLogListener(new MikyouCommonDialog.OnDialogListener() {
                    @Override
                    public void dialogPositiveListener(View layout, DialogInterface dialogInterface, int which) {
                        strXrefLostsShow = "";
                        showXrefError();
                    }

                    @Override
                    public void dialogNegativeListener(View layout, DialogInterface dialogInterface, int which) {
                        strXrefLostsShow = "";
                        // Close ends the activity. Ignore continues to the error dialog.
                        exit();
                    }
                });
                m_MikyouCommonDialog_Current.showDialog();
            } else {
                showXrefError();
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * This is the last link in the chain. Ignore only clears the text, while Close ends the
     * activity.
     */
    private void showXrefError() {
        try {
            if (!TextUtils.isEmpty(strXrefErrorShow)) {
                strXrefErrorShow = mContext.getResources().getString(R.string.cad_export_filename) + "：\n" + strXrefErrorShow;
                strXrefErrorShow = mContext.getResources().getString(R.string.cad_cmd_xref_error_tips) + "\n" + strXrefErrorShow;
                m_MikyouCommonDialog_Current = new MikyouCommonDialog(mContext, mContext.getString(R.string.public_prompt), strXrefErrorShow, mContext.getString(R.string.public_ignore), mContext.getString(R.string.cad_close), false).setOnDiaLogListener(new MikyouCommonDialog.OnDialogListener() {
                    @Override
                    public void dialogPositiveListener(View layout, DialogInterface dialogInterface, int which) {
                        strXrefErrorShow = "";
                    }

                    @Override
                    public void dialogNegativeListener(View layout, DialogInterface dialogInterface, int which) {
                        strXrefErrorShow = "";
                        exit();
                    }
                });
                m_MikyouCommonDialog_Current.showDialog();
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

}
