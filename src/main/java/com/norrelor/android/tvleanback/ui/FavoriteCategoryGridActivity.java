/*
 * Opens the favorites grid screen. start launches it with a plain intent, and the overrides supply
 * this screen's own layout and analytics label on top of the shared category grid behaviour.
 */
package com.norrelor.android.tvleanback.ui;

import android.content.Context;
import android.content.Intent;

import com.norrelor.android.tvleanback.R;

public class FavoriteCategoryGridActivity extends CategoryGridActivity {

	private static final String TAG = FavoriteCategoryGridActivity.class.getSimpleName();
	public static String EXTRA_MODE_NEED_START = TAG + "/EXTRA_MODE_NEED_START";

	/**
	 * No category, sort or start-mode extras are added, unlike the mood grid launcher.
	 */
	public static void start(Context context) {
		context.startActivity(new Intent(context, FavoriteCategoryGridActivity.class));

	}

	@Override
	protected int getLayoutResource() {
		return R.layout.favorite_category_grid_activity;
	}

	@Override
	public String geAnalyticsTag() {
		return "Favorite activity";
	}


}
