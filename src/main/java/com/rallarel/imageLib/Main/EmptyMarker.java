/*
 * Declares an empty class with no state or behaviour.
 */
package com.rallarel.imageLib.Main;

public class EmptyMarker {
}
