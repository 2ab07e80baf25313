package com.quanotra.piano2luckycoin.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AnimatedDiscImageView extends ImageView{
	
	/**
	 * Each message turns the disc another 0.5 degrees about its centre and queues the next message
	 * 17 ms later, so it turns about 29 degrees per second.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			AnimatedDiscImageView.this.setPivotX(getWidth()/2);
			AnimatedDiscImageView.this.setPivotY(getHeight()/2);
			AnimatedDiscImageView.this.setRotation(mRotation);
			mRotation +=0.5;	
			AnimatedDiscImageView.this.postInvalidate();
			sendEmptyMessageDelayed(0, 17L);
		}
	};
	
	private float mRotation = 0;
	private boolean mIsRotating = false;

	public AnimatedDiscImageView(Context context) {
		super(context);
	}
	
	public AnimatedDiscImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Only this constructor starts the rotation loop; views built with the other two
		// constructors stay still.
		mHandler.sendEmptyMessageDelayed(0, 17L);
	}
	
	public AnimatedDiscImageView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
	}
	
	/** Turns again when a view that was turning is attached again, as a recycled row is. **/
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (mIsRotating) {
			mHandler.sendEmptyMessageDelayed(0, 17L);
		}
	}

	/** Cancel calling message when view is destroyed **/
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Clears every pending message, stopping the self-rescheduling loop once the view leaves
		// the window; onAttachedToWindow starts it again.
		mIsRotating = mHandler.hasMessages(0);
		mHandler.removeCallbacksAndMessages(null);
	}

}
