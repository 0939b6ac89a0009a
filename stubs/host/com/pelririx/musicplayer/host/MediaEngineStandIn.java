// Stand-in for the device's media engine behind android.media.MediaPlayer, which Robolectric's
// ShadowMediaPlayer does not have: any existing file plays for a duration taken from its size at
// 128 kbit/s, and a missing file fails in setDataSource with FileNotFoundException, as on a device.
package com.pelririx.musicplayer.host;

import android.net.Uri;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileNotFoundException;

public final class MediaEngineStandIn {
    private MediaEngineStandIn() {
    }

    /** Call in each test (ShadowMediaPlayer's static state is reset between tests). */
    public static void install() {
        ShadowMediaPlayer.setMediaInfoProvider(MediaEngineStandIn::mediaInfo);
    }

    private static ShadowMediaPlayer.MediaInfo mediaInfo(DataSource dataSource) {
        // DataSource keeps the path or Uri text in a private field and offers no getter.
        String source = ReflectionHelpers.getField(dataSource, "dataSource");
        File file = new File(source.startsWith("file:") ? Uri.parse(source).getPath() : source);
        if (!file.isFile()) {
            throw MediaEngineStandIn.<RuntimeException>sneaky(new FileNotFoundException(source));
        }
        // Size alone gives the length: 160,000 bytes play for 10,000 ms, even if the file is not
        // audio.
        return new ShadowMediaPlayer.MediaInfo((int) (file.length() * 8 / 128), 0);
    }

    /**
     * Throws a checked exception through the provider interface, so MediaPlayer.setDataSource
     * reports it as the IOException its callers catch.
     */
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneaky(Throwable t) throws E {
        throw (E) t;
    }
}
