/*
 * Shows five star views that all share one click handler. A tap on any star records the rating,
 * leaves the app toward the store or feedback, and always finishes this screen.
 */
package com.pelririx.musicplayer.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.helper.MediaUtils;
import app.helper.PrefsHelper;

import com.pelririx.musicplayer.R;

/**
 * Rating screen: star N stores rate state N and lights stars 1..N; 4 or 5 stars open the store
 * page, 1 to 3 send feedback. Opened from back ("isExit"), it then closes the main screen too.
 */
public class StarActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Index i holds star i+1; the order comes from the ids array in onCreate.
     */
    public ImageView[] stars = new ImageView[5];
    public boolean isExit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.abc_activity_star);
        isExit = getIntent().getBooleanExtra("isExit", false);
        // The order of these ids sets which star is index 0, and the highlight and the rating both
        // depend on that order.
        int[] ids = {R.id.imgStarLight1Rate, R.id.imgStarLight2Rate, R.id.imgStarLight3Rate, R.id.imgStarLight4Rate, R.id.imgStarLight5Rate};
        for (int i = 0; i < stars.length; i++) {
            stars[i] = findViewById(ids[i]);
            stars[i].setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        // Identifies the tapped star by reference. A view that is none of the stars rates nothing
        // but still closes the screen.
        for (int i = 0; i < stars.length; i++) {
            if (stars[i] == view) {
                for (int j = 0; j < stars.length; j++) {
                    // Tapping the third star (i = 2) sets stars 0 to 2 selected and stars 3 and 4
                    // unselected, then rates 3, which is below 4 and so goes to feedback.
                    stars[j].setImageResource(j <= i ? R.drawable.ic_star_selected : R.drawable.ic_star_un_choice);
                }
                rate(this, i + 1);
            }
        }
        // The broadcast is sent before finish, so it also fires when the tapped view matched no
        // star.
        if (isExit) {
            sendBroadcast(new Intent("exitFromRateApp"));
        }
        finish();
    }

    /**
     * Stores the state before leaving the app, so the choice is saved whichever branch runs. A
     * state of 4 or more opens the store page for this app's own package; anything lower opens
     * feedback.
     */
    public static void rate(Activity activity, int rateState) {
        PrefsHelper.setRateState(activity, rateState);
        if (rateState >= 4) {
            MediaUtils.openStorePage(activity, activity.getPackageName());
        } else {
            MediaUtils.sendFeedback(activity);
        }
    }
}
