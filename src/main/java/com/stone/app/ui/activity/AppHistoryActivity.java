/*
 * Shows the text passed in the HistoryMessage extra in one TextView, under a header with a back
 * button and no right button. A missing extra leaves the text empty.
 */
package com.stone.app.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.hxt.bvnhpo.R;
import com.stone.app.ui.base.BaseActivity;

/**
 * 图纸命令历史：显示图纸页面传入的 "HistoryMessage"
 */
public class AppHistoryActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_app_history);
        showBaseHeader();
        getHeaderTextViewTitle().setText(getString(R.string.app_history_title));
        hideHeaderButtonLeft(false);
        hideHeaderButtonRight(true);
        ((TextView) findViewById(R.id.textViewHistoryMessage)).setText(getIntent().getStringExtra("HistoryMessage"));
    }
}
