/*
 * Open Graph object value that, like the action, holds only the Bundle inherited from
 * ShareOpenGraphValueContainer. The Parcel constructor and CREATOR are its only ways in.
 */
package com.facebook.share.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Only a Parcel constructor, so instances come only from unparcelling through CREATOR.
 */
public final class ShareOpenGraphObject extends ShareOpenGraphValueContainer<ShareOpenGraphObject, ShareOpenGraphValueContainer.Builder> {
    public static final Parcelable.Creator<ShareOpenGraphObject> CREATOR = new Parcelable.Creator() {
        @Override
        public ShareOpenGraphObject createFromParcel(Parcel in) {
            return new ShareOpenGraphObject(in);
        }

        @Override
        public ShareOpenGraphObject[] newArray(int size) {
            return new ShareOpenGraphObject[size];
        }
    };

    /**
     * Reads back the one Bundle the inherited writeToParcel wrote.
     */
    public ShareOpenGraphObject(Parcel in) {
        super(in);
    }

}
