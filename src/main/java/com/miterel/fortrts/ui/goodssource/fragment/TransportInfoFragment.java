/*
 * Shows the shipping and receiving parties of a goods record. onCreateView inflates
 * fragment_transport_info, injects the eight TextViews and reads GoodsDetailInfo from the
 * arguments under "goodsDetailInfo" before calling init. init fills the "_st" views from the
 * consigner fields and the "_re" views from the recipient fields. Each address is built from
 * province, city, county and street joined by spaces. No request is sent, and handleUiData and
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
import com.forlink.common.utils.ProjectLog;
import com.miterel.fortrts.ui.BaseFragment;

@SuppressLint("ValidFragment")
public class TransportInfoFragment extends BaseFragment {

	@ViewInject(R.id.people_st) private TextView people_st;
	@ViewInject(R.id.cust_st) private TextView cust_st;
	@ViewInject(R.id.phone_st) private TextView phone_st;
	@ViewInject(R.id.site_st) private TextView site_st;
	@ViewInject(R.id.people_re) private TextView people_re;
	@ViewInject(R.id.cust_re) private TextView cust_re;
	@ViewInject(R.id.phone_re) private TextView phone_re;
	@ViewInject(R.id.site_re) private TextView site_re;
	private GoodsDetailInfo goodsDetailInfo;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_transport_info, container,
				false);
		ViewUtils.inject(this, mView);
		mContext = getActivity();
		mApplication = (BaseApplication) getActivity().getApplication();
		goodsDetailInfo = (GoodsDetailInfo) getArguments().getSerializable(
				"goodsDetailInfo");
		init();
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	private void init() {
		ProjectLog.e("===trrrr===");
		people_st.setText(goodsDetailInfo.consigner);
		cust_st.setText(goodsDetailInfo.custCon);
		phone_st.setText(goodsDetailInfo.phoneCon);
		// String concatenation turns any null address part into the literal "null". For example, a
		// missing county produces "province city null street".
		site_st.setText(goodsDetailInfo.provinceStN+" "+goodsDetailInfo.cityStName+" "+goodsDetailInfo.countyStN+" "+goodsDetailInfo.addrSt);
		people_re.setText(goodsDetailInfo.recipients);
		cust_re.setText(goodsDetailInfo.custRe);
		phone_re.setText(goodsDetailInfo.phoneRe);
		// The receiving address uses the same four-part order as the shipping one, built from the
		// "Re" counterparts of those fields.
		site_re.setText(goodsDetailInfo.provinceReN+" "+goodsDetailInfo.cityReName+" "+goodsDetailInfo.countyReN+" "+goodsDetailInfo.addrRe);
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
