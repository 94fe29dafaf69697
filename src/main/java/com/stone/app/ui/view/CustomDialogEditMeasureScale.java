/*
 * Builds a dialog for entering a measure scale as two numeric fields separated by a colon, for
 * example 1 : 50. The Builder owns both EditTexts from construction, so callers read them through
 * getEditText1 and getEditText2 after a button click. create() lays the fields out in one
 * horizontal row and passes that row to CustomDialog.setDialogLayout with the title and two
 * buttons. showDialog must receive the same Builder, because it focuses that builder's second
 * field.
 */
package com.stone.app.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hxt.bvnhpo.R;

/**
 * 添加比例尺对话框：两个数字输入框 [分子] : [分母]
 */
public class CustomDialogEditMeasureScale extends Dialog {

    public CustomDialogEditMeasureScale(Context context, int theme) {
        super(context, theme);
    }

    /**
     * 显示对话框，分母输入框获得焦点并弹出输入法
     */
    public void showDialog(Builder builder) {
        // The second field gets focus because the first already holds 1, so usually only the other
        // side of the scale needs typing.
        builder.getEditText2().requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        show();
    }

    public static class Builder {
        private Context context;
        private String title;
        private String positiveButtonText;
        private String negativeButtonText;
        private OnClickListener positiveButtonClickListener;
        private OnClickListener negativeButtonClickListener;
        private EditText editText1;
        private EditText editText2;

        public Builder(Context context) {
            this.context = context;
            editText1 = newEditText(context);
            // The left side defaults to 1, so a typical entry reads 1 : n.
            editText1.setText("1");
            editText2 = newEditText(context);
        }

        private static EditText newEditText(Context context) {
            EditText editText = new EditText(context);
            editText.setSingleLine(true);
            editText.setGravity(Gravity.CENTER);
            // Number class plus the decimal flag accepts digits and a decimal point, for example
            // 2.5; without the signed flag no minus sign can be entered.
            editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            return editText;
        }

        public EditText getEditText1() {
            return editText1;
        }

        public EditText getEditText2() {
            return editText2;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText, OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText, OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        public CustomDialogEditMeasureScale create() {
            CustomDialogEditMeasureScale dialog = new CustomDialogEditMeasureScale(context, R.style.AppDialog);
            LinearLayout layoutScale = new LinearLayout(context);
            // Vertical centering keeps the colon level with the two fields.
            layoutScale.setGravity(Gravity.CENTER_VERTICAL);
            TextView textViewColon = new TextView(context);
            textViewColon.setText(":");
            // Both fields get width 0 and weight 1, so they split the free row width equally,
            // while the colon between them keeps its own wrap width.
            layoutScale.addView(editText1, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            layoutScale.addView(textViewColon);
            layoutScale.addView(editText2, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            // No message is passed; the row goes in as the custom content view.
            CustomDialog.setDialogLayout(dialog, title, null, layoutScale,
                    positiveButtonText, positiveButtonClickListener,
                    negativeButtonText, negativeButtonClickListener);
            return dialog;
        }
    }
}
