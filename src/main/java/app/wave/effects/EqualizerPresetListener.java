/*
 * Applies an equalizer preset picked from a list to the activity. On each selection the position
 * is stored in the activity and in a private preference. Then one of three things happens: six
 * sliders are set to fixed progress values, every equalizer band is zeroed, or the sliders are
 * loaded from the custom model. Before this listener fires, the activity must provide sliders with
 * at least six entries, number_Bands, refreshControls and equalizer_model.
 */
package app.wave.effects;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.pelririx.musicplayer.activity.MainActivity;
import com.pelririx.musicplayer.activity.wave.EqualizerEffectActivity;

public class EqualizerPresetListener implements AdapterView.OnItemSelectedListener {
	public final EqualizerEffectActivity activity;
    public EqualizerPresetListener (EqualizerEffectActivity act)
    {
        activity = act;
    }
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
        // savedModePosition is set first so that the isNotified check below sees the new position.
        activity.savedModePosition = position;
		SharedPreferences prefs = activity.getSharedPreferences("sdfgdsfsdf", Context.MODE_PRIVATE);			   		
   		SharedPreferences.Editor editor = prefs.edit();
   		editor.putInt("jdjfgjfyjkdf", position);
   		editor.commit();
   		
		// Any preset other than position 10 resets isNotified to false; choosing 10 leaves it as
		// it was.
		if(activity.savedModePosition != 10)
			activity.isNotified = false;
		// Fixed presets set the sliders in pairs (0 and 1, 2 and 3, 4 and 5), so position 2 gives
		// 45, 55 and 65 from low to high index. Positions 0 and 3 use identical values. Positions
		// above 10 are only saved and recorded, and the sliders are left unchanged.
		if (position == 0)
   		{
   		    activity.sliders[0].setProgress (60);
   		    activity.sliders[1].setProgress (60);
   		    activity.sliders[2].setProgress (50);
   		    activity.sliders[3].setProgress (50);
   		    activity.sliders[4].setProgress (50);
   		    activity.sliders[5].setProgress (50);
   		}
   		else if (position == 1)
   		{
   		    activity.sliders[0].setProgress (66);
   		    activity.sliders[1].setProgress (66);
   		    activity.sliders[2].setProgress (60);
   		    activity.sliders[3].setProgress (60);
   		    activity.sliders[4].setProgress (45);
   		    activity.sliders[5].setProgress (45);   		    

   		}
   		else if (position == 2)
   		{
   		    activity.sliders[0].setProgress (45);
   		    activity.sliders[1].setProgress (45);
   		    activity.sliders[2].setProgress (55);
   		    activity.sliders[3].setProgress (55);
   		    activity.sliders[4].setProgress (65);
   		    activity.sliders[5].setProgress (65);   		    
   		}
   		else if (position == 3)
   		{
   		    activity.sliders[0].setProgress (60);
   		    activity.sliders[1].setProgress (60);
   		    activity.sliders[2].setProgress (50);
   		    activity.sliders[3].setProgress (50);
   		    activity.sliders[4].setProgress (50);
   		    activity.sliders[5].setProgress (50);

   		}
   		
   		else if (position == 4)
   		{
		    
	      	// Position 4 bypasses the sliders. Each band from 0 to number_Bands - 1 gets level 0
	      	// directly on the shared MainActivity equalizer, which is skipped if null, and the
	      	// activity's refreshControls runs afterwards.
	      	for (int i = 0; i < activity.number_Bands; i++) {
			  if (MainActivity.equalizer != null)
				  MainActivity.equalizer.setBandLevel((short) i, (short) 0);
			}
	      	
	      	activity.refreshControls();
   		}
   		else if (position == 5)
   		{
   		    activity.sliders[0].setProgress (60);
   		    activity.sliders[1].setProgress (60);
   		    activity.sliders[2].setProgress (50);
   		    activity.sliders[3].setProgress (50);
   		    activity.sliders[4].setProgress (80);
   		    activity.sliders[5].setProgress (80);   		    

   		}
   		
   		else if (position == 6)
   		{
   		    activity.sliders[0].setProgress (65);
   		    activity.sliders[1].setProgress (65);
   		    activity.sliders[2].setProgress (60);
   		    activity.sliders[3].setProgress (60);
   		    activity.sliders[4].setProgress (50);
   		    activity.sliders[5].setProgress (50);   		    

   		}
   		
   		else if (position == 7)
   		{
   		    activity.sliders[0].setProgress (70);
   		    activity.sliders[1].setProgress (70);
   		    activity.sliders[2].setProgress (50);
   		    activity.sliders[3].setProgress (50);
   		    activity.sliders[4].setProgress (55);
   		    activity.sliders[5].setProgress (55);   		    

   		}
   		
   		else if (position == 8)
   		{
   		    activity.sliders[0].setProgress (60);
   		    activity.sliders[1].setProgress (60);
   		    activity.sliders[2].setProgress (55);
   		    activity.sliders[3].setProgress (55);
   		    activity.sliders[4].setProgress (42);
   		    activity.sliders[5].setProgress (42);   		    

   		}
   		
   		else if (position == 9)
   		{
   		    // Position 9 is the only fixed preset whose sliders are not set in equal pairs: 80,
   		    // 69, 37, 75, 75, 75.
   		    activity.sliders[0].setProgress (80);
   		    activity.sliders[1].setProgress (69);
   		    activity.sliders[2].setProgress (37);
   		    activity.sliders[3].setProgress (75);
   		    activity.sliders[4].setProgress (75);
   		    activity.sliders[5].setProgress (75);   		    

   		}
   		
   		else if (position == 10)
   		{
   		    // Position 10 takes levels from the saved custom preset (equalizer_model) instead of fixed numbers.
   		    activity.sliders[0].setProgress (activity.equalizer_model.percent1);
   		    activity.sliders[1].setProgress (activity.equalizer_model.percent2);
   		    activity.sliders[2].setProgress (activity.equalizer_model.percent3);
   		    activity.sliders[3].setProgress (activity.equalizer_model.percent4);
   		    activity.sliders[4].setProgress (activity.equalizer_model.percent5);
   		    activity.sliders[5].setProgress (activity.equalizer_model.percent5);   		    

   		}
   		
 		
   		
	}

	/**
	 * Clearing the selection changes neither the sliders nor the stored position.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
}
