/*
 * Application subclass that holds a static instance plus screen scaling values derived from a
 * 640-pixel-wide reference layout. initScreen must run with an activity before scaleValue is used,
 * since scale starts at 0 and every result would then be 0.
 */
package app.wave.effects;

import android.app.Activity;
import android.app.Application;
import android.util.DisplayMetrics;
import android.util.Log;

 public class ScaleApp extends Application {

 	
 	public static ScaleApp instance = null;
 	// screen info
 	public float scale = 0.0f;
 	
 	public int screenWidth = 0;
 	public int screenHeight = 0;
 	public int displayWidth = 0;
 

 	
 	public ScaleApp ()
 	{
 		super ();
 		instance = this;
 	}
 	
 	public static ScaleApp getInstance ()
 	{
 		if (instance == null)
 			synchronized (ScaleApp.class)
 			{
 				if (instance == null)
 				{
 					new ScaleApp ();
 				}
 			}
 		
 		return instance;
 	}
 	
 	
 	@Override
 	public void onCreate ()
 	{
 		super.onCreate ();

 	}
 	
 
 	
 	public void initScreen (Activity activity)
 	{
 		 
 		DisplayMetrics dm=new DisplayMetrics();
 		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
 		
 		displayWidth = dm.widthPixels;
 		scale = displayWidth /640.0f;
 		screenWidth = displayWidth;
 		// Height is derived from the width, not measured: a display 1080 pixels wide gives scale
 		// 1.6875 and screenHeight 1620.
 		screenHeight = (int)(scale*960.f);
 		
 
 		
 		
 		
 		Log.d("Singleton","InitGUIFrame: frame:"+ screenWidth+"x"+ screenHeight +" Scale:"+ scale);
 		
 		
 	}
 	
 	
 
 	
 	public int scaleValue(int a)
 	{
 		float r = a * scale;
 		int ret = (int)r;
 		// Positive values round half up: 10 at scale 1.6875 is 16.875, which is returned as 17.
 		if ((r - ret) >= 0.5)
 			ret++;
 		return ret;
 	}
 	
 }
