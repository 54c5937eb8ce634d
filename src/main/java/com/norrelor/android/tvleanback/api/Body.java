/*
 * Holds one page of a response body: paging counts, a type string and the list of elements.
 */
package com.norrelor.android.tvleanback.api;

import com.norrelor.android.tvleanback.model.Element;

import java.util.ArrayList;
import java.util.List;

public class Body {
    int page;
    int totalPages;
    int totalResults;
    String type;
    List<Element> content = new ArrayList<>();

    public Body() {
    }

    /**
     * Returns the field itself, so a caller that adds to the list changes this body.
     */
    public List<Element> getContent() {
        return content;
    }
}
