package c.f.h0.b;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public final class j extends d_2 {
    public static final Parcelable.Creator<j> CREATOR = new Parcelable.Creator() {
        @Override
        public j createFromParcel(Parcel in) {
            return new j(in);
        }

        @Override
        public j[] newArray(int size) {
            return new j[size];
        }
    };
    public final Bitmap c;
    public final Uri d;
    public final boolean e;
    public final String f;

    public int describeContents() {
        return 0;
    }

    /**
     * Layout after the Bundle is bitmap, uri, flag, string; the Parcel constructor reads them back
     * in this order after super(in).
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeBundle(b);
        out.writeParcelable(c, 0);
        out.writeParcelable(d, 0);
        // Booleans go as one byte, 1 or 0; the read side treats any nonzero byte as true.
        out.writeByte((byte)(e ? 1 : 0));
        out.writeString(f);
    }

    public j(Parcel in) {
        super(in);
        c = in.readParcelable(Bitmap.class.getClassLoader());
        d = in.readParcelable(Uri.class.getClassLoader());
        e = in.readByte() != 0;
        f = in.readString();
    }
}
