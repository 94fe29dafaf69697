/*
 * Shows a list of menu entries in a dialog and reports which entry was tapped. The constructor
 * turns each string resource id into its text in array order, builds a centered white ListView and
 * sets it as the content. The listener set later through setOperationInterface receives the tapped
 * position, which equals the index into the menus array.
 */
package com.stone.app.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hxt.bvnhpo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件操作菜单对话框：菜单项为字符串资源id，点击时回调菜单下标
 */
public class CustomDialogOperationMenus extends Dialog {

    public interface OperationInterface {
        void onItemMenuClick(AdapterView<?> parent, View view, int index, long id);
    }

    private OperationInterface mOperationInterface;

    public void setOperationInterface(OperationInterface listener) {
        this.mOperationInterface = listener;
    }

    public CustomDialogOperationMenus(Context context, int[] menus) {
        super(context, R.style.AppDialog);
        List<String> listMenus = new ArrayList<String>();
        // Array order is kept, so a click at position 2 means menus[2]; an empty array gives an
        // empty list.
        for (int resId : menus) {
            listMenus.add(context.getString(resId));
        }
        ListView listViewMenus = new ListView(context);
        listViewMenus.setBackgroundColor(Color.WHITE);
        listViewMenus.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, listMenus) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The framework row layout is a single TextView, so the cast holds. Gravity and
                // color are applied on every call because rows may be recycled views.
                TextView textView = (TextView) super.getView(position, convertView, parent);
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(Color.DKGRAY);
                return textView;
            }
        });
        listViewMenus.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps made before a listener is set are ignored. The dialog never dismisses
                // itself here, so the listener has to close it.
                if (mOperationInterface != null) {
                    mOperationInterface.onItemMenuClick(parent, view, position, id);
                }
            }
        });
        setContentView(listViewMenus);
        CustomDialog.setDialogWidth(this);
    }
}
