/*
 * Binds BaseResult's data to a List of PharmacyManagerBatchList as one named result class.
 */
package com.qualafen.greencube.entity;

import com.free.commonlibrary.base.BaseResult;
import java.util.List;

public class PharmacyManagerBatchListEntity extends BaseResult<List<PharmacyManagerBatchList>> {
}
