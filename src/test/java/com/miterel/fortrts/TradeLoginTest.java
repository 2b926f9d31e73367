/*
 * Exercises the trade login and the welcome screen that follows it, and provides helpers that the
 * trade main tests reuse. member logs in through DAQByHttp directly and copies the reply into the
 * saved login object and the static session fields, so no login screen is needed. submit types a
 * name and password into the login screen and taps login, after which opened reads the next
 * started screen. The welcome screen loads the type, transport and unit lists and routes by the
 * saved start side. One test clears the in-memory copies and reruns onCreate, then checks that the
 * vehicle filter still gets them.
 */
package com.miterel.fortrts;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import com.miterel.fortrts.bussiness.DAQByHttp;
import com.miterel.fortrts.mylib.application.BaseApplicationOne;
import com.miterel.fortrts.mylib.entity.Bill;
import com.miterel.fortrts.mylib.entity.LoginReceive;
import com.miterel.fortrts.mylib.ui.LoginActivity;
import com.miterel.fortrts.mylib.util.DBUtil;
import com.miterel.fortrts.ui.DriverMainActivity;
import com.miterel.fortrts.ui.MainActivity;
import com.miterel.fortrts.ui.center.vehicle.VehicleManagementActivity;
import com.miterel.fortrts.ui.mine.LogInPagerActivity;
import com.miterel.fortrts.ui.nocar.NoCarMainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Trade login, the welcome at login. */
public class TradeLoginTest extends AppTestBase {

    /** A member logged in on the stand-in server, kept as the login screen keeps it. */
    static LoginReceive member(String name, String password) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // request is called directly on the test thread and its reply cast to LoginReceive, so the
        // caller gets a session without opening a screen.
        LoginReceive r = (LoginReceive) new DAQByHttp(app).request("FOR_ECOMMERCE_LOGIN", name, password);
        // The login is kept both under loginInfo and in the static fields, the same two places the
        // login screen test reads back.
        DBUtil.saveObject(app, "loginInfo", r);
        BaseApplicationOne.loginReceive = r;
        BaseApplicationOne.USER_LOGINING = true;
        return r;
    }

    /** The class name of the next screen the activity opens. */
    static String opened(Activity activity) {
        return nextStarted(activity).getComponent().getClassName();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling the main looper runs whatever the click posted, so checks made after click see
        // its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Returns the same screen, so a test can follow one submit with further submits or checks.
     */
    static LoginActivity submit(LoginActivity login, String name, String password) {
        type(login, R.id.login_Name, name);
        type(login, R.id.login_Password, password);
        click(login, R.id.login);
        return login;
    }

    private static List<String> names(List<Bill> bills) {
        List<String> out = new ArrayList<>();
        for (Bill b : bills) {
            out.add(b.name);
        }
        return out;
    }

    @Test
    public void memberLoginSavesSessionThenWelcomeOpensTradeMain() {
        LoginActivity login = submit(launch(LoginActivity.class), "wuliu01", "123456");
        Intent welcome = nextStarted(login);
        assertEquals(LogInPagerActivity.class.getName(), welcome.getComponent().getClassName());
        assertTrue(login.isFinishing());
        // RESULT_OK together with finishing shows the login screen hands back to its caller
        // instead of staying open.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(BaseApplicationOne.USER_LOGINING);
        assertEquals("张经理", ((LoginReceive) DBUtil.readObject(login, "loginInfo")).emp_name);
        // Following the welcome intent runs that screen, which for this member opens the trade
        // main.
        assertEquals(MainActivity.class.getName(), opened(follow(welcome)));

        // the next start has only what was saved: the login, and the dictionaries behind the vehicle filter
        BaseApplicationOne app = BaseApplicationOne.getIntance();
        // The chained assignment nulls all three lists in one statement.
        app.typesList = app.traspanList = app.danspanList = null;
        BaseApplicationOne.loginReceive = null;
        BaseApplicationOne.USER_LOGINING = false;
        app.onCreate();
        launch(MainActivity.class);
        // Position 1 holds the first transport type, so the spinner has one entry ahead of the
        // list values.
        Spinner types = launch(VehicleManagementActivity.class).findViewById(R.id.vehicle_screen_car_type);
        assertEquals("厢式货车", ((Bill) types.getAdapter().getItem(1)).name);
        assertEquals(Arrays.asList("重货", "泡货", "零担货物"), names(app.getTypesList()));
    }

    @Test
    public void noCarCarrierLoginEndsOnNoCarMain() {
        // A no-car carrier member is routed by the welcome screen to the no-car main instead of
        // the trade main.
        LoginActivity login = submit(launch(LoginActivity.class), "wuche02", "234567");
        assertEquals(NoCarMainActivity.class.getName(), opened(follow(nextStarted(login))));
    }

    @Test
    public void loginChecksEmptyFieldsAndWrongPassword() {
        // The name is checked before the password, so the first toast is about the name; only a
        // filled-in name reaches the password check.
        LoginActivity login = submit(launch(LoginActivity.class), "", "");
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
        submit(login, "wuliu01", "");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        submit(login, "wuliu01", "000000");
        // A wrong password is only caught by the server, so its toast arrives later and has to be
        // waited for.
        waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the loading dialog closes
        assertFalse(BaseApplicationOne.USER_LOGINING);
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void welcomeKeepsDictionariesAndRoutesByStartSide() throws Exception {
        // the province reply comes in while the 4 s zoom still runs (its frames wait for the clock); its end routes no second time
        ShadowChoreographer.setPaused(true);
        LogInPagerActivity first = launch(LogInPagerActivity.class);
        // Polls for up to 15 seconds of wall time; each pass moves the looper clock by 1 ms and
        // sleeps 20 ms so the reply thread can run.
        long end = System.currentTimeMillis() + 15000;
        Intent next;
        while ((next = shadowOf(first).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1)); // frames (layout) need the clock to move
            Thread.sleep(20);
        }
        // If the 15 seconds ran out, next is null and this line throws.
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Five more seconds carries the clock past the end of the 4 s zoom, after which no second
        // start may follow.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(first).getNextStartedActivity());
        ShadowChoreographer.setPaused(false);
        BaseApplicationOne app = BaseApplicationOne.getIntance();
        assertEquals(Arrays.asList("厢式货车", "平板车", "高栏车", "冷藏车"), names(app.getTraspanList()));
        assertEquals(Arrays.asList("吨", "千克", "立方米", "件"), names(app.getDanspanList()));
        assertEquals(Arrays.asList("重货", "泡货", "零担货物"), names(app.getTypesList()));

        // driver side: the saved driver login decides
        SharedPreferences prefs = app.getSharedPreferences("login", Context.MODE_PRIVATE);
        // is_trade 2 marks the driver side: without islogin the welcome opens the driver login,
        // and with it the driver main.
        prefs.edit().putString("is_trade", "2").commit();
        assertEquals(com.miterel.fortrts.ui.LoginActivity.class.getName(), opened(launch(LogInPagerActivity.class)));
        prefs.edit().putBoolean("islogin", true).commit();
        assertEquals(DriverMainActivity.class.getName(), opened(launch(LogInPagerActivity.class)));
    }
}
