package com.miterel.fortrts.ui.grab;

import com.miterel.fortrts.ui.goodssource.GoodsFragment;

/**
 * 司机端抢单：与交易端相同的货源列表和详情
 */
public class GrabFragment extends GoodsFragment {
}
