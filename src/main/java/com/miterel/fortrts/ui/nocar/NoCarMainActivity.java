/*
 * Main screen for the no-car group, with two radio buttons switching one container between two
 * WebviewFragment instances. Each fragment is built once in initView with a fixed page under
 * Constants.SERVICE_URL. initView must run before initEvent, because checking grab_rb there fires
 * the listener, which needs both fragments. The back key sends the user to the home screen instead
 * of closing this activity.
 */
package com.miterel.fortrts.ui.nocar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.miterel.fortrts.mylib.util.UIHelper;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.miterel.fortrts.R;
import com.miterel.fortrts.application.BaseApplication;
import com.miterel.fortrts.application.Constants;
import com.miterel.fortrts.ui.DriverBaseActivity;

/**   
 * @Description: 无车组主菜单页面
 */
public class NoCarMainActivity extends DriverBaseActivity {
    public static final String TAG = "NoCarMainActivity";
    private static final int TO_LOGIN_REQUESTCODE = 100;
    private Context mContext;
	private WebviewFragment dvrConfirmFragment;
	private WebviewFragment repubOrderGoodsFragment;

	@ViewInject(R.id.guide_bar_group)
	public RadioGroup guide_bar_group;

	@ViewInject(R.id.index_rb)
	private RadioButton index_rb;

	@ViewInject(R.id.grab_rb)
	private RadioButton grab_rb;

	private boolean isOnKeyBacking = false;

	private Toast mBackToast;
	private Handler mHandler;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nocarmain);
        ViewUtils.inject(this);
        mContext=this;
        // Sets the application field to the application singleton, cast to BaseApplication.
        application = (BaseApplication) BaseApplication.getIntance();
        initView();
        initEvent();
    }

	/**
	Description: 初始化事件
	 */
	private void initEvent() {
		guide_bar_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// A pending back-press toast is cancelled and its flag cleared whenever the tab
				// changes.
				if (isOnKeyBacking) {
					isOnKeyBacking = false;
					if (mBackToast != null) {
						mBackToast.cancel();
					}
				}
				switch (checkedId) {

				//抢单
				case R.id.grab_rb:
					switchContent(repubOrderGoodsFragment);
					break;

				//司机确认
				case R.id.index_rb:
					switchContent(dvrConfirmFragment);
					break;
				}
			}
		});
		// Checking this button fires the listener registered just above, so the grab-order page is
		// shown first.
		grab_rb.setChecked(true);
	}

    /** 
	     * 功能：初始化数据
	     */
    private void initView() {
		// webUrl is assigned before the fragment's view exists, because onViewCreated loads it
		// from there.
		dvrConfirmFragment = new WebviewFragment();
		dvrConfirmFragment.webUrl=Constants.SERVICE_URL+"/gzql/logistics/h5/businesscenter/dvr_confirm/show_list.shtml";

		repubOrderGoodsFragment = new WebviewFragment();
		repubOrderGoodsFragment.webUrl=Constants.SERVICE_URL+"/gzql/logistics/h5/businesscenter/repub_order_goods/show_list.shtml";
	}

	/** 
	     *  替换显示的碎片
	     * @param fragment
     */
	private void switchContent(Fragment fragment) {
		UIHelper.closeNoToast();
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// Replace removes whichever fragment is current. Since the same instances are reused,
		// switching back recreates the fragment's view and reloads its page.
		transaction.replace(R.id.main_fragment, fragment);
		transaction.commit();
	}

    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		if(keyCode==KeyEvent.KEYCODE_BACK){
			// ACTION_MAIN with CATEGORY_HOME opens the launcher, so this activity stays in the
			// back stack. Returning true consumes the key, so super never finishes the activity.
			Intent startMain = new Intent(Intent.ACTION_MAIN);
			startMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startMain.addCategory(Intent.CATEGORY_HOME);
			startActivity(startMain);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override

	protected void onDestroy() {
		super.onDestroy();

	}
}
