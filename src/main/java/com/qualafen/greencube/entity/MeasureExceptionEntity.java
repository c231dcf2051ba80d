/*
 * Binds BaseResult's type parameter to a list of MeasureExceptionUserList entries.
 */
package com.qualafen.greencube.entity;

import com.free.commonlibrary.base.BaseResult;
import java.util.List;

public class MeasureExceptionEntity extends BaseResult<List<MeasureExceptionUserList>> {
}
