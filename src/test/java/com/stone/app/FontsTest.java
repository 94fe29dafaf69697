/*
 * Walks from the home screen through settings to the fonts screen and checks its file operations
 * against the fonts folder on disk. setUp puts an a.ttf holding "old" in the fonts folder, and an
 * a.ttf and a b.shx holding "new" in a downloads folder, so the clash on a.ttf shows which copy
 * won. Screens that the fonts screen opens are started with FileScreens.open, and their results
 * are returned with FileScreens.back.
 */
package com.stone.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.hxt.bvnhpo.R;
import com.stone.app.sharedpreferences.AppSharedPreferences;
import com.stone.app.ui.activity.MainActivityHome;
import com.stone.app.ui.base.BaseActivity;
import com.stone.tools.FileUtils;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Fonts: the fonts folder listed, fonts added with the clash dialog, rename, delete, another folder. */
@RunWith(RobolectricTestRunner.class)
public class FontsTest {

    private File fonts;
    private File downloads;
    private Activity screen;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        AppHost.startServer();
        AppSharedPreferences.getInstance().setGuideShow(true);
        fonts = new File(ApplicationStone.getInstance().getAppFontsPath());
        downloads = new File(FileUtils.getStorageRoot(), "downloads");
        downloads.mkdirs();
        Files.write(new File(fonts, "a.ttf").toPath(), "old".getBytes());
        Files.write(new File(downloads, "a.ttf").toPath(), "new".getBytes());
        Files.write(new File(downloads, "b.shx").toPath(), "new".getBytes());
        Activity home = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MainActivityHome.class));
        // Each click starts the next screen, which AppHost.next brings up: first settings, then
        // the fonts screen.
        home.findViewById(R.id.viewMenusSetting).performClick();
        Activity settings = AppHost.next(home, 1);
        settings.findViewById(R.id.viewFontsManage).performClick();
        screen = AppHost.next(settings, 1);
        list = screen.findViewById(R.id.appDataShow_ListView);
    }

    @Test
    public void addedFontsAreCopiedAndAClashAsksFirst() throws Exception {
        // Only the a.ttf written in setUp is listed.
        assertEquals(1, list.getAdapter().getCount());
        FileScreens.pathBarFitsItsNames(screen);
        ((BaseActivity) screen).getHeaderImageButtonRight2().performClick();
        Activity select = FileScreens.open(screen);
        ListView selectList = select.findViewById(R.id.appDataShow_ListView);
        // Chosen by full path, so the row is the downloads copy of a.ttf.
        FileScreens.tap(selectList, new File(downloads, "a.ttf").getPath());
        FileScreens.tap(selectList, "b.shx");
        ((BaseActivity) select).getHeaderButtonRight().performClick();
        FileScreens.back(screen, select);
        // The fonts clash dialog offers no keep-both button.
        assertFalse(FileScreens.dialog().findViewById(R.id.buttonDialog_Keep).isShown());
        FileScreens.clash(R.id.buttonDialog_Replace, false);
        // b.shx had no clash and arrives alongside the replaced a.ttf, giving two rows.
        AppHost.idle(1000);
        assertEquals("new", FileScreens.read(new File(fonts, "a.ttf")));
        assertEquals("new", FileScreens.read(new File(fonts, "b.shx")));
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void longPressMenuRenamesAndTheRowIconDeletes() throws Exception {
        FileScreens.longPress(list, "a.ttf");
        FileScreens.menu(screen.getString(R.string.rename));
        // The new name is given without an extension, and the file keeps .ttf.
        FileScreens.enter("c", R.id.dialog_ok);
        assertFalse(new File(fonts, "a.ttf").exists());
        assertEquals("old", FileScreens.read(new File(fonts, "c.ttf")));
        // getView builds a fresh row for c.ttf, and a click on its detail icon leads to a delete
        // confirmation.
        list.getAdapter().getView(FileScreens.row(list, "c.ttf"), null, list).findViewById(R.id.imageViewFileDetail).performClick();
        FileScreens.dialog().findViewById(R.id.dialog_ok).performClick();
        assertFalse(new File(fonts, "c.ttf").exists());
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void anotherFolderPickedBecomesTheFontsFolder() throws Exception {
        // more is a subfolder of the fonts folder, holding one file of its own.
        File more = new File(fonts, "more");
        more.mkdirs();
        Files.write(new File(more, "m.shx").toPath(), "m".getBytes());
        screen.findViewById(R.id.imageViewCustom).performClick();
        Activity picker = FileScreens.open(screen);
        FileScreens.pathBarFitsItsNames(picker);
        FileScreens.tap((ListView) picker.findViewById(R.id.listViewFolders), "more");
        picker.findViewById(R.id.buttonMoveOK).performClick();
        FileScreens.back(screen, picker);
        // isCompareFiles compares the two paths, so the app's fonts path is now more.
        assertTrue(FileUtils.isCompareFiles(more.getPath(), ApplicationStone.getInstance().getAppFontsPath()));
        assertEquals(1, list.getAdapter().getCount());
        // row fails if m.shx is not listed, so this checks that the list was reloaded from the new
        // folder.
        FileScreens.row(list, "m.shx");
    }
}
