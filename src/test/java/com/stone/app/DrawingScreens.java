/*
 * Static helpers shared by the drawing-screen tests: drawing() starts the server, grants storage
 * and audio permissions, marks the guide as shown, stores function points for the given privilege
 * codes, then writes the drawing into the app work path and records it as the recent local file.
 * open() must come after drawing(), because it starts the home screen and clicks the first row of
 * the recent list to reach the drawing screen. withText and dialogSays find views by their text.
 * tap sends one down/up pair to the drawing view.
 */
package com.stone.app;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.hxt.bvnhpo.R;
import com.stone.app.model.AppFunctionPoint;
import com.stone.app.sharedpreferences.AppSharedPreferences;
import com.stone.app.ui.activity.CADFilesActivity;
import com.stone.app.ui.activity.MainActivityHome;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The drawing screen as the home screen's recent list opens it, for a user with some privileges. */
class DrawingScreens {

    /** A drawing in the engine stand-in's format, made the recent file, for a user who holds the privileges (codes after "mcv_drawing_"). */
    static File drawing(String name, String content, String... privileges) throws Exception {
        AppHost.startServer();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        AppSharedPreferences.getInstance().setGuideShow(true);
        List<AppFunctionPoint> points = new ArrayList<>();
        // Each code becomes one function point, so "bookmark" gives "mcv_drawing_bookmark". Each
        // point is valid from one minute (60000 ms) before now to one day (86400000 ms) after.
        // With no codes, an empty list is stored.
        for (String code : privileges) {
            AppFunctionPoint point = new AppFunctionPoint();
            point.setCodes("mcv_drawing_" + code);
            point.setStart_date(System.currentTimeMillis() - 60000);
            point.setEnd_date(System.currentTimeMillis() + 86400000);
            point.setRequest_date(System.currentTimeMillis());
            points.add(point);
        }
        AppSharedPreferences.getInstance().setUserFunctionPoint(points);
        File file = new File(ApplicationStone.getInstance().getAppWorkPath(), name);
        Files.write(file.toPath(), content.getBytes());
        // The file is set as the recent local file, which makes it the row at position 0 in the
        // recent list that open() clicks.
        ApplicationStone.getInstance().setRecentOpenFile(file.getPath(), "local");
        return file;
    }

    /** Opens the recent drawing in view (0) or edit (1) mode. */
    static CADFilesActivity open(int mode) throws Exception {
        MainActivityHome home = (MainActivityHome) AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MainActivityHome.class));
        ListView recent = home.findViewById(R.id.appDataShow_ListView);
        recent.performItemClick(recent.getChildAt(0), 0, 0);
        CADFilesActivity cad = (CADFilesActivity) AppHost.next(home, 2);
        // The open-mode dialog is the latest dialog once the row is clicked. Mode 0 presses
        // buttonOpenMode0, and every other value presses buttonOpenMode1.
        ShadowDialog.getLatestDialog().findViewById(mode == 0 ? R.id.buttonOpenMode0 : R.id.buttonOpenMode1).performClick();
        AppHost.idle(1000);
        return cad;
    }

    /** The first view under root that shows text (ignoring case), or null. */
    static View withText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches any view whose text contains the given text, ignoring case,
        // so a short word can also match a longer label. When several views match, the first one
        // found is taken.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }

    static boolean dialogSays(String text) {
        // This throws if no dialog has been shown, because getLatestDialog then has no window to
        // search.
        return withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null;
    }

    static void tap(CADFilesActivity cad, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down and up use one time and one position, so the view gets a tap rather than a drag.
        // The meta state is 0.
        cad.m_MyCADView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        cad.m_MyCADView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }
}
