/*
 * Each click reads the drawer's current state on the START edge and flips it. START follows the
 * layout direction, so in right-to-left locales the drawer sits on the right.
 */
package app.ui;

import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.pelririx.musicplayer.activity.MainActivity;

/**
 * The toolbar's menu icon: opens the drawer, or closes it when open.
 */
public class DrawerToggleListener implements View.OnClickListener {
    public final MainActivity activity;
    public final DrawerLayout drawer;

    public DrawerToggleListener(MainActivity activity, DrawerLayout drawer) {
        this.activity = activity;
        this.drawer = drawer;
    }

    @Override
    public void onClick(View view) {
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            drawer.openDrawer(Gravity.START);
        }
    }
}
