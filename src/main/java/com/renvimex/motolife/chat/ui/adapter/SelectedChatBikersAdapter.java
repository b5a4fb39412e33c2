/*
 * Shows the bikers chosen for a chat as avatars in a RecyclerView, backed by a list the caller
 * passes in and can read back through getItems. addBiker and removeBiker change that list and then
 * send the matching single-item notification. As a result only the affected position is inserted
 * or removed, rather than every row being rebound.
 */
package com.renvimex.motolife.chat.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvimex.motolife.R;
import com.renvimex.motolife.chat.model.BikerNearby;
import com.renvimex.motolife.core.io.IImageLoader;

import java.util.List;

public class SelectedChatBikersAdapter extends RecyclerView.Adapter<SelectedChatBikersAdapter.PartyMessageViewHolder> {
    private Context context;
    private IImageLoader imageLoader;
    private List<BikerNearby> items;

    public SelectedChatBikersAdapter(Context context, List<BikerNearby> items, IImageLoader imageLoader) {
        this.context = context;
        this.items = items;
        this.imageLoader = imageLoader;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
    @Override
    public SelectedChatBikersAdapter.PartyMessageViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_selected_chat_biker, parent, false);
        // The holder binds its own views in its constructor, so no separate bind call is needed
        // here.
        PartyMessageViewHolder viewHolder = new PartyMessageViewHolder(context, view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(SelectedChatBikersAdapter.PartyMessageViewHolder holder, int position) {
        BikerNearby item = items.get(position);
        // Set to the default first because holders are recycled; TextUtils.isEmpty treats both
        // null and empty URLs as absent, and those rows keep the default icon.
        holder.avatar.setImageResource(R.drawable.ic_contact);
        if (!TextUtils.isEmpty(item.getAvatarUrl())) {
            imageLoader.load(item.getAvatarUrl(), holder.avatar, R.drawable.ic_contact, null);
        }
    }

    public void addBiker(BikerNearby biker) {
        items.add(biker);
        // The new biker is appended, so its position is size minus one; with two items, an add
        // gives three and notifies position 2.
        notifyItemInserted(items.size() - 1);
    }

    public void removeBiker(BikerNearby biker) {
        // indexOf matches with equals and finds only the first occurrence; a biker not in the list
        // gives -1 and nothing changes.
        int index = items.indexOf(biker);
        if (index >= 0) {
            items.remove(index);
            notifyItemRemoved(index);
        }
    }

    public List<BikerNearby> getItems() {
        // Returns the live list, so changes made through it skip the adapter's notifications.
        return items;
    }

    public static class PartyMessageViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.selected_chat_biker_avatar)
        ImageView avatar;

        public PartyMessageViewHolder(Context context, View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
