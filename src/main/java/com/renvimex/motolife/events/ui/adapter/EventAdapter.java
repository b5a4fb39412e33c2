/*
 * Renders one event's detail screen as a RecyclerView list whose rows depend on each item's type:
 * logo header, main text, activity feed entry, participants list, an empty-participants prompt, or
 * a map. getItemViewType maps the item type to an int code, onCreateViewHolder inflates the
 * matching layout and holder, and onBindViewHolder casts the item's value to EventInfo,
 * ActivityFeed or Event by holder class and fills the views. Screen width, measured once in the
 * constructor, sizes the map and decides how many participant avatars fit. Taps go to the
 * ClickListener passed in, and binding the logo row also sets the action bar title.
 */
package com.renvimex.motolife.events.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Typeface;
import android.text.Html;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Transformation;
import com.renvimex.motolife.R;
import com.renvimex.motolife.core.io.IImageLoader;
import com.renvimex.motolife.core.ui.BlurTranformation;
import com.renvimex.motolife.core.ui.MapImageHelper;
import com.renvimex.motolife.core.ui.widget.ExpandableTextView;
import com.renvimex.motolife.core.util.DateTimeUtils;
import com.renvimex.motolife.events.model.ActivityFeed;
import com.renvimex.motolife.events.model.Event;
import com.renvimex.motolife.events.model.EventDataForAdapter;
import com.renvimex.motolife.events.model.EventInfo;
import com.renvimex.motolife.events.model.EventParticipant;

import java.util.List;

public class EventAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Kept as an Activity because binding needs its layout inflater and, for the logo row, its
     * support action bar.
     */
    private final Activity context;
    /**
     * Pixel width of the default display, read only in the constructor and never re-read
     * afterwards.
     */
    private final int screenWidth;
    /**
     * Stored as given; list order is row order, each element's type picks the row, and its value
     * holds the row's data.
     */
    private final List<EventDataForAdapter> items;
    private final IImageLoader imageLoader;
    private final DateTimeUtils dateTimeUtils;
    private final ClickListener clickListener;
    /**
     * Blur applied to the logo image, sized to the full screen width by the toolbar height.
     */
    private final Transformation logoTransformation;

    /**
     * View-type codes returned by getItemViewType. onCreateViewHolder treats any code other than
     * the five checked ones as the map row, so TYPE_MAP is never compared explicitly.
     */
    private final int TYPE_MAIN = 1;
    private final int TYPE_NO_PARTICIPANTS = 3;
    private final int TYPE_PARTICIPANTS_LIST = 2;
    private final int TYPE_MAP = 4;
    private final int TYPE_FEED = 5;
    private final int TYPE_LOGO = 6;

    public EventAdapter(Activity context, List<EventDataForAdapter> items, IImageLoader imageLoader,
                        DateTimeUtils dateTimeUtils, ClickListener clickListener) {
        this.context = context;
        this.items = items;
        this.imageLoader = imageLoader;
        this.dateTimeUtils = dateTimeUtils;
        this.clickListener = clickListener;
        // Only the x component of the display size is kept, and it is used as the available row
        // width.
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;

        // The toolbar height dimension in pixels becomes the blur target height.
        int logoHeight = context.getResources().getDimensionPixelSize(R.dimen.event_toolbar_height);
        logoTransformation = new BlurTranformation(screenWidth, logoHeight, 1.0F);
    }

    @Override
    public int getItemCount() {
        // Row count equals item count; no extra header or footer rows are added.
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_MAIN) {
            // Every layout is inflated against the parent with attachToRoot false, so it gets the
            // parent's layout params but is attached later by the RecyclerView.
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_ed_main, parent, false);
            holder = new MainViewHolder(context, v);
        } else if (viewType == TYPE_LOGO) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_ed_logo, parent, false);
            holder = new LogoViewHolder(context, v);
        } else if (viewType == TYPE_FEED) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_event_feed, parent, false);
            holder = new FeedViewHolder(context, v);
        } else if (viewType == TYPE_PARTICIPANTS_LIST) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_ed_participants_list, parent, false);
            // The participants and map holders also receive screenWidth, because their sizing
            // depends on it.
            holder = new ParticipantsListViewHolder(context, v, screenWidth);
        } else if (viewType == TYPE_NO_PARTICIPANTS) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_ed_no_participants, parent, false);
            holder = new NoParticipantsViewHolder(context, v);
        } else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_ed_map, parent, false);
            holder = new MapViewHolder(context, v, screenWidth);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Branches on holder class rather than view type. Each branch assumes the item's value has
        // the matching model class, so a mismatched value throws ClassCastException.
        if (holder instanceof LogoViewHolder) {
            final EventInfo event = (EventInfo) items.get(position).getValue();
            LogoViewHolder logoHolder = (LogoViewHolder) holder;
            // Loads the event logo into the background image through the blur transformation.
            imageLoader.load(event.getLogo(), logoHolder.logoBg, 0, logoTransformation);
            // Binding this row also sets the screen title from the event type. This requires the
            // context to be an AppCompatActivity that has a support action bar.
            ActionBar actionBar = ((AppCompatActivity) context).getSupportActionBar();
            actionBar.setTitle(event.getEventType().titleResId);
            logoHolder.dates
                    .setText(dateTimeUtils.getHumanReadableStartEndDate(event.getStartDateDate().getTime(),
                            event.getEndDateDate().getTime(), false));
        } else if (holder instanceof MainViewHolder) {
            final EventInfo event = (EventInfo) items.get(position).getValue();
            MainViewHolder mainHolder = (MainViewHolder) holder;
            mainHolder.title.setText(event.getTitle());
            // Html.fromHtml parses the content, so its markup shows as styled text instead of raw
            // tags.
            mainHolder.descr.setText(Html.fromHtml(event.getContent()));
        } else if (holder instanceof FeedViewHolder) {
            final ActivityFeed activity = (ActivityFeed) items.get(position).getValue();
            final FeedViewHolder activityHolder = (FeedViewHolder) holder;
            String day;
            // The day label is the today or yesterday string when that applies, otherwise the
            // formatted date. For example, an entry from yesterday shows the yesterday string, a
            // comma and space, then the time of day.
            if (dateTimeUtils.isToday(activity.getTime())) {
                day = context.getString(R.string.today);
            } else if (dateTimeUtils.isYesterday(activity.getTime())) {
                day = context.getString(R.string.yesterday);
            } else {
                day = dateTimeUtils.getHumanReadableDate(activity.getTime());
            }
            activityHolder.time.setText(day + ", " + dateTimeUtils.getHumanReadableTime(activity.getTime()));
            activityHolder.message.setText(activity.getMessage());
            // The listener is set again on every bind because holders are recycled. It carries no
            // item data, so every feed row fires the same callback.
            activityHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.onFeedClicked();
                }
            });
        } else if (holder instanceof ParticipantsListViewHolder) {
            final ParticipantsListViewHolder participantsHolder = (ParticipantsListViewHolder) holder;
            final EventInfo event = (EventInfo) items.get(position).getValue();
            // When the user is already going, the button offers leaving on a red background;
            // otherwise it offers joining on a blue one.
            if (event.amIGoing()) {
                participantsHolder.myParticipation.setText(R.string.event_participation_leave);
                participantsHolder.myParticipation.setBackgroundResource(R.drawable.rect_red);
            } else {
                participantsHolder.myParticipation.setText(R.string.event_participation_join);
                participantsHolder.myParticipation.setBackgroundResource(R.drawable.rect_blue);
            }
            participantsHolder.myParticipation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads amIGoing from the captured event at click time and passes its
                    // negation, which is the participation state the user is asking for.
                    clickListener.iAmGoingClicked(!event.amIGoing());
                }
            });
            // The count string gets the participant count plus an including-you suffix when the
            // user is going, and an empty string otherwise.
            String countText = context.getString(R.string.event_participants_count,
                    event.getParticipantsCount(),
                    event.amIGoing()
                            ? context.getString(R.string.event_participants_count_including_you) : "");
            participantsHolder.participantsCount.setText(countText);
            // Clears the container because a recycled holder may still show avatars from an
            // earlier bind.
            participantsHolder.participantsLayout.removeAllViews();

            int childrenCount;
            // Takes the smaller of the participant count and the available spots. For example, 8
            // participants with 4 spots show 4, and 2 participants show 2.
            if (event.getLatestParticipants().length < participantsHolder.participantSpots) {
                childrenCount = event.getLatestParticipants().length;
            } else {
                childrenCount = participantsHolder.participantSpots;
            }
            // Each child gets weight 1/childrenCount so the children share the width equally; 4
            // children get 0.25 each. With zero participants the float division gives Infinity
            // instead of throwing, and the loop adds nothing, so the value goes unused.
            LinearLayout.LayoutParams childParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, (float) 1 / childrenCount);

            for (int i = 0; i < childrenCount; i++) {
                EventParticipant participant = event.getLatestParticipants()[i];
                // Inflated without a parent; its layout params are supplied by addView below.
                View participantView = context.getLayoutInflater()
                        .inflate(R.layout.list_item_event_participant, null);
                TextView nickname = participantView.findViewById(R.id.event_participant_nickname);
                nickname.setText(participant.getNickname());
                ImageView avatarView = participantView.findViewById(R.id.event_participant_ava);
                // The avatar falls back to ic_contact, and no transformation is applied.
                imageLoader.load(participant.getAvatarUrl(), avatarView, R.drawable.ic_contact, null);
                participantsHolder.participantsLayout.addView(participantView, childParams);
            }

            // The click target is the whole avatar container, not the individual avatars.
            participantsHolder.participantsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.onParticipantsClicked();
                }
            });
            participantsHolder.startChat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.onStartChatClicked();
                }
            });
        } else if (holder instanceof NoParticipantsViewHolder) {
            NoParticipantsViewHolder participantsHolder = (NoParticipantsViewHolder) holder;
            // This row can only join, so a tap always requests going = true.
            participantsHolder.myParticipation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.iAmGoingClicked(true);
                }
            });
        } else {
            // Map rows hold an Event, not an EventInfo. Its title and coordinates are captured
            // here for the click callback.
            final Event event = (Event) items.get(position).getValue();
            MapViewHolder mapHolder = (MapViewHolder) holder;
            MapImageHelper.initMapMarker(event.getLat(), event.getLon(), imageLoader, mapHolder.mapImage,
                    screenWidth);
            mapHolder.mapImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.onMapClicked(event.getTitle(), event.getLat(), event.getLon());
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A type matching none of the five checks, including MAP or a null type, falls through to
        // TYPE_MAP, since equals(null) is false.
        EventDataForAdapter.Type type = items.get(position).getType();
        if (EventDataForAdapter.Type.MAIN.equals(type)) {
            return TYPE_MAIN;
        } else if (EventDataForAdapter.Type.LOGO.equals(type)) {
            return TYPE_LOGO;
        } else if (EventDataForAdapter.Type.FEED.equals(type)) {
            return TYPE_FEED;
        } else if (EventDataForAdapter.Type.PARTICIPANTS_LIST.equals(type)) {
            return TYPE_PARTICIPANTS_LIST;
        } else if (EventDataForAdapter.Type.NO_PARTICIPANTS.equals(type)) {
            return TYPE_NO_PARTICIPANTS;
        } else {
            return TYPE_MAP;
        }
    }

    /**
     * Receives taps from the bound rows. iAmGoingClicked gets the requested new participation
     * state, not the current one.
     */
    public interface ClickListener {
        void iAmGoingClicked(boolean iAmGoing);

        void onParticipantsClicked();

        void onStartChatClicked();

        /**
         * The label is the event title, and the coordinates are the event's latitude and
         * longitude.
         */
        void onMapClicked(String label, double lat, double lon);

        void onFeedClicked();
    }

    /**
     * Fields are package-private so the matching binding class can assign and clear them.
     */
    public static class LogoViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.event_logo_bg)
        ImageView logoBg;

        @BindView(R.id.event_dates)
        TextView dates;

        public LogoViewHolder(Context context, View v) {
            super(v);
            // bind fills the annotated fields from v, so it must run before any field is used.
            ButterKnife.bind(this, v);
        }
    }

    public static class MainViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.event_title)
        TextView title;

        @BindView(R.id.event_descr)
        ExpandableTextView descr;

        public MainViewHolder(Context context, View v) {
            super(v);
            ButterKnife.bind(this, v);

            // The condensed light font is loaded from assets each time a main holder is created,
            // and is applied to the title only.
            Typeface titleTypeface = Typeface.createFromAsset(context.getAssets(),
                    "fonts/RobotoCondensed-Light.ttf");
            title.setTypeface(titleTypeface);
            descr.setSelected(true);
        }
    }

    public static class FeedViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.event_feed_layout)
        LinearLayout layout;
        @BindView(R.id.event_feed_time)
        TextView time;
        @BindView(R.id.event_feed_message)
        TextView message;

        public FeedViewHolder(Context context, View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    public static class ParticipantsListViewHolder extends RecyclerView.ViewHolder {
        /**
         * How many participant avatars fit across the screen, capped at 5.
         */
        private int participantSpots;

        @BindView(R.id.event_participants_layout)
        LinearLayout participantsLayout;
        @BindView(R.id.event_participants_count)
        TextView participantsCount;
        @BindView(R.id.event_my_participation)
        TextView myParticipation;
        @BindView(R.id.event_start_chat)
        TextView startChat;

        public ParticipantsListViewHolder(Context context, View v, int screenWidth) {
            super(v);
            ButterKnife.bind(this, v);

            int participantWidth = context.getResources().getDimensionPixelSize(R.dimen.participant_layout_width);
            // Uses integer division. If the dimension were 200 px, a 1080 px screen gives 5 (5.4
            // truncated), and a 1440 px screen gives 7, which the cap then lowers to 5.
            participantSpots = screenWidth / participantWidth;

            if (participantSpots > 5) {
                participantSpots = 5;
            }
        }
    }

    public static class NoParticipantsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.event_my_participation)
        TextView myParticipation;

        public NoParticipantsViewHolder(Context context, View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    public static class MapViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.event_map_image)
        ImageView mapImage;

        public MapViewHolder(Context context, View v, int screenWidth) {
            super(v);
            ButterKnife.bind(this, v);
            // Gives the map a 3:2 width-to-height ratio, so a 1080 px screen width yields a 720 px
            // height. It is set on the layout params while the holder is first created.
            int mapHeight = (int) (screenWidth / 1.5f);
            mapImage.getLayoutParams().height = mapHeight;
        }
    }
}
