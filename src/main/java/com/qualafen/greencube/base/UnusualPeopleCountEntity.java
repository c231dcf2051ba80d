/*
 * Binds BaseResult's type parameter to a list of UnusualPeopleCount entries.
 */
package com.qualafen.greencube.base;

import com.free.commonlibrary.base.BaseResult;
import java.util.List;

public class UnusualPeopleCountEntity extends BaseResult<List<UnusualPeopleCount>> {
}
