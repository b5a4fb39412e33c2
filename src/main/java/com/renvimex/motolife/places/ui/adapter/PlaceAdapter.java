/*
 * Renders a place's detail screen as a RecyclerView list of sections, one row per item in the
 * given list; each item carries a section type and a Place value. RecyclerView first calls
 * getItemViewType, which maps the item's type to one of the TYPE_ ints. onCreateViewHolder then
 * inflates the layout and holder for that int. onBindViewHolder fills the holder from the Place
 * and routes taps to the ClickListener. The context, image loader, logo size and screen width
 * captured in the constructor are shared by every holder and binding.
 */
package com.renvimex.motolife.places.ui.adapter;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvimex.motolife.R;
import com.renvimex.motolife.core.io.IImageLoader;
import com.renvimex.motolife.core.ui.MapImageHelper;
import com.renvimex.motolife.core.ui.widget.ExpandableTextView;
import com.renvimex.motolife.places.model.Place;
import com.renvimex.motolife.places.model.PlaceDataForAdaper;

import java.util.List;

public class PlaceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    /**
     * Read by position in getItemCount, getItemViewType and onBindViewHolder; the adapter keeps
     * the caller's list reference, so that list's size and order decide the rows.
     */
    private final List<PlaceDataForAdaper> items;
    private final IImageLoader imageLoader;
    private final ClickListener clickListener;
    /**
     * Pixel size of R.dimen.logo_size, passed to the image loader when the logo is bound.
     */
    private final int logoSize;
    /**
     * Width of the default display in pixels, read once in the constructor; it sizes the map image
     * and is passed to the map marker helper.
     */
    private final int screenWidth;

    /**
     * View type ints returned by getItemViewType and matched in onCreateViewHolder; they must stay
     * distinct, and any int not matched there gets the map layout.
     */
    private final int TYPE_YOUTUBE = 0;
    private final int TYPE_NAME = 1;
    private final int TYPE_OPENING_HOURS = 2;
    private final int TYPE_CONTACTS = 3;
    private final int TYPE_VIEW_IMAGES = 4;
    private final int TYPE_DESCR = 5;
    private final int TYPE_MAP = 6;
    private final int TYPE_ADDRESS = 7;

    /**
     * Holder for the video thumbnail row; ButterKnife.bind fills its fields through the matching
     * binding class.
     */
    public static class YoutubeViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.place_youtube_block)
        FrameLayout youtubeLayout;
        @BindView(R.id.place_youtube_image)
        ImageView youtubeImage;

        public YoutubeViewHolder(Context context, View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for the name row; after binding it applies a condensed light font loaded from assets,
     * once for each holder created rather than on each bind.
     */
    public static class NameViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.place_name)
        TextView name;
        @BindView(R.id.place_logo)
        ImageView logo;

        public NameViewHolder(Context context, View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Typeface.createFromAsset throws if the font file is not in assets, which would abort
            // creating the holder.
            Typeface typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/RobotoCondensed-Light.ttf");
            name.setTypeface(typeFace);
        }
    }

    public static class OpeningHoursViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.place_work_time)
        TextView workTime;
        @BindView(R.id.place_work_time_label)
        TextView workTimeLabel;

        public OpeningHoursViewHolder(Context context, View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class AddressViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.place_address)
        TextView address;

        public AddressViewHolder(Context context, View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class ContactsViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.place_phone)
        TextView phone;
        @BindView(R.id.place_site)
        TextView site;
        @BindView(R.id.place_contacts_label)
        TextView contactsLabel;

        public ContactsViewHolder(Context context, View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class ViewImagesViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.place_view_images_layout)
        LinearLayout viewImagesLayout;

        public ViewImagesViewHolder(Context context, View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class DescrViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.place_descr)
        ExpandableTextView descr;

        public DescrViewHolder(Context context, View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for the map row; its image height is derived from the screen width passed in by the
     * adapter.
     */
    public static class MapViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.place_map_image)
        ImageView mapImage;

        public MapViewHolder(Context context, View itemView, int screenWidth) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Sets the map image height to two thirds of the screen width; for example, 1080 px
            // wide gives (int)(1080 / 1.5f) = 720 px. The params object is changed in place, not
            // reassigned.
            ViewGroup.LayoutParams params = mapImage.getLayoutParams();
            params.height = (int) (screenWidth / 1.5f);
        }
    }

    /**
     * Callbacks the bindings invoke on taps; the adapter only passes values taken from the Place,
     * and the implementer decides what each tap does.
     */
    public interface ClickListener {

        void onYoutubeClicked(String url);

        void onPhoneClicked(String phone);

        void onSiteClicked(String site);

        /**
         * images is whatever the Place's getImages returns, passed together with the place name.
         */
        void onViewImagesClicked(String name, String[] images);

        void onMapClicked(String name, double lat, double lon);
    }

    /**
     * Precomputes the logo size and the screen width so binding needs no resource or display
     * lookups; the context must provide WINDOW_SERVICE.
     */
    public PlaceAdapter(Context context, List<PlaceDataForAdaper> items, IImageLoader imageLoader, ClickListener clickListener) {
        this.context = context;
        this.items = items;
        this.imageLoader = imageLoader;
        this.clickListener = clickListener;

        logoSize = context.getResources().getDimensionPixelSize(R.dimen.logo_size);

        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        if (viewType == TYPE_NAME) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_pd_name, parent, false);
            vh = new NameViewHolder(context, itemView);
        } else if (viewType == TYPE_YOUTUBE) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_pd_youtube, parent, false);
            vh = new YoutubeViewHolder(context, itemView);
        } else if (viewType == TYPE_OPENING_HOURS) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_pd_opening_hours, parent, false);
            vh = new OpeningHoursViewHolder(context, itemView);
        } else if (viewType == TYPE_CONTACTS) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_pd_contacts, parent, false);
            vh = new ContactsViewHolder(context, itemView);
        } else if (viewType == TYPE_ADDRESS) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_pd_address, parent, false);
            vh = new AddressViewHolder(context, itemView);
        } else if (viewType == TYPE_VIEW_IMAGES) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_pd_view_images, parent, false);
            vh = new ViewImagesViewHolder(context, itemView);
        } else if (viewType == TYPE_DESCR) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_pd_descr, parent, false);
            vh = new DescrViewHolder(context, itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_pd_map, parent, false);
            vh = new MapViewHolder(context, itemView, screenWidth);
        }

        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every item's value must be a Place whatever its section type; any other value throws
        // ClassCastException here, before any branch runs.
        final Place place = (Place) items.get(position).getValue();

        if (holder instanceof NameViewHolder) {
            NameViewHolder nameViewHolder = (NameViewHolder) holder;
            nameViewHolder.name.setText(place.getName());
            // The logo is requested only when the logo string is neither null nor empty.
            if (!TextUtils.isEmpty(place.getLogo())) {
                imageLoader.loadSquare(place.getLogo(), nameViewHolder.logo, 0, logoSize);
            }
        } else if (holder instanceof YoutubeViewHolder) {
            YoutubeViewHolder youtubeViewHolder = (YoutubeViewHolder) holder;
            String youtube = place.getYoutube();
            String picUrl = "http://img.youtube.com/vi/" + youtube.substring(youtube.lastIndexOf('/') + 1) + "/hqdefault.jpg";
            imageLoader.load(picUrl, youtubeViewHolder.youtubeImage, 0, null);

            youtubeViewHolder.youtubeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onYoutubeClicked(place.getYoutube());
                }
            });
        } else if (holder instanceof OpeningHoursViewHolder) {
            OpeningHoursViewHolder openingHoursViewHolder = (OpeningHoursViewHolder) holder;
            // Opening hours are parsed as HTML, so markup in the string is rendered rather than
            // shown as raw tags.
            openingHoursViewHolder.workTime.setText(Html.fromHtml(place.getOpeningHours()));
        } else if (holder instanceof AddressViewHolder) {
            AddressViewHolder addressViewHolder = (AddressViewHolder) holder;
            addressViewHolder.address.setText(place.getAddress());
        } else if (holder instanceof ContactsViewHolder) {
            ContactsViewHolder contactsViewHolder = (ContactsViewHolder) holder;
            // Captured in final locals so the click listeners created below hold these values.
            final String placeSite = place.getSite();
            final String placePhone = place.getPhone();

            // Both rows are hidden first so a recycled holder does not keep a row from an earlier
            // bind; each is shown again only when its value is non-empty.
            contactsViewHolder.phone.setVisibility(View.GONE);
            contactsViewHolder.site.setVisibility(View.GONE);

            // Example: with a phone set and the site empty, only the label and the phone are
            // shown; with both empty, the label is hidden too.
            if (TextUtils.isEmpty(placePhone) && TextUtils.isEmpty(placeSite)) {
                contactsViewHolder.contactsLabel.setVisibility(View.GONE);
            } else {
                contactsViewHolder.contactsLabel.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(placePhone)) {
                    contactsViewHolder.phone.setVisibility(View.VISIBLE);
                    // The shown text comes from the place_phone string resource with the number as
                    // its format argument.
                    contactsViewHolder.phone.setText(context.getString(R.string.place_phone, placePhone));
                    contactsViewHolder.phone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            clickListener.onPhoneClicked(placePhone);
                        }
                    });
                }
                if (!TextUtils.isEmpty(placeSite)) {
                    contactsViewHolder.site.setVisibility(View.VISIBLE);
                    contactsViewHolder.site.setText(context.getString(R.string.place_site, placeSite));
                    contactsViewHolder.site.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            clickListener.onSiteClicked(placeSite);
                        }
                    });
                }
            }
        } else if (holder instanceof ViewImagesViewHolder) {
            ViewImagesViewHolder viewImagesViewHolder = (ViewImagesViewHolder) holder;
            viewImagesViewHolder.viewImagesLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Name and images are read from the Place at tap time.
                    clickListener.onViewImagesClicked(place.getName(), place.getImages());
                }
            });
        } else if (holder instanceof DescrViewHolder) {
            DescrViewHolder descrViewHolder = (DescrViewHolder) holder;
            // The description is parsed as HTML in the same way as the opening hours.
            descrViewHolder.descr.setText(Html.fromHtml(place.getDescr()));
            descrViewHolder.descr.setSelected(true);
        } else {
            MapViewHolder mapViewHolder = (MapViewHolder) holder;
            // MapImageHelper receives the coordinates, the loader, the target image and the screen
            // width used for the row's height.
            MapImageHelper.initMapMarker(place.getLat(), place.getLon(), imageLoader, mapViewHolder.mapImage, screenWidth);

            mapViewHolder.mapImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onMapClicked(place.getName(), place.getLat(), place.getLon());
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        PlaceDataForAdaper.Type type = items.get(position).getType();

        int itemViewType;

        if (PlaceDataForAdaper.Type.NAME.equals(type)) {
            itemViewType = TYPE_NAME;
        } else if (PlaceDataForAdaper.Type.YOUTUBE.equals(type)) {
            itemViewType = TYPE_YOUTUBE;
        } else if (PlaceDataForAdaper.Type.OPENING_HOURS.equals(type)) {
            itemViewType = TYPE_OPENING_HOURS;
        } else if (PlaceDataForAdaper.Type.CONTACTS.equals(type)) {
            itemViewType = TYPE_CONTACTS;
        } else if (PlaceDataForAdaper.Type.VIEW_IMAGES.equals(type)) {
            itemViewType = TYPE_VIEW_IMAGES;
        } else if (PlaceDataForAdaper.Type.DESCR.equals(type)) {
            itemViewType = TYPE_DESCR;
        } else if (PlaceDataForAdaper.Type.ADDRESS.equals(type)) {
            itemViewType = TYPE_ADDRESS;
        } else {
            itemViewType = TYPE_MAP;
        }

        return itemViewType;
    }
}
