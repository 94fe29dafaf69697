/*
 * Dialog built from R.layout.dialog: Builder collects a title, message, message size and up to two
 * buttons, and create makes a CustomDialog with the AppDialog style and fills it through
 * setDialogLayout. setDialogLayout sets the title and either a message or a caller's content view,
 * wires each button through setButton, and makes the layout the dialog content. Buttons only call
 * their listener, so closing the dialog is left to that listener.
 */
package com.stone.app.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hxt.bvnhpo.R;
import com.stone.tools.MikyouCustomDialog;

/**
 * 自定义dialog：标题、消息(或自定义内容)、确定/取消按钮，布局 R.layout.dialog
 */
public class CustomDialog extends MikyouCustomDialog {

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * 填充 R.layout.dialog 并设为 dialog 的内容，宽度为屏幕短边的0.8；返回布局
     */
    static View setDialogLayout(Dialog dialog, String title, String message, View contentView,
                                String positiveButtonText, OnClickListener positiveButtonClickListener,
                                String negativeButtonText, OnClickListener negativeButtonClickListener) {
        View layout = LayoutInflater.from(dialog.getContext()).inflate(R.layout.dialog, null);
        TextView textViewTitle = (TextView) layout.findViewById(R.id.textViewTitle);
        textViewTitle.setText(title);
        // An empty or null title hides the title view.
        textViewTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        LinearLayout viewMessageShow = (LinearLayout) layout.findViewById(R.id.viewMessageShow);
        // A message takes priority over contentView; when both are given, the content view is
        // ignored.
        if (!TextUtils.isEmpty(message)) {
            viewMessageShow.setVisibility(View.VISIBLE);
            TextView textViewMessage = (TextView) layout.findViewById(R.id.textViewMessage);
            textViewMessage.setText(message);
            textViewMessage.setGravity(Gravity.CENTER_HORIZONTAL);
        } else if (contentView != null) {
            if (TextUtils.isEmpty(title)) {
                // Without a title the spacer above the content is hidden too, so custom content
                // starts at the top.
                layout.findViewById(R.id.viewTitleSpace).setVisibility(View.GONE);
            }
            // Clears the message views so the content view is the only child.
            viewMessageShow.removeAllViews();
            viewMessageShow.addView(contentView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            viewMessageShow.setVisibility(View.GONE);
        }

        Button buttonOK = (Button) layout.findViewById(R.id.dialog_ok);
        Button buttonCancel = (Button) layout.findViewById(R.id.dialog_cancel);
        setButton(dialog, buttonOK, positiveButtonText, positiveButtonClickListener, DialogInterface.BUTTON_POSITIVE);
        setButton(dialog, buttonCancel, negativeButtonText, negativeButtonClickListener, DialogInterface.BUTTON_NEGATIVE);
        // 只剩一个按钮时使用单按钮背景
        if (TextUtils.isEmpty(positiveButtonText) || TextUtils.isEmpty(negativeButtonText)) {
            // An empty text hides that button, so both get the single-button background and the
            // visible one looks complete.
            buttonOK.setBackgroundResource(R.drawable.selector_dialog_button_single);
            buttonCancel.setBackgroundResource(R.drawable.selector_dialog_button_single);
        }
        dialog.setContentView(layout);
        setDialogWidth(dialog);
        // Returned so callers can adjust views after layout, as create does with the message size.
        return layout;
    }

    /**
     * 无文字时隐藏按钮；点击时把 dialog 和 which 交给 listener，由 listener 自己关闭对话框
     */
    static void setButton(final Dialog dialog, Button button, String text,
                          final OnClickListener listener, final int which) {
        if (TextUtils.isEmpty(text)) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setText(text);
        // With no listener the button does nothing when clicked, not even close the dialog.
        if (listener != null) {
            button.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    listener.onClick(dialog, which);
                }
            });
        }
    }

    public static class Builder {
        private Context context;
        private String title;
        private String message;
        /**
         * 0 by default, which leaves the layout's text size in place.
         */
        private float messageTextSize;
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

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * 消息字号(sp)
         */
        public Builder setMessageTextSize(float size) {
            this.messageTextSize = size;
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

        public CustomDialog create() {
            CustomDialog dialog = new CustomDialog(context, R.style.AppDialog);
            // create always passes null content, so the body is the message or nothing.
            View layout = setDialogLayout(dialog, title, message, null,
                    positiveButtonText, positiveButtonClickListener,
                    negativeButtonText, negativeButtonClickListener);
            // Only a positive size is applied; setTextSize with a float takes sp.
            if (messageTextSize > 0) {
                ((TextView) layout.findViewById(R.id.textViewMessage)).setTextSize(messageTextSize);
            }
            return dialog;
        }
    }

}
