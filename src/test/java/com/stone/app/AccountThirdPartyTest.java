package com.stone.app;

import static com.stone.app.AccountFlow.click;
import static com.stone.app.AccountFlow.loggedInShown;
import static com.stone.app.AccountFlow.logout;
import static com.stone.app.AccountFlow.open;
import static com.stone.app.AccountFlow.returnTo;
import static com.stone.app.AccountFlow.text;
import static com.stone.app.AccountFlow.toast;
import static com.stone.app.AccountFlow.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.hxt.bvnhpo.R;
import com.stone.app.ui.activity.MainActivityHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Sign-in through another service (the ShareSDK stand-in signs in one user per service): a first
 * sign-in binds a new or an existing account, later ones log straight in; bindings in the profile.
 * Each test uses its own service, since the server keeps the bindings for the whole class.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountThirdPartyTest {

    private MainActivityHome home;

    /** Side menu → login → the service's button; returns the login screen. */
    private Activity signIn(int serviceId) throws Exception {
        Activity login = open(home, R.id.textViewUserLogin);
        click(login, serviceId);
        AppHost.idle(500);
        return login;
    }

    @Test
    public void qqSignInRegistersANewAccountThenLogsIn() throws Exception {
        home = AccountFlow.home(true);
        Activity login = signIn(R.id.textViewLoginQQ);
        Activity other1 = AppHost.next(login, 2);
        assertEquals("QQ User 1", text(other1, R.id.textViewLoginName));
        Activity other3 = open(other1, R.id.buttonBindRegister);
        String mobile = AccountFlow.newMobile();
        AccountFlow.newAccount(other3, R.id.buttonBindNext, R.id.buttonBindRegister, mobile, "qq" + mobile, "secret12");
        returnTo(other1, other3);
        returnTo(login, other1);
        returnTo(home, login);
        assertTrue(loggedInShown(home));
        logout(home);
        login = signIn(R.id.textViewLoginQQ);
        returnTo(home, login);
        assertTrue(loggedInShown(home));
    }

    @Test
    public void weiboSignInBindsAnExistingAccount() throws Exception {
        home = AccountFlow.home(true);
        String mobile = AccountFlow.newMobile();
        AccountFlow.registerMobile(home, mobile, "wb" + mobile, "secret12");
        logout(home);
        Activity login = signIn(R.id.textViewLoginWeibo);
        Activity other1 = AppHost.next(login, 2);
        Activity other2 = open(other1, R.id.buttonBindNow);
        type(other2, R.id.editTextUserName, mobile);
        type(other2, R.id.editTextPassword, "secret12");
        click(other2, R.id.buttonBindNow);
        returnTo(other1, other2);
        returnTo(login, other1);
        returnTo(home, login);
        assertEquals("wb" + mobile, text(home, R.id.textViewUserNickName));
        assertFalse(AccountFlow.stored("secret12"));
    }

    /** Outside China the service's own email makes an account that needs no activation. */
    @Test
    public void facebookSignInRegistersWithTheServicesEmail() throws Exception {
        home = AccountFlow.home(false);
        Activity login = signIn(R.id.textViewLoginFacebook);
        Activity foreign = AppHost.next(login, 2);
        assertEquals("facebook-user-1@example.com", text(foreign, R.id.editTextEmail));
        type(foreign, R.id.editTextPassword, "secret12");
        click(foreign, R.id.buttonRegisterOK);
        returnTo(login, foreign);
        returnTo(home, login);
        assertTrue(loggedInShown(home));
        assertFalse(home.findViewById(R.id.imageViewEmail_Check).isShown());
    }

    /** The profile's bindings screen binds WeChat, which then signs in to that account and no other binds it. */
    @Test
    public void profileBindsWechat() throws Exception {
        home = AccountFlow.home(true);
        String mobile = AccountFlow.newMobile();
        AccountFlow.registerMobile(home, mobile, "wx" + mobile, "secret12");
        Activity third = open(open(home, R.id.viewUserInfoClick), R.id.viewBindThird);
        assertEquals(home.getString(R.string.account_login_third_party_bind_no), text(third, R.id.textViewThirdName2));
        // the row that says WeChat binds it, and shows its state beside the name
        ((View) DrawingScreens.withText(third.getWindow().getDecorView(), "WeChat").getParent()).performClick();
        AppHost.idle(500);
        assertEquals("Wechat User 1", text(third, R.id.textViewThirdName2));
        logout(home);
        Activity login = signIn(R.id.textViewLoginWeixin);
        returnTo(home, login);
        assertEquals("wx" + mobile, text(home, R.id.textViewUserNickName));
        logout(home);
        String other = AccountFlow.newMobile();
        AccountFlow.registerMobile(home, other, "wx" + other, "secret12");
        click(open(open(home, R.id.viewUserInfoClick), R.id.viewBindThird), R.id.viewThird2);
        assertEquals(home.getString(R.string.account_login_third_party_bind_error), toast());
    }
}
