/*
 * Hosts the info screen for an element. start serializes the element to JSON under
 * PlaybackActivity.EXTRA_RADIO and launches it, onCreate inflates the info layout, and a search
 * request opens SearchActivity.
 */
package com.norrelor.android.tvleanback.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.norrelor.android.tvleanback.R;
import com.norrelor.android.tvleanback.model.Element;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class InfoActivity extends BaseTVActivity  {
	private static final String TAG = InfoActivity.class.getSimpleName();
	private final String DATE_FORMAT = "EEEE, dd MMMM";
	private Calendar currentlySelectedDate;
	private SimpleDateFormat dateFormat;

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.info_activity);
		// SimpleDateFormat built from a pattern alone uses the default locale, so day and month
		// names follow the device language.
		dateFormat = new SimpleDateFormat(DATE_FORMAT);

	}
	@Override
	public boolean onSearchRequested() {
		startActivity(new Intent(this, SearchActivity.class));
		// Returning true tells the framework the search request was handled here.
		return true;
	}

	public static void start(Context context, Element element) {
		Intent intent = new Intent(context, InfoActivity.class);
		intent.putExtra(PlaybackActivity.EXTRA_RADIO, element.toJson());
		context.startActivity(intent);
	}

	@Override
	public String geAnalyticsTag() {
		return "Info activity";
	}

}
