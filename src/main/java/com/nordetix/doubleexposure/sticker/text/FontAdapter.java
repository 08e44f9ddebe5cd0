package com.nordetix.doubleexposure.sticker.text;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.nordetix.doubleexposure.R;
import com.nordetix.doubleexposure.bean.FontBean;
import com.nordetix.doubleexposure.manager.StickerManager;

import java.util.List;

/**
 * Rows of fonts, each name shown in its own typeface; a null entry is the default font.
 */
public class FontAdapter extends ArrayAdapter<FontBean> {

    public FontAdapter(Context context, List<FontBean> fonts) {
        super(context, 0, fonts);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) (convertView != null ? convertView : LayoutInflater.from(getContext())
                .inflate(android.R.layout.simple_list_item_single_choice, parent, false));
        FontBean font = getItem(position);
        view.setText(font == null ? getContext().getString(R.string.font_default) : font.getDisplayName());
        view.setTypeface(StickerManager.getInstance().getTypeface(font));
        return view;
    }

    /** Position of the font with this file name; 0, the default font, for none. */
    public int indexOf(String name) {
        for (int i = 1; i < getCount(); i++) {
            if (getItem(i).getName().equals(name)) {
                return i;
            }
        }
        return 0;
    }
}
