package com.norrelor.android.tvleanback.ui;

import android.content.Context;
import android.content.Intent;

import com.norrelor.android.tvleanback.R;
import com.norrelor.android.tvleanback.model.Element;

public class MoodCategoryGridActivity extends CategoryGridActivity {

	private static final String TAG = MoodCategoryGridActivity.class.getSimpleName();
	public static String EXTRA_MODE_NEED_START = TAG + "/EXTRA_MODE_NEED_START";

	/**
	 * Opens the mood grid unsorted, with EXTRA_MODE_NEED_START set to true, so the fragment plays
	 * a random station once the mood loads.
	 */
	public static void start(Context c, Element category) {
		Intent i = new Intent(c, MoodCategoryGridActivity.class);
		i.putExtra(EXTRA_CATEGORY, category.toJson());
		i.putExtra(EXTRA_SORT, false);
		i.putExtra(EXTRA_MODE_NEED_START, true);
		c.startActivity(i);

	}

	@Override
	protected int getLayoutResource() {
		return R.layout.mood_category_grid_activity;
	}

	@Override
	public String geAnalyticsTag() {
		return "Mood activity";
	}


}
