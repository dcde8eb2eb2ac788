/*
 * Drives the Sign tab end to end: log in, get a location fix, link to a simulated car terminal
 * over Bluetooth LE, pass the face check, pick a subject, record a track in LocationService and
 * upload it at sign-out. Scan-mode tests instead feed a generated QR picture into CaptureActivity
 * and check the backend's terminal records. start() prepares shared state that these flows need
 * before AppHost.login(): granted permissions, an enabled GPS provider with a first fix, a locator
 * rebuilt for this test's application, and a bound BluetoothService. Most helpers block through
 * AppHost.waitFor until a screen or server condition holds.
 */
package com.obvelio.jyt_s.sign;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.obvelio.jyt_s.AppHost;
import com.obvelio.jyt_s.R;
import com.obvelio.jyt_s.activity.MainActivity;
import com.obvelio.jyt_s.activity.PracticeDrivingActivity;
import com.obvelio.jyt_s.bluetooth.BluetoothService;
import com.obvelio.jyt_s.db.DbManager;
import com.obvelio.jyt_s.service.BLESmallBearService;
import com.obvelio.jyt_s.service.LocationService;
import com.obvelio.jyt_s.utils.LocationUtilsAMap;
import com.obvelio.jyt_s.utils.SPUtils;
import com.zxing.CaptureActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;

import javax.crypto.Cipher;
import javax.imageio.ImageIO;

import backend.BackendServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Signing training hours at the car's terminal, from the start through login and the Sign tab. */
@RunWith(RobolectricTestRunner.class)
public class SignTest {
    /**
     * The logged-in student's number. It must be what CarTerminal stores from bytes 35 to 50 of a
     * 0F message, what the relay keeps as stunum, and what the small-bear terminal reports; its 16
     * characters fill that field exactly.
     */
    private static final String STUNUM = "1201010000001001";

    private BackendServer server;

    private Application app;

    @Before
    public void start() throws ReflectiveOperationException {
        server = AppHost.backend();
        app = RuntimeEnvironment.getApplication();
        // Granted before login so the app's runtime checks pass. The small-bear test later denies
        // and regrants CAMERA to go through the request callback.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The provider is enabled and a fix simulated before freshLocator(), so the location
        // manager already holds a position when the locator starts.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        fix(39.10, 117.20);
        freshLocator();
        // Robolectric does not start a service on bindService, so this instance is created here.
        // The next line makes any bind to BluetoothService receive its mBinder, so the app and
        // this test share one running service.
        BluetoothService bluetooth = Robolectric.setupService(BluetoothService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BluetoothService.class), bluetooth.mBinder);
    }

    /** Robolectric keeps the app's classes between tests: the locator is made anew for this test's application, as in a new process. */
    private void freshLocator() throws ReflectiveOperationException {
        // The holder class and its static field are reached by name; renaming either makes this
        // throw, and every test then fails in setup.
        Field instance = Class.forName(LocationUtilsAMap.class.getName() + "$AMPLocateHolder").getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, new LocationUtilsAMap());
        // Initialized with this test's Application rather than one kept from an earlier test.
        LocationUtilsAMap.getInstance().initLocationClient(app);
    }

    @After
    public void stop() {
        // Stopped after each test so the next one starts a new backend and store.
        server.stop();
    }

    private void fix(double latitude, double longitude) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(latitude);
        l.setLongitude(longitude);
        // Both clocks are stamped with the present, so the fix carries current times when it
        // reaches the location manager's GPS listeners.
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
    }

    /** Opens the Sign tab and waits until its "locating" notice goes with the first fix. */
    private static void signTab(MainActivity main) {
        AppHost.tap(main.findViewById(R.id.bottom_signout));
        // The wait ends as soon as no dialog starting with the locating notice is showing.
        AppHost.waitFor("a fix", () -> !dialogShows(main, "正在定位中"));
    }

    /** Whether a dialog is up whose text starts with text. */
    private static boolean dialogShows(MainActivity main, String text) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Only DialogFragments whose dialog exists and is showing are searched, through the
            // dialog window's whole view tree.
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                    && ((DialogFragment) f).getDialog().isShowing() && shows(((DialogFragment) f).getDialog().getWindow().getDecorView(), text)) {
                return true;
            }
        }
        return false;
    }

    private static boolean shows(View view, String text) {
        // A TextView, or any subclass such as a Button, matches by prefix. Any other view that is
        // not a ViewGroup skips the loop and gives false.
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString().startsWith(text);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            // Depth first: the first matching descendant ends the search.
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** Opens the device list, waits for the scan and taps the terminal; returns once its plate shows. */
    private static void link(MainActivity main) {
        // Menu item 1 opens the device list and starts a scan.
        shadowOf(main).clickMenuItem(1);
        RecyclerView list = main.findViewById(R.id.recycler_ble);
        // Each GattDevice adds itself as a scan result when constructed, so one terminal gives
        // exactly one row.
        AppHost.waitFor("the terminal in the list", () -> list.getChildCount() == 1);
        // Moves the main looper's clock on by six seconds and runs the delayed tasks that fall
        // due, so the scan can finish without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        AppHost.waitFor("the scan's end", () -> text(main, R.id.scanble).startsWith("扫描完成"));
        AppHost.tap(list.getChildAt(0));
        // The plate appears only after the terminal's DeviceInfo has been received: CarTerminal
        // writes the plate into bytes 60 onward of the 125 bytes it sends as 02 frames.
        AppHost.waitFor("the plate", () -> text(main, R.id.blue_state).contains("车牌号：津A1234学"));
    }

    /** Takes the face photo once the face check's camera shows. */
    private static void face(MainActivity main) {
        AppHost.waitFor("the face camera", () -> {
            DialogFragment d = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("CameraManager3");
            return d != null && d.getDialog() != null && d.getDialog().isShowing();
        });
        DialogFragment camera = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("CameraManager3");
        // The fragment is looked up again because the one seen inside the wait is not kept.
        AppHost.tap(camera.getDialog().findViewById(R.id.camera_take));
    }

    /** Taps sign-in, passes the face check and picks subject 2. */
    private static void signIn(MainActivity main) {
        AppHost.tap(main.findViewById(R.id.tv_signup));
        face(main);
        chooseSubject2(main);
    }

    private static void chooseSubject2(MainActivity main) {
        AppHost.waitFor("the subject choice", () -> {
            DialogFragment d = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("FragmentDialogUtil");
            // The dialog is only ready once its subject icons are inflated, not merely when the
            // fragment exists.
            return d != null && d.getDialog() != null && d.getDialog().findViewById(R.id.iv_common1) != null;
        });
        AppHost.tap(AppHost.dialog(main).findViewById(R.id.iv_common1));
    }

    /** The intent that starts LocationService, once the app sends it. */
    private Intent startedTrack() {
        // A one-element array lets the lambda hand its find out to this method.
        Intent[] track = new Intent[1];
        AppHost.waitFor("LocationService started", () -> {
            // Each call takes an intent off the queue of started services, so intents for other
            // services are dropped on the way. The wait ends with the first LocationService
            // intent.
            Intent started = shadowOf(app).getNextStartedService();
            if (started != null && LocationService.class.getName().equals(started.getComponent().getClassName())) {
                track[0] = started;
            }
            return track[0] != null;
        });
        return track[0];
    }

    /** Runs LocationService for the given seconds while the phone moves north about 11 m a second. */
    private LocationService drive(Intent start, int seconds) {
        // Loopers that existed before the service was built are snapshotted. This lets the worker
        // thread the service creates be told apart by name.
        Collection<Looper> before = new ArrayList<>(ShadowLooper.getAllLoopers());
        LocationService service = Robolectric.buildService(LocationService.class, start).create().startCommand(0, 1).get();
        Looper track = null;
        for (Looper l : ShadowLooper.getAllLoopers()) {
            // Only a new looper whose thread is named LocationService.filename counts. If none is
            // found, track stays null and the loop fails at its first idle().
            if (!before.contains(l) && LocationService.filename.equals(l.getThread().getName())) {
                track = l;
            }
        }
        for (int i = 0; i < seconds; i++) {
            // Each step moves 0.0001° north, about 11.1 m. Step i sits at 39.10 + i·0.0001, so 30
            // seconds end at 39.1029.
            fix(39.10 + i * 0.0001, 117.20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // The main looper's clock has moved, so the track thread's queue is run as well before
            // the next fix.
            shadowOf(track).idle();
        }
        return service;
    }

    /** Answers the scanner the app opened with a picture of a QR code holding text. */
    private void scan(MainActivity main, String text) throws Exception {
        AppHost.waitFor("the scanner", () -> {
            ShadowActivity.IntentForResult started = shadowOf(main).peekNextStartedActivityForResult();
            boolean scanner = started != null && started.intent.getComponent() != null
                    && CaptureActivity.class.getName().equals(started.intent.getComponent().getClassName());
            if (started != null && !scanner) {
                // Removed so that the next peek sees a later request.
                shadowOf(main).getNextStartedActivityForResult(); // e.g. the system's permission screen
            }
            return scanner;
        });
        // The original request is kept so that receiveResult below matches its request code.
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) {
                // Set QR modules become black pixels and all others white, on a 240×240 RGB image.
                image.setRGB(x, y, code.get(x, y) ? 0 : 0xFFFFFF);
            }
        }
        File picture = new File(app.getCacheDir(), "code.png");
        ImageIO.write(image, "png", picture);
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class,
                new Intent(request).putExtra(CaptureActivity.EXTRA_IMAGE, picture.getPath())).setup().get();
        // The scanner's result code and intent are handed to MainActivity as the answer to the
        // request it made.
        shadowOf(main).receiveResult(request, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
    }

    private void terminalKind(String deviceSignType) {
        // Store writes hold the store's lock, here and in the pay-later test. Each caller sets the
        // value before AppHost.login().
        synchronized (server.store()) {
            server.store().student(AppHost.STUDENT).put("deviceSignType", deviceSignType);
        }
    }

    @Test
    public void smartTerminalOffersScanModeOnly() {
        terminalKind("3");
        MainActivity main = AppHost.login();
        signTab(main);
        // With terminal kind 3, the mode button reads 扫码模式 and the row to switch modes is hidden,
        // as is the Bluetooth state.
        assertEquals("扫码模式", text(main, R.id.btn_switch_sign_mode));
        assertEquals(View.INVISIBLE, main.findViewById(R.id.ll_switch_sign_mode).getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.blue_state).getVisibility());
    }

    @Test
    public void bluetoothLinkShowsTheTerminalsPlateAndKeepsTheDevice() {
        // The terminal object is not kept: building it registers the device for scanning, and this
        // test only checks the app's stored history. carCode 21 is compared with characters 1 and
        // 2 of the course in a 0F sign-in.
        new CarTerminal("00:11:22:33:44:55", "JSZD-01", "津A1234学", "860000000000001", "21");
        MainActivity main = AppHost.login();
        signTab(main);
        link(main);
        // The history for key 1001 must reach exactly one row, holding the terminal's MAC.
        AppHost.waitFor("the history row", () -> DbManager.getInstance().getBleHistory(1001).size() == 1);
        assertEquals("00:11:22:33:44:55", DbManager.getInstance().getBleHistory(1001).get(0).getAddress());
    }

    @Test
    public void terminalAuthenticationIsAnsweredWithTheCertificatesKey() throws Exception {
        File p12 = new File(app.getCacheDir(), "terminal.p12");
        String password = "123456789012";
        // The running JDK's keytool writes a 1024-bit RSA key pair to a PKCS12 file, using the
        // same password for the store and the key; exit code 0 is required.
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "t",
                "-keyalg", "RSA", "-keysize", "1024", "-dname", "CN=terminal", "-storetype", "PKCS12", "-keystore",
                p12.getPath(), "-storepass", password, "-keypass", password).inheritIO().start();
        assertEquals(0, keytool.waitFor());
        byte[] time = {0x5F, 0x10, 0x20, 0x30};
        byte[] deviceId = "TERMINAL00000001".getBytes();
        ByteArrayOutputStream payload = new ByteArrayOutputStream();
        payload.write(time);
        payload.write(deviceId);
        // The payload is 4 time bytes, 16 device-id bytes and the 12-byte password (32 bytes in
        // all), followed by the base64 text of the PKCS12 file. CarTerminal sends it as 09 frames
        // of 13 bytes each.
        payload.write(password.getBytes());
        payload.write(Base64.getEncoder().encode(Files.readAllBytes(p12.toPath())));
        CarTerminal terminal = new CarTerminal("00:11:22:33:44:55", "JSZD-01", "津A1234学", "860000000000001", "21");
        MainActivity main = AppHost.login();
        signTab(main);
        link(main);
        terminal.authenticate(payload.toByteArray());
        // The app's 0A answer is collected by CarTerminal into signature.
        AppHost.waitFor("the signature", () -> terminal.signature != null);
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(new FileInputStream(p12), password.toCharArray());
        Cipher rsa = Cipher.getInstance("RSA");
        // Decrypting with the certificate's public key recovers the block that the app built with
        // the private key.
        rsa.init(Cipher.DECRYPT_MODE, store.getCertificate("t").getPublicKey());
        MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
        sha256.update(deviceId);
        // update() then digest() hash deviceId followed by time: SHA-256 over 20 bytes, giving 32.
        byte[] digest = sha256.digest(time);
        byte[] signed = rsa.doFinal(terminal.signature);
        // Only the last 32 bytes are compared, so any padding or header ahead of the hash in the
        // recovered block does not matter.
        assertArrayEquals(digest, Arrays.copyOfRange(signed, signed.length - digest.length, signed.length));
        // The app must also keep a private key under the PrivateKey class name in the save_object
        // preferences.
        assertTrue(app.getSharedPreferences("save_object", 0).contains(PrivateKey.class.getName()));
    }

    @Test
    public void bluetoothSignInSendsTheStudentAndStartsTheTrack() {
        CarTerminal terminal = new CarTerminal("00:11:22:33:44:55", "JSZD-01", "津A1234学", "860000000000001", "21");
        MainActivity main = AppHost.login();
        signTab(main);
        link(main);
        signIn(main);
        // The sign-up button turns disabled once the terminal answers the 0F request with code 1.
        AppHost.waitFor("signed in", () -> !main.findViewById(R.id.tv_signup).isEnabled());
        assertEquals(STUNUM, terminal.signedIn);
        // In Bluetooth mode the track's carNum is the plate the terminal reported.
        assertEquals("津A1234学", startedTrack().getStringExtra("carNum"));
    }

    @Test
    public void unpaidTrainingOfEarlierDaysStopsSignInForPayLater() {
        synchronized (server.store()) {
            // Pay type 2 together with the backend's unpaid earlier training must block sign-in
            // before the face camera opens.
            server.store().student(AppHost.STUDENT).put("payType", "2");
        }
        MainActivity main = AppHost.login();
        signTab(main);
        AppHost.tap(main.findViewById(R.id.tv_signup));
        AppHost.waitFor("the arrears notice", () -> dialogShows(main, "您有昨天或更早的学车费用未支付"));
        assertNull(main.getSupportFragmentManager().findFragmentByTag("CameraManager3"));
    }

    @Test
    public void bluetoothSignOutUploadsTheRecordedTrackOnce() throws Exception {
        CarTerminal terminal = new CarTerminal("00:11:22:33:44:55", "JSZD-01", "津A1234学", "860000000000001", "21");
        MainActivity main = AppHost.login();
        signTab(main);
        link(main);
        signIn(main);
        AppHost.waitFor("signed in", () -> !main.findViewById(R.id.tv_signup).isEnabled());
        // 30 simulated seconds with the service running; it must show a foreground notification
        // while it records.
        LocationService service = drive(startedTrack(), 30);
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        String recorded = new String(Files.readAllBytes(new File(app.getFilesDir(), LocationService.filename).toPath()), "UTF-8");
        // The whole file must be a single record: one JSON object with no semicolon inside, ending
        // in a mileage beginning 311., and closed by };.
        assertTrue(recorded, recorded.matches("\\{[^;]*\"mileage\":\"311\\.\\d+\"\\};"));
        AppHost.tap(main.findViewById(R.id.tv_signout));
        face(main);
        // Sign-out is done only when the terminal has cleared its student through 11/12 and the
        // sign-up button is enabled again.
        AppHost.waitFor("signed out", () -> terminal.signedIn.isEmpty() && main.findViewById(R.id.tv_signup).isEnabled());
        // The upload is expected exactly once, as one stored track for carNum, subject 2 and two
        // points.
        AppHost.waitFor("the track upload", () -> server.store().list("tracks").size() == 1);
        JSONObject stored = server.store().list("tracks").getJSONObject(0);
        assertEquals("津A1234学", stored.getString("carNum"));
        assertEquals("2", stored.getString("subject"));
        assertEquals(2, stored.getJSONArray("points").size());
        assertEquals(LocationService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // After the upload, LocationService must be stopped and the uploaded flag saved.
        assertEquals(true, SPUtils.get(app, LocationService.HAS_UPLOAD_LOCATION, false));
    }

    @Test
    public void scannedCodeSignsInAndOutThroughTheRelay() throws Exception {
        MainActivity main = AppHost.login();
        signTab(main);
        AppHost.tap(main.findViewById(R.id.btn_switch_sign_mode));
        AppHost.tap(main.findViewById(R.id.tv_signup));
        // A code is the OBVELIO prefix followed by the terminal's IMEI, here the IMEI of the
        // relay's terminal record.
        scan(main, "OBVELIO860000000000001");
        face(main);
        chooseSubject2(main);
        JSONObject terminal = server.store().find("terminals", "imei", "860000000000001");
        // The wait rereads stunum each time on the terminal object found once.
        AppHost.waitFor("signed in at the relay", () -> STUNUM.equals(terminal.getString("stunum")));
        Intent track = startedTrack();
        // In scan mode the track's carNum is the IMEI, not a plate.
        assertEquals("860000000000001", track.getStringExtra("carNum"));
        drive(track, 30);
        AppHost.tap(main.findViewById(R.id.tv_signout));
        scan(main, "OBVELIO860000000000001");
        face(main);
        AppHost.waitFor("signed out at the relay", () -> "".equals(terminal.getString("stunum")));
        AppHost.waitFor("the track upload", () -> server.store().list("tracks").size() == 1);
        assertEquals("860000000000001", server.store().list("tracks").getJSONObject(0).getString("carNum"));
    }

    @Test
    public void foreignCodesAndOfflineTerminalsSignNobodyIn() throws Exception {
        MainActivity main = AppHost.login();
        signTab(main);
        AppHost.tap(main.findViewById(R.id.btn_switch_sign_mode));
        AppHost.tap(main.findViewById(R.id.tv_signup));
        // A bare IMEI without the prefix is rejected before the face check.
        scan(main, "860000000000001");
        AppHost.waitFor("the format notice", () -> "二维码格式不正确。".equals(ShadowToast.getTextOfLatestToast()));
        Thread.sleep(2100); // taps closer together count once
        AppHost.tap(main.findViewById(R.id.tv_signup));
        // 860000000000002 has a record in the store, but the relay answers that it is offline, so
        // its stunum stays empty.
        scan(main, "OBVELIO860000000000002");
        face(main);
        chooseSubject2(main);
        AppHost.waitFor("the offline notice", () -> "终端不在线".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", server.store().find("terminals", "imei", "860000000000002").getString("stunum"));
    }

    @Test
    public void smallBearTerminalTimesThePracticeItStartsFromItsCode() throws Exception {
        terminalKind("4");
        SmallBearTerminal terminal = new SmallBearTerminal("00:11:22:33:44:66", "XB-001");
        MainActivity main = AppHost.login();
        AppHost.tap(main.findViewById(R.id.bottom_signout));
        AppHost.tap(main.findViewById(R.id.sc));
        AppHost.tap(main.findViewById(R.id.menutwo));
        ListView items = main.findViewById(R.id.jslc_lv);
        AppHost.settle();
        // Picks the first practice item once AppHost.settle() has let the list fill.
        items.performItemClick(items.getChildAt(0), 0, 0);
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        AppHost.tap(main.findViewById(R.id.begin));
        // With CAMERA denied, tapping begin makes the app request it. The request is answered by
        // hand after granting, which drives the app's result callback.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // The code names the small-bear terminal XB-001 that this test created.
        scan(main, "start<XB-001:0001>end");
        PracticeDrivingActivity practice = AppHost.next(main, PracticeDrivingActivity.class);
        assertEquals("基础驾驶", ((TextView) practice.findViewById(R.id.title)).getText().toString());
        Intent link;
        // Started services are taken off the queue until BLESmallBearService; if it never appears,
        // the queue returns null and the loop throws.
        do {
            link = shadowOf(app).getNextStartedService();
        } while (!BLESmallBearService.class.getName().equals(link.getComponent().getClassName()));
        // Built and started here because Robolectric does not run a service when the app only
        // starts it.
        Robolectric.buildService(BLESmallBearService.class, link).create().startCommand(0, 1);
        AppHost.waitFor("the student at the terminal", () -> STUNUM.equals(terminal.student));
        assertEquals("1212000000", terminal.lastA2.getString("p4"));
        assertEquals("已连接", ((TextView) practice.findViewById(R.id.state)).getText().toString());
        // The assertions pair 1800 with 00:30:00 (1800 s is 30 minutes) and 5000 with 5km.
        terminal.start(1800, 5000);
        TextView time = practice.findViewById(R.id.timeTV);
        AppHost.waitFor("the time learnt", () -> "00:30:00".equals(time.getText().toString()));
        assertEquals("今日已练里程5km", ((TextView) practice.findViewById(R.id.lc)).getText().toString());
        terminal.stop();
        // After the terminal stops, the practice screen must finish itself.
        AppHost.waitFor("the practice screen closing", practice::isFinishing);
    }
}
