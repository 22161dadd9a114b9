/*
 * Shows greeting texts one at a time in a GalleryCustom fed by a GreetingsAdapter, lets the user
 * step through them with left and right buttons, resizes the text on show with a two-finger pinch,
 * and returns a chosen text to the caller. Done puts the selected view's text under
 * "greetings_text" in the result and finishes. The list button opens QuotesActivity with request
 * code 90, and an OK result from it is passed on to this activity's caller. The pinch fields
 * startDistance, startScale and scale carry state from one touch event to the next.
 */
package com.rallarel.imageLib.Quotes;

import com.rallarel.R;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.rallarel.imageLib.Activities.MainActivity;
import com.rallarel.imageLib.Main.GalleryCustom;

public class GreetingsText extends AppCompatActivity
{
    private GalleryCustom gallery;
    
    private GreetingsAdapter adapter;
    private int startDistance;
    private float startScale;
    /**
     * Change in pointer distance, in pixels, that doubles or halves the scale: a spread 200 px
     * wider than at the start gives twice the start scale.
     */
    private final float zoomRange = 200f;
    private float scale=1f;
    public GreetingsText()
    {
        scale = 1f;
    }

    @SuppressLint("NewApi")
    int getPointerDistance(MotionEvent event) {
        int dx = (int) (event.getX(0) - event.getX(1));
        int dy = (int) (event.getY(0) - event.getY(1));
        return (int) Math.sqrt(dx * dx + dy * dy);
    }
    
    /**
     * The selected view is cast to TextView; if that fails, the exception is caught and the
     * activity stays open with no result set.
     */
    public void doneButtonClickListener(View view)
    {
        try
        {
            Bundle conData = new Bundle();
            conData.putString("greetings_text",((TextView) gallery.getSelectedView()).getText().toString());
            
            Intent intent = new Intent();
            intent.putExtras(conData);
            setResult(Activity.RESULT_OK, intent);
            finish();
            //close the current activity
            overridePendingTransition(R.anim.fadein, R.anim.zoomout_activity);
        }
        catch(Exception ex)
        {
            if(MainActivity.debugMode)
            {
                ex.printStackTrace();
            }
        }
    }

    public void greetingsTextListButtonClickListener(View view)
    {
        try
        {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            //Add the Activity to the Intent
            intent.setClass(getApplicationContext(), QuotesActivity.class);
            // Request code 90 must match the check in onActivityResult, or the picked quote is not
            // passed back.
            startActivityForResult(intent, 90);
        }
        catch(Exception ex)
        {
            if(MainActivity.debugMode)
            {
                ex.printStackTrace();
            }
        }
    }
    
    /** A quote picked in the list goes back to the caller, as Done does. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 90 && resultCode == Activity.RESULT_OK && data != null)
        {
            setResult(Activity.RESULT_OK, new Intent().putExtras(data));
            finish();
            overridePendingTransition(R.anim.fadein, R.anim.zoomout_activity);
        }
    }

    public void leftSwipeButtonClickListener(View view)
    {
        try
        {
            // At position 0 a toast is shown instead of moving.
            if ((gallery.getSelectedItemPosition() - 1) >= 0)
            {
                gallery.setSelection(gallery.getSelectedItemPosition() - 1);
            }
            else
            {
                Toast.makeText(getApplicationContext(), "This is the first text", Toast.LENGTH_SHORT).show();
            }
        }
        catch(Exception ex)
        {
            if(MainActivity.debugMode)
            {
                ex.printStackTrace();
            }
        }
    }
    
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        try
        {
            setContentView(R.layout.greetings_text);
            gallery = (GalleryCustom) findViewById(R.id.galleryCustom);
            adapter = new GreetingsAdapter(getApplicationContext());
            gallery.setAdapter(adapter);
        }
        catch(Exception ex)
        { 
            if(MainActivity.debugMode)
            {
                ex.printStackTrace();
            }
        }
    }

    @SuppressLint({ "InlinedApi", "NewApi" })
	@Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // to do zoom
        int thisDistance;
        // Only two-finger events act; single-touch events do nothing but are still consumed by the
        // return below.
        if (event.getPointerCount() == 2)
        {
            switch (event.getAction() & MotionEvent.ACTION_MASK)
            {
                case MotionEvent.ACTION_POINTER_DOWN:
                    // A second finger going down fixes the baseline distance and scale that later
                    // moves are measured against.
                    startDistance = getPointerDistance(event);
                    startScale = scale;
                    break;
                default:
                    float exponent;
                    thisDistance = getPointerDistance(event);
                    // Start 300 px, now 500 px: exponent (500 - 300) / 200 = 1, so scale is
                    // startScale times 2, and from 1 that gives 2 and a text size of 15.
                    exponent = (thisDistance - startDistance) / zoomRange;
                    scale = startScale * ((float) Math.pow(2, exponent));
                    // Clamp scale to keep the text within a reasonable range
                    scale = Math.min(1024.0f, Math.max(0.1f, scale));
                    // The size is the scale plus 13, so the default scale of 1 gives 14 and the
                    // clamped minimum gives 13.1. Only the text on show is resized.
                    ((TextView) gallery.getSelectedView()).setTextSize(scale + 13.0f);

                    break;
            }
        }
        return true;
    }
    
    public void rightSwipeButtonClickListener(View view)
    {
        try
        {
            // The upper bound is the adapter's count field; at the last index a toast is shown
            // instead.
            if ((gallery.getSelectedItemPosition() + 1) < adapter.count)
            {
                gallery.setSelection(gallery.getSelectedItemPosition() + 1);
            }
            else
            {
                Toast.makeText(getApplicationContext(), "This is the last text", Toast.LENGTH_SHORT).show();
            }
        }
        catch(Exception ex)
        { 
            if(MainActivity.debugMode)
            {
                ex.printStackTrace();
            }
        }
    }
}
