/*
 * Declares an empty bean class with no fields or methods.
 */
package com.qualafen.greencube.newui.pharmacyclerkclient.bean;

public class CustomerAdvisoryAllInterface {
}
