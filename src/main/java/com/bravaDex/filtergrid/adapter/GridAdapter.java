/*
 * Base RecyclerView adapter that inflates every item from one layout resource into a plain Holder
 * and counts items from a list, so subclasses only bind data.
 */
package com.bravaDex.filtergrid.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * A grid of items, each inflated from one layout.
 */
public abstract class GridAdapter<T> extends RecyclerView.Adapter<GridAdapter.Holder> {
    protected final Context context;
    private final int layout;
    /**
     * The list passed in, held by reference; changes to it appear only after the adapter is
     * notified.
     */
    protected final List<T> items;

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }

    protected GridAdapter(Context context, int layout, List<T> items) {
        this.context = context;
        this.layout = layout;
        this.items = items;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself; the parent still
        // supplies the layout params.
        return new Holder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
