/*
 * Shows the settings fragment in a single container, with an up arrow in the action bar; both up
 * and back close the screen.
 */
package com.nordetix.filtergrid.activity;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.MenuItem;

import com.bravaDex.filtergrid.activity.BaseActivity;
import com.nordetix.filtergrid.R;
import com.nordetix.filtergrid.fragment.SettingsFragment;

public class SettingActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fragment_container);
		configureActionBar();
		// A recreated activity gets its fragment back from the saved state.
		if (savedInstanceState == null) {
			getFragmentManager().beginTransaction().add(R.id.fragment_container, new SettingsFragment()).commit();
		}
	}

	private void configureActionBar() {
		// Hides the icon and logo and shows the title beside the up arrow.
		final ActionBar ab = getActionBar();
		ab.setDisplayShowHomeEnabled(false);
		ab.setDisplayHomeAsUpEnabled(true);
		ab.setDisplayUseLogoEnabled(false);
		ab.setDisplayShowTitleEnabled(true);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home finishes the activity, and the item still goes to the super implementation.
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onBackClicked() {
		// Runs the base back handling before `finish`.
		super.onBackClicked();
		finish();
	}
}
