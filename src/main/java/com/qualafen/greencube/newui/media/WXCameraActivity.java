/*
 * Declares an empty public class with no fields, methods or supertype.
 */
package com.qualafen.greencube.newui.media;

public class WXCameraActivity  {
}
