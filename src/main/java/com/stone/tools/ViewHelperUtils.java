/*
 * Small helpers that act on views. They find and cast refresh layouts, enable whole view trees,
 * place the cursor and show the keyboard. They also restyle hints and text colours and measure
 * text and view widths in pixels. The keyboard helper chains the cursor helpers with
 * InputKeyBoardTools after a short delay.
 */
package com.stone.tools;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.hxt.bvnhpo.R;

/**
 * 控件常用操作
 */
public class ViewHelperUtils {
    /** 输入框提示文字大小(sp) */
    private static final int HINT_TEXT_SIZE_SP = 14;

    public static SwipeRefreshLayout findSwipeRefreshLayoutById(Activity activity, int id) {
        // The cast throws ClassCastException if the id belongs to another view type.
        return (SwipeRefreshLayout) activity.findViewById(id);
    }

    public static SwipeRefreshLayout findSwipeRefreshLayoutById(View rootView, int id) {
        return (SwipeRefreshLayout) rootView.findViewById(id);
    }

    public static void setTextViewValue(TextView textView, String value) {
        textView.setText(value);
    }

    /**
     * 启用或禁用控件，容器连同其中所有子控件
     */
    public static void setViewEnabled(View view, boolean enabled) {
        view.setEnabled(enabled);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Recurses depth-first, so nested containers are covered at every level.
                setViewEnabled(group.getChildAt(i), enabled);
            }
        }
    }

    public static void setViewAlpha(View view, float alpha) {
        view.setAlpha(alpha);
    }

    /**
     * 光标移到文字末尾
     */
    public static void setEditTextCursorToLast(EditText editText) {
        // The length is the index after the last character, so the cursor sits at the end.
        editText.setSelection(editText.getText().length());
    }

    /**
     * 输入框获得焦点并把光标移到文字末尾
     */
    public static void setEditTextCursorToLastAll(EditText editText) {
        // Both focusable flags are set so that requestFocus also succeeds while the device is in
        // touch mode.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        setEditTextCursorToLast(editText);
    }

    /**
     * 获得焦点、光标移到末尾并弹出软键盘(等页面布局完成)
     */
    public static void showSoftInputAndCursorToLast(final Context context, final EditText editText) {
        setEditTextCursorToLastAll(editText);
        // The 300 ms delay lets the page finish laying out before the keyboard is requested.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputKeyBoardTools.showSoftInputMethod(context, editText);
            }
        }, 300);
    }

    /**
     * 提示文字使用较小字号，不影响输入文字大小
     */
    public static void setEditTextHintSize(Context context, EditText editText) {
        if (editText.getHint() == null)
            return;
        SpannableString hint = new SpannableString(editText.getHint());
        // The span covers the whole hint and lives only on the hint text, so typed text keeps the
        // view's own size.
        hint.setSpan(new AbsoluteSizeSpan(HINT_TEXT_SIZE_SP, true), 0, hint.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        editText.setHint(hint);
    }

    public static void setEditTextColor(Context context, EditText editText, int colorRes) {
        // colorRes is a resource id, resolved to a colour value through ContextCompat.
        editText.setTextColor(ContextCompat.getColor(context, colorRes));
    }

    public static void setTextViewColor(Context context, TextView textView, int colorRes) {
        textView.setTextColor(ContextCompat.getColor(context, colorRes));
    }

    /**
     * 输入有误：文字显示为红色
     */
    public static void setEditTextInputError(Context context, EditText editText) {
        setEditTextColor(context, editText, R.color.red);
    }

    public static void setTextViewInputError(Context context, TextView textView) {
        setTextViewColor(context, textView, R.color.red);
    }

    /**
     * 控件左右内边距之和
     */
    public static int countTextViewWidthPadding(TextView textView) {
        return textView.getPaddingLeft() + textView.getPaddingRight();
    }

    /**
     * 文字按控件当前字体绘制的宽度
     */
    public static int countTextViewWidthString(TextView textView, String text) {
        // Rounds up so the width is never short; 37.2 px becomes 38.
        return (int) Math.ceil(textView.getPaint().measureText(text));
    }

    /**
     * 控件按内容测量的宽度
     */
    public static int countViewWidth(View view) {
        // UNSPECIFIED on both axes lets the view report its natural size; this overwrites its
        // measured size until the next layout pass.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredWidth();
    }
}
