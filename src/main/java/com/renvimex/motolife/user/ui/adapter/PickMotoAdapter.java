/*
 * Shows one list for picking a motorcycle by mark, model and production year, plus a loading row.
 * The class of each item's value decides its row kind in getItemViewType. onCreateViewHolder
 * inflates the layout for that kind, and onBindViewHolder fills the row and forwards taps to the
 * ClickListener with the tapped Mark, MarkModel or Moto. The item list is the caller's own, and
 * the adapter never changes it.
 */
package com.renvimex.motolife.user.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvimex.motolife.R;
import com.renvimex.motolife.catalog.model.Mark;
import com.renvimex.motolife.catalog.model.MarkModel;
import com.renvimex.motolife.catalog.model.Moto;
import com.renvimex.motolife.core.io.IImageLoader;

import java.util.List;

public class PickMotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes produced by getItemViewType from the class of each item's value and read by
     * onCreateViewHolder.
     */
    private final int TYPE_LOADING = 0;
    private final int TYPE_MARK = 1;
    private final int TYPE_MODEL = 2;
    private final int TYPE_YEAR = 3;

    private final List<PickMotoDataForAdapter> items;

    private final Context context;
    private final IImageLoader imageLoader;
    private final ClickListener clickListener;

    public PickMotoAdapter(Context context, List<PickMotoDataForAdapter> items, IImageLoader imageLoader, ClickListener clickListener) {
        this.context = context;
        // Stored as given, not copied; the caller must notify the adapter after changing it.
        this.items = items;
        this.imageLoader = imageLoader;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;

        if (viewType == TYPE_LOADING) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_pick_moto_loading, parent, false);
            // The holders receive the Context given to the adapter, not the parent's.
            holder = new PickMotoAdapter.LoadingViewHolder(context, view);
        } else if (viewType == TYPE_MARK) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_pick_moto_mark, parent, false);
            holder = new PickMotoAdapter.MarkViewHolder(context, view);
        } else if (viewType == TYPE_MODEL) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_pick_moto_model, parent, false);
            holder = new PickMotoAdapter.ModelViewHolder(context, view);
        } else  {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_pick_moto_year, parent, false);
            holder = new PickMotoAdapter.YearViewHolder(context, view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof LoadingViewHolder) {
            // do nothing
        } else if (holder instanceof MarkViewHolder) {
            MarkViewHolder markHolder = (MarkViewHolder)holder;

            // The cast holds because only a Mark value produces TYPE_MARK and so a MarkViewHolder.
            Mark mark = (Mark) items.get(position).getValue();

            markHolder.name.setText(mark.getMark());

            // Listeners are set on each bind, so a recycled row reports the item it now shows, not
            // the one it held before.
            markHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onMarkClicked(mark);
                }
            });
        } else if (holder instanceof ModelViewHolder) {
            ModelViewHolder motoModelHolder = (ModelViewHolder)holder;

            // Same rule as for marks: only a MarkModel value yields a ModelViewHolder.
            MarkModel model = (MarkModel) items.get(position).getValue();

            motoModelHolder.name.setText(model.getModel());

            motoModelHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onModelClicked(model);
                }
            });
        } else if (holder instanceof YearViewHolder) {
            YearViewHolder yearHolder = (YearViewHolder) holder;

            final Moto moto = (Moto)items.get(position).getValue();

            // Appending an empty string makes the value a String, so the CharSequence overload of
            // setText is used.
            yearHolder.name.setText(moto.getProductionYear()+"");
            // Passes the stub drawable and the top_moto_logo dimension, converted to pixels, along
            // with the logo URL.
            imageLoader.loadSquare(moto.getLogoUrl(), yearHolder.logo, R.drawable.catalog_moto_thumb_stub, context.getResources().getDimensionPixelSize(R.dimen.top_moto_logo));

            yearHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onYearClicked(moto);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        int type = TYPE_LOADING;

        // Unlike the event adapter, the loading row here is an item whose value matches none of
        // the three classes; a null value, for example, gives TYPE_LOADING.
        Object value = items.get(position).getValue();
        if (value instanceof Mark) {
            type = TYPE_MARK;
        } else if (value instanceof MarkModel) {
            type = TYPE_MODEL;
        } else if (value instanceof Moto) {
            type = TYPE_YEAR;
        }

        return type;
    }

    /**
     * Holds the loading layout only; binding leaves it untouched.
     */
    public static class LoadingViewHolder extends RecyclerView.ViewHolder {

        public LoadingViewHolder(Context context, View itemView) {
            super(itemView);
        }
    }

    /**
     * Row for one mark: a clickable layout and its name, bound by ButterKnife in the constructor.
     */
    public static class MarkViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.pick_moto_mark_layout)
        View layout;

        @BindView(R.id.pick_moto_mark)
        TextView name;

        public MarkViewHolder(Context context, View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class ModelViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.pick_moto_model_layout)
        View layout;

        @BindView(R.id.pick_moto_model)
        TextView name;

        public ModelViewHolder(Context context, View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Row for one motorcycle year: a clickable layout, a logo and the year text, bound by
     * ButterKnife in the constructor.
     */
    public static class YearViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.pick_moto_year_layout)
        View layout;

        @BindView(R.id.pick_moto_logo)
        ImageView logo;

        @BindView(R.id.pick_moto_year)
        TextView name;

        public YearViewHolder(Context context, View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the value of the tapped row, with one method per row kind; the loading row reports
     * nothing.
     */
    public interface ClickListener {
        public void onMarkClicked(Mark mark);
        public void onModelClicked(MarkModel mark);
        public void onYearClicked(Moto moto);
    }
}
