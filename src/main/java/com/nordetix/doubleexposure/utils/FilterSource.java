package com.nordetix.doubleexposure.utils;

/**
 * The source of the collage editor's filters: the filter engine's built-in set.
 */
public class FilterSource {
}
