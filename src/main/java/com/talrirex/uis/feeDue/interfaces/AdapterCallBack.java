/*
 * A single-method callback that hands one value of type T back to its implementer.
 */
package com.talrirex.uis.feeDue.interfaces;

public interface AdapterCallBack<T> {
    void callBack(T t);
}
