/*
 * Start screen: on creation it settles whether ads are off, requests a banner, prepares an ad
 * manager, starts the tile animations and wires each tile to a listener class in this package. The
 * ad state lives in MainActivity's static adsDisabled flag and adManager, so this screen and
 * MainActivity share it. The pro flag must be read before the banner and the manager are set up,
 * because both checks depend on it. The listeners keep a reference to this activity and read its
 * package-visible fields, and Back opens a confirmation dialog instead of leaving directly.
 */
package com.rallarel.Activities;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.rallarel.ads.manager.AdManager;
import com.rallarel.christmasframes.R;
import com.rallarel.imageLib.Activities.MainActivity;
import com.rallarel.imageLib.Main.NetworkChecker;
import com.rallarel.utils.AppLinks;
import com.rallarel.utils.DeviceUtils;
import com.rallarel.utils.FontUtils;

public class StartActivity extends AppCompatActivity {
    /**
     * Package-visible so AdLoadedListener can show it after a load; assigned in showAd and
     * onResume.
     */
    AdView adView;
    Button downloadApp1Button;
    private Button downloadApp2Button;
    private Button downloadApp3Button;
    private SharedPreferences sharedPreferences;
    /**
     * zoomInAnimation plays first on the three download buttons; when it ends,
     * StartAnimationListener switches the first button to loopAnimation.
     */
    Animation loopAnimation, zoomInAnimation;
    /**
     * Store package that DialogPositiveListener opens for action 4.
     */
    String targetPackage = "";

    /**
     * Opens the private CARDS_SHARED_PREF store once, caches it, then copies its IS_PRO flag into
     * MainActivity.adsDisabled; any failure is swallowed and leaves the flag unchanged.
     */
    private void loadProStatus() {
        try {

            if (sharedPreferences == null) {
                sharedPreferences = getApplicationContext().getSharedPreferences("CARDS_SHARED_PREF",
                        Context.MODE_PRIVATE);
            }
            readProStatus(sharedPreferences);

        } catch (Exception ex) {
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // Action 2 makes the dialog's confirm button open MoreApps and finish this activity;
            // super is not called, so Back does not close the screen by itself.
            showDialog("", "Sure to Exit from App?", 2);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        setContentView(R.layout.activity_first);


        try {
            // The is_pro string resource can switch ads off for the whole build; the comparison
            // ignores case, so YES also counts.
            String str = getResources().getString(R.string.is_pro);

            if (str.equalsIgnoreCase("yes")) {
                MainActivity.adsDisabled = true;
            }

            // Runs after the resource check and overwrites adsDisabled with the stored IS_PRO
            // value (default false), so the stored value wins over the resource.
            loadProStatus();


            // The banner is requested only when ads are on and NetworkChecker reports a
            // connection.
            if (!MainActivity.adsDisabled &&
                    new NetworkChecker().isNetworkAvailable(getApplicationContext(), 0)) {
                showAd(R.id.adView);
            }
        } catch (Exception e) {
        }


        try {
            // The manager is a static shared with MainActivity, so it is created and prepared
            // once, and later creations of this screen reuse it.
            if (!MainActivity.adsDisabled && MainActivity.adManager == null) {
                MainActivity.adManager = new AdManager(this);
                MainActivity.adManager.prepare(true);
            }
        } catch (Exception e) {
        }


        try {
            downloadApp1Button = (Button) findViewById(R.id.downloadapp1);
            downloadApp2Button = (Button) findViewById(R.id.downloadapp2);
            downloadApp3Button = (Button) findViewById(R.id.downloadapp3);


            // One zoom animation object is started on all five tiles, so they animate in step.
            final Animation animation = AnimationUtils.loadAnimation(this, R.anim.zoom);
            findViewById(R.id.ll_help).startAnimation(animation);
            findViewById(R.id.start_iv).startAnimation(animation);
            findViewById(R.id.ll_more).startAnimation(animation);
            findViewById(R.id.ll_rate).startAnimation(animation);
            findViewById(R.id.ll_share).startAnimation(animation);

            zoomInAnimation = AnimationUtils.loadAnimation(this, R.anim.zoomin);
            loopAnimation = AnimationUtils.loadAnimation(this, R.anim.loop);
            // The listener is attached before the buttons get the animation so its end callback
            // can hand the first button over to the loop; the other two buttons share
            // zoomInAnimation but never loop.
            zoomInAnimation.setAnimationListener(new StartAnimationListener(this));
            downloadApp1Button.setAnimation(zoomInAnimation);
            downloadApp2Button.setAnimation(zoomInAnimation);
            downloadApp3Button.setAnimation(zoomInAnimation);

        } catch (Exception ex) {
        }

        // These calls sit outside the try block, so a missing tile view throws a
        // NullPointerException here and fails onCreate instead of being ignored.
        findViewById(R.id.ll_help).setOnClickListener(new HelpClickListener(this));  //HELP
        findViewById(R.id.start_iv).setOnClickListener(new MainClickListener(this));///MAIN
        findViewById(R.id.ll_more).setOnClickListener(new MoreClickListener(this));//MORE
        findViewById(R.id.ll_rate).setOnClickListener(new RateClickListener(this));//RATE
        findViewById(R.id.ll_share).setOnClickListener(new ShareClickListener(this));//SHARE


    }


    @Override
    public void onDestroy() {
        try {
            super.onDestroy();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Each download handler opens the store page of a fixed package; any exception from AppLinks
     * is ignored.
     */
    public void onDownloadApp1ClickHandler(View view) {
        try {
            AppLinks.openAppPage(this,
                    "com.example.newyear");
        } catch (Exception e) {
        }
    }

    public void onDownloadApp2ClickHandler(View view) {
        try {
            AppLinks.openAppPage(
                    this,
                    "com.example.newyearframes");
        } catch (Exception e) {
        }
    }

    public void onDownloadApp3ClickHandler(View view) {
        try {
            AppLinks.openAppPage(
                    this,
                    "com.example.newyear_invitation_hd");
        } catch (Exception e) {
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        try {

            // Checked on every resume, so the banner is hidden whenever adsDisabled is set at that
            // point.
            if (MainActivity.adsDisabled) {
                adView = (AdView) findViewById(R.id.adView);
                adView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds a title-less, non-cancelable dialog from alert_dialog_header_icon, so only its two
     * buttons close it; action is passed on to DialogPositiveListener and also picks the height.
     */
    void showDialog(String titleStr, String messageStr, final int action) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_dialog_header_icon);
        dialog.setCancelable(false);

        TextView title = (TextView) dialog.findViewById(R.id.title);
        TextView message = (TextView) dialog.findViewById(R.id.message);


        Typeface tf = FontUtils.getTypeface(this);

        title.setTextSize(20);
        title.setTypeface(tf, Typeface.BOLD);

        title.setText(titleStr);

        message.setTypeface(tf);
        message.setText(messageStr);

        // A transparent window background lets the layout's own background show instead of the
        // default window frame.
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        dialog.findViewById(R.id.positive_button)
                .setOnClickListener(new DialogPositiveListener(this, dialog, action));

        dialog.findViewById(R.id.negative_button)
                .setOnClickListener(new DialogNegativeListener(this, dialog));


        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(dialog.getWindow().getAttributes());

        DeviceUtils deviceUtils = new DeviceUtils();

        int[] dimensions = deviceUtils.getScreenSize(StartActivity.this);

        // The width is dimensions[0] minus a fifth, using integer division: 1080 gives 1080 - 216
        // = 864.
        params.width = dimensions[0] - dimensions[0] / 5;

        // Actions 1 to 4 get dimensions[1] / 2.5, truncated (1920 gives 768); any other action
        // uses dimensions[0] minus a sixth (1080 gives 900).
        if (action == 1
                || action == 2
                || action == 3
                || action == 4) {
            params.height = (int) ((double) (dimensions[1]) / 2.5);
        } else {
            params.height = dimensions[0] - dimensions[0] / 6;
        }

        // The size is applied after show(), replacing the window attributes that were copied into
        // params above.
        dialog.show();
        dialog.getWindow().setAttributes(params);
    }

    /**
     * Finds the AdView by id, keeps it hidden and starts a load with a default request;
     * AdLoadedListener shows it only once an ad has loaded. When ads are off it only hides the
     * view, and errors such as a missing view are swallowed.
     */
    protected void showAd(int layoutId) {
        try {

            if (MainActivity.adsDisabled) {
                adView = (AdView) findViewById(layoutId);
                adView.setVisibility(View.GONE);
                return;
            }
            adView = (AdView) findViewById(layoutId);

            adView.setVisibility(View.GONE);

            adView.setAdListener(new AdLoadedListener(this));


            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);


        } catch (Exception e) {
        }
    }


    /**
     * A missing key defaults to false, so without a stored IS_PRO value the user counts as not
     * pro.
     */
    private void readProStatus(SharedPreferences sharedPreferences2) {
        try {
            MainActivity.adsDisabled = sharedPreferences2.getBoolean(
                    "IS_PRO", false);
        } catch (Exception ex) {
        }
    }
}
