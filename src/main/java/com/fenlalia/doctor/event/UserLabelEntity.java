package com.fenlalia.doctor.event;

import com.fenlalia.doctor.entity.UserLabel;
import com.free.commonlibrary.base.BaseResult;

import java.util.List;

/**
 * 患者标签列表 (/ecyh/bjbq)
 */
public class UserLabelEntity extends BaseResult<List<UserLabel>> {
}
