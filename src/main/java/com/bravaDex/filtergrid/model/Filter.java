package com.bravaDex.filtergrid.model;

import java.io.Serializable;
import java.util.Arrays;

/**
 * A filter-grid layout: rows x columns of cells, each showing the photo through its own filter
 * (an id of the com.nordetix.filter engine, 0 = the original). Type 2 cuts the cells round.
 */
public class Filter implements Serializable {
    private final int id;
    private final String name;
    private final int type;
    private final int rows;
    private final int columns;
    private final int[] effects;

    public Filter(int id, String name, int type, int rows, int columns, int... effects) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.rows = rows;
        this.columns = columns;
        this.effects = effects;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public int getRows() {
        return rows;
    }

    public int getColumns() {
        return columns;
    }

    public int[] getEffects() {
        return effects;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Filter && ((Filter) o).id == id && Arrays.equals(((Filter) o).effects, effects);
    }

    @Override
    public int hashCode() {
        return id;
    }
}
