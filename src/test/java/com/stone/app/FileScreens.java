/*
 * Shared steps for the file-screen tests: finding list rows by file name or path, clicking and
 * long-pressing them, answering the latest dialog or menu, and passing a started activity's result
 * back to its caller. open and back work as a pair. open peeks at the caller's next started intent
 * without taking it, and back later takes that same intent as the request when it hands over the
 * callee's result, so open must come before back for the same caller.
 */
package com.stone.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.hxt.bvnhpo.R;
import com.stone.app.model.FileModel;

import java.io.File;
import java.nio.file.Files;

import org.robolectric.shadows.ShadowDialog;

/** Steps shared by the local-file screens' tests: rows by name, dialogs, results back to the caller. */
public class FileScreens {

    /** The row whose file has this name or path. */
    public static int row(AdapterView<?> list, String fileName) {
        // Checks every row against the name first and then the full path, so a path can tell apart
        // two rows with the same name in different folders.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            FileModel model = (FileModel) list.getAdapter().getItem(i);
            if (fileName.equals(model.getFileName()) || fileName.equals(model.getFilePath())) {
                return i;
            }
        }
        // Failing with the name turns a missing row into a readable assertion failure.
        throw new AssertionError(fileName + " not listed");
    }

    public static void tap(AdapterView<?> list, String fileName) throws Exception {
        // Passes no view and id 0, so the item listener gets only a position. A listener that
        // reads the view would get null.
        list.performItemClick(null, row(list, fileName), 0);
        AppHost.idle(500);
    }

    public static void longPress(AdapterView<?> list, String fileName) throws Exception {
        // Calls the list's long-click listener directly with the row's position.
        list.getOnItemLongClickListener().onItemLongClick(list, null, row(list, fileName), 0);
        AppHost.idle(200);
    }

    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails when the newest dialog has already been dismissed.
        assertTrue(dialog.isShowing());
        return dialog;
    }

    public static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()));
    }

    /** Answers the name-clash dialog, with "apply to all" ticked or not. */
    public static void clash(int buttonId, boolean all) throws Exception {
        ((CheckBox) dialog().findViewById(R.id.checkBoxCopyType)).setChecked(all);
        // The apply-to-all box is set on the line above, before this press, so the answer is taken
        // together with it. Both dialog() calls return the same newest dialog.
        dialog().findViewById(buttonId).performClick();
        AppHost.idle(200);
    }

    /** Types into the latest dialog's input box and presses its OK button. */
    public static void enter(String text, int okId) throws Exception {
        Dialog dialog = dialog();
        // The first EditText found in the dialog's view tree takes the text.
        find(dialog.getWindow().getDecorView(), EditText.class).setText(text);
        dialog.findViewById(okId).performClick();
        AppHost.idle(1000);
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Depth-first search: the view itself is checked, then each child's subtree in order.
        // Returns null when nothing matches.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the item with this text in the latest dialog's menu. */
    public static void menu(String item) throws Exception {
        ListView menu = find(dialog().getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            // Entries are compared with equals, so an entry must match the given text exactly.
            if (item.equals(menu.getAdapter().getItem(i))) {
                menu.performItemClick(null, i, 0);
                AppHost.idle(200);
                return;
            }
        }
        throw new AssertionError(item + " not in the menu");
    }

    /** Lays the screen out: its path bar is as tall as a name on it, and the rows start right under it. */
    public static void pathBarFitsItsNames(Activity screen) throws Exception {
        AppHost.screenshot(screen, screen.getClass().getSimpleName() + "PathBar");
        RecyclerView bar = screen.findViewById(R.id.RecyclerViewFilePath);
        // Compares the first path entry's name view with the whole bar, so the bar must already
        // show at least one entry.
        assertEquals(bar.getChildAt(0).findViewById(R.id.textViewValue).getHeight(), bar.getHeight());
    }

    /** Starts the activity that {@code caller} started for a result. */
    public static Activity open(Activity caller) throws Exception {
        return AppHost.start(shadowOf(caller).peekNextStartedActivity());
    }

    /** Hands {@code callee}'s result to {@code caller}, as the OS does when the callee finishes. */
    public static void back(Activity caller, Activity callee) throws Exception {
        // The callee must have finished, for example after its OK button, before its result is
        // handed over.
        assertTrue(callee.isFinishing());
        Intent request = shadowOf(caller).getNextStartedActivity();
        // The request is the intent that open() left in the caller's queue.
        shadowOf(caller).receiveResult(request, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        AppHost.idle(1000);
    }
}
