/*
 * Covers the driver login screen and the update dialog, and offers static helpers that
 * DriverMainTest imports. prefs exposes the "login" SharedPreferences that the login screen writes
 * and the tests read back. toastAfter clears earlier toasts, runs an action and waits for a fresh
 * one. submitLogin fills in and clicks a new login screen. loginDriver builds on it to start
 * DriverMainActivity the way the login screen requests, with TickrtService registered for binding
 * first. ticketService is shared state that loginDriver overwrites on each call.
 */
package com.miterel.fortrts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.miterel.fortrts.application.BaseApplication;
import com.miterel.fortrts.mylib.entity.Update;
import com.miterel.fortrts.mylib.util.UpdateManager;
import com.miterel.fortrts.service.TickrtService;
import com.miterel.fortrts.ui.DriverMainActivity;
import com.miterel.fortrts.ui.LoginActivity;
import com.miterel.fortrts.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Driver login and app update; its static helpers serve the other driver tests. */
public class DriverLoginTest extends AppTestBase {
    /** TickrtService as the system binds it for DriverMainActivity (the last one handed out). */
    static TickrtService ticketService;

    /**
     * The same store holds username, password, islogin and is_trade, which the login and main
     * screens read.
     */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("login", Context.MODE_PRIVATE);
    }

    /**
     * Casting the View lets callers pass any text view found by id.
     */
    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /**
     * Reports the class the activity started next, so a test can tell which screen a click led to.
     */
    static String opened(Activity a) {
        return nextStarted(a).getComponent().getClassName();
    }

    static String toastAfter(Runnable action) {
        // Reset first, so a toast left over from an earlier step cannot satisfy the wait below.
        ShadowToast.reset();
        action.run();
        // Many toasts follow a server reply, so the text is polled instead of read at once.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Returns right after the click; the result of the login request comes later, so callers wait
     * for its effects.
     */
    static LoginActivity submitLogin(String phone, String password) {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.login_Name, phone);
        type(login, R.id.login_Password, password);
        login.findViewById(R.id.login).performClick();
        return login;
    }

    /** Logs in on the login screen and opens the driver main screen it starts, once its mine tab shows the car. */
    static ActivityController<DriverMainActivity> loginDriver() {
        Context app = RuntimeEnvironment.getApplication();
        // A real service instance is created so the activity's bindService gets a working binder,
        // and kept in ticketService for later inspection.
        ticketService = Robolectric.buildService(TickrtService.class).create().get();
        // Robolectric only connects a bindService call when a binder is registered for that
        // component; without this the driver main screen would get no service.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(app, TickrtService.class), ticketService.onBind(null));
        // The activity is built from the intent the login screen started, so it gets whatever
        // extras login passed; setup runs it through create, start and resume.
        ActivityController<DriverMainActivity> main = Robolectric.buildActivity(DriverMainActivity.class,
                nextStarted(submitLogin("13800000001", "123456"))).setup();
        // A non-empty car number means the mine tab has loaded the driver's data, which later
        // tests rely on.
        waitFor(() -> main.get().findViewById(R.id.tv_car_no) != null && text(main.get().findViewById(R.id.tv_car_no)).length() > 0);
        return main;
    }

    @Test
    public void loginSavesCredentialsAndOpensDriverMain() {
        // Successful login: the driver screen opens, the login screen finishes and the credentials
        // and islogin flag are saved.
        LoginActivity login = submitLogin("13800000001", "123456");
        assertEquals(DriverMainActivity.class.getName(), opened(login));
        assertTrue(login.isFinishing());
        // The server's reply is kept in BaseApplication.driverLoginReceive, where other screens
        // read it.
        assertEquals("13800000001", BaseApplication.driverLoginReceive.driver.phone);
        assertEquals("13800000001", prefs().getString("username", ""));
        assertEquals("123456", prefs().getString("password", ""));
        assertTrue(prefs().getBoolean("islogin", false));

        // the next start fills in the saved phone; "交易端" switches to the trade side
        LoginActivity again = launch(LoginActivity.class);
        // A second launch prefills the saved phone from prefs.
        assertEquals("13800000001", text(again.findViewById(R.id.login_Name)));
        again.findViewById(R.id.tv_right).performClick();
        // tv_right opens the trade main screen and records is_trade as "1".
        assertEquals(MainActivity.class.getName(), opened(again));
        assertEquals("1", prefs().getString("is_trade", ""));
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        // A wrong password shows the server's own message as a toast.
        assertEquals("用户名或密码错误", toastAfter(() -> submitLogin("13800000001", "000000")));
        // A failed login stores no reply object.
        assertNull(BaseApplication.driverLoginReceive);
    }

    @Test
    public void emptyFieldsAreCheckedNameFirst() {
        LoginActivity login = launch(LoginActivity.class);
        View button = login.findViewById(R.id.login);
        // The name is checked before the password: an empty form reports the name first.
        assertEquals("用户名不能为空", toastAfter(button::performClick));
        type(login, R.id.login_Name, "13800000001");
        assertEquals("密码不能为空", toastAfter(button::performClick));
        // Neither failed check starts another screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void updateDialogDownloadsApkAndStartsInstall() {
        LoginActivity login = launch(LoginActivity.class);
        // The update check runs by itself when the login screen opens; the wait matches the
        // server's update notes so an unrelated dialog does not count.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "1.修复已知问题\n2.优化运单显示".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("以后再说", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        assertEquals("立即更新", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // The positive button downloads the package before starting the install.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent install = nextStarted(login);
        // The install is a plain ACTION_VIEW with the Android package MIME type on the downloaded
        // file.
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().toString().endsWith("/fortrts.apk"));
        // The file lands in the app's files dir and must be non-empty.
        assertTrue(new File(login.getFilesDir(), "fortrts.apk").length() > 0);
    }

    @Test
    public void forcedUpdateDialogCannotBeDismissed() {
        LoginActivity login = launch(LoginActivity.class);
        Update update = new Update();
        update.update_content = "必须更新";
        // "1" marks a forced update.
        update.isforced_updating = "1";
        // The dialog is shown directly, without waiting for the server's update check.
        UpdateManager.getUpdateManager(login).showNoticeDialog(login, update);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("必须更新", shadowOf(dialog).getMessage().toString());
        // A forced update hides the "later" button, so only updating is offered.
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        // Back is ignored: the dialog stays up and cannot be cancelled.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
    }
}
