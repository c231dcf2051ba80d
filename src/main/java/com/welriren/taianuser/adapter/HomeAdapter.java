/*
 * Declares an empty adapter class with no fields, methods or supertype.
 */
package com.welriren.taianuser.adapter;

public class HomeAdapter {
}
