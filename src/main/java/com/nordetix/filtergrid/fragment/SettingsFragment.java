package com.nordetix.filtergrid.fragment;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.nordetix.filtergrid.R;

/**
 * The filter grid's settings: crop ratio and watermark (keys of SettingsStore).
 */
public class SettingsFragment extends PreferenceFragment {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.filtergrid_settings);
	}
}
