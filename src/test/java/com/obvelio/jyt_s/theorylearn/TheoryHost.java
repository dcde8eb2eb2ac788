package com.obvelio.jyt_s.theorylearn;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.obvelio.jyt_s.AppHost;
import com.obvelio.jyt_s.R;
import com.obvelio.jyt_s.activity.MainActivity;
import com.obvelio.jyt_s.fragment.main.TrainFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/** The theory tab's way in: the backend on its own relay port, the module grid, the face photo. */
final class TheoryHost {

    /** The screens the theory tests opened, newest first. */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    private TheoryHost() {
    }

    /**
     * Waits for the activity that from starts next and brings it up as the system would, up to its
     * window's focus; closeAll() ends it.
     */
    static <T extends Activity> ActivityController<T> next(final Activity from, final Class<T> type) {
        final Intent[] started = new Intent[1];
        // Other starts (the system's permission screen) are passed over.
        AppHost.waitFor("a " + type.getSimpleName() + " started by " + from.getClass().getSimpleName(), () -> {
            Intent intent = shadowOf(from).getNextStartedActivity();
            while (intent != null && (intent.getComponent() == null || !type.getName().equals(intent.getComponent().getClassName()))) {
                intent = shadowOf(from).getNextStartedActivity();
            }
            started[0] = intent;
            return intent != null;
        });
        Intent intent = started[0];
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup().windowFocusChanged(true);
        opened.add(0, controller);
        return controller;
    }

    /** Ends the screens opened through next(), newest first, so their timers stop with them. */
    static void closeAll() {
        for (ActivityController<?> controller : opened) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        opened.clear();
    }

    /** The backend stand-in (AppHost gives its relay a port of its own), the camera allowed. */
    static BackendServer backend() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        return AppHost.backend();
    }

    /** From the start through login to the main screen as the stand-in's first student; closeAll() ends it. */
    static MainActivity login() {
        com.obvelio.jyt_s.activity.ZygoteActivity login = AppHost.toLogin();
        AppHost.typeLogin(login, AppHost.STUDENT, AppHost.PASSWORD);
        return next(login, MainActivity.class).get();
    }

    /** A module of the stand-in's data, to change before the app reads it. */
    static JSONObject module(BackendServer server, int subjectType, int mid) {
        for (Object item : server.store().list("modules")) {
            JSONObject module = (JSONObject) item;
            if (module.getIntValue("subjectType") == subjectType && module.getIntValue("mid") == mid) {
                return module;
            }
        }
        throw new AssertionError("no module " + subjectType + "/" + mid);
    }

    /** The theory tab's module grid of one subject (container train_fl1, 2 or 3), once filled. */
    static RecyclerView grid(MainActivity main, int container) {
        AppHost.tap(main.findViewById(R.id.bottom_business));
        TrainFragment train = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TrainFragment) {
                train = (TrainFragment) fragment;
            }
        }
        final RecyclerView grid = train.getChildFragmentManager().findFragmentById(container).getView().findViewById(R.id.recyview_grid);
        AppHost.waitFor("the module grid", () -> grid.getAdapter().getItemCount() > 0 && grid.getChildCount() > 0);
        return grid;
    }

    /** Lets the time pass that a user takes at least between two taps on the grid (it ignores quicker ones). */
    static void userPause() {
        try {
            Thread.sleep(1600);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps a module of the grid, as long after the last tap as the grid asks. */
    static void tapModule(RecyclerView grid, int position) {
        userPause();
        AppHost.tap(grid.getChildAt(position).findViewById(R.id.image_item));
    }

    /** The dialog of the activity that says this message, once it is up. */
    static Dialog dialog(final FragmentActivity activity, final String message) {
        AppHost.waitFor("the dialog: " + message, () -> saying(activity, message) != null);
        return saying(activity, message);
    }

    private static Dialog saying(FragmentActivity activity, String message) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            Dialog dialog = fragment instanceof DialogFragment ? ((DialogFragment) fragment).getDialog() : null;
            TextView text = dialog == null ? null : (TextView) dialog.findViewById(android.R.id.message);
            if (dialog != null && dialog.isShowing() && text != null && message.equals(text.getText().toString())) {
                return dialog;
            }
        }
        return null;
    }

    /** The face camera dialog, once it is up. */
    static DialogFragment camera(final FragmentActivity activity) {
        AppHost.waitFor("the camera dialog", () -> {
            DialogFragment f = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("CameraManager3");
            return f != null && f.getDialog() != null && f.getDialog().isShowing();
        });
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("CameraManager3");
    }

    /** Takes the face photo in the camera dialog. */
    static void photo(FragmentActivity activity) {
        AppHost.tap(camera(activity).getDialog().findViewById(R.id.camera_take));
    }
}
