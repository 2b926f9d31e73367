/*
 * Goods-source list built on PagedListFragment. It supplies the title, the
 * FOR_ECOMMERCE_GOODS_LIST request tag and the texts for each row. Tapping a row opens
 * GoodsDetailActivity with that row's order_id.
 */
package com.miterel.fortrts.ui.goodssource;

import android.os.Bundle;

import com.miterel.fortrts.entity.Goods;
import com.miterel.fortrts.mylib.util.NumberUtils;
import com.miterel.fortrts.mylib.util.UIHelper;
import com.miterel.fortrts.ui.PagedListFragment;

/**
 * 货源列表：点击一条打开货源详情
 */
public class GoodsFragment extends PagedListFragment {

    @Override
    protected String title() {
        return "货源";
    }

    @Override
    protected String requestTag() {
        return "FOR_ECOMMERCE_GOODS_LIST";
    }

    // 品名、起止城市、重量、运价（分转元）
    @Override
    protected String[] rowTexts(Object item) {
        Goods goods = (Goods) item;
        // Cities are joined by an arrow, and weight is followed directly by its unit. price2 is
        // parsed and divided by 100, so "12345" becomes 123.45 before formatting; a null or
        // non-numeric price2 throws.
        return new String[]{goods.goods_name, goods.city_st_name + " → " + goods.city_re_name,
                goods.weight + goods.weight_unit_value,
                NumberUtils.String2String2(Double.parseDouble(goods.price2) / 100) + goods.price2_unit_value};
    }

    @Override
    protected void onItemClick(Object item) {
        Bundle bundle = new Bundle();
        // GoodsDetailActivity reads this same "order_id" key for its request.
        bundle.putString("order_id", ((Goods) item).order_id);
        UIHelper.startActivity(mContext, GoodsDetailActivity.class, bundle);
    }
}
