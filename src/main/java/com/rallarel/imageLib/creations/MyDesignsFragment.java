/*
 * Lists the user's saved designs in a two- or three-column grid and supports opening,
 * multi-selecting and deleting them. LoadDesignsTask reads the designs from ProjectDatabase off
 * the main thread. It then builds a DesignsAdapter over the fragment's designs list, or shows a
 * message when there are none. A tap opens the design in MainActivity, and a long tap starts a
 * support action mode whose callback tracks selection through the adapter. Deleting goes through a
 * confirmation dialog whose listener calls deleteDesign for each selected position, reloads the
 * list and finishes the action mode.
 */
package com.rallarel.imageLib.creations;

import com.rallarel.R;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import android.view.animation.Animation;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import android.support.v7.view.ActionMode;
import com.bumptech.glide.Glide;

import com.rallarel.core.database.ProjectDatabase;
import com.rallarel.core.database.ProjectInfo;
import com.rallarel.imageLib.Activities.MainActivity;
import com.rallarel.sticker_text_control.view.BitmapUtils;
import com.rallarel.utils.AnimationUtils2;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class MyDesignsFragment extends Fragment implements DesignsAdapter.DesignViewHolder.DesignClickListener{

    private DesignsAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Set in onAttach and cleared in onDetach. Most methods here use it directly, so they expect
     * the fragment to be attached.
     */
    private Activity activity;
    ProgressBar progressBar;
    RelativeLayout messageLayout;
    TextView messageText;
    private Animation showAnimation, hideAnimation;
    Typeface typeface;
    /**
     * Stays MY_DESIGN_KEY unless arguments exist. With arguments, it takes their CATEGORY_NAME_KEY
     * value, which is null when that key is absent.
     */
    String category = "MY_DESIGN_KEY";
    private ActionMode actionMode;
    /**
     * Number of positions copied when an action item was last clicked; it chooses the wording of
     * the delete prompt.
     */
    private int  selectedCount;
    /**
     * Replaced in onCreateView by half the usable screen width and passed to the adapter as its
     * thumbSize.
     */
    int columnWidth = 50;
    GridLayoutManager layoutManager;
    MyDesignsFragment.LoadDesignsTask loadTask = null;
    /**
     * Replaced by a new list on each LoadDesignsTask run and shared by reference with the adapter
     * built afterwards. Clicked and selected positions index into it.
     */
    private ArrayList<ProjectInfo> designs = new ArrayList<ProjectInfo>();
    /**
     * Created in onCreate, so one callback object serves every action mode this fragment starts.
     */
    private SelectionActionModeCallback actionModeCallback = null;

    public MyDesignsFragment() {
        // Required empty public constructor
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity){
            this.activity =(Activity) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionModeCallback = new SelectionActionModeCallback(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_my_designs, container, false);
        if (getArguments() != null){
            category = getArguments().getString("CATEGORY_NAME_KEY");
        }
        DisplayMetrics metrics  = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Usable width is the screen width minus 10dp. For example, a 1080px screen where 10dp is
        // 30px gives 1050, so each column is 525px.
        float screenWidth = metrics.widthPixels - BitmapUtils.dpToPx(activity,10);
        columnWidth = (int)screenWidth/2;
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.GONE);
        messageLayout = (RelativeLayout)view.findViewById(R.id.message_rl);
        messageText = (TextView)view.findViewById(R.id.message_txt);
        showAnimation = AnimationUtils2.getShowAnimation(activity);
        hideAnimation = AnimationUtils2.getHideAnimation(activity);
        recyclerView  = (RecyclerView)view.findViewById(R.id.recyclerView);
        // Three columns in landscape and two in portrait. The manager is attached to the list only
        // after designs have loaded.
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutManager = new GridLayoutManager(activity.getApplicationContext(), 3);
        }
        else
        {
            layoutManager = new GridLayoutManager(activity.getApplicationContext(), 2);

        }
        // Loading starts each time the view is created.
        loadTask = new LoadDesignsTask();
        loadTask.execute("");
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener( new BackKeyListener(this));
        return view;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            Glide.get(activity).clearMemory();
            // Only a task still in its background step is cancelled; a finished task is left
            // alone.
            if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
                loadTask.cancel(true);
            }

            // Drops view and adapter references. Errors are printed and ignored, so the remaining
            // cleanup steps are skipped but destruction still completes.
            adapter = null;
            designs.clear();
            progressBar = null;
            messageText = null;
            typeface = null;
            showAnimation = null;
            hideAnimation = null;
            messageLayout = null;
        } catch (OutOfMemoryError e){
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        adapter = null;
    }



    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    @Override
    public void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);

    }

    /**
     * Toggles one position, then reacts to the new count. At zero it finishes the action mode,
     * which clears selection in onDestroyActionMode. Otherwise it sets a singular or plural title
     * and invalidates the mode.
     */
    private void updateSelection(int position) {
        adapter.toggleSelection(position);
        int selectedCount = adapter.getSelectedCount();
        if (selectedCount == 0) {
            actionMode.finish();
        } else {
            if (selectedCount == 1){
                actionMode.setTitle(String.valueOf(selectedCount) + " item selected");
            } else {
                actionMode.setTitle(String.valueOf(selectedCount) + " items selected");
            }

            actionMode.invalidate();
        }

    }

    @Override
    public boolean onItemLongClick(int position) {
        // The view type is always 0, so every long tap enters or extends selection. Returning true
        // consumes the long tap, so no ordinary tap is reported for it.
        if( adapter.getItemViewType(position) == 0){
            if (actionMode == null) {
                // The action mode is started once and reused until it is destroyed. The host
                // activity must be a MyCreationsActivity for this cast to succeed.
                actionMode =  ((MyCreationsActivity) activity).startSupportActionMode(actionModeCallback);
            }
            updateSelection(position);
        }
        return true;
    }



    public class LoadDesignsTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            try {
                // The old list is emptied and then replaced by the database result. A
                // NullPointerException is ignored, so onPostExecute runs with whatever list
                // designs holds at that point.
                designs.clear();
                ProjectDatabase dbAdapter = ProjectDatabase.getInstance(activity);
                designs = dbAdapter.getDesigns("USER");

                dbAdapter.close();
            }catch (NullPointerException e){

            }
            return "yes";
        }

        @Override
        protected void onPreExecute() {
            if (progressBar != null){
                progressBar.setVisibility(View.VISIBLE);
            }

        }

        @Override
        protected void onPostExecute(String result) {
            if (progressBar != null){
                progressBar.setVisibility(View.GONE);
            }
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            try {
                // The adapter and layout manager are set only when designs exist. With an empty
                // result the list keeps whatever adapter it had, if any.
                if (designs.size() != 0) {
                    adapter = new DesignsAdapter(activity, MyDesignsFragment.this, MyDesignsFragment.this, designs, category, columnWidth, screenWidth);
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setAdapter(adapter);
                    recyclerView.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetChanged();

                }
            }catch (Exception e){

            }
            // The empty message and its animations apply only to the MY_DESIGN_KEY category.
            if (!category.equals("MY_DESIGN_KEY")){

                return;
            }

            // An empty list shows the no-designs message with the show animation.
            if (designs.size() == 0){

                messageText.setText(activity.getResources().getString(R.string.no_designs_saved));
                messageLayout.setVisibility(View.VISIBLE);
                messageLayout.startAnimation(showAnimation);

            }
            else if (designs.size() > 4) {
                // The message is hidden only when more than four designs exist; with one to four
                // it keeps its current state.
                if (messageLayout.getVisibility() == View.VISIBLE) {

                    messageLayout.startAnimation(hideAnimation);
                    messageLayout.setVisibility(View.GONE);
                }
            }

        }

    }

    /**
     * Deletes the design at position from the database and, on success, its image file, then
     * refreshes the adapter. The list itself is not changed, so several positions deleted in turn
     * stay aligned, and the caller must reload afterwards. Any exception is swallowed without a
     * toast.
     */
    public void deleteDesign(int position){
        try {
            if (designs.size() >= position) {

                ProjectInfo design = designs.get(position);
                if (design != null) {
                    ProjectDatabase dbAdapter = ProjectDatabase.getInstance(activity);

                    boolean isDeleted = dbAdapter.deleteDesign(design.getId());
                    dbAdapter.close();
                    if (isDeleted) {
                        Toast.makeText(activity, activity.getResources().getString(R.string.deleted), Toast.LENGTH_SHORT).show();
                        // The file to remove is the design's image path parsed as a Uri.
                        deleteDesignFile(Uri.parse(design.getImagePath()));
                        adapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(activity, activity.getResources().getString(R.string.del_error_message), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }catch (Exception e){

        }
    }

    /**
     * Tries up to three deletions, stopping once the file is gone: a plain delete, a delete
     * through the canonical path, then Context.deleteFile by name, which looks only in the app's
     * private files directory. result holds the outcome of the last attempt. A media-scanner
     * broadcast for the path follows.
     */
    private boolean deleteDesignFile(Uri file) {
        boolean result = false;
        try {

            File f = new File(file.getPath());
            result = f.delete();
            if (f.exists()) {
                try {
                    result = f.getCanonicalFile().delete();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (f.exists()) {
                    result = activity.getApplicationContext().deleteFile(f.getName());
                }
            }
            activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(f)));
        } catch (Exception e) {
            // On any exception a generic error toast is shown, and result keeps whatever value it
            // had when the exception was thrown.
            Toast.makeText(activity, activity.getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
        }
        return result;
    }
    @Override
    public void onItemClick(int position) {

        if (actionMode == null) {
            // With no action mode, a tap opens the design in MainActivity. It passes the database
            // id, orientation and category, with LOAD_USER_DESIGN_KEY set to true.
            long id = designs.get(position).getId();
            int orientation = designs.get(position).getOrientation();
            Intent intent = new Intent(activity, MainActivity.class);
            intent.putExtra("DESIGN_ID_KEY", id);
            intent.putExtra("LOAD_USER_DESIGN_KEY",true);
            intent.putExtra("ORIENTATION", orientation);
            intent.putExtra("DESIGN_TYPE_KEY", category);
            activity.startActivity(intent);
        }else{
            // In selection mode, a tap toggles the position instead of opening it.
            if( adapter.getItemViewType(position) == 0){
                updateSelection(position);
            }
        }
    }

    /**
     * Drives the contextual toolbar for selection. It hides the activity's action bar while active
     * and opens the delete confirmation. On exit it clears the selection and shows the bar again.
     */
    class SelectionActionModeCallback implements ActionMode.Callback{
        MyDesignsFragment fragment;
        private SelectionActionModeCallback(MyDesignsFragment fragment){
            this.fragment = fragment;
        }
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.setSubtitle("Select design");
            // updateSelection overwrites this title right away, since onItemLongClick calls it
            // after starting the mode.
            mode.setTitle("1 design selected");
            try {
                ((MyCreationsActivity)fragment.activity).setActionBarShown(false);
            }catch (Exception e){
                e.printStackTrace();
            }

            mode.getMenuInflater().inflate(R.menu.my_designs_toolbar_options, menu);

            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false reports the menu as unchanged, so the invalidate call in
            // updateSelection leaves the menu items as they are.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            int id = item.getItemId();
            // Copies the selected positions, in ascending order, into a new list, so the delete
            // listener keeps its own snapshot after the selection is cleared.
            ArrayList selectedItems = new ArrayList();
            for (int i=0; i<fragment.adapter.getSelectedItems().size(); i++){
                selectedItems.add(fragment.adapter.getSelectedItems().get(i));
            }
            fragment.selectedCount = selectedItems.size();if (id == R.id.delete_pic) {

                final Dialog dialog = new Dialog(activity);
                dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.alert_dialog_delete);
                // Not cancelable, so the dialog closes only through its two buttons.
                dialog.setCancelable(false);
                TextView messageView = (TextView)dialog.findViewById(R.id.message);
                if (fragment.selectedCount != 1) {
                    messageView.setText(Html.fromHtml("<font color='#000000'>"+"Sure you want to delete "+"</font></font><font color='#000000'>"+ fragment.selectedCount +"<font color='#000000'> designs? </font>"));
                } else {
                    messageView.setText(Html.fromHtml("<font color='#000000'>" + "Sure you want to delete this design?" + "</font>"));
                }
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.findViewById(R.id.positive_button).setOnClickListener(new DesignDeleteConfirmListener(this, dialog,selectedItems, mode));
                dialog.findViewById(R.id.negative_button).setOnClickListener(new DesignCancelDialogListener(this,dialog));


                dialog.show();

                return true;
            }
            // Every menu item is reported as handled, including items other than delete.
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Clearing the selection redraws the formerly selected cells without borders. Nulling
            // actionMode lets the next long tap start a new mode.
            fragment.adapter.clearSelection();
            ((MyCreationsActivity)fragment.activity).setActionBarShown(true);
            fragment.actionMode = null;
        }

    }
}
