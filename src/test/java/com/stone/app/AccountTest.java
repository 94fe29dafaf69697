/*
 * Robolectric tests drive the account screens through the AccountFlow helpers and check the home
 * screen, the toasts and the server's records. Most tests begin with registered(), which opens the
 * home screen in the China locale and registers a fresh mobile number, so each test has its own
 * account although the server keeps its users for the whole class. The email and input-rule tests
 * open the home screen themselves, in the locale they need.
 */
package com.stone.app;

import static com.stone.app.AccountFlow.click;
import static com.stone.app.AccountFlow.dialogOk;
import static com.stone.app.AccountFlow.loggedInShown;
import static com.stone.app.AccountFlow.login;
import static com.stone.app.AccountFlow.logout;
import static com.stone.app.AccountFlow.open;
import static com.stone.app.AccountFlow.returnTo;
import static com.stone.app.AccountFlow.text;
import static com.stone.app.AccountFlow.toast;
import static com.stone.app.AccountFlow.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.hxt.bvnhpo.R;
import com.stone.app.ui.activity.AccountActivateActivity;
import com.stone.app.ui.activity.MainActivityHome;
import com.stone.server.AppServerAccount;

import java.io.InputStream;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Log in and out, register, find and edit the password, email activation; their input rules. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private MainActivityHome home;
    /**
     * Set by registered(); the same number is the login name.
     */
    private String mobile;

    /**
     * Leaves the home screen logged in as mobile, nicknamed "Li Lei " plus the number, with the
     * password secret12 that the tests reuse.
     */
    private void registered() throws Exception {
        home = AccountFlow.home(true);
        mobile = AccountFlow.newMobile();
        AccountFlow.registerMobile(home, mobile, "Li Lei " + mobile, "secret12");
    }

    @Test
    public void registerThenLogOutAndLogIn() throws Exception {
        registered();
        assertTrue(loggedInShown(home));
        assertEquals("Li Lei " + mobile, text(home, R.id.textViewUserNickName));
        logout(home);
        assertFalse(loggedInShown(home));
        // login() returns its screen; a finishing screen means the login was accepted and its
        // result already handed to home.
        assertTrue(login(home, mobile, "secret12").isFinishing());
        assertTrue(loggedInShown(home));
        // stored() compares whole values, so this holds as long as no preference is exactly the
        // password.
        assertFalse(AccountFlow.stored("secret12"));
    }

    @Test
    public void wrongPasswordAndUnknownUserAreRefused() throws Exception {
        registered();
        logout(home);
        // One character off: the login screen stays open and shows the password error.
        assertFalse(login(home, mobile, "secret13").isFinishing());
        assertEquals(home.getString(R.string.account_password_error), toast());
        // A fresh number that was never registered gets the user-name error instead.
        assertFalse(login(home, AccountFlow.newMobile(), "secret12").isFinishing());
        assertEquals(home.getString(R.string.account_username_error), toast());
        assertFalse(loggedInShown(home));
    }

    @Test
    public void passwordEditThenOldOneIsRefused() throws Exception {
        registered();
        Activity edit = open(open(home, R.id.viewUserInfoClick), R.id.viewPasswordEdit);
        type(edit, R.id.editTextPasswordOld, "secret12");
        type(edit, R.id.editTextPasswordNew, "newpass34");
        // A confirmation that differs from the new password is refused first; the matching one is
        // typed after it.
        type(edit, R.id.editTextPasswordSubmit, "newpass35");
        click(edit, R.id.buttonPasswordEditOK);
        assertEquals(home.getString(R.string.account_password_edit_different_tips), toast());
        type(edit, R.id.editTextPasswordSubmit, "newpass34");
        click(edit, R.id.buttonPasswordEditOK);
        assertEquals(home.getString(R.string.account_password_edit_success), toast());
        logout(home);
        // After the change only the new password logs in.
        assertFalse(login(home, mobile, "secret12").isFinishing());
        assertTrue(login(home, mobile, "newpass34").isFinishing());
    }

    @Test
    public void forgottenPasswordIsResetWithSmsCode() throws Exception {
        registered();
        logout(home);
        Activity find = open(open(home, R.id.textViewUserLogin), R.id.textViewForgot);
        type(find, R.id.editTextUserName, mobile);
        click(find, R.id.buttonBindNext1);
        // The test reads the SMS code the server issued for this number.
        type(find, R.id.editTextSMS, AppServerAccount.getCode(mobile));
        click(find, R.id.buttonBindNext2);
        type(find, R.id.editTextPassword, "found567");
        click(find, R.id.buttonResetPassword);
        assertEquals(home.getString(R.string.account_password_reset_success), toast());
        assertTrue(login(home, mobile, "found567").isFinishing());
    }

    /**
     * Fills the form used outside China; the email goes in twice, once in its confirmation field.
     */
    private static void registerForeign(Activity register, String email, String password) throws Exception {
        type(register, R.id.editTextFirstName, "Ann");
        type(register, R.id.editTextLastName, "Lee");
        type(register, R.id.editTextEmail, email);
        type(register, R.id.editTextEmail_Check, email);
        type(register, R.id.editTextPassword, password);
        click(register, R.id.buttonRegisterOK);
    }

    /** Outside China: register with an email, log in before activating, have the link sent from the side menu and follow it. */
    @Test
    public void emailRegisterThenActivation() throws Exception {
        home = AccountFlow.home(false);
        String email = AccountFlow.newEmail();
        Activity login = open(home, R.id.textViewUserLogin);
        Activity register = open(login, R.id.buttonRegister);
        registerForeign(register, email, "secret12");
        // Confirms the dialog shown after registering; returnTo then checks that the register
        // screen has finished.
        dialogOk();
        returnTo(login, register);
        // Registering by email does not log in, so the login screen is still open.
        assertFalse(login.isFinishing());
        type(login, R.id.editTextUserName, email);
        type(login, R.id.editTextPassword, "secret12");
        click(login, R.id.buttonLogin);
        returnTo(home, login);
        assertTrue(home.findViewById(R.id.imageViewEmail_Check).isShown());
        // A login with an unactivated email also opened the activation screen, collected here from
        // home.
        Activity activate = AppHost.next(home, 2);
        assertTrue(activate instanceof AccountActivateActivity);
        click(activate, R.id.buttonEmail_Later);
        returnTo(home, activate);
        open(home, R.id.imageViewEmail_Check);
        assertEquals(home.getString(R.string.account_email_check_send_success), toast());
        // Fetching the link over HTTP activates the account on the server; the body is read in
        // full and the stream closed.
        try (InputStream in = new URL(AppServerAccount.getActivationLink(email)).openStream()) {
            in.readAllBytes();
        }
        // Opening the profile and going back refreshes home, after which the email-check icon is
        // hidden.
        Activity info = open(home, R.id.viewUserInfoClick);
        click(info, R.id.imageButtonBack);
        returnTo(home, info);
        assertFalse(home.findViewById(R.id.imageViewEmail_Check).isShown());
    }

    @Test
    public void mobileAndEmailFormatsAreChecked() throws Exception {
        home = AccountFlow.home(true);
        Activity register = open(open(home, R.id.textViewUserLogin), R.id.buttonRegister);
        // Ten digits, one short of the eleven that newMobile() makes (1390000 plus four).
        type(register, R.id.editTextMobile, "1380000000");
        click(register, R.id.buttonSendSMS);
        assertEquals(home.getString(R.string.account_mobile_error), toast());
        // No code was issued for the refused number.
        assertNull(AppServerAccount.getCode("1380000000"));
        register.findViewById(R.id.radioButton1).performClick();
        // No dot after the @, so the email check refuses it and step 1 stays shown.
        type(register, R.id.editTextEmail, "ann@example");
        click(register, R.id.buttonRegisterNext);
        assertEquals(home.getString(R.string.account_email_error), toast());
        assertTrue(register.findViewById(R.id.viewRegisterStep1).isShown());
    }

    @Test
    public void passwordFormatIsChecked() throws Exception {
        home = AccountFlow.home(false);
        Activity register = open(open(home, R.id.textViewUserLogin), R.id.buttonRegister);
        // Five characters, refused for length.
        registerForeign(register, "ann@example.com", "abc12");
        assertEquals(home.getString(R.string.account_password_length_error), toast());
        // Eight characters, but the space breaks the format rule.
        registerForeign(register, "ann@example.com", "abc 1234");
        assertEquals(home.getString(R.string.account_password_format_error), toast());
        assertFalse(register.isFinishing());
    }

    @Test
    public void emptyFieldsAreRefused() throws Exception {
        home = AccountFlow.home(true);
        Activity login = open(home, R.id.textViewUserLogin);
        // Nothing typed: the user name is checked before the password.
        click(login, R.id.buttonLogin);
        assertEquals(home.getString(R.string.account_username_hint2), toast());
        type(login, R.id.editTextUserName, "13900000000");
        click(login, R.id.buttonLogin);
        assertEquals(home.getString(R.string.account_password_hint), toast());
        assertFalse(login.isFinishing());
    }
}
