/*
 * Adapter that lists Label entries for the effect screen, with one inflated row per item showing
 * its label text.
 */
package app.wave.effects;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.Label;
import com.pelririx.musicplayer.R;

import java.util.ArrayList;

public class EffectListAdapter extends BaseAdapter {
	public Context context;
	public ArrayList <Label> items;
	
	public EffectListAdapter (Context context, ArrayList<Label> items)
	{
		super ();
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem gives null and getItemId gives 0 for every row, so callers have to read items by
		// position themselves.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) this.context.getSystemService (Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated on each call rather than reusing convertView. With a null root,
		// the parent's layout params are not applied during inflation.
		View row = inflater.inflate(R.layout.item_wave_effect, null);
		TextView label = (TextView) row.findViewById (R.id.tvModeItemModeEqualizer);
		ImageView icon = (ImageView) row.findViewById (R.id.imgIconItemModeEqualizer);
		// position must lie within items, or get throws.
		label.setText (items.get(position).label);
		return row;
	}
	
	
}
