/*
 * Adapter for one page of a paged template grid. It shares the full template list with the other
 * pages and maps its local positions onto a window that starts at page * AppConfig.pageSize. Each
 * cell is an ImageView built in code that shows the template's preview drawable.
 */
package com.nordetix.doubleexposure.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nordetix.doubleexposure.bean.Template;
import com.nordetix.doubleexposure.config.AppConfig;

import java.util.List;

/**
 * One page of the template grid: the templates from page * AppConfig.pageSize on, at most
 * pageSize of them, each shown by its preview image.
 */
public class TemplateGridAdapter extends BaseAdapter {
    private final Context context;
    private final List<Template> templates;
    private final int page;

    public TemplateGridAdapter(Context context, List<Template> templates, int page) {
        this.context = context;
        this.templates = templates;
        this.page = page;
    }

    @Override
    public int getCount() {
        int size = templates == null ? 0 : templates.size();
        int first = page * AppConfig.pageSize;
        // Counts the items left after the page's start, capped at pageSize and floored at 0. With
        // 10 templates and pageSize 8: page 0 shows min(10, 8) = 8, page 1 shows min(2, 8) = 2,
        // and page 2 shows max(0, -6) = 0.
        return Math.max(0, Math.min(size - first, AppConfig.pageSize));
    }

    @Override
    public Template getItem(int position) {
        // Adds the page offset to the local position; for example, page 1, position 1 with
        // pageSize 8 is template 9.
        return templates.get(page * AppConfig.pageSize + position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the template's index in the full list, so ids stay distinct across pages.
        return page * AppConfig.pageSize + position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView image = (ImageView) convertView;
        if (image == null) {
            image = new ImageView(context);
            // The cell height is a quarter of the grid's width once the grid is laid out; before
            // layout the width is 0 and WRAP_CONTENT is used. A recycled cell keeps the height it
            // got when it was created.
            int size = parent.getWidth() > 0 ? parent.getWidth() / 4 : AbsListView.LayoutParams.WRAP_CONTENT;
            image.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        image.setImageResource(getItem(position).getTemplate_img_id());
        return image;
    }
}
