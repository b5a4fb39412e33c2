/*
 * Turns the outcome of a motorcycle change request into a notification. It accepts only the states
 * "approved" or "rejected" and only a type code defined in MotoChangeRequestType. Add-moto
 * requests carry no motorcycle id, so motoId stays 0 for them, while every other type needs a
 * positive id. An approved outcome starts reloading that motorcycle's data, and the text and tap
 * target depend on both the type and the outcome.
 */
package com.renvimex.motolife.core.push.message;

import android.content.Context;
import android.content.Intent;

import com.renvimex.motolife.R;
import com.renvimex.motolife.catalog.model.MotoChangeRequestType;
import com.renvimex.motolife.catalog.task.LoadMotoWithDataTask;
import com.renvimex.motolife.catalog.ui.activity.CatalogActivity;
import com.renvimex.motolife.catalog.ui.activity.MotoActivity;
import com.renvimex.motolife.core.log.MotolifeLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MotoChangeRequestStateChangePushMessage implements IPushMessage {

    private final Context context;
    private final long motoId;
    private final boolean isApproved;
    private final String requestType;

    public static MotoChangeRequestStateChangePushMessage fromRemoteMessageData(Context context, Map<String, String> data) {
        try {
            final String changeRequestState = data.get("changeRequestState");

            // Any other state value, including null, leads to null.
            final List<String> states = new ArrayList<String>() {{
                add("approved");
                add("rejected");
            }};

            final String requestType = data.get("changeRequestType");

            // Valid codes are collected from the enum on each call, so a new enum constant is
            // accepted with no change here.
            final List<String> requestTypes = new ArrayList<>();
            for (MotoChangeRequestType type : MotoChangeRequestType.values()) {
                requestTypes.add(type.code);
            }

            if (states.contains(changeRequestState) && requestTypes.contains(requestType)) {
                final long motoId;
                // Only non-add requests read motoId. A missing or non-numeric value throws and is
                // caught, and zero or negative ids return null.
                if (!MotoChangeRequestType.ADD_MOTO.code.equals(requestType)) {
                    motoId = Long.parseLong(data.get("motoId"));
                    if (motoId <= 0) return null;
                } else {
                    motoId = 0;
                }

                final boolean isApproved = "approved".equals(changeRequestState);
                // Rejected outcomes skip the reload. For an approved add-moto request, the task
                // receives motoId 0.
                if (isApproved) updateLocalData(context, motoId);
                return new MotoChangeRequestStateChangePushMessage(context, motoId, isApproved, requestType);
            } else return null;
        } catch (Exception e) {
            MotolifeLog.e("Could not create MotoChangeRequestStateChangePushMessage : " + e.getMessage());
        }
        return null;
    }

    private static void updateLocalData(Context context, long motoId) {
        try {
            new LoadMotoWithDataTask(motoId).execute(context);
        } catch (Exception e) {
            // nothing to do here
        }
    }

    private MotoChangeRequestStateChangePushMessage(Context context, long motoId, boolean isApproved, String requestType) {
        this.context = context;
        this.motoId = motoId;
        this.isApproved = isApproved;
        this.requestType = requestType;
    }

    @Override
    public String getContentTitle() {
        return null;
    }

    @Override
    public String getContentText() {
        // Add-moto requests use their own approved and rejected texts, and all other types share
        // the change-request texts.
        if (MotoChangeRequestType.ADD_MOTO.code.equals(requestType)) {
            return isApproved ? context.getString(R.string.push_add_moto_approved) : context.getString(R.string.push_add_moto_rejected);
        } else {
            return isApproved ? context.getString(R.string.push_change_request_approved) : context.getString(R.string.push_change_request_rejected);
        }

    }

    @Override
    public Intent getOpenActivityIntent() {
        // A rejected add-moto opens the catalog. Every other case opens MotoActivity with motoId,
        // which is 0 for an approved add-moto.
        if (MotoChangeRequestType.ADD_MOTO.code.equals(requestType) && !isApproved) {
            return CatalogActivity.getIntent(context);
        } else {
            return MotoActivity.getIntent(context, motoId);
        }
    }

    @Override
    public int getNotificationId() {
        return 998215;
    }

}
