/*
 * Shows the members of a group chat, one row per ChatParty with an avatar and a nickname. Rows for
 * anyone other than the signed-in user also get buttons to write to them or view their profile.
 * Button taps go to the caller's ClickListener together with that row's party. The signed-in user
 * id is read from the session provider at each bind, so the "me" label and the hidden buttons
 * follow the current session.
 */
package com.renvimex.motolife.chat.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvimex.motolife.R;
import com.renvimex.motolife.chat.model.ChatParty;
import com.renvimex.motolife.core.io.IImageLoader;
import com.renvimex.motolife.core.model.UserSession;

import java.util.List;

import javax.inject.Provider;

public class GroupChatBikersAdapter extends RecyclerView.Adapter<GroupChatBikersAdapter.ViewHolder> {

	/**
	 * Held as passed in, without copying. Item count and rows read it directly, so the caller's
	 * changes appear only once the adapter is notified.
	 */
	private final List<ChatParty> items;
	private final Activity context;
	private final Provider<UserSession> userSessionProvider;
	private final IImageLoader imageLoader;
	private final ClickListener clickListener;

	public GroupChatBikersAdapter(Activity context, List<ChatParty> items, Provider<UserSession> userSessionProvider, IImageLoader imageLoader, ClickListener clickListener) {
		this.context = context;
		this.items = items;
		this.userSessionProvider = userSessionProvider;
		this.clickListener = clickListener;
		this.imageLoader = imageLoader;
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext())
								  .inflate(R.layout.list_item_group_chat_biker, parent, false);
		// This ViewHolder binds its own views in its constructor, unlike the holders of the other
		// chat adapters.
		ViewHolder holder = new ViewHolder(context, view);
		return holder;
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, int position) {
		final ChatParty biker = items.get(position);
		if (biker != null) {
			// The placeholder is set first so that a recycled row stops showing the previous
			// party's avatar. A party without an avatar URL keeps ic_contact.
			holder.image.setImageResource(R.drawable.ic_contact);
			if (!TextUtils.isEmpty(biker.getAvatarUrl())) {
				imageLoader.load(biker.getAvatarUrl(), holder.image, R.drawable.ic_contact, null);
			}
			// The same id comparison is made again below for the buttons, so within one bind the
			// "me" label and the hidden buttons always agree.
			if (biker.getId() == userSessionProvider.get().getUserData().getUserId()) {
				holder.name.setText(R.string.chat_me);
			} else {
				holder.name.setText(biker.getNickname());
			}
			if (biker.getId() != userSessionProvider.get().getUserData().getUserId()) {
				holder.actionButtonsLayout.setVisibility(View.VISIBLE);
				holder.writeMessage.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						clickListener.onSendMessageClicked(biker);
					}
				});
				holder.viewProfile.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						clickListener.onViewProfileClicked(biker);
					}
				});
			} else {
				// Listeners are removed as well as hidden so that a recycled row cannot fire
				// clicks for a party it showed earlier.
				holder.actionButtonsLayout.setVisibility(View.GONE);
				holder.writeMessage.setOnClickListener(null);
				holder.viewProfile.setOnClickListener(null);
			}
		}
	}

	public interface ClickListener {
		void onSendMessageClicked(ChatParty party);

		void onViewProfileClicked(ChatParty party);
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.group_chat_biker_layout)
		LinearLayout layout;
		@BindView(R.id.group_chat_biker_avatar)
		ImageView image;
		@BindView(R.id.group_chat_biker_nickname)
		TextView name;
		@BindView(R.id.group_chat_biker_buttons_layout)
		ViewGroup actionButtonsLayout;
		@BindView(R.id.group_chat_biker_view_profile)
		TextView viewProfile;
		@BindView(R.id.group_chat_biker_write_message)
		TextView writeMessage;

		public ViewHolder(Context context, View view) {
			super(view);
			// Fills the annotated fields through the matching ViewBinding class. onBindViewHolder
			// relies on them being non-null.
			ButterKnife.bind(this, view);
		}
	}

}
