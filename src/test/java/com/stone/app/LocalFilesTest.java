/*
 * Seeds a Drawings folder under the storage root with files of known sizes and times, then opens
 * the home screen's local tab. It checks browsing, the all-drawings list, search, sorting,
 * filtering and the new-folder checks through the tab's child fragments. page and list reach a
 * page by tab tag and child index, names turns a list into the strings shown, and click and pick
 * tap entries by that text. Sizes and times are chosen so that every sort key gives a different
 * order: by size plan, Beta, alpha, notes, and by time notes, plan, Beta, alpha.
 */
package com.stone.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.hxt.bvnhpo.R;
import com.stone.app.model.FileModel;
import com.stone.app.sharedpreferences.AppSharedPreferences;
import com.stone.app.ui.activity.AccountProductRecordsActivity;
import com.stone.app.ui.activity.AppHistoryActivity;
import com.stone.app.ui.activity.CADFilesActivity;
import com.stone.app.ui.activity.FileSearchActivity;
import com.stone.app.ui.activity.FileSearchMyCloudActivity;
import com.stone.app.ui.activity.FileUploadActivity;
import com.stone.app.ui.activity.ImageChooseActivity;
import com.stone.app.ui.activity.MainActivityHome;
import com.stone.app.ui.base.BaseActivity;
import com.stone.tools.FileUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The local tab (folders, all drawings, search, new folder) and what the first run seeds. In native
 * graphics, which measures the words as a screen would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LocalFilesTest {

    private Application app;
    private MainActivityHome home;
    /**
     * root is the storage root and dir is its Drawings folder.
     */
    private File root, dir;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Granted first, so the home screen started at the end of setUp runs with storage access.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the settings outlive each test's app in this JVM
        AppSharedPreferences.getInstance().clearData();
        AppHost.startServer();
        AppSharedPreferences.getInstance().setGuideShow(true);
        root = new File(FileUtils.getStorageRoot());
        dir = new File(root, "Drawings");
        // mkdirs on Old also creates Drawings.
        new File(dir, "Old").mkdirs();
        // A received-files folder, which the favourites page lists on a first run.
        new File(root, "Tencent/QQfile_recv").mkdirs();
        // Arguments are the size in bytes and the time in thousands of seconds. For example,
        // house.dwg is 5 bytes at 4000, and the oldest file, notes.txt, is at 500.
        write(new File(dir, "Old/house.dwg"), 5, 4000);
        write(new File(dir, "plan.dwg"), 30, 1000);
        write(new File(dir, "alpha.dxf"), 10, 3000);
        write(new File(dir, "Beta.dwg"), 20, 2000);
        write(new File(dir, "notes.txt"), 1, 500);
        home = (MainActivityHome) AppHost.start(new Intent(app, MainActivityHome.class));
        // The first bottom tab holds the local pages that every test uses.
        home.findViewById(R.id.radioGroupBottomBar).findViewById(R.id.radioButton1).performClick();
        AppHost.idle(500);
    }

    private static void write(File file, int size, long date) throws Exception {
        // Zero bytes throughout, so only length differs between the files' contents.
        Files.write(file.toPath(), new byte[size]);
        // date is scaled to milliseconds, so 1000 becomes 1,000,000,000 ms and the seeded times
        // lie days apart.
        file.setLastModified(date * 1000000);
    }

    /** A page of a home tab, e.g. ("FragmentTab1", 0) the local folders. */
    private View page(String tab, int index) {
        // Tab fragments are found by tag, for example "FragmentTab1", and their pages are child
        // fragments in order.
        Fragment fragment = home.getSupportFragmentManager().findFragmentByTag(tab);
        return fragment.getChildFragmentManager().getFragments().get(index).getView();
    }

    private ListView list(String tab, int index) {
        return page(tab, index).findViewById(R.id.appDataShow_ListView);
    }

    /** The names of the files shown, or the entries of a popup. */
    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            // File rows give their file name, and popup entries are plain items read through
            // toString.
            names.add(item instanceof FileModel ? ((FileModel) item).getFileName() : item.toString());
        }
        return names;
    }

    private static void click(ListView list, String name) throws Exception {
        // The name must be listed, since its index is the position clicked.
        shadowOf(list).performItemClick(names(list).indexOf(name));
        AppHost.idle(500);
    }

    /** Opens Drawings on the folders page and returns its list. */
    private ListView drawings() throws Exception {
        ListView list = list("FragmentTab1", 0);
        // The same ListView is reused for every folder it shows, so callers keep the returned list
        // across later clicks.
        click(list, "Drawings");
        return list;
    }

    /** Picks an entry of the filter or sort popup opened from the folders page. */
    private void pick(int button, String value) throws Exception {
        page("FragmentTab1", 0).findViewById(button).performClick();
        // The entries list is found in the latest popup window the app has shown.
        ListView items = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.listViewDataShow);
        // No wait follows, and the tests read the list right after the pick.
        shadowOf(items).performItemClick(names(items).indexOf(value));
    }

    @Test
    public void localTabBrowsesFoldersOpensDrawingsAndListsAllDrawings() throws Exception {
        ListView list = list("FragmentTab1", 0);
        // The received-files parent folder made in setUp is among the root's folders.
        assertTrue(names(list).contains("Tencent"));
        ListView drawings = drawings();
        // The parent entry comes first, then folders, then files by name ignoring case: alpha
        // before Beta before notes.
        assertEquals(List.of("..", "Old", "alpha.dxf", "Beta.dwg", "notes.txt", "plan.dwg"), names(drawings));
        // Opening a drawing starts the drawing screen with the drawing's full path.
        click(drawings, "plan.dwg");
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(CADFilesActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(new File(dir, "plan.dwg").getPath(), intent.getStringExtra("fileName"));
        click(drawings, "Old");
        assertEquals(List.of("..", "house.dwg"), names(drawings));
        // Two steps up: Old back to Drawings, then Drawings back to the root, which has no parent
        // entry.
        click(drawings, "..");
        click(drawings, "..");
        assertTrue(names(list).contains("Drawings"));
        assertFalse(names(list).contains(".."));

        ((RadioGroup) home.getSupportFragmentManager().findFragmentByTag("FragmentTab1").getView()
                .findViewById(R.id.radioGroupTopBar)).check(R.id.radioButton1);
        // Page 1 is the all-drawings list. The subfolder's house.dwg is in it, and notes.txt, not
        // a drawing, is not among the first four.
        AppHost.idle(1000);
        // and the sample that the first run seeds, named after these
        assertEquals(List.of("alpha.dxf", "Beta.dwg", "house.dwg", "plan.dwg"), names(list("FragmentTab1", 1)).subList(0, 4));
    }

    @Test
    public void theDrawingRowsAndTheHomeTopBarKeepTheirWordsWhole() throws Exception {
        drawings();
        AppHost.screenshot(home, "LocalDrawings");
        // brokenWords must find nothing in the whole window once it is laid out in native
        // graphics.
        assertEquals(List.of(), AppHost.brokenWords(home.getWindow().getDecorView()));
        // The recent tab is checked the same way.
        home.findViewById(R.id.radioGroupBottomBar).findViewById(R.id.radioButton0).performClick();
        AppHost.idle(500);
        AppHost.screenshot(home, "HomeRecent");
        assertEquals(List.of(), AppHost.brokenWords(home.getWindow().getDecorView()));
    }

    /** The longest titles of the shared header, on the screens that show them. */
    @Test
    public void longTitlesReadWholeBesideTheHeaderButtons() throws Exception {
        // Screens with long header titles. Each is started with a filePathArray extra naming one
        // drawing.
        Class<?>[] screens = {FileSearchActivity.class, FileSearchMyCloudActivity.class, AppHistoryActivity.class,
                ImageChooseActivity.class, FileUploadActivity.class, AccountProductRecordsActivity.class};
        for (Class<?> screen : screens) {
            BaseActivity activity = (BaseActivity) AppHost.start(new Intent(app, screen)
                    .putExtra("filePathArray", new String[]{new File(dir, "plan.dwg").getPath()}));
            TextView title = activity.getHeaderTextViewTitle();
            // More than 10 characters, so a title area that fits only short text would fail here.
            assertTrue(title.getText().length() > 10);
            assertEquals(List.of(), AppHost.brokenWords(title));
            // The title must end where the header's right-hand view begins, or before it.
            assertTrue(title.getRight() <= activity.findViewById(R.id.base_header_right_view).getLeft());
        }
    }

    @Test
    public void searchFindsLocalDrawingsByNameAndOpensThem() throws Exception {
        page("FragmentTab1", 0).findViewById(R.id.imageViewFileSearch).performClick();
        // AppHost.next gives the screen that the home screen started.
        Activity search = AppHost.next(home, 1);
        assertTrue(search instanceof FileSearchActivity);
        ((EditText) search.findViewById(R.id.editTextSearchValue)).setText("A");
        // The match ignores case: "A" finds alpha, Beta and plan, and only the first three results
        // are checked.
        AppHost.idle(500);
        ListView results = search.findViewById(R.id.appDataShow_ListView);
        assertEquals(List.of("alpha.dxf", "Beta.dwg", "plan.dwg"), names(results).subList(0, 3));
        ((EditText) search.findViewById(R.id.editTextSearchValue)).setText("hou");
        // Typing "hou" narrows the results to the drawing in the subfolder, and opening it passes
        // its full path.
        click(results, "house.dwg");
        Intent intent = shadowOf(search).getNextStartedActivity();
        assertEquals(CADFilesActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(new File(dir, "Old/house.dwg").getPath(), intent.getStringExtra("fileName"));
    }

    @Test
    public void newFolderRejectsAnEmptyNameAndIsMadeInTheFolderShown() throws Exception {
        ListView drawings = drawings();
        page("FragmentTab1", 0).findViewById(R.id.imageViewFolderAdd).performClick();
        // The name box is the first child of the dialog's message area.
        EditText name = (EditText) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.viewMessageShow)).getChildAt(0);
        name.setText("  ");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        AppHost.idle(100);
        // Spaces alone count as no name, so a toast asks for input and the dialog stays open.
        assertEquals(app.getString(R.string.toast_fileinput), ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        name.setText("Old");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        AppHost.idle(100);
        // Old already exists in Drawings, so the file-exists toast shows.
        assertEquals(app.getString(R.string.toast_fileexist), ShadowToast.getTextOfLatestToast());
        name.setText("New");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        AppHost.idle(500);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(new File(dir, "New").isDirectory());
        // Folders sort by name ahead of files, so New sits before Old.
        assertEquals(List.of("..", "New", "Old"), names(drawings).subList(0, 3));
    }

    @Test
    public void firstRunSeedsASampleInRecentAndTheReceivedFilesFoldersInFavourites() throws Exception {
        // Set on first run: the only recent entry is a sample under the app's work path.
        List<String> recent = ApplicationStone.getInstance().getRecentOpenFile();
        assertEquals(1, recent.size());
        assertTrue(recent.get(0).startsWith(ApplicationStone.getInstance().getAppWorkPath() + "Sample"));
        home.findViewById(R.id.radioGroupBottomBar).findViewById(R.id.radioButton0).performClick();
        ((RadioGroup) home.getSupportFragmentManager().findFragmentByTag("FragmentTab0").getView()
                .findViewById(R.id.radioGroupTopBar)).check(R.id.radioButton1);
        // Page 1 of the recent tab holds the favourites.
        AppHost.idle(500);
        ListView favourites = list("FragmentTab0", 1);
        // Favourites start with two received-files folders, listed by the last part of their path.
        assertEquals(List.of("Download", "QQfile_recv"), names(favourites));
        click(favourites, "QQfile_recv");
        // The received-files folder made in setUp is empty, so only the parent entry shows.
        assertEquals(List.of(".."), names(favourites));
    }

    @Test
    public void sortPicksOrderFilesByTheirKeyAndFlipTheDirectionEachTime() throws Exception {
        ListView drawings = drawings();
        // Size sorts largest first, 30, 20, 10 and then 1 bytes, and the folder stays on top.
        pick(R.id.textViewFileSort, app.getString(R.string.sort_size));
        assertEquals(List.of("..", "Old", "plan.dwg", "Beta.dwg", "alpha.dxf", "notes.txt"), names(drawings));
        // The first time pick sorts oldest first: notes at 500, plan at 1000, Beta at 2000 and
        // alpha at 3000.
        pick(R.id.textViewFileSort, app.getString(R.string.sort_time));
        assertEquals(List.of("..", "Old", "notes.txt", "plan.dwg", "Beta.dwg", "alpha.dxf"), names(drawings));
        // Picking time again reverses the order.
        pick(R.id.textViewFileSort, app.getString(R.string.sort_time));
        assertEquals(List.of("..", "Old", "alpha.dxf", "Beta.dwg", "plan.dwg", "notes.txt"), names(drawings));
        // Type groups files by extension, dwg then dxf then txt, and sorts by name within a group.
        pick(R.id.textViewFileSort, app.getString(R.string.sort_type));
        assertEquals(List.of("..", "Old", "Beta.dwg", "plan.dwg", "alpha.dxf", "notes.txt"), names(drawings));
    }

    @Test
    public void filterByTypeKeepsFoldersAndTheFilesOfThatType() throws Exception {
        ListView drawings = drawings();
        // Filtering hides files of other types but keeps the parent entry and the folders.
        pick(R.id.textViewFileFilter, "DXF");
        assertEquals(List.of("..", "Old", "alpha.dxf"), names(drawings));
        pick(R.id.textViewFileFilter, "DWG");
        assertEquals(List.of("..", "Old", "Beta.dwg", "plan.dwg"), names(drawings));
        // The filter still holds in subfolders, so Old shows house.dwg.
        click(drawings, "Old");
        assertEquals(List.of("..", "house.dwg"), names(drawings));
        // With all types shown again, going back up to Drawings gives the parent entry, Old and
        // four files: six rows.
        pick(R.id.textViewFileFilter, app.getString(R.string.filter_all));
        click(drawings, "..");
        assertEquals(6, drawings.getCount());
    }
}
