/*
 * Robolectric tests drive the home screen's recent files page, its favourites page and the file
 * detail screen. Setup grants storage permissions and clears recent and favourite records. It then
 * writes three small files under a Drawings folder and records them as opened in the order b.dwg,
 * a.zip, c.dxf before starting the home activity. Each test reads the recent page's list, which is
 * captured once. longPressMenu opens an item's dialog on that list and clicks the entry whose text
 * matches a string resource, so menu positions are always positions in the recent list.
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
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.hxt.bvnhpo.R;
import com.stone.app.model.FileModel;
import com.stone.app.sharedpreferences.AppSharedPreferences;
import com.stone.app.ui.activity.CADFilesActivity;
import com.stone.app.ui.activity.FileDetailActivity;
import com.stone.app.ui.activity.MainActivityHome;
import com.stone.app.ui.activity.ZipFilesActivity;
import com.stone.tools.FileUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The home screen's recent files and favourites pages, and the file detail screen. */
@RunWith(RobolectricTestRunner.class)
public class RecentFilesTest {

    private MainActivityHome home;
    private File dir;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before any file is written or the home activity is started.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppHost.startServer();
        AppSharedPreferences.getInstance().setGuideShow(true);
        // the settings outlive each test's app in this JVM
        ApplicationStone.getInstance().clearRecentFile();
        // Favourites are cleared as well, so the favourites page starts empty and c.dxf can be
        // expected at its position 0.
        ApplicationStone.getInstance().clearFavoriteFile();
        dir = new File(FileUtils.getStorageRoot(), "Drawings");
        dir.mkdirs();
        // Newest first, the list reads c.dxf, a.zip, b.dwg at positions 0, 1, 2. The tests rely on
        // a.zip being at 1 and b.dwg at 2.
        for (String name : new String[]{"b.dwg", "a.zip", "c.dxf"}) {
            open(name);
        }
        home = (MainActivityHome) AppHost.start(new Intent(app, MainActivityHome.class));
        // The list view is looked up once. Later assertions after refreshes and dialogs read this
        // same view.
        list = page(0).findViewById(R.id.appDataShow_ListView);
    }

    /** A page of the home tab: 0 recent, 1 favourites. */
    private View page(int index) {
        // get(index) relies on the child fragments being held in page order: 0 recent, 1
        // favourites.
        return tab0().getChildFragmentManager().getFragments().get(index).getView();
    }

    private Fragment tab0() {
        return home.getSupportFragmentManager().findFragmentByTag("FragmentTab0");
    }

    /** Makes the file and records it as opened, a little later than the one before. */
    private void open(String name) throws Exception {
        File file = new File(dir, name);
        // Three zero bytes; the share test checks that the shared stream reports this size.
        Files.write(file.toPath(), new byte[3]);
        // The pause keeps each recorded open time later than the previous one, so the newest-first
        // order is strict.
        Thread.sleep(5);
        ApplicationStone.getInstance().setRecentOpenFile(file.getPath(), "local");
    }

    private static String name(AbsListView view, int position) {
        return ((FileModel) view.getItemAtPosition(position)).getFileName();
    }

    private void longPressMenu(int position, int label) {
        // The long-click listener is called directly, with a null item view and an id of 0.
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, 0);
        // The first child of the dialog's content view is the menu list. Entries are matched by
        // their text, not by position.
        ListView menus = (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < menus.getCount(); i++) {
            if (home.getString(label).equals(menus.getItemAtPosition(i))) {
                shadowOf(menus).performItemClick(i);
                return;
            }
        }
        // Fails the test when the item's menu lacks the requested entry.
        throw new AssertionError("no menu " + home.getString(label));
    }

    @Test
    public void recentFilesShowNewestFirstAndOpenTheDrawingFromListOrGrid() throws Exception {
        assertEquals(3, list.getCount());
        assertEquals("c.dxf", name(list, 0));
        assertEquals("b.dwg", name(list, 2));
        // Position 2 is b.dwg, the oldest of the three.
        shadowOf(list).performItemClick(2);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(CADFilesActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(new File(dir, "b.dwg").getPath(), intent.getStringExtra("fileName"));
        assertEquals("local", intent.getStringExtra("fileFrom"));
        assertTrue(intent.getBooleanExtra("isAppInOrOut", false));
        assertFalse(intent.getBooleanExtra("isNewFile", true));

        // Toggles the page from list to grid; the grid keeps the same newest-first order.
        page(0).findViewById(R.id.imageViewFileShowMode).performClick();
        AbsListView grid = page(0).findViewById(R.id.appDataShow_GridView);
        assertTrue(grid.isShown());
        assertFalse(list.isShown());
        assertEquals("c.dxf", name(grid, 0));
        shadowOf(grid).performItemClick(0);
        assertEquals(new File(dir, "c.dxf").getPath(), shadowOf(home).getNextStartedActivity().getStringExtra("fileName"));
    }

    @Test
    public void pullToRefreshShowsFilesOpenedSinceAndDropsDeletedOnes() throws Exception {
        open("d.dwg");
        assertTrue(new File(dir, "b.dwg").delete());
        SwipeRefreshLayout swipe = page(0).findViewById(R.id.swipeRefreshLayoutList);
        // Calling setRefreshing does not invoke the refresh listener. The private mListener field
        // is read by reflection so the test can run the same callback a pull gesture would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // the list is read on a background thread: pull again until it shows the change, as a user would, up to 15 s
        long end = System.currentTimeMillis() + 15000;
        do {
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
            AppHost.idle(500);
        } while (!(list.getCount() == 3 && "d.dwg".equals(name(list, 0))) && System.currentTimeMillis() < end);
        // b.dwg is gone and d.dwg was added, so the count stays 3: d.dwg, c.dxf, a.zip.
        assertEquals(3, list.getCount());
        assertEquals("d.dwg", name(list, 0));
        assertEquals("a.zip", name(list, 2));
        // The indicator must be hidden once loading has finished.
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void longPressMenuFavouritesSharesUnpacksAndRemoves() throws Exception {
        // Favourites c.dxf, then switches the top bar to the second page to see it.
        longPressMenu(0, R.string.favorite);
        ((RadioGroup) tab0().getView().findViewById(R.id.radioGroupTopBar)).check(R.id.radioButton1);
        AppHost.idle(500);
        ListView favourites = page(1).findViewById(R.id.appDataShow_ListView);
        assertEquals("c.dxf", name(favourites, 0));
        // longPressMenu acts on the recent list, so this unfavourites c.dxf at recent position 0;
        // its menu now offers unfavorite instead.
        longPressMenu(0, R.string.unfavorite);
        assertFalse(ApplicationStone.getInstance().checkFavoriteFile(new File(dir, "c.dxf").getPath()));

        longPressMenu(0, R.string.share);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("c.dxf"));
        // The file is shared through a content URI, not a file path. Its size of 3 shows the URI
        // resolves to the written file.
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals(3, home.getContentResolver().openFileDescriptor(stream, "r").getStatSize());

        // Position 1 is a.zip, the only archive, so the unpack entry is expected in its menu.
        longPressMenu(1, R.string.file_unpack);
        Intent unpack = shadowOf(home).getNextStartedActivity();
        assertEquals(ZipFilesActivity.class.getName(), unpack.getComponent().getClassName());
        assertEquals(new File(dir, "a.zip").getPath(), unpack.getStringExtra("ZipFilePath"));
        assertTrue(unpack.getBooleanExtra("isFileUnpack", false));

        // Clearing asks for confirmation. It removes only the record, leaving c.dxf and b.dwg and
        // the file itself on disk.
        longPressMenu(1, R.string.clear);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        AppHost.idle(500);
        assertEquals(2, list.getCount());
        assertEquals("b.dwg", name(list, 1));
        assertEquals(2, ApplicationStone.getInstance().getRecentOpenFile().size());
        assertTrue(new File(dir, "a.zip").exists());
    }

    @Test
    public void detailRenamesTheFileAndTheRecentListFollows() throws Exception {
        longPressMenu(2, R.string.detail);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(FileDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The detail screen must be started for a result, with the request code this check
        // expects.
        assertEquals(109, shadowOf(home).getNextStartedActivityForResult().requestCode);
        // Robolectric only records started intents, so the detail activity is launched here by
        // hand.
        Activity detail = AppHost.start(intent);
        detail.findViewById(R.id.buttonFileDetailRename).performClick();
        // The rename dialog's edit field is the first child of its message container. "plan" is
        // typed without an extension, and the file is expected as plan.dwg.
        EditText edit = (EditText) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.viewMessageShow)).getChildAt(0);
        edit.setText("plan");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertTrue(new File(dir, "plan.dwg").exists());
        AppHost.idle(500);
        // The renamed entry keeps its position 2 in the recent list under the new name.
        assertEquals("plan.dwg", name(list, 2));
    }
}
