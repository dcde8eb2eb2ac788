/*
 * Checks the profile screen reached from the Mine tab after login. It covers the user's details
 * the screen shows, a head picture taken by camera, cropped and uploaded, the nickname change and
 * the phone change. Native graphics mode lets real bitmaps be drawn, encoded and decoded.
 * Robolectric does not launch started activities, so those started for a result are built by hand
 * from their intents and their results are passed back with receiveResult.
 */
package com.obvelio.jyt_s.account;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.TextView;

import com.obvelio.jyt_s.AppHost;
import com.obvelio.jyt_s.JYTApplication;
import com.obvelio.jyt_s.R;
import com.obvelio.jyt_s.activity.CameraActivity;
import com.obvelio.jyt_s.activity.CropActivity;
import com.obvelio.jyt_s.activity.ZygoteActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Base64;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;

import static com.obvelio.jyt_s.account.Account.tapExpecting;
import static com.obvelio.jyt_s.account.Account.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile: head picture, nickname and phone. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest {

    private BackendServer server;

    @Before
    public void startBackend() {
        server = AppHost.backend();
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    @Test
    public void profileShowsTheUserAndUploadsACameraPhotoCropped() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ZygoteActivity info = Account.profile(AppHost.login());
        assertEquals("李明", ((TextView) info.findViewById(R.id.tv_info_name)).getText().toString());
        assertEquals("小李", ((TextView) info.findViewById(R.id.tv_nick_name)).getText().toString());
        assertEquals("13800000001", ((TextView) info.findViewById(R.id.tv_info_tel)).getText().toString());
        assertEquals("一次性收费", ((TextView) info.findViewById(R.id.tv_info_paymodel)).getText().toString());

        AppHost.tap(info.findViewById(R.id.rl_head));
        // The picture menu entries are found by their text; the gallery entry only starts a
        // GET_CONTENT picker for images, which is checked and left.
        AppHost.tap(Account.findText(info.getWindow().getDecorView(), "图库"));
        Intent gallery = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        assertEquals("image/*", gallery.getType());

        AppHost.tap(info.findViewById(R.id.rl_head));
        AppHost.tap(Account.findText(info.getWindow().getDecorView(), "拍照"));
        AppHost.settle();
        // The camera entry starts CameraActivity for a result; built from that intent, it asks in
        // turn for an image capture into a URI it supplies.
        ShadowActivity.IntentForResult cameraStart = shadowOf(info).getNextStartedActivityForResult();
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, cameraStart.intent).setup().get();
        Intent capture = shadowOf(camera).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // A red 400 by 300 picture is written as JPEG into that URI, playing the camera's output.
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFFFF0000);
        try (OutputStream out = camera.getContentResolver().openOutputStream((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The camera screen gets RESULT_OK for its capture, and its own result is then passed back
        // to the profile screen, which goes on to start the crop.
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
        shadowOf(info).receiveResult(cameraStart.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());

        ShadowActivity.IntentForResult cropStart = shadowOf(info).getNextStartedActivityForResult();
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, cropStart.intent).setup().get();
        AppHost.tap(crop.findViewById(R.id.bt_crop));
        Bitmap cropped = BitmapFactory.decodeFile(shadowOf(crop).getResultIntent().getData().getPath());
        // Cropping the 400 by 300 photo must give a 300 by 300 square.
        assertEquals(300, cropped.getWidth());
        assertEquals(300, cropped.getHeight());
        shadowOf(info).receiveResult(cropStart.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        // The upload runs in the background, so the test waits until the stored head url holds
        // /img/head/1001-, where 1001 is the student's res id.
        AppHost.waitFor("the new head stored", () -> JYTApplication.getUser_2().getHeadUrl().contains("/img/head/1001-"));

        String head = JYTApplication.getUser_2().getHeadUrl();
        // The app's url must equal the one the store builds from the student's headUrl.
        assertEquals(server.store().url(Account.student(server).getString("headUrl")), head);
        try (InputStream in = new URL(head).openStream()) {
            String stored = server.store().find("images", "path", new URL(head).getPath()).getString("data");
            // Fetching that url must return exactly the bytes the store keeps, Base64 encoded, for
            // that path.
            assertArrayEquals(Base64.getDecoder().decode(stored), readAll(in));
        }
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        // Reads one byte at a time until read returns -1 at the end of the stream.
        for (int b; (b = in.read()) >= 0; ) {
            out.write(b);
        }
        return out.toByteArray();
    }

    @Test
    public void nicknameIsStoredAndEmptyIsRefused() {
        ZygoteActivity info = Account.profile(AppHost.login());
        AppHost.tap(info.findViewById(R.id.rl_nickname));
        ZygoteActivity nick = AppHost.next(info, ZygoteActivity.class);
        // An empty nickname is refused; a filled one is stored in the app's user and on the
        // server, and the screen closes.
        tapExpecting(nick.findViewById(R.id.btn_sure), "昵称不能为空");
        type(nick, R.id.et_nick, "新昵称");
        AppHost.tap(nick.findViewById(R.id.btn_sure));
        AppHost.waitFor("the nickname stored", () -> "新昵称".equals(JYTApplication.getUser_2().getNickName()));
        assertEquals("新昵称", Account.student(server).getString("nickName"));
        assertTrue(nick.isFinishing());
    }

    @Test
    public void phoneChangeNeedsThePasswordAndTheIssuedCode() {
        ZygoteActivity info = Account.profile(AppHost.login());
        AppHost.tap(info.findViewById(R.id.rl_phone));
        // Changing the phone asks for the password in a dialog first; after a wrong one the dialog
        // must be opened again for the right one.
        Dialog check = AppHost.dialog(info);
        ((TextView) check.findViewById(R.id.et_pwd)).setText("wrong1");
        tapExpecting(((AlertDialog) check).getButton(Dialog.BUTTON_POSITIVE), "密码错误");
        AppHost.tap(info.findViewById(R.id.rl_phone));
        check = AppHost.dialog(info);
        ((TextView) check.findViewById(R.id.et_pwd)).setText(AppHost.PASSWORD);
        AppHost.tap(((AlertDialog) check).getButton(Dialog.BUTTON_POSITIVE));
        ZygoteActivity tel = AppHost.next(info, ZygoteActivity.class);

        tapExpecting(tel.findViewById(R.id.tv_register_sendcode), "手机不能为空");
        type(tel, R.id.et_commit_tel, "13912345678");
        Button send = tel.findViewById(R.id.tv_register_sendcode);
        AppHost.tap(send);
        // Sending the code disables the button and starts the countdown at 60s; uptime is noted at
        // that moment so the end can be timed from it.
        AppHost.waitFor("the countdown", () -> !send.isEnabled());
        long countdownStart = SystemClock.uptimeMillis();
        assertEquals("60s", send.getText().toString());
        tapExpecting(tel.findViewById(R.id.tv_tel_commit), "验证码不能为空");
        type(tel, R.id.et_register_code, "wrong");
        tapExpecting(tel.findViewById(R.id.tv_tel_commit), "验证码错误");
        // The right code is read from the server's verifyCodes record for that phone.
        type(tel, R.id.et_register_code, server.store().find("verifyCodes", "phone", "13912345678").getString("code"));
        tapExpecting(tel.findViewById(R.id.tv_tel_commit), "修改手机号码成功");
        assertEquals("13912345678", JYTApplication.getUser_2().getPhone());
        assertEquals("13912345678", Account.student(server).getString("phone"));

        // The main looper runs until 59 seconds after the countdown began; if 300 ms have passed
        // since countdownStart it idles 58700 ms, and the button is still off. Two more seconds,
        // 61 in all, bring it back on with its first text.
        ShadowLooper.idleMainLooper(countdownStart + 59000 - SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS);
        assertFalse(send.isEnabled());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(send.isEnabled());
        assertEquals("获取验证码", send.getText().toString());
    }
}
