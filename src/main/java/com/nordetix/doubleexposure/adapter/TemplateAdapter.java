/*
 * The template strip of the edit screen. onBind shows each template's preview drawable and marks
 * the view selected when its position equals selectedPosition, so the view's state drawables can
 * highlight it. Neither setter notifies the list, so the strip redraws only after the caller calls
 * notifyDataSetChanged.
 */
package com.nordetix.doubleexposure.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.nordetix.doubleexposure.R;
import com.nordetix.doubleexposure.bean.Template;

import java.util.List;

/**
 * The template strip: each template's preview, the chosen one marked.
 */
public class TemplateAdapter extends StripAdapter {

    private List<Template> templates;
    /**
     * This starts at 0, so the first template is marked until a position is set.
     */
    private int selectedPosition;

    public TemplateAdapter(Context context, List<Template> templates) {
        super(context, R.layout.item_edit_icon);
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
        // A null list gives an empty strip, and getItem and onBind are then never called.
        return templates == null ? 0 : templates.size();
    }

    @Override
    public Object getItem(int position) {
        return templates.get(position);
    }

    @Override
    protected void onBind(View view, int position) {
        ImageView image = (ImageView) view.findViewById(R.id.edit_item_image);
        image.setImageResource(templates.get(position).getTemplate_img_id());
        image.setSelected(position == selectedPosition);
    }
}
