/*
 * Collects the source for FilterOptions, whose constructor is package-private, so code in other
 * packages builds options here.
 */
package com.nordetix.filter.core;

public class FilterOptionsBuilder {
    private Object source;

    public FilterOptionsBuilder setSource(Object source) {
        this.source = source;
        return this;
    }

    public FilterOptions build() {
        return new FilterOptions(source);
    }
}
