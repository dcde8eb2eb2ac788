/*
 * Robolectric tests of the main screen: the bottom tabs and pager, the gates that refuse some
 * tabs, the reminder about unpaid fees, and the terminal chooser on the sign page. Setup starts a
 * backend, suppresses the reminder through the static notShowPay flag and switches location on.
 * Tests that need other settings change them before logging in. The package-visible helpers find
 * the pager's fragment and any shown dialog fragment by polling with AppHost.waitFor, so they
 * tolerate work that finishes after a tap returns.
 */
package com.obvelio.jyt_s.main;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.obvelio.jyt_s.AppHost;
import com.obvelio.jyt_s.JYTApplication;
import com.obvelio.jyt_s.R;
import com.obvelio.jyt_s.activity.MainActivity;
import com.obvelio.jyt_s.activity.ZygoteActivity;
import com.obvelio.jyt_s.fragment.main.LearnCarFragment;
import com.obvelio.jyt_s.fragment.main.MineFragment;
import com.obvelio.jyt_s.fragment.main.SignForSmallBeerFragment;
import com.obvelio.jyt_s.fragment.main.SignOutFragment;
import com.obvelio.jyt_s.fragment.user.MyTrainFragment;
import com.obvelio.jyt_s.utils.SPUtils;
import com.obvelio.jyt_s.view.NoScrollViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.function.Predicate;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen: tabs, their gates, the arrears reminder and the terminal chooser. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * alert compares with equals, so this text must match the dialog's message exactly.
     */
    private static final String REMINDER = "您有学车费用未支付，请联系驾校缴费。";
    private BackendServer server;

    @Before
    public void startBackend() {
        server = AppHost.backend();
        JYTApplication.notShowPay = true;
        location(true);
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /**
     * The location setting and the GPS provider are both set, so code that checks either one sees
     * the same state.
     */
    static void location(boolean on) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLocationEnabled(on);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
    }

    /** The fragment the pager shows at a page. */
    static Fragment page(MainActivity main, int item) {
        NoScrollViewPager pager = main.findViewById(R.id.viewpager);
        // The wait comes first because the pager may change pages only after the tap has returned.
        AppHost.waitFor("page " + item, () -> pager.getCurrentItem() == item);
        List<Fragment> fragments = main.getSupportFragmentManager().getFragments();
        // instantiateItem returns the fragment the adapter holds for that page, and finishUpdate
        // closes any transaction it opened. The contains check confirms the fragment is one the
        // manager already had.
        Object shown = pager.getAdapter().instantiateItem(pager, item);
        pager.getAdapter().finishUpdate(pager);
        assertTrue(fragments.contains(shown));
        return (Fragment) shown;
    }

    static String title(MainActivity main) {
        return ((TextView) main.findViewById(R.id.toolbar_title)).getText().toString();
    }

    /** The shown dialog that passes the check (other dialogs may be shown over it). */
    static Dialog shown(MainActivity activity, String what, Predicate<Dialog> check) {
        // A one-slot array carries the match out of the lambda.
        Dialog[] found = new Dialog[1];
        AppHost.waitFor(what, () -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                // Only dialogs owned by DialogFragments are searched, so a Dialog shown on its own
                // is never found here.
                Dialog d = f instanceof DialogFragment ? ((DialogFragment) f).getDialog() : null;
                if (d != null && d.isShowing() && check.test(d)) {
                    found[0] = d;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    static Dialog alert(MainActivity activity, String message) {
        return shown(activity, "a dialog saying " + message, d -> {
            TextView text = d.findViewById(android.R.id.message);
            return text != null && message.equals(text.getText().toString());
        });
    }

    static void press(Dialog dialog, int button) {
        ((AlertDialog) dialog).getButton(button).performClick();
        AppHost.settle();
    }

    @Test
    public void tabsSwitchPagesAndBackTwiceLeaves() {
        MainActivity main = AppHost.login();
        assertEquals("驾易通", title(main));
        assertTrue(((RadioButton) main.findViewById(R.id.bottom_train)).isChecked());
        assertTrue(page(main, 0) instanceof LearnCarFragment);

        AppHost.tap(main.findViewById(R.id.bottom_mine));
        assertTrue(page(main, 3) instanceof MineFragment);
        assertEquals("我的", title(main));
        AppHost.tap(main.findViewById(R.id.bottom_signout));
        assertTrue(page(main, 2) instanceof SignOutFragment);
        assertEquals("签到签退", title(main));
        AppHost.tap(main.findViewById(R.id.bottom_train));
        assertEquals(0, ((NoScrollViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());

        // The same up-event is sent twice. The first press only shows the toast, and the second
        // finishes the activity.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        main.onKeyUp(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyUp(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void tabsThatNeedALoginOrLocationRefuse() {
        MainActivity main = AppHost.login();
        NoScrollViewPager pager = main.findViewById(R.id.viewpager);

        // With location off, the sign tab shows a dialog instead of switching, and the train
        // button is checked again on page 0.
        location(false);
        AppHost.tap(main.findViewById(R.id.bottom_signout));
        alert(main, "请开启手机定位服务");
        assertEquals(0, pager.getCurrentItem());
        assertTrue(((RadioButton) main.findViewById(R.id.bottom_train)).isChecked());

        // After deleteUser, the business tab gives a login toast. Even with location back on, the
        // sign tab no longer leaves page 0.
        JYTApplication.deleteUser();
        AppHost.tap(main.findViewById(R.id.bottom_business));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(0, pager.getCurrentItem());
        location(true);
        AppHost.tap(main.findViewById(R.id.bottom_signout));
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void unpaidRecordsBringTheReminderUntilLater() {
        JYTApplication.notShowPay = false;
        MainActivity main = AppHost.login();
        // Here the reminder appears at login because notShowPay is false. The positive button
        // opens the records screen but leaves the flag false, so the reminder can come back.
        press(alert(main, REMINDER), DialogInterface.BUTTON_POSITIVE);
        Intent records = shadowOf(main).getNextStartedActivity();
        assertEquals(MyTrainFragment.class.getName(), records.getStringExtra(ZygoteActivity.CLASS_NAME));
        assertFalse(JYTApplication.notShowPay);

        // onResume is called by reflection to bring the reminder up again without rebuilding the
        // activity. The negative button then sets notShowPay, which silences the reminder.
        ReflectionHelpers.callInstanceMethod(main, "onResume");
        press(alert(main, REMINDER), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(JYTApplication.notShowPay);
    }

    @Test
    public void paidRecordsBringNoReminder() {
        JYTApplication.notShowPay = false;
        // Each record is marked paid (oderPayStatus 1) while the store's lock is held, before
        // login, so the reminder check finds nothing unpaid.
        synchronized (server.store()) {
            for (Object record : server.store().list("records")) {
                ((com.alibaba.fastjson.JSONObject) record).put("oderPayStatus", 1);
            }
        }
        MainActivity main = AppHost.login();
        AppHost.settle();
        // The reminder is looked up by its fragment tag, and null means no reminder dialog was
        // added.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("FragmentDialogUtil"));
    }

    @Test
    public void terminalChooserSwapsTheSignPage() {
        synchronized (server.store()) {
            // With deviceSignType 5, the chooser opens on the sign page with its standard button
            // gone.
            server.store().student(AppHost.STUDENT).put("deviceSignType", "5");
        }
        MainActivity main = AppHost.login();
        AppHost.tap(main.findViewById(R.id.bottom_signout));
        assertTrue(page(main, 2) instanceof SignOutFragment);
        Dialog chooser = shown(main, "the terminal chooser", d -> d.findViewById(R.id.btn_flagship) != null);
        assertEquals(View.GONE, chooser.findViewById(R.id.btn_standard).getVisibility());
        AppHost.tap(chooser.findViewById(R.id.btn_flagship));

        // Choosing flagship stores terminal 1 (2 is the default when unset) and clears
        // initChooseTerminal. Page 2 is then replaced by SignForSmallBeerFragment.
        assertEquals(1, SPUtils.get(main, "terminal", 2));
        assertFalse(JYTApplication.initChooseTerminal);
        assertTrue(page(main, 2) instanceof SignForSmallBeerFragment);
    }
}
