/*
 * Robolectric tests, with native graphics, write a small drawing to plan.dwg in the app's work
 * path, record it as the recent local file, open it from the home screen's recent list and then
 * drive the drawing screen through its menus, input panels and touches. Values are entered by
 * pressing the panels' own keys, so their key handling and checks run. Results are read back by
 * saving the drawing and splitting the saved text into lines, one per entity, with tab-separated
 * fields whose fourth holds the coordinates. setUp clears the settings singleton and starts the
 * server before each test.
 */
package com.stone.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.hxt.bvnhpo.R;
import com.rensabex.JNIMethodCall;
import com.rensabex.cmd.OCS_CMD_PANEL;
import com.stone.app.model.AppFunctionPoint;
import com.stone.app.model.CADMeasureScale;
import com.stone.app.sharedpreferences.AppSharedPreferences;
import com.stone.app.ui.activity.CADFilesActivity;
import com.stone.app.ui.activity.MainActivityHome;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The drawing screen's tool panels, opened from the home screen's recent list in edit mode on a
 * drawing the test writes: draw, input panels, edit, measure, dimensions, colours and the quick
 * command bar, with values typed on the panels' keys.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawingToolsTest {

    @After
    public void tearDown() throws Exception {
        AppHost.settle();
    }

    /**
     * Indexed by digit value: for '7', c - '0' is 7 and selects buttonInputPanel_7.
     */
    private static final int[] KEYS = {R.id.buttonInputPanel_0, R.id.buttonInputPanel_1, R.id.buttonInputPanel_2,
            R.id.buttonInputPanel_3, R.id.buttonInputPanel_4, R.id.buttonInputPanel_5, R.id.buttonInputPanel_6,
            R.id.buttonInputPanel_7, R.id.buttonInputPanel_8, R.id.buttonInputPanel_9};
    /**
     * A header line and one LINE entity whose coordinate field is 0 0 100 0, the segment from (0,
     * 0) to (100, 0); tests append further entity lines after its trailing tab.
     */
    private static final String LINE = "AC1032\nLINE\t0\t7\t0 0 100 0\t";
    /**
     * Written by open() and rewritten by each save, so reading it gives the drawing's current
     * state.
     */
    private File file;
    private CADFilesActivity cad;

    @Before
    public void setUp() throws Exception {
        // The settings singleton outlives a test, so it is emptied before the flags below are set.
        AppSharedPreferences.getInstance().clearData();
        AppHost.startServer();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppSharedPreferences.getInstance().setGuideShow(true);
        // Set before open() starts any screen, so the home and drawing screens start with them in
        // place.
        AppSharedPreferences.getInstance().setAppSimulatedMouseFirstUser(true);
        file = new File(ApplicationStone.getInstance().getAppWorkPath(), "plan.dwg");
    }

    private void open(String drawing) throws Exception {
        // Replaces the file's whole content with the given text.
        Files.write(file.toPath(), drawing.getBytes());
        ApplicationStone.getInstance().setRecentOpenFile(file.getPath(), "local");
        MainActivityHome home = (MainActivityHome) AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MainActivityHome.class));
        ListView recent = home.findViewById(R.id.appDataShow_ListView);
        // Row 0 is taken as the file just recorded as recent.
        recent.performItemClick(recent.getChildAt(0), 0, 0);
        cad = (CADFilesActivity) AppHost.next(home, 2);
        // Chooses the first button of the open-mode dialog, then gives the drawing time to load.
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonOpenMode1).performClick();
        AppHost.idle(1000);
    }

    // 在面板的输入框中用面板的键删去原值, 再输入
    private void type(int panel, int field, String text) {
        View view = cad.findViewById(panel);
        EditText edit = view.findViewById(field);
        // Focus sends the panel's keys to this field, and the cursor at the end makes each Delete
        // remove the last character.
        edit.requestFocus();
        edit.setSelection(edit.length());
        // Each Delete must shorten the field, as the loop ends only when it is empty.
        while (edit.length() > 0) {
            view.findViewById(R.id.imageButtonInputPanel_Delete).performClick();
        }
        // Only digits, '.', '-', ' ' and '/' have keys; "6 1/2" presses 6, Space, 1, Separator, 2,
        // and any other character indexes outside KEYS.
        for (char c : text.toCharArray()) {
            view.findViewById(c == '.' ? R.id.buttonInputPanel_Point : c == '-' ? R.id.buttonInputPanel_Minus
                    : c == ' ' ? R.id.imageButtonInputPanel_Space : c == '/' ? R.id.imageButtonInputPanel_Separator : KEYS[c - '0']).performClick();
        }
    }

    private void done(int panel) {
        cad.findViewById(panel).findViewById(R.id.imageButtonInputPanel_Done).performClick();
    }

    /**
     * Saves through the top bar, choosing the first button of the dialog that follows, and returns
     * the whole saved file as text.
     */
    private String saved() throws Exception {
        cad.findViewById(R.id.viewTopSave).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button1).performClick();
        AppHost.idle(1000);
        return new String(Files.readAllBytes(file.toPath()));
    }

    /**
     * Down and up at the same instant and spot, sent straight to the drawing view, so it is a tap
     * with no drag.
     */
    private void tap(float x, float y) {
        long now = SystemClock.uptimeMillis();
        cad.m_MyCADView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        cad.m_MyCADView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    // 图纸中心: 打开时全图显示, 这里是 LINE 0,0-100,0 的中点 (50, 0)
    private void tapCentre() {
        tap(JNIMethodCall.drawbuffer.getWidth() / 2f, JNIMethodCall.drawbuffer.getHeight() / 2f);
    }

    // 坐标面板中输入一点并确定
    private void point(String x, String y) {
        type(R.id.viewInputPanelCoords_GZ, R.id.editTextInputX, x);
        type(R.id.viewInputPanelCoords_GZ, R.id.editTextInputY, y);
        done(R.id.viewInputPanelCoords_GZ);
    }

    // 直线面板中输入长度和角度并确定
    private void polar(String length, String angle) {
        type(R.id.viewInputPanelLine_GZ, R.id.editTextInputLength, length);
        type(R.id.viewInputPanelLine_GZ, R.id.editTextInputAngle, angle);
        done(R.id.viewInputPanelLine_GZ);
    }

    // 测量 (0, 0) 到 (30, 40) 的距离
    private void measureDistance() {
        // The points differ by 30 and 40, so the distance is 50 and the angle atan(40/30) is about
        // 53°, the values the tests expect.
        menu(R.id.imageButtonCmd_measure, R.id.buttonCmd_Measure_lenth);
        point("0", "0");
        point("30", "40");
    }

    private void menu(int menu, int button) {
        cad.findViewById(menu).performClick();
        cad.findViewById(button).performClick();
    }

    // 保存后的图纸中某类图元的行
    private List<String> entities(String kind) throws Exception {
        List<String> lines = new ArrayList<>();
        // Every call saves first, so two calls in a test save twice; the tab after the kind keeps
        // a kind from matching a longer kind name that starts with it.
        for (String line : saved().split("\n")) {
            if (line.startsWith(kind + "\t")) {
                lines.add(line);
            }
        }
        return lines;
    }

    // 点的坐标 (保存的行的第 4 栏)
    private static double[] points(String line) {
        // For the LINE constant the fourth field is "0 0 100 0", giving {0, 0, 100, 0}.
        String[] numbers = line.split("\t")[3].split(" ");
        double[] values = new double[numbers.length];
        for (int i = 0; i < numbers.length; i++) {
            values[i] = Double.parseDouble(numbers[i]);
        }
        return values;
    }

    /**
     * Walks the view tree depth first and joins the text of every shown TextView, each followed by
     * one space, so results end in a space.
     */
    private static String text(View panel) {
        StringBuilder text = new StringBuilder();
        if (panel instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) panel).getChildCount(); i++) {
                text.append(text(((ViewGroup) panel).getChildAt(i)));
            }
        } else if (panel instanceof TextView && panel.isShown()) {
            text.append(((TextView) panel).getText()).append(' ');
        }
        return text.toString();
    }

    // 用户已购买的功能点 (服务器的权限列表给出的)
    private static void purchase(String code) {
        AppFunctionPoint point = new AppFunctionPoint();
        point.setCodes(code);
        // Valid from a minute ago to a day ahead (86 400 000 ms), so the point is in force when
        // the test runs.
        point.setStart_date(System.currentTimeMillis() - 60000);
        point.setEnd_date(System.currentTimeMillis() + 86400000);
        point.setRequest_date(System.currentTimeMillis());
        AppSharedPreferences.getInstance().setUserFunctionPoint(Collections.singletonList(point));
    }

    @Test
    public void aLineFromTypedCoordinatesIsOneEntityThatUndoRemoves() throws Exception {
        open(LINE);
        menu(R.id.imageButtonCmd_draw, R.id.buttonCmd_line);
        assertEquals(View.VISIBLE, cad.findViewById(R.id.viewInputPanelCoords_GZ).getVisibility());
        // Start point (10, 20); the polar input of length 30 at 90° then ends the line at (10 +
        // 30·cos 90°, 20 + 30·sin 90°) = (10, 50).
        point("10", "20");
        polar("30", "90");
        List<String> lines = entities("LINE");
        // The original line plus the new one, which is saved second.
        assertEquals(2, lines.size());
        assertArrayEquals(new double[]{10, 20, 10, 50}, points(lines.get(1)), 1e-9);
        cad.findViewById(R.id.viewTopUndo).performClick();
        // Undo is followed by a fresh save, which holds only the original line again.
        assertEquals(1, entities("LINE").size());
    }

    @Test
    public void aPolylineEndsOnItsFinishButtonAndTextTakesWhatIsTyped() throws Exception {
        open(LINE);
        menu(R.id.imageButtonCmd_draw, R.id.buttonCmd_pline);
        point("0", "10");
        // A segment of length 20 at 0° from (0, 10) gives point 2 at (20, 10); Add accepts it and
        // asks for point 3.
        type(R.id.viewInputPanelSegment_GZ, R.id.editTextInputLength, "20");
        type(R.id.viewInputPanelSegment_GZ, R.id.editTextInputAngle, "0");
        cad.findViewById(R.id.viewInputPanelSegment_GZ).findViewById(R.id.imageButtonInputPanel_Add).performClick();
        TextView prompt = cad.findViewById(R.id.textViewTipsMessageValue);
        assertEquals("PLINE: specify point 3", prompt.getText().toString());
        // Point 3 is the tapped centre (50, 0), so it goes through the screen-to-drawing mapping
        // and is checked to 1e-3 only.
        tapCentre();
        RadioGroup keyWords = cad.findViewById(R.id.radioGroupCommandInputPanel_Second);
        assertEquals(2, keyWords.getChildCount());
        // The first of the two keyword buttons ends the polyline.
        keyWords.getChildAt(0).performClick();
        assertArrayEquals(new double[]{0, 10, 20, 10, 50, 0}, points(entities("PLINE").get(0)), 1e-3);

        menu(R.id.imageButtonCmd_draw, R.id.buttonCmd_text);
        point("5", "5");
        ViewGroup content = cad.findViewById(android.R.id.content);
        // The text editor is the view added last to the content view.
        EditText editor = (EditText) content.getChildAt(content.getChildCount() - 1);
        editor.setText("Gate");
        editor.onEditorAction(EditorInfo.IME_ACTION_DONE);
        String text = entities("TEXT").get(0);
        // The typed string is the last field of the saved TEXT line, and its first coordinate is
        // the typed x of 5.
        assertTrue(text.endsWith("\tGate"));
        assertEquals(5, points(text)[0], 1e-9);
    }

    /** A minus being typed in the length stays when the drawing refreshes the polar panel; the angle takes the new value. */
    @Test
    public void aMinusBeingTypedStaysWhenTheLineAndPolylinePanelsRefresh() throws Exception {
        open(LINE);
        // Each row holds the menu button, the panel and the panel code passed to
        // showInputPanelStatus.
        int[][] commands = {{R.id.buttonCmd_line, R.id.viewInputPanelLine_GZ, OCS_CMD_PANEL.kPanelLine.toInt()},
                {R.id.buttonCmd_pline, R.id.viewInputPanelSegment_GZ, OCS_CMD_PANEL.kPanelPLine.toInt()}};
        for (int[] command : commands) {
            menu(R.id.imageButtonCmd_draw, command[0]);
            point("10", "20");
            type(command[1], R.id.editTextInputLength, "-");
            // Refreshes the panel as if the pointer had moved from (10, 20) to (13, 24): Δx 3, Δy
            // 4, so the angle is atan2(4, 3) ≈ 53.13°, shown as 53, while the half-typed "-" in
            // the length is kept.
            cad.showInputPanelStatus(command[2], new double[]{10, 20, 13, 24}, 4);
            View panel = cad.findViewById(command[1]);
            assertEquals("-", ((EditText) panel.findViewById(R.id.editTextInputLength)).getText().toString());
            assertEquals("53", ((EditText) panel.findViewById(R.id.editTextInputAngle)).getText().toString());
            // Cancels this command before the next row starts its own.
            panel.findViewById(R.id.imageButtonInputPanel_Cancel).performClick();
        }
    }

    @Test
    public void feetAndInchDrawingsTakeTheYZPanelsThatRefuseMalformedOrEmptyInput() throws Exception {
        // A drawing with no entities, only a header and a $LUNITS line, for which the GZ
        // coordinate panel stays hidden and the YZ panels take input.
        open("AC1032\n$LUNITS\t4\n");
        menu(R.id.imageButtonCmd_draw, R.id.buttonCmd_line);
        assertEquals(View.GONE, cad.findViewById(R.id.viewInputPanelCoords_GZ).getVisibility());
        // X of 1 foot: the saved line starts at 12, in inches.
        type(R.id.viewInputPanelCoords_YZ, R.id.editTextInputX1, "1");
        done(R.id.viewInputPanelCoords_YZ);
        int line = R.id.viewInputPanelLine_YZ;
        EditText feet = cad.findViewById(line).findViewById(R.id.editTextInputLength1);
        EditText inch = cad.findViewById(line).findViewById(R.id.editTextInputLength2);
        int red = ContextCompat.getColor(cad, R.color.red);
        // A separator with nothing after it is malformed and turns the inch field red.
        type(line, R.id.editTextInputLength2, "3/");
        assertEquals(red, inch.getCurrentTextColor());
        type(line, R.id.editTextInputLength2, "0");
        type(line, R.id.editTextInputLength1, "2");
        // Zero feet with zero inches is an empty length, so the feet field turns red.
        type(line, R.id.editTextInputLength1, "0");
        assertEquals(red, feet.getCurrentTextColor());
        // 0 feet 6 1/2 inches is 6.5 inches, so the line ends at 12 + 6.5 = 18.5 once the feet
        // field is no longer red.
        type(line, R.id.editTextInputLength2, "6 1/2");
        assertNotEquals(red, feet.getCurrentTextColor());
        done(line);
        assertArrayEquals(new double[]{12, 0, 18.5, 0}, points(entities("LINE").get(0)), 1e-9);

        menu(R.id.imageButtonCmd_draw, R.id.buttonCmd_line);
        // Cancelling at the first point leaves no command running and hides the panel.
        cad.findViewById(R.id.viewInputPanelCoords_YZ).findViewById(R.id.imageButtonInputPanel_Cancel).performClick();
        assertFalse(ApplicationStone.getInstance().getJNIMethodCall().hasCommandExecutingNow());
        assertEquals(View.GONE, cad.findViewById(R.id.viewInputPanelCoords_YZ).getVisibility());
    }

    @Test
    public void aTappedTextIsRetypedAndMovedByATypedDisplacement() throws Exception {
        // Adds a TEXT entity whose coordinate field is 50 0 50 5, so it sits at (50, 0), the point
        // tapCentre() hits.
        open(LINE + "\nTEXT\t0\t7\t50 0 50 5\tGate");
        tapCentre();
        assertEquals(View.VISIBLE, cad.findViewById(R.id.cmdTableEditItem).getVisibility());
        cad.findViewById(R.id.buttonCmd_Edit_text).performClick();
        ViewGroup content = cad.findViewById(android.R.id.content);
        EditText editor = (EditText) content.getChildAt(content.getChildCount() - 1);
        assertEquals("Gate", editor.getText().toString());
        editor.setText("Door");
        editor.onEditorAction(EditorInfo.IME_ACTION_DONE);

        tapCentre();
        cad.findViewById(R.id.buttonCmd_Edit_move).performClick();
        // Base point (0, 0) and a polar of 10 at 90° make a displacement of (0, 10), which takes
        // the text to 50 10 50 15.
        point("0", "0");
        polar("10", "90");
        String text = entities("TEXT").get(0);
        assertTrue(text.endsWith("\tDoor"));
        assertArrayEquals(new double[]{50, 10, 50, 15}, points(text), 1e-9);
        // Only the selected text moved; the line keeps its points.
        assertArrayEquals(new double[]{0, 0, 100, 0}, points(entities("LINE").get(0)), 1e-9);
    }

    @Test
    public void trimWithoutAPurchaseStopsAtTheVipTip() throws Exception {
        // Logged in but with no function point stored, so the trim button brings the tip dialog
        // instead of a command.
        AppSharedPreferences.getInstance().setUserLoginStatus(true);
        open(LINE);
        menu(R.id.imageButtonCmd_edit_vip, R.id.buttonCmd_Edit_vip_trim);
        AlertDialog tip = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        assertEquals(cad.getString(R.string.base_function_point_tips), ((TextView) tip.findViewById(android.R.id.message)).getText().toString());
        assertFalse(ApplicationStone.getInstance().getJNIMethodCall().hasCommandExecutingNow());
        assertNotEquals(View.VISIBLE, cad.findViewById(R.id.layoutEditVIPPanelView).getVisibility());
    }

    @Test
    public void aDistanceOfTypedPointsIsShownAndItsRecordSavedListedSharedAndCleared() throws Exception {
        // Stored before open(), so the drawing screen starts with this function point.
        purchase("mcv_drawing_measure_result");
        open(LINE);
        measureDistance();
        View panel = cad.findViewById(R.id.viewInputPanelMeasureLength);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("Distance 50.0000 Angle 53° ΔX 30.0000 ΔY 40.0000 ", text(panel));
        AppHost.idle(100);
        cad.findViewById(R.id.viewMeasureRecordSave).performClick();
        // The saved record is named after the measure kind and kept in the settings.
        assertEquals("Distance", AppSharedPreferences.getInstance().getCADMeasureRecordList().get(0).getName());

        menu(R.id.imageButtonCmd_measure, R.id.buttonCmd_Measure_record);
        AppHost.idle(100);
        View records = cad.findViewById(R.id.cad_ViewMeasureRecord);
        assertEquals(View.VISIBLE, records.getVisibility());
        assertTrue(text(records), text(records).contains("Distance 50.0000"));

        records.findViewById(R.id.imageButtonRecordShare).performClick();
        // The second choice of the share dialog, then OK on the next dialog, writes the records to
        // a .txt file in the app's temp path.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        File shared = new File(ApplicationStone.getInstance().getAppTempPath()).listFiles((dir, name) -> name.endsWith(".txt"))[0];
        assertTrue(new String(Files.readAllBytes(shared.toPath())).startsWith("Distance:Distance: 50.0000, Angle: 53°"));

        records.findViewById(R.id.imageButtonRecordClear).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        // OK on the clear dialog empties the stored record list.
        assertTrue(AppSharedPreferences.getInstance().getCADMeasureRecordList().isEmpty());
    }

    @Test
    public void anAddedMeasureScaleIsPickedScalesTheNextMeasureAndIsDeleted() throws Exception {
        open(LINE);
        menu(R.id.imageButtonCmd_measure, R.id.buttonCmd_Measure_scale);
        // The scale menu shows a popup window, reached through the application's latest popup.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.buttonScaleAdd).performClick();
        // The value field is the third child of the first child of the dialog's message area.
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) ((ViewGroup) add.findViewById(R.id.viewMessageShow)).getChildAt(0)).getChildAt(2)).setText("20");
        add.findViewById(R.id.dialog_ok).performClick();
        ListView scales = popup.findViewById(R.id.listViewScale);
        // The new 1:20 entry sits at position 3, after three entries already in the list.
        assertEquals("1:20", ((CADMeasureScale) scales.getItemAtPosition(3)).getName());
        scales.performItemClick(null, 3, 3);

        measureDistance();
        // At 1:20 the 50-unit distance reads 50 × 20 = 1000.
        assertTrue(text(cad.findViewById(R.id.viewInputPanelMeasureLength)).startsWith("Distance 1000.0000 "));

        menu(R.id.imageButtonCmd_measure, R.id.buttonCmd_Measure_scale);
        scales = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listViewScale);
        // getView builds a row for position 3, and its delete button removes the entry, leaving
        // three.
        scales.getAdapter().getView(3, null, scales).findViewById(R.id.imageViewScaleDelete).performClick();
        assertEquals(3, scales.getCount());
    }

    @Test
    public void anAlignedDimensionOfTypedPointsTakesTheStyleDialogsScaleAndSuffix() throws Exception {
        purchase("mcv_drawing_dimension_aligned");
        open(LINE);
        menu(R.id.imageButtonCmd_Dim, R.id.buttonCmd_Measure_dim_aligned);
        // The first two points set the measured span, from (0, 0) to (30, 40), and the third
        // places the dimension line.
        point("0", "0");
        point("30", "40");
        point("0", "50");
        AppHost.idle(100);
        Dialog style = ShadowDialog.getLatestDialog();
        EditText scale = style.findViewById(R.id.editTextDimensionsScale);
        // The style dialog starts at scale 1.0; 2 doubles the 50-unit length to 100.0000, and the
        // suffix mm follows it.
        assertEquals("1.0", scale.getText().toString());
        scale.setText("2");
        ((EditText) style.findViewById(R.id.editTextDimensionsSuffix)).setText("mm");
        style.findViewById(R.id.buttonDimensionsSubmit).performClick();
        // The span's direction is (0.6, 0.8) and its normal (-0.8, 0.6); (0, 50) lies 30 along the
        // normal, an offset of (-24, 18), so the far end (30, 40) moves to (6, 58).
        List<String> dimensions = entities("DIM");
        assertEquals(1, dimensions.size());
        assertTrue(dimensions.get(0).endsWith("\t100.0000mm"));
        // 尺寸线: 两点的连线平移到第三点
        assertArrayEquals(new double[]{0, 0, -24, 18, 6, 58, 30, 40}, Arrays.copyOfRange(points(dimensions.get(0)), 4, 12), 1e-9);
    }

    @Test
    public void aCoordinateDimensionReadsTheChosenCoordinateSystemAndNorthAngle() throws Exception {
        // Adds a coordinate system named Base; the readings below fit an origin at (10, 10).
        open(LINE + "\n$UCS\tBase\t10\t10\t0");
        menu(R.id.imageButtonCmd_ToolBox, R.id.buttonCmd_Edit_vip_CoordMark);
        AppHost.idle(100);
        assertEquals(View.VISIBLE, cad.findViewById(R.id.viewDimCoordCoordShow).getVisibility());
        ListView systems = cad.findViewById(R.id.listViewClassListDimCoord);
        // Two systems are listed, and position 1 is Base.
        assertEquals(2, systems.getCount());
        systems.performItemClick(null, 1, 1);
        assertEquals("Base", ((TextView) cad.findViewById(R.id.textViewDimCoordCoord)).getText().toString());
        tapCentre();
        AppHost.idle(100);
        // The centre (50, 0) less the origin (10, 10) reads X 40 and Y -10.
        assertEquals("40.0000", ((TextView) cad.findViewById(R.id.textViewInputMeasureX)).getText().toString());
        assertEquals("-10.0000", ((TextView) cad.findViewById(R.id.textViewInputMeasureY)).getText().toString());

        // The second tap places the dimension, whose saved label keeps these values.
        tapCentre();

        // Reports the soft keyboard as shown, 600 high, before the angle field is typed.
        cad.onSoftKeyBoardChange(600, true);
        ((EditText) cad.findViewById(R.id.editTextDimCoordAngle)).setText("90");
        tapCentre();
        AppHost.idle(100);
        // With the angle 90 the same point reads X -10, Y -40: X takes the old Y and Y the old X
        // negated.
        assertEquals("-10.0000", ((TextView) cad.findViewById(R.id.textViewInputMeasureX)).getText().toString());
        assertEquals("-40.0000", ((TextView) cad.findViewById(R.id.textViewInputMeasureY)).getText().toString());
        assertTrue(entities("DIM").get(0).endsWith("\tX=40.0000 Y=-10.0000"));
    }

    @Test
    public void theColourPopupColoursTheSelection() throws Exception {
        open(LINE);
        // Selects the line at the centre, which shows the edit bar.
        tapCentre();
        cad.findViewById(R.id.buttonCmd_Edit_color).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.buttonColor_red).performClick();
        // After red is picked the saved line's third field reads 1 where it read 7.
        assertTrue(entities("LINE").get(0).startsWith("LINE\t0\t1\t"));
        assertEquals(View.INVISIBLE, cad.findViewById(R.id.cmdTableEditItem).getVisibility());
    }

    @Test
    public void theQuickCommandBarRunsACommandUsedBefore() throws Exception {
        open(LINE);
        menu(R.id.imageButtonCmd_draw, R.id.buttonCmd_circle);
        // Starting and cancelling the circle command puts it on the quick command bar, which is
        // then shown.
        cad.findViewById(R.id.viewInputPanelCoords_GZ).findViewById(R.id.imageButtonInputPanel_Cancel).performClick();
        RecyclerView bar = cad.findViewById(R.id.quickCommendRecyclerView);
        assertEquals(View.VISIBLE, bar.getVisibility());
        AppHost.idle(100);
        // The bar's first and then its second entry are clicked; after the second the circle
        // command asks for its first point.
        bar.getChildAt(0).performClick();
        AppHost.idle(100);
        bar.getChildAt(1).performClick();
        assertEquals("CIRCLE: specify point 1", ((TextView) cad.findViewById(R.id.textViewTipsMessageValue)).getText().toString());
    }
}
