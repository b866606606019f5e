/*
 * Drives the login screen, the home screen and the phone sign-in end to end; the stored phone is
 * removed before each test, so each one starts logged out. signIn plays the sign-in screen that
 * the caller starts. It types a number or backs out, then hands the result back through
 * receiveResult. Tests then wait on the server's call log and on JsCacheUtil's login state.
 */
package com.js.sm;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.CacheDoubleUtils;
import com.facebook.accountkit.ui.AccountKitActivity;
import com.js.sm.dialog.ProDialog;
import com.js.sm.ui.activity.HomeActivity;
import com.js.sm.ui.activity.LoginActivity;
import com.js.sm.ui.fragment.HomeFragment;
import com.js.uangcash.cash.JsCacheUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The login screen, the home screen, the phone sign-in and the pro dialog. */
public class LoginTest extends AppTest {

    @Before
    public void loggedOut() {
        CacheDoubleUtils.getInstance().remove(JsCacheUtil.CASH_PHONE);
    }

    @Test
    public void loginReportsAndStoresThePhoneAndOpensHome() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        signIn(login, "08123456", false);
        // The phone must reach the server exactly once, and the login screen must close.
        idleUntil(() -> count("phone=08123456") == 1 && login.isFinishing());
        assertTrue(JsCacheUtil.INSTANCE.isLogin());
        next(HomeActivity.class);
    }

    @Test
    public void skipOpensHome() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_pass).performClick();
        assertTrue(login.isFinishing());
        next(HomeActivity.class);
    }

    @Test
    public void anEmptyNumberOrBackLeavesTheLoginScreen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // An empty number closes the login screen at once; with back, no phone is typed.
        signIn(login, "", false);
        assertTrue(login.isFinishing());

        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        signIn(again, null, true);
        assertTrue(again.isFinishing());
        // Settling first lets any late register_nv request arrive before the zero count is
        // checked.
        settle();
        assertEquals(0, count("register_nv"));
        assertFalse(JsCacheUtil.INSTANCE.isLogin());
    }

    @Test
    public void homeIsTitledAndItsDialogOkKeepsTheScreen() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Settling lets startup answers arrive before the title and the dialog are checked.
        settle();
        assertEquals("Uang Cash", home.getSupportActionBar().getTitle());
        ProDialog dialog = home.getProDialog();
        assertTrue(dialog.getDialog().isShowing());
        dialog.mView.findViewById(R.id.btn_ok).performClick();
        assertFalse(dialog.getDialog().isShowing());
        assertFalse(home.isFinishing());
    }

    @Test
    public void homeDialogCancelClosesTheScreen() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        settle();
        home.getProDialog().mView.findViewById(R.id.btn_cancel).performClick();
        assertFalse(home.getProDialog().getDialog().isShowing());
        assertTrue(home.isFinishing());
    }

    @Test
    public void homeLoginBarShowsWhileLoggedOutAndSignsIn() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        View bar = home.findViewById(R.id.login_rl);
        assertEquals(View.VISIBLE, bar.getVisibility());
        signIn(home, "0899", false);
        idleUntil(() -> count("phone=0899") == 1 && JsCacheUtil.INSTANCE.isLogin());
        // The bar hides only after a pause and resume, so its visibility is refreshed when the
        // screen resumes.
        controller.pause().resume();
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void aRecreatedHomeKeepsOneListAndDialogAndItsLoginBarSignsIn() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        settle();
        // Recreating restores fragments from saved state, so exactly one HomeFragment and one
        // ProDialog must remain; the screen must not add them a second time.
        HomeActivity home = controller.recreate().get();
        settle();
        for (Class<?> type : new Class<?>[] {HomeFragment.class, ProDialog.class}) {
            assertEquals(1, home.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).count());
        }
        signIn(home, "0877", false);
        // The recreated screen's login button must still reach the server.
        idleUntil(() -> count("phone=0877") == 1);
    }

    /** Presses the screen's login, then, in the sign-in, types phone and logs in, or goes back. */
    private static void signIn(Activity caller, String phone, boolean back) {
        caller.findViewById(R.id.btn_login).performClick();
        Intent asked = shadowOf(caller).getNextStartedActivity();
        // Builds the sign-in screen from the very intent the caller started, as the system would.
        AccountKitActivity kit = Robolectric.buildActivity(AccountKitActivity.class, asked).setup().get();
        if (back) {
            kit.onBackPressed();
        } else {
            ((EditText) kit.findViewById(android.R.id.edit)).setText(phone);
            kit.findViewById(android.R.id.button1).performClick();
        }
        assertTrue(kit.isFinishing());
        // Passes the sign-in's result code and data back to the caller's onActivityResult.
        shadowOf(caller).receiveResult(asked, shadowOf(kit).getResultCode(), shadowOf(kit).getResultIntent());
    }
}
