package c.f.h0.b;

import android.os.Parcel;

/**
 * Base of a shared content whose own fields follow in the Parcel; it writes nothing of its own.
 */
public abstract class a_2<P extends a_2, E> implements e_2 {

    public a_2(Parcel in) {
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
    }
}
