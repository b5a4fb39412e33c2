/*
 * Shows a top list as rows with rank, name, logo and a value that depends on the category, and
 * reports a tapped row as its moto id through OnMotoClickListener. The list is copied at
 * construction and not changed afterwards, so new data needs a new adapter. onCreateViewHolder
 * inflates a row and binds its views; onBindViewHolder fills them from the item at that position.
 */
package com.renvimex.motolife.top.ui.adapter;

import android.content.Context;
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
import com.renvimex.motolife.top.model.TopCategory;
import com.renvimex.motolife.top.model.TopMoto;

import java.util.ArrayList;
import java.util.List;

public class TopMotosAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private final Context context;
	private final TopCategory category;

	private final List<TopMoto> items;

	private final IImageLoader imageLoader;
	private final int logoSize;
	private final OnMotoClickListener clickListener;

	public TopMotosAdapter(Context context, TopCategory category, List<TopMoto> models, IImageLoader imageLoader, OnMotoClickListener clickListener) {
		this.context = context;
		this.category = category;
		this.items = new ArrayList<>();
		// Later changes to the caller's list do not reach the adapter; a null list throws here.
		this.items.addAll(models);
		this.imageLoader = imageLoader;
		this.clickListener = clickListener;

		// Read once and passed to loadSquare for every row.
		logoSize = context.getResources().getDimensionPixelSize(R.dimen.top_moto_logo);
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		View view = inflater.inflate(R.layout.list_item_top_moto, parent, false);
		return new ViewHolder(context, view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		final ViewHolder viewHolder = (ViewHolder) holder;
		final TopMoto item = items.get(position);

		// Joins as "mark model, year"; a null mark or model shows as the text "null".
		viewHolder.name.setText(item.getMark() + " " + item.getModel() + ", " + item.getProductionYear());

		// Setting the stub first keeps a recycled row from showing the previous item's logo while
		// loading or when this item has no URL.
		viewHolder.logo.setImageResource(R.drawable.catalog_moto_thumb_stub);
		if (!TextUtils.isEmpty(item.getLogoUrl())) {
			imageLoader.loadSquare(item.getLogoUrl(), viewHolder.logo, R.drawable.catalog_moto_thumb_stub, logoSize);
		}

		// LATEST hides the value and the other cases never make it visible again; this holds
		// because the category is fixed for the whole adapter, so its rows never switch
		// categories.
		switch (category) {
			case LATEST:
				viewHolder.value.setVisibility(View.GONE);
				break;

			case RATING:
				// Example: 4.26 becomes "4.3"; the default locale applies, so the decimal
				// separator may be a comma.
				viewHolder.value.setText(String.format("%.1f", item.getValue()));
				viewHolder.value.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_top_rating, 0, 0, 0);
				break;
			case REVIEW:
				// Math.round on a float returns an int: 12.5 becomes "13".
				viewHolder.value.setText("" + Math.round(item.getValue()));
				viewHolder.value.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_top_review, 0, 0, 0);
				// Padding is in pixels and set only for REVIEW; RATING keeps the layout's padding.
				viewHolder.value.setCompoundDrawablePadding(10);
				break;
		}

		// One-based rank taken from the adapter position, not from the item's stored position:
		// position 0 shows "1".
		viewHolder.place.setText("" + (position + 1));

		// A new listener on each bind captures the current item, so a recycled row reports the id
		// it now shows.
		viewHolder.layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickListener.onMotoClicked(item.getId());
			}
		});
	}


	public static class ViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.top_moto_layout) View layout;
		@BindView(R.id.top_moto_logo) ImageView logo;
		@BindView(R.id.top_moto_name) TextView name;
		@BindView(R.id.top_moto_value) TextView value;
		@BindView(R.id.top_moto_place) TextView place;

		public ViewHolder(Context context, View view) {
			super(view);
			ButterKnife.bind(this, view);
		}
	}

	/**
	 * Receives the id of the TopMoto in the tapped row.
	 */
	public interface OnMotoClickListener {
		void onMotoClicked(long id);
	}
}
