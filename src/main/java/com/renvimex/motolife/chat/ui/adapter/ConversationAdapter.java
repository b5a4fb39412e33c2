/*
 * Shows a chat conversation in a RecyclerView from the caller's list of IChatMessage items, each
 * drawn as one of three row kinds: the user's own message, another party's message, or a day
 * separator. getItemViewType derives the kind from each item, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder fills it, formatting times and dates through
 * DateTimeUtils. addItem appends to that same list and notifies the view, so the list must be
 * mutable.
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
import com.renvimex.motolife.chat.model.IChatMessage;
import com.renvimex.motolife.core.io.IImageLoader;
import com.renvimex.motolife.core.util.DateTimeUtils;

import java.util.List;

public class ConversationAdapter<T extends IChatMessage> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final long myId;
    private List<T> items;

    private final IImageLoader imageLoader;
    private final DateTimeUtils dateTimeUtils;

    /**
     * View type codes shared by getItemViewType and onCreateViewHolder.
     */
    private final int TYPE_MY_MESSAGE = 0;
    private final int TYPE_PARTY_MESSAGE = 1;
    private final int TYPE_DAY = 2;

    public ConversationAdapter(Context context,
                               long myId,
                               List<T> items,
                               IImageLoader imageLoader,
                               DateTimeUtils dateTimeUtils) {
        this.context = context;
        this.myId = myId;
        this.items = items;
        this.imageLoader = imageLoader;
        this.dateTimeUtils = dateTimeUtils;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == TYPE_MY_MESSAGE) {

            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_conversation_my_message, parent, false);
            viewHolder = new MyMessageViewHolder(context, view);
        } else if (viewType == TYPE_PARTY_MESSAGE) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_conversation_party_message, parent, false);
            viewHolder = new PartyMessageViewHolder(context, view);
        } else {
            // Every type other than the two message kinds gets the day separator layout.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_conversation_day, parent, false);
            viewHolder = new DayViewHolder(context, view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each row kind reads different fields of the message, and the kind was chosen for this
        // position by getItemViewType.
        IChatMessage message = items.get(position);
        if (holder instanceof MyMessageViewHolder) {
            MyMessageViewHolder holder1 = (MyMessageViewHolder) holder;
            holder1.message.setText(message.getMessage());
            holder1.time.setText(dateTimeUtils.getHumanReadableTime(message.getTimeSeconds()));
            // Visibility is set both ways because a recycled holder may still show the marker from
            // another message.
            holder1.notSentMarker.setVisibility(message.isNotSent() ? View.VISIBLE : View.GONE);
        } else if (holder instanceof PartyMessageViewHolder) {
            PartyMessageViewHolder holder1 = (PartyMessageViewHolder) holder;
            holder1.nickname.setText(message.getPartyNickname());
            holder1.message.setText(message.getMessage());
            holder1.time.setText(dateTimeUtils.getHumanReadableTime(message.getTimeSeconds()));
            // The default avatar is set before loading because holders are recycled; otherwise
            // another party's old picture could show.
            holder1.avatar.setImageResource(R.drawable.ic_contact);
            if (!TextUtils.isEmpty(message.getPartyAvatarUrl())) {
                imageLoader.load(message.getPartyAvatarUrl(), holder1.avatar,
                        R.drawable.ic_contact, null);
            }
        } else {
            DayViewHolder holder1 = (DayViewHolder) holder;
            String date;
            // Day rows show the 'today' or 'yesterday' strings when they apply, otherwise a
            // formatted date. For example, a time two days back goes to getHumanReadableDate.
            if (dateTimeUtils.isToday(message.getTimeSeconds())) {
                date = context.getString(R.string.today);
            } else if (dateTimeUtils.isYesterday(message.getTimeSeconds())) {
                date = context.getString(R.string.yesterday);
            } else {
                date = dateTimeUtils.getHumanReadableDate(message.getTimeSeconds());
            }
            holder1.day.setText(date);
        }
    }

    @Override
    public int getItemViewType(int position) {
        IChatMessage message = items.get(position);
        // isMine is checked first, so the user's own items are never day rows, even with empty
        // text. Another party's item with null or empty text becomes a day separator.
        if (message.isMine()) {
            return TYPE_MY_MESSAGE;
        } else if (!TextUtils.isEmpty(message.getMessage())) {
            return TYPE_PARTY_MESSAGE;
        }
        return TYPE_DAY;
    }

    public void addItem(T item) {
        // The new item always lands at the end, so its position is the size minus one.
        items.add(item);
        notifyItemInserted(items.size() - 1);
    }

    /**
     * Holder for the user's own message; ButterKnife fills its fields through the matching
     * ViewBinding class.
     */
    public static class MyMessageViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.my_message_text) TextView message;
        @BindView(R.id.my_message_time) TextView time;
        @BindView(R.id.my_message_not_sent) TextView notSentMarker;

        public MyMessageViewHolder(Context context, View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for another party's message, with avatar, nickname, time and text views.
     */
    public static class PartyMessageViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.party_message_avatar) ImageView avatar;
        @BindView(R.id.party_message_nickname) TextView nickname;
        @BindView(R.id.party_message_time) TextView time;
        @BindView(R.id.party_message_text) TextView message;

        public PartyMessageViewHolder(Context context, View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for a day separator row, with a single text view for the date.
     */
    public static class DayViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.conversation_day) TextView day;

        public DayViewHolder(Context context, View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
