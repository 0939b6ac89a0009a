/*
 * Saves the virtualizer switch position and mirrors it onto the virtualizer knob and the shared
 * MainActivity virtualizer.
 */
package app.wave.effects;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import app.helper.PrefsHelper;
import com.pelririx.musicplayer.activity.MainActivity;
import com.pelririx.musicplayer.activity.wave.EqualizerEffectActivity;

public class VirtualizerSwitchListener implements CompoundButton.OnCheckedChangeListener {
	public final EqualizerEffectActivity activity;
    public VirtualizerSwitchListener (EqualizerEffectActivity act)
    {
        activity = act;
    }
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		 SharedPreferences prefs = activity.getSharedPreferences("sdfgdsfsdf", Context.MODE_PRIVATE);			   		
		 SharedPreferences.Editor editor = prefs.edit();
		 
		 editor.putBoolean("fjfgsnrnv", isChecked);
		 editor.commit();
		 // The knob and the effect take their state from PrefsHelper rather than from isChecked,
		 // and the synchronous commit above runs before that read.
		 activity.knobVirtualizerEffect.setState(PrefsHelper.isVirtualizerEnabled (activity));
		 // When there is no virtualizer, only the knob changes.
		 if (MainActivity.virtualizer != null)
			    MainActivity.virtualizer.setEnabled(PrefsHelper.isVirtualizerEnabled (activity));
  
	}
}
