/*
 * Runs the app once as a console demo under Robolectric. A user is added to the test server, the
 * splash screen leads to login, and the login form is filled and submitted. Each main tab is then
 * opened in turn, and the visible text of every screen is printed. Each step waits, through the
 * AppTest helpers, for the activity that the previous step started.
 */
package com.elrero.app.ui.activity;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.renvinix.tattoo.R;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the program at ActivitySplash under Robolectric against the replacement server, logs the demo
 * user in and prints what each screen shows. Run with -Dtest=StartProgram (not part of the test suite).
 */
public class StartProgram extends AppTest {
    @Test
    public void run() throws InterruptedException {
        server.addUser("13000000000", "123456", "演示用户");
        System.out.println("server " + server.baseUrl() + ", demo user: phone 13000000000, password 123456");
        show(Robolectric.buildActivity(ActivitySplash.class).setup().get());
        idleFor(600);
        ActivityLogin login = waitForStarted(ActivityLogin.class);
        show(login);
        type(login, R.id.edt_user, "13000000000");
        type(login, R.id.edt_pwd, "123456");
        System.out.println("typed phone 13000000000 and password 123456, tapped 登录");
        click(login, R.id.btn_login);
        ActivityMain main = waitForStarted(ActivityMain.class);
        int[] tabs = {R.id.lin_home, R.id.lin_chat, R.id.lin_user};
        for (int tab : tabs) {
            click(main, tab);
            for (int i = 0; i < 20; i++) { // lets the tab's server answers arrive
                // Twenty passes of draining the main looper, each followed by a 50 ms sleep, give
                // about one second per tab.
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            show(main);
        }
    }

    private static void show(Activity a) {
        System.out.println("== " + a.getClass().getSimpleName());
        print(a.getWindow().getDecorView());
    }

    private static void print(View v) {
        // isShown is false when the view or any of its ancestors is hidden, so returning here
        // skips the whole subtree.
        if (!v.isShown()) {
            return;
        }
        if (v instanceof EditText) {
            TextView t = (TextView) v;
            // Fields print in brackets, showing their typed text or, when empty, their hint, so an
            // untouched input still shows what it asks for.
            System.out.println("  [" + (t.getText().length() > 0 ? t.getText() : t.getHint()) + "]");
        } else if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("  " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
