package com.nordetix.sticker.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView adapter over a list the caller owns: each row is inflated from one layout and
 * filled by the subclass in onBind. Notify it after changing the list.
 */
public abstract class PreviewListAdapter<T> extends RecyclerView.Adapter<PreviewListAdapter.Holder> {

    protected final Context context;
    private final int layoutId;
    protected final List<T> items;

    public PreviewListAdapter(Context context, int layoutId, List<T> items) {
        this.context = context;
        this.layoutId = layoutId;
        this.items = items;
    }

    protected abstract void onBind(View itemView, T item, int position);

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        onBind(holder.itemView, items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }
}
