/*
 * Hosts the home tab: a top radio bar switches a ViewPager that cannot be swiped between two child
 * fragments, and the fragment passes visibility, activity results and edit-mode or update requests
 * to the child that is current. In onAttach the host activity gets handlerFragmentTab0 and posts
 * messages to it; EventBus events become the same messages, or badge and button updates. Two
 * indexes are kept: currIndex follows the pager's selected page, and
 * intRadioGroupTopBarCurrentIndex follows the radio bar and message 20. initViewFragment must run
 * initTopBar before refreshMessageCount, because the badge TextView and the VIP badge are created
 * there.
 */
package com.stone.app.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.hxt.bvnhpo.R;
import com.rensabex.JNIMethodCall;
import com.newbieguide.NewbieGuideManager;
import com.stone.app.ApplicationStone;
import com.stone.app.http.BaseAPI;
import com.stone.app.model.EventBusData;
import com.stone.app.sharedpreferences.AppSharedPreferences;
import com.stone.app.ui.activity.AccountProductShowActivity;
import com.stone.app.ui.activity.MainActivityHome;
import com.stone.app.ui.base.BaseFragment;
import com.stone.app.ui.view.BadgeView;
import com.stone.app.ui.widget.StoneViewPaper;
import com.stone.tools.DeviceUtils;
import com.stone.tools.LogUtils;
import com.stone.tools.MikyouCommonDialog;

import java.util.ArrayList;

public class FragmentTab0 extends BaseFragment {
    private MainActivityHome mainActivity;
    private boolean isGridView = false;
    private boolean boolEditMode = false;
    private ArrayList<Fragment> fragmentsList;
    private StoneViewPaper mPager;// 页卡内容
    private int currIndex = 0;// 当前页卡编号
    private TextView textViewMessageCount2;
    private Context mContext;
    private RadioGroup radioGroupTopBar;
    private Button buttonTopMyManage;
    private BadgeView badgeView;

    /**
     * Static, so it holds the root view of the most recently built instance and all instances
     * share it; both init methods assign it.
     */
    public static View homeView;

    /**
     * param2 is stored as a boxed Integer through putSerializable, which getInt in onCreate can
     * still read back.
     */
    public static FragmentTab0 newInstance(String param1, int param2) {
        FragmentTab0 fragment = new FragmentTab0();
        Bundle args = new Bundle();
        args.putSerializable("param1", param1);
        args.putSerializable("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    public FragmentTab0() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String mParam1 = (String) getArguments().getSerializable("param1");
            int mParam2 = getArguments().getInt("param2");
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected int getLayoutIdFragment() {
        return R.layout.activity_main_fragment_tab0;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            //当Fragment被隐藏时
            LogUtils.d("FragmentTab0 当前隐藏");
            // Hiding or showing this tab passes the change only to the child on the current page,
            // chosen by currIndex; the other child keeps its last hint.
            if (currIndex == 0) {
                mFragmentTab0_0.setUserVisibleHint(false);
            } else {
                mFragmentTab0_1.setUserVisibleHint(false);
            }
        } else {
            //当Fragment被显示时
            LogUtils.d("FragmentTab0 当前显示");
            if (currIndex == 0) {
                mFragmentTab0_0.setUserVisibleHint(true);
            } else {
                mFragmentTab0_1.setUserVisibleHint(true);
            }
        }
    }

    /**
     * 只能为ViewPager + fragment 中fragment进行控制 Visibility;
     * @param isVisibleToUser 是否显示出来了
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The null checks cover calls made before InitViewPager creates the children, since a
        // pager can set this hint before the view exists.
        if (currIndex == 0) {
            if (mFragmentTab0_0 != null) {
                mFragmentTab0_0.setUserVisibleHint(isVisibleToUser);
            }
        } else {
            if (mFragmentTab0_1 != null) {
                mFragmentTab0_1.setUserVisibleHint(isVisibleToUser);
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be MainActivityHome or this cast throws; registering the handler here lets
        // the activity send messages 3, 10, 20 and 99 into this fragment.
        mainActivity = (MainActivityHome) activity;
        mainActivity.setHandlerTab0(handlerFragmentTab0);
    }

    @Override
    protected void initViewFragment(View homeView, Bundle savedInstanceState) {
        mContext = getHoldingActivity();
        this.homeView = homeView;
        //TOP BAR
        initTopBar(homeView);
        //ViewPager
        InitViewPager(homeView);
        ///MsgBadge
        refreshMessageCount(ApplicationStone.getInstance().getActivityMessageNewCount());
    }

    @Override
    protected void initDataFragment(View homeView) {
        this.homeView = homeView;
    }

    /**
     * Built without a Looper argument, so it binds to the looper of the thread that creates the
     * fragment, normally the main thread, which lets its cases touch views.
     */
    public Handler handlerFragmentTab0 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3://Fragment Last Item Then Update List
                    // Only the first child is asked to update its list, and only while the radio
                    // bar is on index 0; otherwise the request is dropped.
                    if (intRadioGroupTopBarCurrentIndex == 0 && mFragmentTab0_0 != null) {
                        mFragmentTab0_0.handlerFragmentChild.sendEmptyMessage(3);//Update
                    }
                    break;

                case 10:
                    // The flag flips on each message 10, e.g. false to true on the first and back
                    // to false on the second, and the current child gets message 1 to switch its
                    // own mode.
                    boolEditMode = !boolEditMode;
                    if (intRadioGroupTopBarCurrentIndex == 0) {
                        if (mFragmentTab0_0 != null) {
                            mFragmentTab0_0.handlerFragmentChild.sendEmptyMessage(1);
                        }
                    } else {
                        if (mFragmentTab0_1 != null) {
                            mFragmentTab0_1.handlerFragmentChild.sendEmptyMessage(1);
                        }
                    }
                    break;

                case 20://ViewPager跳转
                    // setCurrentItem triggers onPageSelected, which then updates currIndex, so the
                    // two indexes stay in step.
                    intRadioGroupTopBarCurrentIndex = msg.arg1;
                    mPager.setCurrentItem(intRadioGroupTopBarCurrentIndex);
                    break;
                case 99:
                    showGuidePage1();
                    break;
            }
        }
    };

    private NewbieGuideManager mNewbieGuideManager;

    public void showGuidePage1() {
    }

    /**
     * 顶部RadioGroup当前位置
     */
    private int intRadioGroupTopBarCurrentIndex = 0;

    private void refreshMessageCount(int msgCount) {
        if (msgCount > 0) {
            // Example: 7 shows "7"; 0 or any negative count shows "0" as INVISIBLE, which keeps
            // the badge's layout space.
            textViewMessageCount2.setText(msgCount + "");
            textViewMessageCount2.setVisibility(View.VISIBLE);
        } else {
            textViewMessageCount2.setText("0");
            textViewMessageCount2.setVisibility(View.INVISIBLE);
        }
    }

    private int intRadioGroupTopBarSelected;

    private void initTopBar(View homeView) {
        //MsgBadge
        textViewMessageCount2 = (TextView) homeView.findViewById(R.id.textViewMessageCount2);
        homeView.findViewById(R.id.buttonTopMyCenter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mainActivity.openLeftMenus();
            }
        });

        //buttonTopMyManage
        buttonTopMyManage = (Button) homeView.findViewById(R.id.buttonTopMyManage);
        buttonTopMyManage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the VIP_SERVICE analytics event before branching.
                JNIMethodCall.setUmengDataAnalysis("VIP_SERVICE");
                // Paid VIP users go straight to chat: tablets through openQQ with a fixed account
                // string, phones through openQQ_QiDian with the configured professional service
                // id; all other users get the upgrade dialog.
                if (getHoldingActivity().checkUserVIP_Pay()) {
                    if (DeviceUtils.isTabletOrPad(ApplicationStone.getInstance())) {//判断是否为平板
                        DeviceUtils.openQQ(mContext,"800000001");
                    } else {
                        DeviceUtils.openQQ_QiDian(mContext, AppSharedPreferences.getInstance().getAppParams().getProfessionalCustomerService());
                    }
                } else {
                    showCustomerService();
                }

            }
        });
        buttonTopMyManage.setCompoundDrawablesWithIntrinsicBounds(R.drawable.vip_customer_service, 0, 0, 0);
        // The badge is attached to buttonTopMyManage and must exist before
        // showCustomerServiceIcon, which sets its visibility.
        badgeView = new BadgeView(mContext, buttonTopMyManage);
        badgeView.setHeight(20);
        badgeView.setWidth(20);
        badgeView.setBadgeMargin(DeviceUtils.dip2px(mContext, 5), DeviceUtils.dip2px(mContext, 5));
        badgeView.setBackgroundResource(R.drawable.vip_icon);
        badgeView.setBadgePosition(1);
        badgeView.show();
        showCustomerServiceIcon();

        //RadioGroup Web Item
        radioGroupTopBar = (RadioGroup) homeView.findViewById(R.id.radioGroupTopBar);
        radioGroupTopBar.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                intRadioGroupTopBarSelected = checkedId;
                // Any checked button other than radioButton0 maps to index 1, which matches the
                // page order set in InitViewPager.
                if (group.getCheckedRadioButtonId() == R.id.radioButton0) {//跳转 index 0
                    intRadioGroupTopBarCurrentIndex = 0;//改变位置
                    JNIMethodCall.setUmengDataAnalysis("OPEN_HOME_RECENT");
                } else {//跳转 index 1
                    intRadioGroupTopBarCurrentIndex = 1;//改变位置
                    JNIMethodCall.setUmengDataAnalysis("OPEN_HOME_FAVORITE");
                }

                // The page change goes through message 20 instead of calling setCurrentItem
                // directly, so radio clicks and messages from the activity share one path.
                Message msg = new Message();
                msg.arg1 = intRadioGroupTopBarCurrentIndex;
                msg.what = 20;
                handlerFragmentTab0.sendMessage(msg);

            }
        });
        //TEXT
        intRadioGroupTopBarSelected = R.id.radioButton0;
        ((RadioButton) radioGroupTopBar.getChildAt(0)).setText(mContext.getResources().getString(R.string.menu_bottom_home_tab0));
        ((RadioButton) radioGroupTopBar.getChildAt(1)).setText(mContext.getResources().getString(R.string.menu_bottom_home_tab1));
    }

    private void showCustomerServiceIcon() {
        // The button and its badge are shown only with a Chinese-language UI and a paid VIP user;
        // in every other case both are INVISIBLE but keep their space.
        if (getHoldingActivity().checkLanguageChinese()) {
            if (getHoldingActivity().checkUserVIP_Pay()) {
                buttonTopMyManage.setVisibility(View.VISIBLE);
                badgeView.setVisibility(View.VISIBLE);
            } else {
                buttonTopMyManage.setVisibility(View.INVISIBLE);
                badgeView.setVisibility(View.INVISIBLE);
            }
        } else {
            buttonTopMyManage.setVisibility(View.INVISIBLE);
            badgeView.setVisibility(View.INVISIBLE);
        }
    }

    FragmentTab0_0 mFragmentTab0_0;
    FragmentTab0_1 mFragmentTab0_1;

    /**
     *  ViewPager跳转
     */
    private void InitViewPager(View view) {
        mPager = (StoneViewPaper) view.findViewById(R.id.vPager);
        // Swiping is off, so the page changes only through the radio bar or message 20.
        mPager.setScrollable(false);//禁止滑动
        fragmentsList = new ArrayList<Fragment>();
        mFragmentTab0_0 = new FragmentTab0_0();
        mFragmentTab0_1 = new FragmentTab0_1();
        // List order sets the page indexes: 0 is FragmentTab0_0 and 1 is FragmentTab0_1.
        fragmentsList.add(mFragmentTab0_0);
        fragmentsList.add(mFragmentTab0_1);

        // The child fragment manager nests both pages inside this fragment, so they follow its
        // lifecycle.
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getChildFragmentManager(), fragmentsList);
        mPager.setAdapter(adapter);
        mPager.setOnPageChangeListener(new MyOnPageChangeListener());

        mPager.setCurrentItem(0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results, including those for request 170 started from showCustomerService, go to the
        // child on the current page, chosen by currIndex.
        if (currIndex == 0) {
            mFragmentTab0_0.onActivityResult(requestCode, resultCode, data);
        } else {
            mFragmentTab0_1.onActivityResult(requestCode, resultCode, data);
        }
    }

    // ViewPager 改变事件
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // This is the only place currIndex changes, so it follows the pager through this
            // callback.
            currIndex = position;
        }
    }

    @Override
    protected void onReceiveEvent(EventBusData eventData) {
        switch (eventData.getCode()) {
            case 3355443: {//消息数量更新
                // The event data must be an integer in text form, or parseInt throws
                // NumberFormatException.
                int msgShowCount = Integer.parseInt(eventData.getData().toString());
                refreshMessageCount(msgShowCount);
                break;
            }
            case 4473924: {//编辑模式
                Message msg = new Message();
                // The edit-mode toggle is sent as message 10, so it runs on the handler's thread
                // like the other requests.
                msg.arg1 = intRadioGroupTopBarCurrentIndex;
                msg.what = 10;
                handlerFragmentTab0.sendMessage(msg);
                break;
            }
            case 2236962://新手引导
                // Guide message 99 is posted to run 500 ms later instead of at once.
                handlerFragmentTab0.sendEmptyMessageDelayed(99, 500);
                break;

            case 2236975://VIP状态变化
                // Checks language and VIP state again so the customer-service button follows
                // changes in VIP status.
                showCustomerServiceIcon();
                break;
        }
    }

    private void showCustomerService() {
        MikyouCommonDialog mMikyouCommonDialog = new MikyouCommonDialog(mContext, mContext.getString(R.string.user_vip_customer_service_tips), "", mContext.getString(R.string.account_user_upgrade_now), mContext.getString(R.string.cancel), true, true);
        mMikyouCommonDialog.setOnDiaLogListener(new MikyouCommonDialog.OnDialogListener() {
            @Override
            public void dialogPositiveListener(View view, DialogInterface dialog, int which) {
                // A current VIP who is not on a trial gets the upgrade page; trial users and
                // non-VIPs get the payment page with an empty second argument. Both open
                // AccountProductShowActivity with request code 170 and FLAG_ACTIVITY_CLEAR_TOP.
                if (getHoldingActivity().checkUserVIP_Now() && !getHoldingActivity().checkUserVIP_Try()) {//当前为非试用VIP用户,使用升级
                    Intent intent = new Intent(mContext, AccountProductShowActivity.class);
                    intent.putExtra("title", mContext.getString(R.string.account_user_upgrade_now));
                    intent.putExtra("url", BaseAPI.getProductUpgrade(mContext));
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivityForResult(intent, 170);
                } else {
                    Intent intent = new Intent(mContext, AccountProductShowActivity.class);
                    intent.putExtra("title", mContext.getString(R.string.account_user_upgrade_now));
                    intent.putExtra("url", BaseAPI.getProductPay(mContext, ""));
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivityForResult(intent, 170);
                }
            }

            @Override
            public void dialogNegativeListener(View view, DialogInterface dialog, int which) {

            }
        });
        mMikyouCommonDialog.showDialog();
    }

}
