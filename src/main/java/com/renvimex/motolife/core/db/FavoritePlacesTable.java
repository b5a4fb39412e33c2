/*
 * Deprecated constants for the favorite_places table. The name and URI match
 * DbTable.FAVORITE_PLACES, but the MIME type strings differ from that constant's.
 */
package com.renvimex.motolife.core.db;

import android.net.Uri;

@Deprecated
public class FavoritePlacesTable {

	public static final String TABLE_NAME = "favorite_places";

	public static final String COLUMN_ID = "_id";

	public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.zuzu.favorites";
	public static final String CONTENT_TYPE_ITEM = "vnd.android.cursor.item/vnd.zuzu.favorites";
	public static final Uri CONTENT_URI = Uri.parse("content://com.renvimex.motolife.MotolifeContentProvider/" + TABLE_NAME);

}
