package com.qualafen.greencube.entity;

/**
 * Declares a class with one private String field and no accessors, so the class itself offers no
 * way to read or set that field.
 */
public class PictureUrls {

    private String code;

}
