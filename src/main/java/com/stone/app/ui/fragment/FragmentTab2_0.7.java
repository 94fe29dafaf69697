package com.stone.app.ui.fragment;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import com.hxt.bvnhpo.R;
import com.rensabex.JNIMethodCall;
import com.joanzapata.android.QuickAdapter;
import com.stone.app.model.CADNoteInfoChildFile;
import com.stone.app.model.EventBusData;
import com.stone.app.model.FileModel_NetworkDisk;
import com.stone.app.model.MyCloudFile;
import com.stone.app.sharedpreferences.AppSharedPreferences;
import com.stone.app.ui.activity.FileDetailMyCloudActivity;
import com.stone.app.ui.activity.FileUploadMyCloudActivity;
import com.stone.app.ui.base.BaseFragment;
import com.stone.app.ui.view.CustomDialogEdit;
import com.stone.app.ui.view.CustomDialogProgressLoading;
import com.stone.tools.FileUtils;
import com.stone.tools.MikyouCommonDialog;
import com.stone.tools.ToastUtils;
import com.stone.tools.ViewHelperUtils;

import org.xutils.common.Callback.Cancelable;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentTab2_0 extends BaseFragment {
	private GridView appDataShow_GridView;
	private Context mContext;
	private QuickAdapter<FileModel_NetworkDisk> mQuickAdapter;
	private List<FileModel_NetworkDisk> m_ListFileModel_NetworkDisks;
	private List<MyCloudFile> m_ListMyCloudFiles = new ArrayList<MyCloudFile>(); //缓存云端文件
	/**
	 * Kept when moving between pages. A null model passed to sync, move or delete means "use this
	 * list".
	 */
	private List<FileModel_NetworkDisk> m_ListFileModel_NetworkDisksSelected = new ArrayList<FileModel_NetworkDisk>(); //选中后垮页面被保留的文件集合
	private List<FileModel_NetworkDisk> m_ListFileModel_NetworkDisksFilterAll = new ArrayList<FileModel_NetworkDisk>(); //所有文件图形缓存集合，包括文件夹
	private List<String> currentParentIds = new ArrayList<>(); //文件父目录id
	private Map<String, String> currentParentName = new HashMap<>(); //文件父目录名

	private String FOLDERDOWNLOAD_PATH = ""; //云文件下载目录
	private String FOLDERCONFLICT_PATH = ""; //云图纸同步冲突目录

	/**
	 * Tapping with no network falls back to showDialogState2. A sync with no network that was not
	 * started by a tap returns silently.
	 */
	private void showDialogState3(final boolean boolOnItemClick, final FileModel_NetworkDisk fileModel_NetworkDisk, String info, boolean boolFullAll) {
		if (boolOnItemClick && !getHoldingActivity().checkNetworkAvailable(true)) {
			showDialogState2(true, fileModel_NetworkDisk, boolFullAll);
			return;
		}
		if (!boolOnItemClick && !getHoldingActivity().checkNetworkAvailable(true)) {
			return;
		}
		// The "all" title only shows in the single-confirm branch, so in practice it applies only
		// to state 31.
		String title_动态同步 = mContext.getString(R.string.ok);
		if (boolFullAll) {
			if (fileModel_NetworkDisk.getFileState() == 21
					|| fileModel_NetworkDisk.getFileState() == 31) {
				title_动态同步 = mContext.getString(R.string.all);
			}
		}
		// State 21 gets a three-button dialog: sync everything, sync notes only, or cancel. All
		// other states get a single confirm.
		if (fileModel_NetworkDisk.getFileState() == 21) {
			final MikyouCommonDialog m_MikyouCommonDialog_Current = new MikyouCommonDialog(mContext
					, R.layout.dialog_custom_vertical_button
					, mContext.getString(R.string.networkdisk_sync), false);
			m_MikyouCommonDialog_Current.getDialogView().findViewById(R.id.textViewMessageShow).setVisibility(View.VISIBLE);
			((TextView) m_MikyouCommonDialog_Current.getDialogView().findViewById(R.id.textViewMessageShow)).setText(info);
			((Button) m_MikyouCommonDialog_Current.getDialogView().findViewById(R.id.dialog_button1)).setText(mContext.getString(R.string.all));
			m_MikyouCommonDialog_Current.getDialogView().findViewById(R.id.dialog_button1).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					m_MikyouCommonDialog_Current.dismissDialog();
					syncNetworkFiles(boolOnItemClick, fileModel_NetworkDisk);
				}
			});
			((Button) m_MikyouCommonDialog_Current.getDialogView().findViewById(R.id.dialog_button2)).setText(mContext.getString(R.string.cloud_file_share_sync_note));
			m_MikyouCommonDialog_Current.getDialogView().findViewById(R.id.dialog_button2).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					m_MikyouCommonDialog_Current.dismissDialog();
					syncNoteInfoCheck(boolOnItemClick, fileModel_NetworkDisk);
				}
			});
			((Button) m_MikyouCommonDialog_Current.getDialogView().findViewById(R.id.dialog_button3)).setText(mContext.getString(R.string.cancel));
			m_MikyouCommonDialog_Current.getDialogView().findViewById(R.id.dialog_button3).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					m_MikyouCommonDialog_Current.dismissDialog();
				}
			});
			m_MikyouCommonDialog_Current.showDialog();
		} else {
			new MikyouCommonDialog(mContext
					, mContext.getString(R.string.networkdisk_sync)
					, info
					, title_动态同步
					, mContext.getString(R.string.cancel)
					, false
					, true
			)
					.setOnDiaLogListener(new MikyouCommonDialog.OnDialogListener() {
						@Override
						public void dialogPositiveListener(View dialogView, DialogInterface dialog, int type) {
							syncNetworkFiles(boolOnItemClick, fileModel_NetworkDisk);
						}

						@Override
						public void dialogNegativeListener(View dialogView, DialogInterface dialog, int type) {
						}
					})
					.showDialog();
		}
	}

	/**
	 * A null model means "sync the current selection". The selection is copied so that later
	 * changes to it do not alter the running queue.
	 */
	private void syncNetworkFiles(boolean boolOnItemClick, FileModel_NetworkDisk fileModel_NetworkDisk) {
		JNIMethodCall.setUmengDataAnalysis("CALL_SYNCHRONIZE");
		syncListFileModel_NetworkDisks = new ArrayList<>();
		if (fileModel_NetworkDisk == null) {
			for (FileModel_NetworkDisk fileModel : m_ListFileModel_NetworkDisksSelected) {
				syncListFileModel_NetworkDisks.add(fileModel);
			}
		} else {
			syncListFileModel_NetworkDisks.add(fileModel_NetworkDisk);
		}
		// Both flags must be set before the first syncFileTask call, because it exits at once
		// while the cancel flag is true.
		this.boolSyncTaskCancel = false;
		this.boolSyncTaskRunning = true;
		syncFileTask(boolOnItemClick);
	}

	private List<FileModel_NetworkDisk> syncListFileModel_NetworkDisks;
	/**
	 * Starts as true so syncFileTask does nothing until syncNetworkFiles arms it.
	 */
	boolean boolSyncTaskCancel = true;
	boolean boolSyncTaskRunning = false;

	/**
	 * Works through syncListFileModel_NetworkDisks one item at a time, taking the head and
	 * removing it before dispatching on its state. Only state 1 (nothing to do) moves straight on
	 * to the next item here. The cancel flag is checked first, so setting it stops the chain
	 * before the next item.
	 */
	private void syncFileTask(boolean boolOnItemClick) {
		if (boolSyncTaskCancel) {
			boolSyncTaskRunning = false;
			return;
		}
		if (syncListFileModel_NetworkDisks != null && syncListFileModel_NetworkDisks.size() > 0) {
			FileModel_NetworkDisk fileModel_NetworkDisk = syncListFileModel_NetworkDisks.get(0);
			int fileState = fileModel_NetworkDisk.getFileState();

			String filePath = getCacheMyCloudFilePathOne(fileModel_NetworkDisk.getFileId());
			getHoldingActivity().clearThumbnailPic(filePath);
			syncListFileModel_NetworkDisks.remove(0);
			switch (fileState) {
				case 1:
					syncFileTask(false);
					break;
				case 0:
					checkDownloadFiles(boolOnItemClick, fileModel_NetworkDisk);
					break;
				case 2:
				case 21:
					getDrawingEdit(boolOnItemClick, fileModel_NetworkDisk, filePath);
					break;
				case 3:
				case 31:
					getDrawingDownload(boolOnItemClick, fileModel_NetworkDisk);
					break;
				// Keeps the local copy as "<name>_<conflict label>" in FOLDERCONFLICT_PATH under a
				// unique name. The view tag is moved after the rename and again after the move so
				// it follows the file. The cloud version is then downloaded fresh.
				case 4: //冲突文件：
				case 41: //冲突文件：
					String fileTypeSync = FileUtils.getFileExtensionPoint(filePath);
					String fileNameCon = FileUtils.getFileNameNoExtension(filePath) + "_" + mContext.getString(R.string.networkdisk_conflict);
					fileNameCon = FileUtils.chooseUniqueFilename(FOLDERCONFLICT_PATH, fileNameCon, fileTypeSync);
					String filePathDest = FileUtils.renameFile(filePath, fileNameCon);
					AppSharedPreferences.getInstance().moveAndRenameCADViewTag(filePath, filePathDest);
					FileUtils.moveFileTo(FileUtils.getFilePathOfParent(filePath) + fileNameCon, FOLDERCONFLICT_PATH);
					AppSharedPreferences.getInstance().moveAndRenameCADViewTag(filePathDest, FOLDERCONFLICT_PATH + fileNameCon);
					getDrawingDownload(boolOnItemClick, fileModel_NetworkDisk);
					break;
				case 11:
					syncNoteInfoCheck(boolOnItemClick, fileModel_NetworkDisk);
					break;
			}
		} else {
			hideDataLoadingProgress();
			hideProgressTask();
			boolSyncTaskCancel = true;
			boolSyncTaskRunning = false;
			getMyCloudFileModels(currentParentIds.get(0));
		}
	}

	/**
	 * Reuses a cached copy when one exists, and only downloads when it is missing. A missing
	 * string resource reports failure through message 310.
	 */
	private void checkDownloadFiles(boolean boolOnItemClick, FileModel_NetworkDisk fileModel_NetworkDisk) {
		try {
			String cacheFileExits = FileUtils.checkDownloadFilesExists(fileModel_NetworkDisk);
			if (FileUtils.isFileExist(cacheFileExits)) {
				String fileNameDownload = fileModel_NetworkDisk.getFileName();
				String fileIdDownload = fileModel_NetworkDisk.getFileId();
				showProgressTask(mContext.getResources().getString(R.string.download), fileModel_NetworkDisk.getFileName());
				long long1 = fileModel_NetworkDisk.getFileSize();
				// Progress shows a third of the size while copying, e.g. 900 bytes shows 300 then
				// 900. Integer division rounds down, so 10 bytes shows 3.
				showProgressTaskValue(long1, long1 / 3 * 1);

				// The copy goes into a folder named by file id and is renamed to the cloud file
				// name. The path and MD5 are reset so later change checks compare against this
				// copy.
				String fileDownloadPathtem = FOLDERDOWNLOAD_PATH + File.separator + fileIdDownload + File.separator; //把文件放在临时文件夹
				FileUtils.createDir(fileDownloadPathtem);
				FileUtils.copyFileTo(cacheFileExits, fileDownloadPathtem);
				String filePathDest = FileUtils.renameFile(fileDownloadPathtem + FileUtils.getFileName(cacheFileExits), fileNameDownload); //改文件名称

				fileModel_NetworkDisk.setFilePath(filePathDest); //重置缓存文件路径
				fileModel_NetworkDisk.setFileMD5_Old(FileUtils.getFileMD5(filePathDest)); //重置MD5
				setCacheMyCloudNetworkModelOne(fileModel_NetworkDisk.getFileId(), fileModel_NetworkDisk.toString());
				showProgressTaskValue(long1, long1);

				// Automatic sync sends states 0, 31 and 41 on to the note check, and other states
				// finish with message 300. Opening by tap fetches notes first only when the file
				// has some, otherwise it opens directly with message 301.
				if (!boolOnItemClick) { //自动同步
					if (fileModel_NetworkDisk.getFileState() == 0
							|| fileModel_NetworkDisk.getFileState() == 31
							|| fileModel_NetworkDisk.getFileState() == 41) {
						syncNoteInfoCheck(boolOnItemClick, fileModel_NetworkDisk);
					} else {
						Message message = handlerFragmentChild.obtainMessage();
						message.what = 300;
						message.obj = filePathDest;
						handlerFragmentChild.sendMessage(message);
					}
				} else { //点击打开，同步
					if (fileModel_NetworkDisk.getNoteCount() > 0) {
						downloadNoteInfo_OpenFile(fileModel_NetworkDisk);
					} else {
						Message message = handlerFragmentChild.obtainMessage();
						message.what = 301;
						message.obj = filePathDest;
						handlerFragmentChild.sendMessage(message);
					}
				}
			} else { //文件被删除了
				getDrawingDownload(boolOnItemClick, fileModel_NetworkDisk);
			}
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
			Message message = new Message();
			message.what = 310;
			handlerFragmentChild.sendMessage(message);
		}
	}

	private void detailNetworkFiles(FileModel_NetworkDisk fileModel_NetworkDisk) {
		// Builds the folder path by prepending each name. With ids [c, p, r], where index 0 is the
		// current folder, this gives "r/p/c/".
		String currentParentName = "";
		for (String fileid : currentParentIds) {
			currentParentName = this.currentParentName.get(fileid) + "/" + currentParentName;
		}
		fileModel_NetworkDisk.setParentId(currentParentIds.get(0));
		Intent intent = new Intent(mContext, FileDetailMyCloudActivity.class);
		intent.putExtra("extra_file_from_key", "cloud");
		intent.putExtra("extra_file_detail_path", currentParentName);
		intent.putExtra("extra_file_netdisk_model", fileModel_NetworkDisk);
		startActivityForResult(intent, 109);
	}

	private void renameNetworkFiles(final FileModel_NetworkDisk fileModel_NetworkDisk) {
		try {
			final CustomDialogEdit.Builder builder = new CustomDialogEdit.Builder(mContext);
			CustomDialogEdit dialog = builder.setTitle(mContext.getResources().getString(R.string.rename))
					.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							JNIMethodCall.setUmengDataAnalysis("OPEN_RENAME");
							String newName = builder.getEditText().getText().toString().trim();
							if (TextUtils.isEmpty(newName)) {
								ToastUtils.showToastPublic(mContext.getResources().getString(R.string.toast_fileinput));
								return;
							}
							// The edit box shows the name without its extension, so the extension
							// is added back for files only. An empty or duplicate name returns
							// before dismiss, which keeps the dialog open.
							if (!fileModel_NetworkDisk.isDir()) {
								newName += ("." + fileModel_NetworkDisk.getFileType());
							}
							if (checkFileNameExists(newName)) {
								return;
							}
							if (fileModel_NetworkDisk.isDir()) {
								getFolderRename(fileModel_NetworkDisk, newName);
							} else {
								getDrawingRename(fileModel_NetworkDisk, newName);
							}
							dialog.dismiss();
						}
					}).setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).create();
			builder.getEditText().setText(FileUtils.getFileNameNoExtension(fileModel_NetworkDisk.getFileName()));
			ViewHelperUtils.setEditTextCursorToLast(builder.getEditText());
			dialog.showDialog(builder);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A null model moves the whole selection. Request 121 reloads the folder and clears the
	 * selection when it returns RESULT_OK.
	 */
	private void moveNetworkFiles(final FileModel_NetworkDisk fileModel_NetworkDisk) {
		try {
			List<FileModel_NetworkDisk> mListFileModelNetworkDisksNetworkDisks = new ArrayList<>();
			if (fileModel_NetworkDisk == null) {
				for (FileModel_NetworkDisk fileModel : m_ListFileModel_NetworkDisksSelected) {
					mListFileModelNetworkDisksNetworkDisks.add(fileModel);
				}
			} else {
				mListFileModelNetworkDisksNetworkDisks.add(fileModel_NetworkDisk);
			}
			Intent intent = new Intent(mContext, FileUploadMyCloudActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("file_operation_type", mContext.getString(R.string.move));
			bundle.putSerializable("listOperationDatas", (Serializable) mListFileModelNetworkDisksNetworkDisks);
			intent.putExtras(bundle);
			startActivityForResult(intent, 121);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showDialogDeleteNetwork(final FileModel_NetworkDisk fileModel_NetworkDisk) {
		// The warning text is set only when the single target or any selected item is a folder.
		// Plain files get an empty message.
		String messageInfo = "";
		if (fileModel_NetworkDisk != null && fileModel_NetworkDisk.isDir()) {
			messageInfo = mContext.getResources().getString(R.string.cloud_folder_delete_tips);
		}
		for (FileModel_NetworkDisk fileModel : m_ListFileModel_NetworkDisksSelected) {
			if (fileModel.isDir()) {
				messageInfo = mContext.getResources().getString(R.string.cloud_folder_delete_tips);
				break;
			}
		}
		new MikyouCommonDialog(mContext,
				mContext.getResources().getString(R.string.delete),
				messageInfo,
				mContext.getResources().getString(R.string.ok),
				mContext.getResources().getString(R.string.cancel),
				false
		)
				.setOnDiaLogListener(new MikyouCommonDialog.OnDialogListener() {
					@Override
					public void dialogPositiveListener(View dialogView, DialogInterface dialog, int type) {
						JNIMethodCall.setUmengDataAnalysis("OPEN_DELETE");
						hideDataLoadingProgress();
						// Starts the delete run at the first item. The loading dialog is hidden
						// before the requests go out.
						deleteIndex = 0;
						deleteNetworkFilesTask(fileModel_NetworkDisk);
					}

					@Override
					public void dialogNegativeListener(View dialogView, DialogInterface dialog, int type) {
					}
				})
				.showDialog()
		;
	}

	private int deleteIndex = -1; //删除文件或者文件夹

	/**
	 * The target list is rebuilt from the selection on every call and deleteIndex picks the item.
	 * The selection must stay unchanged until the run finishes, or the index points at a different
	 * file. Once the index is out of range (or -1), the run ends with a toast, a reload and a
	 * cleared selection.
	 */
	private void deleteNetworkFilesTask(FileModel_NetworkDisk fileModel_NetworkDisk) {
		try {
			List<FileModel_NetworkDisk> mListFileModelNetworkDisksNetworkDisks = new ArrayList<>();
			if (fileModel_NetworkDisk == null) {
				for (FileModel_NetworkDisk fileModel : m_ListFileModel_NetworkDisksSelected) {
					mListFileModelNetworkDisksNetworkDisks.add(fileModel);
				}
			} else {
				mListFileModelNetworkDisksNetworkDisks.add(fileModel_NetworkDisk);
			}
			if (mListFileModelNetworkDisksNetworkDisks.size() > 0
					&& mListFileModelNetworkDisksNetworkDisks.size() > deleteIndex && deleteIndex >= 0) {
				if (mListFileModelNetworkDisksNetworkDisks.get(deleteIndex) != null && mListFileModelNetworkDisksNetworkDisks.get(deleteIndex).isDir()) {
					getFolderDelete(mListFileModelNetworkDisksNetworkDisks.get(deleteIndex).getFileId());
				} else {
					getDrawingDelete(mListFileModelNetworkDisksNetworkDisks.get(deleteIndex).getFileId());
				}
			} else {
				hideDataLoadingProgress();
				ToastUtils.showToastPublicBottom(getResources().getString(R.string.toast_success));
				getMyCloudFileModels(currentParentIds.get(0));
				clearFileModelSelected();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 122 reloads whatever the result code is. Requests 109 and 121 reload only on
		// RESULT_OK.
		if (requestCode == 122) {
			getMyCloudFileModels(currentParentIds.get(0));
		}
		switch (resultCode) {
			case Activity.RESULT_OK:
				switch (requestCode) {
					case 109:
						getMyCloudFileModels(currentParentIds.get(0));
						break;
					case 121:
						getMyCloudFileModels(currentParentIds.get(0));
						clearFileModelSelected();
						break;
				}
		}
	}

	@Override
	protected void onReceiveEvent(EventBusData eventBusData) {
		switch (eventBusData.getCode()) {
			case 1118481:
				if ((boolean) eventBusData.getData()) {
					formatMyCloudData();
				}
				break;
			// Login state changed: cached cloud files and the selection are dropped. When logged
			// out, the lists and the grid are emptied as well.
			case 2236975:
				m_ListMyCloudFiles = new ArrayList<>();
				clearFileModelSelected();
				if (AppSharedPreferences.getInstance().getUserLoginStatus()) {
					showMyCloudLogin();
					loadCloudInfo();
				} else {
					try {
						m_ListFileModel_NetworkDisks = new ArrayList<>();
						m_ListFileModel_NetworkDisksSelected = new ArrayList<>();
						m_ListFileModel_NetworkDisksFilterAll = new ArrayList<>();
						mQuickAdapter.replaceAll(m_ListFileModel_NetworkDisks);
					} catch (Exception e) {
						e.printStackTrace();
					}
					showMyCloudLogin();
				}
				break;
			case 2236962:
				getHoldingActivity().onScreenChangen(appDataShow_GridView);
				break;
		}
	}

	private CustomDialogProgressLoading mCustomDialogLoadingNoteInfo;
	private Cancelable mHttpCancelableNoteInfo;
	private boolean boolCancelLoadingNoteInfo = false;

	/**
	 * The dialog is built once, so its title comes from the first call only. The cancel flag is
	 * reset on every show.
	 */
	private void showNoteInfoLoadingProgress(String message) {
		try {
			boolCancelLoadingNoteInfo = false;
			if (mCustomDialogLoadingNoteInfo == null) {
				mCustomDialogLoadingNoteInfo = new CustomDialogProgressLoading.Builder(mContext)
						.setTitle(message)
						.setCancelable(false)
						.create();
				mCustomDialogLoadingNoteInfo.getCancelButton().setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						boolCancelLoadingNoteInfo = true;
						showUploadNoteInfoTips(2);
					}
				});
			}
			mCustomDialogLoadingNoteInfo.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void hideNoteInfoLoadingProgress() {
		try {
			if (mCustomDialogLoadingNoteInfo != null) {
				mCustomDialogLoadingNoteInfo.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showUploadNoteInfoTips(int error) {
		hideNoteInfoLoadingProgress();
		String tips = "";
		// Error codes: 0 success with no toast, 1 failure, 2 cancel, which also aborts the pending
		// note request. Case 2 runs on into default, which does nothing more.
		switch (error) { //0表示成功，1失败，2取消
			case 0:
				break;
			case 1:
				tips = mContext.getString(R.string.cad_cmd_note_sync_error);
				break;
			case 2:
				if (mHttpCancelableNoteInfo != null) {
					mHttpCancelableNoteInfo.cancel();
				}
				tips = mContext.getString(R.string.cad_cmd_note_sync_cancel);
			default:
				break;
		}
		if (!TextUtils.isEmpty(tips)) {
			ToastUtils.showToastPublic(tips);
		}
		Message message = handlerFragmentChild.obtainMessage();
		message.what = 1101;
		// The delay is error % 2 * 2000 ms, so a failure (1) waits 2000 ms and leaves its toast
		// readable, while success (0) and cancel (2) send 1101 at once.
		handlerFragmentChild.sendMessageDelayed(message, error % 2 * 2000);
	}


	/**
	 * Returns true for a null or empty list. Returns false as soon as any child file has no key.
	 */
	private boolean checkUploadNoteInfoFileFinish(List<CADNoteInfoChildFile> stringList) {
		boolean boolSync = true;
		if (stringList != null && stringList.size() > 0) {
			for (CADNoteInfoChildFile string : stringList) {
				if (TextUtils.isEmpty(string.getFileKey())) {
					boolSync = false;
					break;
				}
			}
		}
		return boolSync;
	}


	/**
	 * A tap or a state of 0 or below starts the note sync directly. Other states first check the
	 * drawing upload for the local file path.
	 */
	final void syncNoteInfoCheck(final boolean boolOnItemClick, FileModel_NetworkDisk fileModel_NetworkDisk) {
		if (boolOnItemClick || fileModel_NetworkDisk.getFileState() <= 0) {
			syncNoteInfoStart(boolOnItemClick, fileModel_NetworkDisk, true);
		} else {
			getDrawingUploadCheck(boolOnItemClick, fileModel_NetworkDisk, fileModel_NetworkDisk.getFilePath(), true);
		}
	}


}
