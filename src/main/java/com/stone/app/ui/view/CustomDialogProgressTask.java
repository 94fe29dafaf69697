/*
 * Presents a task progress dialog with a title, a message, a progress bar with a percent label and
 * a cancel button. Every view is looked up once in the constructor and kept in a field. setTitle,
 * setMessage, setProgressStyle and setProgress then update those views while the dialog is open. A
 * cancel click is forwarded, together with the current message text, to the listener set through
 * setOnClickButtonCancel.
 */
package com.stone.app.ui.view;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hxt.bvnhpo.R;

import java.util.Locale;

/**
 * 任务进度对话框(上传、下载、同步)：标题、内容、进度条、取消按钮
 */
public class CustomDialogProgressTask extends Dialog {

    private TextView textViewTitle;
    private TextView textViewMessage;
    private ProgressBar progressBar;
    private TextView textViewProgress;

    public interface OnClickButtonCancel {
        void onClick(View view, String strContent);
    }

    private OnClickButtonCancel mOnClickButtonCancel;

    public void setOnClickButtonCancel(OnClickButtonCancel listener) {
        this.mOnClickButtonCancel = listener;
    }

    public CustomDialogProgressTask(Context context) {
        super(context, R.style.AppDialog);
        View layout = View.inflate(context, R.layout.view_dialog_progress_task, null);
        textViewTitle = (TextView) layout.findViewById(R.id.textViewTaskTitle);
        textViewMessage = (TextView) layout.findViewById(R.id.textViewTaskMessage);
        progressBar = (ProgressBar) layout.findViewById(R.id.progressBarTask);
        textViewProgress = (TextView) layout.findViewById(R.id.textViewTaskProgress);
        layout.findViewById(R.id.buttonTaskCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickButtonCancel != null) {
                    // The message is read at click time, so the listener gets whatever setMessage
                    // set last. With no listener the click does nothing and the dialog stays open.
                    mOnClickButtonCancel.onClick(v, textViewMessage.getText().toString());
                }
            }
        });
        setContentView(layout);
        // Not cancelable, so back cannot close it and whoever runs the task has to dismiss it.
        setCancelable(false);
        CustomDialog.setDialogWidth(this);
    }

    /**
     * ProgressDialog.STYLE_HORIZONTAL 显示进度值，STYLE_SPINNER 只显示不定进度
     */
    public void setProgressStyle(int style) {
        // Any style other than STYLE_HORIZONTAL, STYLE_SPINNER included, gives an indeterminate
        // bar and hides the percent text.
        boolean boolHorizontal = style == ProgressDialog.STYLE_HORIZONTAL;
        progressBar.setIndeterminate(!boolHorizontal);
        textViewProgress.setVisibility(boolHorizontal ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Overrides Dialog.setTitle to write into the layout's own title view instead of the
        // window title.
        textViewTitle.setText(title);
    }

    public void setMessage(String message) {
        textViewMessage.setText(message);
    }

    /**
     * 进度 current/total，total为0时进度为0
     */
    public void setProgress(long total, long current) {
        // Integer percent, truncated: total 300 and current 50 give 5000 / 300 = 16. The result
        // feeds the bar directly, whose default max is 100.
        int percent = total > 0 ? (int) (current * 100 / total) : 0;
        progressBar.setProgress(percent);
        textViewProgress.setText(String.format(Locale.ENGLISH, "%d%%", percent));
    }
}
