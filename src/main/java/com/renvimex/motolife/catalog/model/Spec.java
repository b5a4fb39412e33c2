/*
 * Describes one specification a motorcycle can have: its name, measurement system, significance
 * order, suggested values and value type. It maps these between JSON, a cursor and ContentValues.
 * The autocomplete array is stored as one comma-delimited string and split back on read, so a
 * suggestion that itself contains a comma returns as several entries. isNumeric tests valueType
 * against VALUE_TYPE_NUMERIC. Like Moto, the key column is named id, but here a non-positive id is
 * left out on write.
 */
package com.renvimex.motolife.catalog.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.renvimex.motolife.core.util.ListUtils;

import static com.renvimex.motolife.core.util.CursorUtil.getInt;
import static com.renvimex.motolife.core.util.CursorUtil.getLong;
import static com.renvimex.motolife.core.util.CursorUtil.getString;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Spec {
    public static final String ID = "id";
    public static final String NAME = "name";
    public static final String MEASUREMENT_SYSTEM = "measurementSystem";
    public static final String MEASUREMENT_SYSTEM_METRIC = "metric";
    public static final String MEASUREMENT_SYSTEM_IMPERIAL = "imperial";
    public static final String SIGNIFICANCE_ORDER = "significanceOrder";
    public static final int SIGNIFICANCE_ORDER_REQUIRED = 10;
    public static final String AUTOCOMPLETE = "autocomplete";
    public static final String VALUE_TYPE = "valueType";
    public static final String VALUE_TYPE_NUMERIC = "numeric";


    private long id;
    private String name;
    private String measurementSystem;
    private int significanceOrder;
    private String[] autocomplete;
    private String valueType;

    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        // A non-positive id is omitted, so the row carries no id value until one is assigned.
        if (id > 0) {
            values.put(ID, id);
        }
        values.put(NAME, name);
        values.put(MEASUREMENT_SYSTEM, measurementSystem);
        values.put(SIGNIFICANCE_ORDER, significanceOrder);
        // A null autocomplete stays null in the column instead of becoming text, which lets
        // getFromCursor restore null.
        values.put(AUTOCOMPLETE, autocomplete == null ? null :  ListUtils.join(autocomplete, ","));
        values.put(VALUE_TYPE, valueType);
        return values;
    }

    public static Spec getFromCursor(Cursor cursor) {
        Spec spec = new Spec();
        spec.setId(getLong(cursor, ID));
        spec.setName(getString(cursor, NAME));
        spec.setMeasurementSystem(getString(cursor, MEASUREMENT_SYSTEM));
        spec.setSignificanceOrder(getInt(cursor, SIGNIFICANCE_ORDER));
        String autocomplete = getString(cursor, AUTOCOMPLETE);
        // split breaks on every comma and drops trailing empty strings. For example, "a,b" gives
        // two entries, "1,5" gives "1" and "5", and "a,b," still gives two.
        spec.setAutocomplete(autocomplete == null ? null : autocomplete.split(","));
        spec.setValueType(getString(cursor, VALUE_TYPE));
        return spec;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMeasurementSystem() {
        return measurementSystem;
    }

    public void setMeasurementSystem(String measurementSystem) {
        this.measurementSystem = measurementSystem;
    }

    public int getSignificanceOrder() {
        return significanceOrder;
    }

    public void setSignificanceOrder(int significanceOrder) {
        this.significanceOrder = significanceOrder;
    }

    public String[] getAutocomplete() {
        return autocomplete;
    }

    public void setAutocomplete(String[] autocomplete) {
        this.autocomplete = autocomplete;
    }

    public String getValueType() {
        return valueType;
    }

    public void setValueType(String valueType) {
        this.valueType = valueType;
    }

    /**
     * This is an exact, case-sensitive match on "numeric", and a null valueType gives false
     * because the constant is the receiver.
     */
    public boolean isNumeric() {
        return Spec.VALUE_TYPE_NUMERIC.equals(valueType);
    }
}
