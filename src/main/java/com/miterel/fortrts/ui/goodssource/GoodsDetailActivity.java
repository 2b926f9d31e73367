/*
 * Loads one goods-source record for the "order_id" extra and shows it in four fragments. onCreate
 * shows the loading dialog, and initdata requests FOR_ECOMMERCE_GOODS_DETAIL. handleUiData puts
 * the result into one Bundle under "goodsDetailInfo" and gives that bundle to each fragment. It
 * then adds all four to the goods_panes container in a single transaction.
 */
package com.miterel.fortrts.ui.goodssource;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RelativeLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.miterel.fortrts.R;
import com.miterel.fortrts.entity.GoodsDetailInfo;
import com.miterel.fortrts.mylib.util.UIHelper;
import com.miterel.fortrts.ui.BaseActivity;
import com.miterel.fortrts.ui.goodssource.fragment.OfferGoodsInfoFragment;
import com.miterel.fortrts.ui.goodssource.fragment.OfferOtherInfoFragment;
import com.miterel.fortrts.ui.goodssource.fragment.OfferTransportInfoFragment;
import com.miterel.fortrts.ui.goodssource.fragment.TransportInfoFragment;

/**
 * 货源详情（extra "order_id"）：货物、收发货、运输条款、其他信息四页上下排列
 */
public class GoodsDetailActivity extends BaseActivity {
    @ViewInject(R.id.title_layout)
    private RelativeLayout titleLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goods_detail);
        ViewUtils.inject(this);
        initTitile("货源详情", titleLayout, 3);
        UIHelper.showLoadingDialog(context);
        init();
    }

    @Override
    protected void initdata() {
        baseApplication.sendRequest(this, "FOR_ECOMMERCE_GOODS_DETAIL", getIntent().getStringExtra("order_id"));
    }

    @Override
    public void handleUiData(Object tag, Object result) {
        // The same Bundle object becomes the arguments of all four fragments, so each reads the
        // one goodsDetailInfo under that key.
        Bundle bundle = new Bundle();
        bundle.putSerializable("goodsDetailInfo", (GoodsDetailInfo) result);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Fragments are added to goods_panes in this array order: goods, transport, offer
        // transport terms, then other information.
        for (Fragment fragment : new Fragment[]{new OfferGoodsInfoFragment(), new TransportInfoFragment(),
                new OfferTransportInfoFragment(), new OfferOtherInfoFragment()}) {
            fragment.setArguments(bundle);
            transaction.add(R.id.goods_panes, fragment);
        }
        // commit is asynchronous, so the fragments appear once the main thread runs the
        // transaction.
        transaction.commit();
    }
}
