/*
 * Trade-side main screen with a bottom radio group. Four buttons swap fragments into one container
 * and a fifth switches to the driver side. onCreate restores a saved LoginReceive and, if one
 * exists, marks the user logged in. It then builds the fragments and asks the application for
 * version info, which comes back in handleUiData and offers an update when the versions differ.
 * The center and mine fragments get this activity so they can jump back to the first tab through
 * CheckRadio. Back must be pressed twice within three seconds to close.
 */
package com.miterel.fortrts.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnRadioGroupCheckedChange;
import com.miterel.fortrts.R;
import com.miterel.fortrts.application.BaseApplication;
import com.miterel.fortrts.application.Constants;
import com.miterel.fortrts.mylib.application.BaseApplicationOne;
import com.miterel.fortrts.mylib.entity.LoginReceive;
import com.miterel.fortrts.mylib.entity.Update;
import com.miterel.fortrts.mylib.ui.IndexInterFaceCheck;
import com.miterel.fortrts.mylib.ui.mine.MineFragment;
import com.miterel.fortrts.mylib.util.DBUtil;
import com.miterel.fortrts.mylib.util.UIHelper;
import com.miterel.fortrts.mylib.util.UpdateManager;
import com.miterel.fortrts.ui.carsource.CarFragment;
import com.miterel.fortrts.ui.center.CenterFragment;
import com.miterel.fortrts.ui.goodssource.GoodsFragment;

public class MainActivity extends BaseActivity implements IndexInterFaceCheck {

    @ViewInject(R.id.main_navigation_radiogroup)
    private RadioGroup radioGroup = null;

    /**
     * The tab fragments are created once in initFragment and reused; each tab switch replaces the
     * container's content with one of them.
     */
    private GoodsFragment goodsFragment = null;

    private CarFragment carFragment = null;

    private CenterFragment centerFragment = null;

    private MineFragment mineFragment = null;

    public BaseApplication baseApplication;

    private String m_client_no = "";

    @ViewInject(R.id.main_novigation_radio1)
    private RadioButton main_novigation_radio1 = null;

    @ViewInject(R.id.main_novigation_radio2)
    private RadioButton main_novigation_radio2 = null;

    @ViewInject(R.id.main_novigation_radio3)
    private RadioButton main_novigation_radio3 = null;

    @ViewInject(R.id.main_novigation_radio4)
    private RadioButton main_novigation_radio4 = null;

    @ViewInject(R.id.main_novigation_radio5)
    private RadioButton main_novigation_radio5 = null;

    private Handler mHandler;
    /**
     * True for three seconds after a first Back press; onBackTimeRunnable clears it and cancels
     * the toast.
     */
    private boolean isOnKeyBacking = false;
    private Runnable onBackTimeRunnable = new Runnable() {
        @Override
        public void run() {
            isOnKeyBacking = false;
            if (mBackToast != null)
                mBackToast.cancel();
        }

    };
    /**
     * Created on the first Back press and reused for later ones.
     */
    private Toast mBackToast;

    /**
     * Installed version, set in initFragment before the version request is sent; handleUiData
     * skips the update check while it is empty.
     */
    private String localVersion = "";
    private Update update = null;

    private String version = "";
    private String apk_url = "";
    private String update_content = "";
    private String isforced_updating = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        baseApplication = (BaseApplication) getApplication();
        // Reads the stored "loginInfo" object; null means no saved trade login and leaves
        // USER_LOGINING unchanged.
        BaseApplicationOne.loginReceive = (LoginReceive) DBUtil.readObject(this, "loginInfo");
        if (BaseApplicationOne.loginReceive != null) {
            BaseApplicationOne.USER_LOGINING = true;
            syncCookie();
        }
        // Binds the annotated radio views and connects the group's checked-change events to
        // mainNavicheckedChanged.
        ViewUtils.inject(this);
        initFragment();
    }

    private void syncCookie() {
    }

    private void initFragment() {
        goodsFragment = new GoodsFragment();
        carFragment = new CarFragment();
        centerFragment = new CenterFragment();
        // Passing this activity lets these fragments call CheckRadio to select the first tab.
        centerFragment.setCheckRadio(this);
        mineFragment = new MineFragment();
        mineFragment.setCheckRadio(this);
        getSupportFragmentManager().beginTransaction().replace(R.id.main_framelayout, goodsFragment).commit();

        localVersion = UIHelper.getCurrentVersion(MainActivity.this);
        m_client_no = Constants.CLIENT_NO;
        // handleUiData recognises the reply by this same service name used as its tag.
        baseApplication.sendRequest(MainActivity.this, "FOR_ECOMMERCE_MORE_VERSION", m_client_no);
    }


    @OnRadioGroupCheckedChange(R.id.main_navigation_radiogroup)
    public void mainNavicheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.main_novigation_radio1:
                getSupportFragmentManager().beginTransaction().replace(R.id.main_framelayout, goodsFragment).commit();
                // changeRadioButton takes the selected button first and colours it green and the
                // other three white; radio5 is never recoloured.
                changeRadioButton(main_novigation_radio1, main_novigation_radio2, main_novigation_radio3, main_novigation_radio4);
                break;
            case R.id.main_novigation_radio2:
                getSupportFragmentManager().beginTransaction().replace(R.id.main_framelayout, carFragment).commit();
                changeRadioButton(main_novigation_radio2, main_novigation_radio1, main_novigation_radio3, main_novigation_radio4);
                break;
            case R.id.main_novigation_radio3:
                getSupportFragmentManager().beginTransaction().replace(R.id.main_framelayout, centerFragment).commit();
                changeRadioButton(main_novigation_radio3, main_novigation_radio2, main_novigation_radio1, main_novigation_radio4);
                break;
            case R.id.main_novigation_radio4:
                getSupportFragmentManager().beginTransaction().replace(R.id.main_framelayout, mineFragment).commit();
                changeRadioButton(main_novigation_radio4, main_novigation_radio2, main_novigation_radio3, main_novigation_radio1);
                break;
            // This button shows no fragment and instead switches to the driver side. It sets
            // "is_trade" to "2", then opens DriverMainActivity if an earlier driver login set
            // "islogin", or LoginActivity otherwise. This screen stays open.
            case R.id.main_novigation_radio5:
                SharedPreferences preferences = getSharedPreferences("login", MODE_PRIVATE);
                boolean islogin = preferences.getBoolean("islogin", false);

                SharedPreferences.Editor edit = preferences.edit();
                edit.putString("is_trade", "2");// 司机端
                edit.commit();
                if (islogin) {
                    UIHelper.startActivity(context, com.miterel.fortrts.ui.DriverMainActivity.class);
                } else {
                    UIHelper.startActivity(context, LoginActivity.class);
                }
                break;
            default:
                break;
        }

    }

    /**
     * 改变RadioButton为选中状态
     *
     * @param radioButton 当前的RadioButton
     * @param radioButton1 其中一个不是当前的RadioButton
     * @param radioButton2 另一个不是当前的RadioButton
     * @param radioButton3 另一个不是当前的RadioButton
     */
    private void changeRadioButton(RadioButton radioButton, RadioButton radioButton1, RadioButton radioButton2, RadioButton radioButton3) {
        radioButton.setTextColor(getResources().getColor(R.color.text_green));
        radioButton1.setTextColor(getResources().getColor(R.color.white));
        radioButton2.setTextColor(getResources().getColor(R.color.white));
        radioButton3.setTextColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void initdata() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 双击返回键退出
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Handler on the main looper that runs the three-second reset.
            mHandler = new Handler(Looper.getMainLooper());
            // A second press inside the window cancels the reset and the toast and finishes. A
            // first press sets the flag, shows the toast and schedules the reset after 3000 ms.
            // For example, presses at 0 s and 2 s exit, while presses at 0 s and 4 s just start a
            // new window.
            if (isOnKeyBacking) {
                mHandler.removeCallbacks(onBackTimeRunnable);
                if (mBackToast != null)
                    mBackToast.cancel();
                finish();
            } else {
                isOnKeyBacking = true;
                if (mBackToast == null)
                    mBackToast = Toast.makeText(context, "再点一次返回键退出应用", Toast.LENGTH_LONG);
                mBackToast.show();
                mHandler.postDelayed(onBackTimeRunnable, 3000);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void handleUiData(Object tag, Object obj) {
        if ("FOR_ECOMMERCE_MORE_VERSION".equals(tag) && null != obj) {
            update = (Update) obj;
            version = update.version;
            apk_url = update.apk_url;
            update_content = update.update_content;
            isforced_updating = update.isforced_updating;

            // An empty server or local version skips the check. Otherwise any difference shows the
            // dialog, not only a newer server version: local "1.2.0" against server "1.1.9" still
            // prompts.
            if (version.equals("")) {
                return;
            } else {
                if (localVersion.equals("")) {
                    return;
                } else {
                    /** 判断本地版本与服务器版本是否相同 **/
                    if (!version.equals(localVersion)) {
                        if (update != null) {
                            UpdateManager.getUpdateManager(this).showNoticeDialog(this, update);
                        }
                    }
                }
            }
        }
        // Every reply, version ones included, is also passed on to the base class.
        super.handleUiData(tag, obj);
    }

    @Override
    public void handleError(Object tag, Object key) {
        super.handleError(tag, key);
    }

    @Override
    public void CheckRadio() {
        // Checking radio1 fires mainNavicheckedChanged, which swaps in goodsFragment and recolours
        // the buttons.
        main_novigation_radio1.setChecked(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
