/*
 * Saves the bass-boost switch position and mirrors it onto the knob and the effect. The boolean is
 * committed first, and then the knob state and the effect's enabled flag are both taken from
 * PrefsHelper rather than from isChecked.
 */
package app.wave.effects;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import app.helper.PrefsHelper;
import com.pelririx.musicplayer.activity.wave.EqualizerEffectActivity;

public class BassBoostSwitchListener implements CompoundButton.OnCheckedChangeListener {
	public final EqualizerEffectActivity activity;
    public BassBoostSwitchListener (EqualizerEffectActivity act)
    {
        activity = act;
    }
	@Override
	public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
 	   	 	 SharedPreferences prefs = activity.getSharedPreferences("sdfgdsfsdf", Context.MODE_PRIVATE);			   		
    		     
    		 SharedPreferences.Editor editor = prefs.edit();
    		 
    		 editor.putBoolean("hfghfhfdghfh", isChecked);
    		 editor.commit();
   	 	 
 	   	    activity.knobBassBoostEffect.setState(PrefsHelper.isBassBoostEnabled (activity));
 	   	 	 	// When the effect is null, only the knob is updated.
 	   	 	 	if (activity.mBassBoost != null)
	 	 		  activity.mBassBoost.setEnabled(PrefsHelper.isBassBoostEnabled (activity));
	}
}
