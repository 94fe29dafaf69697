/*
 * Before each test the local server is started and the home screen created. Tests then click
 * side-menu entries and take the activity each click starts from AppHost.next. Results are read
 * from Robolectric shadows: the URL a WebView loaded last, the latest toast or dialog, and the
 * intents the home screen started. The version and message checks depend on what the server
 * serves, which a test can change, as addAppVersion does.
 */
package com.stone.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.hxt.bvnhpo.R;
import com.stone.app.model.AppParams;
import com.stone.app.sharedpreferences.AppSharedPreferences;
import com.stone.app.ui.activity.AndroidDebugSDCardActivity;
import com.stone.app.ui.activity.AppHelpActivity;
import com.stone.app.ui.activity.AppHelpHomeActivity;
import com.stone.app.ui.activity.AppMessageActivity;
import com.stone.app.ui.activity.MainActivityHome;
import com.stone.app.ui.activity.WebViewActivity;
import com.stone.server.AppServer;
import com.stone.server.AppServerStartup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The side menu's about, help and message pages, and its links out of the app. */
@RunWith(RobolectricTestRunner.class)
public class AboutHelpTest {

    private MainActivityHome home;

    @Before
    public void setUp() throws Exception {
        // The server is started before the home screen, so anything the screen asks of it at
        // start, such as the message count checked below, has a server to answer.
        AppHost.startServer();
        home = AppHost.startHome();
    }

    private Activity openFromSideMenu(int id) throws Exception {
        home.findViewById(id).performClick();
        // Returns the activity the click started, as AppHost.next gives it with the home screen as
        // parent.
        return AppHost.next(home, 1);
    }

    private static String loadedUrl(Activity activity, int webViewId) {
        // The URL comes from the shadow's record of the last loadUrl call, so it holds even though
        // nothing renders.
        return shadowOf((WebView) activity.findViewById(webViewId)).getLastLoadedUrl();
    }

    @Test
    public void aboutShowsTheVersionAndTheServersNewerVersion() throws Exception {
        Activity about = openFromSideMenu(R.id.buttonMenusAbout);
        assertEquals("V3.4.2", ((TextView) about.findViewById(R.id.textViewVersion)).getText().toString());
        about.findViewById(R.id.textViewVersionCheck).performClick();
        // The wait through AppHost.idle(500) lets the server's answer be handled before the toast
        // is read. With no newer version served, the check ends in the latest-version toast.
        AppHost.idle(500);
        assertEquals(about.getString(R.string.base_upgrade_latest), ShadowToast.getTextOfLatestToast());

        // Once the server offers 3.5.0, the same click shows the upgrade dialog, titled with that
        // version and carrying its notes as the message.
        AppServerStartup.addAppVersion(107, "3.5.0", "Faster opening");
        about.findViewById(R.id.textViewVersionCheck).performClick();
        AppHost.idle(500);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(about.getString(R.string.base_upgrade_title, "3.5.0"), shadowOf(dialog).getTitle().toString());
        assertEquals("Faster opening", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void aboutOpensItsWebPagesAndTheDeviceInfoAfterTenTaps() throws Exception {
        Activity about = openFromSideMenu(R.id.buttonMenusAbout);
        about.findViewById(R.id.viewAppAboutPrivacyPolicy).performClick();
        Activity page = AppHost.next(about, 1);
        assertTrue(page instanceof WebViewActivity);
        assertEquals(about.getString(R.string.app_privacy_policy_url), loadedUrl(page, R.id.appX5WebViewPage));

        // Ten taps on the logo open a dialog of device information, which includes the package
        // name. Ten taps on the app name then open the debug screen.
        for (int i = 0; i < 10; i++) {
            about.findViewById(R.id.imageViewAppLogo).performClick();
        }
        TextView info = ShadowDialog.getLatestDialog().findViewById(R.id.textViewMessage);
        assertTrue(info.getText().toString().contains(about.getPackageName()));
        for (int i = 0; i < 10; i++) {
            about.findViewById(R.id.textViewAppName).performClick();
        }
        Activity debug = AppHost.next(about, 1);
        assertTrue(debug instanceof AndroidDebugSDCardActivity);
        assertTrue(((TextView) debug.findViewById(R.id.textViewDebugSDCardInfo)).getText().toString().contains(debug.getPackageName()));
    }

    @Test
    public void helpShowsItsPage() throws Exception {
        Activity help = openFromSideMenu(R.id.buttonMenusHelp);
        assertTrue(help instanceof AppHelpActivity);
        assertEquals("file:///android_asset/help/index.html", loadedUrl(help, R.id.appX5WebViewHelp));
        for (String url : new String[]{help.getString(R.string.CAD_Help_Help), help.getString(R.string.CAD_Help_Color),
                help.getString(R.string.CAD_Help_VisualStyle), help.getString(R.string.CAD_Help_SimulatedMouse)}) {
            help.getAssets().open(url.substring("file:///android_asset/".length())).close();
        }
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void chineseHelpWithAVideoAddressOpensTheVideoHelp() throws Exception {
        // With a Chinese locale and a help video address saved in the settings, the help entry
        // opens AppHelpHomeActivity on that address instead of the asset page.
        AppParams params = AppSharedPreferences.getInstance().getAppParams();
        params.setHelpVideoUrl(AppServer.getBaseUrl() + "/help/video");
        AppSharedPreferences.getInstance().setAppParams(params);
        Activity help = openFromSideMenu(R.id.buttonMenusHelp);
        assertTrue(help instanceof AppHelpHomeActivity);
        assertEquals(params.getHelpVideoUrl(), loadedUrl(help, R.id.appX5WebViewPage));
    }

    @Test
    public void sideMenuLinksLeaveTheAppThroughIntents() throws Exception {
        home.findViewById(R.id.buttonMenusCAD_Skills).performClick();
        // getNextStartedActivity takes intents off the shadow's queue, so each later call returns
        // the intent of the next click.
        Intent tips = shadowOf(home).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), tips.getComponent().getClassName());
        assertEquals(AppSharedPreferences.getInstance().getAppParams().getSkillNewsUrl(), tips.getStringExtra("url"));

        home.findViewById(R.id.buttonMenusSocial).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.viewSocialYouTube).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(home).getNextStartedActivity().getAction());

        home.findViewById(R.id.buttonMenusShare).performClick();
        // Share and feedback are started through a chooser, so the intent under test is the one
        // inside EXTRA_INTENT.
        Intent share = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(home.getString(R.string.share_app_explain), share.getStringExtra(Intent.EXTRA_TEXT));

        home.findViewById(R.id.buttonMenusFeedBack).performClick();
        Intent mail = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:" + home.getString(R.string.app_supportemail), mail.getDataString());

        home.findViewById(R.id.buttonMenusPraise).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button1).performClick();
        assertEquals("market://details?id=" + home.getPackageName(), shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void messagesFromTheServerAreCountedAndListed() throws Exception {
        TextView badge = home.findViewById(R.id.textViewMessageCount);
        // The count arrives in the background, and the loop gives it at most 20 rounds of
        // AppHost.idle(500) to show the badge.
        for (int i = 0; i < 20 && !badge.isShown(); i++) {
            AppHost.idle(500);
        }
        assertEquals("1", badge.getText().toString());
        Activity messages = openFromSideMenu(R.id.viewMessage);
        assertTrue(messages instanceof AppMessageActivity);
        ListView list = messages.findViewById(R.id.listViewAppMessage);
        assertEquals("Welcome", ((TextView) list.getAdapter().getView(0, null, list).findViewById(android.R.id.text1)).getText().toString());
        // Opening the list sets the app-wide new-message count to zero and hides the badge.
        assertEquals(0, ApplicationStone.getInstance().getActivityMessageNewCount());
        assertFalse(badge.isShown());
    }
}
