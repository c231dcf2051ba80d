/*
 * Empty class with no fields or methods, so it carries no data.
 */
package com.welriren.taianuser.entity;

public class HomeDataEntity {
}
