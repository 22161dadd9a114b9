package com.rallarel.imageLib.creations;

import com.rallarel.R;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;


class ShareClickListener implements View.OnClickListener {
    final ShareDeleteImageActivity activity;
    ShareClickListener(ShareDeleteImageActivity activity){
        this.activity =activity;
    }

    @Override
    public void onClick(View view) {
        Uri shareData = null;
        // activity.position indexes the static CreationsFragment.filePaths; an index outside the
        // list gives no path.
        String path = activity.position < CreationsFragment.filePaths.size() ? CreationsFragment.filePaths.get(activity.position) : null;
        if (path != null){
            // Shared as a content:// URI of the app's FileProvider, which receiving apps can open.
            shareData = android.support.v4.content.FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new java.io.File(path));
        }
        if (shareData != null) {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The MIME type is always image/png, whatever the file holds.
            share.setType("image/png");
            share.putExtra(Intent.EXTRA_SUBJECT, "");
            share.putExtra(Intent.EXTRA_TEXT, activity.getResources().getString(R.string.share_text)+" "+activity.getResources().getString(R.string.app_name)+". "+
                    activity.getResources().getString(R.string.share_text1)+"https://play.google.com/store/apps/details?id="+activity.getPackageName());
            share.putExtra(Intent.EXTRA_STREAM, shareData);
            activity.startActivity(Intent.createChooser(share, "Send Image via"));
        }else {
            // Shown when there is no stored path for the position.
            Toast.makeText(activity.getApplicationContext(), "Looks like some issue here!, Please check write permission and try again", Toast.LENGTH_LONG).show();
        }
    }

}
