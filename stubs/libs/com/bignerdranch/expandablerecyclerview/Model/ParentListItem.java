/*
 * Stand-in for ExpandableRecyclerView 2.x (com.bignerdranch.android:expandablerecyclerview), whose
 * served 2.1.1 build needs the old support library. A parent row of an expandable list: its child
 * items and whether it starts expanded.
 */
package com.bignerdranch.expandablerecyclerview.Model;

import java.util.List;

public interface ParentListItem {
    List<?> getChildItemList();

    boolean isInitiallyExpanded();
}
