/*
 * Checks what the drawing screen displays in view mode by reading pixels of the draw buffer:
 * switching to a layout and back, bookmarks that restore a zoomed view, 3D views and visual
 * styles, and toolbox entries held back by privileges. Each test prepares its drawing and
 * privileges with DrawingScreens.drawing before DrawingScreens.open(0). line() then tests for a
 * drawn pixel at a given height above the fitted centre, with AppHost settling after each test.
 */
package com.stone.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.hxt.bvnhpo.R;
import com.rensabex.JNIMethodCall;
import com.stone.app.sharedpreferences.AppSharedPreferences;
import com.stone.app.ui.activity.CADFilesActivity;

import java.io.File;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * Layouts, bookmarks, 3D views and visual styles, and the toolbox's gated entries on the drawing
 * screen, opened in view mode from the home screen's recent list.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawingViewsTest {

    @After
    public void tearDown() throws Exception {
        AppHost.settle();
    }

    // 两条横线 (y = 0, y = 30), 布局 "Sheet A" 的视口只含下面那条, 一个块参照
    private static final String DRAWING = "AC1032\nLINE\t0\t7\t0 0 100 0\t\nLINE\t0\t7\t0 30 100 30\t\n"
            + "LAYOUT\t0\t7\t0 -10 100 10\tSheet A\nINSERT\t0\t7\t10 0\tVALVE";
    private CADFilesActivity cad;

    private int width() {
        return JNIMethodCall.drawbuffer.getWidth();
    }

    private int height() {
        return JNIMethodCall.drawbuffer.getHeight();
    }

    // 适配宽 100、高 span 的范围后, 距中心 dy 个图纸单位 (向上) 处是否有线
    private boolean line(double span, double dy) {
        // The scale assumes the fitted extent is 100 wide and span high, and fills 0.9 of
        // whichever side limits it. For example, on a 1000 × 500 buffer with a span of 30, the
        // scale is 0.9 × min(10, 16.7) = 9, so dy 15 lands at y = 250 − 135 = 115.
        double scale = 0.9 * Math.min(width() / 100.0, height() / span);
        int y = (int) Math.round(height() / 2.0 - dy * scale);
        // Only one pixel in the middle column is compared with the background colour. A line that
        // misses that column exactly reads as absent.
        return JNIMethodCall.drawbuffer.getPixel(width() / 2, y) != (int) ApplicationStone.getInstance().getJNIMethodCall().GetBackColor();
    }

    @Test
    public void aLayoutShowsWhatIsInItsViewportAndModelSpaceComesBack() throws Exception {
        DrawingScreens.drawing("sheets.dwg", DRAWING);
        cad = DrawingScreens.open(0);
        // The model extent runs from y 0 to 30 around a centre of 15, so dy 15 is the upper line.
        assertTrue(line(30, 15));
        cad.findViewById(R.id.imageButtonCmd_new_layout).performClick();
        ListView spaces = cad.findViewById(R.id.listViewLayout);
        assertEquals(2, spaces.getAdapter().getCount());
        assertEquals("Sheet A", spaces.getAdapter().getItem(1));
        spaces.performItemClick(null, 1, 1);
        assertFalse(ApplicationStone.getInstance().getJNIMethodCall().isModelSpace());
        // The layout's viewport spans y −10 to 10 around 0, so the lower line shows at dy 0 and
        // the upper one, 30 above, does not.
        assertTrue(line(20, 0));
        assertFalse(line(20, 30));

        cad.findViewById(R.id.imageButtonCmd_new_view3d_change).performClick();
        // Asking for 3D view changes while in a layout only brings up the error dialog.
        assertTrue(DrawingScreens.dialogSays(cad.getString(R.string.cad_modelchanage_error)));
        ShadowDialog.getLatestDialog().dismiss();
        spaces.performItemClick(null, 0, 0);
        assertTrue(ApplicationStone.getInstance().getJNIMethodCall().isModelSpace());
        assertTrue(line(30, 15));
    }

    @Test
    public void aBookmarkIsAddedListedVisitedAndDeleted() throws Exception {
        // The "bookmark" code grants mcv_drawing_bookmark, which the ToolBox's bookmark entry
        // needs.
        File file = DrawingScreens.drawing("sheets.dwg", DRAWING, "bookmark");
        cad = DrawingScreens.open(0);
        cad.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        // The buffer is copied after the volume-up zoom so it can be compared with the view a
        // bookmark restores.
        Bitmap zoomed = JNIMethodCall.drawbuffer.copy(Bitmap.Config.ARGB_8888, false);
        cad.findViewById(R.id.imageButtonCmd_new_ToolBox).performClick();
        cad.findViewById(R.id.buttonCmd_View_Tag).performClick();
        AppHost.idle(100);
        View panel = cad.findViewById(R.id.layoutViewTagPanelView);
        assertEquals(View.VISIBLE, panel.getVisibility());
        panel.findViewById(R.id.buttonViewTagItemAdd).performClick();
        ((EditText) panel.findViewById(R.id.editTextViewTagName)).setText("Valve room");
        panel.findViewById(R.id.buttonViewTagAddOK).performClick();
        ListView tags = panel.findViewById(R.id.listViewViewTag);
        assertEquals(1, tags.getAdapter().getCount());
        // Bookmarks are stored under the drawing's file path, so a different file has its own
        // list.
        assertEquals("Valve room", AppSharedPreferences.getInstance().getCADViewTagList(file.getPath()).get(0).getViewTagName());

        cad.findViewById(R.id.viewTopFitScreen).performClick();
        assertFalse(zoomed.sameAs(JNIMethodCall.drawbuffer));
        tags.performItemClick(null, 0, 0);
        // Fitting the screen changes the picture. Visiting the bookmark then brings back exactly
        // the zoomed pixels.
        assertTrue(zoomed.sameAs(JNIMethodCall.drawbuffer));

        tags.getAdapter().getView(0, null, tags).findViewById(R.id.imageViewTagDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        assertEquals(0, tags.getAdapter().getCount());
        assertTrue(AppSharedPreferences.getInstance().getCADViewTagList(file.getPath()).isEmpty());
    }

    /** Taps the shown button that says word, as a user reads it. */
    private void tap(String word) {
        // This throws if no shown view contains the word, since withText then returns null.
        DrawingScreens.withText(cad.getWindow().getDecorView(), word).performClick();
    }

    @Test
    public void threeDViewsTurnTheDrawingAndVisualStylesFillIt() throws Exception {
        DrawingScreens.drawing("box.dwg", "AC1032\nBOX\t0\t3\t0 0 100 20 0 60\t");
        cad = DrawingScreens.open(0);
        assertEquals(View.VISIBLE, cad.findViewById(R.id.imageButtonCmd_new_view3d_mode).getVisibility());
        // In the normal view the box's outline shows 10 units above the centre with a span of 20.
        assertTrue(line(20, 10));
        cad.findViewById(R.id.imageButtonCmd_new_view3d_mode).performClick();
        tap("Front");
        assertFalse(ApplicationStone.getInstance().getJNIMethodCall().IsDwgViewNormal());
        assertTrue(line(60, 30));
        // Seen from the front with a span of 60, an edge shows 30 above the centre while the
        // middle stays empty.
        assertFalse(line(60, 0));

        cad.findViewById(R.id.imageButtonCmd_new_view3d_change).performClick();
        tap("Realistic");
        // Realistic fills the faces, so the centre pixel now differs from the background. Hidden
        // line leaves it empty again.
        assertTrue(line(60, 0));
        cad.findViewById(R.id.imageButtonCmd_new_view3d_change).performClick();
        tap("Hidden line");
        assertFalse(line(60, 0));
        assertTrue(line(60, 30));
        cad.findViewById(R.id.imageButtonCmd_new_view3d_mode).performClick();
        tap("Top");
        assertTrue(ApplicationStone.getInstance().getJNIMethodCall().IsDwgViewNormal());
        assertTrue(line(20, 10));
    }

    @Test
    public void toolboxEntriesStayBehindTheirChecks() throws Exception {
        Locale.setDefault(Locale.US);
        DrawingScreens.drawing("sheets.dwg", DRAWING);
        AppSharedPreferences.getInstance().setUserLoginStatus(true);
        cad = DrawingScreens.open(0);
        cad.findViewById(R.id.imageButtonCmd_new_ToolBox).performClick();
        assertEquals(View.GONE, cad.findViewById(R.id.viewShowCmd_Edit_vip_CoordMark).getVisibility());
        cad.findViewById(R.id.buttonCmd_Edit_vip_BlockCount).performClick();
        // If no alert was shown, the expression gives null, so the test fails on the comparison
        // rather than with an exception.
        assertEquals(cad.getString(R.string.base_function_point_tips), ShadowAlertDialog.getShownDialogs().isEmpty() ? null
                : org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(ApplicationStone.getInstance().getJNIMethodCall().hasCommandExecutingNow());
    }
}
