/*
 * Shows a grid of images chosen by the integer "code" extra, with a banner ad when ads are enabled
 * and a network is available. onCreate passes the code to GridImageAdapter and item clicks to
 * ImageGridItemListener. The AdView kept in adView is destroyed in onDestroy.
 */
package com.rallarel.imageLib.Activities;

import com.rallarel.R;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.GridView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.rallarel.core.adapter.GridImageAdapter;
import com.rallarel.imageLib.Main.NetworkChecker;

public class ImageGridLayoutActivity extends AppCompatActivity {

	AdView adView;

	/**
	 * The ad view starts hidden, and any failure finding or loading it is swallowed so the grid
	 * still works.
	 */
	protected void loadAdView(int id) {
		try {
			adView = (AdView) findViewById(id);
			adView.setVisibility(View.GONE);
			adView.setAdListener(new ImageGridAdListener(this));

			// loading Google Ads
			AdRequest adRequest = new AdRequest.Builder().build();

			adView.loadAd(adRequest);
		} catch (Exception e) {

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle bundle = getIntent().getExtras();

		// Extract the data…
		int code = bundle.getInt("code");

		setContentView(R.layout.grid_layout_images);
		GridView gv = (GridView) findViewById(R.id.grid_view);

		if (!(MainActivity.adsDisabled)) {

			NetworkChecker networkChecker = new NetworkChecker();

			boolean networkCheck = networkChecker.isNetworkAvailable(
					getApplicationContext(), 0);
			if (networkCheck) {
				loadAdView(R.id.adView);
			}
		}

		gv.setAdapter(new GridImageAdapter(this, code));
		gv.setOnItemClickListener(new ImageGridItemListener(
				ImageGridLayoutActivity.this));
	}

	@Override
	protected void onDestroy() {
		// adView stays null when ads were skipped, so only a view that was looked up is destroyed.
		if (adView != null)
			adView.destroy();
		super.onDestroy();
	}

}
