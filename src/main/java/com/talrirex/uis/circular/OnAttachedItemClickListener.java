package com.talrirex.uis.circular;

/** Marks a host that handles taps on attached items; the adapters only hold it as a type. */
public interface OnAttachedItemClickListener {
}
