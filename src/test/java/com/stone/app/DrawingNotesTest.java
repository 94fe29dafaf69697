/*
 * Places each kind of note (text, rectangle, freehand line, voice, picture) on a drawing opened in
 * view mode: the kind is chosen from the new-note menu, then the canvas is tapped. Each test then
 * checks the stored note records read back by the drawing's path, the draw buffer's pixels, and
 * the players, popups and screens the notes open. setUp only writes the drawing with the note
 * privileges. Each test calls open itself, so it can first prepare files or later close and reopen
 * the screen. Taps are in buffer pixels, given as fractions of the buffer size.
 */
package com.stone.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.hxt.bvnhpo.R;
import com.newbieguide.NewbieGuideManager;
import com.rensabex.JNIMethodCall;
import com.stone.app.model.CADNoteInfo;
import com.stone.app.model.CADNoteInfoUtils;
import com.stone.app.ui.activity.CADFilesActivity;
import com.stone.app.ui.activity.ImagePreviewActivity;
import com.stone.voice.MediaManagerUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Notes on the drawing screen, opened in view mode from the home screen's recent list on a drawing
 * with a horizontal line through the middle, for a user who holds the note privileges.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawingNotesTest {

    @After
    public void tearDown() throws Exception {
        // Runs after every test, including failed ones, as JUnit always runs @After methods.
        AppHost.settle();
    }

    private File file;
    private CADFilesActivity cad;

    @Before
    public void setUp() throws Exception {
        // The file is kept so notes() can look up this drawing's notes by its path.
        file = DrawingScreens.drawing("site.dwg", "AC1032\nLINE\t0\t7\t0 0 100 0\t", "note_text", "note_rect", "note_handdrawline",
                "note_voice", "note_picture");
    }

    private void open() throws Exception {
        // Mode 0 is the view mode. cad is reassigned so the helpers act on the newest screen after
        // a reopen.
        cad = DrawingScreens.open(0);
    }

    private void tap(float x, float y) {
        DrawingScreens.tap(cad, x, y);
    }

    private int width() {
        return JNIMethodCall.drawbuffer.getWidth();
    }

    private int height() {
        return JNIMethodCall.drawbuffer.getHeight();
    }

    private void note(int item) {
        // The new-note button opens the menu, then the item picks the note kind.
        cad.findViewById(R.id.imageButtonCmd_new_note).performClick();
        cad.findViewById(item).performClick();
    }

    private void type(String text) {
        EditText input = cad.findViewById(R.id.editTextEngineInput);
        input.setText(text);
        // The DONE editor action submits the typed text as the note's content.
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    // 命令按钮 Finish (第一行的第一个)
    private void finish() {
        ((android.view.ViewGroup) cad.findViewById(R.id.radioGroupCommandInputPanel_First)).getChildAt(0).performClick();
    }

    private List<CADNoteInfo> notes() {
        // Reads every note stored for this drawing's path, in the order made; tests call it again
        // after each step to see the current state.
        return CADNoteInfoUtils.getCADNoteInfoListAll(file.getPath());
    }

    @Test
    public void aTextNoteIsKeptWithTheDrawingAndEditedFromItsBar() throws Exception {
        open();
        note(R.id.viewShowCmd_note_text);
        // The upper quarter is clear of the drawing's line, so the tap places a note rather than
        // hitting the drawing.
        tap(width() / 2f, height() / 4f);
        type("Check valve");
        assertEquals(1, notes().size());
        assertEquals("Check valve", notes().get(0).getContent().getString("text"));
        // A newly made note has state 1.
        assertEquals(1, notes().get(0).getState());
        // The note file is marked as changed, which is what brings up the upload offer on leaving.
        assertTrue(ApplicationStone.getInstance().getJNIMethodCall().IsNoteFileModify());

        // 本地图纸的注释改过, 退出时提示上传
        cad.findViewById(R.id.viewTopBack).performClick();
        // The first dialog confirms leaving and the second offers an upload; Cancel skips the
        // upload but the screen still finishes.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonDialogNoteUploadCancel).performClick();
        assertTrue(cad.isFinishing());
        open();
        // A tap 10 px right of and 8 px above the point where the note was placed still hits the
        // note and brings up its edit bar.
        tap(width() / 2f + 10, height() / 4f - 8);
        View bar = cad.findViewById(R.id.layoutViewNoteSetting);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // The line-edit button is hidden for a text note.
        assertEquals(View.GONE, bar.findViewById(R.id.buttonCmd_Note_Edit_line).getVisibility());
        bar.findViewById(R.id.buttonCmd_Note_Edit_color).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.buttonNoteColor_blue).performClick();
        // Choosing blue stores colour value 3 in the note's content.
        assertEquals(3, notes().get(0).getContent().getIntValue("color"));
        bar.findViewById(R.id.buttonCmd_Note_Edit_Text).performClick();
        type("Gate valve");
        assertEquals("Gate valve", notes().get(0).getContent().getString("text"));

        bar.findViewById(R.id.buttonCmd_Note_Edit_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        assertTrue(notes().isEmpty());
        // The bar hides once its note is deleted.
        assertEquals(View.GONE, bar.getVisibility());
    }

    private boolean red(int x, int y) {
        // Opaque pure red in ARGB, which is what the drawn notes show.
        return JNIMethodCall.drawbuffer.getPixel(x, y) == 0xFFFF0000;
    }

    @Test
    public void drawnNotesTakeTheirPointsAndHideFromTheTopMenu() throws Exception {
        open();
        note(R.id.viewShowCmd_note_rect);
        // The two taps are opposite corners, (w/4, h/4) and (3w/4, 3h/8), so the pixel at (w/2,
        // h/4) lies on the top edge.
        tap(width() / 4f, height() / 4f);
        tap(width() * 3 / 4f, height() * 3 / 8f);
        assertTrue(red(width() / 2, height() / 4));
        note(R.id.viewShowCmd_note_handline);
        for (int i = 1; i <= 3; i++) {
            // Three taps on row 5h/8, at x = w/8, 2w/8 and 3w/8; Finish then ends the freehand
            // line.
            tap(width() * i / 8f, height() * 5 / 8f);
        }
        finish();
        // Index 1 because the rectangle is note 0. Six values are three points, each an x and a y.
        assertEquals(6, notes().get(1).getContent().getJSONArray("points").size());

        cad.findViewById(R.id.viewTopMenusShow).performClick();
        // Hiding notes from the top menu removes the red rectangle, and Show brings it back.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.textViewMenusNoteHide).performClick();
        assertFalse(red(width() / 2, height() / 4));
        cad.findViewById(R.id.viewTopMenusShow).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.textViewMenusNoteShow).performClick();
        assertTrue(red(width() / 2, height() / 4));
    }

    @Test
    public void aVoiceNoteIsRecordedAndPlayed() throws Exception {
        open();
        note(R.id.viewShowCmd_note_voice);
        tap(width() / 2f, height() / 4f);
        // The recorder only shows after a tap has placed the voice note.
        View recorder = cad.findViewById(R.id.audioRecorderButtonT);
        assertEquals(View.VISIBLE, recorder.getVisibility());
        long now = SystemClock.uptimeMillis();
        // Press and release are sent 2000 ms apart, with the clock idled in between, so the note
        // records 2 seconds.
        recorder.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        AppHost.idle(2000);
        recorder.dispatchTouchEvent(MotionEvent.obtain(now, now + 2000, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals(View.GONE, recorder.getVisibility());
        CADNoteInfo voice = notes().get(0);
        assertEquals(CADNoteInfo.TYPE_VOICE, voice.getType());
        assertEquals(2, voice.getContent().getIntValue("seconds"));
        String path = voice.getContent().getJSONArray("content").getJSONObject(0).getString("filePath_Real");
        // Robolectric's media player needs a registered duration for a data source before it can
        // play it; the file is the one the note stored.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(2000, 0));
        // A tap on the voice note starts playback.
        tap(width() / 2f, height() / 4f);
        assertTrue(MediaManagerUtil.isPlaying());
    }

    @Test
    public void aPictureNoteIsChosenListedAndPreviewed() throws Exception {
        // An 8x8 PNG in the public DCIM folder gives the image chooser exactly one picture to
        // list.
        File picture = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "valve.png");
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        open();
        note(R.id.viewShowCmd_note_picture);
        tap(width() / 2f, height() / 4f);
        // The screen asks for a picture with startActivityForResult. The test starts that intent
        // itself, picks the first image, and hands the chooser's result back.
        Intent choose = shadowOf(cad).peekNextStartedActivityForResult().intent;
        Activity chooser = AppHost.start(choose);
        ((GridView) chooser.findViewById(R.id.gridViewImageChoose)).performItemClick(null, 0, 0);
        chooser.findViewById(R.id.base_header_button_right).performClick();
        shadowOf(cad).receiveResult(choose, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        // The idle lets the list of chosen images open as a popup before its OK is pressed.
        AppHost.idle(500);
        View list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        list.findViewById(R.id.viewNoteImageOK).performClick();
        CADNoteInfo note = notes().get(0);
        assertEquals(CADNoteInfo.TYPE_PICTURE, note.getType());
        File kept = new File(note.getContent().getJSONArray("content").getJSONObject(0).getString("filePath_Real"));
        // The note keeps its own copy of the picture at filePath_Real, which must exist as a file.
        assertTrue(kept.isFile());

        tap(width() / 2f, height() / 4f);
        // Tapping the note selects it; the show-images button then lists its pictures in a popup
        // grid.
        cad.findViewById(R.id.buttonCmd_Note_Image_Show).performClick();
        AppHost.idle(500);
        GridView images = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.appDataShow_GridView);
        assertEquals(1, images.getAdapter().getCount());
        images.performItemClick(null, 0, 0);
        Intent preview = shadowOf(cad).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        // Tapping the one image opens the preview with the kept copy's path first in the list.
        assertEquals(kept.getPath(), preview.getStringArrayListExtra("photo_list_all").get(0));
    }

    @Test
    public void theNoteGuideSaysGotItReadablyClosesOnItsTapAndShowsOnce() throws Exception {
        open();
        // Looks through the whole window for a view showing the close text.
        TextView know = (TextView) DrawingScreens.withText(cad.getWindow().getDecorView(), cad.getString(R.string.guide_view_tips_close));
        assertNotEquals(null, know);
        // the button's own fill (its padding, beside the word) sets its white word off at least 4.5 : 1
        AppHost.screenshot(cad, "DrawingNoteGuide");
        Bitmap drawn = Bitmap.createBitmap(know.getWidth(), know.getHeight(), Bitmap.Config.ARGB_8888);
        know.draw(new Canvas(drawn));
        // Pixel (2, 2) falls in the padding, outside the glyphs. Contrast is (lighter + 0.05) /
        // (darker + 0.05); for example a white word at 1.0 on a fill of 0.18 gives 1.05 / 0.23 ≈
        // 4.57, which passes.
        double fill = Color.luminance(drawn.getPixel(2, 2));
        double word = Color.luminance(know.getCurrentTextColor());
        assertTrue((Math.max(fill, word) + 0.05) / (Math.min(fill, word) + 0.05) >= 4.5);
        // a touch at its centre closes the guide
        AppHost.touch(know);
        // Idling for 0 ms runs the work the touch posted, so the guide is gone by the next check.
        AppHost.idle(0);
        assertNull(DrawingScreens.withText(cad.getWindow().getDecorView(), cad.getString(R.string.guide_view_tips_close)));
        cad.finish();
        // After a reopen the guide stays hidden, because it is recorded as already shown.
        open();
        assertNull(DrawingScreens.withText(cad.getWindow().getDecorView(), cad.getString(R.string.guide_view_tips_close)));
        assertTrue(NewbieGuideManager.isAlreadyShowed(cad, NewbieGuideManager.TYPE_GUIDE_CAD_NOTE));
    }
}
