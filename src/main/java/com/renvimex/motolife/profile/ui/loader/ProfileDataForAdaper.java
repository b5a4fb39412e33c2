package com.renvimex.motolife.profile.ui.loader;

/**
 * One row of a public profile: the row type and the object it shows (PublicProfile, a list of
 * UserMoto, a string resource id, an AttendingEvent, AddedEvent, RatedMoto or AddedMoto, or a
 * PublicProfileButton).
 */
public class ProfileDataForAdaper {

    public enum Type {
        NAME, GARAGE, START_CHAT, HEADER, NO_DATA,
        ATTENDING_EVENT, RATED_MOTO, ADDED_MOTO, ADDED_EVENT,
        VIEW_ALL_ATTENDING_EVENTS, VIEW_ALL_RATED_MOTOS, VIEW_ALL_ADDED_MOTOS, VIEW_ALL_ADDED_EVENTS
    }

    private final Type type;
    private final Object value;

    public ProfileDataForAdaper(Type type, Object value) {
        this.type = type;
        this.value = value;
    }

    public Type getType() {
        return type;
    }

    public Object getValue() {
        return value;
    }
}
