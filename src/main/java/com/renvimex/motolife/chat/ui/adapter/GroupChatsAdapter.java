/*
 * Lists group chats, each row showing the chat's name, optional region and a coarse label for when
 * its last message arrived. Tapping a row hands the chat to ClickListener. A null as the final
 * list item stands for a loading row, drawn with the progress bar layout. getItemViewType picks
 * the row kind, onCreateViewHolder builds the matching holder and binds it, and onBindViewHolder
 * fills only chat rows.
 */
package com.renvimex.motolife.chat.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvimex.motolife.R;
import com.renvimex.motolife.chat.model.GroupChat;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.core.util.DateTimeUtils;

import java.util.List;

import javax.inject.Provider;

public class GroupChatsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * Any view type other than TYPE_ITEM builds the progress row in onCreateViewHolder.
	 */
	private final int TYPE_ITEM = 0;
	private final int TYPE_SHOW_MORE = 1;
	/**
	 * Name first, then region in upper case. For example, "Riders" with region "pl" gives "Riders
	 * (PL)".
	 */
	private final String REGIONAL_CHAT_NAME_TMPL = "%s (%s)";

	private final List<GroupChat> items;
	private final Activity context;
	private final ClickListener clickListener;
	private final DateTimeUtils dateTimeUtils;

	public GroupChatsAdapter(Activity context, List<GroupChat> items, Provider<UserSession> userSessionProvider, DateTimeUtils dateTimeUtils, ClickListener clickListener) {
		this.context = context;
		this.items = items;
		this.dateTimeUtils = dateTimeUtils;
		this.clickListener = clickListener;
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public int getItemViewType(int position) {
		// Only a trailing null counts. For [A, B, null], position 2 is TYPE_SHOW_MORE, while a
		// null elsewhere gets TYPE_ITEM and is skipped by the null check in onBindViewHolder.
		if (position == items.size() - 1 && items.get(position) == null) {
			return TYPE_SHOW_MORE;
		} else {
			return TYPE_ITEM;
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view;
		RecyclerView.ViewHolder holder;
		if (viewType == TYPE_ITEM) {
			view = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.list_item_group_chat, parent, false);
			holder = new ViewHolder(context, view);
		} else {
			view = LayoutInflater.from(parent.getContext())
								 .inflate(R.layout.view_progress_bar, parent, false);
			holder = new ShowMoreViewHolder(view);
		}
		// Binding is done here rather than in the holder constructors, so ViewHolder fields are
		// null until this line runs.
		ButterKnife.bind(holder, view);
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof ViewHolder) {
			ViewHolder chatHolder = (ViewHolder) holder;
			final GroupChat chat = items.get(position);
			if (chat != null) {
				if (TextUtils.isEmpty(chat.getRegion())) {
					chatHolder.name.setText(chat.getName());
				} else {
					chatHolder.name.setText(String.format(REGIONAL_CHAT_NAME_TMPL,
							chat.getName(),
							chat.getRegion().toUpperCase()));
				}

				// The clock is divided by 1000 so that both sides are in seconds, matching
				// getLastMessageTime.
				long now = System.currentTimeMillis() / 1000L;
				long secondsFromLastMessage = now - chat.getLastMessageTime();

				int activityText;
				// The checks run in order and the first match wins. A message 300 seconds old
				// gives "now", while one 900 seconds old falls through to the isToday check. A
				// time of 0 is labelled "never" only after none of the date checks above matched
				// it.
				if (secondsFromLastMessage < 600) {
					activityText = R.string.chat_group_activity_now;
				} else if (dateTimeUtils.isToday(chat.getLastMessageTime())) {
					activityText = R.string.chat_group_activity_today;
				} else if (dateTimeUtils.isYesterday(chat.getLastMessageTime())) {
					activityText = R.string.chat_group_activity_yesterday;
				} else if (dateTimeUtils.isFewDaysAgo(chat.getLastMessageTime())) {
					activityText = R.string.chat_group_activity_few_days_ago;
				} else if (dateTimeUtils.isFewWeeksAgo(chat.getLastMessageTime())) {
					activityText = R.string.chat_group_activity_few_weeks_ago;
				} else if (chat.getLastMessageTime() == 0) {
					activityText = R.string.chat_group_activity_never;
				} else {
					activityText = R.string.chat_group_activity_long_time_ago;
				}

				chatHolder.info.setText(activityText);
				// A new listener is set on every bind so that the click carries the chat currently
				// shown in the recycled row.
				chatHolder.layout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						clickListener.onGroupChatClicked(chat);
					}
				});
			}
		}
	}

	public interface ClickListener {
		void onGroupChatClicked(GroupChat groupChat);
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.group_chat_layout)
		LinearLayout layout;
		@BindView(R.id.group_chat_name)
		TextView name;
		@BindView(R.id.group_chat_info)
		TextView info;

		public ViewHolder(Context context, View view) {
			super(view);
		}
	}

	public static class ShowMoreViewHolder extends RecyclerView.ViewHolder {

		public ShowMoreViewHolder(View view) {
			super(view);
		}
	}

}
