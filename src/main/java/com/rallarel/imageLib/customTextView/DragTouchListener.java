/*
 * Moves or resizes a text box by dragging on its boundary layout. On touch down it records the
 * touch point and the container's geometry. If the touch is inside the container, it picks resize
 * mode for the expander corner and move mode for anywhere else. A touch outside the container
 * hides the controls. Each move event then applies the offset from the recorded touch point to the
 * recorded position or size.
 */
package com.rallarel.imageLib.customTextView;

import android.view.MotionEvent;
import android.view.View;

class DragTouchListener implements View.OnTouchListener {
    final CustomTextView owner;

    DragTouchListener(CustomTextView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A locked box ignores every event.
        if (owner.locked)
            return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                switch (owner.dragMode) {
                    case CustomTextView.DRAG_MODE_MOVE:
                        // The new position is the recorded position plus the distance from touch
                        // down. For example, with controlTop 100, touchDownY 150 and a move to y
                        // 180, the new top is 130.
                        owner.setPosition(
                                owner.controlTop + (int) event.getY()
                                        - owner.touchDownY, owner.controlLeft + (int) event.getX()
                                        - owner.touchDownX);
                        break;
                    case CustomTextView.DRAG_MODE_RESIZE:
                        // The new size is the recorded size plus the drag distance. For example, a
                        // height of 200 dragged down by 30 becomes 230. Dragging far enough inward
                        // can make it zero or negative.
                        owner.setSize(
                                owner.controlHeight + (int) event.getY() - owner.touchDownY,
                                owner.controlWidth + (int) event.getX() - owner.touchDownX);

                        break;
                }
                break;

            case MotionEvent.ACTION_DOWN:
                owner.touchDownX = (int) event.getX();
                owner.touchDownY = (int) event.getY();
                owner.controlTop = owner.containerLayout.getTop();
                owner.controlLeft = owner.containerLayout.getLeft();
                owner.controlHeight = owner.containerLayout.getHeight();
                owner.controlWidth = owner.containerLayout.getWidth();
                // Touch coordinates are compared directly with the container's bounds, so both
                // must be in the boundary layout's coordinates. A point on an edge counts as
                // outside.
                if (owner.touchDownX > owner.controlLeft
                        && owner.touchDownX < (owner.controlLeft + owner.controlWidth)
                        && owner.touchDownY > owner.controlTop
                        && owner.touchDownY < (owner.controlTop + owner.controlHeight)) {
                    // A touch on the expander corner resizes, anywhere else inside moves
                    if ((owner.touchDownX > (owner.controlLeft + owner.controlWidth - owner.expanderImage.getWidth()))
                            && owner.touchDownX < (owner.controlLeft + owner.controlWidth)
                            && (owner.touchDownY > (owner.controlTop + owner.controlHeight - owner.expanderImage.getHeight()))
                            && owner.touchDownY < (owner.controlTop + owner.controlHeight))
                        owner.dragMode = CustomTextView.DRAG_MODE_RESIZE;
                    else
                        owner.dragMode = CustomTextView.DRAG_MODE_MOVE;
                    // Returning true claims the gesture, so the move events that follow are
                    // delivered here.
                    return true;
                } else {
                    // A touch outside the box closes its controls and copies back any pending
                    // edit.
                    owner.setControlsHidden(true);
                }

                break;

            case MotionEvent.ACTION_UP:
                break;

            default:
                return false;
        }

        return false;
    }
}
