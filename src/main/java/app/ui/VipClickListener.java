/*
 * Turns a click into a start of VipActivity from the activity given at construction, passing a
 * true boolean extra under "id"; the click's own view is never read.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.pelririx.musicplayer.activity.VipActivity;

/**
 * Opens the VIP screen with "id" true, so closing it returns to the screen that opened it.
 */
public class VipClickListener implements View.OnClickListener {
    public final Activity activity;

    public VipClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, VipActivity.class);
        intent.putExtra("id", true);
        activity.startActivity(intent);
    }
}
