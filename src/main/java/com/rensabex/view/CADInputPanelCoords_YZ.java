/*
 * Custom numeric keypad that edits one two-value point as four text fields, a first and a second
 * part for each coordinate, and pushes the result to the native engine. Callers load a point with
 * getInputPanelData, which picks the layout for the unit mode, splits each double into two display
 * parts and highlights the active field. Key presses, deletes and focus changes all lead into
 * setInputPanelData. It parses the four fields back into two doubles and sends them through
 * onPanelInputDouble only when they differ from the last pair kept in m_x and m_y. Every key press
 * targets the shared cursorEditText. The cancel, done and change ids reset all fields to zero
 * before the listener is notified.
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
import com.rensabex.ArchData;
import com.rensabex.EngineerData;
import com.rensabex.InputPanelUtils;
import com.rensabex.cmd.OCS_CMD_PANEL;
import com.stone.app.ApplicationStone;
import com.stone.app.ui.activity.CADFilesActivity;
import com.stone.app.ui.widget.AutoResizeEditText;
import com.stone.tools.ViewHelperUtils;

/**
 * Acts as its own click listener for every button registered in init, so every button id is
 * dispatched through the single switch in onClick.
 */
public class CADInputPanelCoords_YZ extends LinearLayout implements View.OnClickListener {
    /**
     * Static, so it is shared by every instance and holds whichever activity the most recently
     * initialised panel was inflated in; it supplies the colors and the soft-input call.
     */
    public static CADFilesActivity m_CADFilesActivity;
    /**
     * Optional; each notification in onClick checks it for null, so a panel without a listener
     * still clears its fields.
     */
    public CADInputPanelClickListener onPanelClickListener;
    /**
     * X1 and Y1 hold the first part of each coordinate and also carry its sign: a minus anywhere
     * in this text negates the converted value in setInputPanelData.
     */
    private AutoResizeEditText editTextInputX1;
    /**
     * X2 and Y2 hold the second part; their text is never checked for a sign.
     */
    private AutoResizeEditText editTextInputX2;
    private AutoResizeEditText editTextInputY1;
    private AutoResizeEditText editTextInputY2;
    /**
     * Unit mode set by getInputPanelData: 3 selects the EngineerData conversion and 4 the ArchData
     * one; any other value leaves x and y at 0 in setInputPanelData.
     */
    private int m_intPanelInch = 3;

    /**
     * Registered on all four fields; it runs both when a field gains focus and when it loses it.
     */
    private OnFocusChangeListener onEditTextFocusChange = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Highlighting first also moves cursorEditText to the newly focused field, which
            // dealWithEditTextValue relies on so it skips that field when filling blanks.
            if (hasFocus) {
                showHighLightView(v);
            }
            dealWithEditTextValue();
        }
    };

    /**
     * Field that receives every key press and delete; set in init, in showHighLightView, and by
     * getInputPanelData when no field has focus.
     */
    private EditText cursorEditText = null;
    /**
     * Holds the array last passed to getInputPanelData, which reads its first two entries as x and
     * y.
     */
    private double[] pointData = new double[4];
    /**
     * Last x, y pair loaded or sent; setInputPanelData compares against it to skip repeated native
     * calls, and clearTextAll resets it to 0.
     */
    private double m_x = 0;
    private double m_y = 0;


    /**
     * Without attributes init returns at once, so this panel inflates no layout and its field
     * references stay null.
     */
    public CADInputPanelCoords_YZ(Context context) {
        super(context);
        init(context, null);
    }

    public CADInputPanelCoords_YZ(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public void setOnPanelClickListener(CADInputPanelClickListener onPanelClickListener) {
        this.onPanelClickListener = onPanelClickListener;
    }

    /**
     * The context must be a CADFilesActivity, because it is cast and stored in the static field
     * and the cast throws otherwise.
     */
    private void init(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        // Layout-editor previews stop here, before inflation and the activity cast.
        if (isInEditMode()) {
            return;
        }
        // Inflated with attachToRoot true, so rootView is this panel itself and the lookups below
        // search its children.
        View rootView = LayoutInflater.from(context).inflate(R.layout.cadmain_input_panel_coords_yz, this, true);
        m_CADFilesActivity = (CADFilesActivity) context;
        editTextInputX1 = (AutoResizeEditText) rootView.findViewById(R.id.editTextInputX1);
        editTextInputX2 = (AutoResizeEditText) rootView.findViewById(R.id.editTextInputX2);
        editTextInputY1 = (AutoResizeEditText) rootView.findViewById(R.id.editTextInputY1);
        editTextInputY2 = (AutoResizeEditText) rootView.findViewById(R.id.editTextInputY2);
        editTextInputX1.setOnFocusChangeListener(onEditTextFocusChange);
        editTextInputX2.setOnFocusChangeListener(onEditTextFocusChange);
        editTextInputY1.setOnFocusChangeListener(onEditTextFocusChange);
        editTextInputY2.setOnFocusChangeListener(onEditTextFocusChange);
        m_CADFilesActivity.hiddenSoftInputMode(m_CADFilesActivity, editTextInputX1);
        m_CADFilesActivity.hiddenSoftInputMode(m_CADFilesActivity, editTextInputX2);
        m_CADFilesActivity.hiddenSoftInputMode(m_CADFilesActivity, editTextInputY1);
        m_CADFilesActivity.hiddenSoftInputMode(m_CADFilesActivity, editTextInputY2);
        // X1 is the default target until a field gains focus.
        cursorEditText = editTextInputX1;
        // Digits, minus, point, space, separator, delete, cancel and done all route to onClick.
        rootView.findViewById(R.id.buttonInputPanel_0).setOnClickListener(this);
        rootView.findViewById(R.id.buttonInputPanel_1).setOnClickListener(this);
        rootView.findViewById(R.id.buttonInputPanel_2).setOnClickListener(this);
        rootView.findViewById(R.id.buttonInputPanel_3).setOnClickListener(this);
        rootView.findViewById(R.id.buttonInputPanel_4).setOnClickListener(this);
        rootView.findViewById(R.id.buttonInputPanel_5).setOnClickListener(this);
        rootView.findViewById(R.id.buttonInputPanel_6).setOnClickListener(this);
        rootView.findViewById(R.id.buttonInputPanel_7).setOnClickListener(this);
        rootView.findViewById(R.id.buttonInputPanel_8).setOnClickListener(this);
        rootView.findViewById(R.id.buttonInputPanel_9).setOnClickListener(this);
        rootView.findViewById(R.id.buttonInputPanel_Minus).setOnClickListener(this);
        rootView.findViewById(R.id.buttonInputPanel_Point).setOnClickListener(this);
        rootView.findViewById(R.id.imageButtonInputPanel_Space).setOnClickListener(this);
        rootView.findViewById(R.id.imageButtonInputPanel_Separator).setOnClickListener(this);
        rootView.findViewById(R.id.imageButtonInputPanel_Delete).setOnClickListener(this);
        rootView.findViewById(R.id.imageButtonInputPanel_Cancel).setOnClickListener(this);
        rootView.findViewById(R.id.imageButtonInputPanel_Done).setOnClickListener(this);
        // Shown at start; getInputPanelData then hides it in mode 3 and shows it in mode 4.
        rootView.findViewById(R.id.viewYZShow).setVisibility(View.VISIBLE);
    }

    /**
     * Maps each button id to one action: command ids clear the fields and then notify the
     * listener, delete goes through deleteText, and each character key inserts one fixed string at
     * the cursor field. clearTextAll itself sends nothing to the engine, so the listener is told
     * after the fields already read "0".
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageButtonInputPanelChange:
                clearTextAll();
                if (onPanelClickListener != null) {
                    onPanelClickListener.onChange();
                }
                break;
            case R.id.imageButtonInputPanel_Cancel:
                clearTextAll();
                if (onPanelClickListener != null) {
                    onPanelClickListener.onCancel();
                }
                break;
            case R.id.imageButtonInputPanel_Done:
                clearTextAll();
                if (onPanelClickListener != null) {
                    onPanelClickListener.onDone();
                }
                break;
            case R.id.imageButtonInputPanel_Delete:
                deleteText();
                break;
            case R.id.imageButtonInputPanel_Add:

                break;
            // Minus is inserted like any character; later only its presence anywhere in a
            // first-part field decides the sign.
            case R.id.buttonInputPanel_Minus:
                insertText("-");
                break;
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
            case R.id.buttonInputPanel_Point:
                insertText(".");
                break;
            // Space and slash go in as literal characters; whether they are accepted is decided by
            // checkInsertValue and later by the part parsers.
            case R.id.imageButtonInputPanel_Space:
                insertText(" ");
                break;
            case R.id.imageButtonInputPanel_Separator:
                insertText("/");
                break;
            default:
                break;
        }
    }

    /**
     * Fills every empty field other than the cursor field with "0" and reruns setInputPanelData
     * after each fill, so the last run sees every blank filled and a field left empty counts as
     * zero. Example: clear X2, then tap Y1: focus moves cursorEditText to Y1, X2 is found empty
     * and set to "0", and setInputPanelData recomputes the pair with X2 read as 0. The field being
     * edited stays blank, so typing can start from empty.
     */
    private void dealWithEditTextValue() {
        try {
            if (cursorEditText != editTextInputX1) {
                if (TextUtils.isEmpty(editTextInputX1.getText().toString())) {
                    editTextInputX1.setText("0");
                    setInputPanelData();
                }
            }
            if (cursorEditText != editTextInputX2) {
                if (TextUtils.isEmpty(editTextInputX2.getText().toString())) {
                    editTextInputX2.setText("0");
                    setInputPanelData();
                }
            }
            if (cursorEditText != editTextInputY1) {
                if (TextUtils.isEmpty(editTextInputY1.getText().toString())) {
                    editTextInputY1.setText("0");
                    setInputPanelData();
                }
            }
            if (cursorEditText != editTextInputY2) {
                if (TextUtils.isEmpty(editTextInputY2.getText().toString())) {
                    editTextInputY2.setText("0");
                    setInputPanelData();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the highlight by sending 0, then sends 1 for either X field or 2 for either Y field
     * and makes that field cursorEditText; an unknown view leaves the highlight at 0 and the
     * cursor unchanged.
     */
    private void showHighLightView(View view) {
        ApplicationStone.getInstance().getJNIMethodCall().onPanelInputDouble(OCS_CMD_PANEL.kPanelHilight.toInt(), new double[]{0}, 1);
        switch (view.getId()) {
            case R.id.editTextInputX1:
                cursorEditText = editTextInputX1;
                ApplicationStone.getInstance().getJNIMethodCall().onPanelInputDouble(OCS_CMD_PANEL.kPanelHilight.toInt(), new double[]{1}, 1);
                break;
            case R.id.editTextInputX2:
                cursorEditText = editTextInputX2;
                ApplicationStone.getInstance().getJNIMethodCall().onPanelInputDouble(OCS_CMD_PANEL.kPanelHilight.toInt(), new double[]{1}, 1);
                break;
            case R.id.editTextInputY1:
                cursorEditText = editTextInputY1;
                ApplicationStone.getInstance().getJNIMethodCall().onPanelInputDouble(OCS_CMD_PANEL.kPanelHilight.toInt(), new double[]{2}, 1);
                break;
            case R.id.editTextInputY2:
                cursorEditText = editTextInputY2;
                ApplicationStone.getInstance().getJNIMethodCall().onPanelInputDouble(OCS_CMD_PANEL.kPanelHilight.toInt(), new double[]{2}, 1);
                break;
            default:
                break;
        }
    }

    /**
     * Loads a point from the caller: switches the layout for the unit mode, then formats data[0]
     * and data[1] at the drawing's LUPREC precision and converts each into the two text parts.
     * data must hold at least two values; null skips the field refresh but still applies the mode.
     * Any exception is printed and swallowed.
     */
    public void getInputPanelData(int intPanelInch, double[] data, int options) {
        try {
            // Clears any red error color before new values are shown.
            initEditTextStyleAll();
            this.m_intPanelInch = intPanelInch;
            // Mode 3 hides the extra view and enables the point key at full alpha; mode 4 shows
            // the view and disables the point key, drawing it at half alpha.
            if (m_intPanelInch == 3) {
                if (findViewById(R.id.viewYZShow).getVisibility() == View.VISIBLE) {
                    findViewById(R.id.viewYZShow).setVisibility(View.GONE);
                }
                findViewById(R.id.buttonInputPanel_Point).setEnabled(true);
                ViewHelperUtils.setViewAlpha(findViewById(R.id.buttonInputPanel_Point), 1.0f);
            } else if (m_intPanelInch == 4) {
                if (findViewById(R.id.viewYZShow).getVisibility() != View.VISIBLE) {
                    findViewById(R.id.viewYZShow).setVisibility(View.VISIBLE);
                }
                findViewById(R.id.buttonInputPanel_Point).setEnabled(false);
                ViewHelperUtils.setViewAlpha(findViewById(R.id.buttonInputPanel_Point), 0.5f);
            }
            pointData = data;
            if (pointData != null) {
                String x1 = InputPanelUtils.formatDouble2String(pointData[0], InputPanelUtils.getDrawingSystemValue("LUPREC"));
                String y1 = InputPanelUtils.formatDouble2String(pointData[1], InputPanelUtils.getDrawingSystemValue("LUPREC"));
                if (checkInputPanelDataChangeJZB(x1, y1)) {
                    // m_x and m_y take the value parsed back from the formatted string, so later
                    // comparisons in setInputPanelData are made against the value at display
                    // precision, not the raw double.
                    m_x = InputPanelUtils.formatString2Double(x1);
                    m_y = InputPanelUtils.formatString2Double(y1);
                    if (m_intPanelInch == 3) {
                        EngineerData mEngineerData = ApplicationStone.getInstance().getJNIMethodCall().DoubleToEngineer(InputPanelUtils.formatString2Double(x1));
                        // The minus is added from m_x's sign, not from the converted parts; e.g.
                        // data[0] = -12.5 gives m_x = -12.5 at enough precision, and X1 shows "-"
                        // followed by the first part of the converted value.
                        if (m_x < 0) {
                            editTextInputX1.setText(String.format("-%s", InputPanelUtils.formatEngineerStringPart1(mEngineerData)));
                        } else {
                            editTextInputX1.setText(String.format("%s", InputPanelUtils.formatEngineerStringPart1(mEngineerData)));
                        }
                        editTextInputX2.setText(String.format(InputPanelUtils.formatEngineerStringPart2(mEngineerData)));
                        mEngineerData = ApplicationStone.getInstance().getJNIMethodCall().DoubleToEngineer(InputPanelUtils.formatString2Double(y1));
                        if (m_y < 0) {
                            editTextInputY1.setText(String.format("-%s", InputPanelUtils.formatEngineerStringPart1(mEngineerData)));
                        } else {
                            editTextInputY1.setText(String.format("%s", InputPanelUtils.formatEngineerStringPart1(mEngineerData)));
                        }
                        editTextInputY2.setText(String.format(InputPanelUtils.formatEngineerStringPart2(mEngineerData)));
                    } else if (m_intPanelInch == 4) {
                        // Mode 4 uses ArchData, whose result also carries a numerator and
                        // denominator that setInputPanelData later passes to ArchToDouble.
                        ArchData mArchData = ApplicationStone.getInstance().getJNIMethodCall().DoubleToArch(InputPanelUtils.formatString2Double(x1));
                        if (m_x < 0) {
                            editTextInputX1.setText(String.format("-%s", InputPanelUtils.formatInchStringPart1(mArchData)));
                        } else {
                            editTextInputX1.setText(String.format("%s", InputPanelUtils.formatInchStringPart1(mArchData)));
                        }
                        editTextInputX2.setText(String.format(InputPanelUtils.formatInchStringPart2(mArchData)));
                        mArchData = ApplicationStone.getInstance().getJNIMethodCall().DoubleToArch(InputPanelUtils.formatString2Double(y1));
                        if (m_y < 0) {
                            editTextInputY1.setText(String.format("-%s", InputPanelUtils.formatInchStringPart1(mArchData)));
                        } else {
                            editTextInputY1.setText(String.format("%s", InputPanelUtils.formatInchStringPart1(mArchData)));
                        }
                        editTextInputY2.setText(String.format(InputPanelUtils.formatInchStringPart2(mArchData)));
                    }
                    // Keeps the field the user focused as the target; only when none of the four
                    // has focus does the cursor fall back to X1.
                    if (editTextInputX1.isFocused() || editTextInputX2.isFocused() || editTextInputY1.isFocused() || editTextInputY2.isFocused()) {

                    } else {
                        cursorEditText = editTextInputX1;
                    }
                    // Puts the caret at the end of the cursor field and re-sends the highlight for
                    // it.
                    ViewHelperUtils.setEditTextCursorToLastAll(cursorEditText);
                    showHighLightView(cursorEditText);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets all four fields to "0" and resets m_x and m_y to 0 without calling the engine, so the
     * next edit that gives a nonzero pair is sent.
     */
    private void clearTextAll() {
        try {
            editTextInputX1.setText("0");
            editTextInputX2.setText("0");
            editTextInputY1.setText("0");
            editTextInputY2.setText("0");
            m_x = 0;
            m_y = 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Leaves the edit of cursorEditText to InputPanelUtils.checkInsertValue and re-sends only when
     * it returns true; a false result sends nothing.
     */
    private void insertText(String value) {
        try {
            if (InputPanelUtils.checkInsertValue(cursorEditText, value)) {
                setInputPanelData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Unlike insertText, it always re-sends after deleting, whatever deleteEditTextValue did.
     */
    private void deleteText() {
        try {
            InputPanelUtils.deleteEditTextValue(cursorEditText);
            setInputPanelData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the four fields back into x and y and sends them to the engine. Each coordinate's
     * first and second parts are parsed into one data object: a part that fails to parse turns its
     * field red and stops, and an empty part stops without sending. The parts are then converted
     * with EngineerToDouble or ArchToDouble and negated if the first part contains a minus; e.g.
     * if X1 holds "-5" and the conversion returns 66.0, x becomes -66.0.
     */
    private void setInputPanelData() {
        try {
            // Highlights first, so the engine marks the active field even when parsing stops
            // early.
            showHighLightView(cursorEditText);
            double x = 0;
            double y = 0;
            if (m_intPanelInch == 3) {
                EngineerData mEngineerDataX = new EngineerData();
                // An empty first part ends the update; dealWithEditTextValue fills such blanks
                // with "0" when focus moves.
                if (editTextInputX1 == null || TextUtils.isEmpty(editTextInputX1.getText().toString())) {
                    mEngineerDataX.mrFeet = 0.0;
                    return;
                } else {
                    // Valid text restores the normal color, so a field turned red earlier recovers
                    // once corrected.
                    if (!InputPanelUtils.formatString2EngineerDataPart1(editTextInputX1.getText().toString(), mEngineerDataX)) {
                        editTextInputX1.setTextColor(ContextCompat.getColor(m_CADFilesActivity, R.color.red));
                        return;
                    } else {
                        editTextInputX1.setTextColor(ContextCompat.getColor(m_CADFilesActivity, R.color.new_input_panel_edittext));
                    }
                }
                if (editTextInputX2 == null || TextUtils.isEmpty(editTextInputX2.getText().toString())) {
                    mEngineerDataX.mrInch = 0.0;
                    return;
                } else {
                    if (!InputPanelUtils.formatString2EngineerDataPart2(editTextInputX2.getText().toString(), mEngineerDataX)) {
                        editTextInputX2.setTextColor(ContextCompat.getColor(m_CADFilesActivity, R.color.red));
                        return;
                    } else {
                        editTextInputX2.setTextColor(ContextCompat.getColor(m_CADFilesActivity, R.color.new_input_panel_edittext));
                    }
                }
                // The conversion gets only the parsed parts; the sign is applied from the text
                // just below.
                x = ApplicationStone.getInstance().getJNIMethodCall().EngineerToDouble(mEngineerDataX.mrFeet, mEngineerDataX.mrInch);
                if (editTextInputX1.getText().toString().contains("-")) {
                    x = 0 - x;
                }
                EngineerData mEngineerDataY = new EngineerData();
                if (editTextInputY1 == null || TextUtils.isEmpty(editTextInputY1.getText().toString())) {
                    mEngineerDataY.mrFeet = 0.0;
                    return;
                } else {
                    if (!InputPanelUtils.formatString2EngineerDataPart1(editTextInputY1.getText().toString(), mEngineerDataY)) {
                        editTextInputY1.setTextColor(ContextCompat.getColor(m_CADFilesActivity, R.color.red));
                        return;
                    } else {
                        editTextInputY1.setTextColor(ContextCompat.getColor(m_CADFilesActivity, R.color.new_input_panel_edittext));
                    }
                }
                if (editTextInputY2 == null || TextUtils.isEmpty(editTextInputY2.getText().toString())) {
                    mEngineerDataY.mrInch = 0.0;
                    return;
                } else {
                    if (!InputPanelUtils.formatString2EngineerDataPart2(editTextInputY2.getText().toString(), mEngineerDataY)) {
                        editTextInputY2.setTextColor(ContextCompat.getColor(m_CADFilesActivity, R.color.red));
                        return;
                    } else {
                        editTextInputY2.setTextColor(ContextCompat.getColor(m_CADFilesActivity, R.color.new_input_panel_edittext));
                    }
                }
                y = ApplicationStone.getInstance().getJNIMethodCall().EngineerToDouble(mEngineerDataY.mrFeet, mEngineerDataY.mrInch);
                if (editTextInputY1.getText().toString().contains("-")) {
                    y = 0 - y;
                }
            } else if (m_intPanelInch == 4) {
                // Same steps as mode 3, using ArchData and also passing its numerator and
                // denominator to the conversion.
                ArchData mArchDataX = new ArchData();
                if (editTextInputX1 == null || TextUtils.isEmpty(editTextInputX1.getText().toString())) {
                    mArchDataX.mrFeet = 0.0;
                    return;
                } else {
                    if (!InputPanelUtils.formatString2ArchDataPart1(editTextInputX1.getText().toString(), mArchDataX)) {
                        editTextInputX1.setTextColor(ContextCompat.getColor(m_CADFilesActivity, R.color.red));
                        return;
                    } else {
                        editTextInputX1.setTextColor(ContextCompat.getColor(m_CADFilesActivity, R.color.new_input_panel_edittext));
                    }
                }
                if (editTextInputX2 == null || TextUtils.isEmpty(editTextInputX2.getText().toString())) {
                    mArchDataX.mrInch = 0.0;
                    return;
                } else {
                    if (!InputPanelUtils.formatString2ArchDataPart2(editTextInputX2.getText().toString(), mArchDataX)) {
                        editTextInputX2.setTextColor(ContextCompat.getColor(m_CADFilesActivity, R.color.red));
                        return;
                    } else {
                        editTextInputX2.setTextColor(ContextCompat.getColor(m_CADFilesActivity, R.color.new_input_panel_edittext));
                    }
                }
                x = ApplicationStone.getInstance().getJNIMethodCall().ArchToDouble(mArchDataX.mrFeet, mArchDataX.mrInch, mArchDataX.mrNume, mArchDataX.mnDeno);
                if (editTextInputX1.getText().toString().contains("-")) {
                    x = 0 - x;
                }
                ArchData mArchDataY = new ArchData();
                if (editTextInputY1 == null || TextUtils.isEmpty(editTextInputY1.getText().toString())) {
                    mArchDataY.mrFeet = 0.0;
                    return;
                } else {
                    if (!InputPanelUtils.formatString2ArchDataPart1(editTextInputY1.getText().toString(), mArchDataY)) {
                        editTextInputY1.setTextColor(ContextCompat.getColor(m_CADFilesActivity, R.color.red));
                        return;
                    } else {
                        editTextInputY1.setTextColor(ContextCompat.getColor(m_CADFilesActivity, R.color.new_input_panel_edittext));
                    }
                }
                if (editTextInputY2 == null || TextUtils.isEmpty(editTextInputY2.getText().toString())) {
                    mArchDataY.mrInch = 0.0;
                    return;
                } else {
                    if (!InputPanelUtils.formatString2ArchDataPart2(editTextInputY2.getText().toString(), mArchDataY)) {
                        editTextInputY2.setTextColor(ContextCompat.getColor(m_CADFilesActivity, R.color.red));
                        return;
                    } else {
                        editTextInputY2.setTextColor(ContextCompat.getColor(m_CADFilesActivity, R.color.new_input_panel_edittext));
                    }
                }
                y = ApplicationStone.getInstance().getJNIMethodCall().ArchToDouble(mArchDataY.mrFeet, mArchDataY.mrInch, mArchDataY.mrNume, mArchDataY.mnDeno);
                if (editTextInputY1.getText().toString().contains("-")) {
                    y = 0 - y;
                }
            }
            // An unchanged pair sends nothing; only the highlight at the end is refreshed.
            if (m_x == x && m_y == y) {

            } else {
                // m_x and m_y are updated before the call, so they keep this pair even if the
                // engine rejects it, and the same pair is not sent again.
                m_x = x;
                m_y = y;
                // Command 0 carries the two values; true clears every red color, false marks only
                // the cursor field red and returns before the final highlight.
                if (ApplicationStone.getInstance().getJNIMethodCall().onPanelInputDouble(0, new double[]{x, y}, 2)) {
                    initEditTextStyleAll();
                } else {
                    cursorEditText.setTextColor(ContextCompat.getColor(m_CADFilesActivity, R.color.red));
                    return;
                }
            }
            showHighLightView(cursorEditText);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restores the normal text color on all four fields; used after a successful send and when new
     * data is loaded.
     */
    private void initEditTextStyleAll() {
        editTextInputX1.setTextColor(ContextCompat.getColor(m_CADFilesActivity, R.color.new_input_panel_edittext));
        editTextInputX2.setTextColor(ContextCompat.getColor(m_CADFilesActivity, R.color.new_input_panel_edittext));
        editTextInputY1.setTextColor(ContextCompat.getColor(m_CADFilesActivity, R.color.new_input_panel_edittext));
        editTextInputY2.setTextColor(ContextCompat.getColor(m_CADFilesActivity, R.color.new_input_panel_edittext));
    }

    /**
     * Returns true for any pair of strings, so getInputPanelData rewrites the fields whenever data
     * is non-null.
     */
    private boolean checkInputPanelDataChangeJZB(String x1, String y1) {
        return true;
    }
}
