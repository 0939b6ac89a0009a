// Stand-in for the phone's equalizer engine, which Robolectric lacks: Robolectric's equalizer
// reports five bands but no band level range. This one adds the range a phone's equalizer reports,
// -15 dB to +15 dB (-1500..1500 millibels). Register it with @Config(shadows = EqualizerStandIn.class).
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
        return super.getDefaultParameter(parameter);
    }
}
