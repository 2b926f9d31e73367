package com.miterel.fortrts.ui.popupwindow;

import android.content.Context;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.miterel.fortrts.application.BaseApplication;

/**
 * 洽谈筛选弹窗
 */
public class PopupWindow_NegScreen extends PopupWindow {

    // 货物名称、价格区间、公司、洽谈编号
    public EditText name, lowerPrice, topPrice, company, number;

    public PopupWindow_NegScreen(Context context, BaseApplication application, String tstc_ind, String type) {
        super(context);
    }

    public void setOnPopClick(PopNegScreen popNegScreen) {
    }

    public interface PopNegScreen {
        void popSure(String provinceSt, String citySt, String countySt, String provinceRe, String cityRe,
                     String countyRe, String weightUnit);

        void popCanle();
    }
}
