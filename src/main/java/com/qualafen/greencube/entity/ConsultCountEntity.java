/*
 * Binds BaseResult's type parameter to a single ConsultCount.
 */
package com.qualafen.greencube.entity;

import com.free.commonlibrary.base.BaseResult;

public class ConsultCountEntity extends BaseResult<ConsultCount> {
}
