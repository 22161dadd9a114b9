/*
 * Reports single taps on RecyclerView rows to an OnTapListener, passing the tapped child view and
 * its adapter position, and leaves scrolling to the RecyclerView.
 */
package com.rallarel.textDecorator;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class RecyclerTapListener implements RecyclerView.OnItemTouchListener {

    private OnTapListener tapListener;
    GestureDetector gestureDetector;

    public RecyclerTapListener(Context context, OnTapListener onTapListener) {
        tapListener=onTapListener;
        gestureDetector = new GestureDetector(context, new TapGestureListener());
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View child = rv.findChildViewUnder(e.getX(),e.getY());
        // Short-circuit order matters: the detector only sees events over a child while a listener
        // is set. Its onTouchEvent returns true on the up event of a single tap because
        // TapGestureListener returns true. The position can be NO_POSITION (-1) if the child is
        // not bound.
        if(child!=null && tapListener!=null && gestureDetector.onTouchEvent(e)){
            tapListener.onTap(child,rv.getChildAdapterPosition(child));
        }
        // Returning false never intercepts, so the list still scrolls and its children still
        // receive touches.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }
    public interface OnTapListener{
        void onTap(View view, int position);
    }
    class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent gesture) {
            return true;
        }
    }
}
