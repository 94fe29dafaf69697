/*
 * Shows the details of one cloud-drive file or folder handed in through the intent, and runs the
 * actions on it: share, sync, rename, move, delete and unpack. Network calls go through BaseAPI.
 * Their callbacks post numbered messages to handlerFragmentChild, which closes dialogs, shows
 * toasts and calls formatMyCloudData to recompute the sync state and redraw through loadData. The
 * sync state comes from comparing a per-file record cached in AppSharedPreferences (local path,
 * MD5 baseline, server counter) with the file on disk and the counter the server reports. A second
 * chain syncs drawing notes and their media files after downloads and uploads. boolReturnValue
 * records that something changed, so goBackForResult can report RESULT_OK to the caller.
 */
package com.stone.app.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.hxt.bvnhpo.R;
import com.rensabex.JNIMethodCall;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.stone.app.AppException;
import com.stone.app.AppManager;
import com.stone.app.ApplicationStone;
import com.stone.app.http.BaseAPI;
import com.stone.app.http.xUtilsCallBackCommon;
import com.stone.app.http.xUtilsCallBackProgress;
import com.stone.app.model.AppOSSConfig;
import com.stone.app.model.CADNoteInfo;
import com.stone.app.model.CADNoteInfoChildFile;
import com.stone.app.model.CADNoteInfoUtils;
import com.stone.app.model.EventBusData;
import com.stone.app.model.FileModel_NetworkDisk;
import com.stone.app.model.MyCloudFile;
import com.stone.app.model.PublicResponse;
import com.stone.app.model.PublicResponseJSON;
import com.stone.app.sharedpreferences.AppSharedPreferences;
import com.stone.app.ui.base.BaseActivity;
import com.stone.app.ui.view.CustomDialogEdit;
import com.stone.app.ui.view.CustomDialogProgressLoading;
import com.stone.app.ui.view.CustomDialogProgressTask;
import com.stone.tools.DeviceUtils;
import com.stone.tools.FileUtils;
import com.stone.tools.LogUtils;
import com.stone.tools.MikyouCommonDialog;
import com.stone.tools.ShareUtils;
import com.stone.tools.ToastUtils;
import com.stone.tools.ViewHelperUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.request.UriRequest;

/**
 * 云文件详情
 *
 */
public class FileDetailMyCloudActivity extends BaseActivity {

    /**
     * Intent extra key for the serialized FileModel_NetworkDisk. If it is absent, onCreate builds
     * no views and finishes at once with RESULT_CANCELED.
     */
    public static final String EXTRA_FILE_NETDISK_MODEL = "extra_file_netdisk_model";

    /**
     * Intent extra key for the path text shown in textViewFilePath. The value is only displayed;
     * the local file is always located through the cached per-file record.
     */
    public static final String EXTRA_FILE_NETDISK_PATH = "extra_file_detail_path";

    private Context mContext;

    /**
     * The single file or folder this screen works on. Download, upload and rename callbacks change
     * it in place, and formatMyCloudData overwrites its icon, path, state and download flag before
     * each redraw.
     */
    private FileModel_NetworkDisk mFileModel_NetworkDisk;

    private TextView textViewFileType, textViewFileName, textViewFileSize, textViewFilePath, textViewFileTime,
            textViewFileStatus, textViewFileNoteInfoCount;

    private ImageView imageViewFileIcon;

    private View viewFileNoteInfoCount, viewFileNoteInfoCountLine;

    /**
     * Stays empty when the caller sends no path extra, so the path row is then blank.
     */
    private String inputFilePath = "";

    /**
     * Rows for file type and sync status; initViews hides both for folders, which have neither.
     */
    private LinearLayout typeLayout,statusLayout;//文件与文件夹全局显示

    /**
     * Action grid. onScreenChangenOrPADMenus sets its column count and loadDataMenuList replaces
     * its adapter on every redraw.
     */
    private GridView gridViewMenuList;

    /**
     * Horizontal progress dialog for downloads, uploads and renames. It is created on first use
     * and reused, so its cancel listener is attached only once.
     */
    private CustomDialogProgressTask mCustomDialogProgressTask = null;

    /**
     * Indeterminate loading dialog for short server calls. It is created on first use and reused.
     */
    private CustomDialogProgressLoading mCustomDialogLoading = null;

    /**
     * Filled from the "extra_file_from_key" extra; onCreate falls back to "cloud" when it is
     * missing or empty.
     */
    private String openFileFromKey = "";

    /**
     * When true, goBackForResult returns RESULT_OK with the original intent. Successful download,
     * upload, rename, delete, move, note-sync refresh and the finish event set it, and nothing
     * resets it.
     */
    private boolean boolReturnValue = false;//默认是false

    /**
     * Parent folder id taken from the model in onCreate. checkFileNameExists uses it as the key
     * for the cached list of sibling names.
     */
    private String strParentFileId = "";//父目录ID

    /**
     * Handle of the latest download, upload or rename request. The progress dialog's cancel button
     * cancels it; each new request overwrites it, so only the most recent one can be cancelled.
     */
    private Callback.Cancelable mHttpCancelable;

    /**
     * Per-user download root. Each downloaded file is kept at <root>/<fileId>/<fileName>.
     */
    private String FOLDERDOWNLOAD_PATH = "";

    /**
     * Per-user folder that receives local copies set aside when the server and local versions
     * conflict.
     */
    private String FOLDERCONFLICT_PATH = "";

    /**
     * Menu labels, kept parallel to mListMenuIcons: index i of both lists describes grid cell i.
     */
    private List<String> mListMenuInfos = new ArrayList<String>();

    /**
     * Menu icon resource ids. The click handler reads the icon at the clicked position to decide
     * the action, so this list must keep the same order and length as mListMenuInfos.
     */
    private List<Integer> mListMenuIcons = new ArrayList<Integer>();

    /**
     * Set when the user cancels the loading dialog, or when a callback has already shown a
     * specific error. Callbacks that check it then skip their generic result message.
     * showDataLoadingProgress, getDrawingUpload1 and the rename methods reset it to false.
     */
    private boolean boolCancelLoading = false;

    private MyCloudFile mMyCloudFile;

    /**
     * Runs on the thread that built the activity, the main thread, so server callbacks post here
     * to touch views. Codes: 300/301/310 download, 400/410 upload, 800/801 rename, 900/901 delete,
     * 1101 refresh after note sync. Success codes set boolReturnValue; failure codes only close
     * dialogs and show a toast.
     */
    public Handler handlerFragmentChild = new Handler() {
        public void handleMessage(android.os.Message msg) {
            int iMsgId = msg.what;
            switch (iMsgId) {
                // A sync-mode download finished without note sync. The redraw recomputes the
                // state, normally to 1, so the status row and menu update.
                case 300:// 下载保存成功
                    hideDataLoadingProgress();
                    hideProgressTask();
                    boolReturnValue = true;
                    ToastUtils.showToastPublicBottom(getResources().getString(R.string.toast_downloadsuccess));
                    formatMyCloudData();
                    break;
                // The file is ready to open. msg.obj carries its local path. The redraw runs first
                // so the detail page matches the new local copy, then the file opens with source
                // "cloud".
                case 301://下载接口成功
                    try {
                        hideDataLoadingProgress();
                        hideProgressTask();
                        formatMyCloudData();
                        if (msg.obj != null) {
                            String filePath = msg.obj.toString();
                            FileUtils.openFileByApp(mContext, "cloud",
                                    filePath, false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // A download failed; no state changed, so there is no redraw and boolReturnValue
                // stays as it was.
                case 310://下载保存失败
                    hideDataLoadingProgress();
                    hideProgressTask();
                    ToastUtils.showToastPublicBottom(getResources().getString(R.string.toast_downloadfailed));
                    break;
                // An upload finished; the redraw picks up the new MD5 and counter cached by
                // getDrawingEdit2.
                case 400:
                    hideDataLoadingProgress();
                    hideProgressTask();
                    boolReturnValue = true;
                    ToastUtils.showToastPublicBottom(getResources().getString(R.string.toast_success));
                    formatMyCloudData();
                    break;
                // An upload step failed or returned an unexpected code; nothing cached changed, so
                // no redraw.
                case 410:
                    hideDataLoadingProgress();
                    hideProgressTask();
                    ToastUtils.showToastPublicBottom(getResources().getString(R.string.toast_error));
                    break;
                // Posted by showUploadNoteInfoTips at the end of every note sync, sometimes 2000
                // ms late. Only marks the change and redraws, because the note dialog is already
                // hidden by then.
                case 1101:
                    boolReturnValue = true;
                    formatMyCloudData();
                    break;
                // Rename succeeded. The model already holds the new name and path, and the redraw
                // shows them.
                case 800:
                    hideDataLoadingProgress();
                    hideProgressTask();
                    boolReturnValue = true;
                    ToastUtils.showToastPublic(getResources().getString(R.string.toast_success));
                    formatMyCloudData();
                    break;
                case 801:
                    hideDataLoadingProgress();
                    hideProgressTask();
                    ToastUtils.showToastPublic(getResources().getString(R.string.toast_error));
                    break;
                // Delete succeeded. The item no longer exists, so the screen closes with RESULT_OK
                // instead of redrawing.
                case 900:
                    hideDataLoadingProgress();
                    hideProgressTask();
                    boolReturnValue = true;
                    ToastUtils.showToastPublicBottom(getResources().getString(R.string.toast_success));
                    goBackForResult();
                    break;
                case 901:
                    hideDataLoadingProgress();
                    hideProgressTask();
                    ToastUtils.showToastPublicBottom(getResources().getString(R.string.toast_error));
                    break;
            }
        }
    };

    /**
     * Handles bus events. Event code 1118481 carries a Boolean; when it is true, this screen marks
     * a change and redraws. Any other code is ignored. The cast unboxes the data, so a different
     * payload type for that code would throw.
     */
    @Override
    protected void onReceiveEvent(EventBusData event) {
        switch (event.getCode()) {
            case 1118481:
                boolean isFinish = (boolean) event.getData();
                if (isFinish) {
                    boolReturnValue = true;
                    formatMyCloudData();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returning true makes BaseActivity register this screen on the event bus, which is what
     * delivers onReceiveEvent.
     */
    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Reads the extras, then builds the page only when a model was passed. The order matters:
     * views are bound before loadData writes them, and the grid exists before
     * onScreenChangenOrPADMenus sizes it and before loadData sets its adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_file_detail_mycloud);
        mContext = this;
        //基础路径
        FOLDERDOWNLOAD_PATH = ApplicationStone.getInstance().getAppMyCloudPathDownload(AppSharedPreferences.getInstance().getUserId());
        FOLDERCONFLICT_PATH = ApplicationStone.getInstance().getAppMyCloudPathConflict(AppSharedPreferences.getInstance().getUserId());
        /** 获取外部传过来的参数 */
        Intent mIntent = getIntent();
        if (mIntent != null && mIntent.getExtras() != null) {
            if (mIntent.getExtras().containsKey("extra_file_from_key")) {
                this.openFileFromKey = mIntent.getExtras().getString("extra_file_from_key");
            }
            if (mIntent.getExtras().containsKey(EXTRA_FILE_NETDISK_PATH)) {
                this.inputFilePath = mIntent.getExtras().getString(EXTRA_FILE_NETDISK_PATH);
            }
            if (mIntent.getExtras().containsKey(EXTRA_FILE_NETDISK_MODEL)) {
                this.mFileModel_NetworkDisk = (FileModel_NetworkDisk) mIntent.getExtras().getSerializable(EXTRA_FILE_NETDISK_MODEL);
            }
        }
        // Guarantees a non-empty source key even when the extra is missing or empty.
        if (TextUtils.isEmpty(this.openFileFromKey)) {
            this.openFileFromKey = "cloud";
        }
        // Reports an analytics event through JNIMethodCall each time the detail screen opens.
        JNIMethodCall.setUmengDataAnalysis("OPEN_DETAIL");

        if (mFileModel_NetworkDisk != null) {
            strParentFileId = mFileModel_NetworkDisk.getParentId();
            initViews();
            initMenuList();
            onScreenChangenOrPADMenus();
            loadData();
            // The scroll to the top is delayed so it runs after the content has been laid out.
            ScrollView scollViewFileDetail = (ScrollView) findViewById(R.id.scollViewFileDetail);
            setScollViewTop(scollViewFileDetail);
        } else {
            // Without a model there is nothing to show. boolReturnValue is still false here, so
            // the caller receives RESULT_CANCELED.
            goBackForResult();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics session timing; this call pairs with MobclickAgent.onPause in onPause.
        MobclickAgent.onResume(this);// 友盟统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 延时滚动到页面顶部
     */
    private void setScollViewTop(final ScrollView scrollView) {
        // Waits 300 ms so the scroll runs after the first layout pass. fullScroll and then
        // smoothScrollTo(0, 0) both bring the view to the top.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_UP);
                scrollView.smoothScrollTo(0, 0);
            }
        }, 300);
    }

    /**
     * Recomputes the grid columns for the new orientation when the activity receives the
     * configuration change itself.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        onScreenChangenOrPADMenus();
    }

    /**
     * Routes the back key through goBackForResult, so the result code reflects whether anything
     * changed.
     */
    @Override
    public void onBackPressed() {
        goBackForResult();
    }

    /**
     * Finishes through AppManager. RESULT_OK hands back the original intent; RESULT_CANCELED
     * carries no data. Exceptions are printed and swallowed, so the screen may stay open if
     * finishing throws.
     */
    private void goBackForResult() {
        try {
            if (boolReturnValue) {
                setResult(Activity.RESULT_OK, getIntent());
            } else {
                setResult(Activity.RESULT_CANCELED, null);
            }
            AppManager.getInstance().finishActivity(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the header title and the back button. The right header button opens the local copy
     * through FileUtils.openFileByApp; loadData decides whether it is visible.
     */
    private void initViews() {
        showBaseHeader();
        getHeaderTextViewTitle().setText(mContext.getString(R.string.file_detail));
        hideHeaderButtonLeft(false);
        getHeaderButtonLeft().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBackForResult();
            }
        });
        hideHeaderButtonRight(true);
        // The button starts hidden. loadData shows it only for downloaded files, and
        // loadDataMenuList hides it again for archives.
        getHeaderButtonRight().setText(mContext.getString(R.string.open));
        getHeaderButtonRight().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 打开
                JNIMethodCall.setUmengDataAnalysis("OPEN_DETAIL_OPEN");
                FileUtils.openFileByApp(mContext, "cloud", mFileModel_NetworkDisk.getFilePath(), false);
            }
        });
        this.imageViewFileIcon = (ImageView) findViewById(R.id.imageViewFileIcon);
        this.textViewFileName = (TextView) findViewById(R.id.textViewFileName);
        this.textViewFileSize = (TextView) findViewById(R.id.textViewFileSize);
        this.textViewFilePath = (TextView) findViewById(R.id.textViewFilePath);
        this.textViewFileType = (TextView) findViewById(R.id.textViewFileType);
        this.textViewFileTime = (TextView) findViewById(R.id.textViewFileTime);
        this.textViewFileStatus = (TextView) findViewById(R.id.textViewFileStatus);
        this.textViewFileNoteInfoCount = (TextView) findViewById(R.id.textViewFileNoteInfoCount);
        this.viewFileNoteInfoCount = findViewById(R.id.viewFileNoteInfoCount);
        this.viewFileNoteInfoCountLine = findViewById(R.id.viewFileNoteInfoCountLine);
        this.typeLayout = (LinearLayout) findViewById(R.id.typeLayout);
        this.statusLayout = (LinearLayout) findViewById(R.id.statusLayout);

        // Folders have no type or sync status, so both rows are hidden for them and shown for
        // files.
        if (mFileModel_NetworkDisk.isDir()){
            typeLayout.setVisibility(View.GONE);
            statusLayout.setVisibility(View.GONE);
        }else {
            typeLayout.setVisibility(View.VISIBLE);
            statusLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Column counts: 8 on a tablet in landscape, 7 on a tablet in portrait, 6 on a phone in
     * landscape, 4 on a phone in portrait. Any other orientation value leaves the count unchanged.
     * Nothing happens while the grid is still null.
     */
    private void onScreenChangenOrPADMenus() {
        try {
            if (gridViewMenuList != null) {
                int screenOrientation = getResources().getConfiguration().orientation;
                if (DeviceUtils.isTabletOrPad(ApplicationStone.getInstance())) {
                    if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                        if (gridViewMenuList != null) {
                            gridViewMenuList.setNumColumns(8);
                        }
                    } else if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
                        if (gridViewMenuList != null) {
                            gridViewMenuList.setNumColumns(7);
                        }
                    }
                } else {
                    if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                        if (gridViewMenuList != null) {
                            gridViewMenuList.setNumColumns(6);
                        }
                    } else if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
                        if (gridViewMenuList != null) {
                            gridViewMenuList.setNumColumns(4);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化菜单列表
     */
    private void initMenuList() {
        // Actions are chosen by the icon resource id at the clicked position, not by the position
        // itself. This keeps dispatch correct when share or sync is missing and the remaining
        // cells shift.
        gridViewMenuList = (GridView) findViewById(R.id.gridViewMenuList);
        gridViewMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int resid = mListMenuIcons.get(position);// 获取资源文件
                switch (resid) {
                    case R.drawable.selector_button_file_share://share
                        shareFiles(mFileModel_NetworkDisk);
                        break;
                    case R.drawable.selector_button_file_sync://sync
                        syncNetworkFiles(false, mFileModel_NetworkDisk);
                        break;
                    case R.drawable.selector_button_file_rename://rename
                        renameNetworkFiles(mFileModel_NetworkDisk);
                        break;
                    case R.drawable.selector_button_file_move://move
                        moveNetworkFiles(mFileModel_NetworkDisk);
                        break;
                    case R.drawable.selector_button_file_delete://delete
                        showDialogDeleteNetwork(mFileModel_NetworkDisk);
                        break;
                    // State 0 means no local copy. The archive is then fetched first in open mode
                    // (boolOpenFile true), which ends in message 301. Otherwise the local archive
                    // is opened for unpacking.
                    case R.drawable.selector_button_file_unzip://unzip
                        if (mFileModel_NetworkDisk.getFileState() == 0) {
                            checkDownloadFiles(true, mFileModel_NetworkDisk);
                        } else {
                            FileUtils.openFileByApp_RAR_ZIP(mContext, "cloud", mFileModel_NetworkDisk.getFilePath(), true);
                        }
                        break;
                }
            }
        });
    }

    /**
     * Rebuilds both menu lists from scratch on every loadData, so changes in state or name show
     * up. Base order: share (when allowed), sync, rename, move, delete, then unpack for archives.
     */
    private void loadDataMenuList() {
        mListMenuInfos.clear();
        // checkChinaPoint is evaluated separately for the label list and the icon list; both calls
        // must agree, or the labels and icons fall out of step.
        if (checkChinaPoint()) {
            mListMenuInfos.add(mContext.getString(R.string.share));
        }
        mListMenuInfos.add(mContext.getString(R.string.sync));
        mListMenuInfos.add(mContext.getString(R.string.rename));
        mListMenuInfos.add(mContext.getString(R.string.move));
        mListMenuInfos.add(mContext.getString(R.string.delete));

        mListMenuIcons.clear();
        if (checkChinaPoint()) {
            mListMenuIcons.add(R.drawable.selector_button_file_share);
        }
        mListMenuIcons.add(R.drawable.selector_button_file_sync);
        mListMenuIcons.add(R.drawable.selector_button_file_rename);
        mListMenuIcons.add(R.drawable.selector_button_file_move);
        mListMenuIcons.add(R.drawable.selector_button_file_delete);

        // The extension test ignores case: "plan.Zip" becomes "PLAN.ZIP" and matches. Hiding the
        // header button here overrides the earlier choice made in loadData, because this method
        // runs last.
        if (mFileModel_NetworkDisk.getFileName().toUpperCase().endsWith(".ZIP")
                || mFileModel_NetworkDisk.getFileName().toUpperCase().endsWith(".RAR")) {
            mListMenuInfos.add(mContext.getString(R.string.file_unpack));
            mListMenuIcons.add(R.drawable.selector_button_file_unzip);
            hideHeaderButtonRight(true);
        }
        // Folders lose sync and share. Integer.valueOf makes List.remove(Object) remove the
        // matching icon id; a plain int would be taken as an index.
        if (mFileModel_NetworkDisk.isDir()) {//Folder
            mListMenuInfos.remove(mContext.getString(R.string.sync));
            mListMenuIcons.remove(Integer.valueOf(R.drawable.selector_button_file_sync));
            mListMenuInfos.remove(mContext.getString(R.string.share));
            mListMenuIcons.remove(Integer.valueOf(R.drawable.selector_button_file_share));
        }
        // The adapter pulls each cell's top drawable from mListMenuIcons by the cell's position,
        // so it depends on the two lists staying parallel.
        this.gridViewMenuList.setAdapter(new QuickAdapter<String>(mContext,
                R.layout.public_detail_operation_item, mListMenuInfos) {
            @Override
            protected void convert(BaseAdapterHelper helper, String item) {
                helper.setText(R.id.textViewMenusItem, item);
                TextView txt_title = helper.getView(R.id.textViewMenusItem);
                txt_title.setCompoundDrawablesWithIntrinsicBounds(0, mListMenuIcons.get(helper.getPosition()), 0, 0);
            }
        });
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // Writes the model into the views, chooses the status text and icon, sets the thumbnail
        // and rebuilds the menu. onCreate calls it and so does formatMyCloudData after every state
        // change.
        loadNetdiskThumbnailPic(mFileModel_NetworkDisk);
        this.textViewFileType.setText(mFileModel_NetworkDisk.getFileType());
        this.textViewFileTime.setText(mFileModel_NetworkDisk.getFileDateShow());
        this.textViewFileName.setText(mFileModel_NetworkDisk.getFileName());
        this.textViewFileSize.setText(mFileModel_NetworkDisk.getFileSizeShow());
        this.textViewFilePath.setText(inputFilePath);
        // The note rows appear only when the note change count is above zero, but they display the
        // note count. For a file of 1,000,000 bytes with 24,000 bytes of notes, the size field
        // becomes three lines: the DWG size, the notes size, and the formatted total of 1,024,000
        // bytes.
        if (mFileModel_NetworkDisk.getNoteChangeCount() > 0) {
            viewFileNoteInfoCount.setVisibility(View.VISIBLE);
            viewFileNoteInfoCountLine.setVisibility(View.VISIBLE);
            textViewFileNoteInfoCount.setText(mFileModel_NetworkDisk.getNoteCount() + "");
            long allFileSize = mFileModel_NetworkDisk.getFileSize() + mFileModel_NetworkDisk.getNoteSize();
            String strAllFileSize = "";
            strAllFileSize += String.format("DWG: %s\n", mFileModel_NetworkDisk.getFileSizeShow());
            strAllFileSize += String.format("%s: %s\n", mContext.getString(R.string.cad_cmd_note), FileUtils.formatFileSize(mFileModel_NetworkDisk.getNoteSize()));
            strAllFileSize += String.format("%s: %s", mContext.getString(R.string.cad_cmd_note_size), FileUtils.formatFileSize(allFileSize));
            textViewFileSize.setText(strAllFileSize);
        } else {
            viewFileNoteInfoCount.setVisibility(View.GONE);
            viewFileNoteInfoCountLine.setVisibility(View.GONE);
        }
        // Status mapping: 0 shows status0 with the network icon; 1 shows status1 with the download
        // icon; 2, 3, 11, 21 and 31 show status2 with the sync icon; 4 and 41 show status3 with
        // the conflict icon. Any other value keeps the status0 text with the network icon.
        String strFileStatus = mContext.getString(R.string.networkdisk_file_status0);
        int intFileStatusDrawable = R.drawable.netdisk_state_sync;
        switch (mFileModel_NetworkDisk.getFileState()) {
            case 0:
                strFileStatus = mContext.getString(R.string.networkdisk_file_status0);
                intFileStatusDrawable = R.drawable.netdisk_state_network;
                break;
            case 1:
                strFileStatus = mContext.getString(R.string.networkdisk_file_status1);
                intFileStatusDrawable = R.drawable.netdisk_state_download;
                break;
            case 2:
                strFileStatus = mContext.getString(R.string.networkdisk_file_status2);
                break;
            case 3:
                strFileStatus = mContext.getString(R.string.networkdisk_file_status2);
                break;
            case 4:
                strFileStatus = mContext.getString(R.string.networkdisk_file_status3);
                intFileStatusDrawable = R.drawable.netdisk_state_conflict;
                break;

            case 11:
                strFileStatus = mContext.getString(R.string.networkdisk_file_status2);
                break;
            case 21:
                strFileStatus = mContext.getString(R.string.networkdisk_file_status2);
                break;
            case 31:
                strFileStatus = mContext.getString(R.string.networkdisk_file_status2);
                break;
            case 41:
                strFileStatus = mContext.getString(R.string.networkdisk_file_status3);
                intFileStatusDrawable = R.drawable.netdisk_state_conflict;
                break;
            default:
                intFileStatusDrawable = R.drawable.netdisk_state_network;
                break;
        }
        this.textViewFileStatus.setText(strFileStatus);
        this.textViewFileStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                intFileStatusDrawable, 0);
        // Opening is offered only when a local copy exists.
        if (mFileModel_NetworkDisk.isDownload()) {
            hideHeaderButtonRight(false);
        } else {
            hideHeaderButtonRight(true);
        }
        // The type icon is set first and also serves as placeholder and error image for DWG
        // thumbnails. A downloaded file loads its thumbnail from a local file path; one that is
        // not downloaded loads it from the URL set by formatMyCloudData.
        int iconResid = FileUtils.getFileIcon(mFileModel_NetworkDisk.isDir(), mFileModel_NetworkDisk.getFileName());
        this.imageViewFileIcon.setImageResource(iconResid);
        if (mFileModel_NetworkDisk.isDownload()) {
            if (ApplicationStone.getInstance().isSupportFileType_Dwg(mFileModel_NetworkDisk.getFileType())) {
                if (!TextUtils.isEmpty(mFileModel_NetworkDisk.getFileIcon())) {
                    defaultLoadImage2View(mContext, new File(mFileModel_NetworkDisk.getFileIcon()), this.imageViewFileIcon, iconResid, iconResid);
                }
            }
        } else {
            if (ApplicationStone.getInstance().isSupportFileType_Dwg(mFileModel_NetworkDisk.getFileType())) {
                if (!TextUtils.isEmpty(mFileModel_NetworkDisk.getFileIcon())) {
                    defaultLoadImage2View(mContext, mFileModel_NetworkDisk.getFileIcon(), this.imageViewFileIcon, iconResid, iconResid);
                }
            }
        }
        // Runs last so the archive rule in loadDataMenuList can override the header button
        // visibility chosen above.
        loadDataMenuList();
    }

    /**
     * 显示加载中对话框
     *
     */
    private void showDataLoadingProgress() {
        // Every show clears boolCancelLoading, so a cancel from an earlier operation does not mute
        // the next one's results. The dialog cannot be dismissed by touch; only its cancel button
        // closes it.
        try {
            boolCancelLoading = false;
            if (mCustomDialogLoading == null) {
                mCustomDialogLoading = new CustomDialogProgressLoading.Builder(
                        mContext).setTitle("").setCancelable(false)
                        .create();
                // Cancel closes both dialogs and sets boolCancelLoading. The request is not
                // aborted, but callbacks that check the flag then drop their result messages.
                mCustomDialogLoading.getCancelButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        hideDataLoadingProgress();
                        hideProgressTask();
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
     * 隐藏加载中对话框
     *
     */
    private void hideDataLoadingProgress() {
        // Dismisses the loading dialog if it was ever created; exceptions while dismissing are
        // swallowed.
        try {
            if (mCustomDialogLoading != null) {
                mCustomDialogLoading.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the horizontal progress dialog with the given title and file name. The cancel
     * listener, attached only on creation, aborts mHttpCancelable, which always points at the
     * latest transfer.
     */
    private void showProgressTask(String strTitle, String strPath) {
        try {
            if (mCustomDialogProgressTask == null) {
                mCustomDialogProgressTask = new CustomDialogProgressTask(
                        mContext);
                mCustomDialogProgressTask
                        .setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                mCustomDialogProgressTask
                        .setOnClickButtonCancel(new CustomDialogProgressTask.OnClickButtonCancel() {
                            @Override
                            public void onClick(View v, String content) {
                                hideProgressTask();
                                hideDataLoadingProgress();
                                if (mHttpCancelable != null) {
                                    mHttpCancelable.cancel();
                                    hideDataLoadingProgress();
                                }
                            }
                        });
            }
            mCustomDialogProgressTask.setTitle(strTitle);
            mCustomDialogProgressTask.setMessage(strPath);
            // Resets the progress to zero so a reused dialog does not show the previous transfer's
            // values.
            mCustomDialogProgressTask.setProgress(0, 0);
            // The dialog is shown only when not already visible, so back-to-back steps such as
            // upload and commit reuse one window.
            if (mCustomDialogProgressTask != null) {
                if (!mCustomDialogProgressTask.isShowing()) {
                    mCustomDialogProgressTask.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards transfer progress to the dialog; calls made before the dialog exists are ignored.
     */
    final void showProgressTaskValue(long total, long current) {
        if (mCustomDialogProgressTask != null) {
            mCustomDialogProgressTask.setProgress(total, current);
        }
    }

    /**
     * Dismisses the progress dialog if it was created; unlike hideDataLoadingProgress, exceptions
     * are not caught here.
     */
    private void hideProgressTask() {
        if (mCustomDialogProgressTask != null) {
            mCustomDialogProgressTask.dismiss();
        }
    }

    /**
     * 下载单个云文件
     *
     */
    private void getDrawingDownload(final boolean boolOnItemClick, final FileModel_NetworkDisk mFileModel_networkDisk) {
        // Downloads by refid into <root>/<fileId>/<fileName>; for example, fileId "123" and
        // "plan.dwg" give <root>/123/plan.dwg. boolOnItemClick true means open mode (open the file
        // afterwards); false means sync mode.
        String refid = mFileModel_networkDisk.getRefid();
        String strFileId = mFileModel_networkDisk.getFileId();
        String fileName = mFileModel_networkDisk.getFileName();
        final String strFilePath = FOLDERDOWNLOAD_PATH + File.separator + strFileId + File.separator + fileName;
        // Any previous copy and its cached thumbnail are removed first, so a new preview is built
        // from the new file.
        if (FileUtils.isFileExist(strFilePath)) {
            FileUtils.deleteFile(strFilePath);
            clearThumbnailPic(strFilePath);
        }
        showProgressTask(mContext.getResources().getString(R.string.download), mFileModel_networkDisk.getFileName());
        mHttpCancelable = BaseAPI.getDrawingDownload(refid, strFilePath, new xUtilsCallBackProgress<File>() {
            @Override
            public void onSuccess(File result) {
                if (result != null && result.exists()) {
                    // Records the new local path and its MD5 as the baseline that
                    // getMyCloudFileState compares with, then saves the record and backs up the
                    // download.
                    mFileModel_networkDisk.setFilePath(result.getPath());
                    mFileModel_networkDisk.setFileMD5_Old(FileUtils.getFileMD5(result));
                    setCacheMyCloudNetworkModelOne(mFileModel_networkDisk.getFileId(), mFileModel_networkDisk.toString());
                    FileUtils.backupDownloadFiles(result.getPath());
                    if (!boolOnItemClick) {
                        // Sync mode: states 0 (first download), 31 and 41 mean notes changed on
                        // the server side, so note sync follows and ends with message 1101. Other
                        // states end with message 300.
                        if (mFileModel_networkDisk.getFileState() == 0
                                || mFileModel_networkDisk.getFileState() == 31
                                || mFileModel_networkDisk.getFileState() == 41) {
                            syncNoteInfoCheck(boolOnItemClick, mFileModel_networkDisk);
                        } else {
                            Message message = handlerFragmentChild.obtainMessage();
                            message.what = 300;
                            message.obj = String.valueOf(result.getPath());
                            handlerFragmentChild.sendMessage(message);
                        }
                    } else {
                        // Open mode: when the drawing has notes, they are merged before opening,
                        // and downloadNoteInfo_OpenFile posts 301 itself. Otherwise 301 is posted
                        // at once with the path.
                        if (mFileModel_networkDisk.getNoteCount() > 0) {
                            downloadNoteInfo_OpenFile(mFileModel_networkDisk);
                        } else {
                            Message message = handlerFragmentChild.obtainMessage();
                            message.what = 301;
                            message.obj = String.valueOf(result.getPath());
                            handlerFragmentChild.sendMessage(message);
                        }
                    }
                } else {
                    // Success without an existing file counts as a failure.
                    Message message = handlerFragmentChild.obtainMessage();
                    message.what = 310;
                    message.obj = "";
                    handlerFragmentChild.sendMessage(message);
                }
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                // 显示下载进度
                LogUtils.d("getDrawingDownload......", "=============" + current + "/" + total);
                // Forwards progress to the dialog; values before the dialog exists are dropped.
                showProgressTaskValue(total, current);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Any transport error, cancellation reported as an error included, ends with
                // message 310.
                Message message = handlerFragmentChild.obtainMessage();
                message.what = 310;
                message.obj = "";
                handlerFragmentChild.sendMessage(message);
            }

        });
    }

    /**
     * Shown when the server answers code 416. The positive button opens WebViewActivity on the URL
     * from BaseAPI.userFreezing; the negative button does nothing beyond closing the dialog.
     */
    public void showFreezeMessage() {
        setUmengDataAnalysis("DF_CLOUD_FREEZE_DIA_SHOW");
        new MikyouCommonDialog(mContext, mContext.getResources().getString(R.string.account_user_storage_freezing),
                "",
                mContext.getResources().getString(R.string.detail)
                , mContext.getResources().getString(R.string.ok), false).setOnDiaLogListener(new MikyouCommonDialog.OnDialogListener() {
            @Override
            public void dialogPositiveListener(View v, DialogInterface dialog, int which) {
                setUmengDataAnalysis("DF_CLOUD_FREEZE_DIA_DETAIL");
                Intent mIntent = new Intent(mContext, WebViewActivity.class);
                mIntent.putExtra("title", getString(R.string.account_user_storage_freezing));
                mIntent.putExtra("url", BaseAPI.userFreezing(mContext));
                mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mIntent);
            }

            @Override
            public void dialogNegativeListener(View v, DialogInterface dialog, int which) {
            }
        }).showDialog();
    }

    /**
     * 上传文件检测
     *
     * @param boolOpenFile
     * @param mFileModel_networkDisk
     */
    private void getDrawingUploadCheck(final boolean boolOpenFile,
                                       final FileModel_NetworkDisk mFileModel_networkDisk, final String strFilePathDwg, final boolean boolSyncNoteInfo) {
        // Pre-flight check before an upload. Code "0" moves to note sync when boolSyncNoteInfo is
        // true, otherwise to the two-step upload. Other codes: re-login clears the login, 415
        // means storage is full, 416 shows the freeze dialog, 417 reports a size over the limit,
        // and anything else shows a generic error.
        showDataLoadingProgress();
        BaseAPI.getDrawingUploadCheck(strFilePathDwg, mFileModel_networkDisk.getFileId(),
                new xUtilsCallBackCommon<String>() {
                    @Override
                    public void onSuccess(String result) {
                        boolean boolGotoUploadFile = false;
                        //接口调用成功
                        try {
                            PublicResponse mPublicResponse = JSON.parseObject(result,
                                    PublicResponse.class);
                            // If the user cancelled the loading dialog meanwhile, the answer is
                            // ignored and the dialogs are simply closed below.
                            if (mPublicResponse != null && !boolCancelLoading) {
                                if (mPublicResponse.getCode().equalsIgnoreCase("0")) {
                                    boolGotoUploadFile = true;
                                    if (boolSyncNoteInfo) {
                                        syncNoteInfoStart(boolOpenFile, mFileModel_networkDisk, false);
                                    } else {
                                        getDrawingUpload1(boolOpenFile, mFileModel_networkDisk, strFilePathDwg);
                                    }
                                } else {
                                    if (mPublicResponse.isReLogin(mPublicResponse.getCode())) {
                                        clearLoginInfo();
                                    } else if (mPublicResponse.getCode().equalsIgnoreCase("415")) {
                                        ToastUtils.showToastPublic(mContext.getResources().getString(R.string.account_user_storage_notenough));
                                    } else if (mPublicResponse.getCode().equalsIgnoreCase("416")) {
                                        showFreezeMessage();
                                    } else if (mPublicResponse.getCode().equalsIgnoreCase("417")) {
                                        showFileSizeOverLimitMessage(mContext, mPublicResponse.getMsg());
                                    } else {
                                        ToastUtils.showToastPublic(mContext.getResources().getString(R.string.toast_error));
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Closes the dialogs on every path that does not go on to the next step.
                        // On the success path the next step takes over the dialogs.
                        if (!boolGotoUploadFile) {
                            hideDataLoadingProgress();
                            hideProgressTask();
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // Network failure of the check: dialogs close and a generic error toast
                        // appears; no handler message is sent.
                        hideDataLoadingProgress();
                        hideProgressTask();
                        LogUtils.e("getDrawingUploadCheck", ex.getMessage());
                        ToastUtils.showToastPublic(mContext.getResources().getString(R.string.toast_error));
                    }
                });
    }

    /**
     * 上传单个云文件第一步
     */
    private void getDrawingUpload1(final boolean boolOpenFile,
                                   final FileModel_NetworkDisk mFileModel_networkDisk, final String strFilePathDwg) {
        // First upload step: sends the local DWG bytes against the refid. Success requires code
        // "0" and a response body "rs" whose JSON contains "fileId"; then getDrawingEdit2 commits.
        // Everything else ends in message 410.
        showProgressTask(mContext.getResources().getString(R.string.upload), mFileModel_networkDisk.getFileName());
        boolCancelLoading = false;
        mHttpCancelable = BaseAPI.getDrawingUpload1(mFileModel_networkDisk.getRefid(), strFilePathDwg, new xUtilsCallBackProgress<String>() {
            @Override
            public void onSuccess(String result) {
                boolean boolUpload1 = false;
                //接口调用成功
                try {
                    PublicResponse mPublicResponse = JSON.parseObject(result,
                            PublicResponse.class);
                    if (mPublicResponse != null) {
                        if (mPublicResponse.getCode().equalsIgnoreCase("0")) {
                            String strResponse = mPublicResponse.getRs();
                            JSONObject jsonObject = JSON.parseObject(strResponse);
                            if (jsonObject != null) {
                                if (jsonObject.containsKey("fileId")) {
                                    boolUpload1 = true;
                                }
                            }
                        }
                        // The re-login check runs on every parsed response, not only failed ones.
                        if (mPublicResponse.isReLogin(mPublicResponse.getCode())) {
                            clearLoginInfo();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (boolUpload1) {
                    getDrawingEdit2(boolOpenFile, mFileModel_networkDisk, strFilePathDwg);
                } else {
                    Message message = handlerFragmentChild.obtainMessage();
                    message.what = 410;
                    handlerFragmentChild.sendMessage(message);
                }
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                // 显示上传进度
                LogUtils.d("getDrawingUpload1......", "=============" + current + "/" + total);
                // Unlike the download and rename paths, this progress update calls the dialog
                // directly, which showProgressTask created just before the request.
                mCustomDialogProgressTask.setProgress(total, current);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.e("getDrawingUpload1", ex.getMessage());
                Message message = handlerFragmentChild.obtainMessage();
                message.what = 410;
                handlerFragmentChild.sendMessage(message);
            }
        });
    }

    /**
     * 上传单个云文件第二步
     *
     */

    private void getDrawingEdit2(final boolean boolOpenFile,
                                 final FileModel_NetworkDisk mFileModel_networkDisk, final String strFilePathDwg) {
        // Second upload step: commits the upload under the file id and name. A non-empty mcounter
        // in the response means success. The new MD5 and counter are then cached, so the next
        // getMyCloudFileState finds both sides equal and returns 1, or 11 when notes changed.
        mHttpCancelable = BaseAPI.getDrawingEdit2(mFileModel_networkDisk.getFileId(),
                mFileModel_networkDisk.getFileName(), new xUtilsCallBackProgress<String>() {
                    @Override
                    public void onSuccess(String result) {
                        boolean boolEdit2 = false;
                        //接口调用成功
                        try {
                            PublicResponse mPublicResponse = JSON.parseObject(result,
                                    PublicResponse.class);
                            if (mPublicResponse != null) {
                                if (mPublicResponse.getCode().equalsIgnoreCase("0")) {
                                    String strResponse = mPublicResponse.getRs();
                                    MyCloudFile mModel = JSON.parseObject(
                                            strResponse, MyCloudFile.class);
                                    if (mModel != null) {
                                        if (!TextUtils
                                                .isEmpty(mModel.getMcounter())) {
                                            boolEdit2 = true;
                                            mFileModel_networkDisk.setFilePath(strFilePathDwg);
                                            mFileModel_networkDisk.setFileMD5_Old(FileUtils.getFileMD5(strFilePathDwg));
                                            mFileModel_networkDisk.setMcounter(mModel.getMcounter());
                                            setCacheMyCloudNetworkModelOne(mFileModel_networkDisk.getFileId(), mFileModel_networkDisk.toString());
                                        }
                                    }
                                } else {
                                    // For re-login, 415 and 416, boolCancelLoading is set after
                                    // the specific message, so the block below posts no generic
                                    // 410 on top of it. Other non-zero codes leave the flag clear
                                    // and end in 410.
                                    if (mPublicResponse.isReLogin(mPublicResponse.getCode())) {
                                        boolCancelLoading = true;
                                        hideDataLoadingProgress();
                                        hideProgressTask();
                                        clearLoginInfo();
                                    } else if (mPublicResponse
                                            .getCode()
                                            .equalsIgnoreCase("415")) {
                                        boolCancelLoading = true;
                                        hideDataLoadingProgress();
                                        hideProgressTask();
                                        ToastUtils
                                                .showToastPublic(mContext
                                                        .getResources()
                                                        .getString(
                                                                R.string.account_user_storage_notenough));
                                    } else if (mPublicResponse
                                            .getCode()
                                            .equalsIgnoreCase("416")) {
                                        boolCancelLoading = true;
                                        hideDataLoadingProgress();
                                        hideProgressTask();
                                        showFreezeMessage();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Sync mode: state 21 means notes also changed, so note sync follows.
                        // Otherwise message 400 is posted. Open mode posts message 401 with the
                        // uploaded path.
                        if (!boolCancelLoading) {
                            if (boolEdit2) {
                                if (!boolOpenFile) {//同步
                                    if (mFileModel_networkDisk
                                            .getFileState() == 21) {
                                        syncNoteInfoCheck(false, mFileModel_networkDisk);
                                    } else {
                                        Message message = handlerFragmentChild
                                                .obtainMessage();
                                        message.what = 400;
                                        handlerFragmentChild
                                                .sendMessage(message);
                                    }
                                } else {//打开
                                    Message message = handlerFragmentChild
                                            .obtainMessage();
                                    message.what = 401;
                                    message.obj = strFilePathDwg;
                                    handlerFragmentChild.sendMessage(message);
                                }
                            } else {
                                Message message = handlerFragmentChild
                                        .obtainMessage();
                                message.what = 410;
                                handlerFragmentChild.sendMessage(message);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        LogUtils.e("getDrawingEdit", ex.getMessage());
                        if (!boolCancelLoading) {
                            Message message = handlerFragmentChild
                                    .obtainMessage();
                            message.what = 410;
                            handlerFragmentChild.sendMessage(message);
                        }
                    }
                });
    }

    /**
     * Upload of a local version that is newer than the server's, without the note step; it enters
     * the chain at the pre-flight check.
     */
    private void getDrawingEdit(final FileModel_NetworkDisk mFileModel_networkDisk,
                                final String strFilePathDwg) {
        getDrawingUploadCheck(false, mFileModel_networkDisk, strFilePathDwg, false);
    }

    /**
     * 修改文件名
     *
     */
    private void getDrawingRename(final FileModel_NetworkDisk mFileModel_networkDisk, final String strNewFileName) {
        // (fileType),(description)缺省
        showDataLoadingProgress();
        // Renames a drawing on the server (empty description). Only after the server confirms with
        // a non-empty mcounter is the local file renamed and the CAD view settings moved to the
        // new path.
        String strFileId = mFileModel_networkDisk.getFileId();
        boolCancelLoading = false;
        mHttpCancelable = BaseAPI.getDrawingEdit(strFileId, strNewFileName, "",
                new xUtilsCallBackProgress<String>() {

                    @Override
                    public void onSuccess(String result) {
                        boolean boolRename = false;
                        //接口调用成功
                        try {
                            PublicResponse mPublicResponse = JSON.parseObject(result,
                                    PublicResponse.class);
                            if (mPublicResponse != null) {
                                if (mPublicResponse.getCode().equalsIgnoreCase("0")) {
                                    String strResponse = mPublicResponse.getRs();
                                    MyCloudFile mModel = JSON.parseObject(strResponse, MyCloudFile.class);
                                    if (mModel != null) {
                                        if (!TextUtils.isEmpty(mModel.getMcounter())) {
                                            boolRename = true;
                                            // renameFile returns the new full path; it is used for
                                            // the view settings, the model and the cache, so all
                                            // three point at the renamed file.
                                            String strFilePath = FileUtils.renameFile(mFileModel_networkDisk.getFilePath(),
                                                    strNewFileName);
                                            //修改cad视图配置文件
                                            AppSharedPreferences.getInstance().moveAndRenameCADViewTag(mFileModel_networkDisk.getFilePath(), strFilePath);
                                            mFileModel_NetworkDisk.setFileName(strNewFileName);
                                            mFileModel_NetworkDisk.setFilePath(strFilePath);
                                            // The cached record is updated separately: only its
                                            // name and path change, and its MD5 baseline and
                                            // counter are kept, so the sync state is unaffected by
                                            // a rename.
                                            FileModel_NetworkDisk mFileModel_NetworkDiskCache = getCacheMyCloudNetworkModelOneNew(mFileModel_networkDisk.getFileId());
                                            if (mFileModel_NetworkDiskCache != null) {
                                                mFileModel_NetworkDiskCache.setFileName(strNewFileName);
                                                mFileModel_NetworkDiskCache.setFilePath(strFilePath);
                                                setCacheMyCloudNetworkModelOne(mFileModel_NetworkDiskCache.getFileId(), mFileModel_NetworkDiskCache.toString());
                                            }
                                            boolRename = true;
                                        }
                                    }
                                } else {
                                    if (mPublicResponse.isReLogin(mPublicResponse
                                            .getCode())) {
                                        boolCancelLoading = true;
                                        hideDataLoadingProgress();
                                        hideProgressTask();
                                        clearLoginInfo();
                                    } else if (mPublicResponse
                                            .getCode()
                                            .equalsIgnoreCase("415")) {
                                        boolCancelLoading = true;
                                        hideDataLoadingProgress();
                                        hideProgressTask();
                                        ToastUtils
                                                .showToastPublic(mContext
                                                        .getResources()
                                                        .getString(
                                                                R.string.account_user_storage_notenough));
                                    } else if (mPublicResponse
                                            .getCode()
                                            .equalsIgnoreCase("416")) {
                                        boolCancelLoading = true;
                                        hideDataLoadingProgress();
                                        hideProgressTask();
                                        showFreezeMessage();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // A specific error already shown leaves boolCancelLoading set, which
                        // suppresses the generic 801 here.
                        if (!boolCancelLoading) {
                            if (boolRename) {
                                Message message = handlerFragmentChild.obtainMessage();
                                message.what = 800;
                                handlerFragmentChild.sendMessage(message);
                            } else {
                                Message message = handlerFragmentChild.obtainMessage();
                                message.what = 801;
                                handlerFragmentChild.sendMessage(message);
                            }
                        }
                    }

                    @Override
                    public void onLoading(long total, long current,
                                          boolean isDownloading) {
                        // 显示进度
                        LogUtils.d("getDrawingRename......", "=============" + current + "/" + total);
                        // Rename progress reuses the progress dialog if one exists; otherwise the
                        // update is dropped.
                        showProgressTaskValue(total, current);
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        LogUtils.e("getDrawingRename", ex.getMessage());
                        // A transport error posts 801 unless the user cancelled the loading
                        // dialog.
                        if (!boolCancelLoading) {
                            Message message = handlerFragmentChild.obtainMessage();
                            message.what = 801;
                            handlerFragmentChild.sendMessage(message);
                        }
                    }
                });
    }

    /**
     * 修改文件夹名
     *
     */
    private void getFolderRename(final FileModel_NetworkDisk mFileModel_networkDisk,
                                 final String strNewFileName) {
        // (fileType),(description)缺省
        showDataLoadingProgress();
        // Renames a folder on the server. Any parsed response model counts as success; only the
        // name changes in memory and in the cache, because a folder has no local file.
        String strFileId = mFileModel_networkDisk.getFileId();
        boolCancelLoading = false;
        mHttpCancelable = BaseAPI.getFolderEdit(strFileId, strNewFileName, "",
                new xUtilsCallBackCommon<String>() {

                    @Override
                    public void onSuccess(String result) {
                        LogUtils.d("getFolderRename", "onSuccess = " + result);
                        boolean boolFolderRename = false;
                        //接口调用成功
                        try {
                            PublicResponse mPublicResponse = JSON.parseObject(result, PublicResponse.class);
                            if (mPublicResponse != null) {
                                if (mPublicResponse.getCode().equalsIgnoreCase("0")) {
                                    String strResponse = mPublicResponse.getRs();
                                    MyCloudFile mModel = JSON.parseObject(strResponse, MyCloudFile.class);
                                    if (mModel != null) {
                                        boolFolderRename = true;
                                        mFileModel_networkDisk.setFileName(strNewFileName);
                                        // The field model is updated next to the parameter so that
                                        // redraws show the new name when the two are different
                                        // objects.
                                        mFileModel_NetworkDisk.setFileName(strNewFileName);
                                        setCacheMyCloudNetworkModelOne(mFileModel_networkDisk.getFileId(), mFileModel_networkDisk.toString());
                                        boolFolderRename = true;
                                    }
                                } else {
                                    if (mPublicResponse.isReLogin(mPublicResponse
                                            .getCode())) {
                                        boolCancelLoading = true;
                                        hideDataLoadingProgress();
                                        hideProgressTask();
                                        clearLoginInfo();
                                    } else if (mPublicResponse.getCode()
                                            .equalsIgnoreCase("415")) {
                                        boolCancelLoading = true;
                                        hideDataLoadingProgress();
                                        hideProgressTask();
                                        ToastUtils.showToastPublic(mContext.getResources().getString(R.string.account_user_storage_notenough));
                                    } else if (mPublicResponse.getCode().equalsIgnoreCase("416")) {
                                        boolCancelLoading = true;
                                        hideDataLoadingProgress();
                                        hideProgressTask();
                                        showFreezeMessage();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (!boolCancelLoading) {
                            if (boolFolderRename) {
                                // Folder results share the rename codes 800 and 801 with files.
                                handlerFragmentChild.sendEmptyMessage(800);
                            } else {
                                handlerFragmentChild.sendEmptyMessage(801);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        LogUtils.e("getFolderRename",
                                "onError = " + ex.getMessage());
                        if (!boolCancelLoading) {
                            handlerFragmentChild.sendEmptyMessage(801);
                        }
                    }
                });
    }

    /**
     * 删除文件
     *
     */
    private void getDrawingDelete(String strFileId) {
        // Deletes a drawing on the server. boolCancelLoading, cleared by showDataLoadingProgress,
        // stays false unless the user cancels, and a cancel suppresses the 900 or 901 message.
        showDataLoadingProgress();
        BaseAPI.getDrawingDelete(strFileId, new xUtilsCallBackCommon<String>() {
            @Override
            public void onSuccess(String result) {
                boolean boolDelete = false;
                //接口调用成功
                try {
                    PublicResponse mPublicResponse = JSON.parseObject(result,
                            PublicResponse.class);
                    if (mPublicResponse != null) {
                        // Code "0" alone decides success; the re-login check runs afterwards
                        // regardless.
                        if (mPublicResponse.getCode().equalsIgnoreCase("0")) {
                            boolDelete = true;
                        }
                        if (mPublicResponse.isReLogin(mPublicResponse.getCode())) {
                            clearLoginInfo();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (!boolCancelLoading) {
                    // Success (900) closes the screen; failure (901) keeps it open.
                    if (boolDelete) {
                        Message message = handlerFragmentChild
                                .obtainMessage();
                        message.what = 900;
                        handlerFragmentChild
                                .sendMessage(message);
                    } else {
                        Message message = handlerFragmentChild
                                .obtainMessage();
                        message.what = 901;
                        handlerFragmentChild.sendMessage(message);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.e("getDrawingDelete", ex.getMessage());
                if (!boolCancelLoading) {
                    Message message = handlerFragmentChild
                            .obtainMessage();
                    message.what = 901;
                    handlerFragmentChild.sendMessage(message);
                }
            }
        });
    }

    /**
     * 删除文件夹
     *
     */
    private void getFolderDelete(String strFileId) {
        // Deletes a folder on the server, with the same success rule and the same 900/901 messages
        // as the file delete.
        showDataLoadingProgress();
        BaseAPI.getFolderDelete(strFileId, new xUtilsCallBackCommon<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("getFolderDelete", "onSuccess = " + result);
                boolean boolRlt = false;
                //接口调用成功
                try {
                    PublicResponse mPublicResponse = JSON.parseObject(result,
                            PublicResponse.class);
                    if (mPublicResponse != null) {
                        if (mPublicResponse.getCode().equalsIgnoreCase("0")) {
                            boolRlt = true;
                        }
                        if (mPublicResponse.isReLogin(mPublicResponse.getCode())) {
                            clearLoginInfo();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!boolCancelLoading) {
                    if (boolRlt) {
                        handlerFragmentChild.sendEmptyMessage(900);
                    } else {
                        handlerFragmentChild.sendEmptyMessage(901);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.e("getFolderDelete",
                        "onError = " + ex.getMessage());
                if (!boolCancelLoading) {
                    handlerFragmentChild.sendEmptyMessage(901);
                }
            }
        });
    }

    /**
     * 数据格式化
     */
    private void formatMyCloudData() {
        // Recomputes the sync state from disk and cache, then rewrites the model and redraws. Any
        // state above 0 means a local copy exists; state 0 means not downloaded. DWG icons come
        // from the local file when it is downloaded and from a server thumbnail URL by refid when
        // it is not.
        try {
            String strIcon = "";
            int intFileState = getMyCloudFileState(mFileModel_NetworkDisk.getFileId(),
                    mFileModel_NetworkDisk.getRefid(), mFileModel_NetworkDisk.getFileName(),
                    mFileModel_NetworkDisk.getMcounter(), mFileModel_NetworkDisk.getNoteChangeCount());
            // The local path always comes from the cached per-file record, not from the model; it
            // is "" when nothing is cached.
            String strLocalPathFileName = getCacheMyCloudFilePathOne(mFileModel_NetworkDisk.getFileId());
            boolean boolDownload = false;
            if (intFileState > 0) {
                boolDownload = true;
            } else {
                boolDownload = false;
            }
            if (ApplicationStone.getInstance().isSupportFileType_Dwg(mFileModel_NetworkDisk.getFileType())) {
                if (boolDownload) {
                    strIcon = ApplicationStone.getInstance().getJNIDWGFileIcon(strLocalPathFileName);
                } else {
                    strIcon = BaseAPI.getDrawingThumbUrl(mFileModel_NetworkDisk.getRefid());
                }
            }
            // Files that are not DWG get an empty icon string, so loadData keeps the plain type
            // icon.
            mFileModel_NetworkDisk.setFileIcon(strIcon);
            mFileModel_NetworkDisk.setFilePath(strLocalPathFileName);
            mFileModel_NetworkDisk.setFileState(intFileState);
            mFileModel_NetworkDisk.setDownload(boolDownload);
            loadData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 同步文件
     *
     */
    private void syncNetworkFiles(boolean boolOpenFile, FileModel_NetworkDisk mFileModel_networkDisk) {
        // Works on the field mFileModel_NetworkDisk and dispatches on its current state, which was
        // computed by formatMyCloudData during the last redraw.
        JNIMethodCall.setUmengDataAnalysis("CALL_SYNCHRONIZE");
        final FileModel_NetworkDisk mFileModel_networkDisk_temp = mFileModel_NetworkDisk;
        int intFileState = mFileModel_networkDisk_temp.getFileState();
        String strFilePathDwg = getCacheMyCloudFilePathOne(mFileModel_networkDisk_temp.getFileId());
        // The thumbnail is cleared before every branch, so the redraw after the sync builds a
        // fresh preview.
        clearThumbnailPic(strFilePathDwg);
        switch (intFileState) {
            case 0:
                //未下载
                checkDownloadFiles(false, mFileModel_networkDisk_temp);
                break;
            case 1:
                //最新版
                hideDataLoadingProgress();
                hideProgressTask();
                break;
            case 2:
                //本地版本高
                getDrawingEdit(mFileModel_networkDisk_temp, strFilePathDwg);
                break;
            case 3:
                //服务器版本高
                getDrawingDownload(false, mFileModel_networkDisk_temp);
                break;
            case 4:
                //产生冲突
                String strFileExtension = FileUtils.getFileExtensionPoint(strFilePathDwg);
                String strFileName = FileUtils.getFileNameNoExtension(strFilePathDwg);
                strFileName = strFileName + "_" + mContext.getString(R.string.networkdisk_conflict);
                String strFileNameRename = FileUtils.chooseUniqueFilename(FOLDERCONFLICT_PATH, strFileName, strFileExtension);
                FileUtils.renameFile(strFilePathDwg, strFileNameRename);
                FileUtils.moveFileTo(FileUtils.getFilePathOfParent(strFilePathDwg)
                        + strFileNameRename, FOLDERCONFLICT_PATH);
                getDrawingDownload(false, mFileModel_networkDisk_temp);
                break;
            case 11:
                //已同步
                hideDataLoadingProgress();
                hideProgressTask();
                // DWG identical and only notes differ: no file transfer, straight to note sync.
                syncNoteInfoCheck(false, mFileModel_networkDisk_temp);
                break;
            case 21:
                //dwg本地版本高，需要上传云端
                getDrawingEdit(mFileModel_networkDisk_temp, strFilePathDwg);
                break;
            // Server DWG newer and notes changed: after the download, getDrawingDownload sees
            // state 31 and continues into note sync.
            case 31:
                //dwg服务器版本高 需要下载云端
                getDrawingDownload(false, mFileModel_networkDisk_temp);
                break;
            case 41:
                //产生冲突
                String strFileExtension2 = FileUtils.getFileExtensionPoint(strFilePathDwg);
                String strFileName2 = FileUtils.getFileNameNoExtension(strFilePathDwg);
                strFileName2 = strFileName2 + "_" + mContext.getString(R.string.networkdisk_conflict);
                String strFileNameRename2 = FileUtils.chooseUniqueFilename(FOLDERCONFLICT_PATH, strFileName2, strFileExtension2);
                FileUtils.renameFile(strFilePathDwg, strFileNameRename2);
                FileUtils.moveFileTo(FileUtils.getFilePathOfParent(strFilePathDwg)
                        + strFileNameRename2, FOLDERCONFLICT_PATH);
                getDrawingDownload(false, mFileModel_networkDisk_temp);
                break;
        }
    }

    /**
     * Before downloading, looks for an existing local copy. If one is found, it is copied into
     * DOWNLOAD/<fileId>/ and renamed to the cloud name, so no network transfer is needed.
     * Otherwise the server download runs, in the same mode.
     */
    private void checkDownloadFiles(boolean boolOpenFile, FileModel_NetworkDisk mFileModel_NetworkDisk) {
        String strFilePathDwg = "";
        try {
            // checkDownloadFilesExists returns the path of a local copy found elsewhere; the
            // method decides from whether that path exists.
            strFilePathDwg = FileUtils.checkDownloadFilesExists(mFileModel_NetworkDisk);
            if (FileUtils.isFileExist(strFilePathDwg)) {
                String strname = mFileModel_NetworkDisk.getFileName();
                String strfileId = mFileModel_NetworkDisk.getFileId();
                showProgressTask(mContext.getResources().getString(R.string.download), mFileModel_NetworkDisk.getFileName());
                long strFileSize = mFileModel_NetworkDisk.getFileSize();
                // Fakes progress for the local copy: one third first, full after copying. For a
                // 900-byte file the bar shows 300 of 900, then 900 of 900; the division is
                // integer, so 10 bytes show 3.
                showProgressTaskValue(strFileSize, strFileSize / 3 * 1);
                // 文件在本地找到
                String strFilePathTarget = FOLDERDOWNLOAD_PATH + File.separator + strfileId + File.separator;
                FileUtils.createDir(strFilePathTarget);

                FileUtils.copyFileTo(strFilePathDwg, strFilePathTarget);
                // copyFileTo keeps the source name, so the path is rebuilt from the target folder,
                // then renamed to the cloud name and cached with its MD5 as the baseline.
                strFilePathDwg = strFilePathTarget + FileUtils.getFileName(strFilePathDwg);
                strFilePathDwg = FileUtils.renameFile(strFilePathDwg, strname);
                mFileModel_NetworkDisk.setFilePath(strFilePathDwg);
                mFileModel_NetworkDisk.setFileMD5_Old(FileUtils.getFileMD5(strFilePathDwg));
                setCacheMyCloudNetworkModelOne(mFileModel_NetworkDisk.getFileId(), mFileModel_NetworkDisk.toString());

                showProgressTaskValue(strFileSize, strFileSize);
                /** 0 未下载 1 最新版 2 本地版本高 3 服务器版本高 4 其他终端给此文件加锁所以导致冲突，本地版本与云端版本非法 */
                if (!boolOpenFile) {
                    if (mFileModel_NetworkDisk.getFileState() == 0
                            || mFileModel_NetworkDisk.getFileState() == 31
                            || mFileModel_NetworkDisk.getFileState() == 41) {
                        syncNoteInfoCheck(boolOpenFile, mFileModel_NetworkDisk);
                    } else {
                        Message message = handlerFragmentChild
                                .obtainMessage();
                        message.what = 300;
                        message.obj = strFilePathDwg;
                        handlerFragmentChild.sendMessage(message);
                    }
                } else {
                    if (mFileModel_NetworkDisk.getNoteCount() > 0) {
                        downloadNoteInfo_OpenFile(mFileModel_NetworkDisk);
                    } else {
                        Message message = handlerFragmentChild
                                .obtainMessage();
                        message.what = 301;
                        message.obj = strFilePathDwg;
                        handlerFragmentChild.sendMessage(message);
                    }
                }
            } else {
                // 文件在服务器上找
                getDrawingDownload(boolOpenFile, mFileModel_NetworkDisk);
            }
        } catch (Resources.NotFoundException e) {
            // Only a missing resource is caught and reported as 310; other exceptions propagate
            // out of the method.
            e.printStackTrace();
            Message message = new Message();
            message.what = 310;
            handlerFragmentChild.sendMessage(message);
        }
    }

    /**
     * 重命名
     *
     */
    private void renameNetworkFiles(final FileModel_NetworkDisk mFileModel_networkDisk) {
        // Asks for a new name, prefilled without the extension. Files get "." plus their type
        // appended: "plan" with type "dwg" becomes "plan.dwg". Folders keep the name as typed.
        try {
            final CustomDialogEdit.Builder builder = new CustomDialogEdit.Builder(
                    mContext);
            CustomDialogEdit mCustomDialogEdit = builder
                    .setTitle(
                            mContext.getResources().getString(
                                    R.string.rename))
                    .setPositiveButton(
                            getResources().getString(R.string.ok),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    JNIMethodCall.setUmengDataAnalysis("OPEN_RENAME");
                                    String strNewFileName = builder.getEditText().getText().toString().trim();
                                    // Returns before dialog.dismiss() when the name is empty or
                                    // already taken, after a toast.
                                    if (TextUtils.isEmpty(strNewFileName)) {
                                        ToastUtils.showToastPublic(mContext.getResources().getString(R.string.toast_fileinput));
                                        return;
                                    }
                                    if (!mFileModel_networkDisk.isDir()) {
                                        strNewFileName = strNewFileName + "." + mFileModel_networkDisk.getFileType();
                                    }
                                    if (checkFileNameExists(strNewFileName)) {
                                        return;
                                    }
                                    // Folders and drawings use different server calls; both report
                                    // through messages 800 and 801.
                                    if (mFileModel_networkDisk.isDir()) {
                                        getFolderRename(mFileModel_networkDisk, strNewFileName);
                                    } else {
                                        getDrawingRename(mFileModel_networkDisk,
                                                strNewFileName);
                                    }
                                    dialog.dismiss();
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
                            }).create();
            // 默认填入不带扩展名的文件名
            builder.getEditText().setText(FileUtils.getFileNameNoExtension(mFileModel_networkDisk.getFileName()));
            // Puts the cursor after the prefilled name so the user can type on at the end.
            ViewHelperUtils.setEditTextCursorToLast(builder.getEditText());
            mCustomDialogEdit.showDialog(builder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 移动文件
     *
     */
    private void moveNetworkFiles(FileModel_NetworkDisk mFileModel_networkDisk) {
        // Opens FileUploadMyCloudActivity to choose the destination, passing the operation label
        // and a one-item list. Request code 121 is handled in onActivityResult.
        try {
            List<FileModel_NetworkDisk> listOperationDatas = new ArrayList<FileModel_NetworkDisk>();
            listOperationDatas.add(mFileModel_networkDisk);
            Intent mIntent = new Intent(mContext, FileUploadMyCloudActivity.class);
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("file_operation_type", mContext.getString(R.string.move));
            mBundle.putSerializable("listOperationDatas", (Serializable) listOperationDatas);
            mIntent.putExtras(mBundle);
            startActivityForResult(mIntent, 121);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除一个云文件提示对话框
     *
     */
    private void showDialogDeleteNetwork(final FileModel_NetworkDisk mFileModel_NetworkDisk) {
        // Folders get an extra warning text; files get an empty message. Confirming starts
        // deleteNetworkFilesTask; cancelling does nothing.
        String tips = "";
        if (mFileModel_NetworkDisk.isDir()) {
            tips = mContext.getResources().getString(R.string.cloud_folder_delete_tips);
        }
        new MikyouCommonDialog(mContext, mContext.getResources().getString(R.string.delete), tips,
                mContext.getResources().getString(R.string.ok)
                , mContext.getResources().getString(R.string.cancel), false).setOnDiaLogListener(new MikyouCommonDialog.OnDialogListener() {
            @Override
            public void dialogPositiveListener(View v, DialogInterface dialog, int which) {
                JNIMethodCall.setUmengDataAnalysis("OPEN_DELETE");
                // Closes any loading dialog still open before the delete shows its own.
                hideDataLoadingProgress();
                deleteNetworkFilesTask(mFileModel_NetworkDisk);
            }

            @Override
            public void dialogNegativeListener(View v, DialogInterface dialog, int which) {
            }
        }).showDialog();
    }

    /**
     * 删除一个云文件
     *
     */
    private void deleteNetworkFilesTask(FileModel_NetworkDisk mFileModel_NetworkDisk) {
        // Chooses the folder or file delete call by isDir; both end in message 900 or 901.
        try {
            if (mFileModel_NetworkDisk.isDir()) {
                getFolderDelete(mFileModel_NetworkDisk.getFileId());
            } else {
                getDrawingDelete(mFileModel_NetworkDisk.getFileId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查同一目录下是否已存在该文件名
     *
     */
    private boolean checkFileNameExists(String strFileName) {
        // Compares case-insensitively with the cached names in the same parent folder, so
        // "Plan.DWG" clashes with "plan.dwg". A missing cache or any exception returns false and
        // the rename goes ahead.
        try {
            List<MyCloudFile> mCacheList = getCacheMyCloudDataToLocal(strParentFileId);
            for (MyCloudFile mMyCloudFile : mCacheList) {
                if (mMyCloudFile.getName().equalsIgnoreCase(strFileName)) {
                    ToastUtils.showToastPublicBottom(getString(R.string.toast_fileexist));
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 根据父类ID获取缓存数据
     *
     */
    private List<MyCloudFile> getCacheMyCloudDataToLocal(String strFileId) {
        // The key is "ListData_" followed directly by user id and folder id; user "u1" with folder
        // "55" gives "ListData_u155". Text without both "{" and "}" is treated as no cache and
        // yields an empty list.
        String strCacheData = AppSharedPreferences.getInstance().getStringValue("ListData_" + AppSharedPreferences.getInstance().getUserId() + strFileId, "");
        if (!TextUtils.isEmpty(strCacheData)) {
            if (strCacheData.contains("{") && strCacheData.contains("}")) {
                return JSON.parseObject(strCacheData,
                        new TypeReference<List<MyCloudFile>>() {
                        });
            }
        }
        return new ArrayList<MyCloudFile>();
    }

    /**
     * Returns the raw JSON record for one file under "OneData_" + user id + file id, or "" when
     * none is stored.
     */
    private String getCacheMyCloudNetworkModelOne(String strFileId) {
        String strCacheData = AppSharedPreferences.getInstance().getStringValue("OneData_" + AppSharedPreferences.getInstance().getUserId() + strFileId, "");
        return strCacheData;
    }

    /**
     * Parses the cached record; returns null when nothing is stored.
     */
    private FileModel_NetworkDisk getCacheMyCloudNetworkModelOneNew(String strFileId) {
        String strCacheData = AppSharedPreferences.getInstance().getStringValue("OneData_" + AppSharedPreferences.getInstance().getUserId() + strFileId, "");
        if (TextUtils.isEmpty(strCacheData)) {
            return null;
        } else {
            FileModel_NetworkDisk mFileModel_networkDisk = JSON.parseObject(strCacheData, FileModel_NetworkDisk.class);
            return mFileModel_networkDisk;
        }
    }

    /**
     * Stores a per-file record under the same key as the readers. Callers pass model.toString(),
     * and the readers parse it with JSON.parseObject, so that string must be the model's JSON
     * form. Empty data is never written and returns false.
     */
    final boolean setCacheMyCloudNetworkModelOne(String strFileId, String strCacheData) {
        if (!TextUtils.isEmpty(strCacheData)) {
            return AppSharedPreferences.getInstance().setStringValue("OneData_" + AppSharedPreferences.getInstance().getUserId() + strFileId, strCacheData);
        } else {
            return false;
        }
    }

    /**
     * The cached local path for a file; "" when there is no record or it cannot be parsed.
     */
    private String getCacheMyCloudFilePathOne(String strFileId) {
        try {
            String mFileModelStr = getCacheMyCloudNetworkModelOne(strFileId);
            if (!TextUtils.isEmpty(mFileModelStr)) {
                FileModel_NetworkDisk mFileModel_NetworkDisk = JSON.parseObject(mFileModelStr, FileModel_NetworkDisk.class);
                if (mFileModel_NetworkDisk != null) {
                    return mFileModel_NetworkDisk.getFilePath();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取文件状态,获取离线文件
     *
     */
    private int getMyCloudFileState(String strFiledId, String strRefid,
                                    String strFileName, String strMcounter, int intNoteChangeCount) {
        /** 0 未下载 1 最新版 2 本地版本高 3 服务器版本高 4 其他终端给此文件加锁所以导致冲突，本地版本与云端版本非法 */
        int intFileState = 0;
        // Returns the sync state: 0 no local copy, 1 current, 2 local newer, 3 server newer, 4
        // both changed. The states 11, 21, 31 and 41 are the same four cases with changed notes.
        // The cached record is updated as a side effect.
        try {
            // 是否存在下载附属目录
            String openDownloadFile = FOLDERDOWNLOAD_PATH + File.separator
                    + strRefid + File.separator + strFileName;
            // Copies stored under the refid folder, <root>/<refid>/<name>, are moved to the fileId
            // layout when a record exists. With refid "r9" and fileId "123", the folder is renamed
            // so the path becomes <root>/123/<name>, and the note change count resets. Without a
            // record the file is deleted.
            if (FileUtils.isFileExist(openDownloadFile)) {
                FileModel_NetworkDisk mFileModel_NetworkDisk = getCacheMyCloudNetworkModelOneNew(strFiledId);
                if (mFileModel_NetworkDisk != null) {
                    String strNewFilePath = FileUtils.renameFile(FileUtils.getFilePathOfParent(openDownloadFile), strFiledId) + File.separator + strFileName;
                    mFileModel_NetworkDisk.setFilePath(strNewFilePath);
                    mFileModel_NetworkDisk.setNoteChangeCount(0);
                    setCacheMyCloudNetworkModelOne(strFiledId, mFileModel_NetworkDisk.toString());
                } else {
                    FileUtils.deleteFile(openDownloadFile);
                }
            }

            // 是否存在fileId目录
            String openFile = FOLDERDOWNLOAD_PATH + File.separator + strFiledId
                    + File.separator + strFileName;
            // State is computed only when <root>/<fileId>/<name> exists; otherwise it stays 0.
            if (FileUtils.isFileExist(openFile)) {
                String mCacheLocalErrorFile = getCacheMyCloudNetworkModelOne(strFiledId);
                if (!TextUtils.isEmpty(mCacheLocalErrorFile)) {
                    FileModel_NetworkDisk mFileModel_NetworkDisk = JSON.parseObject(mCacheLocalErrorFile, FileModel_NetworkDisk.class);
                    if (mFileModel_NetworkDisk != null) {
                        String strOpenFilePath = mFileModel_NetworkDisk.getFilePath();
                        // The recorded path must exist, and it is renamed to the cloud name so
                        // that a name changed on the server is applied locally. If the recorded
                        // file is missing, the state stays 0.
                        if (FileUtils.isFileExist(strOpenFilePath)) {
                            strOpenFilePath = FileUtils.renameFile(strOpenFilePath, strFileName);
                            // Baseline MD5 and counter are the values cached at the last download
                            // or upload. The local side counts as changed when the current MD5
                            // differs from the baseline, the server side when its counter differs
                            // from the cached one.
                            String strFileMD5_New = mFileModel_NetworkDisk.getFileMD5_Old();
                            String strFileMD5_Now = FileUtils.getFileMD5(strOpenFilePath);
                            String strMcounter_New = mFileModel_NetworkDisk.getMcounter();
                            boolean boolNoteChanged = false;
                            // Notes count as changed when the server's change count differs from
                            // the cached one, or when the local note data reports modifications.
                            if (intNoteChangeCount != mFileModel_NetworkDisk.getNoteChangeCount()) {
                                boolNoteChanged = true;
                            }

                            boolean boolNoteChanges = CADNoteInfoUtils.checkCADNoteInfoModified(openFile);

                            // Example: cached MD5 "a", current "b", counters equal, no note change
                            // gives state 2; both MD5 and counter differing gives 4; notes changed
                            // as well turn 2 into 21 and 4 into 41.
                            if (!strFileMD5_New.equalsIgnoreCase(strFileMD5_Now) && !strMcounter_New.equalsIgnoreCase(strMcounter)) {
                                if (!boolNoteChanges && !boolNoteChanged) {
                                    intFileState = 4;
                                } else {
                                    intFileState = 41;
                                }
                            } else if (!strMcounter_New.equalsIgnoreCase(strMcounter)) {
                                if (!boolNoteChanges && !boolNoteChanged) {
                                    intFileState = 3;
                                } else {
                                    intFileState = 31;
                                }
                            } else if (!strFileMD5_New.equalsIgnoreCase(strFileMD5_Now)) {
                                if (!boolNoteChanges && !boolNoteChanged) {
                                    intFileState = 2;
                                } else {
                                    intFileState = 21;
                                }
                            } else {
                                if (!boolNoteChanges && !boolNoteChanged) {
                                    intFileState = 1;
                                } else {
                                    intFileState = 11;
                                }
                            }
                            mFileModel_NetworkDisk.setFilePath(strOpenFilePath);
                            setCacheMyCloudNetworkModelOne(strFiledId, mFileModel_NetworkDisk.toString());
                        }
                    }
                } else {
                    // A file in the right place but with no record is taken as current: a record
                    // with its present MD5 and the server counter is created, and the state is 1.
                    FileModel_NetworkDisk mFileModel_NetworkDisk = new FileModel_NetworkDisk();
                    mFileModel_NetworkDisk.setMcounter(strMcounter);
                    mFileModel_NetworkDisk.setRefid(strRefid);
                    mFileModel_NetworkDisk.setFileId(strFiledId);
                    mFileModel_NetworkDisk.setFileName(strFileName);
                    mFileModel_NetworkDisk.setFilePath(openFile);
                    mFileModel_NetworkDisk.setFileMD5_Old(FileUtils.getFileMD5(openFile));
                    setCacheMyCloudNetworkModelOne(strFiledId, mFileModel_NetworkDisk.toString());
                    intFileState = 1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any exception leaves whatever state was reached, 0 if it occurred before the comparison.
        return intFileState;
    }

    /**
     * Only a successful move (request 121) matters: the file has left this folder, so the screen
     * closes with RESULT_OK. Other results and cancels are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 121) {//移动
            boolReturnValue = true;
            goBackForResult();
        }
    }

    /**
     * Separate dialog, cancel flag and request handle for note sync, so it cannot be confused with
     * the file transfer state.
     */
    private CustomDialogProgressLoading mCustomDialogLoadingNoteInfo = null;
    private boolean boolCancelLoadingNoteInfo = false;
    private Callback.Cancelable mHttpCancelableNoteInfo;
    /**
     * Media files referenced by the drawing's notes. An entry with an empty file key has not been
     * uploaded yet; m_UploadNoteIndex is the next entry to look at.
     */
    private List<CADNoteInfoChildFile> m_CADNoteInfoChildFileList = new ArrayList<CADNoteInfoChildFile>();
    private int m_UploadNoteIndex = -1;
    /**
     * Validity period sent with a new share; set to the second option when the share dialog is
     * built and updated on each choice.
     */
    private String defaultValidityTime = "";    //默认时间
    /**
     * Note visibility sent with a new share: 1 visible, 0 hidden. It keeps the last choice for
     * later share dialogs on this screen.
     */
    private int defaultNoteIsVisibility = 1; //默认0 不可见 1可见

    /**
     * The title is applied only when the dialog is first created; later calls reuse the dialog as
     * it is. Each show clears the note cancel flag.
     */
    private void showNoteInfoLoadingProgress(String strTitle) {
        try {
            boolCancelLoadingNoteInfo = false;
            if (mCustomDialogLoadingNoteInfo == null) {
                mCustomDialogLoadingNoteInfo = new CustomDialogProgressLoading.Builder(mContext).setTitle(strTitle).setCancelable(false).create();
                mCustomDialogLoadingNoteInfo.getCancelButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sets the cancel flag before anything else, so note callbacks that arrive
                        // afterwards return early; showUploadNoteInfoTips(2) then aborts the
                        // current request.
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
     * Dismisses the note dialog if it exists; exceptions are swallowed.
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
     * Ends every note sync. 0 means finished quietly, 1 means failed, 2 means cancelled (and
     * aborts the request). All paths close the note dialog and post message 1101 to redraw.
     */
    private void showUploadNoteInfoTips(int intTips) {
        hideNoteInfoLoadingProgress();
        String strTips = "";
        switch (intTips) {
            case 0:
                strTips = "";
                break;
            case 1:
                strTips = mContext.getString(R.string.cad_cmd_note_sync_error);
                break;
            case 2:
                if (mHttpCancelableNoteInfo != null) {
                    mHttpCancelableNoteInfo.cancel();
                }
                strTips = mContext.getString(R.string.cad_cmd_note_sync_cancel);
                break;
        }
        if (!TextUtils.isEmpty(strTips)) {
            ToastUtils.showToastPublic(strTips);
        }
        Message message = handlerFragmentChild
                .obtainMessage();
        message.what = 1101;
        // 同步出错时延迟刷新
        handlerFragmentChild.sendMessageDelayed(message, intTips % 2 * 2000);
    }

    /**
     * True when the list is null or empty, or when every entry has a file key; false as soon as
     * one entry has none.
     */
    private boolean checkUploadNoteInfoFileFinish(List<CADNoteInfoChildFile> mCADNoteInfoChildFileList) {
        if (mCADNoteInfoChildFileList != null && mCADNoteInfoChildFileList.size() > 0) {
            for (CADNoteInfoChildFile mCADNoteInfoChildFile : mCADNoteInfoChildFileList) {
                if (TextUtils.isEmpty(mCADNoteInfoChildFile.getFileKey())) {
                    return false;
                }
            }
            return true;
        } else {
            return true;
        }
    }

    /**
     * 批注同步步骤一，流程入口
     *
     * @param boolOnItemClick
     * @param mFileModel_networkDisk
     */
    final void syncNoteInfoCheck(boolean boolOnItemClick, FileModel_NetworkDisk mFileModel_networkDisk) {
        // Sync mode with a local copy (state above 0) first runs the upload pre-flight, so login,
        // storage and freeze codes stop the flow before notes are sent; on success it reaches
        // syncNoteInfoStart with boolFirstDownload false. Open mode, or state 0, goes straight to
        // a download-only note sync.
        if (!boolOnItemClick && mFileModel_networkDisk.getFileState() > 0) {
            String strFilePathDwg = mFileModel_networkDisk.getFilePath();
            getDrawingUploadCheck(boolOnItemClick, mFileModel_networkDisk, strFilePathDwg, true);
        } else {
            syncNoteInfoStart(boolOnItemClick, mFileModel_networkDisk, true);
        }
    }

    /**
     * 批注同步步骤二
     *
     * @param mFileModel_networkDisk
     */
    private void syncNoteInfoStart(boolean boolOnItemClick, final FileModel_NetworkDisk mFileModel_networkDisk, final boolean boolFirstDownload) {
        // Starts note sync after the file transfer dialogs are closed. The count is the server
        // change count, plus one when local note data exists: 0 with local notes gives 1 and
        // syncing runs; 0 without them ends at once through showUploadNoteInfoTips(0).
        hideDataLoadingProgress();
        hideProgressTask();
        String strFilePathDwg = mFileModel_networkDisk.getFilePath();
        int intCADNoteInfoCount = mFileModel_networkDisk.getNoteChangeCount();
        if (CADNoteInfoUtils.checkCADNoteInfoExists(strFilePathDwg)) {
            intCADNoteInfoCount++;
        }
        // Drawing types without note support always skip note sync, whatever the count.
        if (CADNoteInfoUtils.isSupportFileType_NoteInfo(strFilePathDwg) && intCADNoteInfoCount > 0) {
            showNoteInfoLoadingProgress(mContext.getString(R.string.cad_cmd_note_sync_loading));
            m_UploadNoteIndex = 0;
            m_CADNoteInfoChildFileList = CADNoteInfoUtils.getCADFileNoteInfoMediaFile(strFilePathDwg);
            // Media files need the OSS settings first, which getOSSConfigUpload fetches before
            // starting download and upload.
            if (m_CADNoteInfoChildFileList.size() > 0) {
                getOSSConfigUpload(mFileModel_networkDisk);
            } else {
                downloadNoteInfo(mFileModel_networkDisk, boolFirstDownload);
                // Without media, a first download only fetches notes and downloadNoteInfo ends the
                // flow; otherwise uploadNoteInfo starts at once without waiting and ends the flow
                // itself.
                if (!boolFirstDownload) {
                    uploadNoteInfo(mFileModel_networkDisk);
                }
            }
        } else {
            showUploadNoteInfoTips(0);
        }
    }

    /**
     * Fetches the OSS upload settings and stores them through AppOSSConfig.setAppOSSConfig. A
     * failed response still goes on with whatever settings were stored before; a network error
     * ends the sync with error tip 1 unless it was cancelled.
     */
    private void getOSSConfigUpload(final FileModel_NetworkDisk mFileModel_networkDisk) {
        BaseAPI.getOSSConfigUpload(new xUtilsCallBackCommon<String>() {
            @Override
            public void onSuccess(String result) {
                PublicResponseJSON mPublicResponseJSON = JSON.parseObject(result, PublicResponseJSON.class);
                if (mPublicResponseJSON != null && mPublicResponseJSON.isSuccess()) {
                    LogUtils.d("getOSSConfigUpload success=" + mPublicResponseJSON.getBizData());
                    AppOSSConfig mAppOSSConfig = JSON.parseObject(mPublicResponseJSON.getBizData(), AppOSSConfig.class);
                    AppOSSConfig.setAppOSSConfig(mAppOSSConfig);
                } else {
                    LogUtils.d("getOSSConfigUpload error=" + result);
                }
                // Download and upload are started together here, so neither waits for the other;
                // only the upload ends the flow in this path.
                downloadNoteInfo(mFileModel_networkDisk, false);
                uploadNoteInfo(mFileModel_networkDisk);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.d("getOSSConfigUpload error=" + ex.getMessage());
                if (boolCancelLoadingNoteInfo) {
                    return;
                }
                showUploadNoteInfoTips(1);
            }
        });
    }

    /**
     * Fetches the server's notes for the drawing and merges them into its local note data, then
     * tells the server the sync finished, ignoring that answer. Only a first download
     * (boolFirstDownload true) ends the flow here; otherwise uploadNoteInfo ends it.
     */
    private void downloadNoteInfo(final FileModel_NetworkDisk mFileModel_networkDisk, final boolean boolFirstDownload) {
        final String strFileId = mFileModel_networkDisk.getFileId();
        final String strFilePathDwg = mFileModel_networkDisk.getFilePath();
        BaseAPI.downloadNoteInfo(strFileId, strFilePathDwg,
                new xUtilsCallBackCommon<String>() {
                    @Override
                    public void onSuccess(String result) {
                        PublicResponseJSON mPublicResponseJSON = JSON.parseObject(result, PublicResponseJSON.class);
                        if (mPublicResponseJSON != null && mPublicResponseJSON.isSuccess()) {
                            LogUtils.d("downloadNoteInfo success=" + mPublicResponseJSON.getBizData());
                            List<CADNoteInfo> mListCADNoteInfo = JSON.parseArray(mPublicResponseJSON.getBizData(), CADNoteInfo.class);
                            CADNoteInfoUtils.syncCADNoteInfoByDownload(strFilePathDwg, mListCADNoteInfo);
                            BaseAPI.syncNoteInfoFinish(strFileId, new xUtilsCallBackCommon<String>() {
                                @Override
                                public void onSuccess(String result) {
                                }
                            });
                        } else {
                            LogUtils.d("downloadNoteInfo error=" + result);
                        }
                        // A cancelled sync was already ended by the cancel button, so nothing more
                        // is shown.
                        if (boolCancelLoadingNoteInfo) {
                            return;
                        } else {
                            if (boolFirstDownload) {
                                showUploadNoteInfoTips(0);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        LogUtils.d("downloadNoteInfo error=" + ex.getMessage());
                        if (boolCancelLoadingNoteInfo) {
                            return;
                        } else {
                            if (boolFirstDownload) {
                                showUploadNoteInfoTips(1);
                            }
                        }
                    }
                });
    }

    /**
     * Note download used before opening a file. On success or failure it always posts 301 with the
     * path, so the file opens even when merging the notes failed.
     */
    private void downloadNoteInfo_OpenFile(FileModel_NetworkDisk mFileModel_networkDisk) {
        final String strFileId = mFileModel_networkDisk.getFileId();
        final String strFilePathDwgOpen = mFileModel_networkDisk.getFilePath();
        BaseAPI.downloadNoteInfo(strFileId, strFilePathDwgOpen,
                new xUtilsCallBackCommon<String>() {
                    @Override
                    public void onSuccess(String result) {
                        PublicResponseJSON mPublicResponseJSON = JSON.parseObject(result, PublicResponseJSON.class);
                        if (mPublicResponseJSON != null && mPublicResponseJSON.isSuccess()) {
                            LogUtils.d("downloadNoteInfo_OpenFile success=" + mPublicResponseJSON.getBizData());
                            List<CADNoteInfo> mListCADNoteInfo = JSON.parseArray(mPublicResponseJSON.getBizData(), CADNoteInfo.class);
                            CADNoteInfoUtils.syncCADNoteInfoByDownload(strFilePathDwgOpen, mListCADNoteInfo);
                            BaseAPI.syncNoteInfoFinish(strFileId, new xUtilsCallBackCommon<String>() {
                                @Override
                                public void onSuccess(String result) {
                                }
                            });
                        } else {
                            ToastUtils.showToastPublic(mContext.getString(R.string.cad_cmd_note_sync_error));
                        }
                        Message message = handlerFragmentChild.obtainMessage();
                        message.what = 301;
                        message.obj = strFilePathDwgOpen;
                        handlerFragmentChild.sendMessage(message);
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        LogUtils.d("downloadNoteInfo_OpenFile error=" + ex.getMessage());
                        ToastUtils.showToastPublic(mContext.getString(R.string.cad_cmd_note_sync_error));
                        Message message = handlerFragmentChild.obtainMessage();
                        message.what = 301;
                        message.obj = strFilePathDwgOpen;
                        handlerFragmentChild.sendMessage(message);
                    }
                });
    }

    /**
     * Uploads the drawing's modified note records once every media file has a key; otherwise it
     * starts the media uploads, which call back here when done. A cancelled sync passes the first
     * check only to return at once.
     */
    private void uploadNoteInfo(final FileModel_NetworkDisk mFileModel_networkDisk) {
        final String strFileId = mFileModel_networkDisk.getFileId();
        final String strFilePathDwg = mFileModel_networkDisk.getFilePath();
        if (checkUploadNoteInfoFileFinish(m_CADNoteInfoChildFileList) || boolCancelLoadingNoteInfo) {
            if (boolCancelLoadingNoteInfo) {
                return;
            }
            List<CADNoteInfo> mListCADNoteInfo = CADNoteInfoUtils.getCADNoteInfoListAllModified(strFilePathDwg);
            for (CADNoteInfo mCADNoteInfo : mListCADNoteInfo) {
                // Each record gets the file id as a number; Long.parseLong throws
                // NumberFormatException when the id is not numeric.
                mCADNoteInfo.setFileId(Long.parseLong(strFileId));
            }
            mHttpCancelableNoteInfo = BaseAPI.uploadNoteInfo(strFileId, mListCADNoteInfo, new xUtilsCallBackCommon<String>() {
                @Override
                public void onSuccess(String result) {
                    PublicResponseJSON mPublicResponseJSON = JSON.parseObject(result, PublicResponseJSON.class);
                    if (mPublicResponseJSON != null) {
                        if (mPublicResponseJSON.isSuccess()) {
                            JSONObject mJsonObject = JSON.parseObject(mPublicResponseJSON.getBizData());
                            // The server's "noteList" is merged back into the local note data;
                            // when it cannot be parsed, an empty list is merged instead.
                            if (mJsonObject != null && mJsonObject.containsKey("noteList")) {
                                List<CADNoteInfo> mListCADNoteInfo = JSON.parseArray(mJsonObject.getString("noteList"), CADNoteInfo.class);
                                if (mListCADNoteInfo != null) {
                                    for (CADNoteInfo mCADNoteInfo : mListCADNoteInfo) {
                                        mCADNoteInfo.setFileId(Long.parseLong(strFileId));
                                    }
                                } else {
                                    mListCADNoteInfo = new ArrayList<CADNoteInfo>();
                                }
                                CADNoteInfoUtils.syncCADNoteInfoByUpload(strFilePathDwg, mListCADNoteInfo);
                            }
                            // The "fileInfo" counts are copied into the model and the cached
                            // record, so the next redraw shows the server's note count and size.
                            if (mJsonObject != null && mJsonObject.containsKey("fileInfo")) {
                                FileModel_NetworkDisk mFileModel_NetworkDisk = JSON.parseObject(mJsonObject.getString("fileInfo"), FileModel_NetworkDisk.class);
                                if (mFileModel_NetworkDisk != null) {
                                    mFileModel_networkDisk.setNoteChangeCount(mFileModel_NetworkDisk.getNoteChangeCount());
                                    mFileModel_networkDisk.setNoteCount(mFileModel_NetworkDisk.getNoteCount());
                                    mFileModel_networkDisk.setNoteSize(mFileModel_NetworkDisk.getNoteSize());
                                    setCacheMyCloudNetworkModelOne(mFileModel_networkDisk.getFileId(), mFileModel_networkDisk.toString());
                                }
                            }
                        }
                    }
                    if (boolCancelLoadingNoteInfo) {
                        return;
                    } else {
                        showUploadNoteInfoTips(0);
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    LogUtils.d("uploadNoteInfo error=" + ex.getMessage());
                    if (boolCancelLoadingNoteInfo) {
                        return;
                    } else {
                        showUploadNoteInfoTips(1);
                    }
                }
            });
        } else {
            // Restarts from the first entry; entries that already have a key are skipped by
            // uploadFileToOSSTask.
            m_UploadNoteIndex = 0;
            uploadFileToOSSTask(mFileModel_networkDisk);
        }
    }

    /**
     * Walks m_CADNoteInfoChildFileList from m_UploadNoteIndex. For three entries where the second
     * already has a key: the first is uploaded, the second skipped, the third uploaded, then the
     * index reaches 3 and the list is saved.
     */
    private void uploadFileToOSSTask(FileModel_NetworkDisk mFileModel_networkDisk) {
        String strFilePathDwg = mFileModel_networkDisk.getFilePath();
        String strLocalFilePath = null;
        if (!boolCancelLoadingNoteInfo && m_CADNoteInfoChildFileList.size() > 0 && (m_CADNoteInfoChildFileList.size() > m_UploadNoteIndex) && m_UploadNoteIndex >= 0) {
            String strFilePathMedia = m_CADNoteInfoChildFileList.get(m_UploadNoteIndex).getPath();
            if (TextUtils.isEmpty(m_CADNoteInfoChildFileList.get(m_UploadNoteIndex).getFileKey())) {
                // The local path is the drawing's note folder plus the entry's relative path; the
                // OSS key is derived from the relative path.
                strLocalFilePath = ApplicationStone.getInstance().getCADFileNoteSavePath(strFilePathDwg) + strFilePathMedia;
                String strOSSKey = CADNoteInfoUtils.getCADNoteInfoUploadFileKey(strFilePathMedia);
                uploadFileToOSS(mFileModel_networkDisk, strLocalFilePath, strOSSKey);
            } else {
                m_UploadNoteIndex++;
                uploadFileToOSSTask(mFileModel_networkDisk);
            }
        } else {
            // Writes the keys back into the note data, then re-enters uploadNoteInfo, which now
            // finds every key set and uploads the records. A cancel also lands here, and
            // uploadNoteInfo then returns.
            CADNoteInfoUtils.setCADFileNoteInfoMediaFile(strFilePathDwg, m_CADNoteInfoChildFileList);
            uploadNoteInfo(mFileModel_networkDisk);
        }
    }

    /**
     * Uploads one media file and stores the handle so a cancel can abort it. Success saves the key
     * on the current entry and moves on; an error ends the sync with tip 1 and leaves the index
     * unchanged.
     */
    private void uploadFileToOSS(final FileModel_NetworkDisk mFileModel_networkDisk, String localFile, final String mKey) {
        mHttpCancelableNoteInfo = BaseAPI.uploadFileByOSS(localFile, mKey, new xUtilsCallBackCommon<String>() {

            @Override
            public void afterRequest(UriRequest request) throws Throwable {
                super.afterRequest(request);
            }

            @Override
            public void onSuccess(String result) {
                LogUtils.d("uploadFileByOSS success=" + result);
                m_CADNoteInfoChildFileList.get(m_UploadNoteIndex).setFileKey(mKey);
                m_UploadNoteIndex++;
                uploadFileToOSSTask(mFileModel_networkDisk);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.d("uploadFileByOSS error=" + ex.getMessage());
                if (boolCancelLoadingNoteInfo) {
                    return;
                } else {
                    showUploadNoteInfoTips(1);
                }
            }
        });
    }

    /**
     * 分享文件，如果文件状态异常，需提醒用户同步，否则直接获取有效期列表
     *
     * @param fileModel_networkDisk 单个文件信息
     */
    private void shareFiles(final FileModel_NetworkDisk fileModel_networkDisk) {
        // States above 1 (2, 3, 4, 11, 21, 31, 41) mean local and server differ, so the user
        // chooses between syncing first (positive) and sharing the current server version
        // (negative). States 0 and 1, or a null model, go straight to the period list.
        if (fileModel_networkDisk != null && fileModel_networkDisk.getFileState() > 1) {
            MikyouCommonDialog mCommonDialog = new MikyouCommonDialog(mContext,
                    getString(R.string.cloud_file_share_title),
                    getString(R.string.cloud_file_share_tips),
                    getString(R.string.cloud_file_share_sync),
                    getString(R.string.cloud_file_share_now), true)
                    .setOnDiaLogListener(new MikyouCommonDialog.OnDialogListener() {
                        @Override
                        public void dialogPositiveListener(View v, DialogInterface dialog, int which) {
                            syncNetworkFiles(false, fileModel_networkDisk);
                        }

                        @Override
                        public void dialogNegativeListener(View v, DialogInterface dialog, int which) {
                            getShareValidityTimeList(fileModel_networkDisk);
                        }
                    });
            mCommonDialog.setDialogView(LayoutInflater.from(mContext).inflate(R.layout.dialog, null, false));
            mCommonDialog.showDialogForWidth(0.8F);
        } else {
            getShareValidityTimeList(fileModel_networkDisk);
        }
    }

    /**
     * 分享处理，选择有效期等问题
     *
     * @param fileModel_networkDisk
     * @param listShareTimeSetting
     */
    private void shareFilesDialog(final FileModel_NetworkDisk fileModel_networkDisk, final List<String> listShareTimeSetting) {
        // Builds one radio button per period. For ["-1", "7", "30"] the labels are the "forever"
        // text, "7" plus the day text and "30" plus the day text, and "7" is preselected. A
        // one-item list preselects nothing and defaultValidityTime keeps its previous value.
        final MikyouCommonDialog shareDialog = new MikyouCommonDialog(mContext, R.layout.dialog_custom_cloud_share, "", false);
        //动态配置时间
        RadioGroup mRadioGroup = (RadioGroup) shareDialog.getDialogView().findViewById(R.id.validityTimeRadioGroup);
        for (int i = 0; i < listShareTimeSetting.size(); i++) {
            RadioButton radioButton = new RadioButton(mContext);
            // Button ids equal list indexes, which lets the change listener read the period with
            // listShareTimeSetting.get(checkedId).
            radioButton.setId(i);
            if ("-1".equals(listShareTimeSetting.get(i))) {
                radioButton.setText(getString(R.string.forever));
            } else {
                radioButton.setText(listShareTimeSetting.get(i) + getString(R.string.datetime_day));
            }
            //默认选中第二项
            if (i == 1) {
                defaultValidityTime = listShareTimeSetting.get(i);
                radioButton.setChecked(true);
            } else {
                radioButton.setChecked(false);
            }
            // The first button gets the left background, the last the right one and the others the
            // center one; a single button gets the left one.
            if (i == 0) {
                radioButton.setBackgroundResource(R.drawable.selector_radiobutton_tab_choose_left);
            } else if (i == listShareTimeSetting.size() - 1) {
                radioButton.setBackgroundResource(R.drawable.selector_radiobutton_tab_choose_right);
            } else {
                radioButton.setBackgroundResource(R.drawable.selector_radiobutton_tab_choose_center);
            }
            radioButton.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
            radioButton.setTextColor(mContext.getResources().getColorStateList(R.color.selector_text_black2blue));
            radioButton.setTextSize(16);
            radioButton.setGravity(Gravity.CENTER);
            int padding = DeviceUtils.dip2Px(mContext, 10);
            radioButton.setPadding(padding, padding, padding, padding);
            mRadioGroup.addView(radioButton);
            // Layout params exist only after addView; weight 1 splits the group's width evenly
            // among the buttons.
            RadioGroup.LayoutParams layoutParams = (RadioGroup.LayoutParams) radioButton.getLayoutParams();
            layoutParams.weight = 1;
            radioButton.setLayoutParams(layoutParams);
        }
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                defaultValidityTime = listShareTimeSetting.get(checkedId);
            }
        });

        RadioGroup mRadioGroupNoteInfoState = (RadioGroup) shareDialog.getDialogView().findViewById(R.id.radioGroupNoteInfoState);
        // Restores the last visibility choice made on this screen.
        if (defaultNoteIsVisibility == 1) {
            mRadioGroupNoteInfoState.check(R.id.radioButtonVisible);
        } else {
            mRadioGroupNoteInfoState.check(R.id.radioButtonGone);
        }
        mRadioGroupNoteInfoState.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radioButtonGone:
                        defaultNoteIsVisibility = 0;
                        break;
                    case R.id.radioButtonVisible:
                        defaultNoteIsVisibility = 1;
                        break;
                }
            }
        });

        // The visibility choice is enabled only for file types that support notes; the current
        // value is sent with the share either way.
        if (CADNoteInfoUtils.isSupportFileType_NoteInfo(fileModel_networkDisk.getFileName())) {
            ViewHelperUtils.setViewEnabled(mRadioGroupNoteInfoState, true);
            ViewHelperUtils.setViewEnabled(shareDialog.getDialogView().findViewById(R.id.radioButtonVisible), true);
            ViewHelperUtils.setViewEnabled(shareDialog.getDialogView().findViewById(R.id.radioButtonGone), true);
            ViewHelperUtils.setViewEnabled(shareDialog.getDialogView().findViewById(R.id.viewNoteSetting), true);
        } else {
            ViewHelperUtils.setViewEnabled(mRadioGroupNoteInfoState, false);
            ViewHelperUtils.setViewEnabled(shareDialog.getDialogView().findViewById(R.id.radioButtonVisible), false);
            ViewHelperUtils.setViewEnabled(shareDialog.getDialogView().findViewById(R.id.radioButtonGone), false);
            ViewHelperUtils.setViewEnabled(shareDialog.getDialogView().findViewById(R.id.viewNoteSetting), false);
        }


        //创建分享
        shareDialog.getDialogView().findViewById(R.id.buttonShareCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismissDialog();
            }
        });
        shareDialog.getDialogView().findViewById(R.id.buttonShareOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog and creates the share with the period and visibility selected
                // at that moment.
                shareDialog.dismissDialog();
                createShare(fileModel_networkDisk, defaultValidityTime, defaultNoteIsVisibility);
            }
        });
        shareDialog.showDialogForWidth(0.8F);
    }

    //获取可选择的链接有效期
    private void getShareValidityTimeList(final FileModel_NetworkDisk fileModel_networkDisk) {
        // Loads the allowed share periods. A null list becomes empty, so the dialog opens without
        // period buttons. A failed response is handed to AppException.handleAccountException; a
        // network error shows a toast.
        showDataLoadingProgress();
        BaseAPI.getPeriods(new xUtilsCallBackCommon<String>() {
            @Override
            public void onSuccess(String result) {
                hideDataLoadingProgress();
                PublicResponseJSON mPublicResponseJSON = JSON.parseObject(result, PublicResponseJSON.class);
                if (mPublicResponseJSON != null && mPublicResponseJSON.isSuccess()) {
                    List<String> list = JSON.parseArray(mPublicResponseJSON.getBizData(), String.class);
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    shareFilesDialog(fileModel_networkDisk, list);
                } else {
                    AppException.handleAccountException(mContext, mPublicResponseJSON);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hideDataLoadingProgress();
                Log.e("Alex", "Validity Time onError = " + ex.getMessage());
                ToastUtils.showToastPublic(getString(R.string.toast_error));
            }
        });
    }

    //创建分享
    private void createShare(final FileModel_NetworkDisk fileModel_networkDisk, final String validity_time, final int isVisibility) {
        // Creates the share and passes the returned "content" text to the system share sheet,
        // using "" when it is missing. A failed response goes to
        // AppException.handleAccountException; a parse error or network error shows a generic
        // toast.
        showDataLoadingProgress();
        BaseAPI.createShare(fileModel_networkDisk.getFileId(), validity_time, isVisibility, new xUtilsCallBackCommon<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                hideDataLoadingProgress();
                try {
                    PublicResponseJSON mPublicResponseJSON = JSON.parseObject(result, PublicResponseJSON.class);
                    if (mPublicResponseJSON != null && mPublicResponseJSON.isSuccess()) {
                        JSONObject mJsonObject = JSON.parseObject(mPublicResponseJSON.getBizData());
                        String strTxt = mJsonObject.getString("content");
                        if (TextUtils.isEmpty(strTxt)) {
                            strTxt = "";
                        }
                        ShareUtils mShareUtils = new ShareUtils(mContext);
                        mShareUtils.shareToSystem(FileDetailMyCloudActivity.this, strTxt, mContext.getResources().getString(R.string.share_dwg));
                    } else {
                        AppException.handleAccountException(mContext, mPublicResponseJSON);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showToastPublic(getString(R.string.toast_error));
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                hideDataLoadingProgress();
                ToastUtils.showToastPublic(getString(R.string.toast_error));
            }
        });
    }


}
