/*
 * Base for JSON link entries, exposing a target plus the logo and baseline that CarouselSupport
 * requires.
 */
package com.belmelio.www.jpillow.model.link;

import com.belmelio.www.jpillow.model.CarouselSupport;
import com.belmelio.www.jpillow.parser.JPillowObject;

public class Link extends JPillowObject implements CarouselSupport {	
	private static final String FIELD_TARGET = "target";
	
	protected Link(String jsonString) throws Exception {
		super(jsonString);
	}

	public String getTarget() {
		// A missing target becomes an empty string, so callers never get null here.
		String target = getString(FIELD_TARGET);
		if (target == null) {
			return "";
		}
		return target;
	}

	@Override
	public String getLogoUrl() {
		return getString("logo");
	}
	
	@Override
	public String getBaseline() {
		return getString("baseline");
	}
}
