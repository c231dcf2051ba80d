package com.qualafen.greencube.newui.ClinicDoctorClient.fragment;

import com.qualafen.greencube.newui.pharmacydoctorclient.fragment.DoctorHomeFragment;

/**
 * 基层医生首页，与医生端首页相同
 */
public class ClinicDoctorClientMain extends DoctorHomeFragment {
}
