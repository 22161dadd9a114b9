/*
 * clearActivityRef nulls MainActivity's static selectedSticker; the constructor and cleanup do
 * nothing.
 */
package com.rallarel.imageLib.Main;

import com.rallarel.imageLib.Activities.MainActivity;

public class ActivityReleaser { 
	public ActivityReleaser(MainActivity activity) {
    }

    public void clearActivityRef() {
        MainActivity.selectedSticker = null;
    }

    public void cleanup() {
    } 
}
