/*
 * Binds BaseResult's type parameter to a single MedicineOrderStatistics.
 */
package com.qualafen.greencube.entity;

import com.free.commonlibrary.base.BaseResult;

public class MedicineOrderStatisticsEntity extends BaseResult<MedicineOrderStatistics> {
}
