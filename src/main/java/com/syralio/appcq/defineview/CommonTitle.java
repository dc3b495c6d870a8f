/*
 * Title bar that inflates its own layout into itself and fills its left icon, right icon, title
 * and right text from XML attributes. The icons and the right text become visible only when a
 * resource id was given. The left icon finishes the hosting Activity on click. setTitleText
 * replaces the title at run time, after construction.
 */
package com.syralio.appcq.defineview;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syralio.appcq.R;

/**
 * 自定义标题栏
 *
 */
public class CommonTitle extends RelativeLayout{
	private ImageView backImageView, rightImageView;
	private TextView titleTextView, rightTextView;
	int leftImage,rightImage,titleText,rightText;

	public CommonTitle(Context context) {
		this(context,null);
	}

	public CommonTitle(Context context, AttributeSet attrs){
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.commenttitle,this, true);
		backImageView = (ImageView)findViewById(R.id.title_left_iv);
		rightImageView = (ImageView)findViewById(R.id.right_iv);
		titleTextView= (TextView)findViewById(R.id.title_tv);
		rightTextView = (TextView)findViewById(R.id.right_tv);
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.common_title);
		// Attributes are read by index 0-5, so their order in the common_title styleable must stay
		// the same. -1 means the attribute was not set, and that element keeps its layout default.
		leftImage = array.getResourceId(0,-1);
		rightImage = array.getResourceId(1,-1);
		titleText = array.getResourceId(2, -1);
		rightText = array.getResourceId(3, -1);
		if (array.hasValue(4)){
			backImageView.setContentDescription(array.getText(4));
		}
		// Unlike index 4 there is no hasValue check here, so the right icon's content description
		// is always overwritten with whatever index 5 yields.
		rightImageView.setContentDescription(array.getText(5));
		// Recycled only after every index has been read; the array must not be touched past this
		// point.
		array.recycle();
		if (leftImage != -1){
			backImageView.setImageResource(leftImage);
			backImageView.setVisibility(View.VISIBLE);
		}
		if (rightImage != -1){
			rightImageView.setImageResource(rightImage);
			rightImageView.setVisibility(VISIBLE);
		}
		// The cast needs the view's context to be an Activity, and a click finishes that Activity.
		backImageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((Activity)getContext()).finish();
			}
		});
		if (titleText != -1){
			titleTextView.setText(titleText);
		}
		if(rightText != -1){
			rightTextView.setText(rightText);
			rightTextView.setVisibility(VISIBLE);
			}
	}
	
	public void setTitleText(String  string) {
		if (titleTextView!=null) {
			titleTextView.setText(string);
		}
	}

}
