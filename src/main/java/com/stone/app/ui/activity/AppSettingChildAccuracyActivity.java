/*
 * Single-choice list of nine decimal formats in which the row index is the LUPREC value. On open,
 * the current value checks its row; each tap writes the tapped index back through the native call
 * at once, with no confirm step.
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
//【精度设置】线性单位的小数位数，保存在图纸系统变量 LUPREC (0-8)
// extra: AppSettingActivity.EXTRA_SCREEN_MODE (从绘图界面进入时屏幕方向跟随设备)
//*************************************************************************************

public class AppSettingChildAccuracyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the extra, the requested orientation is left unchanged.
        if (getIntent().getBooleanExtra(AppSettingActivity.EXTRA_SCREEN_MODE, false)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        setContentLayout(R.layout.activity_app_setting_child_list);

        getHeaderTextViewTitle().setText(getString(R.string.app_setting_child_accuracy_title));
        hideHeaderButtonRight(true);

        // 0, 0.0, 0.00 … 0.00000000
        String[] arrayAccuracy = new String[9];
        for (int i = 0; i < arrayAccuracy.length; i++) {
            // Index i formats zero with i decimals, so row 3 reads 0.000 and maps to LUPREC 3.
            arrayAccuracy[i] = InputPanelUtils.formatDouble2String(0, i);
        }
        ListView listViewSettingChild = (ListView) findViewById(R.id.listViewSettingChild);
        listViewSettingChild.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listViewSettingChild.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, arrayAccuracy));
        // The stored value doubles as the row position: for example, LUPREC 4 checks the fifth
        // row.
        listViewSettingChild.setItemChecked(InputPanelUtils.getDrawingSystemValue("LUPREC"), true);
        listViewSettingChild.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0 to 8 are written unchanged, so the checked row and the stored
                // precision agree.
                ApplicationStone.getInstance().getJNIMethodCall().SetSysVarInt("LUPREC", position);
            }
        });
    }
}
