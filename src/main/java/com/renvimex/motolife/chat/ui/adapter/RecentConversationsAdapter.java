/*
 * Feeds a RecyclerView with recent chat conversations, each row showing a name and an avatar and
 * passing taps to a ConversationClickListener. getItemViewType picks the empty placeholder only
 * when the list holds exactly one null entry. onCreateViewHolder inflates the matching layout and
 * binds the holder's fields with ButterKnife, and onBindViewHolder then fills them. Avatar URLs
 * come from a map keyed by conversation name, which setAvatarsAndReload replaces before every row
 * is redrawn.
 */
package com.renvimex.motolife.chat.ui.adapter;

import android.content.Context;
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

import java.util.HashMap;
import java.util.List;

public class RecentConversationsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int TYPE_CONVERSATION = 0;
    private final int TYPE_EMPTY = 1;
    private Context context;
    private IImageLoader imageLoader;
    private ConversationClickListener listener;
    /**
     * The caller's list is stored by reference and its size drives getItemCount, so a placeholder
     * entry still counts as one row.
     */
    private List<ChatConversation> items;
    /**
     * Starts empty, so every row shows only the default contact icon until setAvatarsAndReload
     * supplies URLs.
     */
    private HashMap<String, String> avatars;

    public RecentConversationsAdapter(Context context, List<ChatConversation> list,
                                      IImageLoader imageLoader, ConversationClickListener listener) {
        this.context = context;
        this.items = list;
        this.imageLoader = imageLoader;
        this.listener = listener;
        this.avatars = new HashMap<>();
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
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_recent_conversation, parent, false);
            holder = new ConversationChatViewHolder(context, view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_empty_text, parent, false);
            holder = new EmptyViewHolder(view);
        }
        // Neither holder constructor binds its own fields, so this call is what fills them;
        // without it onBindViewHolder would dereference null views.
        ButterKnife.bind(holder, view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Read before the type check; for the placeholder row this is null and goes unused.
        final ChatConversation conversation = items.get(position);
        if (holder instanceof EmptyViewHolder) {
            EmptyViewHolder viewHolder = (EmptyViewHolder) holder;
            viewHolder.emptyText.setText(R.string.chat_no_converations_yet);
        } else {
            ConversationChatViewHolder viewHolder = (ConversationChatViewHolder) holder;
            viewHolder.nickname.setText(conversation.getName());
            // Reset to the default on every bind because holders are recycled; otherwise a row
            // with no URL would keep the previous conversation's avatar.
            viewHolder.avatar.setImageResource(R.drawable.ic_contact);
            if (avatars.containsKey(conversation.getName())) {
                // Lookup is by name, so two conversations with the same name share one avatar URL.
                imageLoader.load(avatars.get(conversation.getName()), viewHolder.avatar, R.drawable.ic_connected, null);
            }
            // A new listener is created on each bind so that it captures this row's conversation;
            // the null check lets the adapter run without a listener.
            viewHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onConversationClicked(conversation);
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A list holding a single null entry is shown as the empty placeholder
        if(position == 0 && items.size() == 1 && items.get(0) == null) {
            // For example, [null] gives TYPE_EMPTY at position 0, while [a, b] or [null, a] gives
            // TYPE_CONVERSATION at every position.
            return TYPE_EMPTY;
        } else {
            return TYPE_CONVERSATION;
        }
    }

    /**
     * Replaces the whole map rather than merging into it, then redraws every row so the new URLs
     * take effect.
     */
    public void setAvatarsAndReload(HashMap<String,String> avatars) {
        this.avatars = avatars;
        this.notifyDataSetChanged();
    }

    public static class ConversationChatViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.recent_conversation_layout)
        View layout;
        @BindView(R.id.recent_conversation_name)
        TextView nickname;
        @BindView(R.id.recent_conversation_avatar)
        ImageView avatar;

        public ConversationChatViewHolder(Context context, View itemView) {
            super(itemView);
        }
    }

    public static class EmptyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.view_empty_text)
        TextView emptyText;

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface ConversationClickListener {
        void onConversationClicked(ChatConversation conversation);
    }
}
