/*
 * Captures BaseResult<List<ProvinceBean>> as a runtime type, which JSONParser.fromJson uses to
 * parse province list responses.
 */
package com.qualafen.greencube.ui.activity.dialog

import com.free.commonlibrary.base.BaseResult
import com.free.commonlibrary.entity.ProvinceBean
import com.google.gson.reflect.TypeToken

internal class ProvinceListTypeToken : TypeToken<BaseResult<List<ProvinceBean>>>()
