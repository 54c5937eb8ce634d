// Stand-in for the Facebook 3.x SDK (not served): the profile of a Facebook user.
package com.facebook.model;

public interface GraphUser {
    String getId();

    String getName();

    String getFirstName();

    String getLastName();

    String getBirthday();

    java.util.Map<String, Object> asMap();
}
