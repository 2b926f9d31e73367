package com.miterel.fortrts.ui.center;

import android.support.v4.app.Fragment;

import com.miterel.fortrts.mylib.ui.IndexInterFaceCheck;

/**
 * 业务中心
 */
public class CenterFragment extends Fragment {

    public void setCheckRadio(IndexInterFaceCheck indexInterFaceCheck) {
    }
}
