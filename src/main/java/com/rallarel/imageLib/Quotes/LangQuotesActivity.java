/*
 * Sets up a toolbar, an optional banner ad and a tabbed ViewPager with one QuotesFragment per
 * language quote file found in the "greetingstext" assets folder. onCreate first locks the
 * orientation from an Intent extra, then sets the layout, loads the ad if allowed, and builds the
 * toolbar, pager and tabs in that order. setupViewPager adds a tab for each file name it knows,
 * and the TabLayout is linked afterwards so the tabs take their titles from the adapter. A menu
 * item opens a custom dialog whose buttons either start the keyboard install step or dismiss it.
 */
package com.rallarel.imageLib.Quotes;

import com.rallarel.R;
import android.app.ActionBar;
import android.app.Dialog;
import android.app.FragmentTransaction;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.rallarel.imageLib.Activities.MainActivity;
import com.rallarel.imageLib.Main.NetworkChecker;
import com.rallarel.utils.DeviceUtils;
import com.rallarel.utils.FontUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LangQuotesActivity extends AppCompatActivity implements ActionBar.TabListener
{
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private LanguageFragmentAdapter adapter;
    private Toolbar toolbar;
    /**
     * Names listed under "greetingstext"; set in setupViewPager.
     */
    private String[] assetFiles;

    private AdView adView;
    /**
     * Finds the AdView by id, attaches a LangAdListener and loads a default request. onCreate
     * calls it only when ads are enabled and the network check passes.
     */
    protected void loadAdView(int adContainerId)
    {
        adView = (AdView) findViewById(adContainerId);
        adView.setAdListener(new LangAdListener(this));
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }
    
    private void setupViewPager(ViewPager viewPager)
    {
        // Tabs appear in the order the asset listing returns the files, not in a fixed language
        // order; file names not matched below add no tab.
        adapter = new LanguageFragmentAdapter(getSupportFragmentManager());
        
        try
        {
            // If listing throws IOException, no tabs are added, but the empty adapter is still
            // attached below.
            assetFiles = getAssets().list("greetingstext");
            if(assetFiles.length > 0)
            {
                for(int i = 0; i < assetFiles.length; i++)
                {
                    if(assetFiles[i].equalsIgnoreCase("quotes.json"))
                    {
                        // The codes "eng", "hnd" and "hng" passed to QuotesFragment.newInstance
                        // pick the language; the second argument is the tab title.
                        adapter.addFragment(QuotesFragment.newInstance("eng"), "English");
                    }
                    else if(assetFiles[i].equalsIgnoreCase("quotes_hindi.json"))
                    {
                        adapter.addFragment(QuotesFragment.newInstance("hnd"), "\u0939\u093f\u0902\u0926\u0940");
                    }
                    else if(assetFiles[i].equalsIgnoreCase("quotes_hinglish.json"))
                    {
                        adapter.addFragment(QuotesFragment.newInstance("hng"), "Hinglish");
                    }
                }
            }
        }
        catch(IOException ioEx)
        {
            ioEx.printStackTrace();
        }
       
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new PageChangeListener(this));
        adapter.notifyDataSetChanged();
    }

    private void setupToolbar()
    {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null)
        {
            toolbar.setTitle("Choose Quote");
            toolbar.setTitleTextColor(getResources().getColor(R.color.white));
            // setSupportActionBar must run before getSupportActionBar; any failure while enabling
            // the up button is ignored.
            setSupportActionBar(toolbar);
            try
            {
            	getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            	getSupportActionBar().setDisplayShowHomeEnabled(true);
            }
            catch (Exception e)
            { }
        }
    }
    
    @Override
    public boolean onSupportNavigateUp()
    {
        // Finishes with the same fade and zoom transition used by the back button.
        finish();
        overridePendingTransition(R.anim.fadein, R.anim.zoomout_activity);
        return false;
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // super.onBackPressed finishes the activity; the transition override follows so it applies
        // to that exit.
        overridePendingTransition(R.anim.fadein, R.anim.zoomout_activity);
    }
    
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        try
        {
            // The extra holds a Configuration orientation value.
            // Any other value, including a missing extra, locks portrait.
            int currentOrientation = getIntent().getIntExtra("ORIENTATION", Configuration.ORIENTATION_PORTRAIT);
            if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE)
            {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            else
            {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //fixed for portrait
            }
        }
        catch (Exception ex){} /*do nothing*/

        setContentView(R.layout.activity_quotes);
        // When ads are disabled or no network is found, adView stays null and no ad loads.
        if(!MainActivity.adsDisabled)
        {
	        NetworkChecker networkChecker = new NetworkChecker();
	        if(networkChecker.isNetworkAvailable(getApplicationContext(), 0))
	        {
	            loadAdView(R.id.adView);
	        }
        }
        setupToolbar();
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        
        viewPager = (ViewPager) findViewById(R.id.view_pager_container);
        viewPager.setSaveFromParentEnabled(true);
        // With at most three language tabs, a limit of 4 keeps every fragment alive while swiping.
        viewPager.setOffscreenPageLimit(4);
        setupViewPager(viewPager);
        
        // Must follow setupViewPager so the tabs are built from the adapter's fragments and
        // titles.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_quotes_activity, menu);
        return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Opens the dialog with positionCode 5, which selects the taller, width-based height in
        // showAlertDialog.
        if (item.getItemId() == R.id.action_keyboard_info)// id from menu/file
        {
            showAlertDialog("To type in other Languages, we recommend Google Indic Keyboard, Do you want to check on Play Store?",5);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    
    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction param)
    {
        // Keeps the pager in step with an ActionBar tab by selecting the page of the same index.
        viewPager.setCurrentItem(tab.getPosition());
    }

    /**
     * Builds an untitled dialog that cannot be cancelled from a custom layout, with a bold title
     * and the given message. The positive button gets an InstallKeyboardClickListener carrying
     * positionCode and the negative one a DismissClickListener. positionCode also picks the height
     * rule below.
     */
    void showAlertDialog(String message, int positionCode)
    {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_dialog_header_icon);
        dialog.setCancelable(false);
        TextView title = (TextView) dialog.findViewById(R.id.title);
        TextView messageTV = (TextView) dialog.findViewById(R.id.message);
        Typeface robotoRegularFont = FontUtils.getTypeface(this);
        title.setTextSize(20);
        title.setTypeface(robotoRegularFont, Typeface.BOLD);
        title.setText(getResources().getString(R.string.alert));
        messageTV.setTypeface(robotoRegularFont);
        messageTV.setText(message);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        View button = dialog.findViewById(R.id.positive_button);
        View.OnClickListener intentListener = new InstallKeyboardClickListener(this, dialog, positionCode);
        button.setOnClickListener(intentListener);
        button = dialog.findViewById(R.id.negative_button);
        button.setOnClickListener(new DismissClickListener(this, dialog));

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        DeviceUtils dm = new DeviceUtils();
        int[] values = dm.getScreenSize(this);
        
        // Width is four fifths of the first screen value. With values 1080 and 1920, width is 864;
        // codes 1 to 4 give height 1920 / 2.5 = 768, and any other code gives 1080 - 180 = 900,
        // worked from the first value.
        lp.width = values[0] - values[0] / 5;
        if (positionCode == 1 || positionCode == 2 || positionCode == 3 || positionCode == 4)
        {
            lp.height = (int) (((double) values[1]) / 2.5);
        }
        else
        {
            lp.height = values[0] - values[0] / 6;
        }
        
        dialog.show();
        // The size is applied to the window after show().
        dialog.getWindow().setAttributes(lp);

    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction param)
    {
    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction param)
    {
    }
    
    /**
     * Keeps fragments and titles in two parallel lists that addFragment fills together, so index i
     * gives both a page and its tab title.
     */
    class LanguageFragmentAdapter extends FragmentStatePagerAdapter
    {
        private final List<Fragment> fragments = new ArrayList<Fragment>();
        private final List<String> titles = new ArrayList<String>();
        
        public LanguageFragmentAdapter(FragmentManager fm)
        {
            super(fm);
        }

        public void addFragment(Fragment fragment, String title)
        {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public Fragment getItem(int position)
        {
            return fragments.get(position);
        }

        @Override
        public int getCount()
        {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position)
        {
            return titles.get(position);
        }
    }
}
