/*
 * Maps a guide type to a preset NewbieGuide chain and runs that chain later through a Handler.
 * Callers create the manager with an activity and a type, add highlighted views, then call show(),
 * show(delay) or showWithListener(). close() removes the overlay. The static helpers read and
 * write the same per-type seen flag that dismissal writes, so callers can skip guides already
 * seen.
 */
package com.newbieguide;

import android.app.Activity;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;

import com.hxt.bvnhpo.R;
import com.stone.app.sharedpreferences.AppSharedPreferences;

/**
 * Builds and shows a NewbieGuide preset for one of the TYPE_GUIDE_* screens.
 */
public class NewbieGuideManager {

    private static final String TAG = "newbie_guide";

    /**
     * Created in the constructor and used by every add, show and close call on this manager.
     */
    private NewbieGuide mNewbieGuide;
    /**
     * Read when the posted runnable runs, and it picks the preset chain.
     */
    private int mType;
    private Activity mActivity;

    //首页，菜单说明
    public static final int TYPE_GUIDE_HOME_MENUS = 1;
    //本地编辑界面,进入编辑模式说明
    public static final int TYPE_GUIDE_LOCAL_EDIT = 2;
    //本地界面，进入文件夹说明
    public static final int TYPE_GUIDE_LOCAL_ROOT = 3;
    //绘图界面，菜单说明
    public static final int TYPE_GUIDE_CAD_MENU = 4;
    //绘图界面，计算结果说明
    public static final int TYPE_GUIDE_CAD_RESULT = 5;
    //绘图界面，图层说明
    public static final int TYPE_GUIDE_CAD_LAYER = 6;
    public static final int TYPE_GUIDE_CAD_DIMALIGN = 7;
    public static final int TYPE_GUIDE_CAD_NOTE = 8;

    /**
     * The activity provides the window, resources and screen size for the guide.
     */
    public NewbieGuideManager(Activity activity,int type){
        mNewbieGuide = new NewbieGuide(activity);
        mActivity = activity;
        mType = type;
    }

    /**
     * The second argument is passed unchanged to addHighLightView as the hole type. Add at least
     * one view before show(), which reads the first hole.
     */
    public NewbieGuideManager addView(View view,int shape){
        // The call returns this manager, so more views can be chained before show().
        mNewbieGuide.addHighLightView(view,shape);
        return this;
    }

    /**
     * Does nothing when the guide was never attached or is already removed.
     */
    public void close(){
        if(mNewbieGuide!=null)
            mNewbieGuide.remove();
    }

    public void show(){
        // A zero delay still posts the work, so the guide appears after the current message is
        // done, not during this call.
        this.show(0);
    }

    public void show(long delay){
        // The Handler is created on the calling thread, so show() must be called from a thread
        // that has a Looper. The guide is built when the runnable runs, not at this call.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // setType() runs first in every chain because addIndicateImg() reads the type. A
                // type with no case here shows nothing.
                switch (mType) {
                    // The first five types add the image before the message, so the message
                    // appears below the image. Their LEFT and RIGHT image arguments do not match
                    // Gravity.CENTER, so the image size follows the device and orientation rules.
                    case TYPE_GUIDE_HOME_MENUS:
                        mNewbieGuide.setEveryWhereTouchable(true)
                            .setType(mType)
                            .addIndicateImg(R.drawable.roundcorner_color_transparent, Gravity.LEFT)
                            .addMsgAndKnowTv(mActivity.getResources().
                                    getString(R.string.guide_view_tips_leftmenus), Gravity.CENTER)
                            .show();
                        break;
                    case TYPE_GUIDE_LOCAL_EDIT:
                        mNewbieGuide.setEveryWhereTouchable(true)
                            .setType(mType)
                            .addIndicateImg(R.drawable.roundcorner_color_transparent, Gravity.RIGHT)
                            .addMsgAndKnowTv(mActivity.getResources().
                                    getString(R.string.guide_view_tips_editmode), Gravity.CENTER)
                            .show();
                        break;
                    case TYPE_GUIDE_LOCAL_ROOT:
                        mNewbieGuide.setEveryWhereTouchable(true)
                            .setType(mType)
                            .addIndicateImg(R.drawable.roundcorner_color_transparent, Gravity.LEFT)
                            .addMsgAndKnowTv(mActivity.getResources().
                                    getString(R.string.guide_view_tips_folderclick), Gravity.CENTER)
                            .show();
                        break;
                    case TYPE_GUIDE_CAD_MENU:
                        mNewbieGuide.setEveryWhereTouchable(true)
                            .setType(mType)
                            .addIndicateImg(R.drawable.roundcorner_color_transparent, Gravity.RIGHT)
                            .addMsgAndKnowTv(mActivity.getResources().
                                    getString(R.string.guide_view_tips_cad_menu), Gravity.CENTER)
                            .show();
                        break;
                    case TYPE_GUIDE_CAD_RESULT:
                        mNewbieGuide.setEveryWhereTouchable(true)
                            .setType(mType)
                            .addIndicateImg(R.drawable.roundcorner_color_transparent, Gravity.LEFT)
                            .addMsgAndKnowTv(mActivity.getResources().
                                    getString(R.string.guide_view_tips_cad_result), Gravity.CENTER)
                            .show();
                        break;
                    case TYPE_GUIDE_CAD_LAYER:
                        // For these three types the message is added before the image, so in the
                        // vertical container the text sits above the image instead of below it.
                        mNewbieGuide.setEveryWhereTouchable(true)
                            .setType(mType)
                            .addMsgAndKnowTv(mActivity.getResources().
                                    getString(R.string.guide_view_tips_cad_layer), Gravity.CENTER)
                            .addIndicateImg(R.drawable.roundcorner_color_transparent, Gravity.CENTER)
                            .show();
                        break;
                    case TYPE_GUIDE_CAD_DIMALIGN:
                        mNewbieGuide.setEveryWhereTouchable(true)
                            .setType(mType)
                            .addMsgAndKnowTv(mActivity.getResources().
                                    getString(R.string.guide_view_tips_cad_dimalign), Gravity.CENTER)
                            .addIndicateImg(R.drawable.roundcorner_color_transparent, Gravity.CENTER)
                            .show();
                        break;
                    case TYPE_GUIDE_CAD_NOTE:
                        mNewbieGuide.setEveryWhereTouchable(true)
                            .setType(mType)
                            .addMsgAndKnowTv(mActivity.getResources().
                                    getString(R.string.guide_view_tips_cad_note), Gravity.CENTER)
                            .addIndicateImg(R.drawable.roundcorner_color_transparent, Gravity.CENTER)
                            .show();
                        break;
                }
            }
        },delay);
    }

    /**
     * The listener must be set before the post. onShowed() runs inside show() right after the
     * overlay is attached.
     */
    public void showWithListener(int delay,NewbieGuide.OnGuideChangedListener listener){
        // Replaces any listener set earlier on this manager's guide.
        mNewbieGuide.setOnGuideChangedListener(listener);
        show(delay);
    }

    /**
     * Reads the "NewGuide_<type>" flag. It is written when the user taps the "know" button or
     * touches the overlay, or when setAlreadyShowed() is called.
     */
    public static boolean isAlreadyShowed(Activity activity,int type){
        // Returns false when the flag has never been written, so a new install sees every guide as
        // unseen.
        return AppSharedPreferences.getInstance().getBooleanValue("NewGuide_"+type, false);
    }

    /**
     * Marks a type as seen without showing it, using the same key the guide writes on dismissal.
     */
    public static void setAlreadyShowed(Activity activity,int type) {
        AppSharedPreferences.getInstance().setBooleanValue("NewGuide_"+type, true);
    }

}
