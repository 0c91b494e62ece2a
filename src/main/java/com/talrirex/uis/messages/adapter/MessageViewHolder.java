/*
 * Holds the widgets of one message row for MessageAdapter; which fields get set depends on whose
 * message the row shows.
 */
package com.talrirex.uis.messages.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import me.jagar.chatvoiceplayerlibrary.VoicePlayerView;

/**
 * View Holder class for message window.
 */
class MessageViewHolder {
    public ImageView avatar;
    public TextView name;
    public TextView messageBody;
    public ImageView status;
    public VoicePlayerView voicePlayerView;
    public TextView time;
}
