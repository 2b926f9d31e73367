/*
 * Shows the goods section of an offer's details. onCreateView inflates offer_goods_info, binds the
 * annotated TextViews through ViewUtils.inject, and reads the GoodsDetailInfo passed in the
 * arguments under "goodsDetailInfo". It then calls init, which copies that object's fields into
 * the views and styles the type label from the application's types list. init dereferences both
 * the injected views and goodsDetailInfo, so it has to run after both are set. handleUiData and
 * handleError only delegate to BaseFragment.
 */
package com.miterel.fortrts.ui.goodssource.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.miterel.fortrts.R;
import com.miterel.fortrts.application.BaseApplication;
import com.miterel.fortrts.entity.GoodsDetailInfo;
import com.miterel.fortrts.mylib.entity.Bill;
import com.miterel.fortrts.mylib.util.NumberUtils;
import com.miterel.fortrts.ui.BaseFragment;

import java.util.List;

@SuppressLint("ValidFragment")
public class OfferGoodsInfoFragment extends BaseFragment{
	@ViewInject(R.id.order_no) private TextView order_no;
	@ViewInject(R.id.tv_pinzhong) private TextView tv_pinzhong;
	@ViewInject(R.id.tv_pinming) private TextView tv_pinming;
	@ViewInject(R.id.tv_type) private TextView tv_type;
	@ViewInject(R.id.tv_weight) private TextView tv_weight;
	@ViewInject(R.id.tv_price) private TextView tv_price;
	private GoodsDetailInfo goodsDetailInfo = null;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.offer_goods_info, container, false);
		ViewUtils.inject(this, mView);
		mContext = getActivity();
		mApplication = (BaseApplication) getActivity().getApplication();
		goodsDetailInfo = (GoodsDetailInfo) getArguments().getSerializable("goodsDetailInfo");
		init();
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	private void init() {
		List<Bill> typesList=mApplication.getTypesList();
		// Scans the application's types list for an entry whose name equals goodsTypeValue. The
		// match's index picks the style: an odd index gives orange text on huo_pao, and an even
		// index gives textBlue on huo_zhong, so a match at index 3 shows orange. If nothing
		// matches, tv_type keeps its layout text. If several entries match, the last one decides.
		for (int i = 0; i < typesList.size(); i++) {		
			if(typesList.get(i).name.equals(goodsDetailInfo.goodsTypeValue)){	
			if((i%2 )!=0){
				tv_type.setText(goodsDetailInfo.goodsTypeValue);
				tv_type.setTextColor(getResources().getColor(R.color.orange));
				tv_type.setBackgroundResource(R.drawable.huo_pao);
			}else{
				tv_type.setText(goodsDetailInfo.goodsTypeValue);
				tv_type.setTextColor(getResources().getColor(R.color.textBlue));
				tv_type.setBackgroundResource(R.drawable.huo_zhong);
			}
			}
			}
		order_no.setText(goodsDetailInfo.orderNo);
		tv_pinzhong.setText(goodsDetailInfo.goodsClassValue);
		tv_pinming.setText(goodsDetailInfo.goodsName);
		// A null or empty weight leaves tv_weight as laid out. Otherwise the text is parsed as a
		// double, formatted by String2String3 and followed by weightUnitValue. Non-numeric text
		// makes parseDouble throw NumberFormatException.
		if(goodsDetailInfo.weight!=null&&!"".equals(goodsDetailInfo.weight)){
			tv_weight.setText(NumberUtils.String2String3(Double.parseDouble(goodsDetailInfo.weight))+goodsDetailInfo.weightUnitValue);
		}

		if (goodsDetailInfo.totalPrice!=null&&!"".equals(goodsDetailInfo.totalPrice)) {
			// Nothing is shown when the price parses to zero. Otherwise the stored value is
			// divided by 100 before String2String2 formats it and "元" is appended, so "12345" is
			// formatted from 123.45.
			if(Double.parseDouble(goodsDetailInfo.totalPrice) != 0.00){
			tv_price.setText(NumberUtils.String2String2(Double.parseDouble(goodsDetailInfo.totalPrice)/100)+"元");
			}
		}
	}
	@Override
	public void handleUiData(Object requestType, Object result) {
		super.handleUiData(requestType, result);
	}

	@Override
	public void handleError(Object requestType, Object error) {
		super.handleError(requestType, error);
	}
}
