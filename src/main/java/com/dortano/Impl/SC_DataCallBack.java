/*
 * Delivers history records page by page, with current and total pages.
 */
package com.dortano.Impl;

/**
 * 历史结果回调，按页返回
 */
public interface SC_DataCallBack<T> {
    void onReceiveSucess(T data, int currentPage, int totalPages);
}
