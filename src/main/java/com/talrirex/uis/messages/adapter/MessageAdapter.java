/*
 * Feeds a list of Message objects to a ListView, drawing the current user's messages with a
 * right-aligned layout and everyone else's with a left-aligned one. Callers append rows through
 * add, which redraws the list, and getView then builds each row from scratch and fills a
 * MessageViewHolder with that row's widgets. Audio messages hide the text body and point the voice
 * player at the file path kept in the message's extra field, but only when that file exists on
 * disk. The list, inflater and resources all go through the one Context passed in at construction.
 */
package com.talrirex.uis.messages.adapter;

import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talrirex.uis.R;
import com.talrirex.uis.messages.model.Message;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.jagar.chatvoiceplayerlibrary.VoicePlayerView;

/**
 * Adapter to display message in listview.
 */
public class MessageAdapter extends BaseAdapter {

    /**
     * Backing list for the adapter; rows appear in the order they were added.
     */
    List<Message> messages = new ArrayList<Message>();
    Context context;

    /**
     * Constructor.
     */
    public MessageAdapter(Context context) {
        // Used in getView to get the layout inflater, the drawables and Glide, so it has to stay
        // valid for as long as the list is shown.
        this.context = context;
    }

    /**
     * Add message.
     * @param  message message object of type chat.
     */
    public void add(Message message) {
        this.messages.add(message);
        notifyDataSetChanged(); // to render the list we need to notify
    }

    /**
     * Clear.
     */
    public void clear() {
        // Does not call notifyDataSetChanged, so the rows on screen stay until the next add or
        // some other redraw.
        this.messages.clear();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int i) {
        return messages.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so it changes whenever earlier rows are removed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // This is how you inflate a view from XML, much like
        // setContentView(R.layout.main); does.
        MessageViewHolder holder = new MessageViewHolder();
        // The recycled view passed in is never reused: it is overwritten below, so every call
        // inflates a fresh row with no parent.
        LayoutInflater messageInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Message message = messages.get(i);

        // This flag alone picks the layout, and with it which holder fields get filled: status
        // only here, avatar and name only in the other branch.
        if (message.isBelongsToCurrentUser()) {
            // this message belongs to you,
            // so load the right aligned layout
            view = messageInflater.inflate(R.layout.my_message, null);
            holder.messageBody = (TextView) view.findViewById(R.id.message_body);
            holder.status = view
                    .findViewById(R.id.status);
            holder.time = view
                    .findViewById(R.id.time);
            holder.voicePlayerView = view.findViewById(R.id.voicePlayerView);

            view.setTag(holder);

            holder.messageBody.setText(message.getText());
            holder.time.setText(message.getTime());

            // The type is matched ignoring case, so "Audio" and "AUDIO" also count; any other type
            // hides the player and keeps the text.
            if(message.getType().equalsIgnoreCase("audio")){

                holder.messageBody.setVisibility(View.GONE);
                // An own audio row plays the file path the message carries.
                String st = message.getExtra();
                // The player is reset to "none" first, so when the file is missing it stays on
                // "none" rather than on an earlier path.
                holder.voicePlayerView.setAudio("none");
                if (new File(st).exists()) {
                    Log.e("EXIST","SONG EXISTS");
                    holder.voicePlayerView.setAudio(st);
                } else {
                    Log.e("DOESNT EXIST",Environment.getExternalStorageDirectory().getPath() + File.separator + "song.mp3");
                }
            }else{
                holder.voicePlayerView.setVisibility(View.GONE);
            }
            // Only a status of "read", in any case, swaps in the check-circle icon; any other
            // value keeps the layout's own drawable.
            if(message.getReadStatus().equalsIgnoreCase("read")){
                holder.status.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_baseline_check_circle_24));
            }
        } else {
            // this message belongs to other user, so load the left aligned layout
            view = messageInflater.inflate(R.layout.user_message, null);
            holder.avatar = (ImageView) view.findViewById(R.id.avatar);
            holder.name = (TextView) view.findViewById(R.id.name);
            holder.time = (TextView) view.findViewById(R.id.time);
            holder.messageBody = (TextView) view.findViewById(R.id.message_body);
            holder.voicePlayerView = view.findViewById(R.id.voicePlayerView);

            view.setTag(holder);
            holder.time.setText(message.getTime());
            // The sender's name is always cleared to an empty string, whatever the message holds.
            holder.name.setText("");
            holder.messageBody.setText(message.getText());

            // Every incoming row gets the same default profile picture; nothing from the message
            // picks the avatar.
            Glide.with(context).load(R.drawable.profile_default).into(holder.avatar);

            if(message.getType().equalsIgnoreCase("audio")){

                holder.messageBody.setVisibility(View.GONE);
                String st = message.getExtra();
                holder.voicePlayerView.setAudio("none");
                // Same as for own messages: play the file path the message carries.
                if (new File(st).exists()) {
                    Log.e("EXIST","SONG EXISTS");
                    holder.voicePlayerView.setAudio(st);
                } else {
                    Log.e("DOESNT EXIST",Environment.getExternalStorageDirectory().getAbsolutePath() + "/TMS/Sent/song.mp3");
                }
            }else{
                holder.voicePlayerView.setVisibility(View.GONE);
            }
        }


        return view;
    }

}
