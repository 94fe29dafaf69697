/*
 * Full-screen popup offering a single add-file action and reporting the user's answer to a
 * PopupSelectButtonInterface. The constructor inflates the layout into an inner PopupWindow and
 * wires the add button, the close image and the root view. Each of them dismisses the popup first
 * and then passes the anchor view together with "Add" or "Close". show() centers the inner window
 * over the anchor view's window unless it is already showing.
 */
package com.stone.app.ui.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.hxt.bvnhpo.R;

public class PopupWindowsFileAdd extends PopupWindow {

    public interface PopupSelectButtonInterface {
        public void onPopupSelectButton(View view, String strSelect);
    }

    /**
     * With no listener set, every button still dismisses the popup but nothing is reported.
     */
    private PopupSelectButtonInterface mPopupSelectButtonInterface;

    public void setPopupSelectButton(PopupSelectButtonInterface selectButtonInterface) {
        mPopupSelectButtonInterface = selectButtonInterface;
    }

    /**
     * The object itself extends PopupWindow, but everything is displayed through this inner
     * window, so calls made on the outer object do not change what show() displays.
     */
    private PopupWindow popupWindow;
    private Context mContext;
    private View parentView;

    public PopupWindowsFileAdd(final Context context, final View eventButtonView) {
        mContext = context;
        // Kept as the anchor for showAtLocation and returned unchanged to the listener with each
        // answer.
        parentView = eventButtonView;

        View view = View.inflate(mContext, R.layout.popup_newfile_page, null);
        if (popupWindow == null)
            popupWindow = new PopupWindow(mContext);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

        popupWindow.setContentView(view);
        // Both dimensions match the parent, so the content covers the whole window.
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(android.R.anim.fade_in);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Dismissing before calling back means the listener sees the popup already closed.
        view.findViewById(R.id.textViewFileAdd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();

                if (mPopupSelectButtonInterface != null)
                    mPopupSelectButtonInterface.onPopupSelectButton(parentView, "Add");
            }
        });

        view.findViewById(R.id.imageViewClosePage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();

                if (mPopupSelectButtonInterface != null)
                    mPopupSelectButtonInterface.onPopupSelectButton(parentView, "Close");
            }
        });

        // Taps on the root view outside the child buttons count as Close, since the content fills
        // the screen.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();

                if (mPopupSelectButtonInterface != null)
                    mPopupSelectButtonInterface.onPopupSelectButton(parentView, "Close");
            }
        });
    }

    public void show() {
        // Calling show again while the popup is open does nothing.
        if (popupWindow.isShowing()) {
            return;
        } else {
            popupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

            popupWindow.getContentView().getMeasuredHeight();
            // Gravity.CENTER with zero offsets places the popup in the middle of the window
            // holding parentView.
            popupWindow.showAtLocation(parentView, Gravity.CENTER, 0, 0);
            popupWindow.update();
        }
    }


}
