/*
 * Binds BaseResult's data type to ProvinceMealApplyCountStatistics as one named result class.
 */
package com.qualafen.greencube.entity;

import com.free.commonlibrary.base.BaseResult;

public class ProvinceMealApplyCountStatisticsEntity extends BaseResult<ProvinceMealApplyCountStatistics> {
}
