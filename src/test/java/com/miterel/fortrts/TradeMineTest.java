/*
 * Tests the mine tab of MainActivity and the member pages it opens: login and avatar upload by
 * camera and by album, permission toasts driven by each account's menu codes, the points and
 * credit replies, logout, the profile, account, contact and about pages, password change, and
 * settings saved across launches. mine() opens the tab on a fresh MainActivity, and most tests
 * first log an account in with member(). The static BaseApplicationOne.loginReceive is shared with
 * the app, so some tests overwrite its fields to prove a value came from a later reply rather than
 * from the login. Tests that expect the same toast text twice depend on waitForToast resetting
 * ShadowToast.
 */
package com.miterel.fortrts;

import static com.miterel.fortrts.TradeLoginTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.miterel.fortrts.application.BaseApplication;
import com.miterel.fortrts.bussiness.DAQByHttp;
import com.miterel.fortrts.mylib.application.BaseApplicationOne;
import com.miterel.fortrts.mylib.ui.LoginActivity;
import com.miterel.fortrts.mylib.ui.mine.MineSetActivity;
import com.miterel.fortrts.mylib.ui.mine.MineUpdatePassActivity;
import com.miterel.fortrts.mylib.ui.mine.MineVipActivity;
import com.miterel.fortrts.mylib.util.DBUtil;
import com.miterel.fortrts.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Trade mine, member pages, and their rules: menu codes, points and credit, logout. */
public class TradeMineTest extends AppTestBase {

    /**
     * Clicking the fourth navigation radio switches pages inside the same activity, so later
     * findViewById calls on the returned MainActivity reach the mine page's views.
     */
    private static MainActivity mine() {
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.main_novigation_radio4);
        return main;
    }

    /**
     * The cast requires the id to name a TextView or a subclass; any other view type throws
     * ClassCastException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Resetting after the match stops a later wait for the same text from passing on this toast.
     * Both avatar uploads expect the same success text, and the password loop waits on four toasts
     * in a row.
     */
    private static void waitForToast(String text) {
        waitFor(() -> ShadowToast.showedToast(text));
        ShadowToast.reset();
    }

    /**
     * Reads the stored customer logo back through the app's own request layer, so a test can check
     * what the server kept after an upload; the cast fails if the reply is not a String.
     */
    private static String logo(Activity activity) throws Exception {
        return (String) new DAQByHttp(activity).request("FOR_ECOMMERCE_CUST_LOGO");
    }

    /**
     * try-with-resources closes the stream before the file is returned, so the 8x8 image is
     * complete on disk before the page reads it.
     */
    private static File photo(String name) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Picks a row of the avatar dialog; returns the camera or album intent. */
    private static Intent pick(MainActivity main, int row) {
        // getNextStartedActivity takes the intent off the queue, so each call returns the intent
        // the chosen dialog row started and not an earlier one.
        click(main, R.id.mine_img);
        ShadowDialog.getLatestDialog().findViewById(row).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void mineLogsInShowsMemberAndUploadsAvatar() throws Exception {
        // A controller is used instead of launch so that the same activity can be paused and
        // resumed after the login result; the name and points below are checked only after that
        // cycle.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        click(main, R.id.main_novigation_radio4);
        assertEquals(LoginActivity.class.getName(), opened(main)); // logged out: the page asks for the login
        assertEquals(View.VISIBLE, main.findViewById(R.id.login).getVisibility());
        // The version notice arrives with an asynchronous reply, so the test polls for it rather
        // than asserting it at once.
        waitFor(() -> "检测到新版本1.1，请及时更新".equals(text(main, R.id.tv_version_code)));

        click(main, R.id.login);
        // The login page was started for a result; this intent is kept so that RESULT_OK can be
        // delivered to main as the reply to that same request.
        Intent forResult = shadowOf(main).getNextStartedActivity();
        nextStarted(submit((LoginActivity) follow(forResult), "wuliu01", "123456"));
        shadowOf(main).receiveResult(forResult, Activity.RESULT_OK, null);
        controller.pause().resume();
        assertEquals("张经理", text(main, R.id.username));
        assertEquals("1280", text(main, R.id.jifen));
        assertEquals(View.VISIBLE, main.findViewById(R.id.logout).getVisibility());

        // avatar: camera -> upload -> COMINFO_PHOTO
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        photo("temp_photo.jpg");
        Intent camera = pick(main, R.id.photograph);
        // The camera is told to write to temp_photo.jpg, the file photo() created above. The
        // camera result below carries no data, so the page has to read the image from that path.
        assertTrue(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT).toString().endsWith("/temp_photo.jpg"));
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);
        waitForToast("头像修改成功");
        // The stored logo name ends with an underscore and the uploaded file's name, so a match
        // shows this upload reached the server.
        assertTrue(logo(main).endsWith("_temp_photo.jpg"));

        // album
        Intent album = pick(main, R.id.take_photo);
        assertEquals(Intent.ACTION_PICK, album.getAction());
        // Unlike the camera, the album result carries the picked file as the intent's data URI.
        shadowOf(main).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo("album.png"))));
        waitForToast("头像修改成功");
        assertTrue(logo(main).endsWith("_album.png"));
    }

    @Test
    public void memberPagesFollowMenuCodes() throws Exception {
        // This account lacks the member business menu, so vip_manage only shows a toast and starts
        // nothing, while vip_content and password_set open their pages.
        member("wuche02", "234567"); // menus 5001,5003002
        MainActivity main = mine();
        click(main, R.id.vip_manage);
        assertEquals("对不起，您没有“会员业务”权限，请联系管理员赋权", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        click(main, R.id.vip_content);
        assertEquals(MineVipActivity.class.getName(), opened(main));
        click(main, R.id.password_set);
        assertEquals(MineUpdatePassActivity.class.getName(), opened(main));

        // With no menus, every member page is refused; the final assertNull shows that neither
        // refused click started an activity.
        member("huozhu03", "345678"); // no menus
        main = mine();
        click(main, R.id.vip_content);
        assertEquals("对不起，您没有“会员资料”权限，请联系管理员赋权", ShadowToast.getTextOfLatestToast());
        click(main, R.id.password_set);
        assertEquals("对不起，您没有“密码管理”权限，请联系管理员赋权", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void pointsAndCreditRepliesShowOnMine() throws Exception {
        member("wuche02", "234567");
        MainActivity main = launch(MainActivity.class);
        BaseApplicationOne.loginReceive.inte_all = "0"; // stale until the points reply
        click(main, R.id.main_novigation_radio4);
        // Both fields are checked in one poll because the points and credit values come from
        // separate replies. A credit of 暂无 is shown as text, with the credit image hidden.
        waitFor(() -> "300".equals(text(main, R.id.jifen)) && "暂无".equals(text(main, R.id.xinyu)));
        assertEquals(View.VISIBLE, main.findViewById(R.id.xinyu).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.xinyu_image).getVisibility());
    }

    @Test
    public void logoutClearsTheSavedLoginAndAsksForLoginAgain() throws Exception {
        member("wuliu01", "123456");
        MainActivity main = mine();
        // the update notice comes with the version reply; the logout dialog has to be the latest
        waitFor(() -> "检测到新版本1.1，请及时更新".equals(text(main, R.id.tv_version_code)));
        click(main, R.id.logout);
        // Confirms the logout through the dialog's positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForToast("成功退出当前账号");
        assertEquals(LoginActivity.class.getName(), opened(main));
        // Logout clears both the in-memory login and the copy saved under loginInfo. Afterwards a
        // member page sends the user to the login page again.
        assertNull(BaseApplicationOne.loginReceive);
        assertNull(DBUtil.readObject(main, "loginInfo"));
        click(main, R.id.vip_content);
        assertEquals(LoginActivity.class.getName(), opened(main));
    }

    @Test
    public void memberPagesShowProfileAccountContactAndAbout() throws Exception {
        member("wuliu01", "123456");
        MainActivity main = mine();
        click(main, R.id.vip_content);
        // The profile text begins with the member name and member number lines.
        assertTrue(text(follow(nextStarted(main)), R.id.content).startsWith("会员名称：沈阳顺达物流有限公司\n会员编号：C0001"));
        BaseApplicationOne.loginReceive.avl_money = "0"; // stale until the account reply
        click(main, R.id.vip_manage);
        Activity account = follow(nextStarted(main));
        // The balances add up: 8000.00 available plus 2000.00 frozen gives the 10000.00 total, and
        // the points match the 1280 shown on the mine tab.
        waitFor(() -> text(account, R.id.content).equals("可用资金：8000.00 元\n冻结资金：2000.00 元\n资金总额：10000.00 元\n积分：1280"));
        click(main, R.id.link_me);
        Activity link = follow(nextStarted(main));
        // The contact page fills in after its own reply, hence the wait.
        waitFor(() -> text(link, R.id.content).contains("移动电话：13900000000\nQQ：800012345"));
        click(main, R.id.about);
        Activity about = follow(nextStarted(main));
        waitFor(() -> text(about, R.id.content).startsWith("关于我们"));
    }

    @Test
    public void passwordChangeChecksFieldsAndServerKeepsIt() throws Exception {
        member("wuliu01", "123456");
        MainActivity main = mine();
        click(main, R.id.password_set);
        Activity page = follow(nextStarted(main));
        // Each row holds the old, new and confirm values and the expected toast. An empty old
        // password and a mismatched confirm are rejected, then a wrong old password is refused by
        // the server. The successful change comes last because it finishes the page.
        String[][] tries = {{"", "654321", "654321", "原密码不能为空"}, {"123456", "654321", "654320", "新密码与确认密码不同，请修改"},
                {"000000", "654321", "654321", "原密码错误"}, {"123456", "654321", "654321", "密码修改成功"}};
        for (String[] t : tries) {
            type(page, R.id.edt_old, t[0]);
            type(page, R.id.edt_new, t[1]);
            type(page, R.id.edt_sure, t[2]);
            click(page, R.id.tv_sure);
            waitForToast(t[3]);
        }
        assertTrue(page.isFinishing());
        // Logging in with the new password shows the server kept the change.
        member("wuliu01", "654321");
    }

    @Test
    public void settingsAreKeptAndReadBackAtStart() {
        MainActivity main = mine();
        click(main, R.id.set);
        Activity set = follow(nextStarted(main));
        click(set, R.id.set_msg);
        click(set, R.id.set_voice);
        BaseApplication app = (BaseApplication) set.getApplication();
        // After one click each, the message and voice flags are set while the snack flag stays
        // false.
        assertTrue(app.ISMSG && !app.SNACK && app.VOICE);
        // The in-memory flags are cleared, so the next assertion can pass only if MineSetActivity
        // reads the saved settings back when it starts. Its voice checkbox must reflect the same
        // restored value.
        app.ISMSG = app.VOICE = false;
        Activity again = launch(MineSetActivity.class);
        assertTrue(app.ISMSG && !app.SNACK && app.VOICE && ((CheckBox) again.findViewById(R.id.set_voice)).isChecked());
    }
}
