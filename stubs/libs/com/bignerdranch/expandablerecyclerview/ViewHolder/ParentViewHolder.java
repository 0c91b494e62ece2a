/*
 * Stand-in for ExpandableRecyclerView 2.x: a parent row's holder. The adapter expands or collapses
 * the row on a tap and reports the new state through setExpanded, which subclasses override.
 */
package com.bignerdranch.expandablerecyclerview.ViewHolder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ParentViewHolder extends RecyclerView.ViewHolder {
    private boolean expanded;

    public ParentViewHolder(View itemView) {
        super(itemView);
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isExpanded() {
        return expanded;
    }
}
