/*
 * Shows the offer's extra notes and an attachment link. onCreateView injects the views, reads
 * GoodsDetailInfo from the arguments and calls init. init sends a "GET_ATTACH" request for
 * fileCode through the application, fills four text views and wires tv_chakan. The reply arrives
 * in handleUiData or handleError, which are the only places that set tv_chakan's text and enabled
 * state. A tap on tv_chakan opens FileCodeActivity for the same fileCode.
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
import com.miterel.fortrts.mylib.util.UIHelper;
import com.miterel.fortrts.ui.BaseFragment;
import com.miterel.fortrts.ui.center.FileCodeActivity;

import java.util.List;

@SuppressLint("ValidFragment")
public class OfferOtherInfoFragment extends BaseFragment {
	@ViewInject(R.id.tv_chakan) private TextView tv_chakan;
	@ViewInject(R.id.edt_qiehuo) private TextView edt_qiehuo;
	@ViewInject(R.id.edt_yunshuyao) private TextView edt_yunshuyao;
	@ViewInject(R.id.edt_huowu) private TextView edt_huowu;
	@ViewInject(R.id.edt_buchong) private TextView edt_buchong;
	private GoodsDetailInfo goodsDetailInfo = null;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.offer_other_info, container, false);
		ViewUtils.inject(this, mView);
		mContext = getActivity();
		mApplication = (BaseApplication) getActivity().getApplication();
		goodsDetailInfo = (GoodsDetailInfo) getArguments().getSerializable("goodsDetailInfo");
		init();
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	private void init() {
		//查看附件
		mApplication.sendRequest(this, "GET_ATTACH",  goodsDetailInfo.fileCode);

		edt_yunshuyao.setText(goodsDetailInfo.att58);
		edt_qiehuo.setText(goodsDetailInfo.att59);
		edt_huowu.setText(goodsDetailInfo.att60);
		edt_buchong.setText(goodsDetailInfo.remark);
		// The listener is attached unconditionally. Until a reply enables or disables tv_chakan, a
		// tap can open the file page using its layout state.
		tv_chakan.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				openFileCode();
			}
		});
		
	}

	@Override
	public void handleUiData(Object requestType, Object result) {
		// Only the attachment request is handled here, and the base class is not called. The
		// result is cast to a List: an empty list shows "暂无附件" and disables the link, while any
		// entries enable it as "查看". A null result leaves tv_chakan unchanged.
		if ("GET_ATTACH".equals(requestType)) {
			if(result != null){
				List<?> list = (List<?>) result;
				if(list.size() == 0){
					tv_chakan.setText("暂无附件");
					tv_chakan.setEnabled(false);
				}else{
					tv_chakan.setText("查看");
					tv_chakan.setEnabled(true);
				}
			}

		}
	}

	@Override
	public void handleError(Object requestType, Object error) {
		// Any error for the attachment request is shown the same way as an empty result: the link
		// is disabled with "暂无附件".
		if ("GET_ATTACH".equals(requestType)) {
			tv_chakan.setText("暂无附件");
			tv_chakan.setEnabled(false);
		}
	}
	/**
	 * 打开文件码页面
	 */
	private void openFileCode() {

		Bundle bundle = new Bundle();
		// FileCodeActivity receives the file code under the key "code".
		bundle.putString("code", goodsDetailInfo.fileCode);
		UIHelper.startActivity(mContext, FileCodeActivity.class,
				bundle);
	}
	
}
