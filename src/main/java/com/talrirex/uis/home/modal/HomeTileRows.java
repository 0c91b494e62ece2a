package com.talrirex.uis.home.modal;

/**
 * One row of the list-style home (two tiles side by side).
 */
public class HomeTileRows {
}
