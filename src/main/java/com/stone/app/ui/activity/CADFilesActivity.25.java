package com.stone.app.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import com.hxt.bvnhpo.R;
import com.rensabex.InputPanelUtils;
import com.stone.app.ApplicationStone;
import com.stone.app.model.CADNoteInfoUtils;
import com.stone.app.model.EventBusData;
import com.stone.app.sharedpreferences.AppSharedPreferences;
import com.stone.app.ui.base.BaseActivity;
import com.stone.app.ui.view.CustomDialogMouse;
import com.stone.app.ui.view.CustomDialogSelectPublicSetting;
import com.stone.app.ui.view.ProgressTextView;
import com.stone.tools.EventBusUtils;
import com.stone.tools.InputKeyBoardTools;
import com.stone.tools.MikyouCommonDialog;
import com.stone.tools.ToastUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Activity for an open CAD file. It holds the dimension style dialog, the simulated mouse hint and
 * the open-file change event. It also keeps a static reference to itself in instance.
 */
public class CADFilesActivity extends BaseActivity implements InputKeyBoardTools.OnSoftKeyboardChangeListener{

    private Context mContext;

    public static CADFilesActivity instance = null;

    public String m_OpenFilePath_Current = "";
    private MikyouCommonDialog m_MikyouCommonDialog_Current;
    private View viewDimensionsFontTips, viewDimensionsFont, lineDimensionsFont;
    private TextView textViewDimensionsArrows;

    private View viewDimensionsScale, lineDimensionsScale;
    private EditText editTextDimensionsScale, editTextDimensionsSuffix;
    private String strBlk_Value = "";
    private int intDim_blk = -1;
    private double dbDim_lfac = 1;
    private String strDim_post = "";
    private double dbDim_txt = 0, dbDim_txtSizeCurrent = 1;
    private MikyouCommonDialog showDimensionStyle;

    private TextView textViewDimensionsFontFit, textViewDimensionsFontSize;

    private SeekBar seekBarDimensionsFontMin, seekBarDimensionsFontMax;
    private ProgressTextView progressTextViewFontValue;
    private SeekBar seekBarDimensionsFont;
    private boolean boolDimensionStyle = false;
    private int intLeft = 4, intRight = 96;

    //模拟鼠标
    private CustomDialogMouse dialogMouse;
    private boolean boolSimulatedMouseShow = false;

    /**
     * Builds and shows the dimension style dialog. Arrow choice, text size percent, scale and
     * suffix are held in fields until submit sends them.
     */
    private void showDialogDimensionStyle() {
        showDimensionStyle = new MikyouCommonDialog(this, R.layout.dialog_dimension_style, "", false)
                .setOnDiaLogListener(new MikyouCommonDialog.OnDialogListener() {
                    @Override
                    public void dialogPositiveListener(View examineView, DialogInterface dialog, int whatClick) {

                    }

                    @Override
                    public void dialogNegativeListener(View examineView, DialogInterface dialog, int whatClick) {

                    }
                });

        viewDimensionsFontTips = showDimensionStyle.getDialogView().findViewById(R.id.viewDimensionsFontTips);

        viewDimensionsFont = showDimensionStyle.getDialogView().findViewById(R.id.viewDimensionsFont);
        lineDimensionsFont = showDimensionStyle.getDialogView().findViewById(R.id.lineDimensionsFont);
        // Font, scale and tip rows start hidden. Nothing in this method shows them again.
        viewDimensionsFont.setVisibility(View.GONE);
        lineDimensionsFont.setVisibility(View.GONE);

        textViewDimensionsArrows = showDimensionStyle.getDialogView().findViewById(R.id.textViewDimensionsArrows);

        viewDimensionsScale = showDimensionStyle.getDialogView().findViewById(R.id.viewDimensionsScale);
        lineDimensionsScale = showDimensionStyle.getDialogView().findViewById(R.id.lineDimensionsScale);
        viewDimensionsScale.setVisibility(View.GONE);
        lineDimensionsScale.setVisibility(View.GONE);
        editTextDimensionsScale = showDimensionStyle.getDialogView().findViewById(R.id.editTextDimensionsScale);
        editTextDimensionsSuffix = showDimensionStyle.getDialogView().findViewById(R.id.editTextDimensionsSuffix);


        viewDimensionsFontTips.setVisibility(View.GONE);
        viewDimensionsFontTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showToastPublic(mContext.getString(R.string.cad_cmd_measure_dim_setting_tips));
            }
        });

        textViewDimensionsArrows.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //设置--->标注样式--->箭头
                CAD_setUmengDataAnalysis("DIMENSION_SETTINGS_MODIFY_ARROWHEAD");
                List<String> listValue = new ArrayList<>();
                listValue.add(mContext.getString(R.string.cad_cmd_measure_dim_setting_arrows0));
                listValue.add(mContext.getString(R.string.cad_cmd_measure_dim_setting_arrows1));
                listValue.add(mContext.getString(R.string.cad_cmd_measure_dim_setting_arrows2));
                List<Integer> listIcon = new ArrayList<>();
                listIcon.add(R.drawable.cad_dimensions_arrows_0);
                listIcon.add(R.drawable.cad_dimensions_arrows_1);
                listIcon.add(R.drawable.cad_dimensions_arrows_2);

                showCustomDialogSelectPublicSetting(v, mContext.getString(R.string.cad_cmd_measure_dim_setting_arrows), listValue, listIcon, strBlk_Value);
            }
        });

        textViewDimensionsFontFit = showDimensionStyle.getDialogView().findViewById(R.id.textViewDimensionsFontFit);

        textViewDimensionsFontSize = showDimensionStyle.getDialogView().findViewById(R.id.textViewDimensionsFontSize);

        seekBarDimensionsFontMin = showDimensionStyle.getDialogView().findViewById(R.id.seekBarDimensionsFontMin);
        // Zero padding and thumb offset let the thumb sit at the very ends of the track.
        seekBarDimensionsFontMin.setPadding(0, 0, 0, 0);
        seekBarDimensionsFontMin.setThumbOffset(0);
        seekBarDimensionsFontMin.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            //移动中..滑动条的值随着改变
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // The end bar that was touched gets the alternate thumb, and the main bar gets
                    // the plain thumb back.
                    seekBarDimensionsFontMin.setThumb(getResources().getDrawable(R.drawable.seekbar_thumb_truns));  // 设置 thumb
                    seekBarDimensionsFont.setThumb(getResources().getDrawable(R.drawable.seekbar_thumb));  // 设置 thumb

                    progressTextViewFontValue.setVisibility(View.VISIBLE);
                    // Setting intLeft from code lands in the non-user branch of the main bar,
                    // which turns it into progress 0, shown as 50%.
                    seekBarDimensionsFont.setProgress(intLeft);
                }
            }

            //开始准备移动..
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            //移动结束了..

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        seekBarDimensionsFontMax = showDimensionStyle.getDialogView().findViewById(R.id.seekBarDimensionsFontMax);
        seekBarDimensionsFontMax.setPadding(0, 0, 0, 0);
        seekBarDimensionsFontMax.setThumbOffset(0);
        seekBarDimensionsFontMax.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            //移动中..滑动条的值随着改变
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    seekBarDimensionsFontMax.setThumb(getResources().getDrawable(R.drawable.seekbar_thumb_truns));  // 设置 thumb
                    seekBarDimensionsFont.setThumb(getResources().getDrawable(R.drawable.seekbar_thumb));  // 设置 thumb

                    progressTextViewFontValue.setVisibility(View.VISIBLE);
                    // Setting intRight from code lands in the non-user branch of the main bar,
                    // which turns it into progress 100, shown as 150%.
                    seekBarDimensionsFont.setProgress(intRight);
                }
            }

            //开始准备移动..
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            //移动结束了..
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        progressTextViewFontValue = showDimensionStyle.getDialogView().findViewById(R.id.progressTextViewFontValue);

        seekBarDimensionsFont = showDimensionStyle.getDialogView().findViewById(R.id.seekBarDimensionsFont);
        seekBarDimensionsFont.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            //移动中..滑动条的值随着改变
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // User drags are held inside [intLeft, intRight] = [4, 96]. The clamped
                    // setProgress re-enters this listener with fromUser false, so the labels are
                    // updated by the else branch.
                    if (progress < intLeft) {
                        seekBarDimensionsFont.setProgress(intLeft);
                        return;
                    }

                    if (progress > intRight) {
                        seekBarDimensionsFont.setProgress(intRight);
                        return;
                    }

                    // The bar maps progress 0..100 to a size of 50%..150%, so progress 50 is the
                    // unchanged 100%.
                    progressTextViewFontValue.setProgress(progress, String.format(Locale.ENGLISH, "%d%%", progress + 50));
                    textViewDimensionsFontSize.setText(String.format(Locale.ENGLISH, "%d%%", progress + 50));
                    // dbDim_txt is a double, so the product is computed in floating point before
                    // dividing; written as (progress + 50) / 100 * dbDim_txt it would truncate to
                    // 0 or 1. Example: dbDim_txt 2.5 at progress 70 gives 2.5 * 120 / 100 = 3.0.
                    dbDim_txtSizeCurrent = dbDim_txt * (progress + 50) / 100;

                } else {
                    int progressNew = progress;
                    // Programmatic changes at or beyond the limits snap to the real ends. intLeft
                    // 4 becomes 0 and shows 50%, and intRight 96 becomes 100 and shows 150%. That
                    // is how the Min and Max bars select the extremes.
                    if (progressNew <= intLeft) {
                        progressNew = 0;
                    } else if (progressNew >= intRight) {
                        progressNew = 100;
                    }

                    progressTextViewFontValue.setProgress(progressNew, String.format(Locale.ENGLISH, "%d%%", progressNew + 50));
                    textViewDimensionsFontSize.setText(String.format(Locale.ENGLISH, "%d%%", progressNew + 50));
                    dbDim_txtSizeCurrent = dbDim_txt * (progressNew + 50) / 100;
                }
            }

            //开始准备移动..
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            //移动结束了..

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // setProgress does not notify the listener when the value is already 50, so both labels
        // are also set directly to 100%.
        seekBarDimensionsFont.setProgress(50);
        textViewDimensionsFontSize.setText(String.format(Locale.ENGLISH, "%d%%", 100));
        progressTextViewFontValue.setProgress(50, String.format(Locale.ENGLISH, "%d%%", 100));

        textViewDimensionsFontFit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CAD_setUmengDataAnalysis("CALL_PARAMETEREDIT_MATCH_TEXT_HEIGHT");
                // The fit button marks the style as pending, while close and submit clear the
                // mark.
                boolDimensionStyle = true;
                ApplicationStone.getInstance().getJNIMethodCall().DimEditCmdTextHeightMatch();

                // Each field is unfocused and its keyboard hidden before the activity-wide hide
                // and the dismiss. The same order is used in close and submit.
                if (editTextDimensionsScale != null) {
                    editTextDimensionsScale.clearFocus();
                    InputKeyBoardTools.hideSoftInput(mContext, editTextDimensionsScale);
                }

                if (editTextDimensionsSuffix != null) {
                    editTextDimensionsSuffix.clearFocus();
                    InputKeyBoardTools.hideSoftInput(mContext, editTextDimensionsSuffix);
                }

                InputKeyBoardTools.hideSoftInput(CADFilesActivity.instance);
                showDimensionStyle.dismissDialog();
            }
        });

        showDimensionStyle.getDialogView().findViewById(R.id.imageButtonClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolDimensionStyle = false;
                // Closing sends keyword 0 and none of the edited values.
                ApplicationStone.getInstance().getJNIMethodCall().OnClickCommandKeyWord(0);

                if (editTextDimensionsScale != null) {
                    editTextDimensionsScale.clearFocus();
                    InputKeyBoardTools.hideSoftInput(mContext, editTextDimensionsScale);
                }

                if (editTextDimensionsSuffix != null) {
                    editTextDimensionsSuffix.clearFocus();
                    InputKeyBoardTools.hideSoftInput(mContext, editTextDimensionsSuffix);
                }

                InputKeyBoardTools.hideSoftInput(CADFilesActivity.instance);
                showDimensionStyle.dismissDialog();
            }
        });


        showDimensionStyle.getDialogView().findViewById(R.id.buttonDimensionsSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dbDim_lfac = InputPanelUtils.formatString2Double(editTextDimensionsScale.getText().toString());
                // Text height is sent on every press, before the scale is checked, so it is
                // applied even when the scale is rejected below.
                ApplicationStone.getInstance().getJNIMethodCall().SetDimVarDouble("txt", dbDim_txtSizeCurrent);
                // A scale of zero or below is refused. The dialog stays open, and blk, lfac and
                // post are not sent.
                if (dbDim_lfac > 0) {
                    boolDimensionStyle = false;
                    // intDim_blk stays -1 until an arrow is picked, so blk is only sent after a
                    // choice in this dialog.
                    if (intDim_blk >= 0) {
                        ApplicationStone.getInstance().getJNIMethodCall().SetDimVarInt("blk", intDim_blk);
                    }
                    ApplicationStone.getInstance().getJNIMethodCall().SetDimVarDouble("lfac", dbDim_lfac);

                    // Surrounding spaces are dropped from the suffix before it is stored and sent.
                    strDim_post = editTextDimensionsSuffix.getText().toString().trim();
                    ApplicationStone.getInstance().getJNIMethodCall().SetDimVarStr("post", strDim_post);

                    // Submit sends keyword 1, and the close button sends keyword 0.
                    ApplicationStone.getInstance().getJNIMethodCall().OnClickCommandKeyWord(1);

                    if (editTextDimensionsScale != null) {

                        editTextDimensionsScale.clearFocus();
                        InputKeyBoardTools.hideSoftInput(mContext, editTextDimensionsScale);
                    }

                    if (editTextDimensionsSuffix != null) {
                        editTextDimensionsSuffix.clearFocus();

                        InputKeyBoardTools.hideSoftInput(mContext, editTextDimensionsSuffix);
                    }

                    InputKeyBoardTools.hideSoftInput(CADFilesActivity.instance);
                    showDimensionStyle.dismissDialog();
                } else {
                    ToastUtils.showToastPublic(mContext.getString(R.string.cad_cmd_measure_dim_setting_scale_error));
                }
            }
        });

        showDimensionStyle.showDialogForWidth(0.8f);
        // The style dialog is kept as the current dialog of the activity.
        m_MikyouCommonDialog_Current = showDimensionStyle;
    }

    /**
     * Shows a picker for one setting and writes the chosen arrow back into intDim_blk,
     * strBlk_Value and the arrows label.
     */
    private void showCustomDialogSelectPublicSetting(View view, String title, List<String> listValue, List<Integer> listIcon, String checkVaue) {
        new CustomDialogSelectPublicSetting(mContext, view, title, listValue, listIcon, checkVaue)
                .setDialogItemClick(new CustomDialogSelectPublicSetting.DialogItemClickInterface() {
                    @Override
                    public void onDialogItemClick(View view, int position) {
                        // Only the arrows view is handled. The position follows the order of the
                        // lists built in the arrows click handler (0, 1, 2).
                        if (view.getId() == R.id.textViewDimensionsArrows) {
                            intDim_blk = position;
                            // A position outside 0..2 is still stored in intDim_blk but leaves the
                            // label and icon unchanged.
                            switch (intDim_blk) {
                                case 0:
                                    strBlk_Value = mContext.getString(R.string.cad_cmd_measure_dim_setting_arrows0);
                                    textViewDimensionsArrows.setText(strBlk_Value);
                                    textViewDimensionsArrows.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cad_dimensions_arrows_0, 0, 0, 0);
                                    break;
                                case 1:
                                    strBlk_Value = mContext.getString(R.string.cad_cmd_measure_dim_setting_arrows1);
                                    textViewDimensionsArrows.setText(strBlk_Value);
                                    textViewDimensionsArrows.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cad_dimensions_arrows_1, 0, 0, 0);
                                    break;
                                case 2:
                                    strBlk_Value = mContext.getString(R.string.cad_cmd_measure_dim_setting_arrows2);
                                    textViewDimensionsArrows.setText(strBlk_Value);
                                    textViewDimensionsArrows.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cad_dimensions_arrows_2, 0, 0, 0);
                                    break;
                            }
                        }
                    }
                });
    }

    private void showSimulatedMouse() {
        // The hint is shown until the user confirms with OK. Cancel opens the help page without
        // setting the flag, so the hint returns next time.
        if (AppSharedPreferences.getInstance().getAppSimulatedMouseFirstUser())
            return;
        try {
            dialogMouse = new CustomDialogMouse.Builder(mContext)
                    .setTitle("")
                    .setPositiveButton(instance.getResources().getString(R.string.ok),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The flag is stored before dismissing, so later calls return
                                    // at the check above.
                                    AppSharedPreferences.getInstance().setAppSimulatedMouseFirstUser(true);
                                    boolSimulatedMouseShow = false;
                                    dialog.dismiss();
                                }
                            })
                    .setNegativeButton(
                            mContext.getResources().getString(R.string.cancel),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(mContext,
                                            AppHelpActivity.class);
                                    intent.putExtra("htmlpath", mContext.getResources().getString(R.string.CAD_Help_SimulatedMouse));
                                    startActivity(intent);
                                }
                            }).create();
            dialogMouse.show();
            boolSimulatedMouseShow = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the open-file change event with the history flag as its payload.
     */
    private void setEvnetOpenFileChange(boolean boolHistoryRecord) {
        try {
            // Modified notes force a history record. A caller's true is never cleared here, and a
            // caller's false can be overridden.
            if (CADNoteInfoUtils.checkCADNoteInfoModified(m_OpenFilePath_Current)) {
                boolHistoryRecord = true;
            }

            // 1118481: event code for an open file change
            EventBusData<Boolean> eventBusData = new EventBusData<>(1118481, boolHistoryRecord);
            EventBusUtils.sendEvent(eventBusData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
