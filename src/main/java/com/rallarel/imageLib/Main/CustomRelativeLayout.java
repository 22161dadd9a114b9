/*
 * A RelativeLayout that inflates its own content, a cross image and a greeting text, and can be
 * hidden and shown again. Tapping the cross hides it through CloseButtonListener; setTextView
 * makes it visible again and writes a black "Hello" into the given TextView.
 */
package com.rallarel.imageLib.Main;

import com.rallarel.R;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;


public class CustomRelativeLayout extends RelativeLayout {

    View rootView;
    private TextView textView;

    public CustomRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as root attaches the content and returns this layout, so rootView is
        // the layout itself and hiding it hides everything.
        rootView = inflater.inflate(R.layout.custom_relative_layout, this);

        ImageView cross=(ImageView) rootView.findViewById(R.id.cross_imageview);
        cross.setOnClickListener(new CloseButtonListener(this));
        textView=(TextView) rootView.findViewById(R.id.greetingsTextView);
    }

    public void setTextView(TextView textView) {
        rootView.setVisibility(VISIBLE);
        // The passed view replaces the one found in the constructor, so the greeting goes wherever
        // the caller points.
        this.textView = textView;
        this.textView.setText("Hello");
        this.textView.setTextColor(Color.BLACK);
    }


}
