/*
 * Base for main screen settings menus. Subclasses implement addSettings and put the entries they
 * want into the caller's list by calling the protected helpers. Each helper appends one SETTING
 * element named from a string resource.
 */
package com.norrelor.android.tvleanback.utils.flavor.mainscreen;

import android.content.Context;

import com.norrelor.android.tvleanback.R;
import com.norrelor.android.tvleanback.model.Element;
import com.norrelor.android.tvleanback.model.ElementType;

import java.util.List;

import pl.zalbeno.vlcservice.tools.ChangeLanguage;

public abstract class MainScreenSettings {

    protected void addSettingLanguage (Context context, List<Element> settings) {
        // The language entry is added only when the language changer reports support for this
        // context; otherwise the list is left unchanged.
        if (ChangeLanguage.isSupported(context)) {
            Element elementLanguage = new Element();
            elementLanguage.setElementType(ElementType.SETTING);
            elementLanguage.setName(context.getString(R.string.settings_language_name));
            settings.add(elementLanguage);
        }
    }

    protected void addContacts (Context context, List<Element> settings) {
        Element elementContact = new Element();
        elementContact.setElementType(ElementType.SETTING);
        elementContact.setName(context.getString(R.string.settings_contact_name));
        settings.add(elementContact);
    }

    /**
     * Adds entries to the given list in place. The caller owns the list, and entries are appended
     * after whatever it already holds.
     */
    public abstract void addSettings (Context context, List<Element> settings);

}
