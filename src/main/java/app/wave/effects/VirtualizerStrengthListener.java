/*
 * Applies virtualizer knob progress to the shared MainActivity virtualizer, the activity's percent
 * label and a private preference. RotorView calls it during a drag, and the work is posted to a
 * label view so it runs on the UI thread.
 */
package app.wave.effects;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelririx.musicplayer.activity.MainActivity;
import com.pelririx.musicplayer.activity.wave.EqualizerEffectActivity;

public class VirtualizerStrengthListener implements RotorView.OnRotorProgressListener {
	public final EqualizerEffectActivity activity;
    public VirtualizerStrengthListener (EqualizerEffectActivity act)
    {
        activity = act;
    }
	@Override
	public void onProgressChanged(int progress) {
	
	 	
	    	activity.txtChangeVirtualizer.post(new Runnable(){
	    		@Override
	    		public void run() 
	    		{  
 	    			 	
	 	    	 		// Progress 0 to 99 becomes strength 0 to 990, so 30 becomes 300. If the
	 	    	 		// effect is null it is skipped, but the label and the preference are still
	 	    	 		// updated.
	 	    	 		int strength = progress * 10;
	 	    	 	 	 if (MainActivity.virtualizer != null)
	 	    	 		    MainActivity.virtualizer.setStrength((short) strength);
	 	    	 	 	
	 	    	 	 	activity.txtPercentVirtualizer.setText(""+progress);
	 	    	
                    
	 	    	 	
	 			   	     SharedPreferences prefs = activity.getSharedPreferences("sdfgdsfsdf", Context.MODE_PRIVATE);			   		
	 		   		     SharedPreferences.Editor editor = prefs.edit();
	 		   		     editor.putInt("jfgjdefjjj", progress);
	 		   		     editor.commit();
	    		} 	    	
	    	});
	    	
	}
}
