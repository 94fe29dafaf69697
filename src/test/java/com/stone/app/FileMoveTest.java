/*
 * Drives the folder picker end to end under Robolectric. setUp seeds a src folder under the
 * storage root with drawings and a subfolder. pickDest opens the picker on some of them, chooses
 * dest and confirms, and each test then answers any name-clash dialogs through FileScreens and
 * checks the disk. Seeded files hold the text "new" and files a test plants in dest hold "old", so
 * reading a file back tells which copy survived a clash. The save-as test reaches the picker from
 * the drawing screen instead and hands its result back with FileScreens.back.
 */
package com.stone.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.hxt.bvnhpo.R;
import com.stone.app.ui.activity.CADFilesActivity;
import com.stone.app.ui.activity.FileMoveActivity;
import com.stone.app.ui.base.BaseActivity;
import com.stone.tools.FileUtils;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Move, copy and save-as with the folder picker, and the name-clash choices. */
@RunWith(RobolectricTestRunner.class)
public class FileMoveTest {

    /**
     * Recreated by setUp before every test, holding a.dwg, b.dwg, c.dwg and plans/p.dwg.
     */
    private File src;
    private File dest;

    @Before
    public void setUp() throws Exception {
        src = new File(FileUtils.getStorageRoot(), "src");
        dest = new File(FileUtils.getStorageRoot(), "dest");
        // mkdirs on plans also creates src itself, so the files below can be written into it.
        new File(src, "plans").mkdirs();
        dest.mkdirs();
        for (String name : new String[]{"a.dwg", "b.dwg", "c.dwg", "plans/p.dwg"}) {
            write(new File(src, name), "new");
        }
    }

    /**
     * Overwrites an existing file, which is how tests plant "old" copies in dest before the picker
     * runs.
     */
    private static void write(File file, String text) throws Exception {
        Files.write(file.toPath(), text.getBytes());
    }

    /** Opens the picker as its callers do (FontsManageActivity.moveOrcopyFileMore), taps dest and presses OK. */
    private Activity pickDest(String type, String... names) throws Exception {
        // Names are resolved against src, so "plans" becomes the full path of src/plans, which is
        // the form the picker is given.
        String[] paths = new String[names.length];
        for (int i = 0; i < names.length; i++) {
            paths[i] = new File(src, names[i]).getPath();
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileMoveActivity.class);
        intent.putExtra("fileOperateType", type);
        intent.putExtra("filePathArray", paths);
        // With no starting folder given, the picker's first listing still holds dest, a direct
        // subfolder of the storage root, so it can be tapped at once.
        intent.putExtra("folderPath", "");
        Activity picker = AppHost.start(intent);
        FileScreens.tap((ListView) picker.findViewById(R.id.listViewFolders), "dest");
        // Confirming starts the work, but any clash dialog is left showing for the caller to
        // answer, so a move or copy with clashes is not complete when this returns.
        picker.findViewById(R.id.buttonMoveOK).performClick();
        AppHost.idle(200);
        return picker;
    }

    @Test
    public void moveTakesFilesAndFoldersIntoThePickedFolder() throws Exception {
        // Moves a folder and a file together, so a whole subtree and a single file go through the
        // same call.
        Activity picker = pickDest("move", "plans", "a.dwg");
        // The header title follows the fileOperateType extra, so "move" shows R.string.move.
        assertEquals(picker.getString(R.string.move), ((BaseActivity) picker).getHeaderTextViewTitle().getText().toString());
        assertEquals("new", FileScreens.read(new File(dest, "plans/p.dwg")));
        assertEquals("new", FileScreens.read(new File(dest, "a.dwg")));
        assertFalse(new File(src, "plans").exists());
        assertFalse(new File(src, "a.dwg").exists());
        // Both result extras carry the chosen folder's full path.
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(dest.getPath(), result.getStringExtra("FolderPathNew"));
        assertEquals(dest.getPath(), result.getStringExtra("moveTopath"));
    }

    @Test
    public void copyClashAsksReplaceOrKeepBoth() throws Exception {
        write(new File(dest, "a.dwg"), "old");
        write(new File(dest, "b.dwg"), "old");
        // Clash dialogs come one at a time in the order of the paths: a.dwg first, then b.dwg.
        // c.dwg has no clash and is copied without asking.
        pickDest("copy", "a.dwg", "b.dwg", "c.dwg");
        FileScreens.clash(R.id.buttonDialog_Replace, false);
        // Keep both gives the copy a numbered name, so b.dwg becomes b(1).dwg, and the old file
        // stays as it was.
        FileScreens.clash(R.id.buttonDialog_Keep, false);
        assertEquals("new", FileScreens.read(new File(dest, "a.dwg")));
        assertEquals("old", FileScreens.read(new File(dest, "b.dwg")));
        assertEquals("new", FileScreens.read(new File(dest, "b(1).dwg")));
        assertEquals("new", FileScreens.read(new File(dest, "c.dwg")));
        // Copying, unlike moving, leaves the source in place.
        assertTrue(new File(src, "a.dwg").exists());
    }

    @Test
    public void moveOverADrawingWithNotesTakesTheMovedDrawingsNotesAlong() throws Exception {
        ApplicationStone app = ApplicationStone.getInstance();
        // Each drawing's notes live in the folder getCADFileNoteSavePath gives for its path, so
        // the source and target drawings each get one note here.
        write(new File(app.getCADFileNoteSavePath(new File(src, "a.dwg").getPath()), "moved.png"), "new");
        write(new File(dest, "a.dwg"), "old");
        write(new File(app.getCADFileNoteSavePath(new File(dest, "a.dwg").getPath()), "replaced.png"), "old");
        pickDest("move", "a.dwg");
        // Replacing swaps the whole notes folder: the moved drawing's note arrives and the
        // replaced drawing's note is gone, not merged.
        FileScreens.clash(R.id.buttonDialog_Replace, false);
        File notes = new File(app.getCADFileNoteSavePath(new File(dest, "a.dwg").getPath()));
        assertEquals("new", FileScreens.read(new File(notes, "moved.png")));
        assertFalse(new File(notes, "replaced.png").exists());
    }

    @Test
    public void moveClashSkipLeavesTheSourceAndApplyToAllAnswersTheRest() throws Exception {
        for (String name : new String[]{"a.dwg", "b.dwg", "c.dwg"}) {
            write(new File(dest, name), "old");
        }
        Activity picker = pickDest("move", "a.dwg", "b.dwg", "c.dwg");
        // The first dialog is for a.dwg. Skip without apply to all means the picker asks again for
        // b.dwg.
        FileScreens.clash(R.id.buttonDialog_Skip, false);
        // Replace with apply to all ticked settles b.dwg and c.dwg with no third dialog, after
        // which the picker finishes.
        FileScreens.clash(R.id.buttonDialog_Replace, true);
        assertTrue(picker.isFinishing());
        assertEquals("old", FileScreens.read(new File(dest, "a.dwg")));
        // A skipped move leaves the source file where it was.
        assertEquals("new", FileScreens.read(new File(src, "a.dwg")));
        assertEquals("new", FileScreens.read(new File(dest, "b.dwg")));
        assertEquals("new", FileScreens.read(new File(dest, "c.dwg")));
        assertFalse(new File(src, "c.dwg").exists());
    }

    @Test
    public void moveFolderClashesSkipOnlyThatFolderAndReplaceAllKeepsTheRestOfTheWalk() throws Exception {
        // dest gets a plans folder whose content clashes and an empty specs folder that clashes by
        // name only. plans2 has no counterpart in dest.
        for (String name : new String[]{"src/plans2", "src/specs", "dest/plans", "dest/specs"}) {
            new File(FileUtils.getStorageRoot(), name).mkdirs();
        }
        write(new File(src, "plans2/q.dwg"), "new");
        write(new File(src, "specs/s.dwg"), "new");
        write(new File(dest, "plans/p.dwg"), "old");
        Activity picker = pickDest("move", "plans", "plans2", "specs");
        // The first clash is plans, and skipping it leaves both trees untouched. plans2 then moves
        // without a dialog.
        FileScreens.clash(R.id.buttonDialog_Skip, false);
        // specs is the second clash, and Replace with apply to all settles it.
        FileScreens.clash(R.id.buttonDialog_Replace, true);
        assertTrue(picker.isFinishing());
        assertEquals("old", FileScreens.read(new File(dest, "plans/p.dwg")));
        assertEquals("new", FileScreens.read(new File(src, "plans/p.dwg")));
        assertEquals("new", FileScreens.read(new File(dest, "plans2/q.dwg")));
        assertEquals("new", FileScreens.read(new File(dest, "specs/s.dwg")));
        // plans2, moved without a clash, is gone from src as a whole folder.
        assertFalse(new File(src, "plans2").exists());
        assertFalse(new File(src, "specs/s.dwg").exists());
    }

    @Test
    public void saveAsFromTheDrawingScreenWritesTheNamedFile() throws Exception {
        // Opening in the "local" mode records a start of the drawing screen, which is taken below.
        // Permissions are granted before that start so the screen finds them.
        FileUtils.openFileByApp(RuntimeEnvironment.getApplication(), "local", new File(src, "a.dwg").getPath(), false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity cad = AppHost.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Picks the first open mode in the dialog the drawing screen shows on opening.
        FileScreens.dialog().findViewById(R.id.buttonOpenMode1).performClick();
        AppHost.idle(500);
        cad.findViewById(R.id.viewTopSave).performClick();
        // The second button of the save dialog leads to the folder picker, which is started for a
        // result.
        FileScreens.dialog().findViewById(R.id.dialog_button2).performClick();
        Activity picker = FileScreens.open(cad);
        FileScreens.tap((ListView) picker.findViewById(R.id.listViewFolders), "dest");
        picker.findViewById(R.id.buttonMoveOK).performClick();
        // The name is typed without an extension, and the file lands as saved.dwg.
        FileScreens.enter("saved", R.id.buttonDialogSaveOK);
        AppHost.idle(1000);
        // The written file does not hold the source's "new" text, so the drawing screen wrote it
        // rather than copying the file.
        assertTrue(FileScreens.read(new File(dest, "saved.dwg")).startsWith("AC10"));
        // Handing the picker's result back points the drawing screen at the new file.
        FileScreens.back(cad, picker);
        assertEquals(new File(dest, "saved.dwg").getPath(), ((CADFilesActivity) cad).m_OpenFilePath_Current);
    }
}
