/*
 * Shows the user's order records in a scrolling list. onCreate sets the layout, initViews wires
 * the header, the empty-state widget, pull-to-refresh and the list with an adapter that turns each
 * NewOrder into row text, and then getOrderList fetches from the server. On success a non-empty
 * row list is posted as message 100 to handlerFragmentChild, which swaps the shared list and
 * refills the adapter. Long-pressing an order number sets boolShowCopyMenus, so the next touch on
 * the header or list closes the text-selection menu by injecting a back key. Back, the header
 * button and a failed login check on resume all close the screen through AppManager.
 */
package com.stone.app.ui.activity;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.hxt.bvnhpo.R;
import com.recyclerview.adapter.BaseAdapterHelperRecyclerView;
import com.recyclerview.adapter.DividerListItemDecoration;
import com.recyclerview.adapter.QuickAdapterRecyclerView;
import com.stone.app.AppException;
import com.stone.app.AppManager;
import com.stone.app.http.BaseAPI;
import com.stone.app.http.xUtilsCallBackCommon;
import com.stone.app.model.NewOrder;
import com.stone.app.model.NewOrderResponse;
import com.stone.app.model.PublicResponse;
import com.stone.app.ui.base.BaseActivity;
import com.stone.app.ui.view.EmptyRecyclerView;
import com.stone.app.ui.view.NoDataTipsWidget;
import com.stone.tools.DateUtils;
import com.stone.tools.LogUtils;
import com.stone.tools.ToastUtils;
import com.stone.tools.ViewHelperUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 账户订单记录
 */
public class AccountProductRecordsActivity extends BaseActivity {
	/**
	 * Kept as a field so the scroll listener can ask which item is the first fully visible one.
	 */
	private LinearLayoutManager mLayoutManager;
	private QuickAdapterRecyclerView<NewOrder> mQuickAdapterRecyclerView;
	private EmptyRecyclerView recyclerView_DataShow;
	private NoDataTipsWidget noDataTipsView;
	// 获取实例
	private Context mContext;

	/**
	 * Starts empty, so the first replaceAll shows the empty view. The handler later replaces it
	 * whole rather than appending to it.
	 */
	private List<NewOrder> m_ListNewOrders = new ArrayList<NewOrder>();
	private SwipeRefreshLayout swipeRefreshLayoutList;

	/**
	 * Set true by a long-press on either order-number view. It is cleared by a touch on the header
	 * or list, or when the action mode ends.
	 */
	private boolean boolShowCopyMenus = false;
	private boolean first = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must run before initViews, which looks up views from this layout.
		setContentLayout(R.layout.activity_account_product_records);
		// Set before initViews because that method and the adapter read strings through mContext.
		mContext = AccountProductRecordsActivity.this;
		initViews();

		// 获取订单列表
		getOrderList(mContext);
	}

	@Override
	public void onBackPressed() {
		goBackForResult(false);
	}

	@Override
	public void onActionModeFinished(ActionMode mode) {
		super.onActionModeFinished(mode);
		// The selection menu can close without our touch handlers, for example by the system back
		// key. Clearing the flag here stops the next ordinary tap from being swallowed.
		boolShowCopyMenus = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Checked on every resume, so a session that ended while the screen was in the background
		// closes it at once.
		if (!checkUserLogin()) {
			goBackForResult(false);
		}
	}

	private void goBackForResult(boolean bForResult) {
		// The argument has no effect here; each caller just finishes this activity through
		// AppManager.
		AppManager.getInstance().finishActivity(this);
	}
	
	private void initViews() {
		showBaseHeader();
		getHeaderTextViewTitle().setText(
				mContext.getString(R.string.account_user_records));
		hideHeaderButtonLeft(false);
		getHeaderButtonLeft().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goBackForResult(false);
			}
		});
		hideHeaderButtonRight(true);

		noDataTipsView = (NoDataTipsWidget) findViewById(R.id.nodata_tipsview);
		noDataTipsView.setText(mContext.getString(R.string.nodata_public));
		noDataTipsView.setImage(R.drawable.nodata_default);
		// Tapping the empty-state tips retries the same fetch as onCreate.
		noDataTipsView
				.setTipsClickListener(new NoDataTipsWidget.TipsOnClickListener() {
					@Override
					public void OnClick() {
						// 获取订单列表
						getOrderList(mContext);
					}
				});

		// SwipeRefreshLayout
		swipeRefreshLayoutList = ViewHelperUtils.findSwipeRefreshLayoutById(
				this, R.id.swipeRefreshLayoutList);
		// Pull-to-refresh starts disabled; the scroll listener enables it only while the list sits
		// at its top.
		swipeRefreshLayoutList.setEnabled(false);
		swipeRefreshLayoutList
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
						// The spinner is cleared in both onSuccess and onError of getOrderList.
						swipeRefreshLayoutList.setRefreshing(true);
						// 获取订单列表
						getOrderList(mContext);
					}
				});

		initRecyclerView();

		recyclerView_DataShow
				.setOnScrollListener(new RecyclerView.OnScrollListener() {
					@Override
					public void onScrolled(RecyclerView recyclerView, int dx,
							int dy) {

					}

					@Override
					public void onScrollStateChanged(RecyclerView recyclerView,
							int newState) {
						super.onScrollStateChanged(recyclerView, newState);
						// Evaluated on each scroll-state change. For example, if item 3 is the
						// first fully visible row the result is 3, so pulling is disabled until
						// item 0 is fully shown again.
						swipeRefreshLayoutList
								.setEnabled(mLayoutManager
										.findFirstCompletelyVisibleItemPosition() == 0);
					}
				});

		// 屏幕或其他区域,点击屏幕后,隐藏复制选项框
		initCopyMenus();
	}

	/**
	 * 屏幕or其他区域,点击屏幕后,隐藏复制选项框
	 */
	private void initCopyMenus() {
		// 顶部
		findViewById(R.id.linearlayoutHeader).setOnTouchListener(
				new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// Returning true consumes the touch, so a tap while the menu is open only
						// dismisses it. Otherwise the touch passes on as usual.
						if (boolShowCopyMenus) {
							boolShowCopyMenus = false;
							cancelCopyMenus();
							return true;
						}
						return false;
					}
				});

		// 内容区域
		findViewById(R.id.recyclerView_DataShow).setOnTouchListener(
				new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (boolShowCopyMenus) {
							boolShowCopyMenus = false;
							cancelCopyMenus();
							return true;
						}
						return false;
					}
				});
	}

	/**
	 * 主动取消
	 */
	private void cancelCopyMenus() {
		// Instrumentation's synchronous key injection may not be called from the main thread, so
		// it runs on a new thread. The injected back key ends the selection action mode.
		new Thread() {
			public void run() {
				Instrumentation inst = new Instrumentation();
				inst.sendKeyDownUpSync(KeyEvent.KEYCODE_BACK);
			}
		}.start();
	}

	/**
	 * 初始化RecyclerView
	 */
	private void initRecyclerView() {
		try {
			// The cast assumes the layout declares this id as an EmptyRecyclerView.
			recyclerView_DataShow = (EmptyRecyclerView) findViewById(R.id.recyclerView_DataShow);
			mLayoutManager = new LinearLayoutManager(mContext);
			mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
			recyclerView_DataShow
					.addItemDecoration(new DividerListItemDecoration(mContext,
							LinearLayoutManager.VERTICAL));
			recyclerView_DataShow.setLayoutManager(mLayoutManager);

			// mQuickAdapterRecyclerView
			mQuickAdapterRecyclerView = new QuickAdapterRecyclerView<NewOrder>(
					mContext, R.layout.public_item_list_order) {
				@Override
				protected void convert(final BaseAdapterHelperRecyclerView helper,
						final NewOrder item) {
					// A null item leaves the reused row view showing whatever it held before.
					if (item != null) {
						try {
							// 交易名称
							helper.setText(R.id.textViewOrderName,
									item.getTitle());
							// 订单号
							helper.setText(R.id.textViewOrderID,
									item.getInsideOrder());
							// 时间
							helper.setText(R.id.textViewOrderTime, DateUtils.getTimeStampToStringYYYY_MM_DD_HH_MM_SS_EN(item.getOrderTimeStamp()));
							// 费用金额
							if (item.getOrderMoneyCurrency()
									.equalsIgnoreCase("CNY")) {
								helper.setText(R.id.textViewOrderMoney, String
										.format(Locale.ENGLISH, "%s %.2f",
												"¥", item.getOrderMoney()));
							} else {
								helper.setText(R.id.textViewOrderMoney, String
										.format(Locale.ENGLISH, "%s %.2f", item
												.getOrderMoneyCurrency(), item
												.getOrderMoney()));
							}

							// 订单状态
							switch (item.getStatus()) {
							case 0:
								helper.setText(
										R.id.textViewOrderStatus,
										AccountProductRecordsActivity.this.mContext
												.getString(R.string.account_user_pay_order_status0));
								break;
							case 1:
								helper.setText(
										R.id.textViewOrderStatus,
										AccountProductRecordsActivity.this.mContext
												.getString(R.string.account_user_pay_order_status1));
								break;
							case 2:
								helper.setText(
										R.id.textViewOrderStatus,
										AccountProductRecordsActivity.this.mContext
												.getString(R.string.account_user_pay_order_status2));
								break;
							case 3:
								helper.setText(
										R.id.textViewOrderStatus,
										AccountProductRecordsActivity.this.mContext
												.getString(R.string.account_user_pay_order_status3));
								break;
							case 4:
								helper.setText(
										R.id.textViewOrderStatus,
										AccountProductRecordsActivity.this.mContext
												.getString(R.string.account_user_pay_order_status4));
								break;
							case 5:
								helper.setText(
										R.id.textViewOrderStatus,
										AccountProductRecordsActivity.this.mContext
												.getString(R.string.account_user_pay_order_status5));
								break;
							case 6:
								helper.setText(
										R.id.textViewOrderStatus,
										AccountProductRecordsActivity.this.mContext
												.getString(R.string.account_user_pay_order_status6));
								break;
							case 7:
								helper.setText(
										R.id.textViewOrderStatus,
										AccountProductRecordsActivity.this.mContext
												.getString(R.string.account_user_pay_order_status7));
								break;
							default:
								helper.setText(
										R.id.textViewOrderStatus,
										AccountProductRecordsActivity.this.mContext
												.getString(R.string.account_user_pay_order_status0));
								break;
							}

							// 支付方式
							helper.setVisible(R.id.viewOutsideInfo, false);
							helper.setText(R.id.textViewOutsideOrder,
									item.getOutsideOrder());
							// 0：苹果支付，1：google支付，2：支付宝，3：微信支付 4:积分兑换
							switch (item.getPayment()) {
							case 0:
								helper.setText(
										R.id.textViewOrderPay,
										AccountProductRecordsActivity.this.mContext
												.getString(R.string.account_user_pay_type_appstore));
								helper.setVisible(R.id.viewOutsideInfo, true);
								helper.setText(
										R.id.textViewOutsideType,
										AccountProductRecordsActivity.this.mContext
												.getString(R.string.account_user_pay_type_appstore_order));
								break;
							case 1:
								helper.setText(
										R.id.textViewOrderPay,
										AccountProductRecordsActivity.this.mContext
												.getString(R.string.account_user_pay_type_googleplay));
								helper.setVisible(R.id.viewOutsideInfo, true);
								helper.setText(
										R.id.textViewOutsideType,
										AccountProductRecordsActivity.this.mContext
												.getString(R.string.account_user_pay_type_googleplay_order));
								break;
							case 2:
								helper.setText(
										R.id.textViewOrderPay,
										AccountProductRecordsActivity.this.mContext
												.getString(R.string.account_user_pay_type_ali));
								helper.setVisible(R.id.viewOutsideInfo, false);
								break;
							case 3:
								helper.setText(
										R.id.textViewOrderPay,
										AccountProductRecordsActivity.this.mContext
												.getString(R.string.account_user_pay_type_weixin));
								helper.setVisible(R.id.viewOutsideInfo, false);
								break;
							case 4:
								helper.setText(R.id.textViewOrderMoney, "-");
								helper.setText(
										R.id.textViewOrderPay,
										AccountProductRecordsActivity.this.mContext
												.getString(R.string.account_user_pay_type_exchange));
								helper.setVisible(R.id.viewOutsideInfo, false);
								break;
							default:
								helper.setVisible(R.id.viewOutsideInfo, false);
								break;
							}
							// 订单类型
							if (item.getOrderType() == 3) {
								helper.setText(R.id.textViewOrderMoney, "-");
							}
							// 升级
							if (item.getOrderType() == 4) {
								helper.setText(R.id.textViewOrderMoney, "-");
								helper.setText(R.id.textViewOrderPay, AccountProductRecordsActivity.this.mContext.getString(R.string.account_user_upgrade));
								helper.setVisible(R.id.viewOutsideInfo, false);
							}
							// 续费
							if (item.getOrderType() == 5) {
								helper.setText(R.id.textViewOrderPay,
										AccountProductRecordsActivity.this.mContext
												.getString(R.string.account_user_pay_type_renew));
							}
							// 续费
							if (item.getOrderType() == 6) {
								helper.setText(R.id.textViewOrderPay,
										AccountProductRecordsActivity.this.mContext
												.getString(R.string.account_user_pay_type_renew));
							}

							// Applied last, so any zero or negative amount shows "-". For example,
							// 0.0 CNY shows "-" instead of "¥ 0.00".
							if (item.getOrderMoney() <= 0) {
								helper.setText(R.id.textViewOrderMoney, "-");
							}

							// 长按(复制)
							helper.getView(R.id.textViewOrderID)
									.setOnLongClickListener(
											new View.OnLongClickListener() {
												@Override
												public boolean onLongClick(
														View v) {
													// Returns false so the view's default long-press,
													// starting text selection, still runs. The flag only
													// records that a menu is now open.
													boolShowCopyMenus = true;
													return false;
												}
											});
							helper.getView(R.id.textViewOutsideOrder)
									.setOnLongClickListener(
											new View.OnLongClickListener() {
												@Override
												public boolean onLongClick(
														View v) {
													boolShowCopyMenus = true;
													return false;
												}
											});
						} catch (Exception e) {
							// A failure part-way through leaves the row with the fields set before
							// it.
							e.printStackTrace();
						}
					}
				}

			};

			// The empty view is attached before the adapter, so the empty starting list shows the
			// no-data tips.
			recyclerView_DataShow.setEmptyView(noDataTipsView);
			recyclerView_DataShow.setAdapter(mQuickAdapterRecyclerView);
			mQuickAdapterRecyclerView.replaceAll(m_ListNewOrders);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取订单列表
	 * @param context
	 */
	public void getOrderList(final Context context) {
		// With no network it returns before the spinner is shown. Neither callback runs then, so a
		// pull-started refresh indicator is not cleared by this method.
		if (!checkNetworkAvailable(true)) {
			return;
		}

		showLoadingProgressPublic();

		BaseAPI.getOrderList(context, new xUtilsCallBackCommon<String>() {
			@Override
			public void onSuccess(String result) {
				hideLoadingProgressPublic();
				swipeRefreshLayoutList.setRefreshing(false);
				// The response is parsed twice: the envelope first, then its rs string into
				// NewOrderResponse. This first parse sits outside the try below.
				PublicResponse publicResponse = JSON.parseObject(result,
						PublicResponse.class);
				try {
					if (publicResponse != null) {
						if (publicResponse.isSuccess()) {
							NewOrderResponse apiResponse = JSON.parseObject(
									publicResponse.getRs(),
									NewOrderResponse.class);
							if (apiResponse != null) {
							// Null rows are treated as an empty list.
							List<NewOrder> m_List = apiResponse.getRows();
								if (m_List == null) {
									m_List = new ArrayList<NewOrder>();
								}
									// Only a non-empty list is posted. An empty reply leaves the
									// rows already on screen in place.
									if (m_List != null && m_List.size() > 0) {
										// Message 100 carries the list to handlerFragmentChild,
										// which owns updating the adapter.
										Message msg = handlerFragmentChild
												.obtainMessage();
										msg.what = 100;
										msg.obj = m_List;
										handlerFragmentChild.sendMessage(msg);
									}
							}
						} else if (publicResponse.isReLogin()) {
							// 需要登录
							gotoLoginPage();
						} else {
							// Failures that are not a re-login case are handed to AppException for
							// account-specific handling.
							AppException.handleAccountException(mContext,
									publicResponse);
						}
					} else {
						ToastUtils
								.showToastPublic(mContext
										.getString(R.string.toast_error));
					}
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtils
							.showToastPublic(mContext
									.getString(R.string.toast_error));
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// Clears both loading indicators, as onSuccess does, before logging and showing
				// the generic error toast.
				hideLoadingProgressPublic();
				swipeRefreshLayoutList.setRefreshing(false);
				LogUtils.e("getOrderList", ex.getMessage());
				ToastUtils.showToastPublic(mContext
						.getString(R.string.toast_error));
			}
		});
	}

	/**
	 * 异步调用数据回调函数
	 */
	public Handler handlerFragmentChild = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only message 100, posted by getOrderList, is handled; any other what value is
			// ignored.
			if (msg.what == 100) {
				try {
					// 消息框
					hideLoadingProgressPublic();
					List<NewOrder> listNewRecords = new ArrayList<NewOrder>();
					if (msg.obj != null) {
						// A null obj falls back to an empty list. This keeps replaceAll from
						// getting null.
						listNewRecords = (List<NewOrder>) msg.obj;
					}
					m_ListNewOrders = listNewRecords;

					// 展示数据
					recyclerView_DataShow
							.setAdapter(mQuickAdapterRecyclerView);
					mQuickAdapterRecyclerView.replaceAll(m_ListNewOrders);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result other than RESULT_OK returns early, but a RESULT_OK result triggers no further
		// action either.
		if (resultCode != Activity.RESULT_OK)
			return;
	}

}
