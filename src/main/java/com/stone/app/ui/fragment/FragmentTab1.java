/*
 * Hosts the local-files tab: a top bar with a two-button radio group over a non-swipeable pager
 * holding FragmentTab1_0 and FragmentTab1_1. Top-bar clicks, radio changes and EventBus events
 * become messages on handlerFragmentTab1, which toggles edit mode in the current child, switches
 * the pager or shows the newbie guide. onAttach hands that handler to MainActivityHome. Two
 * indexes track the page: intRadioGroupTopBarCurrentIndex follows the radio group and routes
 * handler messages, while currIndex follows the pager and routes visibility hints and activity
 * results.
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
import com.newbieguide.NewbieGuide;
import com.newbieguide.NewbieGuideManager;
import com.stone.app.ApplicationStone;
import com.stone.app.model.EventBusData;
import com.stone.app.ui.activity.MainActivityHome;
import com.stone.app.ui.base.BaseFragment;
import com.stone.app.ui.widget.StoneViewPaper;
import com.stone.tools.LogUtils;

import java.util.ArrayList;

public class FragmentTab1 extends BaseFragment {

	/**
	 * Created in InitViewPager, so they are null until initViewFragment has run; the handler
	 * checks them for null before use.
	 */
	FragmentTab1_0 mFragmentTab1_0;
	FragmentTab1_1 mFragmentTab1_1;
	private Context mContext;
	private StoneViewPaper mPager;//页卡内容
	private ArrayList<Fragment> fragmentsList;
	private MainActivityHome mainActivity;
	private RadioGroup radioGroupTopBar;
	private TextView textViewMessageCount2;
	private NewbieGuideManager mNewbieGuideManager;

	/**
	 * Static, so it holds the root view most recently inflated by any instance; showGuidePage1
	 * looks up the guide's anchor button in it.
	 */
	public static View homeView;

	/**
	 * 顶部栏操作、页卡切换与用户引导的消息处理；
	 */
	public Handler handlerFragmentTab1 = new Handler() {

		// Message 3 goes to page 0's child, 11 flips edit mode and sends message 1 to the current
		// child, 21 switches the pager to msg.arg1, and 99 shows the guide.
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 3:
				// Only page 0 receives message 3; while page 1 is current it is dropped.
				if (intRadioGroupTopBarCurrentIndex == 0) {
					if (mFragmentTab1_0 != null) {
						mFragmentTab1_0.handlerFragmentChild.sendEmptyMessage(3);
					}
				}
				break;
			case 11:
				// The flag flips before the child is told with message 1, so the child tracks its
				// own edit state from that message.
				boolEditMode=!boolEditMode;
				if (intRadioGroupTopBarCurrentIndex == 0) {
					if (mFragmentTab1_0 != null) {
						mFragmentTab1_0.handlerFragmentChild.sendEmptyMessage(1);
					}
				} else {
					if (mFragmentTab1_1 != null) {
						mFragmentTab1_1.handlerFragmentChild.sendEmptyMessage(1);
					}
				}
				break;
			case 21:
				// arg1 is 0 or 1 as set by the radio listener, and it also becomes the index that
				// later 3 and 11 messages route by.
				intRadioGroupTopBarCurrentIndex=msg.arg1;
				//通过点击RadioButton切换页面
				mPager.setCurrentItem(intRadioGroupTopBarCurrentIndex);
				break;
			case 99:
				showGuidePage1();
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
	 * 本地待发消息数
	 * @param intActivityMessageCount
	 */
	private void refreshMessageCount(int intActivityMessageCount){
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
		// Set first because initTopBar reads the tab titles through mContext.
		this.mContext = getHoldingActivity();
		homeView=home;
		initView(home);

		// 取待发送消息数
		refreshMessageCount(ApplicationStone.getInstance().getActivityMessageNewCount());
	}

	@Override
	protected void initDataFragment(View home) {
		homeView=home;
	}

	/**
	 * Closes any guide still open, then shows guide id 2 anchored on the manage button only if it
	 * has not been shown before; dismissing it posts message 3, which reaches page 0's child only
	 * while page 0 is current.
	 */
	public void showGuidePage1(){
		if(mNewbieGuideManager!=null){
			mNewbieGuideManager.close();
		}
		final int INT_GUIDEPAGE_ID=2;
		if(!NewbieGuideManager.isAlreadyShowed(getHoldingActivity(),INT_GUIDEPAGE_ID)) {
			mNewbieGuideManager=new NewbieGuideManager(getHoldingActivity(),INT_GUIDEPAGE_ID)
					.addView(homeView.findViewById(R.id.buttonTopMyManage),0);
			mNewbieGuideManager.showWithListener(0, new NewbieGuide.OnGuideChangedListener() {

				@Override
				public void onShowed() {
				}

				@Override
				public void onRemoved()
				{
					// arg1 carries the current index, but case 3 reads the field directly.
					Message msg = new Message();
					msg.arg1=intRadioGroupTopBarCurrentIndex;
					msg.what = 3;
					handlerFragmentTab1.sendMessage(msg);
				}
			});
		}
	}

	/**
	 * Factory storing both values in the fragment's Bundle; param2 is boxed to Integer by
	 * putSerializable and read back with getInt.
	 */
	public static FragmentTab1 newInstance(String param1, int param2) {
		FragmentTab1 fragment = new FragmentTab1();
		Bundle args = new Bundle();
		args.putSerializable("param1", param1);
		args.putSerializable("param2", param2);
		fragment.setArguments(args);
		return fragment;
	}
	public FragmentTab1() {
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
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (hidden) {
			LogUtils.d("FragmentTab1 当前隐藏");
		} else {
			LogUtils.d("FragmentTab1 当前显示");

			// On being shown again, only the child on the pager's current page is marked visible,
			// chosen by currIndex.
			if(currIndex==0){
				mFragmentTab1_0.setUserVisibleHint(true);
			}else{
				mFragmentTab1_1.setUserVisibleHint(true);
			}

		}
	}
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Forwards visibility to the child of the current page; the null checks cover calls made
		// before InitViewPager creates the children.
		if(currIndex==0){
			if (mFragmentTab1_0 != null) {
				mFragmentTab1_0.setUserVisibleHint(isVisibleToUser);
			}
		}else{
			if (mFragmentTab1_1 != null) {
				mFragmentTab1_1.setUserVisibleHint(isVisibleToUser);
			}
		}
	}
	/////////////////////////////////////////////////////////////////////////////////////
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be MainActivityHome, or the cast throws ClassCastException. This handler
		// is then given to the activity through setHandlerTab1.
		mainActivity = (MainActivityHome) activity;
		mainActivity.setHandlerTab1(handlerFragmentTab1);
	}

	//////////////////////////////////////////////////////////////////////////
	private void initView(View view) {
		initTopBar(view);
		InitViewPager(view);
	}

	private void initTopBar(View view) {
		textViewMessageCount2=(TextView) view.findViewById(R.id.textViewMessageCount2);

		view.findViewById(R.id.buttonTopMyCenter).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The left menu belongs to the host activity, reached through the reference cast
				// in onAttach.
				mainActivity.openLeftMenus();
			}
		});

		view.findViewById(R.id.buttonTopMyManage).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				JNIMethodCall.setUmengDataAnalysis("CALL_EDIT");
				// Goes through the handler as message 11, the same path the 4473924 event takes.
				Message msg = new Message();
				msg.arg1=intRadioGroupTopBarCurrentIndex;
				msg.what = 11;
				handlerFragmentTab1.sendMessage(msg);
			}
		});

		radioGroupTopBar=(RadioGroup) view.findViewById(R.id.radioGroupTopBar);
		radioGroupTopBar.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				intRadioGroupTopBarSelected=checkedId;
				// Any button other than radioButton0 maps to index 1, so the group must hold
				// exactly these two pages; the switch itself happens later when message 21 is
				// handled.
				if(group.getCheckedRadioButtonId()==R.id.radioButton0){
					intRadioGroupTopBarCurrentIndex=0;
					JNIMethodCall.setUmengDataAnalysis("OPEN_LOCAL_FILELIST");
				}else{
					intRadioGroupTopBarCurrentIndex=1;
					JNIMethodCall.setUmengDataAnalysis("CALL_LOCAL_ALLFILES");
				}
				Message msg = new Message();
				msg.arg1=intRadioGroupTopBarCurrentIndex;
				msg.what = 21;
				handlerFragmentTab1.sendMessage(msg);
			}
		});
		// Marks page 0 as the starting selection, matching setCurrentItem(0) in InitViewPager.
		intRadioGroupTopBarSelected= R.id.radioButton0;
		((RadioButton)radioGroupTopBar.getChildAt(0)).setText(mContext.getResources().getString(R.string.menu_bottom_local_tab0));
		((RadioButton)radioGroupTopBar.getChildAt(1)).setText(mContext.getResources().getString(R.string.menu_bottom_local_tab1));

	}

	private void InitViewPager(View view) {
		mPager = (StoneViewPaper) view.findViewById(R.id.vPager);
		// With swiping off, pages change only through the radio group, which keeps currIndex and
		// intRadioGroupTopBarCurrentIndex in step.
		mPager.setScrollable(false);//禁止左右滑动切换；
		fragmentsList = new ArrayList<Fragment>();

		mFragmentTab1_0 = new FragmentTab1_0();
		mFragmentTab1_1 = new FragmentTab1_1();
		fragmentsList.add(mFragmentTab1_0);
		fragmentsList.add(mFragmentTab1_1);

		//给ViewPager设置适配器
		mPager.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager(),fragmentsList));

		//设置ViewPager的切换监听
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());
		//设置ViewPager的当前页面，页面编号从0开始，这是设置当前显示第一页
		mPager.setCurrentItem(0);

	}

	/**
	 * 把结果转给当前显示的子页卡；
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The result goes to one child only, chosen by currIndex from the pager.
		if(currIndex==0){
			mFragmentTab1_0.onActivityResult(requestCode, resultCode, data);
		}else{
			mFragmentTab1_1.onActivityResult(requestCode, resultCode, data);
		}

	}

	//接收到分发到事件
	@Override
	protected void onReceiveEvent(EventBusData event) {
		switch (event.getCode()) {
			case 3355443:
				//本地待发消息数
				refreshMessageCount(Integer.parseInt(event.getData().toString()));
				break;
			// 显示用户引导；
			case 2236962:
				// Posted 500 ms later; message 99 then calls showGuidePage1.
				handlerFragmentTab1.sendEmptyMessageDelayed(99, 500);
				break;
			// 列表编辑模式 - 切换
			case 4473924:
				Message msg = new Message();
				msg.arg1=intRadioGroupTopBarCurrentIndex;
				msg.what = 11;
				handlerFragmentTab1.sendMessage(msg);
				break;
			// 切换到默认的页卡 - 0
			case 3355647:
				RadioButton rdo_tab_0 = (RadioButton)  radioGroupTopBar.findViewById(R.id.radioButton0);
				// Checking radioButton0 fires the group listener, which posts message 21 with
				// index 0 and switches the pager; if it is already checked, nothing fires.
				rdo_tab_0.setChecked(true);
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
		return R.layout.activity_main_fragment_tab1;
	}

	@Override
	protected boolean isRegisterEventBus() {
		return true;
	}
}
