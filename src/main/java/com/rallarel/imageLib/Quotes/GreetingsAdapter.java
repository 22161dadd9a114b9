/*
 * Supplies a BaseAdapter of centred TextViews, each showing the "body" string of one object in a
 * JSON array read from the first file listed in the greetingstext asset folder. The constructor
 * lists that folder and sets assetDir, then loadGreetings parses the file into quotes, and count
 * is taken from that array. getView later reads the array by position through getBody. Failures
 * during loading are swallowed, with a stack trace printed only when MainActivity.debugMode is
 * set, and they leave the adapter reporting zero items.
 */
package com.rallarel.imageLib.Quotes;

import com.rallarel.R;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.TextView;

import com.rallarel.imageLib.Activities.MainActivity;
import com.rallarel.utils.FontUtils;

import java.io.File;
import java.io.InputStream;

import org.json.JSONArray;

public class GreetingsAdapter extends BaseAdapter {

    private Context context;
    public String assetDir = "";
    /**
     * Parsed array of objects that hold a "body" string; stays null if opening, reading or parsing
     * fails.
     */
    private JSONArray quotes;
    public String[] files;
    /**
     * Row count returned by getCount; keeps its default of 0 whenever quotes could not be built.
     */
    public int count;

    /**
     * Holds the holder of the row bound by the latest getView call and is overwritten on each
     * call.
     */
    public ViewHolder holder;

    public class ViewHolder {
        public TextView text;
    }

    public GreetingsAdapter(Context context) {
        try {
            this.context = context;

            // Lists the asset folder; loadGreetings then reads only files[0].
            files = this.context.getAssets().list("greetingstext");
            assetDir = "greetingstext" + File.separator;
            loadGreetings();

            // If loadGreetings left quotes null, this call throws, and the catch below leaves
            // count at 0, so the list shows no rows.
            count = quotes.length();
        } catch (Exception e) {
            if (MainActivity.debugMode) {
                e.printStackTrace();
            }
        }
    }

    // Parses the first file of the greetings asset folder as a JSON array.
    private void loadGreetings() {
        InputStream is = null;
        try {
            is = this.context.getAssets().open(assetDir + files[0]);
            byte[] buffer = null;
            try {
                // The buffer is sized from available() and filled by a single read call.
                buffer = new byte[is.available()];
                is.read(buffer);
            } catch (Exception e) {
                if (MainActivity.debugMode) {
                    e.printStackTrace();
                }
            }
            try {
                // If allocating the buffer failed, buffer is still null, new String throws, and
                // quotes stays null.
                quotes = new JSONArray(new String(buffer));
            } catch (Exception e) {
                if (MainActivity.debugMode) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            if (MainActivity.debugMode) {
                e.printStackTrace();
            }
        } finally {
            // Closed in finally so the stream is released whether or not parsing succeeded.
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    if (MainActivity.debugMode) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Rows are read through getBody rather than through getItem.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            // A new TextView is built only when the list has no view to recycle; otherwise the
            // holder stored in the recycled view's tag is reused.
            if (convertView == null) {
                System.gc();
                holder = null;
                holder = new ViewHolder();
                holder.text = null;
                holder.text = new TextView(context);
                holder.text.setTextColor(context.getResources().getColor(R.color.greetings_text_color));
                holder.text.setTextSize(26f);
                final Typeface typeface = FontUtils.getTypeface(context);
                holder.text.setTypeface(typeface);
                holder.text.setGravity(Gravity.CENTER);
                Gallery.LayoutParams param = new Gallery.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                holder.text.setLayoutParams(param);
                convertView = holder.text;
                // Storing the holder as the tag lets the else branch recover it for recycled
                // views.
                convertView.setTag(holder);
            } else {
                holder = null;
                holder = (ViewHolder) convertView.getTag();
            }
            // Runs for both new and recycled views, so each row always shows the body at its own
            // position.
            holder.text.setText(getBody(position));
        } catch (Exception e) {
            if (MainActivity.debugMode) {
                e.printStackTrace();
            }
        }
        // After a failure, the method still returns convertView, which is still null if building a
        // new row failed before it was assigned.
        return convertView;
    }

    private String getBody(int position) {
        try {
            // Returns null for a null quotes array, a position outside the array, or an object
            // without a "body" entry.
            return this.quotes.getJSONObject(position).getString("body");
        } catch (Exception e) {
            if (MainActivity.debugMode) {
                e.printStackTrace();
            }
            return null;
        }
    }

}
