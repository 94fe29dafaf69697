package com.stone.app.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import com.hxt.bvnhpo.R;
import com.rensabex.InputPanelUtils;
import com.rensabex.JNINotifyParamsModel;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.stone.app.ApplicationStone;
import com.stone.app.sharedpreferences.AppSharedPreferences;
import com.stone.app.ui.base.BaseActivity;
import com.stone.app.ui.view.CustomDialogEdit;
import com.stone.tools.DeviceUtils;
import com.stone.tools.FileUtils;
import com.stone.tools.InputKeyBoardTools;
import com.stone.tools.MikyouCommonDialog;
import com.stone.tools.ToastUtils;
import com.stone.tools.ViewHelperUtils;
import java.util.ArrayList;
import java.util.List;

public class CADFilesActivity extends BaseActivity implements InputKeyBoardTools.OnSoftKeyboardChangeListener {

    public static CADFilesActivity instance;
    private Context mContext;
    // 编辑视图标签
    private CustomDialogEdit mCustomDialogEditViewTag;
    public String m_OpenFilePath_Current = "";
    public boolean isModelSpace = true;
    private View layoutEditVIPPanelView;
    private View viewEditVIPPannel;
    private View viewEditVIPSettingTrim;
    private View viewEditVIPSettingOffset;
    private View viewEditVIPSettingFillet;
    private int intEditVIPType = 0;
    private View layoutViewTagPanelView;
    private View viewViewTagPannel;
    private View viewViewTagMain;
    private View viewViewTagAdd;
    private EditText editTextViewTagName;
    private CheckBox checkBoxDimCoordCoordSet;
    private RadioButton radioButtonViewTagOld;
    private ListView listViewViewTag;
    private QuickAdapter<JNINotifyParamsModel> mQuickAdapterViewTag;
    private MikyouCommonDialog m_MikyouCommonDialog_Current;
    private JNINotifyParamsModel mViewTagDataOld = null;
    private JNINotifyParamsModel mViewTagDataAddCurrent = null;
    /**
     * All view tags stored for the open file, in both spaces.
     */
    private List<JNINotifyParamsModel> listDataShowViewTag = new ArrayList<JNINotifyParamsModel>();
    /**
     * Only the tags whose space matches isModelSpace; this is the adapter's data, and its
     * positions are the ones shown.
     */
    private List<JNINotifyParamsModel> listDataShowViewTagShow = new ArrayList<JNINotifyParamsModel>();
    /**
     * Position in listDataShowViewTagShow of the chosen tag, or -1 when the "old" view is chosen.
     */
    private int selectedIndexViewTag = -1;

    private void initToolsMeasure() {
        // Every measure button shares one listener. If a lookup throws, the buttons after it are
        // left without a listener, and the error is only printed.
        try {
            showToolsMeasure();
            findViewById(R.id.buttonCmd_Measure_lenth).setOnClickListener(myClickMeasure);
            findViewById(R.id.buttonCmd_Measure_area).setOnClickListener(myClickMeasure);
            findViewById(R.id.buttonCmd_Measure_coords).setOnClickListener(myClickMeasure);
            findViewById(R.id.buttonCmd_Measure_arc).setOnClickListener(myClickMeasure);
            findViewById(R.id.buttonCmd_Measure_entity).setOnClickListener(myClickMeasure);
            findViewById(R.id.buttonCmd_Measure_angle).setOnClickListener(myClickMeasure);
            findViewById(R.id.buttonCmd_Measure_scale).setOnClickListener(myClickMeasure);
            findViewById(R.id.buttonCmd_Measure_record).setOnClickListener(myClickMeasure);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setEditVIPPanelSize() {
        ViewGroup.LayoutParams layoutParams = viewEditVIPPannel.getLayoutParams();
        if (null != layoutParams) {
            // Based on the shorter screen side, so rotation does not change the width; only the
            // width is set here.
            int reference = Math.min(DeviceUtils.getScreenSizeWidth(ApplicationStone.getInstance()),
                    DeviceUtils.getScreenSizeHeight(ApplicationStone.getInstance()));
            if (DeviceUtils.isTabletOrPad(ApplicationStone.getInstance())) {
                layoutParams.width = (int) (reference * InputPanelUtils.PANELSIZE_WIDTH_PAD);
            } else {
                layoutParams.width = (int) (reference * InputPanelUtils.PANELSIZE_WIDTH_PHONE);
            }
            viewEditVIPPannel.setLayoutParams(layoutParams);
        }
    }

    private void showOrHideVIPSettting(boolean isShow) {
        if (!isShow) {
            layoutEditVIPPanelView.findViewById(R.id.viewEditVIPSettingView).setVisibility(View.GONE);
            return;
        }
        layoutEditVIPPanelView.findViewById(R.id.viewEditVIPSettingView).setVisibility(View.VISIBLE);
        // Types 1 and 2 show the trim settings, 3 the offset settings, and 4 and 5 the fillet
        // settings. Any other value hides all three while the container stays visible.
        if (intEditVIPType == 1 || intEditVIPType == 2) {
            viewEditVIPSettingTrim.setVisibility(View.VISIBLE);
            viewEditVIPSettingOffset.setVisibility(View.GONE);
            viewEditVIPSettingFillet.setVisibility(View.GONE);
        } else if (intEditVIPType == 3) {
            viewEditVIPSettingTrim.setVisibility(View.GONE);
            viewEditVIPSettingOffset.setVisibility(View.VISIBLE);
            viewEditVIPSettingFillet.setVisibility(View.GONE);
        } else if (intEditVIPType == 4 || intEditVIPType == 5) {
            viewEditVIPSettingTrim.setVisibility(View.GONE);
            viewEditVIPSettingOffset.setVisibility(View.GONE);
            viewEditVIPSettingFillet.setVisibility(View.VISIBLE);
        } else {
            viewEditVIPSettingTrim.setVisibility(View.GONE);
            viewEditVIPSettingOffset.setVisibility(View.GONE);
            viewEditVIPSettingFillet.setVisibility(View.GONE);
        }
    }

     /*视图标签*/

    private void initToolsViewTag() {
        try {
            layoutViewTagPanelView = findViewById(R.id.layoutViewTagPanelView);
            viewViewTagPannel = layoutViewTagPanelView.findViewById(R.id.viewViewTagPannel);
            viewViewTagMain = layoutViewTagPanelView.findViewById(R.id.viewViewTagMain);
            viewViewTagAdd = layoutViewTagPanelView.findViewById(R.id.viewViewTagAdd);
            editTextViewTagName = (EditText) layoutViewTagPanelView.findViewById(R.id.editTextViewTagName);
            editTextViewTagName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Send, Done, or an Enter key-down only close the keyboard; saving still needs
                    // the OK button. Returning true consumes the action.
                    if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE || (null != event && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction())) {
                        InputKeyBoardTools.hideSoftInput(mContext, editTextViewTagName);
                        return true;
                    }
                    return false;
                }
            });
            layoutViewTagPanelView.findViewById(R.id.buttonViewTagItemAdd).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editTextViewTagName.setText("");
                    viewViewTagMain.setVisibility(View.GONE);
                    viewViewTagAdd.setVisibility(View.VISIBLE);
                    // 打开输入法
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            InputKeyBoardTools.showSoftInputMethod(mContext, editTextViewTagName);
                            ViewHelperUtils.setEditTextCursorToLast(editTextViewTagName);
                        }
                    }, 300);
                }
            });
            layoutViewTagPanelView.findViewById(R.id.imageButtonViewTagClose).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideViewTag();
                    // 键盘输入取消
                    runCommandInputPanelCancel();
                    // 关键字取消
                    runCommandKeyWordCancel();
                }
            });
            layoutViewTagPanelView.findViewById(R.id.buttonViewTagAddCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewViewTagMain.setVisibility(View.VISIBLE);
                    viewViewTagAdd.setVisibility(View.GONE);
                    InputKeyBoardTools.hideSoftInput(mContext, editTextViewTagName);
                }
            });
            layoutViewTagPanelView.findViewById(R.id.buttonViewTagAddOK).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This only asks the engine for the current view data. The tag is saved in
                    // addViewTagDialog, which loadDataToViewTag calls when the data arrives while
                    // the add view is showing.
                    ApplicationStone.getInstance().getJNIMethodCall().GetViewTagCmdViewData();
                }
            });
            // Starts hidden, showing the tag list rather than the add form, with the "old" view
            // chosen.
            layoutViewTagPanelView.setVisibility(View.GONE);
            viewViewTagMain.setVisibility(View.VISIBLE);
            viewViewTagAdd.setVisibility(View.GONE);
            radioButtonViewTagOld = (RadioButton) layoutViewTagPanelView.findViewById(R.id.radioButtonViewTagOld);
            radioButtonViewTagOld.setChecked(true);
            radioButtonViewTagOld.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    radioButtonViewTagOld.setChecked(true);
                    // -1 marks no list row as chosen, meaning the view held in mViewTagDataOld is
                    // the active one.
                    selectedIndexViewTag = -1;
                    listViewViewTag.setItemChecked(selectedIndexViewTag, true);
                    ApplicationStone.getInstance().getJNIMethodCall().SetViewTagCmdViewData(mViewTagDataOld.getStrSpace(), mViewTagDataOld.getdOffsetX(), mViewTagDataOld.getdOffsetY(), mViewTagDataOld.getdScale());
                }
            });
            listViewViewTag = (ListView) layoutViewTagPanelView.findViewById(R.id.listViewViewTag);
            listViewViewTag.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                    radioButtonViewTagOld.setChecked(false);
                    selectedIndexViewTag = position;
                    listViewViewTag.setItemChecked(selectedIndexViewTag, true);
                    // Indexes the shown list, not the full list, so the position matches what the
                    // user tapped.
                    mViewTagDataAddCurrent = listDataShowViewTagShow.get(selectedIndexViewTag);
                    ApplicationStone.getInstance().getJNIMethodCall().SetViewTagCmdViewData(mViewTagDataAddCurrent.getStrSpace(), mViewTagDataAddCurrent.getdOffsetX(), mViewTagDataAddCurrent.getdOffsetY(), mViewTagDataAddCurrent.getdScale());
                }
            });
            mQuickAdapterViewTag = new QuickAdapter<JNINotifyParamsModel>(mContext, R.layout.public_item_bookmark, listDataShowViewTagShow) {
                @Override
                protected void convert(BaseAdapterHelper helper, JNINotifyParamsModel item) {
                    // 视图标签名称
                    helper.setText(R.id.textViewValue, item.getViewTagName());
                    // 编辑
                    helper.setTag(R.id.imageViewTagEdit, helper.getPosition());
                    helper.getView(R.id.imageViewTagEdit).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int index = Integer.parseInt(v.getTag().toString());
                            renameViewTagDialog(index);
                        }
                    });
                    // 删除
                    helper.setTag(R.id.imageViewTagDelete, helper.getPosition());
                    helper.getView(R.id.imageViewTagDelete).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int index = Integer.parseInt(v.getTag().toString());
                            deleteViewTagDialog(index);
                        }
                    });
                }
            };
            listViewViewTag.setAdapter(mQuickAdapterViewTag);
            // 监听是否加载完成
            layoutViewTagPanelView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Removed first so the panel is sized only once, before its first draw;
                    // returning true lets that draw go ahead.
                    layoutViewTagPanelView.getViewTreeObserver().removeOnPreDrawListener(this);
                    setViewTagPanelSize();
                    return true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 加载视图标签数据
    private void loadViewTagData() {
        // The shown list is rebuilt on every load, so positions kept from before a reload, such as
        // selectedIndexViewTag, must be adjusted by the caller.
        listDataShowViewTagShow = new ArrayList<JNINotifyParamsModel>();
        if (null != listDataShowViewTag && listDataShowViewTag.size() > 0) {
            for (int i = 0, len = listDataShowViewTag.size(); i < len; i++) {
                JNINotifyParamsModel jniNotifyParamsModel_data = listDataShowViewTag.get(i);
                // 模型空间不一样加载不了
                if (jniNotifyParamsModel_data.isModelSpace() == isModelSpace) {
                    // 自定义参数为了找到listDataShowViewTag数据时查找使用的，两者互相转换
                    jniNotifyParamsModel_data.setIntCustom(i);
                    listDataShowViewTagShow.add(jniNotifyParamsModel_data);
                }
            }
        }
        mQuickAdapterViewTag.replaceAll(listDataShowViewTagShow);
    }

    // 添加视图标签
    private void addViewTagDialog() {
        try {
            String viewTagName = editTextViewTagName.getText().toString();
            if (TextUtils.isEmpty(viewTagName)) {
                ToastUtils.showToastPublic(mContext.getString(R.string.cad_cmd_toolbox_view_tag_add_tips));
                return;
            }
            // Returns without saving until view data has arrived; the typed name is kept and the
            // add view stays open.
            if (null == mViewTagDataAddCurrent) {
                return;
            }
            checkBoxDimCoordCoordSet.setChecked(false);
            mViewTagDataAddCurrent.setViewTagName(viewTagName);// 视图标签名称
            mViewTagDataAddCurrent.setModelSpace(isModelSpace);// 是否模型空间
            // 保存
            AppSharedPreferences.getInstance().addCADViewTag(m_OpenFilePath_Current, mViewTagDataAddCurrent);
            listDataShowViewTag = AppSharedPreferences.getInstance().getCADViewTagList(m_OpenFilePath_Current);
            // 关闭
            InputKeyBoardTools.hideSoftInput(mContext, editTextViewTagName);
            viewViewTagMain.setVisibility(View.VISIBLE);
            viewViewTagAdd.setVisibility(View.GONE);
            // 重新加载数据
            loadViewTagData();
            // After saving, row 0 of the reloaded list is marked instead of the "old" radio
            // button. The pending data is then cleared, so later data while the main view shows is
            // not saved again.
            radioButtonViewTagOld.setChecked(false);
            // 定位
            selectedIndexViewTag = 0;
            listViewViewTag.setItemChecked(selectedIndexViewTag, true);
            mViewTagDataAddCurrent = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 重命名视图标签
    private void renameViewTagDialog(final int index) {
        mViewTagDataAddCurrent = listDataShowViewTagShow.get(index);
        try {
            final CustomDialogEdit.Builder builder = new CustomDialogEdit.Builder(mContext);
            mCustomDialogEditViewTag = builder.setTitle(mContext.getResources().getString(R.string.rename)).setPositiveButton(getResources().getString(R.string.ok), new android.content.DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    String fileName = builder.getEditText().getText().toString().trim();
                    // The name is trimmed, and an empty name leaves the dialog open, because the
                    // method returns before dismiss.
                    if (TextUtils.isEmpty(fileName)) {
                        ToastUtils.showToastPublic(mContext.getResources().getString(R.string.cad_cmd_measure_record_edit_tips));
                        return;
                    }
                    // 先更新
                    mViewTagDataAddCurrent.setViewTagName(fileName);// 视图标签名称
                    // intCustom holds this tag's index in the full list, set in loadViewTagData,
                    // so the renamed tag replaces its own entry there and not the entry at its
                    // shown position.
                    listDataShowViewTag.set(mViewTagDataAddCurrent.getIntCustom(), mViewTagDataAddCurrent);
                    AppSharedPreferences.getInstance().setCADViewTagList(m_OpenFilePath_Current, listDataShowViewTag);
                    // 重新加载数据
                    loadViewTagData();
                    // 关闭输入法
                    InputKeyBoardTools.hideSoftInput(mContext, builder.getEditText());
                    // The keyboard is hidden both through the dialog's edit text and through the
                    // activity, so it closes whichever window holds focus.
                    InputKeyBoardTools.hideSoftInput(instance);
                    dialog.dismiss();
                }
            }).setNegativeButton(getResources().getString(R.string.cancel), new android.content.DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    InputKeyBoardTools.hideSoftInput(mContext, builder.getEditText());
                    InputKeyBoardTools.hideSoftInput(instance);
                    dialog.dismiss();
                }
            }).create();
            // Pre-filled with the current name minus any extension, with the cursor at the end.
            builder.getEditText().setText(FileUtils.getFileNameNoExtension(mViewTagDataAddCurrent.getViewTagName()));
            ViewHelperUtils.setEditTextCursorToLast(builder.getEditText());
            mCustomDialogEditViewTag.showDialog(builder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 删除视图标签
    private void deleteViewTagDialog(final int index) {
        try {
            String strTitle = mContext.getString(R.string.cad_cmd_toolbox_view_tag_delete);
            m_MikyouCommonDialog_Current = new MikyouCommonDialog(mContext, strTitle, "", mContext.getString(R.string.ok), mContext.getString(R.string.cancel), true).setOnDiaLogListener(new MikyouCommonDialog.OnDialogListener() {
                @Override
                public void dialogPositiveListener(View v, DialogInterface d, int confirmTag) {
                    // Rows carry their index in the full list in intCustom, so the shown position
                    // is mapped back before removing; removing by the shown position would drop
                    // the wrong tag whenever the other space's tags come first.
                    int i = listDataShowViewTagShow.get(index).getIntCustom();
                    listDataShowViewTag.remove(i);
                    // 保存重新数据
                    AppSharedPreferences.getInstance().setCADViewTagList(m_OpenFilePath_Current, listDataShowViewTag);
                    // Reloaded from storage after saving so the in-memory list matches what was
                    // stored.
                    listDataShowViewTag = AppSharedPreferences.getInstance().getCADViewTagList(m_OpenFilePath_Current);
                    // 重新加载数据
                    loadViewTagData();
                    // 定位
                    if (selectedIndexViewTag > index && selectedIndexViewTag > 0) {
                        radioButtonViewTagOld.setChecked(false);
                        selectedIndexViewTag--;
                        listViewViewTag.setItemChecked(selectedIndexViewTag, true);
                    } else if (selectedIndexViewTag == index) {
                        radioButtonViewTagOld.setChecked(false);
                        selectedIndexViewTag = -1;
                        listViewViewTag.setItemChecked(selectedIndexViewTag, true);
                    }
                }

                @Override
                public void dialogNegativeListener(View v, DialogInterface d, int confirmTag) {
                }// 取消
            });
            m_MikyouCommonDialog_Current.showDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 加载视图标签相关数据
    private void loadDataToViewTag(JNINotifyParamsModel jniNotifyParamsModel) {
        // 主界面
        if (viewViewTagMain.getVisibility() == View.VISIBLE) {
            mViewTagDataOld = jniNotifyParamsModel;
        }
        // 添加
        if (viewViewTagAdd.getVisibility() == View.VISIBLE) {
            mViewTagDataAddCurrent = jniNotifyParamsModel;
            addViewTagDialog();
        }
    }

    private void setViewTagPanelSize() {
        ViewGroup.LayoutParams layoutParams = viewViewTagPannel.getLayoutParams();
        if (null != layoutParams) {
            // Uses the shorter screen side, so the width stays the same in portrait and landscape.
            int reference = Math.min(DeviceUtils.getScreenSizeWidth(ApplicationStone.getInstance()), DeviceUtils.getScreenSizeHeight(ApplicationStone.getInstance()));
            int width = DeviceUtils.isTabletOrPad(ApplicationStone.getInstance()) ? (int) (reference * InputPanelUtils.PANELSIZE_WIDTH_PAD) : (int) (reference * InputPanelUtils.PANELSIZE_WIDTH_PHONE);
            layoutParams.width = width;
            // Height is two thirds of the width. With a shorter screen side of 1080 and a factor
            // of 0.5, the panel is 540 by 360.
            layoutParams.height = width * 2 / 3;
            viewViewTagPannel.setLayoutParams(layoutParams);
        }
    }
}
