package c.f.h0.b;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Only a Parcel constructor, so instances come only from unparcelling through CREATOR.
 */
public final class h_2 extends i<h_2, i.a_2> {
    public static final Parcelable.Creator<h_2> CREATOR = new Parcelable.Creator() {
        @Override
        public h_2 createFromParcel(Parcel in) {
            return new h_2(in);
        }

        @Override
        public h_2[] newArray(int size) {
            return new h_2[size];
        }
    };

    public h_2(Parcel in) {
        super(in);
    }

}
