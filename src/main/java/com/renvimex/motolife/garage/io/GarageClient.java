/*
 * Wraps the garage server endpoints. Each create, update and delete call builds a request from
 * createMotolifeRequest(), sends the model's fields as named parameters to a vehicle, spare or
 * spare-change path, passes the response through verify() and logs the body. Create calls map the
 * body onto GarageItemResponse and return its uid, which the update and delete calls later put
 * into the path. getGarageData fetches vehicles, spares and spare changes in one GET mapped onto
 * GarageData. Failures reach the caller as exceptions, except in the report methods, which post a
 * text message and swallow any error.
 */
package com.renvimex.motolife.garage.io;

import android.os.Build;

import com.renvimex.motolife.core.io.MLException;
import com.renvimex.motolife.core.io.MotolifeClient;
import com.renvimex.motolife.core.io.MotolifeRequest;
import com.renvimex.motolife.core.log.MotolifeLog;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.garage.model.GarageData;
import com.renvimex.motolife.garage.model.GarageOperation;
import com.renvimex.motolife.garage.model.Spare;
import com.renvimex.motolife.garage.model.SpareChange;
import com.renvimex.motolife.garage.model.Vehicle;

import javax.inject.Inject;
import javax.inject.Provider;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class GarageClient extends MotolifeClient {

    private static final String PATH_VEHICLE = "/app/garage/vehicle";
    /**
     * The _WITH_ID paths take the item's uid through String.format, so uid 42 gives
     * /app/garage/vehicle/42.
     */
    private static final String PATH_VEHICLE_WITH_ID = "/app/garage/vehicle/%d";
    private static final String PATH_SPARE = "/app/garage/spare";
    private static final String PATH_SPARE_WITH_ID = "/app/garage/spare/%d";
    private static final String PATH_SPARE_CHANGE = "/app/garage/spareChange";
    private static final String PATH_SPARE_CHANGE_WITH_ID = "/app/garage/spareChange/%d";
    private static final String PATH_GARAGE = "/app/garage";
    private static final String PATH_REPORT = "/app/garage/report";

    @Inject
    public GarageClient(Provider<UserSession> userSessionProvider) {
        super(userSessionProvider);
    }

    //vehicle

    public long createVehicle(Vehicle vehicle) throws Exception {
        // Name and mileage are set as parameters before the branch, so they go out whichever way
        // the image choice below sends the request.
        MotolifeRequest.Builder request = createMotolifeRequest().path(PATH_VEHICLE)
                .param("name", vehicle.getName())
                .param("mileage", vehicle.getMileage());

        String body;
        // An image counts only when it is non-null and non-empty (Vehicle.hasImage). Then the
        // bytes go as a multipart part labeled image/jpeg; otherwise a plain POST carries only the
        // parameters.
        if (vehicle.hasImage()) {
            body = request.multipartParam("image", RequestBody.create(MediaType.parse("image/jpeg"),
                    vehicle.getImage())).executeMultipartPost().verify().getBody();
        } else {
            body = request.executePost().verify().getBody();
        }

        MotolifeLog.d("BODY: " + body);
        // The body is expected to hold a uid field, and that uid identifies the new vehicle in
        // later update and delete paths.
        return mapper.readValue(body, GarageItemResponse.class).uid;
    }

    public void updateVehicle(Vehicle vehicle) throws Exception {
        // The path uses the uid, not the local id. An image part is added only when bytes are
        // present, so an update without image bytes sends no image.
        MotolifeRequest.Builder request = createMotolifeRequest().path(String.format(PATH_VEHICLE_WITH_ID, vehicle.getUid()))
                .param("name", vehicle.getName())
                .param("mileage", vehicle.getMileage());

        String body;
        if (vehicle.hasImage()) {
            body = request.multipartParam("image", RequestBody.create(MediaType.parse("image/jpeg"),
                    vehicle.getImage())).executeMultipartPut().verify().getBody();
        } else {
            body = request.executePut().verify().getBody();
        }

        MotolifeLog.d("BODY: " + body);
    }

    /**
     * Only the uid in the path identifies what is deleted; the body is read solely for logging.
     */
    public void deleteVehicle(long vehicleUid) throws Exception {
        String body = createMotolifeRequest().path(String.format(PATH_VEHICLE_WITH_ID, vehicleUid))
                .executeDelete().verify().getBody();

        MotolifeLog.d("BODY: " + body);
    }

    //spares

    public long createSpare(Spare spare) throws Exception {
        // The spare is linked to its vehicle by vehicleUid, so the vehicle must already have a uid
        // when this runs.
        String body = createMotolifeRequest().path(PATH_SPARE)
                .param("spare", spare.getSpare())
                .param("vehicleUid", spare.getVehicleUid())
                .param("changeInterval", spare.getChangeInterval()).executePost().verify().getBody();

        MotolifeLog.d("BODY: " + body);
        return mapper.readValue(body, GarageItemResponse.class).uid;
    }

    public void updateSpare(Spare spare) throws Exception {
        // The update sends only name and change interval; the vehicle link is not sent again.
        String body = createMotolifeRequest().path(String.format(PATH_SPARE_WITH_ID, spare.getUid()))
                .param("spare", spare.getSpare())
                .param("changeInterval", spare.getChangeInterval())
                .executePut().verify().getBody();
        MotolifeLog.d("BODY: " + body);
    }

    public void deleteSpare(long spareUid) throws Exception {
        String body = createMotolifeRequest().path(String.format(PATH_SPARE_WITH_ID, spareUid))
                .executeDelete().verify().getBody();
        MotolifeLog.d("BODY: " + body);
    }

    //spare changes

    public long createSpareChange(SpareChange spareChange) throws Exception {
        // The change references its spare by spareUid, and its mileage is sent as given.
        String body = createMotolifeRequest().path(PATH_SPARE_CHANGE)
                .param("spareUid", spareChange.getSpareUid())
                .param("name", spareChange.getName())
                .param("mileage", spareChange.getMileage()).executePost().verify().getBody();
        MotolifeLog.d("BODY: " + body);
        return mapper.readValue(body, GarageItemResponse.class).uid;
    }

    public void updateSpareChange(SpareChange spareChange) throws Exception {
        // As with spares, the update resends name and mileage but not the parent uid.
        String body = createMotolifeRequest().path(String.format(PATH_SPARE_CHANGE_WITH_ID, spareChange.getUid()))
                .param("name", spareChange.getName())
                .param("mileage", spareChange.getMileage())
                .executePut().verify().getBody();
        MotolifeLog.d("BODY: " + body);
    }

    public void deleteSpareChange(long changeUid) throws Exception {
        String body = createMotolifeRequest().path(String.format(PATH_SPARE_CHANGE_WITH_ID, changeUid))
                .executeDelete().verify().getBody();
        MotolifeLog.d("BODY: " + body);
    }

    //garage

    public GarageData getGarageData() throws Exception {
        String body = createMotolifeRequest().path(PATH_GARAGE).executeGet().verify().getBody();
        MotolifeLog.d("BODY: " + body);
        // A key missing from the body leaves the matching GarageData array null.
        return mapper.readValue(body, GarageData.class);
    }

    //report
    public void sendReport(long userId, GarageOperation operation, Exception e) {
        // Example: userId 7, a failed create and an MLException with code 500 and message "x" give
        // "Garage Operation failed: userId = 7. GarageOperation{...}. Reason : [500] x". A null
        // message appends the text null.
        StringBuilder builder = new StringBuilder("Garage Operation failed: userId = ");
        builder.append(userId).append(". ").append(operation.toString()).append(". ").append("Reason : ");
        // Only MLException carries a code; any other exception contributes just its message.
        if (e instanceof MLException) {
            builder.append("[").append(((MLException) e).getCode()).append("] ");
        }
        builder.append(e.getMessage());
        sendReport(builder.toString());
    }

    public void sendReport(long operationId, Exception e, String moreData) {
        // moreData opens the message directly, with no separator before the optional bracketed
        // code.
        StringBuilder builder = new StringBuilder(moreData);
        if (e instanceof MLException) {
            builder.append("[").append(((MLException) e).getCode()).append("] ");
        }
        builder.append(e.getMessage());
        sendReport(builder.toString());
    }

    /**
     * Every report gets the device manufacturer and model from android.os.Build, plus a fixed app
     * version text, appended before posting.
     */
    private void sendReport(String text) {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        String version = "AppVersion : 46";

        text += " ~~~ Device: " + manufacturer + ". Model: " + model + ". " + version;

        // The post is fire-and-forget: its response is neither verified nor read, and any
        // exception is discarded, so reporting never throws into the caller.
        try {
            createMotolifeRequest().path(PATH_REPORT).param("report", text).executePost();
        } catch (Exception ignored) {
        }
    }

    /**
     * Holds only the uid field that create responses are mapped onto.
     */
    private static class GarageItemResponse {
        public long uid;
    }
}
