/*
 * Helpers that all the test classes share. startServer stores the local server's address as the
 * app's only auth path, while launch and start build an activity through Robolectric and save a
 * screenshot of it. next polls the activity that just ran for the one it started. idle is the
 * clock for all of them: it gives background threads real time to post their results, then runs
 * the main looper forward. touch, brokenWords and settle serve screen checks and the end of a
 * test.
 */
package com.stone.app;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Layout;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.stone.app.model.MyCloudAuthPath;
import com.stone.app.sharedpreferences.AppSharedPreferences;
import com.stone.app.ui.activity.MainActivityHome;
import com.stone.server.AppServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's host under Robolectric: starts the server replacement and points the app's auth-server
 * setting at it, starts the launcher activity and the activities the app starts after it, runs the
 * main looper's clock, and writes screenshots to target/screens/.
 */
public class AppHost {

    /** The server stays up for the whole run: the app keeps the first auth address it is given. */
    public static void startServer() throws Exception {
        // A single entry for country "all" whose paths are the ones AppServer.start returns; it
        // replaces the whole stored list.
        MyCloudAuthPath authPath = new MyCloudAuthPath();
        authPath.setCountry("all");
        authPath.setAuthPath(Arrays.asList(AppServer.start()));
        AppSharedPreferences.getInstance().setServerAuthPathList(Collections.singletonList(authPath));
    }

    public static Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Starts whatever the manifest names as the launcher, the way a tap on the app icon would.
        return start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    /** The home screen of a later run (guide seen, storage and audio allowed), as the side menu's tests need it. */
    public static MainActivityHome startHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO);
        AppSharedPreferences.getInstance().setGuideShow(true);
        return (MainActivityHome) start(new Intent(app, MainActivityHome.class));
    }

    public static Activity start(Intent intent) throws Exception {
        // The class comes from the intent's component, so the intent must be explicit; with no
        // component the call throws.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        // Half a second of clock lets first-screen loads land before the screenshot, which is
        // named after the class.
        idle(500);
        System.out.println("screen: " + cls.getSimpleName());
        screenshot(activity, cls.getSimpleName());
        return activity;
    }

    /** Runs the clock until {@code from} starts another activity, then starts that one. */
    public static Activity next(Activity from, int maxSeconds) throws Exception {
        // For 8 this makes 17 checks and 8.5 s of looper time before giving up.
        for (int i = 0; i <= maxSeconds * 2; i++) {
            Intent intent = shadowOf(from).getNextStartedActivity();
            if (intent != null) {
                return start(intent);
            }
            idle(500);
        }
        // Null when nothing was started in time; callers that assert on the type then fail.
        return null;
    }

    /** Lets background work (HTTP calls) finish, and moves the main looper's clock on by ms. */
    public static void idle(long ms) throws InterruptedException {
        // Five rounds of 20 ms real sleep let threads off the main one post their results, and
        // each round runs what they posted.
        for (int i = 0; i < 5; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Only then does the looper clock move forward by ms, running timed posts that fall due.
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    public static void screenshot(Activity activity, String name) throws Exception {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        View root = activity.getWindow().getDecorView();
        // Measured and laid out at the full display size, so the drawing doesn't depend on the
        // window having done it.
        root.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
        Bitmap bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // One file per name; a later screenshot with the same name overwrites it.
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Touches the centre of the part of view that is on screen, through its window as a finger would; returns that part. */
    public static Rect touch(View view) {
        Rect shown = new Rect();
        // False means no part of the view is visible on screen.
        if (!view.getGlobalVisibleRect(shown)) {
            throw new AssertionError(view + " is not on screen");
        }
        long now = SystemClock.uptimeMillis();
        // Down and up share one timestamp and land on the visible centre, so a part clipped off
        // screen is never hit; dispatching from the root lets the window pick the target.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, shown.centerX(), shown.centerY(), 0));
        }
        return shown;
    }

    /**
     * The shown texts under root that a user can't read whole (native graphics measures them): a line
     * that breaks inside a word, is cut short with an ellipsis, or is wider than its view.
     */
    public static List<String> brokenWords(View root) {
        List<String> broken = new ArrayList<>();
        // Hidden subtrees are skipped, since a user can't read them anyway.
        if (!root.isShown()) {
            return broken;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                broken.addAll(brokenWords(((ViewGroup) root).getChildAt(i)));
            }
        } else if (root instanceof TextView && ((TextView) root).getLayout() != null) {
            TextView view = (TextView) root;
            Layout layout = view.getLayout();
            CharSequence text = view.getText();
            // The width left for text once the compound paddings (drawables included) are taken
            // off.
            int room = view.getWidth() - view.getCompoundPaddingLeft() - view.getCompoundPaddingRight();
            for (int i = 0; i < layout.getLineCount(); i++) {
                int end = layout.getLineEnd(i);
                // The last line can't split a word; elsewhere a letter or digit on both sides of
                // the break means a word was cut, as with "hel" and "lo".
                boolean splitWord = i < layout.getLineCount() - 1 && end > 0 && end < text.length()
                        && Character.isLetterOrDigit(text.charAt(end - 1)) && Character.isLetterOrDigit(text.charAt(end));
                // The one-pixel tolerance absorbs rounding: with 180 px of room, a 181 px line
                // passes and a 181.5 px one is reported.
                if (splitWord || layout.getEllipsisCount(i) > 0 || layout.getLineWidth(i) > room + 1) {
                    broken.add(text.toString());
                    // Each text view is reported at most once, however many lines are broken.
                    break;
                }
            }
        }
        return broken;
    }

    /**
     * Ends a test's screens while the app is still set up and lets late work (the engine thread's
     * posts) land now, not in the next test's set-up.
     */
    public static void settle() throws InterruptedException {
        // Finishing all screens first makes their teardown posts part of this drain.
        AppManager.getInstance().finishAllActivity();
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
