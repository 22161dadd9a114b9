/*
 * Activity showing one saved picture, with share and set-wallpaper actions. It reads an index into
 * CreationsFragment.filePaths and an orientation from its intent, locks the orientation, and loads
 * the file at that index through Glide into a ShareImageTarget. The toolbar share item sends the
 * file as a FileProvider URI through a chooser. The wallpaper item opens a confirmation dialog
 * whose buttons use WallpaperClickListener and DismissClickListener. The index only means
 * something while the static filePaths still matches the list it came from.
 */
package com.rallarel.imageLib.creations;

import com.rallarel.R;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.FileProvider;
import android.support.v7.app.ActionBar;

import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.rallarel.imageLib.Activities.MainActivity;
import com.rallarel.utils.BitmapUtils;
import com.rallarel.utils.DeviceUtils;
import com.rallarel.utils.FontUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShareDeleteImageActivity extends android.support.v7.app.AppCompatActivity {
    /**
     * Used by the toolbar share only when the index has no path; BitmapUtils.getImageUri turns it
     * into a URI.
     */
    Bitmap image;
    Point previewSize;
    ImageView previewImage;
    Button shareButton;
    DisplayMetrics displayMetrics;
    int screenWidth;
    int screenHeight;
    /**
     * Index into CreationsFragment.filePaths from the "position" extra; it stays 0 when the extras
     * are missing.
     */
    int position;
    private SharedPreferences.Editor prefsEditor;

    private Toolbar toolbar;
    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle("Share Creation");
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
    public void setSupportActionBar(Toolbar toolbar) {
        getDelegate().setSupportActionBar(toolbar);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up only finishes, going back to the caller.
        finish();
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
    @Override
    public ActionBar getSupportActionBar() {
        return getDelegate().getSupportActionBar();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing extras throw here and are ignored: position stays 0 and no orientation is
        // requested.
        try {
            position = getIntent().getExtras().getInt("position");
            if (getIntent().getExtras().getInt("ORIENTATION",
                    Configuration.ORIENTATION_PORTRAIT) == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } catch (Exception e) {

        }
        setContentView(R.layout.activity_share_delete_image);
        prefsEditor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        initToolbar();
        shareButton = (Button) findViewById(R.id.share_button);
        Context context = getApplicationContext();
        displayMetrics = context.getResources().getDisplayMetrics();

        // screen size
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        // Preview size relative to the screen
        previewSize = new Point();
        // For example, a 1080 by 1920 screen gives a 900 by 1600 preview.
        previewSize.set((int) ((double) screenWidth / 1.2),
                (int) ((double) screenHeight / 1.2));

        List<String> filePaths = new ArrayList<String>();
        Collections.reverse(filePaths);
        // The image is loaded only when the index is within the current list; otherwise nothing is
        // requested.
        if (position < CreationsFragment.filePaths.size()) {

            // Center-cropped, with the app icon as placeholder and error image, cached on disk in
            // every form but skipping the memory cache, with no animation and high priority.
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.drawable.app_icon)
                    .error(R.drawable.app_icon)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .skipMemoryCache(true)
                    .priority(Priority.HIGH);
            RequestBuilder<Bitmap> requestBuilder = Glide.with(this).asBitmap();
            requestBuilder.load(CreationsFragment.filePaths.get(position));
            requestBuilder.apply(options);
            // The decoded bitmap is delivered to a ShareImageTarget that holds this activity.
            requestBuilder.into(new ShareImageTarget(this));

        }
        // The share button has its own ShareClickListener, separate from the toolbar share item
        // below.
        shareButton.setOnClickListener(new ShareClickListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.share_delete_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        // Share prefers the file path and falls back to the bitmap; a null URI shows a toast
        // instead.
        if (id == R.id.ic_share) {
            try {
                Uri uri = null;
                String path = null;
                    // An out-of-range position gives no path, and the bitmap is tried instead.
                    path = position < CreationsFragment.filePaths.size() ? CreationsFragment.filePaths.get(position) : null;
                    if(path!=null){
                        // A content:// URI of the app's FileProvider, which receiving apps can open.
                        uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new java.io.File(path));
                    }else{
                        // Reached when the position has no path in filePaths.
                        uri = BitmapUtils.getImageUri(this, image);
                    }

                if (uri != null) {
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    share.setType("image/png");
                    share.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
                    // The text extra joins share strings, the app name and a store page address
                    // built from the package name.
                    share.putExtra(android.content.Intent.EXTRA_TEXT, getResources().getString(R.string.share_text) + " " + getResources().getString(R.string.app_name)
                            + ". " + getResources().getString(R.string.share_text1) + "https://play.google.com/store/apps/details?id=" + getPackageName());
                    share.putExtra(Intent.EXTRA_STREAM, uri);
                    startActivity(Intent.createChooser(share, "Send Image via"));
                } else {
                    Toast.makeText(
                            getApplicationContext(),
                            "Looks like some issue here!, Please check write permission and try again",
                            Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {

            }
            return true;
        } else if (id == R.id.set_wallpaper) {
            try {
                // The flag goes to WallpaperClickListener and also picks the dialog height.
                showConfirmDialog("Sure to set Current Card as Wallpaper?", 1);
            } catch (Exception e) {
                if (MainActivity.debugMode)
                    e.printStackTrace();
            }
        }
        // The wallpaper item also falls through here, and the default handling's result is
        // returned.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a non-cancelable, title-less alert showing msg, with the app font on title and
     * message. The positive button runs WallpaperClickListener with flag and the negative button
     * dismisses it. The width is four fifths of the screen, and the height depends on flag.
     */
    void showConfirmDialog(String msg, int flag) {
        final Dialog confirmDialog = new Dialog(this);
        confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        confirmDialog.setContentView(R.layout.alert_dialog_header_icon);
        confirmDialog.setCancelable(false);
        TextView title = (TextView) confirmDialog.findViewById(R.id.title);
        TextView message = (TextView) confirmDialog
                .findViewById(R.id.message);

        Typeface tf = FontUtils.getTypeface(this);
        title.setTextSize(20);
        title.setTypeface(tf, Typeface.BOLD);
        title.setText(getResources().getString(R.string.alert));

        message.setTypeface(tf);
        message.setText(msg);

        confirmDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        confirmDialog.findViewById(R.id.positive_button).setOnClickListener(
                new WallpaperClickListener(this, confirmDialog, flag));
        confirmDialog.findViewById(R.id.negative_button).setOnClickListener(
                new DismissClickListener(this, confirmDialog));

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(confirmDialog.getWindow().getAttributes());

        // The array is used with the screen width at index 0 and the height at index 1.
        int[] deviceSize = new DeviceUtils().getScreenSize(this);

        // A 1080-pixel-wide screen gives dWidth 216 and a dialog width of 864.
        int dWidth = deviceSize[0] / (5);

        lp.width = deviceSize[0] - dWidth;
        // Flags 1 to 4 take the height divided by 2.5, so 1920 gives 768. Any other flag takes
        // five sixths of the width, so 1080 - 180 = 900.
        if (flag == 1 || flag == 2 || flag == 3 || flag == 4)
            lp.height = (int) ((double) deviceSize[1] / 2.5);
        else
            lp.height = deviceSize[0] - (deviceSize[0] / (6));

        confirmDialog.show();
        // The size is applied after show(), replacing the window attributes copied above.
        confirmDialog.getWindow().setAttributes(lp);
    }
}
