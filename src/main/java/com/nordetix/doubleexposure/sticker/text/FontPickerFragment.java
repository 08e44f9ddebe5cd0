/*
 * Shows the default font followed by StickerManager's downloaded fonts in a single-choice
 * ListView. The row whose file name came in the arguments is checked. A tapped row goes to the
 * hosting activity, which must implement OnFontChangedListener, as a name, a file path and a
 * typeface.
 */
package com.nordetix.doubleexposure.sticker.text;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.nordetix.doubleexposure.bean.FontBean;
import com.nordetix.doubleexposure.manager.StickerManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Font tab of the text editor: the default font and the downloaded fonts; a tap sets the text's
 * font.
 */
public class FontPickerFragment extends Fragment implements AdapterView.OnItemClickListener {
    private FontAdapter adapter;

    public static FontPickerFragment newInstance(String fontName) {
        FontPickerFragment fragment = new FontPickerFragment();
        Bundle args = new Bundle();
        args.putString("font_name", fontName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        List<FontBean> fonts = new ArrayList<FontBean>();
        // The null entry at index 0 stands for the default font; FontAdapter.indexOf depends on
        // it, starting its search at 1 and returning 0 when nothing matches.
        fonts.add(null);
        fonts.addAll(StickerManager.getInstance().getFonts(getActivity()));
        adapter = new FontAdapter(getActivity(), fonts);
        ListView listView = new ListView(getActivity());
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(adapter);
        // A null or unknown saved name matches no row, so row 0, the default font, is checked.
        listView.setItemChecked(adapter.indexOf(getArguments().getString("font_name")), true);
        listView.setOnItemClickListener(this);
        return listView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FontBean font = adapter.getItem(position);
        ((OnFontChangedListener) getActivity()).onFontChanged(font == null ? null : font.getName(),
                font == null ? null : font.getFilePath(), StickerManager.getInstance().getTypeface(font));
    }
}
