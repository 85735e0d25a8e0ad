package com.elrero.app.ui.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import androidx.test.platform.app.InstrumentationRegistry;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import in.srain.cube.views.ptr.PtrFrameLayout;
import tattoo.server.TattooServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Runs the program under Robolectric against the replacement server, as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static TattooServer server;
    private final List<Activity> created = new ArrayList<>();
    private final Application.ActivityLifecycleCallbacks tracker = new Application.ActivityLifecycleCallbacks() {
        @Override public void onActivityCreated(Activity a, Bundle state) { created.add(a); }
        @Override public void onActivityStarted(Activity a) { }
        @Override public void onActivityResumed(Activity a) { }
        @Override public void onActivityPaused(Activity a) { }
        @Override public void onActivityStopped(Activity a) { }
        @Override public void onActivitySaveInstanceState(Activity a, Bundle state) { }
        @Override public void onActivityDestroyed(Activity a) { }
    };

    @Before
    public void startServer() {
        if (server == null) {
            server = TattooServer.start(0);
        }
        System.setProperty("tattoo.server", server.baseUrl());
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(tracker);
    }

    /** Closes the test's screens, as the system would, so that none of them acts in a later test. */
    @After
    public void closeScreens() throws Exception {
        settle();
        for (int i = created.size() - 1; i >= 0; i--) {
            Activity a = created.get(i);
            if (!a.isDestroyed()) {
                InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(a);
            }
            if (a.getWindow().getDecorView().isAttachedToWindow()) {
                a.getWindowManager().removeViewImmediate(a.getWindow().getDecorView());
            }
        }
        settle();
    }

    /** Lets every request in flight answer within its own test, so that no answer lands in a later one. */
    protected static void settle() throws Exception {
        List<ThreadPoolExecutor> pools = new ArrayList<>();
        for (Class<?> c : new Class<?>[] {com.elrero.http.HttpEngine.class, com.cylafen.common.HttpUtil.class}) {
            Field client = c.getDeclaredField("client");
            client.setAccessible(true);
            pools.add((ThreadPoolExecutor) ((AsyncHttpClient) client.get(null)).getThreadPool());
        }
        // An answer is parsed on a thread of its own, and a chained request starts just after the
        // answer before it, so the quiet has to last a while (5 checks, 10 ms apart).
        int[] quiet = {0};
        idleUntil(() -> (quiet[0] = pools.get(0).getActiveCount() + pools.get(1).getActiveCount() == 0
                && shadowOf(Looper.getMainLooper()).isIdle() ? quiet[0] + 1 : 0) >= 5);
    }

    /** Runs the main looper until the condition holds (server answers arrive on other threads). */
    protected static void idleUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                Thread.sleep(10);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not met in time");
    }

    /** Lets the clock run, e.g. for the splash animation. */
    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for the screen the app starts next, and creates it from the app's own Intent. */
    protected static <T extends Activity> T waitForStarted(Class<T> cls) {
        final Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = nextStarted()) != null);
        assertNotNull(next[0].getComponent());
        assertEquals(cls.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(cls, parcelled(next[0])).setup().get();
    }

    /** Hands the finished screen's result to the screen that asked for it, as the system does. */
    protected static void handBack(Activity to, Intent asked, Activity from) {
        shadowOf(to).receiveResult(asked, shadowOf(from).getResultCode(), parcelled(shadowOf(from).getResultIntent()));
    }

    /** The system hands a screen (or its caller's result) a copy of an Intent's extras, never the sender's objects. */
    private static Intent parcelled(Intent intent) {
        if (intent == null) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    /** Lets the list's first refresh (500 ms after it is made) end and its header close, as the seconds before
     *  a user's next step do: a refresh asked for while one still shows is dropped. */
    protected static void restAfterRefresh(PtrFrameLayout ptr) {
        idleFor(600);
        idleUntil(() -> {
            idleFor(20);
            return !ptr.isRefreshing();
        });
        idleFor(1500);
    }

    /** Starts the program at its launcher screen and lets the splash make its decision. */
    protected static void startProgram() {
        Robolectric.buildActivity(ActivitySplash.class).setup();
        idleFor(600);
    }

    /** Starts the program and logs in through the login screen with phone and password. */
    protected static ActivityMain logIn(String phone, String password) {
        startProgram();
        ActivityLogin login = waitForStarted(ActivityLogin.class);
        type(login, com.renvinix.tattoo.R.id.edt_user, phone);
        type(login, com.renvinix.tattoo.R.id.edt_pwd, password);
        click(login, com.renvinix.tattoo.R.id.btn_login);
        return waitForStarted(ActivityMain.class);
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected static void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertNotNull(v);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether the view shows wholly inside the screen's window, where a user can reach it. */
    protected static boolean onScreen(Activity a, int id) {
        View v = a.findViewById(id);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return v.isShown() && v.getHeight() > 0 && at[1] + v.getHeight() <= a.getWindow().getDecorView().getHeight();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
