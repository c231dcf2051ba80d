/*
 * Captures BaseResult<List<CityBean>> as a runtime type, which JSONParser.fromJson uses to parse
 * city list responses.
 */
package com.qualafen.greencube.ui.activity.dialog

import com.free.commonlibrary.base.BaseResult
import com.free.commonlibrary.entity.CityBean
import com.google.gson.reflect.TypeToken

internal class CityListTypeToken : TypeToken<BaseResult<List<CityBean>>>()
