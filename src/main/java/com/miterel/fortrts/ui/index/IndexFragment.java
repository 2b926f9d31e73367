package com.miterel.fortrts.ui.index;

import android.support.v4.app.Fragment;

/**
 * 司机端首页：当前运输任务
 */
public class IndexFragment extends Fragment {
}
