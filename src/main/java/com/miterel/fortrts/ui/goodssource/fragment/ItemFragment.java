package com.miterel.fortrts.ui.goodssource.fragment;

import com.miterel.fortrts.ui.BaseFragment;

import java.util.Map;

/**
 * 洽谈列表（一个状态标签）
 */
public class ItemFragment extends BaseFragment {

    // 全选或全不选
    public void select(boolean checked) {
    }

    // 按筛选条件立即刷新
    public void screenMap(Map<String, Object> map) {
    }

    // 保存筛选条件，下次加载时使用
    public void screenMapsend(Map<String, Object> map) {
    }
}
