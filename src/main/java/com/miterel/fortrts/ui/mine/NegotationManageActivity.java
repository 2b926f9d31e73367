/*
 * Shows negotiation records in five status tabs, each an ItemFragment, with a filter popup that
 * applies to all tabs. initdata reads tstc_ind from the intent and requests per-status counts.
 * handleUiData then builds the five fragments and takes the count of state 11 when tstc_ind is
 * "1", or state 1 when it is "2". It opens that state's tab first when the count is nonzero. Tab
 * clicks swap fragments in onIndexClick and record position, which the select-all box and the
 * filter callbacks use to tell the shown tab from the rest.
 */
package com.miterel.fortrts.ui.mine;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.miterel.fortrts.R;
import com.miterel.fortrts.application.BaseApplication;
import com.miterel.fortrts.mylib.util.NumberUtils;
import com.miterel.fortrts.ui.BaseActivity;
import com.miterel.fortrts.ui.center.ConCountInfo;
import com.miterel.fortrts.ui.goodssource.fragment.ItemFragment;
import com.miterel.fortrts.ui.popupwindow.PopupWindow_NegScreen;
import com.miterel.fortrts.view.ViewPagerIndicateTwo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NegotationManageActivity extends BaseActivity implements PopupWindow_NegScreen.PopNegScreen,
        ViewPagerIndicateTwo.OnIndexClickListener {
    private Context mContext;
    private BaseApplication mApplication;
    @ViewInject(R.id.title_layout)
    private RelativeLayout titleLayout;
    @ViewInject(R.id.indicator)
    private ViewPagerIndicateTwo indicator;
    @ViewInject(R.id.zhanweilin)
    private View zhanwei;
    @ViewInject(R.id.screen)
    private ImageView screen;
    private PopupWindow_NegScreen popWindow;
    private List<ItemFragment> mList;
    private FragmentManager    manager;
    private FragmentTransaction               transaction;
    private ItemFragment                      fragment;
    @ViewInject(R.id.negotitaion_viewpager)
    private LinearLayout                      viewpager;
    @ViewInject(R.id.negotiation_all)
    private CheckBox                          all;
    @ViewInject(R.id.negotation_statebar)
    private RelativeLayout stateBar;
    /**
     * tabTitles and states are parallel: tab i gets states[i] as its column_id, e.g. tab 3 "已成交"
     * uses "99".
     */
    private String[] tabTitles = new String[]{"全部", "待托运方处理", "待承运方处理", "已成交", "已取消"};
    private String[] states = new String[]{"", "11", "1", "99", "-1"};
    /**
     * Only index 1 or 2 is ever changed, set to a parsed count depending on tstc_ind; the array is
     * passed with tabTitles to the indicator.
     */
    private int[] flags     = new int[]{0, 0, 0, 0, 0};// 标记上面题目后是否有小括号
    private Map<String, Object>         map = new HashMap<String, Object>();
    /**
     * Starts at 0, moves to 1 or 2 when that tab opens first, and is then changed by onIndexClick.
     */
    private int                         position;                           // 判断是哪个fragment呗点击
    @ViewInject(R.id.negotiation_cancle)
    private TextView cancle;

    private String             tstc_ind;
    private List<ConCountInfo> list;                                       // 存储各种订单状态的总个数
    /**
     * Rebuilt on each count response; if several entries share the matching state, the last one's
     * count is kept.
     */
    private ConCountInfo pendingCount;

    private HashMap<String, String> hashMap = new HashMap<String, String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contactmanager);
        ViewUtils.inject(this);
        mContext = this;
        position = 0;
        mApplication = (BaseApplication) getApplication();
        initTitile("洽谈管理", titleLayout, 2);
        init();
        indicator.setOnIndexClickListener(this);

    }

    @Override
    protected void initdata() {
        // getExtras() must be non-null here. Only "1" and "2" are handled in handleUiData; any
        // other value still builds the five fragments but adds none of them to the container.
        tstc_ind = getIntent().getExtras().getString("tstc_ind");
        mList = new ArrayList<ItemFragment>();
        popWindow = new PopupWindow_NegScreen(mContext, mApplication, tstc_ind, "1");
        hashMap.put("tstc_ind", tstc_ind);
        hashMap.put("busi_type", "7");
        // The reply comes back to handleUiData under the tag GETSTATUSCOUNT. Any error finishes
        // the activity through handleError.
        mApplication.sendRequest(this, "GETSTATUSCOUNT", hashMap);

    }

    @Override
    public void handleUiData(Object tag, Object result) {
        if (tag.equals("GETSTATUSCOUNT")) {
            list = (List<ConCountInfo>) result;
            if (tstc_ind.equals("1")) {
                pendingCount = new ConCountInfo();
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getState().equals("11")) {
                        pendingCount.setCount(list.get(i).getCount());
                    }

                }
            } else if (tstc_ind.equals("2")) {
                pendingCount = new ConCountInfo();
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getState().equals("1")) {
                        pendingCount.setCount(list.get(i).getCount());
                    }

                }
            }
            // Each tab fragment receives its index, the matching states entry as column_id, and
            // tstc_ind; tab 0 gets an empty column_id.
            for (int i = 0; i < tabTitles.length; i++) {
                fragment = new ItemFragment();
                Bundle data = new Bundle();
                data.putInt("i", i);
                data.putString("column_id", states[i]);
                data.putString("tstc_ind", tstc_ind);
                fragment.setArguments(data);
                mList.add(fragment);
            }
            if (tstc_ind.equals("1")) {
                // Example: a count of "3" for state 11 with tstc_ind "1" sets flags[1] to 3, which
                // makes tab 1 the first one shown and sets position to 1.
                flags[1] = Integer.parseInt(pendingCount.getCount());
            } else if (tstc_ind.equals("2")) {
                flags[2] = Integer.parseInt(pendingCount.getCount());
            }
            // Only one fragment is added here. onIndexClick later swaps in the others with replace
            // on the same container.
            manager = getSupportFragmentManager();
            transaction = manager.beginTransaction();
            if (tstc_ind.equals("1")) {
                if (flags[1] != 0) {
                    transaction.add(R.id.negotitaion_viewpager, mList.get(1));
                    transaction.commit();
                    position = 1;
                } else {
                    transaction.add(R.id.negotitaion_viewpager, mList.get(0));
                    transaction.commit();
                }
            } else if (tstc_ind.equals("2")) {
                if (flags[2] != 0) {
                    transaction.add(R.id.negotitaion_viewpager, mList.get(2));
                    transaction.commit();
                    position = 2;
                } else {
                    transaction.add(R.id.negotitaion_viewpager, mList.get(0));
                    transaction.commit();
                }
            }

            indicator.resetText(R.layout.layout_indicate_two, tabTitles, flags);
            indicator.markCurrent();
        }
    }

    @Override
    public void handleError(Object tag, Object error) {
        this.finish();
    }

    @OnClick({R.id.screen, R.id.negotiation_all, R.id.negotiation_cancle})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.screen:
                // mList stays empty until the count response builds the fragments, so these clicks
                // do nothing before then.
                if (mList == null || mList.size() == 0) {
                    return;
                }
                popWindow.showAsDropDown(zhanwei);
                popWindow.setOnPopClick(this);
                break;
            case R.id.negotiation_all:
                if (mList == null || mList.size() == 0) {
                    return;
                }
                // Applies the select-all state only to the fragment on screen; switching tabs
                // clears the box.
                mList.get(position).select(all.isChecked());
                break;
            default:
                break;
        }
    }


    /**
     * 功能描述：筛选结果返回
     */
    @Override
    public void popSure(String provinceSt, String citySt, String countySt, String provinceRe, String cityRe,
                        String countyRe, String weightUnit) {
        popWindow.dismiss();
        map = new HashMap<String, Object>();
        map.put("goods_name", popWindow.name.getText().toString());
        // A price bound is left empty when the field is empty or just ".". Otherwise it is
        // multiplied by 100 before formatting; for example, "12.5" becomes 1250.0, which is passed
        // to String2String0.
        if (!popWindow.lowerPrice.getText().toString().equals("") && !popWindow.lowerPrice.getText().toString().equals(".")) {
            map.put("num2_s", NumberUtils.String2String0(Double.parseDouble(popWindow.lowerPrice.getText().toString()) * 100));
        } else {
            map.put("num2_s", "");
        }
        if (!popWindow.topPrice.getText().toString().equals("") && !popWindow.topPrice.getText().toString().equals(".")) {
            map.put("num2_e", NumberUtils.String2String0(Double.parseDouble(popWindow.topPrice.getText().toString()) * 100));
        } else {
            map.put("num2_e", "");
        }
        // With tstc_ind "1" the company text filters on logis_name, otherwise on client_name; the
        // other key is set to empty.
        if (tstc_ind.equals("1")) {
            map.put("logis_name", popWindow.company.getText().toString());
            map.put("client_name", "");
        } else {
            map.put("client_name", popWindow.company.getText().toString());
            map.put("logis_name", "");
        }
        map.put("province_st", provinceSt);
        map.put("city_st", citySt);
        map.put("county_st", countySt);
        map.put("province_re", provinceRe);
        map.put("city_re", cityRe);
        map.put("county_re", countyRe);
        map.put("discuss_no", popWindow.number.getText().toString());
        map.put("weight_unit", weightUnit);
        // The plain screen2x icon appears only when every checked field is empty. The city and
        // county fields are not part of this check.
        if (map.get("goods_name").equals("") && map.get("num2_s").equals("") && map.get("num2_e").equals("")
                && (map.get("logis_name").equals("") && map.get("client_name").equals(""))
                && map.get("province_st").equals("") && map.get("province_re").equals("")
                && map.get("discuss_no").equals("") && map.get("weight_unit").equals("")) {
            screen.setImageResource(R.drawable.screen2x);
        } else {
            screen.setImageResource(R.drawable.icon_fliteryellow);
        }
        // The fragment on screen gets screenMap and every other fragment gets screenMapsend, all
        // with the same map object.
        for (int i = 0; i < mList.size(); i++) {
            if (position == i) {
                mList.get(position).screenMap(map);
            } else {
                mList.get(i).screenMapsend(map);
            }
        }
    }

    /**
     * 功能描述：得到fragment的position
     */
    @Override
    public void onIndexClick(int position) {
        // position must match the fragment put in the container, since select-all and the filters
        // address mList.get(position).
        this.position = position;
        transaction = manager.beginTransaction();
        transaction.replace(R.id.negotitaion_viewpager, mList.get(position));
        // The box is cleared so the newly shown tab does not start out marked as all selected.
        all.setChecked(false);
        transaction.commit();
    }

    /**
     * 功能描述：重置功能
     */
    @Override
    public void popCanle() {
        if (mList == null || mList.size() == 0) {
            return;
        }
        // Unlike popSure, only one of logis_name and client_name is put here, chosen by tstc_ind.
        map = new HashMap<String, Object>();
        map.put("goods_name", "");
        if (tstc_ind.equals("1")) {
            map.put("logis_name", "");
        } else {
            map.put("client_name", "");
        }
        map.put("num2_s", "");
        map.put("num2_e", "");
        map.put("province_st", "");
        map.put("city_st", "");
        map.put("county_st", "");
        map.put("province_re", "");
        map.put("city_re", "");
        map.put("county_re", "");
        map.put("discuss_no", "");
        map.put("weight_unit", "");
        screen.setImageResource(R.drawable.screen2x);

        // The same split as in popSure: the visible fragment gets screenMap and the rest get
        // screenMapsend with the cleared map.
        for (int i = 0; i < mList.size(); i++) {
            if (position == i) {
                mList.get(position).screenMap(map);
            } else {
                mList.get(i).screenMapsend(map);
            }
        }

    }
}
