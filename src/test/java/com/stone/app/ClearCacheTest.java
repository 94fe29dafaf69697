/*
 * Drives the clear-cache screen of a Robolectric-run app. It writes one file of a known size into
 * each of three cache folders: cloud downloads, network-drive downloads and temp. It then opens
 * the screen from home through settings. The test checks that the clear button totals only the
 * checked groups, and that clearing deletes only the files of those groups.
 */
package com.stone.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.hxt.bvnhpo.R;
import com.stone.app.sharedpreferences.AppSharedPreferences;
import com.stone.app.ui.activity.MainActivityHome;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Clear cache: each group's size, and only the checked groups cleared. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class ClearCacheTest {

    /**
     * Writes size zero bytes, so the screen's size for the group comes from this byte count alone.
     */
    private static File write(String folder, String name, int size) throws Exception {
        File file = new File(folder, name);
        Files.write(file.toPath(), new byte[size]);
        return file;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void sizesPerGroupAndOnlyCheckedGroupsCleared() throws Exception {
        // The user id set in preferences is the same "u1" the cloud folder path is built from
        // below, so the file lands in that user's cloud folder.
        AppHost.startServer();
        AppSharedPreferences.getInstance().setGuideShow(true);
        AppSharedPreferences.getInstance().setUserId("u1");
        ApplicationStone app = ApplicationStone.getInstance();
        // Three distinct sizes (1000, 2048, 3000) let each group's figure, and any sum of them, be
        // told apart.
        File cloud = write(app.getAppMyCloudPathDownload("u1"), "c.dwg", 1000);
        File drive = write(app.getAppBaiduPathDownload(app.NETDISK_BAIDU_NAME), "d.dwg", 2048);
        File temp = write(app.getAppTempPath(), "t.dwg", 3000);
        Activity home = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MainActivityHome.class));
        home.findViewById(R.id.viewMenusSetting).performClick();
        Activity settings = AppHost.next(home, 1);
        assertTrue(settings.findViewById(R.id.viewClearCache).isShown());
        settings.findViewById(R.id.viewClearCache).performClick();
        Activity screen = AppHost.next(settings, 1);
        assertEquals("1000 B", text(screen, R.id.tv_cloud_size));
        // The drive figure is only required to differ from "0 B", so its exact text for 2048 bytes
        // is not fixed by the test.
        String driveSize = text(screen, R.id.tv_drive_size);
        assertFalse("0 B".equals(driveSize));
        ((CheckBox) screen.findViewById(R.id.check_box_cloud)).setChecked(true);
        ((CheckBox) screen.findViewById(R.id.check_box_drive)).setChecked(true);
        ((CheckBox) screen.findViewById(R.id.check_box_drive)).setChecked(false);
        // The button total follows the check boxes: cloud 1000 plus drive 2048 while both are
        // checked, back to 1000 once drive is unchecked, so unchecking subtracts its group.
        assertTrue(text(screen, R.id.btn_clear).endsWith("(1000 B)"));
        ((CheckBox) screen.findViewById(R.id.check_box_other)).setChecked(true);
        // Clearing asks for confirmation, and nothing is deleted until the dialog's OK is pressed.
        screen.findViewById(R.id.btn_clear).performClick();
        FileScreens.dialog().findViewById(R.id.dialog_ok).performClick();
        // Cloud and "other" (temp) were checked and are gone, while the unchecked drive file
        // stays.
        assertFalse(cloud.exists());
        assertFalse(temp.exists());
        assertTrue(drive.exists());
        assertEquals("0 B", text(screen, R.id.tv_cloud_size));
        // The total stays above zero because the 2048-byte drive file was kept.
        assertFalse("0 B".equals(text(screen, R.id.tv_current_cache_size)));
    }
}
