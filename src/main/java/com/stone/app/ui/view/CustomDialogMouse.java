/*
 * Shows the tip dialog for the simulated mouse, with a caller-set title, the fixed
 * views_mouse_tips message and up to two buttons. The Builder only stores the title, button texts
 * and listeners. create() hands them to CustomDialog.setDialogLayout, so setter calls made after
 * create() do not reach that dialog.
 */
package com.stone.app.ui.view;

import android.app.Dialog;
import android.content.Context;

import com.hxt.bvnhpo.R;

/**
 * 模拟鼠标使用提示对话框
 */
public class CustomDialogMouse extends Dialog {

    public CustomDialogMouse(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Setters return the Builder so calls can chain; anything left unset is passed on as null.
     */
    public static class Builder {
        private Context context;
        private String title;
        private String positiveButtonText;
        private String negativeButtonText;
        private OnClickListener positiveButtonClickListener;
        private OnClickListener negativeButtonClickListener;

        public Builder(Context context) {
            this.context = context;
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

        public CustomDialogMouse create() {
            CustomDialogMouse dialog = new CustomDialogMouse(context, R.style.AppDialog);
            // Here the message slot is filled and the custom view slot is null, the reverse of the
            // edit dialogs, so the body is plain text.
            CustomDialog.setDialogLayout(dialog, title, context.getString(R.string.views_mouse_tips), null,
                    positiveButtonText, positiveButtonClickListener,
                    negativeButtonText, negativeButtonClickListener);
            return dialog;
        }
    }
}
