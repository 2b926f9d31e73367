/*
 * Covers the first screens: the splash LaunchActivity, the guide pager and the choice between the
 * driver and trade sides. State passes through the login shared preferences (islogin, is_trade)
 * and the region tables that DBUtil stores on first start, so each test reads or edits these to
 * pick a route. Routing is checked by the class name of the next started activity. The server is
 * stopped where a start should either work offline or fail.
 */
package com.miterel.fortrts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.Button;

import com.miterel.fortrts.mylib.entity.Bill;
import com.miterel.fortrts.mylib.util.DBUtil;
import com.miterel.fortrts.ui.GuideActivity;
import com.miterel.fortrts.ui.LaunchActivity;
import com.miterel.fortrts.ui.LauncherChooseActivity;
import com.miterel.fortrts.ui.LoginActivity;
import com.miterel.fortrts.ui.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Splash, guide and start choice. */
public class StartTest extends AppTestBase {

    /**
     * This is the preferences file the screens read for islogin and is_trade; tests write it with
     * commit, which is synchronous, so the change is in place before the next launch.
     */
    private static SharedPreferences login() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("login", Context.MODE_PRIVATE);
    }

    @Test
    public void firstStartStoresRegionsThenShowsGuideAndLaterStartsSkipIt() {
        Context app = RuntimeEnvironment.getApplication();
        LaunchActivity splash = launch(LaunchActivity.class);
        // The first start has no stored regions, so it fetches them and then routes to the guide.
        assertEquals(GuideActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        List<Bill> provinces = DBUtil.getProvinces(app);
        // At least two entries at each level shows that the province, city and county tables were
        // all filled and linked by id.
        assertTrue(provinces.size() >= 2);
        List<Bill> cities = DBUtil.getCities(app, provinces.get(0).id);
        assertTrue(cities.size() >= 2);
        assertTrue(DBUtil.getCounties(app, cities.get(0).id).size() >= 2);

        // the next start reads the stored regions (no server needed) and goes to the driver login
        stopServer();
        LaunchActivity again = launch(LaunchActivity.class);
        assertEquals(LoginActivity.class.getName(), nextStarted(again).getComponent().getClassName());

        // Setting islogin to true switches the same start from the driver login to the main
        // screen.
        login().edit().putBoolean("islogin", true).commit();
        LaunchActivity loggedIn = launch(LaunchActivity.class);
        assertEquals(MainActivity.class.getName(), nextStarted(loggedIn).getComponent().getClassName());
    }

    @Test
    public void failedRegionRequestShowsToastAndCloses() {
        stopServer();
        LaunchActivity splash = launch(LaunchActivity.class);
        // The toast appears only after the request has failed, so the test waits for it instead of
        // asserting at once.
        waitFor(() -> "地址信息初始化失败".equals(ShadowToast.getTextOfLatestToast()));
        // Two seconds of settling gives any delayed route time to start before the test asserts
        // that none did.
        settle(2000);
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Null rather than empty shows that nothing was stored after the failure.
        assertNull(DBUtil.getProvinces(splash));
        assertTrue(splash.isFinishing()); // the next start asks again
    }

    @Test
    public void guidePagesLeadToDriverLogin() {
        GuideActivity guide = launch(GuideActivity.class);
        ViewGroup root = (ViewGroup) guide.findViewById(android.R.id.content);
        ViewPager pager = find(root, ViewPager.class);
        Button start = find(root, Button.class);
        // The guide has four pages, and the start button is clicked after moving to the last one,
        // index 3.
        assertEquals(4, pager.getAdapter().getCount());
        pager.setCurrentItem(3);
        start.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void startChoiceStoresSideAndRoutes() {
        LauncherChooseActivity choose = launch(LauncherChooseActivity.class);
        choose.findViewById(R.id.launcher_driver).performClick();
        // The driver choice stores is_trade 2 and opens the driver login; the trade choice stores
        // 1, opens MainActivity and finishes the chooser.
        assertEquals("2", login().getString("is_trade", null));
        assertEquals(LoginActivity.class.getName(), shadowOf(choose).getNextStartedActivity().getComponent().getClassName());

        choose = launch(LauncherChooseActivity.class);
        choose.findViewById(R.id.launcher_trade).performClick();
        assertEquals("1", login().getString("is_trade", null));
        Intent next = shadowOf(choose).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(choose.isFinishing());
    }
}
