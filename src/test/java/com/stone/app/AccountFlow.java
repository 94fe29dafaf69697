package com.stone.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.hxt.bvnhpo.R;
import com.stone.app.sharedpreferences.AppSharedPreferences;
import com.stone.app.ui.activity.AccountLoginActivity;
import com.stone.app.ui.activity.MainActivityHome;
import com.stone.server.AppServerAccount;

import java.util.Locale;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The account screens as a user goes through them, from the home screen's side menu. The server
 * replacement keeps its users for the whole class (one JVM), so each account gets a new number.
 */
class AccountFlow {

    private static int count;

    /** The home screen, in China (SMS, mobile) or elsewhere (email); the settings singleton outlives a test. */
    static MainActivityHome home(boolean china) throws Exception {
        Locale.setDefault(china ? Locale.CHINA : Locale.US);
        AppSharedPreferences.getInstance().clearData();
        AppHost.startServer();
        AppSharedPreferences.getInstance().setGuideShow(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        return (MainActivityHome) AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MainActivityHome.class));
    }

    static String newMobile() {
        return String.format("1390000%04d", ++count);
    }

    static String newEmail() {
        return "user" + (++count) + "@example.com";
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void click(Activity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        AppHost.idle(500);
    }

    /** Clicks and follows the screen that the click opens. */
    static Activity open(Activity activity, int id) throws Exception {
        click(activity, id);
        Activity next = AppHost.next(activity, 2);
        assertTrue(next != null);
        return next;
    }

    /** The OK button of the dialog shown last (MikyouCommonDialog). */
    static void dialogOk() throws Exception {
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        AppHost.idle(500);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Hands a finished screen's result to the screen that opened it. */
    static void returnTo(Activity parent, Activity finished) throws Exception {
        assertTrue(finished.isFinishing());
        shadowOf(parent).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        AppHost.idle(500);
    }

    /** Whether the app's stored preferences hold the value anywhere. */
    static boolean stored(String value) {
        return RuntimeEnvironment.getApplication().getSharedPreferences("app_gstar_data", 0).getAll().containsValue(value);
    }

    static boolean loggedInShown(MainActivityHome home) {
        return home.findViewById(R.id.viewUserInfoShow).isShown() && !home.findViewById(R.id.textViewUserLogin).isShown();
    }

    /** Side menu → login → register (China: mobile and SMS code); logged in on return. */
    static void registerMobile(MainActivityHome home, String mobile, String nickName, String password) throws Exception {
        Activity login = open(home, R.id.textViewUserLogin);
        Activity register = open(login, R.id.buttonRegister);
        // name and password are asked only after the code is checked
        assertFalse(register.findViewById(R.id.viewRegisterStep2).isShown());
        newAccount(register, R.id.buttonRegisterNext, R.id.buttonRegisterOK, mobile, nickName, password);
        returnTo(login, register);
        returnTo(home, login);
    }

    /** A new account's two steps in China: the mobile and the SMS code sent to it, then name and password. */
    static void newAccount(Activity screen, int nextId, int okId, String mobile, String name, String password) throws Exception {
        type(screen, R.id.editTextMobile, mobile);
        click(screen, R.id.buttonSendSMS);
        type(screen, R.id.editTextSMS, AppServerAccount.getCode(mobile));
        click(screen, nextId);
        type(screen, R.id.editTextUserName, name);
        type(screen, R.id.editTextPassword, password);
        click(screen, okId);
    }

    /** Side menu → login with a name and password; returns the login screen. */
    static AccountLoginActivity login(MainActivityHome home, String name, String password) throws Exception {
        AccountLoginActivity login = (AccountLoginActivity) open(home, R.id.textViewUserLogin);
        type(login, R.id.editTextUserName, name);
        type(login, R.id.editTextPassword, password);
        click(login, R.id.buttonLogin);
        if (login.isFinishing()) {
            returnTo(home, login);
        }
        return login;
    }

    /** Side menu → profile → log out. */
    static void logout(MainActivityHome home) throws Exception {
        Activity info = open(home, R.id.viewUserInfoClick);
        click(info, R.id.viewLogout);
        dialogOk();
        returnTo(home, info);
    }
}
