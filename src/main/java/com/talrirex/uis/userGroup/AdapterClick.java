package com.talrirex.uis.userGroup;

/**
 * Callback for an item clicked in an adapter.
 */
public interface AdapterClick<T> {
    /**
     * Called with the item whose row was clicked.
     */
    void onClick(T group);
}
