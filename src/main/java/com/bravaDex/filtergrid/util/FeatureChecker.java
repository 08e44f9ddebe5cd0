package com.bravaDex.filtergrid.util;

/**
 * The same switch under the name the editors import; the checks live in config.FeatureChecker.
 */
public class FeatureChecker extends com.bravaDex.filtergrid.config.FeatureChecker {
}
