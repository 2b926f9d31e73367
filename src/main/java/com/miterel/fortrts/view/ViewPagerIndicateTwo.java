package com.miterel.fortrts.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 标签指示条
 */
public class ViewPagerIndicateTwo extends LinearLayout {

    public ViewPagerIndicateTwo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setClick(setIndexClick indexClick) {
    }

    // flags[i] 不为 0 时标题后加 "(n)"
    public void resetText(int layoutRes, String[] titles, int[] flags) {
    }

    public void setOk() {
    }

    public interface setIndexClick {
        void setindicateClisk(int position);
    }
}
