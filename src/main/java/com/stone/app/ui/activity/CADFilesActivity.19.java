package com.stone.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Debug;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import com.hxt.bvnhpo.R;
import com.rensabex.InputPanelUtils;
import com.rensabex.MyCADView;
import com.rensabex.cmd.OCS_RESTULT;
import com.stone.app.AppManager;
import com.stone.app.ApplicationStone;
import com.stone.app.ui.base.BaseActivity;
import com.stone.tools.DeviceUtils;
import com.stone.tools.InputKeyBoardTools;
import com.stone.tools.StatusAndNavigationBarUtil;
import com.stone.tools.ViewHelperUtils;
import java.util.ArrayList;

/**
 * Screen that shows one CAD drawing through the native view and drives its toolbars, tips line and
 * command buttons. The static methods reach the screen through the static instance, so they work
 * only while that field points at a live activity.
 */
public class CADFilesActivity extends BaseActivity implements InputKeyBoardTools.OnSoftKeyboardChangeListener {

    /**
     * 上下文，当前界面
     */
    public static CADFilesActivity instance = null;

    /**
     * 底部选项卡
     */
    public static View layoutMenusNew;

    /**
     * 标签面板
     */
    private View layoutViewTagPanelView;

    /**
     * 上下文
     */
    private Context mContext = null;

    /**
     * 快捷命令列表
     */
    private RecyclerView quickCommendRecyclerView;

    /**
     * 测量记录保存按钮
     */
    private View viewMeasureRecordSave;

    /**
     * 文件路径
     */
    public String m_OpenFilePath_Current = "";

    /**
     * 当前打开文件是否是一个压缩包
     */
    public boolean isFile_RAR_ZIP = false;

    /**
     * 封装的View
     */
    public MyCADView m_MyCADView = null;

    /**
     * 相关业务
     */
    public String openFileFromKey = "";// 当前打开文件来自业务及类型

    // 测试模式的广播Action,为null时不是测试模式
    public String mTestAction = null;

    /**
     * 消息提醒
     */
    private TextView textViewTipsMessageValue = null;

    /**
     * 命令按钮
     */
    private RadioGroup radioGroupCommandInputPanel_First = null;

    /**
     * 命令按钮
     */
    private RadioButton m_rb0_First = null;

    /**
     * 命令按钮
     */
    private RadioGroup radioGroupCommandInputPanel_Second = null;

    /**
     * 命令按钮
     */
    private RadioButton m_rb0_Second = null;

    /**
     * 命令按钮的个数
     */
    private int intCommandInputPanelCount = 0;

    //PART:APP说明
    private String strHelpUrl = "";// 需要显示的URL
    private boolean boolHelpSelf = false;// 执行Help命令时true程序自带的帮助false弹出系统Help窗口

    /**
     * 当前是否是全屏状态,true-全屏;false-正常;
     */
    public boolean isFullScreen = false;

    //WillLoadDocument的返回值,为0时退出
    private int m_iHelp = 0;

    //文件是否加载ok,true-加载ok;false-加载失败;
    public boolean isloadOk = false;

    //累计的提示信息
    public String strTipsMessageValue = "";

    //当前打开文件的操作模式,1-编辑模式;
    public int intCurrentOpenModeValue = 1;

    //返回处理
    private void backDone() {
        try {
            hideViewTag();
            // Back only leaves the file when the view is not in full screen. In full screen it
            // restores the toolbars and editing and stays on this screen.
            if (!isFullScreen) {
                comdEndDo();
                showDialogBackTo();
            } else {
                isFullScreen = false;
                ApplicationStone.getInstance().getJNIMethodCall().SetEditable(true);
                if (m_MyCADView != null) {
                    m_MyCADView.bFullScreen = false;
                }
                findViewById(R.id.linearLayoutParentToolsBar).setVisibility(View.VISIBLE);
                findViewById(R.id.linearLayoutTopToolsBarRightToFullScreen).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //执行Help命令时true程序自带的帮助false弹出系统Help窗口
    private void helpDone() {
        try {
            // By default help is handed to the native CMD_HELP command. Only when boolHelpSelf is
            // true does the built-in help page open with strHelpUrl.
            if (!boolHelpSelf) {
                ApplicationStone.getInstance().getJNIMethodCall().OnExecuteCommand("CMD_HELP");
            } else {
                Intent intent = new Intent(mContext, AppHelpActivity.class);
                intent.putExtra("htmlpath", strHelpUrl);
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //正常显示
    private void fitscreenDone() {
        try {
            // This does nothing until a file has loaded, so the native FullView is never called on
            // an empty document.
            if (!isloadOk) {
                return;
            }
            ApplicationStone.getInstance().getJNIMethodCall().FullView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //全屏
    private void fullscreenDone() {
        try {
            if (layoutViewTagPanelView.getVisibility() == View.VISIBLE) {
                hideViewTag();
                runCommandInputPanelCancel();
                runCommandKeyWordCancel();
            }
            // The state change runs 10 ms later. isloadOk is checked when the runnable runs, not
            // when full screen was asked for. The tag panel and pending input are cancelled at
            // once either way.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (!isloadOk) {
                        return;
                    }
                    if (m_MyCADView != null) {
                        m_MyCADView.bFullScreen = true;
                    }
                    isFullScreen = true;
                    ApplicationStone.getInstance().getJNIMethodCall().SetFullScreen(isFullScreen);
                    ((LinearLayout) findViewById(R.id.linearLayoutParentToolsBar)).setVisibility(View.GONE);//隐藏上面的导航
                    ((LinearLayout) findViewById(R.id.linearLayoutTopToolsBarRightToFullScreen)).setVisibility(View.VISIBLE);
                    layoutMenusNew.setVisibility(View.GONE);//隐藏底部选项卡
                    quickCommendRecyclerView.setVisibility(View.GONE);
                    //全屏
                    StatusAndNavigationBarUtil.setFullScreen(CADFilesActivity.this);
                    // The status bar is hidden and the layout is allowed past the window bounds.
                    // fullscreenExit clears the second flag after the bar utility clears full
                    // screen.
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//去掉信息栏
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);//布局不受窗口限制
                }
            }, 10);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //退出全屏
    private void fullscreenExit() {
        try {
            if (m_MyCADView != null) {
                m_MyCADView.bFullScreen = false;//全屏结束
            }
            isFullScreen = false;
            ApplicationStone.getInstance().getJNIMethodCall().SetFullScreen(isFullScreen);
            // Only mode 1 leaves the drawing editable after full screen ends. Any other mode turns
            // editing off.
            if (intCurrentOpenModeValue == 1) {
                ApplicationStone.getInstance().getJNIMethodCall().SetEditable(true);
            } else {
                ApplicationStone.getInstance().getJNIMethodCall().SetEditable(false);
            }
            ((LinearLayout) findViewById(R.id.linearLayoutTopToolsBarRightToFullScreen)).setVisibility(View.GONE);
            ((LinearLayout) findViewById(R.id.linearLayoutParentToolsBar)).setVisibility(View.VISIBLE);
            // The bottom tabs come back only in mode 0, so in edit mode they stay hidden after
            // full screen.
            if (intCurrentOpenModeValue == 0) {
                layoutMenusNew.setVisibility(View.VISIBLE); //展示底部选项卡
            }
            showQuickCommend();
            StatusAndNavigationBarUtil.clearFullscreen(CADFilesActivity.this);//清除全屏标志位
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);//清除布局不受限标志位
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //重新刷新图纸
    public void notifyViewNeedRedraw() {
        // There is no null check, so this must not be called before the CAD view exists.
        m_MyCADView.invalidate();
    }

    //加载OCF文件
    public boolean openOCFFile(String filePath, int payLoad, int ssCount) {
        try {
            // An empty path returns false before any native call. A failed load or an exception
            // also returns false.
            if (TextUtils.isEmpty(filePath)) {
                return false;
            }
            //设置当前手机的密度
            ApplicationStone.getInstance().getJNIMethodCall().SetScreenDensity(DeviceUtils.getScreenDensity(mContext));
            //通知视图尺寸
            ApplicationStone.getInstance().getJNIMethodCall().FireViewSizeChanged(0, DeviceUtils.getScreenSizeWidth(mContext), DeviceUtils.getScreenSizeHeight(mContext));
            //准备加载文档
            m_iHelp = ApplicationStone.getInstance().getJNIMethodCall().WillLoadDocument(ApplicationStone.getInstance().getJNIInstance(), ApplicationStone.getInstance().getJNIInstance(), ApplicationStone.getInstance().getJNIInstance(), ApplicationStone.getInstance().getJNIInstance(), ApplicationStone.getInstance().getJNIInstance());
            // The native count is set to 1 here, while the ssCount argument goes only to
            // LoadOcfFile.
            ApplicationStone.getInstance().getJNIMethodCall().SetSsCount(1);
            ApplicationStone.getInstance().getJNIMethodCall().SetBgColor(ApplicationStone.getInstance().getBackgroundColor());
            ApplicationStone.getInstance().getJNIMethodCall().SetMagPos(ApplicationStone.getInstance().getMagnifierPosition());
            ApplicationStone.getInstance().getJNIMethodCall().SetMagSize(ApplicationStone.getInstance().getMagnifierSize());
            changeBackgroundColor(ApplicationStone.getInstance().getBackgroundColor());
            // A zero from WillLoadDocument ends the whole app rather than only this screen, and
            // the method then returns false.
            if (m_iHelp == 0) {
                AppManager.getInstance().AppExit();
            } else {
                //加载CAD文件
                int intResult;
                if (mTestAction != null) {
                    class NotifyThread extends Thread {
                        // 线程停止标志
                        private volatile boolean mRun = true;
                        // 同步通知对象
                        private Object mWait = new Object();

                        // 构造函数
                        public NotifyThread() {
                        }

                        @Override
                        public void run() {
                            // While the native load runs, this loop sends a broadcast with action
                            // -2 to the test action once per second. The flag is volatile so that
                            // close() on the loading thread ends the loop.
                            while (mRun) {
                                Intent intent = new Intent();
                                intent.setAction(mTestAction);
                                intent.putExtra("action", -2);
                                sendBroadcast(intent);
                                try {
                                    sleep(1000);
                                } catch (Exception e) {

                                }
                            }
                            mWait.notify();
                        }

                        // 线程停止函数
                        public void close() {
                            mRun = false;
                            try {
                                mWait.wait();
                            } catch (Exception e) {
                            }
                        }
                    }
                    // In test mode the load is bracketed by broadcasts: action -1 before it,
                    // repeated -2 during it, and -3 with the outcome after it. The app then exits
                    // and true is returned, whatever the result was.
                    NotifyThread testthread = null;
                    long timeStart = 0;
                    long memoryStart = 0;
                    timeStart = System.currentTimeMillis();
                    memoryStart = Debug.getNativeHeapAllocatedSize();
                    Intent intent = new Intent();
                    intent.setAction(mTestAction);
                    intent.putExtra("action", -1);
                    sendBroadcast(intent);
                    testthread = new NotifyThread();
                    testthread.start();
                    // This call blocks until the native load finishes, and the heartbeat thread
                    // runs for that whole time.
                    intResult = ApplicationStone.getInstance().getJNIMethodCall().LoadOcfFile(m_iHelp, filePath.toString(), payLoad, ssCount);
                    testthread.close();
                    intent = new Intent();
                    intent.setAction(mTestAction);
                    intent.putExtra("action", -3);
                    // Time and memory are sent only when the load returned 0. Memory is the change
                    // in native heap allocation, so it can be negative if the load freed more than
                    // it kept. For example, 52 MB at the start and 80 MB at the end sends 28 MB in
                    // bytes.
                    if (intResult == 0) {
                        intent.putExtra("result", 0);
                        long timeEnd = System.currentTimeMillis();
                        long memoryEnd = Debug.getNativeHeapAllocatedSize();
                        intent.putExtra("time", timeEnd - timeStart);
                        intent.putExtra("memory", memoryEnd - memoryStart);
                    } else {
                        intent.putExtra("result", 1);
                    }
                    sendBroadcast(intent);
                    AppManager.getInstance().AppExit();
                    return true;
                }
                intResult = ApplicationStone.getInstance().getJNIMethodCall().LoadOcfFile(m_iHelp, filePath.toString(), payLoad, ssCount);
                // The native result is compared with the ordinal of OCS_OK, so reordering that
                // enum changes what counts as success.
                if (intResult == OCS_RESTULT.OCS_OK.ordinal()) {
                    // Files opened from an archive are loaded but never added to the recent-file
                    // list.
                    if (!isFile_RAR_ZIP) {
                        ApplicationStone.getInstance().setRecentOpenFile(m_OpenFilePath_Current, openFileFromKey);
                    }
                    ApplicationStone.getInstance().getJNIMethodCall().UpdateViewStyleData();
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    //设置提示信息
    public void setTipsMessageValue(String dynamicMessage) {
        try {
            // An empty message hides the tips line and adds nothing to the accumulated text.
            if (TextUtils.isEmpty(dynamicMessage)) {
                if (textViewTipsMessageValue.getVisibility() == View.VISIBLE) {
                    textViewTipsMessageValue.setVisibility(View.GONE);
                }
            } else {
                if (textViewTipsMessageValue.getVisibility() != View.VISIBLE) {
                    textViewTipsMessageValue.setVisibility(View.VISIBLE);
                }
                dynamicMessage = dynamicMessage.trim();
                // The text is replaced only when it differs other than in case. A message that
                // changes only in case keeps the old text on screen but is still appended below.
                if (!textViewTipsMessageValue.getText().toString().trim().equalsIgnoreCase(dynamicMessage)) {
                    textViewTipsMessageValue.setText(dynamicMessage);
                }
                // Messages are joined with newlines and no leading one. "A" and then "B" give
                // "A\nB". getTipsMessageValue returns only the text on screen, not this log.
                if (TextUtils.isEmpty(strTipsMessageValue)) {
                    strTipsMessageValue += dynamicMessage;
                } else {
                    strTipsMessageValue += "\n" + dynamicMessage;
                }
            }
            // 计算提醒信息
            countMessageTipsAndCommandButton();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取当前显示提示信息
     *
     * @return 提示信息
     */
    public String getTipsMessageValue() {
        return textViewTipsMessageValue.getText().toString();
    }

    /**
     * 计算提示信息展示按钮
     */
    private void countMessageTipsAndCommandButton() {
        try {
            if (textViewTipsMessageValue != null && textViewTipsMessageValue.getVisibility() == View.VISIBLE) {
                //当前屏幕tips显示宽度
                int intWidth = 0;
                intWidth = DeviceUtils.getScreenSizeWidth(mContext);
                //当前tips的宽度
                int intMsgWidth = ViewHelperUtils.countTextViewWidthPadding(textViewTipsMessageValue) + ViewHelperUtils.countTextViewWidthString(textViewTipsMessageValue, textViewTipsMessageValue.getText().toString());
                //当前所有按钮的宽度
                int intButtonWidth = intCommandInputPanelCount * ViewHelperUtils.countViewWidth(m_rb0_First);
                // The buttons stay on the tips row only if they fit with strict room to spare. For
                // example, a 1080 px screen with a 600 px message and 4 buttons of 120 px needs
                // 1080 > 1080, which is false, so the second row is used. Every button is sized as
                // m_rb0_First.
                if (intWidth > intMsgWidth + intButtonWidth) {
                    radioGroupCommandInputPanel_First.setVisibility(View.VISIBLE);
                    radioGroupCommandInputPanel_Second.setVisibility(View.GONE);
                } else {
                    radioGroupCommandInputPanel_First.setVisibility(View.GONE);
                    radioGroupCommandInputPanel_Second.setVisibility(View.VISIBLE);
                }
            } else {
                // With the tips hidden, only the second row is hidden. The first row keeps
                // whatever visibility setCommandButton gave it.
                radioGroupCommandInputPanel_Second.setVisibility(View.GONE);
            }
            // With no commands both rows are hidden, whatever the width check decided.
            if (intCommandInputPanelCount == 0) {
                radioGroupCommandInputPanel_First.setVisibility(View.GONE);
                radioGroupCommandInputPanel_Second.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 统计Message
     */
    private void countUMengMessage(String dynamicMessage) {
        // The message must not be null, because endsWith is called outside any try. The first
        // matching suffix wins, so order matters where one suffix ends another.
        if (dynamicMessage.endsWith(InputPanelUtils.Finish)) {
            // 隐藏测量记录保存按钮
            viewMeasureRecordSave.setVisibility(View.GONE);

            // Finish and Cancel end the measurement, so the record save button is hidden along
            // with the event.
            CAD_setUmengDataAnalysis("CALL_KEYWORDS_OK");
        } else if (dynamicMessage.endsWith(InputPanelUtils.Cancel)) {
            // 隐藏测量记录保存按钮
            viewMeasureRecordSave.setVisibility(View.GONE);

            CAD_setUmengDataAnalysis("CALL_KEYWORDS_CANCEL");
        } else if (dynamicMessage.endsWith(InputPanelUtils.CMD_AREA_New)) {
            CAD_setUmengDataAnalysis("CALL_KEYWORDS_NEW");
        } else if (dynamicMessage.endsWith(InputPanelUtils.CMD_AREA_Undo)) {
            CAD_setUmengDataAnalysis("CALL_KEYWORDS_UNDO");
        } else if (dynamicMessage.endsWith(InputPanelUtils.CMD_PLINE_Close)) {
            CAD_setUmengDataAnalysis("CALL_KEYWORDS_CLOSE");
        } else if (dynamicMessage.endsWith(InputPanelUtils.CMD_PLINE_Line)) {
            CAD_setUmengDataAnalysis("CALL_KEYWORDS_LINE");
        } else if (dynamicMessage.endsWith(InputPanelUtils.CMD_PLINE_Arc)) {
            CAD_setUmengDataAnalysis("CALL_KEYWORDS_ARC");
        } else if (dynamicMessage.endsWith(InputPanelUtils.CMD_PLINE_Undo)) {
            CAD_setUmengDataAnalysis("CALL_KEYWORDS_UNDO");
        } else if (dynamicMessage.endsWith(InputPanelUtils.CMD_SMARTPEN_Multi)) {
            CAD_setUmengDataAnalysis("CALL_KEYWORDS_CONTINUOUS");
        } else if (dynamicMessage.endsWith(InputPanelUtils.CMD_SMARTPEN_Single)) {
            CAD_setUmengDataAnalysis("CALL_KEYWORDS_SINGLE");
        }
    }

    /**
     * 设置按钮显示
     */
    public static void setButtonScreenShow(boolean isShow) {
        try {
            if (isShow) {
                instance.findViewById(R.id.viewTopBack).setVisibility(View.VISIBLE);
                instance.findViewById(R.id.viewTopSave).setVisibility(View.VISIBLE);
                instance.findViewById(R.id.viewTopFitScreen).setVisibility(View.VISIBLE);
                instance.findViewById(R.id.viewTopFullScreen).setVisibility(View.VISIBLE);
            } else {
                instance.findViewById(R.id.viewTopBack).setVisibility(View.GONE);
                instance.findViewById(R.id.viewTopSave).setVisibility(View.GONE);
                instance.findViewById(R.id.viewTopFitScreen).setVisibility(View.GONE);
                instance.findViewById(R.id.viewTopFullScreen).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 配置命令的展示
     */
    public void setCommandButton(boolean isCommandStart, ArrayList<String> commandMessage, ArrayList<Integer> intCommandValue) {
        try {
            //初始化变量
            intCommandInputPanelCount = 0;
            // If either button row is missing from the layout, only the view buttons are restored
            // and the count stays 0.
            if (radioGroupCommandInputPanel_First == null || radioGroupCommandInputPanel_Second == null) {
                instance.findViewById(R.id.viewTopFitScreen).setVisibility(View.VISIBLE);
                instance.findViewById(R.id.viewTopFullScreen).setVisibility(View.VISIBLE);
                if (radioGroupCommandInputPanel_First != null) {
                    radioGroupCommandInputPanel_First.setVisibility(View.GONE);
                }
                if (radioGroupCommandInputPanel_Second != null) {
                    radioGroupCommandInputPanel_Second.setVisibility(View.GONE);
                }
                return;
            }
            //判断是否存在Command命令
            if (!isCommandStart || commandMessage == null || intCommandValue == null) {
                //正常和全屏
                instance.findViewById(R.id.viewTopFitScreen).setVisibility(View.VISIBLE);
                instance.findViewById(R.id.viewTopFullScreen).setVisibility(View.VISIBLE);
                radioGroupCommandInputPanel_First.setVisibility(View.GONE);
                radioGroupCommandInputPanel_Second.setVisibility(View.GONE);
                return;
            }
            // intCommandValue must hold at least as many entries as commandMessage, because both
            // are read by the same index.
            intCommandInputPanelCount = commandMessage.size();
            if (intCommandInputPanelCount < 1) {
                //正常和全屏
                instance.findViewById(R.id.viewTopFitScreen).setVisibility(View.VISIBLE);
                instance.findViewById(R.id.viewTopFullScreen).setVisibility(View.VISIBLE);
                radioGroupCommandInputPanel_First.setVisibility(View.GONE);
                radioGroupCommandInputPanel_Second.setVisibility(View.GONE);
            } else {
                //正常和全屏
                instance.findViewById(R.id.viewTopFitScreen).setVisibility(View.GONE);
                instance.findViewById(R.id.viewTopFullScreen).setVisibility(View.GONE);
                radioGroupCommandInputPanel_First.setVisibility(View.VISIBLE);
                radioGroupCommandInputPanel_Second.setVisibility(View.VISIBLE);
            }
            //删除除第一个以外的所有按钮,两组按钮个数相同
            int r0Count = radioGroupCommandInputPanel_First.getChildCount();
            for (int i = r0Count - 1; i > 0; i--) {
                radioGroupCommandInputPanel_First.removeViewAt(i);
            }
            for (int i = r0Count - 1; i > 0; i--) {
                radioGroupCommandInputPanel_Second.removeViewAt(i);
            }
            for (int i = 0; i < intCommandInputPanelCount; i++) {
                String strMessageTag = commandMessage.get(i);
                // A message that matches no suffix keeps 0, which leaves the button with no top
                // icon.
                int resourceID = 0;
                int tag = intCommandValue.get(i);
                if (strMessageTag.endsWith(InputPanelUtils.Finish)) {
                    resourceID = R.drawable.input_panel_cmd_done;
                } else if (strMessageTag.endsWith(InputPanelUtils.Cancel)) {
                    resourceID = R.drawable.input_panel_cmd_cancel;
                } else if (strMessageTag.endsWith(InputPanelUtils.CMD_AREA_New)) {
                    resourceID = R.drawable.input_panel_cmd_new;
                } else if (strMessageTag.endsWith(InputPanelUtils.CMD_PLINE_Close)) {
                    resourceID = R.drawable.input_panel_cmd_closed;
                } else if (strMessageTag.endsWith(InputPanelUtils.CMD_PLINE_Line)) {
                    resourceID = R.drawable.input_panel_cmd_line;
                } else if (strMessageTag.endsWith(InputPanelUtils.CMD_PLINE_Arc)) {
                    resourceID = R.drawable.input_panel_cmd_arc;
                } else if (strMessageTag.endsWith(InputPanelUtils.CMD_SMARTPEN_Multi)) {
                    resourceID = R.drawable.input_panel_cmd_continuous;
                } else if (strMessageTag.endsWith(InputPanelUtils.CMD_SMARTPEN_Single)) {
                    resourceID = R.drawable.input_panel_cmd_single;
                } else if (strMessageTag.endsWith(InputPanelUtils.CMD_AREA_Undo) || strMessageTag.endsWith(InputPanelUtils.CMD_PLINE_Undo) || strMessageTag.endsWith(InputPanelUtils.CMD_TRIM_Undo) || strMessageTag.endsWith(InputPanelUtils.CMD_EXTEND_Undo) || strMessageTag.endsWith(InputPanelUtils.CMD_OFFSET_Undo) || strMessageTag.endsWith(InputPanelUtils.CMD_FILLET_Undo) || strMessageTag.endsWith(InputPanelUtils.CMD_CHAMFER_Undo) || strMessageTag.endsWith(InputPanelUtils.CMD_MEASURE_Undo) || strMessageTag.endsWith(InputPanelUtils.CMD_LAYOFF_Undo)) {
                    resourceID = R.drawable.input_panel_cmd_undo;
                }
                //动态设置button
                if (i > 0) {
                    RadioButton newRadioButton_First_One = new RadioButton(mContext);
                    newRadioButton_First_One.setLayoutParams(m_rb0_First.getLayoutParams());
                    newRadioButton_First_One.setButtonDrawable(android.R.color.transparent);
                    newRadioButton_First_One.setBackgroundResource(R.drawable.selector_cad_input_panel_cmd);
                    newRadioButton_First_One.setCompoundDrawablesWithIntrinsicBounds(0, resourceID, 0, 0);
                    newRadioButton_First_One.setPadding(m_rb0_First.getPaddingLeft(), m_rb0_First.getPaddingTop(), m_rb0_First.getPaddingRight(), m_rb0_First.getPaddingBottom());
                    // The row ids are used only as tag keys. The first key holds the integer
                    // command value and the second holds the message text, on buttons in both
                    // rows.
                    newRadioButton_First_One.setTag(R.id.radioGroupCommandInputPanel_First, tag);
                    newRadioButton_First_One.setTag(R.id.radioGroupCommandInputPanel_Second, strMessageTag);
                    newRadioButton_First_One.setGravity(Gravity.CENTER);
                    radioGroupCommandInputPanel_First.addView(newRadioButton_First_One);
                } else {
                    m_rb0_First.setButtonDrawable(android.R.color.transparent);
                    m_rb0_First.setBackgroundResource(R.drawable.selector_cad_input_panel_cmd);
                    m_rb0_First.setCompoundDrawablesWithIntrinsicBounds(0, resourceID, 0, 0);
                    m_rb0_First.setTag(R.id.radioGroupCommandInputPanel_First, tag);
                    m_rb0_First.setTag(R.id.radioGroupCommandInputPanel_Second, strMessageTag);
                    //使文字居中
                    m_rb0_First.setGravity(Gravity.CENTER);
                }
                //动态设置button
                if (i > 0) {
                    RadioButton newRadioButton_Second_One = new RadioButton(mContext);
                    newRadioButton_Second_One.setLayoutParams(m_rb0_Second.getLayoutParams());
                    newRadioButton_Second_One.setButtonDrawable(android.R.color.transparent);
                    newRadioButton_Second_One.setBackgroundResource(R.drawable.selector_cad_input_panel_cmd);
                    newRadioButton_Second_One.setCompoundDrawablesWithIntrinsicBounds(0, resourceID, 0, 0);
                    newRadioButton_Second_One.setPadding(m_rb0_Second.getPaddingLeft(), m_rb0_Second.getPaddingTop(), m_rb0_Second.getPaddingRight(), m_rb0_Second.getPaddingBottom());
                    newRadioButton_Second_One.setTag(R.id.radioGroupCommandInputPanel_First, tag);
                    newRadioButton_Second_One.setTag(R.id.radioGroupCommandInputPanel_Second, strMessageTag);
                    newRadioButton_Second_One.setGravity(Gravity.CENTER);
                    radioGroupCommandInputPanel_Second.addView(newRadioButton_Second_One);
                } else {
                    m_rb0_Second.setButtonDrawable(android.R.color.transparent);
                    m_rb0_Second.setBackgroundResource(R.drawable.selector_cad_input_panel_cmd);
                    m_rb0_Second.setCompoundDrawablesWithIntrinsicBounds(0, resourceID, 0, 0);
                    m_rb0_Second.setTag(R.id.radioGroupCommandInputPanel_First, tag);
                    m_rb0_Second.setTag(R.id.radioGroupCommandInputPanel_Second, strMessageTag);
                    //使文字居中
                    m_rb0_Second.setGravity(Gravity.CENTER);
                }
            }
            // This runs after the rows are rebuilt, so the first-or-second row choice uses the new
            // button count.
            countMessageTipsAndCommandButton();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
