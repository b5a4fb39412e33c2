/*
 * Base for backend service classes. It holds a provider of the current user session, whose session
 * id goes into each new request builder as the cookie, and a Jackson ObjectMapper for replies. The
 * field readers return a default when the key is missing or the value can't be converted.
 */
package com.renvimex.motolife.core.io;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.renvimex.motolife.core.model.UserSession;

import javax.inject.Provider;

/**
 * Base helper for all services making requests to the Motolife backed.
 */
public class MotolifeClient {

    protected final Provider<UserSession> userSessionProvider;
    protected final ObjectMapper mapper = new ObjectMapper();

    public MotolifeClient(Provider<UserSession> userSessionProvider) {
        this.userSessionProvider = userSessionProvider;
    }

    protected MotolifeRequest.Builder createMotolifeRequest() {
        // Reads the session from the provider on every call, so each request carries the session
        // that is current when it is built.
        return MotolifeRequest.create(userSessionProvider.get().getSessionId());
    }

    protected String getString(ObjectNode object, String key) {
        return getString(object, key, "");
    }

    protected String getString(ObjectNode object, String key, String defaultValue) {
        // has() checks that the key is present before get() is called. For example, {"n":5} gives
        // "5" for key n, and a missing key gives the default.
        return object.has(key) ? object.get(key).asText(defaultValue) : defaultValue;
    }

    protected int getInt(ObjectNode object, String key) {
        return getInt(object, key, 0);
    }

    protected int getInt(ObjectNode object, String key, int defaultValue) {
        // asInt converts text such as "12" to 12. It falls back to the default for non-numeric
        // text, so "abc" gives 0 through the two-argument overload.
        return object.has(key) ? object.get(key).asInt(defaultValue) : defaultValue;
    }

    protected long getLong(ObjectNode object, String key) {
        return getLong(object, key, 0);
    }

    protected long getLong(ObjectNode object, String key, long defaultValue) {
        return object.has(key) ? object.get(key).asLong(defaultValue) : defaultValue;
    }

    protected String encodeUrlArgment(final String urlArgument) {
        // Escapes only slashes: "a/b" becomes "a%2Fb", and every other character passes through
        // unchanged.
        return urlArgument.replace("/", "%2F");
    }

    public static final double FAKE_LOCATION_LAT = 37.773972;
    public static final double FAKE_LOCATION_LON = -122.431297;
}
