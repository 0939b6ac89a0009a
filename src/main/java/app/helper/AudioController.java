/*
 * Gets the system audio service once at construction and exposes it in a public field.
 */
package app.helper;

import android.content.Context;
import android.media.AudioManager;

public class AudioController {
    public AudioManager audioManager;

    public AudioController(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }
}
