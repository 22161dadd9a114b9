/*
 * Lists other apps in a grid and opens the one the user picks. onCreate builds the toolbar, sets
 * an AppIconAdapter and passes item clicks to MoreAppsItemListener. The adapter decodes 36 icon
 * bitmaps up front and labels each cell by its position. launchApp starts an installed app by
 * package name and falls back to its store page. The up arrow and back handling finish this
 * screen, and onBackPressed also finishes MainActivity.currentActivity.
 */
package com.rallarel.imageLib.Activities;

import com.rallarel.R;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;


public class MoreApps extends AppCompatActivity {

	/**
	 * Holds the grid found in onCreate, which shows the AppIconAdapter cells.
	 */
	GridView appsGrid;

	/**
	 * Starts true and is cleared by a touch-down that reaches onTouchEvent; nothing in this class
	 * sets it back to true.
	 */
	protected boolean interacted = true;

	private Toolbar toolbar;

	/**
	 * Must run after setContentView, because it looks up the toolbar in the inflated layout; if
	 * the layout has no toolbar, it does nothing.
	 */
	private void setupToolbar() {
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		if (toolbar != null) {
			toolbar.setTitle("Try Our Other Apps");
			toolbar.setTitleTextColor(getResources().getColor(
					R.color.white));

			setSupportActionBar(toolbar);
			// Failures while enabling the up arrow are ignored, and the title and action bar stay
			// set.
			try {
				getSupportActionBar().setDisplayHomeAsUpEnabled(true);
				getSupportActionBar().setDisplayShowHomeEnabled(true);
			} catch (Exception ex) {
			}
		}

	}

	/**
	 * Takes a package name and either launches that app or opens its store details page.
	 */
	@SuppressLint("NewApi")
	void launchApp(String packageName) {
		try {
			// getLaunchIntentForPackage returns null for a package that is not installed, so
			// starting it fails and one of the catches runs.
			Intent myIntent = getPackageManager().getLaunchIntentForPackage(
					packageName);
			startActivity(myIntent);
		} catch (ActivityNotFoundException e) {
			// Both catches build the same store details address from the package name and open it
			// with ACTION_VIEW; a failure inside a catch is not caught.
			String url = "https://play.google.com/store/apps/details?id=" + packageName;
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			startActivity(intent);
		} catch (Exception e) {
			String url = "https://play.google.com/store/apps/details?id=" + packageName;
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			startActivity(intent);
		}
	}

	@Override
	public boolean onSupportNavigateUp() {
		// The transition override follows finish, so the fade-in and zoom-out animations apply to
		// this exit.
		finish();

		overridePendingTransition(R.anim.fadein,
				R.anim.zoomout_activity);
		// The screen still closes even though false is returned, because finish has already run.
		return false;
	}

	@Override
	public void onBackPressed() {

		try {
			// Finishes the activity stored in MainActivity.currentActivity before this one. Any
			// exception, including a null reference there, is swallowed, and this screen then
			// stays open.
			MainActivity.currentActivity.finish();

			finish();
			overridePendingTransition(R.anim.fadein,
					R.anim.zoomout_activity);
		} catch (Exception ex) {
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature must come before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.more_apps);
		setupToolbar();
		appsGrid = (GridView) findViewById(R.id.moreAppsGrid);

		// The adapter decodes every icon in its constructor, so all image loading happens here
		// before the grid is shown.
		AppIconAdapter appIconAdapter = new AppIconAdapter(this);

		appsGrid.setAdapter(appIconAdapter);
		appsGrid.setVerticalScrollBarEnabled(false);
		appsGrid.setOnItemClickListener(new MoreAppsItemListener(
				MoreApps.this));

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The back key finishes only this screen. Every key, back or not, returns false, so the
		// event is reported as unhandled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();

			return false;
		}
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {

		// Items 1, 4 and 5 are consumed with no action, and item 3 opens a store search page. Any
		// other id, including the up arrow, goes to the superclass.
		case 1:

			return true;
		case 4:
		case 5:
			return true;

		case 3:
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri
					.parse("https://play.google.com/store/search?q=examplestudio"));
			startActivity(intent);
			return true;

		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Returning true keeps the menu displayable.
		super.onPrepareOptionsMenu(menu);
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Acts only on ACTION_DOWN, and returning true claims every touch event delivered to this
		// method.
		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN: {
			interacted = false;

		}
		}
		return true;

	}

	/**
	 * Supplies the grid cells. A position indexes bitmaps, and getView picks the label for the
	 * same position, so the icon chain and the label chain must stay in the same order.
	 */
	public class AppIconAdapter extends BaseAdapter {

		/**
		 * Sizes the bitmaps array, and getCount returns that array's length, so this value sets
		 * how many cells the grid shows. Raising it without adding matching branches leaves null
		 * icons and numeric labels.
		 */
		final int iconCount = 36;
		private Context context;
		private LayoutInflater inflater;

		/**
		 * Filled once in the constructor and read by getItem and getView; the bitmaps stay held as
		 * long as the adapter is.
		 */
		private Bitmap bitmaps[] = new Bitmap[iconCount];

		AppIconAdapter(Context ctx) {
			this.context = ctx;
			inflater = LayoutInflater.from(this.context);

			// Each index decodes one drawable: index 0 gets waterfall_frames, index 1 pip, and
			// index 35 wanted_frames.
			for (int i = 0; i < bitmaps.length; i++) {

				if (i == 0) {
					bitmaps[i] = BitmapFactory.decodeResource(
							context.getResources(),
							R.drawable.waterfall_frames);
				} else if (i == 1) {
					bitmaps[i] = BitmapFactory.decodeResource(
							context.getResources(),
							R.drawable.pip);
				}
				else if (i == 2) {

					bitmaps[i] = BitmapFactory.decodeResource(
							context.getResources(),
							R.drawable.baby_frames);

				} else if (i == 3) {
					bitmaps[i] = BitmapFactory.decodeResource(
							context.getResources(),
							R.drawable.motivational_quotes);
				} else if (i == 4) {

					bitmaps[i] = BitmapFactory.decodeResource(
							context.getResources(),
							R.drawable.hindu_gods);

				} else if (i == 5) {

					bitmaps[i] = BitmapFactory.decodeResource(
							context.getResources(),
							R.drawable.nature_frames);

				} else if (i == 6) {

					bitmaps[i] = BitmapFactory.decodeResource(
							context.getResources(),
							R.drawable.wooden_frames);

				}

				else if (i == 7) {

					bitmaps[i] = BitmapFactory.decodeResource(
							context.getResources(),
							R.drawable.sunset_frames);

				} else if (i == 8) {

					bitmaps[i] = BitmapFactory.decodeResource(
							context.getResources(),
							R.drawable.sunflower_frames);

				}

				else if (i == 9) {

					bitmaps[i] = BitmapFactory.decodeResource(
							context.getResources(),
							R.drawable.amazing_frames);

				}else if (i == 10) {

					bitmaps[i] = BitmapFactory.decodeResource(
							context.getResources(),
							R.drawable.baptism);

				}else if (i == 11) {

					bitmaps[i] = BitmapFactory.decodeResource(
							context.getResources(),
							R.drawable.birthday_frames);

				}  else if (i == 12) {

					bitmaps[i] = BitmapFactory.decodeResource(
							context.getResources(),
							R.drawable.autuman_frames);

				}
				else if (i == 13) {

					bitmaps[i] = BitmapFactory.decodeResource(
							context.getResources(),
							R.drawable.diamond_frames);

				}
				else if (i == 14) {

					bitmaps[i] = BitmapFactory.decodeResource(
							context.getResources(),
							R.drawable.flower_frames);

				}
				else if (i == 15) {
					bitmaps[i] = BitmapFactory.decodeResource(
							context.getResources(),
							R.drawable.archerytarget);


				}
				else if (i == 16) {
					bitmaps[i] = BitmapFactory.decodeResource(
							context.getResources(),
							R.drawable.weddingframes);

				}else if (i == 17) {
					bitmaps[i] = BitmapFactory.decodeResource(
							context.getResources(),
							R.drawable.rainbow);

				}else if (i == 18) {
					bitmaps[i] = BitmapFactory.decodeResource(
							context.getResources(),
							R.drawable.love_stickers);

				}else if (i == 19) {
					bitmaps[i] = BitmapFactory.decodeResource(
							context.getResources(),
							R.drawable.birthday_invitation);

				}else if (i == 20) {
					bitmaps[i] = BitmapFactory.decodeResource(
							context.getResources(),
							R.drawable.loveframes);

				}else if (i == 21) {
					bitmaps[i] = BitmapFactory.decodeResource(
							context.getResources(),
							R.drawable.wedding_anniversary);

				}else if (i == 22) {
					bitmaps[i] = BitmapFactory.decodeResource(
							context.getResources(),
							R.drawable.good_morning);

				}else if (i == 23) {
					bitmaps[i] = BitmapFactory.decodeResource(
							context.getResources(),
							R.drawable.good_night);

				}else if (i == 24) {
					bitmaps[i] = BitmapFactory.decodeResource(
							context.getResources(),
							R.drawable.miss_u);

				}else if (i == 25) {
					bitmaps[i] = BitmapFactory.decodeResource(
							context.getResources(),
							R.drawable.sorry);

				}else if (i == 26) {
					bitmaps[i] = BitmapFactory.decodeResource(
							context.getResources(),
							R.drawable.birthday);

				}else if (i == 27) {
					bitmaps[i] = BitmapFactory.decodeResource(
							context.getResources(),
							R.drawable.congrats);

				}else if (i == 28) {
					bitmaps[i] = BitmapFactory.decodeResource(
							context.getResources(),
							R.drawable.thank_you);

				}else if (i == 29) {
					bitmaps[i] = BitmapFactory.decodeResource(
							context.getResources(),
							R.drawable.get_well_soon);

				}else if (i == 30) {
					bitmaps[i] = BitmapFactory.decodeResource(
							context.getResources(),
							R.drawable.motivational_stickers);

				}else if (i == 31) {
					bitmaps[i] = BitmapFactory.decodeResource(
							context.getResources(),
							R.drawable.animal);

				}else if (i == 32) {
					bitmaps[i] = BitmapFactory.decodeResource(
							context.getResources(),
							R.drawable.jesus);

				}else if (i == 33) {
					bitmaps[i] = BitmapFactory.decodeResource(
							context.getResources(),
							R.drawable.books_frames);

				}else if (i == 34) {
					bitmaps[i] = BitmapFactory.decodeResource(
							context.getResources(),
							R.drawable.dp_maker);

				}else if (i == 35) {
					bitmaps[i] = BitmapFactory.decodeResource(
							context.getResources(),
							R.drawable.wanted_frames);

				}

			}
		}

		@Override
		public int getCount() {
			// Returns 36, the array length, whether or not each slot decoded.
			return bitmaps.length;
		}

		@Override
		public Object getItem(int position) {
			// Returns the decoded bitmap, not an app identifier; getItemId returns the position
			// itself.
			return bitmaps[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View rowView = convertView;
			// A recycled row is reused as it is. A new row is inflated from more_apps_grid_layout,
			// with no parent, only when none is passed in.
			if (rowView == null) {
				rowView = new View(this.context);

				rowView = inflater.inflate(
						R.layout.more_apps_grid_layout, null);

			}
			ImageView appIcon = (ImageView) rowView
					.findViewById(R.id.icon_image);
			appIcon.setImageBitmap(bitmaps[position]);

			TextView appText = (TextView) rowView
					.findViewById(R.id.app_text);

			// The position number is the fallback label and is replaced below for positions 0 to
			// 35; for example, position 1 shows "PIP Effects" next to the pip icon.
			appText.setText(String.valueOf(position));
			if (position == 0) {
				appText.setText("Waterfall frames");
			}
			else if (position == 1) {
				appText.setText("PIP Effects");
			}
			else if (position == 2) {
				appText.setText("Baby Frames");
			}
			else if (position == 3) {

				appText.setText("Motivation Quotes");
			}
			 
			
			else if (position == 4) {
				appText.setText("Gods Frames");
			} 
			
			else if (position == 5) {
				appText.setText("Nature Frames");
			} 
			else if (position == 6) {
				appText.setText("Wooden Frames");
			} 
			else if (position == 7) {
				appText.setText("Sunset Frames");
			} 
			else if (position == 8) {
				appText.setText("Sunflower Frames");
			} 
			else if (position == 9) {
				appText.setText("Selfie Frames");
			} 
			else if (position == 10) {
				appText.setText("Baptism Invitation");
			}
			else if (position == 11) {
				appText.setText("Birthday Frames");
			}
			else if (position == 12) {
				appText.setText("Autumn Frames");
			}
			else if (position == 13) {
				appText.setText("Diamond Frames");
			}
			else if (position == 14) {
				appText.setText("Flower Frames");
			}
			else if (position == 15) {
				appText.setText("Archery");
			}
			else if (position == 16) {
				appText.setText("Wedding Frames");
			}
			else if (position == 17) {
				appText.setText("Rainbow Frames");
			}
			else if (position == 18) {
				appText.setText("Love Stickers");
			}
			else if (position == 19) {
				appText.setText("Birthday Invitation");
			}

			else if (position == 20) {
				appText.setText("Love Frames");
			}

			else if (position == 21) {
				appText.setText("Anniversary Greetings");
			}
			else if (position == 22) {
				appText.setText("Good Morning Greetings");
			}
			else if (position == 23) {
				appText.setText("Good Night Greetings");
			}
			else if (position == 24) {
				appText.setText("Miss U Greetings");
			}
			else if (position == 25) {
				appText.setText("Sorry Greetings");
			}
			else if (position == 26) {
				appText.setText("Birthday Greetings");
			}
			else if (position == 27) {
				appText.setText("Congratulations Greetings");
			}
			else if (position == 28) {
				appText.setText("Thank You Greetings");
			}
			else if (position == 29) {
				appText.setText("Get Well Soon Greetings");

			}
			else if (position == 30) {
				appText.setText("Motivational Images");

			}
			else if (position == 31) {
				appText.setText("Wild Frames");
			}

			else if (position == 32) {
				appText.setText("Jesus Frames");
			}
			else if (position == 33) {
				appText.setText("Books Frames");
			}
			else if (position == 34) {
				appText.setText("DP Maker");
			}
			else if (position == 35) {
				appText.setText("Wanted Frames");
			}
			// The same row holds both the icon and the label just set, so a recycled row shows
			// only the current position's data.
			return rowView;
		}

	}

}
