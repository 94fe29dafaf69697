/*
 * Lists the devices bound to an account and lets the user unbind one of them. Account credentials
 * arrive as intent extras and are passed unchanged to both server calls, and onResume keeps the
 * screen open without a logged-in user only when a login name, password or openId was supplied.
 * Loading parses the response's rs field into AppDeviceInfo objects and hands them to
 * handlerFragmentChild, which replaces both m_ListAppDeviceInfos and the adapter contents. A row's
 * unbind link opens a confirmation dialog, and a successful unbind reloads the list;
 * pull-to-refresh and the empty-state tip trigger the same load.
 */
package com.stone.app.ui.activity;

import android.app.Instrumentation;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.hxt.bvnhpo.R;
import com.recyclerview.adapter.BaseAdapterHelperRecyclerView;
import com.recyclerview.adapter.DividerListItemDecoration;
import com.recyclerview.adapter.QuickAdapterRecyclerView;
import com.stone.app.AppException;
import com.stone.app.AppManager;
import com.stone.app.http.BaseAPI;
import com.stone.app.http.xUtilsCallBackCommon;
import com.stone.app.model.AppDeviceInfo;
import com.stone.app.model.PublicResponse;
import com.stone.app.ui.base.BaseActivity;
import com.stone.app.ui.view.EmptyRecyclerView;
import com.stone.app.ui.view.NoDataTipsWidget;
import com.stone.tools.DateUtils;
import com.stone.tools.DeviceUtils;
import com.stone.tools.LogUtils;
import com.stone.tools.MikyouCommonDialog;
import com.stone.tools.ToastUtils;
import com.stone.tools.ViewHelperUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 绑定设备
 * */
public class AccountBindDevice extends BaseActivity {


	private Context mContext;
	private LinearLayoutManager mLayoutManager;
	private QuickAdapterRecyclerView<AppDeviceInfo> mQuickAdapterRecyclerView;
	private EmptyRecyclerView recyclerView_DataShow;
	private NoDataTipsWidget noDataTipsView;
	private SwipeRefreshLayout swipeRefreshLayoutList;
	private List<AppDeviceInfo> m_ListAppDeviceInfos=new ArrayList<AppDeviceInfo>();
	/**
	 * While true, the next touch on the header or the list is consumed to dismiss a long-press
	 * copy menu instead of reaching the views.
	 */
	private boolean boolShowCopyMenus=false;

	private boolean first=true;
	private String strLoginName;
	private String strPassword;
	private String strType;
	private String strOpenId;
	private String strUnionId;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentLayout(R.layout.activity_account_bind_device);
		mContext=this;
		initViews();

		// Extras that were not supplied stay null; they are read before loading because both the
		// list request and the unbind request send them.
		strLoginName=getIntent().getStringExtra("loginName");
		strPassword=getIntent().getStringExtra("password");
		strType=getIntent().getStringExtra("type");
		strOpenId=getIntent().getStringExtra("openId");
		strUnionId=getIntent().getStringExtra("unionId");

		loadBindDeviceInfo(mContext);
	}

	@Override
	public void onBackPressed(){
		goBackForResult(false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Only loginName, password and openId are checked, so type or unionId alone do not keep
		// the screen open for a logged-out user; the check repeats each time the screen returns to
		// the foreground.
		if(TextUtils.isEmpty(strLoginName)&&
				TextUtils.isEmpty(strPassword)&&
				TextUtils.isEmpty(strOpenId)&&
				!checkUserLogin()){
			goBackForResult(false);
		}
	}

	/**
	 * Finishes through AppManager without setting a result code; boolSuccess has no effect here.
	 */
	private void goBackForResult(boolean boolSuccess) {
		AppManager.getInstance().finishActivity(this);
	}

	private void initViews() {
		showBaseHeader();
		getHeaderTextViewTitle().setText(mContext.getString(R.string.user_device_manager));
		hideHeaderButtonLeft(false);
		getHeaderButtonLeft().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goBackForResult(false);
			}
		});
		hideHeaderButtonRight(true);

		noDataTipsView=(NoDataTipsWidget)findViewById(R.id.nodata_tipsview);
		noDataTipsView.setText(mContext.getString(R.string.nodata_public));
		noDataTipsView.setImage(R.drawable.nodata_default);
		noDataTipsView.setTipsClickListener(new NoDataTipsWidget.TipsOnClickListener() {
			@Override
			public void OnClick(){
				loadBindDeviceInfo(mContext);
			}
		});

		/**刷新*/
		swipeRefreshLayoutList=ViewHelperUtils.findSwipeRefreshLayoutById(this,R.id.swipeRefreshLayoutList);
		// Starts disabled; the scroll listener below enables it only while the first item is fully
		// visible, so pull-to-refresh works only at the top of the list.
		swipeRefreshLayoutList.setEnabled(false);
		swipeRefreshLayoutList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// The load callbacks turn this spinner off in both onSuccess and onError.
				swipeRefreshLayoutList.setRefreshing(true);
				loadBindDeviceInfo(mContext);
			}
		});

		/**初始化RecyclerView*/
		initRecyclerView();
		/**recyclerView滚动*/
		recyclerView_DataShow.setOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				// findFirstCompletelyVisibleItemPosition is 0 only when the top row is fully
				// shown; for an empty list it returns NO_POSITION (-1), which leaves refresh
				// disabled.
				swipeRefreshLayoutList.setEnabled((mLayoutManager.findFirstCompletelyVisibleItemPosition()==0));
			}
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			}
		});

		/**初始化长按复制菜单栏*/
		initCopyMenus();
	}

	private void initCopyMenus(){
		// Both touch listeners follow the same rule: they return true to swallow the touch only
		// while a copy menu is flagged as open.
		findViewById(R.id.linearlayoutHeader).setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(boolShowCopyMenus){
					boolShowCopyMenus=false;
					cancelCopyMenus();
					return true;
				}
				return false;
			}
		});

		findViewById(R.id.recyclerView_DataShow).setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(boolShowCopyMenus){
					boolShowCopyMenus=false;
					cancelCopyMenus();
					return true;
				}
				return false;
			}
		});
	}

	/**隐藏长按菜单*/
	private void cancelCopyMenus(){
		// Instrumentation.sendKeyDownUpSync cannot be called on the main thread, so the back key
		// press is injected from a separate thread.
		new Thread() { // 模拟点击手机的返回键，使长按文本框弹出的事件消失
			public void run() {

				new Instrumentation().sendKeyDownUpSync(KeyEvent.KEYCODE_BACK);
			};
		}.start();
	}



	/**
	 * 初始化RecyclerView
	 * */
	private void initRecyclerView() {
	    try {
			recyclerView_DataShow=(EmptyRecyclerView)findViewById(R.id.recyclerView_DataShow);
			mLayoutManager = new LinearLayoutManager(mContext);
			mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
			DividerListItemDecoration decoration=new DividerListItemDecoration(mContext,1);
			recyclerView_DataShow.addItemDecoration(decoration);
			recyclerView_DataShow.setLayoutManager(mLayoutManager);
			mQuickAdapterRecyclerView =new QuickAdapterRecyclerView<AppDeviceInfo>(mContext, R.layout.public_item_list_device) {
				@Override
				protected void convert(final BaseAdapterHelperRecyclerView helper,final AppDeviceInfo item) {
					if(item!=null){
						try {
							helper.setText(R.id.textViewDeviceName,item.getDeviceName());
							if(DeviceUtils.getUUID_Self(mContext).equalsIgnoreCase(item.getDeviceUuid())){
								// Example: a matching device named Phone is shown as "Phone ("
								// followed by the current-device string and ")".
								helper.setText(R.id.textViewDeviceName,String.format("%s (%s)",item.getDeviceName(),mContext.getString(R.string.user_device_current)));
								ViewHelperUtils.setTextViewColor(mContext,(TextView)helper.getView(R.id.textViewDeviceName),R.color.red);
							}

							helper.setText(R.id.textViewLoginTime, DateUtils.getTimeStampToStringYYYY_MM_DD_HH_MM_SS_EN(item.getLatestLoginTime()));
							// The adapter position is stored as the tag at bind time and parsed
							// back on click. Example: the third row stores 2, and its click calls
							// unbindTips(2), which reads m_ListAppDeviceInfos.get(2), so that list
							// must match the adapter's contents.
							helper.setTag(R.id.textViewUnbind,Integer.valueOf(helper.getPosition()));
							helper.getView(R.id.textViewUnbind).setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									int mPosition=Integer.parseInt(v.getTag().toString());
									unbindTips(mPosition);
								}
							});
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			};

			// With the empty view registered, an empty list shows noDataTipsView, and tapping it
			// reloads the data.
			recyclerView_DataShow.setEmptyView(noDataTipsView);
			recyclerView_DataShow.setAdapter(mQuickAdapterRecyclerView);
			mQuickAdapterRecyclerView.replaceAll(m_ListAppDeviceInfos);
		} catch (Exception e) {
	    	e.printStackTrace();
		}
	}

	/**
	 * 解除绑定Tips
	 * */
	private void unbindTips(int mPosition) {
		try {
			// An out-of-range position throws here and is caught below, so no dialog appears.
			final AppDeviceInfo mAppDeviceInfo=m_ListAppDeviceInfos.get(mPosition);
			// The dialog text is the device name, a newline, then the unbind warning.
			String strTips=String.format("%s\n%s",mAppDeviceInfo.getDeviceName(),mContext.getString(R.string.user_device_unbind_tips));
			MikyouCommonDialog mMikyouCommonDialog=new MikyouCommonDialog(mContext,
					strTips, "",
					mContext.getString(R.string.ok),
					mContext.getString(R.string.cancel), true);
			mMikyouCommonDialog.setOnDiaLogListener(new MikyouCommonDialog.OnDialogListener() {
				@Override
				public void dialogPositiveListener(View view, DialogInterface dialog, int which) {
					// Confirming sends this device's id and UUID along with the stored
					// credentials; cancelling does nothing.
					unBindDevice(mContext,(mAppDeviceInfo.getDeviceId()),mAppDeviceInfo.getDeviceUuid());
				}
				@Override
				public void dialogNegativeListener(View view, DialogInterface dialog, int which) {
				}
			});
			mMikyouCommonDialog.showDialog();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**Handler*/
	public Handler handlerFragmentChild=new Handler() {
		// The Handler is created with the activity on the main thread and bound to its looper, so
		// the list and adapter updates below run on the UI thread.
		public void handleMessage( Message msg) {
			switch (msg.what) {
				case 100://加载到数据
					try {
						hideLoadingProgressPublic();
						List<AppDeviceInfo> mList=new ArrayList<AppDeviceInfo>();
						// A null payload becomes an empty list, which brings up the no-data tip.
						if(msg.obj!=null){
							mList=(List<AppDeviceInfo>)msg.obj;
						}
						// The backing list and the adapter are replaced together, so positions
						// stored in row tags index the same items.
						m_ListAppDeviceInfos=mList;
						recyclerView_DataShow.setAdapter(mQuickAdapterRecyclerView);
						mQuickAdapterRecyclerView.replaceAll(m_ListAppDeviceInfos);
					}catch (Exception e){
						e.printStackTrace();
					}
					break;
			}
		};
	};


	/**
	 * 加载绑定设备信息
	 * */
	public void loadBindDeviceInfo(final Context mContext) {
		// Without a network the method returns before showing progress or calling the server.
		if(!checkNetworkAvailable(true)){
			return ;
		}
		showLoadingProgressPublic();
		BaseAPI.loadBindDeviceInfo(mContext,strLoginName,strPassword,strType,strOpenId,strUnionId,new xUtilsCallBackCommon<String>() {
			@Override
			public void onSuccess(String result) {
				hideLoadingProgressPublic();
				// Stops a pull-to-refresh spinner if one was started by onRefresh.
				swipeRefreshLayoutList.setRefreshing(false);
				PublicResponse mPublicResponse = JSON.parseObject(result, PublicResponse.class);
				try {
					if (mPublicResponse != null) {
						if (mPublicResponse.isSuccess()) {
							// rs holds the device array as JSON text; a null parse result becomes
							// an empty list, so the handler always receives a list and the check
							// below always passes.
							List<AppDeviceInfo> mList=JSON.parseArray(mPublicResponse.getRs(),AppDeviceInfo.class);
							if(mList==null) mList=new ArrayList();
							if(mList!=null){//更新页面
								Message mMessage=handlerFragmentChild.obtainMessage();
								mMessage.what=100;
								mMessage.obj=mList;
								handlerFragmentChild.sendMessage(mMessage);
							}
						} else {
							// When the server asks for a fresh login the login page opens; other
							// failures go to the shared account error handling.
							if(mPublicResponse.isReLogin()){//重新登录
								gotoLoginPage();
							}else{
								AppException.handleAccountException(mContext,mPublicResponse);
							}
						}
					} else {
						ToastUtils.showToastPublic(mContext.getString(R.string.toast_error));
					}
				} catch (Exception e) {
					// Errors thrown while parsing rs or posting the result fall back to the
					// generic error toast.
					e.printStackTrace();
					ToastUtils.showToastPublic(mContext.getString(R.string.toast_error));
				}
			}
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// Clears both the loading progress and the refresh spinner so the list can be
				// pulled again.
				hideLoadingProgressPublic();
				swipeRefreshLayoutList.setRefreshing(false);
				LogUtils.e("loadBindDeviceInfo", ex.getMessage());
				ToastUtils.showToastPublic(mContext.getString(R.string.toast_error));
			}
		});
	}





	/**
	 * 解除设备绑定
	 * */
	public void unBindDevice(final Context mContext, String deviceId,String deviceUuid) {
		// Uses the same network guard as loading: when offline, no request is sent and no progress
		// is shown.
		if(!checkNetworkAvailable(true)){
			return ;
		}
		showLoadingProgressPublic();
		// The device is identified by both its id and its UUID, and the credentials are the same
		// ones used to load the list.
		BaseAPI.unBindDevice(mContext,strLoginName,strPassword,strType,strOpenId,strUnionId,deviceId,deviceUuid,new xUtilsCallBackCommon<String>() {

			@Override
			public void onSuccess(String result) {
				hideLoadingProgressPublic();
				PublicResponse mPublicResponse = JSON.parseObject(result, PublicResponse.class);

				try {
					if (mPublicResponse != null) {
						if (mPublicResponse.isSuccess()) {
							ToastUtils.showToastPublic(mContext.getString(R.string.toast_success));
							// A successful unbind reloads the list from the server instead of
							// removing the row locally, so the adapter and the backing list are
							// rebuilt together.
							loadBindDeviceInfo(mContext);
						} else {
							if(mPublicResponse.isReLogin()){//重新登录
								gotoLoginPage();
							}else{
								AppException.handleAccountException(mContext,mPublicResponse);
							}
						}
					} else {
						ToastUtils.showToastPublic(mContext.getString(R.string.toast_error));
					}
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtils.showToastPublic(mContext.getString(R.string.toast_error));
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				hideLoadingProgressPublic();
				LogUtils.e("unBindDevice", ex.getMessage());
				ToastUtils.showToastPublic(mContext.getString(R.string.toast_error));
			}
		});
	}

}
