package com.obvelio.jyt_s.theorylearn;

import android.Manifest;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.obvelio.jyt_s.AppHost;
import com.obvelio.jyt_s.R;
import com.obvelio.jyt_s.activity.MainActivity;
import com.obvelio.jyt_s.fragment.main.TrainFragment;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.ServerSocket;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/** The theory tab's way in: the backend on its own relay port, the module grid, the face photo. */
final class TheoryHost {

    private TheoryHost() {
    }

    /** The backend stand-in with a relay port of its own, the camera allowed. */
    static BackendServer backend() {
        try (ServerSocket free = new ServerSocket(0)) {
            System.setProperty("jyt.stub.relayPort", String.valueOf(free.getLocalPort()));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        return AppHost.backend();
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

    /** Taps a module of the grid, as long after the last tap as the grid asks. */
    static void tapModule(RecyclerView grid, int position) {
        try {
            Thread.sleep(1600);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        AppHost.tap(grid.getChildAt(position).findViewById(R.id.image_item));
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
