/*
 * Provides the shared layout and formatting for all measurement panels. The layout is a header row
 * with a spacer and a cancel button, followed by label-value rows that subclasses add in their
 * constructors. A subclass stores the unit style in m_intPanelInch and then calls showRow per
 * value. showRow picks length, angle or area formatting, and hides the row when the engine sent
 * too few values. Header button clicks arrive in onClick, where subclasses handle their own
 * buttons before the cancel case reaches the listener.
 */
package com.rensabex.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hxt.bvnhpo.R;
import com.rensabex.ArchData;
import com.rensabex.EngineerData;
import com.rensabex.InputPanelUtils;
import com.stone.app.ApplicationStone;
import com.stone.app.ui.widget.AutoResizeTextView;

/**
 * 测量功能面板的公共部分: 顶部按钮行(关闭), "名称  数值" 行, 以及按图纸单位(LUNITS)格式化引擎给出的测量值。
 * 面板只显示结果, 没有数字键盘; data 中没有的值所在行隐藏。
 */
public abstract class CADInputPanelMeasureBase extends LinearLayout implements View.OnClickListener {

    protected static final int FORMAT_LENGTH = 0;
    protected static final int FORMAT_ANGLE = 1;
    protected static final int FORMAT_AREA = 2;

    public CADInputPanelClickListener onPanelClickListener;
    /** LUNITS: 3 工程(英尺-英寸), 4 建筑(英尺-分数英寸), 其它为小数 */
    protected int m_intPanelInch = 2;
    protected LinearLayout layoutHeader;
    private ImageButton imageButtonCancel;

    public CADInputPanelMeasureBase(Context context) {
        super(context);
        init(context);
    }

    public CADInputPanelMeasureBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void setOnPanelClickListener(CADInputPanelClickListener onPanelClickListener) {
        this.onPanelClickListener = onPanelClickListener;
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        setPadding(dp(10), dp(4), dp(10), dp(8));
        layoutHeader = new LinearLayout(context);
        layoutHeader.setGravity(Gravity.CENTER_VERTICAL);
        View space = new View(context);
        // This zero-height spacer has weight 1 and takes the free width, which pushes every header
        // button to the right end.
        layoutHeader.addView(space, new LayoutParams(0, 1, 1));
        // Added while imageButtonCancel is still null, so it is appended; buttons added later are
        // inserted before it.
        imageButtonCancel = addHeaderButton(R.drawable.input_panel_cmd_cancel);
        addView(layoutHeader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** 顶部按钮(关闭按钮之前) */
    protected ImageButton addHeaderButton(int drawableRes) {
        ImageButton button = new ImageButton(getContext());
        button.setImageResource(drawableRes);
        button.setBackgroundResource(R.drawable.selector_cad_input_panel_cmd);
        button.setOnClickListener(this);
        // Example: with a spacer and cancel present (2 children), a subclass button goes in at
        // index 1, which keeps cancel last.
        int index = imageButtonCancel == null ? layoutHeader.getChildCount() : layoutHeader.getChildCount() - 1;
        layoutHeader.addView(button, index, new LayoutParams(dp(40), dp(40)));
        return button;
    }

    /** 添加一行, 返回数值控件 */
    protected TextView addRow(int labelRes) {
        Context context = getContext();
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        TextView label = new TextView(context);
        label.setText(labelRes);
        label.setMinWidth(dp(96));
        label.setTextColor(Color.GRAY);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        AutoResizeTextView value = new AutoResizeTextView(context);
        value.setMaxLines(1);
        value.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        value.setTextColor(ContextCompat.getColor(context, R.color.new_input_panel_edittext));
        row.addView(label);
        row.addView(value, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, dp(30)));
        return value;
    }

    /** 显示 data[index]; 引擎未给出该值(index 超出 number)时隐藏整行 */
    protected void showRow(TextView textView, double[] data, int number, int index, int format) {
        // A null array, an index at or past number, or an index past the array end all hide the
        // row instead of throwing.
        if (data == null || index >= number || index >= data.length) {
            hideRow(textView);
            return;
        }
        double value = data[index];
        if (format == FORMAT_ANGLE) {
            // Angles arrive in radians; areas use the drawing format and never take the feet-inch
            // branches.
            showRowText(textView, InputPanelUtils.showRadianToAngleStringEx(value, -1, -1, 1));
        } else if (format == FORMAT_AREA) {
            showRowText(textView, InputPanelUtils.formatDouble2StringDrawing(value));
        } else {
            showRowText(textView, formatLength(value));
        }
    }

    protected void showRowText(TextView textView, String text) {
        ((View) textView.getParent()).setVisibility(VISIBLE);
        textView.setText(text);
    }

    protected void hideRow(TextView textView) {
        ((View) textView.getParent()).setVisibility(GONE);
    }

    /** 长度: 英制单位显示为 英尺'-英寸", 其它按 LUPREC 小数位 */
    protected String formatLength(double value) {
        // The sign is prefixed only to the feet-inch text built from the native conversion; the
        // decimal branch returns the value's own formatting.
        String sign = value < 0 ? "-" : "";
        if (m_intPanelInch == 3) {
            EngineerData data = ApplicationStone.getInstance().getJNIMethodCall().DoubleToEngineer(value);
            return sign + InputPanelUtils.formatEngineerStringPart1(data) + "'-" + InputPanelUtils.formatEngineerStringPart2(data) + "\"";
        } else if (m_intPanelInch == 4) {
            ArchData data = ApplicationStone.getInstance().getJNIMethodCall().DoubleToArch(value);
            return sign + InputPanelUtils.formatInchStringPart1(data) + "'-" + InputPanelUtils.formatInchStringPart2(data) + "\"";
        }
        // Any other style, including the default 2, uses the decimal drawing format.
        return InputPanelUtils.formatDouble2StringDrawing(value);
    }

    @Override
    public void onClick(View view) {
        if (view == imageButtonCancel && onPanelClickListener != null) {
            onPanelClickListener.onCancel();
        }
    }

    protected int dp(float value) {
        // Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5, which truncates to
        // 28.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
