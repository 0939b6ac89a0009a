/*
 * Adds nothing to ExitDialogClickListener, so Cancel and the backdrop run the same GONE step.
 */
package app.ui;

import com.pelririx.musicplayer.activity.MainActivity;

/**
 * The exit dialog's Cancel: hides the dialog like a tap on its backdrop.
 */
public class CancelExitClickListener extends ExitDialogClickListener {
    public CancelExitClickListener(MainActivity activity) {
        super(activity);
    }
}
