/*
 * Covers the trade main screen, its business center and the no-car carrier screen, using login
 * helpers statically imported from TradeLoginTest. Tabs are switched by clicking radio buttons and
 * checked by the fragment in the main frame and by each button's text colour. Screens opened by
 * tabs or rows are read back one at a time from the started-activity queue. The no-car test calls
 * the web page's script object by reflection on a separate thread, then idles the main looper so
 * that work the script posted is done before asserting.
 */
package com.miterel.fortrts;

import static com.miterel.fortrts.TradeLoginTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.RadioButton;

import com.miterel.fortrts.mylib.application.BaseApplicationOne;
import com.miterel.fortrts.mylib.ui.LoginActivity;
import com.miterel.fortrts.mylib.ui.mine.MineFragment;
import com.miterel.fortrts.ui.DriverMainActivity;
import com.miterel.fortrts.ui.MainActivity;
import com.miterel.fortrts.ui.carsource.CarFragment;
import com.miterel.fortrts.ui.center.CenterFragment;
import com.miterel.fortrts.ui.center.driver.Driver_Amend_Activity;
import com.miterel.fortrts.ui.center.vehicle.VehicleManagementActivity;
import com.miterel.fortrts.ui.mine.NegotationManageActivity;
import com.miterel.fortrts.ui.nocar.NoCarMainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

/** Trade main, business center, no-car carrier. */
public class TradeMainTest extends AppTestBase {

    /**
     * Returns whatever fragment currently sits in the main frame layout, or null if there is none.
     */
    private static Object shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_framelayout);
    }

    private static int colour(MainActivity main, int id) {
        return ((RadioButton) main.findViewById(id)).getCurrentTextColor();
    }

    /** Calls a page-script method as the WebView does: on its bridge thread, not the main one. */
    private static void call(Object js, String name) throws Exception {
        // getMethod finds only public methods; setAccessible allows a public method declared on a
        // non-public class to be invoked.
        Method m = js.getClass().getMethod(name);
        m.setAccessible(true);
        // The one-slot array lets the lambda hand back a failure, because a lambda cannot assign a
        // local variable.
        Throwable[] failed = new Throwable[1];
        Thread bridge = new Thread(() -> {
            try {
                m.invoke(js);
            } catch (Throwable t) {
                failed[0] = t;
            }
        });
        bridge.start();
        // join makes the call finish before the main looper is idled, so anything it posted is
        // already queued.
        bridge.join();
        if (failed[0] != null) {
            // The failure is rethrown as an assertion so that an error inside the script method
            // fails the test on the test thread.
            throw new AssertionError(failed[0]);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tabsSwitchAndColourAndDriverTabGoesToDriverSide() {
        MainActivity main = launch(MainActivity.class);
        // the version check finds 1.1 on the server and offers the update
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("发现新版本1.1", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // The selected tab's text turns green and the others white; this is checked on the clicked
        // tab and on the previously selected one.
        int green = main.getResources().getColor(R.color.text_green), white = main.getResources().getColor(R.color.white);
        click(main, R.id.main_novigation_radio2);
        assertTrue(shown(main) instanceof CarFragment);
        assertEquals(green, colour(main, R.id.main_novigation_radio2));
        assertEquals(white, colour(main, R.id.main_novigation_radio1));
        click(main, R.id.main_novigation_radio3);
        assertTrue(shown(main) instanceof CenterFragment);
        click(main, R.id.main_novigation_radio4);
        assertTrue(shown(main) instanceof MineFragment);
        assertEquals(green, colour(main, R.id.main_novigation_radio4));
        assertEquals(white, colour(main, R.id.main_novigation_radio3));
        assertEquals(LoginActivity.class.getName(), opened(main)); // the mine tab asks a logged-out user to log in

        click(main, R.id.main_novigation_radio5);
        // The driver tab stores is_trade 2 before routing, and with islogin unset it opens the
        // driver login.
        assertEquals("2", main.getSharedPreferences("login", Context.MODE_PRIVATE).getString("is_trade", ""));
        assertEquals(com.miterel.fortrts.ui.LoginActivity.class.getName(), opened(main));
        main.getSharedPreferences("login", Context.MODE_PRIVATE).edit().putBoolean("islogin", true).commit();
        // Selecting another tab first allows the next click on the driver tab to select it again.
        click(main, R.id.main_novigation_radio1);
        click(main, R.id.main_novigation_radio5);
        assertEquals(DriverMainActivity.class.getName(), opened(main));

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press only shows a warning toast; the second finishes the activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再点一次返回键退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void centerRowsNeedTradeLoginThenOpenTheirScreens() throws Exception {
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.main_novigation_radio3);
        click(main, R.id.center_vehicle);
        // Without a trade session, the vehicle row opens the login screen.
        assertEquals(LoginActivity.class.getName(), opened(main));

        // member stores the session directly, so the same row now opens vehicle management.
        member("wuliu01", "123456");
        click(main, R.id.center_vehicle);
        assertEquals(VehicleManagementActivity.class.getName(), opened(main));
        click(main, R.id.center_driver);
        assertEquals(Driver_Amend_Activity.class.getName(), opened(main));
        // The shipper and carrier rows open the same negotiation screen, with tstc_ind 1 and 2.
        String[] rows = {"1", "2"};
        int[] ids = {R.id.center_shipper, R.id.center_carrier};
        for (int i = 0; i < 2; i++) {
            click(main, ids[i]);
            Intent negotiations = nextStarted(main);
            assertEquals(NegotationManageActivity.class.getName(), negotiations.getComponent().getClassName());
            assertEquals(rows[i], negotiations.getStringExtra("tstc_ind"));
        }
    }

    @Test
    public void noCarTabsLoadTheirPagesAndPageScriptLogsInAndOut() throws Exception {
        member("wuche02", "234567");
        NoCarMainActivity noCar = launch(NoCarMainActivity.class);
        click(noCar, R.id.grab_rb);
        // Each tab loads its page into a WebView inside main_fragment; only the end of the URL is
        // checked.
        assertTrue(shadowOf(find(noCar.findViewById(R.id.main_fragment), WebView.class)).getLastLoadedUrl()
                .endsWith("/repub_order_goods/show_list.shtml"));

        click(noCar, R.id.index_rb);
        WebView web = find(noCar.findViewById(R.id.main_fragment), WebView.class);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/dvr_confirm/show_list.shtml"));

        // the page's buttons call the LYHS object
        Object lyhs = shadowOf(web).getJavascriptInterface("LYHS");
        call(lyhs, "launchLogin");
        assertEquals(LoginActivity.class.getName(), opened(noCar)); // latest first: the login over the trade main
        assertEquals(MainActivity.class.getName(), opened(noCar));

        // noCarLogout asks for confirmation; the positive button logs out, clears loginReceive and
        // opens the login over the trade main again.
        call(lyhs, "noCarLogout");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "成功退出当前账号".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(BaseApplicationOne.loginReceive);
        assertEquals(LoginActivity.class.getName(), opened(noCar));
        assertEquals(MainActivity.class.getName(), opened(noCar));
    }
}
