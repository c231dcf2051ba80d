/*
 * Binds BaseResult's type parameter to a single ChainHome.
 */
package com.qualafen.greencube.entity;

import com.free.commonlibrary.base.BaseResult;

public class ChainHomeEntity extends BaseResult<ChainHome> {
}
