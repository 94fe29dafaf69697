/*
 * Presents measurement records in the same layouts as the record panel but performs no action of
 * its own: every tap is forwarded to the CAD_ViewMeasureScaleIO listener set through
 * setCAD_ViewMeasureScaleIO. Toolbar buttons report a type code, a row tap reports the record, and
 * the name label and delete icon report the row position. Without a listener, every tap is
 * ignored. The caller supplies data through refreshData or show and controls visibility through
 * show and close.
 */
package com.stone.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.hxt.bvnhpo.R;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.stone.app.model.CADMeasureRecord;
import com.stone.app.ui.activity.CADFilesActivity;

import java.util.List;

public class CAD_ViewMeasureScale extends LinearLayout implements View.OnClickListener {


    /**
     * Static, so it is shared by every instance and overwritten by each init; the context must be
     * a CADFilesActivity for the cast to succeed.
     */
    public static CADFilesActivity m_CADFilesActivity;
    private ListView listViewClassList;
    private QuickAdapter<CADMeasureRecord> mQuickAdapter;
    private List<CADMeasureRecord> listDataShow;

    /**
     * Listener contract; the view only passes events on and leaves any change to the records to
     * the implementer.
     */
    public interface CAD_ViewMeasureScaleIO{
        void onViewClick(View view, int type);
        void onListViewItemSelect(CADMeasureRecord measureRecord);
        void onListViewItemEdit(int index);
        void onListViewItemDelete(int index);
    }

    public CAD_ViewMeasureScale(Context context) {
        super(context);
        init(context, null);
    }

    public CAD_ViewMeasureScale(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private CAD_ViewMeasureScaleIO mCAD_ViewMeasureRecordIO;
    public void setCAD_ViewMeasureScaleIO(CAD_ViewMeasureScaleIO listener) {
        this.mCAD_ViewMeasureRecordIO = listener;
    }
    /**
     * Only XML inflation outside the layout editor builds the layout and adapter; the one-argument
     * constructor leaves mQuickAdapter null, and refreshData and show depend on it.
     */
    private void init(Context context, AttributeSet attrs) {
        if(attrs==null){
            return;
        }
        if (isInEditMode()) {
            return;
        }


        View view = LayoutInflater.from(context).inflate(R.layout.popup_cad_measure_record_view, this, true);
        m_CADFilesActivity = (CADFilesActivity) context;
        view.findViewById(R.id.imageButtonRecordClose).setOnClickListener(this);
        view.findViewById(R.id.imageButtonRecordClear).setOnClickListener(this);
        view.findViewById(R.id.imageButtonRecordShare).setOnClickListener(this);


        NoDataTipsWidget nodataTipsWidget = (NoDataTipsWidget)view.findViewById(R.id.nodata_tipsview);
        nodataTipsWidget.setText(context.getString(R.string.nodata_public));
        nodataTipsWidget.setImage(R.drawable.nodata_default);
        listViewClassList = (ListView)view.findViewById(R.id.listViewDataShow);
        listViewClassList.setEmptyView(nodataTipsWidget);
        listViewClassList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The record is taken from listDataShow at the tapped position, so that list must
                // be the one last given to refreshData or show.
                if (mCAD_ViewMeasureRecordIO != null) {
                    mCAD_ViewMeasureRecordIO.onListViewItemSelect(listDataShow.get(position));
                }
            }
        });
        mQuickAdapter = new QuickAdapter<CADMeasureRecord>(context, R.layout.popup_cad_measure_record_view_item, listDataShow) {
            @Override
            protected void convert(BaseAdapterHelper helper, final CADMeasureRecord _Data) {

                helper.setText(R.id.textViewRecordName, _Data.getName());
                helper.setText(R.id.textViewRecordContent, _Data.getResultSimple());

                // Position at bind time, passed to onListViewItemEdit from the name label and to
                // onListViewItemDelete from the delete icon.
                final int pos = helper.getPosition();
                helper.getView(R.id.textViewRecordName).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mCAD_ViewMeasureRecordIO != null) {
                            mCAD_ViewMeasureRecordIO.onListViewItemEdit(pos);
                        }
                    }
                });
                helper.getView(R.id.imageViewDelete).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (mCAD_ViewMeasureRecordIO != null) {
                            mCAD_ViewMeasureRecordIO.onListViewItemDelete(pos);
                        }
                    }
                });
            }
        };
        listViewClassList.setAdapter(mQuickAdapter);
    }


    @Override
    public void onClick(View view) {
        // Codes passed to onViewClick along with the clicked view: 1 for clear, 0 for close, 2 for
        // share.
        switch (view.getId()) {
            case R.id.imageButtonRecordClear:
                if (mCAD_ViewMeasureRecordIO != null) {
                    mCAD_ViewMeasureRecordIO.onViewClick(view, 1);
                }
                break;

            case R.id.imageButtonRecordClose:
                if (mCAD_ViewMeasureRecordIO != null) {
                    mCAD_ViewMeasureRecordIO.onViewClick(view, 0);
                }
                break;
            case R.id.imageButtonRecordShare:
                if (mCAD_ViewMeasureRecordIO != null) {
                    mCAD_ViewMeasureRecordIO.onViewClick(view, 2);
                }
                break;
        }
    }

    /**
     * Replaces the adapter's rows and keeps the list, so row taps resolve against it.
     */
    public void refreshData(List<CADMeasureRecord> listData) {
        listDataShow = listData;
        mQuickAdapter.replaceAll(listDataShow);
    }


    /**
     * Same as refreshData, then makes the view visible.
     */
    public void show(List<CADMeasureRecord> listData) {
        listDataShow = listData;
        mQuickAdapter.replaceAll(listDataShow);
        setVisibility(View.VISIBLE);
    }

    /**
     * Only hides the view; this view opens no dialogs, so there are none to dismiss.
     */
    public void close() {
        setVisibility(View.GONE);
    }
}
