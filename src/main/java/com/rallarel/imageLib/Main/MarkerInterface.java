/*
 * Declares an empty interface with no methods or constants.
 */
package com.rallarel.imageLib.Main;

public interface MarkerInterface {
}
