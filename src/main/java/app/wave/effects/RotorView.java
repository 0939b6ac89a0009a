/*
 * Draws a rotary knob from three stacked images and turns drags into progress. Touches pass
 * through a GestureDetector; onScroll maps the finger position to an angle, rotates the back image
 * and reports progress 0 to 99 to the listener. setRotorPercentage rotates the knob from code
 * without notifying anyone, and setState swaps the on and off bitmaps.
 */
package app.wave.effects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class RotorView extends RelativeLayout implements GestureDetector.OnGestureListener
{
	public ImageView backView;
	public ImageView frontView;
	
  	// on/off state of the knob
  	public boolean state = false;
  	public GestureDetector gestureDetector;
  	public int width = 0, height = 0;
  	public Bitmap backOnBitmap ;  
	public Bitmap backOffBitmap ;  
	public Bitmap frontOnBitmap ;  
	public Bitmap frontOffBitmap ;  
	public float downAngle, upAngle;
	public OnRotorProgressListener listener;
	
    /**
     * This only swaps images; rotation and progress reporting behave the same whatever the state
     * is.
     */
    public void setState (boolean st)
    {
    	state = st;
    	
    	backView.setImageBitmap(state ? backOnBitmap : backOffBitmap);
    	frontView.setImageBitmap (state ? frontOnBitmap : frontOffBitmap);
    }
    
    public boolean getState()
    {
    	return state;
    }
    
    /**
     * x and y arrive as fractions of the view mirrored to 1 minus the fraction, so the center is
     * 0.5, 0.5. The result is in degrees clockwise from the top: top center gives 0, the middle of
     * the right edge 90, the middle of the left edge -90, and straight down -180.
     */
    public final float computeAngle (float x, float y)
    {
		 return (float) -Math.toDegrees(Math.atan2(x-0.5f, y-0.5f));
  	}
    
	@Override
	public boolean onDown(MotionEvent event) {
		
		// Returning true here makes the detector claim the touch, so the later scroll events
		// arrive.
		downAngle = computeAngle (1-(event.getX()/this.getWidth()), 1-(event.getY()/this.getHeight()));
		
		return true;
	}

	
	
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,float distanceY) {
		
		float angle = computeAngle(1-(e2.getX()/this.getWidth()), 1-(e2.getY()/this.getHeight())); // -180 -->180
		
		// A NaN angle, for example from 0/0 on a zero-size view, leaves the event unconsumed.
		if(!Float.isNaN(angle))
		{
			float angle360 = angle < 0 ? (360+angle) : angle; //  180-->360&0-180
			// Angles inside the bottom dead zone, 150 to 210 degrees, are ignored, so the knob
			// sweeps 300 degrees from -150 through the top to 150.
			if((angle360>210) || (angle360<150))
			{
				this.setRotorPosAngle(angle360);
				// The signed angle is used: -150 maps to 0, the top (0) to 50, and 90 to 80.
				// Truncation keeps the upper end below 100.
				int progress = (int) ((angle+150)/3); // 0 .. 99
				if (listener != null)
					listener.onProgressChanged(progress);    	
				return true;
			}
		}
		return false;
	}

	public void setRotorPercentage (int percentage)
	{
		// This reverses the onScroll mapping: 0 gives -150, stored as 210; 50 gives 0; 100 gives
		// 150.
		int angle = 3 * percentage -150;
		this.setRotorPosAngle(angle <0 ? (angle+360) : angle);
	
	}
	
	public void setRotorPosAngle (float ang)
	{
		
	  	float newang = ang;
        // Angles in the dead zone are dropped. Angles above 180 become negative so the rotation
        // runs both ways from the top, and the pivot uses the size given to the constructor, not
        // the measured size.
        if ( (newang >= 210) || (newang <= 150) )
        {
        	if (newang > 180)
        		newang = newang-360;
        	
			Matrix matrix =new Matrix();
			backView.setScaleType(ImageView.ScaleType.MATRIX);  
			matrix.postRotate(newang, width/2 , height/2); 
			backView.setImageMatrix(matrix);    		
        }
	}
	

	
	@Override
	public boolean onSingleTapUp(MotionEvent event) {
		
		upAngle = computeAngle (1-(event.getX()/this.getWidth()), 1-(event.getY()/this.getHeight()));
		if (!Float.isNaN(downAngle) && !Float.isNaN(upAngle))
		{
			float angle = Math.abs(upAngle -downAngle);
			
		}
		
		return true;
	}
		
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		
	}



	@Override
	public void onShowPress(MotionEvent e) {
		
	}
	
	@Override
	public boolean onTouchEvent (MotionEvent event)
	{
		// Events the detector does not consume fall back to RelativeLayout handling.
		if (gestureDetector.onTouchEvent(event))
			return true;
		return super.onTouchEvent( event );
	}
	
	/**
	 * The front images come from frontOnResId and frontOffResId, and the back images from
	 * backOnResId and backOffResId. Each
	 * is scaled to w by h. The on images are shown first even though state starts false.
	 */
	public RotorView (Context context, int frontOnResId, int frontOffResId, int backOnResId, int backOffResId, int centerResId, int w, int h)
	{
		super (context);
		width = w;
		height = h;
		Bitmap onitem = BitmapFactory.decodeResource(context.getResources(), frontOnResId);  
		Bitmap offitem = BitmapFactory.decodeResource(context.getResources(), frontOffResId);  
		float scaleWidth  = ((float) w) / onitem.getWidth();  
		float scaleHeight = ((float) h) / onitem.getHeight();  
		Matrix matrix =new Matrix();  
		matrix.postScale(scaleWidth, scaleHeight);  
		frontOnBitmap = Bitmap.createBitmap(onitem, 0, 0, onitem.getWidth(), onitem.getHeight(), matrix, true);  
		frontOffBitmap = Bitmap.createBitmap(offitem, 0, 0, offitem.getWidth(), offitem.getHeight(), matrix, true);  
		frontView = new ImageView(context);
		frontView.setImageBitmap(frontOnBitmap);
		LayoutParams frontParams = new LayoutParams (width, height);
		frontParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		// Children are added front, back, then center, and later children draw on top. So the
		// rotating back image covers the front image, and the center image sits above both.
		this.addView(frontView, frontParams);
		
		Bitmap onback = BitmapFactory.decodeResource(context.getResources(), backOnResId);  
		Bitmap offback = BitmapFactory.decodeResource(context.getResources(), backOffResId);  
		scaleWidth  = ((float) w) /onback.getWidth();  
		scaleHeight = ((float) h) / onback.getHeight();  
		Matrix backmatrix =new Matrix();  
		backmatrix.postScale(scaleWidth, scaleHeight);
		backOnBitmap = Bitmap.createBitmap(onback, 0, 0, onback.getWidth(), onback.getHeight(), backmatrix, true);  
		backOffBitmap = Bitmap.createBitmap(offback, 0, 0, offback.getWidth(), offback.getHeight(), backmatrix, true);  
		backView = new ImageView(context);
		backView.setImageBitmap(backOnBitmap);
		LayoutParams backParams = new LayoutParams (width, height);
		backParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		this.addView(backView, backParams);
		
		ImageView middle = new ImageView (context);
		middle.setImageResource(centerResId);
		LayoutParams centerParams = new LayoutParams (this.width, this.height);
		centerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		this.addView(middle,centerParams);
		gestureDetector = new GestureDetector(this.getContext(), this);
	}

	public interface OnRotorProgressListener {
		
		void onProgressChanged(int progress);
	}
}
