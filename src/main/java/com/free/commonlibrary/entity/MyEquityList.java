package com.free.commonlibrary.entity;

/**
 * One line of the equity use statistics; no field of it is read yet.
 */
public class MyEquityList {
}
