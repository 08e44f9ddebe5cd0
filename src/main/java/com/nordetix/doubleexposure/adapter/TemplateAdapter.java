package com.nordetix.doubleexposure.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nordetix.doubleexposure.R;
import com.nordetix.doubleexposure.bean.Template;

import java.util.List;

/**
 * The template strip: each template's preview, the chosen one marked.
 */
public class TemplateAdapter extends BaseAdapter {

    private final Context context;
    private List<Template> templates;
    private int selectedPosition;

    public TemplateAdapter(Context context, List<Template> templates) {
        this.context = context;
        this.templates = templates;
    }

    public void setTemplates(List<Template> templates) {
        this.templates = templates;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    @Override
    public int getCount() {
        return templates == null ? 0 : templates.size();
    }

    @Override
    public Object getItem(int position) {
        return templates.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_edit_icon, parent, false);
        ImageView image = (ImageView) view.findViewById(R.id.edit_item_image);
        image.setImageResource(templates.get(position).getTemplate_img_id());
        image.setSelected(position == selectedPosition);
        return view;
    }
}
