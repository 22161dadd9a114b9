/*
 * Shows the image held in the static sharedBitmap and lets the user share it through per-app touch
 * listeners, a general chooser and a bounce animation, while managing an optional interstitial ad.
 * onCreate reads the orientation and an optional file path from the intent extras, sizes the image
 * box, and attaches one listener object per view, each holding this activity. It also starts a
 * short-lived scheduled executor. The listeners read package-private fields such as shareUri,
 * pendingAction, the icon views and bounceAnimation, and call isPackageInstalled and shareImage on
 * this activity. Ad state is split between static fields here (adLoaded, adClickCount) and flags
 * on MainActivity that AdEventListener also writes.
 */
package com.rallarel.imageLib.share;

import com.rallarel.R;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.ads.InterstitialAd;
import com.rallarel.imageLib.Activities.MainActivity;
import com.rallarel.utils.BitmapUtils;

import java.io.File;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class SaveShareCard extends AppCompatActivity {

    /**
     * Static, so it is filled in before this activity starts and outlives each instance; a null
     * value leaves the image view empty and skips the portrait sizing in onCreate.
     */
    public static Bitmap sharedBitmap;
    Dialog dialog;
    ImageView fullImageView;
    RelativeLayout imageLayout;
    ImageView shareImageView;
    int screenWidth;
    DisplayMetrics metrics;
    private Toolbar toolbar;
    private int orientation;
    private String filename;
    /**
     * The URI handed to share targets. onCreate sets it from the filename extra. Otherwise
     * shareImage and the Facebook, Twitter and WhatsApp listeners build it from sharedBitmap on
     * first need and then reuse it.
     */
    Uri shareUri;
    ImageView moreButton;
    ImageView facebookButton;
    ImageView whatsappButton;
    /**
     * Set true by AdEventListener.onAdLoaded and cleared in showInterstitialAd just before the ad
     * is shown, so each loaded ad is shown once.
     */
    static boolean adLoaded;
    private InterstitialAd interstitialAd;
    /**
     * Static, so ad clicks add up across instances of this activity; onCreate keeps ads off once
     * the count reaches 3.
     */
    static int adClickCount = 0;
    Animation bounceAnimation;

    /**
     * Read by BounceAnimationListener when the bounce ends: 1 shares to Facebook, 2 to WhatsApp, 3
     * does nothing; WhatsAppButtonListener sets 2.
     */
    int pendingAction = 0;

    /**
     * Created in onCreate and stopped by ShutdownRunnable, reached through UiThreadRunnable and
     * DelayedTaskRunnable.
     */
    ScheduledExecutorService executor;

    ImageView twitterIcon;
    ImageView facebookIcon;
    ImageView whatsappIcon;
    ImageView instagramIcon;
    ImageView mailIcon;


    /**
     * Hides each share button whose app isPackageInstalled reports missing. facebookButton and
     * whatsappButton are found by the same ids as facebookIcon and whatsappIcon, so hiding a
     * button also hides that touch icon. Any exception, such as from a null view, is swallowed and
     * leaves visibility as it was.
     */
    private void updateShareButtons() {


        try {

            boolean whatsappInstalled, facebookInstalled;
            whatsappInstalled = isPackageInstalled("com.whatsapp");
            facebookInstalled = isPackageInstalled("com.facebook.katana");

            if (whatsappInstalled == false && facebookInstalled == false) {
                whatsappButton.setVisibility(View.GONE);
                facebookButton.setVisibility(View.GONE);

            }

            if (whatsappInstalled == false) {
                whatsappButton.setVisibility(View.GONE);

            }
            if (facebookInstalled == false) {
                facebookButton.setVisibility(View.GONE);
            }


        } catch (Exception e) {


        }

    }

    /**
     * Installs the toolbar as the action bar with an Up arrow, but only when the layout has a view
     * with the toolbar id. If getSupportActionBar returns null the Up calls throw, and that is
     * ignored.
     */
    private void setupToolbar() {


        toolbar = (Toolbar) findViewById(R.id.toolbar);

        if (toolbar != null) {
            toolbar.setTitle("Share Pic");
            toolbar.setTitleTextColor(getResources().getColor(R.color.white));
            setSupportActionBar(toolbar);


            try {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);

                getSupportActionBar().setDisplayShowHomeEnabled(true);

            } catch (Exception e) {


            }


        }
    }


    @Override
    public boolean onSupportNavigateUp() {
//code to finish activity-
        finish();
        // Runs after finish so the closing uses the fade-in and zoom-out animations instead of the
        // default.
        overridePendingTransition(R.anim.fadein, R.anim.zoomout_activity);

        return false;
    }


    public void showAdIfReady() {


        showInterstitialAd();

    }

    /**
     * Decides on each call whether to request or to show the interstitial. Nothing happens when
     * MainActivity.adsDisabled is set or adShowCount is 20 or more. Otherwise an unloaded ad is
     * requested and a loaded one is shown. adShowCount is only read here.
     */
    public void showInterstitialAd() {

        try {

            if (MainActivity.adsDisabled) {
                return;
            }

        } catch (Exception e) {

            if (MainActivity.debugMode) {
                e.printStackTrace();
            }
            return;
        }

        try {


            if (MainActivity.adsDisabled || MainActivity.adShowCount >= 20) {
                return;
            }

            // With adLoaded false, this call only requests a load; the ad appears on a later call,
            // after onAdLoaded has set the flag.
            if (MainActivity.adsAllowed && !adLoaded) {
                interstitialAd.loadAd();

            }
            if (MainActivity.adsAllowed && adLoaded) {
                // Cleared before show so the next call loads a fresh ad instead of showing this
                // one again.
                adLoaded = false;
                interstitialAd.show();

            }


        } catch (Exception e) {
        }


    }

    @Override
    public void onBackPressed() {

        // Runs before super.onBackPressed so the ad is requested or shown while this activity is
        // still alive.
        showAdIfReady();

        super.onBackPressed();
        //Code to finish activity.
        this.overridePendingTransition(R.anim.fadein, R.anim.zoomout_activity);

    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        try {
            Intent intent = getIntent();

            // getExtras returns null when the intent carries no extras, and the resulting
            // exception jumps to the empty catch. orientation then stays 0, no orientation is
            // requested, shareUri stays null and the portrait sizing below is skipped.
            orientation = intent.getExtras().getInt("ORIENTATION", Configuration.ORIENTATION_PORTRAIT);


            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }


            filename = intent.getExtras().getString("filename");


            if (filename != null) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {


                    try {


                        File mFile = new File(filename);

                        shareUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", mFile);

                    } catch (Exception e) {


                        e.printStackTrace();


                    }

                } else {
                    // Below API 24 a plain file URI is used.
                    File lastFile = new File(filename);
                    shareUri = Uri.fromFile(lastFile);
                }
            }
        } catch (Exception e) {
        }


        setContentView(R.layout.activity_save_share_card);

        setupToolbar();


        imageLayout = (RelativeLayout) findViewById(R.id.image_layout);
        metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;

        facebookIcon = (ImageView) findViewById(R.id.facebook);
        whatsappIcon = (ImageView) findViewById(R.id.whatsapp);
        twitterIcon = (ImageView) findViewById(R.id.twitter);
        instagramIcon = (ImageView) findViewById(R.id.instagram);
        mailIcon = (ImageView) findViewById(R.id.mail);
        moreButton = (ImageView) findViewById(R.id.more);
        fullImageView = (ImageView) findViewById(R.id.full_image);
        shareImageView = (ImageView) findViewById(R.id.share_imageview);
        // Sizes the image box only in portrait and only when a bitmap is present; otherwise the
        // layout keeps its own size.
        if (orientation == Configuration.ORIENTATION_PORTRAIT && sharedBitmap != null) {


            //Set width and height of image layout


            int bitmapWidth = sharedBitmap.getWidth();
            int bitmapHeight = sharedBitmap.getHeight();


            // Near-square images, whose sides differ by under 100 pixels, get a square box as wide
            // as the screen: on a 1080-pixel screen, an 800 by 750 bitmap gets 1080 by 1080. Other
            // images get a box screenWidth / 1.5 wide and (int)(screenWidth * 1.5) * 3 / 4 tall,
            // which is 720 by 1215 on the same screen.
            if (Math.abs(bitmapHeight - bitmapWidth) < 100 || bitmapHeight == bitmapWidth) {
                imageLayout.getLayoutParams().width = screenWidth;
                imageLayout.getLayoutParams().height = screenWidth;

            } else {

                imageLayout.getLayoutParams().width = (int) (screenWidth / 1.5);
                imageLayout.getLayoutParams().height = (int) (screenWidth * 1.5) * 3 / 4;

            }


        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);


        shareImageView.setImageBitmap(sharedBitmap);


        // Each listener receives this activity and works through its fields. The touch listeners
        // return true from onTouch, which consumes the event, so the view's own touch handling,
        // including click dispatch, does not run.
        facebookIcon.setOnTouchListener(new FacebookTouchListener(this));

        whatsappIcon.setOnTouchListener(new WhatsAppTouchListener(this));


        twitterIcon.setOnTouchListener(new TwitterTouchListener(this));


        moreButton.setOnTouchListener(new MoreTouchListener(this));

        instagramIcon.setOnTouchListener(new InstagramTouchListener(this));

        mailIcon.setOnTouchListener(new MailTouchListener(this));

        shareImageView.setOnClickListener(new ShareImageClickListener(this));

        fullImageView.setOnClickListener(new FullImageClickListener(this));

        // Same id as facebookIcon, so this is the same view object.
        facebookButton = (ImageView) findViewById(R.id.facebook);
        facebookButton.setOnClickListener(new FacebookButtonListener(this));

        whatsappButton = (ImageView) findViewById(R.id.whatsapp);
        whatsappButton.setOnClickListener(new WhatsAppButtonListener(this));


        // Must come after the buttons are found above, since it changes their visibility.
        updateShareButtons();


        // One shared animation instance; its listener reads pendingAction when a bounce ends.
        bounceAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce);  // set animation listener
        bounceAnimation.setAnimationListener(new BounceAnimationListener(this));


        // Only READ_EXTERNAL_STORAGE is checked, but when it is missing both read and write are
        // requested, with request code 1. The answer arrives asynchronously, so the code below
        // runs before the user responds.
        if (android.support.v4.content.ContextCompat.checkSelfPermission(getApplicationContext(),

                android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            android.support.v4.app.ActivityCompat.requestPermissions(this, new String[]{
                    android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

        }


        //start a job

        executor = Executors.newScheduledThreadPool(5);
        // Runs at once and then every 2 seconds. Each run hops to the UI thread and schedules
        // shutdownNow 500 ms later, so under normal timing the executor stops before its second
        // run.
        executor.scheduleAtFixedRate(new UiThreadRunnable(this), 0, 2, TimeUnit.SECONDS);


//check if ads are enabled in the resources

        if (adClickCount < 3 && getResources().getString(R.string.show_facebook_ad).equalsIgnoreCase("yes")) {
            MainActivity.adsAllowed = true;

        } else {
            MainActivity.adsAllowed = false;

        }


        // adsAllowed is rewritten from the resource on every create, but stays off once
        // AdEventListener has counted 3 clicks.
        if (!MainActivity.adsDisabled && MainActivity.adsAllowed) {
            // The interstitial is created, and its first load begun, only here; if ads are off at
            // this point, interstitialAd stays null.
            String adUnitId = getResources().getString(R.string.facebook_app_unit);

            // Create Interstitial Ad.
            interstitialAd = new InterstitialAd(this, adUnitId);

            // Set Ad Listener to use the callbacks below
            interstitialAd.setAdListener(new AdEventListener(this));


            // Initiate Ad.
            interstitialAd.loadAd();
        }


    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.done_menu, menu);

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * home and action_done each finish the activity with the fade and zoom animations. action_home
     * starts MainActivity with FLAG_ACTIVITY_CLEAR_TOP, which removes the activities above an
     * existing MainActivity instead of stacking a new one, and then finishes this one. Every path
     * returns the superclass result.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle toolbar item clicks here.
        int id = item.getItemId();

        if (id == R.id.home) {

            //code to finish activity-
            finish();
            overridePendingTransition(R.anim.fadein, R.anim.zoomout_activity);
        }
        if (id == R.id.action_done) {

            finish();
            overridePendingTransition(R.anim.fadein, R.anim.zoomout_activity);


        } else if (id == R.id.action_home) {

            Intent homeIntent = new Intent(getApplicationContext(), MainActivity.class);
            homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(homeIntent);
            finish();
            overridePendingTransition(R.anim.fadein, R.anim.zoomout_activity);


        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Shares through the system chooser. The URI is built from the bitmap on first use and cached
     * in shareUri, so later taps reuse it. A null URI or an exception shows the permission toast.
     */
    public void shareImage(String mimeType, String text) {

        try {

            if (shareUri == null && sharedBitmap != null) {

                shareUri = BitmapUtils.getImageUri((Context) this, sharedBitmap);

            }


            if (shareUri != null) {


//            Create the Intent object
                Intent shareIntent = new Intent(Intent.ACTION_SEND);

                shareIntent.setType(mimeType);


                shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);

                // The caller's text travels alongside the image; MoreTouchListener sends just
                // Image.
                shareIntent.putExtra(Intent.EXTRA_TEXT,
                        text);


// Show the UI for sharing content.
                startActivity(Intent.createChooser(shareIntent, "Share to"));

            } else {

                Toast.makeText(SaveShareCard.this, "Please check write permission and try again", Toast.LENGTH_LONG).show();


            }
        } catch (Exception e) {
            Toast.makeText(SaveShareCard.this, "Please check write permission and try again", Toast.LENGTH_LONG).show();
        }


    }


    /**
     * getPackageInfo throws NameNotFoundException for a package that is not on the device, so
     * reaching the return means it is installed; any exception counts as not installed.
     */
    boolean isPackageInstalled(String packagename) {
        try {
            PackageManager pm = getPackageManager();
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);

            return true;
        } catch (Exception e) {


            return false;

        }
    }


}
