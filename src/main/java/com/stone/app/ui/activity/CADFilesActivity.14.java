package com.stone.app.ui.activity;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import com.hxt.bvnhpo.R;
import com.rensabex.ArchData;
import com.rensabex.EngineerData;
import com.rensabex.FindResultModel;
import com.rensabex.InputPanelUtils;
import com.stone.app.ApplicationStone;
import com.stone.app.ui.base.BaseActivity;
import com.stone.app.ui.view.PopupWindowsCAD_ExportImage;
import com.stone.app.ui.view.PopupWindowsCAD_ExportPDF;
import com.stone.app.ui.widget.AutoResizeEditText;
import com.stone.tools.InputKeyBoardTools;
import com.stone.tools.MikyouCommonDialog;
import com.stone.tools.ViewHelperUtils;
import java.util.List;
import java.util.Locale;

public class CADFilesActivity extends BaseActivity implements InputKeyBoardTools.OnSoftKeyboardChangeListener {

    /**
     * Single shared reference to the activity; the replace checkbox handler reads
     * layoutFindResultView through it rather than through this.
     */
    public static CADFilesActivity instance;

    /**
     * Static, so the count is shared by all instances of this activity and survives a new
     * instance.
     */
    private static int intFindResultCount = 0;

    /**
     * Static and null until assigned; while null, showcmdTableEditItem only logs the exception and
     * changes nothing on screen.
     */
    private static View cmdTableEditItemList = null;

    private CheckBox checkBoxFindReplace, checkBoxFindOption0, checkBoxFindOption1,
            checkBoxFindOption2, checkBoxFindOption3, checkBoxFindOption4, checkBoxFindOption5,
            checkBoxFindOption6, checkBoxFindOption7, checkBoxFindType0, checkBoxFindType1,
            checkBoxFindType2, checkBoxFindType3, checkBoxFindType4, checkBoxFindType5;
    private Context mContext = null;

    private EditText editTextFindInputValue;
    private EditText editTextEditVipOffsetDistance;
    private ImageButton imageButtonEditVipOffsetDistance;
    private List<FindResultModel> m_ListFindResultModels;
    /**
     * Starts at 1, so the replace settings section is shown unless the mode is set to 0.
     */
    public int intCurrentOpenModeValue = 1;

    private View layoutFindResultView = null;
    private View viewFindReplaceToolsBar = null;

    private PopupWindow popupWindowFindSettings = null;
    private View popupWindow_FindSettings = null;

    private PopupWindowsCAD_ExportImage mPopupWindowsCAD_ExportImage = null;
    private PopupWindowsCAD_ExportPDF mPopupWindowsCAD_ExportPDF = null;

    private MikyouCommonDialog m_MikyouCommonDialog_Current = null;

    /**
     * The popup and its checkboxes are built only on the first call. Later calls reuse them and
     * only refresh the replace section and the replace checkbox before showing. Any exception is
     * logged and the popup is not shown.
     */
    private void showFindSettingsPopupWindow(final View v) {
        try {
            if (popupWindowFindSettings == null) {
                popupWindow_FindSettings = View.inflate(mContext,
                        R.layout.cadmain_popupwindow_find_settings, null);
                popupWindowFindSettings = new PopupWindow(popupWindow_FindSettings);
                popupWindowFindSettings.setWidth(LayoutParams.WRAP_CONTENT);
                popupWindowFindSettings.setHeight(LayoutParams.WRAP_CONTENT);
                popupWindowFindSettings.setFocusable(true);
                popupWindowFindSettings.setTouchable(true);
                popupWindowFindSettings.setOutsideTouchable(false);
                // A non-null background lets the focusable popup be closed with the back key on
                // older platform versions.
                popupWindowFindSettings.setBackgroundDrawable(new BitmapDrawable());
                popupWindowFindSettings.setAnimationStyle(android.R.anim.fade_in);
                popupWindowFindSettings.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                popupWindowFindSettings.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

                checkBoxFindReplace = (CheckBox) popupWindow_FindSettings.findViewById(R.id.checkBoxFindReplace);
                checkBoxFindReplace.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CAD_setUmengDataAnalysis("CMD_FINDTEXT_MORE_REPLACE");
                        if (checkBoxFindReplace.isChecked()) {
                            viewFindReplaceToolsBar.setVisibility(View.VISIBLE);
                            // Search runs again only when there are no results yet or the result
                            // panel is hidden; otherwise the current results and button states are
                            // kept as they are.
                            if (m_ListFindResultModels == null || m_ListFindResultModels.size() < 1
                                    || instance.layoutFindResultView.findViewById(R.id.viewFindResultShow).getVisibility() != View.VISIBLE) {
                                InputKeyBoardTools.hideSoftInput(mContext, editTextFindInputValue);
                                getStartFindResult(false);
                                // intFindResultCount is read right after
                                // getStartFindResult(false), so it must hold that search's count
                                // by then. The alpha change is only visual; setClickable is what
                                // actually turns the replace actions on or off.
                                if (intFindResultCount > 0) {
                                    ViewHelperUtils.setViewAlpha(layoutFindResultView.findViewById(R.id.imageViewReplaceSingle), 1.0f);
                                    ViewHelperUtils.setViewAlpha(layoutFindResultView.findViewById(R.id.imageViewReplaceAll), 1.0f);
                                    layoutFindResultView.findViewById(R.id.imageViewReplaceSingle).setClickable(true);
                                    layoutFindResultView.findViewById(R.id.imageViewReplaceAll).setClickable(true);
                                } else {
                                    ViewHelperUtils.setViewAlpha(layoutFindResultView.findViewById(R.id.imageViewReplaceSingle), 0.4f);
                                    ViewHelperUtils.setViewAlpha(layoutFindResultView.findViewById(R.id.imageViewReplaceAll), 0.4f);
                                    layoutFindResultView.findViewById(R.id.imageViewReplaceSingle).setClickable(false);
                                    layoutFindResultView.findViewById(R.id.imageViewReplaceAll).setClickable(false);
                                }
                            }
                        } else {
                            viewFindReplaceToolsBar.setVisibility(View.GONE);
                        }
                        // The popup closes after either branch, so each toggle needs a fresh open.
                        popupWindowFindSettings.dismiss();
                    }
                });
                checkBoxFindOption0 = (CheckBox) popupWindow_FindSettings.findViewById(R.id.checkBoxFindOption0);
                checkBoxFindOption1 = (CheckBox) popupWindow_FindSettings.findViewById(R.id.checkBoxFindOption1);
                checkBoxFindOption2 = (CheckBox) popupWindow_FindSettings.findViewById(R.id.checkBoxFindOption2);
                checkBoxFindOption3 = (CheckBox) popupWindow_FindSettings.findViewById(R.id.checkBoxFindOption3);
                checkBoxFindOption4 = (CheckBox) popupWindow_FindSettings.findViewById(R.id.checkBoxFindOption4);
                checkBoxFindOption5 = (CheckBox) popupWindow_FindSettings.findViewById(R.id.checkBoxFindOption5);
                checkBoxFindOption6 = (CheckBox) popupWindow_FindSettings.findViewById(R.id.checkBoxFindOption6);
                checkBoxFindOption7 = (CheckBox) popupWindow_FindSettings.findViewById(R.id.checkBoxFindOption7);
                checkBoxFindType0 = (CheckBox) popupWindow_FindSettings.findViewById(R.id.checkBoxFindType0);
                checkBoxFindType1 = (CheckBox) popupWindow_FindSettings.findViewById(R.id.checkBoxFindType1);
                checkBoxFindType2 = (CheckBox) popupWindow_FindSettings.findViewById(R.id.checkBoxFindType2);
                checkBoxFindType3 = (CheckBox) popupWindow_FindSettings.findViewById(R.id.checkBoxFindType3);
                checkBoxFindType4 = (CheckBox) popupWindow_FindSettings.findViewById(R.id.checkBoxFindType4);
                checkBoxFindType5 = (CheckBox) popupWindow_FindSettings.findViewById(R.id.checkBoxFindType5);
                // Every option and type checkbox shares one change handler.
                checkBoxFindOption0.setOnClickListener(onFindSettingChange);
                checkBoxFindOption1.setOnClickListener(onFindSettingChange);
                checkBoxFindOption2.setOnClickListener(onFindSettingChange);
                checkBoxFindOption3.setOnClickListener(onFindSettingChange);
                checkBoxFindOption4.setOnClickListener(onFindSettingChange);
                checkBoxFindOption5.setOnClickListener(onFindSettingChange);
                checkBoxFindOption6.setOnClickListener(onFindSettingChange);
                checkBoxFindOption7.setOnClickListener(onFindSettingChange);
                checkBoxFindType0.setOnClickListener(onFindSettingChange);
                checkBoxFindType1.setOnClickListener(onFindSettingChange);
                checkBoxFindType2.setOnClickListener(onFindSettingChange);
                checkBoxFindType3.setOnClickListener(onFindSettingChange);
                checkBoxFindType4.setOnClickListener(onFindSettingChange);
                checkBoxFindType5.setOnClickListener(onFindSettingChange);
            }
            // Open mode 0 hides the replace settings; any other value shows them.
            if (intCurrentOpenModeValue == 0) {
                popupWindow_FindSettings.findViewById(R.id.viewFindReplaceSetting).setVisibility(View.GONE);
            } else {
                popupWindow_FindSettings.findViewById(R.id.viewFindReplaceSetting).setVisibility(View.VISIBLE);
            }
            // The checkbox is re-synced from the toolbar on every show, so it reflects the
            // toolbar's current state rather than the last click.
            if (viewFindReplaceToolsBar.getVisibility() == View.VISIBLE) {
                checkBoxFindReplace.setChecked(true);
            } else {
                checkBoxFindReplace.setChecked(false);
            }
            // A tap on the popup's root view closes it. The listener is set again on each show,
            // replacing the previous one.
            popupWindow_FindSettings.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popupWindowFindSettings != null) {
                        popupWindowFindSettings.dismiss();
                    }
                }
            });
            popupWindowFindSettings.showAsDropDown(v);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A new dialog is built on each call and replaces the stored one. The button handlers read the
     * field when clicked, so they dismiss whichever dialog is stored at that time.
     */
    private void showDialogForExport() {
        m_MikyouCommonDialog_Current = new MikyouCommonDialog(this, R.layout.dialog_custom_vertical_button, mContext.getString(R.string.cad_export_title), false);
        ((Button) m_MikyouCommonDialog_Current.getDialogView().findViewById(R.id.dialog_button1)).setText(mContext.getString(R.string.cad_export_pdf));
        m_MikyouCommonDialog_Current.getDialogView().findViewById(R.id.dialog_button1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_MikyouCommonDialog_Current.dismissDialog();
                // Any earlier PDF export popup is closed and dropped before the engine command
                // runs.
                if (mPopupWindowsCAD_ExportPDF != null) {
                    mPopupWindowsCAD_ExportPDF.close();
                    mPopupWindowsCAD_ExportPDF = null;
                }
                ApplicationStone.getInstance().getJNIMethodCall().OnExecuteCommand("CMD_EXPORTPDF");
            }
        });
        ((Button) m_MikyouCommonDialog_Current.getDialogView().findViewById(R.id.dialog_button2)).setText(mContext.getString(R.string.cad_export_image));
        m_MikyouCommonDialog_Current.getDialogView().findViewById(R.id.dialog_button2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_MikyouCommonDialog_Current.dismissDialog();
                // Any earlier image export popup is closed and dropped before the engine command
                // runs.
                if (mPopupWindowsCAD_ExportImage != null) {
                    mPopupWindowsCAD_ExportImage.close();
                    mPopupWindowsCAD_ExportImage = null;
                }
                ApplicationStone.getInstance().getJNIMethodCall().OnExecuteCommand("CMD_EXPORTIMAGE");
            }
        });
        ((Button) m_MikyouCommonDialog_Current.getDialogView().findViewById(R.id.dialog_button3)).setText(mContext.getString(R.string.cancel));
        m_MikyouCommonDialog_Current.getDialogView().findViewById(R.id.dialog_button3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_MikyouCommonDialog_Current.dismissDialog();
            }
        });
        m_MikyouCommonDialog_Current.showDialog();
    }

    private View viewFindResultShow;
    private AutoResizeEditText editTextEditVipOffsetDistance1, editTextEditVipOffsetDistance2;
    public int intPanelInch = 0;// 用于判断尺寸工程还是建筑：3:表示工程4:表示建筑
    /**
     * When true, the offset is shown split across two fields in an inch format chosen by
     * intPanelInch; when false, a single drawing-formatted field is used.
     */
    public boolean booleanPannelTypeYZ = false;

    // 编辑命令面板-Begin-----------------------------------------------------------------------------------------------------------
    public void setTextEditShow(int intType) {
        try {
            switch (intType) {
                case 0:
                    findViewById(R.id.buttonCmd_Edit_text).setVisibility(View.GONE);
                    findViewById(R.id.buttonCmd_Edit_erase).setVisibility(View.VISIBLE);
                    findViewById(R.id.buttonCmd_Edit_copy).setVisibility(View.VISIBLE);
                    findViewById(R.id.buttonCmd_Edit_move).setVisibility(View.VISIBLE);
                    findViewById(R.id.buttonCmd_Edit_rotate).setVisibility(View.VISIBLE);
                    findViewById(R.id.buttonCmd_Edit_mirror).setVisibility(View.VISIBLE);
                    findViewById(R.id.buttonCmd_Edit_color).setVisibility(View.VISIBLE);
                    findViewById(R.id.buttonCmd_Edit_text_padding).setVisibility(View.GONE);
                    findViewById(R.id.buttonCmd_Edit_erase_padding).setVisibility(View.VISIBLE);
                    findViewById(R.id.buttonCmd_Edit_copy_padding).setVisibility(View.VISIBLE);
                    findViewById(R.id.buttonCmd_Edit_move_padding).setVisibility(View.VISIBLE);
                    findViewById(R.id.buttonCmd_Edit_rotate_padding).setVisibility(View.VISIBLE);
                    findViewById(R.id.buttonCmd_Edit_mirror_padding).setVisibility(View.VISIBLE);
                    findViewById(R.id.buttonCmd_Edit_color_padding).setVisibility(View.VISIBLE);
                    break;
                case 1:
                    findViewById(R.id.buttonCmd_Edit_text).setVisibility(View.VISIBLE);
                    findViewById(R.id.buttonCmd_Edit_erase).setVisibility(View.VISIBLE);
                    findViewById(R.id.buttonCmd_Edit_copy).setVisibility(View.VISIBLE);
                    findViewById(R.id.buttonCmd_Edit_move).setVisibility(View.VISIBLE);
                    findViewById(R.id.buttonCmd_Edit_rotate).setVisibility(View.VISIBLE);
                    findViewById(R.id.buttonCmd_Edit_mirror).setVisibility(View.VISIBLE);
                    findViewById(R.id.buttonCmd_Edit_color).setVisibility(View.VISIBLE);
                    findViewById(R.id.buttonCmd_Edit_text_padding).setVisibility(View.VISIBLE);
                    findViewById(R.id.buttonCmd_Edit_erase_padding).setVisibility(View.VISIBLE);
                    findViewById(R.id.buttonCmd_Edit_copy_padding).setVisibility(View.VISIBLE);
                    findViewById(R.id.buttonCmd_Edit_move_padding).setVisibility(View.VISIBLE);
                    findViewById(R.id.buttonCmd_Edit_rotate_padding).setVisibility(View.VISIBLE);
                    findViewById(R.id.buttonCmd_Edit_mirror_padding).setVisibility(View.VISIBLE);
                    findViewById(R.id.buttonCmd_Edit_color_padding).setVisibility(View.VISIBLE);
                    break;
                case 2:
                    findViewById(R.id.buttonCmd_Edit_text).setVisibility(View.GONE);
                    findViewById(R.id.buttonCmd_Edit_erase).setVisibility(View.VISIBLE);
                    findViewById(R.id.buttonCmd_Edit_copy).setVisibility(View.GONE);
                    findViewById(R.id.buttonCmd_Edit_move).setVisibility(View.GONE);
                    findViewById(R.id.buttonCmd_Edit_rotate).setVisibility(View.GONE);
                    findViewById(R.id.buttonCmd_Edit_mirror).setVisibility(View.GONE);
                    findViewById(R.id.buttonCmd_Edit_color).setVisibility(View.VISIBLE);
                    findViewById(R.id.buttonCmd_Edit_text_padding).setVisibility(View.GONE);
                    findViewById(R.id.buttonCmd_Edit_erase_padding).setVisibility(View.VISIBLE);
                    findViewById(R.id.buttonCmd_Edit_copy_padding).setVisibility(View.GONE);
                    findViewById(R.id.buttonCmd_Edit_move_padding).setVisibility(View.GONE);
                    findViewById(R.id.buttonCmd_Edit_rotate_padding).setVisibility(View.GONE);
                    findViewById(R.id.buttonCmd_Edit_mirror_padding).setVisibility(View.GONE);
                    findViewById(R.id.buttonCmd_Edit_color_padding).setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the last requested state even when the panel view was null and nothing changed on
     * screen.
     */
    private boolean boolEditToosShow = false;

    public void showcmdTableEditItem(boolean show) {
        try {
            boolEditToosShow = show;
            if (show) {
                cmdTableEditItemList.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE, so the hidden panel keeps its layout space.
                cmdTableEditItemList.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * -1 until a real offset is stored.
     */
    private double doubleEditVIPOffsetDistance = -1;

    /**
     * All four offset inputs are enabled whichever display mode is used.
     */
    private void showEditVIP_OffsetValue() {
        ViewHelperUtils.setViewEnabled(editTextEditVipOffsetDistance, true);
        ViewHelperUtils.setViewEnabled(editTextEditVipOffsetDistance1, true);
        ViewHelperUtils.setViewEnabled(editTextEditVipOffsetDistance2, true);
        ViewHelperUtils.setViewEnabled(imageButtonEditVipOffsetDistance, true);
        if (booleanPannelTypeYZ) {
            // The value is written out at the drawing's LUPREC precision and parsed back, so the
            // sign test and the conversion below work on the value as it will be shown rather than
            // on the raw double.
            String text = InputPanelUtils.formatDouble2String(doubleEditVIPOffsetDistance, InputPanelUtils.getDrawingSystemValue("LUPREC"));
            double doubleValue = InputPanelUtils.formatString2Double(text);
            if (intPanelInch == 3) {
                EngineerData mEngineerData = ApplicationStone.getInstance().getJNIMethodCall().DoubleToEngineer(InputPanelUtils.formatString2Double(text));
                // The minus sign is added here in front of part 1 only; part 2 never gets a sign
                // of its own.
                if (doubleValue < 0) {
                    editTextEditVipOffsetDistance1.setText(String.format(Locale.ENGLISH, "-%s", InputPanelUtils.formatEngineerStringPart1(mEngineerData)));
                } else {
                    editTextEditVipOffsetDistance1.setText(String.format(Locale.ENGLISH, "%s", InputPanelUtils.formatEngineerStringPart1(mEngineerData)));
                }
                editTextEditVipOffsetDistance2.setText(String.format(Locale.ENGLISH, InputPanelUtils.formatEngineerStringPart2(mEngineerData)));
            } else if (intPanelInch == 4) {
                ArchData mArchData = ApplicationStone.getInstance().getJNIMethodCall().DoubleToArch(InputPanelUtils.formatString2Double(text));
                if (doubleValue < 0) {
                    editTextEditVipOffsetDistance1.setText(String.format(Locale.ENGLISH, "-%s", InputPanelUtils.formatInchStringPart1(mArchData)));
                } else {
                    editTextEditVipOffsetDistance1.setText(String.format(Locale.ENGLISH, "%s", InputPanelUtils.formatInchStringPart1(mArchData)));
                }
                editTextEditVipOffsetDistance2.setText(String.format(Locale.ENGLISH, InputPanelUtils.formatInchStringPart2(mArchData)));
            }
            // This runs in both inch modes. When intPanelInch is neither 3 nor 4, the two fields
            // keep their old text but are still enabled and the cursor still moves.
            ViewHelperUtils.setEditTextCursorToLastAll(editTextEditVipOffsetDistance2);
        } else {
            // Single-field mode: the value goes through the drawing formatter and the cursor moves
            // to the end of the text.
            editTextEditVipOffsetDistance.setText(InputPanelUtils.formatDouble2StringDrawing(doubleEditVIPOffsetDistance));
            ViewHelperUtils.setEditTextCursorToLast(editTextEditVipOffsetDistance);
        }
    }

    // 编辑命令面板-End------------------------------------------------------------------------------------------------------------
}
