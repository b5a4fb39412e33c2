/*
 * Lists group chat messages, one row per message showing the sender's nickname, the text and the
 * sender's avatar. The list is held as passed in. Rows are inflated from
 * list_item_public_chat_message and have no click handling.
 */
package com.renvimex.motolife.chat.ui.adapter;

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
import com.renvimex.motolife.chat.model.GroupChatMessage;
import com.renvimex.motolife.core.io.IImageLoader;

import java.util.List;

public class GroupChatLastMessagesAdapter extends RecyclerView.Adapter<GroupChatLastMessagesAdapter.PartyMessageViewHolder> {

	private Context context;
	private List<GroupChatMessage> items;
	private IImageLoader imageLoader;

	public GroupChatLastMessagesAdapter(Context context, List<GroupChatMessage> items, IImageLoader imageLoader) {
		this.context = context;
		this.items = items;
		this.imageLoader = imageLoader;
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public PartyMessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View partyMessageLayout = LayoutInflater.from(parent.getContext())
												.inflate(R.layout.list_item_public_chat_message, parent, false);
		PartyMessageViewHolder holder = new PartyMessageViewHolder(context, partyMessageLayout);
		return holder;
	}

	@Override
	public void onBindViewHolder(PartyMessageViewHolder holder, int position) {
		// Every item is dereferenced without a null check, so the list must not hold null entries.
		GroupChatMessage message = items.get(position);
		holder.nickname.setText(message.getPartyNickname());
		holder.message.setText(message.getMessage());


		// The placeholder is set first so a recycled row drops the previous sender's picture. The
		// loader replaces it only when a URL is present, using the same placeholder. For example,
		// a sender with an empty URL keeps ic_contact.
		holder.avatar.setImageResource(R.drawable.ic_contact);
		if (!TextUtils.isEmpty(message.getPartyAvatarUrl())) {
			imageLoader.load(message.getPartyAvatarUrl(), holder.avatar, R.drawable.ic_contact, null);
		}

	}

	public static class PartyMessageViewHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.party_message_nickname)
		TextView nickname;
		@BindView(R.id.party_message_text)
		TextView message;
		@BindView(R.id.party_message_avatar)
		ImageView avatar;

		public PartyMessageViewHolder(Context context, View view) {
			super(view);
			// Fills the three annotated fields before onBindViewHolder first touches them.
			ButterKnife.bind(this, view);
		}
	}
}
