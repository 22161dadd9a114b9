/*
 * Shows a screen where the user picks an image from a category. It reads the category code from
 * the launching intent, titles the toolbar, and builds one tab per folder listed in that
 * category's contents.json. Each tab holds an ImageCategoryFragment for its folder, and that
 * fragment's grid returns the chosen item to the caller through setResult. onCreate fixes the
 * order: layout, optional banner ad, code, toolbar, then tabs and pager, because setupViewPager
 * needs categoryCode and tabLayout already set.
 */
package com.rallarel.imageLib.imageCategories;

import com.rallarel.R;
import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.rallarel.imageLib.Activities.MainActivity;
import com.rallarel.imageLib.Main.NetworkChecker;
import com.rallarel.utils.FoldersInfo;
import com.rallarel.utils.FoldersParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ImageCategoriesActivity extends AppCompatActivity implements ActionBar.TabListener {
    /**
     * Filled by loadFolders, which only runs for codes 99 and 98; for other codes it stays null.
     */
    private List<FoldersInfo> folders;

    private ViewPager viewPager;

    private TabLayout tabLayout;

    private PageAdapter pagerAdapter;

    private Toolbar toolbar;

    private AdView adView;
    /**
     * Replaced in onCreate by the code intent extra.
     */
    private int categoryCode = -1;
    private int orientation;

    /**
     * fragments and titles are parallel lists kept in step by addFragment, so page i shows
     * fragments[i] under titles[i].
     */
    class PageAdapter extends FragmentPagerAdapter {

        private final List<Fragment> fragments = new ArrayList<>();

        private final List<String> titles = new ArrayList<>();

        public PageAdapter(FragmentManager manager) {
            super(manager);
        }

        public void addFragment(Fragment fragment, String title) {
            this.fragments.add(fragment);
            this.titles.add(title);
        }

        @Override
        public Fragment getItem(int i) {
            return this.fragments.get(i);
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // TabLayout.setupWithViewPager uses these titles as tab labels.
            return this.titles.get(position);
        }
    }

    /**
     * Any failure while loading folders, including the RuntimeException from loadFolders, is
     * printed. The pager still gets the adapter, with whatever pages were added before the
     * failure.
     */
    private void setupViewPager(ViewPager viewPager) {
        this.pagerAdapter = new PageAdapter(getSupportFragmentManager());
        try {
            if (this.categoryCode == 99) {
                loadFolders(this, "cards");
            } else if (this.categoryCode == 98) {
                loadFolders(this, "stamps");
            }
            // More than 3 folders get scrollable tabs; 3 or fewer share the width as fixed tabs.
            if (this.folders.size() > 3) {
                this.tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            } else {
                this.tabLayout.setTabMode(TabLayout.MODE_FIXED);
            }
            if (folders != null && folders.size() > 0) {
                for (int i = 0; i < folders.size(); i++) {
                    // Each page gets the folder name for its asset path and the folder's title for
                    // its tab.
                    this.pagerAdapter.addFragment(ImageCategoryFragment.newInstance(folders.get(i).getFolder(), this.categoryCode), folders.get(i).getTitle());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        viewPager.setAdapter(this.pagerAdapter);
        viewPager.addOnPageChangeListener(new PageChangeListener(this));
        this.pagerAdapter.notifyDataSetChanged();
    }

    private void setupToolbar() {
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (this.toolbar != null) {
            // Only codes 99 and 98 set a title; any other code keeps the layout's default.
            if (this.categoryCode == 99) {
                this.toolbar.setTitle("Choose Card");
            } else if (this.categoryCode == 98) {
                this.toolbar.setTitle("Choose Sticker");
            }
            this.toolbar.setTitleTextColor(getResources().getColor(R.color.white));
            setSupportActionBar(this.toolbar);
            try {
                // A failure enabling the Up button is ignored, and the toolbar stays in use as the
                // action bar.
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Finds the banner by id, attaches the listener and requests an ad. onCreate calls it only
     * when ads are enabled and the network is available.
     */
    protected void loadAd(int adId) {
        this.adView = (AdView) findViewById(adId);
        this.adView.setAdListener(new AdLoadListener(this));
        this.adView.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up closes this screen with the same fade and zoom transition that Back uses.
        finish();
        overridePendingTransition(R.anim.fadein, R.anim.zoomout_activity);
        return false;
    }

    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.fadein, R.anim.zoomout_activity);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Defaults to 1; only 2 gives landscape, and any other value gives portrait. A missing
            // extras bundle throws here, the exception is swallowed, and the requested orientation
            // is left unchanged.
            this.orientation = getIntent().getExtras().getInt("ORIENTATION", 1);
            if (this.orientation == 2) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } catch (Exception e) {
        }
        setContentView(R.layout.activity_images_stickers_list);
        if (!MainActivity.adsDisabled && new NetworkChecker().isNetworkAvailable(getApplicationContext(), 0)) {
            loadAd(R.id.adView);
        }
        // getInt returns 0 when no code extra is present.
        this.categoryCode = getIntent().getExtras().getInt("code");
        setupToolbar();
        // tabLayout must be found before setupViewPager, which sets its tab mode.
        this.tabLayout = (TabLayout) findViewById(R.id.tabs);
        this.viewPager = (ViewPager) findViewById(R.id.view_pager_container);
        this.viewPager.setSaveFromParentEnabled(true);
        // Keeps up to four pages on each side of the current one alive, so their grids are not
        // rebuilt when swiping back.
        this.viewPager.setOffscreenPageLimit(4);
        setupViewPager(this.viewPager);
        // Runs after the adapter is set and creates one tab per page, labelled by getPageTitle.
        this.tabLayout.setupWithViewPager(this.viewPager);
    }

    /**
     * Moves the pager to the tab's position; the other two tab callbacks do nothing.
     */
    public void onTabSelected(android.app.ActionBar.Tab tab, FragmentTransaction ft) {
        this.viewPager.setCurrentItem(tab.getPosition());
    }

    public void onTabUnselected(android.app.ActionBar.Tab tab, FragmentTransaction ft) {
    }

    public void onTabReselected(android.app.ActionBar.Tab tab, FragmentTransaction ft) {
    }

    /**
     * Parses directory/contents.json into the folder list, for example cards/contents.json for
     * code 99. I/O and parser state errors are rethrown as a RuntimeException that carries the
     * cause's message.
     */
    private synchronized void loadFolders(Context context, String directory) {
        try {
            this.folders = FoldersParser.parse(context.getAssets().open(directory + "/contents.json"));
        } catch (IOException | IllegalStateException e) {
            throw new RuntimeException("contents.json file has some issues: " + e.getMessage(), e);
        }
    }
}
