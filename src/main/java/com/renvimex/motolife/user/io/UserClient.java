/*
 * Blocking HTTP client for the app's backend. It covers account sign-up and login, the user
 * profile, user-owned events, places and deals, device registration and location, notification
 * topics, privacy flags and chat. Most methods follow one pattern: take a builder from the
 * inherited createMotolifeRequest, set a path template and form params, execute with an HTTP verb,
 * call verify, log the body, and map it with the inherited mapper into a model type. The
 * login-style methods also copy a session cookie into the returned UserData. Write methods that
 * return boolean report whether the parsed status equals "ok".
 */
package com.renvimex.motolife.user.io;

import android.text.TextUtils;

import com.renvimex.motolife.chat.model.BikerNearby;
import com.renvimex.motolife.chat.model.ChatMessage;
import com.renvimex.motolife.chat.model.ChatParty;
import com.renvimex.motolife.chat.model.GroupChat;
import com.renvimex.motolife.chat.model.GroupChatMessage;
import com.renvimex.motolife.chat.model.MyGroupChat;
import com.renvimex.motolife.core.io.MotolifeClient;
import com.renvimex.motolife.core.io.MotolifeRequest;
import com.renvimex.motolife.core.log.MotolifeLog;
import com.renvimex.motolife.core.model.CreateItemServerResponse;
import com.renvimex.motolife.core.model.StatusServerResponse;
import com.renvimex.motolife.core.model.UserData;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.deals.model.Deal;
import com.renvimex.motolife.events.model.Event;
import com.renvimex.motolife.places.model.Place;
import com.renvimex.motolife.profile.model.ProfilePrivacy;
import com.renvimex.motolife.settings.model.UserEvent;
import com.renvimex.motolife.user.model.DeletePhotoServerResponse;
import com.renvimex.motolife.user.model.UpdateTokenServerResponse;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Inherits createMotolifeRequest and mapper from MotolifeClient. Its own fields are only constant
 * path templates, so one instance can serve any number of calls without per-call state here.
 */
public class UserClient extends MotolifeClient {

    /**
     * Account endpoints, used as-is without placeholders.
     */
    private static final String PATH_REGISTER = "/app/user/register";
    private static final String PATH_REGISTER_WITH_FACEBOOK = "/app/user/loginWithFacebook";

    /**
     * Used only by loginWithFacebookOld, which puts the token into the code query value with GET
     * instead of sending it as a form field.
     */
    private static final String PATH_LOGIN_WITH_FB = "/auth/fbOauthCode?code=%s";
    private static final String PATH_LOGIN = "/app/user/login";
    private static final String PATH_FORGOT_PASSWORD = "/app/user/forgotPassword";
    private static final String PATH_DELETE_ACCOUNT = "/app/user/deleteAccount";
    private static final String PATH_USER_PROFILE = "/app/user/profile";
    private static final String PATH_USER_EVENTS = "/app/user/events";
    private static final String PATH_USER_EVENT = "/app/user/event";
    /**
     * The %d placeholders in these templates take the long ids that callers pass to path after the
     * template.
     */
    private static final String PATH_USER_EVENT_WITH_ID = "/app/user/event/%d";
    private static final String PATH_EVENT_FEED = "/app/user/event/%d/feed";
    private static final String PATH_USER_PLACES = "/app/user/places";
    private static final String PATH_USER_PLACE = "/app/user/place";
    private static final String PATH_USER_PLACE_WITH_ID = "/app/user/place/%d";

    /**
     * updatePlaceActiveness picks one of this show/hide pair from its boolean.
     */
    private static final String PATH_USER_PLACE_SHOW = "/app/user/place/%d/show";
    private static final String PATH_USER_PLACE_HIDE = "/app/user/place/%d/hide";

    /**
     * The second placeholder takes an image name that deletePlacePhoto URL-encodes before it is
     * substituted.
     */
    private static final String PATH_USER_PLACE_IMAGE = "/app/user/place/%d/image/%s";
    private static final String PATH_USER_DEALS = "/app/user/deals";
    private static final String PATH_USER_DEAL = "/app/user/deal";
    private static final String PATH_USER_DEAL_WITH_ID = "/app/user/deal/%d";
    /**
     * updateDealActiveness picks one of this show/hide pair.
     */
    private static final String PATH_USER_DEAL_SHOW = "/app/user/deal/%d/show";
    private static final String PATH_USER_DEAL_HIDE = "/app/user/deal/%d/hide";

    /**
     * The device id fills the %s in each device path as a plain string.
     */
    private static final String PATH_DEVICE = "/app/device";
    private static final String PATH_DEVICE_LOCATION = "/app/device/%s/location";
    private static final String PATH_DEVICE_SUBSCRIPTIONS = "/app/device/%s/subscriptions";
    /**
     * The second %s is the topic, inserted as given with no encoding.
     */
    private static final String PATH_DEVICE_TOPIC_SUBSCRIPTION = "/app/device/%s/subscription/%s";

    private static final String PATH_PROFILE_PRIVACY = "/app/user/profilePrivacy";

    private static final String PATH_CHAT_REGISTER = "/app/chat/register";
    private static final String PATH_CHAT_CONVERSATION = "/app/chat/conversation/%d";
    /**
     * Reading a conversation adds limit and offset paging to the same base path used for sending
     * and deleting.
     */
    private static final String PATH_CHAT_GET_CONVERSATION = "/app/chat/conversation/%d?limit=%d&offset=%d";
    /**
     * Latitude and longitude fill %s slots, and limit and offset fill %d slots.
     */
    private static final String PATH_CHAT_NEARBY_USERS = "/app/chat/usersNearby?lat=%s&lon=%s&limit=%d&offset=%d";
    private static final String PATH_CHAT_SEARCH_BIKERS = "/app/chat/search/bikers?lat=%s&lon=%s&q=%s";
    private static final String PATH_CHAT_LAST_ACTIVE_PUBLIC_GROUPS = "/app/chat/publicGroups?limit=%d&offset=%d";
    private static final String PATH_CHAT_SEARCH_PUBLIC_GROUPS = "/app/chat/search/publicGroups?q=%s";
    /**
     * loadGroupChatLastMessages and loadMyGroupChatLastMessages both request this template.
     */
    private static final String PATH_CHAT_GET_GROUP_MESSAGES = "/app/chat/group/%d/messages?limit=%d&offset=%d";
    private static final String PATH_CHAT_GROUP_JOIN = "/app/chat/group/%d/join";
    private static final String PATH_CHAT_GROUP_LEAVE = "/app/chat/group/%d/leave";
    private static final String PATH_CHAT_MY_GROUPS = "/app/chat/myGroups";
    private static final String PATH_CHAT_PRIVATE_GROUP = "/app/chat/group/private";
    /**
     * The same path lists group users with GET in loadGroupUsers and adds users with POST in
     * addUsersToGroup.
     */
    private static final String PATH_CHAT_GROUP_USERS = "/app/chat/group/%d/users";
    private static final String PATH_CHAT_MOTO_GROUP = "/app/chat/group/moto";
    private static final String PATH_CHAT_EVENT_GROUP = "/app/chat/group/event";
    /**
     * Posting group messages uses this unpaged path, and paged reads use
     * PATH_CHAT_GET_GROUP_MESSAGES.
     */
    private static final String PATH_CHAT_GROUP_MESSAGES = "/app/chat/group/%d/messages";

    /**
     * loadUsersByIds fills %s with a comma-joined id list.
     */
    private static final String PATH_USERS_BY_IDS = "/app/users?ids=%s";

    /**
     * Built through javax.inject. The UserSession provider goes only to the superclass, and this
     * class never reads it itself.
     */
    @Inject
    public UserClient(Provider<UserSession> sessionProvider) {
        super(sessionProvider);
    }

    /**
     * Creates an account and returns the parsed UserData with the session cookie attached. motoIds
     * must be non-null, because size() is called on it. The password is sent twice, as password
     * and confirmPassword, so the server's confirmation check always matches.
     */
    public UserData register(
            String email,
            String password,
            String fullName,
            String nickname,
            String gender,
            String birthday,
            ArrayList<Long> motoIds,
            String avatarPath,
            String deviceId,
            String deviceToken) throws Exception {

        // deviceId and the fixed os value "Android" are sent with every registration.
        MotolifeRequest.Builder builder = createMotolifeRequest()
                .path(PATH_REGISTER)
                .param("email", email)
                .param("password", password)
                .param("confirmPassword", password)
                .param("nickname", nickname)
                .param("fullName", fullName)
                .param("birthdate", birthday)
                .param("gender", gender)
                .param("deviceId", deviceId)
                .param("os", "Android");

        // deviceToken is optional; when it is null the field is left out of the form entirely.
        if (deviceToken != null) {
            builder.param("deviceToken", deviceToken);
        }

        // Each motorcycle id becomes its own key with value "1", so ids [3, 7] send moto[3]=1 and
        // moto[7]=1. An empty list sends a single moto[]=1 instead.
        if (motoIds.size() > 0) {
            for (Long id : motoIds) {
                builder.param("moto[" + id + "]", "1");
            }
        } else {
            builder.param("moto[]", "1");
        }

        MotolifeRequest request;
        // With no avatar path the form goes as a plain POST. Otherwise the file at that path is
        // attached as an image/jpeg part named avatar, and the request switches to a multipart
        // POST.
        if (avatarPath == null) {
            request = builder.executePost().verify();
        } else {
            request = builder.multipartParam("avatar", RequestBody.create(MediaType.parse("image/jpeg"), new File(avatarPath))).executeMultipartPost().verify();
        }

        String body = request.getBody();

        MotolifeLog.d("BODY: " + body);
        UserData serverResponse = mapper.readValue(body, UserData.class);

        // Every cookie header containing "mcsid" is stored whole, so when several match, the last
        // one wins. When none match, the session id stays as the parsed body left it.
        for (String cookie : request.getCookieHeaders()) {
            if (cookie.contains("mcsid")) {
                serverResponse.setSessionId(cookie);
            }
        }

        return serverResponse;
    }

    /**
     * Logs in by posting the token under "token", along with deviceId, os and an optional
     * deviceToken. The session cookie is then copied into the result the same way register does
     * it.
     */
    public UserData loginWithFacebook(String fbAccessToken, String deviceId, String deviceToken) throws Exception {

        MotolifeRequest.Builder builder = createMotolifeRequest()
                .path(PATH_REGISTER_WITH_FACEBOOK)
                .param("token", fbAccessToken)
                .param("deviceId", deviceId)
                .param("os", "Android");

        if (deviceToken != null) {
            builder.param("deviceToken", deviceToken);
        }

        MotolifeRequest request = builder.executePost().verify();

        String body = request.getBody();

        MotolifeLog.d("BODY: " + body);
        UserData serverResponse = mapper.readValue(body, UserData.class);

        for (String cookie : request.getCookieHeaders()) {
            if (cookie.contains("mcsid")) {
                serverResponse.setSessionId(cookie);
            }
        }

        return serverResponse;
    }

    /**
     * Email and password login that follows register's path. The optional deviceToken and the
     * "mcsid" cookie extraction work the same way.
     */
    public UserData login(String email, String password, String deviceId, String deviceToken) throws Exception {

        MotolifeRequest.Builder builder = createMotolifeRequest()
                .path(PATH_LOGIN)
                .param("email", email)
                .param("password", password)
                .param("deviceId", deviceId)
                .param("os", "Android");

        if (deviceToken != null) {
            builder.param("deviceToken", deviceToken);
        }

        MotolifeRequest request = builder.executePost().verify();

        String body = request.getBody();

        MotolifeLog.d("BODY: " + body);
        UserData serverResponse = mapper.readValue(body, UserData.class);

        for (String cookie : request.getCookieHeaders()) {
            if (cookie.contains("mcsid")) {
                serverResponse.setSessionId(cookie);
            }
        }

        return serverResponse;
    }

    /**
     * Asks the server to start a password reset for the email.
     */
    public boolean forgotPassword(String email) throws Exception {
        MotolifeRequest request = createMotolifeRequest()
                .path(PATH_FORGOT_PASSWORD)
                .param("email", email)
                .executePost().verify();

        final String body = request.getBody();
        MotolifeLog.d("BODY: " + body);
        final StatusServerResponse serverResponse = mapper.readValue(body, StatusServerResponse.class);
        // The status is compared without regard to case, so both "ok" and "OK" count as success. A
        // null mapping result gives false.
        return serverResponse != null && "ok".equalsIgnoreCase(serverResponse.status);
    }

    /**
     * The password is sent so the server can confirm the deletion. Success uses the same
     * case-insensitive "ok" check as forgotPassword.
     */
    public boolean deleteAccount(String password) throws Exception {
        MotolifeRequest request = createMotolifeRequest()
                .path(PATH_DELETE_ACCOUNT)
                .param("password", password)
                .executePost().verify();

        final String body = request.getBody();
        MotolifeLog.d("BODY: " + body);
        final StatusServerResponse serverResponse = mapper.readValue(body, StatusServerResponse.class);
        return serverResponse != null && "ok".equalsIgnoreCase(serverResponse.status);
    }

    /**
     * Sends the token through PATH_LOGIN_WITH_FB's query string with GET, with no URL encoding
     * applied here. The session id is extracted from cookies as in the other logins.
     */
    public UserData loginWithFacebookOld(String fbAccessToken) throws Exception {

        MotolifeRequest request = createMotolifeRequest()
                .path(PATH_LOGIN_WITH_FB, fbAccessToken)
                .executeGet().verify();

        String body = request.getBody();

        MotolifeLog.d("BODY: " + body);
        UserData serverResponse = mapper.readValue(body, UserData.class);

        for (String cookie : request.getCookieHeaders()) {
            if (cookie.contains("mcsid")) {
                serverResponse.setSessionId(cookie);
            }
        }

        return serverResponse;
    }

    /**
     * Fetches the current user's profile. It sends no params, so which user is returned depends on
     * the session the superclass applies.
     */
    public UserData getUserProfile() throws Exception {
        MotolifeRequest request = createMotolifeRequest().path(PATH_USER_PROFILE).executeGet().verify();
        String body = request.getBody();
        MotolifeLog.d("BODY: " + body);
        return mapper.readValue(body, UserData.class);
    }

    /**
     * Updates the profile with PUT. lastName is sent as "nickname" and firstName as "fullName".
     * motoIds must be non-null. Nothing is returned, so the outcome is known only through verify.
     */
    public void updateUserProfile(String email, String firstName, String lastName, String gender, String birthday,
                                  byte[] image, ArrayList<Long> motoIds, String newPassword, String confirmPassowrd, String oldPassword) throws Exception {

        MotolifeRequest.Builder builder = createMotolifeRequest().path(PATH_USER_PROFILE)
                .param("email", email)
                .param("nickname", lastName)
                .param("fullName", firstName)
                .param("birthdate", birthday)
                .param("gender", gender);

        // TextUtils.isEmpty treats both null and "" as empty, so password fields are sent only for
        // a real new password. oldPassword is considered only inside that branch.
        if (!TextUtils.isEmpty(newPassword)) {
            builder.param("password", newPassword).param("confirmPassword", confirmPassowrd);
            if (!TextUtils.isEmpty(oldPassword)) {
                builder.param("oldPassword", oldPassword);
            }
        }

        // Uses the same motorcycle id encoding as register, including moto[]=1 for an empty list.
        if (motoIds.size() > 0) {
            for (Long id : motoIds) {
                builder.param("moto[" + id + "]", "1");
            }
        } else {
            builder.param("moto[]", "1");
        }


        MotolifeRequest request;
        // A null image sends plain PUT form data. Image bytes go as an image/jpeg part named
        // avatar with a multipart PUT.
        if (image == null) {
            request = builder.executePut();
        } else {
            request = builder.multipartParam("avatar", RequestBody.create(MediaType.parse("image/jpeg"), image)).executeMultipartPut();
        }
        // Unlike most methods here, the body is logged before verify is called.
        MotolifeLog.d("BODY: " + request.getBody());
        request.verify();
    }

    /**
     * Creates an event with POST. The event type is sent by its code field, and the content goes
     * through prepareContent first.
     */
    public void createEvent(String title, String content, Event.Type type, String startDate, String endDate, double lat,
                            double lon, final byte[] image) throws Exception {

        MotolifeRequest.Builder builder = createMotolifeRequest().path(PATH_USER_EVENT)
                .param("title", title)
                .param("content", prepareContent(content))
                .param("eventType", type.code)
                .param("startDate", startDate)
                .param("endDate", endDate)
                .param("lat", lat)
                .param("lon", lon);

        MotolifeRequest request;
        // Only a non-null image turns the request into a multipart POST with a part named image.
        if (image != null) {
            request = builder.multipartParam("image", RequestBody.create(MediaType.parse("image/jpeg"), image)).executeMultipartPost();
        } else {
            request = builder.executePost();
        }
        MotolifeLog.d("BODY: " + request.getBody());
        request.verify();
    }

    /**
     * Turns line breaks into HTML breaks. The alternation tries CRLF first, so "a\r\nb\nc" becomes
     * "a<br />b<br />c" with one break per line. A lone "\r" is left unchanged, and a null content
     * throws NullPointerException.
     */
    private String prepareContent(String content) {
        return content.replaceAll("(\r\n|\n)", "<br />");
    }

    /**
     * Builds the same fields as createEvent, but sends them with PUT to the event's id path, using
     * multipart PUT when an image is given.
     */
    public void updateEvent(long eventId, String title, String content, Event.Type type, String startDate, String endDate,
                            double lat, double lon, final byte[] image) throws Exception {
        MotolifeRequest.Builder builder = createMotolifeRequest().path(PATH_USER_EVENT_WITH_ID, eventId)
                .param("title", title)
                .param("content", prepareContent(content))
                .param("eventType", type.code)
                .param("startDate", startDate)
                .param("endDate", endDate)
                .param("lat", lat)
                .param("lon", lon);

        MotolifeRequest request;
        if (image != null) {
            request = builder.multipartParam("image", RequestBody.create(MediaType.parse("image/jpeg"), image)).executeMultipartPut();
        } else {
            request = builder.executePut();
        }
        MotolifeLog.d("BODY: " + request.getBody());
        request.verify();
    }

    /**
     * Deletes an event by id. Nothing is returned, so failure can surface only through verify.
     */
    public void deleteEvent(long eventId) throws Exception {
        MotolifeLog.d("BODY: " + createMotolifeRequest().path(PATH_USER_EVENT_WITH_ID, eventId)
                .executeDelete().verify().getBody());
    }

    /**
     * Lists the current user's events as a UserEvent array parsed from the body.
     */
    public UserEvent[] loadMyEvents() throws Exception {
        MotolifeRequest request = createMotolifeRequest().path(PATH_USER_EVENTS)
                .executeGet().verify();

        final String body = request.getBody();
        MotolifeLog.d("BODY: " + body);

        return mapper.readValue(body, UserEvent[].class);
    }

    /**
     * Posts a feed message to an event. Unlike forgotPassword, the status check here is
     * case-sensitive, and the body is not logged.
     */
    public boolean postEventFeed(long eventId, String feed) throws Exception {
        MotolifeRequest request = createMotolifeRequest().path(PATH_EVENT_FEED, eventId)
                .param("msg", feed)
                .executePost().verify();

        final String body = request.getBody();
        final StatusServerResponse serverResponse = mapper.readValue(body, StatusServerResponse.class);
        return serverResponse != null && "ok".equals(serverResponse.status);
    }

    /**
     * Lists the places the current user owns.
     */
    public Place[] loadMyPlaces() throws Exception {
        MotolifeRequest request = createMotolifeRequest().path(PATH_USER_PLACES)
                .executeGet().verify();

        final String body = request.getBody();
        MotolifeLog.d("BODY: " + body);

        return mapper.readValue(body, Place[].class);
    }

    /**
     * Deletes a place with DELETE and reports whether the status equals "ok".
     */
    public boolean deletePlace(long placeId) throws Exception {
        final MotolifeRequest request = createMotolifeRequest()
                .path(PATH_USER_PLACE_WITH_ID, placeId)
                .executeDelete()
                .verify();

        final String body = request.getBody();
        MotolifeLog.d("BODY: " + body);

        final StatusServerResponse serverResponse = mapper.readValue(body, StatusServerResponse.class);
        return serverResponse != null && "ok".equals(serverResponse.status);
    }

    /**
     * Thin wrapper; the path choice and request happen in updatePlaceActiveness.
     */
    public boolean showPlace(long placeId) throws Exception {
        return updatePlaceActiveness(placeId, true);
    }

    public boolean hidePlace(long placeId) throws Exception {
        return updatePlaceActiveness(placeId, false);
    }

    /**
     * The flag picks the path and is also sent as isActive. For example, active=true with id 42
     * posts to /app/user/place/42/show with isActive=true.
     */
    private boolean updatePlaceActiveness(long placeId, boolean active) throws Exception {
        final MotolifeRequest request = createMotolifeRequest()
                .path(active ? PATH_USER_PLACE_SHOW : PATH_USER_PLACE_HIDE, placeId)
                .param("isActive", active)
                .executePost()
                .verify();

        final String body = request.getBody();
        MotolifeLog.d("BODY: " + body);

        final StatusServerResponse serverResponse = mapper.readValue(body, StatusServerResponse.class);
        return serverResponse != null && "ok".equals(serverResponse.status);
    }

    /**
     * The image name is URL-encoded in UTF-8, so "a b.jpg" becomes "a+b.jpg" in the path. Returns
     * the images field of the response, or an empty array when the mapper yields null.
     */
    public String[] deletePlacePhoto(long placeId, String image) throws Exception {
        final MotolifeRequest request = createMotolifeRequest()
                .path(PATH_USER_PLACE_IMAGE, placeId, URLEncoder.encode(image, "UTF-8"))
                .executeDelete()
                .verify();

        final String body = request.getBody();
        MotolifeLog.d("BODY: " + body);

        final DeletePhotoServerResponse serverResponse = mapper.readValue(body, DeletePhotoServerResponse.class);
        if (serverResponse != null) {
            return serverResponse.images;
        }
        return new String[0];
    }

    /**
     * Always sends a multipart POST, because the logo part is added unconditionally. descr goes
     * through prepareContent. Returns the new id, or 0 when the mapper yields null.
     */
    public long createPlace(String name, String descr, String category, double lat, double lon,
                            byte[] binaryLogo, String address, String openingHours,
                            String phone, String site, String youtube, List<byte[]> binaryImages) throws Exception {

        MotolifeRequest.Builder builder = createMotolifeRequest()
                .path(PATH_USER_PLACE)
                .param("name", name)
                .param("descr", prepareContent(descr))
                .param("category", category)
                .param("lat", lat)
                .param("lon", lon)
                .param("address", address)
                .param("openingHours", openingHours)
                .param("phone", phone)
                .param("site", site)
                .param("youtube", youtube);

        builder.multipartParam("binaryLogo", RequestBody.create(MediaType.parse("image/jpeg"), binaryLogo));

        // Parts are numbered by list position, so two images become binaryImages[0] and
        // binaryImages[1]. A null or empty list adds no image parts.
        if (binaryImages != null && binaryImages.size() > 0) {
            for (int i = 0; i < binaryImages.size(); i++) {
                final RequestBody img = RequestBody.create(MediaType.parse("image/jpeg"), binaryImages.get(i));
                builder.multipartParam("binaryImages[" + i + "]", img);
            }
        }

        final String body = builder.executeMultipartPost().verify().getBody();
        MotolifeLog.d("BODY: " + body);

        final CreateItemServerResponse serverResponse = mapper.readValue(body, CreateItemServerResponse.class);
        return serverResponse != null ? serverResponse.id : 0;
    }

    /**
     * Updates a place by id with PUT. It sends the same text fields as createPlace, but attaches
     * the logo and images only when they are given.
     */
    public boolean updatePlace(long placeId, String name, String descr, String category, double lat, double lon,
                               byte[] binaryLogo, String address, String openingHours, String phone, String site,
                               String youtube, List<byte[]> binaryImages) throws Exception {

        MotolifeRequest.Builder builder = createMotolifeRequest()
                .path(PATH_USER_PLACE_WITH_ID, placeId)
                .param("category", category)
                .param("name", name)
                .param("address", address)
                .param("lat", lat)
                .param("lon", lon)
                .param("openingHours", openingHours)
                .param("descr", prepareContent(descr))
                .param("phone", phone)
                .param("site", site)
                .param("youtube", youtube);


        // Set when any binary part is attached, so that only then is the request sent as
        // multipart. Without images it goes as a plain form PUT.
        boolean multipart = false;
        if (binaryLogo != null) {
            builder.multipartParam("binaryLogo", RequestBody.create(MediaType.parse("image/jpeg"), binaryLogo));
            multipart = true;
        }

        if (binaryImages != null && binaryImages.size() > 0) {
            for (int i = 0; i < binaryImages.size(); i++) {
                final RequestBody img = RequestBody.create(MediaType.parse("image/jpeg"), binaryImages.get(i));
                builder.multipartParam("binaryImages[" + i + "]", img);
            }
            multipart = true;
        }

        final MotolifeRequest request = multipart ? builder.executeMultipartPut().verify() : builder.executePut().verify();
        final String body = request.getBody();
        MotolifeLog.d("BODY: " + body);

        final CreateItemServerResponse serverResponse = mapper.readValue(body, CreateItemServerResponse.class);
        // Success comes from the status field of the CreateItemServerResponse, not from its id.
        return serverResponse != null && "ok".equals(serverResponse.status);
    }

    /**
     * Lists the deals the current user owns.
     */
    public Deal[] loadMyDeals() throws Exception {
        MotolifeRequest request = createMotolifeRequest().path(PATH_USER_DEALS)
                .executeGet().verify();

        final String body = request.getBody();
        MotolifeLog.d("BODY: " + body);

        return mapper.readValue(body, Deal[].class);
    }

    /**
     * Deletes a deal with DELETE and reports whether the status equals "ok".
     */
    public boolean deleteDeal(long dealId) throws Exception {
        final MotolifeRequest request = createMotolifeRequest()
                .path(PATH_USER_DEAL_WITH_ID, dealId)
                .executeDelete()
                .verify();

        final String body = request.getBody();
        MotolifeLog.d("BODY: " + body);

        final StatusServerResponse serverResponse = mapper.readValue(body, StatusServerResponse.class);
        return serverResponse != null && "ok".equals(serverResponse.status);
    }

    /**
     * Creates a deal tied to placeId, always as a multipart POST. The single byte array parameter
     * becomes one part named binaryImage. Returns the new id, or 0 when the mapper yields null.
     */
    public long createDeal(String name, String descr, String startDate, String endDate,
                           byte[] binaryImages, long placeId) throws Exception {

        MotolifeRequest.Builder builder = createMotolifeRequest()
                .path(PATH_USER_DEAL)
                .param("name", name)
                .param("descr", prepareContent(descr))
                .param("startDate", startDate)
                .param("endDate", endDate)
                .param("placeId", placeId);

        builder.multipartParam("binaryImage", RequestBody.create(MediaType.parse("image/jpeg"), binaryImages));

        final String body = builder.executeMultipartPost().verify().getBody();
        MotolifeLog.d("BODY: " + body);

        final CreateItemServerResponse serverResponse = mapper.readValue(body, CreateItemServerResponse.class);
        return serverResponse != null ? serverResponse.id : 0;
    }

    /**
     * Updates a deal with PUT. It switches to multipart only when a new image is passed.
     */
    public boolean updateDeal(long dealId, String name, String descr, String startDate, String endDate,
                              byte[] binaryImage, long placeId) throws Exception {

        MotolifeRequest.Builder builder = createMotolifeRequest()
                .path(PATH_USER_DEAL_WITH_ID, dealId)
                .param("name", name)
                .param("descr", prepareContent(descr))
                .param("startDate", startDate)
                .param("endDate", endDate)
                .param("placeId", placeId);

        boolean multipart = false;
        if (binaryImage != null) {
            builder.multipartParam("binaryImage", RequestBody.create(MediaType.parse("image/jpeg"), binaryImage));
            multipart = true;
        }

        final MotolifeRequest request = multipart ? builder.executeMultipartPut().verify() : builder.executePut().verify();
        final String body = request.getBody();
        MotolifeLog.d("BODY: " + body);

        // CreateItemServerResponse compiles into a StatusServerResponse variable, so it is a
        // subtype, and only its status is read here.
        final StatusServerResponse serverResponse = mapper.readValue(body, CreateItemServerResponse.class);
        return serverResponse != null && "ok".equals(serverResponse.status);
    }

    public boolean showDeal(long dealId) throws Exception {
        return updateDealActiveness(dealId, true);
    }

    public boolean hideDeal(long dealId) throws Exception {
        return updateDealActiveness(dealId, false);
    }

    /**
     * Works like updatePlaceActiveness for deals: the flag picks the show or hide path and is sent
     * as isActive.
     */
    private boolean updateDealActiveness(long dealId, boolean active) throws Exception {
        final MotolifeRequest request = createMotolifeRequest()
                .path(active ? PATH_USER_DEAL_SHOW : PATH_USER_DEAL_HIDE, dealId)
                .param("isActive", active)
                .executePost()
                .verify();

        final String body = request.getBody();
        MotolifeLog.d("BODY: " + body);

        final StatusServerResponse serverResponse = mapper.readValue(body, StatusServerResponse.class);
        return serverResponse != null && "ok".equals(serverResponse.status);
    }

    /**
     * Registers or refreshes the push token for a device with os "Android". The parsed response is
     * returned without any status check.
     */
    public UpdateTokenServerResponse updateDeviceToken(String deviceId, String token) throws Exception {
        MotolifeRequest request = createMotolifeRequest()
                .path(PATH_DEVICE)
                .param("id", deviceId)
                .param("token", token)
                .param("os", "Android")
                .executePost().verify();

        final String body = request.getBody();
        MotolifeLog.d("BODY: " + body);

        return mapper.readValue(body, UpdateTokenServerResponse.class);
    }

    /**
     * Reports the device position with PUT to the device's location path and reports whether the
     * status equals "ok".
     */
    public boolean sendDeviceLocation(String deviceId, double lat, double lon) throws Exception {
        MotolifeRequest request = createMotolifeRequest()
                .path(PATH_DEVICE_LOCATION, deviceId)
                .param("lat", lat)
                .param("lon", lon)
                .executePut().verify();

        final String body = request.getBody();
        MotolifeLog.d("BODY: " + body);

        final StatusServerResponse serverResponse = mapper.readValue(body, StatusServerResponse.class);
        return serverResponse != null && "ok".equals(serverResponse.status);
    }

    /**
     * Returns the device's subscriptions parsed as a string array.
     */
    public String[] getNotificationSubscriptions(String deviceId) throws Exception {
        MotolifeRequest request = createMotolifeRequest()
                .path(PATH_DEVICE_SUBSCRIPTIONS, deviceId)
                .executeGet()
                .verify();

        final String body = request.getBody();
        MotolifeLog.d("BODY: " + body);

        return mapper.readValue(body, String[].class);
    }

    /**
     * Subscribing uses POST and unsubscribing uses DELETE on the same topic path, and both also
     * send the subscribed flag. Returns the string array the server sends back.
     */
    public String[] updateNotificationSubscription(String deviceId, String topic, boolean subscribe) throws Exception {

        MotolifeRequest.Builder builder = createMotolifeRequest()
                .path(PATH_DEVICE_TOPIC_SUBSCRIPTION, deviceId, topic)
                .param("subscribed", subscribe);
        MotolifeRequest request;
        if (subscribe) {
            request = builder.executePost();
        } else {
            request = builder.executeDelete();
        }

        // Called separately because the verb is chosen in two branches. It runs before the body is
        // read, as in the single-chain methods.
        request.verify();

        final String body = request.getBody();
        MotolifeLog.d("BODY: " + body);

        return mapper.readValue(body, String[].class);
    }

    /**
     * Fetches the current privacy settings as a ProfilePrivacy.
     */
    public ProfilePrivacy getProfilePrivacy() throws Exception {
        MotolifeRequest request = createMotolifeRequest().path(PATH_PROFILE_PRIVACY)
                .executeGet().verify();

        final String body = request.getBody();
        MotolifeLog.d("BODY: " + body);

        return mapper.readValue(body, ProfilePrivacy.class);
    }

    /**
     * The caller's field name is used directly as the form key with the boolean as its value, so
     * only one flag changes per call.
     */
    public boolean updateProfilePrivacy(String field, boolean value) throws Exception {
        final MotolifeRequest request = createMotolifeRequest()
                .path(PATH_PROFILE_PRIVACY)
                .param(field, value)
                .executePut()
                .verify();

        final String body = request.getBody();
        MotolifeLog.d("BODY: " + body);

        final StatusServerResponse serverResponse = mapper.readValue(body, StatusServerResponse.class);
        return serverResponse != null && "ok".equals(serverResponse.status);
    }

    /**
     * The location argument is sent under the form key "country".
     */
    public boolean registerInChat(String location) throws Exception {
        MotolifeRequest request = createMotolifeRequest()
                .path(PATH_CHAT_REGISTER)
                .param("country", location)
                .executePost().verify();

        final String body = request.getBody();
        MotolifeLog.d("BODY: " + body);
        final StatusServerResponse serverResponse = mapper.readValue(body, StatusServerResponse.class);
        return serverResponse != null && "ok".equals(serverResponse.status);
    }

    /**
     * Posts a message to a conversation and returns the ChatMessage the server builds from it.
     */
    public ChatMessage sendChatMessage(long conversationId, String message) throws Exception {
        MotolifeRequest request = createMotolifeRequest().path(PATH_CHAT_CONVERSATION, conversationId)
                .param("message", message)
                .executePost().verify();

        final String body = request.getBody();
        MotolifeLog.d("BODY: " + body);
        return mapper.readValue(body, ChatMessage.class);
    }

    /**
     * Paged nearby search. For example, limit 20 and offset 40 ask for the third page of twenty.
     */
    public BikerNearby[] loadNearbyChatUsers(double lat, double lon, int limit, int offset) throws Exception {
        MotolifeRequest request = createMotolifeRequest().path(PATH_CHAT_NEARBY_USERS, lat, lon, limit, offset)
                .executeGet().verify();

        final String body = request.getBody();
        MotolifeLog.d("BODY: " + body);
        return mapper.readValue(body, BikerNearby[].class);
    }

    /**
     * The query is URL-encoded in UTF-8 so spaces or "&" cannot break the query string. A null
     * query throws NullPointerException from URLEncoder.
     */
    public BikerNearby[] searchChatBikers(double lat, double lon, String query) throws Exception {
        MotolifeRequest request = createMotolifeRequest().path(PATH_CHAT_SEARCH_BIKERS, lat, lon, URLEncoder.encode(query, "UTF-8"))
                .executeGet().verify();

        final String body = request.getBody();
        MotolifeLog.d("BODY: " + body);
        return mapper.readValue(body, BikerNearby[].class);
    }

    /**
     * Pages through the public groups with limit and offset.
     */
    public GroupChat[] loadPublicChats(int limit, int offset) throws Exception {
        MotolifeRequest request = createMotolifeRequest()
                .path(PATH_CHAT_LAST_ACTIVE_PUBLIC_GROUPS, limit, offset)
                .executeGet().verify();

        final String body = request.getBody();
        MotolifeLog.d("BODY: " + body);
        return mapper.readValue(body, GroupChat[].class);
    }

    /**
     * Encodes the query the same way searchChatBikers does before it fills the q slot.
     */
    public GroupChat[] searchPublicChats(String query) throws Exception {
        MotolifeRequest request = createMotolifeRequest().path(PATH_CHAT_SEARCH_PUBLIC_GROUPS, URLEncoder.encode(query, "UTF-8"))
                .executeGet().verify();

        final String body = request.getBody();
        MotolifeLog.d("BODY: " + body);
        return mapper.readValue(body, GroupChat[].class);
    }

    /**
     * Reads one page of messages of a group.
     */
    public GroupChatMessage[] loadGroupChatLastMessages(long groupId, int limit, int offset) throws Exception {
        MotolifeRequest request = createMotolifeRequest()
                .path(PATH_CHAT_GET_GROUP_MESSAGES, groupId, limit, offset)
                .executeGet().verify();

        final String body = request.getBody();
        MotolifeLog.d("BODY: " + body);
        return mapper.readValue(body, GroupChatMessage[].class);
    }

    /**
     * Reads one page of a one-to-one conversation.
     */
    public ChatMessage[] loadConversationMessages(long conversationId, int limit, int offset) throws Exception {
        MotolifeRequest request = createMotolifeRequest()
                .path(PATH_CHAT_GET_CONVERSATION, conversationId, limit, offset).executeGet().verify();

        final String body = request.getBody();
        MotolifeLog.d("BODY: " + body);
        return mapper.readValue(body, ChatMessage[].class);
    }

    /**
     * Sends DELETE to the same conversation path that sendChatMessage posts to.
     */
    public boolean deleteConversation(long conversationId) throws Exception {
        MotolifeRequest request = createMotolifeRequest()
                .path(PATH_CHAT_CONVERSATION, conversationId).executeDelete().verify();

        final String body = request.getBody();
        MotolifeLog.d("BODY: " + body);
        final StatusServerResponse serverResponse = mapper.readValue(body, StatusServerResponse.class);
        return serverResponse != null && "ok".equals(serverResponse.status);
    }

    /**
     * Sends join=true to the group's join path and reports whether the status equals "ok".
     */
    public boolean joinGroupChat(long groupId) throws Exception {
        MotolifeRequest request = createMotolifeRequest()
                .path(PATH_CHAT_GROUP_JOIN, groupId)
                .param("join", true)
                .executePost().verify();

        final String body = request.getBody();
        MotolifeLog.d("BODY: " + body);
        final StatusServerResponse serverResponse = mapper.readValue(body, StatusServerResponse.class);
        return serverResponse != null && "ok".equals(serverResponse.status);
    }

    /**
     * Sends leave=true to the group's leave path and reports whether the status equals "ok".
     */
    public boolean leaveGroupChat(long groupId) throws Exception {
        MotolifeRequest request = createMotolifeRequest()
                .path(PATH_CHAT_GROUP_LEAVE, groupId)
                .param("leave", true)
                .executePost().verify();

        final String body = request.getBody();
        MotolifeLog.d("BODY: " + body);
        final StatusServerResponse serverResponse = mapper.readValue(body, StatusServerResponse.class);
        return serverResponse != null && "ok".equals(serverResponse.status);
    }

    /**
     * Lists the groups the current user belongs to.
     */
    public MyGroupChat[] loadMyGroupChats() throws Exception {
        MotolifeRequest request = createMotolifeRequest().path(PATH_CHAT_MY_GROUPS)
                .executeGet().verify();

        final String body = request.getBody();
        MotolifeLog.d("BODY: " + body);
        return mapper.readValue(body, MyGroupChat[].class);
    }

    /**
     * Sends the same request as loadGroupChatLastMessages.
     */
    public GroupChatMessage[] loadMyGroupChatLastMessages(long groupId, int limit, int offset) throws Exception {
        MotolifeRequest request = createMotolifeRequest()
                .path(PATH_CHAT_GET_GROUP_MESSAGES, groupId, limit, offset).executeGet().verify();

        final String body = request.getBody();
        MotolifeLog.d("BODY: " + body);
        return mapper.readValue(body, GroupChatMessage[].class);
    }

    /**
     * Joins the ids with commas and no spaces, so [5, 12, 40] becomes ids=5,12,40.
     */
    public ChatParty[] loadUsersByIds(long[] ids) throws Exception {
        StringBuilder params = new StringBuilder();
        for (int i = 0; i < ids.length; i++) {
            if (i > 0) {
                params.append(",");
            }
            params.append(Long.toString(ids[i]));
        }

        MotolifeRequest request = createMotolifeRequest().path(PATH_USERS_BY_IDS, params.toString()).executeGet().verify();

        final String body = request.getBody();
        MotolifeLog.d("BODY: " + body);
        return mapper.readValue(body, ChatParty[].class);
    }

    /**
     * Each member id becomes a users[id]=true field, for example users[8]=true. Returns the
     * created group's id, or 0 when the mapper yields null.
     */
    public long createPrivateGroup(String name, long[] ids) throws Exception {
        MotolifeRequest.Builder builder = createMotolifeRequest().path(PATH_CHAT_PRIVATE_GROUP)
                .param("name", name);
        for (long id : ids) {
            builder.param("users[" + id + "]", true);
        }

        MotolifeRequest request = builder.executePost().verify();

        final String body = request.getBody();
        MotolifeLog.d("BODY: " + body);
        CreateItemServerResponse serverResponse = mapper.readValue(body, CreateItemServerResponse.class);
        return serverResponse != null ? serverResponse.id : 0L;
    }

    /**
     * Lists the members of a group with GET.
     */
    public ChatParty[] loadGroupUsers(long groupId) throws Exception {
        MotolifeRequest request = createMotolifeRequest().path(PATH_CHAT_GROUP_USERS, groupId)
                .executeGet().verify();

        final String body = request.getBody();
        MotolifeLog.d("BODY: " + body);
        return mapper.readValue(body, ChatParty[].class);
    }

    /**
     * Uses the same users[id]=true encoding as createPrivateGroup, posted to the group's users
     * path.
     */
    public boolean addUsersToGroup(long groupId, long[] users) throws Exception {
        MotolifeRequest.Builder builder = createMotolifeRequest()
                .path(PATH_CHAT_GROUP_USERS, groupId);
        for (long id : users) {
            builder.param("users[" + id + "]", true);
        }

        MotolifeRequest request = builder.executePost().verify();
        final String body = request.getBody();
        MotolifeLog.d("BODY: " + body);
        final StatusServerResponse serverResponse = mapper.readValue(body, StatusServerResponse.class);
        return serverResponse != null && "ok".equals(serverResponse.status);
    }

    /**
     * The make is sent under the key "mark". Returns the id from the response, or 0 when the
     * mapper yields null.
     */
    public long createOrJoinMotoChat(String make, String model) throws Exception {
        MotolifeRequest request = createMotolifeRequest()
                .path(PATH_CHAT_MOTO_GROUP)
                .param("mark", make)
                .param("model", model)
                .executePost().verify();

        final String body = request.getBody();
        MotolifeLog.d("BODY: " + body);
        CreateItemServerResponse serverResponse = mapper.readValue(body, CreateItemServerResponse.class);
        return serverResponse != null ? serverResponse.id : 0;
    }

    /**
     * Posts eventId and returns the group id from the response, or 0 when the mapper yields null.
     */
    public long createOrJoinEventChat(long eventId) throws Exception {
        MotolifeRequest request = createMotolifeRequest()
                .path(PATH_CHAT_EVENT_GROUP)
                .param("eventId", eventId)
                .executePost().verify();

        final String body = request.getBody();
        MotolifeLog.d("BODY: " + body);
        CreateItemServerResponse serverResponse = mapper.readValue(body, CreateItemServerResponse.class);
        return serverResponse != null ? serverResponse.id : 0;
    }

    /**
     * Posts to the unpaged group messages path and returns the GroupChatMessage parsed from the
     * response.
     */
    public GroupChatMessage sendGroupChatMessage(long groupId, String message) throws Exception {
        MotolifeRequest request = createMotolifeRequest()
                .path(PATH_CHAT_GROUP_MESSAGES, groupId)
                .param("message", message)
                .executePost().verify();

        final String body = request.getBody();
        MotolifeLog.d("BODY: " + body);
        return mapper.readValue(body, GroupChatMessage.class);
    }
}
