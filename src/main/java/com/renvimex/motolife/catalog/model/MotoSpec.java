/*
 * Links one motorcycle to one specification value, mapping between JSON, a cursor and
 * ContentValues. In JSON, the key "id" is routed to specId, while the row's own _id is never taken
 * from JSON. MotoWithData.getMotoSpecs sets motoId on each instance from the parent motorcycle's
 * id.
 */
package com.renvimex.motolife.catalog.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import static com.renvimex.motolife.core.util.CursorUtil.getLong;
import static com.renvimex.motolife.core.util.CursorUtil.getString;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MotoSpec {
    public static final String ID = "_id";
    public static final String MOTO_ID = "motoId";
    public static final String SPEC_ID = "specId";
    public static final String VALUE = "value";

    private long id;
    private long motoId;
    private long specId;
    private String value;

    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        // A non-positive id means this link row has no key yet, so _id is left out.
        if (id > 0) {
            values.put(ID, id);
        }
        values.put(MOTO_ID, motoId);
        values.put(SPEC_ID, specId);
        values.put(VALUE, value);
        return values;
    }

    /**
     * _id here is the link row's own key and is distinct from specId, which names the
     * specification.
     */
    public static MotoSpec getFromCursor(Cursor cursor) {
        MotoSpec motoSpec = new MotoSpec();
        motoSpec.setId(getLong(cursor, ID));
        motoSpec.setMotoId(getLong(cursor, MOTO_ID));
        motoSpec.setSpecId(getLong(cursor, SPEC_ID));
        motoSpec.setValue(getString(cursor, VALUE));
        return motoSpec;
    }


    public long getId() {
        return id;
    }

    @JsonIgnore
    public void setId(long id) {
        this.id = id;
    }

    public long getMotoId() {
        return motoId;
    }

    public void setMotoId(long motoId) {
        this.motoId = motoId;
    }

    public long getSpecId() {
        return specId;
    }

    /**
     * Binds JSON "id" to specId while setId is ignored. For example, {"id":7,"value":"120"} gives
     * specId 7 and leaves id at 0.
     */
    @JsonProperty("id")
    public void setSpecId(long specId) {
        this.specId = specId;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
