/*
 * Lets the user browse local folders and pick one as a target, then either saves the open drawing
 * there, copies or moves a set of files and folders into it, or extracts an archive into it. The
 * mode and the sources come from the launching intent; folder listings run on a worker thread and
 * come back to the UI through handlerMain as message codes. The OK button starts operationFiles,
 * which handles filePathList one entry at a time at fileIndex and pauses on a name clash until a
 * dialog button advances the index and resumes it. Every exit goes through goBackForResult, which
 * sets the activity result and finishes the activity.
 */
package com.stone.app.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.provider.DocumentFile;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.hxt.bvnhpo.R;
import com.rensabex.JNIMethodCall;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.recyclerview.adapter.BaseAdapterHelperRecyclerView;
import com.recyclerview.adapter.BaseQuickAdapterRecyclerView;
import com.recyclerview.adapter.QuickAdapterRecyclerView;
import com.stone.app.AppConstants;
import com.stone.app.AppManager;
import com.stone.app.AppThreadManager;
import com.stone.app.ApplicationStone;
import com.stone.app.model.FileModel;
import com.stone.app.sharedpreferences.AppSharedPreferences;
import com.stone.app.ui.base.BaseActivity;
import com.stone.app.ui.view.CustomDialogEdit;
import com.stone.app.ui.view.CustomDialogProgressLoading;
import com.stone.app.ui.view.CustomDialogSelectPublicSetting;
import com.stone.tools.FileRARUtils;
import com.stone.tools.FileUtils;
import com.stone.tools.FileZipUtils;
import com.stone.tools.InputKeyBoardTools;
import com.stone.tools.LogUtils;
import com.stone.tools.MikyouCommonDialog;
import com.stone.tools.ToastUtils;
import com.stone.tools.ViewHelperUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 文件操作： 保存文件、移动文件、复制文件
 */
public class FileMoveActivity extends BaseActivity{
	
	/**
	 * Lists the entries of strFolderPathSelected; tapping a folder row opens that folder.
	 */
	private ListView listViewFolders;

	//临时变量
	private Context mContext;
	
	/**
	 * Entries of the folder on screen, in the same order as the adapter rows, so a row position
	 * can index into it directly.
	 */
	private List<FileModel> m_ListFileModels = null;
	private QuickAdapter<FileModel> mQuickAdapter;//适配器
	
	private String strPageTitle = "";
	
	/**
	 * Source paths from the intent. In select mode it may be absent; after an extraction it is
	 * replaced by the single extracted folder.
	 */
	private String[] filePathArray = null;//传递文件数据
	/**
	 * Models that operationFiles works through. Clash handling removes entries from it, so an
	 * index into it is only valid after the latest removal.
	 */
	private List<FileModel> filePathList = new ArrayList<FileModel>();
	/**
	 * Entries removed from filePathList during clash handling. The end of a move adds them back,
	 * so their sources are still considered for deletion.
	 */
	private List<FileModel> tempList=new ArrayList<FileModel>();//临时存储移动的文件夹模型
	
	/**
	 * One of "save", "move", "copy" or "select". Any other value only picks the select-path title
	 * and otherwise behaves as a plain copy, since only "move" triggers deletion.
	 */
	private String fileOperateType = null;//判断移动还是复制
	
	//选择的目标路径
	private String strFolderPathSelected  = "";
	
	/**
	 * Drawing path taken from the first entry in save mode. It supplies the default name and
	 * extension in the save dialog.
	 */
	private String strOpenFilePath = "";//打开文件路径
	/**
	 * Returned to the caller as "NewSaveFilePath". It stays empty unless the save dialog was
	 * confirmed.
	 */
	private String strNewSaveFilePath = "";//新保存路径
	
	/**
	 * Used in select mode to check for a clash in the chosen folder, and as the name of the temp
	 * folder that receives the extracted files.
	 */
	private String strFileSelectName = "";//选中文件名称
	/**
	 * Archive to extract in select mode. It is cleared once extraction finishes, so the caller
	 * then receives an empty "zipFilePath".
	 */
	private String strZipFilePath = "";//压缩文件路径
	
	private SwipeRefreshLayout swipeRefreshLayoutList;
	private CustomDialogProgressLoading mCustomDialogLoading;
	private MikyouCommonDialog showDialogSaveVersion;
	
	private EditText editTextSaveName;//保存图纸名称
	private TextView textViewSaveVersion;//版本
	
	protected static final int TOLOCALFILESULTCODE = 2;

	protected static final int TOCADRESULTCODEFORCANCEL = 3;
	
	//文件相关操作
	private int fileIndex;//当前处理项
	private MikyouCommonDialog showCopyMoveTips;//移动文件提示

	/**
	 * The OK button checks folder permission on the target before anything else. Select mode
	 * either extracts or returns at once. The other modes start the walk only when there is at
	 * least one source path.
	 */
	private View.OnClickListener myClickListener = new View.OnClickListener() {
		
		public void onClick(View v) {
			if(v.getId() == R.id.buttonMoveOK){//确定保存或移动
				if(FileUtils.getFilePermissionFolderOperation(strFolderPathSelected)){
					if("select".equals(fileOperateType)){//选择解压目录
						// An entry named strFileSelectName already in the chosen folder sends the
						// archive through extraction and the move walk, so the clash dialog can
						// resolve it. Otherwise the chosen folder is returned to the caller as it
						// is.
						if(!TextUtils.isEmpty(strFileSelectName) && FileUtils.isFileExist(strFolderPathSelected + File.separator + strFileSelectName)){
							unZipFile();
						}else{
							goBackForResult(true);
						}
					}else{//操作文件
						if(filePathArray != null && filePathArray.length > 0){
							operationFiles();
						}
					}
				}else{
					ToastUtils.showToastPublic(getString(R.string.file_permission_read));
				}
			}else if(v.getId() == R.id.buttonMoveCancel){//取消
				goBackForResult(false);
			}
		}
	};

	/**
	 * The order is required. initIntent sets the title text that initControl shows.
	 * initFilePathView creates the breadcrumb adapter that getLocalFileModels fills through
	 * loadFilePathData.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_file_move);
		mContext = FileMoveActivity.this;
	
		initIntent();
		initControl();
		initFilePathView();
		getLocalFileModels(true, strFolderPathSelected);
		// filePathList is only read once OK is pressed, so building it after the listing has
		// started is enough.
		filePathList = FileUtils.fileArrayToModelList(filePathArray);
	}
	
	/**
	 * 读取传入参数并设置页面标题
	 */
	private void initIntent() {
		// Reads the extras "fileOperateType", "filePathArray", "folderPath", "fileSelectName" and
		// "zipFilePath". Any exception here is only printed, leaving the fields as they were.
		try {
			fileOperateType = this.getIntent().getStringExtra("fileOperateType");
			
			filePathArray = this.getIntent().getStringArrayExtra("filePathArray");
			
			strFolderPathSelected = this.getIntent().getStringExtra("folderPath");
			strFileSelectName = this.getIntent().getStringExtra("fileSelectName");//选中文件名称
			strZipFilePath = this.getIntent().getStringExtra("zipFilePath");
			
			// A missing type becomes empty and falls through to the select-path title. A missing
			// folder starts at the storage root.
			if(TextUtils.isEmpty(fileOperateType)){
				fileOperateType = "";
			}
			if(TextUtils.isEmpty(strFolderPathSelected)){
				strFolderPathSelected = FileUtils.getStorageRoot();
			}
			
			// Maps the mode to the header title. Move and copy also report an event name through
			// JNIMethodCall.
			if("save".equals(fileOperateType)){
				strPageTitle = mContext.getString(R.string.cad_saveas);
			}else if("move".equals(fileOperateType)){
				JNIMethodCall.setUmengDataAnalysis("OPEN_MOVE");
				strPageTitle = mContext.getString(R.string.move);
			}else if("copy".equals(fileOperateType)){
				JNIMethodCall.setUmengDataAnalysis("OPEN_COPY");
				strPageTitle = mContext.getString(R.string.copy);
			}else if("select".equals(fileOperateType)){
				strPageTitle = mContext.getString(R.string.select_path);
			}else{
				strPageTitle = mContext.getString(R.string.select_path);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Each resume and pause is reported to MobclickAgent.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	/**
	 * The back key is treated like Cancel, so the caller receives RESULT_CANCELED.
	 */
	@Override
	public void onBackPressed() {
		goBackForResult(false);
	}
	
	/**
	 * 获取本地文件列表数据
	 * @param isShowLoading
	 * @param strPath
	 */
	private void getLocalFileModels(final boolean isShowLoading,final String strPath) {
		// Updates the breadcrumb right away, then lists the folder on a worker thread and posts
		// message 100 with the models to handlerMain. The sorting and filtering happen in
		// formatFileModels on the UI thread.
		try {
			/**显示加载提示框*/
			if(isShowLoading){
				showDataLoadingProgress();
			}
			
			loadFilePathData(new File(strPath));
			
			AppThreadManager.getInstance().start(new Runnable(){
				public void run() {
					// 实现耗时操作
					ArrayList<FileModel> fileModels = new ArrayList<FileModel>();
					FileUtils.getFileModelListCurrent(new File(strPath), fileModels);
					// When Cancel was pressed on the loading dialog, the result is dropped and the
					// list keeps showing the earlier folder.
					if (!boolCancelLoading){
						Message message = handlerMain.obtainMessage();
						message.what = 100;
						message.obj = fileModels;
						handlerMain.sendMessage(message);
					}
				}
			});
		}catch(Exception e){
			// An exception before the worker starts posts 400, which only closes the loading
			// indicators.
			if(!boolCancelLoading){
				e.printStackTrace();
				Message message = handlerMain.obtainMessage();
				message.what = 400;
				handlerMain.sendMessage(message);
			}
		}
	}
	
	/**
	 * 排序并过滤文件列表
	 * @param fileModels
	 */
	private void formatFileModels(List<FileModel> fileModels) {
		// Sorts by "fileName" and removes the folders being moved or copied from the target list.
		// Both steps run only when there are at least two entries.
		try {
			if(fileModels != null && fileModels.size()>0){
				//排序文件夹
				if(fileModels != null && fileModels.size()>1){
					FileUtils.sortFileModelList(fileModels, "fileName", true);
					if(null!=filePathArray){
						for(String strPath:filePathArray){
							//被操作的文件夹不显示在目标列表中
							if(FileUtils.getFile(strPath).isDirectory()){
								// Counting down keeps the removal from shifting indices that are
								// still to be checked. The break removes at most one match for
								// each source path.
								for(int i=fileModels.size()-1;i>-1;i--){
									if(FileUtils.isCompareFiles(strPath, fileModels.get(i).getFilePath())){
										fileModels.remove(i);
										break;
									}
								}
							}
						}
					}
				}
			}
			
			// The adapter and m_ListFileModels are pointed at the same list, so the row clicks and
			// what is displayed stay aligned.
			if (mQuickAdapter != null) {
				if(fileModels==null){
					fileModels=new ArrayList<FileModel>();
				}
				if(m_ListFileModels==null){
					m_ListFileModels=new ArrayList<FileModel>();
				}
				m_ListFileModels = fileModels;
				mQuickAdapter.replaceAll(m_ListFileModels);
				mQuickAdapter.notifyDataSetChanged();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * 初始化控件
	 */
	private void initControl() {
		// Sets up the header: the left button cancels, and the right button, shown as a folder-add
		// icon, creates a folder in the current target after a permission check.
		try{
			//页面头部信息
			showBaseHeader();
			
			getHeaderTextViewTitle().setText(strPageTitle);
			hideHeaderButtonLeft(false);
			getHeaderButtonLeft().setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					goBackForResult(false);
				}
			});
			hideHeaderButtonRight(false);
			getHeaderButtonRight().setText(null);
			getHeaderButtonRight().setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.selector_button_folder_add1, 0);
			getHeaderButtonRight().setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if(FileUtils.getFilePermissionFolderOperation(strFolderPathSelected)){
						showDialogFolderNew();
					}else{
						ToastUtils.showToastPublic(getString(R.string.file_permission_read));
					}
				}
			});
			
			listViewFolders = (ListView)findViewById(R.id.listViewFolders);
			listViewFolders.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Tapping a file does nothing. Tapping a folder makes it both the displayed
					// folder and the target, then reloads with the loading dialog.
					String filePath = m_ListFileModels.get(position).getFilePath();
					File currentFile = new File(filePath);
					if (currentFile.isFile()) {
						return;
					}
					strFolderPathSelected = filePath;//list中路径
					
					getLocalFileModels(true,strFolderPathSelected);
				}
			});
			
			swipeRefreshLayoutList = ViewHelperUtils.findSwipeRefreshLayoutById(FileMoveActivity.this, R.id.swipeRefreshLayoutList);
			// Pull-to-refresh starts disabled. The scroll listener enables it only while the first
			// row is at the top, so a downward drag in the middle of the list scrolls instead of
			// refreshing.
			swipeRefreshLayoutList.setEnabled(false);
			swipeRefreshLayoutList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
				@Override
				public void onRefresh() {
					swipeRefreshLayoutList.setRefreshing(true);
					getLocalFileModels(false,strFolderPathSelected);
				}
			});
			listViewFolders.setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
				}
				
				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {
					if(firstVisibleItem == 0){
						swipeRefreshLayoutList.setEnabled(true);
					}else{
						swipeRefreshLayoutList.setEnabled(false);
					}
				}
			});

			findViewById(R.id.buttonMoveOK).setOnClickListener(myClickListener);
			findViewById(R.id.buttonMoveCancel).setOnClickListener(myClickListener);
			
			// The adapter is created over a list that may still be null. formatFileModels later
			// replaces its contents.
			mQuickAdapter = getQuickAdapter();
			listViewFolders.setAdapter(mQuickAdapter);
			
			swipeRefreshLayoutList.setVisibility(View.VISIBLE);
			
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * 执行文件操作
	 */
	private void operationFiles(){
		// Handles filePathList[fileIndex] and recurses with fileIndex + 1 until the index passes
		// the end, then runs the finishing step. It returns early at a name clash, and the clash
		// dialog's buttons call it again. Save mode instead opens the save dialog for the first
		// entry without advancing.
		try {
			if(fileIndex < filePathList.size()){
				FileModel fileModel = filePathList.get(fileIndex);
				if(!TextUtils.isEmpty(fileModel.getFilePath())){
					if("save".equals(fileOperateType)){
						strOpenFilePath = fileModel.getFilePath();
						showDialogSave();
					}else{
						if(new File(fileModel.getFilePath()).exists()){
							// The target keeps the path below the source root's parent. For an
							// entry whose fileFrom is /sdcard/A/docs and whose path is
							// /sdcard/A/docs/x.dwg, with target /sdcard/B, the parent /sdcard/A is
							// replaced and the result is /sdcard/B/docs/x.dwg.
							File currentFile = new File(fileModel.getFilePath().replace(new File(fileModel.getFileFrom()).getParentFile().getAbsolutePath(), strFolderPathSelected));
							if(FileUtils.isFileExist(currentFile)){//重名文件
								showCopyMoveTipsDialog(fileModel, currentFile);
							}else{
								// Files are copied with their view tags carried over. Folders are
								// only created, because their contents appear as later entries of
								// their own.
								if(fileModel.isFile()){
									dealWithCADViewTag(fileModel.getFilePath(),currentFile.getAbsolutePath());
									FileUtils.copyFileTo(fileModel.getFilePath() , currentFile.getAbsolutePath());
								}else{
									FileUtils.createDir(currentFile.getAbsolutePath());
								}
								
								fileIndex++;
								operationFiles();
							}
						}
					}
				}
			}else{
				// In move mode, sources are deleted only after everything has been copied, and
				// copy mode never deletes. In this walk the selected flag marks an entry the user
				// skipped.
				if("move".equals(fileOperateType)){
					filePathList.addAll(tempList);
					Collections.reverse(filePathList);//反转列表，从下到上
					
					// Skipped files stay in place. A folder is deleted only once it is empty.
					// Handling children before parents lets a folder whose files were all removed
					// be deleted too, while a folder that still holds a skipped file survives.
					for(FileModel fileModel:filePathList){
						if(fileModel.isFile()){
							if(!fileModel.isFileSelected()){
								FileUtils.deleteFile(fileModel.getFilePath());
							}
						}else{
							if(new File(fileModel.getFilePath()).listFiles().length == 0){
								FileUtils.deleteDir(fileModel.getFilePath());
							}
						}
					}
				}
				
				// Success is shown and returned with the target folder.
				ToastUtils.showToastPublic(getString(R.string.toast_success));
				goBackForResult(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 显示复制移动提示信息
	  *@param srcFile
	  *@param targetFile
	 */
	private void showCopyMoveTipsDialog(final FileModel srcFile, final File targetFile) {
		// For a file clash the dialog offers Replace, Skip and Keep-both. For a folder clash it
		// offers Yes (merge) and No, and hides Keep. The checkbox applies the choice to the
		// remaining entries.
		showCopyMoveTips = new MikyouCommonDialog(this, R.layout.dialog_copy, "", false);
		TextView textViewCopyTips = (TextView) showCopyMoveTips.getDialogView().findViewById(R.id.textViewCopyTips);
		final Button buttonDialog_Replace = (Button) showCopyMoveTips.getDialogView().findViewById(R.id.buttonDialog_Replace);
		final Button buttonDialog_Skip = (Button) showCopyMoveTips.getDialogView().findViewById(R.id.buttonDialog_Skip);
		final Button buttonDialog_Keep= (Button) showCopyMoveTips.getDialogView().findViewById(R.id.buttonDialog_Keep);
		final CheckBox checkBoxCopyType = (CheckBox) showCopyMoveTips.getDialogView().findViewById(R.id.checkBoxCopyType);
		
		if(srcFile.isFile()){
			textViewCopyTips.setText(FileUtils.getFileName(targetFile)+"\n" + getString(R.string.file_copy_tips1));
			buttonDialog_Replace.setText(getString(R.string.drawing_find_replace_title));
			buttonDialog_Skip.setText(getString(R.string.app_start_skip));
			buttonDialog_Keep.setVisibility(View.VISIBLE);
		}else{
			textViewCopyTips.setText(FileUtils.getFileName(targetFile)+"\n" + getString(R.string.file_copy_tips3));
			buttonDialog_Replace.setText(getString(R.string.yes));
			buttonDialog_Skip.setText(getString(R.string.no));
			buttonDialog_Keep.setVisibility(View.GONE);
		}
		
		//覆盖同名
		buttonDialog_Replace.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showCopyMoveTips.dismissDialog();
				
				// With "apply to all", every remaining entry of the same kind as the clashing one is
				// written over at once, except files already skipped. Each is then removed from
				// filePathList and kept in tempList.
				// fileIndex is not advanced here, because the removals already shift the remaining
				// entries.
				if(checkBoxCopyType.isChecked()){
					Iterator<FileModel> itr = filePathList.iterator();
					int position = 0;
					while (itr.hasNext()) {
						FileModel fileModel = itr.next();
						if(position++ < fileIndex){
							continue;
						}
						String currentToPath = fileModel.getFilePath().replace(new File(fileModel.getFileFrom()).getParentFile().getAbsolutePath(), strFolderPathSelected);
						if(srcFile.isFile() && fileModel.isFile() && !fileModel.isFileSelected()){
							dealWithCADViewTag(fileModel.getFilePath(),currentToPath);
							FileUtils.copyFileTo(fileModel.getFilePath() , currentToPath);
							//移除相同文件夹 保存路径
							itr.remove();
							tempList.add(fileModel);
						}else if(srcFile.isDir() && fileModel.isDir()){
							FileUtils.createDir(currentToPath);
							itr.remove();
							tempList.add(fileModel);
						}
					}
				}else{
					// A single replace overwrites the file, or reuses the existing folder, then
					// moves on to the next entry.
					if(srcFile.isFile()){
						dealWithCADViewTag(srcFile.getFilePath(),targetFile.getAbsolutePath());
						FileUtils.copyFileTo(srcFile.getFilePath() , targetFile.getAbsolutePath());
					}else{
						FileUtils.createDir(targetFile.getAbsolutePath());
					}
					fileIndex++;
				}
				operationFiles();
			}
		});
		//跳过
		buttonDialog_Skip.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showCopyMoveTips.dismissDialog();
				// Skip with "apply to all" never copies anything. It only flags entries and moves
				// fileIndex forward before the walk resumes.
				if(checkBoxCopyType.isChecked()){
					// For a folder clash, skipping runs forward until the first file that has not
					// been skipped yet. Each folder passed is flagged together with every entry
					// whose path starts with its path plus a separator, so a move will not delete
					// anything beneath it.
					if(!srcFile.isFile()){
						while (fileIndex < filePathList.size()) {
							FileModel fileModel = filePathList.get(fileIndex);
							if(fileModel.isFile() && !fileModel.isFileSelected()){
								break;
							}else{
								fileModel.setFileSelected(true);
								//移除文件夹保存状态 还原源文件夹 做删除操作
								for(FileModel modelItem:filePathList){
									if(modelItem.getFilePath().equals(fileModel.getFilePath()) || modelItem.getFilePath().startsWith(fileModel.getFilePath() + File.separator)){
										modelItem.setFileSelected(true);
									}
								}
								fileIndex++;
							}
						}
					}else{
						// For a file clash, every remaining file is flagged as skipped and
						// fileIndex runs to the end, so the remaining folders are not created
						// either.
						while (fileIndex < filePathList.size()) {
							if(filePathList.get(fileIndex).isFile()){
								filePathList.get(fileIndex).setFileSelected(true);
							}
							fileIndex++;
						}
					}
				}else{
					// A single skipped file is flagged so a move keeps its source.
					if(srcFile.isFile()){
						fileIndex++;
						srcFile.setFileSelected(true);
					}else{
						//移除相同文件夹 保存路径
						Iterator<FileModel> itr = filePathList.iterator();
						while (itr.hasNext()) {
							FileModel fileModel = itr.next();
							if(fileModel.getFilePath().equals(srcFile.getFilePath()) || fileModel.getFilePath().startsWith(srcFile.getFilePath() + File.separator)){
								itr.remove();
								//移除文件夹保存状态 还原源文件夹 做删除操作
								fileModel.setFileSelected(true);
								tempList.add(fileModel);
							}
						}
					}
				}
				operationFiles();
			}
		});
		//保留旧文件
		buttonDialog_Keep.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showCopyMoveTips.dismissDialog();
				
				// The unique name is chosen in the clashing target's own folder from its base name
				// and dotted extension, so the existing file is left untouched.
				String currentFileName = FileUtils.chooseUniqueFilename(targetFile.getParentFile().getAbsolutePath()+"/", FileUtils.getFileNameNoExtension(targetFile), FileUtils.getFileExtensionPoint(targetFile));
				File currentFile = new File(targetFile.getParentFile(), currentFileName);
				// With "apply to all", each remaining entry gets its own unique name in its target
				// folder and is copied, and fileIndex runs to the end.
				if(checkBoxCopyType.isChecked()){
					while (fileIndex < filePathList.size()) {
						FileModel fileModel = filePathList.get(fileIndex);
						String strAfterFileName = fileModel.getFilePath().replace(new File(fileModel.getFileFrom()).getParentFile().getAbsolutePath(), strFolderPathSelected);
						File entryTargetFile = new File(strAfterFileName);
						String newCurrentFileName = FileUtils.chooseUniqueFilename(entryTargetFile.getParentFile().getAbsolutePath()+"/", FileUtils.getFileNameNoExtension(entryTargetFile), FileUtils.getFileExtensionPoint(entryTargetFile));
						File newCurrentFile = new File(entryTargetFile.getParentFile(), newCurrentFileName);
						dealWithCADViewTag(fileModel.getFilePath(),newCurrentFile.getAbsolutePath());
						FileUtils.copyFileTo(fileModel.getFilePath() , newCurrentFile.getAbsolutePath());
						fileIndex++;
					}
				}else{
					dealWithCADViewTag(srcFile.getFilePath(), currentFile.getAbsolutePath());
					FileUtils.copyFileTo(srcFile.getFilePath() , currentFile.getAbsolutePath());
					fileIndex++;
				}
				operationFiles();
			}
		});
		
		showCopyMoveTips.showDialogForWidth(0.8f);
	}
	
	
	/**
	 * 处理CAD标签视图
	  *@param filePath
	  *@param moveToPath
	 */
	private void dealWithCADViewTag(String filePath,String moveToPath){
		// Tags stored for the source path follow it: copy mode duplicates them and move mode
		// transfers them. Save and select modes leave them alone.
		if("copy".equals(fileOperateType))
			AppSharedPreferences.getInstance().copyCADViewTag(filePath, moveToPath);
		else if("move".equals(fileOperateType))
			AppSharedPreferences.getInstance().moveAndRenameCADViewTag(filePath, moveToPath);
	}

	
	/**
	 * 返回
	  *@param isSuccess
	 */
	private void goBackForResult(boolean isSuccess) {
		// On success the chosen folder is returned under both "FolderPathNew" and "moveTopath",
		// along with the saved path and the archive path. Either of those may be empty.
		try {
			if(isSuccess){
				Intent backItent = new Intent();
				backItent.putExtra("NewSaveFilePath", strNewSaveFilePath);
				backItent.putExtra("FolderPathNew",strFolderPathSelected);
				backItent.putExtra("moveTopath",strFolderPathSelected);
				backItent.putExtra("zipFilePath",strZipFilePath);
				
				setResult(RESULT_OK, backItent);
			}else{
				setResult(RESULT_CANCELED, null);
			}
			// The activity is closed through AppManager instead of a direct finish.
			AppManager.getInstance().finishActivity(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The new folder goes inside the current target. An empty or existing name shows a toast and
	 * returns before dismiss is called.
	 */
	private void showDialogFolderNew() {
		try{
			final CustomDialogEdit.Builder builder = new CustomDialogEdit.Builder(mContext);
			CustomDialogEdit dialog = builder.setTitle(mContext.getResources().getString(R.string.folder_add))
					.setPositiveButton(getResources().getString(R.string.ok),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, final int which) {
									JNIMethodCall.setUmengDataAnalysis("CALL_NEWFOLDER");
									String folderNameNew = builder.getEditText().getText().toString().trim();
									if(TextUtils.isEmpty(folderNameNew)){
										ToastUtils.showToastPublic(getString(R.string.toast_fileinput));
										return;
									}
									// For example, target /sdcard/B with the name "plans" gives
									// /sdcard/B/plans. The list reloads only after a successful
									// create.
									String strFolderPathNew = strFolderPathSelected +File.separator+ folderNameNew;
									if(FileUtils.isFileExist(strFolderPathNew)){
										ToastUtils.showToastPublic(getString(R.string.toast_fileexist));
										return;
									}
									
									boolean isCreateSuccess = FileUtils.createDir(strFolderPathNew);
									if(isCreateSuccess){
										getLocalFileModels(true,strFolderPathSelected);
									}else{
										ToastUtils.showToastPublic(mContext.getResources().getString(R.string.toast_error));
									}
									dialog.dismiss();
								}
							}).setNegativeButton(getResources().getString(R.string.cancel),
							new android.content.DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							}).create();
					dialog.showDialog(builder);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	//加载中
	private boolean boolCancelLoading = false;
	
	private void showDataLoadingProgress() {
		try {
			// Every new load clears any earlier cancel, so this load's result is accepted again.
			boolCancelLoading = false;
			// The dialog is built once and reused. It cannot be dismissed by touch; only its own
			// Cancel button closes it.
			if(mCustomDialogLoading == null){
				mCustomDialogLoading = new CustomDialogProgressLoading.Builder(mContext)
						.setTitle("").setCancelable(false).create();
				// Cancel does not stop the worker thread. It hides the dialog and sets the flag so
				// the worker's result message is never sent.
				mCustomDialogLoading.getCancelButton().setOnClickListener(new View.OnClickListener() {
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
	
	/**
	 * Also stops the pull-to-refresh spinner, since a refresh load never shows the dialog.
	 */
	private void hideDataLoadingProgress() {
		try {
			if(mCustomDialogLoading != null){
				mCustomDialogLoading.dismiss();
			}
			swipeRefreshLayoutList.setRefreshing(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	//保存图纸格式选择
	private String strSuffix = "dwg";
	/**版本*/
	private int intVersion = 3;
	/**
	 * strSuffix, intVersion and this label are reset each time the save dialog opens. intVersion
	 * is an index into AppConstants.getDrawingVersionData, and this is the text at that index.
	 */
	private String strSelectDrawingVersion = "2010";

	/**
	 * 弹窗提示
	 */
	private void showDialogSave() {
		// Save mode always uses the dialog with name, format and version.
		showDialogSaveVersion();
	}
	
	/**
	 * 保存版本信息
	  *@param view
	  *@param title
	  *@param list
	  *@param listIcons
	  *@param itemCheckText
	 */
	private void showCustomDialogSelectPublicSetting(View view, String title,List<String> list,List<Integer> listIcons,String itemCheckText){
		// The picker reports the row index. That index becomes intVersion, and the matching label
		// is shown on textViewSaveVersion.
		new CustomDialogSelectPublicSetting(mContext, view, title, list,listIcons,itemCheckText).setDialogItemClick(new CustomDialogSelectPublicSetting.DialogItemClickInterface() {
			@Override
			public void onDialogItemClick(View view, int which) {
				if(view.getId() == R.id.textViewSaveVersion){
					intVersion = which;
					strSelectDrawingVersion = AppConstants.getDrawingVersionData(mContext).get(which);
					textViewSaveVersion.setText(strSelectDrawingVersion);
				}
			}
		});
	}

	/**
	 * 保存图纸对话框：文件名、格式、版本
	 */
	private void showDialogSaveVersion() {
		// The dialog's own positive and negative callbacks are empty; its OK and Cancel buttons
		// are wired directly further down.
		showDialogSaveVersion = new MikyouCommonDialog(this, R.layout.dialog_edit_view_save,"", false).setOnDiaLogListener(new MikyouCommonDialog.OnDialogListener() {
			
			@Override
			public void dialogPositiveListener(View view, DialogInterface dialog, int which) {
				
			}
			
			@Override
			public void dialogNegativeListener(View view, DialogInterface dialog, int which) {
				
			}
		});
		editTextSaveName = (EditText) showDialogSaveVersion.getDialogView().findViewById(R.id.editTextSaveName);
		// The name is prefilled with the open file's name without its extension, except when the
		// file name is ".new.dwg" (any case), which leaves the field empty.
		if(".new.dwg".equalsIgnoreCase(FileUtils.getFileName(strOpenFilePath))){//默认值
			editTextSaveName.setText("");
		}else{
			editTextSaveName.setText(FileUtils.getFileNameNoExtension(strOpenFilePath));
		}
		ViewHelperUtils.setEditTextCursorToLast(editTextSaveName);
			
		// The listener is attached before check() is called, so the preselection itself sets
		// strSuffix. A file named a.dxf checks the second button and stores "dxf"; a.dwg checks
		// the first and stores "dwg".
		strSuffix = FileUtils.getFileExtensionNoPoint(strOpenFilePath);
		//文件类型选择
		((RadioGroup) showDialogSaveVersion.getDialogView().findViewById(R.id.radioGroupSaveSuffix)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.radioButtonSuffix0:
					strSuffix = "dwg";
					break;
				case R.id.radioButtonSuffix1:
					strSuffix = "dxf";
					break;
				default:
					break;
				}
			}
		});
		if(strSuffix.endsWith("dwg")){
			((RadioGroup) showDialogSaveVersion.getDialogView().findViewById(R.id.radioGroupSaveSuffix)).check(R.id.radioButtonSuffix0);
		}else{
			((RadioGroup) showDialogSaveVersion.getDialogView().findViewById(R.id.radioGroupSaveSuffix)).check(R.id.radioButtonSuffix1);
		}
		
		textViewSaveVersion = (TextView) showDialogSaveVersion.getDialogView().findViewById(R.id.textViewSaveVersion);
		
		// The preselected version is the index from ApplicationStone.getVersions.
		int versions = ApplicationStone.getInstance().getVersions();
		strSelectDrawingVersion = AppConstants.getDrawingVersionData(mContext).get(versions);
		intVersion = versions;
		textViewSaveVersion.setText(strSelectDrawingVersion);
		textViewSaveVersion.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showCustomDialogSelectPublicSetting(v,mContext.getString(R.string.setting_drawing_version_dwg),AppConstants.getDrawingVersionData(mContext), null,strSelectDrawingVersion);
			}
		});
		
		//保存
		showDialogSaveVersion.getDialogView().findViewById(R.id.buttonDialogSaveOK).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String strFileNameSave = editTextSaveName.getText().toString().trim();
				if(TextUtils.isEmpty(strFileNameSave)){
					ToastUtils.showToastPublic(getString(R.string.toast_fileinput));
					return;
				}
				// For target /sdcard/B, name "plan" and suffix "dxf", the result is
				// /sdcard/B/plan.dxf. An existing file stops the save with a toast.
				strNewSaveFilePath = strFolderPathSelected+File.separator+ strFileNameSave +"."+ strSuffix;
				if(FileUtils.isFileExist(strNewSaveFilePath)){
					ToastUtils.showToastPublic(getString(R.string.toast_fileexist));
					return;
				}
				
				// The save runs in SaveFileAsyncTask with handlerMain. handlerMain treats messages
				// 200 and 201 as save success and failure.
				FileMoveActivity.this.new SaveFileAsyncTask(mContext, intVersion, getResources().getString(R.string.cad_cmd_save_tips), handlerMain, true).execute(new String[] { strNewSaveFilePath });
				
				showDialogSaveVersion.dismissDialog();
			}
		});
		//取消
		showDialogSaveVersion.getDialogView().findViewById(R.id.buttonDialogSaveCancel).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showDialogSaveVersion.dismissDialog();
			}
		});
		showDialogSaveVersion.showDialogForWidth(0.8f);
	}
	
	///////////////////////////////////////////////
	//文件选择
	private QuickAdapterRecyclerView<File> mQuickAdapterRecyclerView;
	/**
	 * Horizontal breadcrumb of the folders from the storage root down to the current folder.
	 */
	private RecyclerView mRecyclerView;
	/**
	 * Breadcrumb items, root first. A click position indexes into this list.
	 */
	private List<File> listFilePathShow = new ArrayList<File>();
	
	/**
	 * Rows show name, date and size. Size is hidden for folders, and the detail icon is always
	 * hidden.
	 */
	private QuickAdapter<FileModel> getQuickAdapter() {
		return new QuickAdapter<FileModel>(this, R.layout.public_item_list_local,
				m_ListFileModels) {
			@Override
			protected void convert(BaseAdapterHelper helper, FileModel fileLocalModel) {
				helper.setChecked(R.id.checkBoxFileSelect, true);
				helper.setText(R.id.textViewFileName, fileLocalModel.getFileName());
				helper.setText(R.id.textViewFileDate, fileLocalModel.getFileDateShow());
				helper.setText(R.id.textViewFileSize, fileLocalModel.getFileSizeShow());
				
				int resIconDefaultID = FileUtils.getFileIcon(fileLocalModel.isDir(), fileLocalModel.getFileName());
				helper.setImageResource(R.id.imageViewFileIcon, resIconDefaultID);
				// A file with an icon path loads that image, with the type icon used as
				// placeholder and error image.
				if(fileLocalModel.isFile() && !TextUtils.isEmpty(fileLocalModel.getFileIcon())){
					File defaultFile = new File(fileLocalModel.getFileIcon());
					defaultLoadImage2View(mContext, defaultFile, helper.getView(R.id.imageViewFileIcon), resIconDefaultID,resIconDefaultID);
				}
				if(fileLocalModel.isDir()){
					helper.setVisible(R.id.textViewFileSize, false);
				}else{
					helper.setVisible(R.id.textViewFileSize, true);
				}
				helper.setVisible(R.id.imageViewFileDetail, false);
			}
		};
	}
	
	/**
	 * 文件路径
	 */
	private void initFilePathView() {
		// The storage root is labelled with the root string; every other crumb shows its folder
		// name.
		try{
			listFilePathShow = new ArrayList<File>();
			mRecyclerView = (RecyclerView) findViewById(R.id.RecyclerViewFilePath);
			LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
			linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
			mRecyclerView.setLayoutManager(linearLayoutManager);  

			mQuickAdapterRecyclerView = new QuickAdapterRecyclerView<File>(this, R.layout.public_file_path_item) {
				@Override
				protected void convert(BaseAdapterHelperRecyclerView helper, File item) {
					if(FileUtils.isStorageRoot(item.getPath())){
						helper.setText(R.id.textViewValue, getString(R.string.root));
					}else{
						helper.setText(R.id.textViewValue, item.getName());
					}
				}

			};
			// 设置Item的单击监听物件
			mQuickAdapterRecyclerView  .setOnItemClickListener(new BaseQuickAdapterRecyclerView.OnItemClickListener() {
				/**
				 * Item的Click
				 */
				@Override
				public void onItemClick(View view, int position) {
					// Tapping a crumb makes that ancestor both the displayed folder and the
					// target.
					if(listFilePathShow != null && listFilePathShow.size()>0){
						if(listFilePathShow.size()>position){
							strFolderPathSelected = listFilePathShow.get(position).getPath();
							getLocalFileModels(true,strFolderPathSelected);
						}
					}
				}
			});
			// 设置Item的长按事件
			mQuickAdapterRecyclerView  .setOnItemLongClickListener(new BaseQuickAdapterRecyclerView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(View view, int position) {
					// Returning true consumes the long press, so it does nothing.
					return true;
				}
			});
			mQuickAdapterRecyclerView.setOnItemTouchEvent(new BaseQuickAdapterRecyclerView.OnItemTouchEvent(){
				@Override
				public boolean onItemTouch(View view, int position, MotionEvent event) {
					// While a finger is down on a crumb, onChildViewTouchScoll is true so a parent
					// view can ignore the gesture. Returning false leaves the event to the normal
					// handlers.
					switch(event.getAction()) {
					//点击
					case MotionEvent.ACTION_DOWN:
						//手指按住时，上级控件禁止响应touch事件
					 ApplicationStone.getInstance().onChildViewTouchScoll = true;
					 LogUtils.d("child Touch="+ApplicationStone.getInstance().onChildViewTouchScoll);
					    break;
					//抬起
					case MotionEvent.ACTION_UP:
						//手指松开，上级控件可以响应touch事件
					 ApplicationStone.getInstance().onChildViewTouchScoll = false;
					 LogUtils.d("child Touch="+ApplicationStone.getInstance().onChildViewTouchScoll);
					    break;
					//移动
					case MotionEvent.ACTION_MOVE:
						//手指在按住拖动时，ApplicationStone.getInstance().onChildViewTouchScoll不更改，仍然是在DOWN中得到的值
						LogUtils.d("child Touch="+ApplicationStone.getInstance().onChildViewTouchScoll);
					    break;
					default:
					    break;
					 }
					return false;
				}
			});
			
			mRecyclerView.setAdapter(mQuickAdapterRecyclerView);
			// Starts empty; loadFilePathData fills it on each folder load.
			mQuickAdapterRecyclerView.addAll(listFilePathShow);
			
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * 父文件夹列表
	 * @param currentFile
	 */
	private void loadFilePathData(File currentFile) {
		// Walks up the parents, adding each at the front and stopping after the storage root. If
		// the root is /storage/emulated/0, then /storage/emulated/0/A/B gives [root, A, B].
		try {
			if(listFilePathShow == null){
				listFilePathShow = new ArrayList<File>();
			}
			listFilePathShow.clear();
			listFilePathShow.add(0, currentFile);
			if(!FileUtils.isStorageRoot(currentFile.getPath())){
				while(currentFile != null && currentFile.getParentFile() != null){
					currentFile = currentFile.getParentFile();
					// Parents that do not exist are passed over, as is a folder named "emulated"
					// in any case.
					if(currentFile.exists() && !currentFile.getName().equalsIgnoreCase("emulated")){
						if(FileUtils.isStorageRoot(currentFile.getPath())){//根目录
							listFilePathShow.add(0, currentFile);
							break;
						}else{
							listFilePathShow.add(0, currentFile);
						}
					}
				}
			}
			if(listFilePathShow != null && listFilePathShow.size()>0){
				mQuickAdapterRecyclerView.replaceAll(listFilePathShow);
				mQuickAdapterRecyclerView.notifyDataSetChanged();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// For request 101 with RESULT_OK, it only logs the returned tree URI.
		if (resultCode == RESULT_OK && requestCode == 101) {
			Uri treeUri = data.getData();
			Log.e(TAG,"uri ="+treeUri.toString());
			Log.e("onActivityResult", "没有返回的resultCode");
		}
	}
	
	/**
	 * 在所选目录树中创建测试文件夹
	 * @param treeUri
	 */
	public void mkdirsOnTFCard(Uri treeUri) {
        //通过URI直接获取DocumentFile太麻烦，还是用这个辅助工具方便
        DocumentFile documentFile = DocumentFile.fromTreeUri(this, treeUri);
        // Works through DocumentFile on a granted tree URI. If "sss" is absent, it creates "sss"
        // and a "new_file" directory inside it, writes four bytes to that URI's output stream, and
        // reports the outcome in a toast.
        boolean exists = false;
        try {
            // findFile returns null when there is no match. The resulting exception is swallowed,
            // so exists stays false.
            exists = documentFile.findFile("sss").exists();
        } catch (Exception e) {
        }
        if (!exists) {
            //创建文件
            try {
                documentFile.createDirectory("sss");
                //在sss文件夹下面创建new_file
                DocumentFile fileAsTF = documentFile.findFile("sss").createDirectory("new_file");
                //获取输出流写入数据
                OutputStream outputStream = this.getContentResolver().openOutputStream(fileAsTF.getUri());
                if (outputStream != null) {
                    outputStream.write("test".getBytes());
                    outputStream.close();
                }
                Toast.makeText(this,"创建成功",Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                Toast.makeText(this,"创建失败",Toast.LENGTH_SHORT).show();
            }
        }
    }
	
	/**
	 * 解压选择文件
	 */
	private void unZipFile() {
		// A name ending in ".zip" (any case) gets the ZIP password check; anything else gets the
		// RAR check. A protected archive asks for a password, and any other archive is extracted
		// with an empty one.
		if(strZipFilePath.toLowerCase().endsWith(".zip") ? FileZipUtils.checkZipFileHasPassword(strZipFilePath) : FileRARUtils.checkRarFileHasPassword(FileUtils.getFile(strZipFilePath))){
			getZipPassword();
		}else{
			unZipAllFile(strZipFilePath,"");
		}
	}
	
	/**
	 * 获取文件解压密码
	 */
	private void getZipPassword() {
		// An empty password shows a hint toast and returns without dismissing. Cancel also hides
		// the soft keyboard.
		try{
			final CustomDialogEdit.Builder builder = new CustomDialogEdit.Builder(mContext);
			CustomDialogEdit dialog = builder.setTitle(mContext.getResources().getString(R.string.file_unpack))
					.setPositiveButton(getResources().getString(R.string.ok),new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, final int which) {
									String password = builder.getEditText().getText().toString().trim();
									if(TextUtils.isEmpty(password)){
										ToastUtils.showToastPublic(mContext.getResources().getString(R.string.account_password_hint));
										return;
									}
									unZipAllFile(strZipFilePath,password);
									dialog.dismiss();
								}
							})
					.setNegativeButton(getResources().getString(R.string.cancel),
							new android.content.DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									
									InputKeyBoardTools.hideSoftInput(FileMoveActivity.this);
								}
							}).create();
			builder.getEditText().setHint(mContext.getResources().getString(R.string.account_password_hint));
			ViewHelperUtils.setEditTextCursorToLast(builder.getEditText());

			dialog.showDialog(builder);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * 解压缩全部文件
	 * @param zipFilePath
	 * @param password
	 */
	private void unZipAllFile(final String zipFilePath,final String password) {
		// Extracts on a worker thread and posts message 300 with the output folder path, unless
		// loading was cancelled.
		showDataLoadingProgress();
		AppThreadManager.getInstance().start(new Runnable(){
			@Override
			public void run() {
				// Names ending in .rar, in any case, go to the RAR tool and all others to the ZIP
				// tool. Output lands under the app temp path, in a folder named after
				// strFileSelectName.
				String destDirPath = zipFilePath.toLowerCase().endsWith(".rar") ? FileRARUtils.unRarAllFile(zipFilePath, ApplicationStone.getInstance().getAppTempPath()+ "/"+strFileSelectName,password) : FileZipUtils.unZipAllFile(zipFilePath, ApplicationStone.getInstance().getAppTempPath()+ "/"+strFileSelectName,password);
				if(!boolCancelLoading){
					Message message = handlerMain.obtainMessage();
					message.what = 300;
					message.obj = destDirPath;
					handlerMain.sendMessage(message);
				}
			}
		});
	}

	
	/**Handler*/
	private Handler handlerMain = new Handler() {
		// 100 carries a folder listing, 300 an extraction result, 400 a listing failure, and 200
		// and 201 the outcome of a save.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// The listing goes to loadLocalThumbnailPic and then to formatFileModels. A null
			// payload becomes an empty list, which clears the rows.
			case 100://加载成功
				try {
					hideDataLoadingProgress();
					
					List<FileModel> fileModelsResult = new ArrayList<FileModel>();
					if(msg.obj != null){
						fileModelsResult = (List<FileModel>)msg.obj;
					}
					
					loadLocalThumbnailPic(fileModelsResult);
					
					formatFileModels(fileModelsResult);

				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// The extracted folder becomes the only source and the mode switches to move, so the
			// clash dialogs and source deletion apply to the temp copy. The walk starts at
			// fileIndex, which is still 0 because select mode never advances it.
			case 300://解压完成
				hideDataLoadingProgress();
				
				String fileResultUnZip = (String)msg.obj;
				
				filePathArray = new String[]{fileResultUnZip};
				fileOperateType = "move";//转移移动文件 只做逻辑处理
				strZipFilePath = "";
				filePathList = FileUtils.fileArrayToModelList(filePathArray);
				operationFiles();
				break;
			case 400://加载失败
				try {
					hideDataLoadingProgress();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// A successful save returns RESULT_OK with strNewSaveFilePath.
			case 200:
				try {
					hideLoadingProgressPublicWhite();
					ToastUtils.showToastPublic(getString(R.string.toast_savesuccess));
					goBackForResult(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// After a failed save the toast says so, but the activity still leaves through
			// goBackForResult(true), so the caller also receives RESULT_OK with the attempted
			// path.
			case 201:
				try {
					hideLoadingProgressPublicWhite();
					ToastUtils.showToastPublic(getString(R.string.toast_savefailed));
					goBackForResult(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
		}
	};
}
