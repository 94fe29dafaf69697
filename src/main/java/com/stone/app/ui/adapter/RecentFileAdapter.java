/*
 * Binds a list where real file rows and ad rows are mixed, and shows the ad or file layout for
 * each. A model whose id starts with "AD" is an ad slot: its file size field holds an index into
 * one of two ad lists that the host fills later through the refresh methods. Rows with the ids
 * AD_ADMOB, AD_TTAD and AD_CDAD read from the SDK list, and any other "AD" id reads from the API
 * list. File rows bind name, date, size, source and icon, and a detail button opens the file
 * detail screen. Both ad close buttons open the upgrade page.
 */
package com.stone.app.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.ixdania.admobgensdk.ad.information.IADMobGenInformation;

import com.bm.adp.AdItem;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.hxt.bvnhpo.R;
import com.rensabex.JNIMethodCall;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.stone.ad.TTAdSDKManager;
import com.stone.app.AppConstants;
import com.stone.app.http.BaseAPI;
import com.stone.app.model.AppAdDetail;
import com.stone.app.model.FileModel;
import com.stone.app.ui.activity.AccountProductShowActivity;
import com.stone.app.ui.activity.FileDetailActivity;
import com.stone.app.ui.activity.MainActivityHome;
import com.stone.tools.FileUtils;
import com.stone.tools.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RecentFileAdapter extends QuickAdapter<FileModel> {
    private static final String TAG = "RecentFileAdapter";
    private Context mContext;
    private boolean mIsGridView;
    /**
     * Holds SDK ad objects of different types; the row's id alone decides which type each entry is
     * cast to, so the host must keep ids and entries in step.
     */
    private List<Object> mSDKAdList = new ArrayList<>();
    private List<AppAdDetail> mAPIAdList = new ArrayList<>();
    /**
     * Reused by every SDK feed row: each bind clears and refills both lists before registering, so
     * they only ever hold the views of the row bound last.
     */
    private List<View> clickViewList = new ArrayList<>();
    private List<View> createViewList = new ArrayList<>();

    /**
     * isGridView only controls whether the detail icon is forced visible on file rows; the context
     * must be a MainActivityHome, because the image loading and detail launch cast it to that
     * type.
     */
    public RecentFileAdapter(Context context, int layoutResourceId, List<FileModel> items, boolean isGridView) {
        super(context, layoutResourceId, items);
        mContext = context;
        mIsGridView = isGridView;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, FileModel model) {
        // Any failure while binding, such as an ad index past the end of its list or a context of
        // another type, is logged here and the row is left partly bound rather than crashing the
        // list.
        try {
            if (isAdDataShow(model)) {
                helper.setVisible(R.id.viewAdData, true);
                helper.setVisible(R.id.viewFileData, false);
                if (model.getFileId().equalsIgnoreCase("AD_ADMOB")) {
                    helper.setVisible(R.id.itemADLinearLayout, false);
                    helper.setVisible(R.id.itemADFrameLayout, true);
                    // The file size field holds a list index for ad rows; a slot model with size 2
                    // shows mSDKAdList.get(2), and the long is cut to int.
                    int index = (int) model.getFileSize();
                    IADMobGenInformation nativeResponse = (IADMobGenInformation) mSDKAdList.get(index);
                    View view = nativeResponse.getInformationAdView();
                    // Recycled rows may still hold the ad view of an earlier bind, so the
                    // container is emptied first.
                    if (((FrameLayout) helper.getView(R.id.itemADFrameLayout)).getChildCount() > 0) {
                        ((FrameLayout) helper.getView(R.id.itemADFrameLayout)).removeAllViews();
                    }
                    // An ad view can still sit in another recycled row; adding it while it has a
                    // parent would throw, so it is detached first.
                    if (view.getParent() != null)
                        ((ViewGroup) view.getParent()).removeView(view);
                    ((FrameLayout) helper.getView(R.id.itemADFrameLayout)).addView(view);
                    nativeResponse.render();
                    helper.setOnClickListener(R.id.itemADTextViewClose, ListItemClickListener);
                } else if (model.getFileId().equalsIgnoreCase("AD_TTAD")) {
                    helper.setVisible(R.id.itemADLinearLayout, true);
                    helper.setVisible(R.id.itemADFrameLayout, false);
                    int index = (int) model.getFileSize();
                    TTFeedAd adItem = (TTFeedAd) mSDKAdList.get(index);
                    if (adItem.getImageList() != null && !adItem.getImageList().isEmpty()) {
                        TTImage image = adItem.getImageList().get(0);
                        if (image != null && image.isValid()) {
                            ((MainActivityHome) mContext).defaultLoadImage2View(mContext,
                                    image.getImageUrl(),
                                    helper.getView(R.id.imageViewAdIcon),
                                    R.drawable.ad_default_flow, R.drawable.ad_default_flow);
                        }
                    }
                    helper.setText(R.id.textViewAdName, adItem.getTitle());
                    helper.setText(R.id.textViewAdSubject, adItem.getDescription());
                    // Both lists are cleared so views from a previously bound row are not
                    // registered with this ad.
                    clickViewList.clear();
                    clickViewList.add(helper.getView(R.id.itemADLinearLayout));
                    createViewList.clear();
                    createViewList.add(helper.getView(R.id.textViewAdMark));
                    TTAdSDKManager.getInstance().registerViewForInteraction(adItem,
                            (ViewGroup) helper.getView(R.id.itemADLinearLayout), clickViewList, createViewList);
                    helper.setOnClickListener(R.id.textViewFlowAD_Cancel, ListItemClickListener);
                } else if (model.getFileId().equalsIgnoreCase("AD_CDAD")) {
                    helper.setVisible(R.id.itemADLinearLayout, true);
                    helper.setVisible(R.id.itemADFrameLayout, false);
                    int index = (int) model.getFileSize();
                    // getAurl() must have at least one element; an empty array throws here and the
                    // catch leaves the row without text.
                    AdItem adItem = (AdItem) mSDKAdList.get(index);
                    ((MainActivityHome) mContext).defaultLoadImage2View(mContext,
                            adItem.getAurl()[0],
                            helper.getView(R.id.imageViewAdIcon),
                            R.drawable.ad_default_flow, R.drawable.ad_default_flow);
                    helper.setText(R.id.textViewAdName, adItem.getTitle());
                    helper.setText(R.id.textViewAdSubject, adItem.getText());
                    // Reports exposure with the whole row view each time the row is bound, not
                    // only the first time.
                    adItem.onExposured(helper.getView());
                    helper.setOnClickListener(R.id.textViewFlowAD_Cancel, ListItemClickListener);
                } else {
                    // Any other "AD" id is a server-side ad; for example "AD_X" with size 0 shows
                    // mAPIAdList.get(0).
                    int index = (int) model.getFileSize();
                    helper.setText(R.id.textViewAdName, mAPIAdList.get(index).getAti());
                    helper.setText(R.id.textViewAdSubject, mAPIAdList.get(index).getSubtitle());
                    // Stays empty when the ad has no image list or its first entry is empty, and
                    // is still passed to the loader together with the default drawable.
                    String adUrl = "";
                    if (mAPIAdList.get(index).getApi() != null && mAPIAdList.get(index).getApi().size() > 0) {
                        if (!TextUtils.isEmpty(mAPIAdList.get(index).getApi().get(0))) {
                            adUrl = mAPIAdList.get(index).getApi().get(0);
                        }
                    }
                    ((MainActivityHome) mContext).defaultLoadImage2View(mContext, adUrl,
                            helper.getView(R.id.imageViewAdIcon),
                            R.drawable.ad_default_flow, R.drawable.ad_default_flow);
                    helper.setOnClickListener(R.id.textViewFlowAD_Cancel, ListItemClickListener);
                }
            } else {
                helper.setVisible(R.id.viewAdData, false);
                helper.setVisible(R.id.viewFileData, true);
                // The selection checkbox is always hidden on this screen, even though it is set
                // checked below.
                helper.setVisible(R.id.checkBoxFileSelect, false);
                // In list mode the detail icon is never changed here, so it keeps whatever
                // visibility the layout gives it.
                if (mIsGridView) {
                    helper.setVisible(R.id.imageViewFileDetail, true);
                }
                // Rows with a null model or an empty name keep the texts of whatever row this view
                // showed before.
                if (model != null && !TextUtils.isEmpty(model.getFileName())) {
                    helper.setChecked(R.id.checkBoxFileSelect, true);
                    helper.setText(R.id.textViewFileName, model.getFileName());
                    helper.setText(R.id.textViewFileDate, model.getFileDateShow());
                    helper.setText(R.id.textViewFileSize, model.getFileSizeShow());
                    helper.setText(R.id.textViewFileFrom, AppConstants.getFileFromString(mContext, model.getFileFrom()));
                    // The generic type icon is set first and also used as placeholder and error
                    // image while a thumbnail path, if any, loads.
                    int resource = FileUtils.getFileIcon(model.isDir(), model.getFilePath());
                    helper.setImageResource(R.id.imageViewFileIcon, resource);
                    if (model.isFile() && !TextUtils.isEmpty(model.getFileIcon())) {
                        ((MainActivityHome) mContext).defaultLoadImage2View(mContext, new File(model.getFileIcon()),
                                helper.getView(R.id.imageViewFileIcon),
                                resource, resource);
                    }
                    if (model.isDir()) {
                        helper.setVisible(R.id.textViewFileSize, false);
                    } else {
                        helper.setVisible(R.id.textViewFileSize, true);
                    }
                    // The model is stored on the button so the shared listener can recover which
                    // file was tapped.
                    helper.setTag(R.id.imageViewFileDetail, model);
                    helper.setOnClickListener(R.id.imageViewFileDetail, ListItemClickListener);
                }
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "Exception = " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * The prefix test is case-sensitive while the subtype tests use equalsIgnoreCase, so an id
     * such as "ad_admob" is treated as a file row.
     */
    public boolean isAdDataShow(FileModel model) {
        boolean isAdShow = false;
        if (model != null && model.getFileId() != null && model.getFileId().startsWith("AD")) {
            isAdShow = true;
        }
        return isAdShow;
    }

    /**
     * One listener shared by all rows tells the buttons apart by view id; the file button reads
     * its model from the view tag.
     */
    private View.OnClickListener ListItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.imageViewFileDetail) {
                detailFile((FileModel) v.getTag());
            } else if (v.getId() == R.id.textViewFlowAD_Cancel || v.getId() == R.id.itemADTextViewClose) {
                // Both ad close buttons pass "9", which selects the feed-ad blocking event in
                // showDialogCloseAd.
                showDialogCloseAd("9");
            }
        }
    };

    /**
     * The result comes back to the hosting MainActivityHome under request code 109; the model must
     * not be null.
     */
    public void detailFile(FileModel model) {
        Intent intent = new Intent(mContext, FileDetailActivity.class);
        intent.putExtra("extra_file_from_key", model.getFileFrom());
        intent.putExtra("extra_file_detail_path", model.getFilePath());
        ((MainActivityHome) mContext).startActivityForResult(intent, 109);
    }

    /**
     * Only "1" and "9" log an analytics event; any other value skips logging but still opens the
     * page, and a null value throws.
     */
    public void showDialogCloseAd(String sourceFrom) {
        if (sourceFrom.equalsIgnoreCase("1"))
            JNIMethodCall.setUmengDataAnalysis("AD_HOMEBANNER_BLOCKING");
        else if (sourceFrom.equalsIgnoreCase("9"))
            JNIMethodCall.setUmengDataAnalysis("AD_HOMEFLOW_BLOCKING");
        Intent intent = new Intent(mContext, AccountProductShowActivity.class);
        intent.putExtra("title", mContext.getString(R.string.account_user_upgrade_now));
        intent.putExtra("url", BaseAPI.getProductPay(mContext, "adDefaultAccountCode"));
        // CLEAR_TOP brings an existing instance of the page to the front and closes the screens
        // above it instead of stacking a second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mContext.startActivity(intent);
    }

    /**
     * The list is kept by reference, not copied, and every visible row is rebound, so ad indexes
     * in the models must be valid for the new list.
     */
    public void refreshAPIAdData(List<AppAdDetail> list) {
        mAPIAdList = list;
        notifyDataSetChanged();
    }

    public void refreshSDKAdData(List<Object> list) {
        mSDKAdList = list;
        notifyDataSetChanged();
    }

}
