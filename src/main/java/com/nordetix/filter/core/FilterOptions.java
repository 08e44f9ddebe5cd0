package com.nordetix.filter.core;

/**
 * Settings for loading filters: where their data comes from.
 */
public class FilterOptions {
    private final Object source;

    FilterOptions(Object source) {
        this.source = source;
    }

    public Object getSource() {
        return source;
    }
}
