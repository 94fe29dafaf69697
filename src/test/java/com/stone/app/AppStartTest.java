/*
 * Starts the app through AppHost against the local server and follows it from the launcher's
 * splash to home. Other tests check that later runs skip the guide, that an uncaught exception
 * writes a crash log and sets up a new start at the splash, and that the About button starts the
 * about screen. Only the server is prepared before each test, so each test sets the preferences it
 * needs.
 */
package com.stone.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.hxt.bvnhpo.R;
import com.stone.app.sharedpreferences.AppSharedPreferences;
import com.stone.app.ui.activity.AppAboutActivity;
import com.stone.app.ui.activity.AppSplashActivity;
import com.stone.app.ui.activity.AppBeginnerGuideActivity;
import com.stone.app.ui.activity.MainActivityHome;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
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
        // The first run's splash may take up to 12 s of looper time before it starts the guide.
        Activity guide = AppHost.next(splash, 12);
        assertTrue(guide instanceof AppBeginnerGuideActivity);
        guide.findViewById(R.id.buttonAppSkip).performClick();
        // Skip leads to home within two seconds.
        Activity home = AppHost.next(guide, 2);
        assertTrue(home instanceof MainActivityHome);
        View bottomBar = home.findViewById(R.id.radioGroupBottomBar);
        // All four bottom-bar tabs must be visible, not just present.
        for (int id : new int[]{R.id.radioButton0, R.id.radioButton1, R.id.radioButton2, R.id.radioButton3}) {
            assertTrue(bottomBar.findViewById(id).isShown());
        }
        // The first run also leaves the app's new-file path on disk.
        assertTrue(new File(ApplicationStone.getInstance().getCreateNewFile()).exists());
    }

    @Test
    public void laterRunsSkipTheGuide() throws Exception {
        AppSharedPreferences.getInstance().setGuideShow(true);
        // With the guide seen and the highest version code, the splash goes straight to home.
        AppSharedPreferences.getInstance().setAppVersionCode(Integer.MAX_VALUE);
        Activity home = AppHost.next(AppHost.launch(), 12);
        assertTrue(home instanceof MainActivityHome);
    }

    @Test
    public void crashIsLoggedAndTheAppRestartsAtTheSplash() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Every permission check passes except exit, which throws, so the handler's process exit
        // turns into an exception the test can catch.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            new AppException(app).uncaughtException(Looper.getMainLooper().getThread(), new IllegalStateException("crash-test"));
            // Reached only if the handler returned without trying to exit.
            fail("the process should end");
        } catch (SecurityException expected) {
        } finally {
            // Removed in every case, so later tests can exit normally.
            System.setSecurityManager(null);
        }
        // Exactly one file starting with CrashLog_ must exist, and it must contain the exception's
        // message.
        File[] logs = new File(ApplicationStone.getInstance().getAppCrashLogPath()).listFiles((dir, name) -> name.startsWith("CrashLog_"));
        assertEquals(1, logs.length);
        assertTrue(new String(Files.readAllBytes(logs[0].toPath())).contains("crash-test"));
        // The restart is an alarm whose pending intent targets the splash.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(AppSplashActivity.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void aboutOpensFromTheSideMenu() throws Exception {
        AppSharedPreferences.getInstance().setGuideShow(true);
        Activity home = AppHost.start(new android.content.Intent(RuntimeEnvironment.getApplication(), MainActivityHome.class));
        // The button is clicked directly, without opening the side menu first.
        home.findViewById(R.id.buttonMenusAbout).performClick();
        assertEquals(AppAboutActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
