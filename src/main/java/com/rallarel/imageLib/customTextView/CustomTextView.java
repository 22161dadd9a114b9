/*
 * Provides a text box that can be moved, resized and edited on top of an image. It inflates its
 * own layout, finds the child views, and gives each control a small listener class in this
 * package. Those listeners read and change the package-private fields directly: the touch-down
 * snapshot, drag mode, text size and lock flag. Editing swaps the text view for an edit field, and
 * hiding the controls copies the edited text back. setMainActivity must be called before the
 * control, position or cross handlers run, because they use the activity's views.
 */
package com.rallarel.imageLib.customTextView;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallarel.common.adapter.FontListAdapter;
import com.rallarel.christmasframes.R;
import com.rallarel.imageLib.Activities.MainActivity;
import com.rallarel.utils.BitmapUtils;
import com.rallarel.utils.FontUtils;

public class CustomTextView extends RelativeLayout
{
	// Constants
	static final int DRAG_MODE_MOVE = 1;
	/**
	 * DragTouchListener sets dragMode to one of these two values on each touch down, using the
	 * touch position.
	 */
	static final int DRAG_MODE_RESIZE = 2;
	
	// Members
	private RelativeLayout boundaryLayout = null;
	private ImageView textColorImage = null;
	private ImageView crossImage = null;
	private ImageView fontImage = null;
	ImageView expanderImage = null;
	RelativeLayout containerLayout;
	public TextView textView = null;
	EditText editText = null;
	private Button zoomInButton = null;
	private Button zoomOutButton= null;
	private Button editButton = null;
	Context context = null;
	View rootView = null;
	private boolean controlsVisible = false;
	/**
	 * While true, DragTouchListener and TextTouchListener ignore touches, so the box can be
	 * neither moved nor selected.
	 */
	boolean locked = false;
	private Display display = null;
	private float density = 0;
	private String fontName;
	private float defaultTextSize = 30;
	/**
	 * Tracks the current size so the zoom listeners can step it by one. It starts at 30 and is
	 * passed to the edit field when editing starts.
	 */
	float textSize = 30;
	private int screenWidth;
	private int screenHeight;
	Typeface typeface = null;
	int dragMode = DRAG_MODE_MOVE;
	/**
	 * Kept in step with the text view so EditClickListener can give the edit field the same color.
	 */
	int textColor;
	MainActivity mainActivity;
	/**
	 * These six fields are a snapshot taken at touch down. Move and resize amounts are measured
	 * against them, not against the last move event.
	 */
	int touchDownX;
	int touchDownY;
	int controlLeft;
	int controlTop;
	int controlHeight;
	int controlWidth;
	FontListAdapter fontListAdapter;

	public CustomTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/**
	 * These getters return the container's laid-out size and position, which are zero until the
	 * view has been laid out.
	 */
	public int getControlHeight() {
		return containerLayout.getHeight();
	}

	public int getControlLeft() {
		return containerLayout.getLeft();
	}

	public int getControlTop() {
		return containerLayout.getTop();
	}

	public int getControlWidth() {
		return containerLayout.getWidth();
	}

	public String getFontName() {
		return fontName;
	}
	
	public String getText() {
		return textView.getText().toString();
	}

	public Bitmap getTextAsBitmap() {
		// The old cache is destroyed first so the capture shows the current text. If no cache can
		// be made, BitmapUtils draws the view instead.
		textView.destroyDrawingCache();
		textView.setDrawingCacheEnabled(true);
		Bitmap textBitmap = textView.getDrawingCache();
		if(textBitmap==null)
		{
			textBitmap=BitmapUtils.getBitmapFromView(textView);
		}
		return textBitmap;
	}
	
	public int getTextBoxHeight() {
		return textView.getHeight();
	}

	public int getTextColor() {
		return textColor;
	}

	/**
	 * Measures from the top of the first line to the bottom of the last. For example, three lines
	 * of 40 px starting at 0 give 120. Returns 0 when there are no lines or measuring fails.
	 */
	public int getTextHeight() {
		try
		{
			int lineCount = textView.getLineCount();
			
			if(lineCount>0)
			{

				Rect lineBound1 = new Rect();
				Rect lineBound2 = new Rect();
				
				textView.getLineBounds(0,lineBound1);
				textView.getLineBounds(lineCount-1, lineBound2);
				
				return (lineBound2.bottom-lineBound1.top);
			}
		}
		catch(Exception ex)
		{
			if(MainActivity.debugMode)
				ex.printStackTrace();
		}
		return 0;
	}
	
	public float getTextSize() {
		return textSize;

	}

	public int getTextTop() {
		
		try
		{
			Rect lineBound1 = new Rect();
			
			textView.getLineBounds(0,lineBound1);
			// Adds the text view's top offset to the container's top, so the result is relative to
			// this layout.
			return containerLayout.getTop() + textView.getTop();
		}
		catch(Exception ex)
		{		
			if(MainActivity.debugMode)
				ex.printStackTrace();
		}
		return 0;
	}

	public void setCursorVisible(boolean visible) {
		try
		{
			textView.setCursorVisible(visible);
			
		}
		catch(Exception ex)
		{
			if(MainActivity.debugMode)
				ex.printStackTrace();
		}
	}

	public void setDefaultPosition(Display display) {
		try
		{
			Log.v("setDefaultPostion", "display.getHeight = "+display.getHeight());
			Log.v("setDefaultPostion", "display.getWidth = "+display.getWidth());
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) containerLayout.getLayoutParams();
			Log.v("setDefaultPostion", "layoutParam.height = "+params.height);
			Log.v("setDefaultPostion", "layoutParam.width = "+params.width);
			// Puts the box 10 px above the bottom edge and centers it across the screen. For
			// example, a display of 1920 by 1080 and a box of 200 by 400 give top 1710 and left
			// 340.
			setPosition(display.getHeight()-params.height-10, (display.getWidth() - params.width) /2);
		}
		catch(Exception ex)
		{
			if(MainActivity.debugMode)
				ex.printStackTrace();
		}
	}

	/**
	 * The name is used as an asset path. If loading fails, the default typeface is applied, but
	 * the name is still stored.
	 */
	public void setFontName(String fontName) {
		try
		{
			this.fontName = fontName;
			typeface = Typeface.DEFAULT;
			try
			{
				typeface = Typeface.createFromAsset(context.getAssets(),  this.fontName);
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
			textView.setTypeface(typeface);
		}
		catch(Exception ex)
		{
			if(MainActivity.debugMode)
				ex.printStackTrace();
		}
	}
	
	public void setMainActivity(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	public void setText(String text)
	{
		textView.setText(text);
	}
	
	/**
	 * The color is stored as well as applied so that the edit field can copy it.
	 */
	public void setTextColor(int color) {
		try
		{
			textColor = color;
			textView.setTextColor(color);
		}
		catch(Exception ex)
		{
			if(MainActivity.debugMode)
				ex.printStackTrace();
		}
	}

	/**
	 * Uses the text view's default size unit, while the zoom listeners set the size in DIP.
	 */
	public void setTextSize(float size) {
		try
		{
			textSize = size;
			textView.setTextSize(size);
		}
		catch(Exception ex)
		{
			if(MainActivity.debugMode)
				ex.printStackTrace();
		}
	}
	
	public void setTypeFace(Typeface typeface)
	{
		
		try
		{
			this.typeface = Typeface.DEFAULT;
			try
			{
				this.typeface = typeface;
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
			textView.setTypeface(this.typeface);
		}
		catch(Exception ex)
		{
			if(MainActivity.debugMode)
				ex.printStackTrace();
		}
		
	}

	/**
	 * Shows a list dialog of fonts with a dark, centered title. FontChoiceListener applies the
	 * chosen row by its index into the adapter's font file names.
	 */
	final void showFontChooser()
	{
		// Creating the font chooser dialog
		AlertDialog.Builder builder = new AlertDialog.Builder(context);

        AppCompatTextView titleTextView = new AppCompatTextView(context);
		titleTextView.setText("Choose Font");
        titleTextView.setBackgroundColor(Color.DKGRAY);
		titleTextView.setPadding(10, 10, 10, 10);        
        titleTextView.setGravity(Gravity.CENTER);
        titleTextView.setTextColor(Color.WHITE);
        titleTextView.setTextSize(20);
		builder.setCustomTitle(titleTextView);
		
		builder.setAdapter(fontListAdapter, new FontChoiceListener(this));
        builder.create().show();

	}

	/**
	 * Passing this as the parent attaches the inflated layout to the view. Screen size and density
	 * are read once here. The initial text color comes from the layout, and the default typeface
	 * comes from FontUtils.
	 */
	private void initView(Context context) {
		this.context = context;

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = inflater.inflate(R.layout.custom_textview_layout, this);

		display = ((WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		density = context.getResources().getDisplayMetrics().density;
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();

		expanderImage = (ImageView) findViewById(R.id.imgExpander);
		crossImage = (ImageView) findViewById(R.id.imgCross);
		textColorImage = (ImageView) findViewById(R.id.imgFTextColor);
		fontImage = (ImageView) findViewById(R.id.imgFTextFont);
		textView = (TextView) findViewById(R.id.txtFTextView);
		editText = (EditText) findViewById(R.id.editCustomTextView);
		boundaryLayout = (RelativeLayout) findViewById(R.id.layoutFTextViewBoundary);
		containerLayout = (RelativeLayout) findViewById(R.id.layoutFTextViewContainer);
		zoomInButton = (Button) findViewById(R.id.btnZoomPlus);
		zoomOutButton = (Button) findViewById(R.id.btnZoomMinus);
		editButton = (Button) findViewById(R.id.btnEditText);
		textColor = textView.getCurrentTextColor();
		
		fontListAdapter = new FontListAdapter(this.context);

		// Setting event handlers
		crossImage.setOnClickListener(new CrossClickListener(this));
		textColorImage.setOnClickListener(new TextColorClickListener(this));
		fontImage.setOnClickListener(new FontClickListener(this));
		zoomInButton.setOnClickListener(new ZoomInClickListener(this));
		zoomOutButton.setOnClickListener(new ZoomOutClickListener(this));
		editButton.setOnClickListener(new EditClickListener(this));
		boundaryLayout.setOnTouchListener(new DragTouchListener(this));
		textView.setOnTouchListener(new TextTouchListener(this));

		// Setting default typeface
		typeface = FontUtils.getTypeface(context);
		textView.setTypeface(typeface);
	}

	/**
	 * Hiding also removes the edge background, copies back any pending edit, and clears the text
	 * being shared. Showing does the reverse and makes this text view the shared one. Both paths
	 * change the activity's hide/show button, so mainActivity must already be set.
	 */
	public void setControlsHidden(boolean hidden) {
		try {
			if (hidden) {
				mainActivity.hideShowButton
						.setVisibility(View.VISIBLE);
				textView.setBackgroundResource(0);
				textColorImage.setVisibility(View.GONE);
				fontImage.setVisibility(View.GONE);				
				expanderImage.setVisibility(View.GONE);
				crossImage.setVisibility(View.GONE);
				zoomInButton.setVisibility(View.GONE);
				zoomOutButton.setVisibility(View.GONE);
				editButton.setVisibility(View.GONE);
				controlsVisible = false;
				
				commitEditText();
				
				mainActivity.shareText=null;				

			} else {
				mainActivity.hideShowButton
				.setVisibility(View.GONE);
				textView.setBackgroundResource(R.drawable.card_edge);
				textColorImage.setVisibility(View.VISIBLE);
				fontImage.setVisibility(View.VISIBLE);
				zoomInButton.setVisibility(View.VISIBLE);
				zoomOutButton.setVisibility(View.VISIBLE);
				editButton.setVisibility(View.VISIBLE);
				expanderImage.setVisibility(View.VISIBLE);
				crossImage.setVisibility(View.VISIBLE);
				controlsVisible = true;
				mainActivity.shareText=this.textView;				
			}
		} catch (Exception ex) {
			if(MainActivity.debugMode)
				ex.printStackTrace();
		}
	}
	
	/**
	 * Acts only while the edit field is visible: it copies its text into the text view, swaps the
	 * two views back, and closes the keyboard.
	 */
	@SuppressLint("NewApi")
	private void commitEditText(){
		
		if(editText.getVisibility()==View.VISIBLE){
			editText.setVisibility(View.GONE);
			textView.setVisibility(View.VISIBLE);
			textView.setText(editText.getText().toString());
			InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		}
		
	}

	/**
	 * Affects only the five edit buttons; the cross and expander icons are left as they are.
	 */
	public void setButtonsHidden(boolean hidden) {
		try {
			if (hidden) {
				textColorImage.setVisibility(View.GONE);
				fontImage.setVisibility(View.GONE);
				zoomInButton.setVisibility(View.GONE);
				zoomOutButton.setVisibility(View.GONE);
				editButton.setVisibility(View.GONE);
			} else {
				textColorImage.setVisibility(View.VISIBLE);
				fontImage.setVisibility(View.VISIBLE);
				zoomInButton.setVisibility(View.VISIBLE);
				zoomOutButton.setVisibility(View.VISIBLE);
				editButton.setVisibility(View.VISIBLE);
			}
		} catch (Exception ex) {
			if(MainActivity.debugMode)
				ex.printStackTrace();
		}

	}

	/**
	 * Height comes before width. Values go straight into the container's layout params without a
	 * lower limit.
	 */
	public void setSize(int height, int width) {
		try {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) containerLayout
					.getLayoutParams();
			params.height = (height);
			params.width = (width);
			containerLayout.setLayoutParams(params);
		} catch (Exception ex) {
			if(MainActivity.debugMode)
				ex.printStackTrace();
		}
	}

	/**
	 * Top comes before left, and both are written as margins. The options list is hidden on every
	 * call. This method has no try block, so a missing activity throws.
	 */
	public void setPosition(int top, int left) {
		ListView optionsList = mainActivity.optionsList;
		if(optionsList!=null)
			optionsList.setVisibility(View.GONE);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) containerLayout
				.getLayoutParams();
		params.topMargin = top;
		params.leftMargin = left;
		containerLayout.setLayoutParams(params);
	}
	
}
