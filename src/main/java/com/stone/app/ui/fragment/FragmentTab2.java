/*
 * Hosts the cloud tab in the same shape as the local tab: a two-button radio group over a
 * non-swipeable pager of FragmentTab2_0 and FragmentTab2_1, with top-bar actions sent through
 * handlerFragmentTab2 (12 toggles edit mode in the current child, 22 switches pages). It adds a
 * login gate: showMyCloudLogin reads the stored login status and either disables the top-bar
 * controls and shows a no-data tip whose button opens the login page, or enables them and hides
 * the tip. onActivityResult rechecks login and forwards the result to both children rather than
 * only the visible one.
 */
package com.stone.app.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.hxt.bvnhpo.R;
import com.rensabex.JNIMethodCall;
import com.stone.app.ApplicationStone;
import com.stone.app.model.EventBusData;
import com.stone.app.sharedpreferences.AppSharedPreferences;
import com.stone.app.ui.activity.MainActivityHome;
import com.stone.app.ui.base.BaseFragment;
import com.stone.app.ui.view.NoDataTipsWidget;
import com.stone.app.ui.widget.StoneViewPaper;

import java.util.ArrayList;

public class FragmentTab2 extends BaseFragment {

	/**
	 * Login prompt overlay; initViewFragment sets its text, image and button before
	 * showMyCloudLogin toggles its visibility.
	 */
	NoDataTipsWidget noDataTipsView;//暂无数据提示
	FragmentTab2_0 mFragmentTab2_0;
	FragmentTab2_1 mFragmentTab2_1;
	private Context mContext;
	private StoneViewPaper mPager;//页卡内容
	private ArrayList<Fragment> fragmentsList;
	private MainActivityHome mainActivity;
	private TextView textViewMessageCount2;

	private RadioGroup radioGroupTopBar;
	private RadioButton radioButton0;
	private RadioButton radioButton1;
	private View buttonTopMyCenter;
	private View buttonTopMyManage;

	/**
	 * 顶部栏操作与页卡切换的消息处理；
	 */
	public Handler handlerFragmentTab2 = new Handler() {

		// Uses codes 12 and 22, distinct from FragmentTab1's 11 and 21, and the activity gets this
		// handler through its own setHandlerTab2.
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 12:
				boolEditMode=!boolEditMode;
				// The edit toggle goes to the child of the page chosen by the radio group; each
				// child receives message 1.
				if (intRadioGroupTopBarCurrentIndex == 0) {
					if (mFragmentTab2_0 != null) {
						mFragmentTab2_0.handlerFragmentChild.sendEmptyMessage(1);
					}
				} else {
					if (mFragmentTab2_1 != null) {
						mFragmentTab2_1.handlerFragmentChild.sendEmptyMessage(1);
					}
				}
				break;
			case 22:
				// arg1 is 0 or 1 from the radio listener and also becomes the index later 12
				// messages route by.
				intRadioGroupTopBarCurrentIndex=msg.arg1;
				//通过点击RadioButton切换页面
				mPager.setCurrentItem(intRadioGroupTopBarCurrentIndex);
				break;
			default:
				break;
			}

		}
	};

	private boolean isGridView = false;
	private boolean boolEditMode = false;
	private int currIndex = 0;

	//下半部(viewpage)内容控制变量定义；
	private int intRadioGroupTopBarSelected;
	private int intRadioGroupTopBarCurrentIndex=0;

	/**
	 * 网盘待发消息数
	 * @param intActivityMessageCount
	 */
	public void refreshMessageCount(int intActivityMessageCount){
		// A count of zero or less hides the badge but still sets "0" as its text; INVISIBLE keeps
		// its layout space.
		if(intActivityMessageCount>0){
			textViewMessageCount2.setText(intActivityMessageCount+"");
			textViewMessageCount2.setVisibility(View.VISIBLE);
		} else {
			textViewMessageCount2.setText("0");
			textViewMessageCount2.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected void initViewFragment(View home, Bundle bundle) {
		// Set first because the tip text and initTopBar read resources through mContext.
		this.mContext = getHoldingActivity();

		noDataTipsView = (NoDataTipsWidget) home.findViewById(R.id.nodata_tipsview);
		noDataTipsView.setText(mContext.getString(R.string.nodata_cloud));
		noDataTipsView.setImage(R.drawable.nodata_cloud);
		noDataTipsView.setButtonVisible(true);
		noDataTipsView.setButtonClickListener(new NoDataTipsWidget.ButtonOnClickListener() {
			@Override
			public void OnClick() {
				//友盟统计
				JNIMethodCall.setUmengDataAnalysis("CALL_DF_CLOUD_LOGIN");
				// Opens the login page through the holding activity; a later login is handled when
				// the result returns to onActivityResult.
				getHoldingActivity().gotoLoginPage();
			}
		});

		// Must run before showMyCloudLogin, which uses the radio buttons and manage button that
		// initTopBar looks up.
		initView(home);
		showMyCloudLogin();

		// 取待发送消息数
		refreshMessageCount(ApplicationStone.getInstance().getActivityMessageNewCount());
	}

	@Override
	protected void initDataFragment(View home) {

	}

	/**
	 * Factory storing both values in the fragment's Bundle; param2 is boxed to Integer by
	 * putSerializable and read back with getInt.
	 */
	public static FragmentTab2 newInstance(String param1, int param2) {
		FragmentTab2 fragment = new FragmentTab2();
		Bundle args = new Bundle();
		args.putSerializable("param1", param1);
		args.putSerializable("param2", param2);
		fragment.setArguments(args);
		return fragment;
	}
	public FragmentTab2() {
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			String param1 = (String)getArguments().getSerializable("param1");
			int param2 = getArguments().getInt("param2");

		}
	}
	/////////////////////////////////////////////////////////////////////////////////////
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Forwards visibility to the child of currIndex's page; the null checks cover calls made
		// before InitViewPager creates the children.
		if(currIndex==0){
			if (mFragmentTab2_0 != null) {
				mFragmentTab2_0.setUserVisibleHint(isVisibleToUser);
			}
		}else{
			if (mFragmentTab2_1 != null) {
				mFragmentTab2_1.setUserVisibleHint(isVisibleToUser);
			}
		}
	}
	/////////////////////////////////////////////////////////////////////////////////////
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be MainActivityHome, or the cast throws ClassCastException; the handler is
		// then registered with that activity.
		mainActivity = (MainActivityHome) activity;
		mainActivity.setHandlerTab2(handlerFragmentTab2);
	}

	//////////////////////////////////////////////////////////////////////////
	private void initView(View view) {

		initTopBar(view);
		InitViewPager(view);
	}

	private void initTopBar(View view) {
		textViewMessageCount2=(TextView) view.findViewById(R.id.textViewMessageCount2);

		buttonTopMyCenter=view.findViewById(R.id.buttonTopMyCenter);
		buttonTopMyCenter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mainActivity.openLeftMenus();
			}
		});

		buttonTopMyManage=view.findViewById(R.id.buttonTopMyManage);
		buttonTopMyManage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				JNIMethodCall.setUmengDataAnalysis("CALL_EDIT");

				// Goes through the handler as message 12, the same path the 4473924 event takes.
				Message msg = new Message();
				msg.arg1=intRadioGroupTopBarCurrentIndex;
				msg.what = 12;
				handlerFragmentTab2.sendMessage(msg);
			}
		});

		radioGroupTopBar=(RadioGroup) view.findViewById(R.id.radioGroupTopBar);
		radioButton0=(RadioButton) view.findViewById(R.id.radioButton0);
		radioButton1=(RadioButton) view.findViewById(R.id.radioButton1);
		radioGroupTopBar.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				intRadioGroupTopBarSelected=checkedId;
				// Any button other than radioButton0 maps to index 1; the pager switch happens
				// later when message 22 is handled.
				if(group.getCheckedRadioButtonId()==R.id.radioButton0){
					intRadioGroupTopBarCurrentIndex=0;
					//友盟统计
					JNIMethodCall.setUmengDataAnalysis("CALL_DF_CLOUD_FILES");
				}else{
					intRadioGroupTopBarCurrentIndex=1;
					//友盟统计
					JNIMethodCall.setUmengDataAnalysis("CALL_DF_CLOUD_OFFLINE");
				}
				Message msg = new Message();
				msg.arg1=intRadioGroupTopBarCurrentIndex;
				msg.what = 22;
				handlerFragmentTab2.sendMessage(msg);
			}
		});
		// Marks page 0 as the starting selection, matching setCurrentItem(0) in InitViewPager.
		intRadioGroupTopBarSelected= R.id.radioButton0;

		radioButton0.setText(mContext.getResources().getString(R.string.menu_bottom_cloud_tab0));
		radioButton1.setText(mContext.getResources().getString(R.string.menu_bottom_netdisk_tab_download));
	}

	private void InitViewPager(View view) {
		mPager = (StoneViewPaper) view.findViewById(R.id.vPager);
		// With swiping off, pages change only through the radio group, which keeps both page
		// indexes in step.
		mPager.setScrollable(false);
		fragmentsList = new ArrayList<Fragment>();

		mFragmentTab2_0 = new FragmentTab2_0();
		mFragmentTab2_1 = new FragmentTab2_1();
		fragmentsList.add(mFragmentTab2_0);
		fragmentsList.add(mFragmentTab2_1);


		//给ViewPager设置适配器
		mPager.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager(),fragmentsList));

		//设置ViewPager的切换监听
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());
		//设置ViewPager的当前页面，页面编号从0开始，这是设置当前显示第一页
		mPager.setCurrentItem(0);

	}

	/**
	 * 按登录状态启用顶部栏，未登录时显示登录提示；
	 */
	public void showMyCloudLogin() {

		// The status is read from shared preferences on each call, so calling this again after a
		// login refreshes the bar.
		boolean boolLoginStatus=(AppSharedPreferences.getInstance().getUserLoginStatus());
		if (!boolLoginStatus) {
			// Disabling a RadioGroup does not disable its child views, so each button and the
			// manage button are disabled one by one.
			radioGroupTopBar.setEnabled(false);
			radioButton0.setEnabled(false);
			radioButton1.setEnabled(false);
			buttonTopMyManage.setEnabled(false);

			// Visibility is set only when it actually differs from the wanted state.
			if (noDataTipsView.getVisibility() != View.VISIBLE) {
				noDataTipsView.setVisibility(View.VISIBLE);
			}

		} else { //已登入状态

			radioGroupTopBar.setEnabled(true);
			buttonTopMyManage.setEnabled(true);
			radioButton0.setEnabled(true);
			radioButton1.setEnabled(true);
			if (noDataTipsView.getVisibility() == View.VISIBLE) {
				noDataTipsView.setVisibility(View.GONE);
			}


		}
	}

	/**
	 * 已登录时隐藏提示，并把结果转给两个子页卡；
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only the tip is hidden here; the top-bar controls keep whatever state showMyCloudLogin
		// last gave them.
		if(AppSharedPreferences.getInstance().getUserLoginStatus()){
			noDataTipsView.setVisibility(View.GONE);
		}

		// Both children get every result, whichever page is showing, unlike FragmentTab1 which
		// forwards to the current page only.
		mFragmentTab2_0.onActivityResult(requestCode, resultCode, data);
		mFragmentTab2_1.onActivityResult(requestCode, resultCode, data);
	}

	//接收到分发到事件
	@Override
	protected void onReceiveEvent(EventBusData event) {
		switch (event.getCode()) {
			// 列表编辑模式 - 切换
			case 4473924:
				Message msg1 = new Message();
				msg1.arg1=intRadioGroupTopBarCurrentIndex;
				msg1.what = 12;
				handlerFragmentTab2.sendMessage(msg1);
				break;
			//网盘其它待发消息数
			case 3355443:
				// Event data is turned into an int through toString; data that is not a number
				// throws NumberFormatException here.
				refreshMessageCount(Integer.parseInt(event.getData().toString()));
				break;
			default:
				break;
		}
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int state) {
		}
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}
		@Override
		public void onPageSelected(int position) {
			// The only place currIndex changes, so it follows the pager rather than the radio
			// group.
			currIndex = position;
		}
	}

	@Override
	protected int getLayoutIdFragment() {
		return R.layout.activity_main_fragment_tab2;
	}

	@Override
	protected boolean isRegisterEventBus() {
		return true;
	}
}
