/*
 * Builds its views in code: a single-choice list of fonts headed by a null entry for the default
 * font, over a hidden bottom panel with a preview text and an apply button. Tapping a font
 * remembers it, sets the preview's typeface and shows the panel; apply hides the panel, stores the
 * font through StickerManager, checks it in the list and tells the host FontActivity. The fragment
 * registers with FontActivity in slot 0 on attach, and subclasses change the slot, the tap and the
 * notification through the protected hooks.
 */
package com.nordetix.doubleexposure.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nordetix.doubleexposure.R;
import com.nordetix.doubleexposure.bean.FontBean;
import com.nordetix.doubleexposure.manager.StickerManager;
import com.nordetix.doubleexposure.sticker.FontActivity;
import com.nordetix.doubleexposure.sticker.text.FontAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Font tab of the font screen: the default font and the downloaded fonts. A tap opens a panel
 * with a preview of the font and "apply", which makes it the text stickers' font.
 */
public class FontListFragment extends Fragment implements AdapterView.OnItemClickListener, View.OnClickListener {
    private FontAdapter adapter;
    private ListView listView;
    private View panel;
    private TextView preview;
    private FontBean panelFont;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registration runs on attach, before onCreateView, so the host can call updateFont before
        // listView exists; updateFont checks for that.
        register();
    }

    protected void register() {
        ((FontActivity) getActivity()).putFragment(0, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        List<FontBean> fonts = new ArrayList<FontBean>();
        // The null first entry stands for the default font, so the fonts from StickerManager start
        // at position 1.
        fonts.add(null);
        fonts.addAll(StickerManager.getInstance().getFonts(getActivity()));
        adapter = new FontAdapter(getActivity(), fonts);
        listView = new ListView(getActivity());
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(adapter);
        // Checks the row of the font that StickerManager reports as applied, found by its name
        // through the adapter.
        listView.setItemChecked(adapter.indexOf(StickerManager.getInstance().getAppliedFontName(getActivity())), true);
        listView.setOnItemClickListener(this);

        LinearLayout panelLayout = new LinearLayout(getActivity());
        panelLayout.setOrientation(LinearLayout.VERTICAL);
        panelLayout.setBackgroundColor(Color.DKGRAY);
        preview = new TextView(getActivity());
        preview.setText(R.string.font_preview);
        preview.setTextColor(Color.WHITE);
        preview.setTextSize(28);
        preview.setGravity(Gravity.CENTER);
        panelLayout.addView(preview);
        Button apply = new Button(getActivity());
        apply.setText(R.string.font_apply);
        apply.setOnClickListener(this);
        panelLayout.addView(apply);
        panel = panelLayout;
        panel.setVisibility(View.GONE);

        FrameLayout root = new FrameLayout(getActivity());
        root.addView(listView);
        // The panel lies over the list, pinned to the bottom at its own height.
        root.addView(panel, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        return root;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        onFontClicked(adapter.getItem(position));
    }

    protected void onFontClicked(FontBean font) {
        panelFont = font;
        preview.setTypeface(StickerManager.getInstance().getTypeface(font));
        panel.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Applies panelFont, the last font tapped, which may be the null default entry.
        hidePanel();
        applyFont(panelFont);
    }

    protected void applyFont(FontBean font) {
        StickerManager.getInstance().applyFont(getActivity(), font);
        updateFont(font);
        notifyApplied(font);
    }

    protected void notifyApplied(FontBean font) {
        ((FontActivity) getActivity()).applyFontToStickerFragment(font);
    }

    /** Marks the font as the applied one. */
    public void updateFont(FontBean font) {
        if (listView != null) {
            // Skipped before the view is created; the row is found with adapter.getPosition.
            listView.setItemChecked(adapter.getPosition(font), true);
        }
    }

    public boolean isPanelShown() {
        return panel != null && panel.getVisibility() == View.VISIBLE;
    }

    public void hidePanel() {
        // Call this only after onCreateView, where panel is set.
        panel.setVisibility(View.GONE);
    }
}
