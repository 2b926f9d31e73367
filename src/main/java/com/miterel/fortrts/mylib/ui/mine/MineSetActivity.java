/*
 * Settings screen with three checkboxes for SMS, pop-up and sound. initdata reads the booleans
 * from the "setting" preferences into baseApplication flags and into the boxes, then attaches the
 * listener. Any toggle writes all three flags and all three keys again.
 */
package com.miterel.fortrts.mylib.ui.mine;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.miterel.fortrts.R;
import com.miterel.fortrts.ui.BaseActivity;

/**
 * 设置：短信、弹窗、提示音，保存在 setting 配置里
 */
public class MineSetActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    @ViewInject(R.id.title_layout)
    private RelativeLayout title_layout;

    @ViewInject(R.id.set_msg)
    private CheckBox set_msg;

    @ViewInject(R.id.set_snack)
    private CheckBox set_snack;

    @ViewInject(R.id.set_voice)
    private CheckBox set_voice;

    private SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_set);
        ViewUtils.inject(this);
        initTitile("设置", title_layout, 3);
        init();
    }

    @Override
    protected void initdata() {
        // 读回保存的设置
        preferences = getSharedPreferences("setting", MODE_PRIVATE);
        // A key that was never saved reads as false.
        baseApplication.ISMSG = preferences.getBoolean("ISMSG", false);
        baseApplication.SNACK = preferences.getBoolean("SNACK", false);
        baseApplication.VOICE = preferences.getBoolean("VOICE", false);
        set_msg.setChecked(baseApplication.ISMSG);
        set_snack.setChecked(baseApplication.SNACK);
        set_voice.setChecked(baseApplication.VOICE);
        // Listeners are attached after setChecked so restoring saved values does not fire a write,
        // and after preferences is set because onCheckedChanged uses it.
        set_msg.setOnCheckedChangeListener(this);
        set_snack.setOnCheckedChangeListener(this);
        set_voice.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // All three boxes are read rather than just the changed button, so one handler serves
        // every box.
        baseApplication.ISMSG = set_msg.isChecked();
        baseApplication.SNACK = set_snack.isChecked();
        baseApplication.VOICE = set_voice.isChecked();
        // commit writes synchronously; its result is not checked.
        preferences.edit().putBoolean("ISMSG", baseApplication.ISMSG).putBoolean("SNACK", baseApplication.SNACK)
                .putBoolean("VOICE", baseApplication.VOICE).commit();
    }
}
