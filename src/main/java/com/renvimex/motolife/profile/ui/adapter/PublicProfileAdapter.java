/*
 * Renders a public profile as one scrolling list of mixed rows: name, garage summary, chat button,
 * section headers, view-all buttons, empty-section notices, events and two kinds of motorcycle
 * rows. Each list entry carries a kind and a value. getItemViewType maps the kind to one of nine
 * view-type ids, onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder
 * picks its branch by holder class and casts the entry's value to the type that row expects. Taps
 * never change the list. They are forwarded to the caller's ClickListener, with the event or
 * motorcycle id where the row stands for one.
 */
package com.renvimex.motolife.profile.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvimex.motolife.R;
import com.renvimex.motolife.core.io.IImageLoader;
import com.renvimex.motolife.core.util.DateTimeUtils;
import com.renvimex.motolife.events.model.Event;
import com.renvimex.motolife.profile.model.AddedEvent;
import com.renvimex.motolife.profile.model.AddedMoto;
import com.renvimex.motolife.profile.model.AttendingEvent;
import com.renvimex.motolife.profile.model.PublicProfile;
import com.renvimex.motolife.profile.model.RatedMoto;
import com.renvimex.motolife.profile.model.UserMoto;
import com.renvimex.motolife.profile.ui.loader.ProfileDataForAdaper;
import com.renvimex.motolife.profile.ui.loader.PublicProfileButton;

import java.util.List;

public class PublicProfileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The adapter keeps the caller's list as given and reads it on every count, type and bind
     * call. Whoever changes it must notify the adapter afterwards.
     */
    private final List<ProfileDataForAdaper> items;
    private final Context context;
    private final ClickListener clickListener;
    private final IImageLoader imageLoader;
    private final DateTimeUtils dateTimeUtils;

    /**
     * View-type ids passed from getItemViewType to onCreateViewHolder. RecyclerView only needs
     * them to be distinct from one another.
     */
    private final int TYPE_NAME = 0;
    private final int TYPE_GARAGE = 1;
    private final int TYPE_HEADER = 2;
    private final int TYPE_VIEW_ALL_BUTTON = 3;
    private final int TYPE_NO_DATA = 4;
    private final int TYPE_EVENT = 5;
    private final int TYPE_RATED_MOTO = 6;
    private final int TYPE_ADDED_MOTO = 7;
    private final int TYPE_START_CHAT = 8;
    
    /**
     * Pixel sizes read once in the constructor from dimension resources. They are passed to the
     * image loader as the square size for motorcycle logos and for avatars.
     */
    private final int motoLogoSize;
    private final int avatarSize;

    public PublicProfileAdapter(
            Context context,
            List<ProfileDataForAdaper> items,
            IImageLoader imageLoader,
            DateTimeUtils dateTimeUtils,
            ClickListener clickListener) {

        this.context = context;
        this.items = items;
        this.imageLoader = imageLoader;
        this.dateTimeUtils = dateTimeUtils;
        this.clickListener = clickListener;

        this.motoLogoSize = context.getResources().getDimensionPixelSize(R.dimen.top_moto_logo);
        this.avatarSize = context.getResources().getDimensionPixelSize(R.dimen.profile_pic_size);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Inflates the layout for the view type without attaching it to the parent, because
     * RecyclerView attaches rows itself. It then wraps the view in the holder whose bound fields
     * match that layout's ids.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder result;
        if (viewType == TYPE_NAME) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_pp_name, parent, false);
            result = new NameViewHolder(context, view);

        } else if (viewType == TYPE_GARAGE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_pp_garage, parent, false);
            result = new GarageViewHolder(context, view);

        } else if (viewType == TYPE_START_CHAT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_pp_chat, parent, false);
            result = new ChatViewHolder(context, view);

        } else if (viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_pp_header, parent, false);
            result = new HeaderViewHolder(context, view);

        } else if (viewType == TYPE_NO_DATA) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_pp_no_data, parent, false);
            result = new NoDataViewHolder(context, view);

        } else if (viewType == TYPE_VIEW_ALL_BUTTON) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_pp_button, parent, false);
            result = new ButtonViewHolder(context, view);

        } else if (viewType == TYPE_EVENT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_pp_event, parent, false);
            result = new EventViewHolder(context, view);

        } else if (viewType == TYPE_ADDED_MOTO) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_pp_added_moto, parent, false);
            result = new AddedMotoViewHolder(context, view);

        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_pp_rated_moto, parent, false);
            result = new RatedMotoViewHolder(context, view);
        }

        return result;
    }

    /**
     * Fills a recycled or new holder from the entry at position. Each branch casts getValue() to
     * the type its kind carries, so an entry whose value does not match its kind fails here with
     * ClassCastException. Because holders are reused, every branch sets each view it uses and
     * replaces the click listener rather than adding one.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NameViewHolder) {
            NameViewHolder h = (NameViewHolder)holder;
            PublicProfile value = (PublicProfile)items.get(position).getValue();
            h.name.setText(value.getNickname());
            // The placeholder is set first so a reused row does not keep the previous avatar while
            // loading or when there is no URL. Loading runs only for a non-empty URL.
            h.avatar.setImageResource(R.drawable.ic_contact);
            if (!TextUtils.isEmpty(value.getAvatarUrl())) {
                imageLoader.loadSquare(value.getAvatarUrl(), h.avatar, R.drawable.ic_contact, avatarSize);
            }

        } else if (holder instanceof GarageViewHolder) {
            GarageViewHolder h = (GarageViewHolder)holder;
            // The value is the user's motorcycle list. Each motorcycle adds " mark model (year),"
            // after the resource prefix, so one motorcycle M, X, 2015 gives prefix + " M X
            // (2015)," before the last character is cut.
            List<UserMoto> value = (List<UserMoto>)items.get(position).getValue();
            StringBuilder text = new StringBuilder(context.getString(R.string.profile_in_garage));
            for (UserMoto m : value) {
                text.append(" " + m.getMark() + " " + m.getModel() + " (" + m.getProductionYear() + "),");
            }
            String value2 = text.toString();
            // drop the trailing comma
            value2 = value2.substring(0, value2.length() - 1);
            h.garage.setText(value2);

        } else if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder h = (HeaderViewHolder)holder;
            // The value is a string resource id, and setText(int) resolves it, so the header's
            // wording comes from resources.
            Integer text = (Integer)items.get(position).getValue();
            h.header.setText(text);

        } else if (holder instanceof ChatViewHolder) {
            ChatViewHolder h = (ChatViewHolder)holder;
            // The chat row has no data. Binding only routes its tap to the listener.
            h.writeMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onStartChatClicked();
                }
            });

        } else if (holder instanceof ButtonViewHolder) {
            ButtonViewHolder h = (ButtonViewHolder)holder;
            PublicProfileButton value = (PublicProfileButton)items.get(position).getValue();
            // type is copied into a final local so the listener below can capture it. The label is
            // the type's title resource formatted with totalCount.
            final PublicProfileButton.Type type = value.type;
            h.button.setText(context.getString(type.titleResId, value.totalCount));
            h.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only these four button types have an action. Any other type leaves the tap
                    // doing nothing.
                    if (type == PublicProfileButton.Type.ATTENDING_EVENTS) {
                        clickListener.onViewAllAttendingEventsClicked();
                    } else if (type == PublicProfileButton.Type.RATED_MOTOS) {
                        clickListener.onViewAllRatedMotosClicked();
                    } else if (type == PublicProfileButton.Type.ADDED_MOTOS) {
                        clickListener.onViewAllAddedMotosClicked();
                    } else if (type == PublicProfileButton.Type.ADDED_EVENTS) {
                        clickListener.onViewAllAddedEventsClicked();
                    }
                }
            });

        } else if (holder instanceof NoDataViewHolder) {
            NoDataViewHolder h = (NoDataViewHolder)holder;
            // As with headers, the value is a string resource id, not text.
            Integer text = (Integer)items.get(position).getValue();
            h.text.setText(text);

        } else if (holder instanceof EventViewHolder) {
            EventViewHolder h = (EventViewHolder)holder;

            // These defaults remain when the value is neither an AttendingEvent nor an AddedEvent.
            // Id 0 and null texts then clear the row's views.
            long eventId = 0;
            String title = null;
            String eventDates = null;
            String eventType = null;
            Object value = items.get(position).getValue();
            if (value instanceof AttendingEvent) {
                AttendingEvent event = (AttendingEvent)value;
                eventId = event.getId();
                title = event.getTitle();
                // Start and end dates are converted to epoch milliseconds before formatting. Both
                // event kinds use the same call.
                eventDates = dateTimeUtils.getHumanReadableStartEndDate(
                        event.getStartDateDate().getTime(), event.getEndDateDate().getTime(), false);
                eventType = event.getEventType();

            } else if (value instanceof AddedEvent) {
                AddedEvent event = (AddedEvent)value;
                eventId = event.getId();
                title = event.getTitle();
                eventDates = dateTimeUtils.getHumanReadableStartEndDate(
                        event.getStartDateDate().getTime(), event.getEndDateDate().getTime(), false);
                eventType = event.getEventType();
            }

            h.title.setText(title);
            h.dates.setText(eventDates);
            // When getByCode returns null for the code, the type label is cleared instead of
            // shown.
            Event.Type type = Event.Type.getByCode(eventType);
            h.type.setText(type != null ? context.getString(type.titleResId) : null);

            // eventId is reassigned above, so it is copied into a final local the anonymous
            // listener can capture.
            final long finalId = eventId;
            h.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onMLEventClicked(finalId);
                }
            });

        } else if (holder instanceof AddedMotoViewHolder) {
            AddedMotoViewHolder h = (AddedMotoViewHolder)holder;
            // moto is final so the listener reads its id at tap time. The name shows as mark,
            // model and year, so M, X, 2015 becomes "M X, 2015".
            final AddedMoto moto = (AddedMoto)items.get(position).getValue();
            h.name.setText(moto.getMark() + " " + moto.getModel() + ", " + moto.getProductionYear());
            // Same placeholder-then-load order as the avatar, sized to the motorcycle logo
            // dimension.
            h.logo.setImageResource(R.drawable.catalog_moto_thumb_stub);
            if (!TextUtils.isEmpty(moto.getLogoUrl())) {
                imageLoader.loadSquare(moto.getLogoUrl(), h.logo, R.drawable.catalog_moto_thumb_stub, motoLogoSize);
            }
            h.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onMotoClicked(moto.getId());
                }
            });

        } else if (holder instanceof RatedMotoViewHolder) {
            RatedMotoViewHolder h = (RatedMotoViewHolder)holder;
            final RatedMoto moto = (RatedMoto)items.get(position).getValue();
            h.name.setText(moto.getMark() + " " + moto.getModel() + ", " + moto.getProductionYear());
            h.logo.setImageResource(R.drawable.catalog_moto_thumb_stub);
            if (!TextUtils.isEmpty(moto.getLogoUrl())) {
                imageLoader.loadSquare(moto.getLogoUrl(), h.logo, R.drawable.catalog_moto_thumb_stub, motoLogoSize);
            }
            // A rating of zero or less shows "-". A positive rating is formatted through the
            // pp_ml_rating string, so getRating() 0 gives "-".
            String rating = moto.getRating() > 0 ? context.getString(R.string.pp_ml_rating, moto.getRating()) : "-";
            h.rating.setText(rating);
            // The user's own rate is shown as plain text, so 4 becomes "4". Zero or less shows
            // "-".
            String userRate = moto.getUserRate() > 0 ? "" + moto.getUserRate() : "-";
            h.userRate.setText(userRate);
            // The review is shown as returned. A null value clears the view.
            String review = moto.getAdoptedUserReview();
            h.userReview.setText(review);
            h.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onMotoClicked(moto.getId());
                }
            });
        }
    }

    /**
     * Collapses entry kinds into view types. The four view-all kinds share the button layout, and
     * added and attending events share the event layout. Any other kind, including a null kind,
     * falls through to TYPE_NO_DATA.
     */
    @Override
    public int getItemViewType(int position) {
        ProfileDataForAdaper.Type type = items.get(position).getType();
        if (type == ProfileDataForAdaper.Type.NAME) {
            return TYPE_NAME;
        } else if (type == ProfileDataForAdaper.Type.GARAGE) {
            return TYPE_GARAGE;
        } else if (type == ProfileDataForAdaper.Type.START_CHAT) {
            return TYPE_START_CHAT;
        } else if (type == ProfileDataForAdaper.Type.HEADER) {
            return TYPE_HEADER;
        } else if (type == ProfileDataForAdaper.Type.VIEW_ALL_ATTENDING_EVENTS || type == ProfileDataForAdaper.Type.VIEW_ALL_RATED_MOTOS
                || type == ProfileDataForAdaper.Type.VIEW_ALL_ADDED_MOTOS || type == ProfileDataForAdaper.Type.VIEW_ALL_ADDED_EVENTS) {
            return TYPE_VIEW_ALL_BUTTON;
        } else if (type == ProfileDataForAdaper.Type.ADDED_MOTO) {
            return TYPE_ADDED_MOTO;
        } else if (type == ProfileDataForAdaper.Type.RATED_MOTO) {
            return TYPE_RATED_MOTO;
        } else if (type == ProfileDataForAdaper.Type.ADDED_EVENT || type == ProfileDataForAdaper.Type.ATTENDING_EVENT) {
            return TYPE_EVENT;
        }

        return TYPE_NO_DATA;
    }
    
    /**
     * Receives every tap from the list. The id arguments come from the tapped event or motorcycle
     * entry.
     */
    public interface ClickListener {
        void onStartChatClicked();
        void onViewAllAttendingEventsClicked();
        void onViewAllRatedMotosClicked();
        void onViewAllAddedMotosClicked();
        void onViewAllAddedEventsClicked();
        void onMLEventClicked(long eventId);
        void onMotoClicked(long motoId);
    }

    public static class NameViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.pp_name_nickname)
        TextView name;
        @BindView(R.id.pp_name_avatar)
        ImageView avatar;
        public NameViewHolder(Context context, View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public static class GarageViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.pp_garage_text)
        TextView garage;
        public GarageViewHolder(Context context, View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public static class ChatViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.pp_write_message)
        View writeMessage;
        public ChatViewHolder(Context context, View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.pp_header_text)
        TextView header;
        public HeaderViewHolder(Context context, View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public static class NoDataViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.pp_no_data_text)
        TextView text;
        public NoDataViewHolder(Context context, View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public static class ButtonViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.pp_button_layout)
        View layout;
        @BindView(R.id.pp_button_text)
        TextView button;
        public ButtonViewHolder(Context context, View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The title font is loaded from assets and applied once when the holder is created. Rebinding
     * therefore never has to set it again.
     */
    public static class EventViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.pp_event_layout)
        View layout;
        @BindView(R.id.pp_event_title)
        TextView title;
        @BindView(R.id.pp_event_dates)
        TextView dates;
        @BindView(R.id.pp_event_type)
        TextView type;
        public EventViewHolder(Context context, View view) {
            super(view);
            ButterKnife.bind(this, view);
            Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/RobotoCondensed-Light.ttf");
            title.setTypeface(font);
        }
    }

    /**
     * Sets the light condensed font on the name once at creation, as the event holder does for its
     * title.
     */
    public static class AddedMotoViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.pp_added_moto_layout)
        View layout;
        @BindView(R.id.pp_added_moto_name)
        TextView name;
        @BindView(R.id.pp_added_moto_logo)
        ImageView logo;
        public AddedMotoViewHolder(Context context, View view) {
            super(view);
            ButterKnife.bind(this, view);
            Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/RobotoCondensed-Light.ttf");
            name.setTypeface(font);
        }
    }

    /**
     * Holds the six views of a rated-motorcycle row. The name gets the same light condensed font
     * at creation.
     */
    public static class RatedMotoViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.pp_rated_moto_layout)
        View layout;
        @BindView(R.id.pp_rated_moto_name)
        TextView name;
        @BindView(R.id.pp_rated_moto_logo)
        ImageView logo;
        @BindView(R.id.pp_rated_moto_rating)
        TextView rating;
        @BindView(R.id.pp_rated_moto_user_rate)
        TextView userRate;
        @BindView(R.id.pp_rated_moto_user_review)
        TextView userReview;
        public RatedMotoViewHolder(Context context, View view) {
            super(view);
            ButterKnife.bind(this, view);
            Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/RobotoCondensed-Light.ttf");
            name.setTypeface(font);
        }
    }
}
