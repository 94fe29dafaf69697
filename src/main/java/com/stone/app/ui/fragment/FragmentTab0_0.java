/*
 * Shows recently opened files as a list or a grid, with sponsored rows mixed into the list, a
 * rotating top image ad and an image banner above it. A Runnable started through AppThreadManager
 * rebuilds FileModel objects from the application's recent-file entries and posts them to
 * handlerFragmentChild as message 100. The handler then filters and sorts them, injects ad rows,
 * and pushes the result into RecentFileAdapter. Ad rows come from stored server data in
 * mAd_FlowDataList or from SDK objects in mAdInformationList, as adSourceCode selects, and each ad
 * row keeps its ad's index in its fileSize field. m_ListFileModels is the on-screen list shared by
 * the click handlers, dialogs and adapter, and mQuickAdapter is rebuilt on every mode switch, so
 * setDataAdapter must run before anything calls the adapter.
 */
package com.stone.app.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.LoaderManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixdania.admobgensdk.ad.information.IADMobGenInformation;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bm.adp.AdItem;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.hxt.bvnhpo.R;
import com.rensabex.JNIMethodCall;
import com.stone.ad.AdMobSDKManager;
import com.stone.ad.CDAdSDKManager;
import com.stone.ad.SDKADListener;
import com.stone.ad.TTAdSDKManager;
import com.stone.app.AppConstants;
import com.stone.app.AppThreadManager;
import com.stone.app.ApplicationStone;
import com.stone.app.http.BaseAPI;
import com.stone.app.http.xUtilsCallBackCommon;
import com.stone.app.model.AppAdDetail;
import com.stone.app.model.AppAdOther;
import com.stone.app.model.AppSetting_Ad;
import com.stone.app.model.AppSetting_Ad_Public_Our;
import com.stone.app.model.CADNoteInfoUtils;
import com.stone.app.model.EventBusData;
import com.stone.app.model.FileModel;
import com.stone.app.sharedpreferences.AppSharedPreferences;
import com.stone.app.ui.activity.FileSearchActivity;
import com.stone.app.ui.activity.MainActivityHome;
import com.stone.app.ui.adapter.RecentFileAdapter;
import com.stone.app.ui.base.BaseActivity;
import com.stone.app.ui.base.BaseFragment;
import com.stone.app.ui.view.CustomDialog;
import com.stone.app.ui.view.CustomDialogOperationMenus;
import com.stone.app.ui.view.CustomDialogProgressLoading;
import com.stone.app.ui.view.NoDataTipsWidget;
import com.stone.app.ui.view.PopupWindowsFileFilter;
import com.stone.tools.DateUtils;
import com.stone.tools.DeviceUtils;
import com.stone.tools.FileUtils;
import com.stone.tools.LogUtils;
import com.stone.tools.ShareUtils;
import com.stone.tools.ToastUtils;
import com.stone.tools.ViewHelperUtils;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * View and list work here runs on the main thread; the scanning Runnable only builds a new list
 * and hands it back through handlerFragmentChild.
 */
public class FragmentTab0_0 extends BaseFragment {

	private Context mContext;
	private LinearLayout viewSpaceFreeShow;
	private ImageView imageViewFolderAdd, imageViewFileShowMode,
			imageViewFileSearch;
	private TextView textViewFileFilter, textViewFileSort;
	private GridView appDataShow_GridView;
	private ListView appDataShow_ListView;
	private CustomDialogOperationMenus mCustomDialogOperationMenus;
	private PopupWindowsFileFilter mPopupWindowsFileFilter;
	private RecentFileAdapter mQuickAdapter;

	private SwipeRefreshLayout swipeRefreshLayoutList, swipeRefreshLayoutGrid;

	/**
	 * False shows the ListView, the only mode in which ad rows are inserted; imageViewFileShowMode
	 * toggles it.
	 */
	private boolean isGridView = false;
	private CustomDialogProgressLoading mCustomDialogLoading;
	/**
	 * Rows on screen, including inserted ad rows. It is either a filtered copy or the very same
	 * list object as m_ListFileModelsFilterAll, and stays null until the first scan or sort.
	 */
	private List<FileModel> m_ListFileModels;
	/**
	 * Every file from the last scan before filtering; filterFileModelsShow always starts from this
	 * list.
	 */
	private List<FileModel> m_ListFileModelsFilterAll = new ArrayList<FileModel>();

	private ImageView imageViewHomeAd;
	private List<AppSetting_Ad_Public_Our> m_AdHomeList;
	private AppSetting_Ad_Public_Our m_AdHomeCurrent;

	/**
	 * Seconds between top ad images, multiplied by 1000 when message 555 is queued.
	 */
	private int intAdHomePlayInterval = 1;
	/**
	 * Count of images shown so far; taken modulo the image count to pick the next one.
	 */
	private int intAdHomePlayPosition = 0;

	private Banner mAd_banner;
	private View viewBannerAD;

	/**
	 * Server banner ads in the same order the banner pages and click positions use.
	 */
	private List<AppAdDetail> mAd_BannerDataList;
	/**
	 * Server flow ads; an "AD" row's fileSize is an index into this list.
	 */
	private List<AppAdDetail> mAd_FlowDataList;
	private int adSourceCode = 1;//1后台返回数据2SDK
	/**
	 * Counts how often this page became hidden; becoming visible refreshes only once the count is
	 * above one.
	 */
	private int intOnResumeCount=0;

	/** OnItemClickListener */
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// A row counts as an ad when the adapter says so; its fileSize then holds an ad index,
			// not a byte count.
			if (m_ListFileModels != null && mQuickAdapter.isAdDataShow(m_ListFileModels.get(position))) {
				JNIMethodCall.setUmengDataAnalysis("AD_HOMEFLOW_CLICK_CHAODING");
				// The cast returns the index set in sortFileModelsShow, e.g. 0 for the first ad
				// placed.
				int adIndex = (int) m_ListFileModels.get(position).getFileSize();
				// Rows with id "AD_CDAD" read their ad from mAdInformationList and rows with id "AD"
				// from mAd_FlowDataList; the TT and AdMobGen SDKs take clicks on their own views.
				if (m_ListFileModels.get(position).getFileId().equalsIgnoreCase("AD_CDAD")) {
					CDAdSDKManager.getInstance().handleClick(view,(AdItem)mAdInformationList.get(adIndex));
				}else if (m_ListFileModels.get(position).getFileId().equalsIgnoreCase("AD")) {
					// The size check skips the click when the index does not fit the current list.
					if (mAd_FlowDataList != null && mAd_FlowDataList.size() > adIndex) {
						// Click statistics go out only while the stored click flag is unset; the
						// detail page opens either way.
						if (!mAd_FlowDataList.get(adIndex).isStatusClick()) {
							//点击统计
							sendAdClickRequest(mAd_FlowDataList.get(adIndex));
							AppSharedPreferences.getInstance().setAdData_HomeFlowStatusShow(true, adIndex);
						}
						//跳转
						FileUtils.gotoAdDetailNew(getHoldingActivity(), mAd_FlowDataList.get(adIndex));
					}
				}
			}else {
				String strFilePath = m_ListFileModels.get(position)
						.getFilePath();
				String fileFrom = m_ListFileModels.get(position).getFileFrom();
				// A recent entry can outlive its file, so the file must still exist before it is
				// opened.
				if (FileUtils.isFileExist(strFilePath)) {
					FileUtils.openFileByApp(mContext, fileFrom, strFilePath,
							false);
				}else {
					ToastUtils.showToastPublic(mContext.getString(R.string.cad_file_notexist));
				}
			}
		}
	};
	/** onItemLongClickListener */
	private AdapterView.OnItemLongClickListener onItemLongClickListener = new AdapterView.OnItemLongClickListener() {
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				int position, long id) {
			try {
				// A long press on an ad row opens no menu. Returning true on every path marks the
				// long click as consumed, so the plain click does not also fire.
				if (mQuickAdapter.isAdDataShow(m_ListFileModels.get(position))) {
					return true;
				}
				if (FileUtils.isFileExist(m_ListFileModels.get(position)
						.getFilePath())) {
					showDialogOperatioMenus(position);
				}else {
					ToastUtils.showToastPublic(mContext.getString(R.string.cad_file_notexist));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;
		}
	};

	/**
	 * Set when the user cancels the loading dialog, so a scan finishing later posts nothing.
	 * showDataLoadingProgress resets it.
	 */
	private boolean boolCancelLoading = false;
	@SuppressLint("HandlerLeak")
	public Handler handlerFragmentChild = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
			case 3:
				break;
			case 88:
				showGuidePage1();
				break;
			case 99:
				break;
			case 100:
				try {
					hideDataLoadingProgress();
					// A null obj becomes an empty list, so filtering and sorting still run and the
					// empty view shows.
					List<FileModel> listFileModels = new ArrayList<FileModel>();
					if (msg.obj != null) {
						listFileModels = (List<FileModel>) msg.obj;
					}
					// Thumbnails are requested for the whole scan result, before any filter
					// narrows it.
					getHoldingActivity().loadLocalThumbnailPic(listFileModels);
					// Both fields point at the same new list. The filter may then give
					// m_ListFileModels its own narrowed copy, and the sort inserts ad rows into
					// whichever list it ends up holding.
					m_ListFileModelsFilterAll = listFileModels;
					m_ListFileModels = listFileModels;
					filterFileModelsShow(strSelectFilter);
					sortFileModelsShow();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 400:
				try {
					hideDataLoadingProgress();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 555:
				try {
					// The setting is read again on each tick, so switching the slot off ends the
					// chain at the next tick because no further 555 is queued.
					if (AppSharedPreferences.getInstance().getAdSetting().getAd_setting_hometop().getStatus() == 1) {
						imageViewHomeAd.setVisibility(View.VISIBLE);
						//切换图片
						m_AdHomeCurrent = m_AdHomeList.get(intAdHomePlayPosition % m_AdHomeList.size());
						MainActivityHome.defaultLoadImage2View(mContext, m_AdHomeCurrent.getAd_icon(), imageViewHomeAd);
						intAdHomePlayPosition = intAdHomePlayPosition + 1;
						//下一次轮询
						handlerFragmentChild.sendEmptyMessageDelayed(555, intAdHomePlayInterval * 1000);
					}else {
						imageViewHomeAd.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected int getLayoutIdFragment() {
		return R.layout.activity_main_fragment_tab0_0;
	}

	/**
	 * SDK ad objects of mixed types (information ads, TTFeedAd or AdItem). An SDK row's fileSize
	 * indexes this list, which is emptied before each SDK load and refilled by its callback.
	 */
	private List<Object> mAdInformationList = new ArrayList<>();

	@Override
	protected void initViewFragment(View vRoot, Bundle savedInstanceState) {
		// mContext must be set first because initView and initAdHome read it.
		this.mContext = getHoldingActivity();
		initView(vRoot);
		initAdHome(vRoot);
		getHoldingActivity().onScreenChangen(appDataShow_GridView);
	}

	/**
	 * Empties mAdInformationList and removes every ad row, server or SDK, from the visible list.
	 * It then hands the files-only list and the empty SDK list to the adapter.
	 */
	private void clearADDataBySDK() {
		try {
			if (mAdInformationList != null) {
				mAdInformationList.clear();
			}
			if (m_ListFileModels != null) {
				// Walking backwards lets remove(i) run without shifting indexes not yet visited.
				for (int i = m_ListFileModels.size() - 1; i >= 0; i--) {
					if (mQuickAdapter.isAdDataShow(m_ListFileModels.get(i))) {
						m_ListFileModels.remove(i);
					}
				}
			}
			if (mQuickAdapter != null) {
				mQuickAdapter.replaceAll(m_ListFileModels);
				mQuickAdapter.refreshSDKAdData(mAdInformationList);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private List<Integer> mAdSettingPositionList;
	/**
	 * Chooses the flow ad source for key "9"; when it is the SDK, one SDK load starts, picked by a
	 * stored round-robin over the polling style. Results arrive later in the listener, which
	 * clears and re-inserts ad rows.
	 */
	private void loadHomeFlowDataBySDK() {
		try {
			// Old SDK rows go first, so a load that fails or never calls back leaves no stale ads.
			clearADDataBySDK();
			
			if (AppSharedPreferences.getInstance().checkAdDataSDK("9")) {
				adSourceCode = 2;
			}else {
				adSourceCode = 1;
			}
			LogUtils.d("信息流广告：SDK有效时间到期,loadHomeFlowDataBySDK=" + adSourceCode);
			if (adSourceCode == 2) {
				if (AppSharedPreferences.getInstance().checkAdDataShow("9")) {
					AppSetting_Ad mAppSetting_Ad = AppSharedPreferences.getInstance().getAdSetting();
					// Stamps the flow setting with the current time and writes it back to
					// preferences before the load starts.
					mAppSetting_Ad.getAd_setting_homeFlow().setLocalCacheTime(System.currentTimeMillis());
					AppSharedPreferences.getInstance().setAdSetting(mAppSetting_Ad);
					int androidCount = mAppSetting_Ad.getAd_setting_homeFlow().getCount();
					String polling_style = mAppSetting_Ad.getAd_setting_homeFlow().getAd_source().getPolling_style();
					LogUtils.d("信息流广告：SDK有效时间到期,开始加载数据=轮询=" + polling_style);
					// Only a style containing A, B or C, in any case, is used; otherwise nothing
					// loads and the saved index stays unchanged.
					if (!TextUtils.isEmpty(polling_style) && (polling_style.toUpperCase().contains("A")
							|| polling_style.toUpperCase().contains("B")
							|| polling_style.toUpperCase().contains("C"))) {
						// Example: style "A,B" with saved index 2 resets to 0, loads TT ads and
						// saves 1, so the next call picks B. An entry matching none of the letters
						// loads nothing but still advances the index.
						String[] split = polling_style.split(",");
						pollingStyleIndex = AppSharedPreferences.getInstance().getSDKAdPollingStyleIndex(9);
						if (pollingStyleIndex > split.length - 1) {//防止越界
							pollingStyleIndex = 0;
						}
						String pollingStyle = split[pollingStyleIndex];
						if (pollingStyle.equalsIgnoreCase("A")) {
							loadTTAd(androidCount);
						}else if (pollingStyle.equalsIgnoreCase("B")) {
							loadAdMob(androidCount);
						}else if (pollingStyle.equalsIgnoreCase("C")) {
							loadCDAd();
						}
						//保存记录
						AppSharedPreferences.getInstance().setSDKAdPollingStyleIndex(9, ++pollingStyleIndex);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Scratch for the current call; the index that lasts between calls is kept in preferences
	 * under 9.
	 */
	private int pollingStyleIndex = 0;// 轮询类型
	private void loadCDAd() {
	}

	/**
	 * Requests mCount information ads from AdMobSDKManager. On success the old rows are cleared,
	 * the new ads are kept only if files exist, and sortFileModelsShow places them.
	 */
	private void loadAdMob(int mCount) {
		AdMobSDKManager.getInstance().loadInformationAd(getHoldingActivity(), mCount, new ArrayList<>(), new SDKADListener<List<IADMobGenInformation>>() {
			@Override
			public void onADLoadSuccess(List<IADMobGenInformation> data) {
				clearADDataBySDK();
				
				//广告加载完成
				if (m_ListFileModels != null && m_ListFileModels.size() > 0 && data != null && !data.isEmpty()) {
					// Ads are dropped when there are no files, since sortFileModelsShow places ads
					// only among at least one file.
					mAdInformationList.addAll(data);
				}
				sortFileModelsShow();
			}

			@Override
			public void onADLoadFailed(String msg) {
				// A failed load still clears earlier SDK rows, so the list falls back to files
				// only.
				clearADDataBySDK();
			}

			@Override
			public void onADClick() {
			}

			@Override
			public void onADClose() {
			}
		});
	}

	/**
	 * Same flow as loadAdMob but for TTFeedAd objects, which sortFileModelsShow tags with the id
	 * AD_TTAD.
	 */
	private void loadTTAd(int mCount) {
		TTAdSDKManager.getInstance().loadInformationAd(getHoldingActivity(), mCount, new SDKADListener<List<TTFeedAd>>() {
			@Override
			public void onADLoadSuccess(List<TTFeedAd> data) {
				clearADDataBySDK();
			
				//广告加载完成
				if (m_ListFileModels != null && m_ListFileModels.size() > 0 && data != null && !data.isEmpty()) {
					mAdInformationList.addAll(data);
				}
				sortFileModelsShow();
			}

			@Override
			public void onADLoadFailed(String msg) {
				clearADDataBySDK();
			}

			@Override
			public void onADClick() {
			}

			@Override
			public void onADClose() {
			}
		});
	}

	@Override
	protected void initDataFragment(View vRoot) {
		// setDataAdapter runs first so mQuickAdapter exists before the scan result or any SDK
		// callback uses it. The guide page follows half a second later through message 88.
		setDataAdapter();
		getLocalFileModels(true);
		loadHomeFlowDataBySDK();
		handlerFragmentChild.sendEmptyMessageDelayed(88, 500);
		JNIMethodCall.setUmengDataAnalysis("OPEN_HOME_RECENT");
	}

	/**
	 * @param param1
	 *            启动参数
	 * @param param2
	 *            启动参数
	 * @return A new instance of fragment FragmentTab0_0.
	 */
	public static FragmentTab0_0 newInstance(String param1, int param2) {
		// Both values go in with putSerializable, the int as a boxed Integer.
		FragmentTab0_0 fragment = new FragmentTab0_0();
		Bundle args = new Bundle();
		args.putSerializable("param1", param1);
		args.putSerializable("param2", param2);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected boolean isRegisterEventBus() {
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			String param1 = (String) getArguments().getSerializable("param1");
			getArguments().getInt("param2");
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Example: hidden, hidden, then visible gives counts 1 and 2 and a refresh on the visible
		// call.
		if (isVisibleToUser) {
			if (intOnResumeCount > 1) {
				refreshData();
			}
		}else {
			intOnResumeCount++;
		}
		LogUtils.d(FragmentTab0_0.class.getSimpleName() , "intOnResumeCount=" + intOnResumeCount);
	}

	@Override
	public LoaderManager getLoaderManager() {
		return super.getLoaderManager();
	}

	/** onResume */
	@Override
	public void onResume() {
		super.onResume();
		// Rescans only while this page is the visible one, and without the loading dialog.
		if (getUserVisibleHint()) {
			getLocalFileModels(false);
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Banner auto-play follows onStart and onStop, so it stops while the fragment is not
		// started.
		if (mAd_banner != null) {
			mAd_banner.startAutoPlay();
		}
	}
	
	@Override
	public void onStop() {
		super.onStop();
		if(mAd_banner != null){
			mAd_banner.stopAutoPlay();
		}
	}

	@Override
	public void onDestroy() {
		// Drops a queued 555 so the top-ad rotation stops posting once the fragment is destroyed.
		handlerFragmentChild.removeMessages(555);
		super.onDestroy();
	}


	private void showGuidePage1() {
		try {
			// FragmentTab0 is looked up by a tag equal to its simple class name; if it is not
			// found, nothing happens.
			FragmentTab0 mFM = (FragmentTab0) getHoldingActivity()
					.getSupportFragmentManager().findFragmentByTag(
							FragmentTab0.class.getSimpleName());
			if (mFM != null) {
				mFM.showGuidePage1();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** refreshData */
	public void refreshData() {
		// Waits 200 ms before a quiet rescan. new Handler() binds to the calling thread's Looper,
		// so this must be called on a thread that has one, such as the main thread.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				getLocalFileModels(false);
			}
		}, 200);
	}

	/** initView */
	private void initView(View view) {
		// Everything runs in one try, so a view that cannot be found stops the wiring of every
		// view after it.
		try {
			imageViewFolderAdd = (ImageView) view
					.findViewById(R.id.imageViewFolderAdd);
			imageViewFolderAdd.setVisibility(View.GONE);

			imageViewFileSearch = (ImageView) view
					.findViewById(R.id.imageViewFileSearch);
			imageViewFileSearch.setVisibility(View.GONE);

			imageViewFileShowMode = (ImageView) view
					.findViewById(R.id.imageViewFileShowMode);

			imageViewFileSearch.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent mIntent = new Intent(mContext,
							FileSearchActivity.class);
					// Search type 11 is passed as an extra for FileSearchActivity to read.
					mIntent.putExtra("File_search_type", 11);
					startActivity(mIntent);
				}
			});

			imageViewFileShowMode.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Each switch builds a new adapter in setDataAdapter; grid mode strips ad rows
					// and list mode puts them back.
					isGridView = !isGridView;
					if (isGridView) {
						JNIMethodCall.setUmengDataAnalysis("OPEN_THUMBNAIL");
					}
					setDataAdapter();
				}
			});

			textViewFileFilter = (TextView) view
					.findViewById(R.id.textViewFileFilter);
			textViewFileFilter.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showPopupWindowFilterAndSort(v,
							AppConstants.getFileFilterData(mContext),
							strSelectFilter);
				}
			});

			textViewFileSort = (TextView) view
					.findViewById(R.id.textViewFileSort);
			textViewFileSort.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showPopupWindowFilterAndSort(v,
							AppConstants.getFileSortData(mContext),
							strSelectSort);
				}
			});
			// Defaults the sort label to time, matching the initial strSortValue "fileDate".
			strSelectSort = mContext.getString(R.string.sort_time);
			textViewFileSort.setText(strSelectSort);
			textViewFileFilter.setVisibility(View.GONE);
			textViewFileSort.setVisibility(View.GONE);

			viewSpaceFreeShow = (LinearLayout) view
					.findViewById(R.id.viewSpaceFreeShow);

			NoDataTipsWidget emptyView = (NoDataTipsWidget) view.findViewById(R.id.nodata_tipsview);
			emptyView.setText(mContext.getString(R.string.nodata_recent));
			emptyView.setImage(R.drawable.nodata_recent);
			emptyView.setTipsClickListener(new NoDataTipsWidget.TipsOnClickListener() {
				@Override
				public void OnClick() {
					getLocalFileModels(true);
				}
			});

			appDataShow_ListView = (ListView) view
					.findViewById(R.id.appDataShow_ListView);
			// The ListView and GridView share one empty view whose tap runs a full rescan with the
			// loading dialog.
			appDataShow_ListView.setEmptyView(emptyView);
			appDataShow_ListView.setOnItemClickListener(onItemClickListener);
			appDataShow_ListView
					.setOnItemLongClickListener(onItemLongClickListener);

			appDataShow_GridView = (GridView) view
					.findViewById(R.id.appDataShow_GridView);
			appDataShow_GridView.setEmptyView(emptyView);
			appDataShow_GridView.setOnItemClickListener(onItemClickListener);
			appDataShow_GridView
					.setOnItemLongClickListener(onItemLongClickListener);

			swipeRefreshLayoutList = ViewHelperUtils.findSwipeRefreshLayoutById(
					view, R.id.swipeRefreshLayoutList);
			// Pull-to-refresh starts disabled, and the scroll listener enables it only while row 0
			// is the first visible one, so pulling further down the list scrolls instead of
			// refreshing.
			swipeRefreshLayoutList.setEnabled(false);
			// 下拉刷新
			swipeRefreshLayoutList
					.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
						@Override
						public void onRefresh() {
							// A pull rescans with the loading dialog; the spinner stops when
							// message 100 or 400 reaches hideDataLoadingProgress.
							swipeRefreshLayoutList.setRefreshing(true);
							getLocalFileModels(true);
						}
					});
			appDataShow_ListView.setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView arg0, int arg1) {
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {
					if (firstVisibleItem == 0) {
						swipeRefreshLayoutList.setEnabled(true);
					} else {
						swipeRefreshLayoutList.setEnabled(false);
					}
				}
			});

			swipeRefreshLayoutGrid = ViewHelperUtils.findSwipeRefreshLayoutById(
					view, R.id.swipeRefreshLayoutGrid);
			// Same pull-to-refresh handling as the list layout, applied to the grid.
			swipeRefreshLayoutGrid.setEnabled(false);
			// 下拉刷新
			swipeRefreshLayoutGrid
					.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
						@Override
						public void onRefresh() {
							swipeRefreshLayoutGrid.setRefreshing(true);
							getLocalFileModels(true);
						}
					});
			appDataShow_GridView.setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView arg0, int arg1) {
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {
					if (firstVisibleItem == 0) {
						swipeRefreshLayoutGrid.setEnabled(true);
					} else {
						swipeRefreshLayoutGrid.setEnabled(false);
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showDataLoadingProgress() {
		try {
			if (getHoldingActivity() == null) {
				return;
			}
			// Reset so that a scan started after an earlier cancel delivers its result.
			boolCancelLoading = false;
			// The dialog is built once and reused; its cancel button hides it and sets
			// boolCancelLoading so the running scan's result is dropped.
			if (mCustomDialogLoading == null) {
				mCustomDialogLoading = new CustomDialogProgressLoading.Builder(
						getHoldingActivity()).setTitle("").setCancelable(false)
						.create();
				mCustomDialogLoading.getCancelButton().setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								hideDataLoadingProgress();
								boolCancelLoading = true;
							}
						});
			}
			mCustomDialogLoading.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void hideDataLoadingProgress() {
		try {
			if (mCustomDialogLoading != null) {
				mCustomDialogLoading.dismiss();
			}
			// Besides closing the dialog, stops the pull spinner of whichever layout isGridView
			// selects.
			if (isGridView) {
				if (swipeRefreshLayoutGrid != null) {
					swipeRefreshLayoutGrid.setRefreshing(false);
				}
			} else {
				if (swipeRefreshLayoutList != null) {
					swipeRefreshLayoutList.setRefreshing(false);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 初始化轮播广告
	private void initAdHome(View view) {
		//初始化baner
		initBanner(view);
		imageViewHomeAd = (ImageView) view.findViewById(R.id.imageViewHomeAd);
		// Acts on m_AdHomeCurrent, the image last shown by message 555. A deep link is tried
		// first; the browser and the from-ad flag are used only when that fails, and the ad_url
		// count request goes out in both cases.
		imageViewHomeAd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				JNIMethodCall.setUmengDataAnalysis("AD_HOME_TOP");
				//点击跳转
				if (m_AdHomeCurrent != null && !TextUtils.isEmpty(m_AdHomeCurrent.getTarget_url())) {
					try {
						// 自动跳转系统浏览器
						String strTargetUrl = m_AdHomeCurrent.getTarget_url();
						String strAdCountUrl = m_AdHomeCurrent.getAd_url();
						//有可能是唤起
						if(!FileUtils.openActivityByDeepLink(getHoldingActivity() , strTargetUrl)){
							DeviceUtils.gotoSystemWebView(mContext, strTargetUrl);
							AppSharedPreferences.getInstance().setAppBackgroundFromAD(true);
						}
						//广告点击统计
						BaseAPI.getAdCount(mContext, strAdCountUrl,
								new xUtilsCallBackCommon<String>() {
									@Override
									public void onSuccess(String result) {
										LogUtils.d("getAdCount", "getAdCount:"
												+ strAdCountUrl + ":" + result);
									}

									@Override
									public void onError(Throwable ex,
											boolean isOnCallback) {
										LogUtils.e("getAdCount", "getAdCount:"
												+ strAdCountUrl + ":"
												+ ex.getMessage());
									}
								});
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
		loadAdHomeTop();
	}
	//加载广告
	private void loadAdHomeTop() {
		//移除轮询数据
		handlerFragmentChild.removeMessages(555);
		//判断是否有数据
		boolean statusAddHomeTop = AppSharedPreferences
				.getInstance().getAdSetting().getAd_setting_hometop().getStatus() == 1 ? true : false;
		// Any queued 555 was removed first, so a reload never leaves two rotation chains running;
		// a delay of 0 then shows the first image at once.
		if (statusAddHomeTop) {
			intAdHomePlayInterval = AppSharedPreferences
					.getInstance().getAdSetting().getAd_setting_hometop().getInterval();
			m_AdHomeList = AppSharedPreferences.getInstance().getAdSetting()
					.getAd_setting_hometop().getAds();
			if (m_AdHomeList != null && m_AdHomeList.size() > 0) {
				//显示
				imageViewHomeAd.setVisibility(View.VISIBLE);
				//轮询数据
				intAdHomePlayPosition = 0;
				handlerFragmentChild.sendEmptyMessageDelayed(555, 0);
			}else {
				imageViewHomeAd.setVisibility(View.GONE);
			}
		} else {
			// 隐藏
			imageViewHomeAd.setVisibility(View.GONE);
		}
		//填充viewSpaceFreeShow
		if (imageViewHomeAd.getVisibility() == View.VISIBLE) {
			// viewSpaceFreeShow takes the space only while the top image is hidden, so exactly one
			// of the two is visible.
			viewSpaceFreeShow.setVisibility(View.GONE);
		} else {
			viewSpaceFreeShow.setVisibility(View.VISIBLE);
		}
	}

	private void initBanner(View view) {
		viewBannerAD = view.findViewById(R.id.viewBannerAD);
		// Asks the adapter to show its close-ad dialog for key "1", the key loadBannerData checks.
		view.findViewById(R.id.textViewBannerAD_Cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mQuickAdapter.showDialogCloseAd("1");
			}
		});
		mAd_banner = (Banner) view.findViewById(R.id.bannerAD);
		// 设置自定义的图片Loader
		mAd_banner.setImageLoader(new GlideImageLoader());
		// 设置点击事件
		mAd_banner.setOnBannerListener(new OnBannerListener() {
			@Override
			public void OnBannerClick(int position) {
				JNIMethodCall.setUmengDataAnalysis("AD_HOMEBANNER_CLICK_CHAODING");
				//点击跳转
				if (mAd_BannerDataList != null && mAd_BannerDataList.size() > position) {
					if (!mAd_BannerDataList.get(position).isStatusClick()) {
						//点击统计
						sendAdClickRequest(mAd_BannerDataList.get(position));
						AppSharedPreferences.getInstance().setAdData_HomeBannerStatusShow(true, position);
					}
					//跳转
					FileUtils.gotoAdDetailNew(getHoldingActivity(), mAd_BannerDataList.get(position));
				}
			}
		});
		ViewGroup.LayoutParams layoutParamsBanner= viewBannerAD.getLayoutParams();
		// Keeps a 640:160 ratio: a 1080-pixel-wide screen gives a 270-pixel-high banner. The
		// double cast avoids integer division before the multiply.
		layoutParamsBanner.height = (int)((double)DeviceUtils.getScreenSizeWidth(mContext)/640*160);
		viewBannerAD.setLayoutParams(layoutParamsBanner);
		// 刷新数据
		loadBannerData();
	}

	private void loadBannerData() {
		try {
			//是否显示
			if (AppSharedPreferences.getInstance().checkAdDataShow("1")) {
				AppSetting_Ad mAppSetting_Ad = AppSharedPreferences.getInstance().getAdSetting();
				if (mAppSetting_Ad != null) {
					int intBannerInterval = mAppSetting_Ad.getAd_setting_homeBanner().getInterval();
					//数据
					AppAdOther mAd = AppSharedPreferences.getInstance().getAdData("1");
					if (mAd != null && mAd.getAd() != null) {
						mAd_BannerDataList = mAd.getAd();
					} else {
						mAd_BannerDataList = new ArrayList<>();
					}
					if (mAd_BannerDataList != null && mAd_BannerDataList.size() > 0) {
						int intPos = 0;
						for (AppAdDetail mAppAdDetail : mAd_BannerDataList) {
							// Impressions are sent only for items whose show flag is unset, and
							// the flag is then stored by position. The first argument is false
							// here and true in the click path.
							if (!mAppAdDetail.isStatusShow()) {
								//展现统计
								sendAdShowRequest(mAppAdDetail);
								AppSharedPreferences.getInstance().setAdData_HomeBannerStatusShow(false, intPos);
							}
							intPos++;
						}
					}
					// The interval from settings is in seconds; the banner takes milliseconds.
					mAd_banner.setDelayTime(intBannerInterval * 1000);
					if (mAd_BannerDataList != null && mAd_BannerDataList.size() > 0) {
						viewBannerAD.setVisibility(View.VISIBLE);
						//加载图片
						mAd_banner.setImages(mAd_BannerDataList);
						// 轮播
						mAd_banner.start();
					} else {
						viewBannerAD.setVisibility(View.GONE);
					}
				} else {
					viewBannerAD.setVisibility(View.GONE);
				}
			} else {
				viewBannerAD.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	//广告展现统计
	private void sendAdShowRequest(AppAdDetail mAdDetail) {
		try {
			// Impression URLs are read from key "0" of the es map as a JSON array of strings;
			// without that key nothing is sent.
			if (mAdDetail != null && mAdDetail.getEs() != null) {
				if (mAdDetail.getEs().containsKey("0")) {
					List<String> mList = JSON.parseArray(mAdDetail.getEs().get("0").toString(), String.class);
					BaseActivity.startTaskAppAdStatistics(mList);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//广告点击统计
	private void sendAdClickRequest(AppAdDetail mAdDetail) {
		try {
			// An ad with no click URLs sends nothing. Otherwise each URL from getEc() gets its
			// placeholders filled and is written back into that same list before the list is sent.
			if (mAdDetail == null || mAdDetail.getEc() == null || mAdDetail.getEc().size() < 1) {
				return;
			}
			List<String> mList = mAdDetail.getEc();
			if (mList != null && mList.size() > 0) {
				// 坐标值默认都是 -999
				float down_x = -999F;
				float down_y = -999F;
				float up_x = -999F;
				float up_y = -999F;
				int intCount = mList.size();
				for (int i = 0; i < intCount; i++) {
					String strUrl = mList.get(i);
					if (strUrl.contains("{ABSOLUTE_COORD}")) {
						JSONObject jsonAbsoluteCoord = new JSONObject();
						jsonAbsoluteCoord.put("down_x", down_x);
						jsonAbsoluteCoord.put("down_y", down_y);
						jsonAbsoluteCoord.put("up_x", up_x);
						jsonAbsoluteCoord.put("up_y", up_y);
						strUrl = strUrl.replace("{ABSOLUTE_COORD}", jsonAbsoluteCoord.toJSONString());
					}
					if (strUrl.contains("{RELATIVE_COORD}")) {
						JSONObject jsonAbsoluteCoord = new JSONObject();
						// Each value becomes (v / -999) * 1000, so the first replacement turns
						// -999 into 1000. The new values stay in the variables for later URLs in
						// the loop.
						down_x = (down_x / -999F) * 1000;
						down_y = (down_y / -999F) * 1000;
						up_x = (up_x / -999F) *1000;
						up_y = (up_y / -999F) * 1000;
						jsonAbsoluteCoord.put("down_x", down_x);
						jsonAbsoluteCoord.put("down_y", down_y);
						jsonAbsoluteCoord.put("up_x", up_x);
						jsonAbsoluteCoord.put("up_y", up_y);
						strUrl = strUrl.replace("{RELATIVE_COORD}", jsonAbsoluteCoord.toJSONString());
					}
					// {UUID} takes DeviceUtils.getIMEI_AD and $TS takes
					// DateUtils.getLocalDateStamp; a URL can carry several placeholders.
					if (strUrl.contains("{UUID}")) {
						strUrl = strUrl.replace("{UUID}", DeviceUtils.getIMEI_AD(mContext));
					}
					if (strUrl.contains("$TS")) {
						strUrl = strUrl.replace("$TS", DateUtils.getLocalDateStamp());
					}
					mList.set(i, strUrl);
				}
				BaseActivity.startTaskAppAdStatistics(mList);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** showPopupWindowFilterAndSort */
	private void showPopupWindowFilterAndSort(View view, List<String> lstItems,
			String strSelect) {
		// One popup class serves both labels; the callback tells them apart by the id of the view
		// that opened it.
		mPopupWindowsFileFilter = new PopupWindowsFileFilter(mContext, view,
				lstItems, strSelect);
		mPopupWindowsFileFilter
				.setPopupSelect(new PopupWindowsFileFilter.PopupSelectInterface() {
					@Override
					public void onPopupSelectItem(View adapterview,
							String strInfo) {
						if (adapterview.getId() == R.id.textViewFileFilter) {
							strSelectFilter = strInfo;
							textViewFileFilter.setText(strInfo);
							filterFileModelsShow(strInfo);
							// Only the analytics event differs between filter choices; the
							// filtering itself already ran above.
							if (strInfo.equalsIgnoreCase(mContext.getString(R.string.filter_all))) {
								JNIMethodCall
										.setUmengDataAnalysis("CALL_FILTER_ALL");
							} else if (strInfo.equalsIgnoreCase("DWG")) {
								JNIMethodCall
										.setUmengDataAnalysis("CALL_FILTER_DWG");
							} else if (strInfo.equalsIgnoreCase("OCF")) {
								JNIMethodCall
										.setUmengDataAnalysis("CALL_FILTER_OCF");
							} else if (strInfo.equalsIgnoreCase("DXF")) {
								JNIMethodCall
										.setUmengDataAnalysis("CALL_FILTER_DXF");
							} else if (strInfo.equalsIgnoreCase("DWS")) {
								JNIMethodCall
										.setUmengDataAnalysis("CALL_FILTER_DWS");
							}
						} else if (adapterview.getId() == R.id.textViewFileSort) {
							strSelectSort = strInfo;
							textViewFileSort.setText(strInfo);
							if (strInfo.equalsIgnoreCase(mContext.getString(R.string.sort_time))) {
								// Any sort pick, even the same option again, flips the direction.
								// boolSortAsc starts false, so the first pick sorts ascending, and
								// the label's icon shows the new direction.
								boolSortAsc = !boolSortAsc;
								strSortValue = "fileDate";
								sortFileModelsShow();
								JNIMethodCall.setUmengDataAnalysis("CALL_SORT_TIME");
							} else if (strInfo
									.equalsIgnoreCase(mContext.getString(R.string.sort_name))) {
								boolSortAsc = !boolSortAsc;
								strSortValue = "fileName";
								sortFileModelsShow();
								JNIMethodCall.setUmengDataAnalysis("CALL_SORT_NAME");
							} else if (strInfo
									.equalsIgnoreCase(mContext.getString(R.string.sort_size))) {
								boolSortAsc = !boolSortAsc;
								strSortValue = "fileSize";
								sortFileModelsShow();
								JNIMethodCall.setUmengDataAnalysis("CALL_SORT_SIZE");
							} else if (strInfo
									.equalsIgnoreCase(mContext.getString(R.string.sort_type))) {
								boolSortAsc = !boolSortAsc;
								strSortValue = "fileType";
								sortFileModelsShow();
								JNIMethodCall.setUmengDataAnalysis("CALL_SORT_TYPE");
							}
							if (boolSortAsc) {
								textViewFileSort
										.setCompoundDrawablesWithIntrinsicBounds(
												R.drawable.file_sort_asc, 0,
												R.drawable.filter_arrows_down,
												0);
							} else {
								textViewFileSort
										.setCompoundDrawablesWithIntrinsicBounds(
												R.drawable.file_sort_des, 0,
												R.drawable.filter_arrows_down,
												0);
							}
						}
					}
				});
		mPopupWindowsFileFilter.show();
	}

	/** filterFileModelsShow */
	private void filterFileModelsShow(String strFilter) {
		try {
			// Keeps only entries with isFile() true whose type equals the filter, ignoring case.
			// An empty filter or "all" reuses the full list object itself, and no ad rows are
			// added until the next sort.
			if (!TextUtils.isEmpty(strFilter)
					&& !strFilter.equalsIgnoreCase(mContext.getString(R.string.filter_all))) {
				List<FileModel> listFiltFileModels = new ArrayList<FileModel>();
				for (FileModel mFileModel : m_ListFileModelsFilterAll) {
					if (mFileModel.isFile()) {
						if (mFileModel.getFileType().equalsIgnoreCase(strFilter)) {
							listFiltFileModels.add(mFileModel);
						}
					}
				}
				m_ListFileModels = listFiltFileModels;
			} else {
				m_ListFileModels = m_ListFileModelsFilterAll;
			}
			if (m_ListFileModels == null) {
				m_ListFileModels = new ArrayList<FileModel>();
			}
			mQuickAdapter.replaceAll(m_ListFileModels);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Empty means no filter, the same as the "all" choice.
	 */
	private String strSelectFilter = "";
	private String strSelectSort = "";
	/**
	 * Field name passed to FileUtils.sortFileModelList.
	 */
	private String strSortValue = "fileDate";
	private boolean boolSortAsc = false;

	/** sortFileModelsShow */
	private void sortFileModelsShow() {
		// Sorts the visible rows. When flow ads may show and at least one file exists, it inserts
		// ad rows at 1-based positions from the flow settings, then always pushes the list to the
		// adapter.
		try {
			if (m_ListFileModels == null) {
				m_ListFileModels = new ArrayList<FileModel>();
			}
			//排序
			FileUtils.sortFileModelList(m_ListFileModels,
					strSortValue, boolSortAsc);
			//判断是否有数据展示
			if (AppSharedPreferences.getInstance().checkAdDataShow("9") && m_ListFileModels.size() > 0) {
				AppAdOther mAd = null;
				mAdSettingPositionList =AppSharedPreferences.getInstance().getAdSetting().getAd_setting_homeFlow().getPositions();
				if (mAdSettingPositionList == null) {
					mAdSettingPositionList = new ArrayList<Integer>();
				}
				int intCountAd = mAdSettingPositionList.size();
				// Source 1 reads stored server ads; any other value places the SDK objects already
				// held in mAdInformationList.
				if (adSourceCode == 1) {
					mAd = AppSharedPreferences.getInstance().getAdData("9");
					if (mAd != null && mAd.getAd() != null) {
						mAd_FlowDataList = mAd.getAd();
					} else {
						mAd_FlowDataList = new ArrayList<>();
					}
					// Rows are inserted only in list mode; in grid mode the adapter still receives
					// the ad data but no rows.
					if (mAd_FlowDataList != null && mAd_FlowDataList.size() > 0 && !isGridView) {
						int intAddAdPosition = 0;
						for (AppAdDetail mAppAdDetail : mAd_FlowDataList) {
							if (!mAppAdDetail.isStatusShow()) {
								//展现统计
								sendAdShowRequest(mAppAdDetail);
								AppSharedPreferences.getInstance().setAdData_HomeFlowStatusShow(false, intAddAdPosition);
							}
							//插入数据，没有配置位置的广告不插入
							int intPosition = intCountAd > intAddAdPosition ? mAdSettingPositionList.get(intAddAdPosition) : 0;
							// Example with 5 files and positions [3, 7]: ad 0 goes in at index 2,
							// making 6 rows; 7 equals 6 + 1, so ad 1 is appended. Each insertion
							// raises the size the next check uses.
							if (intCountAd > intAddAdPosition && intPosition > 0 && intPosition <= m_ListFileModels.size() + 1) {
									FileModel mAdFlowFileModels = new FileModel();
									mAdFlowFileModels.setFileId("AD");
									// fileSize carries the ad's index so onItemClick can look the
									// ad up again.
									mAdFlowFileModels.setFileSize(intAddAdPosition);
									if (intPosition <= m_ListFileModels.size()) {
										m_ListFileModels.add(intPosition - 1, mAdFlowFileModels);
									} else if (intPosition == m_ListFileModels.size() + 1) {
										m_ListFileModels.add(mAdFlowFileModels);
									}
							}
							//计数
							intAddAdPosition = intAddAdPosition + 1;
						}
					}
					//更新后台数据集合
					mQuickAdapter.refreshAPIAdData(mAd_FlowDataList);
				} else {
					// 展示SDK广告
					if (mAdInformationList != null && mAdInformationList.size() > 0
							&& !isGridView) {
						int intAddAdPosition = 0;
						for (Object mIADMobGenInformation : mAdInformationList) {
							// Unlike the server branch, the counter stops once positions run out,
							// so later SDK ads are neither placed nor given an index.
							if (mAdSettingPositionList.size() > intAddAdPosition) {
								int intPosition = mAdSettingPositionList.get(intAddAdPosition);
								if (intCountAd > intAddAdPosition && intPosition > 0 && intPosition <= m_ListFileModels.size() + 1) {
									FileModel file = new FileModel();
									// The row id records which SDK made the object; an object of
									// any other type gets no id.
									if (mIADMobGenInformation instanceof IADMobGenInformation) {
										file.setFileId("AD_ADMOB");
									} else if (mIADMobGenInformation instanceof TTFeedAd) {
										file.setFileId("AD_TTAD");
									} else if (mIADMobGenInformation instanceof AdItem) {
										file.setFileId("AD_CDAD");
									}
									file.setFileSize(intAddAdPosition);
									if (intPosition <= m_ListFileModels.size()) {
										m_ListFileModels.add(intPosition - 1, file);
									} else if (intPosition == m_ListFileModels.size() + 1) {
										m_ListFileModels.add(file);
									}
								}
								intAddAdPosition = intAddAdPosition + 1;
							}
						}
					}
					// The adapter receives the SDK list even in grid mode or when no row was
					// placed.
					mQuickAdapter.refreshSDKAdData(mAdInformationList);
				}
			}
			// Runs whatever the ad checks decide, so an empty or ad-free list still reaches the
			// adapter.
			mQuickAdapter.replaceAll(m_ListFileModels);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** getFileModels */
	private void getLocalFileModels(final boolean boolShowLoad) {
		// Without an activity nothing runs; boolShowLoad only controls the loading dialog, not the
		// scan itself.
		if (getHoldingActivity() == null) {
			return;
		}
		if (boolShowLoad) {
			showDataLoadingProgress();
		}
		AppThreadManager.getInstance().start(new Runnable() {
			@Override
			public void run() {
				try {
					File mFile;
					FileModel mFileModel;
					List<FileModel> listFileModels = new ArrayList<FileModel>();
					List<String> listOpenFils = ApplicationStone.getInstance().getRecentOpenFile();
					for (String strFiles : listOpenFils) {
						// Each entry is read as path, date and source joined by "_##". indexOf > 1
						// needs the first separator after at least two characters, and limit -1
						// keeps an empty last field, so an empty source still yields three parts.
						if (strFiles.indexOf("_##") > 1) {
							String[] strArray = strFiles.split("_##", -1);
							String strFilePath = strArray[0];
							String strFileDate = strArray[1];
							String strFileFrom = strArray[2];
							// An empty or "null" source is treated as "local".
							if (TextUtils.isEmpty(strFileFrom) || "null".equalsIgnoreCase(strFileFrom)) {
								strFileFrom = "local";
							}
							mFile = new File(strFilePath);
							// Entries whose file is gone are skipped in the display but stay in
							// the stored recent list.
							if (mFile.exists()) {
								mFileModel = FileUtils.getFileModel(strFilePath);
								mFileModel.setFileFrom(strFileFrom);
								// A value longer than 13 characters is parsed as a formatted date;
								// a shorter one as a millisecond count, which at most 13 digits
								// covers.
								if (strFileDate.length() > 13) {
									mFileModel.setFileDate(DateUtils.getStringToDate_YYYY_MM_DD_HH_MM_SS_EN(strFileDate).getTime());
									mFileModel.setFileDateShow(strFileDate);
								} else {
									mFileModel.setFileDate(Long.parseLong(strFileDate));
									mFileModel.setFileDateShow(DateUtils.getTimeStampToStringYYYY_MM_DD_HH_MM_SS_EN(strFileDate));
								}
								listFileModels.add(mFileModel);
							}
						}
					}
					// After a cancel the result is dropped and nothing is posted.
					if (!boolCancelLoading) {
						Message mMsg = handlerFragmentChild.obtainMessage();
						mMsg.what = 100;
						mMsg.obj = listFileModels;
						handlerFragmentChild.sendMessage(mMsg);
					}
				} catch (Exception e) {
					// Any exception ends the whole scan; message 400 only closes the loading UI,
					// and the old rows stay.
					e.printStackTrace();
					Message mMsg = handlerFragmentChild.obtainMessage();
					mMsg.what = 400;
					handlerFragmentChild.sendMessage(mMsg);
				}
			}
		});
	}

	/**
	 * String resource ids for the long-press menu; the click callback switches on
	 * intOperationMenus[position].
	 */
	private int[] intOperationMenus;

	/** setDataAdapter */
	private void setDataAdapter() {
		// Each call builds a fresh RecentFileAdapter for the chosen view. Grid mode strips ad rows
		// from the shared list, while list mode calls sortFileModelsShow, which re-sorts the list
		// and re-inserts them.
		if (isGridView) {
			imageViewFileShowMode
					.setImageResource(R.drawable.selector_item_showmode_list);
			swipeRefreshLayoutList.setVisibility(View.GONE);
			mQuickAdapter = new RecentFileAdapter(mContext,
					R.layout.public_item_grid_recent, m_ListFileModels, true);
			appDataShow_GridView.setAdapter(mQuickAdapter);
			swipeRefreshLayoutGrid.setVisibility(View.VISIBLE);
			Iterator<FileModel> iterator = m_ListFileModels.iterator();
			while (iterator.hasNext()) {
				if (mQuickAdapter.isAdDataShow(iterator.next())) {
					iterator.remove();
				}
			}
			mQuickAdapter.replaceAll(m_ListFileModels);
		} else {
			imageViewFileShowMode
					.setImageResource(R.drawable.selector_item_showmode_grid);
			swipeRefreshLayoutGrid.setVisibility(View.GONE);
			mQuickAdapter = new RecentFileAdapter(mContext,
					R.layout.public_item_list_recent, m_ListFileModels, false);
			appDataShow_ListView.setAdapter(mQuickAdapter);
			swipeRefreshLayoutList.setVisibility(View.VISIBLE);
			sortFileModelsShow();
		}
	}

	/** showDialogOperatioMenus */
	private void showDialogOperatioMenus(final int index) {
		// Picks one of four menu sets, favourite or not, each with an archive variant when the
		// name ends in .ZIP or .RAR in any case.
		if (ApplicationStone.getInstance().checkFavoriteFile(
				m_ListFileModels.get(index).getFilePath())) {
			intOperationMenus = AppConstants.MENUS_TAB0_RECENT1;
			if (m_ListFileModels.get(index).getFileName().toUpperCase()
					.endsWith(".ZIP")
					|| m_ListFileModels.get(index).getFileName().toUpperCase()
							.endsWith(".RAR")) {
				intOperationMenus = AppConstants.MENUS_TAB0_RECENT1_RAR;
			}
		} else {
			intOperationMenus = AppConstants.MENUS_TAB0_RECENT2;
			if (m_ListFileModels.get(index).getFileName().toUpperCase()
					.endsWith(".ZIP")
					|| m_ListFileModels.get(index).getFileName().toUpperCase()
							.endsWith(".RAR")) {
				intOperationMenus = AppConstants.MENUS_TAB0_RECENT2_RAR;
			}
		}
		mCustomDialogOperationMenus = new CustomDialogOperationMenus(mContext,
				intOperationMenus);
		mCustomDialogOperationMenus
				.setOperationInterface(new CustomDialogOperationMenus.OperationInterface() {
					@Override
					public void onItemMenuClick(AdapterView<?> parent,
							View view, int position, long id) {
						// index refers to m_ListFileModels as it was at long-press time. Every
						// item, handled or not, closes the dialog afterwards.
						switch (intOperationMenus[position]) {
						case R.string.cancel:
							JNIMethodCall.setUmengDataAnalysis("CALL_LONGPRESS_CANCEL");
							mCustomDialogOperationMenus.dismiss();
							break;
						case R.string.detail:
							JNIMethodCall.setUmengDataAnalysis("CALL_LONGPRESS_DETAIL");
							mQuickAdapter.detailFile(m_ListFileModels.get(index));
							break;
						case R.string.favorite:
						case R.string.unfavorite:
							favoriteFile(m_ListFileModels.get(index));
							break;
						case R.string.share:
							shareFile(m_ListFileModels.get(index));
							break;
						case R.string.clear:
							JNIMethodCall.setUmengDataAnalysis("CALL_LONGPRESS_CLEAR");
							deleteFile(index);
							break;
						case R.string.file_unpack:
							FileUtils.openFileByApp_RAR_ZIP(mContext, m_ListFileModels.get(index).getFileFrom(), m_ListFileModels.get(index).getFilePath(), true);
							break;
						}
						mCustomDialogOperationMenus.dismiss();
					}
				});
		mCustomDialogOperationMenus.show();
	}
	// 分享
	private void shareFile(FileModel fileModel) {
		//检查是不是未上传的笔记 如果是，显示分享CAD对话框
		boolean isLocal = fileModel.getFileFrom().startsWith("cloud") ? false : true;
		// Any source not starting with "cloud" counts as local. A local file with CAD note info
		// goes to the activity's share dialog; everything else goes to the system share sheet.
		if(isLocal && CADNoteInfoUtils.checkCADNoteInfoExists(fileModel.getFilePath())){
			//获取主页面
			getHoldingActivity().showShareDialog(fileModel);
			return;
		}
		//标题
		String title = mContext.getResources().getString(R.string.share_dwg);
		//分享文件
		new ShareUtils(mContext).shareToSystem(getHoldingActivity(),fileModel.getFilePath(),title);
	}

	// 收藏文件/取消收藏
	private void favoriteFile(FileModel mFileModel) {
		// Toggles: an existing favourite is removed, otherwise the path is added with its source.
		if (ApplicationStone.getInstance().checkFavoriteFile(
				mFileModel.getFilePath())) {
			ApplicationStone.getInstance().removeFavoriteFile(
					mFileModel.getFilePath());
		} else {
			ApplicationStone.getInstance().setFavoriteFile(
					mFileModel.getFilePath(), mFileModel.getFileFrom());
		}
	}

	// 删除文件
	private void deleteFile(final int index) {
		try {
			// Confirming removes the entry from the stored recent list, the visible list and the
			// adapter, then rescans quietly to rebuild the rows and ads.
			new CustomDialog.Builder(mContext)
					.setTitle(mContext.getResources().getString(R.string.clear))
					.setPositiveButton(getResources().getString(R.string.ok),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									ApplicationStone
											.getInstance()
											.removeRecentOpenFiles(
													m_ListFileModels.get(index)
															.getFilePath());
									m_ListFileModels.remove(index);
									mQuickAdapter.remove(index);
									getLocalFileModels(false);
									dialog.dismiss();
									// 关闭对话框
								}
							})
					.setNegativeButton(
							getResources().getString(R.string.cancel),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							}).create().show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onReceiveEvent(EventBusData eventData) {
		// Codes 273, 546 and 1118481 only rescan the recent files; the other codes reload one or
		// more ad areas.
		switch (eventData.getCode()) {
			case 273:
			case 546:
			case 1118481:
				getLocalFileModels(false);
				break;
			case 2236962:// 屏幕改变
				// The handler ignores message 99; the grid is passed to the activity's
				// onScreenChangen as in initViewFragment.
				handlerFragmentChild.sendEmptyMessageDelayed(99, 500);
				getHoldingActivity().onScreenChangen(appDataShow_GridView);
				break;
			case 2236975:// 更新首页浮层广告
				loadAdHomeTop();
				break;
			case 2237183:// 更新广告展现状态
				if (eventData.getData().toString().equalsIgnoreCase("1")) {// 头部BANNER
					loadBannerData();
				}else if (eventData.getData().toString().equalsIgnoreCase("9")) {// 信息流
					// The source is chosen as in loadHomeFlowDataBySDK: SDK data reloads through
					// that method, and server data through a rescan whose sort re-inserts the
					// rows.
					if (AppSharedPreferences.getInstance().checkAdDataSDK("9")) {
						adSourceCode = 2;
					}else {
						adSourceCode = 1;
					}
					if (adSourceCode == 2) {
						loadHomeFlowDataBySDK();
					}else {
						getLocalFileModels(false);
					}
				}else if (eventData.getData().toString().equalsIgnoreCase("0")) {
					//先加载banner数据，后更新信息流
					loadBannerData();
					getLocalFileModels(false);
				}
				break;
			case 1118719:
				// Reloads all three areas: the top image, the banner, and the file list with its
				// flow ads.
				loadAdHomeTop();
				loadBannerData();
				getLocalFileModels(false);
				break;
		}
	}
	
	/**
	 * Banner pages are the AppAdDetail items given to setImages; each one is turned into its load
	 * path with toString(), and R.drawable.ad_default_banner is passed for both image arguments.
	 */
	public class GlideImageLoader extends ImageLoader {

		private static final long serialVersionUID = 1L;

		@Override
		public void displayImage(Context context, Object path,
				ImageView imageView) {
			// Glide 加载图片简单用法
			MainActivityHome.defaultLoadImage2View(context,
					path.toString(), imageView, R.drawable.ad_default_banner , R.drawable.ad_default_banner);
		}
	}

}
