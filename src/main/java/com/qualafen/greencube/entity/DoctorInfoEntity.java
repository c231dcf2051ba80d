/*
 * Binds BaseResult's type parameter to DoctorInfo, which adds nothing to DoctorHome.
 */
package com.qualafen.greencube.entity;

import com.free.commonlibrary.base.BaseResult;

public class DoctorInfoEntity extends BaseResult<DoctorInfo> {
}
