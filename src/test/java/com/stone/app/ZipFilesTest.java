/*
 * Robolectric tests for the archive screen. setUp builds both fixtures under the storage root: a
 * plain zip with plan.dwg at the top and sub/inner.dwg, and an AES-encrypted zip with an
 * upper-case name holding plan.dwg. Each test opens an archive the way the file lists do and then
 * either taps entries or unpacks into the dest folder through the folder picker. Opening an entry
 * must start CADFilesActivity flagged isFile_RAR_ZIP, with fileName naming a file that holds the
 * entry's bytes.
 */
package com.stone.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.hxt.bvnhpo.R;
import com.stone.app.ui.activity.CADFilesActivity;
import com.stone.app.ui.base.BaseActivity;
import com.stone.tools.FileUtils;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.EncryptionMethod;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Archives: entries listed by folder, one entry opened, all unpacked to a picked folder; a zip with a password. */
@RunWith(RobolectricTestRunner.class)
public class ZipFilesTest {

    /**
     * Every fixture, the source files, both archives and dest live under this root.
     */
    private File root;
    private File zip;
    private File locked;

    @Before
    public void setUp() throws Exception {
        root = new File(FileUtils.getStorageRoot());
        File content = new File(root, "content");
        new File(content, "sub").mkdirs();
        Files.write(new File(content, "plan.dwg").toPath(), "plan".getBytes());
        Files.write(new File(content, "sub/inner.dwg").toPath(), "inner".getBytes());
        new File(root, "dest").mkdirs();
        zip = new File(root, "plans.zip");
        // addFile puts plan.dwg at the archive top and addFolder adds the sub folder with its
        // contents. That gives two top-level entries, which the listing test counts.
        try (ZipFile zipFile = new ZipFile(zip)) {
            zipFile.addFile(new File(content, "plan.dwg"));
            zipFile.addFolder(new File(content, "sub"));
        }
        // The upper-case name checks that unpacking still names the folder LOCKED, without the
        // extension.
        locked = new File(root, "LOCKED.ZIP");
        ZipParameters parameters = new ZipParameters();
        // Only this archive's entry is encrypted, using the password given to this ZipFile.
        parameters.setEncryptFiles(true);
        parameters.setEncryptionMethod(EncryptionMethod.AES);
        try (ZipFile zipFile = new ZipFile(locked, "pw".toCharArray())) {
            zipFile.addFile(new File(content, "plan.dwg"), parameters);
        }
    }

    /** Opens the archive as the file lists do (FileUtils.openFileByApp → openFileByApp_RAR_ZIP). */
    private Activity open(File archive) throws Exception {
        // Opened as a local file with false, as the file lists pass it.
        FileUtils.openFileByApp(RuntimeEnvironment.getApplication(), "local", archive.getPath(), false);
        // The screen is the activity that openFileByApp started, started here through AppHost.
        Activity screen = AppHost.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        AppHost.idle(1000);
        return screen;
    }

    /**
     * Asserts the drawing intent and returns it, so callers can read its fileName extra.
     */
    private static Intent openedDrawing(Activity screen) {
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(CADFilesActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("isFile_RAR_ZIP", false));
        return intent;
    }

    /** Presses unpack and picks dest in the folder picker; returns the picker. */
    private static Activity unpackToDest(Activity screen) throws Exception {
        ((BaseActivity) screen).getHeaderButtonRight().performClick();
        // Returns the picker still open. Callers either close it with FileScreens.back or keep it
        // to answer the file clash dialogs.
        Activity picker = FileScreens.open(screen);
        FileScreens.tap((ListView) picker.findViewById(R.id.listViewFolders), "dest");
        picker.findViewById(R.id.buttonMoveOK).performClick();
        return picker;
    }

    @Test
    public void entriesAreListedByFolderAndOneOpensInTheDrawingScreen() throws Exception {
        Activity screen = open(zip);
        ListView list = screen.findViewById(R.id.appDataShow_ListView);
        // Two rows: plan.dwg and the sub folder.
        assertEquals(2, list.getAdapter().getCount());
        FileScreens.tap(list, "sub");
        // Tapping sub lists only its contents, inner.dwg.
        assertEquals(1, list.getAdapter().getCount());
        FileScreens.tap(list, "inner.dwg");
        // The file named by the intent holds "inner", the bytes of the tapped entry.
        assertEquals("inner", FileScreens.read(new File(openedDrawing(screen).getStringExtra("fileName"))));
    }

    @Test
    public void unpackPutsAllEntriesInAFolderNamedAfterTheArchive() throws Exception {
        Activity screen = open(zip);
        FileScreens.back(screen, unpackToDest(screen));
        // The target folder is named after the archive minus ".zip", here plans. The sub folder
        // tree is kept inside it.
        assertEquals("plan", FileScreens.read(new File(root, "dest/plans/plan.dwg")));
        assertEquals("inner", FileScreens.read(new File(root, "dest/plans/sub/inner.dwg")));
    }

    @Test
    public void passwordIsAskedToOpenAnEntryAndToUnpackAnUpperCaseZip() throws Exception {
        Activity screen = open(locked);
        FileScreens.tap((ListView) screen.findViewById(R.id.appDataShow_ListView), "plan.dwg");
        // An encrypted entry asks for the password before the drawing screen starts.
        FileScreens.enter("pw", R.id.dialog_ok);
        assertEquals("plan", FileScreens.read(new File(openedDrawing(screen).getStringExtra("fileName"))));
        FileScreens.back(screen, unpackToDest(screen));
        // Unpacking asks for the password again, separately from opening an entry.
        FileScreens.enter("pw", R.id.dialog_ok);
        File unpacked = new File(root, "dest/LOCKED/plan.dwg");
        assertEquals("plan", FileScreens.read(unpacked));

        // Unpacking again into the same folder: the picker unpacks and asks about each clash.
        Files.write(unpacked.toPath(), "old".getBytes());
        // The picker stays open here, because the clash dialogs are answered while it is showing.
        // It is closed at the end.
        Activity picker = unpackToDest(screen);
        FileScreens.enter("pw", R.id.dialog_ok);
        FileScreens.clash(R.id.buttonDialog_Replace, true);
        FileScreens.clash(R.id.buttonDialog_Replace, false);
        // After the replace, the file holds the entry's bytes again instead of "old".
        assertEquals("plan", FileScreens.read(unpacked));
        FileScreens.back(screen, picker);
    }
}
