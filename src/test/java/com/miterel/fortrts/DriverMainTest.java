package com.miterel.fortrts;

import static com.miterel.fortrts.DriverLoginTest.loginDriver;
import static com.miterel.fortrts.DriverLoginTest.prefs;
import static com.miterel.fortrts.DriverLoginTest.toastAfter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.forlink.common.entity.CarBean;
import com.miterel.fortrts.application.BaseApplication;
import com.miterel.fortrts.application.Constants;
import com.miterel.fortrts.mylib.popupwindow.XListView;
import com.miterel.fortrts.service.DaemonService;
import com.miterel.fortrts.service.GpsBackService;
import com.miterel.fortrts.service.PlayerMusicService;
import com.miterel.fortrts.ui.DriverMainActivity;
import com.miterel.fortrts.ui.LoginActivity;
import com.miterel.fortrts.ui.MainActivity;
import com.miterel.fortrts.ui.index.IndexFragment;
import com.miterel.fortrts.ui.mine.AnlianTicketActivity;
import com.miterel.fortrts.ui.mine.CarSelectActivity;
import com.miterel.fortrts.ui.mine.MineFragment;
import com.miterel.fortrts.ui.transport.TransportFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** J6 driver main, J7 home, J9 transport list, J13 car choice, J14 ALCT invoices, J15 GPS, J16 keep-alive services. */
public class DriverMainTest extends AppTestBase {

    private static View tab(DriverMainActivity main, int tab, Class<?> fragment) {
        main.findViewById(tab).performClick();
        waitFor(() -> fragment.isInstance(main.getSupportFragmentManager().findFragmentById(R.id.main_fragment)));
        return main.findViewById(R.id.main_fragment);
    }

    private static int rows(ListView list) {
        return list.getAdapter() == null ? -1 : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    @Test
    public void autoLoginBuildsTabsAndReportsInTransitTaskToAlct() throws Exception {
        DriverMainActivity main = loginDriver("13800000001", "123456").get();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_fragment) instanceof MineFragment);
        // task 9001 needs an invoice: the driver is registered with ALCT, whose invoices now answer
        String body = "{\"driverIdentity\":\"210102199001011234\",\"pageSize\":1,\"pageNo\":1}";
        Request invoices = new Request.Builder().url(Constants.ALCT_URL + "/invoices")
                .post(RequestBody.create(MediaType.parse("application/json"), body)).build();
        waitFor(() -> {
            try (Response r = new OkHttpClient().newCall(invoices).execute()) {
                return r.body().string().contains("\"code\":\"0\"");
            }
        });
        tab(main, R.id.index_rb, IndexFragment.class);
        tab(main, R.id.center_rb, TransportFragment.class);
        main.findViewById(R.id.trade_rb).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        assertEquals("1", prefs().getString("is_trade", ""));
    }

    @Test
    public void rejectedSavedLoginGoesBackToLogin() {
        prefs().edit().putString("username", "13800000001").putString("password", "000000").putBoolean("islogin", true).commit();
        DriverMainActivity main = launch(DriverMainActivity.class);
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs().getBoolean("islogin", true));
        assertTrue(main.isFinishing());
    }

    @Test
    public void homeShowsInTransitTaskAndTheChosenCar() {
        ActivityController<DriverMainActivity> controller = loginDriver("13800000001", "123456");
        DriverMainActivity main = controller.get();
        View home = tab(main, R.id.index_rb, IndexFragment.class);
        waitFor(() -> texts(home).contains("货物：螺纹钢"));
        assertTrue(texts(home).containsAll(Arrays.asList("当前车辆：未选择", "辽宁省沈阳市和平区南京北街1号 → 山东省济南市历下区泉城路2号",
                "发货人：张经理 13911110001", "收货人：刘经理 13922220002", "重量：30吨", "状态：在途")));

        main.findViewById(R.id.tv_select_car).performClick();
        controller.pause();
        CarSelectActivity cars = (CarSelectActivity) follow(nextStarted(main));
        ListView list = cars.findViewById(R.id.lv_car);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("辽B67890", ((TextView) second.findViewById(R.id.tv_car_no)).getText().toString());
        second.findViewById(R.id.check).performClick();
        cars.findViewById(R.id.tv_right).performClick();
        assertTrue(cars.isFinishing());
        assertNull(shadowOf(cars).getNextStartedActivity());
        controller.resume();
        assertTrue(texts(home).contains("当前车辆：辽B67890"));
    }

    @Test
    public void carChoiceKeepsAtMostOneCarChecked() {
        loginDriver("13800000001", "123456");
        CarSelectActivity cars = launch(CarSelectActivity.class);
        ListView list = cars.findViewById(R.id.lv_car);
        waitFor(() -> list.getAdapter() != null);
        View first = list.getAdapter().getView(0, null, list), second = list.getAdapter().getView(1, null, list);
        first.findViewById(R.id.check).performClick();
        second.findViewById(R.id.check).performClick();
        assertFalse(((CarBean) list.getAdapter().getItem(0)).ischeck);
        assertTrue(((CarBean) list.getAdapter().getItem(1)).ischeck);
        second.findViewById(R.id.check).performClick();
        assertFalse(((CarBean) list.getAdapter().getItem(1)).ischeck);
        assertEquals("请选中一辆车", toastAfter(() -> cars.findViewById(R.id.tv_right).performClick()));
        assertFalse(cars.isFinishing());
        assertNull(BaseApplication.carBean);
    }

    @Test
    public void alctInvoicesListAndConfirmOne() {
        DriverMainActivity main = loginDriver("13800000001", "123456").get();
        tab(main, R.id.index_rb, IndexFragment.class);
        main.findViewById(R.id.tv_ticket).performClick();
        AnlianTicketActivity anlian = (AnlianTicketActivity) follow(nextStarted(main));
        XListView list = anlian.findViewById(R.id.anlian_list);
        waitFor(() -> rows(list) == 4);
        View first = list.getAdapter().getView(1, null, list);
        assertEquals("B2024030001", ((TextView) first.findViewById(R.id.anlian_number)).getText().toString());
        assertEquals("开票成功", toastAfter(() -> first.findViewById(R.id.anlian_choose).performClick()));
        waitFor(() -> rows(list) == 3);
        assertEquals("B2024030002", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.anlian_number)).getText().toString());
    }

    @Test
    public void alctRegisterFailureLeavesListUnloaded() {
        loginDriver("13800000001", "123456");
        BaseApplication.driverLoginReceive.driver.idCard = "110101200001010000"; // a driver ALCT does not know
        AnlianTicketActivity anlian = launch(AnlianTicketActivity.class);
        settle(1500);
        assertEquals(-1, rows(anlian.findViewById(R.id.anlian_list)));
    }

    @Test
    public void transportListShowsTheDriversTasks() {
        DriverMainActivity main = loginDriver("13800000001", "123456").get();
        View page = tab(main, R.id.center_rb, TransportFragment.class);
        XListView list = page.findViewById(R.id.transport_list);
        waitFor(() -> rows(list) == 4);
        assertEquals(Arrays.asList("运单号：DVR202403049004", "货物：棉花", "客户：沈阳顺达物流有限公司", "山东省青岛市市南区 → 辽宁省大连市中山区"),
                texts(list.getAdapter().getView(1, null, list)));
        assertEquals(View.GONE, list.getAdapter().getView(5, null, list).getVisibility()); // less than a page: no "load more"
    }

    @Test
    public void endedSessionLeadsBackToLogin() {
        DriverMainActivity main = loginDriver("13800000001", "123456").get();
        server().reset(); // the server forgets every session
        assertEquals("登录已失效，请重新登录", toastAfter(() -> main.findViewById(R.id.center_rb).performClick()));
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void gpsServiceReportsPositions() {
        ActivityController<DriverMainActivity> main = loginDriver("13800000001", "123456");
        main.newIntent(new Intent().putExtra("index", "0"));
        Intent started;
        do {
            started = shadowOf(main.get()).getNextStartedService();
        } while (!started.getComponent().getClassName().equals(GpsBackService.class.getName()));
        ServiceController<GpsBackService> gps = Robolectric.buildService(GpsBackService.class, started).create().startCommand(0, 1);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(41.8);
        location.setLongitude(123.43);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        waitFor(() -> server().positions().size() == 1);
        Map<String, String> position = server().positions().get(0);
        assertEquals("41.8", position.get("latitude"));
        assertEquals("123.43", position.get("longitude"));
        assertEquals("201", position.get("session_driver"));
        assertEquals("", position.get("dvrId"));
        gps.destroy();
    }

    @Test
    public void keepAliveServicesRunAndStopCleanly() throws Exception {
        ActivityController<DriverMainActivity> main = loginDriver("13800000001", "123456");
        waitFor(() -> ReflectionHelpers.getField(DriverLoginTest.ticketService, "ticketThread") != null);
        Thread ticket = ReflectionHelpers.getField(DriverLoginTest.ticketService, "ticketThread");
        assertTrue(ticket.isAlive());
        main.destroy();
        DriverLoginTest.ticketService.onDestroy(); // the system destroys the service once it is unbound
        ticket.join(3000);
        assertFalse(ticket.isAlive());

        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(50, 0));
        ServiceController<PlayerMusicService> music = Robolectric.buildService(PlayerMusicService.class).create().startCommand(0, 1);
        MediaPlayer player = ReflectionHelpers.getField(music.get(), "mediaPlayer");
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());
        music.destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());

        ServiceController<DaemonService> daemon = Robolectric.buildService(DaemonService.class).create().startCommand(0, 1);
        assertNotNull(shadowOf(daemon.get()).getLastForegroundNotification());
        daemon.destroy();
        assertTrue(shadowOf(daemon.get()).isForegroundStopped());
    }
}
