package com.qualafen.greencube.entity;

/**
 * 药店批次，字段与 AreaBatchList 相同
 */
public class PharmacyManagerBatchList extends AreaBatchList {
}
