package com.stone.app.ui.fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import com.hxt.bvnhpo.R;
import com.rensabex.JNIMethodCall;
import com.joanzapata.android.QuickAdapter;
import com.stone.app.AppConstants;
import com.stone.app.http.BaseAPI;
import com.stone.app.model.FileModel_NetworkDisk;
import com.stone.app.ui.activity.FileSearchMyCloudActivity;
import com.stone.app.ui.activity.WebViewActivity;
import com.stone.app.ui.base.BaseFragment;
import com.stone.app.ui.view.PopupWindowsFileFilter;
import com.stone.tools.FileUtils;
import com.stone.tools.MikyouCommonDialog;
import com.stone.tools.ViewHelperUtils;
import java.util.ArrayList;
import java.util.List;

public class FragmentTab2_0 extends BaseFragment {
	private Context mContext;

	private View viewOperationToolBarTop;
	private View viewOperationToolBarBottom;
	private View viewFreezeBanner;

	private CheckBox checkBoxSelectAll;
	private TextView textViewSelectCount;

	private ImageView imageViewFolderAdd;
	private ImageView imageViewFileSearch;
	private ImageView imageViewFileShowMode;
	private TextView textViewFileFilter;
	private TextView textViewFileSort;

	private SwipeRefreshLayout swipeRefreshLayoutList;
	private ListView appDataShow_ListView;
	private SwipeRefreshLayout swipeRefreshLayoutGrid;
	private GridView appDataShow_GridView;
	private QuickAdapter<FileModel_NetworkDisk> mQuickAdapter;
	private boolean isGridView = false;

	private List<FileModel_NetworkDisk> m_ListFileModel_NetworkDisks;
	private List<FileModel_NetworkDisk> m_ListFileModel_NetworkDisksSelected = new ArrayList<FileModel_NetworkDisk>();

	/**
	 * 所有文件数据;
	 */
	private List<FileModel_NetworkDisk> m_ListFileModel_NetworkDisksFilterAll = new ArrayList<FileModel_NetworkDisk>();
	private List<String> currentParentIds = new ArrayList<String>();
	/**
	 * This many shown items may stay unselected while select-all still counts as checked.
	 */
	private int intFolderCount = 1;

	private PopupWindowsFileFilter mPopupWindowsFileFilter;
	private String strSelectFilter = "";
	private String strSelectSort = "";
	// 排序日，名称，大小，类型
	private String strSortValue = "fileName";
	private boolean boolSortAsc = true;

	private void showPopupWindowFilterAndSort(View layout_item, List<String> items, String strSelectItem) {
		// A new popup is built on every tap with the items and the current selection, so the
		// highlighted entry follows the last pick.
		mPopupWindowsFileFilter = new PopupWindowsFileFilter(mContext, layout_item, items, strSelectItem);

		mPopupWindowsFileFilter.setPopupSelect(new PopupWindowsFileFilter.PopupSelectInterface() {
			@Override
			public void onPopupSelectItem(View parent, String value) {

				// One listener serves both popups. The id of the anchor view tells a filter pick
				// from a sort pick.
				if (parent.getId() == R.id.textViewFileFilter) {
					strSelectFilter = value;
					textViewFileFilter.setText(value);
					filterFileModelsShow(value);
					// Only these filter values log an analytics event. Other types filter
					// silently.
					if (value.equalsIgnoreCase(mContext.getString(R.string.filter_all))) {
						JNIMethodCall.setUmengDataAnalysis("CALL_FILTER_ALL");// 过滤全部
					} else if (value.equalsIgnoreCase("DWG")) {
						JNIMethodCall.setUmengDataAnalysis("CALL_FILTER_DWG");// 过滤DWG
					} else if (value.equalsIgnoreCase("OCF")) {
						JNIMethodCall.setUmengDataAnalysis("CALL_FILTER_OCF");// 过滤ocf
					} else if (value.equalsIgnoreCase("DXF")) {
						JNIMethodCall.setUmengDataAnalysis("CALL_FILTER_DXF");// 过滤dxf
					} else if (value.equalsIgnoreCase("DWS")) {
						JNIMethodCall.setUmengDataAnalysis("CALL_FILTER_DWS");// 过滤dws
					}
				} else if (parent.getId() == R.id.textViewFileSort) {
					strSelectSort = value;
					textViewFileSort.setText(value);

					if (value.equalsIgnoreCase(mContext.getString(R.string.sort_time))) {
						// Every sort pick flips the direction, even when switching to another key.
						// With boolSortAsc starting true, the first pick of any key sorts
						// descending.
						boolSortAsc = !boolSortAsc;
						strSortValue = "fileDate";
						sortFileModelsShow();

						JNIMethodCall.setUmengDataAnalysis("CALL_SORT_TIME");// 时间排序;
					} else if (value.equalsIgnoreCase(mContext.getString(R.string.sort_name))) {
						boolSortAsc = !boolSortAsc;
						strSortValue = "fileName";
						sortFileModelsShow();

						JNIMethodCall.setUmengDataAnalysis("CALL_SORT_NAME");// 名称排序;
					} else if (value.equalsIgnoreCase(mContext.getString(R.string.sort_size))) {
						boolSortAsc = !boolSortAsc;
						strSortValue = "fileSize";
						sortFileModelsShow();

						JNIMethodCall.setUmengDataAnalysis("CALL_SORT_SIZE");// 大小排序;
					} else if (value.equalsIgnoreCase(mContext.getString(R.string.sort_type))) {
						boolSortAsc = !boolSortAsc;
						strSortValue = "fileType";
						sortFileModelsShow();

						JNIMethodCall.setUmengDataAnalysis("CALL_SORT_TYPE");// 类型排序;
					}

					// The icon is set after any sort pick. An unmatched value leaves the direction
					// unchanged and just redraws the current one.
					if (boolSortAsc) {
						textViewFileSort.setCompoundDrawablesWithIntrinsicBounds(R.drawable.file_sort_asc, 0, R.drawable.filter_arrows_down, 0);
					} else {
						textViewFileSort.setCompoundDrawablesWithIntrinsicBounds(R.drawable.file_sort_des, 0, R.drawable.filter_arrows_down, 0);
					}
				}
			}
		});
		mPopupWindowsFileFilter.show();
	}

	private void filterFileModelsShow(String fileType) {
		try {
			if (TextUtils.isEmpty(fileType) || fileType.equalsIgnoreCase(mContext.getString(R.string.filter_all))) {
				// For the all filter or an empty value, both fields point at the same list object,
				// so a change made through one shows in the other.
				m_ListFileModel_NetworkDisks = m_ListFileModel_NetworkDisksFilterAll;
			} else {
				List<FileModel_NetworkDisk> m_ListFileModel_NetworkDisksItems = new ArrayList<FileModel_NetworkDisk>();
				// A type filter drops all folders, and the kept files stay in the order of the
				// full list.
				for (FileModel_NetworkDisk fileModel_NetworkDisk : m_ListFileModel_NetworkDisksFilterAll) {
					if (fileModel_NetworkDisk.isDir()) {
					} else {
						if (fileModel_NetworkDisk.getFileType().equalsIgnoreCase(fileType)) {
							m_ListFileModel_NetworkDisksItems.add(fileModel_NetworkDisk);
						}
					}
				}
				m_ListFileModel_NetworkDisks = m_ListFileModel_NetworkDisksItems;
			}

			// This is reached only when the full list is null, and it keeps replaceAll from
			// getting null.
			if (m_ListFileModel_NetworkDisks == null) {
				m_ListFileModel_NetworkDisks = new ArrayList<FileModel_NetworkDisk>();
			}

			mQuickAdapter.replaceAll(m_ListFileModel_NetworkDisks);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void sortFileModelsShow() {
		try {
			if (m_ListFileModel_NetworkDisks == null) {
				m_ListFileModel_NetworkDisks = new ArrayList<FileModel_NetworkDisk>();
			}
			FileUtils.sortFileModel_NetworkDiskList(m_ListFileModel_NetworkDisks, strSortValue, boolSortAsc);
			mQuickAdapter.replaceAll(m_ListFileModel_NetworkDisks);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 冻结信息的显示.
	 */
	public void showFreezeMessage() {
		getHoldingActivity().setUmengDataAnalysis("DF_CLOUD_FREEZE_DIA_SHOW");

		String title = mContext.getResources().getString(R.string.account_user_storage_freezing);
		String leftButtontext = "";
		String middleButtontext = mContext.getResources().getString(R.string.detail);
		String rightButtontext = mContext.getResources().getString(R.string.ok);
		MikyouCommonDialog namePassDialog = new MikyouCommonDialog(mContext, title, leftButtontext, middleButtontext, rightButtontext, false);
		namePassDialog.setOnDiaLogListener(new MikyouCommonDialog.OnDialogListener() {
			@Override
			public void dialogPositiveListener(View view, DialogInterface dialog, int id) {
				// Both buttons show the banner, so the freeze notice stays visible after the
				// dialog closes.
				setFreezeBannerView(true);

				getHoldingActivity().setUmengDataAnalysis("DF_CLOUD_FREEZE_DIA_DETAIL");
				Intent intent = new Intent(mContext, WebViewActivity.class);
				intent.putExtra("title", getString(R.string.account_user_storage_freezing_title));
				intent.putExtra("url", BaseAPI.userFreezing(mContext));
				// With CLEAR_TOP, an existing WebViewActivity in the task is brought forward and
				// the activities above it are closed, instead of stacking a second one.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}

			@Override
			public void dialogNegativeListener(View view, DialogInterface dialog, int id) {
				setFreezeBannerView(true);
			}
		});
		namePassDialog.showDialog();
	}

	private void initFreezeBannerView(View rootView) {
		try {
			viewFreezeBanner = rootView.findViewById(R.id.viewFreezeBanner);
			((TextView) viewFreezeBanner.findViewById(R.id.textViewFreezeLink)).setAutoLinkMask(Linkify.ALL);
			viewFreezeBanner.findViewById(R.id.textViewFreezeLink).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					getHoldingActivity().setUmengDataAnalysis("DF_CLOUD_FREEZE_BANNER_DETAIL");

					Intent intent = new Intent(mContext, WebViewActivity.class);
					intent.putExtra("title", getString(R.string.account_user_storage_freezing_title));
					intent.putExtra("url", BaseAPI.userFreezing(mContext));
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * This needs initFreezeBannerView to have run first, or viewFreezeBanner is null.
	 */
	private void setFreezeBannerView(boolean boolShow) {
		if (boolShow) {
			viewFreezeBanner.setVisibility(View.VISIBLE);
		} else {
			viewFreezeBanner.setVisibility(View.GONE);
		}
	}

	private void initView(View rootView) {
		// Any exception stops setup at that point and is only printed, which leaves the views
		// after it unset.
		try {
			viewOperationToolBarTop = rootView.findViewById(R.id.viewOperationToolBarTop);
			viewOperationToolBarBottom = rootView.findViewById(R.id.viewOperationToolBarBottom);
			// 操作隐藏
			viewOperationToolBarBottom.setVisibility(View.GONE);
			setViewTouchEvent(viewOperationToolBarBottom);
			viewOperationToolBarTop.findViewById(R.id.viewFileMultiSelect).setVisibility(View.GONE);
			checkBoxSelectAll = (CheckBox) viewOperationToolBarTop.findViewById(R.id.checkBoxSelectAll);
			textViewSelectCount = (TextView) viewOperationToolBarTop.findViewById(R.id.textViewSelectCount);
			checkBoxSelectAll.setOnClickListener(new View.OnClickListener() {
				public void onClick(View mView) {
					if (checkBoxSelectAll.isChecked()) {
						// 添加所有;
						addFileModelSelected(m_ListFileModel_NetworkDisks);
					} else {
						clearFileModelSelected();
					}
					showEditModeOperitionToolsBar();
				}
			});
			viewOperationToolBarBottom.findViewById(R.id.buttonOperationSync).setOnClickListener(FileOperationOnClickListener);
			viewOperationToolBarBottom.findViewById(R.id.buttonOperationMove).setOnClickListener(FileOperationOnClickListener);
			viewOperationToolBarBottom.findViewById(R.id.buttonOperationDelete).setOnClickListener(FileOperationOnClickListener);

			imageViewFolderAdd = (ImageView) rootView.findViewById(R.id.imageViewFolderAdd);
			imageViewFileSearch = (ImageView) rootView.findViewById(R.id.imageViewFileSearch);
			imageViewFileShowMode = (ImageView) rootView.findViewById(R.id.imageViewFileShowMode);
			imageViewFolderAdd.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					showDialogFolderAdd();
				}
			});
			imageViewFileSearch.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					JNIMethodCall.setUmengDataAnalysis("CALL_DF_CLOUD_FILES_SEARCH");
					Intent intent = new Intent(mContext, FileSearchMyCloudActivity.class);
					// The search starts from the first entry of currentParentIds, and 122 is the
					// request code the result comes back with.
					intent.putExtra("File_search_root", currentParentIds.get(0));
					startActivityForResult(intent, 122);
				}
			});
			imageViewFileShowMode.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					isGridView = !isGridView;
					if (isGridView) {
						JNIMethodCall.setUmengDataAnalysis("OPEN_THUMBNAIL");
					}
					setDataAdapter();
				}
			});
			textViewFileFilter = (TextView) rootView.findViewById(R.id.textViewFileFilter);
			textViewFileFilter.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					showPopupWindowFilterAndSort(v, AppConstants.getFileFilterData(mContext), strSelectFilter);
				}
			});

			textViewFileSort = (TextView) rootView.findViewById(R.id.textViewFileSort);
			textViewFileSort.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					showPopupWindowFilterAndSort(v, AppConstants.getFileSortData(mContext), strSelectSort);
				}
			});
			// The default label matches the initial strSortValue of fileName, so the label and the
			// actual order agree before any pick.
			strSelectSort = mContext.getString(R.string.sort_name);
			textViewFileSort.setText(strSelectSort);

			appDataShow_ListView = (ListView) rootView.findViewById(R.id.appDataShow_ListView);
			appDataShow_ListView.setOnItemClickListener(OnItemClickListener);
			appDataShow_ListView.setOnItemLongClickListener(OnItemLongClickListene);
			appDataShow_GridView = (GridView) rootView.findViewById(R.id.appDataShow_GridView);
			appDataShow_GridView.setOnItemClickListener(OnItemClickListener);
			appDataShow_GridView.setOnItemLongClickListener(OnItemLongClickListene);

			swipeRefreshLayoutList = ViewHelperUtils.findSwipeRefreshLayoutById(rootView, R.id.swipeRefreshLayoutList);
			// Refresh stays off until the first scroll callback turns it on.
			swipeRefreshLayoutList.setEnabled(false);
			swipeRefreshLayoutList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
				@Override
				public void onRefresh() {
					swipeRefreshLayoutList.setRefreshing(true);
					// The reload always uses the first entry of currentParentIds.
					getMyCloudFileModels(currentParentIds.get(0));
				}
			});
			appDataShow_ListView.setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
					// Pull-to-refresh is enabled only while the first row is at the top, so a
					// downward swipe lower in the list scrolls instead of reloading.
					if (firstVisibleItem == 0) {
						swipeRefreshLayoutList.setEnabled(true);
					} else {
						swipeRefreshLayoutList.setEnabled(false);
					}
				}
			});

			swipeRefreshLayoutGrid = ViewHelperUtils.findSwipeRefreshLayoutById(rootView, R.id.swipeRefreshLayoutGrid);
			swipeRefreshLayoutGrid.setEnabled(false);
			swipeRefreshLayoutGrid.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
				@Override
				public void onRefresh() {
					swipeRefreshLayoutGrid.setRefreshing(true);
					getMyCloudFileModels(currentParentIds.get(0));
				}
			});
			appDataShow_GridView.setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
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

	private void addFileModelSelected(List<FileModel_NetworkDisk> fileModel_NetworkDisks) {
		// The selection is replaced with the given items, not merged. A null list keeps the old
		// selection, but the refresh and the analytics event still run.
		if (fileModel_NetworkDisks != null) {
			m_ListFileModel_NetworkDisksSelected.clear();
			for (FileModel_NetworkDisk fileModel_NetworkDisk : fileModel_NetworkDisks) {
				m_ListFileModel_NetworkDisksSelected.add(fileModel_NetworkDisk);
			}
		}
		mQuickAdapter.notifyDataSetChanged();
		refreshFileModelSelected();

		JNIMethodCall.setUmengDataAnalysis("CALL_EDIT_ALL");// 点击全选文件计数;
	}

	private void addFileModelSelected(FileModel_NetworkDisk fileModel_NetworkDisk) {
		m_ListFileModel_NetworkDisksSelected.add(fileModel_NetworkDisk);
		mQuickAdapter.notifyDataSetChanged();
		refreshFileModelSelected();
	}

	private void removeFileModelSelected(FileModel_NetworkDisk fileModel_NetworkDisk) {
		if (m_ListFileModel_NetworkDisksSelected != null && fileModel_NetworkDisk != null) {
			// Matching is by file id with case ignored, not by object. Only the last matching
			// entry is removed, so a duplicate added by the single-item add stays selected.
			for (int i = m_ListFileModel_NetworkDisksSelected.size() - 1; i >= 0; i--) {
				if (fileModel_NetworkDisk.getFileId().equalsIgnoreCase(m_ListFileModel_NetworkDisksSelected.get(i).getFileId())) {
					m_ListFileModel_NetworkDisksSelected.remove(i);
					break;
				}
			}
		}
		mQuickAdapter.notifyDataSetChanged();
		refreshFileModelSelected();
	}

	private void clearFileModelSelected() {
		if (m_ListFileModel_NetworkDisksSelected != null) {
			m_ListFileModel_NetworkDisksSelected.clear();
		}
		mQuickAdapter.notifyDataSetChanged();
		refreshFileModelSelected();
	}

	private void refreshFileModelSelected() {
		if (m_ListFileModel_NetworkDisks == null) {
			m_ListFileModel_NetworkDisks = new ArrayList<FileModel_NetworkDisk>();
		}
		if (m_ListFileModel_NetworkDisksSelected == null) {
			m_ListFileModel_NetworkDisksSelected = new ArrayList<FileModel_NetworkDisk>();
		}
		// Select-all shows as checked once the selection covers all shown items except
		// intFolderCount of them. With 10 shown, intFolderCount 1 and 9 selected, 10 - 1 <= 9, so
		// it is checked. An empty selection never checks it.
		if (m_ListFileModel_NetworkDisks != null && m_ListFileModel_NetworkDisksSelected.size() > 0
				&& m_ListFileModel_NetworkDisks.size() - intFolderCount <= m_ListFileModel_NetworkDisksSelected.size()) {
			checkBoxSelectAll.setChecked(true);
		} else {
			checkBoxSelectAll.setChecked(false);
		}
		// The count shows every selected entry, folders and duplicates included.
		textViewSelectCount.setText(String.format("(%d)", m_ListFileModel_NetworkDisksSelected.size()));

		showEditModeOperitionToolsBar();
	}

	private boolean checkFileModelSelected(FileModel_NetworkDisk fileModel_NetworkDisk) {
		boolean resultBoolean = false;
		if (m_ListFileModel_NetworkDisksSelected != null && fileModel_NetworkDisk != null) {
			for (FileModel_NetworkDisk selectedItem : m_ListFileModel_NetworkDisksSelected) {
				// Matching is by file id with case ignored, so an item rebuilt from a reload still
				// counts as selected if its id is unchanged.
				if (fileModel_NetworkDisk.getFileId().equalsIgnoreCase(selectedItem.getFileId())) {
					resultBoolean = true;
					break;
				}
			}
		}
		return resultBoolean;
	}
}
