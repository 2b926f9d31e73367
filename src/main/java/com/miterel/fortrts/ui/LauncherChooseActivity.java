/*
 * Lets the user pick which side of the app to run. Each button opens driver login or the trade
 * main screen, stores the choice as "is_trade" in the "login" preferences ("2" or "1"), and closes
 * this screen.
 */
package com.miterel.fortrts.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.miterel.fortrts.R;
import com.miterel.fortrts.mylib.util.UIHelper;

/**
 * 
 *         描述:启动选择
 * 
 */
public class LauncherChooseActivity extends BaseActivity {

	/**
	 * Editor over the "login" preferences. It is created in onCreate and used by onClick, where
	 * each branch commits straight after writing.
	 */
	SharedPreferences.Editor editor;

	private SharedPreferences preferences;

	@Override
	protected void initdata() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_launcherchoose);
		ViewUtils.inject(this);
		preferences = getSharedPreferences("login", MODE_PRIVATE);
		editor = preferences.edit();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back ends the whole process, not only this screen, and the key is then reported as
			// unhandled.
			android.os.Process.killProcess(android.os.Process.myPid());
		}
		return false;
	}

	@OnClick({ R.id.launcher_driver, R.id.launcher_trade })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.launcher_driver:
			UIHelper.startActivity(context, LoginActivity.class);
			editor.putString("is_trade", "2");// 司机端
			editor.commit();
			finish();
			break;
		case R.id.launcher_trade:
			UIHelper.startActivity(context, MainActivity.class);
			editor.putString("is_trade", "1");// 交易端
			editor.commit();
			finish();
			break;
		}
	}
}
