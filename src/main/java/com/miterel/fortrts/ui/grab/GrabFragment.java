package com.miterel.fortrts.ui.grab;

import android.support.v4.app.Fragment;

/**
 * 司机端抢单
 */
public class GrabFragment extends Fragment {
}
