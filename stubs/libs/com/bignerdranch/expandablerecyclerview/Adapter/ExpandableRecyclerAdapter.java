/*
 * Stand-in for ExpandableRecyclerView 2.x: a RecyclerView adapter over a list of ParentListItems.
 * It shows each parent row followed, while the parent is expanded, by its child rows; a tap on a
 * parent row expands or collapses it.
 */
package com.bignerdranch.expandablerecyclerview.Adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;
import com.bignerdranch.expandablerecyclerview.ViewHolder.ChildViewHolder;
import com.bignerdranch.expandablerecyclerview.ViewHolder.ParentViewHolder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class ExpandableRecyclerAdapter<PVH extends ParentViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_PARENT = 0;
    private static final int TYPE_CHILD = 1;

    private final List<? extends ParentListItem> parents;
    private final Set<ParentListItem> expanded = new HashSet<>();
    private final List<Object> rows = new ArrayList<>();

    public ExpandableRecyclerAdapter(@NonNull List<? extends ParentListItem> parentItemList) {
        parents = parentItemList;
        for (ParentListItem p : parents) {
            if (p.isInitiallyExpanded()) expanded.add(p);
        }
        flatten();
        // Unlike the library, which builds its rows once and expects its notifyParentItem calls
        // for changes, this stub rebuilds the rows on any plain notifyDataSetChanged.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                flatten();
            }
        });
    }

    private void flatten() {
        rows.clear();
        for (ParentListItem p : parents) {
            rows.add(p);
            List<?> children = p.getChildItemList();
            if (expanded.contains(p) && children != null) rows.addAll(children);
        }
    }

    public List<? extends ParentListItem> getParentItemList() {
        return parents;
    }

    public abstract PVH onCreateParentViewHolder(ViewGroup parentViewGroup);

    public abstract CVH onCreateChildViewHolder(ViewGroup childViewGroup);

    public abstract void onBindParentViewHolder(PVH parentViewHolder, int position, ParentListItem parentListItem);

    public abstract void onBindChildViewHolder(CVH childViewHolder, int position, Object childListItem);

    @Override
    public int getItemViewType(int position) {
        return rows.get(position) instanceof ParentListItem && parents.contains(rows.get(position)) ? TYPE_PARENT : TYPE_CHILD;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return viewType == TYPE_PARENT ? onCreateParentViewHolder(parent) : onCreateChildViewHolder(parent);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object row = rows.get(position);
        if (getItemViewType(position) == TYPE_PARENT) {
            ParentListItem item = (ParentListItem) row;
            PVH parentHolder = (PVH) holder;
            parentHolder.setExpanded(expanded.contains(item));
            holder.itemView.setOnClickListener(v -> {
                if (!expanded.remove(item)) expanded.add(item);
                // Toggling refreshes the whole list here, where the library reports just the
                // inserted or removed child rows.
                notifyDataSetChanged();
            });
            onBindParentViewHolder(parentHolder, position, item);
        } else {
            onBindChildViewHolder((CVH) holder, position, row);
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }
}
