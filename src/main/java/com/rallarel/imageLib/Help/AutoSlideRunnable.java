/*
 * Moves the slide show one page forward, animated, and wraps back to page 0 after the last page.
 */
package com.rallarel.imageLib.Help;

class AutoSlideRunnable implements Runnable {
    final SlideShowActivity activity;

    AutoSlideRunnable(SlideShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        if (activity.currentPage == activity.pageCount) {
            activity.currentPage = 0;
        }

        // Post-increment: shows currentPage, then points it at the next page.
        activity.viewPager.setCurrentItem(activity.currentPage++, true);
    }
}
