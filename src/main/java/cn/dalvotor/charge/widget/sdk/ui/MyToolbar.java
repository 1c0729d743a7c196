/*
 * Title bar built from the toolbar layout, with a left icon shown by default, a centered title,
 * and a right text button hidden until a listener or text is set on it. Each constructor runs the
 * same init, so the views are ready before any setter is called. The setters only change text,
 * visibility and listeners on those views.
 */
package cn.dalvotor.charge.widget.sdk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dalvotor.charge.widget.R;

public class MyToolbar extends LinearLayout implements OnClickListener {

    ImageView navLeftIcon;
    TextView title;
    TextView navRightText;

    public MyToolbar(Context context, AttributeSet attrs, int defStyle) {
	super(context, attrs, defStyle);
	init();
    }

    public MyToolbar(Context context, AttributeSet attrs) {
	super(context, attrs);
	init();
    }

    public MyToolbar(Context context) {
	super(context);
	init();
    }

    /**
     * Inflates into this view itself, so the found children belong to this toolbar; a visible left
     * icon and a GONE right button form the starting state.
     */
    private void init() {
	LayoutInflater.from(getContext()).inflate(R.layout.dalvotor_toolbar, this);
	navLeftIcon = (ImageView) this.findViewById(R.id.nav_left_text);
	title = (TextView) this.findViewById(R.id.center_title);
	navRightText = (TextView) this.findViewById(R.id.nav_right_text_button);
	navLeftIcon.setVisibility(View.VISIBLE);
	navRightText.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	default:
	    return;
	}
    }

    public void setNavLeftClickListener(OnClickListener lis) {
	navLeftIcon.setOnClickListener(lis);
	navLeftIcon.setVisibility(View.VISIBLE);
    }

    public void setNavLeftText(String text) {
	navLeftIcon.setVisibility(View.VISIBLE);
    }

    public void setNavLeftText(int resId) {
	navLeftIcon.setVisibility(View.VISIBLE);
    }

    public void setTitle(String text) {
	title.setText(text);
    }

    /**
     * resId must be a string resource; setText throws if it isn't found.
     */
    public void setTitle(int resId) {
	title.setText(resId);
    }

    /**
     * Setting a listener also reveals the right button, so no separate visibility call is needed.
     */
    public void setNavRightClickListener(OnClickListener lis) {
	navRightText.setOnClickListener(lis);
	navRightText.setVisibility(View.VISIBLE);
    }

    public void setNavRightText(String text) {
	navRightText.setText(text);
	navRightText.setVisibility(View.VISIBLE);
    }

    public void setNavRightText(int resId) {
	navRightText.setText(resId);
	navRightText.setVisibility(View.VISIBLE);
    }
}
