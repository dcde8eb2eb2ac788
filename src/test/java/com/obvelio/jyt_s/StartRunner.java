/*
 * Walks the app's start from LaunchActivity to MainActivity in one test and saves a PNG of each
 * screen it reaches, numbered in the order taken. It taps agree on the agreement dialog and waits
 * for each welcome page's image before drawing it. It then taps start on the second page, logs in
 * with the seeded student and settles the main screen. Native graphics mode and the fixed 360 by
 * 640 dp xhdpi screen give the pictures real pixels and the same size on every run.
 */
package com.obvelio.jyt_s;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.obvelio.jyt_s.activity.LaunchActivity;
import com.obvelio.jyt_s.activity.MainActivity;
import com.obvelio.jyt_s.activity.WelcomeActivity;
import com.obvelio.jyt_s.activity.ZygoteActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import backend.BackendServer;

/**
 * The start of the app as its host runs it: LaunchActivity with the real JYTApplication against
 * the backend stand-in, through the agreement, the welcome pages and the login screen to the main
 * screen. Each screen it reaches is written as a PNG under target/screens/. Run it with the
 * README's start command; it is not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartRunner {

    private BackendServer server;
    /**
     * Numbers the PNGs; shot raises it before use, so the first file written is 01.
     */
    private int count;

    @Before
    public void startBackend() {
        server = AppHost.backend();
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    @Test
    public void run() throws IOException {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        Dialog agreement = AppHost.dialog(launch);
        shot("agreement", agreement.getWindow().getDecorView());
        AppHost.tap(agreement.findViewById(R.id.btn_agree));

        WelcomeActivity welcome = AppHost.next(launch, WelcomeActivity.class);
        ViewPager pager = welcome.findViewById(R.id.viewpager);
        // Drawing before the image has loaded would capture an empty page, so the shot waits for
        // the drawable.
        AppHost.waitFor("the first page's image", () -> ((ImageView) AppHost.shown(pager, R.id.iv_welcome)).getDrawable() != null);
        AppHost.settle();
        shot("welcome-1", welcome);
        // Passing false turns the page at once, without the smooth scroll, so the wait below
        // starts on a page already in place.
        pager.setCurrentItem(1, false);
        // The image is looked up in the start button's parent, which ties the check to the page
        // that carries the start button.
        AppHost.waitFor("the second page's image", () -> ((ImageView) ((View) AppHost.shown(pager, R.id.btn_welcome_start).getParent())
                .findViewById(R.id.iv_welcome)).getDrawable() != null);
        AppHost.settle();
        shot("welcome-2", welcome);
        AppHost.tap(AppHost.shown(pager, R.id.btn_welcome_start));

        ZygoteActivity login = AppHost.next(welcome, ZygoteActivity.class);
        shot("login", login);
        AppHost.typeLogin(login, AppHost.STUDENT, AppHost.PASSWORD);
        MainActivity main = AppHost.next(login, MainActivity.class);
        AppHost.settle();
        shot("main", main);
    }

    private void shot(String name, Activity activity) throws IOException {
        shot(name, activity.getWindow().getDecorView());
    }

    /** Draws the view as it stands and writes it as target/screens/NN-name.png. */
    private void shot(String name, View view) throws IOException {
        // A view not yet laid out has width 0, and a bitmap cannot be made at that size, so it is
        // measured and laid out to the full display first; the agreement dialog's decor view is
        // the case this covers.
        if (view.getWidth() == 0) {
            int w = view.getResources().getDisplayMetrics().widthPixels;
            int h = view.getResources().getDisplayMetrics().heightPixels;
            view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, w, h);
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // White goes down first so the parts the views leave transparent come out white in the
        // PNG.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        File dir = new File("target/screens");
        dir.mkdirs();
        // The names follow the order of the run: agreement 01, welcome-1 02, welcome-2 03, login
        // 04 and main 05, so the login screen is written as 04-login.png; %02d pads the number to
        // two digits.
        try (FileOutputStream out = new FileOutputStream(new File(dir, String.format("%02d-%s.png", ++count, name)))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
