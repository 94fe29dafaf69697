package com.stone.app.ui.activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.hxt.bvnhpo.R;
import com.rensabex.JNIMethodCall;
import com.rensabex.JNINotifyParamsModel;
import com.stone.app.AppThreadManager;
import com.stone.app.ApplicationStone;
import com.stone.app.model.CADNoteInfoChildFile;
import com.stone.app.model.CADNoteInfoUtils;
import com.stone.app.model.QuickCommendModel;
import com.stone.app.sharedpreferences.AppSharedPreferences;
import com.stone.app.ui.adapter.QuickCommendAdapter;
import com.stone.app.ui.base.BaseActivity;
import com.stone.app.ui.view.PopupWindowsCAD_NoteImageList;
import com.stone.app.ui.view.PopupWindowsCAD_NoteSetting;
import com.stone.tools.DateUtils;
import com.stone.tools.FileUtils;
import com.stone.tools.InputKeyBoardTools;
import com.stone.tools.MikyouCommonDialog;
import com.stone.voice.MediaManagerUtil;
import java.util.ArrayList;
import java.util.List;

public class CADFilesActivity extends BaseActivity implements InputKeyBoardTools.OnSoftKeyboardChangeListener{
    private Context mContext=null;
    public static View layoutMenusNew = null;
    public String m_OpenFilePath_Current="";
    public boolean  isOcfFile=false;
    public int      intCurrentOpenModeValue=1;
    private View    cmdTableMainMenus=null;

    /****浏览层的相关信息,start****/
    private View viewTopBack;
    private MikyouCommonDialog m_MikyouCommonDialog_Current;
    /*****浏览层的相关信息,end*****/

    /*****当前文件备注的相关内容*****/
    private PopupWindowsCAD_NoteSetting layoutViewNoteSetting;
    private String m_CADNoteVoicePath ="";
    private String m_strFilePathVoice_Real="";
    private List<CADNoteInfoChildFile> temp_cadNoteInfoChildFileList=new ArrayList<>();
    private List<CADNoteInfoChildFile> m_CADNoteImageList =new ArrayList<>();
    private List<CADNoteInfoChildFile> m_CADNoteImageListOld =new ArrayList<>();
    private int intNoteImageEditIndex=-1;
    private PopupWindowsCAD_NoteImageList mPopupWindowsCAD_NoteImageShow;

    /****快捷命令的相关内容,start****/
    private RecyclerView quickCommendRecyclerView;
    private QuickCommendAdapter quickCommendAdapter;
    private List<QuickCommendModel> quickCommendList=new ArrayList<>();
    /*****快捷命令的相关内容,end*****/

    /*****VIP提示信息的相关内容******/
    private FrameLayout viewRegisterVipTips;
    private ImageView  imageViewVipTipsClose;
    private Button     buttonLoginRegister;
    private TextView   textViewSeeDetailed;
    /*****VIP提示信息的相关内容******/

    @Override
    protected boolean isRegisterEventBus() {
        // This screen takes part in the event bus.
        return true;
    }

    public void showNoteSettingView(JNINotifyParamsModel loJNINotifyParamsModel){
        try {
            // Any open setting popup is closed first. A new one is shown only when flags is above
            // 0.
            layoutViewNoteSetting.close();
            if (loJNINotifyParamsModel!=null && loJNINotifyParamsModel.getFlags()>0) {
                layoutViewNoteSetting.show(loJNINotifyParamsModel.getFlags(), loJNINotifyParamsModel.getParmInt1(), loJNINotifyParamsModel.getParmInt2(), loJNINotifyParamsModel.getParmInt3());
                layoutViewNoteSetting.setPopupWindowsCADNoteSetting_Click(new PopupWindowsCAD_NoteSetting.PopupWindowsCADNoteSetting_ClickInterface() {
                    @Override
                    public void onNoteCopy() {
                        ApplicationStone.getInstance().getJNIMethodCall().OnExecuteCommand("CMD_NOTE_COPY");
                    }

                    @Override
                    public void onNoteDelete() {
                        showNoteDeleteTips();
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void showNoteDeleteTips(){
        m_MikyouCommonDialog_Current=new MikyouCommonDialog(mContext,mContext.getString(R.string.cad_cmd_note_delete_tips),
                "",mContext.getString(R.string.ok),mContext.getString(R.string.cancel),false,true).setOnDiaLogListener(new MikyouCommonDialog.OnDialogListener() {
            @Override
            public void dialogPositiveListener(View contentLayout, DialogInterface dialog, int which) {
                // The note is erased only when the user confirms. Cancel does nothing.
                ApplicationStone.getInstance().getJNIMethodCall().OnExecuteCommand("CMD_NOTE_ERASE");
            }

            @Override
            public void dialogNegativeListener(View contentLayout, DialogInterface dialog, int which) {
            }
        });
        m_MikyouCommonDialog_Current.showDialog();
    }

    /***备注语音处理相关内容************/
    private void noteVoiceADD(String filePath, float fLength){
        // The recording is renamed to its upload name and then moved into this drawing's note
        // folder. The native side only gets the new name and the length rounded to a whole number,
        // for example 3.6 becomes 4.
        String filePath_new= CADNoteInfoUtils.getCADNoteInfoUploadFileName(filePath);
        FileUtils.moveFileTo(FileUtils.renameFile(filePath,filePath_new), ApplicationStone.getInstance().getCADFileNoteSavePath(m_OpenFilePath_Current));
        ApplicationStone.getInstance().getJNIMethodCall().SetNoteViocePath(filePath_new,Math.round(fLength));
    }

    private void noteVoiceShow(JNINotifyParamsModel loJNINotifyParamsModel){
        m_CADNoteVoicePath=loJNINotifyParamsModel.getParmString1();
        String fKey=loJNINotifyParamsModel.getParmString2();
        m_strFilePathVoice_Real = ApplicationStone.getInstance().getCADFileNoteSavePath(m_OpenFilePath_Current) +m_CADNoteVoicePath;
        // A download is started only when a path and a key are both given and the file is not on
        // disk. In every other case playback is tried, and an empty path stops playback.
        if (!TextUtils.isEmpty(m_CADNoteVoicePath) && !TextUtils.isEmpty(fKey) && !FileUtils.isFileExist(m_strFilePathVoice_Real)){
            List<String> lsFkeys=new ArrayList<>();
            lsFkeys.add(fKey);
            CADNoteInfoUtils.getOSSConfigDownload(m_OpenFilePath_Current,lsFkeys);
        }else{
            noteVoicePlay();
        }
    }
    private void noteVoicePlay(){
        if(TextUtils.isEmpty(m_CADNoteVoicePath)){
            m_strFilePathVoice_Real="";
            MediaManagerUtil.stop();
        }else{
            ApplicationStone.getInstance().getJNIMethodCall().PlayCurrentVoiceNote();
            m_strFilePathVoice_Real = ApplicationStone.getInstance().getCADFileNoteSavePath(m_OpenFilePath_Current) +m_CADNoteVoicePath;
            MediaManagerUtil.playSound(m_strFilePathVoice_Real, new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // The real path is cleared when the clip finishes, so it is non-empty only
                    // while a clip started here is playing.
                    m_strFilePathVoice_Real="";
                }
            });
        }
    }
    /***备注语音处理相关内容************/

    /***备注图片处理相关内容************/
    private void notePictureSelect(int maxCount) {
        Intent intent=new Intent(mContext, ImageChooseActivity.class);
        intent.putExtra("extra_image_count_max", maxCount);
        // With a limit of 1, the picker is also told to allow only a single selection.
        if(maxCount==1){
            intent.putExtra("listDataFileModelsSelected_only",true);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 171 identifies this pick when the result comes back.
        startActivityForResult(intent,171);
    }

    private  void notePictureADD_Step1(ArrayList<String> listDataFileModelsSelected) {
        if (listDataFileModelsSelected!=null && listDataFileModelsSelected.size()>0) {
            showLoadingProgressPublic();
            temp_cadNoteInfoChildFileList=new ArrayList<>();
            // The Handler is built on the calling thread, so its handleMessage runs there and can
            // touch the views. The worker thread only fills the list.
            final Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == 0) {
                        hideLoadingProgressPublic();
                        notePictureADD_Step2(temp_cadNoteInfoChildFileList);
                    }
                    super.handleMessage(msg);
                }
            };
            AppThreadManager.getInstance().start(new Runnable() {
                @Override
                public void run() {
                    try {
                        for (String filePath:listDataFileModelsSelected){
                            temp_cadNoteInfoChildFileList.add(CADNoteInfoUtils.getCADNoteInfoFileModelAdd(m_OpenFilePath_Current,filePath));
                        }
                        // Message 0 is sent on success and on failure, so the loading progress is
                        // always hidden. After a failure, step 2 gets whatever items were added
                        // before the error.
                        handler.obtainMessage(0).sendToTarget();
                    }catch (Throwable e){
                        e.printStackTrace();
                        handler.obtainMessage(0).sendToTarget();
                    }
                }
            });
        } else {
            // If nothing was picked and no images exist yet, the pending native keyword is
            // cancelled rather than left open.
            if(m_CADNoteImageList==null || m_CADNoteImageList.size()<1){
                ApplicationStone.getInstance().getJNIMethodCall().OnCancelKeyWord();
            }
        }
    }

    private  void notePictureADD_Step2(List<CADNoteInfoChildFile> cadNoteInfoChildFiles) {
        if (mPopupWindowsCAD_NoteImageShow!=null){
            // The popup's current data is read first so that deletions made in the popup are not
            // undone.
            m_CADNoteImageList=mPopupWindowsCAD_NoteImageShow.getData();
        }
        if (m_CADNoteImageList ==null){
            m_CADNoteImageList =new ArrayList<>();
        }
        if (cadNoteInfoChildFiles!=null && cadNoteInfoChildFiles.size()>0) {
            if (cadNoteInfoChildFiles.size()>0){
                // In edit mode only the first picked file is used. It replaces the edited slot and
                // takes over that slot's comment. Otherwise all picked files are appended.
                if(intNoteImageEditIndex>=0){
                    cadNoteInfoChildFiles.get(0).setComment(m_CADNoteImageList.get(intNoteImageEditIndex).getComment());
                    m_CADNoteImageList.set(intNoteImageEditIndex,cadNoteInfoChildFiles.get(0));
                }else {
                    for (CADNoteInfoChildFile cadNoteInfoChildFile : cadNoteInfoChildFiles) {
                        m_CADNoteImageList.add(cadNoteInfoChildFile);
                    }
                }
            }
        }
        showNoteImageView(viewTopBack,m_CADNoteImageList);
    }

    private void notePictureShow(JNINotifyParamsModel loJNINotifyParamsModel){
        try {
            m_CADNoteImageList = new ArrayList<>();
            m_CADNoteImageListOld = new ArrayList<>();
            List<String> lsFkeys = new ArrayList<>();
            if (!TextUtils.isEmpty(loJNINotifyParamsModel.getParmString1())) {
                // Each string gets a trailing space before splitting because String.split drops
                // trailing empty pieces; the space keeps the last slot, so the comment and key
                // arrays stay as long as the path array even when the last comment is empty. Each
                // piece is trimmed, which removes the space again.
                String pictPath = loJNINotifyParamsModel.getParmString1() + " ";
                String pictComm = loJNINotifyParamsModel.getParmString2() + " ";
                String pictkeys = loJNINotifyParamsModel.getParmString3() + " ";
                String[] pictPaths = pictPath.split(PopupWindowsCAD_NoteImageList.NOTEPICTUR_SUFFIX);
                String[] pictComms = pictComm.split(PopupWindowsCAD_NoteImageList.NOTEPICTUR_SUFFIX);
                String[] pictkey = pictkeys.split(PopupWindowsCAD_NoteImageList.NOTEPICTUR_SUFFIX);
                // Comments and keys are matched to paths by position among the non-blank paths
                // only, because index advances only when a path is kept.
                int index = 0;
                if (pictPaths != null && pictPaths.length > 0) {
                    for (String WebNotePic : pictPaths) {
                        if (!TextUtils.isEmpty(WebNotePic.trim())) {
                            CADNoteInfoChildFile cadNoteInfoChildFile = new CADNoteInfoChildFile();
                            cadNoteInfoChildFile.setFilePath_Real(ApplicationStone.getInstance().getCADFileNoteSavePath(m_OpenFilePath_Current) + WebNotePic.trim());
                            cadNoteInfoChildFile.setPath(WebNotePic.trim());
                            cadNoteInfoChildFile.setFileKey(pictkey[index].trim());
                            cadNoteInfoChildFile.setComment(pictComms[index].trim());
                            m_CADNoteImageList.add(cadNoteInfoChildFile);
                            // The old list holds the same objects as the current list. On save it
                            // tells the native side which paths to remove before the current set
                            // is written back.
                            m_CADNoteImageListOld.add(cadNoteInfoChildFile);
                            // Images missing on disk still go into the list. Their keys are
                            // gathered for a single download request.
                            if (!FileUtils.isFileExist(cadNoteInfoChildFile.getFilePath_Real())) {
                                lsFkeys.add(cadNoteInfoChildFile.getFileKey());
                            }
                            index++;
                        }
                    }
                }
            }
            if (lsFkeys.size() > 0) {
                CADNoteInfoUtils.getOSSConfigDownload(m_OpenFilePath_Current, lsFkeys);
            }
            showNoteImageView(viewTopBack, m_CADNoteImageList);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void showNoteImageView(View parentSide, List<CADNoteInfoChildFile> cadNoteInfoChildFiles) {
        // The popup and its listeners are created only once. Later calls only refresh its data.
        if(mPopupWindowsCAD_NoteImageShow==null){
            mPopupWindowsCAD_NoteImageShow =new PopupWindowsCAD_NoteImageList(mContext,parentSide,cadNoteInfoChildFiles);
            mPopupWindowsCAD_NoteImageShow.setPopupSelect(new PopupWindowsCAD_NoteImageList.PopupNoteImageItemInterface() {
                @Override
                public void onPopupEditItem(View view, int position) {
                    // Remembering the position turns the next single-image pick into a replace
                    // instead of an add.
                    intNoteImageEditIndex=position;
                    notePictureSelect(1);
                }

                @Override
                public void onPopupDeleteItem(View view, int position) {
                    intNoteImageEditIndex=-1;
                    m_CADNoteImageList.remove(position);
                    mPopupWindowsCAD_NoteImageShow.refreshData(m_CADNoteImageList);
                }

                @Override
                public void onPopupButtonClick(View view, int position, int dataSize) {
                    intNoteImageEditIndex=-1;
                    if (position==0){
                        mPopupWindowsCAD_NoteImageShow.close();
                    }else if (position==1){
                        // The picker limit is the number of free slots. For example, a maximum of
                        // 9 with 4 shown allows 5 more.
                        notePictureSelect(PopupWindowsCAD_NoteImageList.NOTEPICTUREMAX-dataSize);
                    }else if (position==2){
                        /**
                         * 0.先删除所有图片
                         * 1.备注图片保存到动态库缓存
                         * 2.备注图片备注信息保存到动态库缓存
                         */
                        if(m_CADNoteImageListOld!=null && m_CADNoteImageListOld.size()>0){
                            for (CADNoteInfoChildFile cadNoteInfoChildFile:m_CADNoteImageListOld){
                                ApplicationStone.getInstance().getJNIMethodCall().RomeveNotePicturePath(cadNoteInfoChildFile.getPath());
                            }
                        }
                        if (m_CADNoteImageList!=null && m_CADNoteImageList.size()>0) {
                            // intIndex gives the native side each picture's position, so the saved
                            // order is the list order, starting at 0.
                            int intIndex=0;
                            for (CADNoteInfoChildFile cadNoteInfoChildFile:m_CADNoteImageList){
                                ApplicationStone.getInstance().getJNIMethodCall().SetNotePicturePath(cadNoteInfoChildFile.getPath(),intIndex);
                                ApplicationStone.getInstance().getJNIMethodCall().SetNotePictureComment(cadNoteInfoChildFile.getPath(),cadNoteInfoChildFile.getComment());
                                intIndex++;
                            }
                        }
                        mPopupWindowsCAD_NoteImageShow.close();
                        ApplicationStone.getInstance().getJNIMethodCall().OnFinishKeyWord();
                    }
                }

                @Override
                public void onDismiss() {
                    // Dismissing the popup drops both lists, so the next show starts from the
                    // native data.
                    m_CADNoteImageList =new ArrayList<>();
                    m_CADNoteImageListOld =new ArrayList<>();
                }
            });
        }else {
            mPopupWindowsCAD_NoteImageShow.refreshData(m_CADNoteImageList);
        }
        mPopupWindowsCAD_NoteImageShow.show();
        // The list is applied again 200 ms after show, in addition to the refresh before it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mPopupWindowsCAD_NoteImageShow.refreshData(m_CADNoteImageList);
            }
        },200);
    }
    /***备注图片处理相关内容************/


    /****快捷命令的相关内容,start****/
    private void initQuickCommandView() {
        quickCommendRecyclerView =  findViewById(R.id.quickCommendRecyclerView);
        // The grid has 8 columns per row.
        quickCommendRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 8, GridLayoutManager.VERTICAL, false));
        quickCommendAdapter = new QuickCommendAdapter(mContext, quickCommendList);
        quickCommendRecyclerView.setAdapter(quickCommendAdapter);
    }


    /**
     * 获取指定打开模式下的快捷命令数据。
     */
    private void getQuickCommendByOpenMode(int OpenMode){
        QuickCommendModel model = new QuickCommendModel(R.drawable.icon_quickcmd_open, "CMD_OPEN", System.currentTimeMillis());
        // This clears the old list object before the field is pointed at the stored list for this
        // mode.
        quickCommendList.clear();
        quickCommendList = AppSharedPreferences.getInstance().getQuickCommendList(OpenMode,this);
        // When no commands are stored for this mode, the default open command is saved and used,
        // and the bar stays hidden.
        if (quickCommendList.isEmpty()){
            AppSharedPreferences.getInstance().saveQuickCommend(this,model,OpenMode);
            quickCommendList.add(model);
            quickCommendRecyclerView.setVisibility(View.GONE);
        }else {
            showQuickCommend();
        }
        quickCommendAdapter.setOpenQuickCommend(model);
        quickCommendAdapter.setOpenFileMode(OpenMode);
        // The adapter's open status decides whether it shows the full list or only its
        // open-command list.
        if (quickCommendAdapter.getOpenStatus()){
            quickCommendAdapter.replaceAll(quickCommendList);
        }else {
            quickCommendAdapter.replaceAll(quickCommendAdapter.getOpenQucikCommend());
        }
    }

    /**
     *调用此方法去刷新快捷命令。
     */
    private void refreshQuickCommand(View v,String CommendKey,int iconRes,String functionPointId){
        boolean quickCommandStatus =  AppSharedPreferences.getInstance().getQuickCommandStatus();
        // A command is recorded only when the view has no tag, the key is not empty, quick
        // commands are enabled and neither 3D-mode button is visible. Otherwise only the analytics
        // event is sent.
        if(v.getTag()==null && !TextUtils.isEmpty(CommendKey) && quickCommandStatus
                && findViewById(R.id.imageButtonCmd_view3d_mode).getVisibility() == View.GONE
                && findViewById(R.id.imageButtonCmd_new_view3d_mode).getVisibility() == View.GONE){
            QuickCommendModel model = new QuickCommendModel();
            model.setTime(System.currentTimeMillis());
            model.setCommendKey(CommendKey);
            model.setIconRes(iconRes);
            model.setFunctionPointId(functionPointId);
            // The command is stored under the current open mode and the list is reloaded from
            // storage, so the bar shows the saved order.
            AppSharedPreferences.getInstance().saveQuickCommend(this,model,intCurrentOpenModeValue);
            quickCommendList = AppSharedPreferences.getInstance().getQuickCommendList(intCurrentOpenModeValue,this);
            if (quickCommendAdapter.getOpenStatus()){
                quickCommendAdapter.replaceAll(quickCommendList);
            }else {
                quickCommendAdapter.replaceAll(quickCommendAdapter.getOpenQucikCommend());
            }
            showQuickCommend();
        }else {
            JNIMethodCall.setUmengDataAnalysis("CMD_QUICK_COMMAND");
        }
    }

    /**
     * 是否展示快捷命令
     */
    private void showQuickCommend() {
        boolean quickCommandStatus =  AppSharedPreferences.getInstance().getQuickCommandStatus();
        if (quickCommandStatus){
            quickCommendRecyclerView.setVisibility(View.VISIBLE);
            // The bar is hidden for OCF files, in 3D mode, when fewer than 2 commands exist (for
            // example only the default open command), and when both menu layouts are hidden.
            if (isOcfFile || findViewById(R.id.imageButtonCmd_view3d_mode).getVisibility() == View.VISIBLE
                    || findViewById(R.id.imageButtonCmd_new_view3d_mode).getVisibility() == View.VISIBLE
                    || quickCommendList.size() < 2 || ((cmdTableMainMenus.getVisibility() == View.GONE || cmdTableMainMenus.getVisibility() == View.INVISIBLE) &&
                    (layoutMenusNew.getVisibility() == View.GONE|| layoutMenusNew.getVisibility() == View.INVISIBLE))){
                quickCommendRecyclerView.setVisibility(View.GONE);
            }
        }else {
            quickCommendRecyclerView.setVisibility(View.GONE);
        }
    }
    /*****快捷命令的相关内容,end*****/


    /******VIP提示信息的相关内容******/

    private void initVipTipsView() {
        viewRegisterVipTips = findViewById(R.id.viewRegisterVipTips);
        imageViewVipTipsClose = findViewById(R.id.imageViewVipTipsClose);
        buttonLoginRegister = findViewById(R.id.buttonLoginRegister);
        textViewSeeDetailed = findViewById(R.id.textViewSeeDetailed);
        textViewSeeDetailed.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        imageViewVipTipsClose.setOnClickListener(registerVIPTipsListener);
        buttonLoginRegister.setOnClickListener(registerVIPTipsListener);
        textViewSeeDetailed.setOnClickListener(registerVIPTipsListener);
        showVipTipsView();
    }

    private void showVipTipsView() {
        int show_register = AppSharedPreferences.getInstance().getAppParams().getShowRegisteButton();
        // A value of 0 hides the tip regardless of login state.
        if (show_register == 0){
            viewRegisterVipTips.setVisibility(View.GONE);
            return;
        }
        if (checkUserLogin()){
            viewRegisterVipTips.setVisibility(View.GONE);
        }else {
            // A close time of 0 is the default when the tip was never closed.
            long closeTime = AppSharedPreferences.getInstance().getLongValue("vipTipsCloseTime", 0);
            int currentDay = DateUtils.getDateDayInt(DateUtils.getDateNow());
            int storeDay = DateUtils.getDateDayInt(DateUtils.getTimeStampToDate(closeTime));
            // The tip shows only when today's day value is greater than the one stored at close,
            // so closing it hides it for the rest of that day.
            if ((currentDay - storeDay > 0)){
                viewRegisterVipTips.setVisibility(View.VISIBLE);
            }else {
                viewRegisterVipTips.setVisibility(View.GONE);
            }
        }
    }

    /******VIP提示信息的相关内容******/

    public class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //拦截所有链接，不在当前WebView中加载
            return true;
        }
    }

    /*******引导页的相关内容******/
    public void showGuidePageLayer(){

    }

}
