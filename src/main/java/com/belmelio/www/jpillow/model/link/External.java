/*
 * Link subtype the factory builds when the JSON type is "external".
 */
package com.belmelio.www.jpillow.model.link;

public class External extends Link {

	public External(String jsonString) throws Exception {
		super(jsonString);
	}

}
