/*
 * Applies bass-boost knob progress to the activity's effect, its percent label and a private
 * preference. RotorView calls onProgressChanged during a drag, and the work is posted to a label
 * view so it runs on the UI thread.
 */
package app.wave.effects;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelririx.musicplayer.activity.wave.EqualizerEffectActivity;

public class BassBoostStrengthListener implements RotorView.OnRotorProgressListener {
	public final EqualizerEffectActivity activity;
    public BassBoostStrengthListener (EqualizerEffectActivity act)
    {
        activity = act;
    }
	@Override
	public void onProgressChanged(int  progress) {
		
		
    	activity.txtChangeBassBoost.post(new Runnable(){
    		@Override
    		public void run() 
    		{
		
		    	// Progress 0 to 99 times ten gives strength 0 to 990, so 50 becomes 500, inside
		    	// BassBoost's 0 to 1000 scale.
		    	int strength = progress * 10;
		 	 	if (activity.mBassBoost != null)
		 	 		activity.mBassBoost.setStrength((short) strength);
		 	 	
		 	 	activity.txtPercentBassBoost.setText(""+progress);	

               
		   	     SharedPreferences prefs = activity.getSharedPreferences("sdfgdsfsdf", Context.MODE_PRIVATE);			   		
	  		     SharedPreferences.Editor editor = prefs.edit();
	  		     editor.putInt("jhdffghrt", progress);
	  		     editor.commit();
    		} 	    	
    	});
	}
}
