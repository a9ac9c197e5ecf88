package com.cynoro.cynoro2.ui.chat;

import java.util.List;

/**
 * One row of a chat room. Id -1 marks a message not yet confirmed by the server, id -2 the
 * placeholder shown while older messages load; a sender id of -1 is an info row.
 */
public class ChatMessage {

    private final String text;
    private final int id;
    private final String name;
    private final List<String> images;
    private final int senderId;
    private final String time;
    private final String date;
    /**
     * The only field that changes: 1 means removed and 0 shown, as ChatApiClient sets it.
     */
    private int removedState;

    public ChatMessage(String text, int id, String name, List<String> images, int senderId, String time, String date, int removedState) {
        this.text = text;
        this.id = id;
        this.name = name;
        // The list is kept as passed, not copied, so a caller that changes it later changes this
        // message.
        this.images = images;
        this.senderId = senderId;
        this.time = time;
        this.date = date;
        this.removedState = removedState;
    }

    public String getText() {
        return text;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<String> getImages() {
        return images;
    }

    public int getSenderId() {
        return senderId;
    }

    public String getTime() {
        return time;
    }

    public String getDate() {
        return date;
    }

    public int getRemovedState() {
        return removedState;
    }

    public void setRemovedState(int removedState) {
        this.removedState = removedState;
    }
}
