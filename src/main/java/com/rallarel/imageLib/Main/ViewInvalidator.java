/*
 * Redraws the editor's touch views through ImageEditor's shared fields. invalidateAll invalidates
 * each entry of touchViews plus currentTouchView and clears the static activeTouchView.
 * invalidateOthers invalidates every entry except the given instance, compared by reference.
 */
package com.rallarel.imageLib.Main;

import android.view.View;

import com.rallarel.imageLib.editor.ImageEditor;
import com.rallarel.touch.TouchView;

public class ViewInvalidator {
    private ImageEditor editor;

    public ViewInvalidator(ImageEditor editor) {
        this.editor = editor;
    }

    public void invalidateAll() {

        if(this.editor.touchViews != null) {
            for(int i = 0; i < this.editor.touchViews.size(); ++i) {
                this.editor.touchViews.get(i).invalidate();
                // activeTouchView is cleared only when the list is non-empty or currentTouchView
                // is set; otherwise it keeps its value.
                ImageEditor.activeTouchView = null;
            }
        }

        View view = this.editor.currentTouchView;

        if(view != null) {
            view.invalidate();
            ImageEditor.activeTouchView = null;
        }
    }

    public void invalidateOthers(TouchView touchView) {
        if(this.editor.touchViews != null) {
            for(int i = 0; i < this.editor.touchViews.size(); ++i) {
                TouchView other = this.editor.touchViews.get(i);
                if(touchView != other) {
                    other.invalidate();
                }
            }
        }

    }
}
