/*
 * Fetches deals from the Motolife API and parses the JSON replies into Deal objects with the
 * inherited mapper. Both methods fill a path pattern, send a GET, verify, log the body at debug
 * level and then parse it; any failure along the chain propagates to the caller as an exception.
 */
package com.renvimex.motolife.deals.io;

import com.renvimex.motolife.core.io.MotolifeClient;
import com.renvimex.motolife.core.log.MotolifeLog;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.deals.model.Deal;

import javax.inject.Provider;

/**
 * Client to access Motolife API for deals feature
 */
public class DealsClient extends MotolifeClient {

    /**
     * Placeholders fill in order, so lat 50.45, lon 30.52, limit 20 and offset 40 give
     * /app/deals?lat=50.45&lon=30.52&limit=20&offset=40.
     */
    private static final String PATH_DEALS = "/app/deals?lat=%s&lon=%s" +
            "&limit=%d&offset=%d";

    private static final String PATH_DEAL = "/app/deal/%d";

    public DealsClient(Provider<UserSession> userSessionProvider) {
        super(userSessionProvider);
    }

    public Deal[] loadDeals(double lat, double lon, int limit, int offset)
            throws Exception {
        String body = createMotolifeRequest()
                .path(PATH_DEALS, lat, lon, limit, offset)
                .executeGet()
                .verify()
                .getBody();

        MotolifeLog.d("BODY: " + body);

        return mapper.readValue(body, Deal[].class);
    }

    public Deal loadDeal(long id) throws Exception {
        String body = createMotolifeRequest()
                .path(PATH_DEAL, id)
                .executeGet()
                .verify()
                .getBody();

        MotolifeLog.d("BODY: " + body);

        return mapper.readValue(body, Deal.class);
    }
}
