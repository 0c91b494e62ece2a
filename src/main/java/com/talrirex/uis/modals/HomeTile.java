/*
 * Declares an empty model type with no fields, constructors or behaviour.
 */
package com.talrirex.uis.modals;

public class HomeTile {

}
