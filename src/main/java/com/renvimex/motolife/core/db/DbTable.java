/*
 * Lists every table of the local database as an enum constant that pairs a table name with the SQL
 * that creates it. Each constant overrides getCreateTable. The shared getters turn the same name
 * into a content URI and into list and item MIME types, so the schema, the provider address and
 * the type strings all come from one string. findByName maps a name back to its constant, such as
 * the final path segment of a URI built by getContentUri. Some create strings hold a second
 * statement that adds a unique index.
 */
package com.renvimex.motolife.core.db;

import android.net.Uri;

/**
 * Contains information about all tables stored in local database
 */
public enum DbTable {

	/**
	 * _id has no default, so the caller supplies it on insert. address and logo default to an
	 * empty string and may be left out, but category, name, lat and lon must be given.
	 */
	PLACES("places") {
		@Override
		public String getCreateTable() {
			return "CREATE TABLE " +
					getName() +
					"(" +
						"_id INTEGER NOT NULL PRIMARY KEY," +
						"category TEXT NOT NULL," +
						"name TEXT NOT NULL," +
						"descr TEXT," +
						"openingHours TEXT," +
						"address TEXT NOT NULL DEFAULT ''," +
						"lat DOUBLE NOT NULL," +
						"lon DOUBLE NOT NULL," +
						"phone TEXT," +
						"site TEXT," +
						"logo TEXT NOT NULL DEFAULT ''," +
						"images TEXT," +
						"youtube TEXT" +
					")";
		}

	},

	/**
	 * Holds only an id, a name, a category and coordinates for each place. This is enough to place
	 * and label it without the full PLACES columns.
	 */
	MAP_PLACES("map_places") {
		@Override
		public String getCreateTable() {
			return "CREATE TABLE " +
					getName() +
					"(" +
						"_id INTEGER NOT NULL PRIMARY KEY," +
						"name TEXT NOT NULL," +
						"category TEXT NOT NULL," +
						"lat DOUBLE NOT NULL," +
						"lon DOUBLE NOT NULL" +
					")";
		}

	},

	/**
	 * Stores nothing but ids. A place counts as a favorite when its _id has a row here, and the
	 * primary key stops the same id from being stored twice.
	 */
	FAVORITE_PLACES("favorite_places") {
		@Override
		public String getCreateTable() {
			return "CREATE TABLE " +
					getName() +
					"(_id INTEGER NOT NULL PRIMARY KEY)";
		}
	},

	/**
	 * Each deal row copies the place's category, name and coordinates next to placeId. Those
	 * fields can be read from the row without a lookup in another table. Dates are kept as TEXT.
	 */
	DEALS("deals") {
		@Override
		public String getCreateTable() {
			return "CREATE TABLE " +
					getName() +
					"(" +
						"_id INTEGER NOT NULL PRIMARY KEY," +
						"name TEXT NOT NULL," +
						"descr TEXT," +
						"image TEXT NOT NULL," +
						"startDate TEXT NOT NULL," +
						"endDate TEXT NOT NULL," +
						"placeId LONG NOT NULL," +
						"placeCategory TEXT NOT NULL," +
						"placeName TEXT NOT NULL," +
						"placeLat DOUBLE NOT NULL," +
						"placeLon DOUBLE NOT NULL" +
					")";
		}
	},

	/**
	 * EVENTS_BY_DATE and EVENTS_BY_DISTANCE have the same columns. Only their names differ, which
	 * keeps two separate result sets of the same row shape.
	 */
	EVENTS_BY_DATE("events_by_date") {
		@Override
		public String getCreateTable() {
			return "CREATE TABLE " +
					getName() +
					"(" +
					"_id INTEGER NOT NULL PRIMARY KEY," +
					"title TEXT NOT NULL," +
					"eventType TEXT NOT NULL," +
					"startDate TEXT NOT NULL," +
					"endDate TEXT NOT NULL," +
					"lat DOUBLE NOT NULL," +
					"lon DOUBLE NOT NULL," +
					"logo TEXT NOT NULL DEFAULT ''" +
					")";
		}

	},

	EVENTS_BY_DISTANCE("events_by_distance") {
		@Override
		public String getCreateTable() {
			return "CREATE TABLE " +
					getName() +
					"(" +
					"_id INTEGER NOT NULL PRIMARY KEY," +
					"title TEXT NOT NULL," +
					"eventType TEXT NOT NULL," +
					"startDate TEXT NOT NULL," +
					"endDate TEXT NOT NULL," +
					"lat DOUBLE NOT NULL," +
					"lon DOUBLE NOT NULL," +
					"logo TEXT NOT NULL DEFAULT ''" +
					")";
		}

	},

	/**
	 * amIGoing is NOT NULL with no default, so every insert must set it. amIInChat and
	 * participantsCount fall back to 0, and chatId may be null.
	 */
	EVENT_INFO("event_info") {
		@Override
		public String getCreateTable() {
			return "CREATE TABLE " +
					getName() +
					"(" +
					"_id INTEGER NOT NULL PRIMARY KEY," +
					"title TEXT NOT NULL," +
					"eventType TEXT NOT NULL," +
					"content TEXT," +
					"startDate TEXT NOT NULL," +
					"endDate TEXT NOT NULL," +
					"lat DOUBLE NOT NULL," +
					"lon DOUBLE NOT NULL," +
					"chatId INTEGER," +
					"amIInChat INTEGER NOT NULL DEFAULT 0," +
					"participantsCount INTEGER NOT NULL DEFAULT 0," +
					"latestParticipants TEXT," +
					"amIGoing INTEGER NOT NULL," +
					"logo TEXT NOT NULL DEFAULT ''" +
					")";
		}
	},

	/**
	 * The key is (eventId, id), so a participant id can appear under many events but only once per
	 * event.
	 */
	EVENT_PARTICIPANTS("event_participants") {
		@Override
		public String getCreateTable() {
			return "CREATE TABLE " +
					getName() +
					"(" +
					"eventId INTEGER NOT NULL," +
					"id INTEGER NOT NULL," +
					"uuid TEXT NOT NULL," +
					"nickname TEXT NOT NULL," +
					"avatarUrl TEXT, " +
					"PRIMARY KEY (eventId, id)" +
					");";
		}
	},

	/**
	 * The key is (eventId, timest), so two feed messages for one event with the same timestamp
	 * collide on insert.
	 */
	EVENT_FEED("event_feed") {
        @Override
        public String getCreateTable() {
            return "CREATE TABLE " +
                    getName() +
                    "(" +
                    "eventId INTEGER NOT NULL, " +
                    "timest INTEGER NOT NULL, " +
                    "msg TEXT NOT NULL, " +
                    "PRIMARY KEY (eventId, timest)" +
                    ");";
        }
    },

	/**
	 * The table name is service_moto, not the constant's name, so findByName must be given
	 * service_moto to return VEHICLES. uid and user_id default to 0, and both an image URL and raw
	 * image bytes can be stored.
	 */
	VEHICLES("service_moto"){
		@Override
		public String getCreateTable() {
			return "CREATE TABLE " +
					getName() +
					"(" +
					"_id integer not null primary key," +
					"uid integer not null default 0," +
					"user_id integer not null default 0," +
					"name text not null," +
					"mileage integer not null, " +
					"imageUrl text default null," +
					"image blob" +
					")";
		}
	},

	/**
	 * A spare refers to its vehicle by both moto_id and moto_uid; moto_uid defaults to 0.
	 * is_custom and should_remind are integer flags with no default, so inserts must set them.
	 */
	SPARES("service_spares"){
        @Override
        public String getCreateTable() {
            return " create table " +
					getName() +
					" ( " +
					"_id integer not null primary key," +
					"uid integer not null default 0," +
					"moto_id integer not null," +
					"moto_uid integer not null default 0," +
					"spare text not null," +
					"is_custom integer not null," +
					"change_interval integer not null," +
					"should_remind integer not null" +
					")";
        }
    },

	/**
	 * Each change record points to its spare through spare_id and spare_uid, following the same
	 * pattern SPARES uses for vehicles.
	 */
	SPARE_CHANGES("service_spare_changes"){
        @Override
        public String getCreateTable() {
            return " create table " +
					getName() +
					" ( " +
					"_id integer not null primary key," +
					"uid integer not null default 0," +
					"spare_id integer not null," +
					"spare_uid integer not null default 0," +
					"name text not null," +
					"change_mileage integer not null" +
					")";
        }
    },

	/**
	 * The returned string holds two statements. The first creates the table and the second adds a
	 * unique index over (method, item_type, item_id, user_id), which allows one row per such
	 * combination.
	 */
	GARAGE_OPERATIONS("garage_operations"){
		@Override
		public String getCreateTable() {
			return " create table " +
					getName() +
					" ( " +
					"_id integer not null primary key," +
					"method text not null," +
					"item_type text not null," +
					"item_id integer not null, " +
					"user_id integer not null default 0" +
					");" +
					"create unique index unique_operation on " + getName() + " (method, item_type, item_id, user_id);";
		}
	},

	/**
	 * state is NOT NULL with no default, so every insert must supply it. isActive defaults to 1.
	 */
	USER_EVENTS("user_events") {
		@Override
		public String getCreateTable() {
			return "CREATE TABLE " +
					getName() +
					"(" +
					"_id INTEGER NOT NULL PRIMARY KEY," +
					"title TEXT NOT NULL," +
					"eventType TEXT NOT NULL," +
					"content TEXT," +
					"startDate TEXT NOT NULL," +
					"endDate TEXT NOT NULL," +
					"lat DOUBLE NOT NULL," +
					"lon DOUBLE NOT NULL," +
					"state TEXT NOT NULL," +
					"isActive INTEGER NOT NULL DEFAULT 1, " +
					"logo TEXT NOT NULL DEFAULT ''" +
					")";
		}

	},

	/**
	 * Repeats the PLACES columns and adds updatedAt, which is required, isActive, which defaults
	 * to 1, and state, which defaults to 'waiting'.
	 */
	USER_PLACES("user_places") {
		@Override
		public String getCreateTable() {
			return "CREATE TABLE " +
					getName() +
					"(" +
					"_id INTEGER NOT NULL PRIMARY KEY," +
					"category TEXT NOT NULL," +
					"name TEXT NOT NULL," +
					"descr TEXT," +
					"openingHours TEXT," +
					"address TEXT NOT NULL DEFAULT ''," +
					"lat DOUBLE NOT NULL," +
					"lon DOUBLE NOT NULL," +
					"phone TEXT," +
					"site TEXT," +
					"logo TEXT NOT NULL DEFAULT ''," +
					"images TEXT," +
					"youtube TEXT, " +
					"updatedAt INTEGER NOT NULL," +
					"isActive INTEGER NOT NULL DEFAULT 1, " +
					"state TEXT NOT NULL DEFAULT 'waiting'" +
					")";
		}

	},

	/**
	 * The same columns as DEALS, plus isActive with a default of 1.
	 */
	USER_DEALS("user_deals") {
		@Override
		public String getCreateTable() {
			return "CREATE TABLE " +
					getName() +
					"(" +
					"_id INTEGER NOT NULL PRIMARY KEY," +
					"name TEXT NOT NULL," +
					"descr TEXT," +
					"image TEXT NOT NULL," +
					"startDate TEXT NOT NULL," +
					"endDate TEXT NOT NULL," +
					"placeId LONG NOT NULL," +
					"placeCategory TEXT NOT NULL," +
					"placeName TEXT NOT NULL," +
					"placeLat DOUBLE NOT NULL," +
					"placeLon DOUBLE NOT NULL," +
					"isActive INTEGER NOT NULL DEFAULT 1 " +
					")";
		}
	},

	/**
	 * lat, lon and lastSeen may be null, so a biker row can exist without a known position or
	 * time.
	 */
	CHAT_BIKERS_NEARBY("chat_bikers_nearby") {
		@Override
		public String getCreateTable() {
			return "CREATE TABLE " +
					getName() +
					"(" +
					"_id INTEGER NOT NULL PRIMARY KEY," +
					"uuid TEXT NOT NULL," +
					"nickname TEXT NOT NULL," +
					"lat DOUBLE," +
					"lon DOUBLE," +
					"lastSeen INTEGER," +
					"avatarUrl TEXT" +
					");";
		}
	},

	/**
	 * Keyed by a TEXT id rather than an integer _id. isNotSent defaults to 0 and sentAt may be
	 * null.
	 */
	CONVERSATION_MESSAGES("conversation_messages") {
		@Override
		public String getCreateTable() {
			return "CREATE TABLE " +
					getName() +
					"(" +
					"id TEXT NOT NULL PRIMARY KEY," +
					"partyId INTEGER NOT NULL," +
					"isMine INTEGER NOT NULL," +
					"sentAt INTEGER," +
					"isNotSent INTEGER NOT NULL DEFAULT 0," +
					"msg TEXT NOT NULL" +
					");";
		}
	},

	/**
	 * lastMsgTime has no default and must be given. amIJoined defaults to 0.
	 */
	GROUP_CHATS("group_chats") {
		@Override
		public String getCreateTable() {
			return "CREATE TABLE " +
					getName() +
					"(" +
					"_id INTEGER NOT NULL PRIMARY KEY," +
					"name TEXT NOT NULL," +
					"region TEXT," +
					"amIJoined INTEGER NOT NULL DEFAULT 0," +
					"lastMsgTime INTEGER NOT NULL" +
					");";
		}
	},

	/**
	 * A smaller form of GROUP_CHATS with only id, region and name.
	 */
	GROUP_CHATS_MY("group_chats_my") {
		@Override
		public String getCreateTable() {
			return "CREATE TABLE " +
					getName() +
					"(" +
					"_id INTEGER NOT NULL PRIMARY KEY," +
					"region TEXT," +
					"name TEXT NOT NULL" +
					");";
		}
	},

	/**
	 * id is a TEXT primary key without NOT NULL. Each message carries its chatId and userId.
	 */
	GROUP_CHAT_MESSAGES("group_chat_messages") {
		@Override
		public String getCreateTable() {
			return "CREATE TABLE " +
					getName() +
					"(" +
					"id TEXT PRIMARY KEY," +
					"chatId INTEGER NOT NULL," +
					"userId INTEGER NOT NULL," +
					"msg TEXT NOT NULL," +
					"sentAt INTEGER NOT NULL" +
					");";
		}
	},

	/**
	 * The key is (chatId, _id), so one user can belong to many chats but appears once in each.
	 */
	CHAT_PARTIES("chat_parties") {
		@Override
		public String getCreateTable() {
			return "CREATE TABLE " +
					getName() +
					"(" +
					"chatId INTEGER NOT NULL," +
					"_id INTEGER NOT NULL," +
					"nickname TEXT NOT NULL," +
					"uuid TEXT NOT NULL," +
					"avatarUrl TEXT," +
					"PRIMARY KEY (chatId, _id)" +
					");";
		}
	},

	/**
	 * The same columns as GROUP_CHAT_MESSAGES, plus isNotSent with a default of 0.
	 */
	GROUP_CHAT_MESSAGES_MY("group_chat_messages_my") {
		@Override
		public String getCreateTable() {
			return "CREATE TABLE " +
					getName() +
					"(" +
					"id TEXT PRIMARY KEY," +
					"chatId INTEGER NOT NULL," +
					"userId INTEGER NOT NULL," +
					"msg TEXT NOT NULL," +
					"isNotSent INTEGER NOT NULL DEFAULT 0," +
					"sentAt INTEGER NOT NULL" +
					");";
		}
	},

	/**
	 * Besides the table, the string adds a unique index on mark, so each mark has at most one row.
	 */
	CATALOG_MARKS("catalog_marks") {
		@Override
		public String getCreateTable() {
			return "CREATE TABLE " +
					getName() +
					"(" +
					"_id INTEGER NOT NULL PRIMARY KEY," +
					"mark TEXT NOT NULL," +
					"cnt INTEGER NOT NULL" +
					"); " +
					"CREATE UNIQUE INDEX unique_mark ON " +
					getName() +
					" (mark);";
		}
	},

	/**
	 * A second statement adds a unique index on (mark, model). lastMotoId defaults to 0 and
	 * logoUrl to null.
	 */
	CATALOG_MARK_MODELS("catalog_mark_models") {
		@Override
		public String getCreateTable() {
			return "CREATE TABLE " +
					getName() +
					"(" +
					"_id INTEGER NOT NULL PRIMARY KEY," +
					"mark TEXT NOT NULL," +
					"model TEXT NOT NULL," +
					"logoUrl TEXT DEFAULT NULL," +
					"lastMotoId INTEGER NOT NULL DEFAULT 0," +
					"cnt INTEGER NOT NULL" +
					"); " +
					"CREATE UNIQUE INDEX unique_mark_model ON " +
					getName() +
					" (mark, model);";
		}
	},

	/**
	 * The key column is named id rather than _id.
	 */
	CATALOG_MOTOS("catalog_motos") {
		@Override
		public String getCreateTable() {
			return "CREATE TABLE " +
					getName() +
					"(" +
					"id INTEGER NOT NULL PRIMARY KEY," +
					"mark TEXT NOT NULL," +
					"model TEXT NOT NULL," +
					"productionYear INTEGER NOT NULL," +
					"logoUrl TEXT DEFAULT NULL" +
					");";
		}
	},

	/**
	 * The unique index on (motoId, specId) allows one value per spec for each moto.
	 */
	CATALOG_MOTO_SPECS("catalog_moto_specs") {
		@Override
		public String getCreateTable() {
			return "CREATE TABLE " +
					getName() +
					"(" +
					"_id INTEGER NOT NULL PRIMARY KEY," +
					"motoId INTEGER NOT NULL," +
					"specId INTEGER NOT NULL," +
					"value TEXT NOT NULL" +
					"); " +
					"CREATE UNIQUE INDEX unique_moto_spec ON " +
					getName() +
					" (motoId, specId);";
		}
	},

	/**
	 * significanceOrder is required. autocomplete and valueType may be null.
	 */
	CATALOG_SPECS("catalog_specs") {
		@Override
		public String getCreateTable() {
			return "CREATE TABLE " +
					getName() +
					"(" +
					"id INTEGER NOT NULL PRIMARY KEY," +
					"name TEXT NOT NULL," +
					"significanceOrder INTEGER NOT NULL," +
					"autocomplete TEXT DEFAULT NULL," +
					"valueType TEXT DEFAULT NULL," +
					"measurementSystem TEXT NOT NULL" +
					");";
		}
	},

	/**
	 * Each rate row carries the reviewer's userId, uuid, nickname and avatar, so it can be shown
	 * without a profile lookup.
	 */
	CATALOG_RATES("catalog_rates") {
		@Override
		public String getCreateTable() {
			return "CREATE TABLE " +
					getName() +
					"(" +
					"_id INTEGER NOT NULL PRIMARY KEY," +
					"motoId INTEGER NOT NULL," +
					"rate INTEGER NOT NULL DEFAULT 0," +
					"review TEXT DEFAULT NULL," +
					"reviewEn TEXT DEFAULT NULL," +
					"userId INTEGER NOT NULL," +
					"uuid TEXT NOT NULL," +
					"nickname TEXT NOT NULL," +
					"avatarUrl TEXT DEFAULT NULL," +
					"lastUpdatedAt INTEGER NOT NULL" +
					");";
		}
	},

	/**
	 * Keyed by motoId, so there is one summary row per moto. rating and myRate default to 0.
	 */
	CATALOG_RATE_STATS("catalog_rate_stats") {
		@Override
		public String getCreateTable() {
			return "CREATE TABLE " +
					getName() +
					"(" +
					"motoId INTEGER NOT NULL PRIMARY KEY," +
					"rating REAL NOT NULL DEFAULT 0," +
					"totalCount INTEGER NOT NULL," +
					"ratesCount INTEGER NOT NULL," +
					"reviewsCount INTEGER NOT NULL," +
					"myRate INTEGER NOT NULL DEFAULT 0," +
					"myReview TEXT DEFAULT NULL" +
					");";
		}
	},

	/**
	 * TOP_RATING, TOP_REVIEW and TOP_LATEST share these columns. position and value default to 0
	 * and differ only by table name.
	 */
	TOP_RATING("top_rating") {
		@Override
		public String getCreateTable() {
			return "CREATE TABLE " +
					getName() +
					"(" +
					"id INTEGER NOT NULL PRIMARY KEY," +
					"mark TEXT NOT NULL," +
					"model TEXT NOT NULL," +
					"productionYear INTEGER NOT NULL," +
					"logoUrl TEXT DEFAULT NULL," +
					"position INTEGER DEFAULT 0," +
					"value DOUBLE DEFAULT 0" +
					");";
		}
	},

	TOP_REVIEW("top_review") {
		@Override
		public String getCreateTable() {
			return "CREATE TABLE " +
					getName() +
					"(" +
					"id INTEGER NOT NULL PRIMARY KEY," +
					"mark TEXT NOT NULL," +
					"model TEXT NOT NULL," +
					"productionYear INTEGER NOT NULL," +
					"logoUrl TEXT DEFAULT NULL," +
					"position INTEGER DEFAULT 0," +
					"value DOUBLE DEFAULT 0" +
					");";
		}
	},

	TOP_LATEST("top_latest") {
		@Override
		public String getCreateTable() {
			return "CREATE TABLE " +
					getName() +
					"(" +
					"id INTEGER NOT NULL PRIMARY KEY," +
					"mark TEXT NOT NULL," +
					"model TEXT NOT NULL," +
					"productionYear INTEGER NOT NULL," +
					"logoUrl TEXT DEFAULT NULL," +
					"position INTEGER DEFAULT 0," +
					"value DOUBLE DEFAULT 0" +
					");";
		}
	},

	/**
	 * id is the primary key. Every count column and hasChat default to 0.
	 */
	PUBLIC_PROFILE("public_profile") {
		@Override
		public String getCreateTable() {
			return "CREATE TABLE " +
					getName() +
					"(" +
					"id INTEGER PRIMARY KEY," +
					"uuid TEXT NOT NULL," +
					"nickname TEXT NOT NULL," +
					"avatarUrl TEXT," +
					"hasChat INTEGER NOT NULL DEFAULT 0," +
					"totalAttendingEventsCount INTEGER NOT NULL DEFAULT 0," +
					"totalRatedMotosCount INTEGER NOT NULL DEFAULT 0," +
					"totalAddedMotosCount INTEGER NOT NULL DEFAULT 0," +
					"totalAddedEventsCount INTEGER NOT NULL DEFAULT 0" +
					");";
		}
	},

	/**
	 * Each show flag defaults to 1.
	 */
	PP_PRIVACY("pp_privacy") {
		@Override
		public String getCreateTable() {
			return "CREATE TABLE " +
					getName() +
					"(" +
					"_id INTEGER NOT NULL PRIMARY KEY," +
					"showMotos INTEGER NOT NULL DEFAULT 1," +
					"showRates INTEGER NOT NULL DEFAULT 1," +
					"showAttendingEvents INTEGER NOT NULL DEFAULT 1," +
					"showAddedMotos INTEGER NOT NULL DEFAULT 1," +
					"showAddedEvents INTEGER NOT NULL DEFAULT 1" +
					");";
		}
	},

	/**
	 * This table and the other pp tables that follow it key on (userId, id), so each user has
	 * their own list and an item appears once per user.
	 */
	PP_MOTO("pp_moto") {
		@Override
		public String getCreateTable() {
			return "CREATE TABLE " +
					getName() +
					"(" +
					"userId INTEGER NOT NULL," +
					"id INTEGER NOT NULL," +
					"mark TEXT NOT NULL," +
					"model TEXT NOT NULL," +
					"productionYear INTEGER NOT NULL," +
					"logoUrl TEXT DEFAULT NULL," +
					"PRIMARY KEY (userId,id)" +
					");";
		}
	},

	PP_ATTENDING_EVENT("pp_attending_event") {
		@Override
		public String getCreateTable() {
			return "CREATE TABLE " +
					getName() +
					"(" +
					"userId INTEGER NOT NULL," +
					"id INTEGER NOT NULL," +
					"title TEXT NOT NULL," +
					"eventType TEXT NOT NULL," +
					"startDate TEXT NOT NULL," +
					"endDate TEXT NOT NULL," +
					"PRIMARY KEY (userId, id)" +
					")";
		}
	},

	/**
	 * rating, userRate and the review texts may be null. ratedAt is required and stored as TEXT.
	 */
	PP_RATED_MOTO("pp_rated_moto") {
		@Override
		public String getCreateTable() {
			return "CREATE TABLE " +
					getName() +
					"(" +
					"userId INTEGER NOT NULL," +
					"id INTEGER NOT NULL," +
					"mark TEXT NOT NULL," +
					"model TEXT NOT NULL," +
					"productionYear INTEGER NOT NULL," +
					"logoUrl TEXT DEFAULT NULL," +
					"rating DOUBLE," +
					"userRate INTEGER," +
					"userReview TEXT," +
					"userReviewEn TEXT," +
					"ratedAt TEXT NOT NULL," +
					"PRIMARY KEY (userId,id)" +
					");";
		}
	},

	PP_ADDED_MOTO("pp_added_moto") {
		@Override
		public String getCreateTable() {
			return "CREATE TABLE " +
					getName() +
					"(" +
					"userId INTEGER NOT NULL," +
					"id INTEGER NOT NULL," +
					"mark TEXT NOT NULL," +
					"model TEXT NOT NULL," +
					"productionYear INTEGER NOT NULL," +
					"logoUrl TEXT DEFAULT NULL," +
					"addedAt TEXT NOT NULL," +
					"PRIMARY KEY (userId,id)" +
					");";
		}
	},

	PP_ADDED_EVENT("pp_added_event") {
		@Override
		public String getCreateTable() {
			return "CREATE TABLE " +
					getName() +
					"(" +
					"userId INTEGER NOT NULL," +
					"id INTEGER NOT NULL," +
					"title TEXT NOT NULL," +
					"eventType TEXT NOT NULL," +
					"startDate TEXT NOT NULL," +
					"endDate TEXT NOT NULL," +
					"PRIMARY KEY (userId, id)" +
					")";
		}
	},

	/**
	 * The single topic column has no key or unique index, so nothing in the schema stops the same
	 * topic from being stored twice.
	 */
	NOTIFICATION_SUBSCRIPTIONS("notification_subscriptions"){
		@Override
		public String getCreateTable() {
			return "CREATE TABLE " +
					getName() +
					"(" +
					"topic TEXT NOT NULL" +
					")";
		}
	};



	//region Properties
	private final String name;
	//endregion

	//region Constructors
	DbTable(String name) {
		this.name = name;
	}
	//endregion

	//region Getters
	public String getName() {
		return name;
	}

	/**
	 * Abstract, so the compiler makes every constant supply its own create statement.
	 */
	public abstract String getCreateTable();

	/**
	 * Appends the table name to the provider's content URI base. For example, VEHICLES yields a
	 * URI whose last path segment is service_moto.
	 */
	public Uri getContentUri() {
		return Uri.parse("content://com.renvimex.motolife.MotolifeContentProvider/" + name);
	}

	/**
	 * The MIME type for a set of rows: the list prefix followed by the table name.
	 */
	public String getContentType() {
		return "vnd.android.cursor.dir/vnd.org.sample.motolife." + name;
	}

	/**
	 * The MIME type for a single row. It differs from getContentType only in the item prefix.
	 */
	public String getContentTypeItem() {
		return "vnd.android.cursor.item/vnd.org.sample.motolife." + name;
	}
	//endregion

	//region Static Helper Methods
	public static DbTable findByName(String name) {

		// Scans the constants in declaration order. Every name here is distinct, so the first
		// match is the only match.
		for(DbTable item : DbTable.values()){

			// An exact, case-sensitive match. equals is called on the constant's name, so a null
			// argument simply matches nothing.
			if(item.getName().equals(name)){

				return item;
			}
		}

		// Returned when no table has the given name, so callers must check for null.
		return null;
	}
	//endregion

}
