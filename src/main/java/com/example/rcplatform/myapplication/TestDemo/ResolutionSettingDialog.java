/*
 * Shows a radio-group popup tied to the stored PhotoSize status. The index of a choice in IDS is
 * the status value that gets saved, so the order of IDS must match that numbering.
 */
package com.example.rcplatform.myapplication.TestDemo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.example.rcplatform.myapplication.R;
import com.example.rcplatform.myapplication.util.SharePrefUtil;

/**
 * The saved-photo size popup (full, 3/4, 1/2) under the title bar.
 */
public class ResolutionSettingDialog {
    public interface QualityChangeListener {
        void onQualityChange();
    }

    private static final int[] IDS = {R.id.rb_size_full, R.id.rb_size_medium, R.id.rb_size_low};

    public void showPopupWindow(View anchor, final Context context, final QualityChangeListener listener) {
        View content = LayoutInflater.from(context).inflate(R.layout.popup_resolution_setting, null);
        final PopupWindow popup = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        RadioGroup group = (RadioGroup) content.findViewById(R.id.rg_resolution);
        // The current choice is checked before the listener is attached, so showing the popup does
        // not save, notify or dismiss. getStatus must return 0..2 to index IDS.
        group.check(IDS[SharePrefUtil.PhotoSize.getStatus(context)]);
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int i = 0; i < IDS.length; i++) {
                    if (IDS[i] == checkedId) {
                        SharePrefUtil.PhotoSize.setStatus(context, i);
                    }
                }
                // Notifies the listener after every pick, then closes the popup after that one
                // choice.
                listener.onQualityChange();
                popup.dismiss();
            }
        });
        popup.showAsDropDown(anchor);
    }
}
