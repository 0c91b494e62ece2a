/*
 * Binds NotificationModal rows into notification_list_item views and routes taps. Rows is the list
 * reference given to the constructor or setData, and it may be null because both getItemCount and
 * getItem turn a failed access into an empty result. Tapping a diary, circular, class note,
 * homework or notice item opens that module's detail activity with the item id and a type string.
 * Any other module type is handed to HomeListFragment.openModule.
 */
package com.talrirex.uis.notifications;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.talrirex.uis.R;
import com.talrirex.uis.home.HomeListFragment;
import com.talrirex.uis.home.modal.Module;
import com.talrirex.uis.notifications.modal.NotificationModal;

import java.util.ArrayList;

import me.gujun.android.taggroup.TagGroup;

import org.joda.time.DateTime;

public class NotificationsListAdapter extends RecyclerView.Adapter<NotificationsListAdapter.ViewHolder> {

    private ArrayList<NotificationModal> rows = new ArrayList<>();
    private ArrayList<Long> selectedIds = new ArrayList<>();
    private Context context;

    public NotificationsListAdapter(Context _context, ArrayList<NotificationModal> _rows) {
        context = _context;
        rows = _rows;

    }

    /**
     * Any failure, whether an index out of range or a null list, returns null instead of throwing.
     * The holder then deals with the null row.
     */
    public NotificationModal getItem(int position) {
        try {
            return rows.get(position);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Replaces the reference and redraws every row. The adapter does not compare old and new
     * items.
     */
    public void setData(ArrayList<NotificationModal> _rows) {
        rows = _rows;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        NotificationModal provider = getItem(position);
        holder.bindVehicle(provider);

    }

    @Override
    public int getItemCount() {
        try {
            return rows.size();
        } catch (NullPointerException e) {
            return 0;
        }
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id belongs to the slot and not to the
        // notification.
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private NotificationModal row;
        ImageView readStatusIcon;
        TextView title;
        ImageView image;
        ImageView leftIcon;
        TextView date;
        TextView moduleName;
        TagGroup tagGroup;



        /**
         * The whole row handles clicks, and the background is forced to white whatever the layout
         * sets.
         */
        ViewHolder(View view) {
            super(view);
            readStatusIcon = (ImageView) view.findViewById(R.id.visibility_status);
            title = (TextView) view.findViewById(R.id.title);
            image = (ImageView) view.findViewById(R.id.image);
            leftIcon = (ImageView) view.findViewById(R.id.left_icon);
            date = (TextView) view.findViewById(R.id.date);
            tagGroup = (TagGroup) view.findViewById(R.id.module_tag);


            view.setOnClickListener(this);
            view.setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.white));
        }

        /**
         * Stores the row for onClick before binding. A NullPointerException from a null row,
         * status or module type is swallowed, so every view after the failing step keeps what the
         * recycled holder last showed.
         */
        public void bindVehicle(NotificationModal provider) {
            row = provider;
            try {

                if(row.getStatus().equals("unread")) {
                    readStatusIcon.setVisibility(View.GONE);
                }

                else {
                    readStatusIcon.setVisibility(View.GONE);

                }
                title.setText(provider.getTitle());

                // The module type provides the icon's background colour, its 48-pixel icon, and
                // the label used as the single tag.
                leftIcon.setBackgroundResource(provider.getModuleType().getColor());
                leftIcon.setImageResource(provider.getModuleType().getIcon48());
                ArrayList<String> lables = new ArrayList<>();
                lables.add(provider.getModuleType().getLabel());

                tagGroup.setTags(lables);

                DateTime dt = new DateTime(provider.getDate());
                // Shows the model's UTC date string as it is.
                date.setText(provider.getUtcDate());



            } catch (NullPointerException e) {
            }
        }

        @Override
        public void onClick(View view) {
            // A lightweight Module carrying only the type and the notification's item id, enough
            // for routing.
            Module module = new Module();
            module.setType(row.getModuleType());
            module.setId(row.getItemId());
            boolean openDetailView = false;
            if (module.type == Module.ModuleType.DIARY ||module.type == Module.ModuleType.CIRULARS ||


                    module.type == Module.ModuleType.CLASS_NOTE||
                    module.type == Module.ModuleType.HOMEWORK||
                    module.type == Module.ModuleType.NOTICE) {

                openDetailView = true;

            }

            if (openDetailView) {
                Intent intent = new Intent(new Intent(NotificationsListAdapter.this.context, Module.getDetailViewActivity(module)));

                // The id is passed as an Integer by parsing its string form, so a non-numeric
                // value or one outside int range makes Integer.valueOf throw.
                intent.putExtra("detailArticleId", Integer.valueOf(String.valueOf(module.getId())));
                if (module.type == Module.ModuleType.CIRULARS) {
                    intent.putExtra("TYPE", "circular");

                } else if (module.type == Module.ModuleType.CLASS_NOTE) {
                    intent.putExtra("TYPE", "classwork");

                } else if (module.type == Module.ModuleType.NOTICE) {
                    intent.putExtra("TYPE", "notice");

                } else {
                    // Covers the other detail types, DIARY and HOMEWORK. The type's string form is
                    // lowercased with underscores dropped; if it is the constant name, HOMEWORK
                    // becomes "homework".
                    intent.putExtra("TYPE", module.getType().toString().toLowerCase().replace("_",""));
                }
                context.startActivity(intent);

            } else {
                HomeListFragment.openModule(module, view.getContext());

            }
        }
    }

}
