package c.f.h0.b;

import android.os.Parcel;
import android.os.Parcelable;

public final class f_2 extends i<f_2, f_2.b_2> {

    /**
     * Parcelable needs CREATOR to rebuild instances; each one reads the single Bundle through the
     * Parcel constructor.
     */
    public static final Parcelable.Creator<f_2> CREATOR = new Parcelable.Creator() {
        @Override
        public f_2 createFromParcel(Parcel in) {
            return new f_2(in);
        }

        @Override
        public f_2[] newArray(int size) {
            return new f_2[size];
        }
    };

    public f_2(b_2 builder) {
        super(builder);
    }

    public f_2(Parcel in) {
        super(in);
    }


    /**
     * Adds nothing of its own; values go straight into the inherited Bundle a.
     */
    public static final class b_2 extends i.a_2<f_2, b_2> {
    }
}
