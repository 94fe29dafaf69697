/*
 * Message list screen: it loads the saved activity messages, marks them all read in app state,
 * tells other screens to refresh, and shows the loaded list with unread entries in bold. Tapping
 * an entry that has a link opens it in the generic web page; entries without a link do nothing.
 */
package com.stone.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hxt.bvnhpo.R;
import com.stone.app.ApplicationStone;
import com.stone.app.model.ActivityMessageModel;
import com.stone.app.model.EventBusData;
import com.stone.app.ui.base.BaseActivity;
import com.stone.tools.DateUtils;
import com.stone.tools.EventBusUtils;

import java.util.List;

//*************************************************************************************
//【消息中心】列出 ApplicationStone 保存的活动消息；打开后全部设为已读
//*************************************************************************************

public class AppMessageActivity extends BaseActivity {

    /**
     * Kept as a field so that the anonymous adapter and click listener can reach the activity as a
     * Context.
     */
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_app_message_list);
        mContext = this;

        getHeaderTextViewTitle().setText(getString(R.string.app_message_title));
        hideHeaderButtonRight(true);

        // 列表保留本次打开前的读取状态(未读加粗)
        final List<ActivityMessageModel> listMessage = ApplicationStone.getInstance().getActivityMessage();
        ApplicationStone.getInstance().changeActivityMessageStatus("");
        // 刷新主页面的消息条数
        EventBusUtils.sendEvent(new EventBusData<>(3355443, 0));

        ListView listViewAppMessage = (ListView) findViewById(R.id.listViewAppMessage);
        TextView textViewAppMessageEmpty = (TextView) findViewById(R.id.textViewAppMessageEmpty);
        textViewAppMessageEmpty.setText(getString(R.string.nodata_public));
        // When the list has no entries, the empty view with the no-data text is shown in its
        // place.
        listViewAppMessage.setEmptyView(textViewAppMessageEmpty);
        listViewAppMessage.setAdapter(new ArrayAdapter<ActivityMessageModel>(mContext, android.R.layout.simple_list_item_2, android.R.id.text1, listMessage) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The base call inflates the two-line row and puts the item's toString into text1;
                // both lines are then overwritten below.
                View view = super.getView(position, convertView, parent);
                ActivityMessageModel item = getItem(position);
                TextView text1 = (TextView) view.findViewById(android.R.id.text1);
                text1.setText(item.getTitle());
                // A status below 1 counts as unread: for example, 0 gives bold and 1 gives normal.
                // The status comes from the list taken before the read update.
                text1.setTypeface(null, item.getActivityNewStatus() < 1 ? Typeface.BOLD : Typeface.NORMAL);
                ((TextView) view.findViewById(android.R.id.text2)).setText(
                        DateUtils.getTimeStampToStringYYYY_MM_DD_HH_MM_SS_EN(item.getTime()) + "\n" + item.getContent());
                return view;
            }
        });
        listViewAppMessage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads from the same list the adapter shows, so the position maps to the tapped
                // row.
                ActivityMessageModel item = listMessage.get(position);
                if (!TextUtils.isEmpty(item.getUrl())) {
                    Intent intent = new Intent(mContext, WebViewActivity.class);
                    intent.putExtra("title", item.getTitle());
                    intent.putExtra("url", item.getUrl());
                    // With CLEAR_TOP, if a web page is already in the task, the screens above it
                    // are closed instead of stacking another copy.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            }
        });
    }
}
