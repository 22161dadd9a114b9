/*
 * Orders File objects by last-modified time, newest first: a later time returns -1 and sorts
 * earlier, and equal times return 0. Any argument that is not a File throws ClassCastException.
 */
package com.rallarel.imageLib.creations;

import java.io.File;
import java.util.Comparator;

class FileDateComparator implements Comparator<Object> {
    final CreationsFragment fragment;

    FileDateComparator(CreationsFragment creationsFragment) {
        this.fragment = creationsFragment;
    }

    @Override
    public int compare(Object first, Object second) {
        if (((File) first).lastModified() > ((File) second).lastModified()) {
            return -1;
        }
        if (((File) first).lastModified() < ((File) second).lastModified()) {
            return 1;
        }
        return 0;
    }
}
