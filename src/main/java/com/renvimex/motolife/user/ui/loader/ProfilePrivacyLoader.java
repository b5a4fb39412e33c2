/*
 * Loads the current user's privacy settings in the background by querying the privacy table for
 * that user's row and turning its first row into a ProfilePrivacy, or null when nothing can be
 * read.
 */
package com.renvimex.motolife.user.ui.loader;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.renvimex.motolife.core.db.DbTable;
import com.renvimex.motolife.core.log.MotolifeLog;
import com.renvimex.motolife.core.model.UserData;
import com.renvimex.motolife.core.ui.loader.AbstractLoader;
import com.renvimex.motolife.profile.model.ProfilePrivacy;

import javax.inject.Provider;

public class ProfilePrivacyLoader extends AbstractLoader<ProfilePrivacy> {

	private final Provider<UserData> userDataProvider;

	public ProfilePrivacyLoader(Context context, Provider<UserData> userDataProvider) {
		super(context, DbTable.PP_PRIVACY.getContentUri());
		this.userDataProvider = userDataProvider;
	}

	@Override
	public ProfilePrivacy loadInBackground() {
		Cursor privacyCursor = null;
		try {
			// The user id is fetched on every load, so each reload queries whichever user the
			// provider currently supplies.
			long userId = userDataProvider.get().getUserId();
			// For user 42 this becomes the table's content URI with "/42" appended.
			Uri privacyUri = Uri.withAppendedPath(DbTable.PP_PRIVACY.getContentUri(), Long.toString(userId));
			privacyCursor = getContext().getContentResolver().query(privacyUri, null, null, null, null);
			// Only the first row is read; a null cursor or an empty result yields null.
			if (privacyCursor != null && privacyCursor.moveToFirst()) {
				return ProfilePrivacy.getFromCursor(privacyCursor);
			}
			return null;
		} catch (Exception e) {
			MotolifeLog.e("ERROR loading profile privacy: %s", e.getMessage());
			return null;
		} finally {
			// The cursor is closed even after a successful return, so getFromCursor must finish
			// reading before this runs.
			if (privacyCursor != null) {
				privacyCursor.close();
			}
		}
	}
}
