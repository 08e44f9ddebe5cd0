/*
 * Immutable, serializable category entry, as returned by CategoryInterface.getCategoryList and
 * passed to onTypeSelected. Being Serializable lets it travel in an Intent or Bundle. All four
 * values are fixed at construction and have no setters.
 */
package com.nordetix.layoutlib.bean;

import java.io.Serializable;

/** One category row: its picture (a drawable id), name, catalogue type and toolbar colour. */
public class PipType implements Serializable {
    private static final long serialVersionUID = 1L;

    private final int id;
    private final String name;
    private final int requestType;
    private final int toolbarColor;

    public PipType(int id, String name, int requestType, int toolbarColor) {
        this.id = id;
        this.name = name;
        this.requestType = requestType;
        this.toolbarColor = toolbarColor;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getRequestType() {
        return requestType;
    }

    public int getToolbarColor() {
        return toolbarColor;
    }
}
