// Stand-in for com.zyyoona7.popup.EasyPopup (EasyPopup library, not served by any registry): a
// PopupWindow builder that shows its content relative to an anchor view.
package com.zyyoona7.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class EasyPopup {
    private final Context mContext;
    private PopupWindow mPopupWindow;
    private View mContentView;
    private boolean mFocusAndOutsideEnable;

    public EasyPopup(Context context) {
        mContext = context;
    }

    public EasyPopup setContentView(int layoutId) {
        mContentView = LayoutInflater.from(mContext).inflate(layoutId, null);
        return this;
    }

    public EasyPopup setFocusAndOutsideEnable(boolean enable) {
        mFocusAndOutsideEnable = enable;
        return this;
    }

    public EasyPopup apply() {
        mPopupWindow = new PopupWindow(mContentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, mFocusAndOutsideEnable);
        mPopupWindow.setOutsideTouchable(mFocusAndOutsideEnable);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int viewId) {
        return (T) mContentView.findViewById(viewId);
    }

    public EasyPopup setOnDismissListener(PopupWindow.OnDismissListener listener) {
        mPopupWindow.setOnDismissListener(listener);
        return this;
    }

    /**
     * vertGravity: 0 居中, 1 上方, 2 下方, 3 顶部对齐, 4 底部对齐;
     * horizGravity: 0 居中, 1 左侧, 2 右侧, 3 左对齐, 4 右对齐
     */
    public void showAtAnchorView(View anchor, int vertGravity, int horizGravity, int x, int y) {
        mContentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int w = mContentView.getMeasuredWidth();
        int h = mContentView.getMeasuredHeight();
        int[] ys = {-(anchor.getHeight() + h) / 2, -(anchor.getHeight() + h), 0, -anchor.getHeight(), -h};
        int[] xs = {(anchor.getWidth() - w) / 2, -w, anchor.getWidth(), 0, anchor.getWidth() - w};
        mPopupWindow.showAsDropDown(anchor, xs[horizGravity] + x, ys[vertGravity] + y, Gravity.NO_GRAVITY);
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }
}
