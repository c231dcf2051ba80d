/*
 * Binds BaseResult's data type to UserDetail as one named result class.
 */
package com.qualafen.greencube.entity;

import com.free.commonlibrary.base.BaseResult;

public class UserDetailEntity extends BaseResult<UserDetail> {
}
