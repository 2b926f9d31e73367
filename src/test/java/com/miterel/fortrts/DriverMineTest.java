package com.miterel.fortrts;

import static com.miterel.fortrts.DriverLoginTest.loginDriver;
import static com.miterel.fortrts.DriverLoginTest.prefs;
import static com.miterel.fortrts.DriverLoginTest.toastAfter;
import static com.miterel.fortrts.DriverLoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.miterel.fortrts.application.Constants;
import com.miterel.fortrts.application.BaseApplication;
import com.miterel.fortrts.mylib.ui.WebViewActivity;
import com.miterel.fortrts.ui.DriverMainActivity;
import com.miterel.fortrts.ui.LoginActivity;
import com.miterel.fortrts.ui.mine.AboutActivity;
import com.miterel.fortrts.ui.mine.PasswordActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

/** J10 driver mine, J11 about, J12 password, and the driver-desire web page. */
public class DriverMineTest extends AppTestBase {

    @Test
    public void mineShowsProfileVersionAndOpensItsPages() {
        DriverMainActivity main = loginDriver("13800000001", "123456").get();
        View mine = main.findViewById(R.id.main_fragment);
        waitFor(() -> texts(mine).contains("检测到新版本1.1，请及时更新"));
        assertTrue(texts(mine).containsAll(Arrays.asList("李师傅", "13800000001", "辽A12345", "状态：运输中")));

        main.findViewById(R.id.lay_system_update).performClick();
        assertEquals("1.修复已知问题\n2.优化运单显示", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

        main.findViewById(R.id.tv_transportation_aspiration).performClick();
        WebViewActivity web = (WebViewActivity) follow(nextStarted(main));
        String url = Constants.SERVICE_URL + "/gzql/logistics/h5/driver/driver_desire/show_driver_desire.shtml?sessionid="
                + BaseApplication.driverLoginReceive.sessionid;
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.wv1)).getLastLoadedUrl());
        web.findViewById(R.id.back).performClick();
        assertTrue(web.isFinishing());

        // logout asks first; 取消 keeps the driver logged in
        main.findViewById(R.id.tv_cancle).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否退出当前账号？", shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ask.isShowing());
        assertTrue(prefs().getBoolean("islogin", false));
    }

    @Test
    public void aboutShowsTextAndLogo() {
        DriverMainActivity main = loginDriver("13800000001", "123456").get();
        main.findViewById(R.id.tv_about).performClick();
        AboutActivity about = (AboutActivity) follow(nextStarted(main));
        ImageView logo = about.findViewById(R.id.img_log);
        waitFor(() -> ((TextView) about.findViewById(R.id.content)).getText().toString().contains("客服电话：024-88886666"));
        waitFor(() -> logo.getDrawable() != null); // the server's logo, loaded by Glide
    }

    @Test
    public void passwordChangeIsKeptByTheServer() {
        DriverMainActivity main = loginDriver("13800000001", "123456").get();
        main.findViewById(R.id.tv_password_modificationn).performClick();
        PasswordActivity password = (PasswordActivity) follow(nextStarted(main));
        type(password, R.id.edt_old, "123456");
        type(password, R.id.edt_new, "654321");
        type(password, R.id.edt_sure, "654321");
        assertEquals("密码修改成功", toastAfter(() -> password.findViewById(R.id.tv_sure).performClick()));
        assertTrue(password.isFinishing());
        assertEquals("654321", prefs().getString("password", ""));

        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.login_Name, "13800000001");
        type(login, R.id.login_Password, "654321");
        login.findViewById(R.id.login).performClick();
        assertEquals(DriverMainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
    }

    @Test
    public void passwordChecksItsFieldsInOrder() {
        loginDriver("13800000001", "123456");
        PasswordActivity password = launch(PasswordActivity.class);
        View sure = password.findViewById(R.id.tv_sure);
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
