/*
 * Fragment showing saved picture files as a grid, where the user can open one or long-press to
 * select several for sharing or deletion. onCreate scans a folder named after the app under the
 * public Pictures directory into the static filePaths list, newest first. refreshSelection then
 * copies that list into positions and paths, and onCreateView builds the CreationsAdapter from
 * them. Clicks come back through CreationClickListener: outside action mode a click opens
 * ShareDeleteImageActivity with the item's index, and inside action mode it toggles the item's
 * selection. ActionModeCallback runs the toolbar actions and, when the mode ends, clears the
 * selection and resets actionMode.
 */
package com.rallarel.imageLib.creations;

import com.rallarel.R;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.rallarel.imageLib.Activities.MainActivity;
import com.rallarel.sticker_text_control.view.BitmapUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CreationsFragment extends Fragment implements
        CreationsAdapter.CreationViewHolder.CreationClickListener {

    private RecyclerView recyclerView;

    /**
     * Index list parallel to paths; after refreshSelection entry i holds i, so positions.get(p)
     * maps an adapter position to an index into filePaths.
     */
    List<Integer> positions = new ArrayList<Integer>();
    List<String> paths = new ArrayList<String>();

    /**
     * Width in pixels of one grid cell; onCreateView replaces this default with a value derived
     * from the screen width.
     */
    int imageSize = 50;

    SharedPreferences preferences;

    private android.support.v7.view.ActionMode actionMode;
    private ActionModeCallback actionModeCallback = null;

    /**
     * Static, so ShareDeleteImageActivity can look a path up by the index it receives; all
     * instances share it, and each loadFiles call rebuilds it.
     */
    static File[] files;
    static ArrayList<String> filePaths = new ArrayList<String>();
    /**
     * Size of the selection at the last action-menu click; it picks the singular or plural delete
     * message.
     */
    private int selectedCount;
    ArrayList<Uri> shareUris = new ArrayList<Uri>();
    Activity activity;
    TextView helpMessage;
    CreationsAdapter adapter;
    GridLayoutManager layoutManager;

    @SuppressLint("NewApi")
    private String getAppName() {
        try {
            int stringId = activity.getApplicationInfo().labelRes;
            return activity.getString(stringId);
        } catch (Exception e) {
            if (MainActivity.debugMode)
                e.printStackTrace();
        }
        return null;
    }

    /**
     * Flips one item in the adapter and retitles the mode from the new count, for example two
     * selected minus one gives "1 item selected". At zero the mode is finished, which runs
     * onDestroyActionMode, and the method returns before the title is touched. Callers must have a
     * running actionMode.
     */
    private void toggleSelection(int position) {
        adapter.toggleSelection(position);
        int count = adapter.getSelectedCount();

        if (count == 0) {
            actionMode.finish();
            return;
        } else if (count == 1) {
            actionMode.setTitle(String.valueOf(count) + " item selected");
        } else {
            actionMode.setTitle(String.valueOf(count) + " items selected");
        }
        // invalidate calls onPrepareActionMode, which returns false, so the menu stays as created.
        actionMode.invalidate();
    }

    /**
     * Rebuilds positions and paths from filePaths in the same order; with three files, positions
     * becomes [0, 1, 2] and paths holds the three paths. It must run after loadFiles to pick up a
     * new scan.
     */
    final void refreshSelection() {
        positions.clear();
        paths.clear();
        for (int i = 0; i < filePaths.size(); i++) {
            positions.add(i, i);
            paths.add(filePaths.get(i));
        }
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        if (activity instanceof Activity) {
            this.activity = (Activity) activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        actionModeCallback = new ActionModeCallback(this);

        loadFiles();

        refreshSelection();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_creations,
                container, false);

        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Two cells across: with a 1080-pixel-wide screen and BitmapUtils.dpToPx returning 30,
        // each cell is (1080 - 30) / 2 = 525 pixels.
        imageSize = (int) (metrics.widthPixels - BitmapUtils.dpToPx(activity, 10)) / 2;

        helpMessage = (TextView) view.findViewById(R.id.help_message);

        preferences = activity.getSharedPreferences("RALLAREL_PREFERENCES",
                Context.MODE_PRIVATE);
        recyclerView = (RecyclerView) view
                .findViewById(R.id.recyclerView);

        // The grid is built only when the scan found files; otherwise adapter stays unset and only
        // the help text is shown.
        if (filePaths.size() != 0) {
            setHelpVisibility(View.INVISIBLE);

            // The adapter's last argument is true only for a non-null NetworkInfo that is
            // connected or connecting.
            ConnectivityManager connMgr = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            recyclerView.setHasFixedSize(true);
            recyclerView.setVisibility(View.VISIBLE);

            // Three columns in landscape, two otherwise.
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                layoutManager = new GridLayoutManager(activity.getApplicationContext(), 3);
            else {
                layoutManager = new GridLayoutManager(activity.getApplicationContext(), 2);
            }
            adapter = new CreationsAdapter(activity, this,
                    this, (List) positions, (List) paths, imageSize,
                    getResources().getDisplayMetrics().widthPixels,(networkInfo != null && networkInfo.isConnectedOrConnecting())?true:false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            recyclerView.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();

        } else {
            ((MyCreationsActivity) activity).setToolbarTitle("My Creations");
            setHelpVisibility(View.VISIBLE);
        }
        // paths mirrors filePaths after onCreate, so this chooses between the empty-folder text
        // and the usage hint.
        if (paths.size() <= 0)
            helpMessage.setText(activity.getResources().getString(
                    R.string.no_creations));
        else
            helpMessage.setText(activity.getResources().getString(
                    R.string.design_options_instruction));

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    /**
     * Lists the pictures folder, sorts it newest first with FileDateComparator and keeps each
     * absolute path that contains "pic_". A missing folder or a null listing leaves filePaths
     * empty.
     */
    public void loadFiles() {
        // Removing every element of the list from itself clears it before the new scan.
        filePaths.removeAll(filePaths);
        File picturesFolder = new File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "" + getAppName());
        if (picturesFolder.isDirectory()) {
            files = picturesFolder.listFiles();
            if (files != null) {
                Arrays.sort(files, new FileDateComparator(this));
                for (File file : files) {
                    if (file.getAbsolutePath().contains("pic_"))
                        filePaths.add(file.getAbsolutePath());
                }

            }
        }
    }

    @Override
    public boolean onItemLongClick(int position) {
        // Only view type 0 (image items) can be selected. The first long-press starts the action
        // mode, and each long-press toggles its item. The method always returns true, so the
        // long-press is consumed.
        if (adapter.getItemViewType(position) == 0) {
            if (actionMode == null) {
                actionMode = ((MyCreationsActivity) activity)
                        .startSupportActionMode(actionModeCallback);
            }
            toggleSelection(position);
        }
        return true;
    }

    public void setHelpVisibility(int visibility) {
        if (helpMessage != null)
            helpMessage.setVisibility(visibility);
    }

    @Override
    public void onItemClick(int position) {
        if (actionMode == null) {
            // view type 1 is a header, 0 an image item
            if (adapter.getItemViewType(position) != 1 && adapter.getItemViewType(position) == 0) {
                Intent intentShareDelete = new Intent(
                        activity.getApplicationContext(),
                        ShareDeleteImageActivity.class);
                // positions maps the adapter position to the filePaths index that
                // ShareDeleteImageActivity reads back.
                intentShareDelete.putExtra("position", positions.get(position).intValue());
                try {
                    // If the activity is not a MyCreationsActivity, the cast throws and landscape
                    // is passed instead.
                    intentShareDelete.putExtra("ORIENTATION",
                            ((MyCreationsActivity) activity).getOrientation());
                } catch (Exception e) {
                    intentShareDelete.putExtra("ORIENTATION",
                            Configuration.ORIENTATION_LANDSCAPE);
                }

                startActivity(intentShareDelete);
            }

        } else {
            if (adapter.getItemViewType(position) == 0) {
                toggleSelection(position);
            }
        }
    }

    /**
     * Contextual toolbar callback: hides the regular action bar while the mode is active and runs
     * delete or share over the selected items.
     */
    class ActionModeCallback implements android.support.v7.view.ActionMode.Callback {
          CreationsFragment fragment;

         private ActionModeCallback(CreationsFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public boolean onCreateActionMode(android.support.v7.view.ActionMode mode, Menu menu) {
            mode.setSubtitle("Select Pics");
            // Starts at one because the mode is only started from a long-press, which then selects
            // an item; toggleSelection overwrites the title with the real count.
            mode.setTitle("1 Pic selected");
            try {
                ((MyCreationsActivity) fragment.activity).setActionBarShown(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mode.getMenuInflater().inflate(R.menu.my_creations_toolbar_options, menu);

            return true;
        }

        @Override
        public boolean onPrepareActionMode(android.support.v7.view.ActionMode mode, Menu menu) {

            // Returning false reports that the menu was not changed.
            return false;
        }

        @Override
        public boolean onActionItemClicked(final android.support.v7.view.ActionMode mode, MenuItem menuItem) {

            int actionId = menuItem.getItemId();
            // Each selected adapter position is turned into its path through adapter.getItem, in
            // getSelectedItems order.
            final ArrayList<String> selectedPaths = new ArrayList<String>();

            for (int i = 0; i < this.fragment.adapter.getSelectedItems().size(); i++) {
                selectedPaths.add((String) this.fragment.adapter.getItem(this.fragment.adapter
                        .getSelectedItems().get(i).intValue()));

            }
            this.fragment.selectedCount = selectedPaths.size();
            if (actionId == R.id.delete_pic) {
                // The dialog is not cancelable, so only its buttons close it: the positive button
                // deletes through DeleteConfirmListener and the negative button dismisses it.
                final Dialog dialog = new Dialog(CreationsFragment.this.activity);
                // FEATURE_NO_TITLE has to be requested before
                // setContentView.
                dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.alert_dialog_delete);
                dialog.setCancelable(false);
                TextView tvDescription = (TextView) dialog
                        .findViewById(R.id.message);

                // Three selected gives the plural text with the number 3; exactly one gives the
                // single-creation text.
                if (this.fragment.selectedCount != 1) {
                    tvDescription.setText(Html
                            .fromHtml("<font color='#000000'>Sure you want to delete </font></font><font color='#000000'>"
                                    + this.fragment.selectedCount
                                    + "<font color='#000000'> creations? </font>"));
                } else {
                    tvDescription.setText(Html
                            .fromHtml("<font color='#000000'>Sure you want to delete this creation?</font>"));
                }

                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.findViewById(R.id.positive_button)
                        .setOnClickListener(
                                new DeleteConfirmListener(
                                        this, dialog, selectedPaths, mode));
                dialog.findViewById(R.id.negative_button)
                        .setOnClickListener(
                                new CancelDialogListener(
                                        this, dialog));
                dialog.show();

            } else if (actionId == R.id.share_pic_rl) {
                // URIs from the previous share are cleared before refilling.
                this.fragment.shareUris.removeAll(this.fragment.shareUris);
                for (int i = 0; i < selectedPaths.size(); i++) {
                    // Each file is wrapped as a content URI under the authority made of the
                    // package name plus ".fileprovider", so receiving apps can read it.
                    Uri uri = FileProvider.getUriForFile(CreationsFragment.this.activity,
                            CreationsFragment.this.activity.getPackageName() + ".fileprovider",
                            new File(selectedPaths.get(i)));

                    this.fragment.shareUris.add(uri);
                }
                Intent shareIntent = new Intent();
                // SEND_MULTIPLE with a list under EXTRA_STREAM sends all selected images in one
                // intent.
                shareIntent.setAction("android.intent.action.SEND_MULTIPLE");
                shareIntent.putParcelableArrayListExtra("android.intent.extra.STREAM",
                        this.fragment.shareUris);
                shareIntent.setType("image/*");
                this.fragment.startActivity(Intent.createChooser(shareIntent, "Share images to..."));
                // The mode is finished right after the chooser is started, which clears the
                // selection.
                mode.finish();
            }
            return true;
        }

        @Override
        public void onDestroyActionMode(android.support.v7.view.ActionMode mode) {
            // Runs however the mode ends; resetting actionMode lets the next long-press start a
            // new mode.
            this.fragment.adapter.clearSelection();
            ((MyCreationsActivity) this.fragment.activity).setActionBarShown(true);
            this.fragment.actionMode = null;

        }
    }
}
