/*
 * Runs a slide show of six images that moves on by itself. initViews copies the drawable array
 * into the adapter list, ties the ViewPager to a circle indicator, and starts a Timer that posts
 * AutoSlideRunnable to a main-thread Handler every 6 seconds, after a first 6-second delay.
 * currentPage and pageCount are static fields shared with that runnable and PageChangeListener:
 * the runnable reads and advances currentPage, and a selected page sets it to the page after it.
 * onDestroy cancels the timer.
 */
package com.rallarel.imageLib.Help;

import com.rallarel.R;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.Timer;

public class SlideShowActivity extends AppCompatActivity {

    private final static Integer[] imageResIds = {
            R.drawable.a1,
            R.drawable.a2,
            R.drawable.a3,
            R.drawable.a4,
            R.drawable.a5,
            R.drawable.a6,
    };

    private ArrayList<Integer> imageList = new ArrayList<>();


    ViewPager viewPager;

    private Timer swipeTimer;


    /**
     * The index the next auto-slide shows, not the visible page; being static, it keeps its value
     * across instances of this activity.
     */
    static int currentPage = 0;


    static int pageCount;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_slider);
        initViews();
    }


    private void initViews() {
        for (int i = 0; i < imageResIds.length; i++)
            imageList.add(imageResIds[i]);


        viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(new SlideAdapter(SlideShowActivity.this, imageList));

        CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);

        indicator.setViewPager(viewPager);

        // Pixels per dp, so the indicator radius below is 5 dp; on a density of 3 that is 15 px.
        final float density = getResources().getDisplayMetrics().density;

        //Set circle indicator radius
        indicator.setRadius(5 * density);

        // Must equal the adapter's page count; AutoSlideRunnable wraps currentPage to 0 when it
        // reaches this value.
        pageCount = imageResIds.length;

        // Made on the main thread in onCreate, so posted runnables run on the UI thread where the
        // ViewPager may be changed.
        final Handler handler = new Handler();

        final Runnable runnable = new AutoSlideRunnable(this);


        swipeTimer = new Timer();
        swipeTimer.schedule(new SlideTimerTask(this, handler, runnable), 6000, 6000);

        indicator.setOnPageChangeListener(new PageChangeListener(this));

    }

    @Override
    protected void onDestroy() {
        // The timer thread would otherwise go on posting slides to this finished screen.
        swipeTimer.cancel();
        super.onDestroy();
    }


}
