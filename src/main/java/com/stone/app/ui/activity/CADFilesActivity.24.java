package com.stone.app.ui.activity;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import com.hxt.bvnhpo.R;
import com.rensabex.JNINotifyParamsModel;
import com.rensabex.cmd.OCS_CMD_PANEL_DIM;
import com.stone.app.ui.base.BaseActivity;
import com.stone.app.ui.view.ProgressTextView;
import com.stone.tools.InputKeyBoardTools;
import com.stone.tools.MikyouCommonDialog;
import com.stone.tools.ViewHelperUtils;
import java.util.Locale;

public class CADFilesActivity extends BaseActivity implements InputKeyBoardTools.OnSoftKeyboardChangeListener {

    private Context mContext;

    private MikyouCommonDialog showDimensionStyle = null;

    private View viewDimensionsScale = null;
    private View lineDimensionsScale = null;
    private EditText editTextDimensionsScale = null;

    private EditText editTextDimensionsSuffix = null;

    private TextView textViewDimensionsArrows = null;

    private View viewDimensionsFont = null;
    private View lineDimensionsFont = null;
    private SeekBar seekBarDimensionsFont = null;
    private ProgressTextView progressTextViewFontValue = null;
    private SeekBar seekBarDimensionsFontMin = null;
    private SeekBar seekBarDimensionsFontMax = null;
    private View viewDimensionsFontTips = null;
    private TextView textViewDimensionsFontFit = null;
    private TextView textViewDimensionsFontSize = null;
    private double dbDim_txt;
    private double dbDim_txt_match;
    private String strBlk_Value = "";
    private int intDim_blk = -1;
    private double dbDim_lfac = 1;
    private String strDim_post = "";
    private double dbDim_txtSizeCurrent = 1;

    private boolean boolDimensionStyle = false;

    /**
     * Applies one dimension-style variable sent from the native side, and only for the aligned,
     * 3-point angular, radial, diametric and arc dimension panels. Each call opens the dialog if
     * needed and then updates the one field named by getVarName().
     */
    private void loadDataToDimensionStyle(JNINotifyParamsModel jniNotifyParamsModel){

        if(jniNotifyParamsModel.getFlags()==OCS_CMD_PANEL_DIM.kPanelDimAligned.toInt()
                ||jniNotifyParamsModel.getFlags()==OCS_CMD_PANEL_DIM.kPanelDim3PointAngular.toInt()
                ||jniNotifyParamsModel.getFlags()==OCS_CMD_PANEL_DIM.kPanelDimRadial.toInt()
                ||jniNotifyParamsModel.getFlags()==OCS_CMD_PANEL_DIM.kPanelDimDiametric.toInt()
                ||jniNotifyParamsModel.getFlags()==OCS_CMD_PANEL_DIM.kPanelDimArc.toInt()){

            // 尺寸标注对话框已经显示时不需要再显示
            if(showDimensionStyle==null||!showDimensionStyle.isShowingDialog()){
                // While boolDimensionStyle is false the dialog is built through
                // showDialogDimensionStyle(); otherwise the existing dialog is shown again.
                if(!boolDimensionStyle){
                    showDialogDimensionStyle();
                }else{
                    showDimensionStyle.showDialog();
                }
            }
            if(jniNotifyParamsModel!=null){
                if(jniNotifyParamsModel.getVarName().equals("txt")) {//文字

                    viewDimensionsFont.setVisibility(View.VISIBLE);
                    lineDimensionsFont.setVisibility(View.VISIBLE);
                    dbDim_txt = jniNotifyParamsModel.getValueDouble();
                    dbDim_txtSizeCurrent = dbDim_txt;
                }else if(jniNotifyParamsModel.getVarName().equals("txt_match")){ // 文字缩放匹配范围的值
                    // 不使用参考值时值为负数，例如：-1.0000
                    dbDim_txt_match = jniNotifyParamsModel.getValueDouble();

                    // The match value replaces the size taken from "txt" as the current size, even
                    // when it is negative.
                    dbDim_txtSizeCurrent = dbDim_txt_match;

                    if(dbDim_txt_match<0){  // 不使用参考值
                        // A negative match means no reference value, so every font-scaling control
                        // is disabled and the tips view explains why.
                        viewDimensionsFontTips.setVisibility(View.VISIBLE);
                        ViewHelperUtils.setViewEnabled(seekBarDimensionsFontMin,false);
                        ViewHelperUtils.setViewEnabled(seekBarDimensionsFontMax,false);
                        ViewHelperUtils.setViewEnabled(seekBarDimensionsFont,false);
                        ViewHelperUtils.setViewEnabled(progressTextViewFontValue,false);

                        ViewHelperUtils.setViewEnabled(textViewDimensionsFontFit,false);
                    }else{
                        viewDimensionsFontTips.setVisibility(View.GONE);
                        ViewHelperUtils.setViewEnabled(seekBarDimensionsFontMin,true);
                        ViewHelperUtils.setViewEnabled(seekBarDimensionsFontMax,true);
                        ViewHelperUtils.setViewEnabled(seekBarDimensionsFont,true);
                        ViewHelperUtils.setViewEnabled(progressTextViewFontValue,true);


                        ViewHelperUtils.setViewEnabled(textViewDimensionsFontFit,true);

                        // The match is a truncated percentage of the "txt" size, so "txt" must
                        // arrive first. For example, txt 2.0 and match 1.5 give 75, and match 0.9
                        // gives 45.
                        int intMatch = (int) (dbDim_txt_match/dbDim_txt * 100);
                        // Below 50% the main bar cannot show the value. The min bar thumb is set
                        // at a fixed 15, the main thumb is swapped and its label hidden, and the
                        // real percentage is shown as text.
                        if(intMatch<50){ // 小于50% 显示
                            seekBarDimensionsFontMin.setThumb(getResources().getDrawable(R.drawable.seekbar_thumb));
                            seekBarDimensionsFontMin.setProgress(15);

                            seekBarDimensionsFont.setThumb(getResources().getDrawable(R.drawable.seekbar_thumb_truns));
                            progressTextViewFontValue.setVisibility(View.INVISIBLE);

                            // The percent sign is written as "%%", and Locale.ENGLISH keeps the
                            // digits ASCII.
                            textViewDimensionsFontSize.setText(String.format(Locale.ENGLISH,"%d%%",intMatch));
                        }else if(intMatch>150){
                            seekBarDimensionsFontMax.setThumb(getResources().getDrawable(R.drawable.seekbar_thumb));
                            seekBarDimensionsFontMax.setProgress(15);

                            seekBarDimensionsFont.setThumb(getResources().getDrawable(R.drawable.seekbar_thumb_truns));
                            progressTextViewFontValue.setVisibility(View.INVISIBLE);

                            textViewDimensionsFontSize.setText(String.format(Locale.ENGLISH,"%d%%",intMatch));
                        }else{
                            seekBarDimensionsFont.setThumb(getResources().getDrawable(R.drawable.seekbar_thumb));
                            progressTextViewFontValue.setVisibility(View.VISIBLE);

                            // The main bar covers 50%–150% as progress 0–100, so 75% becomes
                            // progress 25.
                            seekBarDimensionsFont.setProgress(intMatch-50);

                        }
                    }
                }else if(jniNotifyParamsModel.getVarName().equals("blk")){ //箭头
                    intDim_blk = jniNotifyParamsModel.getValueInt();

                    // -1 means a custom arrow block. Codes other than 0–2 are stored but leave the
                    // label unchanged.
                    if(intDim_blk!=-1){
                        switch (intDim_blk) {
                            case 0: // 斜杠
                                strBlk_Value = mContext.getString(R.string.cad_cmd_measure_dim_setting_arrows0);
                                textViewDimensionsArrows.setText(strBlk_Value);
                                textViewDimensionsArrows.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cad_dimensions_arrows_0,0,0,0);
                                break;
                            case 1: // 箭头
                                strBlk_Value = mContext.getString(R.string.cad_cmd_measure_dim_setting_arrows1);
                                textViewDimensionsArrows.setText(strBlk_Value);
                                textViewDimensionsArrows.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cad_dimensions_arrows_1,0,0,0);
                                break;
                            case 2: //原点
                                strBlk_Value = mContext.getString(R.string.cad_cmd_measure_dim_setting_arrows2);
                                textViewDimensionsArrows.setText(strBlk_Value);
                                textViewDimensionsArrows.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cad_dimensions_arrows_2,0,0,0);
                                break;
                        }
                    }else{
                        // 自定义
                        strBlk_Value = mContext.getString(R.string.cad_cmd_measure_dim_setting_arrowsN);
                        textViewDimensionsArrows.setText(strBlk_Value);
                        textViewDimensionsArrows.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                    }


                }else if(jniNotifyParamsModel.getVarName().equals("lfac")){ //测量缩放
                    // 图纸比例
                    viewDimensionsScale.setVisibility(View.VISIBLE);
                    lineDimensionsScale.setVisibility(View.VISIBLE);
                    dbDim_lfac = jniNotifyParamsModel.getValueDouble();

                    // Concatenation uses Double.toString, so a scale of 1 is shown as "1.0".
                    editTextDimensionsScale.setText(dbDim_lfac+"");
                }else if(jniNotifyParamsModel.getVarName().equals("post")){ //前缀或后缀

                    strDim_post = jniNotifyParamsModel.getValueString();

                    editTextDimensionsSuffix.setText(strDim_post);
                }

            }

            // This runs on every matching notification and hides the keyboard 300 ms later, on the
            // looper of the calling thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    InputKeyBoardTools.hideSoftInput(mContext,editTextDimensionsSuffix);
                }
            },300);
        }
    }
}
