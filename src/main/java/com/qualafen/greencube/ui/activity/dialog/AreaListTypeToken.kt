/*
 * Captures BaseResult<List<DistrictBean>> as a runtime type, which JSONParser.fromJson uses to
 * parse district list responses.
 */
package com.qualafen.greencube.ui.activity.dialog

import com.free.commonlibrary.base.BaseResult
import com.free.commonlibrary.entity.DistrictBean
import com.google.gson.reflect.TypeToken

internal class AreaListTypeToken : TypeToken<BaseResult<List<DistrictBean>>>()
