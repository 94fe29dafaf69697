package com.stone.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.hxt.bvnhpo.R;
import com.stone.app.sharedpreferences.AppSharedPreferences;
import com.stone.app.ui.activity.AppAboutActivity;
import com.stone.app.ui.activity.AppBeginnerGuideActivity;
import com.stone.app.ui.activity.MainActivityHome;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: the launcher's splash, the guide on the first run, then the home screen with its four
 * tabs. Running this class is the app's start command (see README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Before
    public void setUp() throws Exception {
        AppHost.startServer();
    }

    @Test
    public void firstRunGoesFromSplashThroughGuideToHome() throws Exception {
        Activity splash = AppHost.launch();
        Activity guide = AppHost.next(splash, 12);
        assertTrue(guide instanceof AppBeginnerGuideActivity);
        guide.findViewById(R.id.buttonAppSkip).performClick();
        Activity home = AppHost.next(guide, 2);
        assertTrue(home instanceof MainActivityHome);
        for (int id : new int[]{R.id.radioButton0, R.id.radioButton1, R.id.radioButton2, R.id.radioButton3}) {
            assertEquals(View.VISIBLE, home.findViewById(id).getVisibility());
        }
    }

    @Test
    public void laterRunsSkipTheGuide() throws Exception {
        AppSharedPreferences.getInstance().setGuideShow(true);
        AppSharedPreferences.getInstance().setAppVersionCode(Integer.MAX_VALUE);
        Activity home = AppHost.next(AppHost.launch(), 12);
        assertTrue(home instanceof MainActivityHome);
    }

    @Test
    public void aboutOpensFromTheSideMenu() throws Exception {
        AppSharedPreferences.getInstance().setGuideShow(true);
        Activity home = AppHost.start(new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), MainActivityHome.class));
        home.findViewById(R.id.buttonMenusAbout).performClick();
        assertEquals(AppAboutActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
