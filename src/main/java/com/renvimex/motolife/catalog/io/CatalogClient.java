/*
 * Reads and updates catalog data (marks, models, motos, specs, ratings and top lists) over HTTP.
 * Each method builds a request with createMotolifeRequest, sets a path (templates filled with ids
 * or encoded names) and optional form or multipart parameters, then executes it. It logs the raw
 * body and maps the JSON into model types with the inherited mapper. Read methods issue GETs and
 * return arrays or single objects. Write methods POST, call verify() before reading the body, and
 * return true only for an "ok" status. The session provider goes to the base class at
 * construction; the methods share no other state.
 */
package com.renvimex.motolife.catalog.io;

import android.text.TextUtils;

import com.renvimex.motolife.catalog.model.Mark;
import com.renvimex.motolife.catalog.model.MarkModel;
import com.renvimex.motolife.catalog.model.Moto;
import com.renvimex.motolife.catalog.model.MotoWithData;
import com.renvimex.motolife.catalog.model.Rate;
import com.renvimex.motolife.catalog.model.RateStats;
import com.renvimex.motolife.catalog.model.Spec;
import com.renvimex.motolife.core.io.MotolifeClient;
import com.renvimex.motolife.core.io.MotolifeRequest;
import com.renvimex.motolife.core.log.MotolifeLog;
import com.renvimex.motolife.core.model.StatusServerResponse;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.top.model.TopMoto;

import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Provider;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CatalogClient extends MotolifeClient {

    /**
     * Request paths; those containing %s or %d are templates filled with a mark or model name or a
     * numeric moto id before sending.
     */
    private static final String PATH_MARKS = "/app/catalog/marks";
    private static final String PATH_MARK_MODELS = "/app/catalog/markModels/%s";
    private static final String PATH_MODEL_LINE = "/app/catalog/modelLine/%s/%s";
    private static final String PATH_MOTO = "/app/catalog/moto/%d";
    private static final String PATH_MOTO_RATES = "/app/catalog/motoRates/%d";
    private static final String PATH_RATE_MOTO = "/app/catalog/rateMoto/%d";
    private static final String PATH_MOTO_RATE_STATS = "/app/catalog/motoRateStats/%d";
    private static final String PATH_SPECS = "/app/catalog/specs";
    private static final String PATH_REQUEST_ADD_MOTO = "/app/catalog/request/addMoto";
    private static final String PATH_REQUEST_CHANGE_MOTO_NAME = "/app/catalog/request/changeName";
    private static final String PATH_REQUEST_CHANGE_MOTO_YEAR = "/app/catalog/request/changeYear";
    private static final String PATH_REQUEST_CHANGE_MOTO_LOGO = "/app/catalog/request/changeLogo";
    private static final String PATH_REQUEST_CHANGE_MOTO_SPEC = "/app/catalog/request/changeSpec";
    private static final String PATH_TOP_RATED = "/app/catalog/top/rating";
    private static final String PATH_TOP_REVIEWED = "/app/catalog/top/review";
    private static final String PATH_TOP_LATEST = "/app/catalog/top/latest";



    /**
     * Hands the injected session provider to the base client unchanged.
     */
    @Inject
    public CatalogClient(final Provider<UserSession> userSessionProvider) {
        super(userSessionProvider);
    }

    /**
     * Lists every mark; the body is expected to be a JSON array and is mapped to Mark[].
     */
    public Mark[] getMarks() throws Exception {
        final String body = createMotolifeRequest()
                .path(PATH_MARKS)
                .executeGet()
                .getBody();
        // Logged before mapping, so the raw body is recorded even when mapping then throws.
        MotolifeLog.d("BODY: " + body);
        return mapper.readValue(body, Mark[].class);
    }

    /**
     * The markId is substituted with String.format here, whereas getModelLine passes its two names
     * through encodeUrlArgment before they fill the template.
     */
    public MarkModel[] getMarkModels(final String markId) throws Exception {
        final String body = createMotolifeRequest()
                .path(String.format(PATH_MARK_MODELS, markId))
                .executeGet()
                .getBody();
        MotolifeLog.d("BODY: " + body);
        return mapper.readValue(body, MarkModel[].class);
    }

    public Moto[] getModelLine(final String mark, final String model) throws Exception {
        final String body = createMotolifeRequest()
                .path(PATH_MODEL_LINE, encodeUrlArgment(mark), encodeUrlArgment(model))
                .executeGet()
                .getBody();
        MotolifeLog.d("BODY: " + body);
        return mapper.readValue(body, Moto[].class);
    }

    /**
     * Fills the %d template with the id, e.g. 42 gives /app/catalog/moto/42, and maps the single
     * object into MotoWithData.
     */
    public MotoWithData getMoto(final long motoId) throws Exception {
        final String body = createMotolifeRequest()
                .path(PATH_MOTO, motoId)
                .executeGet()
                .getBody();
        MotolifeLog.d("BODY: " + body);
        return mapper.readValue(body, MotoWithData.class);
    }

    public Spec[] getSpecs() throws Exception {
        final String body = createMotolifeRequest()
                .path(PATH_SPECS)
                .executeGet()
                .getBody();
        MotolifeLog.d("BODY: " + body);
        return mapper.readValue(body, Spec[].class);
    }

    public Rate[] getMotoRates(final long motoId) throws Exception {
        final String body = createMotolifeRequest()
                .path(PATH_MOTO_RATES, motoId)
                .executeGet()
                .getBody();
        MotolifeLog.d("BODY: " + body);
        return mapper.readValue(body, Rate[].class);
    }

    /**
     * Each part is sent only when present: rate 0 with review "Great" sends only review, and rate
     * 4 with an empty review sends only rate=4. When both are absent the POST carries no
     * parameters.
     */
    public boolean rateMoto(final long motoId, final int rate, final String review) throws Exception {
        final MotolifeRequest.Builder request = createMotolifeRequest().path(PATH_RATE_MOTO, motoId);
        if (rate > 0) {
            request.param("rate", rate);
        }
        if (!TextUtils.isEmpty(review)) {
            request.param("review", review);
        }
        // verify() runs on the response before its body is read, as in every POST method here.
        final String body = request.executePost().verify().getBody();

        MotolifeLog.d("BODY: " + body);

        final StatusServerResponse response = mapper.readValue(body, StatusServerResponse.class);

        // The status comparison ignores case, so "OK" and "ok" both count as success; a null
        // mapping result yields false.
        return response != null && "ok".equalsIgnoreCase(response.status);

    }

    /**
     * Returns the aggregate rating object for one moto, using the same id template style as
     * getMoto.
     */
    public RateStats getMotoRateStats(final long motoId) throws Exception {
        final String body = createMotolifeRequest()
                .path(PATH_MOTO_RATE_STATS, motoId)
                .executeGet()
                .getBody();
        MotolifeLog.d("BODY: " + body);
        return mapper.readValue(body, RateStats.class);
    }

    /**
     * Sends the new name as newValue alongside motoId; the parsed status alone decides the boolean
     * result.
     */
    public boolean requestChangeMotoName(final long motoId, final String motoNewName) throws Exception {
        final String body = createMotolifeRequest()
                .path(PATH_REQUEST_CHANGE_MOTO_NAME)
                .param("motoId", motoId)
                .param("newValue", motoNewName)
                .executePost()
                .verify()
                .getBody();

        MotolifeLog.d("BODY: " + body);

        final StatusServerResponse response = mapper.readValue(body, StatusServerResponse.class);

        return response != null && "ok".equalsIgnoreCase(response.status);

    }

    /**
     * Same request shape as the name change, with the year integer as newValue.
     */
    public boolean requestChangeMotoYear(final long motoId, final int newYear) throws Exception {
        final String body = createMotolifeRequest()
                .path(PATH_REQUEST_CHANGE_MOTO_YEAR)
                .param("motoId", motoId)
                .param("newValue", newYear)
                .executePost()
                .verify()
                .getBody();

        MotolifeLog.d("BODY: " + body);

        final StatusServerResponse response = mapper.readValue(body, StatusServerResponse.class);

        return response != null && "ok".equalsIgnoreCase(response.status);

    }

    public boolean requestChangeMotoLogo(final long motoId, final byte[] image) throws Exception {
        // Wraps the raw bytes as an image/jpeg part; no check of their actual format happens here.
        final RequestBody body = RequestBody.create(MediaType.parse("image/jpeg"), image);

        // motoId goes in as a normal param and the image as a multipart part, so this uses
        // executeMultipartPost rather than executePost.
        final String responseBody = createMotolifeRequest()
                .path(PATH_REQUEST_CHANGE_MOTO_LOGO)
                .param("motoId", motoId)
                .multipartParam("image", body)
                .executeMultipartPost()
                .verify()
                .getBody();

        MotolifeLog.d("BODY: " + responseBody);

        final StatusServerResponse response = mapper.readValue(responseBody, StatusServerResponse.class);

        return response != null && "ok".equalsIgnoreCase(response.status);
    }

    /**
     * Submits spec values for an existing moto, keyed by the map's Long keys.
     */
    public boolean requestChangeMotoSpecs(final long motoId, final Map<Long, String> specs) throws Exception {
        final MotolifeRequest.Builder request = createMotolifeRequest()
                .path(PATH_REQUEST_CHANGE_MOTO_SPEC)
                .param("motoId", motoId);

        // Each entry becomes a field named specs[key], e.g. key 7 with value "150" sends
        // specs[7]=150; an empty map sends only motoId. Field order follows the map's iteration
        // order.
        final Set<Entry<Long, String>> entrySet = specs.entrySet();
        for (final Entry<Long, String> spec : entrySet) {
            request.param("specs[" + spec.getKey() + "]", spec.getValue());
        }

        final String body = request.executePost().verify().getBody();

        MotolifeLog.d("BODY: " + body);

        final StatusServerResponse response = mapper.readValue(body, StatusServerResponse.class);

        return response != null && "ok".equalsIgnoreCase(response.status);
    }

    /**
     * Builds one multipart request carrying mark, model, productionYear, the unit system code,
     * every spec and the JPEG image.
     */
    public boolean requestAddNewMoto(final String mark, final String model, final int year, final byte[] image, final Map<Long, String> specs, final boolean isImperial) throws Exception {
        final MotolifeRequest.Builder request = createMotolifeRequest()
                        .path(PATH_REQUEST_ADD_MOTO)
                        .param("mark", mark)
                        .param("model", model)
                        .param("productionYear", year)
                        .param("measurementSystem", isImperial ? "i" : "m");

        final Set<Entry<Long, String>> entrySet = specs.entrySet();
        for (final Entry<Long, String> spec : entrySet) {
            request.param("specs[" + spec.getKey() + "]", spec.getValue());
        }

        // The image is added after all specs, as the last field of the request.
        final RequestBody body = RequestBody.create(MediaType.parse("image/jpeg"), image);
        request.multipartParam("image", body);

        final String responseBody = request.executeMultipartPost()
                .verify()
                .getBody();

        MotolifeLog.d("BODY: " + responseBody);

        final StatusServerResponse response = mapper.readValue(responseBody, StatusServerResponse.class);

        return response != null && "ok".equalsIgnoreCase(response.status);
    }

    /**
     * The three top lists share TopMoto[] and differ only in path: rating, review and latest.
     */
    public TopMoto[] getTopRatedMotos() throws Exception {
        final String body = createMotolifeRequest()
                .path(PATH_TOP_RATED)
                .executeGet()
                .getBody();

        MotolifeLog.d("BODY: " + body);

        return mapper.readValue(body, TopMoto[].class);
    }

    public TopMoto[] getTopReviewedMotos() throws Exception {
        final String body = createMotolifeRequest()
                .path(PATH_TOP_REVIEWED)
                .executeGet()
                .getBody();

        MotolifeLog.d("BODY: " + body);

        return mapper.readValue(body, TopMoto[].class);
    }

    public TopMoto[] getTopLatestMotos() throws Exception {
        final String body = createMotolifeRequest()
                .path(PATH_TOP_LATEST)
                .executeGet()
                .getBody();

        MotolifeLog.d("BODY: " + body);

        return mapper.readValue(body, TopMoto[].class);
    }
}
