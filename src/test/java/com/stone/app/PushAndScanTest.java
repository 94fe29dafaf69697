/*
 * Delivers push messages to the app with PushAgent.deliver and checks which screen each one
 * starts, then checks the QR scanner reached from the home side menu. push() builds a notification
 * UMessage from after_open, url, activity and extras and returns the next Intent the application
 * started, or null when nothing started; screen() reduces an Intent to its target class name. The
 * scan test feeds bitmaps through CameraManager.takeFrame to the CaptureActivity it opened.
 */
package com.stone.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.hxt.bvnhpo.R;
import com.stone.app.http.BaseAPI;
import com.stone.app.model.NewUserInfoAllModel;
import com.stone.app.sharedpreferences.AppSharedPreferences;
import com.stone.app.ui.activity.AccountProductShowActivity;
import com.stone.app.ui.activity.AppMessageActivity;
import com.stone.app.ui.activity.AppSplashActivity;
import com.stone.app.ui.activity.AppTransparentActivity;
import com.stone.app.ui.activity.MainActivityHome;
import com.stone.app.ui.activity.WebViewActivity;
import com.stone.zxing.camera.CameraManager;
import com.stone.zxing.client.CaptureActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Pushes handed to the app's push handlers through the push stand-in, and the side menu's QR scan. */
@RunWith(RobolectricTestRunner.class)
public class PushAndScanTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        AppHost.startServer();
        app = RuntimeEnvironment.getApplication();
    }

    /** A notification push that opens by afterOpen, with extras given as name, value pairs. */
    private Intent push(String afterOpen, String url, String activity, String... extra) {
        // Fields that push() leaves unset keep UMessage's defaults; url or activity may be null.
        UMessage msg = new UMessage();
        msg.display_type = "notification";
        msg.after_open = afterOpen;
        msg.url = url;
        msg.activity = activity;
        msg.extra = new HashMap<>();
        for (int i = 0; i < extra.length; i += 2) {
            msg.extra.put(extra[i], extra[i + 1]);
        }
        PushAgent.deliver(app, msg);
        // Returns null when delivery started no activity, which one test asserts.
        return shadowOf(app).getNextStartedActivity();
    }

    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void eachKindOfPushRoutesToItsScreen() throws Exception {
        // A custom push starts no screen; idle(0) runs the posted toast that shows its text.
        UMessage custom = new UMessage();
        custom.display_type = "custom";
        custom.custom = "hello";
        PushAgent.deliver(app, custom);
        AppHost.idle(0);
        assertEquals("自定义消息：hello", ShadowToast.getTextOfLatestToast());

        Activity page = AppHost.start(push("go_url", "http://127.0.0.1/news", null, "redirect_title", "News"));
        assertTrue(page instanceof WebViewActivity);
        assertEquals("http://127.0.0.1/news", shadowOf((WebView) page.findViewById(R.id.appX5WebViewPage)).getLastLoadedUrl());

        // "Upgrade_Account" maps to the product screen, whose url extra is built from
        // BaseAPI.getProductPay with an empty argument.
        Intent upgrade = push("go_activity", null, "Upgrade_Account");
        assertEquals(AccountProductShowActivity.class.getName(), screen(upgrade));
        assertEquals(BaseAPI.getProductPay(app, ""), upgrade.getStringExtra("url"));

        // A url of only a space counts as blank; with no redirect_url the push opens
        // AppTransparentActivity, which then starts the splash screen.
        Activity transparent = AppHost.start(push("go_url", " ", null));
        assertTrue(transparent instanceof AppTransparentActivity);
        assertEquals(AppSplashActivity.class.getName(), screen(shadowOf(transparent).getNextStartedActivity()));
    }

    @Test
    public void urlPushesTakeTheRedirectUrlWhenTheUrlIsBlank() {
        // When url is blank, the redirect_url and redirect_title extras become the url and title
        // of the web page.
        Intent page = push("go_url", "", null, "redirect_url", "http://127.0.0.1/a", "redirect_title", "A");
        assertEquals(WebViewActivity.class.getName(), screen(page));
        assertEquals("http://127.0.0.1/a", page.getStringExtra("url"));
        assertEquals("A", page.getStringExtra("title"));
    }

    @Test
    public void activityPushesOpenTheAppsActivityOrTheUpgradeOnlyForAFreeAccountNotOnTop() throws Exception {
        // A class name with a leading space still opens that activity; an empty name starts
        // nothing and an unknown name goes to the transparent screen.
        assertEquals(AppMessageActivity.class.getName(), screen(push("go_activity", null, " " + AppMessageActivity.class.getName())));
        assertNull(push("go_activity", null, ""));
        assertEquals(AppTransparentActivity.class.getName(), screen(push("go_activity", null, "Unknown_Page")));

        // Lowercase "upgrade_account" matches too; while that product screen is on top, a second
        // upgrade push goes to the transparent screen.
        Activity product = AppHost.start(push("go_activity", null, "upgrade_account"));
        assertTrue(product instanceof AccountProductShowActivity);
        assertEquals(AppTransparentActivity.class.getName(), screen(push("go_activity", null, "Upgrade_Account")));

        // With this user info the upgrade push goes to the transparent screen even after the
        // product screen has closed.
        AppSharedPreferences.getInstance().setUserInfoAll(JSON.parseObject("{userInfo:{id:'u1'},vipInfo:{appTryStatus:false}}", NewUserInfoAllModel.class));
        product.finish();
        AppHost.idle(0);
        assertEquals(AppTransparentActivity.class.getName(), screen(push("go_activity", null, "Upgrade_Account")));
    }

    @Test
    public void aQrCodeBeforeTheHiddenScannersCameraIsReadAndHandedBack() throws Exception {
        MainActivityHome home = AppHost.startHome();
        // The menu button is GONE, yet performClick still runs its listener and opens the scanner.
        View button = home.findViewById(R.id.buttonMenusQRCode);
        assertEquals(View.GONE, button.getVisibility());
        button.performClick();
        Activity scan = AppHost.next(home, 1);
        assertTrue(scan instanceof CaptureActivity);

        // A blank frame decodes to nothing, so the scanner stays open.
        CameraManager.takeFrame(Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888));
        assertFalse(scan.isFinishing());

        // The matrix has the frame's 120×120 size, so each module maps to one pixel: true is
        // black, false white, with x as the column.
        BitMatrix matrix = new QRCodeWriter().encode("abc&&XYZ&&def", BarcodeFormat.QR_CODE, 120, 120);
        Bitmap frame = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 120; x++) {
            for (int y = 0; y < 120; y++) {
                frame.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        CameraManager.takeFrame(frame);
        // A decoded frame ends the scanner with RESULT_OK and hands the text back unchanged, "&&"
        // included, as SCAN_RESULT.
        assertTrue(scan.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        assertEquals("abc&&XYZ&&def", shadowOf(scan).getResultIntent().getStringExtra("SCAN_RESULT"));
    }
}
