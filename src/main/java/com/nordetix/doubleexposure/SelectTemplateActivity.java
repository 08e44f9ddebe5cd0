/*
 * Template picker screen: it reads template names from an XML resource, resolves each to a
 * drawable and an XML resource of the same name, and spreads them across pages of four-column
 * grids in a view pager with clickable page indicators. Picking a template opens the editor with
 * that template. It also counts launches in preferences to decide when to show an evaluation
 * dialog, sets up a drawer menu, and needs two back presses within two seconds to exit.
 */
package com.nordetix.doubleexposure;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.nordetix.apps.html.MoreApplicationsHtmlActivity;
import com.nordetix.doubleexposure.adapter.GridPagerAdapter;
import com.nordetix.doubleexposure.adapter.MenuAdapter;
import com.nordetix.doubleexposure.adapter.TemplateGridAdapter;
import com.nordetix.doubleexposure.bean.Template;
import com.nordetix.doubleexposure.config.AppConfig;
import com.nordetix.doubleexposure.edit.EditActivity;
import com.nordetix.doubleexposure.imagespick.MyApplication;
import com.nordetix.doubleexposure.init.AppInitializer;
import com.nordetix.doubleexposure.utils.ActivityUtils;
import com.nordetix.doubleexposure.utils.DialogUtils;
import com.nordetix.doubleexposure.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SelectTemplateActivity extends BaseActivity {

	static int selectedPage = 0;

	private DrawerLayout drawerLayout;
	private ActionBarDrawerToggle drawerToggle;
	private ListView menuList;
	private MenuAdapter menuAdapter;
	private final String TAG = "SelectTemplateActivity";

	private ArrayList<GridView> gridViews;
	private GridPagerAdapter gridPagerAdapter;
	private List<ImageView> indicators;

	GridView firstGrid;
	ViewPager viewPager;
	LinearLayout indicatorLayout;

	/**
	 * Parallel arrays read together by MenuAdapter; entry i of titleIds pairs with entry i of
	 * iconIds, and both hold five entries.
	 */
	private int[] titleIds = new int[] { R.string.menu_exposure, R.string.menu_collage, R.string.menu_masks, R.string.share_subject, R.string.title_activity_about };
	private int[] iconIds = new int[] { R.drawable.menu_ic_exposure, R.drawable.menu_ic_collage, R.drawable.menu_ic_mask, R.drawable.menu_ic_feedback, R.drawable.menu_ic_about };

	View selectedView = null;

	private AlertDialog evaluationDialog;

	private long lastBackTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_template);

		AppInitializer.getInstance().init(getApplicationContext());

		// Templates must be loaded before initViews, which uses templates.size() to work out the
		// page count.
		loadTemplates();

		initViews();

		// Counts creations under time and shows the evaluation dialog only while type is 0, the
		// count is above 3 and the count is even. The dialog therefore appears on the 4th, 6th,
		// 8th and later even launches.
		SharedPreferences pref = getSharedPreferences("EvaluationInfo", MODE_PRIVATE);
		int type = pref.getInt("type", 0);
		int time = pref.getInt("time", 0);
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt("time", (time + 1));
		editor.commit();
		// Reads the value back after the synchronous commit, so time now holds the incremented
		// count.
		time = pref.getInt("time", 0);
		if (type == 0 && time > 3 && time % 2 == 0) {
			if (evaluationDialog == null) {
				evaluationDialog = DialogUtils.createEvaluationDialog(this);
				evaluationDialog.show();
			} else {
				if (!evaluationDialog.isShowing()) {
					evaluationDialog.show();
				}
			}
		}
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Sync the toggle state after onRestoreInstanceState has occurred.
		drawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Pass any configuration change to the drawer toggles
		drawerToggle.onConfigurationChanged(newConfig);
		Log.e(TAG, ".....onConfigurationChanged");
	}

	/**
	 * The more-apps item opens the HTML apps page. Otherwise the drawer toggle may consume the
	 * home button. Anything neither branch handles falls through to super.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean needDelegateSuper = true;
		if (item.getItemId() == R.id.action_more) {
			Intent moreApplicationsIntent = new Intent(this, MoreApplicationsHtmlActivity.class);
			startActivity(moreApplicationsIntent);
			ActivityUtils.trackMoreAppsClick(this);
			needDelegateSuper = false;
		} else if (drawerToggle.onOptionsItemSelected(item)) {
			ActivityUtils.trackDrawerToggle(this);
			needDelegateSuper = false;
		}

		if (needDelegateSuper) {
			return super.onOptionsItemSelected(item);
		} else {
			return true;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_select_template, menu);

		// The item uses a custom action view, so taps on its button are not routed as menu clicks.
		// The listener forwards them by calling onOptionsItemSelected itself.
		final MenuItem moreApps = menu.findItem(R.id.action_more);
		RelativeLayout moreAppsLayout = (RelativeLayout) moreApps.getActionView();
		ImageButton moreAppsBtn = (ImageButton) moreAppsLayout.findViewById(R.id.menu_btn_more);
		moreAppsBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onOptionsItemSelected(moreApps);
			}
		});
		return true;
	}

	List<Template> templates;

	/**
	 * A null or empty name list leaves templates empty.
	 */
	private void loadTemplates() {
		templates = new ArrayList<Template>();

		List<String> templateNames = ResourceUtils.getStringList(this, R.xml.templates);
		// 根据templates中设置的资源图片相对路径，获取资源图片id
		String packageName = getPackageName();

		if (templateNames != null && templateNames.size() > 0) {
			for (int i = 0; i < templateNames.size(); i++) {
				Template template = new Template();
				String templateName = templateNames.get(i);
				template.setTemplate_name(templateName);
				template.setTemplate_img_id(ResourceUtils.getResourceId(packageName, "drawable", templateName));
				template.setTemplate_point_id(ResourceUtils.getResourceId(packageName, "xml", templateName));
				templates.add(template);
			}
		}
	}

	@SuppressLint("NewApi")
	private void initViews() {

		// The action bar methods used here need API 11 or higher, so older devices keep the
		// default bar.
		if (Build.VERSION.SDK_INT >= 11) {
			getActionBar().setDisplayHomeAsUpEnabled(true);
			getActionBar().setHomeButtonEnabled(true);
			getActionBar().setDisplayShowTitleEnabled(false);
			getActionBar().setIcon(R.drawable.logo_transparent);
			getActionBar().setBackgroundDrawable(getBaseContext().getResources().getDrawable(R.drawable.gradient_action_bar_bg));
		}

		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout_template);
		drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.drawable.ic_drawer, R.string.drawer_open, R.string.drawer_close) {
			@Override
			public void onDrawerClosed(View view) {
				invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
			}

			@Override
			public void onDrawerOpened(View drawerView) {
				invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
			}
		};
		drawerLayout.setDrawerListener(drawerToggle);
		menuList = (ListView) findViewById(R.id.drawer_menu_list);
		menuAdapter = new MenuAdapter(this, titleIds, iconIds);
		menuList.setAdapter(menuAdapter);
		menuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Menu rows only close the drawer; no row triggers an action here.
				drawerLayout.closeDrawer(menuList);
			}
		});

		// AppConfig is initialised before pageSize is read.
		AppConfig.init();
		// Page count covers one slot more than the template count, rounded up. Example: with a
		// pageSize of 12, 23 templates give 24/12 = 2 pages, while 24 templates give 25/12,
		// rounded up to 3.
		int pageCount = (int) Math.ceil((templates.size() + 1) / (double) AppConfig.pageSize);
		Log.e(TAG, ".....pageCount=" + pageCount);
		gridViews = new ArrayList<GridView>();
		for (int i = 0; i < pageCount; i++) {
			GridView templateGrid = new GridView(this);
			if (i == 0) {
				firstGrid = templateGrid;
			}
			templateGrid.setHorizontalSpacing(ResourceUtils.dp2px(this, 10));
			templateGrid.setVerticalSpacing(ResourceUtils.dp2px(this, 10));
			templateGrid.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
			templateGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Each grid's adapter receives the full list plus its page index i; the
					// clicked item is cast to Template and opened in the editor.
					openEditor((Template) parent.getItemAtPosition(position));
				}
			});

			TemplateGridAdapter adapter = new TemplateGridAdapter(this, templates, i);
			templateGrid.setAdapter(adapter);
			templateGrid.setNumColumns(4);
			templateGrid.setSelector(R.drawable.zoom_selector);
			gridViews.add(templateGrid);
		}

		viewPager = (ViewPager) findViewById(R.id.gridsViewPager);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// Swiping re-highlights the dot that matches the new current page.
				updateIndicator();
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		gridPagerAdapter = new GridPagerAdapter(this, gridViews);
		viewPager.setAdapter(gridPagerAdapter);

		indicatorLayout = (LinearLayout) findViewById(R.id.indicatorLayout);

		// Captured before layout and re-applied to the indicator row inside the global layout
		// listener.
		final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) indicatorLayout.getLayoutParams();

		indicators = new ArrayList<ImageView>();
		// One indicator per page; each click listener holds its page index so it can jump the
		// pager there.
		for (int i = 0; i < pageCount; i++) {
			ImageView indicator = new ImageView(this);
			indicator.setImageResource(R.drawable.shadow_space);
			indicator.setOnClickListener(new OnIndicatorClickListener(i));
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.rightMargin = ResourceUtils.dp2px(this, 10);
			indicator.setLayoutParams(params);
			indicatorLayout.addView(indicator);
			indicators.add(indicator);
		}
		// Highlights the dot for the pager's current item, page 0 at this point.
		updateIndicator();

		// viewpager's size is determined in runtime, and got the actual size in this listener
		viewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onGlobalLayout() {
				// size the pager from its measured width
				ViewGroup.LayoutParams lParams = viewPager.getLayoutParams();
				int width = viewPager.getWidth();
				// Height is the pager width minus four horizontal margins. For example, a width of
				// 1080 px with a 16 px margin gives 1080 - 64 = 1016 px.
				int spacing = getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin) * 4;
				lParams.height = (width - spacing);
				viewPager.setLayoutParams(lParams);

				indicatorLayout.setLayoutParams(layoutParams);

				// Removed after the first pass, so the height is set once and the next layout does
				// not call it again.
				viewPager.getViewTreeObserver().removeGlobalOnLayoutListener(this);

			}
		});
	}

	class OnIndicatorClickListener implements View.OnClickListener {
		private int index;

		public OnIndicatorClickListener(int index) {
			this.index = index;
		}

		@Override
		public void onClick(View v) {
			// Taps on the dot for the page already showing do nothing.
			if (index != viewPager.getCurrentItem()) {
				viewPager.setCurrentItem(index);
			}
		}

	}

	/**
	 * 更新指示器
	 */
	final void updateIndicator() {
		// Walks every dot, giving the selected background to the one at the pager's current item
		// and the shadow image to the rest.
		if (indicators != null && indicators.size() > 0) {
			for (int i = 0; i < indicators.size(); i++) {
				ImageView indicator = indicators.get(i);
				if (i == viewPager.getCurrentItem()) {
					// 正选中状态
					indicator.setImageResource(R.drawable.gallery_indicator_selected_bg);
				} else {
					indicator.setImageResource(R.drawable.shadow_space);
				}
			}
		}

		Log.e(TAG, "....page = " + viewPager.getCurrentItem());
	}

	final String getLanguage() {
		Locale locale = getResources().getConfiguration().locale;
		return locale.getLanguage();
	}

	/**
	 * Returns an empty string when this package's info cannot be found.
	 */
	final String getAppVersion() {
		PackageManager pm = getPackageManager();
		String version = "";
		try {
			PackageInfo pInfo = pm.getPackageInfo(getPackageName(), 0);
			version = pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return version;
	}

	final void openEditor(Template template) {
		Intent intent = new Intent(this, EditActivity.class);
		// Passed as an extra, so Template must be Serializable or Parcelable for this putExtra
		// overload to compile.
		intent.putExtra("template", template);
		startActivity(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		Log.e(TAG, ".....onDestroy");

		// Empties and drops the template list, then clears the image loader's memory cache below.
		if (templates != null) {
			templates.clear();
			templates = null;
			Log.e(TAG, ".....clear template");
		}

		if (viewPager != null) {
			viewPager.getViewTreeObserver().removeGlobalOnLayoutListener(null);
			viewPager = null;
		}
		MyApplication.imageLoader.clearMemoryCache();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// The first back press, or one more than 2000 ms after the last, shows the hint and
			// consumes the key. Because lastBackTime starts at 0, the first press always lands
			// here. A second press within 2000 ms finishes every registered activity.
			long currentTime = System.currentTimeMillis();
			if ((currentTime - lastBackTime) > 2000) {
				Toast.makeText(this, R.string.left_to_exit, Toast.LENGTH_SHORT).show();
				lastBackTime = currentTime;
				return true;
			}
			((MyApplication) this.getApplication()).finishAllActivities();
			// falls through to the default key handling
		default:
			return super.onKeyDown(keyCode, event);
		}
	}
}
