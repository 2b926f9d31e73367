package com.miterel.fortrts.ui.carsource;

import android.support.v4.app.Fragment;

/**
 * 车源列表
 */
public class CarFragment extends Fragment {
}
