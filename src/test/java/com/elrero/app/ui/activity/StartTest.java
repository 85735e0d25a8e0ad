package com.elrero.app.ui.activity;

import android.support.v4.app.Fragment;

import com.renvinix.tattoo.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

public class StartTest extends AppTest {
    private static int count;

    private static String phone() {
        return String.format("1390000%04d", ++count);
    }

    private static ActivityLogin loginScreen() {
        startProgram();
        return waitForStarted(ActivityLogin.class);
    }

    /** Phone and password log in; with the remember switch off the next start asks again. */
    @Test
    public void logInWithPhoneAndPassword() {
        String phone = phone();
        server.addUser(phone, "secret1", "阿龙");
        ActivityMain main = logIn(phone, "secret1");
        assertEquals("", main.badge.getText().toString());

        ActivityLogin login = loginScreen();
        assertEquals(phone, text(login, R.id.edt_user));
        assertEquals("", text(login, R.id.edt_pwd));
    }

    /** After a login with the remember switch on, a new start logs in by itself. */
    @Test
    public void rememberedLoginStartsByItself() {
        String phone = phone();
        server.addUser(phone, "secret2", "阿虎");
        ActivityLogin login = loginScreen();
        type(login, R.id.edt_user, phone);
        type(login, R.id.edt_pwd, "secret2");
        click(login, R.id.slid_pass);
        click(login, R.id.btn_login);
        waitForStarted(ActivityMain.class);

        startProgram();
        ActivityMain main = waitForStarted(ActivityMain.class);
        List<Class<?>> tabs = new ArrayList<>();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            tabs.add(f.getClass());
        }
        assertEquals(Arrays.asList(FragmentTattoo.class, FragmentChat.class, FragmentUserCenter.class), tabs);

        // Logging in again with the switch turned off forgets the remembered password.
        login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        assertEquals("secret2", text(login, R.id.edt_pwd));
        click(login, R.id.slid_pass);
        click(login, R.id.btn_login);
        waitForStarted(ActivityMain.class);
        assertEquals("", text(loginScreen(), R.id.edt_pwd));
    }

    /** The login rules: an empty field sends nothing; a wrong password shows the server's message and stays. */
    @Test
    public void emptyFieldOrWrongPasswordStaysOnLogin() {
        String phone = phone();
        server.addUser(phone, "secret3", "阿豹");
        ActivityLogin login = loginScreen();
        click(login, R.id.btn_login);
        type(login, R.id.edt_user, phone()); // sent, it would be answered 用户不存在
        click(login, R.id.btn_login);

        type(login, R.id.edt_user, phone);
        type(login, R.id.edt_pwd, "wrong");
        click(login, R.id.btn_login);
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(nextStarted());
    }
}
