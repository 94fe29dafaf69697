/*
 * Badge text view that wraps a target view. The constructor puts a FrameLayout in the target's
 * place and stacks the target and the badge inside it. show lays the badge out in a corner with
 * the chosen margins and makes it visible. Changes to position and margins only take effect at the
 * next show call.
 */
package com.stone.app.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 角标：包裹目标控件，在其角上显示(如 VIP 图标)
 */
public class BadgeView extends TextView {

    // 角标位置，其他值居中
    private static final int POSITION_TOP_LEFT = 1;
    private static final int POSITION_TOP_RIGHT = 2;
    private static final int POSITION_BOTTOM_LEFT = 3;
    private static final int POSITION_BOTTOM_RIGHT = 4;

    private int badgePosition = POSITION_TOP_RIGHT;
    private int badgeMarginH;
    private int badgeMarginV;

    public BadgeView(Context context) {
        super(context);
    }

    /**
     * 没有 (Context, AttributeSet) 构造：findViewById 返回泛型，与 (Context, View) 会产生歧义。
     * 用 FrameLayout 替换目标控件在父容器中的位置，目标与角标都放入其中；角标先隐藏，show() 后显示
     */
    public BadgeView(Context context, View target) {
        super(context);
        // The target must already sit in a ViewGroup parent.
        ViewGroup group = (ViewGroup) target.getParent();
        int index = group.indexOfChild(target);
        ViewGroup.LayoutParams lp = target.getLayoutParams();
        group.removeView(target);
        FrameLayout container = new FrameLayout(context);
        // Same index and layout params, so the container takes the target's exact slot and size.
        group.addView(container, index, lp);
        container.addView(target);
        setVisibility(View.GONE);
        // Added after the target so it draws on top.
        container.addView(this);
    }

    /**
     * 1 is top-left, 2 top-right, 3 bottom-left and 4 bottom-right; the default is top-right.
     */
    public void setBadgePosition(int layoutPosition) {
        this.badgePosition = layoutPosition;
    }

    public void setBadgeMargin(int horizontal, int vertical) {
        this.badgeMarginH = horizontal;
        this.badgeMarginV = vertical;
    }

    public void show() {
        // Margins apply only on the sides touching the chosen corner, e.g. top-right with
        // setBadgeMargin(4, 2) gives right 4 and top 2; centered uses none.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        switch (badgePosition) {
            case POSITION_TOP_LEFT:
                lp.gravity = Gravity.LEFT | Gravity.TOP;
                lp.setMargins(badgeMarginH, badgeMarginV, 0, 0);
                break;
            case POSITION_TOP_RIGHT:
                lp.gravity = Gravity.RIGHT | Gravity.TOP;
                lp.setMargins(0, badgeMarginV, badgeMarginH, 0);
                break;
            case POSITION_BOTTOM_LEFT:
                lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
                lp.setMargins(badgeMarginH, 0, 0, badgeMarginV);
                break;
            case POSITION_BOTTOM_RIGHT:
                lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                lp.setMargins(0, 0, badgeMarginH, badgeMarginV);
                break;
            default:
                lp.gravity = Gravity.CENTER;
                break;
        }
        setLayoutParams(lp);
        setVisibility(View.VISIBLE);
    }
}
