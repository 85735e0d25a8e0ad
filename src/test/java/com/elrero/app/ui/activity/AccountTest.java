/*
 * Drives the account screens end to end under Robolectric against the shared server object: each
 * test types into fields, clicks, waits for the next activity or an idle condition, then checks
 * both the UI (toasts, list rows, button state) and what the server stores for users, passwords,
 * captchas and push tokens. Every test uses its own phone numbers. The job tests follow full flows
 * from the login screen; the rule tests check that bad input is refused and leaves server state
 * unchanged. The private helpers chain navigation, from starting the program down to the user info
 * and password screens.
 */
package com.elrero.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.elrero.global.Global;
import com.elrero.widget.UISwitchButton;
import com.google.gson.JsonObject;
import com.renvinix.tattoo.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Account jobs: platform login, register, recover and change the password, saved accounts. */
public class AccountTest extends AppTest {

    // ---------------------------------------------------------------- jobs

    @Test
    public void logInWithQqWechatAndWeibo() {
        // The arrays are parallel: button i must sign in a user whose server nickname starts with
        // names[i], and userplatform must read "1" for all three platforms.
        int[] buttons = {R.id.img_qq, R.id.img_wx, R.id.img_sina};
        String[] names = {"QQ用户", "微信用户", "微博用户"};
        int[] ids = new int[3];
        for (int i = 0; i < 3; i++) {
            click(loginScreen(), buttons[i]);
            waitForStarted(ActivityMain.class);
            ids[i] = Global.getUid();
            JsonObject user = server.user(ids[i]);
            assertTrue(user.get("nickname").getAsString().startsWith(names[i]));
            assertEquals("1", Global.getUser().getUserplatform());
        }
        // Different ids show that each platform created its own account rather than reusing the
        // one before it.
        assertNotEquals(ids[0], ids[1]);
        assertNotEquals(ids[1], ids[2]);
        // a second sign-in with the same platform account finds the account made the first time
        click(loginScreen(), R.id.img_sina);
        waitForStarted(ActivityMain.class);
        assertEquals(ids[2], Global.getUid());
    }

    @Test
    public void registerWithSmsCodeThenLogIn() throws Exception {
        String phone = "13910000041";
        ActivityLogin login = loginScreen();
        click(login, R.id.txt_register);
        ActivityRegister reg = waitForStarted(ActivityRegister.class);
        type(reg, R.id.edt_phone, phone);
        click(reg, R.id.btn_code);
        // The code button turning into a countdown label ending in "s" shows the code was sent;
        // while it counts the button must not be clickable.
        idleUntil(() -> text(reg, R.id.btn_code).endsWith("s"));
        assertFalse(reg.findViewById(R.id.btn_code).isClickable());
        // The captcha the server last issued for this phone is typed back, so no SMS is needed.
        type(reg, R.id.edt_code, server.lastCaptcha(phone));
        type(reg, R.id.edt_pwd, "pass41");
        click(reg, R.id.btn_register);
        idleUntil(reg::isFinishing);
        settle();
        assertEquals("注册成功", customToast()); // and no second registration's error after it
        assertTrue(server.checkPassword(phone, "pass41"));
        // Sixty seconds of idle time are expected to run the countdown out, after which the button
        // shows its default label again.
        idleFor(60000);
        assertEquals("获取验证码", text(reg, R.id.btn_code));

        // The login screen from the start is still alive under the finished registration screen,
        // so it is reused to sign in with the new password.
        type(login, R.id.edt_user, phone);
        type(login, R.id.edt_pwd, "pass41");
        click(login, R.id.btn_login);
        waitForStarted(ActivityMain.class);
        assertEquals(phone, Global.getUser().getPhone());
    }

    @Test
    public void recoverForgottenPasswordBySms() {
        String phone = "13910000051";
        server.addUser(phone, "old51", "找回");
        ActivityLogin login = loginScreen();
        click(login, R.id.txt_findpass);
        ActivityFindPass find = waitForStarted(ActivityFindPass.class);
        sendFindPassCode(find, phone);
        type(find, R.id.edt_code, server.lastCaptcha(phone));
        type(find, R.id.edt_pwd, "new51");
        click(find, R.id.btn_ok);
        // A successful reset is expected to open a fresh login screen and finish the find-password
        // screen.
        ActivityLogin again = waitForStarted(ActivityLogin.class);
        assertTrue(find.isFinishing());

        type(again, R.id.edt_user, phone);
        type(again, R.id.edt_pwd, "old51");
        click(again, R.id.btn_login);
        // The old password must now be refused with the 密码错误 toast and no activity started, before
        // the new password is accepted.
        idleUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(nextStarted());
        type(again, R.id.edt_pwd, "new51");
        click(again, R.id.btn_login);
        waitForStarted(ActivityMain.class);
    }

    @Test
    public void resetPasswordFromPhoneAndCode() {
        String phone = "13910000052";
        server.addUser(phone, "old52", "重置");
        // Built directly instead of reached from login, so the reset screen is tested alone with
        // only the intent extras given here.
        ActivityFindPass find = Robolectric.buildActivity(ActivityFindPass.class).setup().get();
        sendFindPassCode(find, phone);
        // The captcha passed in is the one the server just issued for this phone after
        // sendFindPassCode.
        Intent intent = new Intent().putExtra("phone", phone).putExtra("capthca", server.lastCaptcha(phone));
        ActivityResetPass reset = Robolectric.buildActivity(ActivityResetPass.class, intent).setup().get();
        type(reset, R.id.edt_pwd, "new52xx");
        type(reset, R.id.edt_repwd, "new52yy");
        click(reset, R.id.btn_ok);
        // Checked right after the click with no wait: the mismatch must be reported straight away,
        // and only the matching second attempt leads back to login.
        assertEquals("两次密码输入不相等", customToast());
        type(reset, R.id.edt_repwd, "new52xx");
        click(reset, R.id.btn_ok);
        waitForStarted(ActivityLogin.class);
        assertTrue(server.checkPassword(phone, "new52xx"));
    }

    @Test
    public void changePasswordLogsOut() {
        String phone = "13910000061";
        server.addUser(phone, "old61", "改密");
        ActivityUpdatePw update = updatePwScreen(phone, "old61");
        type(update, R.id.edt_oldpwd, "old61");
        type(update, R.id.edt_newpwd, "new61");
        click(update, R.id.chk_new);
        // Ticking chk_new must switch the new-password field to visible text; the exact InputType
        // flags are compared.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
                ((TextView) update.findViewById(R.id.edt_newpwd)).getInputType());
        click(update, R.id.btn_ok);
        // A password change is expected to log out: a login screen starts, the update screen
        // finishes, and the server holds the new password.
        waitForStarted(ActivityLogin.class);
        assertTrue(update.isFinishing());
        assertTrue(server.checkPassword(phone, "new61"));
    }

    @Test
    public void addSwitchRemoveSavedAccountsAndLogOut() {
        String a = "13910000071";
        String b = "13910000072";
        server.addUser(a, "pass71", "甲");
        server.addUser(b, "pass72", "乙");
        ActivityLogin login = loginScreen();
        type(login, R.id.edt_user, a);
        type(login, R.id.edt_pwd, "pass71");
        ((UISwitchButton) login.findViewById(R.id.slid_pass)).setChecked(true);
        click(login, R.id.btn_login);
        click(userInfo(waitForStarted(ActivityMain.class)), R.id.rel_user_info_account);
        ActivityAccout accounts = waitForStarted(ActivityAccout.class);
        ListView list = (ListView) accounts.findViewById(R.id.lt_accout);
        assertEquals(1, list.getAdapter().getCount());

        click(accounts, R.id.lin_addmore);
        ActivityAddAccount add = waitForStarted(ActivityAddAccount.class);
        type(add, R.id.edt_phone, b);
        type(add, R.id.edt_pwd, "pass72");
        click(add, R.id.btn_ok);
        idleUntil(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        // Robolectric does not hand the finished activity's result back by itself, so the test
        // delivers RESULT_OK to the accounts screen, which must then show two rows.
        shadowOf(accounts).receiveResult(new Intent(accounts, ActivityAddAccount.class), Activity.RESULT_OK, null);
        assertEquals(2, list.getAdapter().getCount());

        row(list, b).performClick();
        // Clicking b's row switches the logged-in user; the wait ends when Global reports b's
        // server id, then b's row must show the current-account mark and a's push token must be
        // cleared.
        idleUntil(() -> Global.getUid() == server.userId(b));
        assertEquals(View.VISIBLE, row(list, b).findViewById(R.id.img_curentacc).getVisibility());
        assertEquals("", server.pushToken(a));

        // right_btn is pressed before a's delete icon is used; removing a must leave one row and
        // drop a from Global's saved users.
        click(accounts, R.id.right_btn);
        row(list, a).findViewById(R.id.img_delaccount).performClick();
        assertEquals(1, list.getAdapter().getCount());
        assertFalse(Global.isUserSaved(server.userId(a)));

        // Auto-login is on before logout; logout must clear b's push token, and a restart must
        // then land on the login screen instead of the main screen.
        assertTrue(Global.getAutoLogin());
        click(accounts, R.id.txt_account_logout);
        waitForStarted(ActivityLogin.class);
        idleUntil(() -> "".equals(server.pushToken(b)));
        startProgram();
        waitForStarted(ActivityLogin.class);
    }

    // ---------------------------------------------------------------- rules

    @Test
    public void registerRefusesATakenPhoneAndAWrongCode() {
        server.addUser("13910000081", "pass81", "已注册");
        ActivityRegister reg = Robolectric.buildActivity(ActivityRegister.class).setup().get();
        type(reg, R.id.edt_phone, "13910000081");
        click(reg, R.id.btn_code);
        idleUntil(() -> "手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        // A taken phone is refused when a code is requested, and the code button must stay
        // clickable because no countdown starts.
        assertTrue(reg.findViewById(R.id.btn_code).isClickable());

        String phone = "13910000082";
        type(reg, R.id.edt_phone, phone);
        click(reg, R.id.btn_code);
        // Waits for a real captcha so that wrong() can derive a code that differs from it.
        idleUntil(() -> server.lastCaptcha(phone) != null);
        type(reg, R.id.edt_code, wrong(server.lastCaptcha(phone)));
        type(reg, R.id.edt_pwd, "pass82");
        click(reg, R.id.btn_register);
        idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(reg.isFinishing());
        // -1 from userId means the server has no user for this phone, so the wrong code created no
        // account.
        assertEquals(-1, server.userId(phone));
    }

    @Test
    public void findPassRefusesAWrongCode() {
        String phone = "13910000091";
        server.addUser(phone, "old91", "错码");
        ActivityFindPass find = Robolectric.buildActivity(ActivityFindPass.class).setup().get();
        sendFindPassCode(find, phone);
        type(find, R.id.edt_code, wrong(server.lastCaptcha(phone)));
        type(find, R.id.edt_pwd, "new91");
        click(find, R.id.btn_ok);
        // The null check comes first because customToast reads the latest toast and would throw
        // before any toast has been shown.
        idleUntil(() -> ShadowToast.getLatestToast() != null && "验证码错误".equals(customToast()));
        assertFalse(find.isFinishing());
        assertTrue(server.checkPassword(phone, "old91"));
    }

    @Test
    public void changePasswordRefusesAWrongOldPassword() {
        String phone = "13910000062";
        server.addUser(phone, "old62", "旧密");
        ActivityUpdatePw update = updatePwScreen(phone, "old62");
        type(update, R.id.edt_oldpwd, "nope62");
        type(update, R.id.edt_newpwd, "new62");
        click(update, R.id.btn_ok);
        idleUntil(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(update.isFinishing());
        // The stored password is unchanged, so the refused request left the server as it was.
        assertTrue(server.checkPassword(phone, "old62"));
    }

    // ---------------------------------------------------------------- helpers

    private static ActivityLogin loginScreen() {
        startProgram();
        return waitForStarted(ActivityLogin.class);
    }

    private static ActivityUserInfo userInfo(ActivityMain main) {
        click(main, R.id.lin_user);
        click(main, R.id.rel_user_info);
        return waitForStarted(ActivityUserInfo.class);
    }

    private static ActivityUpdatePw updatePwScreen(String phone, String password) {
        click(userInfo(logIn(phone, password)), R.id.rel_changeps);
        return waitForStarted(ActivityUpdatePw.class);
    }

    private static void sendFindPassCode(ActivityFindPass find, String phone) {
        type(find, R.id.edt_phone, phone);
        click(find, R.id.btn_code);
        // Waits for both the server's captcha and the countdown label, so callers can read
        // lastCaptcha right after this returns.
        idleUntil(() -> server.lastCaptcha(phone) != null && text(find, R.id.btn_code).endsWith("s"));
    }

    private static String wrong(String code) {
        // "000000" maps to "111111" and every other code to "000000", so the result never equals
        // the real code.
        return code.equals("000000") ? "111111" : "000000";
    }

    /** Text of the latest toast: a MyToast (a CustomToast with its own view) or a plain one. */
    private static String customToast() {
        Toast toast = ShadowToast.getLatestToast();
        // A toast with no view is read as plain text through the shadow; otherwise the text comes
        // from the toast_text view inside it.
        if (toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        return ((TextView) toast.getView().findViewById(R.id.toast_text)).getText().toString();
    }

    /** The list row showing this phone, after laying the list out. */
    private static View row(ListView list, String phone) {
        // A ListView has no child rows until measured and laid out, so a fixed 480 by 800 pass
        // creates them; only rows that fit in 800 px can be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Rows are matched by the phone number shown in txt_count.
            if (phone.equals(((TextView) row.findViewById(R.id.txt_count)).getText().toString())) {
                return row;
            }
        }
        // fail throws, so the null return is never reached.
        fail("no row for " + phone);
        return null;
    }
}
