package c.f.h0.b;

import android.os.Parcel;

/**
 * Base of shared media: a Bundle of values (see i), with the media's own fields after it.
 */
public abstract class d_2 extends i<d_2, i.a_2> {

    public d_2(Parcel in) {
        super(in);
    }
}
