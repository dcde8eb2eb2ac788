// Stand-in for RxPermissions on RxJava 1 (not served): only the members this app calls.
// Asks for runtime permissions through a headless support Fragment and emits the outcome.
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class RxPermissions {

    private static final String FRAGMENT_TAG = "RxPermissionsFragment";

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    /**
     * Emits true once, then completes, when every permission is granted (always below API 23);
     * otherwise asks the user and emits false unless all of them were granted.
     */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                if (allGranted(activity, permissions)) {
                    emit(subscriber, true);
                } else if (activity instanceof FragmentActivity) {
                    permissionFragment((FragmentActivity) activity).request(permissions, subscriber);
                } else {
                    // A plain Activity gives its answer to its own onRequestPermissionsResult,
                    // which this class cannot see: ask, and report the state as it is now.
                    ActivityCompat.requestPermissions(activity, permissions, 0x52);
                    // In this stub a plain Activity gets false at once, even if the user then
                    // grants the permissions, while the library attaches its headless fragment to
                    // any Activity and emits only after the user answers.
                    emit(subscriber, false);
                }
            }
        });
    }

    private static boolean allGranted(Context context, String[] permissions) {
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private static void emit(Subscriber<? super Boolean> subscriber, boolean granted) {
        if (!subscriber.isUnsubscribed()) {
            subscriber.onNext(granted);
            subscriber.onCompleted();
        }
    }

    private static PermissionFragment permissionFragment(FragmentActivity activity) {
        FragmentManager manager = activity.getSupportFragmentManager();
        PermissionFragment fragment = (PermissionFragment) manager.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new PermissionFragment();
            manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
        }
        return fragment;
    }

    /** Headless fragment that asks for permissions and routes each answer to its subscriber. */
    public static class PermissionFragment extends Fragment {

        private final List<String[]> queuedPermissions = new ArrayList<String[]>();
        private final List<Subscriber<? super Boolean>> queuedSubscribers = new ArrayList<Subscriber<? super Boolean>>();
        private final SparseArray<Subscriber<? super Boolean>> waiting = new SparseArray<Subscriber<? super Boolean>>();
        private int nextCode = 1;

        public PermissionFragment() {
            setRetainInstance(true);
        }

        void request(String[] permissions, Subscriber<? super Boolean> subscriber) {
            if (isAdded()) {
                ask(permissions, subscriber);
            } else {
                queuedPermissions.add(permissions);
                queuedSubscribers.add(subscriber);
            }
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            for (int i = 0; i < queuedPermissions.size(); i++) {
                ask(queuedPermissions.get(i), queuedSubscribers.get(i));
            }
            queuedPermissions.clear();
            queuedSubscribers.clear();
        }

        private void ask(String[] permissions, Subscriber<? super Boolean> subscriber) {
            int code = nextCode;
            nextCode = nextCode % 200 + 1;
            waiting.put(code, subscriber);
            requestPermissions(permissions, code);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            Subscriber<? super Boolean> subscriber = waiting.get(requestCode);
            if (subscriber == null) {
                return;
            }
            waiting.remove(requestCode);
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
            emit(subscriber, granted);
        }
    }
}
