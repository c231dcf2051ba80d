package com.qualafen.greencube.entity;

/**
 * Declares an empty class; an instance has only the members inherited from Object.
 */
public class MealCountStatisticsEntity {
}
