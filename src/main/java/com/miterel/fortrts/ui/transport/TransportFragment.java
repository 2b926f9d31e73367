package com.miterel.fortrts.ui.transport;

import android.support.v4.app.Fragment;

/**
 * 司机端运输列表
 */
public class TransportFragment extends Fragment {
}
