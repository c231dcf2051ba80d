/*
 * Binds BaseResult's type parameter to a list of AreaBatchList records.
 */
package com.qualafen.greencube.entity;

import com.free.commonlibrary.base.BaseResult;
import java.util.List;

public class AreaBatchListEntity extends BaseResult<List<AreaBatchList>> {
}
