package com.obvelio.jyt_s;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.obvelio.jyt_s.activity.LaunchActivity;
import com.obvelio.jyt_s.activity.MainActivity;
import com.obvelio.jyt_s.activity.WelcomeActivity;
import com.obvelio.jyt_s.activity.ZygoteActivity;
import com.obvelio.jyt_s.utils.SPUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Does the host's part for tests and the start runner: starts the backend stand-in and points the
 * app at it, runs the main looper while background work answers, and follows the screens the app
 * starts.
 */
public final class AppHost {

    /** A student of the stand-in's data, and the password it stores for him (as MD5). */
    public static final String STUDENT = "120101199001011239";
    public static final String PASSWORD = "123456";

    private AppHost() {
    }

    /**
     * Starts the backend stand-in (and its terminal relay) on free local ports and points every
     * request of the app at it.
     */
    public static BackendServer backend() {
        try (ServerSocket free = new ServerSocket(0)) {
            System.setProperty("jyt.stub.relayPort", String.valueOf(free.getLocalPort()));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        BackendServer server = BackendServer.start(0);
        System.setProperty("jyt.backend", server.baseUrl());
        return server;
    }

    /**
     * Runs the main looper until the condition holds, letting the app's clock move on with the real
     * one (delayed messages and background loopers go on too); fails after 20 s.
     */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets queued and background work settle for a moment. */
    public static void settle() {
        long end = System.currentTimeMillis() + 300;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the activity that from starts next, then creates and resumes it as the system would. */
    public static <T extends Activity> T next(final Activity from, Class<T> type) {
        waitFor("an activity started by " + from.getClass().getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The fragment a ZygoteActivity shows. */
    @SuppressWarnings("unchecked")
    public static <F extends Fragment> F content(FragmentActivity activity) {
        return (F) activity.getSupportFragmentManager().findFragmentById(R.id.zygoteFrame);
    }

    /** The dialog shown last through FragmentDialogUtil, once it is up. */
    public static Dialog dialog(final FragmentActivity activity) {
        waitFor("a dialog", () -> {
            DialogFragment f = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("FragmentDialogUtil");
            return f != null && f.getDialog() != null && f.getDialog().isShowing();
        });
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("FragmentDialogUtil")).getDialog();
    }

    /** From the start to the login screen, with the agreement accepted and the guide seen before. */
    public static ZygoteActivity toLogin() {
        SPUtils.put(RuntimeEnvironment.getApplication(), "SHOW_AGREEMENT", false);
        SPUtils.put(RuntimeEnvironment.getApplication(), WelcomeActivity.class.getName(), true);
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        ZygoteActivity login = next(launch, ZygoteActivity.class);
        assertNotNull(login.findViewById(R.id.btn_login));
        return login;
    }

    /** Types the ID and password into the login screen and taps login. */
    public static void typeLogin(ZygoteActivity login, String user, String password) {
        ((EditText) login.findViewById(R.id.et_login_username)).setText(user);
        ((EditText) login.findViewById(R.id.et_login_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
    }

    /** From the start through the login screen to the main screen, as the given student. */
    public static MainActivity login(String user, String password) {
        ZygoteActivity login = toLogin();
        typeLogin(login, user, password);
        return next(login, MainActivity.class);
    }

    public static MainActivity login() {
        return login(STUDENT, PASSWORD);
    }

    /** The view with this id that is shown somewhere below parent (pages of a pager hold the same ids). */
    public static View shown(ViewGroup parent, int id) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View view = parent.getChildAt(i).findViewById(id);
            if (view != null && view.isShown()) {
                return view;
            }
        }
        return null;
    }

    /** Taps a view as the user would. */
    public static void tap(View view) {
        assertNotNull(view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
