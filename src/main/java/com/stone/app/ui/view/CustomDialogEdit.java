/*
 * Provides a dialog with one single-line text field, built through Builder and shown through
 * showDialog. The Builder creates the EditText in its constructor, so a caller can prefill it or
 * read it back through getEditText before or after create(). create() passes the field as the
 * content view to CustomDialog.setDialogLayout along with the title and the two buttons.
 * showDialog must get the same Builder that built the dialog, because it focuses that builder's
 * field.
 */
package com.stone.app.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;
import android.widget.EditText;

import com.hxt.bvnhpo.R;

/**
 * 带一个输入框的对话框(重命名、新建文件夹、输入密码等)
 */
public class CustomDialogEdit extends Dialog {

    public CustomDialogEdit(Context context, int theme) {
        super(context, theme);
    }

    /**
     * 显示对话框，输入框获得焦点并弹出输入法
     */
    public void showDialog(Builder builder) {
        // Focus is requested before show() and the soft input mode is forced visible, so the
        // keyboard opens on the field as soon as the window appears.
        builder.getEditText().requestFocus();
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
        private EditText editText;

        public Builder(Context context) {
            this.context = context;
            // One EditText per Builder, and a view can have only one parent, so each Builder
            // should create only one dialog.
            editText = new EditText(context);
            editText.setSingleLine(true);
        }

        public EditText getEditText() {
            return editText;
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

        public CustomDialogEdit create() {
            CustomDialogEdit dialog = new CustomDialogEdit(context, R.style.AppDialog);
            // The null argument fills the message slot, so the dialog shows only the title, the
            // field and the buttons.
            CustomDialog.setDialogLayout(dialog, title, null, editText,
                    positiveButtonText, positiveButtonClickListener,
                    negativeButtonText, negativeButtonClickListener);
            return dialog;
        }
    }
}
