/*
 * Exercises the driver main screen and what it opens: tabs, home, transport list, mine page, car
 * choice, password change, the invoice list and the background services. Most tests start from
 * DriverLoginTest.loginDriver, which logs in and returns the running DriverMainActivity with its
 * mine tab loaded. tab clicks a bottom button and waits for the matching fragment in
 * R.id.main_fragment; rows and row read lists through their adapters, some of them wrapped with a
 * header and footer. Server state is read or reset through server(), and Robolectric's shadows
 * stand in for services, the location manager and dialogs.
 */
package com.miterel.fortrts;

import static com.miterel.fortrts.DriverLoginTest.loginDriver;
import static com.miterel.fortrts.DriverLoginTest.opened;
import static com.miterel.fortrts.DriverLoginTest.prefs;
import static com.miterel.fortrts.DriverLoginTest.submitLogin;
import static com.miterel.fortrts.DriverLoginTest.text;
import static com.miterel.fortrts.DriverLoginTest.toastAfter;
import static com.miterel.fortrts.DriverLoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.forlink.common.entity.CarBean;
import com.miterel.fortrts.application.BaseApplication;
import com.miterel.fortrts.application.Constants;
import com.miterel.fortrts.service.DaemonService;
import com.miterel.fortrts.service.GpsBackService;
import com.miterel.fortrts.service.PlayerMusicService;
import com.miterel.fortrts.ui.DriverMainActivity;
import com.miterel.fortrts.ui.LoginActivity;
import com.miterel.fortrts.ui.MainActivity;
import com.miterel.fortrts.ui.index.IndexFragment;
import com.miterel.fortrts.ui.mine.AboutActivity;
import com.miterel.fortrts.ui.mine.AnlianTicketActivity;
import com.miterel.fortrts.ui.mine.CarSelectActivity;
import com.miterel.fortrts.ui.mine.PasswordActivity;
import com.miterel.fortrts.ui.transport.TransportFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Driver main, home, transport list, mine, about, password, car choice, ALCT invoices, GPS, services. */
public class DriverMainTest extends AppTestBase {

    /**
     * Tab fragments are swapped asynchronously, so the wait on the fragment class is what makes
     * the returned container show that tab.
     */
    private static View tab(DriverMainActivity main, int tab, Class<?> fragment) {
        main.findViewById(tab).performClick();
        waitFor(() -> fragment.isInstance(main.getSupportFragmentManager().findFragmentById(R.id.main_fragment)));
        return main.findViewById(R.id.main_fragment);
    }

    /** Data rows of a list with a header and a footer (-1: no data set yet); row(list, i) is data row i. */
    private static int rows(ListView list) {
        // Counting the wrapped adapter leaves out header and footer; -1 means the data never
        // arrived at all, as in alctRegisterFailureLeavesListUnloaded.
        return list.getAdapter() == null ? -1 : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    /**
     * Positions are those of the adapter set on the list: with a header, data starts at 1 and four
     * rows put the footer at 5; a list without one, as in the car choice, starts at 0.
     */
    private static View row(ListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    @Test
    public void autoLoginShowsTabsAndReportsInTransitTaskToAlct() {
        DriverMainActivity main = loginDriver().get();
        assertEquals("李师傅", text(main.findViewById(R.id.tv_name))); // the mine tab
        // task 9001 needs an invoice: once the driver is registered with ALCT, its invoices answer
        Request invoices = new Request.Builder().url(Constants.ALCT_URL + "/invoices").post(RequestBody.create(MediaType.parse("application/json"),
                "{\"driverIdentity\":\"210102199001011234\",\"pageSize\":1,\"pageNo\":1}")).build();
        // Polls the invoice service directly until it answers "code":"0" for this driver's
        // identity number, which happens only after the app has registered the driver there.
        waitFor(() -> {
            try (Response r = new OkHttpClient().newCall(invoices).execute()) {
                return r.body().string().contains("\"code\":\"0\"");
            }
        });
        tab(main, R.id.index_rb, IndexFragment.class);
        tab(main, R.id.center_rb, TransportFragment.class);
        // The trade button leaves the driver side, as tv_right does on the login screen.
        main.findViewById(R.id.trade_rb).performClick();
        assertEquals(MainActivity.class.getName(), opened(main));
        assertEquals("1", prefs().getString("is_trade", ""));
    }

    @Test
    public void rejectedSavedLoginGoesBackToLogin() {
        // Seeds a saved login the server will reject, so the main screen's automatic login fails.
        prefs().edit().putString("username", "13800000001").putString("password", "000000").putBoolean("islogin", true).commit();
        DriverMainActivity main = launch(DriverMainActivity.class);
        // A rejected saved login sends the user to the login screen, clears islogin and closes the
        // main screen.
        assertEquals(LoginActivity.class.getName(), opened(main));
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs().getBoolean("islogin", true));
        assertTrue(main.isFinishing());
    }

    @Test
    public void homeShowsInTransitTaskAndTheChosenCar() {
        ActivityController<DriverMainActivity> controller = loginDriver();
        DriverMainActivity main = controller.get();
        View home = tab(main, R.id.index_rb, IndexFragment.class);
        // Task details arrive after the tab shows, so the wait targets one known line before the
        // full set is compared.
        waitFor(() -> texts(home).contains("货物：螺纹钢"));
        assertTrue(texts(home).containsAll(Arrays.asList("当前车辆：未选择", "辽宁省沈阳市和平区南京北街1号 → 山东省济南市历下区泉城路2号",
                "发货人：张经理 13911110001", "收货人：刘经理 13922220002", "重量：30吨", "状态：在途")));

        main.findViewById(R.id.tv_select_car).performClick();
        // The main screen is paused while the car screen is in front and resumed after, so the
        // home text is checked after a resume.
        controller.pause();
        CarSelectActivity cars = (CarSelectActivity) follow(nextStarted(main));
        ListView list = cars.findViewById(R.id.lv_car);
        waitFor(() -> list.getAdapter() != null);
        // Only the driver's two bound cars are listed; this list has no header, so rows start at
        // 0.
        assertEquals(2, list.getAdapter().getCount()); // the bound cars only
        assertEquals("辽B67890", text(row(list, 1).findViewById(R.id.tv_car_no)));
        row(list, 1).findViewById(R.id.check).performClick();
        // Confirming finishes the car screen without starting anything else; the choice shows on
        // home after the resume.
        cars.findViewById(R.id.tv_right).performClick();
        assertTrue(cars.isFinishing());
        assertNull(shadowOf(cars).getNextStartedActivity());
        controller.resume();
        assertTrue(texts(home).contains("当前车辆：辽B67890"));
    }

    @Test
    public void carChoiceKeepsAtMostOneCarChecked() {
        loginDriver();
        CarSelectActivity cars = launch(CarSelectActivity.class);
        ListView list = cars.findViewById(R.id.lv_car);
        waitFor(() -> list.getAdapter() != null);
        View second = row(list, 1);
        row(list, 0).findViewById(R.id.check).performClick();
        second.findViewById(R.id.check).performClick();
        // Checking a second car unchecks the first, so at most one is checked at a time.
        assertFalse(((CarBean) list.getAdapter().getItem(0)).ischeck);
        assertTrue(((CarBean) list.getAdapter().getItem(1)).ischeck);
        second.findViewById(R.id.check).performClick();
        // Clicking the checked car again leaves none checked.
        assertFalse(((CarBean) list.getAdapter().getItem(1)).ischeck);
        // Confirming with none checked is refused and no car is stored in BaseApplication.carBean.
        assertEquals("请选中一辆车", toastAfter(() -> cars.findViewById(R.id.tv_right).performClick()));
        assertFalse(cars.isFinishing());
        assertNull(BaseApplication.carBean);
    }

    @Test
    public void alctInvoicesListAndConfirmOne() {
        DriverMainActivity main = loginDriver().get();
        tab(main, R.id.index_rb, IndexFragment.class).findViewById(R.id.tv_ticket).performClick();
        // tv_ticket on the home tab opens the invoice list.
        ListView list = follow(nextStarted(main)).findViewById(R.id.anlian_list);
        // Four invoices come from the seeded server.
        waitFor(() -> rows(list) == 4);
        View first = row(list, 1);
        assertEquals("B2024030001", text(first.findViewById(R.id.anlian_number)));
        // Confirming the first invoice toasts success, and the list reloads without it: four rows
        // become three and the next number moves up.
        assertEquals("开票成功", toastAfter(() -> first.findViewById(R.id.anlian_choose).performClick()));
        waitFor(() -> rows(list) == 3);
        assertEquals("B2024030002", text(row(list, 1).findViewById(R.id.anlian_number)));
    }

    @Test
    public void alctRegisterFailureLeavesListUnloaded() {
        loginDriver();
        // Replacing the identity number after login makes the invoice service registration fail.
        BaseApplication.driverLoginReceive.driver.idCard = "110101200001010000"; // a driver ALCT does not know
        AnlianTicketActivity anlian = launch(AnlianTicketActivity.class);
        // No adapter ever appears, so the test waits a fixed time and then checks that the list is
        // still -1.
        settle(1500);
        assertEquals(-1, rows(anlian.findViewById(R.id.anlian_list)));
    }

    @Test
    public void transportListShowsTheDriversTasks() {
        ListView list = tab(loginDriver().get(), R.id.center_rb, TransportFragment.class).findViewById(R.id.transport_list);
        // Four tasks, fewer than a page, so the footer at position 5 stays hidden.
        waitFor(() -> rows(list) == 4);
        assertEquals(Arrays.asList("运单号：DVR202403049004", "货物：棉花", "客户：沈阳顺达物流有限公司", "山东省青岛市市南区 → 辽宁省大连市中山区"),
                texts(row(list, 1)));
        assertEquals(View.GONE, row(list, 5).getVisibility()); // less than a page: no "load more"
    }

    @Test
    public void endedSessionLeadsBackToLogin() {
        DriverMainActivity main = loginDriver().get();
        // Resetting forgets every session, so the next request made with the old session fails.
        server().reset(); // the server forgets every session
        // The tab click sends such a request; the failure toasts and returns to the login screen.
        assertEquals("登录已失效，请重新登录", toastAfter(() -> main.findViewById(R.id.center_rb).performClick()));
        assertEquals(LoginActivity.class.getName(), opened(main));
    }

    @Test
    public void gpsServiceReportsPositions() {
        Application app = RuntimeEnvironment.getApplication();
        // Re-delivering the main screen's intent with index "0" makes it start GpsBackService.
        loginDriver().newIntent(new Intent().putExtra("index", "0")); // starts GpsBackService
        Intent started;
        // Other services may be started first, so the queue is drained until the GPS one turns up.
        while (!(started = shadowOf(app).getNextStartedService()).getComponent().getClassName().equals(GpsBackService.class.getName())) {
        }
        // Robolectric does not run started services, so the service is built from the captured
        // intent and given a start command by hand.
        ServiceController<GpsBackService> gps = Robolectric.buildService(GpsBackService.class, started).create().startCommand(0, 1);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(41.8);
        location.setLongitude(123.43);
        location.setTime(System.currentTimeMillis());
        // Delivers the fix to location listeners registered with the shadow location manager.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        waitFor(() -> server().positions().size() == 1);
        Map<String, String> position = server().positions().get(0);
        // The server stores exactly one position with these coordinates, the driver session value
        // "201" and an empty dvrId.
        assertEquals(Arrays.asList("41.8", "123.43", "201", ""), Arrays.asList(position.get("latitude"), position.get("longitude"),
                position.get("session_driver"), position.get("dvrId")));
        gps.destroy();
    }

    /** The class names of the services started (or stopped) since the last call. */
    private static List<String> services(boolean started) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        List<String> out = new ArrayList<>();
        // Each call drains Robolectric's queue, so a second call only sees services started or
        // stopped after the first.
        for (Intent i; (i = started ? app.getNextStartedService() : app.getNextStoppedService()) != null; ) {
            out.add(i.getComponent().getClassName());
        }
        return out;
    }

    @Test
    public void keepAliveServicesStartWithDriverMainAndStopWithIt() {
        ActivityController<DriverMainActivity> main = loginDriver();
        // The ticket service's worker thread is read by reflection from the instance loginDriver
        // registered, and must be running.
        waitFor(() -> ReflectionHelpers.getField(DriverLoginTest.ticketService, "ticketThread") != null);
        assertTrue(((Thread) ReflectionHelpers.getField(DriverLoginTest.ticketService, "ticketThread")).isAlive());
        List<String> keepAlive = Arrays.asList(PlayerMusicService.class.getName(), DaemonService.class.getName());
        // Both keep-alive services start with the driver main screen.
        assertTrue(services(true).containsAll(keepAlive));
        main.destroy();
        // Destroying the screen unbinds the one bound service.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().size()); // TickrtService
        // The keep-alive services stop in the same order as listed, and nothing else is stopped.
        assertEquals(keepAlive, services(false));
    }

    @Test
    public void mineShowsProfileVersionWebPageAndAsksBeforeLogout() {
        DriverMainActivity main = loginDriver().get();
        View mine = main.findViewById(R.id.main_fragment);
        // The version notice comes from the server's update check, so it is waited for before the
        // profile lines are checked.
        waitFor(() -> texts(mine).contains("检测到新版本1.1，请及时更新"));
        assertTrue(texts(mine).containsAll(Arrays.asList("李师傅", "13800000001", "辽A12345", "状态：运输中")));
        main.findViewById(R.id.lay_system_update).performClick();
        // Tapping system update opens a dialog titled with the new version.
        assertEquals("发现新版本1.1", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        main.findViewById(R.id.tv_transportation_aspiration).performClick();
        WebView web = follow(nextStarted(main)).findViewById(R.id.wv1);
        // The page URL is SERVICE_URL plus a fixed path with the current session id appended.
        assertEquals(Constants.SERVICE_URL + "/gzql/logistics/h5/driver/driver_desire/show_driver_desire.shtml?sessionid="
                + BaseApplication.driverLoginReceive.sessionid, shadowOf(web).getLastLoadedUrl());

        main.findViewById(R.id.tv_cancle).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否退出当前账号？", shadowOf(ask).getMessage().toString());
        // The negative button keeps the user logged in.
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Dismissal is posted to the main looper, so it is idled before checking the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ask.isShowing());
        assertTrue(prefs().getBoolean("islogin", false));
    }

    @Test
    public void aboutShowsTextAndLogo() {
        DriverMainActivity main = loginDriver().get();
        main.findViewById(R.id.tv_about).performClick();
        AboutActivity about = (AboutActivity) follow(nextStarted(main));
        // The about text and logo are both loaded from the server, hence the waits.
        waitFor(() -> text(about.findViewById(R.id.content)).contains("客服电话：024-88886666"));
        waitFor(() -> ((ImageView) about.findViewById(R.id.img_log)).getDrawable() != null); // the server's logo
    }

    @Test
    public void passwordChangeIsKeptByTheServer() {
        DriverMainActivity main = loginDriver().get();
        main.findViewById(R.id.tv_password_modificationn).performClick();
        PasswordActivity password = (PasswordActivity) follow(nextStarted(main));
        type(password, R.id.edt_old, "123456");
        type(password, R.id.edt_new, "654321");
        type(password, R.id.edt_sure, "654321");
        // A successful change finishes the screen and saves the new password in prefs.
        assertEquals("密码修改成功", toastAfter(() -> password.findViewById(R.id.tv_sure).performClick()));
        assertTrue(password.isFinishing());
        assertEquals("654321", prefs().getString("password", ""));
        // A fresh login with the new password reaches the driver main screen, so the server kept
        // it too.
        assertEquals(DriverMainActivity.class.getName(), opened(submitLogin("13800000001", "654321")));
    }

    @Test
    public void passwordChecksItsFieldsInOrder() {
        loginDriver();
        PasswordActivity password = launch(PasswordActivity.class);
        View sure = password.findViewById(R.id.tv_sure);
        // Old, new and confirm are checked in that order; a mismatch between new and confirm is
        // reported last, and the screen stays open.
        assertEquals("原密码不能为空", toastAfter(sure::performClick));
        type(password, R.id.edt_old, "123456");
        assertEquals("新密码不能为空", toastAfter(sure::performClick));
        type(password, R.id.edt_new, "654321");
        assertEquals("确认密码不能为空", toastAfter(sure::performClick));
        type(password, R.id.edt_sure, "654322");
        assertEquals("新密码与确认密码不同，请修改", toastAfter(sure::performClick));
        assertFalse(password.isFinishing());
    }
}
