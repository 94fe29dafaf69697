/*
 * Builds a loading dialog with a spinner, an optional title and a cancel button whose click
 * handler the caller attaches. The Builder gathers the title and the cancelable flag, and create()
 * inflates the layout and stores the cancel button on the new dialog. The caller then reaches that
 * button through getCancelButton to set its listener.
 */
package com.stone.app.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.hxt.bvnhpo.R;

/**
 * 数据加载中对话框：转圈、标题、取消按钮(点击事件由调用者设置)
 */
public class CustomDialogProgressLoading extends Dialog {

    /**
     * Set only by Builder.create(); it stays null for a dialog made with the public constructor
     * directly.
     */
    private Button buttonCancel;

    public CustomDialogProgressLoading(Context context, int theme) {
        super(context, theme);
    }

    public Button getCancelButton() {
        return buttonCancel;
    }

    public static class Builder {
        private Context context;
        private String title;
        /**
         * Defaults to true, so back closes the dialog unless setCancelable(false) is called.
         */
        private boolean isCancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setCancelable(boolean isCancelable) {
            this.isCancelable = isCancelable;
            return this;
        }

        public CustomDialogProgressLoading create() {
            CustomDialogProgressLoading dialog = new CustomDialogProgressLoading(context, R.style.AppDialog);
            View layout = View.inflate(context, R.layout.view_dialog_progress_loading, null);
            // With a null or empty title the title view keeps whatever visibility the layout gives
            // it.
            if (!TextUtils.isEmpty(title)) {
                TextView textViewTitle = (TextView) layout.findViewById(R.id.textViewLoadingTitle);
                textViewTitle.setText(title);
                textViewTitle.setVisibility(View.VISIBLE);
            }
            dialog.buttonCancel = (Button) layout.findViewById(R.id.buttonLoadingCancel);
            dialog.setContentView(layout);
            dialog.setCancelable(isCancelable);
            // Outside touches never cancel it, even when back is allowed, so the dialog ends only
            // through back, the cancel button's handler or a dismiss call.
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }
    }
}
