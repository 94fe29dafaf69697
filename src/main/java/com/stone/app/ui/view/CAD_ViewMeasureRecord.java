/*
 * Shows the measurement records kept in the hosting CADFilesActivity as a list, with per-row
 * rename and delete, and toolbar buttons to clear all, share and close. Every change goes through
 * the activity's m_CADMeasureRecordList: the list is changed, written back with
 * AppSharedPreferences.setCADMeasureRecordList, then handed to refreshData so the adapter redraws
 * from that same list. Each row's bound position is used directly as an index into the activity's
 * list. Sharing builds text from all records, asks for a file name, writes a .txt under the app
 * temp path and hands it to ShareUtils. close hides the view and dismisses the last tracked
 * confirm dialog and edit dialog.
 */
package com.stone.app.ui.view;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.hxt.bvnhpo.R;
import com.rensabex.JNIMethodCall;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.stone.app.ApplicationStone;
import com.stone.app.model.CADMeasureRecord;
import com.stone.app.sharedpreferences.AppSharedPreferences;
import com.stone.app.ui.activity.CADFilesActivity;
import com.stone.tools.DateUtils;
import com.stone.tools.FileUtils;
import com.stone.tools.InputKeyBoardTools;
import com.stone.tools.MikyouCommonDialog;
import com.stone.tools.ShareUtils;
import com.stone.tools.ToastUtils;
import com.stone.tools.ViewHelperUtils;

import java.util.List;

public class CAD_ViewMeasureRecord extends LinearLayout implements View.OnClickListener {


    private Context mContext;
    /**
     * Name label of the row bound at position 0, reassigned each time that row is bound; it stays
     * null until the list has drawn a first row.
     */
    public View viewGuideFirst = null;
    /**
     * Last confirm or choice dialog built by share, clear or delete; each of those replaces it, so
     * closeAllTips can only reach the newest one.
     */
    private MikyouCommonDialog m_MikyouCommonDialog_Current;
    /**
     * Last rename or file-name dialog built, kept so closeAllTips can dismiss it.
     */
    private CustomDialogEdit mCustomDialogEdit;

    /**
     * Static, so it is shared by every instance and overwritten by the newest instance's init; the
     * record list that the rows index into lives on this activity.
     */
    public static CADFilesActivity m_CADFilesActivity;
    private ListView listViewClassList;
    private QuickAdapter<CADMeasureRecord> mQuickAdapter;
    /**
     * List last handed to the adapter by refreshData or show; it is still null when the adapter is
     * created.
     */
    private List<CADMeasureRecord> listDataShow;

    /**
     * Callback type for clicks; the setter below only stores the listener.
     */
    public interface CAD_ViewMeasureRecordIO{
        void onViewClick(View view, int type);
    }


    public CAD_ViewMeasureRecord(Context context) {
        super(context);
        init(context, null);
    }

    public CAD_ViewMeasureRecord(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private CAD_ViewMeasureRecordIO mCAD_ViewMeasureRecordIO;
    public void setCAD_ViewMeasureRecordIO(CAD_ViewMeasureRecordIO listener) {
        this.mCAD_ViewMeasureRecordIO = listener;
    }
    /**
     * Builds the layout only when inflated from XML with attributes and outside the layout editor;
     * otherwise nothing is inflated and mQuickAdapter stays null, which refreshData and show
     * depend on. The context must be a CADFilesActivity or the cast throws ClassCastException.
     */
    private void init(Context context, AttributeSet attrs) {
        if(attrs==null){
            return;
        }
        if (isInEditMode()) {
            return;
        }


        View view = LayoutInflater.from(context).inflate(R.layout.popup_cad_measure_record_view, this, true);
        mContext = context;
        m_CADFilesActivity = (CADFilesActivity) context;
        view.findViewById(R.id.imageButtonRecordClose).setOnClickListener(this);
        view.findViewById(R.id.imageButtonRecordClear).setOnClickListener(this);
        view.findViewById(R.id.imageButtonRecordShare).setOnClickListener(this);


        NoDataTipsWidget nodataTipsWidget = (NoDataTipsWidget)view.findViewById(R.id.nodata_tipsview);
        nodataTipsWidget.setText(mContext.getString(R.string.nodata_public));
        nodataTipsWidget.setImage(R.drawable.nodata_default);
        listViewClassList = (ListView)view.findViewById(R.id.listViewDataShow);
        // With no rows, the tips widget is shown in place of the list.
        listViewClassList.setEmptyView(nodataTipsWidget);
        // Row taps do nothing; rename and delete are attached to the name label and the delete
        // icon instead.
        listViewClassList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        // Starts empty; rows arrive through replaceAll in refreshData or show.
        mQuickAdapter = new QuickAdapter<CADMeasureRecord>(mContext, R.layout.popup_cad_measure_record_view_item, listDataShow) {
            @Override
            protected void convert(BaseAdapterHelper helper, final CADMeasureRecord _Data) {

                helper.setText(R.id.textViewRecordName, _Data.getName());
                helper.setText(R.id.textViewRecordContent, _Data.getResultSimple());

                // Position at bind time, captured by both click handlers; it indexes
                // m_CADFilesActivity.m_CADMeasureRecordList, so the shown list must be in the same
                // order as that list.
                final int pos = helper.getPosition();
                if(pos == 0)
                {
                    viewGuideFirst = helper.getView(R.id.textViewRecordName);
                }
                // Tapping the name opens the rename dialog for this row; tapping the delete icon
                // asks for confirmation before removing it.
                helper.getView(R.id.textViewRecordName).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        editMeasureRecord(pos);
                    }
                });
                helper.getView(R.id.imageViewDelete).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        deleteMeasureRecord(pos);
                    }
                });
            }
        };
        listViewClassList.setAdapter(mQuickAdapter);
    }


    @Override
    public void onClick(View view) {
        // Clear and share first log an event key and then act only when the activity's list holds
        // at least one record, so an empty or null list opens no dialog.
        switch (view.getId()) {
            case R.id.imageButtonRecordClear:

                m_CADFilesActivity.CAD_setUmengDataAnalysis("CMD_MEASURE_RESULT_DELETE_MULTIPLE");
                if (m_CADFilesActivity.m_CADMeasureRecordList != null && m_CADFilesActivity.m_CADMeasureRecordList.size()>0) {
                    clearMeasureRecord();
                }
                break;

            case R.id.imageButtonRecordClose:
                close();
                break;
            case R.id.imageButtonRecordShare:

                m_CADFilesActivity.CAD_setUmengDataAnalysis("CMD_MEASURE_RESULT_SEND");
                if (m_CADFilesActivity.m_CADMeasureRecordList != null && m_CADFilesActivity.m_CADMeasureRecordList.size()>0) {
                    shareMeasureRecord();
                }

                break;
        }
    }

    /**
     * replaceAll swaps the adapter's rows for the given list and redraws; it is called after each
     * change so the view matches the persisted list.
     */
    public void refreshData(List<CADMeasureRecord> listData) {
        listDataShow = listData;
        mQuickAdapter.replaceAll(listDataShow);
    }


    /**
     * Same as refreshData, but also makes the panel visible.
     */
    public void show(List<CADMeasureRecord> listData) {
        listDataShow = listData;
        mQuickAdapter.replaceAll(listDataShow);
        setVisibility(View.VISIBLE);
    }

    /**
     * Hides the panel and dismisses any dialog it opened, so none outlives it.
     */
    public void close() {
        setVisibility(View.GONE);
        closeAllTips();
    }


    public View getGuideView() {

        return viewGuideFirst;
    }


    /**
     * Offers a choice of simple or detailed results; each choice dismisses this dialog first, then
     * builds the export text, then asks for a file name.
     */
    private void shareMeasureRecord()
    {

        m_MikyouCommonDialog_Current = new MikyouCommonDialog(mContext, R.layout.dialog_custom_vertical_button, mContext.getString(R.string.send), false);

        Button dialogButton = (Button)m_MikyouCommonDialog_Current.getDialogView().findViewById(R.id.dialog_button1);
        dialogButton.setText(mContext.getString(R.string.cad_cmd_measure_record_simple));
        m_MikyouCommonDialog_Current.getDialogView().findViewById(R.id.dialog_button1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                m_MikyouCommonDialog_Current.dismissDialog();

                m_CADFilesActivity.CAD_setUmengDataAnalysis("CMD_MEASURE_RESULT_SEND_RESULT_SIMPLE");

                // One line per record: name, colon, simple result, CRLF. For example, records A
                // with 5m and B with 3m give "A:5m\r\nB:3m\r\n". A null list yields an empty
                // string.
                String strMeasureRecordResult = "";
                if (m_CADFilesActivity.m_CADMeasureRecordList != null) {
                    for (CADMeasureRecord _Data : m_CADFilesActivity.m_CADMeasureRecordList) {
                        strMeasureRecordResult += String.format("%s:%s\r\n", _Data.getName(), _Data.getResultSimple());
                    }
                }

                shareMeasureRecordInputName(strMeasureRecordResult);
            }
        });


        Button dialogButton2 = (Button)m_MikyouCommonDialog_Current.getDialogView().findViewById(R.id.dialog_button2);
        dialogButton2.setText(mContext.getString(R.string.cad_cmd_measure_record_detail));
        m_MikyouCommonDialog_Current.getDialogView().findViewById(R.id.dialog_button2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                m_MikyouCommonDialog_Current.dismissDialog();

                m_CADFilesActivity.CAD_setUmengDataAnalysis("CMD_MEASURE_RESULT_SEND_RESULT_DETAIL");

                // Same format as the simple export, but with getResultDetail for each record.
                String strMeasureRecordResult = "";
                if (m_CADFilesActivity.m_CADMeasureRecordList != null) {
                    for (CADMeasureRecord _Data : m_CADFilesActivity.m_CADMeasureRecordList) {
                        strMeasureRecordResult += String.format("%s:%s\r\n", _Data.getName(), _Data.getResultDetail());
                    }
                }

                shareMeasureRecordInputName(strMeasureRecordResult);
            }
        });

        // The third button only dismisses the dialog.
        Button dialogButton3 = (Button)m_MikyouCommonDialog_Current.getDialogView().findViewById(R.id.dialog_button3);
        dialogButton3.setText(mContext.getString(R.string.cancel));

        m_MikyouCommonDialog_Current.getDialogView().findViewById(R.id.dialog_button3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                m_MikyouCommonDialog_Current.dismissDialog();
            }
        });
        m_MikyouCommonDialog_Current.showDialog();
    }


    /**
     * Asks for a file name, prefilled with the record-list label, an underscore and the current
     * time from DateUtils, with the cursor placed at the end; on OK it writes the text and opens
     * the system share sheet.
     */
    private void shareMeasureRecordInputName(final String strMeasureRecordResult)
    {
        try {
            final CustomDialogEdit.Builder builder = new CustomDialogEdit.Builder(mContext);
            mCustomDialogEdit = builder.setTitle(mContext.getResources().getString(R.string.cad_export_filename))
                    .setPositiveButton(
                            getResources().getString(R.string.ok),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Blank or whitespace-only input shows a toast and returns
                                    // before writing or dismissing.
                                    String fileNameNew = builder.getEditText().getText().toString().trim();
                                    if (TextUtils.isEmpty(fileNameNew)) {
                                        ToastUtils.showToastPublic(mContext.getResources().getString(R.string.toast_fileinput));
                                        return;
                                    }

                                    String appTempPathTemp = ApplicationStone.getInstance().getAppTempPath();
                                    // The trimmed name is appended to the temp path as is, plus
                                    // ".txt", so "list_x" becomes the temp path followed by
                                    // list_x.txt; deleting first means the write replaces any
                                    // earlier export of that name.
                                    String  saveFile = appTempPathTemp+fileNameNew+".txt";
                                    FileUtils.deleteFile(saveFile);
                                    FileUtils.writeFileSdcardFile(saveFile,strMeasureRecordResult);

                                    // Hides the keyboard for both the edit field and the activity
                                    // before dismissing, so it does not stay up after the dialog
                                    // is gone.
                                    InputKeyBoardTools.hideSoftInput(mContext,builder.getEditText());
                                    InputKeyBoardTools.hideSoftInput(m_CADFilesActivity);
                                    dialog.dismiss();

                                    // Sharing starts only after the file has been written.
                                    ShareUtils.shareFileToSystemApp(mContext,saveFile);
                                }
                            })
                    .setNegativeButton(
                            getResources().getString(R.string.cancel),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    InputKeyBoardTools.hideSoftInput(mContext,builder.getEditText());
                                    InputKeyBoardTools.hideSoftInput(m_CADFilesActivity);
                                    dialog.dismiss();
                                }
                            }).create();

            builder.getEditText().setText(String.format("%s_%s",getResources().getString(R.string.cad_cmd_measure_record_list), DateUtils.getTimeStampToString_YYYYMMDDHHMMSS(System.currentTimeMillis())));
            ViewHelperUtils.setEditTextCursorToLast(builder.getEditText());
            mCustomDialogEdit.showDialog(builder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for confirmation, then empties the whole list; cancel does nothing.
     */
    private void clearMeasureRecord()
    {
        m_MikyouCommonDialog_Current = new MikyouCommonDialog(mContext, mContext.getString(R.string.cad_cmd_measure_record_clear_tips), "",
                mContext.getString(R.string.ok), mContext.getString(R.string.cancel),false,true).setOnDiaLogListener(new MikyouCommonDialog.OnDialogListener() {
            @Override
            public void dialogPositiveListener(View clickView, DialogInterface dialog, int which) {
                // Clears the activity's list in place, persists the empty list, and redraws the
                // now empty view so the empty-data tip appears.
                m_CADFilesActivity.m_CADMeasureRecordList.clear();
                AppSharedPreferences.getInstance().setCADMeasureRecordList(m_CADFilesActivity.m_CADMeasureRecordList);

                refreshData(m_CADFilesActivity.m_CADMeasureRecordList);
            }

            @Override
            public void dialogNegativeListener(View clickView, DialogInterface dialog, int which) {
            }
        });
        m_MikyouCommonDialog_Current.showDialog();
    }


    //删除测量记录
    private void deleteMeasureRecord(final int index)
    {
        // Logs the event key, then asks for confirmation; on OK it removes the record at the bound
        // row index, persists the list and redraws. Because index is an int, List.remove(int)
        // removes by position.
        JNIMethodCall.setUmengDataAnalysis("CMD_MEASURE_RESULT_DELETE_SINGLE");
        m_MikyouCommonDialog_Current = new MikyouCommonDialog(mContext, mContext.getString(R.string.cad_cmd_measure_record_delete_tips), "",
                mContext.getString(R.string.ok), mContext.getString(R.string.cancel),true,true).setOnDiaLogListener(new MikyouCommonDialog.OnDialogListener() {
            @Override
            public void dialogPositiveListener(View clickView, DialogInterface dialog, int which) {
                m_CADFilesActivity.m_CADMeasureRecordList.remove(index);
                AppSharedPreferences.getInstance().setCADMeasureRecordList(m_CADFilesActivity.m_CADMeasureRecordList);

                refreshData(m_CADFilesActivity.m_CADMeasureRecordList);


            }

            @Override
            public void dialogNegativeListener(View clickView, DialogInterface dialog, int which) {
            }
        });
        m_MikyouCommonDialog_Current.showDialog();
    }


    //编辑测量记录
    private void editMeasureRecord(final int index)
    {
        // Logs the event key and reads the record at the index before the dialog opens; the dialog
        // then edits that same object.
        JNIMethodCall.setUmengDataAnalysis("CMD_MEASURE_RESULT_NAME");

        final CADMeasureRecord CADMeasureRecordSaved = m_CADFilesActivity.m_CADMeasureRecordList.get(index);
        try
        {
            final CustomDialogEdit.Builder builder = new CustomDialogEdit.Builder(mContext);
            mCustomDialogEdit = builder.setTitle(mContext.getResources().getString(R.string.rename))
                    .setPositiveButton(
                            getResources().getString(R.string.ok),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    // An empty trimmed name shows a toast and returns without
                                    // saving or dismissing.
                                    String fileNameNew = builder.getEditText().getText().toString().trim();
                                    if (TextUtils.isEmpty(fileNameNew)) {
                                        ToastUtils.showToastPublic(mContext.getResources().getString(R.string.cad_cmd_measure_record_edit_tips));
                                        return;
                                    }


                                    // Renames the record object fetched earlier; set writes it
                                    // back at the same index, then the list is persisted and
                                    // redrawn.
                                    CADMeasureRecordSaved.setName(fileNameNew);

                                    m_CADFilesActivity.m_CADMeasureRecordList.set(index,CADMeasureRecordSaved);
                                    AppSharedPreferences.getInstance().setCADMeasureRecordList(m_CADFilesActivity.m_CADMeasureRecordList);

                                    refreshData(m_CADFilesActivity.m_CADMeasureRecordList);

                                    InputKeyBoardTools.hideSoftInput(mContext,builder.getEditText());
                                    InputKeyBoardTools.hideSoftInput(m_CADFilesActivity);
                                    dialog.dismiss();
                                }
                            })
                    .setNegativeButton(
                            getResources().getString(R.string.cancel),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    InputKeyBoardTools.hideSoftInput(mContext,builder.getEditText());
                                    InputKeyBoardTools.hideSoftInput(m_CADFilesActivity);
                                    dialog.dismiss();
                                }
                            }).create();
            // Prefilled with the current name passed through FileUtils.getFileNameNoExtension,
            // with the cursor at the end.
            builder.getEditText().setText(FileUtils.getFileNameNoExtension(CADMeasureRecordSaved.getName()));
            ViewHelperUtils.setEditTextCursorToLast(builder.getEditText());
            mCustomDialogEdit.showDialog(builder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //关闭正在显示的弹出框
    private void closeAllTips()
    {
        // The confirm dialog is dismissed only when it is showing; the edit dialog is dismissed
        // whenever one has been created.
        if(m_MikyouCommonDialog_Current!=null && m_MikyouCommonDialog_Current.isShowingDialog())
        {
            m_MikyouCommonDialog_Current.dismissDialog();
        }

        if(mCustomDialogEdit!=null)
        {
            mCustomDialogEdit.dismiss();
        }
    }
}
