package com.stone.app.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.hxt.bvnhpo.R;
import com.rensabex.FindResultModel;
import com.rensabex.cmd.OCS_CMD_FIND_OPTION;
import com.rensabex.cmd.OCS_CMD_FIND_TYPE;
import com.stone.app.ApplicationStone;
import com.stone.app.sharedpreferences.AppSharedPreferences;
import com.stone.app.ui.base.BaseActivity;
import com.stone.tools.InputKeyBoardTools;
import com.stone.tools.MikyouCommonDialog;
import com.stone.tools.ToastUtils;
import com.stone.tools.ViewHelperUtils;
import java.util.List;

public class CADFilesActivity extends BaseActivity implements InputKeyBoardTools.OnSoftKeyboardChangeListener {
    private EditText editTextFindInputValue;
    public boolean boolStartFindResult = false;
    private boolean boolFindFirst_NO_Search = true;
    /**
     * Static, like the count below, so both are shared by every instance of this activity and
     * outlast a recreated activity in the same process.
     */
    private static int intFindResultPosition = -1;

    private CheckBox checkBoxFindType0, checkBoxFindType1, checkBoxFindType2, checkBoxFindType3, checkBoxFindType4, checkBoxFindType5;
    private CheckBox checkBoxFindOption0, checkBoxFindOption1, checkBoxFindOption2, checkBoxFindOption3, checkBoxFindOption4;
	private CheckBox checkBoxFindOption5, checkBoxFindOption6, checkBoxFindOption7;
    private Context mContext;
    private View cmdTableMainMenus = null;
    private EditText editTextReplaceValue;

    private View viewFindResultBar;

    private static int intFindResultCount;

    private List<FindResultModel> m_ListFindResultModels;
    private View viewFindReplaceToolsBar = null;

    private RecyclerView quickCommendRecyclerView;

    public int intCurrentOpenModeValue = 1;

    private MikyouCommonDialog m_MikyouCommonDialog_Current;

    /**
     * 搜索，替换，多选项弹框
     */
    private PopupWindow popupWindowFindSettings = null;

    /**
     * Counts raw touch events, not taps, and each EditText gets its own instance and counter.
     * Every second event (usually DOWN then UP) marks the keyboard as shown and hides the spacer
     * and move bar. Returning false still lets the EditText take focus and place the cursor.
     */
    class EditTestOnTouchListener implements View.OnTouchListener {
        int touch_flag = 0;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            touch_flag++;
            if (touch_flag == 2) {
                touch_flag = 0;
                boolKeyboardShown = true;
                layoutFindResultView.findViewById(R.id.viewFindSpace).setVisibility(View.GONE);
                layoutFindResultView.findViewById(R.id.viewMoveBar).setVisibility(View.GONE);
            }
            return false;
        }

    }

    /**
     * 初始化搜索框
     */
    private void initFindResultView() {
        try {
            layoutFindResultView = findViewById(R.id.layoutFindResultView);
            viewFindReplaceToolsBar = layoutFindResultView.findViewById(R.id.viewFindReplaceToolsBar);
            layoutFindResultView.findViewById(R.id.imageViewFindClose).setOnClickListener(myClickFindResult);
            editTextFindInputValue = (EditText) layoutFindResultView.findViewById(R.id.editTextFindInputValue);
            editTextFindInputValue.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Typing searches live with special = true, so the keyboard stays open. The
                    // flag skips the first change, which comes from the setText in showFindView
                    // restoring the saved query.
                    if (!boolFindFirst_NO_Search) {
                        getStartFindResult(true);
                    }
                    boolFindFirst_NO_Search = false;//一开始搜索框默认没有值，会调用onTextChanged，在这里加个判断
                    // The trimmed query is saved on every change, so showFindView can restore it
                    // next time, even after hideFindView.
                    AppSharedPreferences.getInstance().setCADFindInputValue(editTextFindInputValue.getText().toString().trim());
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The clear icon shows only for text that is not empty after trimming.
                    if (TextUtils.isEmpty(editTextFindInputValue.getText().toString().trim())) {
                        layoutFindResultView.findViewById(R.id.imageViewClearFindValue).setVisibility(View.GONE);
                    } else {
                        layoutFindResultView.findViewById(R.id.imageViewClearFindValue).setVisibility(View.VISIBLE);
                    }
                }
            });
            editTextFindInputValue.setOnEditorActionListener(new TextView.OnEditorActionListener() {

                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // 软键盘与搜索按钮绑定
                    if (actionId == EditorInfo.IME_ACTION_SEARCH && intFindResultCount >= 0) {
                        InputKeyBoardTools.hideSoftInput(mContext, editTextFindInputValue);// 搜索了，就强制隐藏键盘
                        getStartFindResult(false);
                        return true;
                    }
                    return false;
                }
            });
            editTextFindInputValue.setOnTouchListener(new EditTestOnTouchListener());

            layoutFindResultView.findViewById(R.id.imageViewClearFindValue).setOnClickListener(myClickFindResult);
            layoutFindResultView.findViewById(R.id.imageViewFindValue).setOnClickListener(myClickFindResult);
            layoutFindResultView.findViewById(R.id.imageViewFindOption).setOnClickListener(myClickFindResult);
            editTextReplaceValue = (EditText) layoutFindResultView.findViewById(R.id.editTextReplaceValue);
            editTextReplaceValue.addTextChangedListener(new TextWatcher() {
                
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
                
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }
                
                @Override
                public void afterTextChanged(Editable s) {
                	if(TextUtils.isEmpty(editTextReplaceValue.getText().toString().trim())){
                		layoutFindResultView.findViewById(R.id.imageViewClearReplaceValue).setVisibility(View.GONE);
                	}else{
                		layoutFindResultView.findViewById(R.id.imageViewClearReplaceValue).setVisibility(View.VISIBLE);
                	}
                }
            });
            editTextReplaceValue.setOnTouchListener(new EditTestOnTouchListener());
            layoutFindResultView.findViewById(R.id.imageViewClearReplaceValue).setOnClickListener(myClickFindResult);
            layoutFindResultView.findViewById(R.id.imageViewReplaceSingle).setOnClickListener(myClickFindResult);
            layoutFindResultView.findViewById(R.id.imageViewReplaceAll).setOnClickListener(myClickFindResult);
            viewFindResultShow = layoutFindResultView.findViewById(R.id.viewFindResultShow);
            viewFindResultBar = layoutFindResultView.findViewById(R.id.viewFindResultBar);
            // 默认都先隐藏
            layoutFindResultView.setVisibility(View.GONE);
            viewFindResultShow.setVisibility(View.GONE);
            editTextFindInputValue.clearFocus();
            editTextReplaceValue.clearFocus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示查找界面
     */
    private void showFindView() {
        // This must be reset before the setText below, or restoring the saved query would start a
        // search at once.
        boolFindFirst_NO_Search = true;
        ApplicationStone.getInstance().getJNIMethodCall().OnExecuteCommand("CMD_FIND");
        layoutFindResultView.findViewById(R.id.viewFindSpace).setVisibility(View.GONE);
        layoutFindResultView.findViewById(R.id.viewMoveBar).setVisibility(View.GONE);
        layoutFindResultView.setVisibility(View.VISIBLE);
        layoutFindResultView.bringToFront();
        viewFindReplaceToolsBar.setVisibility(View.GONE);// 不显示查找结果中的查找与替换条
        // 在此首先需要判断上次的搜索磁界面是否有值，有就显示上次搜索的内容
        if (!TextUtils.isEmpty(AppSharedPreferences.getInstance().getCADFindInputValue())) {
            editTextFindInputValue.setText(AppSharedPreferences.getInstance().getCADFindInputValue());
            ViewHelperUtils.setEditTextCursorToLast(editTextFindInputValue);
        } else {
            editTextFindInputValue.setText("");
        }
        editTextFindInputValue.requestFocus();
        InputKeyBoardTools.showSoftInputMethod(mContext, editTextFindInputValue);

        layoutMenusNew.setVisibility(View.GONE);
        cmdTableMainMenus.setVisibility(View.GONE);
        quickCommendRecyclerView.setVisibility(View.GONE);
        findViewById(R.id.linearLayoutParentToolsBar).setVisibility(View.GONE);
        handlerMain.sendEmptyMessageDelayed(2222, 500);
    }

    /**
     * 隐藏查找查找界面
     */
    private void hideFindView() {
        // The find mode is left through the same command calls used elsewhere, before the find
        // panel is hidden.
        runCommandKeyWord(0);
        runCommandKeyWordCancel();
        // Nulled after dismiss, so the options popup is built again the next time it is opened.
        if (popupWindowFindSettings != null) {
            popupWindowFindSettings.dismiss();
            popupWindowFindSettings = null;
        }
        layoutFindResultView.setVisibility(View.GONE);
        // Only the replace text is cleared; the find text stays, and so does its saved copy.
        editTextReplaceValue.setText("");
        viewFindResultShow.setVisibility(View.GONE);
        // Mode 0 restores the new menu layout; any other mode restores the command table.
        // showFindView hides both.
        if (intCurrentOpenModeValue == 0) {
            layoutMenusNew.setVisibility(View.VISIBLE);
        } else {
            cmdTableMainMenus.setVisibility(View.VISIBLE);
        }
        showQuickCommend();
        findViewById(R.id.linearLayoutParentToolsBar).setVisibility(View.VISIBLE);
    }

    /**
     * 执行查找
     */
    private void getStartFindResult(boolean special) {
        String findValue = editTextFindInputValue.getText().toString().trim();
        getFindTypeIntValue();
        getFindOptionIntValue();
        // Replace paths set this back to false, so it tells whether the latest native action was a
        // find or a replace.
        boolStartFindResult = true;//只要触发了搜索，那么不管输入框有无内容都重置为true
        ApplicationStone.getInstance().getJNIMethodCall().OnFind(findValue, find_nType, find_nOptions, find_nRange);
        if (!TextUtils.isEmpty(findValue) && !special) {
            editTextFindInputValue.clearFocus();
            editTextReplaceValue.clearFocus();
            boolKeyboardShown = false;
            InputKeyBoardTools.hideSoftInput(mContext, editTextFindInputValue);
            layoutFindResultView.findViewById(R.id.viewFindSpace).setVisibility(View.VISIBLE);
            layoutFindResultView.findViewById(R.id.viewMoveBar).setVisibility(View.VISIBLE);
        }
    }

    private void getFindReplaceSingle() {
        try {
            String replaceValue = editTextReplaceValue.getText().toString().trim();
            boolKeyboardShown = false;
            // 用来处理不点击查找按钮直接点击替换按钮的场景
            if (layoutFindResultView.findViewById(R.id.viewFindSpace).getVisibility() != View.VISIBLE) {
                InputKeyBoardTools.hideSoftInput(mContext, editTextReplaceValue);
                layoutFindResultView.findViewById(R.id.viewFindSpace).setVisibility(View.VISIBLE);
                layoutFindResultView.findViewById(R.id.viewMoveBar).setVisibility(View.VISIBLE);
                // The static position starts at -1 and is set to -1 by replace-all, so it is
                // clamped to the first match before use.
                if (intFindResultPosition < 0) {
                    intFindResultPosition = 0;
                }
                ApplicationStone.getInstance().getJNIMethodCall().SetFindIndex(intFindResultPosition);
            } else {
                InputKeyBoardTools.hideSoftInput(mContext, editTextReplaceValue);
                layoutFindResultView.findViewById(R.id.viewFindSpace).setVisibility(View.VISIBLE);
                layoutFindResultView.findViewById(R.id.viewMoveBar).setVisibility(View.VISIBLE);
                if (intFindResultPosition < 0) {
                    intFindResultPosition = 0;
                }
                // With no result list, or a position past its end, nothing happens and no toast is
                // shown.
                if (m_ListFindResultModels != null && m_ListFindResultModels.size() > intFindResultPosition) {
                    // 当前查找项已被替换
                    if (m_ListFindResultModels.get(intFindResultPosition).isbReplaced()) {
                        // An item that was already replaced is not replaced again. The native
                        // index moves to the next match if there is one; on the last match only
                        // the other tip is shown.
                        if (intFindResultPosition < intFindResultCount - 1) {
                            if (intFindResultPosition >= 0 && (intFindResultPosition + 1) < intFindResultCount) {
                                ApplicationStone.getInstance().getJNIMethodCall().SetFindIndex(intFindResultPosition + 1);
                            }
                            ToastUtils.showToastPublic(CADFilesActivity.instance.getString(R.string.drawing_find_replace_tips_failed3));
                        } else {
                            ToastUtils.showToastPublic(CADFilesActivity.instance.getString(R.string.drawing_find_replace_tips_failed4));
                        }
                    } else {
                        boolStartFindResult = false;
                        ApplicationStone.getInstance().getJNIMethodCall().OnReplace(replaceValue, intFindResultPosition);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 全部替换
     */
    private void getFindReplaceAll() {
        // The replacement text is read when the button is tapped, not when the dialog is
        // confirmed.
        final String strReplace = editTextReplaceValue.getText().toString().trim();
        m_MikyouCommonDialog_Current = new MikyouCommonDialog(
                mContext,
                mContext.getResources().getString(R.string.drawing_find_replace_tips_all),
                "",
                mContext.getResources().getString(R.string.ok),
                mContext.getResources().getString(R.string.cad_cancel),
                false);
        m_MikyouCommonDialog_Current.setOnDiaLogListener(new MikyouCommonDialog.OnDialogListener() {
            @Override
            public void dialogNegativeListener(View v, DialogInterface dialog, int which) {

            }

            @Override
            public void dialogPositiveListener(View v, DialogInterface dialog, int which) {
                boolKeyboardShown = false;
                InputKeyBoardTools.hideSoftInput(mContext, editTextReplaceValue);
                layoutFindResultView.findViewById(R.id.viewFindSpace).setVisibility(View.VISIBLE);
                layoutFindResultView.findViewById(R.id.viewMoveBar).setVisibility(View.VISIBLE);
                // -1 is the index this call passes for replace-all. It also resets the current
                // position, so the next single replace starts again at 0.
                intFindResultPosition = -1;
                boolStartFindResult = false;
                ApplicationStone.getInstance().getJNIMethodCall().OnReplace(strReplace, intFindResultPosition);
            }
        });
        m_MikyouCommonDialog_Current.showDialog();
    }

    /**
     * 获取查找类型
     */
    private void getFindTypeIntValue() {
        find_nType = 0;
        // Only the last type box is tested; the other five are assumed to be created together with
        // it. Flags are added with +=, which equals a bitwise OR only while each constant is a
        // distinct bit and each is added once.
        if (checkBoxFindType5 != null) {
            if (checkBoxFindType0.isChecked()) {
                find_nType += OCS_CMD_FIND_TYPE.kFindTypeAttribute.toInt();
            }
            if (checkBoxFindType1.isChecked()) {
                // One box covers two entity kinds, so both flags are added.
                find_nType += OCS_CMD_FIND_TYPE.kFindTypeDim.toInt();
                find_nType += OCS_CMD_FIND_TYPE.KFindTypeMLeader.toInt();
            }
            if (checkBoxFindType2.isChecked()) {
                // Plain and multiline text share one box.
                find_nType += OCS_CMD_FIND_TYPE.kFindTypeText.toInt();
                find_nType += OCS_CMD_FIND_TYPE.kFindTypeMtext.toInt();
            }
            if (checkBoxFindType3.isChecked()) {
                find_nType += OCS_CMD_FIND_TYPE.kFindTypeTable.toInt();
            }
            if (checkBoxFindType4.isChecked()) {
                find_nType += OCS_CMD_FIND_TYPE.kFindTypeLinkExplain.toInt();
            }
            // 查找超链接
            if (checkBoxFindType5.isChecked()) {
                find_nType += OCS_CMD_FIND_TYPE.kFindTypeLink.toInt();
            }
        } else {
            // 选项框尚未创建时查找全部类型
            find_nType = 255;
        }
    }

    /**
     * 获取查找选项
     */
    private void getFindOptionIntValue() {
        find_nOptions = 0;
        // As with the types, only the last option box is tested, and the eight options are summed
        // as separate bits.
        if (checkBoxFindOption7 != null) {
            if (checkBoxFindOption0.isChecked()) {
                find_nOptions += OCS_CMD_FIND_OPTION.kFindOptionCase.toInt();
            }
            if (checkBoxFindOption1.isChecked()) {
                find_nOptions += OCS_CMD_FIND_OPTION.kFindOptionWholeWorld.toInt();
            }
            if (checkBoxFindOption2.isChecked()) {
                find_nOptions += OCS_CMD_FIND_OPTION.kFindOptionWildCards.toInt();
            }
            if (checkBoxFindOption3.isChecked()) {
                find_nOptions += OCS_CMD_FIND_OPTION.kFindOptionExtend.toInt();
            }
            if (checkBoxFindOption4.isChecked()) {
                find_nOptions += OCS_CMD_FIND_OPTION.kFindOptionBlock.toInt();
            }
            if (checkBoxFindOption5.isChecked()) {
                find_nOptions += OCS_CMD_FIND_OPTION.kFindOptionFrozen.toInt();
            }
            if (checkBoxFindOption6.isChecked()) {
                find_nOptions += OCS_CMD_FIND_OPTION.kFindOptionDiacritic.toInt();
            }
            if (checkBoxFindOption7.isChecked()) {
                find_nOptions += OCS_CMD_FIND_OPTION.kFindOptionFullHalf.toInt();
            }
        } else {
            // 选项框尚未创建时使用默认选项
            find_nOptions = 112;
        }
    }

    public static CADFilesActivity instance;
    /**
     * 键盘是否显示
     */
    public static boolean boolKeyboardShown;
    public static View layoutMenusNew;
    private View layoutFindResultView = null;
    private View viewFindResultShow;
    private int find_nType;
    private int find_nOptions;
    /**
     * The range is always 1 here; nothing in this class changes it.
     */
    private int find_nRange = 1;
}
