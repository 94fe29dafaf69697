/*
 * Drives the find panel and the layer commands as a user would, then checks the results in two
 * ways: by reading the panel's count label and result list, and by sampling the native draw buffer
 * at the screen row where a drawing y lands. Before each test, setUp writes the drawing, opens it
 * and keeps a reference to the find panel, which every find helper searches inside. screenY turns
 * drawing coordinates into buffer rows, and ink and tap are built on it. All helpers assume the
 * same activity stays open for the whole test.
 */
package com.stone.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hxt.bvnhpo.R;
import com.rensabex.JNIMethodCall;
import com.stone.app.ui.activity.CADFilesActivity;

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
 * Find and replace and the layer commands on the drawing screen, opened in edit mode from the home
 * screen's recent list on a drawing with a WALL line along its bottom, a red DOOR line along its top
 * and three texts, for a user who holds the find and layer privileges.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawingFindLayersTest {

    @After
    public void tearDown() throws Exception {
        // JUnit runs @After methods even when the test failed, so this runs after every test.
        AppHost.settle();
    }

    /**
     * Each record is tab-separated: kind, layer, a colour number, coordinates and text. Searching
     * for "pump" without case gives three hits (PUMP-1, pump-2, Pumphouse), with case one, and as
     * a whole word the two hyphenated ones.
     */
    private static final String DRAWING = "AC1032\nLINE\tWALL\t7\t0 0 100 0\t\nLINE\tDOOR\t1\t0 50 100 50\t\n"
            + "TEXT\t0\t7\t0 10 0 14\tPUMP-1\nTEXT\t0\t7\t0 20 0 24\tpump-2\nTEXT\tNOTE\t7\t0 30 0 34\tPumphouse";
    private CADFilesActivity cad;
    private View find;

    @Before
    public void setUp() throws Exception {
        // The trailing names are the privileges the user is given, one for find/replace and one
        // for each layer command the tests press.
        DrawingScreens.drawing("pumps.dwg", DRAWING, "find_replace_text", "layer_layer_off", "layer_off_other_layer",
                "layer_layer_previous", "layer_turn_all_layer_on", "layer_make_layer_current");
        // Mode 1 is the edit mode, which replacing text and drawing a line need.
        cad = DrawingScreens.open(1);
        find = cad.findViewById(R.id.layoutFindResultView);
    }

    // 图纸 0..100 x 0..50 适配视图: 图纸 y 在屏幕上的位置
    private float screenY(double y) {
        // The drawing is 0..100 by 0..50, fitted at 0.9 of the tighter axis and centred, so
        // drawing y 25 falls on the middle row and larger y goes up. For a 1000x800 buffer, scale
        // = 0.9*min(10,16) = 9; y 0 maps to 400+25*9 = 625 and y 50 to 175.
        int w = JNIMethodCall.drawbuffer.getWidth(), h = JNIMethodCall.drawbuffer.getHeight();
        double scale = 0.9 * Math.min(w / 100.0, h / 50.0);
        return (float) (h / 2.0 + (25 - y) * scale);
    }

    /**
     * True when the pixel at the horizontal centre (drawing x 50) on that row differs from the
     * background colour, meaning something is drawn there.
     */
    private boolean ink(double y) {
        int x = JNIMethodCall.drawbuffer.getWidth() / 2;
        return JNIMethodCall.drawbuffer.getPixel(x, Math.round(screenY(y))) != (int) ApplicationStone.getInstance().getJNIMethodCall().GetBackColor();
    }

    private void tap(double y) {
        tap(JNIMethodCall.drawbuffer.getWidth() / 2f, y);
    }

    private void tap(float x, double y) {
        DrawingScreens.tap(cad, x, screenY(y));
    }

    private void findText(String text) {
        // The panel stays open between calls, so later searches only replace the input. Setting
        // the text is expected to rerun the search, because the tests read the count right after.
        if (find.getVisibility() != View.VISIBLE) {
            cad.findViewById(R.id.imageButtonCmd_ToolBox).performClick();
            cad.findViewById(R.id.buttonCmd_find_replace).performClick();
        }
        ((EditText) find.findViewById(R.id.editTextFindInputValue)).setText(text);
    }

    /**
     * The label reads as the number, a space and the result-count string, for example "3 " plus
     * that string.
     */
    private String count() {
        return ((TextView) find.findViewById(R.id.textViewFindResultCount)).getText().toString();
    }

    /** The find setting that says word, in the options popup. */
    private CheckBox option(String word) {
        // Every call reopens the options popup and reads the newest popup window, so the box
        // always belongs to the popup just shown. Clicking it toggles that option.
        find.findViewById(R.id.imageViewFindOption).performClick();
        return (CheckBox) DrawingScreens.withText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), word);
    }

    private void replace(String text, int button) {
        // The replace bar only shows once the Replace option is ticked; clicking it again would
        // untick it, so it is clicked only while the bar is hidden.
        if (find.findViewById(R.id.viewFindReplaceToolsBar).getVisibility() != View.VISIBLE) {
            option("Replace").performClick();
        }
        ((EditText) find.findViewById(R.id.editTextReplaceValue)).setText(text);
        find.findViewById(button).performClick();
    }

    @Test
    public void findListsTheMatchingTextsAndReplaceAllChangesThem() throws Exception {
        findText("pump");
        assertEquals("3 " + cad.getString(R.string.drawing_find_result_count), count());
        ListView results = find.findViewById(R.id.listViewFindResult);
        // Results come in drawing order: PUMP-1 first, Pumphouse third.
        assertEquals("PUMP-1", results.getAdapter().getItem(0).toString());
        assertEquals("Pumphouse", results.getAdapter().getItem(2).toString());

        replace("Fan", R.id.imageViewReplaceAll);
        // Replace all first asks for confirmation; OK carries it out, and a summary dialog
        // follows.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        assertTrue(DrawingScreens.dialogSays(cad.getString(R.string.drawing_find_replace_tips_all5)));
        findText("fan");
        assertEquals("3 " + cad.getString(R.string.drawing_find_result_count), count());
        // Only the matched part is replaced, so Pumphouse becomes Fanhouse.
        assertEquals("Fanhouse", ((ListView) find.findViewById(R.id.listViewFindResult)).getAdapter().getItem(2).toString());
    }

    @Test
    public void findOptionsNarrowTheMatches() throws Exception {
        findText("pump");
        option("Match case").performClick();
        // With case matched, only pump-2 holds the lower-case pump.
        assertEquals("1 " + cad.getString(R.string.drawing_find_result_count), count());
        // A second click unticks Match case. Whole words then keeps PUMP-1 and pump-2, where pump
        // is set off by the hyphen, and drops Pumphouse.
        option("Match case").performClick();
        option("Whole words only").performClick();
        assertEquals("2 " + cad.getString(R.string.drawing_find_result_count), count());
        option("Use wildcards").performClick();
        // Turning wildcards on unticks the whole-word option.
        assertFalse(option("Whole words only").isChecked());
        // ? stands for one character and * for any rest; case is ignored again, so PUMP-1 and
        // pump-2 match.
        findText("p?mp-*");
        assertEquals("2 " + cad.getString(R.string.drawing_find_result_count), count());
        findText("pümp");
        assertEquals("0 " + cad.getString(R.string.drawing_find_result_count), count());
        // With this box ticked the same pümp input finds all three texts; unticked it found none.
        option("Match diacritics").performClick();
        assertEquals("3 " + cad.getString(R.string.drawing_find_result_count), count());
    }

    @Test
    public void replacingOneThenAllCountsWhatWasLeft() throws Exception {
        findText("pump");
        replace("Fan", R.id.imageViewReplaceSingle);
        // Two presses of replace-single leave only the first result changed, and the replace-all
        // summary then counts 2 for what was left.
        replace("Fan", R.id.imageViewReplaceSingle);
        // The idle lets the posted toast appear before it is read.
        AppHost.idle(100);
        assertEquals(cad.getString(R.string.drawing_find_replace_tips_success), ShadowToast.getTextOfLatestToast());
        assertEquals("Fan-1", ((ListView) find.findViewById(R.id.listViewFindResult)).getAdapter().getItem(0).toString());
        replace("Fan", R.id.imageViewReplaceAll);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        Dialog summary = ShadowDialog.getLatestDialog();
        assertTrue(DrawingScreens.dialogSays(cad.getString(R.string.drawing_find_replace_tips_all1) + "2"));
        // Dismissed so no dialog stays open after the test.
        summary.dismiss();
    }

    private void layerMenu(int button) {
        cad.findViewById(R.id.imageButtonCmd_layer).performClick();
        cad.findViewById(button).performClick();
    }

    @Test
    public void aLayerIsTurnedOffAndBackOnFromTheList() throws Exception {
        layerMenu(R.id.buttonCmd_Layer_list);
        ListView layers = cad.findViewById(R.id.listViewLayer);
        // One entry per layer in the drawing, with WALL last.
        assertEquals(4, layers.getAdapter().getCount());
        assertEquals("WALL", layers.getAdapter().getItem(3));
        assertTrue(ink(0));
        // A click on a row toggles that layer: the first click hides the WALL line and unchecks
        // the row, the second brings both back.
        layers.performItemClick(null, 3, 3);
        assertFalse(ink(0));
        assertFalse(layers.isItemChecked(3));
        layers.performItemClick(null, 3, 3);
        assertTrue(ink(0));
        // The DOOR line at y 50 is never affected.
        assertTrue(ink(50));
    }

    @Test
    public void layerCommandsActOnThePickedObjectsLayer() throws Exception {
        layerMenu(R.id.buttonCmd_Layer_close_other);
        // Each layer command waits for an object to be picked; a tap at y 50 picks the DOOR line,
        // so every other layer, WALL included, turns off.
        tap(50);
        assertFalse(ink(0));
        assertTrue(ink(50));
        // Previous restores the layer state from before the last layer command.
        layerMenu(R.id.buttonCmd_Layer_previous);
        assertTrue(ink(0));
        layerMenu(R.id.buttonCmd_Layer_close);
        tap(50);
        assertFalse(ink(50));
        layerMenu(R.id.buttonCmd_Layer_open_all);
        assertTrue(ink(50));

        // Tapping the DOOR line makes DOOR current, so the line then drawn across y 25 (2 px in
        // from each edge) lands on DOOR.
        layerMenu(R.id.buttonCmd_Layer_current);
        tap(50);
        cad.findViewById(R.id.imageButtonCmd_draw).performClick();
        cad.findViewById(R.id.buttonCmd_line).performClick();
        tap(2, 25);
        tap(JNIMethodCall.drawbuffer.getWidth() - 2, 25);
        assertTrue(ink(25));
        // 当前图层 (DOOR) 关闭前先确认
        layerMenu(R.id.buttonCmd_Layer_close);
        // Picking the new line names DOOR, the current layer, which brings up a confirmation;
        // after OK both the new line and the DOOR line at y 50 are gone.
        tap(25);
        AppHost.idle(100);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        assertFalse(ink(25));
        assertFalse(ink(50));
    }
}
