/*
 * Launches the mood grid screen for a category. start serializes the category to JSON, turns
 * sorting off and sets EXTRA_MODE_NEED_START to true. MoodCategoryGridFragment reads that flag to
 * play a random station once the grid loads.
 */
package com.norrelor.android.tvleanback.ui;

import android.content.Context;
import android.content.Intent;

import com.norrelor.android.tvleanback.R;
import com.norrelor.android.tvleanback.model.Element;

public class MoodCategoryGridActivity extends CategoryGridActivity {

	private static final String TAG = MoodCategoryGridActivity.class.getSimpleName();
	public static String EXTRA_MODE_NEED_START = TAG + "/EXTRA_MODE_NEED_START";

	public static void start(Context context, Element category) {
		Intent intent = new Intent(context, MoodCategoryGridActivity.class);
		intent.putExtra(EXTRA_CATEGORY, category.toJson());
		intent.putExtra(EXTRA_SORT, false);
		intent.putExtra(EXTRA_MODE_NEED_START, true);
		context.startActivity(intent);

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
