/*
 * Switches ad positions on through AppServerAds, lets the app fetch its ad settings as on an
 * earlier run, then starts screens and checks which ads they show and which show or click reports
 * reach the server. Every test starts from cleared preferences and an empty ad store, with the
 * guide marked seen and storage and audio allowed, so launches reach home without prompts. waitFor
 * carries most of the timing by running the looper until a condition holds, and backgroundFor
 * moves the stored background stamp instead of the clock.
 */
package com.stone.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixdania.admobgensdk.ad.information.ADMobGenInformation;
import cn.ixdania.admobgensdk.ad.information.IADMobGenInformation;
import cn.ixdania.admobgensdk.ad.splash.ADMobGenSplashView;
import cn.ixdania.admobgensdk.biz.manager.ConfigManager;
import cn.ixdania.admobgensdk.common.ADMobGenSDK;

import com.bm.adp.SplashAD;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.hxt.bvnhpo.R;
import com.stone.ad.AdMobSDKManager;
import com.stone.app.sharedpreferences.AppSharedPreferences;
import com.stone.app.ui.activity.AccountProductShowActivity;
import com.stone.app.ui.activity.AppAdDetailActivity;
import com.stone.app.ui.activity.AppSplashActivity;
import com.stone.app.ui.activity.MainActivityHome;
import com.stone.app.ui.base.BaseActivity;
import com.stone.server.AppServerAds;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

/**
 * Ads on the ad settings and own ads that the server replacement serves: the splash ad, the home
 * ads on the recent tab and the drawing screen's exit ad; then the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdsTest {

    @Before
    public void setUp() throws Exception {
        // the app's singletons outlive each test's Application
        AppManager.getInstance().finishAllActivity();
        // Clears whatever the previous test stored, such as fetched ad settings, so every test
        // fetches its own.
        AppSharedPreferences.getInstance().clearData();
        AppHost.startServer();
        // Empties the server's ad store, so each test serves only the positions it switches on.
        AppServerAds.clear();
        AppSharedPreferences.getInstance().setGuideShow(true);
        // With the guide seen, the highest version code sends the splash on to home instead of the
        // guide, as AppStartTest's later-run test shows.
        AppSharedPreferences.getInstance().setAppVersionCode(Integer.MAX_VALUE);
        // Granted up front, so no permission request interrupts the screens under test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
    }

    /** The node's addresses, then the ad settings, as the splash fetches them on an earlier run. */
    private static void fetchAdSettings() throws Exception {
        // Both fetches run in the background. The settings fetch starts only after the server link
        // is stored, and the method returns only once the splash setting carries a host URL.
        BaseActivity.startTaskAuthServerList("");
        waitFor(() -> AppSharedPreferences.getInstance().getServerLink() != null);
        BaseActivity.startTaskAppAdSetting(false);
        waitFor(() -> !AppSharedPreferences.getInstance().getAdSetting().getAd_setting_splash().getAd_source().getHost_url().isEmpty());
    }

    private static void waitFor(BooleanSupplier condition) throws Exception {
        // At most 100 rounds of idle(50): about 5 s of looper time and about 10 s of real sleep,
        // since each idle also sleeps 5 × 20 ms.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            AppHost.idle(50);
        }
        // Checked once more, so a condition that never held fails the test here and not in a later
        // step.
        assertTrue(condition.getAsBoolean());
    }

    /** An own splash ad; the splash setting stays valid for an hour after each fetch. */
    private static Activity launchWithOwnSplashAd(String html) throws Exception {
        // The put adds valid_time to the splash position's settings; the cached-ad test depends on
        // it.
        AppServerAds.switchOn("splash", 1, "").put("valid_time", 3600);
        // A null html is what the tap test passes when it wants the image view instead of the web
        // view.
        AppServerAds.keepAd("2", "Splash ad", html);
        fetchAdSettings();
        Activity splash = AppHost.launch();
        // Every caller starts from the point where the ad's operation bar is on screen.
        waitFor(() -> splash.findViewById(R.id.viewAD_Operation).isShown());
        return splash;
    }

    /** The app times its background stay by the wall clock, which the test can't move: the stamp moves back. */
    private static void backgroundFor(int seconds) {
        AppSharedPreferences prefs = AppSharedPreferences.getInstance();
        // seconds * 1000L is long arithmetic, so large values don't wrap; 121 moves the stamp back
        // by 121000 ms, past a 120 s cooling time.
        prefs.setLongValue("coolingTime", prefs.getLongValue("coolingTime", 0) - seconds * 1000L);
    }

    private static boolean showsText(View view, String text) {
        if (view instanceof TextView) {
            // contentEquals compares the characters, so styled text matches too.
            return text.contentEquals(((TextView) view).getText());
        }
        // Searches the children depth first; a view that is neither text nor group yields false.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void splashShowsTheServersOwnAdThenHome() throws Exception {
        Activity splash = launchWithOwnSplashAd("<html><body>Splash ad</body></html>");
        assertTrue(splash.findViewById(R.id.appX5WebViewAD).isShown());
        // Waits until the server has recorded the show before letting the splash move on.
        waitFor(() -> AppServerAds.reports().contains("show 0"));
        // Within 8 s of looper time, the splash goes on to home by itself.
        assertTrue(AppHost.next(splash, 8) instanceof MainActivityHome);
    }

    @Test
    public void skipLeavesTheSplashAdForHomeAtOnce() throws Exception {
        Activity splash = launchWithOwnSplashAd(null);
        // No idling follows the tap: home is already queued when the click returns.
        splash.findViewById(R.id.buttonAD_Skip).performClick();
        assertEquals(MainActivityHome.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tappingTheSplashImageAdOpensItsPageAndReportsTheClick() throws Exception {
        Activity splash = launchWithOwnSplashAd(null);
        // the tap counts once the image has come (Glide) from the server
        waitFor(() -> ((ImageView) splash.findViewById(R.id.imageViewWelcomeAD)).getDrawable() != null);
        AppHost.screenshot(splash, "SplashAd");
        splash.findViewById(R.id.imageViewWelcomeAD).performClick();
        assertEquals(AppAdDetailActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The click report may arrive after the page has started, so it is awaited separately.
        waitFor(() -> AppServerAds.reports().contains("click 0"));
    }

    @Test
    public void homeShowsTopBannerAndFeedAdsAndClosingAFeedAdOpensTheUpgradePage() throws Exception {
        AppServerAds.switchOn("hometop", 1, "");
        AppServerAds.keepTopAd("Top ad");
        AppServerAds.switchOn("homeBanner", 1, "");
        AppServerAds.keepAd("1", "Banner ad", null);
        // positions [1] puts the feed ad in the list's first row, which is read below as child 0.
        AppServerAds.switchOn("homeFlow", 1, "").put("positions", List.of(1));
        AppServerAds.keepAd("9", "Feed ad", null);
        fetchAdSettings();
        Activity home = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MainActivityHome.class));
        ListView list = home.findViewById(R.id.appDataShow_ListView);
        // Waits until the list holds more than one row, so the feed ad has been merged in.
        waitFor(() -> list.getCount() > 1);
        AppHost.screenshot(home, "HomeAds");
        assertTrue(home.findViewById(R.id.imageViewHomeAd).isShown());
        assertTrue(home.findViewById(R.id.viewBannerAD).isShown());
        View row = list.getChildAt(0);
        assertEquals("Feed ad", ((TextView) row.findViewById(R.id.textViewAdName)).getText().toString());
        // Closing a feed ad starts the product page instead of just removing the row.
        row.findViewById(R.id.textViewFlowAD_Cancel).performClick();
        assertEquals(AccountProductShowActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavingADrawingShowsTheExitAd() throws Exception {
        AppServerAds.switchOn("drawing", 1, "");
        AppServerAds.keepAd("8", "Drawing ad", "<html><body>Drawing ad</body></html>");
        fetchAdSettings();
        Activity home = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MainActivityHome.class));
        // New opens a popup, and its file-add entry queues the drawing screen, which AppHost then
        // starts.
        home.findViewById(R.id.viewMiddleNew).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.textViewFileAdd).performClick();
        Activity drawing = AppHost.start(shadowOf(home).getNextStartedActivity());
        // Waits until the drawing ad's data is stored, before the back tap that should show it.
        waitFor(() -> AppSharedPreferences.getInstance().getAdData_Drawing() != null);
        drawing.findViewById(R.id.viewTopBack).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(dialog.findViewById(R.id.appX5WebViewDrawingAD).isShown());
        waitFor(() -> AppServerAds.reports().contains("show 0"));
        // Exit in the ad dialog finishes the drawing screen.
        dialog.findViewById(R.id.buttonDialogExit).performClick();
        assertTrue(drawing.isFinishing());
    }

    @Test
    public void pollingStylePicksTheSplashAdSourceInTurn() throws Exception {
        // Style 2 with sources A,B,C; each setFill gives one SDK the text its splash ad shows.
        AppServerAds.switchOn("splash", 2, "A,B,C");
        fetchAdSettings();
        TTAdNative.setFill("TT ad");
        ADMobGenSplashView.setFill("AdMobGen ad");
        SplashAD.setFill("CD ad");
        // Three launches in a row each show the next source in this order, then pass on to home.
        for (String text : new String[]{"TT ad", "AdMobGen ad", "CD ad"}) {
            Activity splash = AppHost.launch();
            waitFor(() -> showsText(splash.findViewById(R.id.frameLayoutAD), text));
            assertTrue(AppHost.next(splash, 8) instanceof MainActivityHome);
        }
    }

    @Test
    public void adMobComesFirstOnceAPositionsShowsTodayReachItsWeight() throws Exception {
        ADMobGenSDK.instance().initSdk(RuntimeEnvironment.getApplication(), "", false, "gdt", "AdMob");
        // With weight 2, AdMob comes first for a position once that position's shows today reach
        // two.
        ConfigManager.getInstance().setWeight(2);
        ADMobGenInformation.setFill("Information ad");
        Activity home = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MainActivityHome.class));
        List<String> sources = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            List<Object> ads = new ArrayList<>();
            AdMobSDKManager.getInstance().loadInformationAd(home, 1, ads, null);
            waitFor(() -> !ads.isEmpty());
            IADMobGenInformation ad = (IADMobGenInformation) ads.get(0);
            ad.render();
            String html = shadowOf((WebView) ad.getInformationAdView()).getLastLoadDataWithBaseURL().data;
            // 14 is the length of class="title">, so the substring is the source name inside the
            // title span.
            sources.add(html.substring(html.indexOf("class=\"title\">") + 14, html.indexOf("</span></div>")));
        }
        // Loads with 0 and 1 shows counted stay under the weight and take gdt; the third, with 2
        // counted, takes AdMob.
        assertEquals(List.of("gdt", "gdt", "AdMob"), sources);
    }

    @Test
    public void whileItsSettingIsValidTheSplashShowsItsCachedAd() throws Exception {
        assertTrue(AppHost.next(launchWithOwnSplashAd(null), 8) instanceof MainActivityHome);
        // The server's ads are gone, so the second launch can show the ad only from the setting
        // cached by the first fetch, still within its valid time.
        AppServerAds.clear();
        Activity again = AppHost.launch();
        waitFor(() -> again.findViewById(R.id.viewAD_Operation).isShown());
    }

    @Test
    public void aClickOnAnSdkFeedRowIsLeftToTheSdk() throws Exception {
        AppServerAds.switchOn("homeFlow", 1, "").put("positions", List.of(1));
        AppServerAds.keepAd("9", "Own feed ad", null);
        fetchAdSettings();
        Activity home = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MainActivityHome.class));
        ListView list = home.findViewById(R.id.appDataShow_ListView);
        waitFor(() -> list.getCount() > 1 && showsText(list.getAdapter().getView(0, null, list), "Own feed ad"));
        // the feed turns to the TT SDK: a later settings fetch, then the home's ad list task
        AppServerAds.switchOn("homeFlow", 2, "A");
        TTAdNative.setFill("TT feed ad");
        // This settings fetch passes true, unlike the one in fetchAdSettings.
        BaseActivity.startTaskAppAdSetting(true);
        // checkAdDataSDK("9") turning true shows the feed position now belongs to an SDK.
        waitFor(() -> AppSharedPreferences.getInstance().checkAdDataSDK("9"));
        BaseActivity.startTaskAppAdList("9");
        // TT feed ad 1 in the first row shows the list now holds the SDK's ad in place of the own
        // one.
        waitFor(() -> showsText(list.getAdapter().getView(0, null, list), "TT feed ad 1"));
        // Drains intents queued earlier, so the assert below sees only what the click starts.
        while (shadowOf(home).getNextStartedActivity() != null) {
        }
        list.performItemClick(null, 0, 0);
        // Nothing started: the row's click is left to the SDK.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void theSplashAdShowsAgainOnReturnOnlyAfterItsCoolingTime() throws Exception {
        // A 120 s cooling time decides whether returning to the app shows the splash again.
        AppServerAds.switchOn("splash", 1, "").put("coolingTime", 120);
        fetchAdSettings();
        ActivityController<MainActivityHome> home = Robolectric.buildActivity(MainActivityHome.class).setup();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Drains whatever home queued on start, so only starts caused by the returns are seen.
        while (app.getNextStartedActivity() != null) {
        }
        home.pause().stop();
        // 60 s is under the cooling time, so the return starts nothing.
        backgroundFor(60);
        home.restart().resume();
        AppHost.idle(100);
        assertNull(app.getNextStartedActivity());
        home.pause().stop();
        // 121 s passes the cooling time, so the return starts the splash, flagged as a return from
        // the background.
        backgroundFor(121);
        home.restart().resume();
        AppHost.idle(100);
        Intent splash = app.getNextStartedActivity();
        assertEquals(AppSplashActivity.class.getName(), splash.getComponent().getClassName());
        assertTrue(splash.getBooleanExtra("isBackToFore", false));
    }
}
