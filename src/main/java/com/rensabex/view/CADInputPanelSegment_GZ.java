/*
 * Numeric keypad panel that edits the second point of a two-point segment, either as length and
 * angle or as delta X and delta Y from the first point. Keypad clicks edit the field held in
 * cursorEditText, and setInputPanelData parses both fields of the active panel. It then computes
 * the new second point and sends it through JNIMethodCall.onPanelInputDouble. The other way round,
 * getInputPanelData takes point data from outside, stores it in pointData and refills the fields
 * of the chosen format. The caches m_length, m_angle, m_DeltaX and m_DeltaY hold the last shown or
 * sent values, so a point is sent only when the parsed input differs from them.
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
import com.rensabex.JNIMethodCall;
import com.rensabex.cmd.OCS_CMD_PANEL;
import com.stone.app.ApplicationStone;
import com.stone.app.ui.activity.CADFilesActivity;
import com.stone.app.ui.widget.AutoResizeEditText;
import com.stone.tools.ViewHelperUtils;

public class CADInputPanelSegment_GZ extends LinearLayout implements View.OnClickListener {
    private View viewPanel_JZB, viewPanel_XDZB;
    private AutoResizeEditText editTextInputLength, editTextInputAngle;
    private AutoResizeEditText editTextInputX, editTextInputY;

    /**
     * Static, so every instance shares the activity assigned by the most recent init; it supplies
     * the text colors.
     */
    public static CADFilesActivity m_CADFilesActivity;
    private EditText cursorEditText = null;
    /**
     * 0 shows the length/angle panel viewPanel_JZB and 1 the delta panel viewPanel_XDZB; the
     * Change button toggles it.
     */
    private int m_intPanelFormat = 0;
    /**
     * May be null; every callback is guarded by a null check.
     */
    public CADInputPanelClickListener onPanelClickListener;

    public void setOnPanelClickListener(CADInputPanelClickListener listener) {
        this.onPanelClickListener = listener;
    }

    public CADInputPanelSegment_GZ(Context context) {
        super(context);
        init(context, null);
    }

    public CADInputPanelSegment_GZ(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Only the XML constructor outside the layout editor inflates and wires the panel;
        // otherwise every child view field stays null.
        if (attrs == null) return;
        if (isInEditMode()) return;

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.cadmain_input_panel_segment_gz, this, true);
        // The hosting context must be a CADFilesActivity, or this cast throws ClassCastException.
        m_CADFilesActivity = (CADFilesActivity) context;

        viewPanel_JZB = view.findViewById(R.id.viewPanel_JZB);
        editTextInputLength = (AutoResizeEditText) view.findViewById(R.id.editTextInputLength);
        editTextInputAngle = (AutoResizeEditText) view.findViewById(R.id.editTextInputAngle);
        editTextInputLength.setOnFocusChangeListener(onEditTextFocusChange);
        editTextInputAngle.setOnFocusChangeListener(onEditTextFocusChange);
        m_CADFilesActivity.hiddenSoftInputMode(m_CADFilesActivity, editTextInputLength);
        m_CADFilesActivity.hiddenSoftInputMode(m_CADFilesActivity, editTextInputAngle);

        viewPanel_XDZB = view.findViewById(R.id.viewPanel_XDZB);
        editTextInputX = (AutoResizeEditText) view.findViewById(R.id.editTextInputX);
        editTextInputY = (AutoResizeEditText) view.findViewById(R.id.editTextInputY);
        editTextInputX.setOnFocusChangeListener(onEditTextFocusChange);
        editTextInputY.setOnFocusChangeListener(onEditTextFocusChange);
        m_CADFilesActivity.hiddenSoftInputMode(m_CADFilesActivity, editTextInputX);
        m_CADFilesActivity.hiddenSoftInputMode(m_CADFilesActivity, editTextInputY);

        // Keypad input goes to the length field until another field gains focus.
        cursorEditText = editTextInputLength;

        //点的输入
        view.findViewById(R.id.buttonInputPanel_0).setOnClickListener(this);
        view.findViewById(R.id.buttonInputPanel_1).setOnClickListener(this);
        view.findViewById(R.id.buttonInputPanel_2).setOnClickListener(this);
        view.findViewById(R.id.buttonInputPanel_3).setOnClickListener(this);
        view.findViewById(R.id.buttonInputPanel_4).setOnClickListener(this);
        view.findViewById(R.id.buttonInputPanel_5).setOnClickListener(this);
        view.findViewById(R.id.buttonInputPanel_6).setOnClickListener(this);
        view.findViewById(R.id.buttonInputPanel_7).setOnClickListener(this);
        view.findViewById(R.id.buttonInputPanel_8).setOnClickListener(this);
        view.findViewById(R.id.buttonInputPanel_9).setOnClickListener(this);
        view.findViewById(R.id.buttonInputPanel_Minus).setOnClickListener(this);
        view.findViewById(R.id.buttonInputPanel_Point).setOnClickListener(this);
        view.findViewById(R.id.imageButtonInputPanel_Delete).setOnClickListener(this);
        view.findViewById(R.id.imageButtonInputPanel_Cancel).setOnClickListener(this);
        view.findViewById(R.id.imageButtonInputPanel_Add).setOnClickListener(this);
        view.findViewById(R.id.imageButtonInputPanel_Done).setOnClickListener(this);
        view.findViewById(R.id.imageButtonInputPanelChange).setOnClickListener(this);

        view.findViewById(R.id.imageButtonInputPanel_Add).setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonInputPanel_0:
                insertText("0");
                break;
            case R.id.buttonInputPanel_1:
                insertText("1");
                break;
            case R.id.buttonInputPanel_2:
                insertText("2");
                break;
            case R.id.buttonInputPanel_3:
                insertText("3");
                break;
            case R.id.buttonInputPanel_4:
                insertText("4");
                break;
            case R.id.buttonInputPanel_5:
                insertText("5");
                break;
            case R.id.buttonInputPanel_6:
                insertText("6");
                break;
            case R.id.buttonInputPanel_7:
                insertText("7");
                break;
            case R.id.buttonInputPanel_8:
                insertText("8");
                break;
            case R.id.buttonInputPanel_9:
                insertText("9");
                break;
            case R.id.buttonInputPanel_Minus:
                insertText("-");
                break;
            case R.id.buttonInputPanel_Point:
                insertText(".");
                break;
            case R.id.imageButtonInputPanel_Add: {
                JNIMethodCall.setUmengDataAnalysis("CALL_KEYPAD_ADD");
                //清空消除余数
                clearTextAll();//重要
                // The Add command is sent with a null array and a count of 0.
                ApplicationStone.getInstance().getJNIMethodCall().onPanelInputDouble(OCS_CMD_PANEL.kPanelButton1.toInt(), null, 0);
            }
            break;
            case R.id.imageButtonInputPanel_Cancel: {
                clearTextAll();//重要

                if(onPanelClickListener != null){
                    onPanelClickListener.onCancel();
                }
            }
            break;
            case R.id.imageButtonInputPanel_Done: {
                //清空消除余数
                clearTextAll();//重要
                if(onPanelClickListener != null){
                    onPanelClickListener.onDone();
                }
            }
            break;
            case R.id.imageButtonInputPanelChange: {
                //清空消除余数
                clearTextAll();//重要
                if(onPanelClickListener != null){
                    onPanelClickListener.onChange();
                }
                // Toggles between the two formats: 0 becomes 1 and 1 becomes 0.
                m_intPanelFormat = (m_intPanelFormat + 1) % 2;
                // Mode 0 keeps pointData and redraws the same segment in the new format.
                getInputPanelData(m_intPanelFormat, null, 0);
            }
            break;
            case R.id.imageButtonInputPanel_Delete:
                deleteText();
                break;
            case R.id.imageButtonInputPanel_Space:
                insertText(" ");
                break;
            case R.id.imageButtonInputPanel_Separator:
                insertText("/");
                break;
        }
    }

    /**
     * @describe 处理edittext里的值
     */
    private void dealWithEditTextValue() {
        try {
            // Each non-cursor field left empty is filled with "0" and pushed, so a field abandoned
            // mid-edit never stays blank; the field being edited keeps its empty text.
            if ((cursorEditText != editTextInputLength) && TextUtils.isEmpty(editTextInputLength.getText().toString())) {
                editTextInputLength.setText("0");
                setInputPanelData();
            }
            if ((cursorEditText != editTextInputAngle) && TextUtils.isEmpty(editTextInputAngle.getText().toString())) {
                editTextInputAngle.setText("0");
                setInputPanelData();
            }
            if ((cursorEditText != editTextInputX) && TextUtils.isEmpty(editTextInputX.getText().toString())) {
                editTextInputX.setText("0");
                setInputPanelData();
            }
            if ((cursorEditText != editTextInputY) && TextUtils.isEmpty(editTextInputY.getText().toString())) {
                editTextInputY.setText("0");
                setInputPanelData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private View.OnFocusChangeListener onEditTextFocusChange = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // showHighLightView runs first so that cursorEditText already points at the newly
            // focused field before empty fields are normalised.
            if (hasFocus) {
                showHighLightView(v);
            }

            // Runs on both focus gain and focus loss.
            dealWithEditTextValue();
        }
    };

    /**
     * @describe 选中命变色
     */
    private void showHighLightView(View view) {
        // A highlight value of 0 is always sent first, then 1 for the first field of either panel
        // (length or X) or 2 for the second (angle or Y); for any other view id only the 0 is sent
        // and the cursor is unchanged.
        ApplicationStone.getInstance().getJNIMethodCall().onPanelInputDouble(OCS_CMD_PANEL.kPanelHilight.toInt(), new double[]{0}, 1);
        switch (view.getId()) {
            case R.id.editTextInputLength:
                cursorEditText = editTextInputLength;
                ApplicationStone.getInstance().getJNIMethodCall().onPanelInputDouble(OCS_CMD_PANEL.kPanelHilight.toInt(), new double[]{1}, 1);
                break;
            case R.id.editTextInputAngle:
                cursorEditText = editTextInputAngle;
                ApplicationStone.getInstance().getJNIMethodCall().onPanelInputDouble(OCS_CMD_PANEL.kPanelHilight.toInt(), new double[]{2}, 1);
                break;
            case R.id.editTextInputX:
                cursorEditText = editTextInputX;
                ApplicationStone.getInstance().getJNIMethodCall().onPanelInputDouble(OCS_CMD_PANEL.kPanelHilight.toInt(), new double[]{1}, 1);
                break;
            case R.id.editTextInputY:
                cursorEditText = editTextInputY;
                ApplicationStone.getInstance().getJNIMethodCall().onPanelInputDouble(OCS_CMD_PANEL.kPanelHilight.toInt(), new double[]{2}, 1);
                break;
        }
    }

    /**
     * Index 0 and 1 are the first point's x and y and stay fixed here; index 2 and 3 are the
     * second point, which keypad input recomputes.
     */
    private double[] pointData = new double[4];
    /**
     * Last length shown or sent; compared against parsed input to skip redundant sends.
     */
    private double m_length = 0;
    private double m_angle = 0;
    private double m_DeltaX = 0;
    private double m_DeltaY = 0;

    /**
     * @describe 显示输入栏坐标数据
     * @param frameFormat:0.极坐标;1.相对坐标;
     * @param pointValue:点的数据
     * @param mode:2：改变一点的位置显示当前格式的点坐标（单点）
     *               4: 改变二点的位置显示当前格式的点坐标（双点）
     *               其他：不改变点数据,显示当前格式的点坐标
     */
    public void getInputPanelData(int frameFormat, double[] pointValue, int mode) {
        try {
            initEditTextStyleAll();
            m_intPanelFormat = frameFormat;//点数据格式变了

            // Mode 4 adopts the caller's array itself as pointData, while mode 2 overwrites only
            // the second point from pointValue[0] and pointValue[1]; any other mode leaves
            // pointData alone.
            if (mode > 0) {
                if (mode == 4) {// 改变二点的位置显示当前格式的点坐标（双点）
                    pointData = pointValue;
                } else if (mode == 2) {// 改变一点的位置显示当前格式的点坐标（单点）
                    pointData[2] = pointValue[0];
                    pointData[3] = pointValue[1];
                }
            }

            // A null array adopted in mode 4 stops here, before either panel's visibility changes.
            if (pointData == null) return;
            if (m_intPanelFormat == 0) {//极坐标

                viewPanel_XDZB.setVisibility(View.GONE);
                viewPanel_JZB.setVisibility(View.VISIBLE);
                // Length is formatted with the drawing's LUPREC precision, while the angle is
                // formatted with 0 decimals.
                String length = InputPanelUtils.formatDouble2String(InputPanelUtils.getLength(pointData[0], pointData[1], pointData[2], pointData[3]), InputPanelUtils.getDrawingSystemValue("LUPREC"));
                String angle = InputPanelUtils.formatDouble2String(InputPanelUtils.getAngle(pointData[0], pointData[1], pointData[2], pointData[3]), 0);
                boolean valueChanged = checkInputPanelDataChangeJZB(length, angle);
                if (valueChanged) {//数据发生改变
                    m_length = InputPanelUtils.formatString2Double(length);
                    m_angle = InputPanelUtils.formatString2Double(angle);
                    // A field whose text contains "-" is kept as typed and only the other field is
                    // refreshed; when both or neither contain "-", both are rewritten.
                    if (editTextInputLength.getText().toString().contains("-") && !editTextInputAngle.getText().toString().contains("-")) {
                        editTextInputAngle.setText(angle);
                    } else if (!editTextInputLength.getText().toString().contains("-") && editTextInputAngle.getText().toString().contains("-")) {
                        editTextInputLength.setText(length);
                    } else {
                        editTextInputLength.setText(length);
                        editTextInputAngle.setText(angle);
                    }
                    // Unless one of the two fields already has focus, keypad input goes back to
                    // the first field.
                    if (!editTextInputLength.isFocused() && !editTextInputAngle.isFocused()) {
                        cursorEditText = editTextInputLength;
                    }
                    ViewHelperUtils.setEditTextCursorToLastAll(cursorEditText);
                    showHighLightView(cursorEditText);
                }

            } else {//相对坐标

                viewPanel_JZB.setVisibility(View.GONE);
                viewPanel_XDZB.setVisibility(View.VISIBLE);

                // Both deltas use the LUPREC precision; unlike the polar branch, both fields are
                // always overwritten.
                String xDeltaX = InputPanelUtils.formatDouble2String(InputPanelUtils.getDeltaX(pointData[0], pointData[1], pointData[2], pointData[3]), InputPanelUtils.getDrawingSystemValue("LUPREC"));
                String xDeltaY = InputPanelUtils.formatDouble2String(InputPanelUtils.getDeltaY(pointData[0], pointData[1], pointData[2], pointData[3]), InputPanelUtils.getDrawingSystemValue("LUPREC"));
                boolean valueChanged = checkInputPanelDataChangeXDZB(xDeltaX, xDeltaY);
                if (valueChanged) {//数据发生改变
                    m_DeltaX = InputPanelUtils.formatString2Double(xDeltaX);
                    m_DeltaY = InputPanelUtils.formatString2Double(xDeltaY);
                    editTextInputX.setText(xDeltaX);
                    editTextInputY.setText(xDeltaY);
                    if (!editTextInputX.isFocused() && !editTextInputY.isFocused()) {
                        cursorEditText = editTextInputX;
                    }
                    ViewHelperUtils.setEditTextCursorToLastAll(cursorEditText);
                    showHighLightView(cursorEditText);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets all four fields to "0" and zeroes the caches, so after a reset any nonzero entry
     * differs from them and is sent.
     */
    private void clearTextAll() {
        try {
            editTextInputLength.setText("0");
            editTextInputAngle.setText("0");
            editTextInputX.setText("0");
            editTextInputY.setText("0");
            m_length = 0;
            m_angle = 0;
            m_DeltaX = 0;
            m_DeltaY = 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @describe 向键盘输入值(坐标值)
     */
    private void insertText(String value) {
        try {
            // checkInsertValue reports whether the cursor field's text actually changed, and only
            // a change triggers a send.
            boolean valueChanged = InputPanelUtils.checkInsertValue(cursorEditText, value);
            if (valueChanged) {
                setInputPanelData();//把数据传递给jni
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @describe 删除一位
     */
    private void deleteText() {
        try {
            // Sends unconditionally; setInputPanelData itself drops values that match the caches.
            InputPanelUtils.deleteEditTextValue(cursorEditText);
            setInputPanelData();//把数据传递给jni
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @describe 设值
     */
    private void setInputPanelData() {
        boolean serverSucceed = false;
        try {
            showHighLightView(cursorEditText);
            if (m_intPanelFormat == 0) {//极坐标
                // An empty field means the entry is incomplete, so nothing is sent until both
                // fields of the active panel hold text.
                if (editTextInputLength == null || TextUtils.isEmpty(editTextInputLength.getText().toString()))
                    return;
                double length = InputPanelUtils.formatString2Double(editTextInputLength.getText().toString());
                if (editTextInputAngle == null || TextUtils.isEmpty(editTextInputAngle.getText().toString()))
                    return;
                double angle = InputPanelUtils.formatString2Double(editTextInputAngle.getText().toString());
                // Java's % keeps the sign: 370 becomes 10, -370 becomes -10, 720 becomes 0.
                angle = angle % 360;

                // Caches are updated before the send, so after a failed send the same numbers are
                // not resent unless the input changes or clearTextAll resets the caches.
                if (m_length != length || m_angle != angle) {
                    m_length = length;
                    m_angle = angle;
                    // The second point is derived from the fixed first point plus the typed length
                    // and angle.
                    double[] xyCoordinates = InputPanelUtils.getLineJPoint2(pointData[0], pointData[1], length, angle);
                    //二点的xy
                    if (pointData[2] != xyCoordinates[0] || pointData[3] != xyCoordinates[1]) {
                        pointData[2] = xyCoordinates[0];
                        pointData[3] = xyCoordinates[1];

                        ApplicationStone.getInstance().getJNIMethodCall().onPanelInputDouble(0, xyCoordinates, 2);//下发到JNI
                        serverSucceed = ApplicationStone.getInstance().getJNIMethodCall().onPanelInputDouble(0, xyCoordinates, 2);
                        if (!serverSucceed) {//失败
                            // A rejected point turns the field being edited red and returns before
                            // the closing highlight; initEditTextStyleAll later restores the
                            // color.
                            cursorEditText.setTextColor(ContextCompat.getColor(m_CADFilesActivity, R.color.red));
                            return;
                        }
                        initEditTextStyleAll();//恢改为原格式
                    }
                }
            } else {//相对坐标
                // Same flow as the polar branch, using deltas from the first point and without
                // reducing them by any modulus.
                if (editTextInputX == null || TextUtils.isEmpty(editTextInputX.getText().toString()))
                    return;
                double xDeltaX = InputPanelUtils.formatString2Double(editTextInputX.getText().toString());
                if (editTextInputY == null || TextUtils.isEmpty(editTextInputY.getText().toString()))
                    return;
                double xDeltaY = InputPanelUtils.formatString2Double(editTextInputY.getText().toString());

                if (m_DeltaX != xDeltaX || m_DeltaY != xDeltaY) {
                    m_DeltaX = xDeltaX;
                    m_DeltaY = xDeltaY;
                    double[] xyCoordinates = InputPanelUtils.getLineXPoint2(pointData[0], pointData[1], xDeltaX, xDeltaY);
                    if (pointData[2] != xyCoordinates[0] || pointData[3] != xyCoordinates[1]) {
                        pointData[2] = xyCoordinates[0];
                        pointData[3] = xyCoordinates[1];

                        serverSucceed = ApplicationStone.getInstance().getJNIMethodCall().onPanelInputDouble(0, xyCoordinates, 2);//下发到JNI
                        if (!serverSucceed) {//失败
                            cursorEditText.setTextColor(ContextCompat.getColor(m_CADFilesActivity, R.color.red));
                            return;
                        }
                        initEditTextStyleAll();//恢改为原格式
                    }
                }
            }

            // Re-sends the highlight after a successful or skipped send.
            showHighLightView(cursorEditText);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @describe 重置原来的样式
     */
    private void initEditTextStyleAll() {
        // Restores the normal color on all four fields, clearing any red mark left by a rejected
        // send.
        editTextInputLength.setTextColor(ContextCompat.getColor(m_CADFilesActivity, R.color.new_input_panel_edittext));

        editTextInputAngle.setTextColor(ContextCompat.getColor(m_CADFilesActivity, R.color.new_input_panel_edittext));

        editTextInputX.setTextColor(ContextCompat.getColor(m_CADFilesActivity, R.color.new_input_panel_edittext));

        editTextInputY.setTextColor(ContextCompat.getColor(m_CADFilesActivity, R.color.new_input_panel_edittext));
    }

    /**
     * @describe 始终视为数据已改变
     */
    private boolean checkInputPanelDataChangeJZB(String length, String angle) {
        return true;
    }

    /**
     * Like the polar check, the delta strings are ignored, so the relative fields are rewritten on
     * every refresh.
     */
    private boolean checkInputPanelDataChangeXDZB(String deltaX, String deltaY) {
        return true;
    }
}
