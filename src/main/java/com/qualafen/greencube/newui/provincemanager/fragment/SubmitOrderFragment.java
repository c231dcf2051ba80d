package com.qualafen.greencube.newui.provincemanager.fragment;

import com.qualafen.greencube.newui.pharmacymanager.fragment.PharmacyManageSubmitOrderFragment;

/**
 * 用量申请下单，与药房管理提交订单相同
 */
public class SubmitOrderFragment extends PharmacyManageSubmitOrderFragment {
}
