/*
 * Starts the home screen under Robolectric and checks its navigation. The bottom-bar radio buttons
 * show and hide the tab fragments, which are found by their class names used as tags. The top
 * button opens the side menu, and the new-drawing popup starts the drawing screen for the file the
 * application names as new.
 */
package com.stone.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.hxt.bvnhpo.R;
import com.special.ResideMenu6.x.DragLayout;
import com.stone.app.sharedpreferences.AppSharedPreferences;
import com.stone.app.ui.activity.CADFilesActivity;
import com.stone.app.ui.activity.MainActivityHome;
import com.stone.app.ui.fragment.FragmentTab1;
import com.stone.app.ui.fragment.FragmentTab3;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home screen: bottom tabs, the side menu, and "new drawing". */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    private MainActivityHome home;

    @Before
    public void setUp() throws Exception {
        AppHost.startServer();
        AppSharedPreferences.getInstance().setGuideShow(true);
        home = (MainActivityHome) AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MainActivityHome.class));
    }

    @Test
    public void bottomTabsSwitchTheirFragments() throws Exception {
        home.findViewById(R.id.radioGroupBottomBar).findViewById(R.id.radioButton1).performClick();
        AppHost.idle(500);
        // Tab fragments are tagged with their simple class name.
        assertTrue(home.getSupportFragmentManager().findFragmentByTag(FragmentTab1.class.getSimpleName()).isVisible());
        home.findViewById(R.id.radioGroupBottomBar).findViewById(R.id.radioButton3).performClick();
        AppHost.idle(500);
        assertTrue(home.getSupportFragmentManager().findFragmentByTag(FragmentTab3.class.getSimpleName()).isVisible());
        // Switching tabs hides the tab shown before.
        assertFalse(home.getSupportFragmentManager().findFragmentByTag(FragmentTab1.class.getSimpleName()).isVisible());
    }

    @Test
    public void sideMenuOpensAndCloses() throws Exception {
        DragLayout menu = home.findViewById(R.id.dragLayoutMenus);
        home.findViewById(R.id.buttonTopMyCenter).performClick();
        AppHost.idle(1000);
        assertTrue(menu.isOpened());
        menu.close();
        AppHost.idle(1000);
        assertFalse(menu.isOpened());
    }

    @Test
    public void newDrawingOpensTheDrawingScreenOnANewFile() throws Exception {
        home.findViewById(R.id.viewMiddleNew).performClick();
        // The popup is the latest one the app has shown, and its add-file entry starts the drawing
        // screen.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.textViewFileAdd).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(CADFilesActivity.class.getName(), next.getComponent().getClassName());
        // The file name passed is the one getCreateNewFile gives, and the intent flags it as new.
        assertEquals(ApplicationStone.getInstance().getCreateNewFile(), next.getStringExtra("fileName"));
        assertTrue(next.getBooleanExtra("isNewFile", false));
        // Starting it checks that the drawing screen accepts this intent.
        assertTrue(AppHost.start(next) instanceof CADFilesActivity);
    }
}
