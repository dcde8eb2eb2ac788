/*
 * Drives the main screen's learn-car, theory and Mine tabs under Robolectric against a backend
 * that each test gets from AppHost.backend() and stops afterwards. Each test logs in with
 * AppHost.login(), reaches a tab's fragment through MainScreenTest.page, and checks its rows,
 * loaded content or dialogs. It reads the Intents the activity started from Robolectric's shadow
 * to see which screen a tap opens. Some tests edit the backend store under its lock before or
 * after login so the app meets changed data. The row helper lays out a RecyclerView by hand so
 * that a row off screen gets a view holder.
 */
package com.obvelio.jyt_s.main;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.obvelio.jyt_s.AppHost;
import com.obvelio.jyt_s.JYTApplication;
import com.obvelio.jyt_s.R;
import com.obvelio.jyt_s.activity.CollZygoteActivity;
import com.obvelio.jyt_s.activity.MainActivity;
import com.obvelio.jyt_s.activity.ZygoteActivity;
import com.obvelio.jyt_s.bean.dataBean.Coach;
import com.obvelio.jyt_s.fragment.main.TrainFragment;
import com.obvelio.jyt_s.fragment.reservation.TechClassFragment;
import com.obvelio.jyt_s.fragment.school.SchoolFragment;
import com.obvelio.jyt_s.fragment.theorylearn.SubjectOneFragment;
import com.obvelio.jyt_s.fragment.user.LoginFragment;
import com.obvelio.jyt_s.fragment.user.MyTrainFragment;
import com.obvelio.jyt_s.fragment.user.SettingFragment;
import com.obvelio.jyt_s.umeng.NotificationActivity;
import com.obvelio.jyt_s.utils.FileUtils;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The learn-car, theory and Mine tabs. */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {

    /**
     * Set fresh in startBackend and stopped in stopBackend, so no server outlives the test that
     * started it.
     */
    private BackendServer server;

    @Before
    public void startBackend() {
        server = AppHost.backend();
        // Set before any screen opens, so every screen the test opens reads it already set.
        JYTApplication.notShowPay = true;
        // Granting both storage permissions up front means screens that check for them find them
        // granted rather than asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    @Test
    public void learnCarRowsBannerAndMyCoach() {
        MainActivity main = AppHost.login();
        View root = MainScreenTest.page(main, 0).getView();
        ListView rows = root.findViewById(R.id.lv_learncar);
        // The list fills asynchronously; the wait's label names the fifth row the my-coach row, so
        // the test can use index 4 for the coach only after the count reaches 5.
        AppHost.waitFor("the my-coach row", () -> rows.getAdapter().getCount() == 5);
        Banner banner = root.findViewById(R.id.banner);
        // The banner's first child is its ViewPager, and its adapter's page count is what is
        // asserted.
        assertEquals(3, ((android.support.v4.view.ViewPager) banner.getChildAt(0)).getAdapter().getCount());

        // Row 0 is clicked with a null view; the Intent it starts names SchoolFragment in
        // ZygoteActivity's CLASS_NAME extra.
        rows.performItemClick(null, 0, 0);
        assertEquals(SchoolFragment.class.getName(), shadowOf(main).getNextStartedActivity().getStringExtra(ZygoteActivity.CLASS_NAME));
        // The coach row is built by the adapter and that same view is clicked and later read, so
        // the click and the title check use one binding.
        View coachRow = rows.getAdapter().getView(4, null, rows);
        rows.performItemClick(coachRow, 4, 4);
        // getNextStartedActivity takes intents off the shadow's queue in order, so this is the
        // coach row's intent, the SchoolFragment one having been taken above.
        Intent coach = shadowOf(main).getNextStartedActivity();
        assertEquals(CollZygoteActivity.class.getName(), coach.getComponent().getClassName());
        assertEquals(TechClassFragment.class.getName(), coach.getStringExtra(CollZygoteActivity.CLASS_NAME));
        // The Coach serialized into the intent must carry the same name the row shows as its
        // title.
        assertEquals(((TextView) coachRow.findViewById(R.id.tv_item_learncar_title)).getText().toString(),
                ((Coach) coach.getSerializableExtra("coach")).getCoach_name());
    }

    @Test
    public void theoryTabLoadsThreeSubjectsAndSetsTheLimit() {
        // Set to true first, so reading false after the load shows the theory tab cleared it.
        JYTApplication.isLimited = true;
        MainActivity main = AppHost.login();
        AppHost.tap(main.findViewById(R.id.bottom_business));
        TrainFragment train = (TrainFragment) MainScreenTest.page(main, 1);
        // The subjects count as loaded once the progress view is gone and the content view is
        // visible.
        AppHost.waitFor("the subjects", () -> train.getView().findViewById(R.id.ll_progress).getVisibility() == View.GONE
                && train.getView().findViewById(R.id.ll_content).getVisibility() == View.VISIBLE);
        assertEquals(false, JYTApplication.isLimited);
        int grids = 0;
        // Each child of TrainFragment is cast to SubjectOneFragment, so a child of any other type
        // fails the test; each must report isSuccess and there must be exactly three.
        for (Fragment child : train.getChildFragmentManager().getFragments()) {
            SubjectOneFragment subject = (SubjectOneFragment) child;
            assertTrue(subject.isSuccess);
            grids++;
        }
        assertEquals(3, grids);
    }

    @Test
    public void theoryTabSignedInElsewhereLogsOut() {
        // The store is edited while holding its monitor, the same object the other tests lock when
        // they change it.
        synchronized (server.store()) {
            // Giving the student a deviceUuid other than this device's is the setup for the
            // signed-in-elsewhere alert checked below.
            server.store().student(AppHost.STUDENT).put("deviceUuid", "another-phone");
        }
        FileUtils.setFaceWorning(RuntimeEnvironment.getApplication(), false);
        MainActivity main = AppHost.login();
        AppHost.tap(main.findViewById(R.id.bottom_business));
        // Confirming the alert must finish MainActivity and start a ZygoteActivity holding
        // LoginFragment.
        MainScreenTest.press(MainScreenTest.alert(main, "您的账号已在其他设备登录，请重新登录"), DialogInterface.BUTTON_POSITIVE);
        assertTrue(main.isFinishing());
        assertEquals(LoginFragment.class.getName(), shadowOf(main).getNextStartedActivity().getStringExtra(ZygoteActivity.CLASS_NAME));
    }

    /**
     * Scrolling alone leaves no laid-out holder here, so each poll measures the list (a 0 spec is
     * UNSPECIFIED) and lays it out in a 480 by 2000 box until a holder exists for the position.
     * The view is looked up again after the wait, and callers call this again instead of keeping a
     * view, because a rebind can replace it.
     */
    private static View row(RecyclerView rows, int position) {
        rows.scrollToPosition(position);
        AppHost.waitFor("row " + position, () -> {
            rows.measure(0, 0);
            rows.layout(0, 0, 480, 2000);
            return rows.findViewHolderForAdapterPosition(position) != null;
        });
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void mineTabShowsTheUserRefreshedCoursesAndOpensRows() {
        MainActivity main = AppHost.login();
        // The first course is changed only after login, so a "20" reaching the app proves the Mine
        // tab fetched the courses again.
        synchronized (server.store()) {
            JSONObject course = (JSONObject) server.store().student(AppHost.STUDENT).getJSONArray("courses").get(0);
            course.put("totaltraintime", "20");
        }
        AppHost.tap(main.findViewById(R.id.bottom_mine));
        View root = MainScreenTest.page(main, 3).getView();
        // The header joins the user name and nickname with a blank line between them, and with a
        // user present the login/register link is hidden.
        assertEquals("用户名:李明\n\n昵称:小李", ((TextView) root.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals(View.GONE, root.findViewById(R.id.tv_login_register).getVisibility());
        // Waits on JYTApplication's user, not on a view, so the check is that the refreshed course
        // list replaced the one loaded at login.
        AppHost.waitFor("the refreshed courses", () -> "20".equals(JYTApplication.getUser_2().getCourseList().get(0).getTotaltraintime()));

        RecyclerView rows = root.findViewById(R.id.lv_mine);
        // Tapping row 0 expands its frame_content panel of hours.
        AppHost.tap(row(rows, 0).findViewById(R.id.item_mine));
        View hours = row(rows, 0).findViewById(R.id.frame_content);
        assertEquals(View.VISIBLE, hours.getVisibility());
        View first = hours.findViewById(R.id.iwt_1);
        // The audit state arrives later, so the lambda binds row 0 anew on every poll instead of
        // reading the earlier first view.
        AppHost.waitFor("the audit state", () -> "已审核(已上报)".equals(((TextView) row(rows, 0).findViewById(R.id.iwt_1).findViewById(R.id.tv4)).getText().toString()));
        // Looked up again because the earlier view may belong to a holder that has since been
        // rebound.
        first = row(rows, 0).findViewById(R.id.iwt_1);
        assertEquals("第一部分", ((TextView) first.findViewById(R.id.tv)).getText().toString());
        // tv1 shows the totaltraintime set to 20 in the store above.
        assertEquals("20学时", ((TextView) first.findViewById(R.id.tv1)).getText().toString());
        assertEquals("8学时", ((TextView) first.findViewById(R.id.tv2)).getText().toString());

        // Row 1 opens MyTrainFragment and row 4 opens NotificationActivity, each read from the
        // next started intent.
        AppHost.tap(row(rows, 1).findViewById(R.id.item_mine));
        assertEquals(MyTrainFragment.class.getName(), shadowOf(main).getNextStartedActivity().getStringExtra(ZygoteActivity.CLASS_NAME));
        AppHost.tap(row(rows, 4).findViewById(R.id.item_mine));
        assertEquals(NotificationActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mineTabLoggedOutOnlyOpensSettings() {
        MainActivity main = AppHost.login();
        // Deleting the user after login leaves MainActivity open while the app holds no user, so
        // the Mine tab shows the login/register link.
        JYTApplication.deleteUser();
        AppHost.tap(main.findViewById(R.id.bottom_mine));
        View root = MainScreenTest.page(main, 3).getView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_login_register).getVisibility());
        RecyclerView rows = root.findViewById(R.id.lv_mine);
        AppHost.tap(row(rows, 1).findViewById(R.id.item_mine));
        // With no user, row 1 only shows a toast: the next intent is either absent or has no
        // component.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        Intent none = shadowOf(main).getNextStartedActivity();
        assertTrue(none == null || none.getComponent() == null);
        // Row 6 is identified as the settings row by its left compound drawable, created from
        // icon_setting.
        assertEquals(R.mipmap.icon_setting, shadowOf(((TextView) row(rows, 6).findViewById(R.id.tv_item_mine)).getCompoundDrawables()[0]).getCreatedFromResId());
        AppHost.tap(row(rows, 6).findViewById(R.id.item_mine));
        assertEquals(SettingFragment.class.getName(), shadowOf(main).getNextStartedActivity().getStringExtra(ZygoteActivity.CLASS_NAME));
        // The login/register link opens LoginFragment in a ZygoteActivity.
        AppHost.tap(root.findViewById(R.id.tv_login_register));
        assertEquals(LoginFragment.class.getName(), shadowOf(main).getNextStartedActivity().getStringExtra(ZygoteActivity.CLASS_NAME));
    }
}
