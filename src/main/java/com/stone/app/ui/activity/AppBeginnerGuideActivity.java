/*
 * Shows a first-run guide as a swipeable pager of full-screen images, with a row of dot buttons
 * marking the current page. onCreate first wires the views, then loadDataAndView picks the Chinese
 * or default image set by language, resets the adapter and rebuilds the dots, so mGuideResIds is
 * fixed before the pager asks for pages. Skip, start, swiping past the last page and the login
 * link all record that the guide was shown and finish this activity. It also asks for storage and
 * audio permissions, asks for phone-state permission when no IMEI can be read, and refreshes the
 * server list.
 */
package com.stone.app.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.hxt.bvnhpo.R;
import com.rensabex.JNIMethodCall;
import com.stone.app.AppManager;
import com.stone.app.sharedpreferences.AppSharedPreferences;
import com.stone.app.ui.base.BaseActivity;
import com.stone.permission.PermissionListener;
import com.stone.permission.PermissionsUtil;
import com.stone.tools.DeviceUtils;
import com.stone.tools.ImageUtils;
import com.stone.tools.LogUtils;

public class AppBeginnerGuideActivity extends BaseActivity {

    private Context mContext;

    private ViewPager mGuideViewPager;
    private BasePagerAdapter mGuideAdapter;
    /**
     * Page index captured when a drag starts; it stays -1 until the first drag, so it never
     * matches a page before the user touches the pager.
     */
    private int mViewPagerIndex = -1;

    /**
     * The adapter reads this array for both the page count and the images, and loadDataAndView
     * swaps in the English or Chinese set, so the pages and the dot count always follow the same
     * array.
     */
    private int[] mGuideResIds = {R.drawable.beginner_guide_1, R.drawable.beginner_guide_2, R.drawable.beginner_guide_3, R.drawable.beginner_guide_4};//当前显示的图片ID
    private int[] mGuideResIds_EN = {R.drawable.beginner_guide_1, R.drawable.beginner_guide_2, R.drawable.beginner_guide_3, R.drawable.beginner_guide_4};//英文引导图片ID
    private int[] mGuideResIds_ZH = {R.drawable.beginner_guide_zh_1, R.drawable.beginner_guide_zh_2, R.drawable.beginner_guide_zh_3, R.drawable.beginner_guide_zh_4};//中文引导图片ID

    private Button buttonAppSkip; // 跳过
    private Button buttonAppStart; // 开始体验
    private TextView textViewRegisterGo;

    /**
     * Header banner 底部小图标
     */
    private RadioGroup radioGroupBanner = null;
    /**
     * Id of the checked dot; onPageSelected replaces it with the id of the child at the newly
     * selected position.
     */
    private int radioGroupSelectID = R.id.radioButton0; // 当前选择的旋转图片ID

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_app_beginner_guide);
        mContext = this;
        initViews();
        loadDataAndView();
        requestPermissions();

        // When no IMEI can be read, the phone-state request goes through a 500 ms delayed message
        // to handlerMain, spacing it after the storage and audio request made just above.
        String imei = DeviceUtils.getIMEI_Real(this);
        if (TextUtils.isEmpty(imei)) {
            handlerMain.sendEmptyMessageDelayed(111, 500);
        }

        // 清理缓存，重新获取服务器列表
        AppSharedPreferences.getInstance().setServerListDefaultCode(null);
        startTaskAuthServerList("");
    }

    /**
     * Built as a field while the activity is created on the main thread, so its messages are
     * handled there; only what 111 is acted on, and any other code is ignored.
     */
    Handler handlerMain = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int msgWhat = msg.what;
            switch (msgWhat) {
                case 111:
                    requestPermissionsReadPhoneInfo();
                    break;
            }
        }
    };

    /**
     * 申请存储读写和录音权限
     */
    private void requestPermissions() {
        // Uses the application context, and the listener only logs the outcome; nothing in this
        // activity waits for the result or changes behaviour because of it.
        PermissionsUtil.requestPermission(getApplication(), new PermissionListener() {
            @Override
            public void permissionGranted(String[] permissions) {
                LogUtils.d("用户允许了访问:存储设备读取和写入");
            }

            @Override
            public void permissionDenied(String[] permissions) {
                LogUtils.d("用户拒绝了访问:存储设备读取和写入");
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * 获取 IMEI
     */
    private void requestPermissionsReadPhoneInfo() {
        PermissionsUtil.requestPermission(getApplication(), new PermissionListener() {
            @Override
            public void permissionGranted(String[] permissions) {
                LogUtils.d("用户允许了访问:读取电话信息获取唯一属性的IMEI");
            }

            @Override
            public void permissionDenied(String[] permissions) {
                LogUtils.d("用户拒绝了访问::读取电话信息获取唯一属性的IMEI");
            }
        }, Manifest.permission.READ_PHONE_STATE);
    }

    private void initViews() {
        try {
            hideBaseHeader();

            // 跳过
            buttonAppSkip = (Button) findViewById(R.id.buttonAppSkip);
            buttonAppSkip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoMainPage();
                }
            });

            // 开始体验
            buttonAppStart = (Button) findViewById(R.id.buttonAppStart);
            buttonAppStart.setVisibility(View.INVISIBLE);
            buttonAppStart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoMainPage();
                }
            });

            // 立即登录
            textViewRegisterGo = (TextView) findViewById(R.id.textViewRegisterGo);
            // For a signed-in user the login link is hidden but keeps its listener; an INVISIBLE
            // view takes no taps, so it can't be used.
            boolean isUserLogin = checkUserLogin();
            if (isUserLogin) {
                textViewRegisterGo.setVisibility(View.INVISIBLE);
            } else {
                textViewRegisterGo.setVisibility(View.VISIBLE);
            }
            textViewRegisterGo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records the event, marks the guide as shown, opens login with the Scheme
                    // extra and CLEAR_TOP, then finishes this activity straight after starting the
                    // login screen.
                    JNIMethodCall.setUmengDataAnalysis("GUIDEPAGE_LOGIN");
                    AppSharedPreferences.getInstance().setGuideShow(true);
                    Intent intent = new Intent(mContext, AccountLoginActivity.class);
                    intent.putExtra("Scheme", true);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivityForResult(intent, 120);
                    AppManager.getInstance().finishActivity(AppBeginnerGuideActivity.this);
                }
            });

            /**
             * guid viewPager's
             */
            mGuideViewPager = (ViewPager) findViewById(R.id.viewpager_beginner_guide_guidePager);
            mGuideAdapter = new BasePagerAdapter();
            mGuideViewPager.setAdapter(mGuideAdapter);
            mGuideViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                    // 在最后一页继续滑动时进入主页
                    if (i == (mGuideResIds.length - 1) && mViewPagerIndex == i) {
                        gotoMainPage();
                    }
                }

                @Override
                public void onPageSelected(int position) {
                    // Keeps the dot row in step with the page; this needs a dot child at every
                    // position, which addRadioGroupChild provides, one per image.
                    radioGroupSelectID = radioGroupBanner.getChildAt(position).getId();
                    radioGroupBanner.check(radioGroupSelectID);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    // Recording the page only when a drag starts lets onPageScrolled tell a drag
                    // that began on the last page from one that merely reached it.
                    if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                        mViewPagerIndex = mGuideViewPager.getCurrentItem();
                    }
                }
            });

            /**
             * Header banner 底部小图标
             */
            radioGroupBanner = (RadioGroup) findViewById(R.id.radioGroupBanner);
            // Takes the layout's initially checked dot; loadDataAndView then replaces it with the
            // first child.
            radioGroupSelectID = radioGroupBanner.getCheckedRadioButtonId();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared exit for skip, start and swiping past the end: saves that the guide was shown, opens
     * MainActivityHome and finishes this activity through AppManager.
     */
    private void gotoMainPage() {
        AppSharedPreferences.getInstance().setGuideShow(true);
        Intent intent = new Intent(this, MainActivityHome.class);
        startActivity(intent);
        AppManager.getInstance().finishActivity(AppBeginnerGuideActivity.this);
    }

    /**
     * Runs after initViews, because it needs mGuideViewPager and radioGroupBanner already found;
     * any exception is only printed.
     */
    private void loadDataAndView() {
        try {
            if (!checkLanguageChinese()) {
                mGuideResIds = mGuideResIds_EN;
            } else {
                mGuideResIds = mGuideResIds_ZH;
            }
            // A new adapter is set after the array swap so that the pager builds its pages and
            // count from the chosen set.
            mGuideAdapter = new BasePagerAdapter();
            mGuideViewPager.setAdapter(mGuideAdapter);

            /**
             * Header banner 底部小图标
             */
            addRadioGroupChild(mGuideResIds.length);
            // Checks the first dot to match page 0; with four images the group now holds four
            // dots.
            radioGroupSelectID = radioGroupBanner.getChildAt(0).getId();
            radioGroupBanner.check(radioGroupSelectID);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Header banner 底部小图标
     */
    private void addRadioGroupChild(int child) {
        // Keeps the layout's first dot as a template and removes every later one from the end
        // backwards, so the indexes stay valid while removing; clearCheck first drops any check
        // held by a dot about to be removed.
        try {
            radioGroupBanner.clearCheck();
            int cCount = radioGroupBanner.getChildCount();
            for (int i = cCount - 1; i > 0; i--) {
                radioGroupBanner.removeViewAt(i);
            }
            // Adds child - 1 dots after the template, giving child dots in total; when child is 0
            // or 1, only the template remains.
            for (int i = 1; i < child; i++) {
                RadioButton radio = new RadioButton(mContext);
                radio.setButtonDrawable(android.R.color.transparent);
                radio.setBackgroundResource(R.drawable.selector_banner_point);
                // Copies the template's layout params so every added dot gets the same size and
                // margins.
                radio.setLayoutParams(radioGroupBanner.getChildAt(0).getLayoutParams());
                radio.setPadding(10, 10, 10, 10);
                radio.setTag(i);
                radio.setGravity(Gravity.CENTER);
                // Dots only display the page: they can't be clicked or focused, so the checked dot
                // changes only through onPageSelected.
                radio.setClickable(false);
                radio.setFocusable(false);
                radio.setFocusableInTouchMode(false);
                radioGroupBanner.addView(radio);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置viewPager 的 adapter
     */
    public class BasePagerAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page inflates its own view and decodes its image by resource id, with position
            // indexing mGuideResIds within 0 to getCount() - 1.
            View view = View.inflate(mContext, R.layout.activity_app_beginner_guide_page, null);
            ImageView iv_guide = (ImageView) view.findViewById(R.id.imageViewGuide);
            iv_guide.setImageBitmap(ImageUtils.getBitmapFromResID(mContext, mGuideResIds[position]));
            // The view itself is returned as the page key, which isViewFromObject compares by
            // identity and destroyItem removes.
            container.addView(view, 0);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return mGuideResIds.length;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * 设备配置变化
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
