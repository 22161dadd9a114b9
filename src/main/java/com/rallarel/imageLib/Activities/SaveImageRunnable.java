/*
 * Saves the edited card, records it as a project, and then dismisses the given progress dialog.
 * run reads and writes several MainActivity fields: it may set imagePath, writes the bitmap
 * through saveBitmap, stores a thumbnail, and fills imageSaver.info with a ProjectInfo before
 * calling saveProjectToDatabase. The database is closed on each path, and the dialog is dismissed
 * whether or not saving succeeded.
 */
package com.rallarel.imageLib.Activities;

import android.app.ProgressDialog;
import android.graphics.Bitmap;

import com.rallarel.core.database.ProjectDatabase;
import com.rallarel.core.database.ProjectInfo;
import com.rallarel.utils.BitmapUtils;

import java.util.Calendar;

class SaveImageRunnable implements Runnable
{
    final MainActivity activity;
    final Bitmap bitmap;
    final ProgressDialog dialog;

    SaveImageRunnable (MainActivity mainActivity, Bitmap sourceBitmap, ProgressDialog progressDialog)
    {
        activity = mainActivity;
        bitmap = sourceBitmap;
        dialog = progressDialog;
    }

    // Saves the image and its thumbnail, then records the project in the database.
    public void run()
    {
        ProjectDatabase database = null;

        try
        {
            // An empty previousText causes the working bitmap to be saved first, so imagePath is
            // set before the project is recorded.
            if (activity.previousText.equals(""))
                activity.imagePath = BitmapUtils.saveImageFile(activity.workingBitmap);

            activity.saveBitmap(bitmap, true);
            // The thumbnail is requested at a third of the screen size; for example, a 1080 by
            // 1920 screen gives 360 by 640.
            Bitmap thumbnail = com.rallarel.sticker_text_control.view.BitmapUtils.resizeBitmap(bitmap, activity.screenWidth / 3, activity.screenHeight / 3);
            String thumbnailPath = BitmapUtils.saveThumbnail(activity, thumbnail);

            // A null thumbnail path skips the database record, but the full image has already been
            // saved at this point.
            if (thumbnailPath != null)
            {
                ProjectInfo info = new ProjectInfo();
                info.setThumbnailPath(thumbnailPath);
                info.setName(activity.projectName);
                info.setPreviousText(activity.previousText);
                info.setSourceType(activity.sourceType);
                info.setOwner("USER");
                info.setImagePath(activity.imagePath);
                info.setAlignment(activity.alignmentName);
                info.setBackgroundPath(activity.backgroundPath);
                info.setStickerText(activity.stickerText);
                database = ProjectDatabase.getInstance(activity.getApplicationContext());
                activity.imageSaver.info = info;
                // One timestamp is set on imageSaver, copied into info and passed to
                // saveProjectToDatabase, so all three agree.
                activity.imageSaver.setTimestamp(Calendar.getInstance().getTimeInMillis());
                activity.imageSaver.info.setTimestamp(activity.imageSaver.getTimestamp());
                activity.saveProjectToDatabase(activity.imageSaver.getTimestamp(), database);
            }

            if (database != null)
                database.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();

            if (database != null)
                database.close();
        }
        catch (Throwable t)
        {
            if (database != null)
                database.close();
        }


        try
        {
            // Kept apart from the save block, so the dialog closes even after a failure.
            dialog.dismiss();
        }
        catch (Exception e) {}
    }
}
