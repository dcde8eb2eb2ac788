package com.obvelio.jyt_s.sign;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.obvelio.jyt_s.AppHost;
import com.obvelio.jyt_s.R;
import com.obvelio.jyt_s.activity.MainActivity;
import com.obvelio.jyt_s.bluetooth.BluetoothService;
import com.obvelio.jyt_s.db.DbManager;
import com.obvelio.jyt_s.fragment.main.SignOutFragment;
import com.obvelio.jyt_s.service.LocationService;
import com.obvelio.jyt_s.utils.LocationUtilsAMap;
import com.obvelio.jyt_s.utils.SPUtils;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Signing training hours at the car's terminal, from the start through login and the Sign tab. */
@RunWith(RobolectricTestRunner.class)
public class SignTest {
    private static final String STUNUM = "1201010000001001";
    private BackendServer server;
    private Application app;

    @Before
    public void start() throws ReflectiveOperationException {
        server = AppHost.backend();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        fix(39.10, 117.20);
        freshLocator();
        BluetoothService bluetooth = Robolectric.setupService(BluetoothService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BluetoothService.class), bluetooth.mBinder);
    }

    /** Robolectric keeps the app's classes between tests: the locator is made anew for this test's application, as in a new process. */
    private void freshLocator() throws ReflectiveOperationException {
        Field instance = Class.forName(LocationUtilsAMap.class.getName() + "$AMPLocateHolder").getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, new LocationUtilsAMap());
        LocationUtilsAMap.getInstance().initLocationClient(app);
    }

    @After
    public void stop() {
        server.stop();
    }

    private void fix(double latitude, double longitude) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(latitude);
        l.setLongitude(longitude);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
    }

    private static SignOutFragment signTab(MainActivity main) {
        AppHost.tap(main.findViewById(R.id.bottom_signout));
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof SignOutFragment) {
                return (SignOutFragment) f;
            }
        }
        throw new AssertionError("no sign screen");
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** Opens the device list, waits for the scan and taps the terminal; returns once its plate shows. */
    private static void link(MainActivity main) {
        shadowOf(main).clickMenuItem(1);
        RecyclerView list = main.findViewById(R.id.recycler_ble);
        AppHost.waitFor("the terminal in the list", () -> list.getChildCount() == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        AppHost.waitFor("the scan's end", () -> text(main, R.id.scanble).startsWith("扫描完成"));
        AppHost.tap(list.getChildAt(0));
        AppHost.waitFor("the plate", () -> text(main, R.id.blue_state).contains("车牌号：津A1234学"));
    }

    /** Takes the face photo once the face check's camera shows. */
    private static void face(MainActivity main) {
        AppHost.waitFor("the face camera", () -> {
            DialogFragment d = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("CameraManager3");
            return d != null && d.getDialog() != null && d.getDialog().isShowing();
        });
        DialogFragment camera = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("CameraManager3");
        AppHost.tap(camera.getDialog().findViewById(R.id.camera_take));
    }

    /** Taps sign-in, passes the face check and picks subject 2. */
    private static void signIn(MainActivity main) {
        AppHost.tap(main.findViewById(R.id.tv_signup));
        face(main);
        AppHost.waitFor("the subject choice", () -> {
            DialogFragment d = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("FragmentDialogUtil");
            return d != null && d.getDialog() != null && d.getDialog().findViewById(R.id.iv_common1) != null;
        });
        AppHost.tap(AppHost.dialog(main).findViewById(R.id.iv_common1));
    }

    @Test
    public void bluetoothSignInSendsTheStudentAndStartsTheTrack() {
        CarTerminal terminal = new CarTerminal("00:11:22:33:44:55", "JSZD-01", "津A1234学", "860000000000001", "21");
        MainActivity main = AppHost.login();
        signTab(main);
        link(main);
        signIn(main);
        AppHost.waitFor("signed in", () -> !main.findViewById(R.id.tv_signup).isEnabled());
        assertEquals(STUNUM, terminal.signedIn);
        assertEquals("津A1234学", startedTrack().getStringExtra("carNum"));
    }

    /** The intent that started LocationService last. */
    private Intent startedTrack() {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (LocationService.class.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        throw new AssertionError("LocationService not started");
    }

    /** Runs LocationService for the given seconds while the phone moves north about 11 m a second. */
    private LocationService drive(Intent start, int seconds) {
        LocationService service = Robolectric.buildService(LocationService.class, start).create().startCommand(0, 1).get();
        Looper track = null;
        for (Looper l : ShadowLooper.getAllLoopers()) {
            if (LocationService.filename.equals(l.getThread().getName())) {
                track = l;
            }
        }
        for (int i = 0; i < seconds; i++) {
            fix(39.10 + i * 0.0001, 117.20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            shadowOf(track).idle();
        }
        return service;
    }

    @Test
    public void bluetoothSignOutUploadsTheRecordedTrackOnce() throws Exception {
        CarTerminal terminal = new CarTerminal("00:11:22:33:44:55", "JSZD-01", "津A1234学", "860000000000001", "21");
        MainActivity main = AppHost.login();
        signTab(main);
        link(main);
        signIn(main);
        AppHost.waitFor("signed in", () -> !main.findViewById(R.id.tv_signup).isEnabled());
        LocationService service = drive(startedTrack(), 30);
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        String recorded = new String(Files.readAllBytes(new File(app.getFilesDir(), LocationService.filename).toPath()), "UTF-8");
        assertTrue(recorded, recorded.matches("\\{[^;]*\"mileage\":\"311\\.\\d+\"\\};"));
        AppHost.tap(main.findViewById(R.id.tv_signout));
        face(main);
        AppHost.waitFor("signed out", () -> terminal.signedIn.isEmpty() && main.findViewById(R.id.tv_signup).isEnabled());
        AppHost.waitFor("the track upload", () -> server.store().list("tracks").size() == 1);
        JSONObject stored = server.store().list("tracks").getJSONObject(0);
        assertEquals("津A1234学", stored.getString("carNum"));
        assertEquals("2", stored.getString("subject"));
        assertEquals(2, stored.getJSONArray("points").size());
        assertEquals(LocationService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(true, SPUtils.get(app, LocationService.HAS_UPLOAD_LOCATION, false));
    }

    @Test
    public void bluetoothLinkShowsTheTerminalsPlateAndKeepsTheDevice() {
        new CarTerminal("00:11:22:33:44:55", "JSZD-01", "津A1234学", "860000000000001", "21");
        MainActivity main = AppHost.login();
        signTab(main);
        link(main);
        AppHost.waitFor("the history row", () -> DbManager.getInstance().getBleHistory(1001).size() == 1);
        assertEquals("00:11:22:33:44:55", DbManager.getInstance().getBleHistory(1001).get(0).getAddress());
    }
}
