package com.miterel.fortrts.ui.goodssource;

import android.support.v4.app.Fragment;

/**
 * 货源列表
 */
public class GoodsFragment extends Fragment {
}
