/*
 * A numeric keypad view for editing the radius of a circle described by four values in pointData.
 * getInputPanelData derives the radius text with getCircleRadius at the drawing's LUPREC precision
 * and fixes anglePoint2 from getAngle of the same values. Keypad edits then go through
 * setInputPanelData, which builds new points from pointData[0], pointData[1], the typed radius and
 * that stored angle, and sends them through the JNI bridge. A send happens only when the typed
 * radius differs from m_radius, and a native rejection turns the field red. Cancel and Done reset
 * the field before the listener is called.
 */
package com.rensabex.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.hxt.bvnhpo.R;
import com.rensabex.InputPanelUtils;
import com.rensabex.cmd.OCS_CMD_PANEL;
import com.stone.app.ApplicationStone;
import com.stone.app.ui.activity.CADFilesActivity;
import com.stone.app.ui.widget.AutoResizeEditText;
import com.stone.tools.ViewHelperUtils;

public class CADInputPanelCircle_GZ extends LinearLayout implements View.OnClickListener
{
    private View viewMain;

    private AutoResizeEditText editTextInputRadius;

    /**
     * Receives onCancel, onDone and onChange; each call is skipped when this is null.
     */
    public CADInputPanelClickListener onPanelClickListener;

    public void setOnPanelClickListener(CADInputPanelClickListener onPanelClickListener)
    {
        this.onPanelClickListener = onPanelClickListener;
    }

    /**
     * With no attributes init returns before inflating, so the field and viewMain stay null and
     * later key handling throws inside its try blocks, where the error is only printed.
     */
    public CADInputPanelCircle_GZ(Context context)
    {
        super(context);
        init(context, null);
    }

    public CADInputPanelCircle_GZ(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs)
    {
        if (attrs == null)
        {
            return;
        }
        if (isInEditMode())
        {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        viewMain = inflater.inflate(R.layout.cadmain_input_panel_circle_gz, this, true);
        // The context must be a CADFilesActivity or this cast throws; the static field is shared
        // by all instances and set by the latest one to inflate.
        m_CADFilesActivity = (CADFilesActivity) context;

        editTextInputRadius = (AutoResizeEditText) viewMain.findViewById(R.id.editTextInputRadius);
        editTextInputRadius.setOnFocusChangeListener(onEditTextFocusChange);
        // Keeps the system keyboard from showing for the field, so text comes only from the panel
        // keys.
        m_CADFilesActivity.hiddenSoftInputMode(m_CADFilesActivity, editTextInputRadius);
        cursorEditText = editTextInputRadius;

        viewMain.findViewById(R.id.buttonInputPanel_0).setOnClickListener(this);
        viewMain.findViewById(R.id.buttonInputPanel_1).setOnClickListener(this);
        viewMain.findViewById(R.id.buttonInputPanel_2).setOnClickListener(this);
        viewMain.findViewById(R.id.buttonInputPanel_3).setOnClickListener(this);
        viewMain.findViewById(R.id.buttonInputPanel_4).setOnClickListener(this);
        viewMain.findViewById(R.id.buttonInputPanel_5).setOnClickListener(this);
        viewMain.findViewById(R.id.buttonInputPanel_6).setOnClickListener(this);
        viewMain.findViewById(R.id.buttonInputPanel_7).setOnClickListener(this);
        viewMain.findViewById(R.id.buttonInputPanel_8).setOnClickListener(this);
        viewMain.findViewById(R.id.buttonInputPanel_9).setOnClickListener(this);
        viewMain.findViewById(R.id.buttonInputPanel_Minus).setOnClickListener(this);
        viewMain.findViewById(R.id.buttonInputPanel_Point).setOnClickListener(this);
        viewMain.findViewById(R.id.imageButtonInputPanel_Delete).setOnClickListener(this);
        viewMain.findViewById(R.id.imageButtonInputPanel_Cancel).setOnClickListener(this);
        viewMain.findViewById(R.id.imageButtonInputPanel_Done).setOnClickListener(this);

        // The minus key is disabled and dimmed after its listener is set, and a disabled view
        // delivers no clicks, so a negative sign cannot be typed from this panel.
        viewMain.findViewById(R.id.buttonInputPanel_Minus).setEnabled(false);
        ViewHelperUtils.setViewAlpha(viewMain.findViewById(R.id.buttonInputPanel_Minus), 0.5f);
    }

    @Override
    public void onClick(View view)
    {
        int id = view.getId();
        switch (id)
        {
            case R.id.imageButtonInputPanelChange:
                clearTextAll();
                if (this.onPanelClickListener != null)
                {
                    this.onPanelClickListener.onChange();
                }
                break;
            case R.id.buttonInputPanel_0:
                this.insertText("0");
                break;
            case R.id.buttonInputPanel_1:
                this.insertText("1");
                break;
            case R.id.buttonInputPanel_2:
                this.insertText("2");
                break;
            case R.id.buttonInputPanel_3:
                this.insertText("3");
                break;
            case R.id.buttonInputPanel_4:
                this.insertText("4");
                break;
            case R.id.buttonInputPanel_5:
                this.insertText("5");
                break;
            case R.id.buttonInputPanel_6:
                this.insertText("6");
                break;
            case R.id.buttonInputPanel_7:
                this.insertText("7");
                break;
            case R.id.buttonInputPanel_8:
                this.insertText("8");
                break;
            case R.id.buttonInputPanel_9:
                this.insertText("9");
                break;
            case R.id.imageButtonInputPanel_Separator:
                this.insertText("/");
                break;
            case R.id.buttonInputPanel_Point:
                this.insertText(".");
                break;
            case R.id.buttonInputPanel_Minus:
                this.insertText("-");
                break;
            case R.id.imageButtonInputPanel_Add:
                break;
            case R.id.imageButtonInputPanel_Space:
                this.insertText(" ");
                break;
            case R.id.imageButtonInputPanel_Delete:
                this.deleteText();
                break;
            // Both Cancel and Done reset the text to "0" and m_radius to 0 before the listener
            // runs.
            case R.id.imageButtonInputPanel_Cancel:
                this.clearTextAll();
                if (this.onPanelClickListener != null)
                {
                    this.onPanelClickListener.onCancel();
                }
                break;
            case R.id.imageButtonInputPanel_Done:
                this.clearTextAll();
                if (this.onPanelClickListener != null)
                {
                    this.onPanelClickListener.onDone();
                }
                break;
            default:
                break;
        }
    }

    private EditText.OnFocusChangeListener onEditTextFocusChange = new OnFocusChangeListener()
    {
        @Override
        public void onFocusChange(View v, boolean hasFocus)
        {
            if (hasFocus)
            {
                showHighLightView(v);
            }
        }

    };

    /**
     * Clears the native highlight with 0, then sets it with 1 only for the radius field, so any
     * other focused view leaves it off.
     */
    private void showHighLightView(View view)
    {
        ApplicationStone.getInstance().getJNIMethodCall().onPanelInputDouble(OCS_CMD_PANEL.kPanelHilight.toInt(),
                new double[]{0.0}, 1);
        if (view.getId() == R.id.editTextInputRadius)
        {
            cursorEditText = editTextInputRadius;
            ApplicationStone.getInstance().getJNIMethodCall().onPanelInputDouble(OCS_CMD_PANEL.kPanelHilight.toInt(),
                    new double[]{1.0}, 1);
        }
    }

    private EditText cursorEditText = null;

    /**
     * Starts as four zeros, so an edit before any load builds points from 0 and 0. After a load it
     * is the caller's array. A null or shorter array makes the element reads throw, and the try
     * blocks catch and print that.
     */
    private double[] pointData = new double[4];

    /**
     * Computed once per load and reused in every send, so between loads only the typed radius
     * changes the points that are sent.
     */
    private double anglePoint2 = 0; // 角度

    /**
     * Last radius loaded or sent; a typed value equal to it is not sent again.
     */
    private double m_radius = 0; // 半径

    public static CADFilesActivity m_CADFilesActivity;

    /**
     * The radius is shown at the drawing's LUPREC precision, while the angle goes through
     * formatDouble with precision 0 before it is stored.
     */
    public void getInputPanelData(double[] pointData, int number)
    {
        try
        {
            initEditTextStyleAll();
            this.pointData = pointData;
            if (this.pointData != null)
            {
                // 原始值
                String curOrgRadius = InputPanelUtils.formatDouble2String(InputPanelUtils.getCircleRadius(
                        this.pointData[0], this.pointData[1], this.pointData[2], this.pointData[3]),
                        InputPanelUtils.getDrawingSystemValue("LUPREC"));

                String curRadius = InputPanelUtils.formatDouble2String(InputPanelUtils.getCircleRadius(
                        this.pointData[0], this.pointData[1], this.pointData[2], this.pointData[3]),
                        InputPanelUtils.getDrawingSystemValue("LUPREC"));

                if (checkInputPanelDataChangeJZB(curOrgRadius, curRadius))
                {
                    anglePoint2 = InputPanelUtils.formatDouble(InputPanelUtils.getAngle(this.pointData[0],
                            this.pointData[1], this.pointData[2], this.pointData[3]), 0);
                    // m_radius takes the parsed shown text, not the unrounded radius, so an
                    // untouched field matches it and is not sent back.
                    m_radius = InputPanelUtils.formatString2Double(curOrgRadius);
                    editTextInputRadius.setText(curOrgRadius);
                    ViewHelperUtils.setEditTextCursorToLastAll(cursorEditText);
                    showHighLightView(cursorEditText);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 清楚最新数据
     **/
    private void clearTextAll()
    {
        try
        {
            editTextInputRadius.setText("0");
            m_radius = 0;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * The value is recomputed only when checkInsertValue accepts the key.
     */
    private void insertText(String text)
    {
        try
        {
            if (InputPanelUtils.checkInsertValue(cursorEditText, text))
            {
                setInputPanelData();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Every delete recomputes, even when the field ends up empty; setInputPanelData returns early
     * in that case.
     */
    private void deleteText()
    {
        try
        {
            InputPanelUtils.deleteEditTextValue(cursorEditText);
            setInputPanelData();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void setInputPanelData()
    {
        try
        {
            showHighLightView(cursorEditText);
            // An empty field sends nothing and keeps m_radius, so retyping the same radius
            // afterwards is not resent.
            if (editTextInputRadius == null
                    || TextUtils.isEmpty(editTextInputRadius.getText().toString()))
            {
                return;
            }
            // Unlike the angle panel, no modulo or sign step is applied; the parsed value goes
            // straight into the comparison.
            double dRadius =
                    InputPanelUtils.formatString2Double(editTextInputRadius.getText().toString());
            if (m_radius != dRadius) // 数据不一致
            {
                // m_radius changes before the native call, so a rejected radius is not retried
                // until the text changes.
                m_radius = dRadius;
                double[] points =
                        InputPanelUtils.getCirclePoint2(pointData[0], pointData[1], dRadius,
                                anglePoint2);
                // Command 0 is sent with count 2, where the highlight calls use 1. A false return
                // turns the field red and returns before the closing highlight refresh. The red
                // stays until a later accepted send or a load resets the color.
                if (!ApplicationStone.getInstance().getJNIMethodCall()
                        .onPanelInputDouble(0, points, 2))
                {
                    cursorEditText.setTextColor(ContextCompat.getColor(
                            m_CADFilesActivity, R.color.red));
                    return;
                }
                else
                {
                    initEditTextStyleAll();
                }
            }
            showHighLightView(cursorEditText);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 初始化EditText
     **/
    private void initEditTextStyleAll()
    {
        editTextInputRadius.setTextColor(ContextCompat.getColor(
                m_CADFilesActivity, R.color.new_input_panel_edittext));
    }

    /**
     * 判断JZB输入框中数据是否变化
     **/
    private boolean checkInputPanelDataChangeJZB(String curOrgRadius, String curRadius)
    {
        return true;
    }

}
