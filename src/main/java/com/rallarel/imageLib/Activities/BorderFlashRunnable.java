/*
 * Runnable that turns one AutofitTextRel's border on and straight back off, so after it runs the
 * border is hidden.
 */
package com.rallarel.imageLib.Activities;

import com.rallarel.textDecorator.textmodule.AutofitTextRel;

class BorderFlashRunnable implements Runnable {
    final MainActivity.ComponentLoader owner;
    final AutofitTextRel autofitText;

    BorderFlashRunnable(MainActivity.ComponentLoader owner, AutofitTextRel autofitText) {
        this.owner = owner;
        this.autofitText = autofitText;
    }

    @Override
    public void run() {
        // Both calls run back to back on the same thread, so the visible state afterwards is
        // always border off.
        autofitText.setBorderVisibility(true);
        autofitText.setBorderVisibility(false);
    }
}
