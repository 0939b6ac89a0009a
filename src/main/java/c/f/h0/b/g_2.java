package c.f.h0.b;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class g_2 extends a_2<g_2, Object> {
    public static final Parcelable.Creator<g_2> CREATOR = new Parcelable.Creator() {
        @Override
        public g_2 createFromParcel(Parcel in) {
            return new g_2(in);
        }

        @Override
        public g_2[] newArray(int size) {
            return new g_2[size];
        }
    };
    public final String i;
    public final f_2 h;

    public int describeContents() {
        return 0;
    }

    /**
     * Write order is superclass data, then h, then i; the Parcel constructor must read in that
     * same order.
     */
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeParcelable(this.h, 0);
        out.writeString(this.i);
    }

    public g_2(Parcel in) {
        super(in);
        f_2.b_2 builder = new f_2.b_2();
        // A null written for h comes back as null here, and h is then built from an empty builder.
        f_2 value = in.readParcelable(f_2.class.getClassLoader());
        if (value != null) {
            builder.a.putAll((Bundle)value.b.clone());
            // If the read Bundle has no "og:type", this stores null under that key.
            String type = value.b.getString("og:type");
            builder.a.putString("og:type", type);
        }
        this.h = new f_2(builder);
        this.i = in.readString();
    }
}
