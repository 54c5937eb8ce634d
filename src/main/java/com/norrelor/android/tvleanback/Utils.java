package com.norrelor.android.tvleanback;

import com.belmelio.www.jpillow.parser.JPillowObject;
import com.belmelio.www.jpillow.parser.JPillowObjectsFactory;
import com.norrelor.android.tvleanback.model.Element;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts between the TV's Element and the player's JPillowObject through their shared JSON.
 */
public class Utils {

    public static JPillowObject covertToPillow(Element element) {
        return JPillowObjectsFactory.getPillowObjectFromJson(element.toJson());
    }

    /**
     * Returns null for a null list; elements of a type the factory does not know are left out.
     */
    public static List<? extends JPillowObject> covertToPillow(List<Element> elements) {
        if (elements == null) {
            return null;
        }
        List<JPillowObject> objects = new ArrayList<>();
        for (Element element : elements) {
            JPillowObject object = covertToPillow(element);
            if (object != null) {
                objects.add(object);
            }
        }
        return objects;
    }

    public static List<Element> covertToElemnts(List<? extends JPillowObject> objects) {
        List<Element> elements = new ArrayList<>();
        for (JPillowObject object : objects) {
            elements.add(Element.fromJson(object.getJsonObject().toString()));
        }
        return elements;
    }
}
