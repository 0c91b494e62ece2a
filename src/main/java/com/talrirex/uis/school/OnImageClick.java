/*
 * Callback interface that receives the clicked item as an untyped Object.
 */
package com.talrirex.uis.school;

public interface OnImageClick {
    public void onClick(Object object);
}
