package c.f.h0.b;

import android.os.Parcelable;

/**
 * A share value that travels in a Parcel.
 */
public interface e_2 extends Parcelable {
}
