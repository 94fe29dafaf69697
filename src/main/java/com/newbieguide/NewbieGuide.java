/*
 * Builds a guide overlay over an Activity's window: a GuideView mask with holes over chosen views,
 * plus a vertical column of images, messages and a dismiss button placed by guide type. Callers
 * chain setType, addHighLightView, addIndicateImg and the add…Tv methods, then call show(). show()
 * places the column using the first hole's size, attaches the mask to the decor view and notifies
 * the listener. Tapping the button, or touching the overlay when touch-anywhere is on, stores a
 * "NewGuide_<type>" flag and calls remove(). remove() recycles the mask bitmap, detaches the mask
 * and notifies the listener.
 */
package com.newbieguide;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hxt.bvnhpo.R;
import com.stone.app.sharedpreferences.AppSharedPreferences;
import com.stone.tools.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 新手引导
 * 
 * @see NewbieGuide#show()
 */
public class NewbieGuide {

    /**
     * Guide layer built from one Activity's window; each instance is attached at most once because
     * remove() detaches the same GuideView.
     */
    private Activity mActivity;
    /**
     * Decor view that show() attaches the mask to and remove() later detaches it from.
     */
    private FrameLayout mParentView;
    /**
     * Vertical column of images and text. show() adds it to the mask as a child, and the order of
     * the add calls sets the top-to-bottom order.
     */
    private LinearLayout mTopShowView;
    /**
     * The one mask view for this guide. It is created in init and reused across show and remove.
     */
    private GuideView mGuideView;
    /**
     * When true, show() installs a touch listener on the whole overlay that dismisses it and marks
     * it as seen.
     */
    private boolean mEveryWhereTouchable = true;//Default true
    /**
     * Optional. Null is allowed, and it is checked before each callback.
     */
    private OnGuideChangedListener mOnGuideChangedListener;
    /**
     * Holes in the order they were added. The mask draws all of them, but only the first one
     * decides the layout in show().
     */
    private List<HoleBean> mHoleList;

    /**
     * Text size for messages and the button. TextView.setTextSize(float) reads this in scaled
     * pixels.
     */
    private float floTextSize = 18;
    /**
     * Selects both the layout branch in show() and the "NewGuide_" preference key. It must be set
     * before addIndicateImg(), which reads it while building the image.
     */
    private int mType;

    public static final int CENTER = 0;

    public interface OnGuideChangedListener {
        void onShowed();

        void onRemoved();
    }

    /**
     * Does all its setup through init, so every field except the listener is ready once the
     * constructor returns.
     */
    public NewbieGuide(Activity mActivity) {
        init(mActivity);
    }

    private NewbieGuide init(Activity mActivity) {
        this.mActivity = mActivity;
        // The decor view is cast to FrameLayout, so the overlay can later be added as its top-most
        // child above all window content.
        mParentView = (FrameLayout) mActivity.getWindow().getDecorView();
        mGuideView = new GuideView(mActivity);
        mTopShowView = new LinearLayout(mActivity);
        mTopShowView.setOrientation(LinearLayout.VERTICAL);
        // These full-screen params last only until show() adds the column with its own getLp
        // params.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT);
        mTopShowView.setLayoutParams(lp);
        mHoleList = new ArrayList<>();
        return this;
    }

    /**
     * 添加要高亮的view
     *
     * @param view 要高亮的view
     */
    public NewbieGuide addHighLightView(View view, int type) {
        // Each call adds another hole and does not check for duplicates. The type is stored as
        // given, and GuideView draws unknown types as rectangles.
        HoleBean mHoleBean = new HoleBean(view, type);
        mHoleList.add(mHoleBean);
        return this;
    }

    /**
     * Must come before addIndicateImg and show, because both read the type.
     */
    public NewbieGuide setType(int type) {
        mType = type;
        return this;
    }

    /**
     * Each check below replaces the layout params chosen by the one before, so the last matching
     * rule wins. With a screen height of 1920: a phone in portrait gets 480 (/4), Gravity.CENTER
     * gets 320 (/6), and the CAD layer, dimalign and note types get 384 (/5), or 640 (/3) on a
     * tablet.
     */
    public NewbieGuide addIndicateImg(int resId, int horizontalMethod) {
        // Starting height is a quarter of the screen. A phone in portrait keeps this value unless
        // a later rule replaces it.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            DeviceUtils.getScreenSizeHeight(mActivity) / 4);
        ImageView imageView = new ImageView(mActivity);
        // On tablets the height is a third in portrait and two fifths in landscape. A 1200px-high
        // landscape tablet gets 1200*2/5 = 480. FIT_XY stretches the image to fill that box.
        if (DeviceUtils.isTabletOrPad(mActivity)) {
            if (DeviceUtils.isScreenOriatationPortrait(mActivity)) {
                layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    DeviceUtils.getScreenSizeHeight(mActivity) / 3);
            } else {
                layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    DeviceUtils.getScreenSizeHeight(mActivity) * 2 / 5);
            }
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        } else {
            // A phone in portrait keeps the quarter height with CENTER_INSIDE, so the image is not
            // enlarged. A phone in landscape also gets a quarter height, but with FIT_XY
            // stretching.
            if (DeviceUtils.isScreenOriatationPortrait(mActivity)) {
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            } else {
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    DeviceUtils.getScreenSizeHeight(mActivity) / 4);
            }
        }
        // Gravity.CENTER overrides the device and orientation choices above, but the type checks
        // below can override it in turn.
        if (horizontalMethod == Gravity.CENTER) {
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DeviceUtils.getScreenSizeHeight(mActivity) / 6);
        }
        // For the layer type, portrait stretches with FIT_XY and landscape keeps the aspect ratio
        // with FIT_CENTER. Both use a fifth of the screen height, or a third on tablets.
        if(mType == NewbieGuideManager.TYPE_GUIDE_CAD_LAYER){
            if(DeviceUtils.isScreenOriatationPortrait(mActivity)){
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    DeviceUtils.getScreenSizeHeight(mActivity) / 5);
                if (DeviceUtils.isTabletOrPad(mActivity)) {
                    layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        DeviceUtils.getScreenSizeHeight(mActivity) / 3);
                }
            }else{
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    DeviceUtils.getScreenSizeHeight(mActivity) / 5);
                if (DeviceUtils.isTabletOrPad(mActivity)) {
                    layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        DeviceUtils.getScreenSizeHeight(mActivity) / 3);
                }
            }
        }
        if(mType == NewbieGuideManager.TYPE_GUIDE_CAD_DIMALIGN){
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DeviceUtils.getScreenSizeHeight(mActivity) / 5);
            if (DeviceUtils.isTabletOrPad(mActivity)) {
                layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    DeviceUtils.getScreenSizeHeight(mActivity) / 3);
            }
        }
        if(mType == NewbieGuideManager.TYPE_GUIDE_CAD_NOTE){
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DeviceUtils.getScreenSizeHeight(mActivity) / 5);
            if (DeviceUtils.isTabletOrPad(mActivity)) {
                layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    DeviceUtils.getScreenSizeHeight(mActivity) / 3);
            }
        }
        // The resource is set after the sizing, so only the final scale type and params apply to
        // it.
        imageView.setImageResource(resId);
        // Images are appended to the column, so calling this before or after the message decides
        // whether the image sits below or above it.
        mTopShowView.addView(imageView, layoutParams);
        return this;
    }

    /**
     * Appends a standalone message as a full-width row.
     */
    public NewbieGuide addMessage(String resText, int horizontalMethod) {
        mTopShowView.addView(generateMsgTv(resText), getTopViewLp(horizontalMethod));
        return this;
    }

    /**
     * Appends a standalone dismiss button with the given label.
     */
    public NewbieGuide addKnowTv(String resText, int horizontalMethod) {
        mTopShowView.addView(generateKnowTextView(resText), getTopViewLp(horizontalMethod));
        return this;
    }

    /**
     * Appends a message and a close button together. The button label comes from
     * R.string.guide_view_tips_close, not from the argument.
     */
    public NewbieGuide addMsgAndKnowTv(String resText, int horizontalMethod) {
        mTopShowView.addView(generateMsgAndKnowTv(resText), getTopViewLp(horizontalMethod));
        return this;
    }

    /**
     * The message is white and centred inside its full-width row.
     */
    private TextView generateMsgTv(String resText) {
        TextView textMessage = new TextView(mActivity);
        textMessage.setText(resText);
        textMessage.setTextColor(Color.WHITE);
        textMessage.setTextSize(floTextSize);
        // Adds 5dp of extra line spacing on top of a 1.3 line-height multiplier.
        textMessage.setLineSpacing(ScreenUtils.dpToPx(mActivity, 5), (float) 1.3);
        textMessage.setGravity(Gravity.CENTER);
        return textMessage;
    }

    /**
     * The button has white text with 15dp side padding and 5dp top and bottom padding on the white
     * background drawable.
     */
    private TextView generateKnowTextView(String resText) {
        TextView tv_guide_ok = new TextView(mActivity);
        tv_guide_ok.setTextColor(Color.WHITE);
        tv_guide_ok.setTextSize(floTextSize);
        tv_guide_ok.setPadding(ScreenUtils.dpToPx(mActivity, 15), ScreenUtils.dpToPx(mActivity, 5),
            ScreenUtils.dpToPx(mActivity, 15), ScreenUtils.dpToPx(mActivity, 5));
        tv_guide_ok.setBackgroundResource(R.drawable.guideview_solid_white_bg);
        tv_guide_ok.setText(resText);
        tv_guide_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes the same key that NewbieGuideManager.isAlreadyShowed() reads, so tapping
                // the button stops this guide type from being treated as unseen.
                AppSharedPreferences.getInstance().setBooleanValue("NewGuide_" + mType, true);
                remove();
            }
        });
        return tv_guide_ok;

    }

    private TextView generateKnowTextView(int resId) {
        TextView tv_guide_ok = new TextView(mActivity);
        tv_guide_ok.setTextColor(Color.WHITE);
        tv_guide_ok.setTextSize(floTextSize);
        tv_guide_ok.setPadding(ScreenUtils.dpToPx(mActivity, 15), ScreenUtils.dpToPx(mActivity, 5),
            ScreenUtils.dpToPx(mActivity, 15), ScreenUtils.dpToPx(mActivity, 5));
        tv_guide_ok.setBackgroundResource(resId);
        tv_guide_ok.setText("");
        tv_guide_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remove();
            }
        });
        return tv_guide_ok;

    }

    private LinearLayout generateMsgAndKnowTv(String resText) {
        LinearLayout linearLayout = new LinearLayout(mActivity);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        // One params object is shared by both children, so the message and the button each get a
        // 20dp top margin.
        LinearLayout.LayoutParams layoutParams =
            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = ScreenUtils.dpToPx(mActivity, 20);
        linearLayout.addView(generateMsgTv(resText), layoutParams);
        linearLayout.addView(generateKnowTextView(mActivity.getResources().getString(R.string.guide_view_tips_close)),
            layoutParams);
        return linearLayout;
    }

    /**
     * Gives each added child a fresh full-width, wrap-content params object, so rows in the column
     * never share params.
     */
    private LinearLayout.LayoutParams getTopViewLp(int horizontalMethod) {
        LinearLayout.LayoutParams layoutParams =
            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        return layoutParams;
    }

    /**
     * The left and right margins are both set from marginLeft, which keeps the block horizontally
     * centred with equal insets.
     */
    private RelativeLayout.LayoutParams getLp(int marginLeft, int marginTop) {

        // The width is the parent's width minus both margins. With marginLeft 160 on a 1080px-wide
        // overlay, the column is 760px wide.
        RelativeLayout.LayoutParams lp =
            new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.rightMargin = marginLeft;
        lp.leftMargin = marginLeft;
        lp.topMargin = marginTop;
        return lp;
    }

    /**
     * 创建并显示引导层
     */
    public void show() {
        // Needs at least one highlighted view, or get(0) throws. The margins come from the first
        // hole's rectangle. For a hole with top 100 and bottom 180, holeHeight is 80, and
        // TYPE_GUIDE_LOCAL_ROOT then uses side margins of 160 and a top margin of 320.
        int holeHeight = (int) (mHoleList.get(0).getRectF().bottom - Math.abs(mHoleList.get(0).getRectF().top));
        // Horizontal extent of the first hole (right minus |left|), used as the side margin for
        // the CAD layer, dimalign and note types.
        int holeWidth = (int) (mHoleList.get(0).getRectF().right - Math.abs(mHoleList.get(0).getRectF().left));
        float bottom = mHoleList.get(0).getRectF().bottom;
        float top = Math.abs(mHoleList.get(0).getRectF().top);
        // An unlisted type adds no text block, so only the overlay and its holes appear.
        switch (mType) {
            // Home menus and local edit use the hole height for both the side inset and the top
            // margin. A hole 80px high gives insets of 80 and a top margin of 80.
            case NewbieGuideManager.TYPE_GUIDE_HOME_MENUS:
                mGuideView.addView(mTopShowView, getLp(holeHeight, holeHeight));
                break;
            case NewbieGuideManager.TYPE_GUIDE_LOCAL_EDIT:
                mGuideView.addView(mTopShowView, getLp(holeHeight, holeHeight));
                break;
            case NewbieGuideManager.TYPE_GUIDE_LOCAL_ROOT:
                mGuideView.addView(mTopShowView, getLp(holeHeight * 2, holeHeight * 4));
                break;
            case NewbieGuideManager.TYPE_GUIDE_CAD_MENU:
                // Landscape doubles the side inset but keeps the top margin at one hole height.
                if (DeviceUtils.isScreenOriatationPortrait(mActivity)) {
                    mGuideView.addView(mTopShowView, getLp(holeHeight, holeHeight));
                } else {
                    mGuideView.addView(mTopShowView, getLp(holeHeight * 2, holeHeight));
                }
                break;
            case NewbieGuideManager.TYPE_GUIDE_CAD_RESULT:
                // The result type places the column three hole heights down. In landscape the side
                // inset is also tripled.
                if (DeviceUtils.isScreenOriatationPortrait(mActivity)) {
                    mGuideView.addView(mTopShowView, getLp(holeHeight, holeHeight * 3));
                } else {
                    mGuideView.addView(mTopShowView, getLp(holeHeight * 3, holeHeight * 3));
                }
                break;
            case NewbieGuideManager.TYPE_GUIDE_CAD_LAYER: {
                int margin;
                if (DeviceUtils.isScreenOriatationPortrait(mActivity)) {
                    // Screen-fraction top margin that ignores the hole height. On a 1920px-high
                    // screen, portrait gives 640 and landscape gives 320.
                    margin = DeviceUtils.getScreenSizeHeight(mActivity) / 3;
                } else {
                    margin = DeviceUtils.getScreenSizeHeight(mActivity) / 6;
                }
                // The layer, dimalign and note types use the hole width as each side inset. A hole
                // spanning 0 to 200 leaves 200px on both sides of the column.
                mGuideView.addView(mTopShowView, getLp(holeWidth, margin));
            }
            break;
            case NewbieGuideManager.TYPE_GUIDE_CAD_DIMALIGN: {
                int margin;
                if (DeviceUtils.isScreenOriatationPortrait(mActivity)) {
                    margin = DeviceUtils.getScreenSizeHeight(mActivity) / 3;
                } else {
                    margin = DeviceUtils.getScreenSizeHeight(mActivity) / 8;
                }
                mGuideView.addView(mTopShowView, getLp(holeWidth, margin));
            }
            break;
            case NewbieGuideManager.TYPE_GUIDE_CAD_NOTE: {
                int margin;
                if (DeviceUtils.isScreenOriatationPortrait(mActivity)) {
                    margin = DeviceUtils.getScreenSizeHeight(mActivity) / 3;
                } else {
                    margin = DeviceUtils.getScreenSizeHeight(mActivity) / 8;
                }
                mGuideView.addView(mTopShowView, getLp(holeWidth, margin));
            }
            break;
        }
        // Top padding keeps the text block below the status bar, because the overlay covers the
        // whole decor view.
        int statusBarHeight = ScreenUtils.getStatusBarHeight(mActivity);
        // The top margin set by getLp is measured below this padding. With a 72px status bar and a
        // margin of 80, the column starts 152px from the top of the window.
        mGuideView.setPadding(0, statusBarHeight, 0, 0);
        // Holes are handed to the GuideView before it is attached, so its first draw already has
        // them.
        mGuideView.setData(mHoleList);
        // The mask is added last to the decor FrameLayout, so it is drawn above all existing
        // window content.
        mParentView.addView(mGuideView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Runs during show(), right after the mask is attached and before it has been laid out or
        // drawn.
        if (mOnGuideChangedListener != null) {
            mOnGuideChangedListener.onShowed();
        }
        // The touch listener is attached after the view is added, and only when touch-anywhere is
        // enabled. Otherwise only the "know" button dismisses the guide.
        if (mEveryWhereTouchable) {
            // This listener runs only for touches that no child handles. A tap on the close button
            // is handled by the button's own click listener, which does the same work.
            mGuideView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    AppSharedPreferences.getInstance().setBooleanValue("NewGuide_" + mType,
                        true);
                    remove();
                    // Returning false leaves the event unconsumed. Later events in the same
                    // gesture call remove() again, which does nothing once the view is detached.
                    return false;
                }
            });
        }
    }

    /**
     * 移除引导层
     */
    public void remove() {
        // The parent check makes repeated calls no-ops, so recycler() and onRemoved() run at most
        // once per attach.
        if (mGuideView != null && mGuideView.getParent() != null) {
            // The bitmap is recycled and cleared before the mask is detached, so any later draw
            // would build a new one.
            mGuideView.recycler();
            ((ViewGroup) mGuideView.getParent()).removeView(mGuideView);
            // Runs only after the mask has left the view hierarchy.
            if (mOnGuideChangedListener != null) {
                mOnGuideChangedListener.onRemoved();
            }
        }
    }

    /**
     * 点击任一处都能让引导层消失
     */
    public NewbieGuide setEveryWhereTouchable(boolean transparent) {
        // The argument is the touch-anywhere flag. It must be set before show(), which reads it
        // only once.
        mEveryWhereTouchable = transparent;
        return this;
    }

    /**
     * Set this before show(), because onShowed fires inside that call.
     */
    public void setOnGuideChangedListener(OnGuideChangedListener onGuideChangedListener) {
        mOnGuideChangedListener = onGuideChangedListener;
    }
}
