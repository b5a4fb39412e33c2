/*
 * Binds a list of event participants to RecyclerView rows, showing each participant's nickname and
 * avatar and passing row taps to a caller-supplied ClickListener. A non-empty avatar URL is loaded
 * through the app component's image loader with the contact icon as placeholder; otherwise the
 * icon is set directly. The adapter keeps the list reference it was given and reads it on every
 * count and bind, so changes the caller makes to that list appear only after the caller notifies
 * the adapter.
 */
package com.renvimex.motolife.events.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvimex.motolife.R;
import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.events.model.EventParticipant;

import java.util.List;

public class EventParticipantsAdapter extends RecyclerView.Adapter<EventParticipantsAdapter.ViewHolder> {

    private final ClickListener clickListener;
    /**
     * Shared with the caller rather than copied, so its size drives getItemCount directly.
     */
    private List<EventParticipant> items;
    private Activity context;

    public EventParticipantsAdapter(Activity context, List<EventParticipant> items, ClickListener clickListener) {
        this.context = context;
        this.items = items;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_event_participant, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final EventParticipant participant = items.get(position);
        // A null entry leaves the holder as it is, so a recycled row keeps the nickname, avatar
        // and click listener from its previous binding.
        if (participant != null) {
            holder.nickname.setText(participant.getNickname());

            if (!TextUtils.isEmpty(participant.getAvatarUrl())) {
                MotolifeApplication.getAppComponent().imageLoader().load(participant.getAvatarUrl(), holder.avatar, R.drawable.ic_contact, null);
            } else {
                // Setting the icon explicitly replaces any avatar left in a recycled row from an
                // earlier participant.
                holder.avatar.setImageResource(R.drawable.ic_contact);
            }

            // A fresh listener is attached on each bind so the tap reports the participant now
            // bound to this row, not the one captured when the holder was created.
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onPartyClicked(participant);
                }
            });
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView nickname;
        ImageView avatar;
        View layout;

        /**
         * The three views are looked up once per holder and reused on every rebind, which keeps
         * findViewById out of onBindViewHolder.
         */
        public ViewHolder(View view) {
            super(view);
            nickname = (TextView) view.findViewById(R.id.event_participant_nickname);
            avatar = (ImageView) view.findViewById(R.id.event_participant_ava);
            layout = view.findViewById(R.id.event_participant_layout);
        }
    }

    /**
     * Implemented by the host screen to react when a participant row is tapped.
     */
    public interface ClickListener {
        public void onPartyClicked(EventParticipant eventParticipant);
    }

}
