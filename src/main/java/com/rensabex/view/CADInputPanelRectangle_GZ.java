/*
 * A numeric keypad panel for entering the height and width of a rectangle in a CAD view. Key
 * presses edit whichever of the two fields cursorEditText points at. Each edit that changes the
 * parsed values turns the stored first corner plus width and height into a second point, sent to
 * native code through onPanelInputDouble with command 0. Points coming from outside through
 * getInputPanelData fill pointData and rewrite both fields at the drawing's LUPREC precision. m_h
 * and m_w remember the last values shown or sent, so unchanged input is not sent again. Focus
 * changes move the cursor and send highlight commands.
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

public class CADInputPanelRectangle_GZ extends LinearLayout implements View.OnClickListener {
    /**
     * Static, so it is shared by every instance; init sets it by casting the context, which
     * therefore must be a CADFilesActivity. Text colours are resolved against it.
     */
    public static CADFilesActivity m_CADFilesActivity;

    private AutoResizeEditText editTextInputHeight;  //输入高度
    private AutoResizeEditText editTextInputWidth;   //输入宽度

    public CADInputPanelClickListener onPanelClickListener;

    /**
     * On gaining focus the highlight and cursorEditText move first, then empty fields are filled.
     * On losing focus the cursor still names the old field, so only the other field is considered.
     */
    private View.OnFocusChangeListener onEditTextFocusChange = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                showHighLightView(v);
            }
            dealWithEditTextValue();    //处理EditText焦点失去后是否有值
        }
    };
    /**
     * Target of all keypad input; init starts it on the height field, and showHighLightView or
     * getInputPanelData move it.
     */
    private EditText cursorEditText = null;
    /**
     * Slots 0 and 1 are the fixed corner passed to getRectPoint2; slots 2 and 3 hold the opposite
     * corner used only to derive width and height.
     */
    private double[] pointData = new double[4];

    /**
     * Last height and width, parsed from the formatted text rather than the raw values, so they
     * compare equal to what setInputPanelData parses back from the fields.
     */
    private double m_h = 0.0;
    private double m_w = 0.0;

    public void setOnPanelClickListener(CADInputPanelClickListener onPanelClickListener) {
        this.onPanelClickListener = onPanelClickListener;
    }

    public CADInputPanelRectangle_GZ(Context context) {
        super(context);
        init(context, null);
    }

    public CADInputPanelRectangle_GZ(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * The layout, fields and listeners are set up only when attrs is non-null and not in edit
     * mode; the one-argument constructor passes null, so nothing is inflated there.
     */
    private void init(final Context context, final AttributeSet attrs) {
        if (attrs == null)
            return;
        if (isInEditMode())
            return;
        View view = LayoutInflater.from(context).inflate(R.layout.cadmain_input_panel_rectangle_gz, this, true);
        m_CADFilesActivity = (CADFilesActivity) context;
        editTextInputHeight = (AutoResizeEditText) view.findViewById(R.id.editTextInputHeight);   //输入高度
        editTextInputWidth = (AutoResizeEditText) view.findViewById(R.id.editTextInputWidth);   //输入宽度
        editTextInputHeight.setOnFocusChangeListener(onEditTextFocusChange);
        editTextInputWidth.setOnFocusChangeListener(onEditTextFocusChange);
        m_CADFilesActivity.hiddenSoftInputMode(m_CADFilesActivity,editTextInputHeight);
        m_CADFilesActivity.hiddenSoftInputMode(m_CADFilesActivity,editTextInputWidth);

        cursorEditText = editTextInputHeight; //初始设置为输入高度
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
        // Only these fifteen buttons get this listener. The Separator, Space, Change and Add cases
        // in onClick have no registration in init.
        view.findViewById(R.id.imageButtonInputPanel_Done).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Cancel and Done reset both fields and m_h/m_w before notifying the listener, so the
        // panel is back at "0" when the callback runs.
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
            case R.id.imageButtonInputPanel_Separator:
                insertText("/");
                break;
            case R.id.imageButtonInputPanel_Space:
                insertText(" ");
                break;
            case R.id.imageButtonInputPanelChange:
                clearTextAll();
                if (onPanelClickListener != null) {
                    onPanelClickListener.onChange();
                }
                break;
            // Matched but does nothing.
            case R.id.imageButtonInputPanel_Add:
                break;
            case R.id.imageButtonInputPanel_Delete:
                deleteText();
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
        }
    }

    /**
     * 处理EditText焦点失去后是否有值,没有值时添加0进输入框且更新显示
     */
    private void dealWithEditTextValue() {
        // A field is filled only when it is not the cursor, so the field being typed in may stay
        // empty. Example: the cursor moves from height to an empty width field; width is left
        // alone, and if height is empty it becomes "0". The following setInputPanelData call then
        // returns early because width is still empty.
        try {
            if (cursorEditText != editTextInputHeight && TextUtils.isEmpty(editTextInputHeight.getText().toString())) {
                editTextInputHeight.setText("0");
                setInputPanelData();
            }
            if (cursorEditText != editTextInputWidth && TextUtils.isEmpty(editTextInputWidth.getText().toString())) {
                editTextInputWidth.setText("0");
                setInputPanelData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示高亮显示
     */
    private void showHighLightView(View v) {
        // First sends 0 to clear any highlight, then 1 for the height field or 2 for the width
        // field. A view with another id only gets the clear, and the cursor stays where it was.
        ApplicationStone.getInstance().getJNIMethodCall().onPanelInputDouble(OCS_CMD_PANEL.kPanelHilight.toInt(), new double[]{0}, 1);
        switch (v.getId()) {
            case R.id.editTextInputHeight:
                cursorEditText = editTextInputHeight;
                ApplicationStone.getInstance().getJNIMethodCall().onPanelInputDouble(OCS_CMD_PANEL.kPanelHilight.toInt(), new double[]{1}, 1);
                break;
            case R.id.editTextInputWidth:
                cursorEditText = editTextInputWidth;
                ApplicationStone.getInstance().getJNIMethodCall().onPanelInputDouble(OCS_CMD_PANEL.kPanelHilight.toInt(), new double[]{2}, 1);
                break;
        }
    }

    /**
     * 处理传入的点坐标，计算宽高并更新输入框，同时存储m_h,m_w方便后续比较
     *
     * @param inputValue
     * @param pointWhat
     */
    public void getInputPanelData(double[] inputValue, int pointWhat) {
        // pointWhat 4 makes pointData the caller's array itself. pointWhat 2 replaces only the
        // opposite corner from inputValue[0] and [1]. Any other value recomputes from the current
        // points.
        try {
            initEditTextStyleAll();
            if (pointWhat == 4) {
                this.pointData = inputValue;
            } else if (pointWhat == 2) {
                this.pointData[2] = inputValue[0];
                this.pointData[3] = inputValue[1];
            }
            if (this.pointData == null) {
                return;
            }
            // values[0] is the width and values[1] the height; both are formatted with the
            // drawing's LUPREC setting.
            double[] values = InputPanelUtils.getRectW_H(this.pointData[0], this.pointData[1], this.pointData[2], this.pointData[3]);
            String strHeight = InputPanelUtils.formatDouble2String(values[1], InputPanelUtils.getDrawingSystemValue("LUPREC"));
            String strWidth = InputPanelUtils.formatDouble2String(values[0], InputPanelUtils.getDrawingSystemValue("LUPREC"));
            // The check returns true, so each call reaching here rewrites both fields, even while
            // the user is typing.
            if (checkInputPanelDataChangeJZB(strHeight, strWidth)) {
                m_h = InputPanelUtils.formatString2Double(strHeight);
                m_w = InputPanelUtils.formatString2Double(strWidth);
                editTextInputHeight.setText(strHeight);
                editTextInputWidth.setText(strWidth);
                // When neither field has focus, input goes back to height; otherwise the focused
                // field keeps the cursor.
                if (!editTextInputHeight.isFocused() && !editTextInputWidth.isFocused()) {
                    cursorEditText = editTextInputHeight;
                }
                ViewHelperUtils.setEditTextCursorToLastAll(cursorEditText);
                showHighLightView(cursorEditText);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清空文本框值，将m_h和m_w恢复为0
     */
    private void clearTextAll() {
        try {
            // Setting m_h and m_w to 0 together with the "0" text means a later setInputPanelData
            // call with both fields at "0" finds no change and sends nothing.
            editTextInputHeight.setText("0");
            editTextInputWidth.setText("0");
            m_h = 0;
            m_w = 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 插入值
     *
     * @param c
     */
    private void insertText(String c) {
        try {
            // The field is pushed to the native side only when checkInsertValue returns true.
            if (InputPanelUtils.checkInsertValue(cursorEditText, c)) {
                setInputPanelData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除文本
     */
    private void deleteText() {
        try {
            // Unlike insertText, this pushes after every delete; setInputPanelData itself skips
            // sending when a field became empty or the value is unchanged.
            InputPanelUtils.deleteEditTextValue(cursorEditText);
            setInputPanelData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 键盘输入，相关值设置操作，发生变化则会进行下一步，并更新输入框值到显示框
     *
     */
    private void setInputPanelData() {
        try {
            showHighLightView(cursorEditText);
            String strHeight = null, strWidth = null;
            // Both fields must hold text; if either is empty nothing is sent and the trailing
            // highlight is skipped.
            if (editTextInputHeight != null && !TextUtils.isEmpty(editTextInputHeight.getText().toString())) {
                strHeight = editTextInputHeight.getText().toString();
            } else {
                return;
            }
            if (editTextInputWidth != null && !TextUtils.isEmpty(editTextInputWidth.getText().toString())) {
                strWidth = editTextInputWidth.getText().toString();
            } else {
                return;
            }
            double h = InputPanelUtils.formatString2Double(strHeight);
            double w = InputPanelUtils.formatString2Double(strWidth);
            // Example: fields "5" and "3" with m_h and m_w at 0 differ, so the point built from
            // corner (pointData[0], pointData[1]) with w 3 and h 5 is sent. Retyping "5" after
            // deleting it matches m_h and sends nothing.
            if (m_h != h || m_w != w) {
                m_h = h;
                m_w = w;
                double[] values = InputPanelUtils.getRectPoint2(pointData[0], pointData[1],w,h);
                // Command 0 with count 2 passes the computed point. A false result marks the
                // cursor field red. m_h and m_w are already updated, so the rejected values are
                // not resent until the text changes again.
                boolean doubleChangePoint = ApplicationStone.getInstance().getJNIMethodCall().onPanelInputDouble(0, values, 2);
                if (!doubleChangePoint) {
                    cursorEditText.setTextColor(ContextCompat.getColor(m_CADFilesActivity, R.color.red));
                    return;
                } else {
                    initEditTextStyleAll();
                }
            }
            showHighLightView(cursorEditText);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 恢复所有EditText的文字颜色
     */
    private void initEditTextStyleAll() {
        // Clears the red rejection colour on both fields; runs before each incoming point and
        // after each accepted input.
        editTextInputHeight.setTextColor(ContextCompat.getColor(m_CADFilesActivity, R.color.new_input_panel_edittext));
        editTextInputWidth.setTextColor(ContextCompat.getColor(m_CADFilesActivity, R.color.new_input_panel_edittext));
    }

    /**
     * 判断输入框数据是否需要更新，当前始终返回true
     *
     * @param strHeight
     * @param strWidth
     */
    private boolean checkInputPanelDataChangeJZB(String strHeight, String strWidth) {
        // Both strings are ignored.
        return true;
    }


}
