/*
 * Lists quotes from the first file in the "greetingstext" assets folder and returns the tapped
 * quote's body to the caller under "greetings_text". A button opens GreetingsText with request
 * code 90, and an OK result from it is repackaged under the same key and passed back, so both
 * routes end in the same kind of result. QuotesListAdapter reads and parses the JSON array once,
 * in its constructor, and builds each row from an element's "body" field. A banner ad loads only
 * when ads are enabled and a network is found, and it is destroyed in onDestroy.
 */
package com.rallarel.imageLib.Quotes;

import com.rallarel.R;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.rallarel.imageLib.Activities.MainActivity;
import com.rallarel.imageLib.Main.NetworkChecker;
import com.rallarel.utils.FontUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;

public class QuotesActivity extends AppCompatActivity implements AdapterView.OnItemClickListener
{

    ListView listView;
    LinearLayout layout;
    QuotesListAdapter adapter = null;
    private GreetingsAdapter greetingsAdapter;
    AdView adView;

    public void buttonFullQuotesClickListener(View view)
    {
        try
        {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setClass(getApplicationContext(), GreetingsText.class);
            // Code 90 must match the check in onActivityResult.
            startActivityForResult(intent, 90);
        }
        catch(Exception ex)
        {
            if(MainActivity.debugMode)
            {
                ex.printStackTrace();
            }
        }
    }

    protected void loadAdView(int adContainerId)
    {
        // Attaches a QuotesAdListener and loads a default request; onCreate calls it only when ads
        // are enabled and a network is found.
        adView = (AdView) findViewById(adContainerId);
        adView.setAdListener(new QuotesAdListener(this));
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }
    
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 90 && resultCode == Activity.RESULT_OK)
        {
            if (data != null)
            {
                try
                {
                    // If the result carries no extras, the exception is caught and this activity
                    // stays open.
                    String text = data.getExtras().getString("greetings_text");
                    Bundle conData = new Bundle();
                    conData.putString("greetings_text", text);
                    Intent intent = new Intent();
                    intent.putExtras(conData);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                    // close the current activity
                    overridePendingTransition(R.anim.fadein, R.anim.zoomout_activity);
                }
                catch (Exception ex)
                {
                    if (MainActivity.debugMode)
                    {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }
    
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quotes_list_activity);
        if(!MainActivity.adsDisabled)
        {
	        NetworkChecker networkChecker = new NetworkChecker();
	        if(networkChecker.isNetworkAvailable(getApplicationContext(), 0))
	        {
	            loadAdView(R.id.adView);
	        }
        }
        layout = (LinearLayout) findViewById(R.id.linearLayoutQuotes);
        listView = (ListView) findViewById(R.id.listQuotes);
        greetingsAdapter = new GreetingsAdapter(getApplicationContext());
        adapter = new QuotesListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void onDestroy()
    {
        // adView is null when no ad was loaded in onCreate.
        if (adView != null)
            adView.destroy();
        super.onDestroy();
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        try
        {
            Bundle conData = new Bundle();
            // position is the row index. A null body from getQuoteBody is passed on as a null
            // extra.
            conData.putString("greetings_text", adapter.getQuoteBody(position));

            Intent intent = new Intent();
            intent.putExtras(conData);
            setResult(Activity.RESULT_OK, intent);
            finish();
            // close the current activity
            overridePendingTransition(R.anim.fadein, R.anim.zoomout_activity);
        }
        catch (Exception ex)
        {
            if (MainActivity.debugMode)
            {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Backs the list with a JSONArray loaded once at construction; each row shows one element's
     * "body" string.
     */
    class QuotesListAdapter extends BaseAdapter
    {

        /**
         * Only the first name is read, so the file shown depends on the order the asset listing
         * returns.
         */
        public String[] fileNames;
        private Context context;
        private JSONArray quotes;
        /**
         * Fixed at construction from the number of parsed quotes; the list does not change
         * afterwards.
         */
        public int count;
        public String folder = "";

        public QuotesListAdapter(Context context)
        {
            this.context = context;
			try
			{
				fileNames = this.context.getAssets().list("greetingstext");
			}
			catch (IOException ioe)
			{
				ioe.printStackTrace();
			}
			// Prefix joined to a file name to form the asset path under "greetingstext".
			folder = "greetingstext" + File.separator;
            loadQuotes();
            // Relies on loadQuotes having set quotes.
            count = quotes.length();
        }

        @Override
        public int getCount()
        {
            return count;
        }

        /**
         * Reads the first listed file whole, decodes it with the platform default charset and
         * parses it as a JSON array into quotes. Each stage catches its own exceptions and prints
         * them only in debug mode, and the stream is closed in finally whatever happens.
         */
        private void loadQuotes()
        {
            InputStream stream = null;
            try
            {
                byte[] buffer = null;
                stream = context.getAssets().open(folder + fileNames[0]);
                try
                {
                    // The buffer is sized from available() and filled by a single read call.
                    buffer = new byte[stream.available()];
                    stream.read(buffer);
                }
                catch (Exception ex)
                {
                    if (MainActivity.debugMode)
                    {
                        ex.printStackTrace();
                    }
                }
                try
                {
					quotes = new JSONArray(new String(buffer));
                }
                catch (Exception ex)
                {
                    if (MainActivity.debugMode)
                    {
                        ex.printStackTrace();
                    }
                }
            }
            catch (Exception ex)
            {
                if (MainActivity.debugMode)
                {
                    ex.printStackTrace();
                }
            }
            finally
            {
                if (stream != null)
                {
                    try
                    {
                        stream.close();
                    }
                    catch (Exception ex)
                    {
                        if (MainActivity.debugMode)
                        {
                            ex.printStackTrace();
                        }
                    }
                }
            }
        }

        /**
         * Returns the "body" string of the element at position, or null on any exception such as
         * an index out of range or a missing key.
         */
        private String getQuoteBody(int position)
        {
            try
            {
                String quoteBody = "";
                quoteBody = quotes.getJSONObject(position).getString("body");
                return quoteBody;
            }
            catch (Exception ex)
            {
                if (MainActivity.debugMode)
                {
                    ex.printStackTrace();
                }
            }
            return null;
        }

        @Override
        public Object getItem(int position)
        {
            // Rows read their data through getQuoteBody, not through this method.
            return null;
        }

        @Override
        public long getItemId(int position)
        {
            // The row's id is its position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            View view = convertView;
            try
            {
                String quoteBody = getQuoteBody(position);
                // A fresh row is inflated on every call. convertView is returned only if building the row
                // throws.
                View row = getLayoutInflater().inflate(R.layout.quotes_list, null);
                TextView quoteNameTV = (TextView) row.findViewById(R.id.quoteName);
                quoteNameTV.setText(quoteBody);
                if (position % 2 != 0)
                {
                    // odd
                    quoteNameTV.setTextColor(getResources().getColor(R.color.white));
                }
                else
                {
                    // even
                    quoteNameTV.setTextColor(getResources().getColor(R.color.white));
                }
                // Every row gets the same size, 22, and the typeface from FontUtils.
                quoteNameTV.setTextSize(22.0f);
                quoteNameTV.setTypeface(FontUtils.getTypeface(context));
                view = row;
            }
            catch (Exception ex)
            {
                if (MainActivity.debugMode)
                {
                    ex.printStackTrace();
                }
            }
            return view;
        }
    }
}
