/*
 * Binds each filter to a cell whose height comes from the fragment and whose label shows the
 * filter's name, and opens FilterPreviewActivity with that filter when a cell is tapped.
 */
package com.bravaDex.filtergrid.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bravaDex.filtergrid.activity.FilterPreviewActivity;
import com.bravaDex.filtergrid.adapter.GridAdapter;
import com.bravaDex.filtergrid.model.Filter;
import com.nordetix.filtergridlibrary.R;

import java.util.List;

/**
 * The cells of FilterGridFragment: square, named; a tap opens the filter's preview screen.
 */
class FilterGridAdapter extends GridAdapter<Filter> implements View.OnClickListener {
    private final FilterGridFragment fragment;

    FilterGridAdapter(FilterGridFragment fragment, Context context, int layout, List<Filter> filters) {
        super(context, layout, filters);
        this.fragment = fragment;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Changes the existing layout params in place, so every cell takes the fragment's height
        // whatever the layout declares.
        holder.itemView.getLayoutParams().height = fragment.layoutParams.height;
        ((TextView) holder.itemView.findViewById(R.id.tv_filter_name)).setText(items.get(position).getName());
        // The Filter travels in the tag, so one listener serves all cells.
        holder.itemView.setTag(items.get(position));
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The filter goes as a Serializable extra under the key "filter_preview.jpg", and the
        // preview screen must read it by that key.
        context.startActivity(new Intent(context, FilterPreviewActivity.class)
                .putExtra("filter_preview.jpg", (Filter) v.getTag()));
    }
}
