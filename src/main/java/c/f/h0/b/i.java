package c.f.h0.b;

import android.os.Bundle;
import android.os.Parcel;

/**
 * Base for Parcelable values whose whole state is one Bundle; the parcel form is just that Bundle.
 */
public abstract class i<P extends i, E extends i.a_2> implements e_2 {
    public final Bundle b;

    public i(a_2<P, E> builder) {
        // Shallow copy, so later puts on the builder's Bundle do not reach the built object.
        this.b = (Bundle)builder.a.clone();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeBundle(b);
    }

    /**
     * Must read exactly what writeToParcel wrote: one Bundle.
     */
    public i(Parcel in) {
        b = in.readBundle(a_2.class.getClassLoader());
    }


    public abstract static class a_2<P extends i, E extends a_2> {

        public Bundle a;

        public a_2() {
            a = new Bundle();
        }
    }
}
