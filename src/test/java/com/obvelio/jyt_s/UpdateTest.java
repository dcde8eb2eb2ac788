/*
 * Drives the version check LaunchActivity makes at start and the download and install that follow
 * it. Each test edits the server's version record, starts LaunchActivity and calls offered to wait
 * for either the update dialog or the next screen. Free space and the signatures of the installed
 * app and of the downloaded file are set through Robolectric shadows before launch, so the
 * download's checks have values to read. Setup grants storage permission and marks the agreement
 * as seen, so the start reaches the check without a dialog first.
 */
package com.obvelio.jyt_s;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.obvelio.jyt_s.activity.LaunchActivity;
import com.obvelio.jyt_s.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The update check at the start (DownUtil) and the download and install (UpdateManager). */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    private BackendServer server;

    @Before
    public void startBackend() {
        server = AppHost.backend();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SPUtils.put(RuntimeEnvironment.getApplication(), "SHOW_AGREEMENT", false);
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /** The stand-in offers this version; LaunchActivity checks it after the city list. */
    private LaunchActivity offer(String code, String name, int forced) {
        synchronized (server.store()) {
            JSONObject version = server.store().find("versions", "type", "1");
            version.put("versionCode", code);
            version.put("versionName", name);
            // 1 marks the update as forced and 0 as not; the later button shows only at 0.
            version.put("isForceupdate", forced);
            // The content carries HTML tags, and the first test expects the dialog to show it as
            // plain text without them.
            version.put("content", "修复<b>问题</b>");
        }
        return Robolectric.buildActivity(LaunchActivity.class).setup().get();
    }

    /** The update dialog, or null when the start went on to the next screen. */
    private static AlertDialog offered(LaunchActivity launch) {
        // Either outcome can come first, so the wait ends on whichever appears: a started activity
        // or the FragmentDialogUtil fragment.
        AppHost.waitFor("the update dialog or the next screen", () -> shadowOf(launch).peekNextStartedActivity() != null
                || launch.getSupportFragmentManager().findFragmentByTag("FragmentDialogUtil") != null);
        // peek leaves the started intent in place, so callers can still take it with
        // getNextStartedActivity.
        return shadowOf(launch).peekNextStartedActivity() != null ? null : (AlertDialog) AppHost.dialog(launch);
    }

    /** Free space on the device, as the download measures it. */
    private static void freeSpace(long bytes) {
        // Blocks here are 4096 bytes, so bytes is divided by 4096 for the free and available
        // counts; 100L << 20 gives 25600 blocks and 0 gives none.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, (int) (bytes / 4096));
        // External storage and the data directory get the same figures, so the result does not
        // depend on which one the download measures.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 1000, (int) (bytes / 4096));
    }

    /**
     * The installed app's signature and the one the device's package parser reads from the downloaded
     * file (Robolectric parses no archive: it answers null unless told).
     */
    private static File signedAs(String installed, String downloaded) {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        String name = RuntimeEnvironment.getApplication().getPackageName();
        // The installed package's signature is written straight into the package manager's stored
        // info for this app.
        shadowOf(pm).getInternalMutablePackageInfo(name).signatures = new Signature[]{new Signature(installed)};
        File apk = new File(JYTApplication.getCurrentAppCachePath(), "jyt.apk");
        PackageInfo archive = new PackageInfo();
        archive.packageName = name;
        archive.signatures = new Signature[]{new Signature(downloaded)};
        // The archive info is registered under the path the download writes to, jyt.apk in the
        // app's cache path, so reading that file yields the downloaded signature.
        shadowOf(pm).setPackageArchiveInfo(apk.getAbsolutePath(), archive);
        return apk;
    }

    private static void download(LaunchActivity launch) {
        AlertDialog offer = offered(launch);
        AppHost.tap(offer.getButton(AlertDialog.BUTTON_POSITIVE));
        // The download is over once LaunchActivity finishes; settle follows so the install step
        // has run before the caller checks.
        AppHost.waitFor("the download to end", launch::isFinishing);
        AppHost.settle();
    }

    @Test
    public void newerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        File apk = signedAs("a1b2", "a1b2");
        // 100L << 20 is 104857600 bytes, 100 MiB, enough to pass the space check.
        freeSpace(100L << 20);
        LaunchActivity launch = offer("2", "1.0.0", 0);
        AlertDialog offer = offered(launch);
        // The b tags from offer are gone from the message as shown.
        assertEquals("修复问题", ((TextView) offer.findViewById(android.R.id.message)).getText().toString());
        assertEquals("以后再说", offer.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        download(launch);

        TextView percent = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.progressPcent);
        assertEquals("100%", percent.getText().toString());
        // The server serves the text it keeps under /files/app.apk, and the file written to disk
        // must hold the same bytes.
        byte[] served = server.store().data().getJSONObject("pages").getString("/files/app.apk").getBytes("UTF-8");
        assertEquals(new String(served, "UTF-8"), new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
        Intent install = shadowOf(launch).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer gets the file as a content URI under the app's own authority and the
        // external_cache root, not as a file path, with read permission granted by the flag below.
        assertEquals("content://com.obvelio.jyt_s/external_cache/jyt.apk", install.getData().toString());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // app_upgrade_clean reads false once the install has been handed over.
        assertFalse((Boolean) SPUtils.get(launch, "app_upgrade_clean", true));
    }

    @Test
    public void updateIsOfferedByVersionCodeThenByVersionName() {
        // These cases imply the installed app is code 1 with name 1.0.0. A higher code is offered
        // even with the lower name 0.0.1. With an equal code, a higher name such as 1.0.1 or 1.1.0
        // is offered, but the same name is not. A lower code, or the code x that is not a number,
        // is never offered, whatever the name.
        assertTrue(offered(offer("2", "0.0.1", 0)) != null);
        assertTrue(offered(offer("1", "1.0.1", 0)) != null);
        assertTrue(offered(offer("1", "1.1.0", 0)) != null);
        assertNull(offered(offer("1", "1.0.0", 0)));
        assertNull(offered(offer("0", "9.9.9", 0)));
        assertNull(offered(offer("x", "1.0.1", 0)));
    }

    @Test
    public void laterOnlyWhenTheUpdateIsNotForced() {
        AlertDialog forced = offered(offer("2", "1.0.0", 1));
        // A forced update hides the later button, so the user cannot skip it.
        assertFalse(forced.getButton(AlertDialog.BUTTON_NEGATIVE).isShown());

        LaunchActivity launch = offer("2", "1.0.0", 0);
        AppHost.tap(offered(launch).getButton(AlertDialog.BUTTON_NEGATIVE));
        // Tapping later on an update that is not forced lets the start go on to the next screen.
        AppHost.waitFor("the next screen", () -> shadowOf(launch).peekNextStartedActivity() != null);
    }

    @Test
    public void noVersionAnswerReportsAnErrorAndStays() {
        synchronized (server.store()) {
            // With no version record the check gets no answer; the start shows the network error
            // toast and stays put.
            server.store().list("versions").clear();
        }
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        AppHost.waitFor("the error toast", () -> "网络连接异常,请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        // Settling after the toast lets any late screen start happen before the assertion looks
        // for one.
        AppHost.settle();
        assertNull(shadowOf(launch).getNextStartedActivity());
    }

    @Test
    public void aDownloadSignedOtherwiseIsDeletedAndNotInstalled() {
        // The downloaded file claims c3d4 while the installed app has a1b2.
        File apk = signedAs("a1b2", "c3d4");
        freeSpace(100L << 20);
        LaunchActivity launch = offer("2", "1.0.0", 0);
        download(launch);
        // The mismatched file is deleted, and no install intent is started.
        assertFalse(apk.exists());
        assertNull(shadowOf(launch).getNextStartedActivity());
    }

    @Test
    public void tooLittleFreeSpaceStopsTheDownload() {
        signedAs("a1b2", "a1b2");
        // With zero free blocks, agreeing raises a warning dialog instead of downloading, and
        // LaunchActivity does not finish.
        freeSpace(0);
        LaunchActivity launch = offer("2", "1.0.0", 0);
        AppHost.tap(offered(launch).getButton(AlertDialog.BUTTON_POSITIVE));
        AppHost.waitFor("the warning", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("存储空间不足"));
        AppHost.settle();
        assertFalse(launch.isFinishing());
        assertNull(shadowOf(launch).getNextStartedActivity());
    }
}
