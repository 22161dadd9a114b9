/*
 * Runnable that asks its AutoResizeTextView for a new layout pass when it is posted and run.
 */
package com.rallarel.textDecorator.textmodule;

final class LayoutRequestRunnable implements Runnable {
    final AutoResizeTextView view;

    LayoutRequestRunnable(AutoResizeTextView view) {
        this.view = view;
    }

    public void run() {
        this.view.requestLayout();
    }
}
