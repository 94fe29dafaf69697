/*
 * Each test registers a new mobile account in China, which leaves it logged in, and opens the
 * profile from the side menu. A field's edit screen is opened from the profile, filled in and
 * returned with returnTo, after which the profile shows the change. The device tests log out and
 * clear the stored device identifier, so logging in again comes from what the server sees as
 * another device.
 */
package com.stone.app;

import static com.stone.app.AccountFlow.click;
import static com.stone.app.AccountFlow.dialogOk;
import static com.stone.app.AccountFlow.login;
import static com.stone.app.AccountFlow.open;
import static com.stone.app.AccountFlow.returnTo;
import static com.stone.app.AccountFlow.text;
import static com.stone.app.AccountFlow.toast;
import static com.stone.app.AccountFlow.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import com.hxt.bvnhpo.R;
import com.stone.app.sharedpreferences.AppSharedPreferences;
import com.stone.app.ui.activity.AccountBindDevice;
import com.stone.app.ui.activity.MainActivityHome;
import com.stone.server.AppServerAccount;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The profile screen, opened from the side menu: nickname, mobile, email, avatar, devices, exchange code.
 * In native graphics, as the app's start runs: the avatar is decoded from its file (one mode a class: the
 * engine's native library loads into one sandbox only).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountProfileTest {

    private MainActivityHome home;
    private String mobile;
    private Activity info;

    @Before
    public void setUp() throws Exception {
        home = AccountFlow.home(true);
        mobile = AccountFlow.newMobile();
        // Tests that need the account's password use "secret12", set here.
        AccountFlow.registerMobile(home, mobile, "user" + mobile, "secret12");
        info = open(home, R.id.viewUserInfoClick);
    }

    @Test
    public void nicknameEditIsShownInTheProfile() throws Exception {
        Activity edit = open(info, R.id.viewNickName);
        type(edit, R.id.editTextValue, "Han Meimei");
        click(edit, R.id.buttonSave);
        returnTo(info, edit);
        assertEquals("Han Meimei", text(info, R.id.textViewNickName));
    }

    private static void password(Activity edit, String password) throws Exception {
        type(edit, R.id.editTextPassword, password);
        click(edit, R.id.buttonNext_Password);
    }

    private static void sendCode(Activity edit, String address) throws Exception {
        type(edit, R.id.editTextMobileOrEmail, address);
        click(edit, R.id.buttonSendSMS);
    }

    private static void save(Activity edit, String code) throws Exception {
        type(edit, R.id.editTextSMS, code);
        click(edit, R.id.buttonSave);
    }

    @Test
    public void mobileChangeNeedsPasswordAndCode() throws Exception {
        Activity edit = open(info, R.id.viewPhone);
        // With a wrong password ("secret13"), the step shows an error toast and keeps the code
        // fields hidden.
        password(edit, "secret13");
        assertEquals(home.getString(R.string.account_password_edit_old_error), toast());
        assertFalse(edit.findViewById(R.id.viewMobileAndEmailSMS).isShown());
        password(edit, "secret12");
        String newMobile = AccountFlow.newMobile();
        sendCode(edit, newMobile);
        // A wrong code ("000000") is refused with a toast, and the screen stays open for the right
        // one.
        save(edit, "000000");
        assertEquals(home.getString(R.string.account_mobile_sms_error), toast());
        save(edit, AppServerAccount.getCode(newMobile));
        returnTo(info, edit);
        // The profile's mobile view keeps the number in its tag, which is what is compared.
        assertEquals(newMobile, info.findViewById(R.id.textViewMobile).getTag());
    }

    @Test
    public void emailIsAddedWithCode() throws Exception {
        Activity edit = open(info, R.id.viewEmail);
        password(edit, "secret12");
        String email = AccountFlow.newEmail();
        sendCode(edit, email);
        save(edit, AppServerAccount.getCode(email));
        returnTo(info, edit);
        assertEquals(email, info.findViewById(R.id.textViewEmail).getTag());
    }

    @Test
    public void avatarIsUploaded() throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // A 600×450 PNG is written to the public Pictures folder so the image chooser has it as
        // its first item.
        pictures.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "me.png"))) {
            Bitmap.createBitmap(600, 450, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity choose = open(info, R.id.roundImageViewUserHead);
        GridView grid = choose.findViewById(R.id.gridViewImageChoose);
        // Clicking item 0 picks that picture and finishes the chooser, whose result then goes back
        // to the profile.
        shadowOf(grid).performItemClick(0);
        returnTo(info, choose);
        // the upload runs in the background: wait for its end, up to 15 s
        for (int i = 0; i < 100 && !AppSharedPreferences.getInstance().getUserIcon().contains("/favicon/"); i++) {
            // Each round is a 50 ms sleep and AppHost.idle(100). The upload is done once the
            // stored user icon is a "/favicon/" address.
            Thread.sleep(50);
            AppHost.idle(100);
        }
        assertTrue(AppSharedPreferences.getInstance().getUserIcon().contains("/favicon/"));
        // a picture wider than the screen keeps the size of the side menu's (64dp)
        AppHost.screenshot(info, "AccountUserInfoAvatar");
        View head = info.findViewById(R.id.roundImageViewUserHead);
        // The expected side is 64dp in pixels, rounded: at density 1.0 that is 64, and at 2.0 it
        // is 128.
        int size = Math.round(64 * info.getResources().getDisplayMetrics().density);
        assertEquals(List.of(size, size), List.of(head.getWidth(), head.getHeight()));
    }

    /** Unbinds the first row of the device list, as the list shows it. */
    private static void unbindFirst(Activity devices) throws Exception {
        AppHost.screenshot(devices, "AccountBindDevice");
        RecyclerView list = devices.findViewById(R.id.recyclerView_DataShow);
        // Only the first laid-out child is used, so the row clicked is the one at the top of the
        // list.
        list.getChildAt(0).findViewById(R.id.textViewUnbind).performClick();
        // The unbind asks for confirmation, then the list reloads during the idle.
        dialogOk();
        AppHost.idle(500);
    }

    private static int rows(Activity devices) {
        return ((RecyclerView) devices.findViewById(R.id.recyclerView_DataShow)).getAdapter().getItemCount();
    }

    /** Logged in on a second device: the profile's device list unbinds the first one. */
    @Test
    public void otherDeviceIsUnbound() throws Exception {
        AccountFlow.logout(home);
        // With the stored device identifier gone, the next login comes from a second device. The
        // list then has 2 rows: the registering one and the current one.
        RuntimeEnvironment.getApplication().getSharedPreferences("app_device_uuid", 0).edit().clear().commit();
        login(home, mobile, "secret12");
        Activity devices = open(open(home, R.id.viewUserInfoClick), R.id.viewBindDevice);
        assertEquals(2, rows(devices));
        unbindFirst(devices);
        assertEquals(1, rows(devices));
        // After the first row is unbound, the row left is marked as the current device.
        assertTrue(text(devices, R.id.textViewDeviceName).contains(home.getString(R.string.user_device_current)));
    }

    /** A second device past the limit: the login's dialog leads to the device list, where the first one is unbound. */
    @Test
    public void deviceLimitLeadsToUnbind() throws Exception {
        // A limit of 1 makes the second device's login stop at a dialog instead of finishing.
        AppServerAccount.setDeviceLimit(1);
        AccountFlow.logout(home);
        RuntimeEnvironment.getApplication().getSharedPreferences("app_device_uuid", 0).edit().clear().commit();
        Activity login = login(home, mobile, "secret12");
        assertFalse(login.isFinishing());
        dialogOk();
        Activity devices = AppHost.next(login, 2);
        assertTrue(devices instanceof AccountBindDevice);
        unbindFirst(devices);
        // The list is empty after the unbind, so the refused login did not bind this device.
        assertEquals(0, rows(devices));
        // Logging in again from the same screen now succeeds and finishes it.
        click(login, R.id.buttonLogin);
        assertTrue(login.isFinishing());
        // The server keeps its settings for the whole class, so the limit is set back to 3 for
        // later tests.
        AppServerAccount.setDeviceLimit(3);
    }

    @Test
    public void exchangeCodeIsRefused() throws Exception {
        Activity exchange = open(info, R.id.viewUserExchange);
        type(exchange, R.id.editTextValue, "ABCD1234");
        click(exchange, R.id.buttonSave);
        // The server refuses the code with the error704 message, and the screen stays open.
        assertEquals(home.getString(R.string.account_user_exchange_error704), toast());
        assertFalse(exchange.isFinishing());
    }
}
