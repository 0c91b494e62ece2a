package com.talrirex.uis.onlineExam;

/** A tap on the item at position (the question bubbles). */
public interface OnItemClickListener {
    /**
     * position is the index of the tapped item in its list.
     */
    void onItemClick(int position);
}
