/*
 * Lets the user pick images from the public DCIM and Pictures folders and returns their paths.
 * onCreate reads the count, single and crop extras, wires the OK button and the grid click, then
 * scans both folders on AppThreadManager and sorts the files newest first before filling the grid
 * on the UI thread. Selected paths collect in listSelected, which the grid reads to draw
 * checkboxes. returnSelected may swap each path for a square crop written to the app temp folder,
 * then sets RESULT_OK and finishes.
 */
package com.stone.app.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.hxt.bvnhpo.R;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.stone.app.AppThreadManager;
import com.stone.app.ApplicationStone;
import com.stone.app.ui.base.BaseActivity;
import com.stone.app.ui.base.GlideUtils;
import com.stone.tools.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * 选择图片：列出 DCIM 和 Pictures 目录中的图片，最多选 "extra_image_count_max" 张
 * （为 1 或 "listDataFileModelsSelected_only" 时点击即返回）；"extra_image_croping" 时把图片裁成居中的正方形。
 * 结果 RESULT_OK，"selected_image_set" 为图片路径的 ArrayList
 */
public class ImageChooseActivity extends BaseActivity {
    private Context mContext;
    /**
     * Upper limit on selections in multi mode, defaulting to 1 when the extra is missing.
     */
    private int intCountMax;
    /**
     * In single mode the first tap returns at once, and both the checkboxes and the OK button are
     * hidden.
     */
    private boolean boolSingle;
    private boolean boolCroping;
    /**
     * Paths in tap order; it is the list returned, and after cropping it may hold temp file paths
     * instead.
     */
    private final ArrayList<String> listSelected = new ArrayList<String>();
    private QuickAdapter<File> mQuickAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_image_choose);
        mContext = this;
        intCountMax = getIntent().getIntExtra("extra_image_count_max", 1);
        // A max of 0 or 1, or the only flag, turns on single mode.
        boolSingle = intCountMax <= 1 || getIntent().getBooleanExtra("listDataFileModelsSelected_only", false);
        boolCroping = getIntent().getBooleanExtra("extra_image_croping", false);

        showBaseHeader();
        getHeaderTextViewTitle().setText(getString(R.string.image_choose_title));
        hideHeaderButtonLeft(false);
        hideHeaderButtonRight(boolSingle);
        getHeaderButtonRight().setText(getString(R.string.ok));
        getHeaderButtonRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK with nothing selected does nothing.
                if (!listSelected.isEmpty()) {
                    returnSelected();
                }
            }
        });

        mQuickAdapter = new QuickAdapter<File>(mContext, R.layout.public_item_grid_image_choose) {
            @Override
            protected void convert(BaseAdapterHelper helper, File item) {
                helper.setVisible(R.id.checkBoxImageChoose, !boolSingle);
                // Checked state comes from a contains lookup on the path, so it always matches
                // listSelected.
                helper.setChecked(R.id.checkBoxImageChoose, listSelected.contains(item.getPath()));
                GlideUtils.display(mContext, (ImageView) helper.getView(R.id.imageViewImageChoose), item);
            }
        };
        GridView gridView = (GridView) findViewById(R.id.gridViewImageChoose);
        gridView.setAdapter(mQuickAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String strPath = mQuickAdapter.getItem(position).getPath();
                if (boolSingle) {
                    // Added without a duplicate check, since the page returns right after.
                    listSelected.add(strPath);
                    returnSelected();
                } else if (listSelected.contains(strPath)) {
                    listSelected.remove(strPath);
                } else if (listSelected.size() >= intCountMax) {
                    ToastUtils.showToastPublic(getString(R.string.image_choose_max, intCountMax));
                } else {
                    listSelected.add(strPath);
                }
                mQuickAdapter.notifyDataSetChanged();
            }
        });

        AppThreadManager.getInstance().start(new Runnable() {
            @Override
            public void run() {
                final List<File> list = new ArrayList<File>();
                addImageFiles(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), list);
                addImageFiles(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), list);
                // 最新的在前
                Collections.sort(list, new Comparator<File>() {
                    @Override
                    public int compare(File f1, File f2) {
                        // Newest first; Long.compare avoids the overflow a subtraction cast to int
                        // could give.
                        return Long.compare(f2.lastModified(), f1.lastModified());
                    }
                });
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mQuickAdapter.replaceAll(list);
                    }
                });
            }
        });
    }

    private static void addImageFiles(File dir, List<File> list) {
        // listFiles returns null for a missing or unreadable folder, which simply adds nothing.
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Hidden entries are skipped, hidden folders included, so their contents are never
            // scanned.
            if (file.isHidden()) {
                continue;
            }
            if (file.isDirectory()) {
                addImageFiles(file, list);
            } else if (file.getName().toLowerCase(Locale.US).matches(".*\\.(jpg|jpeg|png|bmp|gif|webp)")) {
                list.add(file);
            }
        }
    }

    private void returnSelected() {
        if (boolCroping) {
            for (int i = 0; i < listSelected.size(); i++) {
                // Each path is replaced in place; a failed crop keeps the original path.
                listSelected.set(i, cropSquare(listSelected.get(i)));
            }
        }
        Intent mIntent = new Intent();
        // The list travels under "selected_image_set".
        mIntent.putExtra("selected_image_set", listSelected);
        setResult(Activity.RESULT_OK, mIntent);
        finish();
    }

    /**
     * 裁成居中的正方形（边长最大 512），保存到临时目录；失败时返回原图
     */
    private String cropSquare(String strPath) {
        Bitmap bitmap = BitmapFactory.decodeFile(strPath);
        if (bitmap == null) {
            return strPath;
        }
        // For a 4000x3000 image, size is 3000, the x offset is (4000-3000)/2 = 500 and the y
        // offset is 0.
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2, (bitmap.getHeight() - size) / 2, size, size);
        // Crops larger than 512 are scaled down to 512x512; smaller ones keep their size.
        if (size > 512) {
            square = Bitmap.createScaledBitmap(square, 512, 512, true);
        }
        // The timestamp gives each crop its own name in the temp folder.
        File file = new File(ApplicationStone.getInstance().getAppTempPath(), "image_crop_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Written as JPEG at quality 90 whatever the source format was.
            square.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getPath();
        } catch (Exception e) {
            e.printStackTrace();
            return strPath;
        }
    }
}
