package com.belmelio.www.jpillow.model;

import com.belmelio.www.jpillow.parser.JPillowObject;

/**
 * User model (type "user"): only the base fields.
 */
public class User extends JPillowObject {

    public User(String jsonString) throws Exception {
        super(jsonString);
    }
}
