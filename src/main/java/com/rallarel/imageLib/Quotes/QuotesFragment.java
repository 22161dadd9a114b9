/*
 * Shows a list of quotes for one language code and lets the user pick, copy or share any of them.
 * newInstance stores the code in the arguments bundle, onCreate reads it back, and onCreateView
 * attaches the inner QuotesAdapter, which parses the matching JSON asset on an AsyncTask and
 * refreshes the list when done. Each row's text, copy button and share button carry their position
 * as a tag and report to this fragment's onClick, which looks up the quote by that position.
 * Picking the text hands it back to the host LangQuotesActivity as a result and finishes that
 * activity.
 */
package com.rallarel.imageLib.Quotes;

import com.rallarel.R;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.rallarel.imageLib.Activities.MainActivity;
import com.rallarel.utils.FontUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

import org.json.JSONArray;

public class QuotesFragment extends Fragment implements View.OnClickListener {

    /**
     * Bundle key under which newInstance stores the language code and from which onCreate reads
     * it.
     */
    private static final String ARG_LANGUAGE = "param1";

    /**
     * Null unless arguments were set; loadQuotes and getView both call equalsIgnoreCase on it.
     */
    private String language;
    private Callbacks listener;
    private LinearLayout layout;
    private ListView listView;
    private QuotesAdapter quotesAdapter;
    private GreetingsAdapter greetingsAdapter;
    /**
     * Set in onAttach and cleared in onDetach; onCreateView and onClick dereference it, so both
     * need the fragment attached to a LangQuotesActivity.
     */
    private LangQuotesActivity activity;

    /**
     * language is the language code that QuotesAdapter matches against "eng", "hnd" and "hng".
     */
    public static QuotesFragment newInstance(String language) {
        QuotesFragment fragment = new QuotesFragment();
        Bundle args = new Bundle();
        args.putString(ARG_LANGUAGE, language);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The two checks are exclusive: a host that implements Callbacks is kept only as listener,
        // which leaves activity null.
        if (context instanceof QuotesFragment.Callbacks) {
            listener = (QuotesFragment.Callbacks) context;
        } else if (context instanceof LangQuotesActivity) {
            activity = (LangQuotesActivity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Both references are dropped so the fragment no longer holds the detached host.
        listener = null;
        activity = null;
    }

    @Override
    public void onClick(View v) {
        try {
            String value = null;
            // The position comes from the tag that tagPosition set in getView. A view without that
            // tag gives null, the unboxing into getQuote throws, and the catch swallows the error.
            Integer pos = (Integer) v.getTag(R.id.key_position);
            value = quotesAdapter.getQuote(pos);
            // The view id selects the action: quote text returns the quote, copy_text_btn copies
            // it, and share_text_btn shares it; other ids do nothing.
            if (v.getId() == R.id.quoteName) {
                Bundle bundle = new Bundle();
                bundle.putString("greetings_text", value);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                // Sends the quote back under the key greetings_text with RESULT_OK to whatever
                // started the host, then closes the host with a fade-in and zoom-out transition.
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
                activity.overridePendingTransition(R.anim.fadein, R.anim.zoomout_activity);
            } else if (v.getId() == R.id.copy_text_btn) {
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("label", value);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(activity.getApplicationContext(), "Text Copied to Clipboard", Toast.LENGTH_LONG).show();
            } else if (v.getId() == R.id.share_text_btn) {
                // The share subject is a store page address built from this app's package name.
                String shareSubject = "From: " + "http://market.android.com/details?id=" + activity.getPackageName();
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
                shareIntent.putExtra(Intent.EXTRA_TEXT, value);
                startActivity(Intent.createChooser(shareIntent, "Share Via"));
            }

        } catch (Exception e) {
            // Errors are printed only when MainActivity.debugMode is set and are otherwise
            // dropped.
            if (MainActivity.debugMode) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            language = getArguments().getString(ARG_LANGUAGE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quotes, container, false);
        layout = (LinearLayout) view.findViewById(R.id.linearLayoutQuotes);
        listView = (ListView) view.findViewById(R.id.listQuotes);
        // GreetingsAdapter reads and parses its asset synchronously in its constructor, on this
        // thread.
        greetingsAdapter = new GreetingsAdapter(activity.getApplicationContext());
        // The fragment is the click listener for every row, and the host activity serves as the
        // context for assets and fonts.
        quotesAdapter = new QuotesAdapter(activity, this);
        // The list starts empty, since count is 0 until LoadQuotesTask finishes.
        listView.setAdapter(quotesAdapter);
        return view;
    }

    /**
     * Declared as an inner, non-static class because it reads the fragment's language,
     * getLayoutInflater and getResources.
     */
    class QuotesAdapter extends BaseAdapter {
        private View.OnClickListener clickListener;
        /**
         * copyButton, shareButton and quoteText hold only the views of the row built most
         * recently.
         */
        private ImageView copyButton;
        private ImageView shareButton;

        /**
         * Row count reported to the ListView; it stays 0 until onPostExecute sets it.
         */
        public int count;
        private JSONArray quotes;
        private TextView quoteText;
        public String assetDir = "";
        public String[] files;
        private Context context;

        public QuotesAdapter(Context context, View.OnClickListener listener) {
            this.context = context;
            this.clickListener = listener;
            try {
                // This failure is printed regardless of MainActivity.debugMode, and assetDir is
                // set either way.
                files = this.context.getAssets().list("greetingstext");
            } catch (IOException e) {
                e.printStackTrace();
            }
            assetDir = "greetingstext" + File.separator;
            // Parsing runs on a worker thread, so the constructor returns before quotes is set.
            new LoadQuotesTask().execute();
        }

        private class LoadQuotesTask extends AsyncTask<Void, Void, Void> {

            @Override
            protected Void doInBackground(Void... params) {
                loadQuotes();
                return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // onPostExecute runs on the UI thread after doInBackground has set quotes, so
                // count changes and the ListView is notified there.
                count = quotes.length();
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public Object getItem(int position) {
            // Quotes are read through getQuote, not through getItem.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            try {
                String body = getQuote(position);
                // A fresh row is inflated on every call; the convertView argument is replaced
                // rather than reused.
                View row = getLayoutInflater().inflate(R.layout.quotes_list, null);
                copyButton = (ImageView) row.findViewById(R.id.copy_text_btn);
                shareButton = (ImageView) row.findViewById(R.id.share_text_btn);
                quoteText = (TextView) row.findViewById(R.id.quoteName);
                quoteText.setText(body);
                // All three views share one listener, which tells them apart by view id.
                copyButton.setOnClickListener(clickListener);
                shareButton.setOnClickListener(clickListener);
                quoteText.setOnClickListener(clickListener);

                // Tagging each view with its row position lets onClick find which quote was
                // tapped.
                tagPosition(copyButton, position);
                tagPosition(shareButton, position);
                tagPosition(quoteText, position);

                if (position % 2 != 0) {
                    quoteText.setTextColor(getResources().getColor(R.color.white));
                } else {
                    quoteText.setTextColor(getResources().getColor(R.color.white));
                }
                // Only the Hindi code "hnd", in any letter case, gets 16sp text; every other code
                // gets 26sp.
                if (language.equalsIgnoreCase("hnd"))
                    quoteText.setTextSize(16f);
                else
                    quoteText.setTextSize(26f);
                final Typeface typeface = FontUtils.getTypeface(context);
                quoteText.setTypeface(typeface);
                convertView = row;
            } catch (Exception e) {
                if (MainActivity.debugMode) {
                    e.printStackTrace();
                }
            }
            // If any step fails, the original convertView argument is returned, and it may be
            // null.
            return convertView;
        }

        private void tagPosition(View view, int position) {
            view.setTag(R.id.key_position, position);
        }

        // Reads the quotes file that matches the fragment's language code.
        private void loadQuotes() {
            InputStream stream = null;
            try {
                // Chooses the asset by code, ignoring case: "hnd" and "hng" have their own files,
                // while "eng" and any other code use quotes.json.
                if (language.equalsIgnoreCase("eng"))
                    stream = context.getAssets().open(assetDir + "quotes.json");
                else if (language.equalsIgnoreCase("hnd"))
                    stream = context.getAssets().open(assetDir + "quotes_hindi.json");
                else if (language.equalsIgnoreCase("hng"))
                    stream = context.getAssets().open(assetDir + "quotes_hinglish.json");
                else
                    stream = context.getAssets().open(assetDir + "quotes.json");
                byte[] buffer = null;
                try {
                    // The buffer is sized from available() and filled by one read call.
                    buffer = new byte[stream.available()];
                    stream.read(buffer);
                } catch (Exception e) {
                    if (MainActivity.debugMode) {
                        e.printStackTrace();
                    }
                }
                try {
                    JSONArray array = new JSONArray(new String(buffer));
                    // get() runs while the local array still refers to the parsed array, so quotes
                    // receives that same array.
                    quotes = new WeakReference<JSONArray>(array).get();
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
                // Closed in finally so the stream is released on every path.
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (Exception e) {
                        if (MainActivity.debugMode) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        private String getQuote(int position) {
            try {
                // Returns null when quotes is null, the position is out of range, or the object
                // has no "body" entry.
                return quotes.getJSONObject(position).getString("body");
            } catch (Exception e) {
                if (MainActivity.debugMode) {
                    e.printStackTrace();
                }
                return null;
            }
        }
    }

    /**
     * Empty marker interface; onAttach stores a host that implements it as listener.
     */
    public interface Callbacks {
    }
}
