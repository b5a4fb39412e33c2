/*
 * Lists chat conversations with name, last message, time and avatar, and forwards taps to
 * ConversationClickListener. A list holding a single null marks "no conversations" and is drawn as
 * one text row instead. getItemViewType picks the row kind and onCreateViewHolder inflates and
 * binds the matching layout. onBindViewHolder then fills the row, formatting times through
 * getHumanReadableTime.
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
import com.renvimex.motolife.chat.model.ChatConversation;
import com.renvimex.motolife.core.io.IImageLoader;
import com.renvimex.motolife.core.util.DateTimeUtils;

import java.util.List;

public class MessagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * Any view type other than TYPE_CONVERSATION builds the empty row in onCreateViewHolder.
	 */
	private final int TYPE_CONVERSATION = 0;
	private final int TYPE_EMPTY = 1;

	private Context context;
	private List<ChatConversation> items;
	private DateTimeUtils dateTimeUtils;
	private IImageLoader imageLoader;
	private ConversationClickListener listener;

	public MessagesAdapter(Context context, List<ChatConversation> items, DateTimeUtils dateTimeUtils, IImageLoader imageLoader, ConversationClickListener listener) {
		this.context = context;
		this.items = items;
		this.dateTimeUtils = dateTimeUtils;
		this.imageLoader = imageLoader;
		this.listener = listener;
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view;
		RecyclerView.ViewHolder holder;
		if (viewType == TYPE_CONVERSATION) {
			view = LayoutInflater.from(parent.getContext())
								 .inflate(R.layout.list_item_chat_conversation, parent, false);
			holder = new ConversationChatViewHolder(context, view);
		} else {
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_empty_text, parent, false);
			holder = new EmptyViewHolder(view);
		}
		ButterKnife.bind(holder, view);
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// For the empty row this item is null and is never used.
		final ChatConversation conversation = items.get(position);

		if (holder instanceof EmptyViewHolder) {
			((EmptyViewHolder) holder).emptyText.setText(R.string.chat_no_converations_yet);
		} else {
			ConversationChatViewHolder conversationHolder = (ConversationChatViewHolder) holder;

			conversationHolder.nickname.setText(conversation.getName());

			// The view is hidden rather than left blank so a recycled row does not keep an earlier
			// conversation's text. It is shown again when text exists.
			if (TextUtils.isEmpty(conversation.getLastMessageText())) {
				conversationHolder.message.setVisibility(View.GONE);
			} else {
				conversationHolder.message.setVisibility(View.VISIBLE);
				conversationHolder.message.setText(conversation.getLastMessageText());
			}

			// Zero means no time is known, so the time view is hidden. Any other value is
			// formatted by getHumanReadableTime.
			if (conversation.getTimeSeconds() == 0L) {
				conversationHolder.time.setVisibility(View.GONE);
			} else {
				conversationHolder.time.setVisibility(View.VISIBLE);
				String time = getHumanReadableTime(conversation.getTimeSeconds());
				conversationHolder.time.setText(time);
			}

			// Group conversations always get the fixed group logo. Others start from ic_contact
			// and load the party avatar only when a URL exists, passing ic_connected as the
			// loader's placeholder.
			if (conversation.isGroup()) {
				conversationHolder.avatar.setImageResource(R.drawable.ic_group_chat_logo);
			} else {
				conversationHolder.avatar.setImageResource(R.drawable.ic_contact);
				if (!TextUtils.isEmpty(conversation.getPartyAvatarUrl())) {
					imageLoader.load(conversation.getPartyAvatarUrl(), conversationHolder.avatar, R.drawable.ic_connected, null);
				}
			}


			conversationHolder.layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// When no listener was given, taps do nothing.
					if (listener != null) {
						listener.onConversationClicked(conversation);
					}
				}
			});
		}
	}

	public interface ConversationClickListener {
		void onConversationClicked(ChatConversation conversation);
	}

	public static class ConversationChatViewHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.chat_conversation_layout)
		View layout;
		@BindView(R.id.chat_conversation_name)
		TextView nickname;
		@BindView(R.id.chat_conversation_last_message)
		TextView message;
		@BindView(R.id.chat_conversation_avatar)
		ImageView avatar;
		@BindView(R.id.chat_conversation_time)
		TextView time;

		public ConversationChatViewHolder(Context context, View view) {
			super(view);
		}
	}

	public static class EmptyViewHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.view_empty_text)
		TextView emptyText;

		public EmptyViewHolder(View view) {
			super(view);
		}
	}

	/**
	 * Chooses a format by age. A time from today shows the clock time, one from yesterday shows
	 * the localized "yesterday" string, and anything older shows the date.
	 */
	private String getHumanReadableTime(long timeSeconds) {
		if (dateTimeUtils.isToday(timeSeconds)) {
			return dateTimeUtils.getHumanReadableTime(timeSeconds);
		} else if (dateTimeUtils.isYesterday(timeSeconds)) {
			return context.getString(R.string.yesterday);
		} else {
			return dateTimeUtils.getHumanReadableDate(timeSeconds);
		}
	}

	@Override
	public int getItemViewType(int position) {
		// Only the exact list [null] selects the empty row. For every other list, each position is
		// a conversation row.
		if (position == 0 && items.size() == 1 && items.get(0) == null) {
			return TYPE_EMPTY;
		} else {
			return TYPE_CONVERSATION;
		}
	}
}
