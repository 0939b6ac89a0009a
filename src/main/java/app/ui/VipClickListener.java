package app.ui;

import android.content.Intent;
import android.view.View;

import com.pelririx.musicplayer.activity.MainActivity;
import com.pelririx.musicplayer.activity.VipActivity;

/**
 * Opens the VIP screen with "id" true, so closing it returns here.
 */
public class VipClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public VipClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, VipActivity.class);
        intent.putExtra("id", true);
        activity.startActivity(intent);
    }
}
