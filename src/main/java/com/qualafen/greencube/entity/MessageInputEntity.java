/*
 * Binds BaseResult's data type to MessageInput as one named, non-generic result class.
 */
package com.qualafen.greencube.entity;

import com.free.commonlibrary.base.BaseResult;

public class MessageInputEntity extends BaseResult<MessageInput> {
}
