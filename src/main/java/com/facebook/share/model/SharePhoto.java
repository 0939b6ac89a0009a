/*
 * Photo media whose parcel form is a Bundle followed by an optional bitmap, an optional image Uri,
 * a user-generated flag and an optional caption. CREATOR rebuilds an instance through the Parcel
 * constructor, which has to read back exactly what writeToParcel wrote.
 */
package com.facebook.share.model;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public final class SharePhoto extends ShareMedia {
    public static final Parcelable.Creator<SharePhoto> CREATOR = new Parcelable.Creator() {
        @Override
        public SharePhoto createFromParcel(Parcel in) {
            return new SharePhoto(in);
        }

        @Override
        public SharePhoto[] newArray(int size) {
            return new SharePhoto[size];
        }
    };
    /**
     * Either this or imageUrl may be null; writeParcelable records a null marker and
     * readParcelable then returns null.
     */
    public final Bitmap bitmap;
    public final Uri imageUrl;
    public final boolean userGenerated;
    /**
     * writeString and readString carry null through, so a missing caption stays null.
     */
    public final String caption;

    public int describeContents() {
        return 0;
    }

    /**
     * Layout after the Bundle is bitmap, uri, flag, string; the Parcel constructor reads them back
     * in this order after super(in).
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeBundle(bundle);
        out.writeParcelable(bitmap, 0);
        out.writeParcelable(imageUrl, 0);
        // Booleans go as one byte, 1 or 0; the read side treats any nonzero byte as true.
        out.writeByte((byte)(userGenerated ? 1 : 0));
        out.writeString(caption);
    }

    /**
     * super(in) has to consume exactly the Bundle written first. If it did not, the bitmap read
     * would start at the wrong place and every later field would be misread.
     */
    public SharePhoto(Parcel in) {
        super(in);
        bitmap = in.readParcelable(Bitmap.class.getClassLoader());
        imageUrl = in.readParcelable(Uri.class.getClassLoader());
        userGenerated = in.readByte() != 0;
        caption = in.readString();
    }
}
