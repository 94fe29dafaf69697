/*
 * A numeric keypad view for entering one angle, shown in degrees and sent to the native layer in
 * radians. getInputPanelData takes pointData[0] as radians, shows it in degrees in the single edit
 * field and records it in m_angle. Each keypad edit goes through InputPanelUtils and then
 * setInputPanelData. That method wraps the value with modulo 360 and sends it through the JNI
 * bridge only when it differs from m_angle. showHighLightView tells the native side whether the
 * field is active, and Cancel or Done reset the field before the registered listener is called.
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

public class CADInputPanelAngle_GZ extends LinearLayout implements View.OnClickListener
{
    private AutoResizeEditText editTextInputAngle;

    /**
     * Receives onCancel, onDone and onChange; every call site checks it for null, so the panel
     * still works with no listener set.
     */
    public CADInputPanelClickListener onPanelClickListener;

    public void setOnPanelClickListener(CADInputPanelClickListener onPanelClickListener)
    {
        this.onPanelClickListener = onPanelClickListener;
    }

    /**
     * With no attributes init returns before inflating, so the edit field stays null and later key
     * handling throws inside its own try blocks, where the error is only printed.
     */
    public CADInputPanelAngle_GZ(Context context)
    {
        super(context);
        init(context, null);
    }

    public CADInputPanelAngle_GZ(Context context, AttributeSet attrs)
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
        View viewMain = inflater.inflate(R.layout.cadmain_input_panel_angle_gz, this, true);
        // The context must be a CADFilesActivity or this cast throws; the static field is
        // overwritten by each instance that inflates and is used later for text colors.
        m_CADFilesActivity = (CADFilesActivity) context;

        editTextInputAngle = (AutoResizeEditText) viewMain.findViewById(R.id.editTextInputAngle);
        editTextInputAngle.setOnFocusChangeListener(onEditTextFocusChange);
        // Keeps the system keyboard from showing for this field, so text comes from the panel
        // keys.
        m_CADFilesActivity.hiddenSoftInputMode(m_CADFilesActivity, editTextInputAngle);
        // The field is the edit target from the start, so key presses before any focus change
        // still reach it.
        cursorEditText = editTextInputAngle;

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
            // Cancel and Done both reset the text to "0" and m_angle to 0 before calling the
            // listener, so the listener runs with the panel already reset.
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
     * Sends highlight value 0 first and then 1 only when the view is the angle field, so focusing
     * any other view leaves the highlight off.
     */
    private void showHighLightView(View view)
    {
        ApplicationStone.getInstance().getJNIMethodCall().onPanelInputDouble(OCS_CMD_PANEL.kPanelHilight.toInt(),
                new double[]{0.0}, 1);
        if (view.getId() == R.id.editTextInputAngle)
        {
            cursorEditText = editTextInputAngle;
            ApplicationStone.getInstance().getJNIMethodCall().onPanelInputDouble(OCS_CMD_PANEL.kPanelHilight.toInt(),
                    new double[]{1.0}, 1);
        }
    }

    private EditText cursorEditText = null;

    /**
     * After a load this is the caller's array itself, not a copy; only element 0 is read here.
     */
    private double[] pointData = new double[4];

    /**
     * Last angle in degrees, after the modulo step, that was loaded or sent; setInputPanelData
     * compares against it to skip repeat sends.
     */
    private double m_angle = 0; // 角度

    public static CADFilesActivity m_CADFilesActivity;

    /**
     * Loads the value from the native side, for example about 1.5708 radians becomes 90 degrees,
     * formatted with precision 0. A null array leaves the field unchanged, and any exception is
     * caught and printed.
     */
    public void getInputPanelData(double[] pointData, int number)
    {
        try
        {
            initEditTextStyleAll();
            this.pointData = pointData;
            if (this.pointData != null)
            {

                String curOrgAngle = InputPanelUtils.formatDouble2String(
                        InputPanelUtils.toDegrees(this.pointData[0]), 0);
                String curAngle = InputPanelUtils.formatDouble2String(
                        InputPanelUtils.toDegrees(this.pointData[0]), 0);

                if (checkInputPanelDataChangeJZB(curOrgAngle, curAngle))
                {
                    // Records the shown value so that the same value is not sent back to the
                    // native side unless the user changes it.
                    m_angle = InputPanelUtils.formatString2Double(curOrgAngle);
                    editTextInputAngle.setText(curOrgAngle);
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
            editTextInputAngle.setText("0");
            m_angle = 0;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * The value is recomputed only when checkInsertValue accepts the key; a rejected key triggers
     * nothing else.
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
     * Unlike insertText, every delete recomputes the value, even when the field ends up empty,
     * which setInputPanelData treats as an early return.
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
            // An empty field, such as after deleting the last digit, sends nothing and keeps
            // m_angle, so typing that same value again is not resent.
            if (editTextInputAngle == null
                    || TextUtils.isEmpty(editTextInputAngle.getText().toString()))
            {
                return;
            }

            double X360 = 360;

            double dCurrAngle = InputPanelUtils.formatString2Double(editTextInputAngle.getText()
                    .toString());
            // Java's remainder keeps the sign of the dividend: 450 becomes 90, 720 becomes 0 and
            // -30 stays -30. The field keeps the typed text, so typing 370 after 10 was sent
            // counts as unchanged.
            dCurrAngle = dCurrAngle % X360;

            if (m_angle != dCurrAngle) // 数据不一致
            {
                // m_angle changes before the native call, so a value the native side rejects is
                // not retried until the text changes.
                m_angle = dCurrAngle;
                double[] points =
                        new double[]{InputPanelUtils.toRadians(dCurrAngle)};
                // Command 0 carries one radian value; a false return turns the field red and skips
                // the closing highlight refresh, and the red stays until a later accepted send or
                // a load resets the color.
                if (!ApplicationStone.getInstance().getJNIMethodCall()
                        .onPanelInputDouble(0, points, 1))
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
        editTextInputAngle.setTextColor(ContextCompat.getColor(
                m_CADFilesActivity, R.color.new_input_panel_edittext));
    }

    /**
     * 判断JZB输入框中数据是否变化
     **/
    private boolean checkInputPanelDataChangeJZB(String curOrgAngle, String curAngle)
    {
        return true;
    }
}
