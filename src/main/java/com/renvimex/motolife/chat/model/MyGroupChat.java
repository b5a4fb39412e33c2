package com.renvimex.motolife.chat.model;

import android.content.ContentValues;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A group chat the user is a member of, as listed by myGroups. Stored in group_chats_my, which
 * keeps only the id, name and region.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MyGroupChat extends GroupChat {

    @Override
    public ContentValues toContentValues() {
        ContentValues cv = new ContentValues();

        cv.put(ID, getId());
        cv.put(NAME, getName());
        cv.put(REGION, getRegion());

        return cv;
    }
}
