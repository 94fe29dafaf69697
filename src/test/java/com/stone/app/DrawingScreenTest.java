/*
 * Tests the drawing screen end to end. Each test opens it from the home screen's recent list or
 * from an intent, answers the open-mode dialog, and then drives buttons, keys, menus and raw
 * touches. Results are read from the draw buffer's pixels against the background colour, from the
 * drawing file on disk, from the activity's result intent, and from the intents it starts. setUp
 * writes the drawing into the app work folder and makes it the recent file, so open always finds
 * it in the first row.
 */
package com.stone.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hxt.bvnhpo.R;
import com.rensabex.JNIMethodCall;
import com.stone.app.sharedpreferences.AppSharedPreferences;
import com.stone.app.ui.activity.AppHelpActivity;
import com.stone.app.ui.activity.AppHistoryActivity;
import com.stone.app.ui.activity.AppSettingActivity;
import com.stone.app.ui.activity.CADFilesActivity;
import com.stone.app.ui.activity.FileDetailActivity;
import com.stone.app.ui.activity.MainActivityHome;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The drawing screen opened from the home screen's recent list on a drawing the test makes (a
 * horizontal line through the middle of the fitted view): open, modes and view, undo/redo, save
 * and exit, export, and the top menu's screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawingScreenTest {

    @After
    public void tearDown() throws Exception {
        // JUnit runs this after every test, even a failed one.
        AppHost.settle();
    }

    private static final String DRAWING = "AC1032\nLINE\t0\t7\t0 0 100 0\t";
    private File file;
    private CADFilesActivity cad;

    @Before
    public void setUp() throws Exception {
        AppHost.startServer();
        // Storage access is granted up front so opening, saving and exporting next to the drawing
        // are not stopped by a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppSharedPreferences.getInstance().setGuideShow(true);
        file = new File(ApplicationStone.getInstance().getAppWorkPath(), "plan.dwg");
        Files.write(file.toPath(), DRAWING.getBytes());
        // Recording the file as recently opened puts it in the row that open taps.
        ApplicationStone.getInstance().setRecentOpenFile(file.getPath(), "local");
    }

    /** Opens the drawing from the recent list; mode is the open-mode dialog's button, or -1 when no dialog is expected. */
    private CADFilesActivity open(int mode, boolean dontAskAgain) throws Exception {
        MainActivityHome home = (MainActivityHome) AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MainActivityHome.class));
        ListView recent = home.findViewById(R.id.appDataShow_ListView);
        // Clicking the first row of the recent list opens the drawing screen.
        recent.performItemClick(recent.getChildAt(0), 0, 0);
        cad = (CADFilesActivity) AppHost.next(home, 2);
        if (mode >= 0) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((CheckBox) dialog.findViewById(R.id.checkBoxShowAgain)).setChecked(dontAskAgain);
            // Button 0 opens in view mode and button 1 in edit mode.
            dialog.findViewById(mode == 0 ? R.id.buttonOpenMode0 : R.id.buttonOpenMode1).performClick();
        }
        // A full second of idle lets the drawing load and draw before any pixel is read.
        AppHost.idle(1000);
        return cad;
    }

    private static boolean ink(int x, int y) {
        // True when the pixel differs from the engine's current background colour, that is,
        // something is drawn there.
        return JNIMethodCall.drawbuffer.getPixel(x, y) != (int) ApplicationStone.getInstance().getJNIMethodCall().GetBackColor();
    }

    private int width() {
        return JNIMethodCall.drawbuffer.getWidth();
    }

    private int height() {
        return JNIMethodCall.drawbuffer.getHeight();
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A one-pointer event at (x, y), sent straight to the CAD view so it reaches the engine as
        // a canvas touch.
        cad.m_MyCADView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    // 绘制面板的直线命令, 在图上点两点: x = 宽/4 的竖线
    private void drawLine() throws Exception {
        cad.findViewById(R.id.imageButtonCmd_draw).performClick();
        cad.findViewById(R.id.buttonCmd_line).performClick();
        // Each point is a down and an up at x = w/4, on rows h/8 and 3h/8, so (w/4, h/4) lies
        // midway on the new line.
        for (float y : new float[]{height() / 8f, height() * 3 / 8f}) {
            touch(MotionEvent.ACTION_DOWN, width() / 4f, y);
            touch(MotionEvent.ACTION_UP, width() / 4f, y);
        }
        AppHost.idle(100);
    }

    private View topMenu(int item) {
        // Opens the top menu and looks up the item in the newest popup window.
        cad.findViewById(R.id.viewTopMenusShow).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item);
    }

    @Test
    public void aDrawingOpensFromTheRecentListAndFromAFileUri() throws Exception {
        open(1, false);
        assertTrue(cad.isloadOk);
        // The fitted line runs across the middle row; a quarter of the way down there is only
        // background.
        assertTrue(ink(width() / 2, height() / 2));
        assertFalse(ink(width() / 2, height() / 4));

        // The file is rewritten as a circle so the next screen, opened by a VIEW intent on the
        // file's URI, visibly shows the new content.
        Files.write(file.toPath(), "AC1032\nCIRCLE\t0\t1\t0 0 10 0\t".getBytes());
        cad = (CADFilesActivity) AppHost.start(new Intent(Intent.ACTION_VIEW, Uri.fromFile(file), RuntimeEnvironment.getApplication(), CADFilesActivity.class));
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonOpenMode0).performClick();
        AppHost.idle(1000);
        assertEquals(file.getPath(), cad.m_OpenFilePath_Current);
        assertFalse(ink(width() / 2, height() / 2));
        // The test expects the circle's top edge in red 0.45 of the width above the centre, since
        // its diameter is fitted to 0.9 of the width; for a width of 1000 that is 450 px up.
        assertEquals(0xFFFF0000, JNIMethodCall.drawbuffer.getPixel(width() / 2, height() / 2 - (int) (width() * 0.45)));
    }

    /** The words on the shown buttons under view; a shown button with no word fails. */
    private static void words(View view, List<String> words) {
        // Hidden subtrees are skipped, so only buttons the user can see are counted.
        if (!view.isShown()) {
            return;
        }
        // Clickable TextViews count as buttons, and each must show a non-empty word.
        if (view instanceof TextView && view.isClickable()) {
            assertTrue(((TextView) view).getText().length() > 0);
            words.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            words(((ViewGroup) view).getChildAt(i), words);
        }
    }

    @Test
    public void theTopAndCommandBarsSayWhatEachButtonDoes() throws Exception {
        open(1, false);
        List<String> words = new ArrayList<>();
        words(cad.findViewById(R.id.linearLayoutParentToolsBar), words);
        words(cad.findViewById(R.id.cmdTableMainMenus), words);
        // Back, Save, Draw and Note must all be among the visible button words.
        assertTrue(words.containsAll(List.of(cad.getString(R.string.base_header_back), cad.getString(R.string.save), cad.getString(R.string.lbl_cad_cmd_draw),
                cad.getString(R.string.cad_cmd_note))));
        // Equal sizes mean no two shown buttons share a word.
        assertEquals(words.size(), new HashSet<>(words).size());
        AppHost.screenshot(cad, "DrawingEditBars");
        assertEquals(List.of(), AppHost.brokenWords(cad.findViewById(R.id.linearLayoutParentToolsBar)));
        assertEquals(List.of(), AppHost.brokenWords(cad.findViewById(R.id.cmdTableMainMenus)));
    }

    @Test
    public void aFileThatIsMissingOrCannotBeReadEndsTheScreenWithoutACrash() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CADFilesActivity.class);
        // A name with no file behind it makes the screen finish at once, with a toast naming the
        // path.
        intent.putExtra("fileName", file.getPath() + ".missing.dwg");
        intent.putExtra("isAppInOrOut", true);
        Activity missing = AppHost.start(intent);
        assertTrue(missing.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().contains(file.getPath() + ".missing.dwg"));

        // A folder named like a drawing exists but cannot be read as a file.
        File folder = new File(file.getParent(), "folder.dwg");
        folder.mkdir();
        AppSharedPreferences.getInstance().setOpenFileModeDialog(true);
        intent.putExtra("fileName", folder.getPath());
        Activity unreadable = AppHost.start(intent);
        // With the open-mode dialog preference on, a read failure shows an error dialog, and the
        // screen only finishes once OK is pressed.
        Dialog error = ShadowDialog.getLatestDialog();
        assertTrue(error.isShowing());
        assertFalse(unreadable.isFinishing());
        error.findViewById(R.id.dialog_ok).performClick();
        assertTrue(unreadable.isFinishing());
    }

    @Test
    public void viewModeAndTheViewKeysTouchAndFit() throws Exception {
        open(0, false);
        // Save is hidden in view mode.
        assertEquals(View.GONE, cad.findViewById(R.id.viewTopSave).getVisibility());
        // The line starts 0.05 of the width in from the left edge, so the column at w/50 is blank
        // until volume-up zooms in and the line reaches it.
        assertFalse(ink(width() / 50, height() / 2));
        cad.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertTrue(ink(width() / 50, height() / 2));
        cad.findViewById(R.id.viewTopFitScreen).performClick();
        assertFalse(ink(width() / 50, height() / 2));
        touch(MotionEvent.ACTION_DOWN, width() / 2f, height() / 2f);
        // Two 30 px moves drag the view down by 60 px in total, so the line shows on row h/2 + 60
        // and no longer on the middle row.
        touch(MotionEvent.ACTION_MOVE, width() / 2f, height() / 2f + 30);
        touch(MotionEvent.ACTION_MOVE, width() / 2f, height() / 2f + 60);
        touch(MotionEvent.ACTION_UP, width() / 2f, height() / 2f + 60);
        assertFalse(ink(width() / 2, height() / 2));
        assertTrue(ink(width() / 2, height() / 2 + 60));
    }

    @Test
    public void undoAndRedoWalkTheEdits() throws Exception {
        open(1, false);
        drawLine();
        assertTrue(ink(width() / 4, height() / 4));
        cad.findViewById(R.id.viewTopUndo).performClick();
        // Undo removes only the new line; the drawing's own line stays.
        assertFalse(ink(width() / 4, height() / 4));
        assertTrue(ink(width() / 2, height() / 2));
        cad.findViewById(R.id.viewTopRedo).performClick();
        assertTrue(ink(width() / 4, height() / 4));
    }

    @Test
    public void saveWritesTheDrawingAndExitReturnsTheEditStatus() throws Exception {
        open(1, false);
        drawLine();
        cad.findViewById(R.id.viewTopSave).performClick();
        // Button 1 of the save dialog writes the drawing back to its own file.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button1).performClick();
        AppHost.idle(1000);
        String saved = new String(Files.readAllBytes(file.toPath()));
        // The saved text has a new header, the original line with decimal coordinates, and then a
        // second LINE on layer 0 for the drawn line.
        assertTrue(saved.startsWith("AC1024\nLINE\t0\t7\t0.0 0.0 100.0 0.0\t\nLINE\t0\t7\t"));

        cad.findViewById(R.id.viewTopBack).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();

        assertTrue(cad.isFinishing());
        // After a save, leaving returns EditStatus true to the caller.
        assertTrue(shadowOf(cad).getResultIntent().getBooleanExtra("EditStatus", false));
    }

    @Test
    public void unsavedChangesPromptOnExit() throws Exception {
        open(1, false);
        drawLine();
        cad.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog prompt = ShadowDialog.getLatestDialog();
        // The unsaved-changes prompt labels button 2 as leaving without saving.
        assertEquals(cad.getString(R.string.cad_exit_save_no), ((android.widget.Button) prompt.findViewById(R.id.dialog_button2)).getText().toString());
        // Button 3 closes the prompt and keeps the screen open.
        prompt.findViewById(R.id.dialog_button3).performClick();
        assertFalse(cad.isFinishing());
        cad.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button2).performClick();
        assertTrue(cad.isFinishing());
        // The default is true here, so a false value proves EditStatus was set to false. The file
        // keeps its original text.
        assertFalse(shadowOf(cad).getResultIntent().getBooleanExtra("EditStatus", true));
        assertEquals(DRAWING, new String(Files.readAllBytes(file.toPath())));
    }

    @Test
    public void exportWritesAPdfAndAnImageAtTheChosenNameAndPaper() throws Exception {
        open(0, false);
        topMenu(R.id.textViewMenusFileExport).performClick();
        // Button 1 of the export dialog leads to the PDF settings popup.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button1).performClick();
        View pdf = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) pdf.findViewById(R.id.editTextPDF_FileName)).setText("plan-landscape");
        // Orientation 1 gives landscape A4, which is 841.89 by 595.28 points in the MediaBox.
        pdf.findViewById(R.id.radioButtonOrientation1).performClick();
        pdf.findViewById(R.id.buttonSavePDF).performClick();
        String written = new String(Files.readAllBytes(new File(file.getParent(), "plan-landscape.pdf").toPath()));
        assertTrue(written.startsWith("%PDF-1.4"));
        assertTrue(written.contains("/MediaBox [0 0 841.89 595.28]"));
        // In PDF, " l" adds a line segment and "S" strokes the path, so the line was written as
        // drawn geometry.
        assertTrue(written.contains(" l\nS\n"));

        topMenu(R.id.textViewMenusFileExport).performClick();
        // Button 2 leads to image export, which writes next to the drawing under its name as
        // plan.bmp.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button2).performClick();
        AppHost.idle(100);
        PopupWindow image = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        image.getContentView().findViewById(R.id.buttonSaveImage).performClick();
        byte[] bmp = Files.readAllBytes(new File(file.getParent(), "plan.bmp").toPath());
        // A BMP file starts with the two bytes "BM"; the popup closes once the image is saved.
        assertEquals("BM", new String(bmp, 0, 2));
        assertFalse(image.isShowing());
    }

    @Test
    public void theOpenModeChoiceIsRemembered() throws Exception {
        open(0, true);
        cad.finish();
        // With the choice remembered, no dialog comes up (-1), and the screen reopens in view mode
        // with Save hidden.
        open(-1, false);
        assertTrue(cad.isloadOk);
        assertEquals(0, cad.intCurrentOpenModeValue);
        assertEquals(View.GONE, cad.findViewById(R.id.viewTopSave).getVisibility());
    }

    @Test
    public void fullScreenTogglesBack() throws Exception {
        open(1, false);
        cad.findViewById(R.id.viewTopFullScreen).performClick();
        AppHost.idle(100);
        assertEquals(View.GONE, cad.findViewById(R.id.linearLayoutParentToolsBar).getVisibility());
        // While in full screen, back restores the tool bar instead of leaving the screen.
        cad.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.VISIBLE, cad.findViewById(R.id.linearLayoutParentToolsBar).getVisibility());
        assertFalse(cad.isFinishing());
    }

    @Test
    public void theTopMenuOpensFileInfoHelpHistoryAndSettings() throws Exception {
        open(1, false);
        topMenu(R.id.textViewMenusFileInfo).performClick();
        Intent info = shadowOf(cad).getNextStartedActivity();
        assertEquals(FileDetailActivity.class.getName(), info.getComponent().getClassName());
        // File info opens the detail screen and passes the drawing's path.
        assertEquals(file.getPath(), info.getStringExtra("extra_file_detail_path"));
        topMenu(R.id.textViewMenusHelp).performClick();
        assertEquals(AppHelpActivity.class.getName(), shadowOf(cad).getNextStartedActivity().getComponent().getClassName());
        // A line is drawn first so the command history has an entry, and the history screen
        // receives it containing LINE.
        drawLine();
        topMenu(R.id.textViewMenusHistory).performClick();
        Intent history = shadowOf(cad).getNextStartedActivity();
        assertEquals(AppHistoryActivity.class.getName(), history.getComponent().getClassName());
        assertTrue(history.getStringExtra("HistoryMessage").contains("LINE"));

        topMenu(R.id.textViewMenusSetting).performClick();
        Activity settings = AppHost.next(cad, 1);
        assertTrue(settings instanceof AppSettingActivity);
        settings.findViewById(R.id.radioButtonBgColor1).performClick();
        // The settings result comes back as cancelled, yet the background colour picked on that
        // screen already applies: the engine background is white.
        shadowOf(cad).receiveResult(shadowOf(cad).peekNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(0xFFFFFFFF, (int) ApplicationStone.getInstance().getJNIMethodCall().GetBackColor());
        // With a white background, the line's pixel in the middle is not white and an empty spot a
        // quarter of the way down is.
        assertNotEquals(0xFFFFFFFF, JNIMethodCall.drawbuffer.getPixel(width() / 2, height() / 2));
        assertEquals(0xFFFFFFFF, JNIMethodCall.drawbuffer.getPixel(width() / 2, height() / 4));
    }
}
