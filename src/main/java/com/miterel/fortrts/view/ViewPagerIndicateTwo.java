/*
 * A horizontal row of tabs built from a layout resource, each with a title and an underline.
 * resetText rebuilds the tabs and picks the current one; markCurrent colours that tab and shows
 * its line. A tap makes that tab current, redraws the marks and then reports the position to the
 * listener, if one is set.
 */
package com.miterel.fortrts.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miterel.fortrts.R;

/**
 * 标签指示条：每个标签由 layoutRes 生成（indicate_title + indicate_line）
 */
public class ViewPagerIndicateTwo extends LinearLayout {

    private OnIndexClickListener indexClick;
    // 当前选中的标签
    private int current;

    public ViewPagerIndicateTwo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnIndexClickListener(OnIndexClickListener indexClick) {
        this.indexClick = indexClick;
    }

    // flags[i] 不为 0 时标题后加 "(n)"；当前标签是第一个有数量的标签，都没有时为第一个
    public void resetText(int layoutRes, String[] titles, int[] flags) {
        // flags must have at least as many entries as titles. resetText does not call markCurrent,
        // so the new current tab is not highlighted until the caller calls it.
        removeAllViews();
        current = -1;
        for (int i = 0; i < titles.length; i++) {
            View tab = LayoutInflater.from(getContext()).inflate(layoutRes, this, false);
            ((TextView) tab.findViewById(R.id.indicate_title))
                    .setText(flags[i] != 0 ? titles[i] + "(" + flags[i] + ")" : titles[i]);
            // For example, flags {0, 3, 5} give the titles A, B(3), C(5) and current 1. All zeros
            // leave -1 here, which is raised to 0 after the loop.
            if (current < 0 && flags[i] != 0) {
                current = i;
            }
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    current = position;
                    markCurrent();
                    if (indexClick != null) {
                        indexClick.onIndexClick(position);
                    }
                }
            });
            addView(tab);
        }
        current = Math.max(current, 0);
    }

    // 标记当前标签：标题变绿并显示下划线
    public void markCurrent() {
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            ((TextView) tab.findViewById(R.id.indicate_title)).setTextColor(getResources()
                    .getColor(i == current ? R.color.text_green : R.color.text_dark));
            tab.findViewById(R.id.indicate_line).setVisibility(i == current ? VISIBLE : INVISIBLE);
        }
    }

    public interface OnIndexClickListener {
        void onIndexClick(int position);
    }
}
