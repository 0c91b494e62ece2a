/*
 * Lists conversations and opens the matching chat on tap. Each row shows a name, subtitle, last
 * message, avatar and unread badge. ChatListActivity creates the adapter with a response list and
 * calls setData to swap in filtered rows. getItem feeds each row to ViewHolder.bindVehicle, which
 * keeps it for onClick. Rows whose getIsGroup is "no" open ChatActivity for a direct chat, and all
 * others open GroupMessageDetailsActivity. Both chats receive the row's id, last message time and
 * from value as extras.
 */
package com.talrirex.uis.messageCombined.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.talrirex.uis.R;
import com.talrirex.uis.messageCombined.models.Conversations;
import com.talrirex.uis.messages.ChatActivity;
import com.talrirex.uis.messages.model.StudentTeacher;
import com.talrirex.uis.modals.Teacher;
import com.talrirex.uis.userGroup.GroupMessageDetailsActivity;
import com.talrirex.uis.userGroup.models.Group;

import java.util.ArrayList;

import me.gujun.android.taggroup.TagGroup;

import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcels;

public class ConversationsListAdapter extends RecyclerView.Adapter<ConversationsListAdapter.ViewHolder> {
    /**
     * Held by reference; the constructor and setData replace it rather than copying.
     */
    private ArrayList<Conversations> rows = new ArrayList();
    private ArrayList<Long> selectedIds = new ArrayList<>();
    /**
     * Used to load avatars with Glide and to start chat activities.
     */
    private Context context;

    public ConversationsListAdapter(final Context context, final ArrayList<Conversations> rows) {
        this.rows = rows;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.conversations_list_view, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.bindVehicle(getItem(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as no rows.
        try {
            return rows.size();
        } catch (NullPointerException e) {
            return 0;
        }
    }

    @Override
    public long getItemId(final int i) {
        return i;
    }

    /**
     * Returns null for a position outside the list; bindVehicle then hits a NullPointerException
     * and catches it, leaving the holder's old content.
     */
    public Conversations getItem(final int position) {
        try {
            return rows.get(position);
        } catch (Exception e) {
            return null;
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView title, subtitle, division;
        TextView lastMsg;
        ImageView image;
        private Conversations row;
        TagGroup count;

        ViewHolder(final View view) {
            super(view);

            title = (TextView) view.findViewById(R.id.title);
            image = (ImageView) view.findViewById(R.id.image);
            subtitle = (TextView) view.findViewById(R.id.sub_title);
            lastMsg = (TextView) view.findViewById(R.id.last_msg);
            count = (TagGroup) view.findViewById(R.id.unread_message_count);
            view.setOnClickListener(this);
        }

        /**
         * Stores the row for onClick before filling the views, so a tap always opens the row last
         * bound here.
         */
        public void bindVehicle(final Conversations row) {
            this.row = row;
            try {

                title.setText(row.getName());
                subtitle.setText(row.getSubTitle());
                lastMsg.setText(row.getLastMessage());

                // Group rows hide the subtitle; direct rows show it again on a recycled holder.
                subtitle.setVisibility(row.getIsGroup().equalsIgnoreCase("yes") ? View.GONE : View.VISIBLE);

                // Loads the avatar and shows the default profile image if loading fails.
                Glide.with(context).load(row.getImage()).error(R.drawable.profile_default).into(image);

                // The badge holds a single tag with the count, for example "3"; with no unread
                // messages it becomes INVISIBLE, which keeps its space in the row.
                if (row.getUnreadCount() > 0) {
                    ArrayList<String> mList = new ArrayList<>();
                    mList.add(String.valueOf(row.getUnreadCount()));
                    count.setTags(mList);
                    count.setVisibility(View.VISIBLE);
                } else {
                    count.setVisibility(View.INVISIBLE);
                }

            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onClick(final View view) {
            // Only "no", ignoring case, opens a direct chat; any other value takes the group
            // branch.
            if (row.getIsGroup().equalsIgnoreCase("no")) {
                StudentTeacher teacher = new StudentTeacher();
                // The StudentTeacher id comes from the row's from value, while the nested Teacher
                // is built from its to value and name.
                teacher.setId(Long.valueOf(row.getFrom()));
                teacher.setName(row.getName());

                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("id", row.getTo());
                    jsonObject.put("name", row.getName());

                    teacher.setTeacher(new Teacher(jsonObject));

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Log.d("StudentLisTeacher", "Default teacher for" + row.getName());

                Intent intent = new Intent(context, ChatActivity.class);
                intent.putExtra("StudentTeacher_PARCEL_KEY", Parcels.wrap(StudentTeacher.class, teacher));
                intent.putExtra("id", row.getId());
                intent.putExtra("time", row.getLastMsgTime());
                intent.putExtra("from", row.getFrom());
                intent.putExtra("to", row.getTo());
                // The context may not be an Activity (ChatListActivity first passes its base
                // context), so starting from it needs FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                Group group = new Group();
                group.setId(row.getId());
                group.setGroupName(row.getName());
                // The group takes the unread count as a string, for example 3 becomes "3".
                group.setUnReadCount(String.valueOf(row.getUnreadCount()));

                Intent intent = new Intent(context, GroupMessageDetailsActivity.class);
                intent.putExtra("group", Parcels.wrap(Group.class, group));
                intent.putExtra("id", row.getId());
                intent.putExtra("time", row.getLastMsgTime());
                intent.putExtra("from", row.getFrom());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Replaces both the rows and the context, then rebinds every row.
     */
    public void setData(ArrayList<Conversations> rows, Context context) {
        this.rows = rows;
        this.context = context;
        notifyDataSetChanged();
    }
}
