package com.free.commonlibrary.view.data;

/**
 * 时间选择器显示的列：ALL 年月日时分，YEAR_MONTH_DAY 年月日。
 */
public enum Type {
    ALL,
    YEAR_MONTH_DAY
}
