/*
 * Declares an empty class with no fields or methods.
 */
package com.welriren.taianuser.ui;

public class Main2Activity {
}
