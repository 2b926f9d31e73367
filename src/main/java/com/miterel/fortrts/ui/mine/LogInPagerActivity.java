/*
 * Splash screen that preloads reference data and then sends the user to the right home or login
 * screen. onCreate fires a batch of requests through BaseApplication and starts a 4-second zoom of
 * the page image. Routing in jumpDispose happens either when that animation ends with province
 * data already stored, or when the province response arrives in handleUiData. jumpDispose reads
 * the "login" preferences to choose between NoCarMainActivity, MainActivity, DriverMainActivity
 * and LoginActivity. It also records in PreferencesUtils that routing has happened, so later
 * launches hide the loading layout.
 */
package com.miterel.fortrts.ui.mine;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.forlink.common.utils.PreferencesUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.miterel.fortrts.R;
import com.miterel.fortrts.application.BaseApplication;
import com.miterel.fortrts.mylib.application.BaseApplicationOne;
import com.miterel.fortrts.mylib.entity.LoginReceive;
import com.miterel.fortrts.mylib.util.DBUtil;
import com.miterel.fortrts.mylib.util.UIHelper;
import com.miterel.fortrts.ui.AsyncDataActivity;
import com.miterel.fortrts.ui.DriverMainActivity;
import com.miterel.fortrts.ui.LoginActivity;
import com.miterel.fortrts.ui.MainActivity;
import com.miterel.fortrts.ui.nocar.NoCarMainActivity;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 功能：登陆时的欢迎界面
 *
 */
public class LogInPagerActivity extends AsyncDataActivity {

    @ViewInject(R.id.page_img)
    private ImageView img;
    @ViewInject(R.id.loading_layout)
    private LinearLayout loading_layout;
    @ViewInject(R.id.layout)
    private FrameLayout layout;
    /**
     * Service name for the settlement-basis request, which, unlike the PUB requests, is sent
     * without a parameter map.
     */
    private final String GET_SETTLEMENT_BASIS = "get_settlement_basis";
    private  BaseApplication baseApplication;
    private Context mContext;
    /**
     * Preference key for the first-run flag: 0, the default when the key is absent, means routing
     * never ran, and jumpDispose writes 1.
     */
    public String ISFIRST_NAME = "isfirst";
    SharedPreferences preferences ;
    SharedPreferences.Editor editor;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.logpage_activity);
        ViewUtils.inject(this);
        baseApplication= (BaseApplication) getApplication();
        mContext=this;
        // Must run after injection, because layout is null until ViewUtils.inject fills it.
        setChenJinStatus(layout);
        initdata();
        AnimatorSet set = new AnimatorSet();

        // The image scales from 1 to 1.3 on both axes together over 4000 ms, slowing toward the
        // end because of the decelerate interpolator.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(img, "scaleX", 1f,1.3f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(img, "scaleY", 1f,1.3f);
        set.setDuration(4000);
        set.setInterpolator(new DecelerateInterpolator());
        set.play(scaleX).with(scaleY);
        set.start();
        // The listener is added after start, but the end event comes only once the 4000 ms have
        // passed, so it is still delivered.
        set.addListener(new AnimatorListenerAdapter() {
            // Routing can start here, when the animation ends and the province data is already
            // stored, or from handleUiData when the province response arrives, whichever comes
            // first; this path routes no second time once the screen is finishing.
            @Override
            public void onAnimationEnd(Animator animation) {
                //判断是否已经安装了数据库
                if (!isFinishing() && DBUtil.regionsSaved && (DBUtil.getProvinces(mContext))!= null) {
                    jumpDispose();//跳转处理
                }
            }
        });
    }

    private void jumpDispose() {
        // Setting the flag here means initdata hides the loading layout on every later launch.
        PreferencesUtils.putInt(mContext, ISFIRST_NAME,1);
        preferences = getSharedPreferences("login", MODE_PRIVATE);
        boolean isLogin = preferences.getBoolean("islogin",false);
        // is_trade defaults to "1" when unset, so a fresh install takes the MainActivity or
        // NoCarMainActivity branch; any value other than "1" or "2" starts nothing and leaves this
        // screen open.
        if(preferences.getString("is_trade","1").equals("1")){
            // The saved login object is restored into the static BaseApplicationOne.loginReceive
            // before it is checked; a null object falls through to MainActivity.
            BaseApplicationOne.loginReceive = (LoginReceive) DBUtil.readObject(this, "loginInfo");
            //n10为1时进入无车主页
            if(null != BaseApplicationOne.loginReceive&&!StringUtils.isEmpty(BaseApplicationOne.loginReceive.n10) && BaseApplicationOne.loginReceive.n10.equals("1")){
                UIHelper.startActivity(mContext, NoCarMainActivity.class);
            }else {
                UIHelper.startActivity(mContext, MainActivity.class);
            }
            finish();
        }else if (preferences.getString("is_trade","1").equals("2")){
            // In the "2" branch only the islogin flag decides; it defaults to false and so leads
            // to LoginActivity.
            if(isLogin){
                UIHelper.startActivity(mContext, DriverMainActivity.class) ;
            }else {
                UIHelper.startActivity(mContext, LoginActivity.class) ;
            }
            finish();
        }
    }

    /**
     * 沉浸式状态栏
     *
     * @param statusLayout
     */
    public void setChenJinStatus(FrameLayout statusLayout) {
        // 当系统版本为4.4或者4.4以上时可以使用沉浸式状态栏
        if (UIHelper.getAndroidSDKVersion() >= Build.VERSION_CODES.KITKAT) {
            // On API 19 and above the status bar becomes translucent, and the layout grows to
            // cover it plus BaseApplication.height; for example, a 72 px status bar and a height
            // of 96 give 168 px. Below API 19 the layout is left unchanged.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 获取自定义的状态栏高度
            ViewGroup.LayoutParams layoutParams = statusLayout.getLayoutParams();
            // 获取系统的状态栏高度
            int statusHeight = UIHelper.getStatusBarHeight(this);
            // 添加布局的高度
            layoutParams.height = statusHeight + BaseApplication.height;
            statusLayout.setLayoutParams(layoutParams);
        }
    }

    protected void initdata() {
        // The loading layout is shown only on a run where jumpDispose has never written the flag.
        if(PreferencesUtils.getInt(mContext,ISFIRST_NAME,0)==0){
            loading_layout.setVisibility(View.VISIBLE);
        }else {
            loading_layout.setVisibility(View.INVISIBLE);
        }
        //发票类型
        Map<String, Object> invoiceTypeParams = new HashMap<>();
        invoiceTypeParams.put("tab_name", "tabf_trx_invoice_type");
        // Each PUB request names a table in tab_name and sends domain_no 2300 and status 1; some
        // also add a link filter.
        invoiceTypeParams.put("domain_no", 2300);
        invoiceTypeParams.put("status", 1);
        baseApplication.sendRequest(this, "PUB", invoiceTypeParams);
        //结算基础
        baseApplication.sendRequest(this, GET_SETTLEMENT_BASIS);
        //支付类型
        Map<String, Object> payModeParams = new HashMap<>();
        payModeParams.put("tab_name", "tabf_pay_mode_logis");
        payModeParams.put("domain_no", 2300);
        payModeParams.put("status", 1);
        baseApplication.sendRequest(this, "PUB", payModeParams);
        //资源类型
        Map<String, Object> resourceTypeParams = new HashMap<>();
        resourceTypeParams.put("tab_name", "tabf_logis_resource_type");
        resourceTypeParams.put("domain_no", 2300);
        resourceTypeParams.put("status", 1);
        baseApplication.sendRequest(this, "PUB", resourceTypeParams);
        //车辆类型
        Map<String, Object> carTypeParams = new HashMap<>();
        carTypeParams.put("tab_name", "tabf_car_type");
        carTypeParams.put("domain_no", 2300);
        carTypeParams.put("status", 1);
        baseApplication.sendRequest(this, "PUB", carTypeParams);
        //计量单位
        Map<String, Object> metricUnitParams = new HashMap<>();
        metricUnitParams.put("tab_name", "tabf_metric_unit");
        metricUnitParams.put("domain_no", 2300);
        // The link value narrows the rows by dim_type; the second metric-unit request below uses a
        // different filter, so both sets are requested.
        metricUnitParams.put("link", "dim_type in (1,2,10)");
        metricUnitParams.put("status", 1);
        baseApplication.sendRequest(this, "PUB", metricUnitParams);
        //一级分类
        baseApplication.sendRequest(this, "FOR_ECOMMERCE_MOBILE_GOODSCLASS");
        //物流方式
        Map<String, Object> logisticsModeParams = new HashMap<>();
        logisticsModeParams.put("tab_name", "tabf_logistics_mode");
        logisticsModeParams.put("domain_no", 2300);
        logisticsModeParams.put("status", 1);
        baseApplication.sendRequest(this, "PUB", logisticsModeParams);
        //货源类型
        Map<String, Object> goodsSourceTypeParams = new HashMap<>();
        goodsSourceTypeParams.put("tab_name", "tabf_goods_logis");
        goodsSourceTypeParams.put("domain_no", 2300);
        goodsSourceTypeParams.put("status", 1);
        baseApplication.sendRequest(this, "PUB", goodsSourceTypeParams);
        //计量单位
        Map<String, Object> metricUnitDim4Params = new HashMap<>();
        metricUnitDim4Params.put("tab_name", "tabf_metric_unit");
        metricUnitDim4Params.put("domain_no", 2300);
        metricUnitDim4Params.put("link", "dim_type=4");
        metricUnitDim4Params.put("status", 1);
        baseApplication.sendRequest(this, "PUB", metricUnitDim4Params);
        //省市数据
        if (DBUtil.regionsSaved) {// 判断是否已经安装了数据库
           if (null != DBUtil.getProvinces(mContext)) {
                // Returning here skips nothing else because the province step comes last in this
                // method.
                return;
            }
            baseApplication.sendRequest(this, "FOR_ECOMMERCE_HOMEPAGE_PROCITY");
        }else{
            baseApplication.sendRequest(this, "FOR_ECOMMERCE_HOMEPAGE_PROCITY");
        }
    }

    @Override
    public void handleUiData(Object type, Object data) {
            // Only the province response triggers routing here, and it may arrive before the
            // animation ends; this method ignores every other response type.
            if (type.equals("FOR_ECOMMERCE_HOMEPAGE_PROCITY")) {
                jumpDispose();
        }

    }
}
