/*
 * Builds and shows a themed dialog from a single inflated layout. The nested Builder collects a
 * title, either a message or a custom content view, two button labels with listeners, and a
 * cancelable flag. Its create() then fills the inflated views, hides every section that got no
 * text, and sizes the window. The shared setDialogWidth helper sets the width to a fraction of the
 * shorter screen side. Both create() for non-full-screen dialogs and showDialogCustomForWidth()
 * use it. Builder setters must run before create(), which reads the stored values once, except the
 * button listeners, which are read when a button is clicked.
 */
package com.stone.tools;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hxt.bvnhpo.R;

/**
 * 自定义dialog
 *
 */
public class MikyouCustomDialog extends Dialog {
    public MikyouCustomDialog(Context context) {
        super(context);
    }

    /**
     * The theme is a style resource id; Builder.create passes R.style.AppDialog here.
     */
    public MikyouCustomDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * 显示dialog
     */
    public void showDialogCustom() {
        show();
    }


    /**
     * 显示dialog
     */
    public void showDialogCustomForWidth(float width) {
        // The width is written to the window attributes before show(), so the dialog first appears
        // at that size; on a 1080x1920 portrait screen, a width of 0.9 gives 972 px.
        setDialogWidth(this, width);
        show();
    }

    /**
     * 隐藏dialog
     */
    public void dismissDialogCustom() {
        dismiss();
    }

    /**
     * 直接调用靠屏幕短的的0.8
     */
    public static void setDialogWidth(Dialog dialog) {
        // The default factor is 0.8; on a 1080x2340 screen in either orientation, this gives 864
        // px.
        setDialogWidth(dialog, 0.8f);
    }

    /**
     * 宽度设置为屏幕短边的p倍,具体数值根据屏幕大小决定
     *
     * @param p
     */
    public static void setDialogWidth(Dialog dialog, float p) {
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        DisplayMetrics d = new DisplayMetrics(); // 获取屏幕尺寸
        WindowManager m = dialogWindow.getWindowManager();
        m.getDefaultDisplay().getMetrics(d);
        // The shorter side is chosen so that the width stays the same after rotation: in landscape
        // 2340x1080, heightPixels (1080) is used. The int cast drops any fraction. Only the width
        // is changed; the height keeps whatever the window attributes already held.
        if (d.widthPixels > d.heightPixels) {
            params.width = (int) (d.heightPixels * p); // 宽度设置为屏幕短边的p倍
        } else {
            params.width = (int) (d.widthPixels * p); // 宽度设置为屏幕短边的p倍
        }
        dialogWindow.setAttributes(params);
    }


    /**
     * Collects dialog settings through chained setters, each returning the same Builder. Nothing
     * is built until create() is called.
     */
    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private boolean isCancelable = true;        //默认可以收回掉
        private boolean isMessageCenter = true;     //默认居中
        private String positiveButtonText;
        private String negativeButtonText;
        /**
         * The content view is only attached when no message is set; a non-empty message always
         * wins.
         */
        private View contentView;
        /**
         * The listeners receive the dialog and DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE
         * when the matching button is clicked.
         */
        private OnClickListener positiveButtonClickListener;
        private OnClickListener negativeButtonClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * set message
         */
        public Builder setMessage(String message, boolean isCenter) {
            // Only this overload changes the centering flag; the others leave its current value,
            // which defaults to true.
            this.message = message;
            isMessageCenter = isCenter;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(int message) {
            // The resource text must be plain, since getText returns a CharSequence that is cast
            // to String here and in the other resource-id setters.
            this.message = (String) context.getText(message);
            return this;
        }

        public Builder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }


        /**
         * set Cancelable
         */
        public Builder setCancelable(boolean isCancelable) {
            // In create(), this flag controls both the back-key cancel and cancel on touch
            // outside.
            this.isCancelable = isCancelable;
            return this;
        }


        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        public Builder setPositiveButton(int positiveButtonText,
                                         OnClickListener listener) {
            this.positiveButtonText = (String) context
                    .getText(positiveButtonText);
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText,
                                         OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(int negativeButtonText,
                                         OnClickListener listener) {
            this.negativeButtonText = (String) context
                    .getText(negativeButtonText);
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText,
                                         OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * Same as create(false): the content wraps its height and the width comes from
         * setDialogWidth at 0.8.
         */
        public MikyouCustomDialog create() {
            return create(false);
        }

        /**
         * Inflates R.layout.dialog into a new themed dialog. It then sets the title, the message
         * or content view, and the buttons in that order. Last, it applies cancelability and sizes
         * the window; full-screen mode takes the whole display. The dialog is returned unshown.
         */
        public MikyouCustomDialog create(boolean isFullScreen) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final MikyouCustomDialog dialog = new MikyouCustomDialog(context,
                    R.style.AppDialog);
            // The layout is inflated without a parent, so its root size comes from the
            // setContentView call below.
            View layout = inflater.inflate(R.layout.dialog, null);
            if (isFullScreen)
                dialog.setContentView(layout, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            else
                dialog.setContentView(layout, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // set the dialog title
            if (!TextUtils.isEmpty(title)) {
                ((TextView) layout.findViewById(R.id.textViewTitle))
                        .setText(title);
                // TextUtils.isEmpty treats null and "" alike, so an unset title is cleared and
                // hidden (GONE) rather than left blank.
                layout.findViewById(R.id.textViewTitle)
                        .setVisibility(View.VISIBLE);
            } else {
                ((TextView) layout.findViewById(R.id.textViewTitle))
                        .setText("");
                layout.findViewById(R.id.textViewTitle)
                        .setVisibility(View.GONE);
            }
            // set the message
            if (!TextUtils.isEmpty(message)) {
                // When both a message and a content view are set, only the message is shown; the
                // content view is never added.
                layout.findViewById(R.id.viewMessageShow)
                        .setVisibility(View.VISIBLE);

                ((TextView) layout.findViewById(R.id.textViewMessage))
                        .setText(message);
                // When centering is off, the gravity is left as defined in the layout.
                if (isMessageCenter)
                    ((TextView) layout.findViewById(R.id.textViewMessage)).setGravity(Gravity.CENTER_HORIZONTAL);
            } else if (contentView != null) {
                // With a custom view and no title, the title spacer is hidden too, so the content
                // starts right at the top.
                if (TextUtils.isEmpty(title)) {
                    layout.findViewById(R.id.viewTitleSpace)
                            .setVisibility(View.GONE);
                }
                // if using custom view ,set the dialog view
                ((LinearLayout) layout.findViewById(R.id.viewMessageShow))
                        .removeAllViews();
                // The root view is cast to LinearLayout, so the layout's root must be one. In
                // full-screen mode, the content view gets a fixed pixel height from the two helper
                // calls instead of wrap_content, and the root aligns its children to the top.
                if (isFullScreen) {
                    ((LinearLayout) layout).setGravity(Gravity.TOP);
                    ((LinearLayout) layout.findViewById(R.id.viewMessageShow))
                            .addView(
                                    contentView,
                                    new ViewGroup.LayoutParams(
                                            ViewGroup.LayoutParams.MATCH_PARENT,
                                            DeviceUtils
                                                    .getScreenSizeHeight(context)
                                                    - StatusAndNavigationBarUtil
                                                    .getStatusBarHeigh(context)));
                } else {
                    ((LinearLayout) layout.findViewById(R.id.viewMessageShow))
                            .addView(
                                    contentView,
                                    new ViewGroup.LayoutParams(
                                            ViewGroup.LayoutParams.MATCH_PARENT,
                                            ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            } else {
                // With neither a message nor a content view, the message area is removed, leaving
                // only the title and the buttons.
                layout.findViewById(R.id.viewMessageShow).setVisibility(View.GONE);
                ((TextView) layout.findViewById(R.id.textViewMessage)).setText("");
            }

            // set the confirm button
            if (!TextUtils.isEmpty(positiveButtonText)) {
                ((Button) layout.findViewById(R.id.dialog_ok))
                        .setText(positiveButtonText);
                // Without a listener, the button shows its text, but a click neither calls
                // anything nor dismisses the dialog.
                if (positiveButtonClickListener != null) {
                    ((Button) layout.findViewById(R.id.dialog_ok))
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    // The listener field is read at click time and gets this
                                    // dialog, so it can dismiss it itself.
                                    positiveButtonClickListener.onClick(dialog,
                                            DialogInterface.BUTTON_POSITIVE);
                                }
                            });
                }
            } else {
                // if no confirm button just set the visibility to GONE
                layout.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
                // Once one button is gone, both buttons get the single-button background, so the
                // remaining button is drawn on its own.
                layout.findViewById(R.id.dialog_ok).setBackgroundResource(R.drawable.selector_dialog_button_single);
                layout.findViewById(R.id.dialog_cancel).setBackgroundResource(R.drawable.selector_dialog_button_single);
            }

            // set the cancel button
            if (!TextUtils.isEmpty(negativeButtonText)) {
                ((Button) layout.findViewById(R.id.dialog_cancel))
                        .setText(negativeButtonText);
                if (negativeButtonClickListener != null) {
                    ((Button) layout.findViewById(R.id.dialog_cancel))
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    negativeButtonClickListener.onClick(dialog,
                                            DialogInterface.BUTTON_NEGATIVE);
                                }
                            });
                }
            } else {
                // if no cancel button just set the visibility to GONE
                layout.findViewById(R.id.dialog_cancel)
                        .setVisibility(View.GONE);
                // Same as the positive case: if either label is empty, both buttons end up with
                // the single-button background.
                layout.findViewById(R.id.dialog_ok).setBackgroundResource(R.drawable.selector_dialog_button_single);
                layout.findViewById(R.id.dialog_cancel).setBackgroundResource(R.drawable.selector_dialog_button_single);
            }
            dialog.setContentView(layout);
            dialog.setCancelable(isCancelable);
            // One flag drives both cancel paths, so a dialog that can't be cancelled also ignores
            // touches outside it.
            dialog.setCanceledOnTouchOutside(isCancelable);
            if (!isFullScreen) {
                // Non-full-screen dialogs use 0.8 of the shorter side; the height is left as it
                // was.
                setDialogWidth(dialog);
            } else {
                Window dialogWindow = dialog.getWindow();
                WindowManager.LayoutParams params = dialogWindow.getAttributes();
                DisplayMetrics d = new DisplayMetrics(); // 获取屏幕尺寸
                WindowManager m = dialogWindow.getWindowManager();
                m.getDefaultDisplay().getMetrics(d);
                // Unlike setDialogWidth, orientation is ignored here and the height is also set: a
                // 1080x2340 display gives a 1080x2340 window.
                params.width = d.widthPixels; // 宽度设置为全屏
                params.height = d.heightPixels; // 高度设置为全屏
                dialogWindow.setAttributes(params);
            }
            // The dialog is not shown yet; callers use show() or showDialogCustom().
            return dialog;
        }


    }

}
