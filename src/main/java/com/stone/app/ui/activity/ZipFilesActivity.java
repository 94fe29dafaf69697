/*
 * Shows the entries of a ZIP or RAR archive as a folder tree, opens single entries by extracting
 * them to the app temp folder, and extracts the whole archive into a folder chosen in
 * FileMoveActivity. The archive's full entry list is read once on a worker thread, and each level
 * is then filtered from it by backslash-separated inner paths, with the shown level and the
 * breadcrumb segments kept in shared fields. Worker threads report back through
 * handlerFragmentChild: code 100 delivers a list to display, 200 an extraction result and 400 a
 * failure. Navigation depth lives in splitIndex, which forward clicks, breadcrumb clicks and back
 * presses must keep in step with strCurrectPath.
 */
package com.stone.app.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.hxt.bvnhpo.R;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.recyclerview.adapter.BaseAdapterHelperRecyclerView;
import com.recyclerview.adapter.BaseQuickAdapterRecyclerView;
import com.recyclerview.adapter.QuickAdapterRecyclerView;
import com.stone.app.AppManager;
import com.stone.app.AppThreadManager;
import com.stone.app.ApplicationStone;
import com.stone.app.model.FileModel;
import com.stone.app.ui.base.BaseActivity;
import com.stone.app.ui.view.CustomDialogEdit;
import com.stone.app.ui.view.CustomDialogProgressLoading;
import com.stone.app.ui.view.NoDataTipsWidget;
import com.stone.tools.FileRARUtils;
import com.stone.tools.FileUtils;
import com.stone.tools.FileZipUtils;
import com.stone.tools.InputKeyBoardTools;
import com.stone.tools.ToastUtils;
import com.stone.tools.ViewHelperUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @ Description :  ZIP 文件 、RAR 解压Activity
 */
public class ZipFilesActivity extends BaseActivity {
	public static final String FILE_SEARCH_ROOT = "File_search_root";
	
	private ListView appDataShow_ListView;
	private NoDataTipsWidget noDataTipsWidget;
	/**
	 * Rows currently shown in the ListView; the handler replaces this reference with each list
	 * delivered by message 100.
	 */
	private List<FileModel> m_ListFileModels = new ArrayList<>();
	private QuickAdapter<FileModel> mQuickAdapter;
	/**
	 * Depth counter: 1 before the archive is read, 2 at the archive root, and segment count of the
	 * inner path plus 2 inside a folder (for example 3 for "a", 4 for "a\b"); layeredShowByPath
	 * uses it as the exclusive limit on entry path segments.
	 */
	private int splitIndex = 1;
	private List<FileModel> m_ListFileModelSelected = new ArrayList<FileModel>();
	private Context mContext;
	private SwipeRefreshLayout swipeRefreshLayoutList;
	private CustomDialogProgressLoading mCustomDialogLoading;
	/**
	 * True when the activity was opened only to extract the whole archive, so no listing is read
	 * and the activity finishes after extraction or a cancelled folder pick.
	 */
	private boolean isFileUnpack = false;
	/**
	 * Holds the archive path at root level, the inner path of the shown archive folder (such as
	 * "a\b"), or a local folder path after browsing into one.
	 */
	private String strCurrectPath = "";
	private TextView textViewFontsFolder;
	private RecyclerView filePathRecyclerView;
	/**
	 * Path of the archive itself; stays fixed after initZipData, while strCurrectPath changes with
	 * navigation.
	 */
	public String strZipFilePath = "";
	/**
	 * Source key passed to the file-opening helpers; defaults to "other" when the intent gives
	 * none.
	 */
	public String strZipFileFromKey = "";
	public boolean isAppInOrOut = false;

	/**
	 * Edit mode shows row checkboxes and turns off long-click and pull-to-refresh; it is toggled
	 * only by handler message 1.
	 */
	private boolean boolEditMode = false;
	/**
	 * Every entry of the archive as read on the worker thread; each level is filtered from this
	 * list rather than reading the archive again.
	 */
	private List<FileModel> m_zipOrRarListFileModels;
	/**
	 * Breadcrumb segments of the current inner path, for example ["a","b"] for "a\b"; the handler
	 * pushes them to filePathAdapter when a list arrives.
	 */
	private List<String> filePathList = new ArrayList<>();
	private QuickAdapterRecyclerView<String> filePathAdapter;

	/**
	 * initViews must run before initZipData, which writes to the header and path views, and
	 * setDataAdapter before initListener, which attaches a click listener to filePathAdapter;
	 * worker results only reach the adapters after onCreate returns, since the handler runs on the
	 * main looper.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_zip_files);
		mContext = this;
		initViews();
		initZipData();
		setDataAdapter();
		initListener();
	}

	@Override
	public void onBackPressed() {
		goBackForResult();
	}
	
	/**
	 * Steps one level up. Example: inside "a\b" splitIndex is 4, becomes 3, and the path is cut to
	 * "a"; inside "a" it becomes 2 and the root is shown again with the archive path as label; at
	 * the root it becomes 1 and the activity finishes.
	 */
	private void goBackForResult() {
		splitIndex--;
		if (splitIndex > 2) {
			strCurrectPath = strCurrectPath.substring(0, strCurrectPath.lastIndexOf("\\"));
			layeredShowByPath(m_zipOrRarListFileModels, strCurrectPath);
		} else if (splitIndex == 2) {
			strCurrectPath = strZipFilePath;
			textViewFontsFolder.setText(strCurrectPath);
			layeredShowByPath(m_zipOrRarListFileModels,"");
		} else {
			AppManager.getInstance().finishActivity(this);
		}
	}

	/**
	 * Reads the archive's entry list off the main thread, then shows its root level; a null or
	 * missing file returns at once without showing the loading dialog.
	 */
	private void readZipOrRarFileContentList(final File zipOrRarFile, final boolean isRefresh) {
		if (zipOrRarFile == null || !zipOrRarFile.exists()) {
			return;
		}
		showDataLoadingProgress();
		// 文件操作放在子线程执行
		textViewFontsFolder.setText(strCurrectPath);
		AppThreadManager.getInstance().start(new Runnable() {
			@Override
			public void run() {
				// Anything not ending in ".rar", in any case, is read as ZIP.
				if (zipOrRarFile.getName().toLowerCase().endsWith(".rar")) {
					m_zipOrRarListFileModels = FileRARUtils.getRARFileAllList(zipOrRarFile);
				} else {
					m_zipOrRarListFileModels = FileZipUtils.getZipFileAllList(zipOrRarFile.getAbsolutePath());
				}

				// A refresh rereads the archive at the same depth, so only the first read moves
				// splitIndex from 1 to 2.
				if (!isRefresh) {
					splitIndex++;
				}

				layeredShowByPath(m_zipOrRarListFileModels,"");
			}
		});

	}

	/**
	 * Filters the full entry list down to one folder level on a worker thread and posts the result
	 * as message 100. The breadcrumb is updated first, synchronously, so the handler can push it
	 * to its adapter together with the rows.
	 */
	private void layeredShowByPath(final List<FileModel> rarFileAllList, final String rarFileInnerPath) {
		isShowRecyclerViewPath(rarFileInnerPath);
		AppThreadManager.getInstance().start(new Runnable() {
			@Override
			public void run() {
				List<FileModel> lists = new ArrayList<>();
				if (rarFileAllList != null && rarFileAllList.size() > 0) {
					for (FileModel fileModel : rarFileAllList) {
						// Root level: only entries whose path has no backslash, such as
						// "readme.txt" or "a", are kept.
						if (TextUtils.isEmpty(rarFileInnerPath)) {
							if (!fileModel.getFilePath().contains("\\")) {
								Log.d("Ren", "first fileModel = [" + fileModel + "]");
								lists.add(fileModel);
							}
						}
						if (!TextUtils.isEmpty(rarFileInnerPath)) {
							if (fileModel.getFilePath().startsWith(rarFileInnerPath + "\\")) {
								// Direct children only: with inner path "a" and splitIndex 3,
								// "a\b" splits into 2 parts and is kept, while "a\b\c" splits into
								// 3 and is skipped.
								if (fileModel.getFilePath().split("\\\\").length < splitIndex) {
									String[] split = fileModel.getFileName().split("\\\\");
									// Shortens the display name to its last segment; the FileModel
									// objects are shared with m_zipOrRarListFileModels, so the
									// shortened name stays on them for later passes.
									fileModel.setFileName(split[split.length - 1]);
									Log.d("Ren", "second fileModel = [" + fileModel + "]");
									lists.add(fileModel);
								}
							}
						}
					}
				}

				// Results go through the handler because the adapters and views may only be
				// touched on the main thread.
				Message msg = handlerFragmentChild.obtainMessage();
				msg.what = 100;
				msg.obj = lists;
				handlerFragmentChild.sendMessage(msg);
			}
		});
	}

	/**
	 * At root the plain path label is shown; inside the archive the label is hidden and the
	 * breadcrumb bar is filled from the inner path's segments, for example "a\b" gives ["a","b"].
	 */
	private void isShowRecyclerViewPath(String rarFileInnerPath) {
		if (TextUtils.isEmpty(rarFileInnerPath)) {
			textViewFontsFolder.setVisibility(View.VISIBLE);
			filePathRecyclerView.setVisibility(View.GONE);
		} else {
			textViewFontsFolder.setVisibility(View.GONE);
			filePathRecyclerView.setVisibility(View.VISIBLE);
			filePathList.clear();
			if (rarFileInnerPath.contains("\\")) {
				final String[] split = rarFileInnerPath.split("\\\\");
				filePathList.addAll(Arrays.asList(split));
			} else {
				filePathList.add(rarFileInnerPath);
			}
		}
	}
	
	/**
	 * Takes the archive path, source key and mode flags from the intent, titles the header with
	 * the file name, then either asks for an extraction folder or starts reading the listing.
	 */
	private void initZipData() {
		Intent mIntent = getIntent();
		if (mIntent == null) {
			return;
		}
		if (mIntent.hasExtra("ZipFilePath")) {
			strCurrectPath = mIntent.getStringExtra("ZipFilePath");
		} else {
			strCurrectPath = "";
		}
		if (mIntent.hasExtra("ZipFileFrom")) {
			strZipFileFromKey = mIntent.getStringExtra("ZipFileFrom");
		} else {
			strZipFileFromKey = "other";
		}
		isFileUnpack = mIntent.getBooleanExtra("isFileUnpack", false);
		isAppInOrOut = mIntent.getBooleanExtra("isAppInOrOut", false);
		// Unless the caller sets isAppInOrOut and the action is not ACTION_VIEW, the path is taken
		// from the intent's data Uri instead of the "ZipFilePath" extra, and the file is recorded
		// as a recent file.
		if (!isAppInOrOut || Intent.ACTION_VIEW.equals(mIntent.getAction())) {
			isAppInOrOut = false;
			Uri uri = mIntent.getData();
			strCurrectPath = FileUtils.getRealPathFromUri(mContext, uri);

			ApplicationStone.getInstance().setRecentOpenFile(strCurrectPath, "other");
		}
		strZipFilePath = strCurrectPath;
		String fileName = FileUtils.getFileName(strZipFilePath);
		getHeaderTextViewTitle().setText(fileName);
		// Whole-archive extraction mode goes straight to the folder picker; its result arrives in
		// onActivityResult with request code 171.
		if (isFileUnpack) {// 解压到文件夹
			if (!TextUtils.isEmpty(strZipFilePath) && FileUtils.isFileExist(strZipFilePath)) {
				getUnZipFolder();
			} else {
				ToastUtils.showToastPublic(mContext.getString(R.string.cad_file_notexist));
			}
		} else {
			readZipOrRarFileContentList(FileUtils.getFile(strZipFilePath), false);
		}
	}
	
	/**
	 * Opens FileMoveActivity in "select" mode, passing the archive path and its name without
	 * extension as the suggested name; the chosen folder is read back under request code 171.
	 */
	private void getUnZipFolder() {
		Intent mIntent = new Intent(mContext, FileMoveActivity.class);
		mIntent.putExtra("fileOperateType", "select");
		mIntent.putExtra("folderPath", "");
		mIntent.putExtra("zipFilePath", strZipFilePath);
		mIntent.putExtra("fileSelectName", FileUtils.getFileNameNoExtension(strZipFilePath));
		startActivityForResult(mIntent, 171);
	}

	/**
	 * 获取解压密码，解压文件
	 *
	 * @param outerFolerPath 解压的文件输出文件夹
	 * @param fileModelPath 解压的文件路径，如果为""，则是解压整个压缩包文件
	 */
	private void getUnZipPassword(final String outerFolerPath, final String fileModelPath) {
		try {
			final CustomDialogEdit.Builder builder = new CustomDialogEdit.Builder(mContext);
			CustomDialogEdit mDialogFileRenameRar = builder.setTitle(mContext.getResources().getString(R.string.file_unpack)).setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					String strServerNameEdit = builder.getEditText().getText().toString().trim();
					// An empty password shows a hint toast and returns before dialog.dismiss(), so
					// that branch does not dismiss the dialog.
					if (TextUtils.isEmpty(strServerNameEdit)) {
						ToastUtils.showToastPublic(mContext.getResources().getString(R.string.account_password_hint));
						return;
					}
					// An empty entry path means the whole archive goes to unZipAllFile on a worker
					// thread; otherwise one entry is extracted right here and opened with the
					// extra flag set to true, or an error toast is shown when no path comes back.
					if (TextUtils.isEmpty(fileModelPath)) {
						unZipAllFile(strZipFilePath, outerFolerPath, strServerNameEdit);
					} else {
						String fileRarPath;
						// The type is chosen by a case-insensitive ".zip" suffix; any other
						// archive is treated as RAR.
						if (strZipFilePath.toLowerCase().endsWith(".zip")) {
							fileRarPath = FileZipUtils.unZipFileSingle(strZipFilePath, outerFolerPath, fileModelPath, strServerNameEdit);
						} else {
							fileRarPath = FileRARUtils.unRARFileSingle(FileUtils.getFile(strZipFilePath), outerFolerPath, fileModelPath, strServerNameEdit);
						}
						if (TextUtils.isEmpty(fileRarPath)) {
							ToastUtils.showToastPublic(mContext.getString(R.string.toast_error));
						} else {
							FileUtils.openFileByApp_RAR_ZIP(mContext, strZipFileFromKey, fileRarPath, true);
						}
					}

					dialog.dismiss();
				}
			}).setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					InputKeyBoardTools.hideSoftInput(ZipFilesActivity.this);
				}
			}).create();
			builder.getEditText().setHint(mContext.getResources().getString(R.string.account_password_hint));
			ViewHelperUtils.setEditTextCursorToLast(builder.getEditText());
			mDialogFileRenameRar.showDialog(builder);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Extracts the whole archive on a worker thread and posts the returned path as message 200; an
	 * empty or null result is reported as an error by the handler.
	 */
	private void unZipAllFile(final String resRARPath, final String destFolderPath, final String password) {
		showDataLoadingProgress();
		AppThreadManager.getInstance().start(new Runnable() {
			@Override
			public void run() {
				String resultFilePath;
				// This test is case-sensitive and needs no dot, so any path ending in lowercase
				// "rar" goes to the RAR extractor and everything else to ZIP.
				if (resRARPath.endsWith("rar")) {
					resultFilePath = FileRARUtils.unRarAllFile(resRARPath, destFolderPath, password);
				} else {
					resultFilePath = FileZipUtils.unZipAllFile(resRARPath, destFolderPath, password);
				}
				Message msg = new Message();
				msg.what = 200;
				msg.obj = resultFilePath;
				handlerFragmentChild.sendMessage(msg);
			}
		});

	}

	private void initViews() {
		showBaseHeader();
		hideHeaderButtonLeft(false);
		hideHeaderButtonRight(true);
		textViewFontsFolder = (TextView) findViewById(R.id.textViewFontsFolder);
		appDataShow_ListView = (ListView) findViewById(R.id.appDataShow_ListView);
		swipeRefreshLayoutList = ViewHelperUtils.findSwipeRefreshLayoutById(this, R.id.swipeRefreshLayoutList);
		// Pull-to-refresh starts disabled; the scroll listener enables it only while the list is
		// scrolled to the top.
		swipeRefreshLayoutList.setEnabled(false);
		filePathRecyclerView = (RecyclerView) findViewById(R.id.filePath_recyclerView);
		// 设置layoutManager指定为水平
		filePathRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
		textViewFontsFolder.setVisibility(View.VISIBLE);
		filePathRecyclerView.setVisibility(View.GONE);
		// 暂无数据展示 View
		noDataTipsWidget = (NoDataTipsWidget) this.findViewById(R.id.nodata_tipsview);
		noDataTipsWidget.setText(mContext.getString(R.string.nodata_public));
		noDataTipsWidget.setImage(R.drawable.nodata_default);
		// The tips widget is shown in place of the list whenever the adapter has no rows.
		appDataShow_ListView.setEmptyView(noDataTipsWidget);
	}

	/**
	 * Wires the header buttons, row clicks, pull-to-refresh, scroll tracking and breadcrumb
	 * clicks; needs the views from initViews and filePathAdapter from setDataAdapter.
	 */
	private void initListener() {
		getHeaderButtonLeft().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goBackForResult();
			}
		});
		getHeaderButtonRight().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The right header button becomes the unpack action once a non-empty listing
				// arrives; it starts the same folder-pick flow as unpack mode.
				if (!TextUtils.isEmpty(strZipFilePath) && FileUtils.isFileExist(strZipFilePath)) {
					getUnZipFolder();
				} else {
					ToastUtils.showToastPublic(mContext.getString(R.string.cad_file_notexist));
				}
			}
		});

		// 查看文件夹内容
		appDataShow_ListView.setOnItemClickListener(onItemClickListener);

		appDataShow_ListView.setOnItemLongClickListener(onItemLongClickListener);

		swipeRefreshLayoutList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				swipeRefreshLayoutList.setRefreshing(true);
				// When the current path resolves to a regular file, such as the archive at root
				// level, it is reread with isRefresh set so splitIndex does not move; otherwise
				// the level for strCurrectPath is filtered again.
				File resFile = FileUtils.getFile(strCurrectPath);
				if (resFile.isFile()) {
					readZipOrRarFileContentList(resFile, true);
				} else {
					layeredShowByPath(m_zipOrRarListFileModels,strCurrectPath);
				}
			}
		});

		appDataShow_ListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Keeps pull-to-refresh from grabbing the gesture unless the first row is visible.
				if (firstVisibleItem == 0) {
					swipeRefreshLayoutList.setEnabled(true);
				} else {
					swipeRefreshLayoutList.setEnabled(false);
				}
			}
		});

		filePathAdapter.setOnItemClickListener(new BaseQuickAdapterRecyclerView.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int i) {
				if (filePathList != null && filePathList.size() > 0) {
					if (filePathList.size() > i) {
						// Clicking the last segment does nothing because that folder is already
						// shown.
						if (i == filePathList.size() - 1) {
							return;
						}
						String pathCurrent;
						// Rebuilds the path from the first i+1 segments; with ["a","b","c"] and i
						// = 1 the builder holds "a\b\" and the trailing backslash is cut to give
						// "a\b".
						if (i > 0) {
							final StringBuilder pathBuilder = new StringBuilder();
							for (int j = 0; j < i + 1; j++) {
								pathBuilder.append(filePathList.get(j));
								pathBuilder.append("\\");
							}
							pathCurrent = pathBuilder.substring(0, pathBuilder.length() - 1);
						} else {
							pathCurrent = filePathList.get(i);
						}
						// Matches the depth rule of segments plus 2: i = 1 selects two segments,
						// so splitIndex becomes 4.
						splitIndex = i + 3;
						strCurrectPath = pathCurrent;
						layeredShowByPath(m_zipOrRarListFileModels,pathCurrent);
					}
				}
			}
		});

	}

	/**
	 * The loading dialog is built once, non-cancelable, and reused for every later load or
	 * extraction.
	 */
	private void showDataLoadingProgress() {
		try {
			if (mCustomDialogLoading == null) {
				mCustomDialogLoading = new CustomDialogProgressLoading.Builder(mContext).setTitle("").setCancelable(false).create();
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
			// Also ends the pull-to-refresh spinner, since refreshes finish through the same
			// handler paths.
			swipeRefreshLayoutList.setRefreshing(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Applies boolEditMode to the list and redraws every row so the checkbox visibility in
	 * HelperHolderView follows it.
	 */
	private void showEditMode() {
		try {
			if (boolEditMode) {// 是编辑模式
				appDataShow_ListView.setOnItemLongClickListener(null);
				swipeRefreshLayoutList.setEnabled(false);
			} else {// 不是编辑模式
				appDataShow_ListView.setOnItemLongClickListener(onItemLongClickListener);
				swipeRefreshLayoutList.setEnabled(true);
			}
			mQuickAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sorts the rows by their "fileName" key before they reach the list adapter, and refreshes the
	 * breadcrumb adapter from filePathList in the same step.
	 */
	private void sortFileModelsShow() {
		FileUtils.sortFileModelList(m_ListFileModels, "fileName", true);
		mQuickAdapter.replaceAll(m_ListFileModels);
		filePathAdapter.replaceAll(filePathList);
		filePathAdapter.notifyDataSetChanged();
	}

	/**
	 * Lists a folder on the device, not inside the archive, on a worker thread; success posts
	 * message 100 with the rows and any exception posts 400 so the loading dialog is closed.
	 */
	private void getLocalFileModels(boolean showPro, final String currentPath) {
		try {
			if (showPro) {
				showDataLoadingProgress();
			}
			textViewFontsFolder.setText(currentPath);
			AppThreadManager.getInstance().start(new Runnable() {
				@Override
				public void run() {
					try {
						ArrayList<FileModel> tempList = new ArrayList<FileModel>();
						FileUtils.getFileModelListCurrent(new File(currentPath), tempList);
						Message msg = handlerFragmentChild.obtainMessage();
						msg.what = 100;
						msg.obj = tempList;
						handlerFragmentChild.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
						handlerFragmentChild.sendEmptyMessage(400);
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			handlerFragmentChild.sendEmptyMessage(400);
		}
	}
	

	// ============================================================================================
	// Adapter：Helper viewHolder and so on... ----Start----
	// ============================================================================================
	private void setDataAdapter() {
		// The list adapter is built on m_ListFileModels, but later updates go through replaceAll
		// in sortFileModelsShow, because the handler replaces that field with a new list.
		mQuickAdapter = new QuickAdapter<FileModel>(mContext, R.layout.public_item_list_fonts, m_ListFileModels) {
			@Override
			protected void convert(final BaseAdapterHelper helper, FileModel item) {
				HelperHolderView(helper, item);
			}
		};
		appDataShow_ListView.setAdapter(mQuickAdapter);
		swipeRefreshLayoutList.setVisibility(View.VISIBLE);

		// Breadcrumb adapter; each segment in filePathList becomes one text item in the horizontal
		// bar.
		filePathAdapter = new QuickAdapterRecyclerView<String>(mContext, R.layout.public_file_path_item) {
			@Override
			protected void convert(BaseAdapterHelperRecyclerView helper, String item) {
				helper.setText(R.id.textViewValue, item);
			}
		};
		filePathRecyclerView.setAdapter(filePathAdapter);
		filePathAdapter.addAll(filePathList);
	}
	
	/**
	 * Binds one row: the checkbox shows only in edit mode, the size is hidden for folders, the
	 * delete icon is always hidden, and the checkbox is tagged with the entry path.
	 */
	private void HelperHolderView(BaseAdapterHelper helper,FileModel item) {
		try {
			if (boolEditMode) {
				helper.setVisible(R.id.checkBoxFileSelect, true);
			} else {
				helper.setVisible(R.id.checkBoxFileSelect, false);
			}
			
			if (item != null) {
				helper.setText(R.id.textViewFileName, item.getFileName());
				helper.setText(R.id.textViewFileDate, item.getFileDateShow());
				helper.setText(R.id.textViewFileSize, item.getFileSizeShow());
				helper.setImageResource(R.id.imageViewFileIcon, FileUtils.getFileIcon(item.isDir(), item.getFilePath()));
				if (item.isDir()) {
					helper.setVisible(R.id.textViewFileSize, false);
				} else {
					helper.setVisible(R.id.textViewFileSize, true);
				}
				helper.setTag(R.id.checkBoxFileSelect, item.getFilePath());
				helper.setVisible(R.id.imageViewFileDelete, false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	// ============================================================================================
	// Adapter：Helper viewHolder and so on... ----End----
	// ============================================================================================

	// ============================================================================================
	// AdapterView.ViewHolder OnItemClick... ----Start----
	// ============================================================================================

	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		// Chooses the action by checking the device first: an existing file is opened, an existing
		// folder is listed from disk, an archive folder entry is entered one level deeper, and any
		// other entry is extracted to the app temp folder and opened.
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			try {
				if (m_ListFileModels != null && m_ListFileModels.size() > 0) {
					FileModel cadFontModelsCurrent = m_ListFileModels.get(position);
					String filePathNew = cadFontModelsCurrent.getFilePath();
					File mFile = new File(filePathNew);
					if (mFile.isFile()) {
						FileUtils.openFileByApp(mContext, strZipFileFromKey, filePathNew, false);
					} else if (mFile.isDirectory()) {
						strCurrectPath = filePathNew;
						getLocalFileModels(true, filePathNew);
					} else if (cadFontModelsCurrent.isDir()) {
						splitIndex++;
						strCurrectPath = filePathNew;
						layeredShowByPath(m_zipOrRarListFileModels, filePathNew);
					} else {
						// 解压文件到Temp文件夹
						String strFileRarFolder = ApplicationStone.getInstance().getAppTempPath();
						String fileRarPath = "";
						if (strZipFilePath.toLowerCase().endsWith(".zip")) {
							// A password-protected archive opens the password dialog, which
							// extracts and opens the entry itself; otherwise the entry is
							// extracted at once with an empty password.
							if (FileZipUtils.checkZipFileHasPassword(strZipFilePath)) {
								getUnZipPassword(strFileRarFolder, cadFontModelsCurrent.getFilePath());
							} else {
								fileRarPath = FileZipUtils.unZipFileSingle(strZipFilePath, strFileRarFolder, cadFontModelsCurrent.getFilePath(), "");
							}
						} else {
							if (FileRARUtils.checkRarFileHasPassword(FileUtils.getFile(strZipFilePath))) {
								getUnZipPassword(strFileRarFolder, cadFontModelsCurrent.getFilePath());
							} else {
								fileRarPath = FileRARUtils.unRARFileSingle(FileUtils.getFile(strZipFilePath), strFileRarFolder, cadFontModelsCurrent.getFilePath(), "");
							}
						}
						// Opens the extracted copy; fileRarPath is still "" when the password
						// dialog handled the entry.
						FileUtils.openFileByApp_RAR_ZIP(mContext, strZipFileFromKey, fileRarPath);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}; // OnItemClick End

	/**
	 * Returning true consumes the long press, so it does not fall through to a click.
	 */
	private AdapterView.OnItemLongClickListener onItemLongClickListener = new AdapterView.OnItemLongClickListener() {
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
			return true;
		}
	}; // ViewHolder OnItemLongClick End

	// ============================================================================================
	// AdapterView.ViewHolder OnItemClick... ----End----
	// ============================================================================================
	// ============================================================================================
	// 异步处理Handler ----Start----
	// ============================================================================================
	@SuppressLint("HandlerLeak")
	public Handler handlerFragmentChild = new Handler() {
		// Runs on the main thread and is the only place where worker results change the list, the
		// header button and the loading state.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 400:// 加载失败
					hideDataLoadingProgress();
					break;
				// A non-empty list turns the right header button into the unpack action; an empty
				// one hides it and shows an error toast.
				case 100: // 整理数据
					try {
						hideDataLoadingProgress();
						m_ListFileModels = (List<FileModel>) msg.obj;
						// 排序
						sortFileModelsShow();
						if (m_ListFileModels != null && m_ListFileModels.size() > 0) {
							hideHeaderButtonRight(false);
							getHeaderButtonRight().setText(mContext.getString(R.string.file_unpack));

						} else {
							hideHeaderButtonRight(true);
							ToastUtils.showToastPublic(mContext.getString(R.string.toast_error));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case 1:// 切换编辑模式
					boolEditMode = !boolEditMode;
					showEditMode();
					break;
				// Reports success when the extractor returned a non-empty path and an error
				// otherwise.
				case 200:// 解压
					hideDataLoadingProgress();
					String unzipPath = (String) msg.obj;
					if (!TextUtils.isEmpty(unzipPath)) {
						ToastUtils.showToastPublic(mContext.getString(R.string.toast_success));
					} else {
						ToastUtils.showToastPublic(mContext.getString(R.string.toast_error));
					}
					// In unpack mode splitIndex is still 1, so going back drops it to 0 and
					// finishes the activity.
					if (isFileUnpack) {
						goBackForResult();
					}
					break;
				default:
					break;
			}
		}
	};

	// ============================================================================================
	// 异步处理Handler ----End----
	// ============================================================================================
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent mIntent) {
		super.onActivityResult(requestCode, resultCode, mIntent);
		// Any result other than RESULT_OK, such as a cancelled folder pick, ends an unpack-mode
		// session and is otherwise ignored.
		if (resultCode != RESULT_OK) {
			if (isFileUnpack) {
				AppManager.getInstance().finishActivity(this);
			}
			return;
		}
		switch (requestCode) {
			case 171:
				String zipFilePathNew = mIntent.getExtras().getString("zipFilePath");
				if (!TextUtils.isEmpty(zipFilePathNew)) {
					// The output folder is the picked folder plus the archive name without its
					// extension; picking "/sdcard/Docs" for "/x/plans.zip" extracts into
					// "/sdcard/Docs/plans".
					String strExtractFolerPath = mIntent.getExtras().getString("FolderPathNew") + "/" + FileUtils.getFileNameNoExtension(strZipFilePath);
					if (strZipFilePath.toLowerCase().endsWith(".zip")) {
						if (FileZipUtils.checkZipFileHasPassword(strZipFilePath)) {
							getUnZipPassword(strExtractFolerPath, "");
							return;
						}
					} else {
						if (FileRARUtils.checkRarFileHasPassword(FileUtils.getFile(strZipFilePath))) {
							getUnZipPassword(strExtractFolerPath, "");
							return;
						}
					}
					// Reached only when the archive needs no password; protected archives take the
					// dialog path above and return early.
					unZipAllFile(strZipFilePath, strExtractFolerPath, "");
				}
				break;
			// Reloads the listing of the current on-disk folder.
			case 112:
				// 刷新界面
				getLocalFileModels(true, strCurrectPath);
				break;
			default:
				break;
		}
	}
	
}
