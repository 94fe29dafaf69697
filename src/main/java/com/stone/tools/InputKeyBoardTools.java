/*
 * Detects the soft keyboard by comparing the window's root view height with the bottom of its
 * visible display frame, and shows or hides it through InputMethodManager. The observer adds a
 * global-layout listener to the decor view that recomputes this height on every layout pass and
 * reports only when the height changes. The caller keeps the returned listener so it can detach it
 * later.
 */
package com.stone.tools;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘显示、隐藏与监听
 */
public class InputKeyBoardTools {

    public interface OnSoftKeyboardChangeListener {
        void onSoftKeyBoardChange(int softKeybardHeight, boolean visible);
    }

    /**
     * 窗口底部被遮住的高度(px)，即软键盘高度(含导航栏)
     */
    private static int getKeyboardHeight(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        Rect rect = new Rect();
        decorView.getWindowVisibleDisplayFrame(rect);
        // Any bar below the visible frame counts as well, so the result is not zero while the
        // keyboard is closed.
        return decorView.getRootView().getHeight() - rect.bottom;
    }

    /**
     * 遮住超过窗口的 1/4 时认为软键盘已弹出
     */
    public static boolean isShowingNow(Activity activity) {
        // Example: a root height of 2400 and a visible bottom of 1500 give 900, which exceeds 2400
        // / 4 = 600, so this returns true; a bare navigation bar of 120 stays below the threshold.
        return getKeyboardHeight(activity) > activity.getWindow().getDecorView().getRootView().getHeight() / 4;
    }

    /**
     * 监听软键盘弹出与收起，页面销毁时用 removeSoftKeyboardObserver 移除
     */
    public static ViewTreeObserver.OnGlobalLayoutListener observeSoftKeyboard(final Activity activity, final OnSoftKeyboardChangeListener listener) {
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            // Starts at -1 so the first layout pass always reports the current state.
            private int previousKeyboardHeight = -1;

            @Override
            public void onGlobalLayout() {
                int keyboardHeight = getKeyboardHeight(activity);
                // Layout passes fire often; comparing against the last height keeps repeated
                // layouts from calling the listener again.
                if (keyboardHeight != previousKeyboardHeight) {
                    previousKeyboardHeight = keyboardHeight;
                    listener.onSoftKeyBoardChange(keyboardHeight, isShowingNow(activity));
                }
            }
        };
        activity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        return layoutListener;
    }

    public static void removeSoftKeyboardObserver(Activity activity, ViewTreeObserver.OnGlobalLayoutListener listener) {
        activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }

    public static void hideSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        // With nothing focused, the decor view still supplies a window token for
        // hideSoftInputFromWindow.
        hideSoftInput(activity, view != null ? view : activity.getWindow().getDecorView());
    }

    public static void showSoftInputMethod(Context context, EditText editText) {
        // Focus comes first because the input method attaches to the focused view.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }
}
