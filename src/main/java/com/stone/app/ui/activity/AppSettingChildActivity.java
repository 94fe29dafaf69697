/*
 * Multi-choice list of snap modes backed by the OSMODE bit mask, where row i stands for
 * SNAP_MODE_BITS[i]. On open, each row is checked when its bit is set. Each tap reads the current
 * mask, sets or clears only that row's bit, and writes the mask back through the native call.
 */
package com.stone.app.ui.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.hxt.bvnhpo.R;
import com.rensabex.InputPanelUtils;
import com.stone.app.ApplicationStone;
import com.stone.app.ui.base.BaseActivity;

//*************************************************************************************
//【捕捉模式】勾选的模式保存在图纸系统变量 OSMODE 的各个位
// extra: AppSettingActivity.EXTRA_SCREEN_MODE (从绘图界面进入时屏幕方向跟随设备)
//*************************************************************************************

public class AppSettingChildActivity extends BaseActivity {

    // 与 R.array.app_setting_child_snap_modes 的顺序对应：端点、中点、圆心、节点、象限点、交点、插入点、垂足、切点、最近点、外观交点、延长线、平行线
    private static final int[] SNAP_MODE_BITS = {1, 2, 4, 8, 16, 32, 64, 128, 256, 512, 2048, 4096, 8192};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra(AppSettingActivity.EXTRA_SCREEN_MODE, false)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        setContentLayout(R.layout.activity_app_setting_child_list);

        getHeaderTextViewTitle().setText(getString(R.string.app_setting_child_snap_title));
        hideHeaderButtonRight(true);

        ListView listViewSettingChild = (ListView) findViewById(R.id.listViewSettingChild);
        listViewSettingChild.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listViewSettingChild.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice,
                getResources().getStringArray(R.array.app_setting_child_snap_modes)));
        // Example: OSMODE 5 checks rows 0 and 2 (bits 1 and 4). Bits missing from the table are
        // never shown.
        int intSnapMode = InputPanelUtils.getDrawingSystemValue("OSMODE");
        for (int i = 0; i < SNAP_MODE_BITS.length; i++) {
            listViewSettingChild.setItemChecked(i, (intSnapMode & SNAP_MODE_BITS[i]) != 0);
        }
        listViewSettingChild.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reading the mask again on every tap keeps bits set elsewhere, including bits
                // that have no row here.
                int intValue = InputPanelUtils.getDrawingSystemValue("OSMODE");
                // The list toggles the row before this listener runs, so its checked state is
                // already the new wanted state.
                if (((ListView) parent).isItemChecked(position)) {
                    // Example: checking row 1 when the mask is 5 gives 5 | 2 = 7.
                    intValue |= SNAP_MODE_BITS[position];
                } else {
                    // Example: unchecking row 0 when the mask is 7 gives 7 & ~1 = 6.
                    intValue &= ~SNAP_MODE_BITS[position];
                }
                ApplicationStone.getInstance().getJNIMethodCall().SetSysVarInt("OSMODE", intValue);
            }
        });
    }
}
