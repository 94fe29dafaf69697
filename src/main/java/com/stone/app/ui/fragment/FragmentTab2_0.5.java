package com.stone.app.ui.fragment;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hxt.bvnhpo.R;
import com.stone.app.AppException;
import com.stone.app.http.BaseAPI;
import com.stone.app.http.xUtilsCallBackCommon;
import com.stone.app.http.xUtilsCallBackProgress;
import com.stone.app.model.FileModel_NetworkDisk;
import com.stone.app.model.MyCloudFile;
import com.stone.app.model.MyCloudFileRS;
import com.stone.app.model.PublicResponse;
import com.stone.app.ui.base.BaseFragment;
import com.stone.app.ui.view.CustomDialogProgressTask;
import com.stone.tools.FileUtils;
import com.stone.tools.LogUtils;
import com.stone.tools.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class FragmentTab2_0 extends BaseFragment {
	
	private Context mContext;
	
	private boolean boolCancelLoading = false;
	boolean boolSyncTaskCancel = true;
	boolean boolSyncTaskRunning = false;
	
	private org.xutils.common.Callback.Cancelable mHttpCancelable;
	private String FOLDERDOWNLOAD_PATH = "";
	private CustomDialogProgressTask mCustomDialogProgressTask;
	



	private void getFolderList(String parentId, boolean showProgress){
		if (showProgress) {
			showDataLoadingProgress();
		}
		BaseAPI.getFolderList(parentId, new xUtilsCallBackCommon<String>() {

			@Override
			public void onSuccess(String result) {
				boolean boolReLogin = false;
				List<MyCloudFile> list_MyCloudFile = null;
				try {
					PublicResponse publicResponse = JSON.parseObject(result, PublicResponse.class);
					if (publicResponse != null) {
						if (publicResponse.getCode().equalsIgnoreCase("0")) {
							MyCloudFileRS myCloudFileRS = JSON.parseObject(publicResponse.getRs(), MyCloudFileRS.class);
							if (myCloudFileRS != null && myCloudFileRS.getCount() > 0) {
								list_MyCloudFile = myCloudFileRS.getSubFolders();
							}
						}
						if (publicResponse.isReLogin(publicResponse.getCode())){
							boolReLogin = true;
							getHoldingActivity().clearLoginInfo();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// After a relogin response only the progress is hidden and no list message is
				// sent, so the handler keeps its old list.
				if (boolReLogin) {
					hideDataLoadingProgress();
				}else{
					if (!boolCancelLoading) {
						// A null code, a parse error, a count of 0 or an empty folder list all end
						// as 210 with an empty string. The handler must treat 210 as "no folders".
						if (list_MyCloudFile != null && list_MyCloudFile.size() > 0) {
							Message msg = handlerFragmentChild.obtainMessage();
							msg.what = 200;
							msg.obj = list_MyCloudFile;
							handlerFragmentChild.sendMessage(msg);
						}else{
							Message msg = handlerFragmentChild.obtainMessage();
							msg.what = 210;
							msg.obj = "";
							handlerFragmentChild.sendMessage(msg);
						}
					}
				}
			}
			
			@Override
			public void onError(Throwable error, boolean isOnCallback) {
				LogUtils.e("getFolderList", error.getMessage()); 
				// A failed folder request sends no handler message, only a toast, and stays silent
				// once loading is cancelled.
				if (!boolCancelLoading) {
					ToastUtils.showToastPublicBottom(getResources().getString(R.string.networkdisk_mycloud_error));
				}
			}
		});
	}
	
	private void getDrawingList(String parentId){
		BaseAPI.getDrawingList(parentId, new xUtilsCallBackCommon<String>() {

			@Override
			public void onSuccess(String result) {
				List<MyCloudFile> list_MyCloudFile = null;
				try {
					PublicResponse publicResponse = JSON.parseObject(result, PublicResponse.class);
					if (publicResponse != null) {
						if (publicResponse.getCode().equalsIgnoreCase("0")) {
							MyCloudFileRS myCloudFileRS = JSON.parseObject(publicResponse.getRs(), MyCloudFileRS.class);
							if (myCloudFileRS != null && myCloudFileRS.getCount() > 0) {
								list_MyCloudFile = myCloudFileRS.getFiles();
							}
						}
						if (publicResponse.isReLogin(publicResponse.getCode())){
							getHoldingActivity().clearLoginInfo();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				// Unlike getFolderList, a relogin response here still sends 230, and onError also
				// sends 230. The handler therefore always gets an end message unless loading was
				// cancelled.
				if (!boolCancelLoading) {
					if (list_MyCloudFile != null && list_MyCloudFile.size() > 0) {
						Message msg = handlerFragmentChild.obtainMessage();
						msg.what = 220;
						msg.obj = list_MyCloudFile;
						handlerFragmentChild.sendMessage(msg);
					}else{
						Message msg = handlerFragmentChild.obtainMessage();
						msg.what = 230;
						msg.obj = "";
						handlerFragmentChild.sendMessage(msg);
					}
				}
				
			}
			
			@Override
			public void onError(Throwable error, boolean isOnCallback) {
				LogUtils.e("getFolderList", error.getMessage()); 
				if (!boolCancelLoading) {
					ToastUtils.showToastPublicBottom(getResources().getString(R.string.networkdisk_mycloud_error));
					Message msg = handlerFragmentChild.obtainMessage();
					msg.what = 230;
					msg.obj = "";
					handlerFragmentChild.sendMessage(msg);
				}
			}
		});
	}
	
	private void getDrawingDownload(boolean boolOnItemClick, final FileModel_NetworkDisk fileModel_NetworkDisk){
		final String refid = fileModel_NetworkDisk.getRefid();
		final String fileId_Use = fileModel_NetworkDisk.getFileId();
		String fileName_Use = fileModel_NetworkDisk.getFileName();
		// 下载文件保存路径
		final String filePath = FOLDERDOWNLOAD_PATH + File.separator + fileId_Use + File.separator + fileName_Use;
		// The download path is built from values in the server model, so it is checked before
		// anything is deleted or written. A path outside the folder is reported with the same 310
		// message as a failed download.
		if (!isInsideFolder(FOLDERDOWNLOAD_PATH + File.separator, filePath)) {
			Message msg = handlerFragmentChild.obtainMessage();
			msg.what = 310;
			msg.obj = "";
			handlerFragmentChild.sendMessage(msg);
			return;
		}
		// Any earlier copy is removed along with its cached thumbnail. This keeps the new download
		// from mixing with stale data or showing an old preview.
		if (FileUtils.isFileExist(filePath)) {
			FileUtils.deleteFile(filePath);
			getHoldingActivity().clearThumbnailPic(filePath);
		}
		showProgressTask(mContext.getResources().getString(R.string.download), fileModel_NetworkDisk.getFileName());
		mHttpCancelable = BaseAPI.getDrawingDownload(refid, filePath, new xUtilsCallBackProgress<File>() {
			@Override
			public void onSuccess(File result) {
				// A null result or a missing file is reported as the same 310 failure as onError.
				if (result != null && result.exists()) {
					fileModel_NetworkDisk.setFilePath(result.getPath());
					// The downloaded file's MD5 is stored as the baseline in the cached model.
					fileModel_NetworkDisk.setFileMD5_Old(FileUtils.getFileMD5(result));
					setCacheMyCloudNetworkModelOne(fileModel_NetworkDisk.getFileId(), fileModel_NetworkDisk.toString());
					// 备份下载文件
					FileUtils.backupDownloadFiles(result.getPath());
					
					if (!boolOnItemClick) {
						// After a background download, only file states 0, 31 and 41 continue into
						// the note sync check. Every other state finishes here with 300.
						if (fileModel_NetworkDisk.getFileState() == 0 || fileModel_NetworkDisk.getFileState() == 31 || fileModel_NetworkDisk.getFileState() == 41) {
							syncNoteInfoCheck(boolOnItemClick, fileModel_NetworkDisk);
						}else{
							Message msg = handlerFragmentChild.obtainMessage();
							msg.what = 300;
							msg.obj = result.getPath();
							handlerFragmentChild.sendMessage(msg);	
						}
					}else{
						// On an item click, notes are fetched before opening when the file has
						// any. Otherwise 301 carries the path to open.
						if (fileModel_NetworkDisk.getNoteCount() > 0) {
							downloadNoteInfo_OpenFile(fileModel_NetworkDisk);
						}else{
							Message msg = handlerFragmentChild.obtainMessage();
							msg.what = 301;
							msg.obj = result.getPath();
							handlerFragmentChild.sendMessage(msg);					
						}
					}
				}else{
					Message msg = handlerFragmentChild.obtainMessage();
					msg.what = 310;
					msg.obj = "";
					handlerFragmentChild.sendMessage(msg);
				}

			}
			
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				LogUtils.d("getDrawingDownload......", "============="+current+"/"+total);
				showProgressTaskValue(total, current);
			}
			
			@Override
			public void onError(Throwable error, boolean isOnCallback) {
				Message msg = handlerFragmentChild.obtainMessage();
				msg.what = 310;
				msg.obj = "";
				handlerFragmentChild.sendMessage(msg);
			}
		});		
	}
	
	
	/**
	 * Both paths are made canonical, so ".." segments and symbolic links are resolved before
	 * comparing. A fileId or fileName that climbs out of the download folder then fails the prefix
	 * test. An IOException counts as outside.
	 */
	private static boolean isInsideFolder(String folderPath, String filePath) {
		try {
			String base = new File(folderPath).getCanonicalPath();
			String target = new File(filePath).getCanonicalPath();
			// The separator is appended so that a sibling such as "/data/dl2" does not match the
			// base "/data/dl". The length check rejects a target that is the folder itself.
			String prefix = base.endsWith(File.separator) ? base : base + File.separator;
			return target.startsWith(prefix) && target.length() > prefix.length();
		} catch (IOException e) {
			return false;
		}
	}
	
	private void getDrawingUploadCheckFreeze(){
		// Empty path and id make this call only a probe for the frozen state. Code 416 shows the
		// banner, but success does not hide it; only getDrawingUploadCheck does that.
		BaseAPI.getDrawingUploadCheck("", "", new xUtilsCallBackCommon<String>() {
			@Override
			public void onSuccess(String result) {
				try {
					PublicResponse PublicResponse = JSON.parseObject(result, PublicResponse.class);
					if (PublicResponse != null) {
						if (!PublicResponse.getCode().equalsIgnoreCase("0")) {
							if (PublicResponse.getCode().equalsIgnoreCase("416")) {
								setFreezeBannerView(true);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
			
			@Override
			public void onError(Throwable error, boolean isOnCallback) {
				
			}
		});  		
	}
	
	private void getDrawingUploadCheck(final boolean boolOnItemClick, final FileModel_NetworkDisk fileModel_NetworkDisk, final String drawingPath, final boolean boolSyncNoteInfo){  
		showDataLoadingProgress();
		BaseAPI.getDrawingUploadCheck(drawingPath, fileModel_NetworkDisk.getFileId(), new xUtilsCallBackCommon<String>() {
			@Override
			public void onSuccess(String result) {
				// The check fails when loading was cancelled, the response is null or unparsable,
				// or the code is not "0". On failure both progress views are hidden and nothing is
				// uploaded.
				boolean boolCheckOk = true;  
				try {
					PublicResponse PublicResponse = JSON.parseObject(result, PublicResponse.class);
					if (PublicResponse != null) {
						if (boolCancelLoading) {
							boolCheckOk = false;
						}else{
							if (!PublicResponse.getCode().equalsIgnoreCase("0")) {
								boolCheckOk = false;
								if (PublicResponse.isReLogin(PublicResponse.getCode())){
									// Every relogin branch during upload sets both sync flags
									// together, before the login info is cleared.
									boolSyncTaskCancel = false;
									boolSyncTaskRunning = true;
									getHoldingActivity().clearLoginInfo();
								}else if (PublicResponse.getCode().equalsIgnoreCase("415")) {
									ToastUtils.showToastPublic(mContext.getResources().getString(R.string.account_user_storage_notenough));
								}else if (PublicResponse.getCode().equalsIgnoreCase("416")) {
									showFreezeMessage();
								}else if (PublicResponse.getCode().equalsIgnoreCase("417")) {// 图纸超大
									getHoldingActivity().showFileSizeOverLimitMessage(mContext, PublicResponse.getMsg());
								} else{
									AppException.handleAccountException(mContext, PublicResponse);
								}
							}else{
								setFreezeBannerView(false);
							}
						}		
					}else{
						boolCheckOk = false;
					}
				} catch (Exception e) {
					boolCheckOk = false;
					e.printStackTrace();
				}
				
				if (boolCheckOk) {
					try {
						// boolSyncNoteInfo picks the note sync path instead of the drawing upload.
						// getDrawingEdit always passes false.
						if (boolSyncNoteInfo) {
							syncNoteInfoStart(boolOnItemClick, fileModel_NetworkDisk, false);
						}else{
							getDrawingUpload1(boolOnItemClick, fileModel_NetworkDisk, drawingPath);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else{
					hideDataLoadingProgress();
					hideProgressTask();
				}
			}
			
			@Override
			public void onError(Throwable error, boolean isOnCallback) {
				hideDataLoadingProgress();	
				hideProgressTask();
				LogUtils.e("getDrawingUploadCheck", error.getMessage()); 
				ToastUtils.showToastPublic(mContext.getResources().getString(R.string.toast_error));
			}
		});	
	}

	
	private void getDrawingUpload1(final boolean boolOnItemClick, final FileModel_NetworkDisk fileModel_NetworkDisk, final String drawingPath) {
		showProgressTask(mContext.getResources().getString(R.string.upload), fileModel_NetworkDisk.getFileName());
		// The flag is reset here so that a cancel from an earlier operation does not drop this
		// upload's results.
		boolCancelLoading = false;
		mHttpCancelable = BaseAPI.getDrawingUpload1(fileModel_NetworkDisk.getRefid(), drawingPath, new xUtilsCallBackProgress<String>() {
			@Override
			public void onSuccess(String result) {
				boolean uploadSuccess = false;
				try {
					PublicResponse PublicResponse = JSON.parseObject(result, PublicResponse.class);
					if (PublicResponse != null) {
						if (PublicResponse.getCode().equalsIgnoreCase("0")) {
							JSONObject jsonObject = JSON.parseObject(PublicResponse.getRs());
							if (jsonObject != null) {
								// Code "0" alone is not enough; the upload only counts when rs
								// contains a fileId. Any other outcome, a relogin included, sends
								// 410 without an object.
								if (jsonObject.containsKey("fileId")) {
									uploadSuccess = true;
								}
							}
						}
						if (PublicResponse.isReLogin(PublicResponse.getCode())){
							boolSyncTaskCancel = false;
							boolSyncTaskRunning = true;
							getHoldingActivity().clearLoginInfo();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				if (uploadSuccess) {
					getDrawingEdit2(boolOnItemClick, fileModel_NetworkDisk, drawingPath);
				}else{
					Message msg = handlerFragmentChild.obtainMessage();
					msg.what = 410;
					handlerFragmentChild.sendMessage(msg);
				}

			}
			
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				LogUtils.d("getDrawingUpload1......", "============="+current+"/"+total);
				mCustomDialogProgressTask.setProgress(total, current);
			}

			@Override
			public void onError(Throwable error, boolean isOnCallback) {
				LogUtils.e("getDrawingUpload1", error.getMessage());
				Message msg = handlerFragmentChild.obtainMessage();
				msg.what = 410;
				handlerFragmentChild.sendMessage(msg);
			}
		}); 
	}  
	
	private void getDrawingEdit2(final boolean boolOnItemClick, final FileModel_NetworkDisk fileModel_NetworkDisk, final String drawingPath) {
		mHttpCancelable = BaseAPI.getDrawingEdit2(fileModel_NetworkDisk.getFileId(), fileModel_NetworkDisk.getFileName(), new xUtilsCallBackProgress<String>() {
			@Override
			public void onSuccess(String result) {
				boolean operateSuccess = false; 
				try {
					PublicResponse PublicResponse = JSON.parseObject(result, PublicResponse.class);
					if (PublicResponse != null) {
						if (PublicResponse.getCode().equalsIgnoreCase("0")) {
							MyCloudFile myCloudFile = JSON.parseObject(PublicResponse.getRs(), MyCloudFile.class);
							if (myCloudFile != null) {
								// A non-empty mcounter marks a completed edit. The local path, MD5
								// baseline, counter and cached model are updated only then.
								if (!TextUtils.isEmpty(myCloudFile.getMcounter())) {
									operateSuccess = true; 
									fileModel_NetworkDisk.setFilePath(drawingPath);
									fileModel_NetworkDisk.setFileMD5_Old(FileUtils.getFileMD5(drawingPath));
									fileModel_NetworkDisk.setMcounter(myCloudFile.getMcounter());
									setCacheMyCloudNetworkModelOne(fileModel_NetworkDisk.getFileId(), fileModel_NetworkDisk.toString());		
								}
							}
						}else if (PublicResponse.isReLogin(PublicResponse.getCode())){
							// Relogin, 415 and 416 set boolCancelLoading, so the block below sends
							// no handler message for them. Other non-zero codes fall through to
							// 410. A relogin is checked only when the code is not "0".
							boolCancelLoading = true;
							hideDataLoadingProgress();
							hideProgressTask();
							boolSyncTaskCancel = false;
							boolSyncTaskRunning = true;
							getHoldingActivity().clearLoginInfo();
						}else if (PublicResponse.getCode().equalsIgnoreCase("415")) {
							boolCancelLoading = true;
							hideDataLoadingProgress();
							hideProgressTask();
							ToastUtils.showToastPublic(mContext.getResources().getString(R.string.account_user_storage_notenough));
						}else if (PublicResponse.getCode().equalsIgnoreCase("416")) {
							boolCancelLoading = true;
							hideDataLoadingProgress();
							hideProgressTask();
							showFreezeMessage();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				if (!boolCancelLoading) {
					if (operateSuccess) {
						if (!boolOnItemClick) {
							// On a background sync, state 21 continues into the note sync check
							// after the edit. Other states finish with 400.
							if (fileModel_NetworkDisk.getFileState() == 21) {
								syncNoteInfoCheck(boolOnItemClick, fileModel_NetworkDisk);
							}else{
								Message msg = handlerFragmentChild.obtainMessage();
								msg.what = 400;
								handlerFragmentChild.sendMessage(msg);
							}
						}else{
							Message msg = handlerFragmentChild.obtainMessage();
							msg.what = 401;
							msg.obj = drawingPath;
							handlerFragmentChild.sendMessage(msg);							
						}
					}else{
						Message msg = handlerFragmentChild.obtainMessage();
						msg.what = 410;
						handlerFragmentChild.sendMessage(msg);
					}
				}
			}
			
			@Override
			public void onError(Throwable error, boolean isOnCallback) {
				LogUtils.e("getDrawingEdit", error.getMessage());
				if (!boolCancelLoading) {
					Message msg = handlerFragmentChild.obtainMessage();
					msg.what = 410;
					handlerFragmentChild.sendMessage(msg);
				}
			}
		});
	}

	
	/**
	 * Editing always runs the upload check first, and it never starts a note sync.
	 */
	private void getDrawingEdit(final boolean boolOnItemClick, final FileModel_NetworkDisk fileModel_NetworkDisk, final String drawingPath) {
		getDrawingUploadCheck(boolOnItemClick, fileModel_NetworkDisk, drawingPath, false);
	}
	
	private void getFolderRename(final FileModel_NetworkDisk fileModel_NetworkDisk, final String folderName_New){
		showDataLoadingProgress();
		// The flag is reset so this rename's callbacks are delivered even after an earlier cancel.
		boolCancelLoading = false;
		mHttpCancelable = BaseAPI.getFolderEdit(fileModel_NetworkDisk.getFileId(), folderName_New, "", new xUtilsCallBackCommon<String>() {
			@Override
			public void onSuccess(String result) {
				LogUtils.d("getFolderRename", "onSuccess = " + result);
				boolean operateSuccess = false; 
				try {
					PublicResponse PublicResponse = JSON.parseObject(result, PublicResponse.class);
					if (PublicResponse != null) {
						if (PublicResponse.getCode().equalsIgnoreCase("0")) {
							MyCloudFile myCloudFile = JSON.parseObject(PublicResponse.getRs(), MyCloudFile.class);
							if (myCloudFile != null) {
								// The local name and cache change only after the server returns an
								// rs object. Relogin, 415 and 416 send no message, and every other
								// failure sends 801.
								operateSuccess = true;
								fileModel_NetworkDisk.setFileName(folderName_New); 
								setCacheMyCloudNetworkModelOne(fileModel_NetworkDisk.getFileId(), fileModel_NetworkDisk.toString());			
							}
						}else if (PublicResponse.isReLogin(PublicResponse.getCode())){
							boolCancelLoading = true;
							hideDataLoadingProgress();
							hideProgressTask();
							getHoldingActivity().clearLoginInfo();
						}else if (PublicResponse.getCode().equalsIgnoreCase("415")) {
							boolCancelLoading = true;
							hideDataLoadingProgress();
							hideProgressTask();
							ToastUtils.showToastPublic(mContext.getResources().getString(R.string.account_user_storage_notenough));
						}else if (PublicResponse.getCode().equalsIgnoreCase("416")) {
							boolCancelLoading = true;
							hideDataLoadingProgress();
							hideProgressTask();
							showFreezeMessage();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				if (!boolCancelLoading) {
					if (operateSuccess) {
						handlerFragmentChild.sendEmptyMessage(800);
					}else{
						handlerFragmentChild.sendEmptyMessage(801);
					}
				}
			}
			
			@Override
			public void onError(Throwable error, boolean isOnCallback) {
				LogUtils.e("getFolderRename", "onError = " + error.getMessage()); 
				if (!boolCancelLoading) {
					handlerFragmentChild.sendEmptyMessage(801);
				}
			}
		});
	}
}
