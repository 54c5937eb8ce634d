/*
 * Link subtype the factory builds when the JSON type is "internal".
 */
package com.belmelio.www.jpillow.model.link;

public class Internal extends Link {

	public Internal(String jsonString) throws Exception {
		super(jsonString);
	}

}
