/*
 * Renders the detail screen of one motorcycle as a single RecyclerView list that mixes seven kinds
 * of rows. getItemViewType picks a row kind from the runtime class of each item's value, and
 * onCreateViewHolder inflates the matching layout and holder for that kind. onBindViewHolder then
 * fills the holder by testing its class and casting the same value back. Every click is forwarded
 * to the single ClickListener given at construction, and one width-based image transformation
 * built in the constructor is shared by all logo loads.
 */
package com.renvimex.motolife.catalog.ui.adapter;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Transformation;
import com.renvimex.motolife.R;
import com.renvimex.motolife.catalog.model.AddFirstRate;
import com.renvimex.motolife.catalog.model.Moto;
import com.renvimex.motolife.catalog.model.MotoDataForAdaper;
import com.renvimex.motolife.catalog.model.Rate;
import com.renvimex.motolife.catalog.model.RateStats;
import com.renvimex.motolife.catalog.model.SpecValue;
import com.renvimex.motolife.catalog.model.SpecsActions;
import com.renvimex.motolife.catalog.model.ViewAllRates;
import com.renvimex.motolife.core.io.IImageLoader;
import com.renvimex.motolife.core.ui.FixedWidthTransformation;

import java.util.List;

/**
 * Объединенный адаптер всех данных по мотоциклу. В зависимости от типа
 * элемента в списке отрисовывается свое вью.
 * <items<br/>
 * </items>
 * <item>{@link MotoWithDataAdapter#TYPE_MOTO}</item><br/>
 * <item>{@link MotoWithDataAdapter#TYPE_RATING}</item><br/>
 * <item>{@link MotoWithDataAdapter#TYPE_SPEC}</item><br/>
 * <item>{@link MotoWithDataAdapter#TYPE_SPECS_ACTIONS}</item><br/>
 * <item>{@link MotoWithDataAdapter#TYPE_RATE}</item><br/>
 * <item>{@link MotoWithDataAdapter#TYPE_VIEW_ALL_RATES}</item><br/>
 * <item>{@link MotoWithDataAdapter#TYPE_ADD_FIRST_RATE}</item><br/>
 */
public class MotoWithDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row kind codes. getItemViewType returns them and onCreateViewHolder branches on them, so a
     * new kind needs a code, a branch in both methods and a branch in onBindViewHolder.
     */
    private final int TYPE_MOTO = 0;
    private final int TYPE_RATING = 1;
    private final int TYPE_SPEC = 2;
    private final int TYPE_SPECS_ACTIONS = 3;
    private final int TYPE_RATE = 4;
    private final int TYPE_VIEW_ALL_RATES = 5;
    private final int TYPE_ADD_FIRST_RATE = 6;

    private final Context context;
    /**
     * The list is held by reference and owned by the caller. Each entry's value must be a Moto,
     * RateStats, SpecValue, SpecsActions, Rate, ViewAllRates or AddFirstRate, because anything
     * else falls to the add-first-rate branch and is cast to AddFirstRate when bound.
     */
    private final List<MotoDataForAdaper> items;
    private final IImageLoader imageLoader;
    /**
     * Built once from the display width in the constructor and applied to every moto logo load.
     */
    private final Transformation transformation;
    private final ClickListener clickListener;

    /**
     * Receives every user action from the rows. The adapter only forwards the bound item's data
     * and keeps no other click state.
     */
    public interface ClickListener {
        void onImageClicked(String imageUrl);
        /**
         * Called from the upload placeholder of a moto without a logo, with the fields that
         * identify that moto.
         */
        void onUploadImageClicked(String mark, String model, int productionYear);
        void onViewAllSpecsClicked();
        void onEditSpecsClicked();
        /**
         * Shared by the rating row and the add-first-rate row. Both pass a RateStats; the second
         * takes it from its AddFirstRate item.
         */
        void onRateMotoClicked(RateStats rateStats);
        void onViewAllRatesClicked();
        void onReviewClicked(long userId, String userUuid, String nickname);
    }

    public MotoWithDataAdapter(Context context, List<MotoDataForAdaper> items, IImageLoader imageLoader, ClickListener clickListener) {
        this.context = context;
        this.items = items;
        this.imageLoader = imageLoader;
        this.clickListener = clickListener;
        // Reads the default display's size in pixels once, so the logo width stays as the screen
        // was when the adapter was built.
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        final int width = size.x;
        this.transformation = new FixedWidthTransformation(width);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == TYPE_MOTO) {
            View motoView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_md_moto, parent, false);
            viewHolder = new MotoViewHolder(context, motoView);
        } else if (viewType == TYPE_RATING) {
            View ratingView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_md_rating, parent, false);
            viewHolder = new RatingViewHolder(context, ratingView);
        } else if (viewType == TYPE_SPEC) {
            View specView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_md_spec, parent, false);
            viewHolder = new SpecViewHolder(context, specView);
        } else if (viewType == TYPE_SPECS_ACTIONS) {
            View specView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_md_specs_actions, parent, false);
            viewHolder = new SpecsActionsViewHolder(context, specView);
        } else if (viewType == TYPE_RATE) {
            View rateView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_md_rate, parent, false);
            viewHolder = new RateViewHolder(context, rateView);
        } else if (viewType == TYPE_VIEW_ALL_RATES) {
            View rateView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_md_view_all_rates, parent, false);
            viewHolder = new ViewAllRatesViewHolder(context, rateView);
        } else {
            View rateView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_md_add_first_rate, parent, false);
            viewHolder = new AddFirstRateViewHolder(context, rateView);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MotoViewHolder) {
            final MotoViewHolder viewHolder = (MotoViewHolder) holder;
            final Moto moto = (Moto) items.get(position).getValue();
            // The title reads mark, model and production year; for example, mark A, model B and
            // year 2015 give "A B, 2015".
            viewHolder.name.setText(moto.getMark() + " " + moto.getModel() + ", " + moto.getProductionYear());
            // Both visibilities are set in each branch because holders are reused. A holder that
            // last showed the upload layout must hide it when the new moto has a logo, and the
            // reverse. The logo's old click listener stays in the else branch, but the logo is
            // hidden there.
            if (!TextUtils.isEmpty(moto.getLogoUrl())) {
                viewHolder.uploadLogoLayout.setVisibility(View.GONE);
                viewHolder.logo.setVisibility(View.VISIBLE);
                imageLoader.load(moto.getLogoUrl(), viewHolder.logo, 0, transformation);

                viewHolder.logo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickListener.onImageClicked(moto.getLogoUrl());
                    }
                });
            } else {
                viewHolder.logo.setVisibility(View.GONE);
                viewHolder.uploadLogoLayout.setVisibility(View.VISIBLE);

                viewHolder.uploadLogoLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickListener.onUploadImageClicked(moto.getMark(), moto.getModel(), moto.getProductionYear());
                    }
                });
            }
        } else if (holder instanceof RatingViewHolder) {
            final RatingViewHolder viewHolder = (RatingViewHolder) holder;
            final RateStats item = (RateStats) items.get(position).getValue();

            // The rating becomes text through concatenation with an empty string and goes, with
            // the total count, into the string resource's format arguments. The same rating also
            // drives the RatingBar.
            viewHolder.value.setText(context.getString(R.string.catalog_rating_descr,
                    item.getRating() + "", item.getTotalCount()));
            viewHolder.ratingBar.setRating(item.getRating());
            viewHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onRateMotoClicked(item);
                }
            });
        } else if (holder instanceof SpecViewHolder) {
            final SpecViewHolder viewHolder = (SpecViewHolder) holder;
            final SpecValue value = (SpecValue) items.get(position).getValue();
            viewHolder.name.setText(value.getNameTranslated(context));
            // TextUtils.isEmpty is true for null and for an empty string, so a spec with no value
            // shows a dash.
            viewHolder.value.setText(!TextUtils.isEmpty(value.getValue()) ? value.getValue() : "-");
        } else if (holder instanceof SpecsActionsViewHolder) {
            // This row has no data of its own: the item value is not read, and the two buttons
            // only signal the listener.
            final SpecsActionsViewHolder viewHolder = (SpecsActionsViewHolder) holder;
            viewHolder.viewAllSpecs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onViewAllSpecsClicked();
                }
            });
            viewHolder.editSpecs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onEditSpecsClicked();
                }
            });
        } else if (holder instanceof RateViewHolder) {
            final RateViewHolder viewHolder = (RateViewHolder) holder;
            final Rate rate = (Rate) items.get(position).getValue();
            viewHolder.nickname.setText(rate.getNickname());
            // Reset to the default contact icon first, so a reused holder never keeps the previous
            // reviewer's avatar when this rate has no avatar URL.
            viewHolder.avatar.setImageResource(R.drawable.ic_contact);
            if (!TextUtils.isEmpty(rate.getAvatarUrl())) {
                imageLoader.load(rate.getAvatarUrl(), viewHolder.avatar, R.drawable.ic_contact, null);
            }
            // Only a positive score is shown as a number, so 7 becomes "7" while zero or less
            // shows a dash.
            if (rate.getRate() > 0) {
                viewHolder.rating.setText(rate.getRate() + "");
            } else {
                viewHolder.rating.setText("-");
            }
            viewHolder.comment.setText(rate.getAdoptedReview());
            viewHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onReviewClicked(rate.getUserId(), rate.getUserUuid(), rate.getNickname());
                }
            });
        } else if (holder instanceof ViewAllRatesViewHolder) {
            final ViewAllRatesViewHolder viewHolder = (ViewAllRatesViewHolder) holder;
            final ViewAllRates rate = (ViewAllRates) items.get(position).getValue();
            // The label shows the total number of rates from the ViewAllRates item through the
            // string's format argument. The row's click does not carry that count.
            viewHolder.viewAllRates.setText(context.getString(R.string.catalog_view_all_rates_with_count, rate.getTotalRatesCount()));
            viewHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onViewAllRatesClicked();
                }
            });
        } else {
            // Reached for TYPE_ADD_FIRST_RATE holders, which are also the holders created for any
            // unrecognized type.
            final AddFirstRateViewHolder viewHolder = (AddFirstRateViewHolder) holder;
            final AddFirstRate item = (AddFirstRate) items.get(position).getValue();
            viewHolder.addFirstRate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the same rating flow as the rating row, using the RateStats that the
                    // AddFirstRate item carries.
                    clickListener.onRateMotoClicked(item.getRateStats());
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        Object data = items.get(position).getValue();
        if (data instanceof Moto) {
            return TYPE_MOTO;
        } else if (data instanceof RateStats) {
            return TYPE_RATING;
        } else if (data instanceof SpecValue) {
            return TYPE_SPEC;
        } else if (data instanceof SpecsActions) {
            return TYPE_SPECS_ACTIONS;
        } else if (data instanceof Rate) {
            return TYPE_RATE;
        } else if (data instanceof ViewAllRates) {
            return TYPE_VIEW_ALL_RATES;
        } else {
            return TYPE_ADD_FIRST_RATE;
        }
    }

    /**
     * Holds the logo, the title and the upload placeholder. onBindViewHolder keeps only one of the
     * logo and the placeholder visible at a time.
     */
    public static class MotoViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.md_moto_logo)
        ImageView logo;
        @BindView(R.id.md_moto_name)
        TextView name;
        @BindView(R.id.md_moto_upload_logo_layout)
        View uploadLogoLayout;

        public MotoViewHolder(Context context, View view) {
            super(view);
            // Fills the @BindView fields from the row view. It must run before the title's
            // typeface is set below, or name would still be null.
            ButterKnife.bind(this, view);
            // The condensed font is loaded from the app's assets each time a holder is created,
            // and only the title uses it.
            final Typeface mFont = Typeface.createFromAsset(context.getAssets(), "fonts/RobotoCondensed-Light.ttf");
            name.setTypeface(mFont);
        }
    }

    public static class RatingViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.md_rating_layout)
        View layout;
        @BindView(R.id.md_rating_value)
        TextView value;
        @BindView(R.id.md_rating_bar)
        RatingBar ratingBar;

        public RatingViewHolder(Context context, View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public static class SpecViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.md_spec_layout)
        View layout;
        @BindView(R.id.md_spec_name)
        TextView name;
        @BindView(R.id.md_spec_value)
        TextView value;

        public SpecViewHolder(Context context, View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public static class SpecsActionsViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.md_specs_actions_view_all)
        View viewAllSpecs;
        @BindView(R.id.md_specs_actions_edit)
        View editSpecs;

        public SpecsActionsViewHolder(Context context, View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * One review row holding avatar, nickname, score and review text, with the whole layout
     * opening the reviewer.
     */
    public static class RateViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.md_rate_layout)
        View layout;
        @BindView(R.id.md_rate_avatar)
        ImageView avatar;
        @BindView(R.id.md_rate_nickname)
        TextView nickname;
        @BindView(R.id.md_rate_rating)
        TextView rating;
        @BindView(R.id.md_rate_comment)
        TextView comment;

        public RateViewHolder(Context context, View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public static class ViewAllRatesViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.md_view_all_rates_layout)
        View layout;
        @BindView(R.id.md_view_all_rates_button)
        TextView viewAllRates;

        public ViewAllRatesViewHolder(Context context, View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public static class AddFirstRateViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.md_add_first_rate)
        View addFirstRate;

        public AddFirstRateViewHolder(Context context, View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
