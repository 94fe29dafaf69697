/*
 * Builds the rating prompt dialog: a fixed praise message above three vertically stacked buttons,
 * each with its own text and listener. Callers set the three buttons on Builder and then call
 * create(), which inflates the layout and passes every button to CustomDialog.setButton together
 * with the matching DialogInterface constant. It then installs the content view and applies
 * CustomDialog.setDialogWidth. The message always comes from the views_praise_message resource,
 * and the builder offers no way to change it.
 */
package com.stone.app.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.hxt.bvnhpo.R;

/**
 * 评价对话框：提示语 + 竖排三个按钮(鼓励、去留言、稍后)，布局 R.layout.dialog_custom_vertical_button
 */
public class CustomDialogAppPraise extends Dialog {

    public CustomDialogAppPraise(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Stores button texts and listeners only; nothing is built until create(), so the setters may
     * run in any order, and a second call for the same button replaces the earlier text and
     * listener.
     */
    public static class Builder {
        private Context context;
        private String positiveButtonText;
        private String neutralButtonText;
        private String negativeButtonText;
        private OnClickListener positiveButtonClickListener;
        private OnClickListener neutralButtonClickListener;
        private OnClickListener negativeButtonClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setPositiveButton(String positiveButtonText, OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNeutralButton(String neutralButtonText, OnClickListener listener) {
            this.neutralButtonText = neutralButtonText;
            this.neutralButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText, OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        public CustomDialogAppPraise create() {
            CustomDialogAppPraise dialog = new CustomDialogAppPraise(context, R.style.AppDialog);
            // Inflated with no parent; the view is attached to the dialog only by setContentView
            // further down.
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_custom_vertical_button, null);
            TextView textViewMessageShow = (TextView) layout.findViewById(R.id.textViewMessageShow);
            textViewMessageShow.setText(R.string.views_praise_message);
            textViewMessageShow.setVisibility(View.VISIBLE);
            // Buttons map top to bottom: button1 is positive, button2 neutral and button3
            // negative. The DialogInterface constant passed with each one tells
            // CustomDialog.setButton which role it has.
            CustomDialog.setButton(dialog, (Button) layout.findViewById(R.id.dialog_button1),
                    positiveButtonText, positiveButtonClickListener, DialogInterface.BUTTON_POSITIVE);
            CustomDialog.setButton(dialog, (Button) layout.findViewById(R.id.dialog_button2),
                    neutralButtonText, neutralButtonClickListener, DialogInterface.BUTTON_NEUTRAL);
            CustomDialog.setButton(dialog, (Button) layout.findViewById(R.id.dialog_button3),
                    negativeButtonText, negativeButtonClickListener, DialogInterface.BUTTON_NEGATIVE);
            dialog.setContentView(layout);
            // Called after setContentView, so the dialog already has its content when the width is
            // applied.
            CustomDialog.setDialogWidth(dialog);
            return dialog;
        }
    }
}
