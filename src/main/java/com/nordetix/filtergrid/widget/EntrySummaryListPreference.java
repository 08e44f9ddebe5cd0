/*
 * A list preference whose summary is always the selected entry's display text.
 */
package com.nordetix.filtergrid.widget;

import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;

public class EntrySummaryListPreference extends ListPreference {
    public EntrySummaryListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EntrySummaryListPreference(Context context) {
        super(context);
    }

    @Override
    public void setValue(String value) {
        super.setValue(value);
        // Notifying after each value change makes the shown summary refresh at once.
        notifyChanged();
    }

    @Override
    public CharSequence getSummary() {
        return getEntry();
    }
}
