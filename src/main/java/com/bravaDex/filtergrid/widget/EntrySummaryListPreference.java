/*
 * A ListPreference whose summary is the label of the selected entry. Setting a value notifies
 * listeners, so the shown summary refreshes at once.
 */
package com.bravaDex.filtergrid.widget;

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
        notifyChanged();
    }

    @Override
    public CharSequence getSummary() {
        // getEntry gives null when the value matches no entry, which leaves the summary empty.
        return getEntry();
    }
}
