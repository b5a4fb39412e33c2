/*
 * Immutable record of one spec entry: its numeric id, its raw name, its value, and an array of
 * autocomplete suggestions.
 */
package com.renvimex.motolife.catalog.model;

import android.content.Context;
import android.text.TextUtils;

public class SpecValue {

    private final String name;
    private final String value;
    private final long id;
    private final String[] autocomplete;

    public SpecValue(long id, String name, String value, String[] autocomplete) {
        this.name = name;
        this.value = value;
        this.id = id;
        this.autocomplete = autocomplete;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Prefers the localized label from SpecTranslation. A null or empty result, as for an id with
     * no entry, falls back to the stored raw name.
     */
    public String getNameTranslated(Context context) {
        String trs = SpecTranslation.get(context, getId());
        return TextUtils.isEmpty(trs) ? getName() : trs;
    }

    public String getValue() {
        return value;
    }
    /**
     * Returns the stored array itself, so callers share it with this object.
     */
    public String[] getAutocomplete() {
        return autocomplete;
    }

    /**
     * The autocomplete array is left out of the text.
     */
    @Override
    public String toString() {
        return "SpecValue{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", value='" + value + '\'' +
                '}';
    }
}
