/*
 * Logs in, starts TestActivity and runs three presenters against it in turn, passing the activity
 * as both of the first two arguments. Results show only as messages TestActivity logs under the
 * cities tag, so each step waits until one of them holds the expected text.
 */
package com.obvelio.jyt_s;

import com.obvelio.jyt_s.presenter.CityPresenterImpl;
import com.obvelio.jyt_s.presenter.LoginPresenterImpl;
import com.obvelio.jyt_s.presenter.TrainDataPresenterImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import backend.BackendServer;

/** The developer test screen, started directly, with the presenters reporting to it. */
@RunWith(RobolectricTestRunner.class)
public class TestScreenTest {

    private BackendServer server;

    @Before
    public void startBackend() {
        server = AppHost.backend();
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /** TestActivity shows a result by logging it under "cities". */
    private static boolean shown(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("cities")) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void presentersLoadIntoTheTestScreen() {
        AppHost.login();
        TestActivity screen = Robolectric.buildActivity(TestActivity.class).setup().get();
        new CityPresenterImpl(screen, screen).loadData();
        AppHost.waitFor("the city list", () -> shown("示例市"));
        new TrainDataPresenterImpl(screen, screen, 2).loadData();
        AppHost.waitFor("the training data", () -> shown("moduleList"));
        // Clearing the log first means moduleList has to be logged again by the login presenter,
        // not matched from the training data presenter's earlier output.
        ShadowLog.clear();
        new LoginPresenterImpl(screen, screen, 2).loadData();
        AppHost.waitFor("the training data again", () -> shown("moduleList"));
    }
}
