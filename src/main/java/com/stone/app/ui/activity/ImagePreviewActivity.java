/*
 * Shows every image in the "photo_list_all" extra stacked in one vertical layout, loaded through
 * GlideUtils. When opened with type_from 103, it also shows an editable comment with a Save
 * button. Save posts an event bus message carrying the photo index and the new text, then closes
 * the page.
 */
package com.stone.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.hxt.bvnhpo.R;
import com.stone.app.model.EventBusData;
import com.stone.app.ui.base.BaseActivity;
import com.stone.app.ui.base.GlideUtils;
import com.stone.tools.EventBusUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * 图片预览：显示 "photo_list_all" 中的图片。
 * 从图纸图片注释打开时（type_from 103）可编辑 "note_comment"，保存后发送事件 7829503
 * （Bundle：index 为 "photo_list_index"，comment 为新内容）
 */
public class ImagePreviewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_image_preview);
        showBaseHeader();
        getHeaderTextViewTitle().setText(getString(R.string.image_preview_title));
        hideHeaderButtonLeft(false);
        hideHeaderButtonRight(true);

        LinearLayout layoutImagePreview = (LinearLayout) findViewById(R.id.layoutImagePreview);
        ArrayList<String> photoList = getIntent().getStringArrayListExtra("photo_list_all");
        // A missing list shows no images, but the comment editor can still appear.
        if (photoList != null) {
            for (int i = 0; i < photoList.size(); i++) {
                ImageView imageView = new ImageView(this);
                imageView.setAdjustViewBounds(true);
                // Each view is added at index i, so the images keep the list's order ahead of any
                // views already in the layout.
                layoutImagePreview.addView(imageView, i, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                GlideUtils.display(this, imageView, new File(photoList.get(i)));
            }
        }

        // Any other type_from, including a missing extra, leaves the page view-only with the right
        // button hidden.
        if (getIntent().getIntExtra("type_from", 0) == 103) {
            final EditText editTextComment = (EditText) findViewById(R.id.editTextImageComment);
            editTextComment.setVisibility(View.VISIBLE);
            editTextComment.setText(getIntent().getStringExtra("note_comment"));
            hideHeaderButtonRight(false);
            getHeaderButtonRight().setText(getString(R.string.save));
            getHeaderButtonRight().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // A missing index extra sends 0.
                    bundle.putInt("index", getIntent().getIntExtra("photo_list_index", 0));
                    bundle.putString("comment", editTextComment.getText().toString());
                    // The event is sent before finish, and any receiver must match this exact id.
                    EventBusUtils.sendEvent(new EventBusData<Bundle>(7829503, bundle));
                    finish();
                }
            });
        }
    }
}
