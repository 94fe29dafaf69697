/*
 * Lets a signed-in user pick a destination folder in the cloud drive and then upload local files,
 * save a shared file, or move cloud items into it, closing with RESULT_OK or RESULT_CANCELED.
 * Folder navigation keeps a stack of folder ids with the current folder on top. Each load fetches
 * subfolders and then drawings. The list shows only the folders, while the drawings are kept for
 * name clash checks. Network callbacks post numbered messages to handlerMain, which drives the
 * listing, the upload loop over filePathArray by uploadIndex (check, content upload, register,
 * note sync) and the move loop over listOperationDatas by moveIndex. The boolCancelLoading flag,
 * set from the loading dialog's cancel button and by some server error branches, makes callbacks
 * drop their results, and a separate flag does the same for the note sync.
 */
package com.stone.app.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hxt.bvnhpo.R;
import com.rensabex.JNIMethodCall;
import com.recyclerview.adapter.BaseAdapterHelperRecyclerView;
import com.recyclerview.adapter.BaseQuickAdapterRecyclerView;
import com.recyclerview.adapter.QuickAdapterRecyclerView;
import com.stone.app.AppException;
import com.stone.app.AppManager;
import com.stone.app.ApplicationStone;
import com.stone.app.http.BaseAPI;
import com.stone.app.http.xUtilsCallBackCommon;
import com.stone.app.http.xUtilsCallBackProgress;
import com.stone.app.model.CADNoteInfo;
import com.stone.app.model.CADNoteInfoChildFile;
import com.stone.app.model.CADNoteInfoUtils;
import com.stone.app.model.EventBusData;
import com.stone.app.model.FileModel_NetworkDisk;
import com.stone.app.model.MyCloudFile;
import com.stone.app.model.MyCloudFileRS;
import com.stone.app.model.PublicResponse;
import com.stone.app.model.PublicResponseJSON;
import com.stone.app.model.ShareInfo;
import com.stone.app.sharedpreferences.AppSharedPreferences;
import com.stone.app.ui.base.BaseActivity;
import com.stone.app.ui.view.CustomDialogEdit;
import com.stone.app.ui.view.CustomDialogProgressLoading;
import com.stone.app.ui.view.CustomDialogProgressTask;
import com.stone.tools.DateUtils;
import com.stone.tools.FileUtils;
import com.stone.tools.LogUtils;
import com.stone.tools.MikyouCommonDialog;
import com.stone.tools.ToastUtils;
import com.stone.tools.ViewHelperUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 上传文件到我的云
 */
public class FileUploadMyCloudActivity extends BaseActivity {
    /**
     * Intent extra key whose value selects the operation; onCreate compares it, ignoring case,
     * with the upload and move string resources, and it must be present because equalsIgnoreCase
     * is called on the value directly.
     */
    public static final String FILE_OPERATION_TYPE = "file_operation_type";
    /**
     * Operation label from the intent; any value other than the upload or move strings leaves the
     * header title unchanged and makes the OK button do nothing.
     */
    private String fileOperationName;

    private Context mContext;

    /**
     * Cloud items to move, read from the serializable extra; null when the extra is absent, in
     * which case a move ends at once in the completion branch of moveNetworkFilesTask.
     */
    public List<FileModel_NetworkDisk> listOperationDatas;
    /**
     * Set when a shared file is being saved; the OK button then calls saveShareFileToMyCloud
     * instead of uploading filePathArray.
     */
    private ShareInfo shareInfo;
    /**
     * Loading dialog shared by the listing, folder creation, upload checks and moves; built once
     * in showDataLoadingProgress and reused afterwards.
     */
    private CustomDialogProgressLoading mCustomDialogLoading;
    /**
     * Horizontal progress dialog for the content upload, created once in showProgressTask and
     * reused; getDrawingUpload1 feeds it byte counts while sending.
     */
    CustomDialogProgressTask mCustomDialogProgressTask;
    /**
     * Handle of the latest upload request; the cancel buttons of both progress dialogs cancel it
     * when it is set.
     */
    private org.xutils.common.Callback.Cancelable mHttpCancelable;
    private RecyclerView mRecyclerView;
    /**
     * Breadcrumb adapter fed from listFilePathShow, ordered root first.
     */
    private QuickAdapterRecyclerView<String> mQuickAdapterRecyclerView;
    /**
     * List adapter over m_ListFileModel_NetworkDisks; formatMyCloudData installs a new one after
     * every folder load.
     */
    private NetworkFileModelsAdapter m_NetworkFileModelsAdapter;
    /**
     * Rows shown in the list, built from folders only by formatMyCloudData; null until the first
     * folder response has been handled.
     */
    public List<FileModel_NetworkDisk> m_ListFileModel_NetworkDisks;
    private ListView listViewMyCloudFiles;
    private SwipeRefreshLayout swipeRefreshLayout;
    // 当前目录ID,0为根目录
    private List<String> currentParentIds = new ArrayList<String>();
    /**
     * Maps a folder id to its display name for the breadcrumb; the root id "0" is mapped in
     * onCreate to the cloud menu label, and each opened folder adds its own entry.
     */
    private Map<String, String> currentParentName = new HashMap<String, String>();
    /**
     * Subfolders of the current folder from the last getFolderList response; handler codes 200 and
     * 210 replace the list on each response.
     */
    private List<MyCloudFile> m_ListMyCloudFolders = new ArrayList<MyCloudFile>();
    /**
     * Drawings of the current folder from getDrawingList; they are not shown in the list but are
     * searched for name clashes before an upload or a share save.
     */
    private List<MyCloudFile> m_ListMyCloudFiles = new ArrayList<MyCloudFile>();
    /**
     * Local paths to upload, indexed by uploadIndex; null when the intent has no filePathArray
     * extra.
     */
    private String[] filePathArray = null;
    /**
     * Path and server id of the drawing just registered by getDrawingUpload2, read by the note
     * sync; both are reset to empty at the start of each upload step.
     */
    String m_strCurrentDWG_Path = "";
    String m_strCurrentDWG_FileId = "";
    /**
     * Lets onResume skip the login check on the first resume that follows onCreate.
     */
    private boolean boolFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_file_upload_mycloud);
        mContext = this;
        fileOperationName = getIntent().getStringExtra(FILE_OPERATION_TYPE);
        if (getIntent().hasExtra("filePathArray")) {
            filePathArray = getIntent().getStringArrayExtra("filePathArray");
        } else {
            filePathArray = null;
        }
        // Records an analytics event for the opened operation; the same two string comparisons
        // recur in initView and in the OK handler.
        if (fileOperationName.equalsIgnoreCase(mContext.getString(R.string.upload))) {
            JNIMethodCall.setUmengDataAnalysis("OPEN_UPLOAD");
        } else if (fileOperationName.equalsIgnoreCase(mContext.getString(R.string.move))) {
            JNIMethodCall.setUmengDataAnalysis("OPEN_MOVE");
        }
        if (getIntent().hasExtra("listOperationDatas")) {
            listOperationDatas = (List<FileModel_NetworkDisk>) getIntent().getSerializableExtra("listOperationDatas");
        } else {
            listOperationDatas = null;
        }

        // May be null; the OK handler uses that to choose between file upload and share saving.
        shareInfo = (ShareInfo) getIntent().getSerializableExtra("shareInfo");

        // currentParentIds works as a stack with the current folder at index 0; it starts with the
        // root id so get(0) has a value for every load below, and breadcrumb pops never remove
        // this last entry.
        currentParentIds.add(0, "0");
        currentParentName.put("0", mContext.getResources().getString(R.string.menu_bottom_cloud));
        initView();
        initFilePathView();

        // Without a stored login the list is not loaded here; gotoLoginPage is called instead, and
        // onResume later closes the screen if the user comes back still signed out.
        if (AppSharedPreferences.getInstance().getUserLoginStatus()) {
            getMyCloudEntry(currentParentIds.get(0));
        } else {
            gotoLoginPage();
        }
        // Requests the OSS upload configuration through CADNoteInfoUtils once per screen,
        // separately from the folder listing.
        CADNoteInfoUtils.getOSSConfigUpload();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 关联统计
        MobclickAgent.onResume(this);
        // The first resume comes straight after onCreate, which has already handled the logged-out
        // case; later resumes, such as a return from the login page, close the screen with
        // RESULT_CANCELED if the user is still signed out.
        if (boolFirst) {
            boolFirst = false;
        } else {
            if (!AppSharedPreferences.getInstance().getUserLoginStatus()) {
                goBackForResult(false);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Sets up the header, the folder list, pull to refresh and the two bottom buttons; an
     * exception is only printed, so views set after the failing step stay unset.
     */
    private void initView() {
        try {
            showBaseHeader();

            // Upload shows a fixed title string; move shows the operation label itself.
            if (fileOperationName.equalsIgnoreCase(mContext.getString(R.string.upload))) {
                getHeaderTextViewTitle().setText(mContext.getString(R.string.upload_to_mycloud));
            } else if (fileOperationName.equalsIgnoreCase(mContext.getString(R.string.move))) {
                getHeaderTextViewTitle().setText(fileOperationName);
            }

            hideHeaderButtonLeft(false);
            // Back in the header closes the screen with RESULT_CANCELED.
            getHeaderButtonLeft().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goBackForResult(false);
                }
            });

            hideHeaderButtonRight(false);
            getHeaderButtonRight().setText(null);
            // The right header button becomes an icon-only button that opens the new folder
            // dialog.
            getHeaderButtonRight().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.selector_button_folder_add1, 0);
            getHeaderButtonRight().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDialogFolderAdd();
                }
            });

            listViewMyCloudFiles = (ListView) findViewById(R.id.listViewMyCloudFiles);
            m_NetworkFileModelsAdapter = new NetworkFileModelsAdapter();
            listViewMyCloudFiles.setAdapter(m_NetworkFileModelsAdapter);
            listViewMyCloudFiles.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    // Only folder rows react to taps; a folder is pushed onto the stack unless it
                    // is already the current folder, then the top of the stack is reloaded.
                    if (m_ListFileModel_NetworkDisks.get(position).isDir()) {
                        String parentId = m_ListFileModel_NetworkDisks.get(position).getFileId();
                        String parentName = m_ListFileModel_NetworkDisks.get(position).getFileName();
                        // 与当前目录不同时，加入目录列表
                        if (!currentParentIds.get(0).equalsIgnoreCase(parentId)) {
                            currentParentIds.add(0, parentId);
                            currentParentName.put(parentId, parentName);
                        }
                        // getMyCloudEntry reads currentParentIds.get(0) itself, so the argument
                        // only mirrors that value.
                        getMyCloudEntry(currentParentIds.get(0));
                    }
                }
            });

            swipeRefreshLayout = ViewHelperUtils.findSwipeRefreshLayoutById(this, R.id.swipeRefreshLayout);
            // Pull to refresh starts disabled and is turned on by the scroll listener only while
            // the first row is the first visible one, so an upward scroll inside the list does not
            // start a reload.
            swipeRefreshLayout.setEnabled(false);
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    swipeRefreshLayout.setRefreshing(true);
                    getMyCloudEntry(currentParentIds.get(0)); // 刷新
                }
            });
            listViewMyCloudFiles.setOnScrollListener(new ListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView absListView, int i) {

                }

                @Override
                public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                    // i is the index of the first visible row.
                    if (i == 0) {
                        // 当滚动到ListView的第一项时,将下拉刷新bar显示出来
                        swipeRefreshLayout.setEnabled(true);
                    } else {
                        // 当不是ListView的第一项时,将下拉刷新bar不显示出来
                        swipeRefreshLayout.setEnabled(false);
                    }
                }
            });

            // Both buttons share fileOperateClick, which branches on the view id.
            findViewById(R.id.buttonUploadOK).setOnClickListener(fileOperateClick);
            findViewById(R.id.buttonUploadCancel).setOnClickListener(fileOperateClick);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends the screen with RESULT_OK or RESULT_CANCELED and no data intent; closing goes through
     * AppManager.
     */
    private void goBackForResult(boolean boolSuccess) {
        if (boolSuccess) {
            setResult(RESULT_OK, null);
        } else {
            setResult(RESULT_CANCELED, null);
        }
        AppManager.getInstance().finishActivity(this);
    }

    /**
     * Asks for a folder name and creates that folder inside the current folder through
     * getFolderNew.
     */
    private void showDialogFolderAdd() {
        try {
            final CustomDialogEdit.Builder builder = new CustomDialogEdit.Builder(mContext);
            builder.setTitle(mContext.getResources().getString(R.string.folder_add))
                    .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            JNIMethodCall.setUmengDataAnalysis("CALL_NEWFOLDER");
                            String strFolderName = builder.getEditText().getText().toString().trim();
                            // On an empty or duplicate name the handler returns before
                            // dialog.dismiss, so only the toast is shown and the dialog is not
                            // dismissed here.
                            if (TextUtils.isEmpty(strFolderName)) {
                                ToastUtils.showToastPublicBottom(getString(R.string.toast_fileinput));
                                return;
                            } else {
                                boolean boolExist = false;
                                // The duplicate check ignores case and only looks at folder rows
                                // of the current listing, e.g. an existing "Plans" blocks "plans".
                                for (FileModel_NetworkDisk mFileModel_NetworkDisk : m_ListFileModel_NetworkDisks) {
                                    if (mFileModel_NetworkDisk.isDir() && mFileModel_NetworkDisk.getFileName().equalsIgnoreCase(strFolderName)) {
                                        boolExist = true;
                                        break;
                                    }
                                }
                                if (boolExist) {
                                    ToastUtils.showToastPublicBottom(getString(R.string.toast_fileexist));
                                    return;
                                }
                            }
                            getFolderNew(currentParentIds.get(0), strFolderName);
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(getResources().getString(R.string.cad_cancel), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create()
                    .showDialog(builder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set by the loading dialog's cancel button and by some server error branches; request
     * callbacks test it and drop their result instead of posting to handlerMain.
     * showDataLoadingProgress and the move and upload starters reset it to false.
     */
    private boolean boolCancelLoading = false;
    private View.OnClickListener fileOperateClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.buttonUploadOK) {
                if (fileOperationName.equalsIgnoreCase(mContext.getString(R.string.upload))) {
                    // uploadIndex_Bak holds the index of the last file uploadFilesTask started, so
                    // OK retries that file, e.g. a single file skipped for a name clash after the
                    // user has opened another folder. Before any attempt it is -1 and the upload
                    // starts at 0.
                    if (uploadIndex_Bak < 0) {
                        uploadIndex = 0;
                    } else {
                        uploadIndex = uploadIndex_Bak;
                    }
                    // Without shareInfo the local paths are uploaded; with it the shared file is
                    // saved instead and filePathArray is not used.
                    if (shareInfo == null) {
                        uploadFilesTask();
                    } else {
                        saveShareFileToMyCloud();
                    }
                } else if (fileOperationName.equalsIgnoreCase(mContext.getString(R.string.move))) {
                    // moveIndex is only reset while it is negative, so a second press continues
                    // from the current item rather than restarting the batch.
                    if (moveIndex < 0) {
                        moveIndex = 0;
                    }
                    moveNetworkFilesTask();
                }
            } else if (v.getId() == R.id.buttonUploadCancel) {
                goBackForResult(false);
            }
        }
    };

    /**
     * Runs the follow-up steps of the network callbacks on the thread that created the activity:
     * 1000 and 1001 end folder creation, 200, 210, 220 and 230 carry the two listing steps, 300,
     * 310 and 303 drive the upload loop, and 500 and 510 drive the move loop.
     */
    Handler handlerMain = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000:
                    hideDataLoadingProgress();
                    hideProgressTask();
                    try {
                        ToastUtils.showToastPublic(getResources().getString(R.string.toast_success));
                        // After a folder is created the current folder is reloaded so the new
                        // folder appears; this path goes straight to getFolderList and skips the
                        // login check of getMyCloudEntry.
                        getFolderList(currentParentIds.get(0));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1001:
                    hideDataLoadingProgress();
                    hideProgressTask();
                    try {
                        ToastUtils.showToastPublic(getResources().getString(R.string.toast_error));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 200:
                    try {
                        // Both lists are reset so drawings of the previous folder do not linger;
                        // m_ListMyCloudFiles is refilled by code 220.
                        m_ListMyCloudFolders = new ArrayList<MyCloudFile>();
                        m_ListMyCloudFiles = new ArrayList<MyCloudFile>();
                        if (msg.obj != null) {
                            List<MyCloudFile> listMyCloudFilesFolders = (List<MyCloudFile>) msg.obj;
                            m_ListMyCloudFolders = listMyCloudFilesFolders;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    formatMyCloudData();
                    // Drawings are fetched only after the folder step, also when it failed (210),
                    // so m_ListMyCloudFiles belongs to the folder now on top of currentParentIds.
                    getDrawingList(currentParentIds.get(0));
                    break;
                case 210:
                    m_ListMyCloudFolders = new ArrayList<MyCloudFile>();
                    m_ListMyCloudFiles = new ArrayList<MyCloudFile>();
                    formatMyCloudData();
                    getDrawingList(currentParentIds.get(0));
                    break;
                case 220:
                    hideDataLoadingProgress();
                    try {
                        if (msg.obj != null) {
                            // Drawings are flagged as files and appended to the list that
                            // checkFileNameExists and checkShareNameExist search; they are not
                            // added to the rows shown.
                            List<MyCloudFile> listMyCloudFile = (List<MyCloudFile>) msg.obj;
                            if (listMyCloudFile != null && listMyCloudFile.size() > 0) {
                                for (MyCloudFile mMyCloudFile : listMyCloudFile) {
                                    mMyCloudFile.setDir(false);
                                }
                                m_ListMyCloudFiles.addAll(listMyCloudFile);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 230:
                    hideDataLoadingProgress();
                    m_ListMyCloudFiles = new ArrayList<MyCloudFile>();
                    break;
                case 300:
                    // A drawing has been registered; its notes are synced before the loop moves on
                    // through 303.
                    syncNoteInfo();
                    break;
                case 310:
                    try {
                        // A failed upload step: with one file, or no array, the screen closes with
                        // RESULT_OK and a failure toast; in a batch the next file is tried.
                        if (filePathArray == null || filePathArray.length == 1) {
                            hideProgressTask();
                            ToastUtils.showToastPublicBottom(getResources().getString(R.string.toast_uploadfailed));
                            goBackForResult(true);
                        } else {
                            uploadIndex++;
                            uploadFilesTask();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 303:
                    try {
                        // Posted by showUploadNoteInfoTips once the note sync of a drawing has
                        // ended, successfully or not; the loop goes on with the next path.
                        uploadIndex++;
                        uploadFilesTask();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 500:
                    try {
                        // A move succeeded; the next item in listOperationDatas is started.
                        moveIndex++;
                        moveNetworkFilesTask();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 510:
                    try {
                        // A failed move of a single item ends the screen (RESULT_OK with an error
                        // toast); in a batch the next item is tried.
                        if (listOperationDatas == null || listOperationDatas.size() == 1) {
                            hideProgressTask();
                            ToastUtils.showToastPublicBottom(getResources().getString(R.string.toast_error));
                            goBackForResult(true);
                        } else {
                            moveIndex++;
                            moveNetworkFilesTask();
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

    /**
     * Shows the shared loading dialog, building it once together with its cancel handler; every
     * show clears boolCancelLoading so a new request is not ignored because of an earlier cancel.
     */
    private void showDataLoadingProgress() {
        try {
            boolCancelLoading = false;
            if (mCustomDialogLoading == null) {
                mCustomDialogLoading = new CustomDialogProgressLoading.Builder(mContext)
                        .setTitle("")
                        .setCancelable(false)
                        .create();
                mCustomDialogLoading.getCancelButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hideDataLoadingProgress();
                        hideProgressTask();
                        boolCancelLoading = true;
                        if (mHttpCancelable != null) {
                            // Raising uploadIndex to 1000 makes the next uploadFilesTask call, for
                            // fewer than 1000 paths, take its completion branch, so the upload
                            // loop stops instead of moving on.
                            uploadIndex = 1000;
                            mHttpCancelable.cancel();
                        }
                    }
                });
            }
            // isFinishing is checked so no dialog is shown on an activity that is closing.
            if (mCustomDialogLoading != null && !isFinishing()) {
                mCustomDialogLoading.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideDataLoadingProgress() {
        try {
            if (mCustomDialogLoading != null && !isFinishing()) {
                mCustomDialogLoading.dismiss();
            }
            // Also ends the pull to refresh spinner; the listing ends here through codes 220 and
            // 230.
            swipeRefreshLayout.setRefreshing(false); // 隐藏刷新进度图标
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the horizontal progress dialog with a title and message, created once; its cancel
     * button hides both dialogs and cancels the current upload request, pushing uploadIndex to
     * 1000 as the loading dialog does.
     */
    private void showProgressTask(String strProgressTitle, String strProgressMessage) {
        try {
            if (mCustomDialogProgressTask == null) {
                mCustomDialogProgressTask = new CustomDialogProgressTask(mContext);
                mCustomDialogProgressTask.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                mCustomDialogProgressTask.setOnClickButtonCancel(new CustomDialogProgressTask.OnClickButtonCancel() {
                    @Override
                    public void onClick(View mView, String strContent) {
                        hideProgressTask();
                        hideDataLoadingProgress();
                        if (mHttpCancelable != null) {
                            uploadIndex = 1000;
                            mHttpCancelable.cancel();
                        }
                    }
                });
            }
            mCustomDialogProgressTask.setTitle(strProgressTitle);
            mCustomDialogProgressTask.setMessage(strProgressMessage);
            mCustomDialogProgressTask.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideProgressTask() {
        if (mCustomDialogProgressTask != null) {
            mCustomDialogProgressTask.dismiss();
        }
    }

    /**
     * 获取我的云列表
     */
    private void getMyCloudEntry(String mParentId) {
        // The argument is not read; the folder on top of currentParentIds is loaded, or the login
        // page is opened when no login is stored.
        try {
            if (AppSharedPreferences.getInstance().getUserLoginStatus()) {
                getFolderList(currentParentIds.get(0));
            } else {
                gotoLoginPage();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void formatMyCloudData() {
        // Turns m_ListMyCloudFolders into display rows in m_ListFileModel_NetworkDisks, sorts them
        // and installs a new adapter; drawings are not added here, so the list shows folders only.
        try {
            swipeRefreshLayout.setRefreshing(false);
            if (m_ListMyCloudFolders == null) {
                m_ListMyCloudFolders = new ArrayList<MyCloudFile>();
            }
            m_ListFileModel_NetworkDisks = new ArrayList<FileModel_NetworkDisk>();
            String parentId;
            String fileId;
            String createName;
            String createType;
            int freeze;
            long createDate;
            String createDateShow;
            long createSize;
            String createSizeShow;
            int createState = 0;
            boolean isDir = false;
            for (MyCloudFile mMyCloudFolders : m_ListMyCloudFolders) {
                // A directory whose name equals this literal, ignoring case, is left out of the
                // list; a non-directory entry of that name is kept.
                if (mMyCloudFolders.getName().equalsIgnoreCase("图纸交易") && mMyCloudFolders.isDir()) {
                    continue;
                } else {
                    // 父亲ID
                    parentId = mMyCloudFolders.getParentId();
                    // 文件ID
                    fileId = mMyCloudFolders.getId();
                    // 创建名称
                    createName = mMyCloudFolders.getName();
                    freeze = mMyCloudFolders.getFreeze();
                    // 创建日期
                    createDate = System.currentTimeMillis();
                    createDateShow = DateUtils.getDateToString_YYYY_MM_DD_HH_MM_SS_EN(new Date(createDate));
                    // 创建大小
                    if (mMyCloudFolders.getFileSize() > 0) {
                        createSize = mMyCloudFolders.getFileSize();
                    } else {
                        createSize = mMyCloudFolders.getSize();
                    }
                    createSizeShow = FileUtils.formatFileSize(createSize);
                    // 文件类型
                    if (TextUtils.isEmpty(mMyCloudFolders.getType())) {
                        createType = "";
                    } else {
                        createType = mMyCloudFolders.getType();
                    }
                    // 创建名称
                    if (!TextUtils.isEmpty(createType)) {
                        createName += "." + createType;
                    }
                    isDir = mMyCloudFolders.isDir();
                    // State -1 marks a folder and 0 a file; the adapter hides the state icon for
                    // folders and shows the network icon for state 0.
                    if (isDir) {
                        createState = -1;
                    } else {
                        createState = 0;
                    }

                    FileModel_NetworkDisk mFileModel = new FileModel_NetworkDisk();
                    mFileModel.setNetdiskType(mContext.getString(R.string.menu_bottom_cloud));
                    mFileModel.setParentId(parentId);
                    mFileModel.setFileId(fileId);
                    mFileModel.setFileName(createName);
                    mFileModel.setFileIcon("");
                    mFileModel.setFilePath("");
                    mFileModel.setFilePath_network("");
                    mFileModel.setFileDate(createDate);
                    mFileModel.setFileDateShow(createDateShow);
                    mFileModel.setFileSize(createSize);
                    mFileModel.setFileSizeShow(createSizeShow);
                    mFileModel.setFileType(createType);
                    mFileModel.setFileState(createState);
                    mFileModel.setDir(isDir);
                    mFileModel.setDownload(false);
                    mFileModel.setFileFreeze(freeze);
                    m_ListFileModel_NetworkDisks.add(mFileModel);
                }
            }
            // Rows are ordered by the "fileName" key; the row list object is replaced on each
            // load, and a new adapter is set over it.
            FileUtils.sortFileModel_NetworkDiskList(m_ListFileModel_NetworkDisks, "fileName", true);
            m_NetworkFileModelsAdapter = new NetworkFileModelsAdapter();
            listViewMyCloudFiles.setAdapter(m_NetworkFileModelsAdapter);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 新建文件夹 getFolderNew
     */
    private void getFolderNew(String mParentId, String mFolderName) {
        // Creates a folder under mParentId, passing the name twice to BaseAPI.getFolderNew. Unless
        // cancelled, success posts 1000, which reloads the folder, and any failure posts 1001.
        showDataLoadingProgress();
        BaseAPI.getFolderNew(mParentId, mFolderName, mFolderName, new xUtilsCallBackCommon<String>() {

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                LogUtils.e("getFolderNew", arg0.getMessage());
                if (!boolCancelLoading) {
                    ToastUtils.showToastPublicBottom(getResources().getString(R.string.networkdisk_mycloud_error));
                    Message message = handlerMain.obtainMessage();
                    message.what = 1001;
                    message.obj = "";
                    handlerMain.sendMessage(message);
                }
            }

            @Override
            public void onSuccess(String responselt) {
                // boolResult is true only for code "0"; a parse error also counts as failure and
                // shows an extra error toast before 1001.
                boolean boolResult = false;
                try {
                    PublicResponse mPublicResponse = JSON.parseObject(responselt, PublicResponse.class);
                    if (mPublicResponse != null && mPublicResponse.getCode().equalsIgnoreCase("0")) {
                        boolResult = true;
                    }
                    // A code accepted by isReLogin clears the stored login; setting uploadIndex to
                    // 100 makes a later uploadFilesTask call finish at once when there are at most
                    // 100 paths.
                    if (mPublicResponse != null && mPublicResponse.isReLogin(mPublicResponse.getCode())) {
                        uploadIndex = 100;
                        clearLoginInfo();
                    }
                } catch (Exception e) {
                    ToastUtils.showToastPublicBottom(mContext.getResources().getString(R.string.toast_error));
                }
                if (!boolCancelLoading) {
                    if (boolResult) {
                        Message message = handlerMain.obtainMessage();
                        message.what = 1000;
                        message.obj = "";
                        handlerMain.sendMessage(message);
                    } else {
                        Message message = handlerMain.obtainMessage();
                        message.what = 1001;
                        message.obj = "";
                        handlerMain.sendMessage(message);
                    }
                }
            }
        });
    }

    /**
     * 获取我的云文件夹列表 getFolderList
     */
    private void getFolderList(String mParentId) {
        // Loads one folder: the breadcrumb is redrawn from the stack first, the freeze check runs
        // alongside, and the subfolder response posts 200 with the list or 210 when it is empty or
        // failed; both codes go on to getDrawingList.
        loadFilePathData();
        showDataLoadingProgress();
        // Runs alongside the listing request; it only reacts when the server reports code 416.
        getDrawingUploadCheckFreeze();
        BaseAPI.getFolderList(mParentId, new xUtilsCallBackCommon<String>() {

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                LogUtils.e("getFolderList", arg0.getMessage());
                if (!boolCancelLoading) {
                    ToastUtils.showToastPublicBottom(getResources().getString(R.string.networkdisk_mycloud_error));
                    Message message = handlerMain.obtainMessage();
                    message.what = 210;
                    message.obj = "";
                    handlerMain.sendMessage(message);
                }
            }

            @Override
            public void onSuccess(String responselt) {
                List<MyCloudFile> listMyCloudFiles = null;
                try {
                    PublicResponse mPublicResponse = JSON.parseObject(responselt, PublicResponse.class);
                    // Only code "0" with a positive count yields a list; everything else,
                    // including a parse error, posts 210 and the listing goes on with no folders.
                    if (mPublicResponse != null && mPublicResponse.getCode().equalsIgnoreCase("0")) {
                        MyCloudFileRS mMyCloudFileRS = JSON.parseObject(mPublicResponse.getRs(), MyCloudFileRS.class);
                        if (mMyCloudFileRS != null && mMyCloudFileRS.getCount() > 0) {
                            listMyCloudFiles = mMyCloudFileRS.getSubFolders();
                        }
                    }
                    if (mPublicResponse != null && mPublicResponse.isReLogin(mPublicResponse.getCode())) {
                        uploadIndex = 100;
                        clearLoginInfo();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!boolCancelLoading) {
                    if (listMyCloudFiles != null && listMyCloudFiles.size() > 0) {
                        Message message = handlerMain.obtainMessage();
                        message.what = 200;
                        message.obj = listMyCloudFiles;
                        handlerMain.sendMessage(message);
                    } else {
                        Message message = handlerMain.obtainMessage();
                        message.what = 210;
                        message.obj = "";
                        handlerMain.sendMessage(message);
                    }
                }
            }
        });
    }

    /**
     * 获取我的云图纸列表 getDrawingList
     */
    private void getDrawingList(String mParentId) {
        // Fetches the drawings of the folder and, unless cancelled, posts 220 with the list or 230
        // when it is empty or failed.
        BaseAPI.getDrawingList(mParentId, new xUtilsCallBackCommon<String>() {

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                LogUtils.e("getFolderList", arg0.getMessage());
                if (!boolCancelLoading) {
                    ToastUtils.showToastPublicBottom(getResources().getString(R.string.networkdisk_mycloud_error));
                    Message message = handlerMain.obtainMessage();
                    message.what = 230;
                    message.obj = "";
                    handlerMain.sendMessage(message);
                }
            }

            @Override
            public void onSuccess(String responselt) {
                List<MyCloudFile> listMyCloudFiles = null;
                try {
                    PublicResponse mPublicResponse = JSON.parseObject(responselt, PublicResponse.class);
                    // As for folders, only code "0" with a positive count yields a list; otherwise
                    // 230 empties m_ListMyCloudFiles.
                    if (mPublicResponse != null && mPublicResponse.getCode().equalsIgnoreCase("0")) {
                        MyCloudFileRS mMyCloudFileRS = JSON.parseObject(mPublicResponse.getRs(), MyCloudFileRS.class);
                        if (mMyCloudFileRS != null && mMyCloudFileRS.getCount() > 0) {
                            listMyCloudFiles = mMyCloudFileRS.getFiles();
                        }
                    }
                    if (mPublicResponse != null && mPublicResponse.isReLogin(mPublicResponse.getCode())) {
                        clearLoginInfo();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!boolCancelLoading) {
                    if (listMyCloudFiles != null && listMyCloudFiles.size() > 0) {
                        Message message = handlerMain.obtainMessage();
                        message.what = 220;
                        message.obj = listMyCloudFiles;
                        handlerMain.sendMessage(message);
                    } else {
                        Message message = handlerMain.obtainMessage();
                        message.what = 230;
                        message.obj = "";
                        handlerMain.sendMessage(message);
                    }
                }
            }
        });
    }

    /**
     * 上传
     */
    int uploadIndex = -1;
    /**
     * uploadIndex is the position in filePathArray being uploaded, -1 before the first OK;
     * uploadIndex_Bak keeps the last index actually started so OK can resume there.
     */
    private int uploadIndex_Bak = -1;

    /**
     * One step of the upload loop: it starts the request chain for filePathArray[uploadIndex],
     * skips to the next path, or finishes the screen. The chain reports back through handlerMain
     * codes 303 or 310, which raise uploadIndex and call this again.
     */
    private void uploadFilesTask() {
        try {
            m_strCurrentDWG_FileId = "";
            m_strCurrentDWG_Path = "";

            // Any index outside the array, including the values 100 and 1000 set on relogin and
            // cancel when the array is shorter, counts as finished; e.g. with three paths, index 3
            // closes the screen with RESULT_OK and the success toast.
            if (filePathArray == null || filePathArray.length <= 0 || filePathArray.length <= uploadIndex || uploadIndex < 0) { // 上传完成
                hideProgressTask();
                ToastUtils.showToastPublicBottom(getResources().getString(R.string.toast_uploadsuccess));
                goBackForResult(true);
                return;
            }
            uploadIndex_Bak = uploadIndex;
            File mFile = new File(filePathArray[uploadIndex]);
            if (mFile.exists()) {
                // If a drawing with this name is already in the current folder,
                // checkFileNameExists shows a toast and no request starts. A single file then
                // waits for another folder (OK resumes from it through uploadIndex_Bak); a batch
                // goes on with the next file.
                boolean boolExist = checkFileNameExists(mFile.getName());
                if (!boolExist) {
                    getDrawingNew(currentParentIds.get(0), mFile.getName(), mFile.getPath());
                } else if (filePathArray.length > 1) {
                    uploadIndex++;
                    uploadFilesTask();
                }
            } else {
                // A path that no longer exists on disk is skipped without a message.
                uploadIndex++;
                uploadFilesTask();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查文件名是否存在
     *
     * @param fileName
     * @return
     */
    private boolean checkFileNameExists(String fileName) {
        // Case-insensitive match against the drawings of the current folder; a hit also shows the
        // file-exists toast, so callers do not show one.
        boolean boolExist = false;
        try {
            for (MyCloudFile mMyCloudFile : m_ListMyCloudFiles) {
                if (mMyCloudFile.getName().equalsIgnoreCase(fileName)) {
                    boolExist = true;
                    ToastUtils.showToastPublicBottom(getString(R.string.toast_fileexist));
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return boolExist;
    }

    /**
     * 提示冻结
     */
    public void showFreezeMessage() {
        // Dialog for a frozen account: the detail button opens a web page with the freezing URL,
        // and both buttons then close this screen with RESULT_CANCELED.
        setUmengDataAnalysis("DF_CLOUD_FREEZE_DIA_SHOW");
        new MikyouCommonDialog(mContext,
                mContext.getResources().getString(R.string.account_user_storage_freezing),
                "", mContext.getResources().getString(R.string.detail),
                mContext.getResources().getString(R.string.ok), false).setOnDiaLogListener(new MikyouCommonDialog.OnDialogListener() {

            @Override
            public void dialogPositiveListener(View mMikyouCommonDialog, DialogInterface dialog,
                                               int which) {
                setUmengDataAnalysis("DF_CLOUD_FREEZE_DIA_DETAIL");
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("title", getString(R.string.account_user_storage_freezing));
                intent.putExtra("url", BaseAPI.userFreezing(mContext));
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                goBackForResult(false);
            }

            @Override
            public void dialogNegativeListener(View mMikyouCommonDialog, DialogInterface dialog,
                                               int which) {
                goBackForResult(false);
            }

        }).showDialog();
    }

    /**
     * Account freeze check sent with an empty path and id while a folder loads; errors are ignored
     * and only code 416 shows the freeze dialog.
     */
    private void getDrawingUploadCheckFreeze() {
        BaseAPI.getDrawingUploadCheck("", "", new xUtilsCallBackCommon<String>() {
            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onSuccess(String responseString) {
                try {
                    PublicResponse mPublicResponse = JSON.parseObject(responseString, PublicResponse.class);
                    if (mPublicResponse != null && !mPublicResponse.getCode().equalsIgnoreCase("0")
                            && mPublicResponse.getCode().equalsIgnoreCase("416")) { // 用户冻结
                        showFreezeMessage();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * getDrawingUploadCheck
     *
     * @param mParentId
     * @param filePath
     * @param strFileId
     */
    private void getDrawingUploadCheck(final String mParentId, final String fileName, final String filePath, String strFileId) {
        // Asks the server whether filePath may be uploaded; code "0" starts the content upload in
        // getDrawingUpload1. Any other code, an error or a cancel hides the dialogs and posts
        // nothing, so uploadIndex stays put and the loop waits for the user to press OK again.
        showDataLoadingProgress();
        BaseAPI.getDrawingUploadCheck(filePath, strFileId, new xUtilsCallBackCommon<String>() {

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                hideProgressTask();
                hideDataLoadingProgress();
                LogUtils.e("getDrawingUploadCheck", arg0.getMessage());
                ToastUtils.showToastPublic(mContext.getResources().getString(R.string.toast_error));
            }

            @Override
            public void onSuccess(String responseString) {
                Log.d(TAG, "getDrawingUploadCheck onSuccess = " + responseString);
                boolean isSuccess = false;
                try {
                    PublicResponse mPublicResponse = JSON.parseObject(responseString, PublicResponse.class);
                    if (mPublicResponse != null) {
                        if (!boolCancelLoading) {
                            // The check passed; the loading dialog makes way for the progress
                            // dialog of the content upload.
                            if (mPublicResponse.getCode().equalsIgnoreCase("0")) {
                                isSuccess = true;
                                hideDataLoadingProgress();
                                getDrawingUpload1(mParentId, fileName, filePath);
                            } else if (mPublicResponse.isReLogin(mPublicResponse.getCode())) { // 需要重新登录
                                hideDataLoadingProgress();
                                hideProgressTask();
                                uploadIndex = 100;
                                clearLoginInfo();
                            } else if (mPublicResponse.getCode().equalsIgnoreCase("415")) { // 用户空间不足
                                ToastUtils.showToastPublic(mContext.getResources().getString(R.string.account_user_storage_notenough));
                            } else if (mPublicResponse.getCode().equalsIgnoreCase("416")) { // 用户冻结
                                showFreezeMessage();
                            } else if (mPublicResponse.getCode().equalsIgnoreCase("417")) { // 文件大小超限
                                showFileSizeOverLimitMessage(mContext, mPublicResponse.getMsg());
                            } else {
                                // Remaining codes go to the shared account error handling in
                                // AppException.
                                AppException.handleAccountException(mContext, mPublicResponse);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!isSuccess) {
                    hideDataLoadingProgress();
                    hideProgressTask();
                }
            }
        });
    }

    /**
     * 上传文件（DWG）getDrawingUpload1
     */
    private void getDrawingUpload1(final String mParentId, final String fileName, final String filePath) {
        // Sends the file content with progress; a reply with code "0" and a "fileId" in rs passes
        // that id to getDrawingUpload2, and anything else posts 310.
        showProgressTask(mContext.getResources().getString(R.string.upload), fileName);
        // The flag is cleared so a cancel from an earlier request does not hide this request's
        // result.
        boolCancelLoading = false;
        m_strCurrentDWG_FileId = "";
        m_strCurrentDWG_Path = "";
        mHttpCancelable = BaseAPI.getDrawingUpload1("", filePath, new xUtilsCallBackProgress<String>() {

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                LogUtils.e("getDrawingUpload1", arg0.getMessage());
                Message message = handlerMain.obtainMessage();
                message.what = 310;
                handlerMain.sendMessage(message);
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                LogUtils.d("getDrawingUpload1......", "=============" + current + "/" + total);
                // total and current are the byte counts reported by the transfer.
                mCustomDialogProgressTask.setProgress(total, current);
            }

            @Override
            public void onSuccess(String responselt) {
                boolean boolResult = false;
                String strFileId = "";

                try {
                    PublicResponse mPublicResponse = JSON.parseObject(responselt, PublicResponse.class);
                    if (mPublicResponse != null && mPublicResponse.getCode().equalsIgnoreCase("0")) {
                        JSONObject mJSONObject = JSON.parseObject(mPublicResponse.getRs());
                        if (mJSONObject != null && mJSONObject.containsKey("fileId")) {
                            strFileId = mJSONObject.getString("fileId");
                            boolResult = true;
                        }
                    }
                    if (mPublicResponse != null && mPublicResponse.isReLogin(mPublicResponse.getCode())) {
                        uploadIndex = 100;
                        clearLoginInfo();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (boolResult) {
                    getDrawingUpload2(mParentId, fileName, filePath, strFileId);
                } else {
                    Message message = handlerMain.obtainMessage();
                    message.what = 310;
                    handlerMain.sendMessage(message);
                }
            }
        });
    }

    /**
     * getDrawingUpload2
     *
     * @param mParentId
     * @param fileName
     * @param filePath
     * @param mFileId
     */
    private void getDrawingUpload2(final String mParentId, final String fileName, final String filePath, String mFileId) {
        // Registers the uploaded content under mParentId with fileName and the fileId from step
        // one. On code "0" it records the returned id and the local path for the note sync, backs
        // up the local file and posts 300; account errors set boolCancelLoading, hide the dialogs
        // and post nothing, which stops the loop at this file.
        m_strCurrentDWG_FileId = "";
        m_strCurrentDWG_Path = "";
        mHttpCancelable = BaseAPI.getDrawingUpload2(mParentId, fileName, mFileId, new xUtilsCallBackCommon<String>() {

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                LogUtils.e("getDrawingUpload2", arg0.getMessage());
                if (!boolCancelLoading) {
                    Message message = handlerMain.obtainMessage();
                    message.what = 310;
                    handlerMain.sendMessage(message);
                }
            }

            @Override
            public void onSuccess(String responselt) {
                boolean boolResult = false;

                try {
                    PublicResponse mPublicResponse = JSON.parseObject(responselt, PublicResponse.class);
                    if (mPublicResponse != null) {
                        if (mPublicResponse.getCode().equalsIgnoreCase("0")) {
                            JSONObject mJSONObject = JSON.parseObject(mPublicResponse.getRs());
                            if (mJSONObject != null && mJSONObject.containsKey("id")) {
                                m_strCurrentDWG_FileId = mJSONObject.getString("id");
                            }
                            // The path is recorded even without an id, so syncNoteInfo can still
                            // look for local notes of this drawing.
                            m_strCurrentDWG_Path = filePath;
                            boolResult = true;
                            // 备份上传的文件
                            backupDownloadFiles(filePath);
                        } else if (mPublicResponse.isReLogin(mPublicResponse.getCode())) {
                            boolCancelLoading = true;
                            hideDataLoadingProgress();
                            hideProgressTask();
                            uploadIndex = 100;
                            clearLoginInfo();
                        } else if (mPublicResponse.getCode().equalsIgnoreCase("415")) { // 用户空间不足
                            boolCancelLoading = true;
                            hideDataLoadingProgress();
                            hideProgressTask();
                            ToastUtils.showToastPublic(mContext.getResources().getString(R.string.account_user_storage_notenough));
                        } else if (mPublicResponse.getCode().equalsIgnoreCase("416")) { // 用户冻结
                            boolCancelLoading = true;
                            hideDataLoadingProgress();
                            hideProgressTask();
                            showFreezeMessage();
                        } else {
                            // Other codes go to AppException; when it reports them handled the
                            // chain stops, otherwise 310 is posted and the loop moves on.
                            if (AppException.handleAccountException(mContext, mPublicResponse)) {
                                boolCancelLoading = true;
                                hideDataLoadingProgress();
                                hideProgressTask();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (!boolCancelLoading) {
                    if (boolResult) {
                        Message message = handlerMain.obtainMessage();
                        message.what = 300;
                        handlerMain.sendMessage(message);
                    } else {
                        Message message = handlerMain.obtainMessage();
                        message.what = 310;
                        handlerMain.sendMessage(message);
                    }
                }
            }
        });
    }

    /**
     * getDrawingNew
     *
     * @param mParentId
     * @param fileName
     * @param filePath
     */
    private void getDrawingNew(String mParentId, String fileName, String filePath) {
        // Uses the current folder id rather than mParentId, and starts the check with an empty
        // file id.
        getDrawingUploadCheck(currentParentIds.get(0), fileName, filePath, "");
    }

    /**
     * 备份文件，以MD5命名
     */
    final void backupDownloadFiles(String filePath) {
        // Keeps a copy of an uploaded file in the app backup folder, named by its MD5 plus ".bak",
        // e.g. plan.dwg becomes <md5>.bak. The copy's path is built by appending the file name
        // directly to the backup root, so that root must end in a path separator for the rename to
        // find it.
        String fileName = FileUtils.getFileName(filePath);
        String fileMD5 = FileUtils.getFileMD5(filePath);
        String destFolder = ApplicationStone.getInstance().getAppBackupPathRoot();
        FileUtils.copyFileTo(filePath, destFolder);
        FileUtils.renameFile(destFolder + fileName, fileMD5 + ".bak");
    }

    /**
     * 批量移动
     */
    private int moveIndex = -1;

    /**
     * One step of the move loop: moves listOperationDatas[moveIndex] into the current folder;
     * codes 500 and 510 raise moveIndex and call this again. An index past the end, or a null or
     * empty list, closes the screen with RESULT_OK and the success toast.
     */
    private void moveNetworkFilesTask() {
        try {
            if (listOperationDatas == null || listOperationDatas.size() <= 0 || listOperationDatas.size() <= moveIndex || moveIndex < 0) { // 移动完成
                hideDataLoadingProgress();
                ToastUtils.showToastPublicBottom(getResources().getString(R.string.toast_success));
                goBackForResult(true);
                return;
            }
            // Folders and drawings use separate move calls; both target the folder on top of the
            // stack.
            if (listOperationDatas.get(moveIndex).isDir()) { // 文件夹
                getFolderMove(listOperationDatas.get(moveIndex).getFileId(), currentParentIds.get(0));
            } else {
                getDrawingMove(listOperationDatas.get(moveIndex).getFileId(), currentParentIds.get(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * getDrawingMove 图纸移动
     *
     * @param mFileId
     * @param mParentId
     */
    private void getDrawingMove(String mFileId, String mParentId) {
        // Moves one drawing into mParentId; unless cancelled, success posts 500 and other codes or
        // errors post 510, while relogin, 415 and 416 set boolCancelLoading and post nothing,
        // which halts the batch.
        showDataLoadingProgress();
        boolCancelLoading = false;
        BaseAPI.getDrawingMove(mFileId, mParentId, new xUtilsCallBackCommon<String>() {

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                LogUtils.e("getDrawingDelete", arg0.getMessage());
                if (!boolCancelLoading) {
                    Message message = handlerMain.obtainMessage();
                    message.what = 510;
                    handlerMain.sendMessage(message);
                }
            }

            @Override
            public void onSuccess(String responselt) {
                boolean boolResult = false;
                try {
                    PublicResponse mPublicResponse = JSON.parseObject(responselt, PublicResponse.class);
                    if (mPublicResponse != null) {
                        if (mPublicResponse.getCode().equalsIgnoreCase("0")) {
                            boolResult = true;
                        } else if (mPublicResponse.isReLogin(mPublicResponse.getCode())) {
                            boolCancelLoading = true;
                            hideDataLoadingProgress();
                            hideProgressTask();
                            uploadIndex = 100;
                            clearLoginInfo();
                        } else if (mPublicResponse.getCode().equalsIgnoreCase("415")) { // 用户空间不足
                            boolCancelLoading = true;
                            hideDataLoadingProgress();
                            hideProgressTask();
                            ToastUtils.showToastPublic(mContext.getResources().getString(R.string.account_user_storage_notenough));
                        } else if (mPublicResponse.getCode().equalsIgnoreCase("416")) { // 用户冻结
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
                    if (boolResult) {
                        Message message = handlerMain.obtainMessage();
                        message.what = 500;
                        handlerMain.sendMessage(message);
                    } else {
                        Message message = handlerMain.obtainMessage();
                        message.what = 510;
                        handlerMain.sendMessage(message);
                    }
                }
            }
        });
    }

    /**
     * 文件夹移动
     *
     * @param mFileId
     * @param mParentId
     */
    private void getFolderMove(String mFileId, String mParentId) {
        // Moves one folder into mParentId with the same outcome rules as getDrawingMove: 500 on
        // success, 510 on other failures, and nothing after relogin, 415 or 416.
        showDataLoadingProgress();
        boolCancelLoading = false;
        BaseAPI.getFolderMove(mFileId, mParentId, new xUtilsCallBackCommon<String>() {

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                LogUtils.e("getFolderMove", "onError = " + arg0.getMessage());
                if (!boolCancelLoading) {
                    handlerMain.sendEmptyMessage(510);
                }
            }

            @Override
            public void onSuccess(String responselt) {
                LogUtils.d("getFolderMove", "onSuccess = " + responselt);
                boolean boolResult = false;
                try {
                    PublicResponse mPublicResponse = JSON.parseObject(responselt, PublicResponse.class);
                    if (mPublicResponse != null) {
                        if (mPublicResponse.getCode().equalsIgnoreCase("0")) {
                            boolResult = true;
                        } else if (mPublicResponse.isReLogin(mPublicResponse.getCode())) {
                            boolCancelLoading = true;
                            hideDataLoadingProgress();
                            hideProgressTask();
                            uploadIndex = 100;
                            clearLoginInfo();
                        } else if (mPublicResponse.getCode().equalsIgnoreCase("415")) { // 用户空间不足
                            boolCancelLoading = true;
                            hideDataLoadingProgress();
                            hideProgressTask();
                            ToastUtils.showToastPublic(mContext.getResources().getString(R.string.account_user_storage_notenough));
                        } else if (mPublicResponse.getCode().equalsIgnoreCase("416")) { // 用户冻结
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
                    if (boolResult) {
                        handlerMain.sendEmptyMessage(500);
                    } else {
                        handlerMain.sendEmptyMessage(510);
                    }
                }
            }
        });
    }

    /**
     * Builds the horizontal breadcrumb bar; tapping an entry pops the folder stack back to that
     * entry and reloads it.
     */
    private void initFilePathView() {
        try {
            this.listFilePathShow = new ArrayList<String>();
            mRecyclerView = (RecyclerView) findViewById(R.id.RecyclerViewFilePath);
            LinearLayoutManager mlayoutmanager = new LinearLayoutManager(mContext);
            mlayoutmanager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRecyclerView.setLayoutManager(mlayoutmanager);
            mQuickAdapterRecyclerView = new QuickAdapterRecyclerView<String>(mContext, R.layout.public_file_path_item) {
                @Override
                protected void convert(BaseAdapterHelperRecyclerView helper, String item) {
                    helper.setText(R.id.textViewValue, item);
                }
            };

            mQuickAdapterRecyclerView.setOnItemClickListener(new BaseQuickAdapterRecyclerView.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Breadcrumbs are ordered root first while the stack has the current folder at
                    // index 0, so tapping position p pops size - p - 1 entries; e.g. stack [c, b,
                    // 0] and a tap on b (position 1) pops one entry and loads b. Tapping the last
                    // entry pops none and reloads the current folder.
                    for (int i = currentParentIds.size() - position - 1; i > 0; i--) {
                        currentParentIds.remove(0);
                    }
                    getFolderList(currentParentIds.get(0));
                }
            });
            mQuickAdapterRecyclerView.setOnItemLongClickListener(new BaseQuickAdapterRecyclerView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(View view, int position) {
                    // Long presses are consumed and do nothing.
                    return true;
                }
            });
            mQuickAdapterRecyclerView.setOnItemTouchEvent(new BaseQuickAdapterRecyclerView.OnItemTouchEvent() {
                @Override
                public boolean onItemTouch(View view, int position, MotionEvent event) {
                    // The global onChildViewTouchScoll flag is true between ACTION_DOWN and
                    // ACTION_UP on an entry; returning false leaves the event to normal handling,
                    // so taps still reach the click listener.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            ApplicationStone.getInstance().onChildViewTouchScoll = true;
                            LogUtils.d("child Touch=" + ApplicationStone.getInstance().onChildViewTouchScoll);
                            break;
                        case MotionEvent.ACTION_MOVE:
                            LogUtils.d("child Touch=" + ApplicationStone.getInstance().onChildViewTouchScoll);
                            break;
                        case MotionEvent.ACTION_UP:
                            ApplicationStone.getInstance().onChildViewTouchScoll = false;
                            LogUtils.d("child Touch=" + ApplicationStone.getInstance().onChildViewTouchScoll);
                            break;
                        default:
                            break;
                    }
                    return false;
                }
            });
            mRecyclerView.setAdapter(mQuickAdapterRecyclerView);
            // The label list is still empty here; loadFilePathData fills it on each folder load.
            mQuickAdapterRecyclerView.addAll(this.listFilePathShow);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Breadcrumb labels, root first, rebuilt from currentParentIds and currentParentName.
     */
    private List<String> listFilePathShow = new ArrayList<String>();

    /**
     * Rebuilds the breadcrumb labels; walking the stack from the current folder down and inserting
     * each name at index 0 reverses it, e.g. stack [c, b, 0] yields [root, b, c]. An id missing
     * from currentParentName gives a null label.
     */
    private void loadFilePathData() {
        try {
            if (this.listFilePathShow == null) {
                this.listFilePathShow = new ArrayList<String>();
            }
            this.listFilePathShow.clear();
            for (String mParentId : currentParentIds) {
                this.listFilePathShow.add(0, currentParentName.get(mParentId));
            }
            if (this.listFilePathShow != null && this.listFilePathShow.size() > 0) {
                mQuickAdapterRecyclerView.replaceAll(this.listFilePathShow);
                mQuickAdapterRecyclerView.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 我的云刷新事件
     */
    @Override
    protected void onReceiveEvent(EventBusData eventBusData) {
        // Only the event code matched below reloads the current folder, going through the login
        // check of getMyCloudEntry.
        switch (eventBusData.getCode()) {
            case 2236975: // 我的云刷新
                getMyCloudEntry(currentParentIds.get(0));
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Adapter over m_ListFileModel_NetworkDisks; it reads the outer list on each call, so
     * replacing that list needs a new adapter or a notify before rows change.
     */
    public class NetworkFileModelsAdapter extends BaseAdapter {
        /**
         * Selected rows by position and by file path, updated together by the checkbox click
         * listener.
         */
        private List<String> selectFilePath = new ArrayList<String>();
        private List<Integer> selectPosition = new ArrayList<Integer>();

        public List<String> getSelectFilePath() {
            return selectFilePath;
        }

        public List<Integer> getSelectPosition() {
            return selectPosition;
        }

        public void clearSelect() {
            selectFilePath.clear();
            selectPosition.clear();
        }

        @Override
        public int getCount() {
            // A null row list, before the first folder response, shows as an empty list.
            if (m_ListFileModel_NetworkDisks != null) {
                return m_ListFileModel_NetworkDisks.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            // getItem returns the position itself, not the row model.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            try {
                ViewHolder holder;
                // Child views are looked up once per recycled row and cached in a ViewHolder
                // stored as the view's tag.
                if (convertView == null) {
                    convertView = View.inflate(mContext, R.layout.public_item_list_netdisk, null);
                    holder = new ViewHolder();
                    holder.checkBoxFileSelect = (CheckBox) convertView.findViewById(R.id.checkBoxFileSelect);
                    holder.imageViewFileIcon = (ImageView) convertView.findViewById(R.id.imageViewFileIcon);
                    holder.textViewFileName = (TextView) convertView.findViewById(R.id.textViewFileName);
                    holder.textViewFileDate = (TextView) convertView.findViewById(R.id.textViewFileDate);
                    holder.textViewFileSize = (TextView) convertView.findViewById(R.id.textViewFileSize);
                    holder.imageViewFileState = (ImageView) convertView.findViewById(R.id.imageViewFileState);
                    final ViewHolder holderFinal = holder;
                    View.OnClickListener listener = new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            // The checkbox tag holds the row position set during binding, so one
                            // listener per recycled view serves whichever row it currently shows.
                            if (arg0 == holderFinal.checkBoxFileSelect) {
                                int iTag = Integer.parseInt(arg0.getTag().toString());
                                String strFilePath = m_ListFileModel_NetworkDisks.get(iTag).getFilePath();
                                if (selectPosition.contains(arg0.getTag())) {
                                    selectPosition.remove(arg0.getTag());
                                    selectFilePath.remove(strFilePath);
                                } else {
                                    selectPosition.add(iTag);
                                    selectFilePath.add(strFilePath);
                                }
                                Collections.reverse(selectPosition);
                                Collections.reverse(selectFilePath);
                            }
                        }
                    };
                    holder.checkBoxFileSelect.setOnClickListener(listener);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                String fileSavePath = m_ListFileModel_NetworkDisks.get(position).getFilePath();
                String fileIcon = m_ListFileModel_NetworkDisks.get(position).getFileIcon();
                String fileName = m_ListFileModel_NetworkDisks.get(position).getFileName();
                String fileDate = m_ListFileModel_NetworkDisks.get(position).getFileDateShow();
                String fileSize = m_ListFileModel_NetworkDisks.get(position).getFileSizeShow();
                int fileState = m_ListFileModel_NetworkDisks.get(position).getFileState();
                boolean isDownload = m_ListFileModel_NetworkDisks.get(position).isDownload();
                boolean isDir = m_ListFileModel_NetworkDisks.get(position).isDir();

                if (isDownload) { // 是否已下载
                    String fileExtension = "";
                    if (TextUtils.isEmpty(fileSavePath)) {
                        fileSavePath = ApplicationStone.getInstance().getAppDownloadPath() + "/" + fileName;
                    }
                    fileExtension = FileUtils.getFileExtensionNoPoint(fileSavePath);
                    if (ApplicationStone.getInstance().isSupportFileType_Dwg(fileExtension)) { // DWG文件
                        int defaultImage = FileUtils.getFileIcon(isDir, fileName);
                        defaultLoadImage2View(mContext, fileIcon, holder.imageViewFileIcon, defaultImage, defaultImage);
                    } else {
                        holder.imageViewFileIcon.setImageResource(FileUtils.getFileIcon(isDir, fileName));
                    }
                } else {
                    // Rows not marked downloaded get the folder or DWG icon from isDir alone.
                    if (isDir) { // 文件夹
                        holder.imageViewFileIcon.setImageResource(R.drawable.file_icon_folder);
                    } else {
                        holder.imageViewFileIcon.setImageResource(R.drawable.file_icon_dwg);
                    }
                }

                // The checkbox is hidden on every bind; its tag and checked state are still reset
                // for the new position because the view may have shown another row.
                holder.checkBoxFileSelect.setVisibility(View.GONE);
                holder.checkBoxFileSelect.setTag(position);
                holder.checkBoxFileSelect.setChecked(false);
                if (selectPosition.contains(position)) {
                    holder.checkBoxFileSelect.setChecked(true);
                }
                holder.textViewFileName.setText(fileName);
                holder.textViewFileDate.setText(fileDate);
                holder.textViewFileSize.setText(fileSize);
                holder.imageViewFileState.setVisibility(View.VISIBLE);
                holder.imageViewFileState.setTag(fileState);
                // Folders show no size and no state icon; files pick the state icon by fileState,
                // with 2, 3 and any other value sharing the sync icon.
                if (isDir) { // 文件夹
                    holder.textViewFileSize.setText("");
                    holder.imageViewFileState.setVisibility(View.GONE);
                } else {
                    switch (fileState) {
                        case 0: // 网络
                            holder.imageViewFileState.setImageResource(R.drawable.netdisk_state_network);
                            break;
                        case 1: // 已下载
                            holder.imageViewFileState.setImageResource(R.drawable.netdisk_state_download);
                            break;
                        case 2: // 同步
                            holder.imageViewFileState.setImageResource(R.drawable.netdisk_state_sync);
                            break;
                        case 3: // 上传中
                            holder.imageViewFileState.setImageResource(R.drawable.netdisk_state_sync);
                            break;
                        default:
                            holder.imageViewFileState.setImageResource(R.drawable.netdisk_state_sync);
                            break;
                    }
                }
                convertView.setTag(holder);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }

        /**
         * Cached child views of one list row.
         */
        private class ViewHolder {
            public ImageView imageViewFileIcon;
            public CheckBox checkBoxFileSelect;
            public TextView textViewFileName;
            public TextView textViewFileDate;
            public TextView textViewFileSize;
            public ImageView imageViewFileState;
        }
    }

    /***************************** 批注信息上传 *******************************/
    private CustomDialogProgressLoading mCustomDialogLoadingNoteInfo;
    /**
     * Cancel flag and request handle for the note sync, kept apart from boolCancelLoading and
     * mHttpCancelable; cancelling notes only touches these two.
     */
    private boolean boolCancelLoadingNoteInfo = false;
    private org.xutils.common.Callback.Cancelable mHttpCancelableNoteInfo;


    /**
     * 显示批注上传进度框
     *
     * @param strTitle
     */
    private void showNoteInfoLoadingProgress(String strTitle) {
        // Shows the note upload dialog; the title is fixed when the dialog is first built, so
        // later calls with another title keep the first one. Cancel sets boolCancelLoadingNoteInfo
        // and ends the sync through showUploadNoteInfoTips(2).
        try {
            boolCancelLoadingNoteInfo = false;
            if (mCustomDialogLoadingNoteInfo == null) {
                // 通过Builder创建对象
                mCustomDialogLoadingNoteInfo = new CustomDialogProgressLoading.Builder(mContext)
                        .setTitle(strTitle)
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

    /**
     * 隐藏批注上传进度框
     */
    private void hideNoteInfoLoadingProgress() {
        try {
            if (mCustomDialogLoadingNoteInfo != null) {
                mCustomDialogLoadingNoteInfo.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 批注信息上传提示
     *
     * @param codeIndex
     */
    private void showUploadNoteInfoTips(int codeIndex) {
        // Ends the note sync of one drawing and moves the upload loop on with message 303: 0 means
        // done or nothing to sync, 1 an error with a toast, 2 a user cancel that also cancels the
        // pending note request.
        hideNoteInfoLoadingProgress();
        String toastTips = "";
        switch (codeIndex) {
            case 0:
                break;
            case 1:
                toastTips = mContext.getString(R.string.cad_cmd_note_upload_error);
                break;
            case 2:
                if (mHttpCancelableNoteInfo != null) {
                    mHttpCancelableNoteInfo.cancel();
                }
                toastTips = mContext.getString(R.string.cad_cmd_note_upload_cancel);
                break;
        }
        if (!TextUtils.isEmpty(toastTips)) {
            ToastUtils.showToastPublic(toastTips);
        }
        Message message = handlerMain.obtainMessage();
        message.what = 303;
        // codeIndex % 2 * 2000 delays only the error case: 0 and 2 give 0 ms, 1 gives 2000 ms, so
        // the next file starts two seconds after an error toast.
        handlerMain.sendMessageDelayed(message, codeIndex % 2 * 2000);
    }

    /**
     * 上传当前图纸的批注信息
     */
    private void syncNoteInfo() {
        // Starts the note sync for the drawing just registered. When the drawing type does not
        // support notes or no local notes exist, it ends at once with code 0; otherwise it loads
        // the list of note media files and hands over to uploadNoteInfo.
        hideDataLoadingProgress();
        hideProgressTask();
        if (CADNoteInfoUtils.isSupportFileType_NoteInfo(m_strCurrentDWG_Path)) { // 支持
            boolean boolExist = CADNoteInfoUtils.checkCADNoteInfoExists(m_strCurrentDWG_Path);
            if (!boolExist) { // 不存在
                showUploadNoteInfoTips(0);
                return;
            }
            showNoteInfoLoadingProgress(mContext.getString(R.string.cad_cmd_note_upload_loading));
            m_CADNoteInfoChildFileList = CADNoteInfoUtils.getCADFileNoteInfoMediaFile_UploadLocal(m_strCurrentDWG_Path);
            uploadNoteInfo(m_strCurrentDWG_FileId, m_strCurrentDWG_Path);
        } else {
            showUploadNoteInfoTips(0);
        }
    }

    /**
     * 检查批注媒体文件是否全部上传完成
     *
     * @param listCADNoteInfoChildFile
     */
    private boolean checkUploadNoteInfoFileFinish(List<CADNoteInfoChildFile> listCADNoteInfoChildFile) {
        // True when every media file already has an OSS key; an empty or null list counts as
        // finished, e.g. keys ["a", ""] give false.
        boolean boolFinish = true;
        if (listCADNoteInfoChildFile != null && listCADNoteInfoChildFile.size() > 0) {
            for (CADNoteInfoChildFile info : listCADNoteInfoChildFile) {
                if (TextUtils.isEmpty(info.getFileKey())) {
                    boolFinish = false;
                    break;
                }
            }
        }
        return boolFinish;
    }

    // 批注信息对应的媒体文件
    private List<CADNoteInfoChildFile> m_CADNoteInfoChildFileList = new ArrayList<CADNoteInfoChildFile>();

    /**
     * 批注信息上传
     *
     * @param mFileId
     * @param strSourcePath
     */
    private void uploadNoteInfo(String mFileId, String strSourcePath) {
        // 检查媒体文件是否全部上传完成
        boolean boolUploadNoteInfoFileFinish = checkUploadNoteInfoFileFinish(m_CADNoteInfoChildFileList);
        // 上传媒体文件
        if (!boolUploadNoteInfoFileFinish && !boolCancelLoadingNoteInfo) {
            // With media files pending, this first pass hands over to uploadFileToOSSTask from
            // index 0, which calls back here once its walk ends; the second pass finds every key
            // set and sends the notes.
            m_UploadNoteIndex = 0;
            uploadFileToOSSTask();
            return;
        }
        if (boolCancelLoadingNoteInfo) {
            // 任务被取消
            return;
        }

        // Reads all local notes of the drawing, marks each with state 1 and the drawing's server
        // id, then sends them in a single request.
        List<CADNoteInfo> listCADNoteInfo = CADNoteInfoUtils.getCADNoteInfoListAll_UploadLocal(m_strCurrentDWG_Path);
        // m_strCurrentDWG_FileId must be decimal text. It stays "" when the upload2 response had
        // no "id"; the note sync of this drawing then ends as an error.
        long lCurrentFileId;
        try {
            // e.g. "1024" becomes 1024L and is stamped on every note.
            lCurrentFileId = Long.parseLong(m_strCurrentDWG_FileId);
        } catch (NumberFormatException e) {
            showUploadNoteInfoTips(1);
            return;
        }
        for (CADNoteInfo mCADNoteInfo : listCADNoteInfo) {
            mCADNoteInfo.setState(1);
            mCADNoteInfo.setFileId(lCurrentFileId);
        }

        // 修改状态，上传服务器
        mHttpCancelableNoteInfo = BaseAPI.uploadNoteInfo(mFileId, listCADNoteInfo, new xUtilsCallBackCommon<String>() {
            // Errors end the sync with code 1 unless the user cancelled, in which case the cancel
            // path has already moved the loop on.
            @Override
            public void onError(Throwable arg0, boolean arg1) {
                LogUtils.d("uploadNoteInfo error=" + arg0.getMessage());
                if (boolCancelLoadingNoteInfo) {
                    return;
                }
                showUploadNoteInfoTips(1);
            }

            @Override
            public void onSuccess(String responselt) {
                PublicResponseJSON mPublicResponseJSON = JSON.parseObject(responselt, PublicResponseJSON.class);
                if (mPublicResponseJSON != null) {
                    mPublicResponseJSON.isSuccess();
                }
                // Unless cancelled, a parsed reply ends the sync with code 0 and no toast.
                if (boolCancelLoadingNoteInfo) {
                    return;
                }
                showUploadNoteInfoTips(0);
            }
        });
    }

    /**
     * 当前上传的批注媒体文件索引
     */
    private int m_UploadNoteIndex = -1;

    /**
     * Walks m_CADNoteInfoChildFileList from m_UploadNoteIndex, uploading each file without a key
     * and skipping those that have one; once the index passes the end or the sync is cancelled,
     * the keys are saved through CADNoteInfoUtils and uploadNoteInfo is called again.
     */
    private void uploadFileToOSSTask() {
        if (!boolCancelLoadingNoteInfo && m_CADNoteInfoChildFileList.size() > 0 && m_CADNoteInfoChildFileList.size() > m_UploadNoteIndex && m_UploadNoteIndex >= 0) { // 没取消
            // The source file is the drawing's note save folder plus the entry's stored path, and
            // the OSS key is derived from that stored path by CADNoteInfoUtils.
            String strNoteInfoFileName = m_CADNoteInfoChildFileList.get(m_UploadNoteIndex).getPath();
            if (TextUtils.isEmpty(m_CADNoteInfoChildFileList.get(m_UploadNoteIndex).getFileKey())) { // 没有key，需要上传
                // 源文件路径
                String strSourcePath = ApplicationStone.getInstance().getCADFileNoteSavePath(m_strCurrentDWG_Path) + strNoteInfoFileName;
                // KEY
                String strKey = CADNoteInfoUtils.getCADNoteInfoUploadFileKey(strNoteInfoFileName);
                uploadFileToOSS(strSourcePath, strKey);
                return;
            } else { // 有key，上传下一个
                m_UploadNoteIndex++;
                uploadFileToOSSTask();
                return;
            }
        }
        // 上传完成
        CADNoteInfoUtils.setCADFileNoteInfoMediaFile(m_strCurrentDWG_Path, m_CADNoteInfoChildFileList);
        uploadNoteInfo(m_strCurrentDWG_FileId, m_strCurrentDWG_Path);
    }

    /**
     * Uploads one media file; on success the key is stored on the current entry before the index
     * moves on, so a later pass sees that file as done. An error ends the whole note sync with
     * code 1, and later files are not sent.
     */
    private void uploadFileToOSS(final String strSourcePath, final String strKey) {
        mHttpCancelableNoteInfo = BaseAPI.uploadFileByOSS(strSourcePath, strKey, new xUtilsCallBackCommon<String>() {
            @Override
            public void onError(Throwable arg0, boolean arg1) {
                LogUtils.d("uploadFileByOSS error=" + arg0.getMessage());
                if (boolCancelLoadingNoteInfo) {
                    return;
                }
                showUploadNoteInfoTips(1);
            }

            @Override
            public void onSuccess(String responselt) {
                LogUtils.d("uploadFileByOSS success=" + responselt);
                // 文件上传成功
                m_CADNoteInfoChildFileList.get(m_UploadNoteIndex).setFileKey(strKey);
                m_UploadNoteIndex++;
                uploadFileToOSSTask();
            }
        });
    }
    /***************************** 批注信息上传 *******************************/

    /**************** 打开分享保存到我的云 ****************/
    private void saveShareFileToMyCloud() {
        // Saves a shared file into the current folder: a name already present among the folder's
        // drawings, ignoring case, only shows a toast and keeps the screen open; otherwise the
        // check request runs.
        boolean existShareFileName = checkShareNameExist();
        if (!existShareFileName) {
            getShareFileUploadCheck();
        } else {
            ToastUtils.showToastPublicBottom(getString(R.string.toast_fileexist));
        }

    }

    /**
     * 判断分享过来的文件是否已存在于我的云中
     */
    private boolean checkShareNameExist() {
        // Compares against the drawings loaded for the current folder, so the result depends on
        // getDrawingList having finished for it.
        boolean existsFileName = false;
        try {
            for (MyCloudFile mMyCloudFile : m_ListMyCloudFiles) {
                if (mMyCloudFile.getName().equalsIgnoreCase(shareInfo.getFileName())) {
                    existsFileName = true;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return existsFileName;
    }

    /**
     * 分享文件保存检查 getShareFileUploadCheck
     */
    private void getShareFileUploadCheck() {
        // Checks the shared file ids, size and name with the server; unless cancelled, code "0"
        // goes on to transferShare. Network errors and 415 close the screen with RESULT_CANCELED,
        // while 416 and 417 show their dialogs and keep the screen open.
        showDataLoadingProgress();
        BaseAPI.getShareFileUploadCheck(shareInfo.getFileIds(), String.valueOf(shareInfo.getSize()), shareInfo.getFileName(),
                new xUtilsCallBackCommon<String>() {

                    @Override
                    public void onError(Throwable arg0, boolean arg1) {
                        hideDataLoadingProgress();
                        ToastUtils.showToastPublic(mContext.getString(R.string.toast_error));
                        goBackForResult(false);
                    }

                    @Override
                    public void onSuccess(String responseString) {
                        hideDataLoadingProgress();
                        try {
                            PublicResponse mPublicResponse = JSON.parseObject(responseString, PublicResponse.class);
                            if (mPublicResponse != null) {
                                if (!boolCancelLoading) {
                                    if (mPublicResponse.getCode().equalsIgnoreCase("0")) {
                                        transferShare();
                                    } else if (mPublicResponse.isReLogin(mPublicResponse.getCode())) { // 需要重新登录
                                        clearLoginInfo();
                                    } else if (mPublicResponse.getCode().equalsIgnoreCase("415")) { // 用户空间不足
                                        ToastUtils.showToastPublic(mContext.getString(R.string.account_user_storage_notenough));
                                        goBackForResult(false);
                                    } else if (mPublicResponse.getCode().equalsIgnoreCase("416")) { // 用户冻结
                                        showFreezeMessage();
                                    } else if (mPublicResponse.getCode().equalsIgnoreCase("417")) { // 文件大小超限
                                        showFileSizeOverLimitMessage(mContext, mPublicResponse.getMsg());
                                    } else {
                                        if (AppException.handleAccountException(mContext, mPublicResponse)) {
                                            goBackForResult(false);
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 转存分享文件到当前目录 transferShare
     */
    private void transferShare() {
        // Transfers the share identified by shareInfo.getId() into the current folder; success
        // closes the screen with RESULT_OK and a saved toast. Result codes here come from
        // getRtnCode rather than the code field the other requests read.
        showDataLoadingProgress();
        BaseAPI.transferShare(shareInfo.getId(), currentParentIds.get(0), new xUtilsCallBackCommon<String>() {
            @Override
            public void onError(Throwable arg0, boolean arg1) {
                hideDataLoadingProgress();
                ToastUtils.showToastPublic(getString(R.string.toast_error));
                goBackForResult(false);
            }

            @Override
            public void onSuccess(String responseString) {
                hideDataLoadingProgress();
                // An empty reply only hides the dialog and leaves the screen open.
                if (!TextUtils.isEmpty(responseString)) {
                    PublicResponseJSON mPublicResponseJSON = JSON.parseObject(responseString, PublicResponseJSON.class);
                    if (mPublicResponseJSON != null) {
                        if (mPublicResponseJSON.isSuccess()) {
                            ToastUtils.showToastPublic(getString(R.string.toast_savesuccess));
                            goBackForResult(true);
                        } else if (mPublicResponseJSON.isReLogin(mPublicResponseJSON.getRtnCode())) { // 需要重新登录
                            clearLoginInfo();
                        } else if (mPublicResponseJSON.getRtnCode().equalsIgnoreCase("415")) { // 用户空间不足
                            ToastUtils.showToastPublic(mContext.getString(R.string.account_user_storage_notenough));
                            goBackForResult(false);
                        } else if (mPublicResponseJSON.getRtnCode().equalsIgnoreCase("416")) { // 用户冻结
                            showFreezeMessage();
                        } else if (mPublicResponseJSON.getRtnCode().equalsIgnoreCase("417")) { // 文件大小超限
                            showFileSizeOverLimitMessage(mContext, mPublicResponseJSON.getMsg());
                        } else {
                            if (AppException.handleAccountException(mContext, mPublicResponseJSON)) {
                                goBackForResult(false);
                            }
                        }
                    }
                }
            }
        });
    }
}
