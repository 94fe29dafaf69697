/*
 * Builds a dialog from either the standard layout or a caller-supplied one, filling the title,
 * message and buttons from the constructor arguments. Every constructor creates the Dialog first,
 * because setDialogView and the button click handlers both use it. The texts are kept in fields so
 * setDialogView can refill a replacement view. An empty button text hides that button, and a click
 * dismisses the dialog before reaching whichever listener is set at that moment. The show methods
 * size the window and then show it.
 */
package com.stone.tools;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.hxt.bvnhpo.R;

/**
 * 通用对话框：标题、内容和一到两个按钮(布局 R.layout.dialog)，或自定义布局。
 * 点击按钮先关闭对话框，再回调 OnDialogListener。
 */
public class MikyouCommonDialog {
    private Context context;
    private Dialog dialog;
    private View dialogView;
    private String title;
    private String message;
    private String positiveButtonText;
    private String negativeButtonText;
    private boolean isMessageCenter = true;     //默认居中
    /**
     * Read at click time, so it may be set after the dialog is built or even shown; when it is
     * null, the buttons only dismiss.
     */
    private OnDialogListener listener;

    public interface OnDialogListener {
        void dialogPositiveListener(View dialogView, DialogInterface dialog, int which);

        void dialogNegativeListener(View dialogView, DialogInterface dialog, int which);
    }

    /**
     * 两个按钮
     *
     * @param isCancelable    返回键和点击外部能否关闭
     * @param isMessageCenter 内容是否居中
     */
    public MikyouCommonDialog(Context context, String title, String message, String positiveButtonText,
                              String negativeButtonText, boolean isCancelable, boolean isMessageCenter) {
        this.context = context;
        this.title = title;
        this.message = message;
        this.positiveButtonText = positiveButtonText;
        this.negativeButtonText = negativeButtonText;
        this.isMessageCenter = isMessageCenter;
        // Must run before setDialogView, which calls dialog.setContentView.
        createDialog(isCancelable);
        setDialogView(LayoutInflater.from(context).inflate(R.layout.dialog, null));
    }

    /**
     * 两个按钮，内容居中
     */
    public MikyouCommonDialog(Context context, String title, String message, String positiveButtonText,
                              String negativeButtonText, boolean isCancelable) {
        this(context, title, message, positiveButtonText, negativeButtonText, isCancelable, true);
    }

    /**
     * 一个按钮
     */
    public MikyouCommonDialog(Context context, String title, String message, String positiveButtonText,
                              boolean isCancelable, boolean isMessageCenter) {
        // A null negative text makes setButton hide the cancel button and gives the OK button the
        // single-button background.
        this(context, title, message, positiveButtonText, null, isCancelable, isMessageCenter);
    }

    /**
     * 一个按钮，消息居中
     */
    public MikyouCommonDialog(Context context, String title, String message, String positiveButtonText,
                              boolean isCancelable) {
        this(context, title, message, positiveButtonText, isCancelable, true);
    }

    /**
     * 自定义布局：标题显示在布局中的 R.id.textViewTitle(如有)，按钮由调用方通过 getDialogView 设置
     */
    public MikyouCommonDialog(Context context, int layoutResId, String title, boolean isCancelable) {
        // Message and button texts stay null here and setDialogView is not called, so the custom
        // layout keeps its own message and buttons.
        this.context = context;
        this.title = title;
        createDialog(isCancelable);
        dialogView = LayoutInflater.from(context).inflate(layoutResId, null);
        setTitleView();
        dialog.setContentView(dialogView);
    }

    private void createDialog(boolean isCancelable) {
        dialog = new Dialog(context, R.style.AppDialog);
        // The same flag governs both the back key and touches outside the window.
        dialog.setCancelable(isCancelable);
        dialog.setCanceledOnTouchOutside(isCancelable);
    }

    private void setTitleView() {
        TextView textViewTitle = (TextView) dialogView.findViewById(R.id.textViewTitle);
        if (textViewTitle != null) {
            textViewTitle.setText(title);
            // A null or empty title hides the view so it takes no space.
            textViewTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * 换用 view 作为对话框内容(控件 id 与 R.layout.dialog 相同)，重新填充标题、内容和按钮
     */
    public void setDialogView(View view) {
        dialogView = view;
        setTitleView();
        TextView textViewMessage = (TextView) view.findViewById(R.id.textViewMessage);
        textViewMessage.setText(message);
        // When false, the gravity from the layout is left unchanged.
        if (isMessageCenter)
            textViewMessage.setGravity(Gravity.CENTER_HORIZONTAL);
        // Hides the whole message container, not just the text view, when message is empty.
        view.findViewById(R.id.viewMessageShow).setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        Button buttonOk = (Button) view.findViewById(R.id.dialog_ok);
        Button buttonCancel = (Button) view.findViewById(R.id.dialog_cancel);
        setButton(buttonOk, positiveButtonText, DialogInterface.BUTTON_POSITIVE);
        setButton(buttonCancel, negativeButtonText, DialogInterface.BUTTON_NEGATIVE);
        // 只有一个按钮时使用单按钮背景
        if (TextUtils.isEmpty(positiveButtonText) || TextUtils.isEmpty(negativeButtonText)) {
            buttonOk.setBackgroundResource(R.drawable.selector_dialog_button_single);
            buttonCancel.setBackgroundResource(R.drawable.selector_dialog_button_single);
        }
        dialog.setContentView(view);
    }

    private void setButton(Button button, String text, final int which) {
        if (TextUtils.isEmpty(text)) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the listener runs with the dialog already closed; calling
                // showDialog from the listener shows it again.
                dialog.dismiss();
                if (listener == null)
                    return;
                // which is fixed per button when the click handler is attached, so BUTTON_POSITIVE
                // always routes to the positive callback.
                if (which == DialogInterface.BUTTON_POSITIVE)
                    listener.dialogPositiveListener(dialogView, dialog, which);
                else
                    listener.dialogNegativeListener(dialogView, dialog, which);
            }
        });
    }

    public MikyouCommonDialog setOnDiaLogListener(OnDialogListener listener) {
        this.listener = listener;
        // Returns this so the call can be chained after the constructor.
        return this;
    }

    public View getDialogView() {
        return dialogView;
    }

    /**
     * 显示，宽度为屏幕短边的 0.8
     */
    public void showDialog() {
        showDialogForWidth(0.8f);
    }

    /**
     * 显示，宽度为屏幕短边的 width 倍
     */
    public void showDialogForWidth(float width) {
        MikyouCustomDialog.setDialogWidth(dialog, width);
        dialog.show();
    }

    public void dismissDialog() {
        dialog.dismiss();
    }

    public boolean isShowingDialog() {
        return dialog.isShowing();
    }
}
