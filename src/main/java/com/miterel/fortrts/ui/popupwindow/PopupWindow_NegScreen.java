/*
 * Builds the negotiation filter popup. It has text fields for name, price range, company and
 * number, two cascading province/city/county spinner sets for start and destination, and a
 * weight-unit spinner. Choosing a province or city refills the level below from DBUtil, and
 * choosing the blank first entry empties it. Sure sends the six region ids and the unit id to the
 * PopNegScreen callback, which reads the text fields itself through the public fields. Reset
 * clears everything and calls popCanle. setOnPopClick must be called before either button is
 * tapped.
 */
package com.miterel.fortrts.ui.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Spinner;

import com.miterel.fortrts.R;
import com.miterel.fortrts.application.BaseApplication;
import com.miterel.fortrts.mylib.entity.Bill;
import com.miterel.fortrts.mylib.util.DBUtil;
import com.miterel.fortrts.ui.center.adapter.PublicSpinnerAdapter;

import java.util.List;

/**
 * 洽谈筛选弹窗：货物名称、价格区间、公司、洽谈编号、起止地区（省市县）、重量单位
 */
public class PopupWindow_NegScreen extends PopupWindow implements View.OnClickListener {

    // 货物名称、价格区间、公司、洽谈编号
    public EditText name, lowerPrice, topPrice, company, number;
    // 起始地省、市、县，目的地省、市、县；未选为 "不限"（id ""）
    private Spinner[] regions = new Spinner[6];
    private Spinner unit;
    private Context context;
    private PopNegScreen popNegScreen;

    public PopupWindow_NegScreen(Context context, BaseApplication application, String tstc_ind, String type) {
        // A focusable popup, full width and as tall as its content.
        super(LayoutInflater.from(context).inflate(R.layout.negotiation_screen, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.context = context;
        View view = getContentView();
        name = (EditText) view.findViewById(R.id.negotiation_screen_name);
        lowerPrice = (EditText) view.findViewById(R.id.negotiation_screen_lower);
        topPrice = (EditText) view.findViewById(R.id.negotiation_screen_top);
        company = (EditText) view.findViewById(R.id.negotiation_screen_company);
        number = (EditText) view.findViewById(R.id.negotiation_screen_number);
        // 作为托运方（1）按承运方筛选，作为承运方按托运方筛选
        company.setHint("1".equals(tstc_ind) ? "承运方名称" : "托运方名称");
        int[] ids = {R.id.negotiation_screen_province_st, R.id.negotiation_screen_city_st, R.id.negotiation_screen_county_st,
                R.id.negotiation_screen_province_re, R.id.negotiation_screen_city_re, R.id.negotiation_screen_county_re};
        // Indexes 0–2 are the start province, city and county, and 3–5 are the destination's; fill
        // and onClick rely on this order, with i % 3 giving the level.
        for (int i = 0; i < regions.length; i++) {
            regions[i] = (Spinner) view.findViewById(ids[i]);
        }
        // Only the two province spinners get real data here; fill also sets their lower levels to
        // the single blank entry.
        fill(0, DBUtil.getProvinces(context));
        fill(3, DBUtil.getProvinces(context));
        unit = (Spinner) view.findViewById(R.id.negotiation_screen_unit);
        unit.setAdapter(new PublicSpinnerAdapter(context, PublicSpinnerAdapter.withFirst("不限单位", application.getDanspanList())));
        view.findViewById(R.id.negotiation_screen_sure).setOnClickListener(this);
        view.findViewById(R.id.negotiation_screen_reset).setOnClickListener(this);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // With a background set, a touch outside the popup dismisses it.
        setOutsideTouchable(true);
    }

    // 填充第 i 个地区下拉框；下一级先只有"不限"，选中省、市后再填充
    private void fill(final int i, List<Bill> list) {
        // Trace for i = 0: spinner 0 gets the provinces, then fill(1, null) gives spinner 1 only
        // the blank entry. That call in turn runs fill(2, null), which blanks spinner 2 and
        // returns at the level check. Spinner 1 and then spinner 0 get listeners. i = 3 does the
        // same for the destination.
        regions[i].setAdapter(new PublicSpinnerAdapter(context, PublicSpinnerAdapter.withFirst("不限", list)));
        // Counties (indexes 2 and 5) have no level below, so they get no listener.
        if (i % 3 == 2) {
            return;
        }
        fill(i + 1, null);
        regions[i].setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // An empty parent id means the blank entry is chosen, so the next level is reset
                // to blank only. Otherwise a province (i % 3 == 0) loads its cities and a city
                // loads its counties. Refilling a city spinner also blanks its county spinner
                // through the recursive fill.
                String parentId = id(regions[i]);
                fill(i + 1, parentId.equals("") ? null
                        : i % 3 == 0 ? DBUtil.getCities(context, parentId) : DBUtil.getCounties(context, parentId));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private static String id(Spinner spinner) {
        // Assumes every adapter item is a Bill.
        return ((Bill) spinner.getSelectedItem()).id;
    }

    public void setOnPopClick(PopNegScreen popNegScreen) {
        this.popNegScreen = popNegScreen;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.negotiation_screen_sure) {
            popNegScreen.popSure(id(regions[0]), id(regions[1]), id(regions[2]), id(regions[3]), id(regions[4]),
                    id(regions[5]), id(unit));
        } else {
            // 重置：清空全部条件
            for (EditText edit : new EditText[]{name, lowerPrice, topPrice, company, number}) {
                edit.setText("");
            }
            // Only the provinces and the unit are set back to the first entry. The lower levels
            // are refilled by the province listeners when the selection changes.
            regions[0].setSelection(0);
            regions[3].setSelection(0);
            unit.setSelection(0);
            popNegScreen.popCanle();
        }
    }

    public interface PopNegScreen {
        void popSure(String provinceSt, String citySt, String countySt, String provinceRe, String cityRe,
                     String countyRe, String weightUnit);

        void popCanle();
    }
}
