// Stand-in for the phone's equalizer engine, which Robolectric lacks: Robolectric's equalizer
// reports five bands but no band level range and no level for a band not yet set. This one adds the
// range a phone's equalizer reports, -15 dB to +15 dB (-1500..1500 millibels), and a level of 0 for
// each band until one is set. Register it with @Config(shadows = EqualizerStandIn.class).
package com.pelririx.musicplayer.host;

import android.media.audiofx.AudioEffect;
import android.media.audiofx.Equalizer;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEqualizer;

import java.nio.ByteBuffer;
import java.util.Optional;

@Implements(Equalizer.class)
public class EqualizerStandIn extends ShadowEqualizer {

    @Override
    protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer parameter) {
        if (parameter.equals(ByteBuffer.wrap(AudioEffect.intToByteArray(Equalizer.PARAM_LEVEL_RANGE)))) {
            ByteBuffer range = ByteBuffer.allocate(4).order(java.nio.ByteOrder.nativeOrder());
            range.putShort((short) -1500).putShort((short) 1500).flip();
            return Optional.of(range.asReadOnlyBuffer());
        }
        // Any band index answers 0 here, even one past the five bands, whereas a phone's equalizer
        // rejects an unknown band with an error.
        if (parameter.remaining() == 8 && parameter.order(java.nio.ByteOrder.nativeOrder()).getInt(0) == Equalizer.PARAM_BAND_LEVEL) {
            return Optional.of(ByteBuffer.wrap(AudioEffect.shortToByteArray((short) 0)).asReadOnlyBuffer());
        }
        return super.getDefaultParameter(parameter);
    }
}
