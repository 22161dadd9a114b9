/*
 * Activity for the My Creations screen: a toolbar with an up arrow, and a ViewPager whose tabs are
 * filled by CreationsPagerAdapter. onCreate locks the screen to the orientation passed in the
 * ORIENTATION extra, then builds the toolbar, the tabs and the pager. Its fragments call back into
 * it: CreationsFragment reads getOrientation, sets the toolbar title and hides or shows the action
 * bar around its selection mode.
 */
package com.rallarel.imageLib.creations;

import com.rallarel.R;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.rallarel.transformers.TabPageTransformer;

public class MyCreationsActivity extends android.support.v7.app.AppCompatActivity {
    private final String tag = MyCreationsActivity.class.getSimpleName();
    private SharedPreferences preferences;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * Holds the ORIENTATION extra from onCreate; CreationsFragment passes it on to
     * ShareDeleteImageActivity.
     */
    private int orientation = Configuration.ORIENTATION_LANDSCAPE;
    private CardView tabCard;

    public Toolbar toolbar;

    /**
     * Makes the layout's toolbar the support action bar with a home-as-up arrow; without a toolbar
     * in the layout nothing is set up.
     */
    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {

            toolbar.setTitle("My Creations");
            toolbar.setTitleTextColor(getResources().getColor(R.color.white));
            setSupportActionBar(toolbar);
            try {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Does nothing until initToolbar has found a toolbar.
     */
    public void setToolbarTitle(String title) {
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    @Override
    public ActionBar getSupportActionBar() {
        return getDelegate().getSupportActionBar();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up goes through onBackPressed, so it runs onBeforeBack the same way the hardware Back
        // key does.
        onBackPressed();
        return false;
    }

    public int getOrientation() {
        return orientation;
    }

    @Override
    public void onBackPressed() {
        onBeforeBack();
        super.onBackPressed();
    }

    /**
     * Runs before each back navigation; its body is empty.
     */
    public void onBeforeBack() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        try {
        // With no extras or no ORIENTATION extra, orientation is portrait.
        orientation = getIntent().getIntExtra("ORIENTATION",Configuration.ORIENTATION_PORTRAIT);
            // Landscape locks landscape; any other value locks portrait.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }catch (Exception e){

        }
        setContentView(R.layout.activity_my_creation);

        initToolbar();
        viewPager = (ViewPager) findViewById(R.id.viewpager);

        viewPager.setPageTransformer(true, new TabPageTransformer());

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabCard = (CardView)findViewById(R.id.tab_card);
        tabCard.setVisibility(View.VISIBLE);
        // The tabs are linked before the adapter is set; their titles come from the adapter's
        // getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setSelectedTabIndicatorHeight(8);
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.colorPrimaryDark));
        CreationsPagerAdapter pagerAdapter = new CreationsPagerAdapter(getSupportFragmentManager(),tabLayout.getTabCount());

        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The home (up) item is handled like Back, and other items go to the default handling.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);

    }
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    /**
     * Called by CreationsFragment's action-mode callback: hidden while selecting and shown again
     * when the mode ends. It needs the support action bar that initToolbar sets.
     */
    public void setActionBarShown(boolean shown) {
        if (shown) {
            getSupportActionBar().show();
        } else {
            getSupportActionBar().hide();
        }
    }

    @Override
    public void setSupportActionBar(Toolbar toolbar) {
        getDelegate().setSupportActionBar(toolbar);
    }
}
