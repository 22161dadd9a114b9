/*
 * Shows saved cards from ProjectDatabase in a grid, lets the user open one in MainActivity or
 * delete it after confirmation, and may show a Facebook interstitial when leaving with back.
 * onCreate lays out the views, starts LoadCardsTask to read the cards off the main thread and sets
 * up the ad; the task's onPostExecute binds the CardAdapter and its listeners. Deletion goes from
 * CardDeleteListener to showDeleteDialog, then DeleteConfirmListener, then DeleteCardTask, whose
 * onPostExecute updates the database and the cards list. Ad state sits in static fields here and
 * in MainActivity, so it carries across activity instances.
 */
package com.rallarel.imageLib.Activities;

import com.rallarel.R;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.InterstitialAd;
import com.rallarel.cards.adapters.CardAdapter;
import com.rallarel.core.database.ProjectDatabase;
import com.rallarel.core.database.ProjectInfo;
import com.rallarel.cards.models.PreviewHelper;
import com.rallarel.utils.DeviceUtils;

import java.util.ArrayList;

public class SavedCardsActivity extends AppCompatActivity implements
        View.OnClickListener {

    /**
     * Set to this in onCreate; the helper classes use it as the Context.
     */
    Activity activity;
    /**
     * Filled by LoadCardsTask and passed to the adapter; listeners index it by grid position and
     * DeleteCardTask removes from it.
     */
    ArrayList<PreviewHelper> cards;
    CardAdapter adapter;
    private ArrayList<ProjectInfo> cardItems = new ArrayList<ProjectInfo>();
    TextView noCardsText;
    GridView gridView;
    private LinearLayout backButton;
    private InterstitialAd interstitialAd;
    /**
     * Counts interstitial clicks across instances; SavedCardsAdListener turns ads off once it
     * reaches three.
     */
    static int adClicks = 0;
    /**
     * Set by SavedCardsAdListener when an ad has loaded and cleared just before the ad is shown,
     * so each loaded ad is shown at most once.
     */
    static boolean adReady;

    /**
     * Loads the cards on a worker thread while a wait dialog shows; binding happens in
     * onPostExecute because views may only be touched on the main thread.
     */
    private class LoadCardsTask extends AsyncTask<Void, Void, Void> {
        ProgressDialog progressDialog;

        @Override
        protected Void doInBackground(Void... voids) {
            cards = ProjectDatabase.getInstance(activity).loadCards(true);
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A failure to create the dialog is swallowed so loading still goes ahead, and
            // progressDialog then stays null.
            try {
                progressDialog = ProgressDialog.show(SavedCardsActivity.this, "", getString(R.string.pls_wait));
            } catch (Exception e) {
            }
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs before the dismiss, so the grid is filled even if dismissing fails.
            bindAdapter();
            try {
                // A null dialog from a failed show throws here and is caught, leaving nothing to
                // dismiss.
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Builds the adapter over cards and wires the delete, select and item-click listeners; the
     * empty-state text is shown when the adapter has no items.
     */
    private void bindAdapter() {
        adapter = new CardAdapter(activity, "", cards);
        adapter.setOnDeleteListener(new CardDeleteListener(this));
        adapter.setOnCardSelectListener(new CardSelectListener(this));
        gridView.setAdapter(adapter);
        // This activity only ever makes the text visible, here and in DeleteCardTask, and never
        // hides it again.
        if (adapter.getCount() == 0)
            noCardsText.setVisibility(View.VISIBLE);

        gridView.setOnItemClickListener(new SavedCardItemListener(this));
    }

    /**
     * Deletes one card by index: the background step only records the index, and the database work
     * and list removal run in onPostExecute on the main thread.
     */
    class DeleteCardTask extends AsyncTask<Integer, Void, Void> {
        ProgressDialog progressDialog;
        int cardIndex;

        @Override
        protected Void doInBackground(Integer... indexes) {
            // Only the first argument is used.
            cardIndex = indexes[0];
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(activity, "", getString(R.string.pls_wait));
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The card at cardIndex is first marked deleted by its number while it is still in the
            // list.
            ProjectDatabase.getInstance(getApplicationContext()).markDeleted(cards.get(cardIndex).getCardNumber());
            // remove shrinks cards and returns the removed card, whose number is then deleted;
            // later indexes shift down by one, so deleting index 1 of 3 moves the former index 2
            // to 1.
            ProjectDatabase.getInstance(SavedCardsActivity.this).deleteCard(cards.remove(cardIndex).getCardNumber());
            ProjectDatabase.getInstance(getApplicationContext()).close();
            if (adapter != null)
                adapter.notifyDataSetChanged();
            // Runs after the list has shrunk, so deleting the last card shows the empty text.
            if (adapter.getCount() == 0)
                noCardsText.setVisibility(View.VISIBLE);
            if (progressDialog.isShowing())
                progressDialog.dismiss();
        }
    }

    /**
     * Looks up the header, grid, empty text and back button, applies the app typeface to the
     * header and routes back-button clicks to onClick.
     */
    private void initViews() {
        TextView textView = findViewById(R.id.tvSavedCardsHeader);
        Typeface type = com.rallarel.utils.FontUtils.getTypeface(this);
        textView.setTypeface(type);
        backButton = findViewById(R.id.back_from_saved_card);
        gridView = findViewById(R.id.gv_saved_cards);
        noCardsText = findViewById(R.id.tvNoSavedCard);
        backButton.setOnClickListener(this);
    }

    /**
     * Builds an untitled custom alert asking to confirm deleting the card at position; confirm
     * goes to DeleteConfirmListener and cancel to DialogCancelListener.
     */
    void showDeleteDialog(final int position) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_alert);
        final TextView tv_title = dialog.findViewById(R.id.dialog_alert);
        TextView tv_msg = dialog.findViewById(R.id.alert_message);

        // Both the title and the message get the app typeface.
        int[] ids = new int[]{
                R.id.dialog_alert,
                R.id.alert_message
        };

        Typeface font = com.rallarel.utils.FontUtils.getTypeface(activity);

        for (int i : ids) {
            TextView textView = dialog.findViewById(i);
            textView.setTypeface(font);
        }

        tv_title.setText(activity.getResources().getString(R.string.alert));

        tv_msg.setText(activity.getString(R.string.delete_msg));

        LinearLayout cancelButton = dialog.findViewById(R.id.alert_negative);
        LinearLayout okButton = dialog.findViewById(R.id.alert_positive);
        okButton.setOnClickListener(new DeleteConfirmListener(this, dialog, position));
        cancelButton.setOnClickListener(new DialogCancelListener(this, dialog));

        // Starts from the window's current attributes so that only the width and height change.
        WindowManager.LayoutParams lWindowParams = new WindowManager.LayoutParams();
        lWindowParams.copyFrom(dialog.getWindow().getAttributes());

        DeviceUtils utils = new DeviceUtils();
        int[] size = utils.getScreenSize(activity);

        // Width is size[0] minus a quarter of it and height is size[1] divided by three; for
        // example 1080 and 1920 give 810 and 640.
        lWindowParams.width = size[0] - size[0] / 4;
        lWindowParams.height = size[1] / 3;

        // The semi-transparent background and the computed size are applied after show.
        dialog.show();
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(getResources().getColor(R.color.white_semi_transparent_color)));
        dialog.getWindow().setAttributes(lWindowParams);
    }

    /**
     * Shows the interstitial only when ads are not disabled, fewer than 20 have been shown, ads
     * are allowed and one has loaded; otherwise it starts a load if none is ready. Any exception
     * is swallowed.
     */
    public void showInterstitialAd() {
        boolean admobInterstitalMode;
        try {
            admobInterstitalMode = MainActivity.adsDisabled;
            if (admobInterstitalMode)
                return;
        } catch (Exception ex) {
            if (MainActivity.debugMode) ex.printStackTrace();
            return;
        }
        try {
            if (MainActivity.adShowCount < 20) {
                if (MainActivity.adsAllowed) {
                    // An ad loaded here can only be shown on a later call, after onAdLoaded has
                    // set adReady.
                    if (!adReady)
                        interstitialAd.loadAd();
                }
                if (MainActivity.adsAllowed) {
                    if (adReady) {
                        // Cleared before show so the same ad is not shown twice.
                        adReady = false;
                        interstitialAd.show();
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onBackPressed() {
        // Called before super.onBackPressed, so an ad that is ready shows as the activity closes.
        showInterstitialAd();
        super.onBackPressed();
        overridePendingTransition(R.anim.fadein, R.anim.zoomout_activity);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_from_saved_card) {
            finish();
            overridePendingTransition(R.anim.fadein, R.anim.zoomout_activity);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.saved_cards);
        activity = this;
        initViews();
        new LoadCardsTask().execute();
        // The show_facebook_ad string resource decides adsAllowed, compared without regard to
        // case; any value other than yes turns ads off, replacing a value set elsewhere.
        String check = getResources().getString(R.string.show_facebook_ad);
        if (check.equalsIgnoreCase("yes"))
            MainActivity.adsAllowed = true;
        else
            MainActivity.adsAllowed = false;
        // interstitialAd is created only on this path; otherwise it stays null.
        if (!MainActivity.adsDisabled && MainActivity.adsAllowed) {
            String facebook_interstitial = getResources().getString(R.string.facebook_app_unit);
            interstitialAd = new InterstitialAd(this, facebook_interstitial);
            interstitialAd.setAdListener(new SavedCardsAdListener(this));
            // load the interstitial ad
            interstitialAd.loadAd();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the grid on return once LoadCardsTask has bound an adapter.
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }
}
