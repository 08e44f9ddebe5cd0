package com.nordetix.moreapp.util;

/** The same photo helpers under the name the filter and mirror screens import. */
public class RCImageUtils extends com.nordetix.layoutlib.utils.RCImageUtils {
}
