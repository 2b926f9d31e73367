// Stand-in for the maker's common library (com.forlink.common) StartActivity: splash screen base.
package com.forlink.common.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 启动页：initView 显示启动图并播放 1.5 秒的渐显动画，动画结束置 anim_2 = true 并调用 jumpToActivity()，
 * 由子类决定（数据是否已加载完）何时跳转。
 */
public abstract class StartActivity extends Activity {
    /** 是否首次启动（PreferencesUtils.getBoolean，未保存时为 true） */
    public final String ISFIRST_NAME = "is_first_start";
    protected Context mContext;
    protected TextView loadingTip;
    protected boolean anim_2 = false;
    private LinearLayout loadingBar;
    private ImageView startImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    protected void initView(int drawableRes) {
        FrameLayout root = new FrameLayout(this);
        startImage = new ImageView(this);
        startImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        startImage.setImageResource(drawableRes);
        root.addView(startImage, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        loadingBar = new LinearLayout(this);
        loadingBar.setOrientation(LinearLayout.VERTICAL);
        loadingBar.setGravity(Gravity.CENTER_HORIZONTAL);
        loadingBar.setVisibility(View.GONE);
        loadingBar.addView(new ProgressBar(this));
        loadingTip = new TextView(this);
        loadingTip.setTextColor(Color.DKGRAY);
        loadingBar.addView(loadingTip);
        FrameLayout.LayoutParams barParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        barParams.bottomMargin = (int) (48 * getResources().getDisplayMetrics().density);
        root.addView(loadingBar, barParams);
        setContentView(root);

        AlphaAnimation animation = new AlphaAnimation(0.3f, 1.0f);
        animation.setDuration(1500);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                anim_2 = true;
                jumpToActivity();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        startImage.startAnimation(animation);
        requestData();
    }

    public void showLoadingBar() {
        loadingBar.setVisibility(View.VISIBLE);
    }

    public void closeLoadingBar() {
        loadingBar.setVisibility(View.GONE);
    }

    /** 动画结束时调用；子类判断条件后跳转 */
    public abstract void jumpToActivity();

    protected abstract void requestData();

    @Override
    protected void onDestroy() {
        startImage.setAnimation(null);
        super.onDestroy();
    }
}
