/*
 * Common read-only view of direct and group chat messages, implemented by ChatMessage and
 * GroupChatMessage.
 */
package com.renvimex.motolife.chat.model;

public interface IChatMessage {
    String getId();

    String getMessage();

    boolean isMine();

    String getPartyNickname();

    String getPartyAvatarUrl();

    long getTimeSeconds();

    boolean isNotSent();
}
